/*
 * Lists venues with title, start time, city and a cover image, with the items coming from
 * LoadMoreAdapter's getItem. Taps report the row position to an optional PositionListener, which
 * can be set or replaced at any time with setListener.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.R;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.model.Venue;

public class VenueAdapter extends LoadMoreAdapter<Venue, VenueAdapter.VenueViewHolder> {
    private Context context;
    private PositionListener listener;

    public VenueAdapter(Context context) {
        this.context = context;
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }
    @Override
    public VenueViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        VenueViewHolder holder = new VenueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_venue_management, parent, false));
        return holder;
    }

    @Override
    public void onBindItemViewHolder(VenueViewHolder holder, final int position) {

        Venue venue = getItem(position);
        holder.titleView.setText(venue.getMeetName());
        holder.dateView.setText(venue.getStartTime());
        holder.areaView.setText(venue.getCity());
        // The cover loads with the default background as its placeholder and fades in.
        Glide.with(context).load(venue.getMeetPCPic()).placeholder(R.drawable.bg_app_default)
                .crossFade().into(holder.imageView);
        // A click handler is attached on every bind, and the listener is checked when the tap
        // happens. A listener set after binding therefore still gets taps, with the position
        // captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null )
                    listener.onPositionSelected(position);
            }
        });
    }

    class VenueViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView dateView;
        ImageView imageView;
        TextView areaView;
        public VenueViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            areaView = (TextView) itemView.findViewById(R.id.tv_area);

        }
    }
}
