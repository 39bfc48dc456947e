/*
 * Static helpers over two preference files: SERVER_LIST holds the server address under the key
 * "server", and LOGIN_STATUS holds login details. saveUserInformation writes five strings with
 * apply(), so they are visible in memory at once and reach disk asynchronously. getToken and
 * saveCompanyID read the token and visit id back.
 */
package com.qualerix.ydbao.core.data;

import android.content.Context;
import android.content.SharedPreferences;

public class CouldSharedPreference {
    private static final String SERVER_LIST = "server_list";
    private static final String LOGIN_STATUS = "login_status";
    private static final String VISIT_ID = "visit_id";


    private static final String TOKEN = "registerToken";

    private static final String SYSTEM = "systemandN";

    /**
     * Returns the saved "server" value, or the built-in default if none was saved.
     */
    public static String getHost(Context context) {
        return context.getSharedPreferences(SERVER_LIST, Context.MODE_APPEND).getString("server", "http://192.168.1.144:80");
    }
    /**
     * Reads the same "server" key as getHost, so once a value is saved both methods return it and
     * only their defaults differ.
     */
    public static String getHost2(Context context) {
        return context.getSharedPreferences(SERVER_LIST, Context.MODE_APPEND).getString("server", "http://192.168.1.147:80");
    }


    public static void saveUserInformation(Context context, String head, String userName,String shopName, String visit_id, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOGIN_STATUS, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("head", head);
        editor.putString("user_name", userName);
        editor.putString("shop_name", shopName);
        editor.putString("visit_id", visit_id);
        editor.putString(TOKEN, token);
        editor.apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(LOGIN_STATUS, Context.MODE_APPEND).getString(TOKEN, "");
    }

    public static String saveCompanyID(Context context) {
        return context.getSharedPreferences(LOGIN_STATUS, Context.MODE_APPEND).getString(VISIT_ID, "");
    }

    /**
     * Returns the empty string unless something else has stored the SYSTEM key;
     * saveUserInformation does not write it.
     */
    public static String saveSystem(Context context) {
        return context.getSharedPreferences(LOGIN_STATUS, Context.MODE_APPEND).getString(SYSTEM, "");
    }

}
