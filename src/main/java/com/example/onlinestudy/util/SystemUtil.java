/*
 * Static helpers for app and device information, plus a few UI chores. init stores an application
 * context and the TelephonyManager in static fields. getVersionCode, getVersionName, getDeviceId
 * and getUuid read those fields, so init must run before any of them. The keyboard, debuggable and
 * service helpers take their own Context or Activity instead. isFastClick keeps the time of the
 * last accepted click in shared static state.
 */
package com.example.onlinestudy.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class SystemUtil {
  private static final String TAG = "SystemUtil";

  private static Context appContext;
  /**
   * Time in ms of the last click that isFastClick accepted; it starts at 0, so the first call is
   * never treated as fast.
   */
  private static long lastClickTime;
  private static TelephonyManager telephonyManager;

  public static void init(Context context) {
    appContext = context;
    telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
  }

  public static int getVersionCode() {
    PackageManager pm = appContext.getPackageManager();
    PackageInfo info = null;
    try {
      info = pm.getPackageInfo(appContext.getPackageName(), 0);
      return info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, e.getMessage());
    }
    // -1 means the package lookup failed; getVersionName returns null in the same case.
    return -1;
  }

  public static String getVersionName() {
    PackageManager pm = appContext.getPackageManager();
    PackageInfo info = null;
    try {
      info = pm.getPackageInfo(appContext.getPackageName(), 0);
      return info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, e.getMessage());
    }
    return null;
  }

  public static String getDeviceId() {
    String deviceId = telephonyManager.getDeviceId();
    if (TextUtils.isEmpty(deviceId)) {
      // Fallback when the device reports no ID: the current time in ms as text, so each such call
      // gives a different value.
      deviceId = String.valueOf(System.currentTimeMillis());
    }
    return deviceId;
  }

  public static String getDeviceModel() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    String devModel = manufacturer+"_"+model;
    return devModel;
  }


  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static boolean isFastClick() {
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    // A click within 800 ms of the last accepted click counts as fast and does not move
    // lastClickTime, so repeated taps are measured from the accepted one; a zero or negative gap,
    // such as after a clock change, counts as a normal click.
    if (0 < timeD && timeD < 800) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

  public static String getUuid() {
    // Returns whatever ChannelUtils.getChannel gives for the context stored by init.
    return ChannelUtils.getChannel(appContext);
  }

  /**
   * 隐藏软件盘
   */
  public static void hideKeyboard(Activity activity) {
    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager.isActive()) {
      inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 2);
    }
  }

  public static boolean isDebuggable(Context context){
    boolean debuggable = false;
    try{
      ApplicationInfo info = context.getApplicationInfo();
      // Exceptions are swallowed, so any failure reads as not debuggable.
      debuggable =  (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }catch(Exception e){
    }

    return debuggable;
  }

  /**
   * 隐藏软件盘
   */
  public static void hideKeyboard(Context context, EditText editText) {
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager.isActive()) {
      inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 2);
    }
  }

  public static boolean isServiceRunning(Context context, String serviceName) {
    boolean isWork = false;
    ActivityManager myManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> runningService = myManager
            .getRunningServices(40);
    for (int i = 0; i < runningService.size(); i++) {
      // serviceName must match the service's full class name exactly, including the package.
      if (runningService.get(i).service.getClassName().equals(serviceName)) {
        isWork = true;
        break;
      }
    }
    return isWork;
  }

}
