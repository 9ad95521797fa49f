/*
 * Shows a paged list of the user's meetings from /api/MyFollowList, requested with the fixed type
 * argument 1, through a PageRefreshHelper that this activity serves as RequestListener. The
 * activity subscribes to EventBus between onCreate and onDestroy, and a ModifyMemberEvent whose
 * modify flag is true makes the helper refresh the list. A toolbar menu item opens QrCodeActivity,
 * and tapping a row opens VideoPlayActivity for that item. onDestroy releases the helper and
 * unsubscribes from EventBus.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.event.ModifyMemberEvent;
import com.example.onlinestudy.ui.adapter.MyMeetingAdapter3;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyMeetingActivity extends BaseToolBarActivity implements RequestListener,MyMeetingAdapter3.OnMeetingClickListener {
    private static final String TAG = "MyMeetingActivity";

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;

    /**
     * Created in initView; the request code and the event handler both call into it, so it must
     * exist before either runs.
     */
    private PageRefreshHelper<Product> pager;

    MyMeetingAdapter3 adapter;
    List<Product> meetings;

    private void loadMeetings() {
        String UserID = PrefsProvider.getUserInfoPrefs().getUserId();
        // Sends the helper's page index and size, the stored user id and the fixed type 1 to the
        // list endpoint.
        RequestHandle requestHandle = OnlineStudyApi.getRecordsByType(this, "/api/MyFollowList", pager.getPageIndex(), pager.getPageSize(),UserID,1, new ResponseCallback<ApiResponse<List<Product>>>() {
            @Override
            public void onFailure(Call response, Exception exception, String msg) {
                // A failure shows no message; the helper only receives load state 1.
                pager.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<Product>> response) {
                meetings = response.data;
                // Hands the page data and the server's total RecordCount to the helper with code
                // 0.
                pager.setLoadResult(0,meetings,response.RecordCount);
            }
        });

        // Registers the request handle through the inherited addRequest, tagged myMeetingReq.
        addRequest(new AppRequest(MyMeetingActivity.class, requestHandle, true, "myMeetingReq"));
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerview_meeting);
        swipeRefresh = findViewById(R.id.swipe_refresh_widget);
        loadingLayout = findViewById(R.id.loading_layout);

        // The adapter receives this activity as context and the fixed argument 1.
        adapter = new MyMeetingAdapter3(this,1);
        adapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        pager = new PageRefreshHelper<Product>(this, swipeRefresh, loadingLayout, recyclerView, adapter);
        pager.setRequestListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymetting);
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.meeting_user));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // EventBus.register needs a @Subscribe method on this class, which onModifyMember
        // provides. The registration is undone in onDestroy so the bus drops its reference to this
        // activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu_circle items; the send_circle item is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_circle,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The helper is released and the EventBus subscription removed before super.onDestroy
        // runs.
        pager.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.send_circle){
            // Opens the QR code screen in mode 1 with no extra argument.
            QrCodeActivity.startWithMode(this,1,null);
        }
        // The superclass result is returned even after send_circle is handled, so the base class
        // still sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendRequest() {
        loadMeetings();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Reads the tapped row from the adapter's data list and opens VideoPlayActivity with its
        // ID.
        VideoPlayActivity.start(this,adapter.getData().get(position).getID());
    }

    /**
     * Receives ModifyMemberEvent posts from anywhere in the app while this screen is registered.
     */
    @Subscribe
    public void onModifyMember(ModifyMemberEvent event) {
        // Only events whose modify flag is true reload the list through pager.onRefresh; any other
        // event is ignored.
        if (event.modify) {
            pager.onRefresh();
        }
    }
}
