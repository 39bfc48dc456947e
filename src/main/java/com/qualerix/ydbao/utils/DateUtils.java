/*
 * Formats and shifts calendar dates as yyyy-MM-dd strings, counting relative dates from midnight
 * of today. Each call builds its own SimpleDateFormat, so no formatter instance is shared between
 * threads.
 */
package com.qualerix.ydbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期工具，日期格式均为 yyyy-MM-dd
 */
public class DateUtils {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Formatting and reparsing today drops the time of day, so day and month shifts start from
     * midnight. Parsing its own output cannot fail, hence the unchecked rethrow.
     */
    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format().parse(format().format(new Date())));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return c;
    }

    public static String getCurrentDateToString() {
        return format().format(new Date());
    }

    public static String getCurrentDateToString2() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** n天前的日期 */
    public static String getDateBeforeToString(int n) {
        Calendar c = today();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return format().format(c.getTime());
    }

    /** date之前n天的日期，n为负数时为之后 */
    public static String getDateBeforeToString(String date, int n) {
        Calendar c = Calendar.getInstance();
        try {
            // An unparsable date comes back unchanged instead of throwing.
            c.setTime(format().parse(date));
        } catch (ParseException e) {
            return date;
        }
        c.add(Calendar.DAY_OF_MONTH, -n);
        return format().format(c.getTime());
    }

    /** 本周一 "mon" 与本周日 "sun" */
    public static Map<String, String> getWeekDay() {
        Calendar c = today();
        // Steps back to Monday: Sunday is 1, so (1+5)%7 = 6 days back; Monday (2) gives 0 and
        // Saturday (7) gives 5. The week thus runs Monday to Sunday.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Map<String, String> map = new HashMap<String, String>();
        map.put("mon", format().format(c.getTime()));
        c.add(Calendar.DAY_OF_MONTH, 6);
        map.put("sun", format().format(c.getTime()));
        return map;
    }

    /** 本月第一天 "monthF" 与最后一天 "monthL" */
    public static Map<String, String> getMonthDate() {
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        Map<String, String> map = new HashMap<String, String>();
        map.put("monthF", format().format(c.getTime()));
        // getActualMaximum gives the month's real length, 28 to 31.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        map.put("monthL", format().format(c.getTime()));
        return map;
    }

    /** 1: date1在date2之后，-1: 之前，0: 同一天或无法解析 */
    public static int compare_date(String date1, String date2) {
        try {
            return Integer.signum(format().parse(date1).compareTo(format().parse(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** m个月前的日期 */
    public static String getMonthBeforeDateString(int m) throws ParseException {
        Calendar c = today();
        // Calendar clamps the day: day 31 minus one month, landing in a 30-day month, gives day
        // 30.
        c.add(Calendar.MONTH, -m);
        return format().format(c.getTime());
    }

    /** date距今天的天数，今天之后为负数 */
    public static int daysBetween(String date) throws ParseException {
        return daysBetweenString(date, getCurrentDateToString());
    }

    /** 从start到end的天数 */
    public static int daysBetweenString(String start, String end) throws ParseException {
        // Rounding absorbs 23- or 25-hour days around daylight-saving changes, e.g. 90000000 ms /
        // 86400000 = 1.04, which rounds to 1.
        return (int) Math.round((format().parse(end).getTime() - format().parse(start).getTime()) / 86400000.0);
    }
}
