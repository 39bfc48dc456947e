/*
 * Returns the EncoderByMd5.PassMd5U32 result for content in lower case.
 */
package com.qualerix.ydbao.utils;

import com.qualerix.ydbao.support.EncoderByMd5;

/**
 * 反馈接口签名
 */
public class MD5Utils {

    public static String md5Signature(String content) {
        return EncoderByMd5.PassMd5U32(content).toLowerCase();
    }
}
