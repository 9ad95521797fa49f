/*
 * Lists meetings awaiting verification. Each row shows the meeting name, the creator and the
 * creation date, and each is formatted into a string resource. The PositionListener is fixed at
 * construction and receives the position of a tapped row.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.model.VerifyMeetingList;
import com.example.onlinestudy.util.DateUtils;

public class VerifyMeetingAdapter extends LoadMoreAdapter<VerifyMeetingList, VerifyMeetingAdapter.VerifyMeetingViewHolder> {

    private Context context;
    private PositionListener listener;

    public VerifyMeetingAdapter(Context context, PositionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public VerifyMeetingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, and the row is not passed through AutoUtils as
        // in the other adapters.
        return new VerifyMeetingViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_verify_meeting_list, parent, false));
    }

    @Override
    public void onBindItemViewHolder(VerifyMeetingViewHolder holder, final int position) {
        VerifyMeetingList verifyMeetingList = getItem(position);

        holder.title.setText(verifyMeetingList.getMeetName());
        holder.creator.setText(String.format(context.getString(R.string.creator),
            verifyMeetingList.getCreator()));
        // DateUtils.formatDate turns the creation date into text before it goes into the
        // verify_meeting_date template.
        holder.date.setText(
            String.format(context.getString(R.string.verify_meeting_date),
                DateUtils.formatDate(verifyMeetingList.getCreateDate())));

        // A null listener leaves the rows without click handlers; otherwise a tap reports the
        // position captured at this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPositionSelected(position);
                }
            });
        }

    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class VerifyMeetingViewHolder extends RecyclerView.ViewHolder {

        TextView title, creator, date;

        public VerifyMeetingViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            creator = (TextView) itemView.findViewById(R.id.tv_create);
            date = (TextView) itemView.findViewById(R.id.tv_date);
        }

    }

}
