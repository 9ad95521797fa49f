/*
 * Shows a comment box for a study video meeting and posts its text to the server. The caller
 * passes the ids, a draft and a listener through setData before the dialog is created, and
 * onCreate fills the views from them. The publish button sends the text. On dismiss, the dialog
 * either has already reported a successful post or hands the unsent draft back through the
 * listener so it can be restored later.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResultCallback;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;

import okhttp3.Call;

public class CommentDialog extends Dialog {
    public interface CommentListener {
        void onCommentPublished();
        void onCommentChanged(final String newContent);
    }

    /**
     * Tracks whether the current text was published; dismiss reads it to decide whether the draft
     * goes back to the listener.
     */
    private static final int STATE_PENDING = 0;
    private static final int STATE_DONE = 1;

    private Context context;
    private TextView publishView;
    private EditText inputEdit;
    private String userId, meetId;
    private int published;
    private CommentListener listener;
    private String initialText;
    private int type;

    public CommentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected CommentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Pending means the text was never posted, so the listener gets it as a draft; after a
        // successful post the state is done and this step is skipped. The listener is dereferenced
        // here, so setData must have supplied one before any dismiss.
        if (published == STATE_PENDING) {
            listener.onCommentChanged(inputEdit.getText().toString());
        }
        SystemUtil.hideKeyboard(context, inputEdit);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_study_video_add_comment_layer);
        initViews();
    }

    private void initViews() {
        inputEdit = (EditText)findViewById(R.id.et_comment);
        publishView = (TextView)findViewById(R.id.tv_publish);

        initTextListeners();
    }

    private void initTextListeners() {
        // Reset on every creation so the new text counts as unsent until a post succeeds.
        published = STATE_PENDING;

        if (!StringUtil.isBlank(initialText)) {
            inputEdit.setText(initialText);
            // Puts the cursor after the restored draft so typing continues at its end.
            inputEdit.setSelection(initialText.length());
            publishView.setEnabled(true);
        }

        publishView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled before sending so repeated taps cannot post the same comment twice;
                // only the error callback turns it back on.
                publishView.setEnabled(false);
                publishComment();
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so blank or whitespace-only text keeps the button off.
                publishView.setEnabled(!StringUtil.isBlank(inputEdit.getText().toString()));
            }
        });
    }

    /**
     * Must run before the dialog is first shown, because onCreate reads initialText and the
     * publish and dismiss paths use the ids and listener.
     */
    public void setData(final String meetId, final String userId, String initialText, final int type, final CommentListener listener) {
        this.meetId = meetId;
        this.userId = userId;
        this.initialText = initialText;
        this.type = type;
        this.listener = listener;
    }

    private void publishComment() {
        // The endpoint is the configured web URL plus a fixed path, read at each publish; the
        // request carries the meeting id, the current text and the user id.
        OnlineStudyApi.updateStudyVideoInfo(context, PrefsProvider.getServerConfigPrefs().getWebUrl()+"/web/studyVideoDiscuss/insertDiscuss", meetId, inputEdit.getText().toString(), userId,
                new ResultCallback<ApiResponse<Object>>() {

                    @Override
                    public void onError(Call call, Exception e, String requestDescription) {
                        // Re-enables sending only if the text is still non-blank, then shows the
                        // server's description when one is given, else a fixed failure message.
                        publishView.setEnabled(!StringUtil.isBlank(inputEdit.getText().toString()));
                        if (StringUtil.isBlank(requestDescription))
                            ToastUtil.showToast("发布失败");
                        else
                            ToastUtil.showToast(requestDescription);
                    }

                    @Override
                    public void onResponse(ApiResponse<Object> response) {
                        ToastUtil.showToast("发布成功");
                        // Set before dismiss so that dismiss sees done and does not also report
                        // the posted text as a draft.
                        published = STATE_DONE;
                        listener.onCommentPublished();
                        dismiss();
                    }
                });
    }
}
