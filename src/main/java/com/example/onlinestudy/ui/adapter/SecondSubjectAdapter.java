/*
 * Binds SecondSubject items into single-text rows using the same city_item layout and tv_city view
 * as the department list, showing the type name. When an ItemClickListener is set, taps and long
 * taps are forwarded with the row view, the position and the fixed type code 7.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.SecondSubject;
import com.zhy.autolayout.utils.AutoUtils;

public class SecondSubjectAdapter extends LoadMoreAdapter<SecondSubject, SecondSubjectAdapter.SubjectViewHolder> {
    /**
     * Read at bind time, so rows bound before setOnItemClickListener have no handlers until they
     * are bound again.
     */
    public ItemClickListener listener;
    protected Context context;

    public SecondSubjectAdapter(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, int type);

        void onItemLongClick(View view, int position, int type);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SubjectViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        AutoUtils.autoSize(rootView);
        SubjectViewHolder holder = new SubjectViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final SubjectViewHolder holder, final int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position sent is the one captured at this bind.
                    listener.onItemClick(holder.itemView, position, 7);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 7);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        SecondSubject item = getItem(position);
        holder.nameText.setText(item.getTypeName());
        // The tag lets code that holds only the row view get its SecondSubject back.
        holder.itemView.setTag(item);
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
