/*
 * Shows a pop-up that loads one meeting's offline-enrollment details, lets the user choose an
 * attendee count and fill in contact fields, and submits an enrollment order. Construction
 * inflates the layout and runs bindData, which reads the stored user id and type and at once
 * requests the meeting info. The reply fills the views, stores the unit price, sets the buy button
 * state and prefills any earlier application. The minus button, plus button and typed count all
 * lead to changeTotalPrice, which multiplies the fetched unit price by the count. The buy button
 * validates the form, posts it, then dismisses and opens an order screen chosen from the reply and
 * the offline flag.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.MeetingEnrollStatus;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.base.api.PurchaseStatus;
import com.example.onlinestudy.base.api.UserType;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.DecimalMath;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.model.OfflineApply;
import com.example.onlinestudy.model.OfflineInfo;
import com.example.onlinestudy.model.OrderDetail;
import com.example.onlinestudy.ui.activity.ConfirmOrderActivity;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.RoundedImageView;

import java.util.List;

import okhttp3.Call;

public class OffLineApplyPopu extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Meeting id from the caller; the info request and the enrollment post both send it.
     */
    private String mMeetid;
    /**
     * mCount through mDepartment are copied from the edit texts by checkParams and sent by
     * offlineApply; they hold old values until checkParams runs.
     */
    private String mCount;
    private String mLinkman;
    private String mMobile;
    private String mEmail;
    private String mCommpany;
    private String mDepartment;
    private Context mContext;
    /**
     * Offline fee from the last successful info reply; it is 0.0 until then, so any total computed
     * before the reply uses zero.
     */
    private double mUnitPrice;
    /**
     * Purchase status given by the caller; together with the user type it decides whether the buy
     * button follows the enrollment window or reads as already enrolled.
     */
    private int mPurchaseStatus;
    private int mUserType;
    /**
     * Compared with 1 and 2 after a successful order to choose the screen that opens next.
     */
    private int mIsOffLine;
    private String mUserid;
    private String mBookInstruction;
    private View mView;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtEmail;
    private EditText mEtOrg;
    private EditText mEtCdepartment;
    private ImageView mIvclose;
    private ImageView mIvReduce;
    private ImageView mIvAdd;
    private TextView mTvTotalPrice;
    private TextView mTvPrice;
    private Button mTobuyBT;
    private RoundedImageView mIvMeeting;
    private TextView mTvMeetName;
    private TextView mMeetingDate;
    private TextView mMeetingAddress;
    private TextView mMeetCountLast;
    private TextView mTvBookdesTitle;
    private TextView mTvBookDes;
    private LoadingLayout mFlLoding;
    private EditText mEtCount;
    private View mLayoutModify;

    /**
     * All arguments are stored before initView runs, because bindData reads mBookInstruction and
     * the request it starts sends mMeetid.
     */
    public OffLineApplyPopu(Context context, String meetid, int purchaseStatus, int isOffLine, String bookInstruction) {
        super(context);
        mContext = context;
        mMeetid = meetid;
        mPurchaseStatus = purchaseStatus;
        mIsOffLine = isOffLine;
        mBookInstruction = bookInstruction;
        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.offlineapply_layout, null);
        setContentView(mView);
        mFlLoding = (LoadingLayout) mView.findViewById(R.id.fl_loading);
        mIvMeeting = (RoundedImageView) mView.findViewById(R.id.meeting_img);
        mIvclose = (ImageView) mView.findViewById(R.id.iv_close);
        mIvReduce = (ImageView) mView.findViewById(R.id.iv_reduce);
        mIvAdd = (ImageView) mView.findViewById(R.id.iv_add);
        mLayoutModify = mView.findViewById(R.id.layout_modify);
        mTvMeetName = (TextView) mView.findViewById(R.id.meeting_name);
        mMeetingDate = (TextView) mView.findViewById(R.id.meeting_date);
        mMeetingAddress = (TextView) mView.findViewById(R.id.meeting_address);
        mMeetCountLast = (TextView) mView.findViewById(R.id.meeting_count_last);
        mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
        mTvTotalPrice = (TextView) mView.findViewById(R.id.tv_total_price);
        mTobuyBT = (Button) mView.findViewById(R.id.tobuy_bt);
        mTvBookdesTitle = (TextView) mView.findViewById(R.id.tv_book_des_title);
        mTvBookDes = (TextView) mView.findViewById(R.id.tv_book_des);
        mEtCount = mView.findViewById(R.id.et_count);
        mEtName = mView.findViewById(R.id.editText_name);
        mEtPhone = mView.findViewById(R.id.editText_phone);
        mEtEmail = mView.findViewById(R.id.editText_email);
        mEtOrg = mView.findViewById(R.id.editText_org);
        mEtCdepartment = mView.findViewById(R.id.editText_cdepartment);
        bindData();
    }

    private void bindData() {
        // Blank instructions hide only the title view; the instruction text view keeps its own
        // visibility.
        if (StringUtil.isBlank(mBookInstruction)) {
            mTvBookdesTitle.setVisibility(View.GONE);
        } else {
            mTvBookdesTitle.setVisibility(View.VISIBLE);
            mTvBookDes.setText(mBookInstruction);
        }

        // User id and type are read before the request below, which sends mUserid; only the group
        // user type shows the modify area.
        mUserid = PrefsProvider.getUserInfoPrefs().getUserId();
        mUserType = PrefsProvider.getUserInfoPrefs().getUserType();
        if (mUserType == UserType.Group.type()) {
            mLayoutModify.setVisibility(View.VISIBLE);
        } else {
            mLayoutModify.setVisibility(View.GONE);
        }
        getOfflineApplyMeeting();
        mIvclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        mIvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String count = mEtCount.getText().toString().trim();
                // A blank count is left alone, and the count is kept at 1 or more.
                if (StringUtil.isBlank(count)) return;
                int currentCount = Integer.valueOf(count);
                if (currentCount <= 1) return;
                currentCount--;
                mEtCount.setText(currentCount + "");
                changeTotalPrice();
            }
        });
        // Retry on the loading layout repeats the same info request.
        mFlLoding.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOfflineApplyMeeting();
            }
        });
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String count = mEtCount.getText().toString().trim();
                // A blank count becomes 1.
                int currentCount = StringUtil.isBlank(count) ? 0 : Integer.valueOf(count);
                currentCount++;
                mEtCount.setText(currentCount + "");
                changeTotalPrice();
            }
        });
        mTobuyBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit runs only when LoginChecker reports a logged-in user.
                if (!LoginChecker.ensureLoggedIn(mContext)) return;
                onToBuy();
            }
        });
        mEtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String currentCount = mEtCount.getText().toString().trim();
                // When the helper reports a leading zero, the whole run of leading zeros becomes
                // one "1", so "007" would become "17"; the setText re-enters this watcher, but the
                // new text starts with 1, so the replacement does not repeat.
                if (StringUtil.isLeadingZeroNumber(currentCount)) {
                    currentCount = currentCount.replaceAll("^(0+)", "1");
                    mEtCount.setText(currentCount);
                }
                // The cursor moves to the end so typing continues after the last digit, including
                // after the text was replaced above.
                mEtCount.setSelection(mEtCount.getText().toString().length());
                changeTotalPrice();
            }
        });
    }

    private void changeTotalPrice() {
        // String.valueOf on a double is never blank, so only an empty count skips the update; for
        // example, a fee of 50.0 and a count of "3" go to DecimalMath.multiply as "50.0" and "3",
        // and its result is shown as returned.
        String priceStr = String.valueOf(mUnitPrice);
        String countStr = mEtCount.getText().toString();
        if (StringUtil.isBlank(priceStr) || StringUtil.isBlank(countStr)) {
            return;
        }
        String totlalPrice = DecimalMath.multiply(priceStr, countStr);
        mTvTotalPrice.setText(totlalPrice);
    }

    //获取线下报名详情
    RequestHandle offlineApplyMeetingRequest;

    void getOfflineApplyMeeting() {
        mFlLoding.showLoading();
        // The reply goes to initValue, which chooses the content, empty or error state; a failed
        // call shows the error state, whose retry repeats this fetch.
        offlineApplyMeetingRequest = OnlineStudyApi.getOfflineInfo(mContext, "/api/GetOfflineApplyMeeting", mMeetid, mUserid, new ResponseCallback<ApiResponse<OfflineInfo>>() {
            @Override
            public void onError(Call request, Exception e, String id) {
                mFlLoding.showError();
            }

            @Override
            public void onResponse(ApiResponse<OfflineInfo> response) {
                initValue(response);
            }
        });
    }

    /**
     * Handle of the enrollment post, cancelled in onDismiss.
     */
    RequestHandle offlineApplyRequest;

    //线下报名
    void offlineApply() {
        // Validation also copies the form into the fields sent below; an invalid form sends
        // nothing and leaves the toast from checkParams.
        if (!checkParams()) return;
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("userid", mUserid);
        paramsMap.put("meetid", mMeetid);
        paramsMap.put("count", mCount);
        paramsMap.put("linkman", mLinkman);
        paramsMap.put("mobile", mMobile);
        paramsMap.put("email", mEmail);
        paramsMap.put("commpany", mCommpany);
        paramsMap.put("department", mDepartment);
        // The blocking dialog is dismissed in both callbacks.
        LoadingDialog.showDefault(mContext);
        offlineApplyRequest = OnlineStudyApi.getOrderDetails(mContext, "/api/OfflineApply", paramsMap, new ResponseCallback<ApiResponse<List<OrderDetail>>>() {
            @Override
            public void onError(Call request, Exception e, String id) {
                ToastUtil.showToastRes(R.string.error);
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<List<OrderDetail>> response) {
                LoadingDialog.dismiss();
                if (response == null) return;
                // A non-zero code is handled as an existing unpaid enrollment when the message
                // contains both the already-enrolled and the unpaid markers: the popup closes and
                // the order list opens. Any other failure shows the server message.
                if (response.code != 0) {
                    if ((response.message.contains("已报名") && response.message.contains("未付款"))) {
                        if (isShowing()) {
                            dismiss();
                        }
                        mContext.startActivity(new Intent(mContext, OrderListActivity.class));
                    } else {
                        ToastUtil.showToast(response.message);
                    }
                    return;
                }
                getOrderID(response);
            }
        });
    }

    /**
     * Walks the returned orders. A blank order id shows the server message and skips that entry,
     * while each entry with an id dismisses the popup if it is showing and starts a screen, so a
     * list with two valid orders starts two screens.
     */
    private void getOrderID(ApiResponse<List<OrderDetail>> response) {
        if (response == null) return;
        List<OrderDetail> metting = response.data;
        if (metting != null && !metting.isEmpty()) {
            for (OrderDetail model : metting) {
                String orderid = model.getOrderID();
                if (StringUtil.isBlank(orderid)) {
                    ToastUtil.showToast(response.message);
                    continue;
                }
                if (isShowing()) {
                    dismiss();
                }
                // A value of 1 opens the confirm screen for this order id with
                // IntentKeys.secondType; 2 and every other value open the order list.
                if (mIsOffLine == 2) {
                    mContext.startActivity(new Intent(mContext, OrderListActivity.class));
                } else if (mIsOffLine == 1) {
                    ConfirmOrderActivity.start(mContext, "", orderid, IntentKeys.secondType);
                } else {
                    mContext.startActivity(new Intent(mContext, OrderListActivity.class));
                }
            }
        }
    }

    private void initValue(ApiResponse<OfflineInfo> response) {
        // A null reply or a non-zero code shows the error state, with the server message when
        // there is a reply; a success code with no data shows the empty state.
        if (response == null || response.code != 0) {
            if (response != null) {
                ToastUtil.showToast(response.message);
            }
            mFlLoding.showError();
            return;
        }
        OfflineInfo meeting = response.data;
        if (meeting == null) {
            ToastUtil.showToast(response.message);
            mFlLoding.showEmpty();
            return;
        }
        int bookingStatus = meeting.getMeetingBookStatus();
        // The content state is shown first, and the views are then filled within this same call.
        mFlLoding.showContent();
        Glide.with(mContext).load(meeting.getMeetPhonePic()).centerCrop().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvMeeting);
        mTvMeetName.setText(meeting.getMeetName());
        mMeetingDate.setText(DateUtils.formatTimeRange(meeting.getStartTime(), meeting.getEndTime()));
        mMeetingAddress.setText(meeting.getCity());
        // Remaining places are capacity minus enrolled; for example, 100 and 37 give 63, which is
        // inserted into the last_count string. A negative difference is shown as it is.
        int lastCount = meeting.getEnrolments() - meeting.getAlEnrolments();
        mMeetCountLast.setText(String.format(mContext.getString(R.string.last_count), lastCount + ""));
        mTvMeetName.setText(meeting.getMeetName());
        // The unit price is stored before changeTotalPrice runs, so any count already in the field
        // is multiplied by the new fee.
        mUnitPrice = meeting.getOffLineFee();
        mTvPrice.setText(String.format(mContext.getString(R.string.RMB_count), mUnitPrice));
        changeTotalPrice();
        //团体用户、在线购买或未购买时按报名状态显示按钮，否则显示已报名
        if (mUserType == UserType.Group.type() || mPurchaseStatus == PurchaseStatus.Online.status() || mPurchaseStatus == PurchaseStatus.NotPurchase.status()) {
            // Only the not-started and ended states disable the button; the open state sets just
            // the label.
            if (bookingStatus == MeetingEnrollStatus.NotStart.status()) {
                mTobuyBT.setText("报名未开始");
                mTobuyBT.setEnabled(false);
            } else if (bookingStatus == MeetingEnrollStatus.End.status()) {
                mTobuyBT.setText("报名已结束");
                mTobuyBT.setEnabled(false);
            } else {
                mTobuyBT.setText("报名");
            }
        } else {
            mTobuyBT.setText("已报名");
            mTobuyBT.setEnabled(false);
        }

        // A previous application prefills the contact fields; a non-blank linkman relabels the
        // button as enrolled but leaves its enabled state as set above.
        OfflineApply offlineApply = meeting.getOfflineApply();
        if (offlineApply == null) return;
        if (!StringUtil.isBlank(offlineApply.getLinkMan())) {
            mTobuyBT.setText("已报名");
        }
        mEtName.setText(offlineApply.getLinkMan());
        mEtPhone.setText(offlineApply.getPhone());
        mEtEmail.setText(offlineApply.getEmail());
        mEtOrg.setText(offlineApply.getCommpany());
        mEtCdepartment.setText(offlineApply.getDepartment());
    }

    /**
     * Copies and trims every field into the member fields, then checks linkman, phone, email,
     * company and department in that order, stopping with a toast at the first failure; the count
     * is not checked here.
     */
    private boolean checkParams() {
        mCount = mEtCount.getText().toString().trim();
        mLinkman = mEtName.getText().toString().trim();
        mMobile = mEtPhone.getText().toString().trim();
        mEmail = mEtEmail.getText().toString().trim();
        mCommpany = mEtOrg.getText().toString().trim();
        mDepartment = mEtCdepartment.getText().toString().trim();

        if (StringUtil.isBlank(mLinkman)) {
            ToastUtil.showToast("请输入联系人");
            return false;
        }
        if (!RegexUtils.isPhoneNumber(mMobile)) {
            ToastUtil.showToast("请输入正确的电话号码");
            return false;
        }
        if (!RegexUtils.isEmail(mEmail)) {
            ToastUtil.showToast("请输入正确的邮箱号");
            return false;
        }
        if (StringUtil.isBlank(mCommpany)) {
            ToastUtil.showToast("请输入单位");
            return false;
        }
        if (StringUtil.isBlank(mDepartment)) {
            ToastUtil.showToast("请输入科室");
            return false;
        }
        return true;
    }

    /**
     * Re-runs bindData, so the user id and type are read again, the info is fetched again and the
     * listeners are set again.
     */
    public void notifyData() {
        bindData();
    }

    @Override
    public void onDismiss() {
        if (offlineApplyMeetingRequest != null) {
            offlineApplyMeetingRequest.cancel();
        }
        if (offlineApplyRequest != null) {
            offlineApplyRequest.cancel();
        }
        if (mIvMeeting != null) {
            Glide.clear(mIvMeeting);
        }
    }

    /**
     * Public entry to the same submit path the buy button uses, but without the login check.
     */
    public void onToBuy() {
        offlineApply();
    }
}
