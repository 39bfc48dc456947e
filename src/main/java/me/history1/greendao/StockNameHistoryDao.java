/*
 * DAO for the STOCK_NAME_HISTORY table: all reading and writing comes from TextHistoryDao, and
 * newEntity turns each loaded row into a StockNameHistory.
 */
package me.history1.greendao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "STOCK_NAME_HISTORY".
 */
public class StockNameHistoryDao extends TextHistoryDao<StockNameHistory> {

    public static final String TABLENAME = "STOCK_NAME_HISTORY";

    public static class Properties {
        /**
         * Both properties come from the shared factories, so their ordinals and columns match the
         * table createTable makes.
         */
        public final static Property Id = id();
        public final static Property Text = text();
    }

    public StockNameHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected StockNameHistory newEntity(Long id, String text) {
        return new StockNameHistory(id, text);
    }
}
