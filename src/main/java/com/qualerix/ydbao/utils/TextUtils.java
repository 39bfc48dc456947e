/*
 * Formatting and styling helpers for display text. One group turns numeric strings into
 * fixed-decimal, grouped or trimmed forms using DecimalFormat or substring cuts, with
 * doubleCutFilter chaining formatFloatNumber and filterDouble; another wraps strings in Android
 * Spannables that color or resize a range, or split sizes at the first occurrence of a key.
 * textByLength scales an amount to plain, ten-thousand (万) or hundred-million (亿) units by its
 * digit count.
 */
package com.qualerix.ydbao.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;

public class TextUtils {
    /**
     * Groups thousands and always shows two decimals with at least one integer digit, e.g. 0.5
     * gives "0.50".
     */
    public static String format_0 = "###,##0.00";   //显示格式样式
    public static String format_1 = "#,###";   //显示格式样式


    /**
     * Uses format_0, e.g. "1234.5" gives "1,234.50"; the text must parse as a double or
     * Double.valueOf throws.
     */
    public static String defFormat(String str) {
        return format(str, format_0);
    }

    public static String format(String value, String format) {
        DecimalFormat decimalFormat = new DecimalFormat(format);//格式化设置
        decimalFormat.applyPattern(format);
        return decimalFormat.format(Double.valueOf(value));
    }

    public static Spannable getDefTextColorSpan(String value, int start, int end, int color) {
        return getTextColorSpan(value, start, end, color, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * start and end index into value; an out-of-range pair makes setSpan throw
     * IndexOutOfBoundsException.
     */
    public static Spannable getTextColorSpan(String value, int start, int end, int color, int Spannable_Span) {
        Spannable mSpannable = new SpannableString(value);
        mSpannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable_Span);
        return mSpannable;
    }

    public static Spannable getRelativeSpannable(String des, float rs) {
        Spannable span = new SpannableString(des);
        span.setSpan(new RelativeSizeSpan(rs), 0, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spannable getRelativeSpannable(String des, String key, float rs, float rsd) {
        return getRelativeSpannable(des, key, rs, rsd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Splits at the first occurrence of key: text before it is scaled by rs, key and the rest by
     * rsd, e.g. "12.5元" with key "." scales "12" by rs and ".5元" by rsd. If key is absent the
     * whole text gets rs.
     */
    public static Spannable getRelativeSpannable(String des, String key, float rs, float rsd, int Spannable_Span) {
        Spannable span = new SpannableString(des);
        int start = des.indexOf(key);
        if (start == -1)
            span.setSpan(new RelativeSizeSpan(rs), 0, des.length(), Spannable_Span);
        else {
            span.setSpan(new RelativeSizeSpan(rs), 0, start, Spannable_Span);
            span.setSpan(new RelativeSizeSpan(rsd), start, des.length(), Spannable_Span);
        }
        return span;
    }

    public static Spannable getDiffSizeSpannable(String des, String key, int rs, int rsd) {
        return getDiffSizeSpannable(des, key, rs, rsd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same split as getRelativeSpannable, but AbsoluteSizeSpan's single-int constructor reads rs
     * and rsd as pixels.
     */
    public static Spannable getDiffSizeSpannable(String des, String key, int rs, int rsd, int Spannable_Span) {
        Spannable span = new SpannableString(des);
        int start = des.indexOf(key);
        if (start == -1)
            span.setSpan(new AbsoluteSizeSpan(rs), 0, des.length(), Spannable_Span);
        else {
            span.setSpan(new AbsoluteSizeSpan(rs), 0, start, Spannable_Span);
            span.setSpan(new AbsoluteSizeSpan(rsd), start, des.length(), Spannable_Span);
        }
        return span;
    }

    /**
     * 过滤字符串，根据保留规则
     * @param string
     * @return
     */
    public static String textCutFilter(String string){
        // Cuts, without rounding, to at most two digits after the first dot: "3.14159" gives
        // "3.14", "3.1" stays.
        if (string.contains(".")){
            int endIndex = string.indexOf(".");
            if (string.length()>endIndex+3){
                //大于两位小数
                string = string.substring(0,endIndex+3);
            }
        }
        return string;
    }
    /**
     * 过滤字符串，根据保留规则
     * @param string
     * @return
     */
    public static String doubleCutFilter(String string){
        if (string.contains(".")){
            int endIndex = string.indexOf(".");
            // Two or more decimals are rounded to two by formatFloatNumber and then trimmed:
            // "3.456" gives "3.46", "2.50" gives "2.50" then "2.5". Shorter ones are only trimmed,
            // "5.0" giving "5".
            if (string.length()>=endIndex+3){
                //两位及以上小数

                string = filterDouble(formatFloatNumber(Double.valueOf(string)));
            }else{
                string = filterDouble(string);
            }
        }
        return string;
    }
    /**
     * 去掉末尾多余的0
     * @param obj
     * @return
     */
    public static String filterDouble(String obj) {
        // In this class, it is only called with strings that contain a dot. "00" cuts three
        // characters ("3.00" gives "3"), ".0" cuts the dot too ("5.0" gives "5"), and any other
        // single "0" cuts one ("2.50" gives "2.5").
        String value = obj;
        obj = String.valueOf(obj);
        if (obj.endsWith("00")) {
            value = obj.substring(0, obj.length() - 3);
        } else if (obj.endsWith(".0")) {
            value = obj.substring(0, obj.indexOf("."));
        } else if (obj.endsWith("0")) {
            value = obj.substring(0, obj.length() - 1);
        }
        return value;
    }

    /**
     * 整数百分比自加.00
     * @param rateStr
     * @return
     */
    public static String formateRate(String rateStr){
        // After a dot the digits are padded to two and cut to two: "5.1" gives "5.10", "5.678"
        // gives "5.67" without rounding.
        String afterRate = "";
        if (rateStr.indexOf(".")!= -1){
            //带小数点
            int num = rateStr.indexOf(".");
            String dianAfter = rateStr.substring(0,num+1);
            String afterData = rateStr.replace(dianAfter,"");
            if (afterData.length()<2){
                afterData = afterData + "0";
            }
            afterRate = rateStr.substring(0,num)+"."+afterData.substring(0,2);
        }else{
            //不带小数点
            if ("1".equals(rateStr)){
                // Only the text "1" maps to "100"; other dot-free input gets ".00", e.g. "8" gives
                // "8.00".
                afterRate = "100";
            }else {
                afterRate = rateStr+".00";
            }
        }
        return afterRate;
    }
    /**
     * 过滤电话号码中间字符串
     * @param phone
     * @return
     */
    public static String phoneFormate(String phone){
        // null becomes eleven asterisks. Otherwise characters 3 to 6 are masked, e.g.
        // "13812345678" gives "138****5678". Input shorter than 7 characters throws.
        if (phone == null){
            phone = "***********";
        }else{
            String target = phone.substring(3,7);
            phone = phone.substring(0,3) + "****" + phone.substring(7);
        }
        return phone;
    }

    //对double数据进行相应格式转换
    public static String formatFloatNumber(Double value) {
        // null gives "", zero gives "0.00", anything else two half-even rounded decimals without
        // grouping, e.g. 1234567.891 gives "1234567.89".
        if (value != null) {
            if (value.doubleValue() != 0.0d) {
                DecimalFormat df = new DecimalFormat("#######0.00");
                return df.format(value.doubleValue());
            }
            return "0.00";
        }
        return "";
    }

    /**
     * @param str
     * @return boolean
     */
    public static boolean isEmpty(CharSequence str) {
        // Accepts any CharSequence; whitespace does not count as empty.
        if ((str == null) || (str.length() == 0))
            return true;
        else
            return false;
    }

    /**
     * 价格转换（自动转换元，万，亿）
     * @param stock_price
     * @return
     */
    public static String textByLength(String stock_price) {
        // Reads the digits as an amount whose last two are decimals, picks the unit by digit count
        // and keeps two truncated decimals.
        String sotcks = "0.00";
        long intStock_Price = Long.parseLong(stock_price);

        if (stock_price.length() >= 11) {
            // Eleven or more digits: 1e10 per hundred-million; "12345678901" gives s=1, remainder
            // 2345678901, d1=23, so "1.23亿", computed through double.
            long s = (long) (intStock_Price / 1e10);
            long d = (long) (intStock_Price % 1e10);
            long d1 = (long) (d / 1e8);
            if (("" + d1).length() == 1) {
                sotcks = s +"."+"0" + d1 + "亿";
            } else {
                sotcks = s + "." + d1 + "亿";
            }
        } else if (stock_price.length() >= 7) {
            // Seven to ten digits: 1e6 per ten-thousand; "1234567" gives s=1, d=234567, d1=23, so
            // "1.23万"; a single-digit d1 such as 5 becomes ".05".
            long s = (long) (intStock_Price / 1e6);
            long d = (long) (intStock_Price % 1e6);
            long d1 = d / 10000;
            if (("" + d1).length() == 1) {
                sotcks = s +"."+"0" + d1 + "万";
            } else {
                sotcks = s + "." + d1 + "万";
            }
        } else {
            // Fewer digits split into whole part and last two: "12345" gives "123.45", "5" gives
            // "0.05".
            long d = intStock_Price % 100;
            if (("" + d).length() == 1) {
                sotcks = intStock_Price / 100 + ".0" + d;
            } else {
                sotcks = intStock_Price / 100 + "." + d;
            }
            if ("0.0".equals(sotcks)) {
                sotcks = "0.00";
            }
        }
        return sotcks;
    }

    /**
     * 使用默认字体显示大小，设置区间的文本颜色
     *
     * @param spannable
     * @param color
     * @param start
     * @param end
     * @return Spannable
     */
    public static Spannable setTextColor(Spannable spannable, int color,
                                         int start, int end) {
        // Changes the passed spannable in place and returns it, so calls can chain over several
        // ranges.
        spannable.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 设置文本在区间内的背景颜色
     *
     * @param spannable
     * @param color
     * @param start
     * @param end
     * @return Spannable
     */
    private static Spannable setTextBackground(Spannable spannable, int color,
                                               int start, int end) {
        spannable.setSpan(new BackgroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 设置文本显示大小,参数为dp值
     *
     * @param spannable
     * @param dpSize
     * @param start
     * @param end
     * @return Spannable
     */
    private static Spannable setTextSize(Spannable spannable, int dpSize,
                                         int start, int end) {
        spannable.setSpan(new AbsoluteSizeSpan(dpSize, true), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

}
