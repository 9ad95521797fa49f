/*
 * Shows Expert cards with a round avatar, profile text, counts and a follow button, and lets the
 * user follow or unfollow each expert in place. Binding styles the button from isFollow() and tags
 * it with the item, and a tap calls toggleFollow. toggleFollow checks login and sends CancelFollow
 * or AddFollow. Only when the response code is 0 does it flip the item's flag, adjust its count
 * and restyle the button, and only if the button still shows that item. In MODE_FOLLOWED, a
 * successful unfollow also removes the expert from the list.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;

import okhttp3.Call;

public class ExpertFollowAdapter extends LoadMoreAdapter<Expert, ExpertFollowAdapter.ExpertViewHolder> {

    /**
     * Only MODE_FOLLOWED changes behaviour, by dropping experts the user unfollows. Any other
     * mode, including MODE_RECOMMENDED, keeps them listed with an updated button.
     */
    public static final int MODE_RECOMMENDED = 1;
    public static final int MODE_FOLLOWED = 0;
    public Context context;
    public LayoutInflater inflater;
    public ExpertItemListener listener;
    /**
     * Fixed at construction and read only after a successful unfollow.
     */
    private int mode;

    public ExpertFollowAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setListener(ExpertItemListener listener) {
        this.listener = listener;
    }


    @Override
    public ExpertViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_followexpert, parent, false);
        return new ExpertViewHolder(v);
    }

    @Override
    public void onBindItemViewHolder(final ExpertViewHolder holder, final int position) {
        // Row handlers are attached only if a listener exists at bind time. The follow button gets
        // its own handler below whether or not a listener is set.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExpertClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onExpertLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
        final Expert item = getItem(position);
        // Shows list_icon_zhuanjia while the avatar loads, then crops it to a circle with
        // CircleTransformation and caches the transformed result on disk.
        Glide.with(context).load(item.getExpertHead()).placeholder(R.drawable.list_icon_zhuanjia)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleTransformation(context)).into(holder.avatar);
        holder.name.setText(item.getExpertName());
        holder.job.setText(item.getJob());
        holder.hospital.setText(item.getOrgName());
        holder.department.setText(item.getDepartName());
        holder.introduction.setText(item.getExpertDesc().toString().trim());
        holder.courseCount.setText("课程  " + item.getCourseCount());
        holder.videoCount.setText("视频  " + item.getVideoCount());
        holder.attentionCount.setText("关注 " + item.getFollowCount());
        // Both branches set text, background and text colour, so a recycled holder never shows the
        // previous expert's button styling.
        if (item.isFollow()) {
            holder.followButton.setText("已关注");
            holder.followButton.setBackgroundResource(R.drawable.textview_bg_gray);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
        } else {
            holder.followButton.setText("+关注");
            holder.followButton.setBackgroundResource(R.drawable.textview_bg_colorprimary);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        // The tag records which Expert this button currently shows. The response callbacks compare
        // it by reference before touching the views.
        holder.followButton.setTag(item);
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFollow(item, holder, position);
            }
        });


    }

    /**
     * Returns at once when LoginChecker reports no login. Otherwise it sends one request chosen by
     * the current follow flag. The item changes only after the server returns code 0, so an error
     * or a non-zero code leaves data and button unchanged and only shows a toast.
     */
    private void toggleFollow(final Expert item, final ExpertViewHolder holder, final int position) {
        if (!LoginChecker.ensureLoggedIn(context)) {
            return;
        }
        if (item.isFollow()) {
            // Cancel goes through submitUserLink with the user id, link type "4" and the expert
            // id. Follow sends the same three values as a ParamsMap under userid, type and linkid.
            OnlineStudyApi.submitUserLink(context, "/api/CancelFollow", PrefsProvider.getUserInfoPrefs().getUserId()
                    , "4", item.getID(), new ResponseCallback<ApiResponse>() {

                        @Override
                        public void onError(Call response, Exception e, String requestId) {
                            ToastUtil.showToast("别慌，请稍后再试！");
                        }

                        @Override
                        public void onResponse(ApiResponse response) {
                            Log.e("CancelFollow", "" + response.code);
                            if (response.code == 0) {
                                ToastUtil.showToast("取消关注成功");

                                item.setFollow(false);
                                // The count is adjusted locally instead of being fetched again, so
                                // a count of 10 shows 9 after unfollowing.
                                item.setFollowCount(item.getFollowCount() - 1);
                                // The holder may have been recycled for another expert while the
                                // request was pending. In that case only the item changes, and the
                                // new row's views are left alone.
                                if (holder.followButton.getTag() == item) {
                                    holder.followButton.setText("+关注");
                                    holder.followButton.setBackgroundResource(R.drawable.textview_bg_colorprimary);
                                    holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                    holder.attentionCount.setText("关注：" + item.getFollowCount());
                                }
                                if (mode == MODE_FOLLOWED) {
                                    //如果是“我关注的”，该条目应该被删除。
                                    int index = getData().indexOf(item);
                                    if (index >= 0) {
                                        getData().remove(index);
                                        // Rebinds every row, so the rows after the removed one get
                                        // their new positions in their click handlers.
                                        notifyDataSetChanged();
                                    }
                                }
                            } else {
                                ToastUtil.showToast("" + response.message);
                            }
                        }
                    });
        } else if (!item.isFollow()) {
            // Reached when the expert is not yet followed. It mirrors the cancel branch with the
            // opposite flag and count change.
            ParamsMap params = new ParamsMap();
            params.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
            params.put("type", "4");
            params.put("linkid", item.getID());
            OnlineStudyApi.executeMapRequest(context, "/api/AddFollow", params, new ResponseCallback<ApiResponse>() {

                @Override
                public void onError(Call response, Exception e, String requestId) {
                    ToastUtil.showToast("别慌，请稍后再试！");
                }

                @Override
                public void onResponse(ApiResponse response) {
                    Log.e("AddFollow", "" + response.code);
                    if (response.code == 0) {
                        ToastUtil.showToast("关注成功");
                        item.setFollow(true);
                        // Increments locally, so a count of 9 becomes 10 after following.
                        item.setFollowCount(item.getFollowCount() + 1);
                        if (holder.followButton.getTag() == item) {
                            holder.followButton.setText("已关注");
                            holder.followButton.setBackgroundResource(R.drawable.textview_bg_gray);
                            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
                            holder.attentionCount.setText("关注：" + item.getFollowCount());
                        }
                    } else {
                        ToastUtil.showToast("" + response.message);
                    }
                }
            });
        }
    }

    /**
     * Caches the avatar and all text views of item_followexpert. followButton is a TextView styled
     * as a button.
     */
    public static class ExpertViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name, job, hospital, department, introduction, courseCount, videoCount, attentionCount, followButton;

        public ExpertViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.item_expert_img);
            name = (TextView) itemView.findViewById(R.id.item_expert_name);
            job = (TextView) itemView.findViewById(R.id.item_expert_job);
            hospital = (TextView) itemView.findViewById(R.id.item_expert_hospital);
            department = (TextView) itemView.findViewById(R.id.item_expert_department);
            introduction = (TextView) itemView.findViewById(R.id.item_expert_introduction);
            courseCount = (TextView) itemView.findViewById(R.id.item_expert_course);
            videoCount = (TextView) itemView.findViewById(R.id.item_expert_literature);
            attentionCount = (TextView) itemView.findViewById(R.id.item_expert_attention);
            followButton = (TextView) itemView.findViewById(R.id.tv_expert_attentionstatus);
        }
    }

    /**
     * Row-level callbacks only. Follow taps are handled inside the adapter and never reach this
     * interface.
     */
    public interface ExpertItemListener {

        void onExpertClick(View view, int position);

        void onExpertLongClick(View view, int position);

    }

}
