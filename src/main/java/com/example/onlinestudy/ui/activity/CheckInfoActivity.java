/*
 * Hotel check-in form. The hotel id, room type and a date window (earliest check-in and latest
 * leave) arrive as extras through start. The user fills in guest details and picks dates in
 * bottom-anchored calendar dialogs, and submit checks every field, serialises a Reservation with
 * Gson and posts it. The two date pickers limit each other. The check-in dialog receives the day
 * before the chosen leave date, or the raw latest leave date if none is chosen. The leave dialog
 * receives the day after the chosen check-in, or the earliest check-in. parseDate replaces any
 * past bound with the current time. When the server replies, the screen opens BookSuccessActivity
 * with TYPE_HOTEL and closes.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Reservation;
import com.example.onlinestudy.ui.popupwindow.DateChooseDialog;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.calendar.SimpleMonthAdapter;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * 入住信息页
 */
public class CheckInfoActivity extends BaseToolBarActivity implements View.OnClickListener {
    EditText nameEdit;
    TextView sexView;
    EditText phoneEdit;
    EditText idNumEdit;
    TextView checkInView;
    TextView leaveView;
    EditText roomCountEdit;
    TextView submitButton;

    /**
     * Index into sex_array chosen in the dialog; it defaults to 0 and is sent to the server as
     * sexIndex + 1.
     */
    private int sexIndex;
    // 以下是传给服务器的数据
    private String guestName;
    private String guestPhone;
    private String cardNo;
    /**
     * Each holds the dialog's formatted date followed by " 00:00:01", the form sent to the server
     * and the form parseDate reads back.
     */
    private String checkInDate,leaveDate;
    /**
     * The raw window bounds from the intent, with "T" replaced by a space so they match
     * parseDate's pattern.
     */
    private String minCheckInRaw, maxLeaveRaw;
    private int roomType,roomCount;
    private String hotelId;
    /**
     * The last day picked in each dialog, passed back to that dialog when it is reopened.
     */
    private SimpleMonthAdapter.CalendarDay checkInDay, leaveDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.fill_in_check_in_info));
        // Both extras must be present, because replaceAll on a null extra throws
        // NullPointerException.
        minCheckInRaw = getIntent().getStringExtra(IntentKeys.minDay).replaceAll("T", " ");
        maxLeaveRaw = getIntent().getStringExtra(IntentKeys.maxDay).replaceAll("T", " ");
        hotelId = getIntent().getStringExtra(IntentKeys.hid);
        roomType = getIntent().getIntExtra(IntentKeys.roomType, -1);

        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        idNumEdit = (EditText) findViewById(R.id.et_id_num);
        roomCountEdit = (EditText) findViewById(R.id.et_room_count);
        sexView = (TextView) findViewById(R.id.tv_sex);
        checkInView = (TextView) findViewById(R.id.tv_check_in_time);
        leaveView = (TextView) findViewById(R.id.tv_leave_time);
        submitButton = (TextView) findViewById(R.id.btn_submit);

        sexView.setOnClickListener(this);
        checkInView.setOnClickListener(this);
        leaveView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private String buildReservationJson() {
        guestName = nameEdit.getText().toString();
        // Converts the 0-based dialog index to the server's 1-based value: index 0 is sent as 1
        // and index 1 as 2.
        int sex = sexIndex + 1;
        guestPhone = phoneEdit.getText().toString();
        cardNo = idNumEdit.getText().toString();
        // submit ensures the field is not empty before this runs; parseInt also needs the text to
        // be a plain integer.
        roomCount = Integer.parseInt(roomCountEdit.getText().toString());

        Reservation reservation = new Reservation();
        reservation.setHotelID(hotelId);
        reservation.setName(guestName);
        reservation.setSex(sex);
        reservation.setPhone(guestPhone);
        reservation.setCardNo(cardNo);
        reservation.setBeginDate(checkInDate);
        reservation.setEndDate(leaveDate);
        reservation.setHotelRoomType(roomType);
        reservation.setNumber(roomCount);

        // The Reservation is serialised by Gson into the request body.
        return new Gson().toJson(reservation);
    }

    private void submit(){
        // Empty fields are checked first, in form order; the phone and ID formats are checked only
        // after that. The first failure shows a toast and stops the submit.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtil.showToastRes(R.string.empty_name);
            return;
        }
        if(TextUtils.isEmpty(sexView.getText())){
            ToastUtil.showToastRes(R.string.empty_sex);
            return;
        }
        if(TextUtils.isEmpty(phoneEdit.getText())){
            ToastUtil.showToastRes(R.string.empty_phone);
            return;
        }
        if(TextUtils.isEmpty(idNumEdit.getText())){
            ToastUtil.showToastRes(R.string.empty_id);
            return;
        }
        if(TextUtils.isEmpty(checkInView.getText())){
            ToastUtil.showToastRes(R.string.empty_check_in);
            return;
        }
        if(TextUtils.isEmpty(leaveView.getText())){
            ToastUtil.showToastRes(R.string.empty_leave_date);
            return;
        }
        if(TextUtils.isEmpty(roomCountEdit.getText())){
            ToastUtil.showToastRes(R.string.empty_room_count);
            return;
        }
        if (!RegexUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            ToastUtil.showToastRes(R.string.enter_correct_phone);
            return;
        }
        if (!RegexUtils.isIdCardNumber(idNumEdit.getText().toString())) {
            ToastUtil.showToastRes(R.string.enter_correct_id_num);
            return;
        }

        // Built only after every check has passed.
        String jsonBody = buildReservationJson();
        LoadingDialog.showDefault(this);

        // 提交入住信息
        OnlineStudyApi.submitUserInfo(this, "/api/Reservation", PrefsProvider.getUserInfoPrefs().getToken(),
                jsonBody, new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onFailure(Call call, Exception e, String msg) {
                        LoadingDialog.dismiss();
                        // Falls back to the code_fail text when the failure message is blank.
                        ToastUtil.showToast(StringUtil.isBlank(msg) ? getString(R.string.code_fail) : msg);
                    }

                    @Override
                    public void onResponse(ApiResponse response) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(response.message);
                        // 提交后直接跳转到订房成功页
                        BookSuccessActivity.start(CheckInfoActivity.this, BookSuccessActivity.TYPE_HOTEL);
                        finish();
                    }
                });
    }

    private Calendar parseDate(String dateStr){
        // A null or blank string, such as a date not yet picked, yields null.
        if (StringUtil.isBlank(dateStr))return null;
        Calendar calendar = Calendar.getInstance();
        long time;
        // Matches strings such as the raw window bounds after "T" is replaced, and the picked
        // dates with their " 00:00:01" suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
        try {
            Date date = sdf.parse(dateStr);
            time = date.getTime();
            calendar.setTimeInMillis(time);
            // A date earlier than now is replaced by the current time, so a past lower bound turns
            // into today.
            if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                return Calendar.getInstance();
            } else {
                return calendar;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable string yields null, the same as a blank one.
            return null;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex:
                final String[] sexes = getResources().getStringArray(R.array.sex_array);
                // Any index other than 0 preselects the second entry.
                int displayPosition = sexIndex == 0 ? 0 : 1;
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.sex))
                        .setSingleChoiceItems(sexes, displayPosition, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sexView.setText(sexes[which]);
                                sexIndex = which;
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.tv_check_in_time:
                DateChooseDialog checkInDialog = new DateChooseDialog(CheckInfoActivity.this, R.style.commentDialog);
                // The chosen leave date moves back one day, so check-in can be no later than the
                // day before leave.
                Calendar leaveCalendar = parseDate(leaveDate);
                if (!StringUtil.isBlank(leaveDate) && leaveCalendar != null) {
                    leaveCalendar.add(Calendar.DATE,-1);
                }
                // If no leave date is chosen yet, the raw latest leave date is used instead.
                checkInDialog.setData(parseDate(minCheckInRaw), StringUtil.isBlank(leaveDate) ?
                        parseDate(maxLeaveRaw) : leaveCalendar, getString(R.string.check_in), checkInDay, 0, new DateChooseDialog.DateSelectListener() {
                    @Override
                    public void onDateFormatted(String date) {
                        checkInView.setText(date);
                        // The fixed time suffix is what parseDate and the server receive.
                        checkInDate = date + " 00:00:01";
                    }

                    @Override
                    public void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
                        checkInDay = day;
                    }
                });
                checkInDialog.show();
                applyBottomDialogWindow(checkInDialog);
                break;
            case R.id.tv_leave_time:
                DateChooseDialog leaveDialog = new DateChooseDialog(CheckInfoActivity.this, R.style.commentDialog);
                Calendar checkInCalendar = parseDate(checkInDate);
                // The chosen check-in moves forward one day, so the leave date can be no earlier
                // than the day after check-in.
                if (!StringUtil.isBlank(checkInDate) && checkInCalendar != null) {
                    checkInCalendar.add(Calendar.DATE,1);
                }

                // If no check-in is chosen yet, the earliest check-in from the intent is used
                // instead.
                leaveDialog.setData(StringUtil.isBlank(checkInDate) ? parseDate(minCheckInRaw):
                        checkInCalendar, parseDate(maxLeaveRaw), getString(R.string.leave_hotel), leaveDay, 1, new DateChooseDialog.DateSelectListener() {
                    @Override
                    public void onDateFormatted(String date) {
                        leaveView.setText(date);
                        leaveDate = date + " 00:00:01";
                    }

                    @Override
                    public void onDaySelected(SimpleMonthAdapter.CalendarDay day) {
                        leaveDay = day;
                    }
                });
                leaveDialog.show();
                applyBottomDialogWindow(leaveDialog);
                break;
            case R.id.btn_submit:
                // 提交用户信息
                submit();
                break;
        }
    }

    /**
     * 开始入住信息页
     * @param context
     * @param hid 酒店id
     * @param roomType 房间类型
     * @param minDay 最小的入住日期
     * @param maxDay 最大的离店日期
     */
    public static void start(Context context, String hid, int roomType,String minDay,String maxDay) {
        // All four values are required by initViews; the two day strings go through replaceAll
        // there.
        Intent intent = new Intent(context, CheckInfoActivity.class);
        intent.putExtra(IntentKeys.hid, hid);
        intent.putExtra(IntentKeys.roomType, roomType);
        intent.putExtra(IntentKeys.minDay, minDay);
        intent.putExtra(IntentKeys.maxDay, maxDay);
        context.startActivity(intent);
    }

    /**
     * Styles the dialog as a full-width sheet anchored to the bottom, with wrapped height and a
     * slide-up animation. Clearing FLAG_ALT_FOCUSABLE_IM makes the window's interaction with the
     * soft keyboard follow its normal focusability.
     */
    private void applyBottomDialogWindow(DateChooseDialog dialog) {
        Window window = dialog.getWindow();
        // If the dialog has no window, no styling is applied.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimationFromBottom);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }
}
