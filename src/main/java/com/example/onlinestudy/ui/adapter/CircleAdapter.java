/*
 * Binds social-feed posts into list rows on top of LoadMoreAdapter, which supplies the data list,
 * the footer row and the dispatch to onCreateItemViewHolder and onBindItemViewHolder. Each bind
 * caps a post's images at nine. A lone image goes in a sized single view and several go in a grid.
 * The bind also loads a circular avatar and masks nicknames that match a phone number. Tapping the
 * comment count opens a comment popup that dims the host window until it is dismissed. The like
 * button posts to the clap endpoint and flips the local like state and count only after the server
 * answers.
 */
package com.example.onlinestudy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.model.Circle;
import com.example.onlinestudy.ui.activity.SelectorPreviewActivity;
import com.example.onlinestudy.ui.popupwindow.CircleCommentPopu;
import com.example.onlinestudy.ui.popupwindow.helper.PopupHelper;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.RegexUtils;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.CustomImageView;
import com.example.onlinestudy.widget.NineGridlayout;
import com.example.onlinestudy.widget.ScreenUtil;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends LoadMoreAdapter<Circle, CircleAdapter.CircleViewHolder> {





    /**
     * Used for Glide, toasts, the popup and the login check; showCommentPopup casts it to
     * Activity, so the adapter must be built with an Activity context.
     */
    protected Context context;



    public CircleAdapter(Context context) {
        this.context = context;
    }


    /**
     * Maps each image bean to its file path in the same order, producing the URL list the grid
     * view takes.
     */
    private List<String> getImagePaths(List<Circle.ImageListBean> images){
        List<String> data = new ArrayList<>();
        for (int i = 0; i < images.size();i++) {
            data.add(images.get(i).getFilePath());
        }
        return  data;
    }

    @Override
    public CircleViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_circle, viewGroup, false);
        // Scales the inflated row with the AutoUtils layout helper before the holder looks up its
        // views.
        AutoUtils.autoSize(view);
        return new CircleViewHolder(view);
    }


    @Override
    public void onBindItemViewHolder(CircleViewHolder holder, final int position) {

        final Circle item = getItem(position);
        // trimImages shortens the post's own list in place to at most nine entries, and returns
        // null for a null or empty list, which the check below treats the same as no images.
        final List<Circle.ImageListBean> images = trimImages(item.getImageList(), 9);
        if(images != null && !images.isEmpty()){

           // One image uses the dedicated single view so it can be sized larger, while two to nine
           // go into the grid; the other view is hidden each time because holders are recycled
           // between posts.
           if(images.size() == 1){
               holder.imageGrid.setVisibility(View.GONE);
               holder.oneImage.setVisibility(View.VISIBLE);
               holder.oneImage.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       List<String> urls = new ArrayList<>();
                       // The preview gets a one-item list starting at index 0, so only this image
                       // can be browsed from here.
                       urls.add(images.get(0).getFilePath());
                       SelectorPreviewActivity.start(context, urls, 0, false);
                   }
               });
               loadSingleImage(holder, images.get(0).getFilePath());
           }else{
               holder.imageGrid.setVisibility(View.VISIBLE);
               holder.oneImage.setVisibility(View.GONE);
               holder.imageGrid.setImagesData(getImagePaths(images));
           }

        }else{
            // Both image views are hidden explicitly so a recycled row that last showed a post
            // with pictures now shows none.
            holder.imageGrid.setVisibility(View.GONE);
            holder.oneImage.setVisibility(View.GONE);
        }
        Glide.with(context).load(item.getUserPic())
                .crossFade()
                .error(R.drawable.icon_me)
                .placeholder(R.drawable.icon_me)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new CircleTransformation(context))
                .into(holder.avatarImage);

        // Nicknames that look like phone numbers are shown masked through TextFormatUtil; others
        // are shown unchanged.
        if(RegexUtils.isPhoneNumber(item.getNickName())) {
            holder.userNameText.setText(TextFormatUtil.maskPhone(item.getNickName()));
        } else {
            holder.userNameText.setText(item.getNickName());
        }
        holder.sendTimeText.setText(DateUtils.formatDate(item.getCreateDate()));
        holder.contentText.setText(item.getContents());

        // An empty or null tag string hides the tag label rather than leaving an empty box.
        if(TextUtils.isEmpty(item.getTags())) {
            holder.contentTypeText.setVisibility(View.GONE);
        } else {
            holder.contentTypeText.setVisibility(View.VISIBLE);
            holder.contentTypeText.setText(item.getTags());
        }
        // Concatenating with an empty string turns the numeric count into text; passing an int
        // straight to setText would be read as a string resource id.
        holder.likeCountText.setText("" + item.getLikes());
        holder.commentCountText.setText("" + item.getCommentCount());

        holder.commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the post id and the position this row was bound with to the
                // popup.
                showCommentPopup(v, item.getID(), position);
            }
        });
        // The button state is reset from the model on every bind so a recycled row never keeps
        // another post's like.
        if (item.isIsClaped()) {
            holder.likeButton.setLiked(true);
        }else {
            holder.likeButton.setLiked(false);
        }
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Both callbacks send the same request when the user is logged in; clapPost
                // decides the direction from the item's current isClaped flag once the server
                // replies.
                if(LoginChecker.ensureLoggedIn(context)) {
                    clapPost(item, holder,"1");
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if(LoginChecker.ensureLoggedIn(context)) {
                    clapPost(item, holder,"1");
                }
            }
        });

        // The item is kept on the row view's tag so code holding only the view can recover its
        // post.
        holder.itemView.setTag(item);
    }

    /**
     * Dims the host window to 70% alpha and shows the comment popup anchored at the bottom of the
     * decor view. The dismiss listener restores full alpha. The soft-input mode stops the keyboard
     * from resizing or panning the popup.
     */
    void showCommentPopup(View view, String postID, int position){
        CircleCommentPopu popupWindow1 = new CircleCommentPopu(context, postID, position);
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(params);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        PopupHelper helper = new PopupHelper(view, popupWindow1);

        helper.setFlags(true, true);
        helper.showAtBottom(((Activity) context).getWindow().getDecorView(), 3);

        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again at dismiss time and sets alpha back to 1,
                // undoing the dimming applied before showing.
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });

    }

    /**
     * Sends user id, post id and type to the clap endpoint. On success it toggles the cached like
     * flag, moves the count by one and updates the button and count text on the holder captured at
     * bind time. On failure a busy-server toast is shown and nothing local changes. Example: a
     * post with 5 likes and isClaped false becomes 6 and true after a successful reply.
     */
    private void clapPost(final Circle item, final CircleViewHolder holder,  String type){

        ParamsMap paramsMap = new ParamsMap();
        // The user id is read from the stored user-info preferences at request time.
        paramsMap.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        paramsMap.put("postid", item.getID());
        paramsMap.put("type", type);

        OnlineStudyApi.submitMapData(context,"/api/ClapPost", paramsMap,  new ResponseCallback<ApiResponse>() {
            @Override
            public void onError(okhttp3.Call request, Exception e, String exceptionMsg) {
                ToastUtil.showToast("服务器忙，请稍后再试！");
            }
            @Override
            public void onResponse(ApiResponse response) {
                // The response body is not inspected; a successful reply flips the state based on
                // the flag held before the request.
                if(item.isIsClaped()) {
                    item.setLikes(item.getLikes() - 1);
                    item.setIsClaped(false);
                    holder.likeButton.setLiked(false);
                }else{
                    item.setLikes(item.getLikes() + 1);
                    item.setIsClaped(true);
                    holder.likeButton.setLiked(true);
                }
                holder.likeCountText.setText("" + item.getLikes());
            }
        });
    }

    /**
     * 图片样式 单张图
     */
    public void loadSingleImage(CircleViewHolder holder, String url){

        ScreenUtil screenUtil = ScreenUtil.getInstance(context);


        //计算单张图片的实际尺寸
        int imageViewWidthAndHeight = (screenUtil.getScreenWidth() - screenUtil.dpToPx(80)) / 2;
        // The side length is half of the screen width minus 80 dp, and the view is made square;
        // for example, on a 1080-pixel screen where 80 dp is 240 pixels, each side is (1080 - 240)
        // / 2 = 420 pixels.
        ViewGroup.LayoutParams layoutParams = holder.oneImage.getLayoutParams();
        layoutParams.width = imageViewWidthAndHeight;
        layoutParams.height = imageViewWidthAndHeight;
        holder.oneImage.setLayoutParams(layoutParams);
        holder.oneImage.setClickable(true);
        // FIT_START keeps the whole picture inside the square, aligned to its top-left corner,
        // without cropping.
        holder.oneImage.setScaleType(ImageView.ScaleType.FIT_START);
        holder.oneImage.setImageUrl(url);
    }

    /**
     * 修改 集合中图片个数大于相应个数数据，防止 数据溢出
     * @param images
     * @param maxSize
     * @return
     */
    private List<Circle.ImageListBean> trimImages(List<Circle.ImageListBean> images, int maxSize){
        // Null and empty input both give null, so callers must null-check the result.
        if(images == null || images.size() == 0){
            return  null;
        }else{
            int size = images.size();
            if(size > maxSize){

                int remove = size - maxSize;

                // Removing index maxSize repeatedly drops the tail one element at a time; with 12
                // images and a limit of 9, three removals at index 9 leave indexes 0 through 8.
                // The list passed in is modified, so the post keeps the trimmed list.
                for (int i = 0; i < remove; i++) {

                    images.remove(maxSize);
                }
                return images;
            }else{
                return  images;
            }
        }
    }

    /**
     * Caches the row's views once per inflated layout so binding does no repeated lookups.
     */
    public static class CircleViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImage;
        public TextView userNameText;
        public TextView sendTimeText;
        public TextView contentText;
        public TextView contentTypeText;
        public LikeButton likeButton;
        public TextView likeCountText;
        public TextView commentCountText;
        public CustomImageView oneImage;
        public NineGridlayout imageGrid;


        public CircleViewHolder(View view) {
            super(view);
            userNameText = (TextView) view.findViewById(R.id.tv_user_phone);
            sendTimeText = (TextView) view.findViewById(R.id.tv_send_time);
            contentText = (TextView) view.findViewById(R.id.tv_circle_content);
            contentTypeText = (TextView) view.findViewById(R.id.tv_content_type);
            likeCountText = (TextView) view.findViewById(R.id.tv_like_count);
            commentCountText = (TextView) view.findViewById(R.id.tv_comment_count);
            avatarImage = (ImageView) view.findViewById(R.id.image_avatar);
            oneImage = (CustomImageView) view.findViewById(R.id.iv_oneimage);
            imageGrid = (NineGridlayout) view.findViewById(R.id.iv_ngrid_layout);
            likeButton = (LikeButton) view.findViewById(R.id.view_thumb);

        }
    }
}
