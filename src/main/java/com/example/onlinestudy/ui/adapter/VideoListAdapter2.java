/*
 * Shows video schedules grouped by room. Each VideoList group is a section header showing its room
 * name, followed by one row per entry in its meet schedule list. The SectionAdapter base receives
 * the section count and per-section sizes, and calls bindSectionHeader or bindItem with group and
 * child indexes. One schedule can be highlighted by id through setSelectedId. Row taps go to the
 * ItemClickListener with the VideoUrl, the row view and the child position.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.callback.ItemClickListener;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.StringUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter2 extends SectionAdapter<RecyclerView.ViewHolder> {

    /**
     * Used without a null check when a row is tapped, so it should be set before rows can be
     * clicked.
     */
    ItemClickListener listener;
    private List<VideoList> groups;
    private Context context;
    /**
     * Id of the highlighted schedule. It stays null until setSelectedId receives a non-blank id.
     */
    private String selectedId;

    public VideoListAdapter2(Context context) {
        this.context = context;
        groups = new ArrayList<VideoList>();
    }

    /**
     * Not-started and living statuses use their ScheduleStatus labels, and the end status gets a
     * fixed replay label. Any other status value falls through to the last fixed label.
     */
    private String getStatusText(int status) {
        return status == ScheduleStatus.NotStarted.type() ?
                ScheduleStatus.NotStarted.str() :
                status == ScheduleStatus.Living.type() ?
                        ScheduleStatus.Living.str() :
                        status == ScheduleStatus.End.type() ?
                                "回看" :
                                "点播";
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // view type 1 is a section header row
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_setl, parent, false);
            AutoUtils.autoSize(v);
            return new GroupViewHolder(v);
        } else {
            // Every view type other than 1 produces a schedule row.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hall_item, parent, false);
            AutoUtils.autoSize(v);
            return new VideoViewHolder(v);
        }
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getItemCountInSection(int section) {
        // A group's size is its schedule count, so a group with no schedules adds no item rows.
        return groups.get(section).getMeetScheduleList().size();
    }

    @Override
    public void bindSectionHeader(RecyclerView.ViewHolder holder, int groupPosition) {
        VideoList data = groups.get(groupPosition);
        ((GroupViewHolder) holder).title.setText(data.getRoomName());
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, int groupPosition, final int childPosition, int position) {
        VideoList data = groups.get(groupPosition);
        VideoViewHolder itemHolder = (VideoViewHolder) holder;
        final VideoUrl video = data.getMeetScheduleList().get(childPosition);

        // Both branches set every text color, so a recycled row never keeps an earlier highlight.
        if (StringUtil.equalsString(selectedId, video.getID())) {
            itemHolder.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            itemHolder.time.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            itemHolder.lecturer.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            itemHolder.operation.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            itemHolder.tryLabel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            itemHolder.title.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
            itemHolder.time.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
            itemHolder.lecturer.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
            itemHolder.operation.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
            // Restores the try label's own colors, captured from the layout, rather than the gray
            // used for the other texts.
            itemHolder.tryLabel.setTextColor(itemHolder.tryLabelColors);
        }

        itemHolder.title.setText(video.getScheduleTitle());
        String start = video.getStartTime();
        String end = video.getEndTime();
        // With both times, the row shows formatted start-end times. With only a start time, it
        // shows the start date. With no start time, the time view is not set here.
        if (!StringUtil.isBlank(start) && !StringUtil.isBlank(end)) {
            String temp1 = DateUtils.formatTime(start);
            String temp2 = DateUtils.formatTime(end);
            itemHolder.time.setText(temp1 + "-" + temp2);
        } else if (!StringUtil.isBlank(start)) {
            String temp1 = DateUtils.formatDate(start);
            itemHolder.time.setText(temp1);
        }
        int status = video.getStatus();
        itemHolder.lecturer.setText(video.getSpeecher());
        itemHolder.operation.setText(getStatusText(status));
        // The try label shows only when the schedule's try flag equals VideoUrl.TRY_STATUS, and
        // GONE frees its space otherwise.
        itemHolder.tryLabel.setVisibility(video.getIsTry() == VideoUrl.TRY_STATUS ? View.VISIBLE : View.GONE);

        // The handler goes on rowView rather than itemView. It reports childPosition, which is the
        // index inside the group and not the adapter position.
        itemHolder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(video, ((VideoViewHolder) holder).rowView, childPosition);
            }
        });
        itemHolder.itemView.setTag(video);
    }

    /**
     * Blank ids are ignored, so this method cannot clear the highlight. A non-blank id redraws
     * every row.
     */
    public void setSelectedId(String selectedId) {
        if (StringUtil.isBlank(selectedId))
            return;
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and the old groups are kept. Otherwise the entries are copied
     * into the adapter's own list, so later changes to the caller's list do not reach the adapter.
     */
    public void setVideoLists(List<VideoList> group) {
        if (null != group && !group.isEmpty()) {
            groups.clear();
            // Right after clear, groups.size() is 0, so this inserts at the start, the same as a
            // plain addAll.
            groups.addAll(groups.size(), group);
            notifyDataSetChanged();
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public View rowView;

        public TextView title;
        public TextView time;
        public TextView lecturer;
        public TextView operation;
        public TextView tryLabel;
        /**
         * Captured once from the inflated layout so the default try-label colors can be put back
         * when a row is no longer selected.
         */
        final ColorStateList tryLabelColors;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.rl_item);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            lecturer = (TextView) itemView.findViewById(R.id.tv_lecturer);
            operation = (TextView) itemView.findViewById(R.id.tv_operation);
            tryLabel = (TextView) itemView.findViewById(R.id.tv_try);
            tryLabelColors = tryLabel.getTextColors();
        }
    }

    /**
     * Holds the header's title view, which shows the group's room name.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
