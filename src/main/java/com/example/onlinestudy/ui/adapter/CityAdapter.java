/*
 * Lists City entries as single-text rows. onCreateItemViewHolder inflates city_item and scales it
 * with AutoUtils. onBindItemViewHolder writes the city name and tags the row with its City object,
 * and when a listener is set it forwards taps and long presses with a fixed type of 2.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.City;
import com.zhy.autolayout.utils.AutoUtils;

public class CityAdapter extends LoadMoreAdapter<City,CityAdapter.CityViewHolder>{

    protected Context context;
    public OnCityItemClickListener itemClickListener;

    /**
     * Callback for row taps and long presses; this adapter always passes 2 as the type argument.
     */
    public interface OnCityItemClickListener {
        void onItemClick(View itemView, int position, int type);
        void onItemLongClick(View itemView, int position, int type);
    }

    public CityAdapter(Context context){
        this.context = context;
    }

    public void setItemClickListener(
            OnCityItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CityViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.city_item,
                parent, false);
        AutoUtils.autoSize(view);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final CityViewHolder holder, final int position) {
        // Each bind replaces the row's listeners with new ones that hold the current position.
        // Rows bound before setItemClickListener was called get no listeners until they are bound
        // again.
        if(itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position, 2);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView, position, 2);
                    // Returning true consumes the long press, so no normal click follows it.
                    return true;
                }
            });
        }
        City city = getItem(position);
        holder.cityText.setText(city.getCity());
        // The tag carries the City object rather than its position.
        holder.itemView.setTag(city);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityText;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

}
