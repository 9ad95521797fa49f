/*
 * Checks the current, new and repeated passwords typed on this screen and, when all of them pass,
 * sends a password change request while the commit button shows progress. The click handler tests
 * the fields in a fixed order and stops at the first failure, putting an error on that field and
 * clearing the errors on the fields before it. Only when every check passes does it read the
 * stored user name and call OnlineStudyApi.changePassword. The callback then marks the button as
 * failed and shows the server message, or marks it complete, shows a success toast and closes the
 * screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dd.processbutton.iml.ActionProcessButton;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseToolBarActivity {
    private static final String TAG = "ModifyPasswordActivity";

    /**
     * Bound in initViews; the click listener reads all four views, so they must be assigned before
     * any click can happen.
     */
    private TextInputLayout originalPasswordLayout, newPasswordLayout, repeatPasswordLayout;
    private ActionProcessButton commitButton;

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle("修改密码");
        // getSupportActionBar() returns the toolbar set on the line above, so setSupportActionBar
        // must run first or this call has no action bar to use.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true );

        newPasswordLayout = findViewById(R.id.til_new_password);
        originalPasswordLayout = findViewById(R.id.til_original_password);
        repeatPasswordLayout = findViewById(R.id.til_repeat_password);
        commitButton = findViewById(R.id.btn_commit);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextInputLayout.getEditText() returns null when the layout wraps no EditText, so
                // these reads rely on each of the three layouts containing one.
                String originalPassword = originalPasswordLayout.getEditText().getText().toString();
                String newPassword1 = newPasswordLayout.getEditText().getText().toString();
                String newPassword2 = repeatPasswordLayout.getEditText().getText().toString();
                // Each field is tested first for blankness and then against
                // RegexUtils.isValidPassword. Only the fields before the failing one get their
                // errors cleared, so the failing field and the fields after it keep whatever error
                // they showed before.
                if(StringUtil.isBlank(originalPassword)){
                    originalPasswordLayout.setError("请填写原始密码！");
                }else if(!RegexUtils.isValidPassword(originalPassword)){
                    originalPasswordLayout.setError(getString(R.string.enter_password));
                }else if(StringUtil.isBlank(newPassword1)){
                    // setErrorEnabled(false) hides the earlier error text and removes its space,
                    // and refreshDrawableState redraws the field, so a fixed field stops looking
                    // invalid.
                    originalPasswordLayout.setErrorEnabled(false);
                    originalPasswordLayout.refreshDrawableState();
                    newPasswordLayout.setError("请填写新密码！");
                }else if(!RegexUtils.isValidPassword(newPassword1)){
                    originalPasswordLayout.setErrorEnabled(false);
                    originalPasswordLayout.refreshDrawableState();
                    newPasswordLayout.setError(getString(R.string.enter_password));
                }else if(StringUtil.isBlank(newPassword2)){
                    originalPasswordLayout.setErrorEnabled(false);
                    originalPasswordLayout.refreshDrawableState();
                    newPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.refreshDrawableState();
                    repeatPasswordLayout.setError("请重复新密码！");
                }else if(!RegexUtils.isValidPassword(newPassword2)){
                    originalPasswordLayout.setErrorEnabled(false);
                    originalPasswordLayout.refreshDrawableState();
                    newPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.refreshDrawableState();
                    repeatPasswordLayout.setError(getString(R.string.enter_password));
                }else if(!newPassword1.equals(newPassword2)){
                    originalPasswordLayout.setErrorEnabled(false);
                    originalPasswordLayout.refreshDrawableState();
                    newPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.refreshDrawableState();
                    repeatPasswordLayout.setError("两次密码不一致！");
                }else{
                    // Every check passed, so the keyboard is hidden and all three errors are
                    // cleared before the request is sent.
                    SystemUtil.hideKeyboard(ModifyPasswordActivity.this);
                    originalPasswordLayout.setErrorEnabled(false);
                    originalPasswordLayout.refreshDrawableState();
                    newPasswordLayout.setErrorEnabled(false);
                    newPasswordLayout.refreshDrawableState();
                    repeatPasswordLayout.setErrorEnabled(false);
                    repeatPasswordLayout.refreshDrawableState();
                    // On an ActionProcessButton, progress 50 shows the in-progress state, 100
                    // shows completion and -1 shows the error state, as the callbacks below use.
                    commitButton.setProgress(50);

                    // The identifier sent with the request is the user name read from the stored
                    // user info.
                    String UserID = PrefsProvider.getUserInfoPrefs().getUserName();
                    OnlineStudyApi.changePassword(ModifyPasswordActivity.this, "/api/ModifyPassword", UserID, originalPassword, newPassword1, new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call response, Exception exception, String msg) {
                            // The failure message from the callback is shown as it is, with no
                            // fallback text.
                            commitButton.setProgress(-1);
                            ToastUtil.showToast(msg);
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            commitButton.setProgress(100);
                            ToastUtil.showToast("修改成功！");
                            // The screen closes only after a successful change; after a failure it
                            // stays open so the user can try again.
                            finish();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because each of its findViewById calls
        // needs these views to exist.
        setContentView(R.layout.activity_modify_password);
        initViews();
    }

    /**
     * Opens this screen from any Context with no extras; the screen needs nothing passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }
}
