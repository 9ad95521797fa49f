/*
 * Shows a meeting's experts in a sliding layer. initNetData stores the meeting id and close
 * listener, shows the loading state and starts the request. On success the rows are sorted with
 * ExpertComparator and handed to SortExpertAdapter; on error a toast and the error state appear.
 * Retry and sendRequest repeat the same request. A letter side bar jumps the ListView to that
 * letter's row, and tapping the title cancels the request, clears the rows, slides the layer out
 * and calls the stored ActionListener.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.ActionListener;
import com.example.onlinestudy.callback.ItemClickListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.util.ExpertComparator;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.ui.activity.ExpertDetailActivity;
import com.example.onlinestudy.ui.adapter.SortExpertAdapter;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class ExpertListLayer extends LinearLayout implements RequestListener {
    private ListView mLvExpert;
    private SortExpertAdapter mAdapter;

    private String meetId;


    private ExpertComparator pinyinComparator;

    private Context mContext;
    private LoadingLayout mFlLoading;
    private TextView mTvTitle;
    /**
     * Told when a loaded list has six or more experts; initValue calls it without checking, so
     * setLayerSize must run before such a response arrives.
     */
    private LayerSizeListener layerSize;
    /**
     * Set only by initNetData and called when the title closes the layer, so initNetData must run
     * before the title can be tapped.
     */
    private ActionListener listener;

    public ExpertListLayer(Context context) {
        super(context);
        initView(context);
    }

    public ExpertListLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExpertListLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    /**
     * Runs from initView after mAdapter exists, because it registers the row-tap listener on the
     * adapter; a tapped row opens the detail screen with the expert's ID and user ID.
     */
    private void initData() {
        mAdapter.setOnItemChildClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object o, View view, final int position) {

                Expert mExpert = (Expert) o;

                ExpertDetailActivity.start(mContext, mExpert.getID(), mExpert.getUserID());
            }
        });
        mTvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosePopu();
            }
        });

    }

    private void initValue(ApiResponse<List<Expert>> response) {
        List<Expert> data = response.data;
        // Null or empty data shows the empty state and a count of "0" and leaves the adapter's
        // rows untouched.
        if (data == null || data.isEmpty()) {
            mFlLoading.showEmpty();
            mTvTitle.setText(TextFormatUtil.formatTotalCount(mContext, mContext.getString(R.string.medical_expert), "0"));
            return;
        }
        // The list is sorted in place before it reaches the adapter, so row order follows
        // ExpertComparator.
        Collections.sort(data, pinyinComparator);
        // Exactly 6 experts already triggers onLargeList; 5 or fewer leave the layer size alone.
        if (data.size() >= 6) {
            layerSize.onLargeList();
        }
        mAdapter.updateListView(data);
        // The count shown comes from the response's RecordCount, not from data.size().
        mTvTitle.setText(TextFormatUtil.formatTotalCount(mContext, mContext.getString(R.string.medical_expert), String.valueOf(response.RecordCount)));
        mFlLoading.showContent();
    }

    private void initView(Context context) {
        this.mContext = context;
        View.inflate(context, R.layout.popu_expert, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mFlLoading = (LoadingLayout) findViewById(R.id.loading_layout);
        mFlLoading.setOnRetryClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry switches back to the loading state before repeating the same request.
                mFlLoading.showLoading();
                GetMeetingExpertList();
            }
        });
        mLvExpert = (ListView) findViewById(R.id.lv_expert);

        TextView dialog = (TextView) findViewById(R.id.dialog);
        SideBar sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; when the adapter returns
                // -1 the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mLvExpert.setSelection(position);
                }

            }
        });

        // The side bar listener above reads mAdapter only when touched, so creating it here is
        // still in time.
        mAdapter = new SortExpertAdapter(mContext);
        mLvExpert.setAdapter(mAdapter);
        pinyinComparator = new ExpertComparator();
        initData();
    }

    private void onClosePopu() {
        // Acts only while visible, so a tap on an already hidden layer does nothing.
        if (getVisibility() == View.VISIBLE) {
            if (meetingExpertListRequest != null) {
                meetingExpertListRequest.cancel();
            }
            mAdapter.clear();
            ViewAnimations.slideOut(this);
            listener.onAction();
        }
    }


    void GetMeetingExpertList() {
        // The handle is kept so onClosePopu can cancel it; meetId is whatever the last initNetData
        // call stored.
        meetingExpertListRequest = OnlineStudyApi.getMeetingExperts(mContext,
                "/api/GetMeetingExpertList", meetId, "1", "10000",
                new ResponseCallback<ApiResponse<List<Expert>>>() {
                    @Override
                    public void onError(Call call, Exception e, String message) {
                        ToastUtil.showToast(message);
                        mFlLoading.showError();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Expert>> response) {
                        initValue(response);
                    }
                });

    }

    RequestHandle meetingExpertListRequest;

    public void initNetData(String meetId, ActionListener listener) {
        this.meetId = meetId;
        this.listener = listener;
        mFlLoading.showLoading();

        GetMeetingExpertList();
    }

    @Override
    public void sendRequest() {
        GetMeetingExpertList();
    }

    public void setLayerSize(LayerSizeListener layerSize) {
        this.layerSize = layerSize;
    }

    public interface LayerSizeListener {
        void onLargeList();
    }
}
