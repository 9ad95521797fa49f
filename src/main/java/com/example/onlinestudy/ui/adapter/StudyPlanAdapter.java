/*
 * Lists StudyPlan items as item_study_plan rows. Each bind computes the plan's status from its
 * start and end strings and writes it back with setType. That status picks the text colour and is
 * passed, with the plan ID, to a StudyPlanItemListener on click. The time line uses a date-time
 * range when the start string contains a colon and a date-only range otherwise.
 */
package com.example.onlinestudy.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.study.StudyPlan;
import com.example.onlinestudy.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StudyPlanAdapter extends LoadMoreAdapter<StudyPlan, StudyPlanAdapter.StudyPlanViewHolder> {

    public static final String TAG = "StudyPlanAdapter";

    public Context context;
    public LayoutInflater inflater;
    public StudyPlanItemListener listener;

    public StudyPlanAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(StudyPlanItemListener listener) {
        this.listener = listener;
    }

    @Override
    public StudyPlanViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_study_plan, parent, false);
        return new StudyPlanViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final StudyPlanViewHolder holder, final int position) {
        final StudyPlan plan = getItem(position);
        // Recomputed against the current clock on every bind, so a plan can change status when its
        // row is bound again later.
        plan.setType(calculateStatus(plan.getStartTime(), plan.getEndTime()));

        holder.titleText.setText(plan.getPlanName());
        if (plan.getStartTime() != null && plan.getStartTime().contains(":")) {
            holder.timeText.setText(String.format(context.getString(R.string.open_time), DateUtils.formatDateTimeRange(plan.getStartTime(), plan.getEndTime())));
        } else {
            holder.timeText.setText(String.format(context.getString(R.string.open_time), DateUtils.formatTimeRange(plan.getStartTime(), plan.getEndTime())));
        }

        // The finish count is cast to int, so any fractional part is dropped; a finish count of 3
        // and a total of 10 read 已学:3/10.
        holder.rateText.setText("已学:" + (int)plan.getFinishCount() + "/" + plan.getAllCount());

        // Only status 2 gets the solid colour. Status 0, 1 and 3 all use the transparent variant,
        // and setting all three views on each bind keeps recycled rows correct.
        if (plan.getType() == 2) {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.font_main_medium_darker));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.font_main_medium_darker));
            holder.rateText.setTextColor(ContextCompat.getColor(context, R.color.font_main_medium_darker));
        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.font_main_medium_darker_transparent));
            holder.timeText.setTextColor(ContextCompat.getColor(context, R.color.font_main_medium_darker_transparent));
            holder.rateText.setTextColor(ContextCompat.getColor(context, R.color.font_main_medium_darker_transparent));
        }

        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getType() is read at click time and returns the status set during this row's
                    // latest bind.
                    listener.onItemClick(holder.itemView, position, plan.getType(), plan.getStudyPlanId());
                }
            });
        }
    }

    /**
     * 0：已结束  1:未开始  2:学习中  3:时间无效
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    @SuppressLint("SimpleDateFormat")
    private int calculateStatus(String startTime, String endTime) {
        // A null or empty start or end string yields 3 without any parsing.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return 3;
        }

        Date startDate;
        Date endDate;

        // Both strings are parsed first as date plus hour and minute. If either fails, both are
        // re-parsed as date only, so a timed start with an untimed end is read as two dates. A
        // date-only end means midnight at the start of that day, so the plan counts as ended from
        // the beginning of its end date.
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(startTime);
            endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime);
        } catch (ParseException e) {
            try {
                startDate = new SimpleDateFormat("yyyy-MM-dd").parse(startTime);
                endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endTime);
            } catch (ParseException e2) {
                e2.printStackTrace();
                return 3;
            }
        }

        // Because before and after are strict, a time exactly at the start or end falls through to
        // 2.
        Date now = new Date(System.currentTimeMillis());
        if (now.before(startDate)) return 1;
        else if (now.after(endDate)) return 0;
        else return 2;
    }


    class StudyPlanViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;
        TextView rateText;

        public StudyPlanViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            rateText = (TextView) view.findViewById(R.id.tv_rate);
            timeText = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public interface StudyPlanItemListener {
        void onItemClick(View view, int position, int state, int planId);

    }

}
