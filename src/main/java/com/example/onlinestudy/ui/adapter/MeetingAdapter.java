/*
 * Adapter over TestModel rows that uses the item_meeting layout. Binding attaches click and
 * long-click handlers that pass the position and a fixed type of 1 to a MeetingItemListener. The
 * holder looks up a 16:9 image, a name, two labels, a time and a status view. The two-argument
 * constructor hands its list to the base adapter through setData.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.TestModel;
import com.example.onlinestudy.widget.SixteenToNineImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class MeetingAdapter  extends LoadMoreAdapter<TestModel, MeetingAdapter.MeetingViewHolder> {

    /**
     * Kept beside the base adapter's data; the one-argument constructor starts it as an empty list
     * and does not pass it to setData.
     */
    private ArrayList<TestModel> items;
    protected Context context;

    public MeetingItemListener listener;

    public MeetingAdapter(Context context) {
        this.context = context;
        items = new ArrayList<TestModel>();
    }

    public void setListener(MeetingItemListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given list as the rows. A null list stays null and leaves the rows empty.
     */
    public MeetingAdapter(Context context, ArrayList<TestModel> items) {
        this.context = context;
        this.items = items;
        setData(items);
    }

    @Override
    public MeetingViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_meeting, parent, false);
        AutoUtils.autoSize(view);
        return new MeetingViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final MeetingViewHolder holder, final int position) {
        // Handlers exist only if a listener was set before the bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The constant 1 is the type code this adapter reports; OrganizationAdapter
                    // passes 3 through a callback of the same shape.
                    listener.onItemClick(holder.itemView, position, 1);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 1);
                    // Consumes the long press so that no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * The cover is a SixteenToNineImageView; all the fields are filled once per inflated row.
     */
    public static class MeetingViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView label;
        public TextView secondLabel;
        public TextView time;
        public TextView status;
        public SixteenToNineImageView image;

        public MeetingViewHolder(View itemView) {
            super(itemView);
            image = (SixteenToNineImageView) itemView.findViewById(R.id.item_meeting_img);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            label = (TextView) itemView.findViewById(R.id.tv_label_first);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            secondLabel = (TextView) itemView.findViewById(R.id.tv_label_second);
        }
    }

    /**
     * type receives the fixed code that the adapter passes with each event.
     */
    public interface MeetingItemListener {
        public void onItemClick(View view, int position, int type);

        public void onItemLongClick(View view, int position, int type);
    }
}
