/*
 * DAO for the HISTORY2 table: all reading and writing comes from TextHistoryDao, and newEntity
 * makes each loaded row a History2.
 */
package me.history1.greendao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORY2".
 */
public class History2Dao extends TextHistoryDao<History2> {

    public static final String TABLENAME = "HISTORY2";

    public static class Properties {
        /**
         * Both properties come from the shared factories, so their ordinals and columns match the
         * table createTable makes.
         */
        public final static Property Id = id();
        public final static Property Text = text();
    }

    public History2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected History2 newEntity(Long id, String text) {
        return new History2(id, text);
    }
}
