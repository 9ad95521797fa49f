/*
 * Lists area entries by their city name. Taps and long presses go to an optional listener with the
 * row view, the bound position and a fixed id of 1. Items come from getItem in the LoadMoreAdapter
 * base. The base is typed by Province but each item is assigned to an Area, so Province has to be
 * assignable to Area for this to compile.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Area;
import com.example.onlinestudy.model.Province;
import com.zhy.autolayout.utils.AutoUtils;

public class ProvinceAdapter extends LoadMoreAdapter<Province, ProvinceAdapter.ProvinceViewHolder> {

    protected Context context;
    public ProvinceItemClickListener listener;

    /**
     * Rows bound while the listener is null get no handlers until they are bound again.
     */
    public void setOnItemClickListener(ProvinceItemClickListener listener) {
        this.listener = listener;
    }

    public interface ProvinceItemClickListener {
        void onItemClick(View view, int position, int id);

        void onItemLongClick(View view, int position, int id);
    }

    public ProvinceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ProvinceViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, parent, false);
        // Scales the inflated row's dimensions for the current screen before the holder is built.
        AutoUtils.autoSize(v);
        return new ProvinceViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final ProvinceViewHolder holder, final int position) {
        if (null != listener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every event from this adapter carries id 1, whichever row was tapped.
                    listener.onItemClick(holder.itemView, position, 1);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 1);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        Area data = getItem(position);
        holder.cityName.setText(data.getCity());
        // The row view carries its Area as a tag so it can be recovered from the view.
        holder.itemView.setTag(data);
    }

    public static class ProvinceViewHolder extends RecyclerView.ViewHolder {

        public TextView cityName;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }
}
