/*
 * Formats dates as full date-time or compact yyyyMMdd strings, compares date-time strings and
 * converts hours to milliseconds.
 */
package com.qualerix.ydbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与比较
 */
public class TimeUtils {

    private static final String ALL = "yyyy-MM-dd HH:mm:ss";

    /**
     * @return a晚于b时为true
     */
    public static boolean compare(String a, String b) {
        SimpleDateFormat format = new SimpleDateFormat(ALL, Locale.CHINA);
        try {
            return format.parse(a).after(format.parse(b));
        } catch (ParseException e) {
            // If either side fails to parse, this falls back to plain string order.
            return a.compareTo(b) > 0;
        }
    }

    public static long getMillsByHour(int hour) {
        // Long multiplication keeps large hour counts from overflowing int; 24 gives 86400000.
        return hour * 60L * 60L * 1000L;
    }

    public static String dateFormatAll(Date date) {
        return new SimpleDateFormat(ALL, Locale.CHINA).format(date);
    }

    public static String dateFormatYYYYmmdd(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }
}
