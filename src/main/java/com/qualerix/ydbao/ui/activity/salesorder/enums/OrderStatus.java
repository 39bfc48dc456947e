/*
 * String codes for the order status filter; ALL is "0" and the other codes are 1, 4, 5, 7, 8 and
 * 9.
 */
package com.qualerix.ydbao.ui.activity.salesorder.enums;

public class OrderStatus {
    public static String ALL = "0";
    public static String DAIFUHUO = "1";
    public static String DAIFAHUO = "4";
    public static String YIAFHUO = "5";
    public static String JIAOYICHENGGONG = "7";
    public static String TUIKUANCHEGNGONG = "8";
    public static String JIAOYIGUANBI = "9";
}
