/*
 * DAO for the HISTORY1 table: all reading and writing comes from TextHistoryDao, and newEntity
 * makes each loaded row a History1.
 */
package me.history1.greendao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HISTORY1".
 */
public class History1Dao extends TextHistoryDao<History1> {

    public static final String TABLENAME = "HISTORY1";

    public static class Properties {
        /**
         * Both properties come from the shared factories, so their ordinals and columns match the
         * table createTable makes.
         */
        public final static Property Id = id();
        public final static Property Text = text();
    }

    public History1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected History1 newEntity(Long id, String text) {
        return new History1(id, text);
    }
}
