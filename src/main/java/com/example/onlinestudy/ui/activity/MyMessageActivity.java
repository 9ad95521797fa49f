/*
 * Shows a user's message list in a RecyclerView, with loading, refreshing and result display
 * handed to a PageRefreshHelper. initViews builds the adapter and the helper and registers this
 * activity as the helper's RequestListener. When the helper calls sendRequest, requestMessages
 * runs. It posts the list type, the list key and the stored token to /api/GetWarnList, then passes
 * either the result or a failure state back to the helper. onCreate reads the list type and key
 * from the launching intent before it calls initViews.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.JsonMessageList;
import com.example.onlinestudy.model.MyMessage;
import com.example.onlinestudy.ui.adapter.MyMessageAdapter;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class MyMessageActivity extends BaseToolBarActivity implements MyMessageAdapter.MyMessageClickListener, RequestListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;

    /**
     * Holds the list from the latest successful response; onMessageClick indexes into it using the
     * adapter position it receives.
     */
    List<MyMessage> messages;
    MyMessageAdapter adapter;
    private static final String TAG = "MyMessageActivity";

    private String listKey;
    /**
     * Read from the isSystemMsg extra, and -1 when that extra is absent; only the value 0 lets a
     * tap open a video.
     */
    private int listType;
    PageRefreshHelper<MyMessage> pageLoader;

    /**
     * 请求消息列表
     */
    private void requestMessages() {
        // The list key taken from the intent's meetId extra is sent next to the list type, and no
        // page index is passed.
        RequestHandle requestHandle = OnlineStudyApi.getMessages(this, "/api/GetWarnList",
                PrefsProvider.getUserInfoPrefs().getToken(), listType, listKey, new ResponseCallback<ApiResponse<JsonMessageList>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        pageLoader.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<JsonMessageList> response) {
                        // A null response or null data returns without calling pageLoader, so the
                        // helper is told nothing about this request.
                        if (response == null) {
                            return;
                        }

                        if (response.data == null) {
                            return;
                        }
                        messages = response.data.getNewsList();
                        // The last argument is a fixed 1 here, whereas MyTrainActivity passes the
                        // server's RecordCount in the same position.
                        pageLoader.setLoadResult(0, messages, 1);
                    }
                });
        // Hands the request handle to the base activity's addRequest under the tag myNewsListReq.
        addRequest(new AppRequest(MyMessageActivity.class, requestHandle, true, "myNewsListReq"));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview_message);
        refreshLayout = findViewById(R.id.swipe_refresh_widget);
        loadingLayout = findViewById(R.id.loading_layout);

        adapter = new MyMessageAdapter(this);
        adapter.setClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Built after the adapter is set on the list, and given the same refresh layout, loading
        // layout, list and adapter that this activity found.
        pageLoader = new PageRefreshHelper<>(this, refreshLayout, loadingLayout, recyclerView, adapter);
        pageLoader.setRequestListener(this);
    }


    /**
     * Puts listType under the isSystemMsg key and the meet ID under meetId; onCreate reads them
     * back as listType and listKey.
     */
    public static void start(Context context, int listType, String meetId) {
        Intent starter = new Intent(context, MyMessageActivity.class);
        starter.putExtra(IntentKeys.isSystemMsg, listType);
        starter.putExtra(IntentKeys.meetId, meetId);
        context.startActivity(starter);

    }

    /**
     * 消息点击 消息中带有meetID,跳转详情
     *
     * @param position 点击的位置
     */
    @Override
    public void onMessageClick(int position) {
        // Only list type 0 opens a video, and only when the tapped message has a non-blank meet
        // ID; every other tap does nothing.
        if (listType == 0 && !StringUtil.isBlank(messages.get(position).getMeetID())) {
            VideoPlayActivity.start(MyMessageActivity.this, messages.get(position).getMeetID());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        listType = getIntent().getIntExtra(IntentKeys.isSystemMsg, -1);
        listKey = getIntent().getStringExtra(IntentKeys.meetId);
        toolbar = findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.my_message));

        initViews();
    }

    @Override
    public void sendRequest() {
        requestMessages();
    }
}
