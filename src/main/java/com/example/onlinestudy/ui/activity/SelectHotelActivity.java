/*
 * Lists hotels for the ID passed in the launching intent and opens the chosen hotel's details on a
 * long press. PageRefreshHelper wraps the refresh layout, loading layout, list and adapter. It
 * calls sendRequest through RequestListener, and the response callbacks report the outcome back to
 * it through setLoadState or setLoadResult. A long-pressed item opens HotelDetailActivity, and
 * this screen finishes.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Hotel;
import com.example.onlinestudy.ui.adapter.HotelAdapter;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class SelectHotelActivity extends BaseToolBarActivity implements RequestListener, ItemLongClickListener {
    HotelAdapter hotelAdapter;
    PageRefreshHelper<Hotel> hotelLoader;
    SwipeRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;
    RecyclerView hotelList;
    private String hotelId;

    /**
     * Stores the ID under IntentKeys.ID, which is the key onCreate reads back.
     */
    public static void start(Context context, String hotelId) {
        Intent starter = new Intent(context, SelectHotelActivity.class);
        starter.putExtra(IntentKeys.ID, hotelId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hotel);
        hotelId = getIntent().getStringExtra(IntentKeys.ID);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setTitle(getString(R.string.select_hotel));
        initHotelList();
    }

    /* 初始化酒店列表*/
    private void initHotelList() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        hotelList = (RecyclerView) findViewById(R.id.rv_hotel);
        hotelAdapter = new HotelAdapter(this, this);
        hotelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hotelList.setAdapter(hotelAdapter);
        hotelLoader = new PageRefreshHelper<>(this, refreshLayout, loadingLayout, hotelList, hotelAdapter);
        hotelLoader.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        OnlineStudyApi.getHotels(this, "/api/GetMeetHotels", hotelId, new ResponseCallback<ApiResponse<List<Hotel>>>() {

            @Override
            public void onError(Call call, Exception e, String errMsg) {
                // A blank server message falls back to the code_fail string, and the helper is
                // then given load state 1.
                String msg = StringUtil.isBlank(errMsg) ? getString(R.string.code_fail) : errMsg;
                ToastUtil.showToast(msg);
                hotelLoader.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<Hotel>> responseData) {
                // Passes the returned hotel list and the server's RecordCount to the helper, with
                // 0 as the first argument.
                hotelLoader.setLoadResult(0, responseData.data, responseData.RecordCount);
            }
        });
    }

    @Override
    public void onItemLongClick(Object data, View v, int position) {
        Hotel detail = (Hotel) data;
        HotelDetailActivity.start(this, detail.getID());
        finish();
    }
}
