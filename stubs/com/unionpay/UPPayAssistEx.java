package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx). There is no plugin here:
 * by default startPay answers PLUGIN_NOT_FOUND, so nothing is ever paid, and installUPPayPlugin
 * has nothing to install. Only a test's own call to setTestPluginInstalled(true) makes startPay open
 * the plugin's pay screen for a result (request code REQUEST_CODE); the test then answers it with
 * the extras the plugin returns ("pay_result": success, fail or cancel; "result_data").
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int REQUEST_CODE = 10;
    public static final String ACTION_PAY = "com.unionpay.uppay.PayActivity";

    private static boolean pluginInstalled = false;

    /**
     * Test hook: pretend the plugin is installed.
     */
    public static void setTestPluginInstalled(boolean installed) {
        pluginInstalled = installed;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        if (!pluginInstalled) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    public static void installUPPayPlugin(Context context) {
        // no plugin to install
    }
}
