/*
 * Shows one hotel's detail inside a collapsing app bar: the name, an expandable description and
 * the hotel's room types in a list. The hotel ID comes from the launch intent. initListeners
 * starts the fetch from "/api/GetMeetHotelDetail", and bindHotel fills the views and keeps the
 * hotel. While the app bar scrolls, the back icon, the status bar colour and the title's
 * visibility switch once the bar passes four fifths of its scroll range. Long-pressing a room type
 * opens CheckInfoActivity for that hotel and room type and closes this screen.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ItemLongClickListener;
import com.example.onlinestudy.model.Hotel;
import com.example.onlinestudy.model.RoomType;
import com.example.onlinestudy.ui.adapter.RoomTypeAdapter;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ExpandTextView;
import com.sina.weibo.sdk.utils.LogUtil;

import okhttp3.Call;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, ItemLongClickListener {

    private CollapsingToolbarLayout collapsingToolbar;
    private Toolbar toolbar;
    private TextView nameTextView;
    private ExpandTextView introTextView;
    private TextView titleTextView;
    private AppBarLayout appBar;
    private RecyclerView roomRecyclerView;
    private RoomTypeAdapter roomAdapter;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Kept so that onOffsetChanged can recolour the status bar on each scroll step.
     */
    private Window window;

    /**
     * Null until the detail reply brings data; bindHotel is the only method that sets it.
     */
    private Hotel hotel;
    private String hotelId;

    private void initListeners() {
        // initListeners runs at the end of initViews, so every view is bound before the request is
        // sent and before its reply can reach bindHotel.
        loadHotelDetail();
        appBar.addOnOffsetChangedListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        window = HotelDetailActivity.this.getWindow();
        // The window has to draw the system bar backgrounds for the status bar colour below to
        // show, and setStatusBarColor exists only from Lollipop on, hence the version check.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(HotelDetailActivity.this,R.color.blue_dark));
        }
        hotelId = getIntent().getStringExtra(IntentKeys.hid);
        nameTextView = (TextView) findViewById(R.id.tv_hotel_name);
        introTextView = (ExpandTextView) findViewById(R.id.tv_hotel_introduce);
        titleTextView = (TextView) findViewById(R.id.super_title);
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        roomRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The activity is passed as the long-click listener, so room presses reach
        // onItemLongClick.
        roomAdapter = new RoomTypeAdapter(this, this);
        roomRecyclerView.setLayoutManager(new LinearLayoutManager(HotelDetailActivity.this));
        roomRecyclerView.setAdapter(roomAdapter);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(HotelDetailActivity.this, R.drawable.nav_back_white));
        // Called last because it starts the network request and uses appBar and toolbar, which
        // must already be bound.
        initListeners();
    }

    void loadHotelDetail() {
        OnlineStudyApi.getHotelById(HotelDetailActivity.this, "/api/GetMeetHotelDetail", hotelId, new ResponseCallback<ApiResponse<Hotel>>() {
            @Override
            public void onError(Call call, Exception e, String errMsg) {
                ToastUtil.showToast(StringUtil.isBlank(errMsg)?getString(R.string.code_fail):errMsg);
            }

            @Override
            public void onResponse(ApiResponse<Hotel> resp) {
                // resp.data can be null; in that case bindHotel returns early and the views stay
                // empty.
                bindHotel(resp.data);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        initViews();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses, so the
        // absolute value is the distance scrolled.
        int offset = Math.abs(i);
        final int total = appBarLayout.getTotalScrollRange();
        LogUtil.i("appBar","offset:"+offset+"---total:"+total);
        // The threshold uses integer maths. With a total of 500 it is 400, so offsets 0 to 400
        // keep the expanded look and 401 or more switch to the collapsed look. With a total of 503
        // it is 2012/5 = 402.
        if(offset <= total*4/5){
            toolbar.setNavigationIcon(ContextCompat.getDrawable(HotelDetailActivity.this, R.drawable.nav_back_white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(HotelDetailActivity.this,R.color.blue_dark));
            }
            titleTextView.setVisibility(View.GONE);
        }else{
            // The collapsed look has a dark back icon, a black status bar and a visible black
            // title, which bindHotel set to the hotel name.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(HotelDetailActivity.this, R.drawable.nav_back_black));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(HotelDetailActivity.this,R.color.black));
            }
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setTextColor(ContextCompat.getColor(HotelDetailActivity.this, R.color.black));
        }
    }

    public static void start(Context context, String hid) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        // The ID is stored under IntentKeys.hid, the key initViews reads back into hotelId.
        intent.putExtra(IntentKeys.hid, hid);
        context.startActivity(intent);
    }

    /**
     * The hotel is kept for onItemLongClick, which needs its ID and its date range.
     */
    private void bindHotel(Hotel data) {
        // A reply without data leaves both the views and the stored hotel unchanged.
        if (data == null) {
            return;
        }
        hotel = data;
        nameTextView.setText(hotel.getHotelName());
        introTextView.setContent(hotel.getRemark());
        roomAdapter.setRoomTypes(hotel.getRoomTypes());
        titleTextView.setText(hotel.getHotelName());
    }

    @Override
    public void onItemLongClick(Object item, View v, int position) {
        RoomType roomType = (RoomType) item;
        // Both dates come from the hotel, not from the room type; finish() then removes this
        // screen, so going back from the check-in screen skips it.
        CheckInfoActivity.start(HotelDetailActivity.this, hotel.getID(), roomType.getHotelRoomTypeID(), hotel.getBeginDate(), hotel.getEndDate());
        finish();
    }
}
