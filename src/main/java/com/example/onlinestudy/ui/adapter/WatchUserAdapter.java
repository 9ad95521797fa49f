/*
 * Binds a paged list of WatchUser entries to rows that show an avatar and a user name. The name is
 * masked when it matches a phone number pattern. Items come from getItem in the LoadMoreAdapter
 * base. No click handling is set here, but each row carries its WatchUser as a tag.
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
import com.example.onlinestudy.model.WatchUser;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

public class WatchUserAdapter extends LoadMoreAdapter<WatchUser, WatchUserAdapter.WatchUserViewHolder> {
    protected Context context;

    public WatchUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public WatchUserViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_user, parent, false);
        AutoUtils.autoSize(v);
        return new WatchUserViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(WatchUserViewHolder holder, int position) {
        WatchUser data = getItem(position);
        // The picture is loaded through CircleTransformation, with the icon_me drawable shown as
        // the placeholder.
        Glide.with(context).load(data.getUserPic()).transform(new CircleTransformation(context)).placeholder(R.drawable.icon_me).into(holder.avatar);

        // Names that pass the RegexUtils phone check are shown through TextFormatUtil.maskPhone,
        // and all others are shown as they are.
        if (RegexUtils.isPhoneNumber(data.getUserName())) {
            holder.name.setText(TextFormatUtil.maskPhone(data.getUserName()));
        } else {
            holder.name.setText(data.getUserName());
        }

        // Stores the bound user on the row view so it can be read back from the view.
        holder.itemView.setTag(data);
    }

    public static class WatchUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name;

        public WatchUserViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
