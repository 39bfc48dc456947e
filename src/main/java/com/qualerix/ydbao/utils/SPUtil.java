/*
 * Thin wrappers that read and write string values in a private SharedPreferences file named by the
 * caller. The getters differ only in the default returned for a missing key.
 */
package com.qualerix.ydbao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    public static String getSPValue(Context context, String spxmlname, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spxmlname,Context.MODE_PRIVATE);
        // A missing key returns "0". getSPValue1 behaves the same, getSPValue8 returns "0000", and
        // getSPBirthValue returns "0000-00-00".
        String str = sharedPreferences.getString(key, "0");
        return str;
    }
    public static String getSPValue8(Context context, String spxmlname, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spxmlname,Context.MODE_PRIVATE);
        String str = sharedPreferences.getString(key, "0000");
        return str;
    }
    public static String getSPValue1(Context context, String spxmlname, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spxmlname,Context.MODE_PRIVATE);
        String str = sharedPreferences.getString(key, "0");
        return str;
    }
    public static String getSPBirthValue(Context context, String spxmlname, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spxmlname,Context.MODE_PRIVATE);
        String str = sharedPreferences.getString(key, "0000-00-00");
        return str;
    }

    public static void setSPValue(Context context, String spxmlname, String tag, String key){
        SharedPreferences sharedPreferences = context.getSharedPreferences(spxmlname,Context.MODE_PRIVATE);
        // The tag argument is the preference key and key is the stored value; commit writes
        // synchronously before returning.
        sharedPreferences.edit().putString(tag,key).commit();
    }

}
