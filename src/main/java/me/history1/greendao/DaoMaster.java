/*
 * Sets up the four search-history tables and their DAOs. createAllTables and dropAllTables run
 * TextHistoryDao's shared SQL once per table name, DevOpenHelper calls them when SQLite opens a
 * new or older database file, and the constructor registers each DAO class so newSession can hand
 * the resulting configs to a DaoSession.
 */
package me.history1.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        TextHistoryDao.createTable(db, History1Dao.TABLENAME, ifNotExists);
        TextHistoryDao.createTable(db, History2Dao.TABLENAME, ifNotExists);
        TextHistoryDao.createTable(db, ShopNameHistoryDao.TABLENAME, ifNotExists);
        TextHistoryDao.createTable(db, StockNameHistoryDao.TABLENAME, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        TextHistoryDao.dropTable(db, History1Dao.TABLENAME, ifExists);
        TextHistoryDao.dropTable(db, History2Dao.TABLENAME, ifExists);
        TextHistoryDao.dropTable(db, ShopNameHistoryDao.TABLENAME, ifExists);
        TextHistoryDao.dropTable(db, StockNameHistoryDao.TABLENAME, ifExists);
    }

    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false, so CREATE fails if a table is already there; SQLiteOpenHelper
            // calls this only for a database with no stored version, or after onUpgrade has
            // dropped the tables.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops every history table and rebuilds it empty, losing stored
            // searches; IF EXISTS keeps a missing table from stopping the rest.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // greenDAO reads each class's TABLENAME field and Properties nested class by reflection
        // here, which is why every history DAO declares both.
        registerDaoClass(History1Dao.class);
        registerDaoClass(History2Dao.class);
        registerDaoClass(ShopNameHistoryDao.class);
        registerDaoClass(StockNameHistoryDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session keeps one entity object per key within the session; the
        // overload below lets callers choose another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
