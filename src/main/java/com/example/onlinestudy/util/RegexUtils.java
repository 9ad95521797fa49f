/*
 * Static format checks, each a precompiled anchored pattern; every check except the password check
 * trims its input before matching.
 */
package com.example.onlinestudy.util;

import java.util.regex.Pattern;

/**
 * 常用格式校验。null 一律不通过。
 */
public class RegexUtils {
    /** 11 位手机号，1 开头，第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 15 位，或 17 位数字加一位数字/X 的身份证号 */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /** 6-16 位字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /** 会议 ID：32 位十六进制，可带 8-4-4-4-12 的连字符 */
    private static final Pattern MEETING_ID = Pattern.compile(
            "^([0-9a-fA-F]{32}|[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12})$");

    /**
     * Trimming means " 13800000000 " still counts as a phone number.
     */
    private static boolean matches(Pattern pattern, String value) {
        return value != null && pattern.matcher(value.trim()).matches();
    }

    public static boolean isPhoneNumber(String value) {
        return matches(PHONE, value);
    }

    public static boolean isEmail(String value) {
        return matches(EMAIL, value);
    }

    public static boolean isIdCardNumber(String value) {
        return matches(ID_CARD, value);
    }

    public static boolean isValidPassword(String value) {
        // No trim here, so a password with a leading or trailing space fails.
        return value != null && PASSWORD.matcher(value).matches();
    }

    public static boolean isMeetingId(String value) {
        return matches(MEETING_ID, value);
    }
}
