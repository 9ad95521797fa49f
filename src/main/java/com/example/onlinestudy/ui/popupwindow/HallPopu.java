/*
 * Popup listing video groups and their schedule items in a RecyclerView through VideoListAdapter2.
 * The constructor builds the view, gives the groups to the adapter, then marks and scrolls to the
 * item whose ID is in mVideoId. Tapping an item that has not started shows a toast. Otherwise, an
 * item with play info may first need a login, unless the list is free or the item is a trial. A
 * playable item is then posted on the EventBus as a VideoListChildIDEvent and the popup dismisses;
 * an unplayable one shows its play tip in an alert.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.callback.ItemClickListener;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.PlayInfo;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.model.event.VideoListChildIDEvent;
import com.example.onlinestudy.ui.adapter.VideoListAdapter2;
import com.example.onlinestudy.widget.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HallPopu extends PopupWindow {
    private Context mContext;

    private RecyclerView mRecyclerView;
    private List<VideoList> mVideoLists;
    /**
     * When true, taps skip the login check for every item.
     */
    private boolean IsFree;
    private VideoListAdapter2 mAdapter;
    private String mVideoId;
    private View mView;

    public HallPopu(Context context, List<VideoList> videoLists, boolean isFree) {
        super(context);
        mContext = context;
        mVideoLists = videoLists;
        IsFree = isFree;
        initView(context);
        initdata();
    }

    // Each group header counts as one row before its schedule items.
    private int getScrollPosition(List<VideoList> videoLists, String videoID) {
        // Example: a first group with 2 items and a second with 2 items; the second group's second
        // item counts 1+2, then 1+2 more, returning 6. An ID that matches nothing returns 0.
        int temp = 0;
        for (VideoList videoList : videoLists) {
            temp++;
            for (VideoUrl videoUrl2 : videoList.getMeetScheduleList()) {
                temp++;
                if (StringUtil.equalsString(videoID, videoUrl2.getID())) {
                    return temp;
                }
            }
        }
        return 0;
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.hall_popu_layout, null);
        setContentView(mView);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mAdapter = new VideoListAdapter2(mContext);
        mAdapter.setListener(itemChildClickListener);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initdata() {
        mAdapter.setVideoLists(mVideoLists);
        // Passes the field's current value on; setSelectorItem stores it back into the same field.
        setSelectorItem(mVideoId);
    }

    private void setSelectorItem(String mVideoId) {
        this.mVideoId = mVideoId;
        // initView assigns both before initdata runs, so from the constructor this branch always
        // executes.
        if (mRecyclerView != null && mAdapter != null) {
            mAdapter.setSelectedId(mVideoId);
            int position = getScrollPosition(mVideoLists, this.mVideoId);
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    public void onClosePopu() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView hands it to the adapter.
     */
    ItemClickListener itemChildClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(Object o, View view, int postion) {
            VideoUrl videoUrl2 = (VideoUrl) o;
            PlayInfo playInfo = videoUrl2.getPlayInfo();
            // A not-started item stops here before play info is looked at, even on a free list or
            // a trial item.
            if (videoUrl2.getStatus() == ScheduleStatus.NotStarted.type()) {
                ToastUtil.showToast("视频尚未开始，敬请期待");
                return;
            }
            // Items without play info do nothing once past the not-started check.
            if (playInfo != null) {
                boolean canPlay = playInfo.isCanPlay();
                String playTip = playInfo.getPlayTip();
                int istry = videoUrl2.getIsTry();
                // Only non-free lists and items that are not marked VideoUrl.TRY_STATUS go through
                // the login check. When ensureLoggedIn returns false, the click stops here.
                if (!IsFree && istry != VideoUrl.TRY_STATUS) {
                    boolean isLogin = LoginChecker.ensureLoggedIn(mContext);
                    if (!isLogin) {
                        return;
                    }
                }
                if (canPlay) {
                    // Subscribers receive the tapped item, null, the whole group list and the
                    // literal 2; the popup closes right after posting.
                    EventBus.getDefault().post(new VideoListChildIDEvent(videoUrl2, null, mVideoLists, 2));
                    onClosePopu();
                } else {
                    // An unplayable item keeps the popup open and shows its play tip in an alert
                    // with no title.
                    DialogUtils.showAlert(mContext, null, playTip);

                }
            }
        }
    };

}
