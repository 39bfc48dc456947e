/*
 * Three thin wrappers over android.util.Log's error, verbose and info calls, each behind the same
 * build flag. String.valueOf makes a null msg log as the word null.
 */
package com.qualerix.ydbao.utils;

import android.util.Log;

import com.qualerix.ydbao.BuildConfig;

/**
 * 日志，仅在BuildConfig.LOG_DEBUG打开时输出
 */
public class YDBaoLogger {

    public static void e(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) Log.i(tag, String.valueOf(msg));
    }
}
