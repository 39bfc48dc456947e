/*
 * String codes for the order flag filter; ALL is "0".
 */
package com.qualerix.ydbao.ui.activity.salesorder.enums;

public class OrderFlag {
    public static String ALL = "0";
    public static String NORMAL_ORDER = "1";
    public static String SPECIL_ORDER = "2";
}
