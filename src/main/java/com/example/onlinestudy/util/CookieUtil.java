/*
 * Moves cookie strings between two stores: getCookie reads what AppCookieStore holds for a URL,
 * and setCookie writes a cookie string into the WebView CookieManager, then reports whether
 * reading it back gives anything.
 */
package com.example.onlinestudy.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.example.okhttp.cookie.store.AppCookieStore;

public class CookieUtil {
  private static final String TAG = "CookieUtil";

  public static boolean setCookie(Context context, String url, String oldCookie) {
    // Below API 21 a CookieSyncManager instance must exist before CookieManager is used; later
    // versions skip this step.
    if (Build.VERSION.SDK_INT < 21) {
      CookieSyncManager.createInstance(context);
    }
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setCookie(url, oldCookie);
    String cookie = cookieManager.getCookie(url);
    // True whenever the URL now has any cookie in the WebView store, so a cookie that was already
    // there before the call also counts as success.
    return !TextUtils.isEmpty(cookie);
  }

  public static String getCookie(Context context, String url) {
    AppCookieStore cookieStore = new AppCookieStore(context);
    return cookieStore.getCookie(context, url);
  }

}
