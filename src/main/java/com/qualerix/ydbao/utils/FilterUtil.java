/*
 * Checks input strings against whole-string regular expressions. Each pattern needs at least one
 * character, so empty input fails and null throws.
 */
package com.qualerix.ydbao.utils;

/**
 * 输入内容校验
 */
public class FilterUtil {

    /**
     * 只含汉字、字母和数字
     */
    public static boolean hanAndNum(String str) {
        return str.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }

    /**
     * 只含字母和数字
     */
    public static boolean numAndAbc(String str) {
        return str.matches("[A-Za-z0-9]+");
    }

    public static boolean onlyIsNum(String str) {
        // Only ASCII digits count.
        return str.matches("[0-9]+");
    }

    /**
     * 11位手机号
     */
    public static boolean isPhoneNumber(String str) {
        return str.matches("1[3-9][0-9]{9}");
    }
}
