/*
 * Converts text to toneless pinyin through pinyin4j, using one shared instance; chs must not be
 * null.
 */
package com.qualerix.ydbao.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** 整句的拼音(不带声调)，非汉字原样保留 */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            // A null or empty result means the character has no reading, so it is kept as it is.
            // Otherwise only the first reading is used and its tone digits are stripped, e.g.
            // zhong1 becomes zhong.
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(py == null || py.length == 0 ? String.valueOf(c) : py[0].replaceAll("[0-9]", ""));
        }
        return sb.toString();
    }
}
