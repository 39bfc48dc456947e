/*
 * Keeps two system settings in the private preferences file "SystemSettingManager": the time the
 * update prompt was last shown, as a long, and the last cloud-stock sync time, as a string.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统设置缓存：上次提示更新的时间、上次同步云库存的时间
 */
public class SystemSettingManager extends DataCenter<String> {

    private static final String SYSTEM_SETTING = "SystemSettingManager";
    private static final String LAST_SHOW_UPDATE = "lastShowUpdate";
    private static final String LAST_SYNC_COULD = "lastSyncCould";
    private final SharedPreferences sharedPreferences;

    public SystemSettingManager(Context context) {
        super(context);
        // Opened once per manager; every read and write below goes through this file.
        sharedPreferences = context.getSharedPreferences(SYSTEM_SETTING, Context.MODE_PRIVATE);
    }

    public long getLastShowUpdate() {
        // Returns 0 when nothing has been stored yet.
        return sharedPreferences.getLong(LAST_SHOW_UPDATE, 0);
    }

    public void setLastShowUpdate(long time) {
        // commit() writes synchronously, so a read right after this sees the new value.
        sharedPreferences.edit().putLong(LAST_SHOW_UPDATE, time).commit();
    }

    public void setLastSyncCould(String time) {
        sharedPreferences.edit().putString(LAST_SYNC_COULD, time).commit();
    }
}
