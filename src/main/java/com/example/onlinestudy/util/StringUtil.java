package com.example.onlinestudy.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtil {
  /**
   * A null first argument gives false, even when both arguments are null.
   */
  public static boolean equalsString(String str1,String str2){
    if(str1==null){
      return false ;
    } else{
      return str1.equals(str2) ;
    }
  }

  /**
   * A lone "0" also matches. value must not be null.
   */
  public static boolean isLeadingZeroNumber(String value) {
    return Pattern.compile("^0\\d*$").matcher(value).matches();
  }

  public static boolean isBlank(String str) {
    //the second for json parsed with "null" str while it is actually null
    return TextUtils.isEmpty(str) || "null".equals(str);
  }
}
