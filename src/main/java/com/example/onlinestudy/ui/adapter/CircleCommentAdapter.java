/*
 * Shows CircleComment entries in comment_item rows scaled with AutoUtils. Binding loads the
 * author's avatar through Glide, cropped by CircleTransformation, then writes the nickname, the
 * creation date formatted by DateUtils and the comment text, and tags the row with the comment
 * object.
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
import com.example.onlinestudy.model.CircleComment;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CircleCommentAdapter extends LoadMoreAdapter<CircleComment,CircleCommentAdapter.CircleCommentViewHolder>{
    protected Context context;
    private ArrayList<CircleComment> comments;

    public CircleCommentAdapter(Context context){
        this.context = context;
        comments = new ArrayList<>();
    }
    @Override
    public CircleCommentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used for Glide and for
        // CircleTransformation.
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.comment_item,
                parent, false);
        AutoUtils.autoSize(view);
        return new CircleCommentViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(CircleCommentViewHolder holder, int position) {
        CircleComment evaluate = getItem(position);
        // The icon_me placeholder stays visible while the avatar loads, and crossFade fades the
        // loaded image in.
        Glide.with(context)
                .load(evaluate.getUserPic())
                .crossFade()
                .placeholder(R.drawable.icon_me)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)})
                .into(holder.avatar);
        // Nicknames that RegexUtils recognizes as phone numbers are shown through
        // TextFormatUtil.maskPhone; any other nickname is shown unchanged.
        if(RegexUtils.isPhoneNumber(evaluate.getNickName())){
            holder.nameText.setText(TextFormatUtil.maskPhone(evaluate.getNickName()));
        }else{
            holder.nameText.setText(evaluate.getNickName());
        }
        holder.timeText.setText(DateUtils.formatDate(evaluate.getCreateDate()));
        holder.contentText.setText(evaluate.getContents());
        // The tag holds the CircleComment itself, not the position, so code that reads the tag
        // gets the data object.
        holder.itemView.setTag(evaluate);
    }

    public static class CircleCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;

        public CircleCommentViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.user_avatars);
            nameText = (TextView) itemView.findViewById(R.id.user_name);
            timeText = (TextView) itemView.findViewById(R.id.comment_time);
            contentText = (TextView) itemView.findViewById(R.id.comment_content);
        }
    }

}
