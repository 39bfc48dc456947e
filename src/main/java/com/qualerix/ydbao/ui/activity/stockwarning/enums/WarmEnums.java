/*
 * Static, reassignable filter values shared by every caller; STATUS starts as WarmStatus.ALL.
 */
package com.qualerix.ydbao.ui.activity.stockwarning.enums;

public  class WarmEnums {
    public static String STATUS= WarmStatus.ALL;
    public static String INPUTSTRING="";
    public static String TITLE="";
}
