/*
 * Collects small helpers (app version, screen size, dp to pixels, running an external command,
 * cutting decimals) together with static fields that several screens read and write as shared
 * state.
 */
package com.qualerix.ydbao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qualerix.ydbao.core.model.ListStockTakeModel;
import com.qualerix.ydbao.core.model.NotUnifiedListModel;
import com.qualerix.ydbao.core.model.UnifiedListModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具类，以及商品管理、盘点各页面共享的勾选状态
 */
public class Utils {

    /**
     * These static fields live as long as the process, and nothing here resets them, so each
     * screen that uses them must clear or set them itself.
     */
    public static boolean isEdit = false;
    public static boolean uClickConnectRepeatGoodsTag = false;
    public static HashMap<String, Boolean> unitCheck = new HashMap<>();
    public static HashMap<String, Boolean> notUnitCheck = new HashMap<>();
    public static Map<Integer, UnifiedListModel> unitCheckData = new HashMap<>();
    public static Map<Integer, NotUnifiedListModel> notUnitCheckData = new HashMap<>();
    public static Map<Integer, ListStockTakeModel> addStockTakeData = new HashMap<>();
    public static int counts = 0;
    public static int notCounts = 0;
    public static int whichFragmentIndex = 0;
    public static int uPosition = 0;
    public static int dialogCheckedNum = 0;

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package cannot be found.
            return "";
        }
    }

    public static int getScreenHeightPixelsByDisplay(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPixelsByDisplay(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which
        // gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void exec(String[] args) {
        try {
            // stderr is merged into stdout so that one read loop drains both, and stdin is closed
            // at once because nothing is written. waitFor then blocks until the command ends.
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            try {
                byte[] buf = new byte[1024];
                while (in.read(buf) != -1) {
                    // 丢弃子进程输出，防止管道写满
                }
            } finally {
                in.close();
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            YDBaoLogger.e("Utils", "exec " + e.getMessage());
        }
    }

    /**
     * 保留小数点后一位
     */
    public static String expireStringCut(String value) {
        int dot = value.indexOf('.');
        // Truncates and never rounds: 3.456 becomes 3.4, while 3.4 and 3 come back unchanged.
        return dot >= 0 && value.length() > dot + 2 ? value.substring(0, dot + 2) : value;
    }
}
