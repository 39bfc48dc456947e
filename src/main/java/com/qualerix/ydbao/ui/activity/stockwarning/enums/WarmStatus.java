/*
 * Groups the string status codes ALL, QH and JY; WarmEnums.STATUS defaults to ALL.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.enums;

public class WarmStatus {
    public static String ALL="0";
    public static String QH="1";
    public static String JY="3";
}
