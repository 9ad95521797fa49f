/*
 * Lists organizations with a logo, a description, counts of meetings, trainings and followers, and
 * a follow button that toggles the user's follow of that organization on the server. toggleFollow
 * first makes sure the user is logged in. It then calls the cancel or the add endpoint, depending
 * on the item's current follow flag. When the response code is 0, it flips the flag, adjusts the
 * follower count and repaints the row. The mode chosen at construction decides whether an
 * unfollowed organization also leaves the list. Row taps and long taps go to an
 * OrganizationActionListener.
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
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.zhy.autolayout.utils.AutoUtils;

import okhttp3.Call;

public class FollowableOrganizationAdapter extends LoadMoreAdapter<Orgnazition, FollowableOrganizationAdapter.FollowOrganizationViewHolder> {

    // in this mode an organization is removed from the list once it is unfollowed
    public static final int MODE_REMOVABLE = -1;
    /**
     * Any mode other than MODE_REMOVABLE keeps unfollowed rows in the list; this constant names
     * that case.
     */
    public static final int MODE_FIXED = -2;

    public LayoutInflater inflater;
    public Context context;
    public OrganizationActionListener listener;

    /**
     * Only compared against MODE_REMOVABLE, after a successful unfollow.
     */
    public int mode;

    public FollowableOrganizationAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public void setListener(OrganizationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public FollowOrganizationViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.activity_orgnization_item, parent, false);
        AutoUtils.autoSize(view);
        return new FollowOrganizationViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final FollowOrganizationViewHolder holder, final int position) {

        // The callbacks report the position captured at bind time; notifyDataSetChanged rebinds
        // the rows, which refreshes that position after the list changes.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
        final Orgnazition item = getItem(position);
        holder.name.setText(item.getOrgName());
        // Leading and trailing whitespace is trimmed from the description before it is shown.
        holder.intro.setText(item.getOrgDesc().trim());
        // Each count follows its label; for example, a follow count of 12 shows as the follow
        // label followed by 12.
        holder.meetCount.setText("会议：" + item.getMeetCount());
        holder.trainCount.setText("培训：" + item.getTrainingCount());
        holder.followCount.setText("关注：" + item.getFollowCount());

        Glide.with(context).load(item.getLogo())
                .transform(
                        new CircleTransformation(context)
                ).placeholder(R.drawable.list_icon_jigou)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(holder.logo);

        // The button has two looks: when followed, a gray background with light gray text; when
        // not followed, the primary-color background with primary-color text.
        if (item.isFollow()) {
            holder.followButton.setText("已关注");
            holder.followButton.setBackgroundResource(R.drawable.textview_bg_gray);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
        } else {
            holder.followButton.setText("+关注");
            holder.followButton.setBackgroundResource(R.drawable.textview_bg_colorprimary);
            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        holder.followButton.setVisibility(View.VISIBLE);
        // The tag records which organization this holder currently shows. The network callbacks
        // compare it before painting, to see whether the holder has been recycled for another row
        // in the meantime.
        holder.followButton.setTag(item);


        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleFollow reads the item's follow flag at tap time, not its value at bind
                // time.
                toggleFollow(item, holder, position);
            }
        });
    }


    /**
     * Sends one request per tap. Both endpoints get the stored user id, "3" as the link type and
     * the organization id as the link id.
     */
    private void toggleFollow(final Orgnazition item, final FollowOrganizationViewHolder holder, final int position) {
        // When ensureLoggedIn reports no login, nothing is sent and the row is left as it is.
        if (!LoginChecker.ensureLoggedIn(context)) {
            return;
        }
        if (item.isFollow()) {
            // Cancel goes through submitUserLink; add goes through executeMapRequest, with the
            // same three values as named parameters.
            OnlineStudyApi.submitUserLink(context, "/api/CancelFollow", PrefsProvider.getUserInfoPrefs().getUserId(), "3", item.getID(),
                    new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call request, Exception e, String message) {
                            // A failed request leaves the item and the row unchanged and only
                            // shows a retry toast.
                            ToastUtil.showToast("别慌，请稍后再试！");
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            Log.e("CancelFollow", "" + response.code);
                            // Only code 0 counts as success; any other code shows the server's
                            // message and changes nothing.
                            if (response.code == 0) {
                                ToastUtil.showToast("取消关注成功");
                                item.setIsFollow(false);
                                // For example, a count of 5 becomes 4, and the row repaints in the
                                // not-followed style showing 4.
                                item.setFollowCount(item.getFollowCount() - 1);
                                // This is an identity check. If the holder was rebound to another
                                // organization while the request was in flight, its views belong
                                // to that row, so the whole list is refreshed instead.
                                if (holder.followButton.getTag() == item) {
                                    holder.followButton.setText("+关注");
                                    holder.followButton.setBackgroundResource(R.drawable.textview_bg_colorprimary);
                                    holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                    holder.followCount.setText("关注：" + item.getFollowCount());
                                } else {
                                    notifyDataSetChanged();
                                }
                                // Runs after the repaint or refresh above, so in removable mode
                                // the list is refreshed again once the item is taken out of the
                                // data.
                                if (mode == MODE_REMOVABLE) {
                                    // Removes this organization's entry, then redraws the whole
                                    // list.
                                    getData().remove(item);
                                    notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showToast("" + response.message);
                            }
                        }
                    });
        } else if (!item.isFollow()) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
            paramsMap.put("type", "3");
            paramsMap.put("linkid", item.getID());
            OnlineStudyApi.executeMapRequest(context, "/api/AddFollow", paramsMap, new ResponseCallback<ApiResponse>() {
                @Override
                public void onFailure(Call request, Exception e, String message) {
                    ToastUtil.showToast("别慌，请稍后再试！");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    Log.e("AddFollow", "" + response.code);
                    if (response.code == 0) {
                        ToastUtil.showToast("关注成功");
                        item.setIsFollow(true);
                        // For example, a count of 5 becomes 6; following never removes the item,
                        // whatever the mode.
                        item.setFollowCount(item.getFollowCount() + 1);
                        if (holder.followButton.getTag() == item) {
                            holder.followButton.setText("已关注");
                            holder.followButton.setBackgroundResource(R.drawable.textview_bg_gray);
                            holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.font_main_gray_light));
                            holder.followCount.setText("关注：" + item.getFollowCount());
                        } else {
                            notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast(response.message + "");
                    }
                }
            });
        }
    }

    /**
     * followButton is a TextView that binding styles as a button; the other fields hold the logo,
     * the texts and the counts.
     */
    public static class FollowOrganizationViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name, intro, followButton, meetCount, trainCount, followCount;

        public FollowOrganizationViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.iv_org_head);
            name = (TextView) itemView.findViewById(R.id.tv_org_name);
            intro = (TextView) itemView.findViewById(R.id.tv_org_intro);
            followButton = (TextView) itemView.findViewById(R.id.tv_org_attentionstatus);
            meetCount = (TextView) itemView.findViewById(R.id.tv_org_meetnum);
            trainCount = (TextView) itemView.findViewById(R.id.tv_org_train);
            followCount = (TextView) itemView.findViewById(R.id.tv_org_attentionnum);
        }
    }

    /**
     * Row-level callbacks, separate from the follow button's own click handler.
     */
    public interface OrganizationActionListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }
}
