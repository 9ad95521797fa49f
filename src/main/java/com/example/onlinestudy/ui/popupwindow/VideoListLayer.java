/*
 * A sliding panel that shows videos grouped into expandable sections. initValue loads a server
 * response into the adapter, picks the loading-layout state (error for a null response, empty for
 * missing or empty data, content otherwise), marks the selected video and opens its group. A child
 * tap, or onAppointedVideoPlay with a video ID, goes through setAppointedVideo. That method blocks
 * unstarted videos, requires login for non-trial videos when the content is not free, and then
 * either posts an EventBus event or shows the play tip. The status label toggles all groups open
 * or closed, and the close icon slides the panel out.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.callback.ActionListener;
import com.example.onlinestudy.model.PlayInfo;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.model.event.VideoListChildIDEvent;
import com.example.onlinestudy.ui.adapter.VideoListAdapter;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoListLayer extends LinearLayout {
    private Context mContext;
    private TextView mTvTip;
    private ExpandableListView mExpanVideoList;
    private ImageView mIvClose;
    /**
     * Whether the status label last expanded every group; initValue resets it to true.
     */
    private boolean mIsExpand = false;
    private TextView mTvStatus;
    private ActionListener listener;
    private LoadingLayout mFlLoding;
    private VideoListAdapter mAdapter;
    private List<VideoList> mVideoLists;
    /**
     * ID of the video to highlight; passed to the adapter and used to find which group to open.
     */
    private String mSelectId;
    /**
     * Called when the user taps retry on the error view; assigned in initValue.
     */
    private RetryListener onBuyingListener;
    /**
     * Set only by setData; while false, videos that are not trials require a logged-in user.
     */
    private boolean IsFree;


    public VideoListLayer(Context context) {
        super(context);
        initView(context);
    }

    public VideoListLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoListLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.meetingschedule_layout, this);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvStatus = (TextView) findViewById(R.id.tv_status);

        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mExpanVideoList = (ExpandableListView) findViewById(R.id.video_list);
        mFlLoding = (LoadingLayout) findViewById(R.id.fl_loading);


        // The adapter is attached before initData so that child clicks can read groups and
        // children from it.
        mAdapter = new VideoListAdapter(mContext);

        mExpanVideoList.setAdapter(mAdapter);
        initData();
    }


    private void initData() {
        mFlLoding.setOnRetryClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switch to the loading state immediately, then leave the new request to the retry
                // listener.
                mFlLoding.showLoading();
                onBuyingListener.retry();
            }
        });

        mTvTip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mIvClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClosePopu();
            }
        });
        mTvStatus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label always names the other action: after collapsing it shows open_1, and
                // after expanding it shows close.
                if (mIsExpand) {
                    mTvStatus.setText(mContext.getString(R.string.open_1));
                    collapseGroup();
                    mIsExpand = false;
                } else {
                    mTvStatus.setText(mContext.getString(R.string.close));
                    expandAllGroup();
                    mIsExpand = true;
                }
            }
        });
        mExpanVideoList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The adapter returns plain objects, so they are cast to the model types;
                // returning true marks the click as handled.
                VideoUrl child = (VideoUrl) mAdapter.getChild(groupPosition, childPosition);
                VideoList group = (VideoList) mAdapter.getGroup(groupPosition);
                setAppointedVideo(group, child);
                return true;
            }
        });

    }


    /**
     * Resets the label to close and mIsExpand to true on every call. A null response is treated as
     * a failed request: the error view and a toast with errorMsg are shown, and the previous
     * adapter data is left in place.
     */
    public void initValue(String id, ActionListener listener, RetryListener retryListener, ApiResponse<List<VideoList>> response, String errorMsg) {
        this.mSelectId = id;
        this.listener = listener;
        onBuyingListener = retryListener;
        mTvStatus.setText(mContext.getString(R.string.close));
        mIsExpand = true;

        if (response == null) {
            mTvStatus.setVisibility(GONE);
            mFlLoding.showError();
            ToastUtil.showToast(errorMsg);
            return;
        }

        mVideoLists = response.data;

        if (mVideoLists == null || mVideoLists.isEmpty()) {
            mTvStatus.setVisibility(GONE);
            mFlLoding.showEmpty();
            return;
        }

        mTvStatus.setVisibility(VISIBLE);
        mFlLoding.showContent();

        // The adapter is cleared before the new selection and data are set, so rows from an
        // earlier call do not remain.
        mAdapter.clear();
        mAdapter.setItemStatus(mSelectId);
        mAdapter.setDatas(mVideoLists);

        // Only the group holding the selected ID is expanded here. If the ID matches nothing,
        // getScrollGroupPosition returns 0 and group 0 opens. For example, a match in the third
        // group gives 2, so group 2 is expanded and scrolled to; a result of 0 expands without
        // scrolling.
        int scrollGroupPosition = getScrollGroupPosition(mVideoLists, mSelectId);
        mExpanVideoList.expandGroup(scrollGroupPosition);

        if (scrollGroupPosition != 0) {
            mExpanVideoList.setSelectedGroup(scrollGroupPosition);
        }
    }

    /**
     * 根据视频ID找到所属分组和视频，并播放该视频
     *
     * @param initValue
     */
    public void onAppointedVideoPlay(String initValue, ApiResponse<List<VideoList>> result) {
        // Looks up the video in result.data rather than mVideoLists. An unknown ID yields a null
        // group and child, and setAppointedVideo then returns at its null check.
        if (result == null) {
            return;
        }

        List<VideoList> videoList = result.data;

        VideoList parentItemObject = getParentItemObject(videoList, initValue);
        VideoUrl childItemObject = getChildItemObject(parentItemObject, initValue);

        setAppointedVideo(parentItemObject, childItemObject);
    }

    /**
     * Acts only while the panel is VISIBLE; the listener is optional here.
     */
    public void onClosePopu() {
        if (this.getVisibility() == View.VISIBLE) {
            ViewAnimations.slideOut(this);
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    /**
     * click the child item of Video List
     *
     * @param child
     */
    public void setAppointedVideo(VideoList group, VideoUrl child) {
        // A null child ends the call, so the group is never read without a matching child.
        if (child == null) {
            return;
        }

        //防止出现未开始的视频
        if (child.getStatus() == ScheduleStatus.NotStarted.type()) {
            ToastUtil.showToast("视频尚未开始，敬请期待");
            return;
        }


        PlayInfo playInfo = child.getPlayInfo();
        if (playInfo == null) {
            return;
        }
        // canPlay decides between playing the video and showing playTip, but only after the login
        // check below has passed.
        boolean isBuy = playInfo.isCanPlay();
        String playTip = playInfo.getPlayTip();
        int isTry = child.getIsTry();

        // For content that is not free, a video whose isTry equals TRY_STATUS skips the login
        // check, and any other video returns early unless ensureLoggedIn succeeds. When IsFree is
        // true, neither check applies.
        if (!IsFree) {
            if (isTry == VideoUrl.TRY_STATUS) {

            } else {
                if (!LoginChecker.ensureLoggedIn(mContext)) {
                    return;
                }
            }
        }
        if (isBuy) {
            // The event carries the child, its group and the adapter's full list, which the
            // receiver gets through EventBus.
            EventBus.getDefault().post(new VideoListChildIDEvent(child, group, mAdapter.getVideoList(), 1));

        } else {
            DialogUtils.showAlert(mContext, null, playTip);
        }
    }

    /**
     * A null argument leaves IsFree unchanged.
     */
    public void setData(VideoPlayInfo videoPlayInfo) {
        if (videoPlayInfo != null) {
            IsFree = videoPlayInfo.isFree();
        }
    }

    /**
     * Collapses groups by index, using the size of mVideoLists; does nothing before data has been
     * loaded.
     */
    private void collapseGroup() {

        if (mVideoLists == null) {
            return;
        }
        for (int i = 0; i < mVideoLists.size(); i++)
            mExpanVideoList.collapseGroup(i);
    }

    private void expandAllGroup() {

        if (mVideoLists == null || mVideoLists.size() < 0) {
            return;
        }

        for (int i = 0; i < mVideoLists.size(); i++) {
            mExpanVideoList.expandGroup(i);
        }

    }

    /**
     * 往包裹类VideoList中，找child id 所属的VideoList对象
     *
     * @param items
     * @param id
     */
    private VideoList getParentItemObject(List<VideoList> items, String id) {
        if (items == null) {
            return null;
        }
        for (VideoList item : items) {
            List<VideoUrl> childList = item.getMeetScheduleList();
            for (VideoUrl child : childList) {
                if (StringUtil.equalsString(id, child.getID())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 告诉adapter改变当前播放视频的UI
     *
     * @param childItemObject
     */
    public void setSelectorItem(VideoUrl childItemObject) {
        if (mExpanVideoList == null || mAdapter == null) {
            return;
        }
        mAdapter.setItemStatus(childItemObject.getID());
        int scrollGroupPosition = getScrollGroupPosition(mVideoLists, childItemObject.getID());
        mExpanVideoList.expandGroup(scrollGroupPosition);
        mExpanVideoList.setSelectedGroup(scrollGroupPosition);
    }


    /**
     * 找到子孩子，然后包裹类，在找出组所在的位置
     *
     * @param items
     * @param id
     */
    private int getScrollGroupPosition(List<VideoList> items, String id) {

        int index = -1;
        for (VideoList item : items) {
            index++;
            List<VideoUrl> childList = item.getMeetScheduleList();
            for (VideoUrl child : childList) {
                if (StringUtil.equalsString(id, child.getID())) {
                    return index;

                }
            }
        }
        return 0;
    }

    /**
     * 往包裹类VideoList中，找child id 所属的VideoList子对象
     */
    private VideoUrl getChildItemObject(VideoList group, String initValue) {
        if (group == null) {
            return null;
        }
        List<VideoUrl> childList = group.getMeetScheduleList();
        for (VideoUrl child : childList) {
            if (StringUtil.equalsString(initValue, child.getID())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Implemented by the host to re-request the video list after a load error.
     */
    public interface RetryListener {
        void retry();
    }
}
