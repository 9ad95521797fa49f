/*
 * Shows subjects as single-text rows built from the city_item layout, with the list and getItem
 * coming from LoadMoreAdapter. Taps and long presses go to SubjectItemListener with the row view,
 * its position and the fixed type value 4.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Subject;
import com.zhy.autolayout.utils.AutoUtils;

public class SubjectAdapter extends LoadMoreAdapter<Subject, SubjectAdapter.SubjectViewHolder> {

    protected Context context;
    public SubjectItemListener listener;

    public SubjectAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SubjectItemListener listener) {
        this.listener = listener;
    }

    @Override
    public SubjectViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        AutoUtils.autoSize(view);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final SubjectViewHolder holder, final int position) {
        // Handlers are attached only when a listener is set at bind time; rows bound while no
        // listener is set get no new handlers until they are bound again.
        if (listener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position, 4);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the same touch does not also fire
                    // the click handler.
                    listener.onItemLongClick(holder.itemView, position, 4);
                    return true;
                }
            });
        }

        Subject subject = getItem(position);
        holder.name.setText(subject.getTypeName());
        // The tag holds the bound subject so code that holds the row view can read it back.
        holder.itemView.setTag(subject);
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_city);
        }

    }

    public interface SubjectItemListener {
        void onItemClick(View itemView, int position, int type);
        void onItemLongClick(View itemView, int position, int type);
    }
}
