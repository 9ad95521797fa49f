/*
 * Holds the cover image and the title, intro and play-count text views of a meeting row, looked up
 * once from the inflated layout so adapters can fill them without repeated view searches.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;

public class MeetingViewHolder extends RecyclerView.ViewHolder {
    public ImageView coverImage;
    public TextView titleText;
    public TextView shortIntroText;
    public TextView playTimesText;

    public MeetingViewHolder(View itemView) {
        super(itemView);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_typeitem_pic);
        titleText = (TextView) itemView.findViewById(R.id.tv_typeitem_tittle);
        shortIntroText = (TextView) itemView.findViewById(R.id.tv_typeitem_shortIntro);
        playTimesText = (TextView) itemView.findViewById(R.id.tv_typeitem_playtimes);
    }
}
