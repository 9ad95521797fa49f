/*
 * Formatting helpers for display text, and for classifying and adjusting live-session URLs.
 * Counts, durations, timestamps and phone numbers become strings, and several methods build
 * spannable results that color or resize part of the text. The URL helpers share the host
 * constants: getHostType sorts a URL by which host fragment its host contains, getMeetingId pulls
 * a meeting ID from its query or path, and changeUrlNickName adds a nickname to GENSEE_HOST URLs.
 * StringUtil.isBlank, which also treats the text "null" as blank, decides the empty cases
 * throughout.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.UserAttr;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TextFormatUtil {

  //数量格式化：六位及以上的数量以万为单位四舍五入取整
  public static String formatCount(String count) {
    if(TextUtils.isEmpty(count)) {
      return "0";
    }
    double cnt;
    try {
      // Parsing only checks that the input is numeric; text that is not numeric yields "0".
      cnt = Double.parseDouble(count);
    } catch (Exception e) {
      return "0";
    }
    String format;
    // The choice depends on string length, not value: "12345" is returned unchanged, "125000"
    // gives 12.5 rounded half-up to "13W", and "12345.6" (7 characters) gives "1W".
    if (count.length() < 6) {
      format = count;
    } else {
      String num;
      if (count.length() >= 6) {
        DecimalFormat df = new DecimalFormat("0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        num = df.format(cnt / 10000);
        format = num + "W";
      } else {
        format = "";
      }
    }
    return format;
  }

  /**
   * Host fragments are matched with contains, so any host whose text includes one of them matches.
   */
  public static final String MEETLIVE_HOST = "meetlive.company.example";
  public static final String MEETING_ID_PARAM = "meetingid";
  public static final String MEETLIVE_API_HOST = "meetliveapi.company.example";
  public static final String GENSEE_HOST = "company.webcast.example";
  public static final int HOST_TYPE_MEETLIVE = -1; //会议直播
  public static final int HOST_TYPE_GENSEE = -2; //云课堂
  public static final int HOST_TYPE_OTHER = -3; //其他
  public static final int HOST_TYPE_NULL = -4; //为空

  public static String stripQuery(String url) {
    if (url == null) return null;
    int index = url.indexOf("?");
    if (index == -1) return url;
    // For example, "a/b?x=1" gives "a/b", because everything from the first '?' on is dropped.
    return url.substring(0, index);
  }

  public static String getMeetingId(String url) {
    if (url == null) return null;
    Uri uri = Uri.parse(url.trim());
    String par = uri.getQueryParameter(MEETING_ID_PARAM);
    if (StringUtil.isBlank(par)) {
      // When the meetingid parameter is absent or blank, the last path segment is used instead, so
      // ".../live/123" yields "123" if RegexUtils.isMeetingId accepts it.
      par = uri.getLastPathSegment();
    }

    if (RegexUtils.isMeetingId(par)) {
      return par;
    }

    return null;
  }

  public static String maskPhone(String mobile) {
    if (StringUtil.isBlank(mobile)) {
      return "";
    }
    // Keeps characters 0-2 and everything from index 7 on, so "13812345678" becomes "138****5678";
    // input shorter than 7 characters makes substring throw.
    return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
  }

  public static int getHostType(String url) {
    if (url == null) return HOST_TYPE_NULL;

    Uri uri = Uri.parse(url.trim());
    String host = uri.getHost();
    Log.e("host:", host + ":last:"+ uri.getLastPathSegment());
    // MEETLIVE fragments are checked first, so a host containing both kinds is classed as
    // HOST_TYPE_MEETLIVE.
    if (host.contains(MEETLIVE_HOST) || host.contains(MEETLIVE_API_HOST)) {
      return HOST_TYPE_MEETLIVE;
    } else if (host.contains(GENSEE_HOST)) {
      return HOST_TYPE_GENSEE;
    } else {
      return HOST_TYPE_OTHER;
    }
  }

  public static String replaceDashes(String videoId) {

    if(StringUtil.isBlank(videoId))
      return "";

    if (videoId.contains("-")) {
      // replaceAll takes a regex, but a lone '-' is literal there: "ab-cd" becomes "ab_cd".
      return videoId.replaceAll("-","_");
    }

    return videoId;
  }

  public static SpannableStringBuilder prefixWithRmb(Context context, String str) {
    if (!StringUtil.isBlank(str)) {
      String rmb = context.getString(R.string.RMB);
      SpannableStringBuilder ssb = new SpannableStringBuilder(rmb + str);
      // getDimension returns pixels and this span has no dip flag, so the size applies in pixels
      // to the currency prefix only.
      AbsoluteSizeSpan ass = new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.font_main_small));
      ssb.setSpan(ass, 0, rmb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return ssb;
    }
    return new SpannableStringBuilder("");
  }

  //格式化时间(分:秒.毫秒) 000:00.000
  public static String formatDuration(float _duration) {
    StringBuffer ba = new StringBuffer();
    int duration = (int) _duration;
    // Minutes are not folded into hours and are padded to at least two digits: 125.5 gives minute
    // 2, second 5 and a fraction of 500, so "02:05.500".
    int minute = duration / 60;
    if (minute < 10) {
      ba.append("0"+minute);
    } else {
      ba.append(minute);
    }
    ba.append(":");
    int second = duration % 60;
    if (second < 10) {
      ba.append("0"+second);
    } else {
      ba.append(second);
    }
    // The fractional part is truncated to whole milliseconds, not rounded.
    ba.append(String.format(".%03d", (int)((_duration-duration)*1000)));
    return ba.toString();
  }

  //格式化时间戳：
  public static String formatTime(Long timeStr){
    try {
      // The argument is in seconds; a null value fails on unboxing and, like any other failure,
      // returns "".
      Date date = new Date(timeStr * 1000);
      SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
      // applyPattern replaces the locale's time-only pattern, so the output shows date and time in
      // the device's default time zone.
      dateFormat.applyPattern("yyyy-MM-dd HH:mm");
      return dateFormat.format(date);
    } catch (Exception e){
      return "";
    }
  }

  public static SpannableString highlightText(CharSequence originalText, String highlitedText, int color) {
    // A null original or a blank search text returns an empty string, not the original text.
    if (originalText == null || StringUtil.isBlank(highlitedText)) {
      return new SpannableString("");
    }
    SpannableString sbr = new SpannableString(originalText);

    // Only the first occurrence is colored; text with no match comes back unstyled.
    int start = originalText.toString().indexOf(highlitedText);
    if (start < 0) {
      return sbr;
    }
    int end = start + highlitedText.length();
    sbr.setSpan(new ForegroundColorSpan(color), start, end, Spanned
            .SPAN_EXCLUSIVE_INCLUSIVE);
    return sbr;
  }

  public static SpannableString highlightDigits(String orig, int numColor, int numSize) {
    SpannableString ss = new SpannableString(orig);
    for (int i = 0; i < ss.length(); i++) {
      if(!Character.isDigit(ss.toString().codePointAt(i))) {
        continue;
      }
      AbsoluteSizeSpan span = new AbsoluteSizeSpan(numSize, true);
      // Each digit gets its own one-character size and color spans, with the size in dip because
      // of the true flag; for example, "a12b" styles indices 1 and 2.
      ss.setSpan(span, i, i+1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      ss.setSpan(new ForegroundColorSpan(numColor), i, i+1,
              Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    return ss;
  }

  public static String changeUrlNickName(String origUrl, String nname) {
    if (origUrl == null) return null;
    String url = origUrl.trim();
    Uri uri = Uri.parse(url);
    String host = uri.getHost();
    Log.e("changeUrl host:", host);
    if (!StringUtil.isBlank(nname)) {
      // Only GENSEE_HOST URLs are rewritten; other URLs, and calls with a blank nickname, return
      // the trimmed URL unchanged.
      if (host.contains(GENSEE_HOST)) {
        int index = url.indexOf("?");
        if (index > 0) {
          url = url.substring(0, index);
        }
        url += ("?NickName=" + Uri.encode(nname));
      }
      Log.e("changeUrl url:", url);
    }
    return url;
  }
  /**
   * 调用系统电话拨号界面
   */
  public static void dialNumber(Context context, String phone) {
    if (!TextUtils.isEmpty(phone)) {
      // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
      // call.
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
      context.startActivity(intent);
    }
  }

  public static SpannableStringBuilder formatTotalCount(Context context, String pre, String count) {
    if (!StringUtil.isBlank(pre) && !StringUtil.isBlank(count)) {
      // The count is substituted into the total_count string resource and appended to pre; both
      // spans cover only that appended part.
      String total = pre + String.format(context.getString(R.string.total_count), count);
      SpannableStringBuilder ssb = new SpannableStringBuilder(total);
      ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_main_gray_light)), pre.length(), total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // ScreenUtil.pxToDp converts 25 px, and the true flag makes the span read the result as dip.
      ssb.setSpan(new AbsoluteSizeSpan(ScreenUtil.pxToDp(context, 25.0F), true), pre.length(), total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return ssb;
    }
    return new SpannableStringBuilder("");
  }

  public static HashMap<String,List<String>> putMustList(String type, UserAttr.AttrList attrList,HashMap<String,List<String>>hashMap ){
    String mustList = attrList.getMustList();
    if(!StringUtil.isBlank(mustList)){
      // For example, "a,b" maps type to ["a", "b"]; a blank list still puts type in the map with a
      // null value, and the same map passed in is returned.
      String[] split = mustList.split(",");

      List<String>list = new ArrayList<>();
      for(int i=0;i<split.length;i++){
        list.add(split[i]);
      }
      hashMap.put(type,list);
    }else {
      hashMap.put(type,null);
    }
    return hashMap;

    }

    public static String getTypeName(int type){
    // Codes 1 to 4 map to the meeting, training, course and literature labels; any other code
    // gives null.
    switch (type){
      case 1:
        return "会议";
      case 2:
        return "培训";
      case 3:
        return "课程";
      case 4:
        return "文献";
      default:
        return null;
    }

    }




}
