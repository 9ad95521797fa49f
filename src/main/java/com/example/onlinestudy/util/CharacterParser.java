/*
 * Maps each character of a string to the lowercase first letter of its pinyin, for A-Z sorting and
 * index bars. Non-ASCII characters are encoded in GB2312, the two bytes are turned into a
 * zone-position code, and that code is looked up in a table of section starts. Anything that
 * cannot be placed keeps its original character. One shared instance is used through getInstance.
 */
package com.example.onlinestudy.util;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的区位码分段），用于 A-Z 排序与索引。
 */
public class CharacterParser {
    /** 各声母在 GB2312 一级汉字中的起始区位码，最后一项为一级汉字的结束 */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * 23 letters against 24 section starts, so the SECTION_START[i + 1] read in firstLetter stays
     * inside the array.
     */
    private static final char[] FIRST_LETTER = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 每个一级汉字换成其拼音首字母（小写），其他字符原样保留，例如 "北京a1" 得 "bja1"。
     */
    public String convert(String text) {
        if (text == null) {
            // Null gives an empty string, never null.
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // ASCII characters skip the lookup and are kept as they are.
            char letter = ch < 0x80 ? 0 : firstLetter(ch);
            sb.append(letter != 0 ? letter : ch);
        }
        return sb.toString();
    }

    private static char firstLetter(char ch) {
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            // If the encoding is not available, the character is left unchanged.
            return 0;
        }
        // Only two-byte encodings are looked up; other characters are kept as they are.
        if (bytes.length != 2) {
            return 0;
        }
        // Each byte minus 160 gives zone and position. Bytes 0xB0, 0xA1 give (176 - 160) * 100 +
        // (161 - 160) = 1601, which falls in the first section and gives 'a'.
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTER.length; i++) {
            // Sections are half-open: a code equal to the next start belongs to the next letter.
            if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                return FIRST_LETTER[i];
            }
        }
        // A code below the first start or at or past the last one gives 0, and convert then keeps
        // the original character.
        return 0;
    }
}
