/*
 * Lists VideoComment entries in comment_item rows scaled with AutoUtils. Binding loads a circular
 * avatar through Glide, masks nicknames that look like phone numbers, shows the creation time
 * string as provided along with the comment text, and tags the row with the comment.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.VideoComment;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class VideoCommentAdapter extends LoadMoreAdapter<VideoComment,VideoCommentAdapter.VideoCommentViewHolder> {
    protected Context context;
    private ArrayList<VideoComment> comments;

    public VideoCommentAdapter(Context context){
        this.context = context;
        comments = new ArrayList<>();
    }
    @Override
    public VideoCommentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context serves Glide and
        // CircleTransformation.
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.comment_item,
                parent, false);
        AutoUtils.autoSize(view);
        return new VideoCommentViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(VideoCommentViewHolder holder, int position) {
        VideoComment evaluate = getItem(position);
        // The icon_me placeholder shows while loading, and RESULT caches the circle-cropped avatar
        // on disk.
        Glide.with(context)
                .load(evaluate.getUserPic())
                .crossFade()
                .placeholder(R.drawable.icon_me)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.avatar);
        // Nicknames that RegexUtils recognizes as phone numbers are replaced by
        // TextFormatUtil.maskPhone's output; others are shown unchanged.
        if(RegexUtils.isPhoneNumber(evaluate.getNickName())){
            holder.nameText.setText(TextFormatUtil.maskPhone(evaluate.getNickName()));
        }else{
            holder.nameText.setText(evaluate.getNickName());
        }
        // The time string is shown as returned, without DateUtils formatting.
        holder.timeText.setText(evaluate.getCreateTime());
        holder.contentText.setText(evaluate.getContent());
        // The tag holds the VideoComment object rather than the position.
        holder.itemView.setTag(evaluate);

    }
    public static class VideoCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;

        public VideoCommentViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.user_avatars);
            nameText = (TextView) itemView.findViewById(R.id.user_name);
            timeText = (TextView) itemView.findViewById(R.id.comment_time);
            contentText = (TextView) itemView.findViewById(R.id.comment_content);
        }
    }
}
