/*
 * Shows a list of video comments below one caller-supplied header view in a RecyclerView. Adapter
 * position 0 is always the header, and position n maps to comments.get(n - 1), so getItemCount,
 * getItemViewType and onBindViewHolder must all keep the same one-slot offset. The header type
 * wraps the View stored by setHeaderView, so it has to be set before the list first lays out.
 * setComments swaps in a new list and rebinds every row.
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
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    protected Context context;
    /**
     * Starts empty, so the count is 1 and only the header shows until setComments supplies data.
     */
    private List<VideoComment> comments;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_HEADER = 0;
    private View headerView;
    public CommentAdapter(Context context) {
        this.context = context;
        this.comments = new ArrayList<>();
    }

    /**
     * A null argument is ignored and the current list stays. Otherwise the caller's list object
     * itself is kept rather than copied, and all rows are redrawn.
     */
    public void setComments(List<VideoComment> likeObjects) {
        if (likeObjects != null) {
            this.comments = likeObjects;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the header. For example, 3 comments give 4 positions: 0 is
        // the header and 1 to 3 are comments.
        return comments.size() + 1;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        if (viewType == TYPE_HEADER) {
            // The header is not inflated; the single View from setHeaderView is wrapped as it is.
            view = headerView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        }
        AutoUtils.autoSize(view);
        return new CommentViewHolder(view);
    }

    /**
     * 设置头部局
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder,int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Shift by one to skip the header, so position 1 reads comments.get(0).
        VideoComment comment = comments.get(position - 1);
        // The avatar loads with a placeholder icon and is drawn through CircleTransformation. The
        // transformed result is what gets cached on disk (RESULT).
        Glide.with(context).load(comment.getUserPic()).crossFade().placeholder(R.drawable.icon_me).diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new CircleTransformation(context)).into(holder.avatarView);

        // The name is cleared when getNickName is null. A nickname that matches RegexUtils is
        // shown through TextFormatUtil.maskPhone; any other nickname is shown as is.
        if (comment.getNickName() != null) {
            if (RegexUtils.isPhoneNumber(comment.getNickName())) {
                holder.nameView.setText(TextFormatUtil.maskPhone(comment.getNickName()));
            } else {
                holder.nameView.setText(comment.getNickName());
            }
        } else {
            holder.nameView.setText(null);
        }
        holder.timeView.setText(comment.getCreateTime());
        holder.contentView.setText(comment.getContent());
        // The bound comment is stored on the row so that code holding only the view can get it
        // back.
        holder.itemView.setTag(comment);
    }

    @Override
    public int getItemViewType(int position) {
        // 获取点击位置的类型，头还是普通项
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_ITEM;
    }
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView timeView;
        public ImageView avatarView;
        public TextView contentView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.user_avatars);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            timeView = (TextView) itemView.findViewById(R.id.comment_time);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);

        }

    }
}
