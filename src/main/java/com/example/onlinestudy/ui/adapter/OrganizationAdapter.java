/*
 * Lists organizations by name only, in the single-text city_item row. Each bound row stores its
 * Orgnazition as the item view's tag. Taps and long taps go to an OrganizationItemListener with a
 * fixed type code of 3, so the listener can read the organization back from the view it receives.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Orgnazition;
import com.zhy.autolayout.utils.AutoUtils;

public class OrganizationAdapter extends LoadMoreAdapter<Orgnazition, OrganizationAdapter.OrganizationViewHolder> {

    public OrganizationItemListener listener;
    protected Context context;

    public OrganizationAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OrganizationItemListener listener) {
        this.listener = listener;
    }

    @Override
    public OrganizationViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                                    .from(parent.getContext())
                                    .inflate(
                                            R.layout.city_item, parent, false);
        AutoUtils.autoSize(view);
        return new OrganizationViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final OrganizationViewHolder holder, final int position) {
        // Without a listener at bind time, the row has no handlers until it is bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position, 3);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position, 3);
                    return true;
                }
            });
        }
        Orgnazition orgnazition = getItem(position);
        holder.cityName.setText(orgnazition.getOrgName());
        // The tag is set during the bind, before any tap can reach the handlers, so a listener
        // that calls view.getTag() gets this row's organization.
        holder.itemView.setTag(orgnazition);
    }

    public static class OrganizationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Named after the city layout it shares, but here it holds the organization name.
         */
        public TextView cityName;

        public OrganizationViewHolder(View itemView) {
            super(itemView);
            cityName = (TextView) itemView.findViewById(R.id.tv_city);
        }
    }

    public interface OrganizationItemListener {
        public void onItemClick(View view, int position, int type);

        public void onItemLongClick(View view, int position, int type);
    }
}
