/*
 * Static string and number formatting helpers: null and blank checks that differ in whether they
 * trim, fallbacks for missing text, and formatters that turn amounts into two-decimal or
 * comma-grouped strings. Two formatters read an integer string as hundredths, taking its last two
 * digits as the decimal part.
 */
package com.qualerix.ydbao.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class StringUtil {
    public static String EMPTY_STRING = "";

	/**
	 * 判断是否为空
	 * 
	 * @param str
	 * @return boolean
	 */
    public static boolean isEmpty(String str) {
        // True only for null or zero length, so "  " counts as not empty; isBlank below applies
        // the same test.
        if ((str == null) || (str.length() == 0))
            return true;
        else
            return false;
    }

	/**
	 * 判断是否不为空白字符串
	 * 
	 * @param str
	 * @return boolean
	 */
    public static boolean isNotBlank(String str) {
        // Trims first, so null, "" and "  " all give false.
        return str != null && !str.trim().equals(EMPTY_STRING);
    }

    /**
     * 判断textView是否为空，为空显示指定的字符串
     * 
     * @param text
     * @param setText
     * @return String
     */
    public static String textIsNull(String text, String setText) {
        // Falls back twice: null or "" text becomes setText, and if setText is also null or "", a
        // single space; any other text, even "  ", is returned as is.
        String tempText = text;
        if (StringUtil.isNull(text)) {
            if (StringUtil.isNull(setText)) {
                tempText = " ";
            } else {
                tempText = setText;
            }
        }
        return tempText;
    }

    public static boolean isNull(String string) {
        return string == null || "".equals(string);
    }
	/**
	 * 判断是否为空
	 * 
	 * @param str
	 * @return boolean
	 */
    public static boolean isBlank(String str) {
        if ((str == null) || (str.length() == 0))
            return true;
        else
            return false;
    }
	/**
	 * 数字获取保留两位小数
	 * 
	 * @param ddd
	 * @return String
	 */
    public static String getStringPointTwo(Double ddd) {
        // Moves the point two places and keeps the int part, truncating toward zero: 12.345 gives
        // 1234, so a=12, b=34, "12.34"; -0.05 gives -5, sign "-", b=5, "-0.05". A null argument
        // throws on unboxing.
        int temp = BigDecimal.valueOf(ddd).movePointRight(2).intValue();
        String sign = temp < 0 ? "-" : "";
        temp = Math.abs(temp);
        int a = temp / 100;
        int b = temp % 100;
        String ff = "";
        if (b == 0) {
            ff = sign + a + ".00";
        } else if (b > 0 && b < 10) {
            ff = sign + a + ".0" + b;
        } else {
            ff = sign + a + "." + b;
        }
        return ff;
    }

	/**
	 * 分离数字，每三位一逗号分隔。
	 * 
	 * @param stock_price
	 * @return String
	 */
    public static String formatTosepara(String stock_price) {
        // Input is an integer string whose last two digits are decimals; null or the text "null"
        // gives "0.00".
        if (stock_price != null && !"null".equals(stock_price)) {
            // Groups by reversing the integer part and cutting threes: "1234567" gives "12345",
            // reversed "54321", chunks "543," and "21", reversed back "12,345", then "12,345.67".
            if (stock_price.length() > 5) {
                StringBuilder buff = new StringBuilder(stock_price.substring(0,
                        stock_price.length() - 2));
                buff = buff.reverse();
                String money = buff.toString();
                StringBuilder rs = new StringBuilder();
                for (int i = 0; i < money.length(); i++) {
                    if (3 * i + 3 > money.length()) {
                        rs.append(money.substring(3 * i, money.length()).toString());
                        break;
                    } else {
                        rs.append(money.substring(3 * i, 3 * i + 3).toString() + ",");
                    }
                }
                // A trailing comma appears when the integer part has a multiple of three digits,
                // e.g. "654321" yields "654,321,".
                if (rs.toString().endsWith(",")) {
                    money = rs.toString().substring(0, rs.toString().length() - 1);
                } else {
                    money = rs.toString();
                }
                String tt = stock_price.substring(stock_price.length() - 2, stock_price.length());
                String temp = new StringBuilder(money).reverse().toString();
                return temp + "." + tt;
            } else {
                // Up to five characters are parsed as an int: "12345" gives "123.45", "5" gives
                // "0.05".
                int t = Integer.parseInt(stock_price);
                int a = t / 100;
                int b = t % 100;
                String ff = "";
                if (t % 100 == 0) {
                    ff = a + ".00";
                } else {
                    if (("" + b).toString().length() != 2) {
                        ff = a + ".0" + b;
                    } else {
                        ff = a + "." + b;
                    }
                }
                return ff;
            }
        } else {
            return "0.00";
        }

    }

	/**
	 * 分离数字，每三位一逗号分隔。不带小数
	 * 
	 * @param stock_price
	 * @return String
	 */
    public static String formatTosepara1(String stock_price) {
        // Rounds to a whole number with grouping, half-even: "1234567.89" gives "1,234,568".
        double money = Double.parseDouble(stock_price);
        DecimalFormat df = new DecimalFormat("#,###");
        String temp = df.format(money);
        return temp;
    }

	/**
	 * 电话号码自动格式化
	 * 
	 * @param phoneString
	 * @return String
	 */
    public static String PhoneFormate(String phoneString) {
        // Needs at least 11 characters or substring throws; later characters are dropped, e.g.
        // "13812345678" gives "138-1234-5678".
        String p1 = phoneString.substring(0, 3);
        String p2 = phoneString.substring(3, 7);
        String p3 = phoneString.substring(7, 11);
        return p1 + "-" + p2 + "-" + p3;
    }

    public static String stringIsNull(String a, String r) {
        // Only the literal text "null" is replaced by r; an actual null a is returned unchanged.
        return !"null".equals(a) ? a : r;
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String getValue(String value) {
        return "";
    }

    /**
     * 截取值得前两位小数
     *
     * @param value
     * @return
     */
    public static String getPoint2(String value) {
        // Cuts from the first dot: "3.5" leaves ".5" and gains a zero, "3.50"; "3.456" truncates
        // to "3.45". Without a dot, indexOf gives -1 and substring throws.
        int endIndex = value.indexOf(".");
        String string  = value.substring(endIndex,value.length());
        if (string.length()<=2){
            return value+"0";
        }else{
            value = value.substring(0,endIndex+3);
            return value;
        }
    }
}
