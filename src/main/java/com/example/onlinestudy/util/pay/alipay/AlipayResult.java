package com.example.onlinestudy.util.pay.alipay;

import java.util.Map;

/**
 * The answer of an Alipay payment: resultStatus "9000" paid, "8000" waiting for confirmation,
 * anything else not paid.
 */
public class AlipayResult {
    private String resultStatus;
    private String result;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
