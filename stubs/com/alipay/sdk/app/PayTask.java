package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). There is no Alipay here: payV2
 * answers resultStatus "6001" (the user left the payment), so nothing is ever paid. Only a test's
 * own call to setTestResult makes it answer otherwise (e.g. "9000", paid).
 */
public class PayTask {
    private static String testResultStatus = null;
    private static String testResult = null;

    /**
     * Test hook: the resultStatus and result every later payV2 answers; null status restores the
     * default.
     */
    public static void setTestResult(String resultStatus, String result) {
        testResultStatus = resultStatus;
        testResult = result;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = new HashMap<>();
        if (testResultStatus != null) {
            map.put("resultStatus", testResultStatus);
            map.put("result", testResult == null ? "" : testResult);
            map.put("memo", "");
        } else {
            map.put("resultStatus", "6001");
            map.put("result", "");
            map.put("memo", "用户中途取消");
        }
        return map;
    }
}
