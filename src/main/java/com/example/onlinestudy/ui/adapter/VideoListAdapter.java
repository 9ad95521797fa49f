/*
 * Drives an ExpandableListView of live rooms, where each group is a VideoList and each child a
 * VideoUrl schedule entry from that room's meet schedule list. setDatas first runs new data
 * through getVideoLists, which puts an extra entry for the room itself at the head of its
 * schedule, then refreshes. getGroupView draws the room title, live icon and arrow; getChildView
 * draws time, title, speaker, trial label and a status word, and highlights the entry whose id was
 * last given to setItemStatus.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.RoomStatus;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.model.PlayInfo;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseExpandableListAdapter {
    private List<VideoList> mVideoLists;
    private Context mContext;
    /**
     * Id of the highlighted schedule entry; it stays null until setItemStatus gets a non-blank id
     * and is compared with each child's getID.
     */
    private String mItemId;

    public VideoListAdapter(Context context) {
        mContext = context;
        mVideoLists = new ArrayList<>();
    }

    /**
     * 将正在直播、未开始和已结束的直播间作为子项添加到其日程列表的首位
     */
    private List<VideoList> getVideoLists(List<VideoList> videoLists) {

        // For each room whose status is Living, NotStarted or End, builds a schedule entry from
        // the room's title, start time, id and play info, maps the room status to the schedule
        // status of the same name and inserts it at index 0. A Living room with two entries ends
        // with three, the first carrying the room's id. Such rooms must have play info and a
        // schedule list, since both are dereferenced. The caller's lists are changed in place and
        // returned as the same object, so passing them again inserts another head entry.
        for (VideoList list : videoLists) {
            if (list != null) {
                int status = list.getStatus();
                PlayInfo playInfo = list.getPlayInfo();
                List<VideoUrl> videoUrls = list.getMeetScheduleList();
                if (status == RoomStatus.Living.type() || status == RoomStatus.NotStarted.type() || status == RoomStatus.End.type()) {
                    VideoUrl videoUrl = new VideoUrl();
                    videoUrl.setScheduleTitle(list.getRoomTitle());
                    videoUrl.setStartTime(list.getStartTime());
                    videoUrl.setID(list.getID());
                    videoUrl.setViewUrl(playInfo.getPlayUrl());
                    if (status == RoomStatus.Living.type())
                        videoUrl.setStatus(ScheduleStatus.Living.type());
                    else if (status == RoomStatus.NotStarted.type())
                        videoUrl.setStatus(ScheduleStatus.NotStarted.type());
                    else if (status == RoomStatus.End.type())
                        videoUrl.setStatus(ScheduleStatus.End.type());
                    videoUrl.setPlayInfo(playInfo);
                    videoUrls.add(0, videoUrl);
                }
            }
        }
        return videoLists;
    }

    /**
     * Empties the held list, which after setDatas is the caller's own list object.
     */
    public void clear() {
        mVideoLists.clear();
        notifyDataSetChanged();
    }

    public static class ScheduleGroupViewHolder {
        public TextView scheduleText;
        public ImageView arrow;
        public ImageView liveIcon;
    }

    public static class ScheduleItemViewHolder {
        TextView meetingName;
        TextView meetingTime;
        View lineView;
        View lastView;
        View lastItemView;
        TextView userInfo;
        TextView tryLabel;
        TextView status;
        ImageView videoTag;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mVideoLists.get(groupPosition).getMeetScheduleList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ScheduleItemViewHolder itemViewHolder;
        // A new row inflates schedule_item and caches its child views in the tag holder; a
        // recycled row reads the holder back instead.
        if (convertView == null) {
            itemViewHolder = new ScheduleItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_item, parent, false);
            itemViewHolder.lineView = convertView.findViewById(R.id.view_line);
            itemViewHolder.lastView = convertView.findViewById(R.id.view_last);
            itemViewHolder.lastItemView = convertView.findViewById(R.id.view_last_item);
            itemViewHolder.meetingName = (TextView) convertView.findViewById(R.id.meeting_name);
            itemViewHolder.meetingTime = (TextView) convertView.findViewById(R.id.meeting_time);
            itemViewHolder.tryLabel = (TextView) convertView.findViewById(R.id.tv_try);
            itemViewHolder.userInfo = (TextView) convertView.findViewById(R.id.meeting_userinfo);
            itemViewHolder.videoTag = (ImageView) convertView.findViewById(R.id.iv_video_tag);
            itemViewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ScheduleItemViewHolder) convertView.getTag();
        }

        // The last child hides the connecting line and its spacer and shows the closing view, so
        // the group ends with a distinct bottom; every other child shows the reverse.
        if (isLastChild) {
            itemViewHolder.lineView.setVisibility(View.GONE);
            itemViewHolder.lastView.setVisibility(View.GONE);
            itemViewHolder.lastItemView.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.lineView.setVisibility(View.VISIBLE);
            itemViewHolder.lastView.setVisibility(View.VISIBLE);
            itemViewHolder.lastItemView.setVisibility(View.GONE);
        }
        VideoList videoList = mVideoLists.get(groupPosition);
        VideoUrl videoUrl = videoList.getMeetScheduleList().get(childPosition);
        String startTime = videoUrl.getStartTime();
        String endTime = videoUrl.getEndTime();
        int roomStatus = mVideoLists.get(groupPosition).getStatus();
        // Both times present gives formatTime(start)-formatTime(end); only a start time gives
        // formatDate(start); with no start time the text is cleared even when an end time exists.
        if (!StringUtil.isBlank(startTime) && !StringUtil.isBlank(endTime)) {
            String startMeeting = DateUtils.formatTime(startTime);
            String endMeeting = DateUtils.formatTime(endTime);
            String timeString = startMeeting + "-" + endMeeting;
            itemViewHolder.meetingTime.setText(timeString);
        } else if (!StringUtil.isBlank(startTime)) {
            startTime = DateUtils.formatDate(startTime);
            itemViewHolder.meetingTime.setText(startTime);
        } else {
            itemViewHolder.meetingTime.setText(null);
        }
        int status = videoUrl.getStatus();
        itemViewHolder.meetingName.setText(videoUrl.getScheduleTitle());
        String userInfo = videoUrl.getSpeecher();
        // A blank speaker becomes null so the view shows nothing rather than whitespace.
        userInfo = StringUtil.isBlank(userInfo) ? null : userInfo;
        itemViewHolder.userInfo.setText(userInfo);
        itemViewHolder.tryLabel.setVisibility(videoUrl.getIsTry() == VideoUrl.TRY_STATUS ? View.VISIBLE : View.GONE);
        // The entry whose id matches mItemId gets the bg_schedule background and a primary-colour
        // title; all others are reset to white and the default title colour, which recycled rows
        // need so an old highlight does not carry over.
        if (StringUtil.equalsString(mItemId, videoUrl.getID())) {
            convertView.setBackgroundResource(R.color.bg_schedule);
            itemViewHolder.meetingName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            convertView.setBackgroundResource(R.color.white);
            itemViewHolder.meetingName.setTextColor(ContextCompat.getColor(mContext, R.color.font_main_medium_darker));
        }
        String videoStatus;
        // NotStarted and Living use the label strings from ScheduleStatus, End uses one fixed
        // label, and any other status value falls through to a second fixed label.
        if (status == ScheduleStatus.NotStarted.type()) {
            videoStatus = ScheduleStatus.NotStarted.str();
        } else if (status == ScheduleStatus.Living.type()) {
            videoStatus = ScheduleStatus.Living.str();
        } else if (status == ScheduleStatus.End.type()) {
            videoStatus = "回看";
        } else {
            videoStatus = "点播";
        }
        itemViewHolder.status.setText(videoStatus);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mVideoLists.get(groupPosition).getMeetScheduleList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mVideoLists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mVideoLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ScheduleGroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new ScheduleGroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.schedule_head, parent, false);
            groupViewHolder.liveIcon = (ImageView) convertView.findViewById(R.id.iv_live_icon);
            groupViewHolder.scheduleText = (TextView) convertView.findViewById(R.id.schedule_tv);
            groupViewHolder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (ScheduleGroupViewHolder) convertView.getTag();
        }
        VideoList videoList = mVideoLists.get(groupPosition);
        if (videoList.getMeetScheduleList().isEmpty()) {
            groupViewHolder.arrow.setVisibility(View.GONE);// 数组为空时，隐藏向下的指示箭头
        } else {
            groupViewHolder.arrow.setVisibility(View.VISIBLE);// 数组不为空时，显示向下的指示箭头
        }
        if (isExpanded) {// 展开时，箭头向下
            groupViewHolder.arrow.setRotation(90);
        } else {
            groupViewHolder.arrow.setRotation(0);// 关闭时，箭头向右
        }
        int status = videoList.getStatus();
        //正在直播的时候添加直播标识
        groupViewHolder.liveIcon.setVisibility(status == RoomStatus.Living.type() ? View.VISIBLE : View.GONE);
        // The title is the room name followed by the formatted start date in parentheses, or the
        // name alone when the start time is blank.
        String startTime = "";
        String vrStartTime = videoList.getStartTime();
        if (StringUtil.isBlank(vrStartTime)) {
            startTime = "";
        } else {
            startTime = "(" + DateUtils.formatDate(vrStartTime) + ")";
        }
        CharSequence liveTitle = TextUtils.concat(videoList.getRoomName(), startTime);
        groupViewHolder.scheduleText.setText(liveTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the held list itself, so changes made to it appear after the next
     * notifyDataSetChanged.
     */
    public List<VideoList> getVideoList() {
        return mVideoLists;
    }

    /**
     * A non-null list replaces the held list after getVideoLists adds the head entries; null
     * empties the current list instead. Both paths log the list and redraw every row.
     */
    public void setDatas(List<VideoList> videoList) {
        if (null != videoList) {
            this.mVideoLists = getVideoLists(videoList);
        } else {
            mVideoLists.clear();
        }
        Log.e("test:", mVideoLists.toString());
        this.notifyDataSetChanged();
    }

    /**
     * A blank id is ignored and skips the refresh, so the last highlight stays; otherwise the id
     * is stored and all rows redraw to move the highlight.
     */
    public void setItemStatus(String itemId) {
        if (StringUtil.isBlank(itemId)) {
            return;
        }
        this.mItemId = itemId;
        this.notifyDataSetChanged();
    }
}
