/*
 * Checks whether a whole string is a mobile number or an area-coded landline number.
 */
package com.qualerix.ydbao.utils;

/**
 * 电话号码校验
 */
public class TelNumMatch {

    /** 11位手机号，或带区号的固定电话(如 020-12345678) */
    public static boolean isValidPhoneNumber(String number) {
        return number.matches("1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8}");
    }
}
