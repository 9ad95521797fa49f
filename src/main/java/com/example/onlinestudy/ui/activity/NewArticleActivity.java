/*
 * Lets a logged-in user write a post and submit it, returning RESULT_POSTED on success. The send
 * button checks login first. sendArticle rejects blank text, shows a loading dialog and submits
 * the user id and text. Both callbacks close the dialog, but only success sets the result and
 * finishes the activity.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

/**
 * Writes a new circle post. CircleFragmentFactory starts it for a result and reloads the feed
 * when it finishes with RESULT_POSTED.
 */
public class NewArticleActivity extends BaseToolBarActivity {

    /**
     * RESULT_FIRST_USER is the first code free for app use, so it can't clash with RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_POSTED = RESULT_FIRST_USER;

    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_article);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitleWithHome(getString(R.string.new_article), true);
        contentEdit = (EditText) findViewById(R.id.et_article_content);
        findViewById(R.id.bt_article_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginChecker.ensureLoggedIn(NewArticleActivity.this)) {
                    // Text is trimmed first, so leading and trailing spaces are never posted.
                    sendArticle(contentEdit.getText().toString().trim());
                }
            }
        });
    }

    void sendArticle(String content) {
        if (StringUtil.isBlank(content)) {
            ToastUtil.showToast("发送内容不能为空");
            return;
        }
        // The dialog shown here is closed in both callbacks.
        LoadingDialog.show(this, "正在提交...");
        ParamsMap params = new ParamsMap();
        params.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        params.put("contents", content);
        // The raw ApiResponse type is used because the reply's data is not read.
        OnlineStudyApi.submitMapData(this, "/api/CreatePost", params, new ResponseCallback<ApiResponse>() {
            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                LoadingDialog.dismiss();
                // Falls back to the generic error text when no message comes back.
                ToastUtil.showToast(StringUtil.isBlank(errorMsg) ? getString(R.string.error) : errorMsg);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                LoadingDialog.dismiss();
                // The result is set before finish so the caller receives RESULT_POSTED.
                setResult(RESULT_POSTED);
                finish();
            }
        });
    }
}
