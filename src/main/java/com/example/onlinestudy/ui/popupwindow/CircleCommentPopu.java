/*
 * Shows a popup window that lists the comments for one meeting post and lets the user add a
 * comment. The constructor inflates the layout, attaches a CircleCommentAdapter to the
 * RecyclerView, and gives paging to a PageRefreshHelper that calls back into sendRequest.
 * sendRequest fetches one page from /api/PostCommentsList using the helper's page index and size.
 * Sending a comment posts to /api/CommentPost, then clears the list, resets paging to page 1 and
 * fetches again. Closing cancels any pending list request and, if a comment was added, posts a
 * PopupCloseEvent carrying the position given to the constructor.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.CircleComment;
import com.example.onlinestudy.model.CircleCommentData;
import com.example.onlinestudy.model.event.PopupCloseEvent;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.CircleCommentAdapter;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 评论的popu
 */

public class CircleCommentPopu extends PopupWindow implements RequestListener {
    /**
     * Holds the last page of comments returned by the list request, which is passed to the refresh
     * helper.
     */
    private List<CircleComment> mCircleComments;
    /**
     * Handle of the latest list request, kept so that closing can cancel it.
     */
    RequestHandle postCommentsListRequest;
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefresh;
    private LoadingLayout mFlLoding;
    private RecyclerView mRecyclerView;
    private View mView;
    private TextView mCloseTv;
    private CircleCommentAdapter circleCommentAdapter;
    private PageRefreshHelper<CircleComment> mViewRefresh;//自动加载
    private EditText mEtComment;//输入
    private Button mBtSend;
    /**
     * Set after a successful post, so that onClosePopu sends a PopupCloseEvent for mCircelItemPos.
     */
    private boolean isCommentAdded;//判断是否评论过
    private String meetid;
    private int mCircelItemPos;//记录被评论的条目

    /**
     * meetid selects whose comments are listed and where new ones are posted. pos is kept only to
     * be sent back in the PopupCloseEvent.
     */
    public CircleCommentPopu(Context ctx, String meetid, int pos) {
        super(ctx);
        this.mContext = ctx;
        this.meetid = meetid;
        this.mCircelItemPos = pos;
        initView(ctx);
    }


    private void initData() {
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClosePopu();
            }
        });

        //发送评论
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the login check fails, the popup closes instead of posting.
                if (LoginChecker.ensureLoggedIn(mContext)) {
                    // The input is trimmed first, so text made only of spaces counts as blank and
                    // is rejected with a toast.
                    final String content = mEtComment.getText().toString().trim();
                    if (StringUtil.isBlank(content)) {
                        ToastUtil.showToast("发送内容不能为空");
                        return;
                    }

                    CommentPost(content);
                } else {
                    onClosePopu();
                }
            }
        });
    }

    //初始化popu
    private void initView(Context ctx) {
        mView = LayoutInflater.from(ctx).inflate(R.layout.comment_popu_layout, null);
        setContentView(mView);

        mCloseTv = (TextView) mView.findViewById(R.id.close_tv);
        mFlLoding = (LoadingLayout) mView.findViewById(R.id.fl_loading);
        mSwipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.comment_list);
        mEtComment = (EditText) mView.findViewById(R.id.et_comment);
        mBtSend = (Button) mView.findViewById(R.id.bt_send);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        circleCommentAdapter = new CircleCommentAdapter(mContext);
        mRecyclerView.setAdapter(circleCommentAdapter);

        // The helper is built after the adapter is attached, and this popup is registered as its
        // RequestListener so the helper can call sendRequest to load pages.
        mViewRefresh = new PageRefreshHelper<>(mContext, mSwipeRefresh, mFlLoding, mRecyclerView, circleCommentAdapter);
        mViewRefresh.setRequestListener(this);
        initData();
    }

    private void onClosePopu() {
        // Does nothing once the popup is dismissed. Paging is reset to page 1 so the next showing
        // starts from the first page.
        if (isShowing()) {
            if (postCommentsListRequest != null) {
                postCommentsListRequest.cancel();
            }
            mViewRefresh.setPageIndex(1);
            if (isCommentAdded)
                org.greenrobot.eventbus.EventBus.getDefault().post(new PopupCloseEvent(true, mCircelItemPos));
            dismiss();

        }
    }

    /**
     * 发表评论
     */
    void CommentPost(final String content) {
        LoadingDialog.show(mContext, "正在提交...");
        // The comment is posted under the user id stored in the user info prefs.
        String cuntoemerid = PrefsProvider.getUserInfoPrefs().getUserId();
        OnlineStudyApi.commentPost(mContext, "/api/CommentPost", meetid, cuntoemerid, content, new ResponseCallback<ApiResponse>() {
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
                // After a post, the list is cleared and paging restarts at page 1, so the list and
                // the total are reloaded from the server's first page.
                circleCommentAdapter.clearData();
                mViewRefresh.setPageIndex(1);
                isCommentAdded = true;
                sendRequest();
            }
        });
    }


    void getPostCommentsList() {
        postCommentsListRequest = OnlineStudyApi.getPostCommentsList(mContext, "/api/PostCommentsList", meetid, mViewRefresh.getPageIndex(), mViewRefresh.getPageSize(), new ResponseCallback<ApiResponse<CircleCommentData>>() {
            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                // A response that arrives after the popup is dismissed is dropped, so the views of
                // a closed popup are not updated. A failed load passes state 1 to the helper.
                if (!isShowing()) return;
                mViewRefresh.setLoadState(1);

            }

            @Override
            public void onSuccess(ApiResponse<CircleCommentData> pro) {
                if (pro == null) return;
                if (!isShowing()) return;
                CircleCommentData productTypeList = pro.data;
                // A response without data still gives RecordCount to the helper with a null list,
                // and the heading keeps its previous text.
                if (productTypeList == null) {
                    mViewRefresh.setLoadResult(0, null, pro.RecordCount);
                } else {
                    mCircleComments = productTypeList.getPostCommentsList();
                    Log.e("mCircleComments", mCircleComments.toString());
                    mViewRefresh.setLoadResult(0, mCircleComments, pro.RecordCount);
                    // The heading shows the total from the data, formatted into the comment_tv
                    // string.
                    mCloseTv.setText(String.format(mContext.getString(R.string.comment_tv), productTypeList.getTotal() + ""));

                }
            }
        });
    }

    @Override
    public void sendRequest() {
        getPostCommentsList();
    }


}
