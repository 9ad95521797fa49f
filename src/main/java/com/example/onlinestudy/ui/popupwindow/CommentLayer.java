/*
 * Implements an in-layout comment panel for an online meeting video: a LinearLayout that inflates
 * the comment layout into itself, lists comments with paging and lets the user post one. Every
 * constructor goes through initView, which sets up the RecyclerView and the close and send
 * handlers. The PageRefreshHelper, the meeting id and the close listener are set only in
 * initNetData, so that call must come before any load or post. sendRequest fetches a page from
 * /api/GetOnlineCommentList, and a successful post to /api/AddComment clears the list and reloads
 * it from page 1.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ActionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.VideoComment;
import com.example.onlinestudy.model.VideoCommentData;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.VideoCommentAdapter;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class CommentLayer extends LinearLayout implements RequestListener {
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefresh;
    private LoadingLayout mFlLoding;
    private RecyclerView mRecyclerView;
    private TextView mCloseTv;
    private VideoCommentAdapter mAdapter;
    private List<VideoComment> mComments;
    private PageRefreshHelper<VideoComment> mViewRefresh;//自动加载
    private EditText mEtComment;//输入
    private Button mBtSend;
    /**
     * Notified through onAction each time the panel closes.
     */
    private ActionListener listener;
    private String meetid;
    /**
     * Latest list request, kept so that closing can cancel it.
     */
    RequestHandle videoCommentsRequest;
    public CommentLayer(Context context) {
        super(context);
        initView(context);
    }

    public CommentLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 加载布局
    private void initView(Context ctx) {
        mContext = ctx;
        // Inflates into this view itself, so the lookups below search this panel's own children.
        View.inflate(ctx,R.layout.comment_popu_layout,this);
        mCloseTv = (TextView) findViewById(R.id.close_tv);
        mFlLoding = (LoadingLayout) findViewById(R.id.fl_loading);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findViewById(R.id.comment_list);
        mEtComment = (EditText) findViewById(R.id.et_comment);
        mBtSend = (Button) findViewById(R.id.bt_send);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VideoCommentAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        initData();
    }

    //初始化数据
    private void initData() {
        mCloseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClosePopu();
            }
        });

        //发送评论
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login, the panel closes instead of posting. Blank input or input made
                // only of spaces is rejected with a toast.
                if (LoginChecker.ensureLoggedIn(mContext)) {
                    final String content = mEtComment.getText().toString().trim();
                    if (StringUtil.isBlank(content)) {
                        ToastUtil.showToast("发送内容不能为空");
                        return;
                    }

                    addComment(content);
                } else {
                    onClosePopu();
                }
            }
        });
    }

    private void onClosePopu() {
        // Only a visible panel is closed. The pending load is cancelled and the adapter emptied
        // before the slide-out animation and the listener callback.
        if (getVisibility()==View.VISIBLE) {
            if (videoCommentsRequest!=null) videoCommentsRequest.cancel();
            mAdapter.clearData();
            ViewAnimations.slideOut(this);
            listener.onAction();
        }
    }


    /**
     * 发表评论
     */
    void addComment(final String content) {
        LoadingDialog.show(mContext, "正在提交...");
        // The comment is posted under the user id from the user info prefs.
        String cuntoemerid = PrefsProvider.getUserInfoPrefs().getUserId();
        OnlineStudyApi.addComment(mContext, "/api/AddComment", meetid, cuntoemerid, content, new ResponseCallback<ApiResponse>() {
            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                ToastUtil.showToast(mContext.getString(R.string.error));
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ApiResponse user) {
                LoadingDialog.dismiss();
                ToastUtil.showToast("评论成功！");
                mEtComment.setText(null);
                SystemUtil.hideKeyboard(mContext, mEtComment);
                // After a post, the list is emptied and paging restarts at page 1 before the
                // reload.
                mAdapter.clearData();
                mViewRefresh.setPageIndex(1);
                sendRequest();
            }
        });
    }

    void getVideoComments() {
        videoCommentsRequest = OnlineStudyApi.getOnlineCommentList(mContext, "/api/GetOnlineCommentList", meetid, mViewRefresh.getPageIndex(), mViewRefresh.getPageSize(), new ResponseCallback<ApiResponse<VideoCommentData>>() {
            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                // A failed load passes state 1 to the helper.
                mViewRefresh.setLoadState(1);

            }

            @Override
            public void onSuccess(ApiResponse<VideoCommentData> pro) {
                VideoCommentData productTypeList = pro.data;
                // Without data, the list result is null and the heading shows a count of "0".
                // Otherwise the total count is formatted through comment_tv and then into the
                // online_comment heading.
                if (productTypeList == null) {
                    mViewRefresh.setLoadResult(0, null, pro.RecordCount);
                    mCloseTv.setText(TextFormatUtil.formatTotalCount(mContext, mContext.getString(R.string.online_comment), "0"));
                } else {
                    mComments = productTypeList.getOnlineCommentList(); 
                    mViewRefresh.setLoadResult(0, mComments, pro.RecordCount);
                    String comment = String.format(mContext.getString(R.string.comment_tv), productTypeList.getTotalCount() + "");
                    mCloseTv.setText(TextFormatUtil.formatTotalCount(mContext, mContext.getString(R.string.online_comment), comment));
                }
            }
        });
    }


    /**
     * Must run before sendRequest or addComment. It stores the meeting id and the listener, then
     * creates the helper and registers this panel as its RequestListener. Calling it again
     * replaces the helper.
     */
    public void initNetData(String minitid, ActionListener listener) {
        meetid = minitid;
        this.listener = listener;
        mViewRefresh = new PageRefreshHelper<>(mContext, mSwipeRefresh, mFlLoding, mRecyclerView, mAdapter);
        mViewRefresh.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        getVideoComments();
    }
}
