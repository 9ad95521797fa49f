/*
 * Shows OrgLevel items from LoadMoreAdapter's data as rows of the shared city_item layout. Each
 * row shows the level text and carries its item as the view tag. Click and long-click go to an
 * optional listener with the position and the fixed code 5, while DepartmentAdapter uses 6 through
 * the same method shapes.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.OrgLevel;
import com.zhy.autolayout.utils.AutoUtils;

public class OrgLevelAdapter extends LoadMoreAdapter<OrgLevel, OrgLevelAdapter.OrgLevelViewHolder> {

    protected Context context;
    public OrgLevelItemListener listener;

    public OrgLevelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before rows are bound. A row only gets handlers during a bind that happens
     * while a listener is set.
     */
    public void setItemClickListener(OrgLevelItemListener listener) {
        this.listener = listener;
    }

    @Override
    public OrgLevelViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_item, parent, false);
        // Rescales the inflated row with the autolayout library before the holder finds its text
        // view.
        AutoUtils.autoSize(v);
        return new OrgLevelViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final OrgLevelViewHolder holder, final int position) {
        // Handlers keep the position from this bind. Without a listener, the row gets no click
        // handlers in this bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position, 5);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 5);
                    return true;
                }
            });

        }
        final OrgLevel item = getItem(position);
        holder.levelName.setText(item.getLevel());
        // The tag lets code that holds only the row view get back the OrgLevel it shows.
        holder.itemView.setTag(item);

    }

    /**
     * Reuses city_item's tv_city view, here filled with the organisation level text.
     */
    public static class OrgLevelViewHolder extends RecyclerView.ViewHolder {

        public TextView levelName;

        public OrgLevelViewHolder(View itemView) {
            super(itemView);
            levelName = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    /**
     * Both callbacks receive the row view, its bind-time position and the code 5.
     */
    public interface OrgLevelItemListener {

        void onItemClick(View view, int position, int code);

        void onItemLongClick(View view, int position, int code);

    }

}
