/*
 * A sliding panel that lists the viewers of a meeting in a four-column grid with pull-to-refresh
 * paging. initNetData must be called first: it stores the meeting ID and close listener and
 * creates a PageRefreshHelper that calls sendRequest whenever a page is needed. Each request
 * fetches one page of up to 20 users through OnlineStudyApi, hands the list and record count back
 * to the helper, and shows the total count in the title. Tapping the title closes the panel.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ActionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.JsonWatchUserList;
import com.example.onlinestudy.model.WatchUser;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.WatchUserAdapter;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.LoadingLayout;

import okhttp3.Call;

public class WatchUserLayer extends LinearLayout implements RequestListener {
    private Context mContext;
    private LoadingLayout mFlLoading;
    private TextView mTvTitle;
    private ActionListener listener;

    private String meetId;
    private RecyclerView recyclerView;
    private PageRefreshHelper<WatchUser> mViewRefresh;
    private SwipeRefreshLayout mSwip;
    private WatchUserAdapter mAdpter;
    /**
     * Handle of the latest page request, kept so that closing the panel can cancel it.
     */
    RequestHandle onlineCommentRequest;


    public WatchUserLayer(Context context) {
        super(context);
        initView(context);
    }

    public WatchUserLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatchUserLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.popu_watch_user, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlLoading = (LoadingLayout) findViewById(R.id.fl_loading);
        mSwip = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_watch_user);
        mAdpter = new WatchUserAdapter(mContext);
        // Four columns, scrolling vertically, so twenty users fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdpter);
        initData();
    }


    private void initData() {
        mTvTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClosePopu();
            }
        });

    }

    /**
     * Acts only while visible. The pending request is cancelled and the adapter emptied before the
     * slide-out animation starts.
     */
    private void onClosePopu() {
        if (this.getVisibility() == View.VISIBLE) {
            if (onlineCommentRequest != null) {
                onlineCommentRequest.cancel();
            }
            mAdpter.clearData();
            ViewAnimations.slideOut(this);
            // listener is assigned in initNetData, so that call must come before the panel can be
            // closed.
            listener.onAction();
        }
    }

    public void initNetData(String id, ActionListener listener) {
        this.meetId = id;
        this.listener = listener;
        // The helper receives the swipe layout, loading layout, list and adapter, and from then on
        // drives sendRequest; a new helper is created on each call.
        mViewRefresh = new PageRefreshHelper<>(mContext, mSwip, mFlLoading, recyclerView, mAdpter);
        mViewRefresh.setPageSize(20);
        mViewRefresh.setRequestListener(this);
    }

    void GetMeetingViewUserList() {
        // The page index and page size come from the helper, so the request matches the page the
        // helper expects next.
        onlineCommentRequest = OnlineStudyApi.getWatchUsers(mContext, "/api/GetMeetingViewUserList", meetId, mViewRefresh.getPageIndex(), mViewRefresh.getPageSize(), new ResponseCallback<ApiResponse<JsonWatchUserList>>() {

            @Override
            public void onSuccess(ApiResponse<JsonWatchUserList> response) {
                initValue(response);
            }

            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                ToastUtil.showToast(errorMsg);
                // The failure is shown as a toast and also reported to the helper through its load
                // state.
                mViewRefresh.setLoadState(1);
            }
        });
    }

    /**
     * RecordCount is passed to the helper in both branches. When data is null the helper receives
     * a null list and the title shows a total of 0.
     */
    private void initValue(ApiResponse<JsonWatchUserList> result) {
        final JsonWatchUserList userList = result.data;
        if (userList != null) {
            mViewRefresh.setLoadResult(0, userList.getUserList(),result.RecordCount);
            mTvTitle.setText(TextFormatUtil.formatTotalCount(mContext,mContext.getString(R.string.watch_user),userList.getTotalCount()));
        }else {
            mViewRefresh.setLoadResult(0, null,result.RecordCount);
            mTvTitle.setText(TextFormatUtil.formatTotalCount(mContext,mContext.getString(R.string.watch_user),"0"));
        }
    }


    /**
     * RequestListener callback: the helper calls this whenever it needs a page.
     */
    @Override
    public void sendRequest() {
        GetMeetingViewUserList();
    }
}
