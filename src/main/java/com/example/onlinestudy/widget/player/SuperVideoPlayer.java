/*
 * Embeds a TXVodPlayer video surface with a MediaController bar, and plays a chosen lesson from a
 * list of VideoList groups, or a single local path. Callers load a list with loadMultipleVideo.
 * That picks the group and current VideoUrl, may load or create a trial-watch database row, and
 * then calls setPlayVideo, which either opens a web player activity for H5 entries or starts the
 * native player through setPlayerConfig. Player events from onPlayEvent drive the progress bar,
 * the watched-seconds counter userSeeTime and the trial checks in queryTryWatchTime, which pause
 * playback and show a login or purchase dialog. Two handlers on the view's thread show and hide
 * the controller and the volume/brightness overlay. close() reports and saves watched time before
 * releasing the player.
 */
package com.example.onlinestudy.widget.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.okhttp.NetUtil;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.base.api.PlayState;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.callback.PlayerControlListener;
import com.example.onlinestudy.callback.VideoControlListener;
import com.example.onlinestudy.callback.VideoUrlListener;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.SimpleAnimationListener;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.PlayInfo;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.model.dbModel.UserTryWatchHistoryModel;
import com.example.onlinestudy.model.event.BuyEvent;
import com.example.onlinestudy.ui.activity.LoginActivity;
import com.example.onlinestudy.ui.activity.WebViewPlayerActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class SuperVideoPlayer extends RelativeLayout implements ITXVodPlayListener {

    private Context mContext;
    private TXVodPlayer mVodPlayer;
    private TXCloudVideoView mSurfaceView;
    private MediaController mMediaController;
    private TXVodPlayConfig mPlayConfig;
    private GestureDetector mGestureDetector;
    private Window mWindow;
    /**
     * mVolume is -1 when no volume drag is active; otherwise it holds the stream volume read at
     * the start of the drag. mTime holds trial seconds already saved in the database for the
     * current live video.
     */
    private int mVolume = -1, mMaxVolume, mTime;
    /**
     * Set to -1 between gestures, so the next brightness drag re-reads the window brightness as
     * its baseline.
     */
    private float mBrightness = -1;
    /**
     * Wall-clock time of the last handled progress event or seek-bar release; progress events
     * within 500 ms of it are ignored.
     */
    private long mTrackingTouchTS = 0;
    private Animation controllerEnterAnim, controllerExitAnim;

    //VolumeBrightness
    private View mProgressBarView, mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;
    private AudioManager mAudioManager;

    public PageType mPageType = PageType.PORTRAIT;

    //控制栏显示隐藏的时长
    private final int TIME_DISMISS_CONTROLLER = 5 * 1000;
    /**
     * Message code that controllerShowHideTimer posts and mHandler routes to showOrHideController.
     */
    private final int MSG_CONTROLLER = 10;

    private VideoList mNowPlayVideoList;
    private List<VideoList> mAllVideoList;
    private VideoControlListener mVideoPlayCallback;
    /**
     * startSeek is true while the user drags the seek bar. isPlayFinished marks a finished or
     * stopped video, so replay restarts from 0. isUserSeek holds the flag passed to
     * onFullScreenChanged. isLoading is true once a progress event reports a position above 0.
     */
    private boolean startSeek, isPlayFinished, isUserSeek, isLoading;
    public VideoUrl mCurrentVideoUrl;

    /**
     * Last playback position from progress events, in the player's progress units; replay and
     * isInitPlayer seek back to it.
     */
    public int seekTime;
    public PlayInfo mPlayInfo;
    /**
     * Counter raised by one per handled progress event while the position has not fallen behind
     * it. setPlayVideo resets it to 0 for each new video.
     */
    public int userSeeTime;
    /**
     * mInitPopTime keeps the first trial threshold in seconds (feeViewPopTime minutes × 60), so
     * the moving mFeeViewPopTime can be restored after the user seeks back.
     */
    private int mInitPopTime;
    private int mFeeViewPopTime, mNoLoginPopTime;
    private boolean mIsLogin;
    private long lastTime;
    private int meetType;
    private boolean mIsFree;
    private AlertDialog mLoginDialog, mBuyDialog;
    private UserTryWatchHistoryModel model;
    private String userid;
    private VideoUrlListener listener;
    private int mUserType;

    private static final int CACHE_TIME_AUTO_MAX = 10;
    private static final int CACHE_TIME_AUTO_MIN = 5;

    public SuperVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Returns the first group whose schedule list has an entry whose ID equals s, or null if no
     * group matches. Every group's getMeetScheduleList() must be non-null, because isEmpty is
     * called on it directly.
     */
    public VideoList getIdVideoList(List<VideoList> strings, String s) {
        for (VideoList s1 : strings) {
            List<VideoUrl> meetScheduleList = s1.getMeetScheduleList();
            if (!meetScheduleList.isEmpty()) {
                for (VideoUrl videoUrl : meetScheduleList) {
                    if (StringUtil.equalsString(s, videoUrl.getID()))
                        return s1;
                }
            }
        }
        return null;
    }

    /**
     * Runs on the looper of the thread that builds the view. Returning false lets the message fall
     * through after it is handled here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CONTROLLER) {
                boolean isReset = (boolean) msg.obj;
                showOrHideController(isReset);
            }
            return false;
        }
    });


    /**
     * Warns with a toast when the URL is empty or is not http, https or rtmp. It returns nothing,
     * and setPlayerConfig goes on to startPlay in either case.
     */
    private void checkPlayUrl(String url) {
        Log.d("SuperVideoPlayer", "playUrl---" + url);
        if (TextUtils.isEmpty(url) || (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("rtmp://"))) {
            Toast.makeText(mContext.getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 控制栏显示或隐藏计时
     */
    private void controllerShowHideTimer(boolean reset) {
        // The message is sent at once, not delayed. The 5-second hide delay comes from the
        // runnable that showOrHideController posts.
        Message message = Message.obtain();
        message.what = MSG_CONTROLLER;
        message.obj = reset;
        //如果已经有了计时消息那么清空之前的计时
        mHandler.removeMessages(MSG_CONTROLLER);
        mHandler.sendMessage(message);
    }

    /**
     * 初始化控件、音量和动画
     */
    private void initView(Context context) {
        mContext = context;
        View view = inflate(context, R.layout.super_vodeo_player_layout, this);
        mSurfaceView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        mMediaController = (MediaController) view.findViewById(R.id.controller);
        mProgressBarView = view.findViewById(R.id.progressbar);
        mVolumeBrightnessLayout = view.findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) view.findViewById(R.id.operation_bg);
        mOperationPercent = (ImageView) view.findViewById(R.id.operation_percent);
        // The controller reports play, seek and page actions back through mMediaControl, so it has
        // to be wired before any user interaction.
        mMediaController.setMediaControl(mMediaControl);
        mProgressBarView.setOnClickListener(mOnClickListener);
        mGestureDetector = new GestureDetector(mContext, new VideoGestureListener());
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Volume drags are scaled against this maximum of the music stream, so a full-height drag
        // spans the whole volume range.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        controllerExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
        controllerEnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
        mAllVideoList = new ArrayList<>();
    }

    /**
     * Refreshes the controller's lists with the groups that loadMultipleVideo stored, then starts
     * the given entry at the current seekTime field.
     */
    private void isInitPlayer(VideoUrl currentVideo) {
        mMediaController.initVideoList(mAllVideoList);
        mMediaController.initPlayVideo(mNowPlayVideoList);
        loadAndPlay(currentVideo, seekTime);
    }

    /**
     * An entry with an empty view URL is skipped silently: the current player is neither stopped
     * nor replaced.
     */
    private void loadAndPlay(VideoUrl videoUrl, int seek) {
        if (TextUtils.isEmpty(videoUrl.getViewUrl())) {
            return;
        }
        setPlayVideo(videoUrl, seek);
    }

    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Brightness and volume drags only work outside portrait mode; returning false leaves
            // the scroll unhandled.
            if (mPageType == PageType.PORTRAIT)
                return false;
            Log.i("onScroll", "distanceX:" + distanceX + "--distanceY" + distanceY);
            // Offsets are measured from the gesture's first down event, not from the last scroll
            // step. The slide methods add the whole displacement to a baseline taken once per
            // gesture.
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int y = (int) e2.getY();
            float windowWidth = ScreenUtil.getScreenWidth(mContext);
            float windowHeight = ScreenUtil.getScreenHeight(mContext);
            double v = windowWidth / 2.00;
            Log.i("onScroll", "mOldX:" + mOldX + "--windowWidth:" + windowWidth + "--windowWidth / 2.0:" + v);
            // 左半屏调节亮度，右半屏调节音量
            if (mOldX < v) {
                // Dragging up gives a positive fraction. For example, moving from y=800 to y=600
                // on a 2000-pixel-high screen passes 0.1, which raises brightness by 0.1.
                onBrightnessSlide((mOldY - y) / windowHeight);
            } else {
                onVolumeSlide((mOldY - y) / windowHeight);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastTime = System.currentTimeMillis();
            if (System.currentTimeMillis() - lastTime <= 500) {
                controllerShowHideTimer(false);
            } else {
                controllerShowHideTimer(true);
            }
            return super.onSingleTapUp(e);
        }
    }

    /**
     * 视频区域的触摸手势处理
     */
    private View.OnTouchListener mOnTouchVideoListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mGestureDetector.onTouchEvent(event))
                return true;

            // 处理手势结束
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
            return true;
        }
    };

    /**
     * 滑动改变音量和亮度结束
     */
    private void endGesture() {
        // Resetting both sentinels to -1 makes the next drag read fresh baselines. The overlay is
        // hidden 500 ms later, and any earlier pending hide is dropped so that only one is queued.
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Its only job is to hide the volume/brightness overlay; any message it receives does this.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }
    };

    /**
     * set Brightness ring percent
     * <p>
     * percent
     **/
    private void onBrightnessSlide(float percent) {
        // setWindow must have been called before the first brightness drag, because the window
        // attributes are read and written here.
        if (mBrightness < 0) {
            mBrightness = mWindow.getAttributes().screenBrightness;
            // A window brightness of 0 or below (a negative value means it follows the system
            // setting) gives no usable baseline, so the drag starts from mid-level 0.5.
            if (mBrightness <= 0.00f) {
                mBrightness = 0.50f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);

        }
        WindowManager.LayoutParams lpa = mWindow.getAttributes();
        // Baseline plus drag fraction, clamped to 0.01–1.0. A 0.6 baseline with a drag of +0.5
        // gives 1.1, which is capped at 1.0.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        mWindow.setAttributes(lpa);
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // The fill bar is the full bar's width times the brightness. A 200-pixel bar at 0.6 gives
        // 120 pixels.
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 设置音量,through AudioManager
     * <p>
     * percent
     **/
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            mOperationBg.setImageResource(R.drawable.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        // The fraction is scaled to volume steps and truncated toward zero. With max 15, start 5
        // and a drag of 0.25: 3.75 becomes 3, so the index is 8, clamped to 0–15.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;

        }
        // Flag 0 sets the volume without showing the system volume UI; this view's own overlay
        // shows the level instead.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        //loadingPercent 布局
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // Fill width is proportional to index over the maximum. A 200-pixel bar at 9 of 15 gives
        // 120 pixels.
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * Each new video restarts the watched counter and stops the current playback first. An entry
     * without PlayInfo is left stopped, with nothing started.
     */
    private void setPlayVideo(VideoUrl videoUrl, int progress) {
        seekTime = progress;
        userSeeTime = 0;
        stopPlayer();
        mMediaController.setSeekbarIsVisible(videoUrl.getStatus());
        mPlayInfo = videoUrl.getPlayInfo();
        if (mPlayInfo != null) {
            // H5 entries are handed to WebViewPlayerActivity together with the trial and login pop
            // times, and the native controller is disabled.
            if (mPlayInfo.isH5()) {
                showProgressView(false);
                mMediaController.setCanPlay(false);
                WebViewPlayerActivity.start(mContext, meetType, userid, videoUrl, mIsFree, mPlayInfo.isNeedPurchase(), mFeeViewPopTime, mNoLoginPopTime);
            } else {
                // The loading spinner is shown only when starting from the beginning. When
                // resuming, setMediaControllerTime shows it later, once startPlay has succeeded.
                showProgressView(progress <= 0);
                mMediaController.setCanPlay(true);
                setPlayerConfig(mPlayInfo);
            }
        }
    }

    private void showProgressView(Boolean show) {
        if (show) {
            mProgressBarView.setVisibility(VISIBLE);
        } else {
            mProgressBarView.setVisibility(GONE);
        }
    }

    /**
     * Pauses rather than stops the player, and resets the controller's play state and progress
     * display. The player object is kept for reuse.
     */
    private void stopPlayer() {
        showProgressView(false);
        pausePlay();
        mMediaController.setPlayState(PlayState.PAUSE);
        mMediaController.releaseProgress();
    }


    /**
     * The player and config are created once and then reused, so replay and switching videos
     * rebind the same player to the surface and listener.
     */
    private void setPlayerConfig(PlayInfo playInfo) {
        String playUrl = playInfo.getPlayUrl();
        checkPlayUrl(playUrl);
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(mContext);
        }
        if (null == mPlayConfig) {
            mPlayConfig = new TXVodPlayConfig();
        }
        mVodPlayer.setPlayerView(mSurfaceView);
        mVodPlayer.setVodListener(this);
        mVodPlayer.setRenderMode(0);
        setCacheStrategy();
        mSurfaceView.setOnTouchListener(mOnTouchVideoListener);
        // The stored seek is applied and the controller shown only when startPlay returns 0.
        int playType = mVodPlayer.startPlay(playUrl);
        if (playType == 0) {
            setMediaControllerTime(seekTime);
        }
    }

    /**
     * Public, but needs mPlayConfig and mVodPlayer to exist already, so it only works after
     * setPlayerConfig has created them.
     */
    public void setCacheStrategy() {
        mPlayConfig.setMaxCacheItems(CACHE_TIME_AUTO_MAX);
        mVodPlayer.setConfig(mPlayConfig);
    }

    /**
     * seek the player to the given time and show the controller
     *
     * @param time
     */
    private void setMediaControllerTime(int time) {
        // Shows the spinner, which the start-of-play event hides again, and restarts the
        // controller's 5-second hide timer.
        showProgressView(true);
        controllerShowHideTimer(true);
        if (time > 0) {
            mVodPlayer.seek(time);
        }
        mMediaController.setPlayState(PlayState.PLAY);
    }

    /**
     * The shorter overloads fill in defaults: position 0, no video ID, no user, no play info and 0
     * seconds.
     */
    public void loadMultipleVideo(final List<VideoList> list) {
        loadMultipleVideo(list, "", "", null);
    }

    public void loadMultipleVideo(final List<VideoList> list, String videoId, String userId, VideoPlayInfo videoPlayInfo) {
        loadMultipleVideo(list, 0, videoId, userId, 0, videoPlayInfo);
    }

    public void loadMultipleVideo(final List<VideoList> list, int position, String videoId, String userId, int second, VideoPlayInfo videoPlayInfo) {
        loadMultipleVideo(list, position, videoId, userId, second, 0, videoPlayInfo);
    }

    /**
     * An empty or null list only shows a toast and leaves the current playback alone.
     */
    public void loadMultipleVideo(final List<VideoList> list, int position, String videoId, String userId, int second, int seekTime, VideoPlayInfo videoPlayInfo) {
        if (list == null || list.size() == 0) {
            Toast.makeText(mContext, "视频列表为空", Toast.LENGTH_SHORT).show();
            return;
        }
        mAllVideoList.clear();
        mAllVideoList.addAll(list);
        if (!StringUtil.isBlank(videoId)) {
            // A non-blank video ID takes precedence over position. getIdVideoList returns null
            // when no group contains the ID.
            mNowPlayVideoList = getIdVideoList(mAllVideoList, videoId);
        } else {
            mNowPlayVideoList = mAllVideoList.get(position);
        }
        mNowPlayVideoList.setPlayUrl(videoId);
        if (videoPlayInfo != null) {
            meetType = videoPlayInfo.getMeetType();
            mIsFree = videoPlayInfo.isFree();
            // Server pop times are in minutes and are stored as seconds. A value of 3 gives 180,
            // written to both the moving threshold and the initial one.
            mInitPopTime = mFeeViewPopTime = videoPlayInfo.getFeeViewPopTime() * 60;
            mNoLoginPopTime = videoPlayInfo.getNoLoginPopTime() * 60;
        }
        notifyData(userId);
        // The previous video's trial row and watched count are flushed before mCurrentVideoUrl is
        // replaced, so they are credited to the old video. The time saved is the stored seconds
        // plus this session's counter.
        if (model != null) {
            model.setTime(mTime + userSeeTime);
            model.update(model.getID());
            Log.d("SuperVideoPlayer", "---init---userSeeTime---" + userSeeTime + "model---update---init---" + model.toString());
            model = null;
        }
        if (mCurrentVideoUrl != null && userSeeTime != 0) {
            // A listener must already be registered with addViewHistoryListener whenever the
            // previous video has a non-zero watched count.
            listener.onVideoUrl(userSeeTime, mCurrentVideoUrl);
            Log.d("SuperVideoPlayer", "---init---userSeeTime---" + userSeeTime);
        }
        mCurrentVideoUrl = mNowPlayVideoList.getPlayUrl();
        queryAndInsertFromDatabase(mCurrentVideoUrl, videoId);
    }

    private void queryAndInsertFromDatabase(VideoUrl currentVideoUrl, String videoId) {
        // Trial rows are tracked only for live, non-trial entries where the viewer is either
        // unregistered on a free video or must buy a paid one. Every path ends in isInitPlayer.
        if (mCurrentVideoUrl.getStatus() == ScheduleStatus.Living.type() && mCurrentVideoUrl.getIsTry() != VideoUrl.TRY_STATUS) {
            if (mIsFree && !mIsLogin || (!mIsFree && mCurrentVideoUrl.getPlayInfo().isNeedPurchase())) {
                List<UserTryWatchHistoryModel> modelList = DataSupport.where("videoID = ?", videoId).find(UserTryWatchHistoryModel.class);
                if (modelList != null && modelList.size() > 0) {
                    for (UserTryWatchHistoryModel historyModel :
                            modelList) {
                        // If several rows match, the last one in the query result becomes the
                        // model and supplies mTime.
                        if (StringUtil.equalsString(videoId, historyModel.getVideoID())) {
                            model = historyModel;
                            Log.d("SuperVideoPlayer", "model---query---" + model.toString());
                            mTime = historyModel.getTime();
                        }
                    }
                } else {
                    // The first viewing of this video saves a row with 0 seconds; later updates
                    // use its database ID.
                    model = new UserTryWatchHistoryModel();
                    model.setVideoID(videoId);
                    model.setTime(0);
                    model.save();
                    Log.d("SuperVideoPlayer", "model---create---" + model.toString());
                }
            }
        }
        isInitPlayer(currentVideoUrl);
    }

    /**
     * Wraps the path in a one-entry group marked non-trial and plays it from 0. mAllVideoList is
     * left as it was.
     */
    public void loadLocalVideo(String path) {
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setIsTry(0);
        videoUrl.setViewUrl(path);
        videoUrl.setContents("本地视频");
        VideoList videoList = new VideoList();
        List<VideoUrl> videoUrlList = new ArrayList<>();
        videoUrlList.add(videoUrl);
        videoList.setMeetScheduleList(videoUrlList);
        videoList.setStatus(0);

        mNowPlayVideoList = videoList;
        VideoUrl currentVideo = mNowPlayVideoList.getMeetScheduleList().get(0);
        loadAndPlay(currentVideo, 0);
    }

    /**
     * If the controller is visible, it hides after 5 seconds when reset is true, or at once when
     * it is false. If it is hidden, it is shown with the enter animation and hides again after 5
     * seconds.
     */
    private void showOrHideController(boolean reset) {
        mHandler.removeCallbacks(runnable);
        if (mMediaController.getVisibility() == View.VISIBLE) {
            if (reset) {
                mHandler.postDelayed(runnable, TIME_DISMISS_CONTROLLER);
            } else {
                mHandler.postDelayed(runnable, 0);
            }
        } else {
            // onMuteChanged receives true when the controller appears and false when it starts to
            // leave. A callback must be registered with setVideoPlayCallback before any tap or
            // play start.
            mVideoPlayCallback.onMuteChanged(true);
            mMediaController.setVisibility(View.VISIBLE);
            mMediaController.startAnimation(controllerEnterAnim);
            mHandler.postDelayed(runnable, TIME_DISMISS_CONTROLLER);
        }
    }

    /**
     * 控制栏隐藏时间
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The controller is set to GONE only when the exit animation ends, so the slide-out
            // stays visible. The listener is replaced on each run.
            controllerExitAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mMediaController.setVisibility(View.GONE);
                }
            });
            mVideoPlayCallback.onMuteChanged(false);
            mMediaController.startAnimation(controllerExitAnim);
        }
    };


    /**
     * 播放器部分回调
     */
    private PlayerControlListener mMediaControl = new PlayerControlListener() {

        @Override
        public void onPlay() {
            // The play button toggles: it pauses a playing player and resumes otherwise, without
            // seeking.
            if (mVodPlayer != null && mVodPlayer.isPlaying()) {
                pausePlay();
            } else {
                goOnPlay(0);
            }
        }

        @Override
        public void onSeek(int position) {

        }

        @Override
        public void onProgress(int progress) {
            mMediaController.setPlayProgressTxt(progress);
        }

        @Override
        public void onPageChanged(PageType type) {
            mVideoPlayCallback.onNext();
        }

        @Override
        public void onSeekBarProgress(SeekBar seekBar, boolean userTouch, long curTs) {
            Log.d("SuperVideoPlayer", "onTrackingTouch---");
            // While userTouch is true, progress events are ignored so the bar does not jump under
            // the finger. On release the player seeks to the bar's value.
            startSeek = userTouch;
            if (!userTouch) {
                if (mVodPlayer != null) {
                    mVodPlayer.seek(seekBar.getProgress());
                }
                if (curTs != -1) {
                    // Recording the release time makes onPlayEvent skip progress events for the
                    // next 500 ms, which would otherwise report the position from before the seek.
                    mTrackingTouchTS = curTs;
                }
            }
        }

        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            // This flag, not a seek action, sets isUserSeek, which controls watched-time counting
            // and how the login threshold moves.
            isUserSeek = fullScreen;
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 继续播放
     *
     * @param time
     */
    public void goOnPlay(int time) {
        // Does nothing until setPlayerConfig has created a player. Without a network it shows a
        // toast and stays paused.
        if (mVodPlayer != null) {
            if (!NetUtil.isNetworkAvailable(mContext)) {
                ToastUtil.showToastRes(R.string.network_disconnect);
                return;
            }
            if (time > 0)
                mVodPlayer.seek(time);
            mVodPlayer.resume();
            mMediaController.setPlayState(PlayState.PLAY);
            controllerShowHideTimer(true);
        }
    }

    /**
     * 暂停
     */
    public void pausePlay() {
        // Every pause also restarts the controller's 5-second hide timer, so the controller stays
        // on screen for a while.
        if (mVodPlayer != null) {
            Log.d("SuperVideoPlayer", "mVodPlayer.isPlaying()---" + mVodPlayer.isPlaying());
            mVodPlayer.pause();
            mMediaController.setPlayState(PlayState.PAUSE);
            controllerShowHideTimer(true);
        }
    }

    /**
     * 关闭页面
     */
    public void close() {
        // Reports and saves watched time first, with the same rules as a reload, then stops the
        // player and destroys the surface. The view should not be used for playback after this.
        if (mCurrentVideoUrl != null && userSeeTime != 0) {
            listener.onVideoUrl(userSeeTime, mCurrentVideoUrl);
        }
        if (model != null) {
            model.setTime(mTime + userSeeTime);
            model.update(model.getID());
            Log.d("SuperVideoPlayer", "---close---userSeeTime---" + userSeeTime + "model---update---close--" + model.toString());
            model = null;
        }
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        if (mSurfaceView != null) {
            mSurfaceView.onDestroy();
        }
    }

    /**
     * 播放控制回调
     */
    public void setVideoPlayCallback(VideoControlListener videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    /**
     * 有关播放状态的回调
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // isVisible is never set to true, so every showProgressView(isVisible) call hides the
        // spinner.
        boolean isVisible = false;
        if (event == 2004) {
            // 开始播放
            showProgressView(isVisible);
            isPlayFinished = false;
            mVideoPlayCallback.onReplay();
        } else if (event == 2005) {
            // 播放进度
            Log.d("SuperVideoPlayer", "startSeek---" + startSeek);
            if (startSeek)
                return;

            long curTs = System.currentTimeMillis();
            Log.d("SuperVideoPlayer", "curTs---Boolean---" + (Math.abs(curTs - mTrackingTouchTS) < 500));
            // Progress events are handled at most about twice a second, and never within 500 ms of
            // a seek-bar release.
            if (Math.abs(curTs - mTrackingTouchTS) < 500) {
                return;
            }
            mTrackingTouchTS = curTs;
            int progress = param.getInt("EVT_PLAY_PROGRESS");
            int duration = param.getInt("EVT_PLAY_DURATION");
            seekTime = progress;
            Log.d("SuperVideoPlayer", "progress---" + progress);
            if (progress > 0) {
                isLoading = true;
            } else {
                isLoading = false;
            }
            if (!isUserSeek) {
                // The counter grows by one per handled event only while the position is at or past
                // it. Seeking back behind the counter stops it until playback catches up.
                if (progress >= userSeeTime) {
                    userSeeTime += 1;
                }
            }
            // Replays show the time text. Any entry that is not live also updates the progress
            // bar. The duration must be positive for either.
            if (mCurrentVideoUrl.getStatus() == ScheduleStatus.Replay.type() && duration > 0) {
                mMediaController.setTimeTxt(progress, duration);
                Log.d("SuperVideoPlayer", "setProgressTime---" + System.currentTimeMillis());
            }
            if (mCurrentVideoUrl.getStatus() != ScheduleStatus.Living.type() && duration > 0) {
                mMediaController.setProgressBar(progress, duration);
            }
            // Trial limits are checked only while the player is actually playing, and are skipped
            // for trial entries only when the user type is 5.
            if ((mCurrentVideoUrl.getIsTry() != VideoUrl.TRY_STATUS || mUserType != 5) && mVodPlayer.isPlaying()) {
                queryTryWatchTime(progress);
            }
            return;
        } else if (event == 2006) {
            // 播放结束
            Log.d("SuperVideoPlayer", "event---" + event + "---isLoading---" + isLoading);
            // The end of a live stream that has already shown progress is treated as a break, and
            // the stream is restarted. Anything else is a real finish.
            if (mCurrentVideoUrl.getStatus() == ScheduleStatus.Living.type() && isLoading) {
                replay();
            } else {
                stopPlayer();
                isPlayFinished = true;
                mVideoPlayCallback.onBack();
                isLoading = false;
            }
        } else if (event == 2001) {
            // 连接成功
            mMediaController.setProgressSeekBarEnabled(true);
        } else if (event == -2301) {
            // 网络断连
            if (mCurrentVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
                // A disconnected live stream restarts only when the network is back and playback
                // had progressed. Replays are paused and report their last position through
                // onSpeedChanged instead.
                if (NetUtil.isNetworkAvailable(mContext) && isLoading) {
                    replay();
                } else {
                    Log.d("SuperVideoPlayer", "disconnect---stop---");
                    stopPlayer();
                    isPlayFinished = true;
                }
            } else {
                Log.d("SuperVideoPlayer", "disconnect---pause---");
                pausePlay();
                mMediaController.setProgressSeekBarEnabled(false);
                mVideoPlayCallback.onSpeedChanged(seekTime);
                isPlayFinished = false;
            }
            mVideoPlayCallback.onBack();
            isLoading = false;
        } else if (event == 2007) {
            // 进入缓冲
            showProgressView(true);
        }

        // Negative events, including the disconnect handled above, also hide the spinner and show
        // a pull-failure toast.
        if (event < 0 && mContext != null) {
            Log.d("SuperVideoPlayer", param.getString("EVT_MSG"));
            showProgressView(isVisible);
            Toast.makeText(mContext.getApplicationContext(), R.string.video_pull_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {
    }

    /**
     * Formats ten network statistics into three left-aligned rows of three padded columns, plus
     * the server address on a fourth line.
     */
    protected String getNetStatusString(Bundle status) {
        String str = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + status.getInt("CODEC_CACHE") + "|" + status.getInt("CACHE_SIZE"),
                "DRP:" + status.getInt("CODEC_DROP_CNT") + "|" + status.getInt("DROP_SIZE"),
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"));
        return str;
    }

    /**
     * After a finish or stop the video restarts from 0. Otherwise setPlayerConfig seeks back to
     * the last reported position in seekTime.
     */
    public void replay() {
        if (isPlayFinished) {
            seekTime = 0;
        }
        setPlayerConfig(mPlayInfo);
    }

    /**
     * portrait mode turns off the brightness and volume drags in onScroll.
     */
    public void setPageType(PageType type) {
        this.mPageType = type;
        mMediaController.setControllerMode(type);
    }

    /**
     * Also keeps the screen on while this window is shown. The window given here is the one
     * brightness drags change.
     */
    public void setWindow(Window window) {
        this.mWindow = window;
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean isPaused() {
        // False before any player exists and after a finish, so only a real pause mid-video
        // counts.
        return mVodPlayer != null && !mVodPlayer.isPlaying() && !isPlayFinished;
    }

    private void queryTryWatchTime(int progress) {
        if (mIsFree) {
            if (!mIsLogin) {
                Log.d("SuperVideoPlayer", "mFeeViewPopTime---" + mFeeViewPopTime + "---mNoLoginPopTime---" + mNoLoginPopTime);
                // Free video, viewer not logged in: a threshold of 0 or less means no login limit.
                // After the first prompt it moves forward by mNoLoginPopTime seconds.
                if (mFeeViewPopTime <= 0) {
                    return;
                }
                if (progress >= mFeeViewPopTime) {
                    pausePlay();
                    showLoginDialog();
                    if (mNoLoginPopTime <= 0) {
                        mFeeViewPopTime = 0;
                        return;
                    }
                    if (isUserSeek) {
                        // Measured from the current minute. At progress 250 with a 120-second
                        // step, (250/60)*60 is 240, so the next prompt comes at 360. The other
                        // branch just adds 120 to the old threshold.
                        mFeeViewPopTime = (progress / 60) * 60 + mNoLoginPopTime;
                    } else {
                        mFeeViewPopTime += mNoLoginPopTime;
                    }
                } else if (progress < mInitPopTime) {
                    // Seeking back before the first threshold restores it, so the prompt fires
                    // again at the original point.
                    mFeeViewPopTime = mInitPopTime;
                }
            }
        } else {
            if (mCurrentVideoUrl.getPlayInfo().isNeedPurchase()) {
                if (mCurrentVideoUrl.getStatus() == ScheduleStatus.Replay.type()) {
                    // Paid replays are limited by playback position. Paid live streams are limited
                    // by saved seconds plus this session's count, which is also written to the
                    // trial row when the limit is reached.
                    if (progress > mFeeViewPopTime) {
                        pausePlay();
                        showBuyingDialog();
                        Log.d("SuperVideoPlayer", "点播弹框");
                    }
                } else if (mCurrentVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
                    if (mTime + userSeeTime >= mFeeViewPopTime) {
                        pausePlay();
                        showBuyingDialog();
                        model.setTime(mTime + userSeeTime);
                        model.update(model.getID());
                        Log.d("SuperVideoPlayer", "full---time---" + progress + "---full---userSeeTime---" + userSeeTime + "model---update---full--" + model.toString());
                    }
                }
            }
        }
    }

    private void showBuyingDialog() {
        // A dialog already on screen is not stacked again, even though progress events keep
        // hitting the limit.
        if (mBuyDialog != null && mBuyDialog.isShowing()) {
            return;
        }
        pausePlay();
        mBuyDialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert_Self).setTitle("温馨提示")
                .setMessage("您的试看时间已结束，请购买后继续观看")
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Buying is handled by whoever subscribes to BuyEvent on the default
                        // EventBus. Cancelling only closes the dialog, and playback stays paused.
                        EventBus.getDefault().post(new BuyEvent(true));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mBuyDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap can close it; the user must choose one of the two
        // buttons.
        mBuyDialog.setCancelable(false);
        mBuyDialog.show();
    }


    private void showLoginDialog() {
        // The same guard as the buy dialog, so repeated progress events show the prompt only once.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            return;
        }
        pausePlay();
        mLoginDialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert_Self).setTitle("温馨提示")
                .setMessage("请登录后继续观看")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                })
                .setNegativeButton("继续观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Continuing resumes from the current position. queryTryWatchTime has
                        // already moved the threshold forward, so the next prompt comes one
                        // interval later.
                        goOnPlay(0);
                        dialog.dismiss();
                    }
                })
                .create();
        mLoginDialog.setCancelable(false);
        mLoginDialog.setCanceledOnTouchOutside(false);
        mLoginDialog.show();
    }

    public void notifyData(String userid) {
        this.userid = userid;
        // Any non-blank user ID counts as logged in. The user type read from preferences decides
        // whether trial entries are checked in onPlayEvent.
        mIsLogin = !StringUtil.isBlank(userid);
        mUserType = PrefsProvider.getUserInfoPrefs().getUserType();
    }

    /**
     * Receives each finished video's watched count from reloads and close(). It must be set before
     * either can report a non-zero count.
     */
    public void addViewHistoryListener(VideoUrlListener listener) {
        this.listener = listener;
    }
}
