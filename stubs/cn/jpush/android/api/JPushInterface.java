// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service SDK, not served): a plain
// push service that keeps its state in memory, connects nowhere and delivers no pushes. Only the
// members the app calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static boolean crashHandlerOn;
    private static String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void initCrashHandler(Context context) {
        crashHandlerOn = true;
    }

    /** Pauses push delivery (SettingActivity's switch). */
    public static void onPause(Context context) {
        stopped = true;
    }

    public static void onResume(Context context) {
        stopped = false;
    }

    /** Keeps the alias and reports success (0) to the callback, as the service does once set. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    /** The stand-in registers with no push server, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Whether init ran (the app starts the service only after the privacy consent). */
    public static boolean isInitialized() {
        return initialized;
    }
}
