/*
 * Sends one audit decision for the meeting whose id came with the intent. The radio group chooses
 * pass or reject and shows the reason field only for reject. onClick maps the checked button to
 * AUDIT_PASS or AUDIT_REJECT, requires a non-blank reason for a reject, then disables submit and
 * calls auditMeeting. The screen closes after a response and enables submit again only on error.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

/**
 * Review of a meeting waiting for approval: pass it, or reject it with a reason. Opened from the
 * product page in review mode with the meeting id.
 */
public class ReviewActivity extends BaseToolBarActivity implements View.OnClickListener {

    /** auditstatus sent for a passed meeting. */
    public static final int AUDIT_PASS = 1;
    /** auditstatus sent for a rejected meeting. */
    public static final int AUDIT_REJECT = 2;

    /**
     * Set from the start extra in onCreate; it is null if the screen was opened without one.
     */
    private String meetId;
    private RadioGroup reviewGroup;
    private EditText reasonText;
    private Button submitButton;

    public static void start(Context context, String meetId) {
        Intent starter = new Intent(context, ReviewActivity.class);
        starter.putExtra(IntentKeys.meetId, meetId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.browse_review));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        meetId = getIntent().getStringExtra(IntentKeys.meetId);

        reviewGroup = (RadioGroup) findViewById(R.id.rg_review);
        reasonText = (EditText) findViewById(R.id.et_reason);
        submitButton = (Button) findViewById(R.id.btn_submit);
        reviewGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reason field is shown only while the reject button is checked.
                reasonText.setVisibility(checkedId == R.id.rb_reject ? View.VISIBLE : View.GONE);
            }
        });
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any checked id other than reject, including no choice at all (-1), counts as a pass.
        int status = reviewGroup.getCheckedRadioButtonId() == R.id.rb_reject ? AUDIT_REJECT : AUDIT_PASS;
        // A pass always sends an empty reason.
        String reason = "";
        if (status == AUDIT_REJECT) {
            // Trimmed first, so a reason made only of spaces is rejected as blank.
            reason = reasonText.getText().toString().trim();
            if (StringUtil.isBlank(reason)) {
                ToastUtil.showToast(getString(R.string.browse_reject_reason));
                return;
            }
        }
        // Disabled for the duration of the request so the decision is not sent twice.
        submitButton.setEnabled(false);
        LoadingDialog.showDefault(this);
        OnlineStudyApi.auditMeeting(this, "/api/AuditMeeting", meetId, status, reason, new ResponseCallback<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                LoadingDialog.dismiss();
                // Shows the server's message and closes, whatever the response code.
                ToastUtil.showToast(response.message);
                finish();
            }

            @Override
            public void onError(Call call, Exception e, String message) {
                LoadingDialog.dismiss();
                submitButton.setEnabled(true);
                ToastUtil.showToast(StringUtil.isBlank(message) ? getString(R.string.error) : message);
            }
        });
    }
}
