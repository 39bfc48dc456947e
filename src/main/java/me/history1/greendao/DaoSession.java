/*
 * Holds one greenDAO session over a SQLiteDatabase, with DAOs for four entity types. The
 * constructor takes each DAO's config from the shared map, clones it, sets up its identity scope
 * for the requested scope type, builds the DAO on it and registers it under its entity class.
 * clear() empties those four identity scopes.
 */
package me.history1.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig history1DaoConfig;
    private final DaoConfig history2DaoConfig;
    private final DaoConfig shopNameHistoryDaoConfig;
    private final DaoConfig stockNameHistoryDaoConfig;

    private final History1Dao history1Dao;
    private final History2Dao history2Dao;
    private final ShopNameHistoryDao shopNameHistoryDao;
    private final StockNameHistoryDao stockNameHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from the configs in the shared map.
        // A DAO class absent from the map makes get return null, and the clone call then throws
        // NullPointerException.
        history1DaoConfig = daoConfigMap.get(History1Dao.class).clone();
        history1DaoConfig.initIdentityScope(type);

        history2DaoConfig = daoConfigMap.get(History2Dao.class).clone();
        history2DaoConfig.initIdentityScope(type);

        shopNameHistoryDaoConfig = daoConfigMap.get(ShopNameHistoryDao.class).clone();
        shopNameHistoryDaoConfig.initIdentityScope(type);

        stockNameHistoryDaoConfig = daoConfigMap.get(StockNameHistoryDao.class).clone();
        stockNameHistoryDaoConfig.initIdentityScope(type);

        // Each DAO is built only after every config has its identity scope initialized, so it
        // receives a ready config.
        history1Dao = new History1Dao(history1DaoConfig, this);
        history2Dao = new History2Dao(history2DaoConfig, this);
        shopNameHistoryDao = new ShopNameHistoryDao(shopNameHistoryDaoConfig, this);
        stockNameHistoryDao = new StockNameHistoryDao(stockNameHistoryDaoConfig, this);

        // Registering under the entity class lets the session's generic entity methods find the
        // matching DAO.
        registerDao(History1.class, history1Dao);
        registerDao(History2.class, history2Dao);
        registerDao(ShopNameHistory.class, shopNameHistoryDao);
        registerDao(StockNameHistory.class, stockNameHistoryDao);
    }
    
    /**
     * Drops the entities cached in this session's identity scopes.
     */
    public void clear() {
        history1DaoConfig.getIdentityScope().clear();
        history2DaoConfig.getIdentityScope().clear();
        shopNameHistoryDaoConfig.getIdentityScope().clear();
        stockNameHistoryDaoConfig.getIdentityScope().clear();
    }

    public History1Dao getHistory1Dao() {
        return history1Dao;
    }

    public History2Dao getHistory2Dao() {
        return history2Dao;
    }

    public ShopNameHistoryDao getShopNameHistoryDao() {
        return shopNameHistoryDao;
    }

    public StockNameHistoryDao getStockNameHistoryDao() {
        return stockNameHistoryDao;
    }

}
