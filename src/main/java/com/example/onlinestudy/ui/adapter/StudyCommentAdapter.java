/*
 * Shows StudyComment entries as item_study_comment rows, each with a circle-cropped avatar, the
 * user's real name, the comment text and its time. The adapter starts with an empty list and shows
 * nothing until setComments supplies a non-null list. That list is then bound in full.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.study.StudyComment;
import com.example.onlinestudy.widget.CircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class StudyCommentAdapter extends RecyclerView.Adapter<StudyCommentAdapter.StudyCommentViewHolder> {

    private Context context;
    private List<StudyComment> comments;
    private LayoutInflater inflater;
    /**
     * 条目点击监听
     */
    public CommentItemClickListener itemClickListener;

    public interface CommentItemClickListener {
        void onItemClick(View view, int viewType, int postion);
    }

    public StudyCommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(StudyCommentViewHolder holder, int position) {
        StudyComment comment = comments.get(position);
        // The avatar shows icon_me while loading. CircleTransformation crops it to a circle, and
        // the cropped result is what gets cached on disk.
        Glide.with(context).load(comment.getImgUrl()).crossFade().placeholder(R.drawable.icon_me)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new BitmapTransformation[]{new CircleTransformation(context)}).into(holder.avatarImage);

        holder.nameText.setText(comment.getUserRealName());
        holder.contentText.setText(comment.getInfo());
        // The discuss time is shown as the raw string from the model, without any date formatting.
        holder.dateText.setText(comment.getDiscussTime());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public StudyCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_study_comment, parent, false);
        return new StudyCommentViewHolder(view);
    }

    /**
     * A null list is ignored and the previous rows stay. A non-null list is kept by reference, so
     * later changes to it appear only after another notify call.
     */
    public void setComments(List<StudyComment> list) {
        if (list != null) {
            this.comments = list;
            notifyDataSetChanged();
        }
    }

    class StudyCommentViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImage;
        TextView nameText;
        TextView contentText;
        TextView dateText;

        public StudyCommentViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
