/*
 * Single shared helper for page jumps; its only method logs the user out and restarts the task at
 * the phone-login page.
 */
package com.qualerix.ydbao.support.schema;

import android.app.Activity;
import android.content.Intent;

import com.qualerix.ydbao.core.data.DataManager;
import com.qualerix.ydbao.ui.activity.login.LoginByPhoneActivity;

/**
 * 页面跳转管理
 */
public class SchemaManager {

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final SchemaManager INSTANCE = new SchemaManager();

    public static SchemaManager getInstance() {
        return INSTANCE;
    }

    /**
     * 清除登录信息，回到登录页
     */
    public void returnToLogin(Activity activity) {
        // Login data is cleared before the login page starts, so that page and its checks see a
        // logged-out state.
        DataManager.getInstance(activity).logout();
        Intent intent = new Intent(activity, LoginByPhoneActivity.class);
        // NEW_TASK with CLEAR_TASK drops every page in the task, so Back cannot return to a
        // logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
