/*
 * Backs a product play screen. loadPlayInfo fetches the play info, and handlePlayInfo uses its
 * product type, meet style, purchase state and booking settings to decide which lists, buttons and
 * tips the VideoView2 shows. The meet ID, key and user type saved by loadPlayInfo are reused by
 * the room schedule, comment and add-comment requests, so loadPlayInfo must run first. The
 * presenter also builds the description icon grid, whose taps are routed back to the view, and
 * downloads the product's file with progress shown on the buy button. Toasts and dialogs use the
 * constructor's context, which is cast to Activity wherever a tip is shown.
 */
package com.example.onlinestudy.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.MeetStyle;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ProductType;
import com.example.onlinestudy.base.api.PurchaseStyle;
import com.example.onlinestudy.base.api.UserType;
import com.example.onlinestudy.base.api.VideoElementType;
import com.example.onlinestudy.callback.ProgressButtonHelper;
import com.example.onlinestudy.model.BookSetting;
import com.example.onlinestudy.model.VideoCommentData;
import com.example.onlinestudy.model.VideoDescriptionIcon;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;
import com.example.onlinestudy.contract.VideoContract.VideoPresenterContract;
import com.example.onlinestudy.contract.VideoContract.VideoView2;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.FileUtil;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.ActivityToast;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class VideoPresenter extends BasePresenter<VideoView2> implements VideoPresenterContract, ProgressButtonHelper.CompletionListener {

    /**
     * Action codes passed to setBuyButtonText so a download tap can be told apart from a buy tap;
     * DOWNLOAD_ACTION is public so callers can compare against it.
     */
    public static final int DOWNLOAD_ACTION = 65670;
    private static final int BUY_ACTION = 65671;
    private Context context;
    /**
     * Set by the last play-info response and possibly null; downloadVideo and updateBuyButton both
     * read it.
     */
    private VideoPlayInfo playInfo;
    //会议ID
    private String meetId;
    //会议key
    private String meetKey;
    private int userType;


    public VideoPresenter(Context context) {
        this.context = context;
    }

    /**
     * Toasts a prompt asking the user to choose a product package and returns false when the ID is
     * blank.
     */
    private boolean checkPackageSelected(String packageId) {
        if (StringUtil.isBlank(packageId)) {
            ToastUtil.showToast("请选择产品套餐");
            return false;
        }
        return true;
    }

    @Override
    public void loadPlayInfo(String meetId, String meetKey, int userType) {
        // Saved before the request, so later calls reuse this meeting even if the load fails.
        this.meetId = meetId;
        this.meetKey = meetKey;
        this.userType = userType;
        view.showLoading();
        OnlineStudyApi.getMeetPlay(context,
                "/api/GetMeetPlay",
                this.meetId,
                this.meetKey,
                new ResponseCallback<ApiResponse<VideoPlayInfo>>() {

                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        view.showLoadError();
                    }

                    @Override
                    public void onSuccess(ApiResponse<VideoPlayInfo> response) {
                        handlePlayInfo(response);
                    }
                });
    }

    /**
     * playInfo is overwritten even with null, which makes downloadVideo return early. A null
     * result shows the empty state and skips all button setup.
     */
    private void handlePlayInfo(ApiResponse<VideoPlayInfo> response) {
        playInfo = response.data;
        if (playInfo == null) {
            view.showEmpty();
            return;
        }
        view.showContent();
        view.onVideoPlayInfoLoaded(playInfo, response.RecordCount);
        int meetType = playInfo.getMeetType();
        int purChaseStatus = playInfo.getPurchaseStatus();
        int meetStyle = playInfo.getMeetStyle();
        BookSetting bookSetting = playInfo.getBookSetting();

        //文献类产品不查询房间列表
        if (meetType != ProductType.Literature.type()) {
            // Literature products skip the room schedule request, so their video list is never
            // loaded.
            loadRoomSchedules();
        }

        // The video list is disabled for literature products and for meet-type products held
        // offline.
        if (meetType == ProductType.Literature.type() || (meetType == ProductType.Meet.type() && meetStyle == MeetStyle.Offline.style())) {
            view.setVideoListEnabled(false);
        } else {
            view.setVideoListEnabled(true);
        }
        // Because && binds before ||, the pay status is hidden in exactly two cases: an offline
        // non-literature product whose isOffLine is 0, or a free online non-literature product.
        // Every other case shows it.
        if (meetStyle == MeetStyle.Offline.style() && playInfo.getIsOffLine() == 0 && meetType != ProductType.Literature.type() ||
                playInfo.isFree() && meetStyle == MeetStyle.Online.style() && meetType != ProductType.Literature.type()) {
            view.setPayStatusVisible(false);
        } else {
            view.setPayStatusVisible(true);
        }
        // Without booking settings, the three buttons keep whatever visibility the view already
        // had.
        if (bookSetting != null) {
            view.setBuyButtonVisible(bookSetting.getBuyOO() == 1);
            view.setBookButtonVisible(bookSetting.getIndividualOO() == 1);
            view.setHotelOrderVisible(bookSetting.isOpenHotelReservation());
        }
        // Uses the userType saved in loadPlayInfo.
        updateBuyButton(purChaseStatus, meetType, userType);

        // VIP users get the free-viewing tip for 3000 ms at the top of the screen. Otherwise the
        // expiry tip appears only for non-literature products sold as replay or as live plus
        // replay.
        if (userType == UserType.Vip.type()) {
            ActivityToast.makeText((Activity) context, context.getString(R.string.vip_free_tip), 3000, Gravity.TOP)
                    .setBackgroundColorRes(R.color.colorPrimaryDark)
                    .show();
        } else if (meetType != ProductType.Literature.type() &&
                (playInfo.getPurchaseStyle() == PurchaseStyle.Replay.style()
                        || playInfo.getPurchaseStyle() == PurchaseStyle.LiveAndReplay.style())) {
            showExpiryTip(playInfo, meetType);
        }

    }

    @Override
    public void loadRoomSchedules() {
        // Reuses the meet ID and key from loadPlayInfo; a failure hands the message to the view's
        // video list rather than a toast.
        OnlineStudyApi.getRoomScheduleList(context,
                "/api/GetRoomScheduleList",
                this.meetId,
                this.meetKey,
                "2",
                "1",
                "1000",
                new ResponseCallback<ApiResponse<List<VideoList>>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        view.initVideoListValue(message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<VideoList>> response) {
                        view.onVideoListLoaded(response);
                    }
                });
    }

    @Override
    public void loadComments() {
        // Fetches comments for the saved meet ID with fixed paging string arguments; failures are
        // only shown as a message through the view.
        OnlineStudyApi.getOnlineCommentList(context,
                "/api/GetOnlineCommentList",
                this.meetId,
                "1",
                "20",
                new ResponseCallback<ApiResponse<VideoCommentData>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        view.showToastMessage(message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<VideoCommentData> response) {
                        // A missing data object and a missing comment list both count as no
                        // comments.
                        if (response.data == null || response.data.getOnlineCommentList() == null) {
                            view.showCommentEmpty();
                        } else {
                            view.onCommentsLoaded(response.data);
                        }
                    }
                });
    }

    @Override
    public void addComment(String info) {
        // Posts the text under the saved meet ID and key, and passes the raw response to
        // onCommentSent without checking it.
        OnlineStudyApi.addComment(context,
                "/api/AddComment",
                this.meetId,
                this.meetKey,
                info,
                new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        view.onCommentError(message);
                    }

                    @Override
                    public void onSuccess(ApiResponse response) {
                        view.onCommentSent(response);
                    }
                });
    }

    @Override
    public void showDescriptionIcons(LinearLayout parent, List<VideoDescriptionIcon> descriptionIcons) {
        // A null or empty list returns before removeAllViews, so icons from an earlier call stay
        // on screen.
        if (descriptionIcons == null || descriptionIcons.isEmpty()) return;
        parent.removeAllViews();
        LinearLayout layout = null;
        for (int i = 0; i < descriptionIcons.size(); i++) {
            final VideoDescriptionIcon icon = descriptionIcons.get(i);
            //每行放四个图标
            if (i % 4 == 0) {
                layout = createIconRow(parent);
            }

            View view = LayoutInflater.from(context).inflate(R.layout.icon_video_description, null);
            ImageView iconImage = (ImageView) view.findViewById(R.id.iv_icon_img);
            TextView iconName = (TextView) view.findViewById(R.id.tv_icon_name);

            // Images load through the application context, are cropped to a circle, show the oval
            // drawable until they arrive, and are kept in the disk cache in transformed form.
            Glide.with(context.getApplicationContext())
                    .load(icon.getIcoUrl())
                    .transform(new CircleTransformation(context.getApplicationContext()))
                    .placeholder(R.drawable.oval)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iconImage);

            iconName.setText(icon.getVideoName());
            iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int videoNo = icon.getVideoNo();
                    // Comments, experts and watching users each have their own view call; any
                    // other videoNo opens the icon's H5 page. VideoPresenter.this is needed
                    // because the inflated local named view hides the presenter's view field
                    // inside this listener.
                    if (videoNo == VideoElementType.OnlineComment.type()) {
                        VideoPresenter.this.view.onCommentCountClick();
                    } else if (videoNo == VideoElementType.MedicineExpert.type()) {
                        VideoPresenter.this.view.showExpertListLayer();
                    } else if (videoNo == VideoElementType.WatchUser.type()) {
                        VideoPresenter.this.view.onWatchUserClick();
                    } else {
                        VideoPresenter.this.view.playVideoWebView(icon.getH5Url(), icon.getVideoName(), icon.getVideoNo());
                    }
                }
            });

            // Equal weights with 15-pixel side margins share each row evenly, so a last row with
            // fewer than four icons spreads them wider.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 0, 15, 0);
            params.weight = 1;
            view.setLayoutParams(params);
            layout.addView(view);
        }
    }

    @Override
    public void downloadVideo() {
        // Returns without any message when there is no play info or no file path.
        if (playInfo == null) return;
        String filePath = playInfo.getFilePath();
        if (StringUtil.isBlank(filePath)) return;
        String absolutePath = FileUtil.getDownloadDir(context);
        // Only the file name of the trimmed path is kept, so files/report.pdf becomes report.pdf,
        // saved under the download directory.
        String localPath = new File(filePath.trim()).getName();
        final String targetPath = absolutePath + File.separator + localPath;
        // A file already at the target path is not fetched again; the dialog says where it already
        // is.
        if (!FileUtil.exists(targetPath)) {
            // The helper takes this presenter as its completion listener and is passed to the view
            // with each progress update.
            final ProgressButtonHelper progressHelper = new ProgressButtonHelper(VideoPresenter.this);
            OnlineStudyApi.downloadFile(
                    context,
                    filePath,
                    localPath,
                    absolutePath,
                    new ResponseCallback<Object>() {
                        @Override
                        public void onFailure(final Call call, Exception e, String message) {
                            view.resetSubmitProgress();
                            // The partial file is deleted so that a later attempt does not find it
                            // and report it as already downloaded.
                            FileUtil.deleteFile(targetPath);
                            ToastUtil.showToastRes(R.string.download_fail);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // On success, a dialog reports the download directory and the button's
                            // progress is set to full.
                            showMessageDialog(String.format(VideoPresenter.this.context.getString(R.string.download_path), absolutePath));
                            view.setSubmitProgressFull();
                        }

                        @Override
                        public void onProgress(float progress) {
                            super.onProgress(progress);
                            // Progress is scaled by 100 and truncated by the int cast, so 0.456
                            // becomes 45.
                            view.setButtonProgress((int) (progress * 100), progressHelper);
                        }
                    });
        } else {
            showMessageDialog(String.format(context.getString(R.string.already_download), absolutePath));
        }
    }

    @Override
    public void onComplete() {
    }


    /**
     * Shows a plain message dialog on the constructor's context.
     */
    private void showMessageDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.create();
        builder.show();
    }

    public void setView(VideoView2 view) {
        this.view = view;
    }

    /**
     * Creates a full-width horizontal row, attaches it to parent, and returns it so icons can be
     * added to it.
     */
    private LinearLayout createIconRow(LinearLayout parent) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        parent.addView(layout);
        return layout;
    }

    private void showExpiryTip(VideoPlayInfo playInfo, int meetType) {

        // meetTypeName stays empty for product types other than meet, course or train.
        String date = DateUtils.formatDate(playInfo.getAgingDateTime());
        String meetTypeName = "";
        if (meetType == ProductType.Meet.type()) {
            meetTypeName = context.getString(R.string.agency_meeting);
        } else if (meetType == ProductType.Course.type()) {
            meetTypeName = context.getString(R.string.course);
        } else if (meetType == ProductType.Train.type()) {
            meetTypeName = context.getString(R.string.train);
        }
        String message;
        // The expired text takes only the type name; the not-expired text also takes the formatted
        // expiry date.
        if (playInfo.isExpiry()) {
            message = String.format(context.getString(R.string.view_expired), meetTypeName);
        } else {
            message = String.format(context.getString(R.string.view_not_expired), meetTypeName, date);
        }
        ActivityToast.makeText((Activity) context, message, 3000, Gravity.TOP)
                .setBackgroundColorRes(R.color.colorPrimaryDark)
                .show();
    }

    //文献：非团体用户已购买或免费时可下载资料，否则购买；其他产品直接购票
    private void updateBuyButton(int purChaseStatus, int meetType, int userType) {
        if (meetType == ProductType.Literature.type()) {
            // The group test is on the left of ||, so a group user gets BUY_ACTION even for a free
            // product. For a non-group user, a free product gets DOWNLOAD_ACTION, and an
            // unpurchased paid one gets BUY_ACTION.
            if (userType == UserType.Group.type() || !(purChaseStatus == PurchaseStyle.Literature.style()) && !playInfo.isFree()) {
                view.setBuyButtonText("立即购买", BUY_ACTION);
            } else {
                view.setBuyButtonText("资料下载", DOWNLOAD_ACTION);
            }
        } else {
            view.setBuyButtonText("直接购票", BUY_ACTION);
        }

    }
}
