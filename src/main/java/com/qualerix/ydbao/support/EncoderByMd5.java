/*
 * Builds uppercase MD5 hex strings for passwords and signatures, and sorts the characters of a
 * signature string.
 */
package com.qualerix.ydbao.support;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 密码与签名的MD5
 */
public class EncoderByMd5 {

    /**
     * 32位大写MD5
     */
    public static String PassMd5U32(String str) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same 16-byte digest on every
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so byte -1 becomes "FF"; %02X pads
                // to two digits, giving 32 characters in all.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // wrapped rather than returned to callers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 签名串按字符排序
     */
    public static String sort(String str) {
        char[] chars = str.toCharArray();
        // Sorts by UTF-16 code value and keeps duplicates: "cab" gives "abc", "Ba" gives "Ba"
        // because uppercase comes before lowercase, and "" stays "".
        Arrays.sort(chars);
        return new String(chars);
    }
}
