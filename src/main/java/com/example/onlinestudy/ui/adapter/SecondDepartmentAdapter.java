/*
 * Binds SecondeDepartment items into single-text rows using the city_item layout, showing the
 * department name. When an ItemClickListener is set, taps and long taps on a row are forwarded
 * with the row view, the position and the fixed type code 9.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.SecondeDepartment;
import com.zhy.autolayout.utils.AutoUtils;

public class SecondDepartmentAdapter extends LoadMoreAdapter<SecondeDepartment, SecondDepartmentAdapter.CityViewHolder> {
    /**
     * Read at bind time, so rows bound before setOnItemClickListener have no handlers until they
     * are bound again.
     */
    public ItemClickListener listener;
    protected Context context;

    public SecondDepartmentAdapter(Context context) {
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
    public CityViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        AutoUtils.autoSize(rootView);
        CityViewHolder holder = new CityViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final CityViewHolder holder, final int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position sent is the one captured at this bind.
                    listener.onItemClick(holder.itemView, position, 9);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 9);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        SecondeDepartment item = getItem(position);
        holder.cityNameText.setText(item.getDepartName());
        // The tag lets code that holds only the row view get its SecondeDepartment back.
        holder.itemView.setTag(item);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityNameText;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityNameText = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
