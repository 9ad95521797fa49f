/*
 * Plays a meeting's videos and surrounds the player with a header (title, comment input and list),
 * buy, book and hotel buttons, and slide-in layers for the video list, comments, experts, watchers
 * and web pages. onCreate registers with EventBus, then initViews reads the intent extras and
 * binds views, then initListeners creates the presenter and starts the first loadPlayInfo; that
 * order matters because the listeners and presenter need the bound views, meetId and userToken.
 * The presenter answers through the view callbacks such as onVideoPlayInfoLoaded,
 * onVideoListLoaded and onCommentsLoaded. The field currentLayer tracks which layer is open, and
 * rotation hides or restores it. EventBus events choose the video to play, carry the package id
 * and cart count, and hand over file urls that are opened or downloaded after storage permission
 * request 101.
 */
package com.example.onlinestudy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dd.processbutton.iml.SubmitProcessButton;
import com.example.okhttp.NetUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.MeetStyle;
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.base.api.ProductType;
import com.example.onlinestudy.callback.ActionListener;
import com.example.onlinestudy.callback.ProgressButtonHelper;
import com.example.onlinestudy.callback.VideoControlListener;
import com.example.onlinestudy.callback.VideoUrlListener;
import com.example.onlinestudy.presenter.VideoPresenter;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.DialogUtils;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.SimpleAnimationListener;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.SystemUtil;
import com.example.onlinestudy.util.TextFormatUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.util.ViewHistoryRecorder;
import com.example.onlinestudy.model.BookSetting;
import com.example.onlinestudy.model.VideoComment;
import com.example.onlinestudy.model.VideoCommentData;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.model.event.BuyEvent;
import com.example.onlinestudy.model.event.BuyInfoEvent;
import com.example.onlinestudy.model.event.VideoListChildIDEvent;
import com.example.onlinestudy.model.event.WebFileEvent;
import com.example.onlinestudy.ui.adapter.CommentAdapter;
import com.example.onlinestudy.ui.popupwindow.CommentLayer;
import com.example.onlinestudy.ui.popupwindow.ExpertListLayer;
import com.example.onlinestudy.ui.popupwindow.OffLineApplyPopu;
import com.example.onlinestudy.ui.popupwindow.OnlineApplyPopu;
import com.example.onlinestudy.ui.popupwindow.VideoListLayer;
import com.example.onlinestudy.ui.popupwindow.WatchUserLayer;
import com.example.onlinestudy.ui.popupwindow.WebViewLayer;
import com.example.onlinestudy.ui.popupwindow.helper.PopupHelper;
import com.example.onlinestudy.ui.service.FileDownloadService;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LimitedEditText;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.player.MediaTopLayer;
import com.example.onlinestudy.widget.player.SuperVideoPlayer;

import thirdparty.permission.core.ConfirmCallback;
import thirdparty.permission.core.OnPermissionDenied;
import thirdparty.permission.core.OnPermissionGranted;
import thirdparty.permission.core.PermissionCallback;
import thirdparty.permission.core.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Implements the callback interfaces of the player, presenter view contract, click handling,
 * progress button and expert layer, so each of those components calls back into this one instance;
 * the presenter field is inherited from BaseActivity.
 */
public class VideoPlayActivity extends BaseActivity<VideoPresenter> implements VideoControlListener,
        View.OnClickListener,
        ProgressButtonHelper.CompletionListener,
        VideoUrlListener,
        com.example.onlinestudy.contract.VideoContract.VideoView2,
        ExpertListLayer.LayerSizeListener {

    private static final String TAG = "VideoPlayActivity";

    /**
     * Extra keys written by the start overloads and read back in initViews.
     */
    public static String MEET_ID_KEY = "meet_id";
    public static String VIDEO_ID_KEY = "video_id";
    public static String FROM_LAUNCHPAGE_KEY = "isFromLaunchpage";
    public static final boolean DEFAULT_FROM_LAUNCHPAGE = true;
    /**
     * Compared with fromType; since initViews defaults that extra to -1, only a caller that passes
     * 0 through start(context, meetId, int) gets the review icon.
     */
    public static final int DEFAULT_TYPE = 0;

    private ImageView reviewView;
    private ImageView playerBgView;
    private String meetId;
    /**
     * When non-empty, a tap on the play button asks the video list layer to play this specific
     * video; onReplay clears it.
     */
    private String videoId;
    /**
     * Holds the user id from prefs, not a separate token; onResume re-reads it.
     */
    private String userToken;
    /**
     * Set from BuyInfoEvent and passed to every online apply popup.
     */
    private String packageId;
    private VideoPlayInfo videoPlayInfo;
    private BuyInfoEvent buyInfoEvent;
    private BookSetting bookSetting;
    /**
     * Last video list response; the play button only jumps to videoId once this is non-null.
     */
    private ApiResponse<List<VideoList>> videoListCallback;

    private SuperVideoPlayer videoPlayer;
    private VideoList videoList;
    private VideoListLayer videoListLayer;
    /**
     * The slide-in layer now on screen, or null; each show method sets it and layerCloseCallback
     * clears it. Rotation, onResume, onBuyEvent and onWebFileEvent check it.
     */
    private LinearLayout currentLayer;
    private View playerContainer;
    private View headView;
    private SubmitProcessButton buyButton;
    private TextView emptyCommentView;
    private TextView commentCountView;
    private TextView titleView;
    private ImageView videoImageView;

    private Button sendButton;
    private Button bookButton;
    private Button hotelOrderButton;
    private LinearLayout iconLayout;
    private BGABadgeTextView cartBadgeView;
    private VideoUrl videoUrl;
    private LimitedEditText commentInput;
    private RecyclerView commentListView;
    private View videoInfoLayout;

    private CommentLayer commentLayer;
    private CommentAdapter commentAdapter;
    private List<VideoComment> comments;
    private WebViewLayer webViewLayer;
    private WatchUserLayer watchUserLayer;
    private ExpertListLayer expertListLayer;
    private View payStatusLayout;
    private View playButton;
    /**
     * Review-type extra, -1 when absent.
     */
    private int fromType;
    /**
     * Login state captured in initListeners; onResume compares the current state against it to
     * decide whether to reload.
     */
    private boolean lastLoginState;
    private List<VideoList> videoLists;
    /**
     * Given to every layer as its close hook: it forgets the layer and shows the player container
     * and top layer again, undoing onLargeList.
     */
    private ActionListener layerCloseCallback = new ActionListener() {
        @Override
        public void onAction() {
            currentLayer = null;
            playerContainer.setVisibility(View.VISIBLE);
            topLayer.setVisibility(View.VISIBLE);
        }
    };
    /**
     * The last built apply popup, either online or offline, kept so onResume can refresh it after
     * a login change.
     */
    private PopupWindow applyPopup;
    /**
     * Last position reported by onSpeedChanged; a paused player resumes from here.
     */
    private int playPosition;
    /**
     * Meeting type from the play info, used when recording view history and when building the web
     * layer url.
     */
    private int meetType;
    private MediaTopLayer topLayer;
    private boolean fromLaunchpage;
    private FrameLayout frameLayoutOther;
    //下载需要
    private PermissionCallback storagePermissionCallback = new PermissionCallback() {
        @Override
        public void onRationale(int requestCode, ConfirmCallback callback) {
            DialogUtils.showConfirmDialog(VideoPlayActivity.this, "友好提醒", "没有文件写入权限，请把权限赐予我吧！", callback);
        }
    };

    /**
     * Set by onWebFileEvent before the permission request so that onStorageGranted can read it
     * afterwards.
     */
    private String fileUrl;
    /**
     * Bound to request code 101, the same code used in onWebFileEvent; PermissionHelper dispatches
     * to it from onRequestPermissionsResult.
     */
    @OnPermissionDenied(101)
    private void onStorageDenied() {
        Toast.makeText(this, "获取权限失败，无法下载！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs once write permission is granted and hands the stored url to FileDownloadService; an
     * empty url only shows a toast.
     */
    @OnPermissionGranted(101)
    private void onStorageGranted() {
        if (TextUtils.isEmpty(fileUrl)) {
            Toast.makeText(VideoPlayActivity.this, "文件地址为空，无法下载", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(VideoPlayActivity.this, "已加入下载队列", Toast.LENGTH_LONG).show();
        FileDownloadService.start(VideoPlayActivity.this, fileUrl);
    }


    /**
     * Needs initViews to have run first, because every view used here is bound there. It also
     * starts the first load.
     */
    private void initListeners() {
        //子类中使用父类中的成员变量
        presenter = new VideoPresenter(this);
        presenter.setView(this);

        // expandedFlag is the user type read in initViews and is sent with every play info load.
        presenter.loadPlayInfo(meetId, userToken, expandedFlag);

        // Retry repeats the same request with the current meetId, userToken and expandedFlag.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadPlayInfo(meetId, userToken, expandedFlag);
            }
        });
        videoListEntry.setOnClickListener(this);
        topLayer.setTopPortraitLayer(topLayerCallback);
        playButton.setOnClickListener(this);
        videoPlayer.setVideoPlayCallback(VideoPlayActivity.this);
        videoPlayer.addViewHistoryListener(VideoPlayActivity.this);

        // The header becomes the first row of the comment list, so the title, input and count
        // scroll with the comments.
        commentAdapter.setHeaderView(headView);
        commentListView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListView.setAdapter(commentAdapter);

        commentCountView.setOnClickListener(VideoPlayActivity.this);
        sendButton.setOnClickListener(VideoPlayActivity.this);
        cartBadgeView.setOnClickListener(this);
        bookButton.setOnClickListener(this);
        hotelOrderButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        reviewView.setOnClickListener(this);
        lastLoginState = PrefsProvider.getUserInfoPrefs().isLoggedIn();

        // Only fromType 0 shows the review entry and hides share/favorite; any other value,
        // including the default -1, does the reverse.
        if (fromType == DEFAULT_TYPE) {
            reviewView.setVisibility(View.VISIBLE);
            topLayer.showShareFavorite(false);
        } else {
            reviewView.setVisibility(View.GONE);
            topLayer.showShareFavorite(true);
        }

    }

    private LinearLayout videoListEntry;
    /**
     * Buy mode chosen by the last book or buy action; it is reused by onBuyEvent and
     * onPortraitModeChange, and it is 0 until one of them sets it.
     */
    private int buyType;
    private LoadingLayout loadingLayout;
    /**
     * Holds the sellType passed to setBuyButtonText, later handed to onBuyClick.
     */
    private int selectedPrice;

    /**
     * Reads the intent extras and prefs into fields and binds views. The header views are found on
     * the inflated headView, not on the activity layout.
     */
    private void initViews() {

        Intent intent = getIntent();

        // A missing extra gives false, so only the boolean start overload marks a launch-page
        // entry.
        fromLaunchpage = intent.getBooleanExtra(VideoPlayActivity.FROM_LAUNCHPAGE_KEY, false);
        meetId = intent.getStringExtra(MEET_ID_KEY);
        videoId = intent.getStringExtra(VIDEO_ID_KEY);
        // A missing extra gives -1, which is not DEFAULT_TYPE.
        fromType = intent.getIntExtra(IntentKeys.reviewActivity, -1);
        userToken = PrefsProvider.getUserInfoPrefs().getUserId();
        // The user type goes into expandedFlag, which replaces its initial -1.
        expandedFlag = PrefsProvider.getUserInfoPrefs().getUserType();
        loadingLayout = (LoadingLayout) findViewById(R.id.fl_loading);
        videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player_item_1);
        playerContainer = findViewById(R.id.fl_view);
        frameLayoutOther = ((FrameLayout) findViewById(R.id.fl_other));
        playerBgView = (ImageView) findViewById(R.id.iv_player_bg);
        reviewView = (ImageView) findViewById(R.id.iv_review);

        playButton = findViewById(R.id.play_btn);
        payStatusLayout = findViewById(R.id.ll_pay_status);
        topLayer = (MediaTopLayer) findViewById(R.id.top_layer);
        videoInfoLayout = findViewById(R.id.videoinfo_layout);

        // Inflated with no parent; the comment adapter places it as its header.
        headView = LayoutInflater.from(this).inflate(R.layout.videoplay_head, null);
        videoListEntry = (LinearLayout) headView.findViewById(R.id.ll_videolist);
        titleView = (TextView) headView.findViewById(R.id.video_title);
        videoImageView = (ImageView) headView.findViewById(R.id.img_video);
        iconLayout = (LinearLayout) headView.findViewById(R.id.layout_icon);
        emptyCommentView = (TextView) headView.findViewById(R.id.tv_empty_comment);
        commentCountView = (TextView) headView.findViewById(R.id.comment_count);
        commentInput = (LimitedEditText) headView.findViewById(R.id.et_comment);
        commentInput.setMaxLines(30);
        sendButton = (Button) headView.findViewById(R.id.bt_send);
        commentListView = (RecyclerView) findViewById(R.id.comment_list);

        videoListLayer = (VideoListLayer) findViewById(R.id.layout_videolistlayer);
        commentLayer = (CommentLayer) findViewById(R.id.layout_commentlayer);
        expertListLayer = (ExpertListLayer) findViewById(R.id.layout_expertlistlayer);
        // The activity registers as the expert layer's size listener.
        expertListLayer.setLayerSize(this);

        webViewLayer = (WebViewLayer) findViewById(R.id.layout_webviewlayer);
        watchUserLayer = (WatchUserLayer) findViewById(R.id.layout_watchuserlayer);

        commentAdapter = new CommentAdapter(this);


        cartBadgeView = (BGABadgeTextView) findViewById(R.id.shoppingcar_tx);
        bookButton = (Button) findViewById(R.id.bt_book);
        hotelOrderButton = (Button) findViewById(R.id.bt_hotel_order);
        buyButton = (SubmitProcessButton) findViewById(R.id.bt_tobuy);
    }


    @Override
    public void showCommentEmpty() {
        emptyCommentView.setVisibility(View.VISIBLE);
    }

    /**
     * Both a null list and an empty list show the empty hint.
     */
    private void updateCommentEmptyState() {
        if (comments == null || comments.isEmpty()) {
            emptyCommentView.setVisibility(View.VISIBLE);
        } else {
            emptyCommentView.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 3 shows the badge text "3"; 0 or a negative count hides the badge. Dragging the
     * badge away also hides it.
     */
    private void updateCartBadge(int shoppingCardCount) {
        if (shoppingCardCount > 0) {
            cartBadgeView.showTextBadge(shoppingCardCount + "");
            cartBadgeView.setDragDismissDelegage(new BGADragDismissDelegate() {
                @Override
                public void onDismiss(BGABadgeable badge) {
                    cartBadgeView.hiddenBadge();
                }
            });
        } else {
            cartBadgeView.hiddenBadge();
        }
    }


    @Override
    public void resetSubmitProgress() {
        // Progress -1 here, and 100 in setSubmitProgressFull, are the two fixed states the
        // presenter can put the buy button into.
        buyButton.setProgress(-1);
    }

    /**
     * Like the other show methods, it records the layer in currentLayer before sliding it in, so
     * rotation and events know what is open. It loads the meeting's data with the shared close
     * callback.
     */
    public void openExpertListLayer() {
        currentLayer = expertListLayer;
        expertListLayer.initNetData(meetId, layerCloseCallback);
        ViewAnimations.slideIn(expertListLayer);
    }

    public void showCommentLayer() {
        currentLayer = commentLayer;
        //网络数据赋值
        commentLayer.initNetData(meetId, layerCloseCallback);
        ViewAnimations.slideIn(commentLayer);
    }

    /**
     * 点击事件，弹出视频列表
     */
    public void showVideoList() {
        // Unlike the other layers, the list gets no data here; it is filled beforehand through
        // initValue from initVideoListValue or onVideoListLoaded.
        currentLayer = videoListLayer;
        ViewAnimations.slideIn(currentLayer);
    }

    public void showWatchUserLayer() {
        currentLayer = watchUserLayer;
        watchUserLayer.initNetData(meetId, layerCloseCallback);
        ViewAnimations.slideIn(watchUserLayer);
    }

    @Override
    public void showLoadError() {
        loadingLayout.showError();
    }

    @Override
    public void onPlayPause() {
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoPaused() {
    }

    /**
     * Hides the top layer and player container; layerCloseCallback shows both again.
     */
    @Override
    public void onLargeList() {
        topLayer.setVisibility(View.GONE);
        playerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onWatchUserClick() {
        showWatchUserLayer();
    }

    @Override
    public void onNext() {
        // Toggles the requested orientation: landscape becomes portrait, and any other requested
        // value becomes landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; the activity closes on back only when not
        // in landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are dropped before any branch runs.
        if (SystemUtil.isFastClick()) return;

        switch (v.getId()) {
            // Jumps to the appointed video when videoId and the list response are both present.
            // Otherwise, if the list layer is open or a videoId exists, a paused player resumes at
            // playPosition, a stopped player replays, and with no video selected yet the list
            // opens. Example: started with videoId "v1" and the list loaded, the tap calls
            // onAppointedVideoPlay("v1", response). After onReplay clears videoId, a tap only
            // takes the resume or replay path while the list layer is current, and otherwise opens
            // the list.
            case R.id.play_btn:
                if (currentLayer == videoListLayer || !TextUtils.isEmpty(videoId)) {
                    if (TextUtils.isEmpty(videoId) || videoListCallback == null) {
                        if (videoPlayer.isPaused()) {
                            if (NetUtil.isNetworkAvailable(this)) {
                                videoPlayer.goOnPlay(playPosition);
                                playButton.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (NetUtil.isNetworkAvailable(this)) {
                                // No video has been picked through a VideoListChildIDEvent yet, so
                                // the list opens instead of replaying.
                                if (videoUrl == null) {
                                    showVideoList();
                                    return;
                                }
                                videoPlayer.replay();
                                playButton.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        videoListLayer.onAppointedVideoPlay(videoId, videoListCallback);
                    }
                } else {
                    showVideoList();
                }
                break;
            case R.id.iv_review:
                // Opens the review screen and closes this one.
                ReviewActivity.start(this, meetId);
                finish();
                break;
            case R.id.bt_send:
                // Requires login; trimmed blank text is refused before presenter.addComment. The
                // input is re-enabled in onCommentSent or onCommentError.
                if (LoginChecker.ensureLoggedIn(this)) {
                    String content = commentInput.getText().toString().trim();
                    if (StringUtil.isBlank(content)) {
                        ToastUtil.showToast("发送内容不能为空");
                        return;
                    }
                    presenter.addComment(content);
                }
                break;
            case R.id.comment_count:
                showCommentLayer();
                break;
            case R.id.ll_videolist:
                showVideoList();
                break;
            case R.id.shoppingcar_tx:
                if (LoginChecker.ensureLoggedIn(this)) {
                    ShopCartActivity.start(this);
                }
                break;
            case R.id.bt_book:
            // Booking is open only between the two times: a start after now means it has not
            // begun, and an end not after now means it is over. For example, a start yesterday and
            // an end tomorrow pass both checks and continue with firstMode. It reads bookSetting,
            // which onVideoPlayInfoLoaded fills.
            if (DateUtils.isAfterNow(bookSetting.getIndividualBookStartTime())) {
                ToastUtil.showToast("报名未开始");
                return;
            }

            if (!DateUtils.isAfterNow(bookSetting.getIndividualBookEndTime())) {
                ToastUtil.showToast("报名时间已截止");
                return;
            }
            buyType = IntentKeys.firstMode;
            startBuy(buyType);
            break;
            case R.id.bt_hotel_order:
                if (LoginChecker.ensureLoggedIn(this)) {
                    SelectHotelActivity.start(this, meetId);
                }
                break;
            case R.id.bt_tobuy:
            // Same time window check as booking, using the buy times, and then the stored sellType
            // decides between download and purchase.
            if (DateUtils.isAfterNow(bookSetting.getBuyStartTime())) {
                ToastUtil.showToast("购买时间未开始");
                return;
            }
            if (!DateUtils.isAfterNow(bookSetting.getBuyEndTime())) {
                ToastUtil.showToast("购买时间已过期");
                return;
            }
            onBuyClick(selectedPrice);
            break;
        }
    }

    @Override
    public void showExpertListLayer() {
        openExpertListLayer();
    }

    /**
     * 屏幕方向改变时回调
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer == null) {
            return;
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            setVideoSize(Configuration.ORIENTATION_LANDSCAPE);
            videoInfoLayout.setVisibility(View.GONE);
            videoPlayer.setPageType(PageType.LANDSCAPE);
            topLayer.setVideoTopLayer(PageType.LANDSCAPE);
            setLayerVisibility(Configuration.ORIENTATION_LANDSCAPE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the full-screen bit on the current attributes and keeps the other flags
            // before writing them back.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            setVideoSize(Configuration.ORIENTATION_PORTRAIT);
            videoInfoLayout.setVisibility(View.VISIBLE);
            videoPlayer.setPageType(PageType.PORTRAIT);
            topLayer.setVideoTopLayer(PageType.PORTRAIT);
            setLayerVisibility(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky mode with the navigation bar hidden is requested before the content is
        // set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_video_play);

        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the background image load when the screen is destroyed.
        videoPlayer.close();
        Glide.clear(playerBgView);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the open layer in landscape so the player has the whole screen, and shows it again in
     * portrait; with no open layer nothing changes.
     */
    private void setLayerVisibility(int flag) {
        if (currentLayer != null) {
            if (flag == Configuration.ORIENTATION_LANDSCAPE) {
                currentLayer.setVisibility(View.GONE);
            } else {
                currentLayer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是竖屏状态并且是主页面
        if (keyCode == KeyEvent.KEYCODE_BACK && fromLaunchpage && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "执行了onPause()");
        // The player is only shown after playMultipleVideos, so pausing is skipped while it is
        // still hidden.
        if (videoPlayer.getVisibility() == View.VISIBLE) {
            videoPlayer.pausePlay();
        }
        // Pauses this activity's image requests; onResume resumes them.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Lets PermissionHelper route the result to the methods annotated with code 101.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        // Re-reads the user id on every resume. When the login state differs from the one captured
        // in initListeners, it reloads play info, refreshes the schedules and player if the video
        // list layer is open, and refreshes an open apply popup.
        super.onResume();
        Log.e(TAG, "执行了onResume()");
        boolean currentLoginState = PrefsProvider.getUserInfoPrefs().isLoggedIn();

        userToken = PrefsProvider.getUserInfoPrefs().getUserId();
        if (currentLoginState != lastLoginState) {
            presenter.loadPlayInfo(meetId, userToken, expandedFlag);
            //更新视频列表
            if (currentLayer != null && currentLayer == videoListLayer) {
                presenter.loadRoomSchedules();
                videoPlayer.notifyData(userToken);
            }
            //购票弹出框的状态初始化
            if (applyPopup != null) {
                // Compares exact classes, so the popup's runtime class must be one of the two.
                if (applyPopup.getClass() == OnlineApplyPopu.class) {
                    ((OnlineApplyPopu) applyPopup).notifyData();
                } else if (applyPopup.getClass() == OffLineApplyPopu.class) {
                    ((OffLineApplyPopu) applyPopup).notifyData();
                }
            }

        }
        if (Glide.with(this).isPaused()) {
            Glide.with(this).resumeRequests();
        }
    }

    /**
     * 播放视频的回调监听
     *
     * @param position 暂停的位置
     */
    @Override
    public void onSpeedChanged(int position) {
        //记录暂停播放的位置
        this.playPosition = position;
    }


    @Override
    public void setSubmitProgressFull() {
        // Fills the buy button's progress to 100.
        buyButton.setProgress(100);
    }

    /**
     * Passes a null String, which selects the videoId overload, so no video extra is written.
     */
    public static void start(Context context, String meetId) {
        start(context, meetId, null);
    }

    /**
     * Each overload writes meetId plus only one other extra; initViews gives the rest their
     * defaults (false, null or -1).
     */
    public static void start(Context context, String meetId, boolean fromLaunchpage) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(MEET_ID_KEY, meetId);
        intent.putExtra(FROM_LAUNCHPAGE_KEY, fromLaunchpage);
        context.startActivity(intent);
    }

    public static void start(Context context, String meetId, String videoId) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(MEET_ID_KEY, meetId);
        intent.putExtra(VIDEO_ID_KEY, videoId);
        context.startActivity(intent);
    }

    public static void start(Context context, String meetId, int type) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(MEET_ID_KEY, meetId);
        intent.putExtra(IntentKeys.reviewActivity, type);
        context.startActivity(intent);
    }

    @Override
    public void showToastMessage(String msg) {
        // Blank messages are replaced by the generic error string.
        if (StringUtil.isBlank(msg)) {
            msg = getString(R.string.error);
        }
        ToastUtil.showToast(msg);
    }

    /**
     * 初始化视频列表
     */
    @Override
    public void initVideoListValue(String url) {
        videoListLayer.initValue(videoId, layerCloseCallback, videoListCallbackImpl, null, url);
    }

    /**
     * The list layer's retry reloads the room schedules through the presenter.
     */
    private VideoListLayer.RetryListener videoListCallbackImpl = new VideoListLayer.RetryListener() {
        @Override
        public void retry() {
            presenter.loadRoomSchedules();
        }
    };

    @Override
    public void onComplete() {

    }

    @Override
    public void onVideoUrl(int currentPotion, VideoUrl videoUrl) {
        // Position 0 or below is not recorded, so only playback that has progressed goes into the
        // view history.
        if (currentPotion > 0) {
            ViewHistoryRecorder.recordViewHistory(this, currentPotion, userToken, meetType, videoUrl);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Stores the play info and bookSetting that the book, buy and offline popup paths read later.
     * It then fills the title, background, comment count and icons, the comments, the cart badge
     * and the video list layer.
     */
    @Override
    public void onVideoPlayInfoLoaded(VideoPlayInfo data, int hasOffLinePackage) {
        videoPlayInfo = data;
        bookSetting = videoPlayInfo.getBookSetting();
        meetType = videoPlayInfo.getMeetType();
        topLayer.setVideoPlayInfo(data);
        titleView.setText(data.getMeetName());

        // Uses the application context, so this load is tied to the application's request manager
        // and not to the one paused in onPause.
        Glide.with(getApplicationContext()).load(data.getMeetPhonePic()).centerCrop().placeholder(R.drawable.bg_app_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(playerBgView);
        String totalcount = String.valueOf(data.getTotalcount());
        commentCountView.setText(TextFormatUtil.formatTotalCount(this, getString(R.string.comment_count), totalcount));
        // The right arrow appears only when hasOffLinePackage is above 0.
        commentCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasOffLinePackage > 0 ? R.drawable.right_arrow : 0, 0);
        comments = data.getMeetingCommentList();
        //图标显示
        presenter.showDescriptionIcons(iconLayout, data.getH5ElementList());
        if (comments != null && !comments.isEmpty()) {
            emptyCommentView.setVisibility(View.GONE);
        } else {
            emptyCommentView.setVisibility(View.VISIBLE);
        }
        commentAdapter.setComments(comments);
        updateCartBadge(data.getBuyCarQuantity());
        videoListLayer.setData(data);
    }

    /**
     * Toggles the play button, the video image, the title arrow and the list entry's clickability
     * together.
     */
    @Override
    public void setVideoListEnabled(boolean enabled) {
        if (enabled) {
            playButton.setVisibility(View.VISIBLE);
            videoImageView.setVisibility(View.VISIBLE);

            Drawable rightIcon = ContextCompat.getDrawable(this, R.drawable.right_arrow);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
            videoListEntry.setEnabled(enabled);
        } else {
            playButton.setVisibility(View.GONE);
            videoImageView.setVisibility(View.GONE);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            videoListEntry.setEnabled(enabled);
        }
    }

    @Override
    public void playVideoWebView(String url, String title, int isHomepage) {
        showWebViewLayer(url, title, isHomepage);
    }

    @Override
    public void onVideoListLoaded(ApiResponse<List<VideoList>> response) {
        // Kept so the play button can later ask the list layer to play the appointed videoId.
        videoListCallback = response;
        videoListLayer.initValue(videoId, layerCloseCallback, videoListCallbackImpl, response, null);
    }

    @Override
    public void onReplay() {
        // Clearing videoId stops later play taps from jumping back to the appointed video.
        videoId = null;
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void onCommentCountClick() {
        showCommentLayer();
    }

    /**
     * Here the count text comes from the size of the returned list, while onVideoPlayInfoLoaded
     * shows the server total; the list must be non-null because size() is called on it.
     */
    @Override
    public void onCommentsLoaded(VideoCommentData response) {
        comments = response.getOnlineCommentList();
        commentCountView.setText(String.format(getString(R.string.comment_tv), comments.size() + ""));
        updateCommentEmptyState();
        commentAdapter.setComments(comments);
    }

    @Override
    public void onCommentSent(ApiResponse response) {
        // Shows the server message, clears and closes the keyboard, reloads comments, and
        // re-enables the input.
        ToastUtil.showToast(response.message);
        commentInput.setText(null);
        SystemUtil.hideKeyboard(this, commentInput);
        presenter.loadComments();
        commentInput.setEnabled(true);
    }

    @Override
    public void onCommentError(String msg) {
        // Shows the generic error string whatever msg holds, and re-enables the input.
        ToastUtil.showToast(getString(R.string.error));
        commentInput.setEnabled(true);
    }

    @Override
    public void showContent() {
        loadingLayout.showContent();
    }

    @Override
    public void showEmpty() {
        loadingLayout.showEmpty();
    }

    @Override
    public void showLoadingLayout() {
        loadingLayout.showLoading();
    }

    /**
     * 根据状态下载或弹出购票窗口
     */
    private void onBuyClick(int status) {
        if (status == 65670) {
            presenter.downloadVideo();
        } else {
            buyType = IntentKeys.secondMode;
            startBuy(buyType);
        }
    }

    /**
     * An offline meeting is applied for through the offline form; everything else goes through the
     * package popup.
     */
    private void startBuy(int buyType) {
        // With no play info loaded yet, the online popup is used.
        if (videoPlayInfo != null && videoPlayInfo.getMeetStyle() == MeetStyle.Offline.style()) {
            showOffLineApplyPopup();
            return;
        }
        showOnlineApplyPopup(buyType, packageId);
    }

    @Override
    public void setBuyButtonText(String text, int sellType) {
        buyButton.setText(text);
        // The sellType is kept for the next buy tap.
        selectedPrice = sellType;
    }

    public void showWebViewLayer(String url, String title, int isHomepage) {
        currentLayer = webViewLayer;
        // The layer loads the url with the meeting appended, under the title. Literature meetings
        // send meettype 2 and all others send 1. For example, url "abc", meetId "12" and a
        // Literature meeting give "abc?meetingId=12&meettype=2". Nothing is URL-encoded, and url
        // must not be null because the StringBuilder constructor rejects it.
        int meettype = meetType == ProductType.Literature.type() ? 2 : 1;
        StringBuilder sb2 = new StringBuilder(url);
        sb2.append("?").append("meetingId").append("=").append(meetId).append("&").append("meettype").append("=").append(meettype);
        webViewLayer.initNetData(title, sb2.toString(), layerCloseCallback, isHomepage);
        ViewAnimations.slideIn(webViewLayer);
    }


    @Override
    public void setButtonProgress(int value, ProgressButtonHelper progressButton) {
        // Hands the progress animation of the buy button to the helper.
        progressButton.updateProgress(buyButton, value);
    }

    @Override
    public void setBuyButtonVisible(boolean isBought) {
        buyButton.setVisibility(isBought ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts at -1 and is replaced in initViews by the user type.
     */
    private int expandedFlag = -1;

    @Override
    public void setBookButtonVisible(boolean visible) {
        bookButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHotelOrderVisible(boolean visible) {
        hotelOrderButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * true slides the top layer in from the top. false plays the exit animation and hides the
     * layer only when the animation ends, so it stays visible while it moves out.
     */
    @Override
    public void onMuteChanged(boolean mute) {
        Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_top);
        final Animation exitAnim = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_top);
        if (mute) {
            topLayer.setVisibility(View.VISIBLE);
            topLayer.startAnimation(enterAnim);
        } else {
            exitAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    topLayer.setVisibility(View.GONE);
                }
            });
            topLayer.startAnimation(exitAnim);
        }
    }


    /**
     * 根据横竖屏设置播放器尺寸
     *
     * @param pageType
     */
    public void setVideoSize(int pageType) {
        if (pageType == Configuration.ORIENTATION_PORTRAIT) {
            float width = ScreenUtil.getScreenWidth(this);
            float height = ScreenUtil.dpToPx(this, 200);
            videoPlayer.getLayoutParams().width = (int) width;
            videoPlayer.getLayoutParams().height = (int) height;
        } else if (pageType == Configuration.ORIENTATION_LANDSCAPE) {
            float width = ScreenUtil.getRealScreenWidth(this);
            float height = ScreenUtil.getRealScreenHeight(this);
            videoPlayer.getLayoutParams().width = (int) width;
            videoPlayer.getLayoutParams().height = (int) height;
        }
    }


    /**
     * This is where playback starts: it stores the chosen video, highlights it in the list, gives
     * the top layer the full list, then loads the player from that video's ID. The event's
     * videoUrl must be non-null.
     */
    @Subscribe
    public void onVideoListChildIdEvent(VideoListChildIDEvent event) {
        videoUrl = event.videoUrl;
        videoList = event.videoList;
        videoLists = event.videoLists;
        videoListLayer.setSelectorItem(videoUrl);
        topLayer.initVideoList(videoLists, videoUrl, videoList);
        playMultipleVideos(videoUrl.getID(), videoLists, event.screenOrientation);
    }

    @Subscribe
    public void onBuyEvent(BuyEvent event) {

        // Closes the list layer if it is the open one, then shows the online popup with the last
        // buyType and packageId.
        if (event.alertBuy) {

            if (currentLayer != null && currentLayer == videoListLayer) {
                videoListLayer.onClosePopu();
            }
            showOnlineApplyPopup(buyType, packageId);
        }

    }

    @Subscribe
    public void onBuyInfoEvent(BuyInfoEvent event) {
        // Keeps the package id for later popups and refreshes the cart badge.
        buyInfoEvent = event;
        packageId = buyInfoEvent.mPackAgeId;
        updateCartBadge(event.mShoppingCardCount);
    }

    /**
     * 保存加入下载的文件地址
     *
     * @param event
     */
    @Subscribe
    public void onWebFileEvent(WebFileEvent event) {
        // Acts only while the web layer is open. An ".mp4" url opens an external viewer, so
        // "x/a.mp4" plays elsewhere. Any other url, such as "x/a.pdf", needs mounted external
        // storage and then write permission; the grant leads to onStorageGranted, which starts the
        // download.
        if (currentLayer != null && currentLayer == webViewLayer) {
            fileUrl = event.url;
            if (!StringUtil.isBlank(fileUrl)) {
                if (!StringUtil.isBlank(fileUrl) && fileUrl.endsWith(".mp4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(fileUrl);
                    intent.setDataAndType(content_url, "video/mp4");
                    startActivity(intent);
                } else {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast toast = Toast.makeText(this, "需要SD卡。", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    PermissionHelper.with(VideoPlayActivity.this)
                            .requestCode(101)
                            .callback(storagePermissionCallback)
                            .permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .request();
                }
            }
        }
    }

    @Override
    public void setPayStatusVisible(boolean isPurchase) {
        if (isPurchase) {
            payStatusLayout.setVisibility(View.VISIBLE);
        } else {
            payStatusLayout.setVisibility(View.GONE);
        }


    }


    //视频加到一个list中
    public void playMultipleVideos(String videoUrl, List<VideoList> videosList, int screenOrientation) {
        setVideoSize(screenOrientation);
        playerBgView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.loadMultipleVideo(videosList, videoUrl, userToken, videoPlayInfo);
        videoPlayer.setWindow(getWindow());
    }

    public void showOnlineApplyPopup(int buyType, String packageId) {
        // Builds a new popup on each call, replacing the one onResume refreshes.
        applyPopup = new OnlineApplyPopu(this, meetId, bookSetting, buyType, packageId);
        showApplyPopup();
    }

    /**
     * Like showOnlineApplyPopup, with the offline application form of this meeting.
     */
    public void showOffLineApplyPopup() {
        // Reads purchase status, offline flag and instructions from videoPlayInfo, so the play
        // info must already be loaded.
        applyPopup = new OffLineApplyPopu(this, meetId, videoPlayInfo.getPurchaseStatus(), videoPlayInfo.getIsOffLine(), videoPlayInfo.getBookInstruction());
        showApplyPopup();
    }

    /**
     * Dims the window to 0.7 alpha and shows the popup at the bottom, anchored on the pay status
     * layout, through PopupHelper. The dismiss listener restores full alpha.
     */
    private void showApplyPopup() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.alpha = 0.7f;

        getWindow().setAttributes(attrs);
        popupHelper = new PopupHelper(payStatusLayout, applyPopup);
        popupHelper.setFlags(true, true);
        popupHelper.showAtBottomSized(payStatusLayout, 3);

        applyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.alpha = 1f;
                getWindow().setAttributes(attrs);
            }
        });
    }

    private PopupHelper popupHelper;
    /**
     * Top layer actions: both back and portrait-mode requests force portrait, and the
     * portrait-mode request also opens the online popup. onFinish returns to MainActivity under
     * the same launch-page and portrait condition as onKeyDown, and then finishes in every case.
     */
    private MediaTopLayer.TopLayerCallback topLayerCallback = new MediaTopLayer.TopLayerCallback() {
        @Override
        public void onBigBackClick() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        @Override
        public void onPlaceSelected(int position) {

        }

        @Override
        public void onPortraitModeChange() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showOnlineApplyPopup(buyType, packageId);
        }


        @Override
        public void onFinish() {
            if(fromLaunchpage&&getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                //跳转到主页面
                Intent intent=new Intent(VideoPlayActivity.this, MainActivity.class);
                startActivity(intent);
            }
            VideoPlayActivity.this.finish();
        }
    };




}
