/*
 * Shows a paid order's summary and collects user attribute values before submitting a booking for
 * it. initViews builds a RecyclerView whose header shows the order and whose rows come from
 * UserAttrAdapter2, then loadBookBefore fetches the data for the stored user id and booking id and
 * fills both. Long-pressing a row opens AttrSelectDialog, and the chosen option comes back through
 * onObject, which writes it into the pressed field and updates selectedAttrs. Submitting checks
 * required values against each row's isMust flag and against selectedAttrs, then posts all values
 * as JSON.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.callback.ObjectListener;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.PaySuccess;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.model.UserAttr;
import com.example.onlinestudy.model.event.ModifyMemberEvent;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;
import com.example.onlinestudy.ui.adapter.UserAttrAdapter2;
import com.example.onlinestudy.ui.popupwindow.AttrSelectDialog;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PaySuccessSingleOrderActivity extends BaseToolBarActivity implements View.OnClickListener, ItemLongClickListener, ObjectListener {

    private ImageView headImage;//任务封面
    private TextView titleView3;//任务标题
    private TextView typeView;//任务类型
    private TextView priceView;//价格
    private TextView countView;//数量
    private Button nowUseButton;//提交订单
    private Button laterUseButton;//稍后使用查看

    private RecyclerView recyclerView;
    private UserAttrAdapter2 adapter;

    /**
     * Assigned in onItemLongClick to the pressed row's view; onObject writes the picked option's
     * key into it, so onObject depends on a prior long-press.
     */
    private EditText editText;//区域属性循环recyclerviewitem的textview内容

    /**
     * Options of the most recently long-pressed row, handed to the dialog.
     */
    private List<UserAttr.AttrList> attrList;//点击dialog返回
    /**
     * Replaced on every dialog pick by TextFormatUtil.putMustList; checkRequiredAttrs treats a row
     * code found in any of its lists as required.
     */
    private HashMap<String, List<String>> selectedAttrs = new HashMap<>();//属性是否必填
    /**
     * Code of the most recently long-pressed row, passed with the pick to putMustList.
     */
    private String attrCode;//点击获取的code
    private String bookingId, userId;
    private View headView;
    private LoadingLayout loadingLayout;

    /**
     * The orderId extra becomes bookingId for both requests, and title becomes the toolbar title.
     */
    public static void start(Context context, String orderId, String title) {
        Intent intent = new Intent(context, PaySuccessSingleOrderActivity.class);
        intent.putExtra(IntentKeys.title, title);
        intent.putExtra(IntentKeys.orderId, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_single_order);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        String title = getIntent().getStringExtra(IntentKeys.title);
        // userId and bookingId are read once here and reused by loadBookBefore and submitBooking.
        userId = PrefsProvider.getUserInfoPrefs().getUserId();
        bookingId = getIntent().getStringExtra(IntentKeys.orderId);


        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        loadingLayout = (LoadingLayout) findViewById(R.id.fl_loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The head view is inflated without a parent and given to the adapter as its header, so
        // the order details sit inside the list rather than in the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.item_pay_success_head_view, null);
        headImage = (ImageView) headView.findViewById(R.id.image_view);//任务封面
        titleView3 = (TextView) headView.findViewById(R.id.tv_title);//任务标题
        typeView = (TextView) headView.findViewById(R.id.tv_type);//任务类型：
        priceView = (TextView) headView.findViewById(R.id.tv_price);//价格
        countView = (TextView) headView.findViewById(R.id.tv_count);//数量
        // The two buttons come from the activity layout, not from the head view.
        nowUseButton = (Button) findViewById(R.id.bt_now_use);//提交订单
        laterUseButton = (Button) findViewById(R.id.bt_later_use);//稍后使用查看

        setupToolbar(true);
        setTitle(title);
        adapter = new UserAttrAdapter2(this, this);
        adapter.setHeaderView(headView);

        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(mLayoutManager);
        //设置分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        //点击事件
        nowUseButton.setOnClickListener(this);
        laterUseButton.setOnClickListener(this);
        //加载订单信息
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBookBefore();
            }
        });
        loadBookBefore();
    }


    /**
     * Submits the booking: required attributes are checked first, and
     * nothing is sent if any is blank. On success it posts a ModifyMemberEvent(true) and closes
     * the screen; on failure the screen stays open with the error toasted.
     */
    void submitBooking() {
        if (checkRequiredAttrs()) {
            // Both callbacks dismiss the dialog first, so the failure path leaves the screen
            // usable with the entered values intact.
            LoadingDialog.showDefault(this);
            OnlineStudyApi.queryPayResult(this, "/api/Booking", userId, bookingId, buildBookingJson(), new ResponseCallback<ApiResponse<PaySuccess>>() {
                @Override
                public void onFailure(Call request, Exception e, String error) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(error);
                }

                @Override
                public void onSuccess(ApiResponse<PaySuccess> response) {
                    LoadingDialog.dismiss();
                    EventBus.getDefault().post(new ModifyMemberEvent(true));
                    finish();

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The first button submits and closes only on success; the second opens the order list and
        // closes this screen without submitting, dropping any entered values.
        switch (v.getId()) {
            case R.id.bt_now_use:
                submitBooking();
                break;
            case R.id.bt_later_use:
                OrderListActivity.start(this);
                finish();
                break;
        }

    }

    /**
     * Maps each row's code to its entered value and adds a fixed source entry, then serialises
     * with Gson. Rows sharing a code keep the later row's value, and source is put last, so it
     * wins over a row coded the same. Example: rows A = "x" and B = "y" give a JSON object with
     * keys A, B and source, in HashMap order.
     */
    private String buildBookingJson() {
        Gson gson = new Gson();
        List<UserAttr> userAttrs = adapter.getUserAttrs();
        Map<String, String> map = new HashMap<>();
        for (UserAttr attr : userAttrs) {
            map.put(attr.getCode(), attr.getFromUserValue());
        }
        map.put("source", "2");
        return gson.toJson(map);

    }

    /**
     * An attribute is blank-checked when it has isMust 1 or its code appears in any list in
     * selectedAttrs. Stops at the first blank value and toasts its name.
     */
    private boolean checkRequiredAttrs() {
        for (UserAttr attr : adapter.getUserAttrs()) {//区域属性循环recyclerview
            String code = attr.getCode();//ID
            String name = attr.getName();//名称
            String value = attr.getFromUserValue();//选择的用户属性
            // For each row the isMust rule is checked before the selectedAttrs scan.
            if (attr.getIsMust() == 1 && StringUtil.isBlank(value)) {
                ToastUtil.showToast(name + "不能为空");
                return false;
            }
            // Every list in selectedAttrs is scanned for each row, and null or empty lists are
            // skipped. Example: selectedAttrs holds one list containing "C2"; if row C2 is blank
            // its name is toasted and false is returned, but rows before it are checked first.
            for (HashMap.Entry<String, List<String>> entry : selectedAttrs.entrySet()) {//项目中必填和选填属性
                List<String> list = entry.getValue();
                if (list == null || list.isEmpty()) {
                    continue;
                }
                for (String s : list) {//单个属性必填
                    if (code.equals(s)) {
                        if (StringUtil.isBlank(value)) {
                            ToastUtil.showToast(name + "不能为空");
                            return false;
                        }
                    }

                }


            }
        }
        // Reached when no checked row is blank, including when the adapter has no rows.
        return true;
    }

    /**
     * Shows the loading state, then switches to content on success or to the error state on
     * failure; that error state's retry calls this method again.
     */
    void loadBookBefore() {
        loadingLayout.showLoading();
        OnlineStudyApi.queryPayOrder(this, "/api/BookBefore", userId, bookingId, new ResponseCallback<ApiResponse<PaySuccess>>() {
            @Override
            public void onFailure(Call request, Exception e, String error) {
                loadingLayout.showError();
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess(ApiResponse<PaySuccess> response) {
                loadingLayout.showContent();
                // A missing payload or order is handled inside showOrderInfo, after the content
                // state is already shown.
                showOrderInfo(response.data);
            }

        });
    }

    /**
     * Returns without touching any view when the payload or its order is missing; otherwise fills
     * the header and then hands the user attribute list to the adapter.
     */
    private void showOrderInfo(PaySuccess data) {
        if (data == null || data.getOrder() == null) {
            return;
        }
        ProductDetail productDetail = data.getOrder();
        //封面等
        Glide.with(getApplicationContext()).load(productDetail.getMeetPCPic()).centerCrop().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(headImage);
        titleView3.setText(productDetail.getMeetName());
        typeView.setText(TextFormatUtil.getTypeName(productDetail.getMeetType()));
        priceView.setText(String.format(getString(R.string.RMB_count), productDetail.getFee()));
        // Example: a quantity of 3 is shown as x3.
        countView.setText("x" + productDetail.getQuantity());
        adapter.setUserAttrs(data.getUser());
    }

    @Override
    public void onItemLongClick(Object o, View v, int position) {
        editText = (EditText) v;
        UserAttr userAttr = adapter.getUserAttrs().get(position);//区域属性循环recyclerview
        attrCode = userAttr.getCode();//ID
        attrList = (List<UserAttr.AttrList>) o;//区域属性内容数组

        // The dialog is shown before its window is adjusted, and it reports the pick back through
        // this activity's onObject.
        AttrSelectDialog dialog = new AttrSelectDialog(this, R.style.commentDialog);
        dialog.setAttrs(attrList, this);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.DialogAnimationFromBottom);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//解决dialog中edittext焦点不可输入

            // Makes the dialog full width, as tall as its content, and anchored to the bottom.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }

    }

    @Override
    public void onObject(Object o) {
        UserAttr.AttrList attr = (UserAttr.AttrList) o;
        editText.setText(attr.getSelectKey());
        selectedAttrs = TextFormatUtil.putMustList(attrCode, attr, selectedAttrs);

    }
}
