/*
 * String wrappers around BigDecimal arithmetic. Each method parses both arguments with the
 * BigDecimal constructor, so a non-numeric string throws NumberFormatException, and returns the
 * result's toString form. Truncated and rounded division both pass through divideRounded to
 * divideToScale, which does the one scaled division. formatTwoDecimals is the exception: it parses
 * through double and returns an empty string when parsing fails.
 */
package com.example.onlinestudy.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalMath {
    public static String add(String m1,String m2){
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal add = bigDecimal1.add(bigDecimal2);
        return add.toString();
    }
    public static String divide(String m1,String m2){
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        // With no scale or rounding mode, the quotient must terminate exactly: "1"/"4" gives
        // "0.25", but "1"/"3" throws ArithmeticException, as does a zero divisor.
        BigDecimal add = bigDecimal1.divide(bigDecimal2);
        return add.toString();
    }
    /**
     * 除法运算，结果向下取整
     * @param m1
     * @param m2
     * @return
     */
    public static String divideTruncated(String m1,String m2){
        // Scale 0 with DOWN drops the fraction toward zero: "7"/"2" gives "3", and "-7"/"2" gives
        // "-3".
        return divideRounded(m1, m2, RoundingMode.DOWN);
    }
    public static String multiply(String m1,String m2){
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal add = bigDecimal1.multiply(bigDecimal2);
        return add.toString();
    }
    public static String subtract(String m1,String m2){
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.toString();
    }
    /**
     * 乘法运算，并保留几位小数点
     * @param m1
     * @param m2
     * @param scale
     * @return
     */
    public static String multiplyToScale(String m1,String m2,int scale){
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        BigDecimal add = bigDecimal1.multiply(bigDecimal2);
        // setScale without a rounding mode throws ArithmeticException when digits would be lost:
        // "1.5"*"1.5" is 2.25, so scale 1 throws while scale 3 gives "2.250".
        BigDecimal setScale = add.setScale(scale);
        return setScale.toString();
    }
    /**
     * 除法运算，结果按指定的舍入模式取整
     * @param m1
     * @param m2
     * @return
     */
    public static String divideRounded(String m1,String m2,RoundingMode roundingMode){
        return divideToScale(m1, m2, roundingMode, 0);
    }

    /**
     * 除法运算，并保留几位小数点
     * @param m1
     * @param m2
     * @param scale
     * @return
     */
    public static String divideToScale(String m1,String m2,RoundingMode roundingMode,int scale){
        BigDecimal bigDecimal1 = new BigDecimal(m1);
        BigDecimal bigDecimal2 = new BigDecimal(m2);
        // For example "10", "3", HALF_UP, 2 gives "3.33".
        return bigDecimal1.divide(bigDecimal2,scale,roundingMode).toString();
    }

    /**
     * 保留两位小数点
     * @param m
     * @return
     */
    public static String formatTwoDecimals(String m){
        try {
            Double aDouble = Double.parseDouble(m);
            DecimalFormat df = new DecimalFormat("0.00");
            // The pattern always prints two fraction digits, so "3.14159" gives "3.14" and "2"
            // gives "2.00"; separators follow the default locale.
            return df.format(aDouble);
        }catch (NumberFormatException e){
            return "";
        }
    }
}
