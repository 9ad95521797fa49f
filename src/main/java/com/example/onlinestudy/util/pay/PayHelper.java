/*
 * Starts a payment through one of three SDKs. For Alipay, the order string is built and signed on
 * the calling thread, then PayTask.payV2 runs on a new thread and its result map is posted to the
 * handler. For UnionPay, the server's unified order call is asked for a trade number, and both its
 * error and success callbacks post a message. For WeChat, the request's fields are copied into a
 * PayReq and sent through the registered API.
 */
package com.example.onlinestudy.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.UnionPayData;
import com.example.onlinestudy.util.pay.wechat.WxPayRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * Hands an order to a payment SDK. Alipay and UnionPay answer through the caller's Handler:
 * what 1 with the Alipay result map, what 3 with the UnionPay trade number (null or "" when it
 * could not be had). WeChat answers through the app's wxapi.WXPayEntryActivity.
 */
public class PayHelper {
    public static final int MSG_ALIPAY = 1;
    public static final int MSG_UNION_TN = 3;

    public static void payByAlipay(final Activity activity, String title, String desc, String totalAmount,
                                   String payOrderNo, String privateKey, String returnUrl, final Handler handler) {
        final String orderInfo = buildAlipayOrder(title, desc, totalAmount, payOrderNo, privateKey, returnUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the payment ends, which is why it runs off the main thread.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // The handler's thread receives the raw map; the caller can wrap it in
                // AlipayResult to read resultStatus.
                Message msg = Message.obtain(handler, MSG_ALIPAY, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void payByUnion(Activity activity, final Handler handler, String courseOrderNo, String bookOrderNo) {
        OnlineStudyApi.getUnionPayData(activity, "/api/UnionUnifiedOrder", courseOrderNo, bookOrderNo,
                new ResponseCallback<ApiResponse<UnionPayData>>() {
                    @Override
                    public void onError(Call call, Exception e, String msg) {
                        // A failed request still posts what 3, with a null obj, so the caller sees
                        // failure only as a missing trade number.
                        handler.sendMessage(Message.obtain(handler, MSG_UNION_TN, null));
                    }

                    @Override
                    public void onResponse(ApiResponse<UnionPayData> response) {
                        // Missing data yields a null number, the same as an error.
                        String tn = response.data == null ? null : response.data.getTn();
                        handler.sendMessage(Message.obtain(handler, MSG_UNION_TN, tn));
                    }
                });
    }

    public static void payByWechat(Activity activity, WxPayRequest request) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, request.getAppId());
        // The app id is registered with the WeChat API before the request is sent under it.
        api.registerApp(request.getAppId());
        PayReq req = new PayReq();
        req.appId = request.getAppId();
        req.partnerId = request.getPartnerId();
        req.prepayId = request.getPrepayId();
        req.nonceStr = request.getNonceStr();
        req.timeStamp = request.getTimeStamp();
        req.packageValue = request.getPackageValue();
        req.sign = request.getSign();
        req.extData = request.getExtData();
        api.sendReq(req);
    }

    /**
     * The app-pay order string: the parameters sorted by name, signed with the merchant's private
     * key (SHA256withRSA, PKCS8, Base64), each value URL-encoded.
     */
    private static String buildAlipayOrder(String title, String desc, String totalAmount, String payOrderNo,
                                           String privateKey, String returnUrl) {
        // A TreeMap keeps the keys in alphabetical order, and both the signed string and the order
        // string follow it: biz_content, charset, method, notify_url, sign_type, timestamp,
        // version.
        Map<String, String> params = new TreeMap<>();
        JSONObject biz = new JSONObject();
        try {
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", totalAmount);
            biz.put("subject", title);
            biz.put("body", desc);
            biz.put("out_trade_no", payOrderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // Device local time; Locale.CHINA fixes only the digits and symbols, not the time zone.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        // A null or empty URL leaves notify_url out entirely rather than sending an empty value.
        if (returnUrl != null && returnUrl.length() > 0) {
            params.put("notify_url", returnUrl);
        }

        // Both strings come from one pass. content holds the raw values and is what gets signed;
        // order holds the URL-encoded values and is what the SDK receives. Signing the encoded
        // form would give a different signature.
        StringBuilder content = new StringBuilder();
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
                order.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
            order.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        String sign = sign(content.toString(), privateKey);
        // With no key, or a failed signature, the order goes out without a sign parameter.
        if (sign != null) {
            // The sign is appended last, after the sorted pairs, and is itself URL-encoded because
            // Base64 can contain +, / and =.
            order.append("&sign=").append(encode(sign));
        }
        return order.toString();
    }

    private static String sign(String content, String privateKey) {
        if (privateKey == null || privateKey.length() == 0) {
            return null;
        }
        // Any decoding, key or signing failure lands in the catch and yields null.
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP avoids line breaks, which would otherwise end up encoded in the order
            // string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            // Falls back to the raw value if UTF-8 encoding throws.
            return value;
        }
    }
}
