/*
 * Edits a single text value passed in through intent extras. It either returns the value locally
 * by posting a ModifyUserInfoEvent, or, when the isModify extra is true, first submits it to
 * /api/ModifyUser. startWithExtras packs the title, starting text, parameter key, input-type code
 * and flag into the Intent, and initView unpacks them and sets up the EditText. afterTextChanged
 * copies each edit into the content field and enables the confirm view only for non-blank text,
 * and onClick sends that field. The handle of the last submit is kept so onDestroy can cancel it.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.event.ModifyUserInfoEvent;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own text watcher and its own click listener, so the field and the confirm
 * view both report back to this class.
 */
public class ModifyUserInfoActivity extends BaseToolBarActivity implements TextWatcher, View.OnClickListener {
    EditText contentEdit;
    TextView confirmView;

    String title;
    String paramKey;
    /**
     * Holds the current text. It starts from the intent extra, or "" when that extra is absent,
     * and is overwritten on every edit; onClick sends this value.
     */
    String content;
    boolean requestRemote;
    /**
     * The extra defaults to -1 when missing, which falls through to the multi-line branch in
     * initView.
     */
    int inputType;
    /**
     * Stays null until the first remote submit, and each confirm click overwrites it, so only the
     * most recent request can be cancelled.
     */
    private RequestHandle pendingRequest;

    private void cancelPendingRequests() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    private void initView() {
        title = getIntent().getStringExtra(IntentKeys.parameterTitle);
        paramKey = getIntent().getStringExtra(IntentKeys.parameterName);
        // A missing extra becomes "" so that content.length() in the setSelection call below
        // cannot throw on null.
        content = getIntent().getStringExtra(IntentKeys.parameterContent) == null ? "" : getIntent().getStringExtra(IntentKeys.parameterContent);
        requestRemote = getIntent().getBooleanExtra(IntentKeys.isModify,false);
        inputType = getIntent().getIntExtra(IntentKeys.textType,-1);
        toolbar = findViewById(R.id.modify_user_info_toolbar);

        setTitle(title);
        confirmView = findViewById(R.id.tv_confirm);
        contentEdit = findViewById(R.id.et_content);
        // The hint is the modify_edit_text string resource with the title filled into its format
        // placeholder.
        contentEdit.setHint(String.format(getString(R.string.modify_edit_text), title));
        // 0: number, 1: phone, 2: URI, anything else: multi-line text
        if(inputType==0){
            contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if(inputType==1){
            contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if(inputType==2){
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }else{
            // Any other code, for example the 3 passed by start(), keeps the default input type
            // and only turns off single-line mode.
            contentEdit.setSingleLine(false);
        }
        contentEdit.setText(content);
        // Places the cursor after the existing text.
        contentEdit.setSelection(content.length());
        // The watcher is added after setText, so the starting text does not trigger
        // afterTextChanged, and the confirm view keeps its layout-defined enabled state until the
        // first edit.
        contentEdit.addTextChangedListener(this);
        confirmView.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last submit request, if one was made, when the activity is destroyed.
        cancelPendingRequests();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_user_info);

        initView();
    }

    /**
     * Edits the value locally only; the result is posted as a {@link ModifyUserInfoEvent}.
     */
    public static void start(Context context, String title, String content) {
        // A local-only edit: there is no parameter key, code 3 gives multi-line text, and isModify
        // is false, so confirm only posts the event.
        startWithExtras(context, title, content, null, 3,false);
    }


    /**
     * When {@code isModify} is true the value is submitted to the server under {@code paramKey}.
     */
    public static void startWithExtras(Context context, String title, String content, String paramKey,int textType,boolean isModify) {
        Intent intent = new Intent(context, ModifyUserInfoActivity.class);
        intent.putExtra(IntentKeys.parameterTitle, title);
        intent.putExtra(IntentKeys.parameterContent, content);
        intent.putExtra(IntentKeys.parameterName, paramKey);
        intent.putExtra(IntentKeys.textType,textType);
        intent.putExtra(IntentKeys.isModify,isModify);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Remote mode sends userId plus one entry whose key is paramKey and whose value is
                // the edited text.
                if(requestRemote){
                    ParamsMap paramsMap = new ParamsMap();
                    paramsMap.put("userId", PrefsProvider.getUserInfoPrefs().getUserId());
                    paramsMap.put(paramKey,content);
                    pendingRequest = OnlineStudyApi.submitFormData(this, "/api/ModifyUser", paramsMap, new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call response, Exception exception, String msg) {
                            // A blank failure message is replaced by a fixed fallback text before
                            // it is shown.
                            String msgString = StringUtil.isBlank(msg)?"请求失败":msg;
                            ToastUtil.showToast(msgString);
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            ToastUtil.showToast(response.message);
                            // On success the screen finishes and then posts an event carrying the
                            // submitted key and value, so subscribers receive the value the server
                            // accepted.
                            finish();
                            EventBus.getDefault().post(new ModifyUserInfoEvent(paramKey,content));
                        }
                    });
                }else{
                    finish();
                    // The local path posts the event with an empty key; subscribers receive only
                    // the edited text.
                    EventBus.getDefault().post(new ModifyUserInfoEvent("",content));
                }
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText rather than the Editable argument; both hold the same text at this
        // point.
        content = contentEdit.getText().toString();
        // Blank or whitespace-only text disables confirm, so an empty value cannot be sent.
        confirmView.setEnabled(!StringUtil.isBlank(content));
    }
}
