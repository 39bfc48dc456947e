/*
 * Shared integer codes for the four sort kinds (5 to 8) and for selected (1) versus not selected
 * (0), plus a mutable static flag.
 */
package com.qualerix.ydbao.ui.activity.stockquerry.enums;

/**
 * 排序，相关的值
 */
public class SortEnums {
    public static int VALUEMAX = 5;
    public static int VALUEMIN = 6;
    public static int STOCKMAX = 7;
    public static int STOCKMIN = 8;
    public static int SELECTED = 1;
    public static int NOT_SELECTED = 0;
    public static boolean isStockNow = false; //是否是实时同步状态
}
