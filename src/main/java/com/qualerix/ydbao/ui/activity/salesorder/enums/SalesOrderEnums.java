/*
 * All fields are public, static and mutable, so any screen can read or overwrite them;
 * ORDER_STATUS and TEMP_ORDER_FLAG start at ALL, and ORDER_FLAG starts null.
 */
package com.qualerix.ydbao.ui.activity.salesorder.enums;

/*
 * 记录 订单条件筛选 所用的变量，在筛选界面使用。相当于记录搜索条件
 */
public class SalesOrderEnums {

    public static String ORDER_STATUS = OrderStatus.ALL;
    public static String ORDER_FLAG;
    public static String TEMP_ORDER_FLAG = OrderFlag.ALL;
    public static String BUYER_SEARCH;
    public static String START_TIME = "";
    public static String END_TIME = "";
    public static String TEMP_START_TIME;
    public static String TEMP_END_TIME;
    public static String TID_SEARCH;
    public static String STORE_ID_ARRAY = "";
    /**
     * Defaults to 0, the value of SearchRange.SALENUMBER.
     */
    public static int SEARCHRANGE ;
}
