package com.qualerix.ydbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 比较两个 yyyy-MM-dd 日期：前者晚返回 1，早返回 -1，相同或无法解析返回 0
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return Integer.signum(df.parse(date1).compareTo(df.parse(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentDateToString() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getCurrentDateToString2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
