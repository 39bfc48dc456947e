/*
 * DAO for the SHOP_NAME_HISTORY table: all reading and writing comes from TextHistoryDao, and
 * newEntity turns each loaded row into a ShopNameHistory.
 */
package me.history1.greendao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHOP_NAME_HISTORY".
 */
public class ShopNameHistoryDao extends TextHistoryDao<ShopNameHistory> {

    public static final String TABLENAME = "SHOP_NAME_HISTORY";

    public static class Properties {
        /**
         * Both properties come from the shared factories, so their ordinals and columns match the
         * table createTable makes.
         */
        public final static Property Id = id();
        public final static Property Text = text();
    }

    public ShopNameHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected ShopNameHistory newEntity(Long id, String text) {
        return new ShopNameHistory(id, text);
    }
}
