package com.qualerix.ydbao;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qualerix.ydbao.db.Constants;

import me.history1.greendao.DaoMaster;
import me.history1.greendao.DaoSession;

/**
 * 应用入口：搜索历史数据库与图片加载初始化
 */
public class App extends Application {

    private SQLiteDatabase db;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Opens the database named by Constants.DB_NAME as writable, so the file exists and is
        // open before the session below is built on it.
        db = new DaoMaster.DevOpenHelper(this, Constants.DB_NAME, null).getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        // The loader singleton gets its default configuration here, so image display calls made
        // anywhere later find it already set up.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }
}
