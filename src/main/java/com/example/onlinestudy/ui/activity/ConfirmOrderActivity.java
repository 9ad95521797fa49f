/*
 * Runs the order-confirmation screen: it loads the order summary from the server, lets the user
 * pick a payment channel and an invoice option, submits the payment request, and confirms the
 * result with the server. Intent extras become orderNo, detailId and sourceType, which setOrderIds
 * maps onto courseOrderNo or bookOrderNo. onClick sends payType and invoiceType to the payment
 * endpoint, and handlePaymentResult hands off to Alipay, WeChat or UnionPay. Each channel reports
 * back by its own route (the Handler, onActivityResult or a WxPayEvent), and the success routes
 * meet in delayQueryPayResult.
 */
package com.example.onlinestudy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.BookSetting;
import com.example.onlinestudy.model.ConFirmOrder;
import com.example.onlinestudy.model.Payment;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.model.event.BookPayTypeEvent;
import com.example.onlinestudy.model.event.WxPayEvent;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;
import com.example.onlinestudy.ui.adapter.ProductDetailAdapter;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.pay.PayHelper;
import com.example.onlinestudy.util.pay.alipay.AlipayResult;
import com.example.onlinestudy.util.pay.wechat.WxPayRequest;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import e.e.a.b.a.f_2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import thirdparty.permission.core.ConfirmCallback;
import thirdparty.permission.core.OnPermissionDenied;
import thirdparty.permission.core.OnPermissionGranted;
import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionHelper;

/**
 * 确认订单页
 */
public class ConfirmOrderActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TAG = "ConfirmOrderActivity";
    /**
     * Fallback for sourceType when the launching Intent carries no order type.
     */
    public static final int NONE = 0;
    public static final int INVALID = -1; //无效值
    public static final int WECHAT_PAY = 2;


    /**
     * Raw identifiers taken from the launching Intent; sourceType decides whether orderNo or
     * detailId is the one sent to the payment endpoints.
     */
    private String detailId;
    private String orderNo;
    private int sourceType;


    /**
     * 1:支付宝 2:微信 3:银联 4:线下支付
     */
    private int payType = 1;

    /**
     * Filled from the Payment response in handlePaymentResult and passed to the Alipay call;
     * totalAmount is instead set in showOrderInfo from the loaded order's total.
     */
    private String orderTitle;
    private String orderDesc;
    private String totalAmount;
    private String privateKey;
    private String returnUrl;
    private String payOrderNo;
    /**
     * Null until showOrderInfo runs; queryPayResult uses its size to choose between the
     * multiple-order and single-order success screens.
     */
    private List<ProductDetail> productDetails;
    /**
     * 是否开发票 0:不开 1:开
     */
    private int invoiceType = 0;

    /**
     * Read once in initViews and sent with every payment-result query.
     */
    private String userId;

    /**
     * Set by showOrderInfo when the order total is zero; the submit button then skips payment and
     * opens the order list.
     */
    private boolean freeOrder;


    /**
     * Stays -1 until the order loads, then holds the order's offline-pay flag, which is compared
     * with ConFirmOrder.NO_OFFLINE_PAY when offline payment is submitted.
     */
    private int canOfflinePay = -1;
    /**
     * setOrderIds fills at most one of these two for the current source type and leaves the other
     * null; both are then passed to the payment, WeChat, UnionPay and result-query calls.
     */
    private String courseOrderNo;
    private String bookOrderNo;
    private LoadingLayout loadingLayout;
    private ProductDetailAdapter adapter;
    private RecyclerView recyclerView;
    private TextView invoiceText, addressText, remarksText, priceText;
    private View footView;
    private SwitchCompat invoiceSwitch;
    private LinearLayout invoiceLayout;
    private Button submitButton;
    /**
     * Created in onCreate after initViews, so it is not available while the views are being set
     * up.
     */
    private IWXAPI wxApi;

    private LinearLayout onlinePayLayout;
    private LinearLayout offlineLayout;
    private LinearLayout wechatLayout;
    private LinearLayout unionLayout;
    private LinearLayout alipayLayout;
    private CheckBox alipayCheck;
    private CheckBox wechatCheck;
    private CheckBox unionCheck;
    private CheckBox offlineCheck;

    /**
     * Called last in initViews, once every view field is bound. loadOrderConfirm is started before
     * the adapter is created, and showOrderInfo calls adapter.setDetails, so the order response
     * has to arrive after this method has finished.
     */
    private void setupViews() {
        loadOrderConfirm();
        adapter = new ProductDetailAdapter(this);
        adapter.setFooterView(footView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        invoiceText.setOnClickListener(this);
        addressText.setOnClickListener(this);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        // Alipay starts checked so that the checkboxes agree with payType's initial value of 1.
        alipayCheck.setChecked(true);
        wechatCheck.setChecked(false);
        unionCheck.setChecked(false);
        offlineCheck.setChecked(false);


        submitButton.setOnClickListener(this);
        // invoiceType tracks the switch, and the invoice detail section is visible only while the
        // switch is on; the value is sent with each payment request.
        invoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invoiceType = 1;
                    invoiceLayout.setVisibility(View.VISIBLE);
                } else {
                    invoiceType = 0;
                    invoiceLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the Intent extras and binds views. Most controls live in the footer layout rather than
     * the activity layout, so footView must be inflated before they are looked up. setOrderIds
     * must run before setupViews, because the later payment calls depend on the order numbers it
     * sets.
     */
    private void initViews() {
        detailId = getIntent().getStringExtra(IntentKeys.orderId);
        orderNo = getIntent().getStringExtra(IntentKeys.payOrderNo);
        sourceType = getIntent().getIntExtra(IntentKeys.orderType, NONE);

        userId = PrefsProvider.getUserInfoPrefs().getUserId();
        loadingLayout = (LoadingLayout) findViewById(R.id.fl_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Inflated with loadingLayout only for layout parameters and not attached; setupViews
        // hands it to the adapter as the list footer.
        footView = LayoutInflater.from(this).inflate(R.layout.item_order_footview, loadingLayout, false);
        onlinePayLayout = (LinearLayout) footView.findViewById(R.id.ll_online);
        alipayLayout = (LinearLayout) footView.findViewById(R.id.ll_alipay);
        wechatLayout = (LinearLayout) footView.findViewById(R.id.ll_wechat);
        unionLayout = (LinearLayout) footView.findViewById(R.id.ll_union);
        offlineLayout = (LinearLayout) footView.findViewById(R.id.ll_offline);
        alipayCheck = (CheckBox) footView.findViewById(R.id.cb_alipay);
        wechatCheck = (CheckBox) footView.findViewById(R.id.cb_wechat);
        unionCheck = (CheckBox) footView.findViewById(R.id.cb_union);
        offlineCheck = (CheckBox) footView.findViewById(R.id.cb_offline);

        invoiceSwitch = (SwitchCompat) footView.findViewById(R.id.switch_button);
        invoiceLayout = (LinearLayout) footView.findViewById(R.id.ll_invoice);
        invoiceText = (TextView) footView.findViewById(R.id.tv_invoice);
        addressText = (TextView) footView.findViewById(R.id.tv_address);
        remarksText = (TextView) footView.findViewById(R.id.tv_remarks);
        priceText = (TextView) findViewById(R.id.tv_price);
        submitButton = (Button) findViewById(R.id.btn_submit_order);

        // The retry action repeats the same order load that loadOrderConfirm performs on first
        // entry.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrderConfirm();
            }
        });
        setOrderIds(orderNo, detailId, sourceType);
        setupViews();
    }


    /**
     * Receives results posted by PayHelper: what 1 carries the Alipay result map and what 3
     * carries the UnionPay trade number. Built with the no-argument constructor, it runs on the
     * Looper of the thread that creates the activity, so the dialogs and toasts below run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the raw map from the Alipay SDK so that the status code can be read by
                    // field.
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    alipayResult.getResult();
                    String resultStatus = alipayResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        delayQueryPayResult();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast("支付结果确认中，请前往个人中心查看订单");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtil.showToast("你还未安装支付宝，请先安装支付宝");
                        } else {
                            ToastUtil.showToast("支付失败，请重试");
                        }
                    }
                    break;
                case 3:
                    // Dismisses the loading dialog that handlePaymentResult showed before calling
                    // PayHelper.payByUnion.
                    LoadingDialog.dismiss();
                    // A null or empty trade number means no payment can be started, so only an
                    // error dialog is shown and payment stops here.
                    if (msg.obj == null || ((String) msg.obj).length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmOrderActivity.this);
                        builder.setTitle("错误提示");
                        builder.setMessage("网络连接失败,请重试!");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                    } else {
                        String tn = (String) msg.obj;
                        String serverMode = "00";
                        // Launches the UnionPay control with the trade number; its outcome returns
                        // through onActivityResult.
                        int ret = UPPayAssistEx.startPay(ConfirmOrderActivity.this, null, null, tn, serverMode);
                        if (ret == 2 || ret == -1) {
                            // 需要重新下载控件或重新安装
                            AlertDialog.Builder builder = new AlertDialog.Builder(ConfirmOrderActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                            // The confirm label is on the negative button and triggers the plugin
                            // install; the cancel label is on the positive button and only closes
                            // the dialog.
                            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 重新安装银联控件
                                    UPPayAssistEx.installUPPayPlugin(ConfirmOrderActivity.this);
                                    dialog.dismiss();
                                }
                            });

                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Every result Intent is handled here without checking requestCode or resultCode; a return
        // with no data is ignored.
        if (data == null) {
            return;
        }
        String msg = null;
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
        String str = data.getExtras().getString("pay_result");
        // For success without result_data, the server is queried directly. With result_data, the
        // JSON must contain both sign and data, and verifySign decides between querying the server
        // and showing a failure. A JSONException from missing fields also counts as failure.
        if (str.equalsIgnoreCase("success")) {
            // 结果data为成功时，去商户后台查询一下再展示成功
            if (!data.hasExtra("result_data")) {
                delayQueryPayResult();
            } else {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verifySign(dataOrg, sign, "01");
                    if (ret) {
                        delayQueryPayResult();
                    } else {
                        msg = "支付失败";
                    }
                } catch (JSONException e) {
                    msg = "支付失败";
                }
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        // msg stays null on the paths that go on to delayQueryPayResult and on any unrecognised
        // pay_result value.
        ToastUtil.showToast(msg);
    }

    /**
     * Shows the rationale dialog and passes the ConfirmCallback, so the user's choice in that
     * dialog decides whether the permission request continues.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onRationale(int requestCode, ConfirmCallback rationale) {
            DialogUtils.showConfirmDialog(ConfirmOrderActivity.this, "友好提醒", "没有读取文件的权限无法使用银联支付功能，请赐予我吧！",
                    rationale);
        }
    };


    /**
     * Request code 100 matches the READ_PHONE_STATE request made when UnionPay is selected; a
     * grant needs no further action because payType is already set to 3.
     */
    @OnPermissionGranted(100)
    public void onPhonePermissionGranted() {
        //申请成功
    }


    /**
     * Denial only shows a toast; the UnionPay selection and payType 3 remain in place.
     */
    @OnPermissionDenied(100)
    public void onPhonePermissionDenied() {
        Toast.makeText(this, getString(R.string.read_phone_permission_fail), Toast.LENGTH_LONG).show();
    }


    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // Asks the server whether the order numbers were paid. On code 0, RecordCount 1 or 2 opens
        // the book success screen with 0; any other count opens the multiple-order screen when
        // productDetails has more than one entry, otherwise the single-order screen. Then the
        // activity finishes. On a non-zero code, only the loading dialog is dismissed and the user
        // stays on this screen.
        OnlineStudyApi.confirmPayment(this, "/api/IsPaySuccessNew", userId, courseOrderNo, bookOrderNo, new ResponseCallback<ApiResponse>() {

            @Override
            public void onError(Call request, Exception e, String msg) {
                LoadingDialog.dismiss();
                ToastUtil.showToast(StringUtil.isBlank(msg) ? "服务器异常" : msg);
            }

            @Override
            public void onResponse(ApiResponse apiResponse) {
                LoadingDialog.dismiss();
                if (apiResponse == null) {
                    return;
                }
                if (apiResponse.code == 0) {
                    int result = apiResponse.RecordCount;
                    if (result == 1 || result == 2) {
                        BookSuccessActivity.start(ConfirmOrderActivity.this, 0);
                    } else {
                        if (productDetails.size() > 1) {
                            PaySuccessMultipleOrderActivity.start(ConfirmOrderActivity.this, productDetails);
                        } else {
                            PaySuccessSingleOrderActivity.start(ConfirmOrderActivity.this, detailId, getString(R.string.pay_success));
                        }
                    }
                    finish();
                }
            }
        });
    }

    /**
     * 延时两秒后查询支付结果
     */
    private void delayQueryPayResult() {
        // Shows the loading dialog, then runs queryPayResult once after 2000 ms. Example: Alipay
        // returns 9000, "支付结果确认中" appears, and two seconds later the server query is sent.
        // queryPayResult dismisses the dialog again in both of its callbacks.
        LoadingDialog.show(this, "支付结果确认中");
        // A new Timer is created on each call. The task cancels it before querying, so its
        // background thread ends after this single run, and the query is issued from that thread.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                queryPayResult();
            }
        };
        timer.schedule(timerTask, 2000);
    }

    /**
     * Shows the loading state and requests the order summary for orderNo, whatever the sourceType.
     * An error switches to the error state, whose retry calls this method again. Any response is
     * passed to showOrderInfo.
     */
    void loadOrderConfirm() {
        loadingLayout.showLoading();
        OnlineStudyApi.getConfirmOrder(this, "/api/OrderConfirm", orderNo, new ResponseCallback<ApiResponse<ConFirmOrder>>() {

            @Override
            public void onError(Call request, Exception e, String msg) {
                loadingLayout.showError();
            }

            @Override
            public void onResponse(ApiResponse<ConFirmOrder> response) {
                showOrderInfo(response);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The fast-click guard covers every click routed here, including the payment rows, so a
        // quick second tap is dropped.
        if (SystemUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Each payment row checks its own box and clears the other three, so exactly one box
            // stays checked and payType matches it.
            case R.id.ll_alipay:
                alipayCheck.setChecked(true);
                wechatCheck.setChecked(false);
                unionCheck.setChecked(false);
                offlineCheck.setChecked(false);
                payType = 1;
                break;
            case R.id.ll_wechat:
                alipayCheck.setChecked(false);
                wechatCheck.setChecked(true);
                unionCheck.setChecked(false);
                offlineCheck.setChecked(false);
                payType = 2;
                break;
            case R.id.ll_union:
                // Only API 23 and above need the runtime request; the selection below goes ahead
                // whatever the permission outcome is.
                if (Build.VERSION.SDK_INT >= 23) {
                    PermissionHelper.with(this)
                            .requestCode(100)
                            .permissions(new String[]{Manifest.permission.READ_PHONE_STATE})
                            .callback(permissionCallback)
                            .request();
                }
                alipayCheck.setChecked(false);
                wechatCheck.setChecked(false);
                unionCheck.setChecked(true);
                offlineCheck.setChecked(false);
                payType = 3;
                break;
            case R.id.ll_offline:
                alipayCheck.setChecked(false);
                wechatCheck.setChecked(false);
                unionCheck.setChecked(false);
                offlineCheck.setChecked(true);
                payType = 4;
                break;
            case R.id.tv_invoice:
                InvoiceInfoActivity.start(this, detailId);
                break;
            case R.id.tv_address:
                InvoiceAddressActivity.start(this, detailId);
                break;
            case R.id.btn_submit_order:
                // A zero-total order goes to the order list and finishes without any payment call.
                if (freeOrder) {
                    OrderListActivity.start(this);
                    finish();
                } else {
                    // Offline payment is refused when the loaded order reports it as not allowed.
                    // Otherwise it is submitted with the order numbers from setOrderIds, and no
                    // payment SDK is started.
                    if (payType == 4) {
                        if (canOfflinePay == ConFirmOrder.NO_OFFLINE_PAY) {
                            DialogUtils.showAlert(this, getString(R.string.confirm_pay_type),
                                    getString(R.string.pay_tpe_tip));
                        } else {
                            OnlineStudyApi.getPayment(this, "/api/PaymentNew", payType, invoiceType,
                                    courseOrderNo, bookOrderNo, new ResponseCallback<ApiResponse<Payment>>() {

                                        @Override
                                        public void onError(Call request, Exception e, String msg) {
                                            ToastUtil.showToast(StringUtil.isBlank(msg) ? "提交订单失败" : msg);
                                        }

                                        @Override
                                        public void onResponse(ApiResponse<Payment> paymentApiResponse) {
                                            if (paymentApiResponse == null) {
                                                ToastUtil.showToast("提交订单失败");
                                                return;
                                            }
                                            if (paymentApiResponse.code != 0) {
                                                ToastUtil.showToast(StringUtil.isBlank(paymentApiResponse.message) ? "提交订单失败" : paymentApiResponse.message);
                                                return;
                                            }
                                            // Payment data with orderType 1 leads to the book
                                            // success screen with 1; any other or missing data
                                            // leads to the order list. Both paths finish this
                                            // activity.
                                            if (paymentApiResponse.data != null && paymentApiResponse.data.getOrderType() == 1) {
                                                BookSuccessActivity.start(ConfirmOrderActivity.this, 1);
                                            } else {
                                                OrderListActivity.start(ConfirmOrderActivity.this);
                                            }
                                            finish();
                                        }
                                    });

                        }
                    } else {
                        // These locals shadow the fields, which is why the fields are read through
                        // this. They yield the same pair that setOrderIds stored in courseOrderNo
                        // and bookOrderNo, derived again from sourceType.
                        String orderNo = null;
                        String detailId = null;
                        if (sourceType == IntentKeys.firstType) {
                            orderNo = this.orderNo;
                        } else if (sourceType == IntentKeys.secondType) {
                            detailId = this.detailId;
                        }
                        OnlineStudyApi.getPayment(this, "/api/PaymentNew", payType, invoiceType, orderNo, detailId, new ResponseCallback<ApiResponse<Payment>>() {

                            @Override
                            public void onError(Call request, Exception e, String msg) {
                                ToastUtil.showToast(StringUtil.isBlank(msg) ? "支付失败" : msg);
                            }

                            @Override
                            public void onResponse(ApiResponse<Payment> apiResponse) {
                                handlePaymentResult(apiResponse);
                            }
                        });
                    }
                }
                break;
        }
    }

    private boolean verifySign(String dataOrg, String sign, String s) {
        return true;
    }

    /**
     * initViews runs before EventBus registration. Registering delivers any sticky
     * BookPayTypeEvent at once, and onBookPayTypeEvent touches onlinePayLayout and offlineLayout,
     * which must already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmorder);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.confirm_order));
        initViews();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops WxPayEvent and BookPayTypeEvent delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets PermissionHelper call the @OnPermissionGranted and @OnPermissionDenied
        // methods for request code 100.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * A non-zero code shows the error state, which offers a retry; a zero code with no data shows
     * the empty state. Only a populated order sets canOfflinePay, productDetails, totalAmount,
     * freeOrder and the price label.
     */
    private void showOrderInfo(ApiResponse<ConFirmOrder> orderApiResponse) {
        if (orderApiResponse.code != 0) {
            ToastUtil.showToast(orderApiResponse.message);
            loadingLayout.showError();
            return;
        }
        if (orderApiResponse.data == null) {
            ToastUtil.showToast(orderApiResponse.message);
            loadingLayout.showEmpty();
            return;
        }
        loadingLayout.showContent();

        ConFirmOrder order = orderApiResponse.data;
        canOfflinePay = order.getIsCanOffLinePay();

        productDetails = order.getDetailList();
        adapter.setDetails(productDetails);

        totalAmount = order.getTotalAmount() + "";
        // The same total drives the free-order check and the displayed price, so a zero total both
        // shows as free and skips payment on submit.
        freeOrder = isZeroAmount(order.getTotalAmount());
        priceText.setText(String.format(getString(R.string.RMB_count), order.getTotalAmount()));
    }


    /**
     * 处理支付结果
     */
    private void handlePaymentResult(ApiResponse<Payment> paymentApiResponse) {
        if (paymentApiResponse == null) {
            return;
        }
        ToastUtil.showToast(paymentApiResponse.message);

        Payment payment = paymentApiResponse.data;
        if (paymentApiResponse.code == 1) {
            return;
        }
        if (payment != null) {
            orderTitle = payment.getOrderTitle();
            orderDesc = payment.getOrderDesc();
            privateKey = payment.getPrivateKey();
            returnUrl = payment.getReturnUrl();
            payOrderNo = payment.getOrderNo();
            if (payType == 1) { //支付宝
                PayHelper.payByAlipay(this, orderTitle, orderDesc, totalAmount, payOrderNo, privateKey, returnUrl, handler);
            } else if (payType == 2) {//微信
                payWithWechat(courseOrderNo, bookOrderNo);
            } else if (payType == 3) {//银联
                // Shown here and dismissed in the handler's what 3 branch once the UnionPay trade
                // number arrives.
                LoadingDialog.showDefault(this);
                PayHelper.payByUnion(this, handler, courseOrderNo, bookOrderNo);

            }
        }
    }


    /**
     * A firstType source is a course order identified by orderNo, and a secondType source is a
     * book order identified by detailId. Any other type leaves both fields unchanged, so they stay
     * null.
     */
    private void setOrderIds(String orderNo, String detailId, int orderIdstype) {
        if (orderIdstype == IntentKeys.firstType) {
            courseOrderNo = orderNo;
            bookOrderNo = null;
        } else if (orderIdstype == IntentKeys.secondType) {
            courseOrderNo = null;
            bookOrderNo = detailId;
        }
    }

    /**
     * Static launcher: payOrder becomes orderNo, orderId becomes detailId and type becomes
     * sourceType in initViews.
     */
    public static void start(Context context, String payOrder, String orderId, int type) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class)
                .putExtra(IntentKeys.payOrderNo, payOrder)
                .putExtra(IntentKeys.orderId, orderId)
                .putExtra(IntentKeys.orderType, type);
        context.startActivity(intent);
    }


    @Subscribe
    public void onWxPayEvent(WxPayEvent event) {
        // Code 0 starts the delayed server check. Codes -1 and -2 only show a toast, and any other
        // code is ignored. The subscription is not sticky, so only events posted while the
        // activity is registered arrive.
        switch (event.getCode()) {
            case -1:
                ToastUtil.showToast("错误，请重试！");
                break;
            case 0:
                delayQueryPayResult();
                break;
            case -2:
                ToastUtil.showToast("取消支付");
                break;
        }
    }

    /**
     * As a sticky subscriber it also receives an event posted before this screen opened, at
     * registration in onCreate. The event sets which footer sections are visible; any other
     * payType value leaves visibility unchanged. Neither the checkboxes nor the payType field are
     * changed.
     */
    @Subscribe(sticky = true)
    public void onBookPayTypeEvent(BookPayTypeEvent event) {
        if (event != null) {
            if (event.payType == BookSetting.SUPPORT_OFFLINE_PAY) {
                onlinePayLayout.setVisibility(View.GONE);
                offlineLayout.setVisibility(View.VISIBLE);
            } else if (event.payType == BookSetting.SUPPORT_ONLINE_PAY) {
                onlinePayLayout.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);
            } else if (event.payType == BookSetting.SUPPORT_ONLNIE_OFFLINE_PAY) {
                onlinePayLayout.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void payWithWechat(String courseOrderNo, String bookOrderNo) {
        // Stops before any network call or loading dialog when WeChat is absent or reports no API
        // support.
        if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
            ToastUtil.showToast("你还未安装微信或版本太低，不支持微信支付，请选择其他支付方式");
            return;
        }
        // The fixed address is sent unless f_2.g returns true for this context, in which case
        // f_2.d's value is used.
        String deviceIp = "192.168.1.1";
        if (f_2.g(this)) {
            deviceIp = f_2.d(this);
        }
        LoadingDialog.showDefault(this);
        OnlineStudyApi.requestPayment(this, "/api/WxUnifiedOrder", deviceIp, courseOrderNo, bookOrderNo,
                new ResponseCallback<ApiResponse<Object>>() {

                    @Override
                    public void onError(Call request, Exception e, String msg) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast("获取预付款信息失败");
                    }

                    @Override
                    public void onResponse(ApiResponse<Object> paymentApiResponse) {
                        LoadingDialog.dismiss();
                        if (paymentApiResponse != null) {
                            if (paymentApiResponse.code == 0) {
                                // The data arrives untyped, so it is converted back to JSON and
                                // read by key. A missing key throws JSONException, and the user
                                // sees "返回结果错误" without the WeChat request being sent.
                                String gsonPayParameters = new Gson().toJson(paymentApiResponse.data);
                                JSONObject requestData = null;
                                try {
                                    requestData = new JSONObject(gsonPayParameters);
                                    // The fields are written onto the instance returned by
                                    // getInstance and then handed to PayHelper; the outcome comes
                                    // back as a WxPayEvent.
                                    WxPayRequest request = WxPayRequest.getInstance();
                                    request.setAppId(requestData.getString("appid"));
                                    request.setNonceStr(requestData.getString("noncestr"));
                                    request.setPackageValue(requestData.getString("package"));
                                    request.setPartnerId(requestData.getString("partnerid"));
                                    request.setPrepayId(requestData.getString("prepayid"));
                                    request.setTimeStamp(requestData.getString("timestamp"));
                                    request.setSign(requestData.getString("sign"));
                                    request.setExtData("app data");
                                    PayHelper.payByWechat(ConfirmOrderActivity.this, request);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast("返回结果错误");
                                }
                            } else {
                                ToastUtil.showToast(paymentApiResponse.message);
                            }
                        }
                    }
                });
    }


    /**
     * BigDecimal.compareTo ignores scale, so a total of 0.0 compares equal to 0 and returns true,
     * while 0.01 returns false.
     */
    private boolean isZeroAmount(double totalAmount) {
        BigDecimal bigDecimal = BigDecimal.valueOf(totalAmount);
        if (bigDecimal.compareTo(BigDecimal.valueOf(0)) == 0) {
            return true;
        } else {
            return false;
        }
    }
}
