/*
 * Shows a purchase popup for one product: it fetches the product's packages from
 * "/api/GetPurchaseMeeting", shows them as selectable chips, and lets the user pick a quantity
 * before adding to the cart or going on to buy. The constructor inflates the views and bindData
 * wires the listeners and starts the fetch. initValue fills the header and builds one chip per
 * package, and setStatus on the selected chip writes the shared fields (mPackageId,
 * mPackagePayType, mQuantity, mRestrictionQuantity). checkParams later reads those fields before
 * every cart, booking or order request. onDismiss cancels the pending fetch and clears the image
 * load.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.BookSetting;
import com.example.onlinestudy.model.OnlineBuy;
import com.example.onlinestudy.model.ProductInfo;
import com.example.onlinestudy.model.ProductMenu;
import com.example.onlinestudy.model.event.BookPayTypeEvent;
import com.example.onlinestudy.model.event.BuyInfoEvent;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.InputBookActivity;
import com.example.onlinestudy.widget.AutoNewLineLayout;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Dismissal goes through onClose, which dismisses only while the popup is showing.
 */
public class OnlineApplyPopu extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context mContext;
    private View mView;
    private LoadingLayout mFlLoading;
    private RoundedImageView mIvMeeting;
    private TextView mTvMeetName, mTvMeetType, mTvMeetTip;
    private TextView mTvBookInfo;
    private TextView mTvPrice;
    private ImageView mTvReduce, mTvAdd;
    private EditText mEtCount;
    private AutoNewLineLayout mLayoutVideoType;
    private Button mBtnConfirm;
    private Button mBtnAddCart;
    private LinearLayout mLLlayout;
    private ImageView mCloseIv;
    private LinearLayout mLayoutVideoTypeInfo;
    //  从网络得到的typelist
    private List<ProductMenu> mTypes;
    /**
     * Chips in the same order as mTypes. Each chip's tag is its index, which setBtnStatus compares
     * to find the clicked chip.
     */
    private List<TextView> textViews;
    // 个人购买的类型
    private int mPackagePayType;
    /**
     * Stock of the selected package, copied in setStatus. In checkParams, -1 skips the stock
     * check.
     */
    private int mQuantity;
    /**
     * Per-order purchase limit of the selected package, copied in setStatus. -1 skips the limit
     * check in checkParams.
     */
    private int mRestrictionQuantity;

    private String mUserId;
    private String mMeetId;

    private BookSetting mBookSetting;
    private int mType;
    /**
     * Starts as the package id passed in, which picks the initially selected chip. Every selection
     * in setStatus overwrites it, and it is the id sent with cart, booking and order requests.
     */
    private String mPackageId;

    /**
     * type is compared with IntentKeys.firstMode and IntentKeys.secondMode when confirming, so it
     * decides between booking and creating an order.
     */
    public OnlineApplyPopu(Context context, String meetId, BookSetting bookSetting, int type, String packageNO) {
        super(context);
        this.mContext = context;
        this.mMeetId = meetId;
        this.mBookSetting = bookSetting;
        this.mType = type;
        this.mPackageId = packageNO;

        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.onlineapply_layout, null);
        setContentView(mView);

        mFlLoading = (LoadingLayout) mView.findViewById(R.id.fl_loading);
        mIvMeeting = (RoundedImageView) mView.findViewById(R.id.meeting_img);
        mTvReduce = (ImageView) mView.findViewById(R.id.tv_reduce);
        mTvAdd = (ImageView) mView.findViewById(R.id.tv_add);
        mTvMeetName = (TextView) mView.findViewById(R.id.meeting_name);
        mTvMeetType = (TextView) mView.findViewById(R.id.tv_meeting_type);
        mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
        mTvMeetTip = (TextView) mView.findViewById(R.id.tv_meet_tip);
        mEtCount = (EditText) mView.findViewById(R.id.et_count);
        mLLlayout = (LinearLayout) mView.findViewById(R.id.ll_layout);
        mTvBookInfo = (TextView) mView.findViewById(R.id.tv_book_info);
        mLayoutVideoTypeInfo = (LinearLayout) mView.findViewById(R.id.layout_video_type_info);
        mLayoutVideoType = (AutoNewLineLayout) mView.findViewById(R.id.layout_video_type);
        mCloseIv = (ImageView) mView.findViewById(R.id.iv_close);
        mBtnConfirm = (Button) mView.findViewById(R.id.btn_confirm);
        mBtnAddCart = (Button) mView.findViewById(R.id.btn_add_cart);

        bindData();
    }

    private void bindData() {
        // Read on every bindData call and sent with cart and order requests.
        mUserId = PrefsProvider.getUserInfoPrefs().getUserId();
        getPurchaseMeeting();
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClose();
            }
        });

        mFlLoading.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error state repeats the same fetch. initValue clears the old
                // chips before it builds new ones, so a retry doesn't duplicate them.
                getPurchaseMeeting();
            }
        });

        mTvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = mEtCount.getText().toString().trim();
                if (!StringUtil.isBlank(count)) {
                    int values = Integer.valueOf(count);
                    // The floor is 1: "3" becomes "2", "1" stays "1", and a blank field is left
                    // blank.
                    if (values > 1) {
                        values--;
                        mEtCount.setText(values + "");
                    }
                }
            }
        });

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = mEtCount.getText().toString().trim();
                if (!StringUtil.isBlank(count)) {
                    int values = Integer.valueOf(count);
                    values++;
                    mEtCount.setText(values + "");
                } else {
                    // A blank field becomes "1" rather than staying empty.
                    mEtCount.setText("1");
                }
            }
        });

        mEtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String count = mEtCount.getText().toString().trim();

                // When StringUtil.isLeadingZeroNumber accepts the text, the run of leading zeros
                // becomes a single 1, so "007" becomes "17" and "0" becomes "1". setText runs this
                // watcher again with the new text, which no longer starts with 0.
                if (StringUtil.isLeadingZeroNumber(count)) {
                    count = count.replaceAll("^(0+)", "1");
                    mEtCount.setText(count);
                }
                // setText puts the cursor back at the start, so it is moved to the end of the
                // text.
                mEtCount.setSelection(mEtCount.getText().toString().length());

                // Blank, or at 1 or less, the minus icon shows as disabled, matching the reduce
                // button's floor.
                if (StringUtil.isBlank(count) || Integer.parseInt(count) <= 1) {
                    mTvReduce.setImageDrawable(mContext.getResources().getDrawable(R.drawable.subtract_enable_false));
                } else {
                    mTvReduce.setImageDrawable(mContext.getResources().getDrawable(R.drawable.subtract_enable_true));
                }
            }
        });

        mBtnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons do nothing unless LoginChecker.ensureLoggedIn returns true.
                if (LoginChecker.ensureLoggedIn(mContext)) {
                    addBuyCar();
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginChecker.ensureLoggedIn(mContext)) {
                    // The sticky BookPayTypeEvent is posted before checkParams runs inside book or
                    // AddOrder, so it goes out even if a check then fails. firstMode posts the
                    // setting's individual payment type, and secondMode posts -1.
                    if (mType == IntentKeys.firstMode) {
                        if (mBookSetting != null) {
                            EventBus.getDefault().postSticky(new BookPayTypeEvent(mBookSetting.getIndividualPaymentType()));
                        }
                        book();
                    } else if (mType == IntentKeys.secondMode) {
                        if (mBookSetting != null) {
                            EventBus.getDefault().postSticky(new BookPayTypeEvent(-1));
                        }
                        AddOrder();
                    }
                }
            }
        });
    }

    /**
     * Quantity text captured by checkParams and then sent by addBuyCar and AddOrder, so
     * checkParams has to run before either request.
     */
    private String mCount;

    /**
     * Runs the checks in order and toasts the first failure. The order is: packages loaded,
     * package chosen, offline-pay rule (firstMode with a book setting only), purchase limit, then
     * stock. A limit of -1, or a blank count, skips its check.
     */
    private boolean checkParams() {
        mCount = mEtCount.getText().toString().trim();

        if (mTypes == null || mTypes.isEmpty()) {
            ToastUtil.showToast("当前没有可以购买的套餐");
            return false;
        }
        if (StringUtil.isBlank(mPackageId)) {
            ToastUtil.showToast("请选择产品套餐");
            return false;
        }
        if (mBookSetting != null) {
            if (mType == IntentKeys.firstMode) {
                // 如果现在只支持很线下付款。同时 购买的这个套餐没有设置允许个人访问这个套餐，那么这个套餐就不能被购买
                if (mBookSetting.getIndividualPaymentType() == BookSetting.SUPPORT_OFFLINE_PAY
                        && mPackagePayType != 1) {
                    ToastUtil.showToast(mContext.getString(R.string.not_support_offline_pay));
                    return false;
                }
            }
        }
        // Example: with a limit of 5, a count of "6" shows the restriction toast with 5 and stops
        // the request.
        if (mRestrictionQuantity != -1 && !StringUtil.isBlank(mCount)) {
            if (Integer.valueOf(mCount) > mRestrictionQuantity) {
                ToastUtil.showToast(String.format(mContext.getString(R.string.restriction_count), mRestrictionQuantity));
                return false;
            }
        }
        if (mQuantity != -1 && !StringUtil.isBlank(mCount)) {
            if (Integer.valueOf(mCount) > mQuantity) {
                ToastUtil.showToast(String.format(mContext.getString(R.string.few_count), mQuantity));
                return false;
            }
        }
        return true;
    }

    /**
     * Kept so onDismiss can cancel the product fetch.
     */
    RequestHandle purchaseMeetingRequest;

    private void getPurchaseMeeting() {
        // The loading layout moves from loading to content, empty or error. Error offers the retry
        // wired in bindData.
        mFlLoading.showLoading();

        purchaseMeetingRequest =
                OnlineStudyApi.getProductInfo(mContext, "/api/GetPurchaseMeeting", mMeetId, new ResponseCallback<ApiResponse<ProductInfo>>() {

                    @Override
                    public void onError(Call call, Exception e, String id) {
                        mFlLoading.showError();
                    }

                    @Override
                    public void onResponse(ApiResponse<ProductInfo> response) {
                        initValue(response);
                    }
                });
    }

    private void initValue(ApiResponse<ProductInfo> response) {
        // code 0 with data fills the popup. code 0 without data shows the message and the empty
        // state, and any other code shows the message and the error state.
        if (response != null && response.code == 0) {
            if (response.data == null) {
                ToastUtil.showToast(response.message);
                mFlLoading.showEmpty();
                return;
            }
            ProductInfo bookInfo = response.data;
            mTypes = bookInfo.getPackageList();

            mFlLoading.showContent();

            Glide.with(mContext)
                    .load(bookInfo.getProductPic())
                    .centerCrop()
                    .placeholder(R.drawable.bg_app_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mIvMeeting);
            mTvMeetName.setText(bookInfo.getProductName());

            String typeName = TextFormatUtil.getTypeName(bookInfo.getProductType());

            mTvMeetType.setText(typeName);

            // RecordCount is broadcast with a null package id, unlike the cart success event,
            // which carries the chosen package id.
            if (response.RecordCount > 0) {

                EventBus.getDefault().post(new BuyInfoEvent(null, response.RecordCount));
            }

            // With no packages the chooser section is hidden. mTypes stays empty, so checkParams
            // rejects every purchase with the "no package" toast.
            if (mTypes == null || mTypes.isEmpty()) {
                mLayoutVideoTypeInfo.setVisibility(View.GONE);
                return;
            }

            textViews = new ArrayList<>();
            // The chip list and its views are rebuilt from scratch on each load.
            mLayoutVideoType.removeAllViews();

            for (int i = 0; i < mTypes.size(); i++) {

                final ProductMenu menu = mTypes.get(i);

                View item = LayoutInflater.from(mContext).inflate(R.layout.textview_videotype, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip gets equal weight and an 8dp left margin.
                params.weight = 1;
                params.setMargins(ScreenUtil.dpToPx(mContext, 8), 0, 0, 0);
                TextView tvType = item.findViewById(R.id.tv_type);
                tvType.setLayoutParams(params);
                tvType.setText(menu.getName());
                tvType.setTag(i);

                // getPackAgePosition returns 0 both when the id matches the first package and when
                // nothing matches, so both branches below select the chip at position. Example: if
                // mPackageId matches the third package, position is 2 and only chip 2 is selected.
                // Only one chip gets setStatus(true) per load, so the shared fields describe
                // exactly that chip.
                int position = getPackAgePosition(mTypes, mPackageId);
                // 获取套餐编号，如果编号为其他的，则选中列表中的第一各各套餐
                if (position == 0) {
                    if (i == 0) {
                        setStatus(tvType, menu, true);
                    } else {
                        setStatus(tvType, menu, false);
                    }
                } else {
                    if (position == i) {
                        setStatus(tvType, menu, true);
                    } else {
                        setStatus(tvType, menu, false);
                    }
                }

                tvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes this chip's own package, which setStatus applies only to the chip
                        // whose tag matches.
                        setBtnStatus(textViews, (TextView) view, menu);
                    }
                });
                textViews.add(tvType);
                mLayoutVideoType.addView(item);
            }
        } else {
            ToastUtil.showToast(response.message);
            mFlLoading.showError();
        }
    }

    /**
     * Returns the index of the first package whose ID equals key. Unknown or blank keys fall back
     * to 0, the first package.
     */
    private int getPackAgePosition(List<ProductMenu> datas, String key) {
        int position = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (StringUtil.equalsString(key, datas.get(i).getID())) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void setBtnStatus(List<TextView> list, TextView current, ProductMenu menu) {
        // The clicked chip's tag is its index in mTypes. Each chip is compared by tag, so exactly
        // one ends up selected.
        int prePisition = (int) current.getTag();
        for (TextView tv : list) {
            int currentPosition = (int) tv.getTag();

            if (prePisition == currentPosition) {
                setStatus(tv, menu, true);
            } else {
                setStatus(tv, menu, false);
            }
        }
    }

    private void setStatus(TextView textView, ProductMenu menu, boolean status) {
        // Only selection updates the price, tip and shared purchase fields, so the last chip
        // passed with true defines what is bought. Deselecting only changes the chip's look.
        if (status) {
            mTvPrice.setText(String.format(mContext.getString(R.string.RMB_count_no_sign), menu.getPrice()));
            mPackageId = menu.getID();
            mPackagePayType = menu.getType();

            mQuantity = menu.getQuantity();
            mRestrictionQuantity = menu.getRestrictionQuantity();
            mTvMeetTip.setText(menu.getIntroduction());
        }
        textView.setSelected(status);
    }


    /**
     * Opens the booking screen with the product and package ids once the checks pass. The quantity
     * is not passed on.
     */
    void book() {
        if (checkParams()) {
            InputBookActivity.start(mContext, mMeetId, mPackageId);
        }
    }

    void addBuyCar() {
        if (checkParams()) {
            // The loading dialog is dismissed in both callbacks before the response is handled.
            LoadingDialog.showDefault(mContext);
            OnlineStudyApi.createPackageOrder(mContext, "/api/CreateBuyCar", mUserId, mMeetId, mPackageId, mCount, new ResponseCallback<ApiResponse>() {
                @Override
                public void onError(Call call, Exception e, String id) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(mContext.getString(R.string.error));
                }

                @Override
                public void onResponse(ApiResponse response) {
                    LoadingDialog.dismiss();
                    onAddShoppingCar(response);
                }
            });
        }
    }

    void AddOrder() {
        if (checkParams()) {
            LoadingDialog.showDefault(mContext);
            OnlineStudyApi.buyMeetingPackage(mContext, "/api/CreateOrder", mMeetId, mUserId, mPackageId, mCount, new ResponseCallback<ApiResponse<OnlineBuy>>() {
                @Override
                public void onError(Call call, Exception e, String id) {
                    LoadingDialog.dismiss();
                    // The error toast shows the callback's id string when it is not blank, and the
                    // generic error text otherwise.
                    ToastUtil.showToast(StringUtil.isBlank(id) ? mContext.getString(R.string.error) : id);
                }

                @Override
                public void onResponse(ApiResponse<OnlineBuy> response) {
                    LoadingDialog.dismiss();
                    OnlineBuy data = response.data;
                    if (data != null) {
                        String payOrderNo = data.getPayOrderNo();
                        String orderNo = data.getID();
                        // ConfirmOrderActivity opens only when both the pay order number and the
                        // order id are present. Otherwise the server message is shown.
                        if (StringUtil.isBlank(payOrderNo) || StringUtil.isBlank(orderNo)) {
                            ToastUtil.showToast(response.message);
                        } else {
                            ConfirmOrderActivity.start(mContext, payOrderNo, orderNo, IntentKeys.secondType);
                        }
                    }
                    // The popup closes after any response, whether or not an order screen was
                    // opened.
                    onClose();
                }
            });
        }
    }

    /**
     * A null response is ignored. Any response code shows the server message, and only code 0 also
     * posts the chosen package id with RecordCount and closes the popup.
     */
    private void onAddShoppingCar(ApiResponse response) {

        if (response == null) {
            return;
        }

        if (response.code != 0) {
            ToastUtil.showToast(response.message);
        } else {
            ToastUtil.showToast(response.message);
            // 发送消息，更改大会的状态。
            EventBus.getDefault().post(new BuyInfoEvent(mPackageId, response.RecordCount));
            onClose();
        }
    }


    /**
     * Runs bindData again: it re-reads the user id, refetches the product and rewires the
     * listeners.
     */
    public void notifyData() {
        bindData();
    }

    public void onClose() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Cancels the product fetch if one was started and clears Glide's load on the product image.
     */
    @Override
    public void onDismiss() {
        if (null != purchaseMeetingRequest) {
            purchaseMeetingRequest.cancel();
        }
        if (null != mIvMeeting) {
            Glide.clear(mIvMeeting);
        }
    }
}
