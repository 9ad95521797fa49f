/*
 * Wraps a TXVodPlayer and its StudyMediaController in one layout that plays a StudyPlayInfo URL,
 * shows a loading spinner and an auto-hiding control panel, and maps landscape vertical swipes to
 * brightness or volume. A load goes loadMultipleVideo or loadLocalVideo, then loadAndPlay,
 * setPlayVideo and setPlayerConfig, which creates the player once and starts it. Player events
 * arrive in onPlayEvent, which updates the controller's time and bar and reports to the
 * VideoControlListener. Controller buttons and seek-bar moves come back through mMediaControl.
 * setVideoPlayCallback and setTimerImpl must be called before any load, because both are used
 * without null checks.
 */
package com.example.onlinestudy.widget.studyplayer;

import android.content.Context;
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
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.base.api.PlayState;
import com.example.onlinestudy.callback.PlayerControlListener;
import com.example.onlinestudy.callback.VideoControlListener;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.model.study.StudyPlayInfo;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.SimpleAnimationListener;
import com.example.onlinestudy.util.ToastUtil;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class StudyVideoPlayer extends RelativeLayout implements ITXVodPlayListener {

    private TXVodPlayer mVodPlayer;
    private TXCloudVideoView mSurfaceView;

    private StudyMediaController mMediaController;
    private View mProgressBarView;
    private Context mContext;
    private GestureDetector mGestureDetector;

    private Animation controllerExitAnim;
    private Animation controllerEnterAnim;

    private VideoControlListener mVideoPlayCallback;
    private TimerCallback timerImpl;
    /**
     * Passed to TXVodPlayConfig.setMaxCacheItems in setCacheStrategy; it is applied each time
     * setPlayerConfig runs.
     */
    private static final int CACHE_TIME_AUTO_MAX = 10;

    private AlertDialog mLoginDialog;
    private int mTime;

    /**
     * The only message type mHandler acts on; controllerShowHideTimer clears pending ones first,
     * so only the newest show or hide request reaches showOrHideController.
     */
    private final int MSG_CONTROLLER = 10;

    /**
     * Delay in milliseconds before the runnable hides a visible control panel.
     */
    private final int TIME_DISMISS_CONTROLLER = 5 * 1000;

    private long lastTime;

    public PageType mPageType = PageType.PORTRAIT;

    private Window mWindow;
    private AudioManager mAudioManager;

    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float mBrightness = -1f;

    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;

    public StudyPlayInfo mPlayInfo;
    private TXVodPlayConfig mPlayConfig;

    // 当前进度
    public int userSeeTime;
    /**
     * Last position taken from a progress event, or the start position given to setPlayVideo;
     * isInitPlayer and replay restart from it, and a disconnect reports it through onSpeedChanged.
     */
    public int seekTime;
    private boolean isUserSeek;
    /**
     * Time of the last accepted progress event or seek-bar release; progress events arriving
     * within 500 ms of it are dropped in onPlayEvent.
     */
    private long mTrackingTouchTS = 0;

    /**
     * True while the user is dragging the seek bar; progress events are ignored meanwhile so they
     * do not move the bar under the finger.
     */
    private boolean startSeek;
    /**
     * Set by the branch that stops the player and calls onBack; replay then restarts at 0, and
     * isPaused reports false.
     */
    private boolean isPlayFinished;
    private boolean isLoading;

    public interface TimerCallback {
        void onProgressVisibilityChanged(boolean isVisbleable);
    }

    public StudyVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public StudyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StudyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Event codes are compared as raw ints; each branch is described by what it does, and any
        // negative code also falls into the error block at the end.
        if (event == 2004) {
            showProgressView(false);
            isPlayFinished = false;
            mVideoPlayCallback.onReplay();
        } else if (event == 2005) {
            Log.d("SuperVideoPlayer", "startSeek---" + startSeek);
            if (startSeek) {
                return;
            }
            // Throttle example: if the seek bar was released at t=1000 ms, a progress event at
            // t=1300 is dropped (300 < 500), while one at t=1600 is accepted and becomes the new
            // reference time.
            long curTs = System.currentTimeMillis();
            Log.d("SuperVideoPlayer", "curTs---Boolean---" + (Math.abs(curTs - mTrackingTouchTS) < 500));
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
            // userSeeTime grows by 1 per accepted event as long as progress has caught up with it
            // and onFullScreenChanged last passed false.
            if (!isUserSeek && progress >= userSeeTime) {
                userSeeTime++;
            }

            mMediaController.setTimeTxt(progress, duration);
            mMediaController.setProgressBar(progress, duration);
            mVideoPlayCallback.onPlayPause();
        } else if (event == 2006) {
            Log.d("SuperVideoPlayer", "end---");
            stopPlayer();
            isPlayFinished = true;
            mVideoPlayCallback.onBack();
            isLoading = false;
        } else if (event == 2001) {
            Log.d("SuperVideoPlayer", "connect_succ---");
            mMediaController.setProgressSeekBarEnabled(true);
        } else if (event == 2007) {
            Log.d("SuperVideoPlayer", "loading---");
            showProgressView(true);
            mVideoPlayCallback.onVideoPaused();
        } else if (event == -2301) {
            Log.d("SuperVideoPlayer", "disconnect---pause---");
            pausePlay();
            mMediaController.setProgressSeekBarEnabled(false);
            mVideoPlayCallback.onSpeedChanged(seekTime);
            isPlayFinished = false;
            isLoading = false;
        }
        // Runs for every negative event, including the one handled just above, so each error hides
        // the spinner and shows the pull-failure toast.
        if (event < 0 && mContext != null) {
            Log.d("SuperVideoPlayer", param.getString("EVT_MSG"));
            showProgressView(false);
            Toast.makeText(mContext.getApplicationContext(), R.string.video_pull_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    private void checkPlayUrl(String playUrl) {
        Log.d("SuperVideoPlayer", "playUrl---" + playUrl);
        // Only warns with a toast; setPlayerConfig still hands the URL to startPlay afterwards.
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            Toast.makeText(mContext.getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void controllerShowHideTimer(boolean isHideControler) {
        Message message = Message.obtain();
        message.what = MSG_CONTROLLER;
        message.obj = isHideControler;
        mHandler.removeMessages(MSG_CONTROLLER);
        mHandler.sendMessage(message);
    }

    /**
     * Turns scrolls and taps on the video surface into brightness, volume and control-panel
     * actions.
     */
    private class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Swipe adjustments work only when the page type is not PORTRAIT.
            if(mPageType == PageType.PORTRAIT){
                return false;
            }
            Log.i("onScroll", "distanceX:" + distanceX + "--distanceY" + distanceY);
            float mOldX = e1.getX(), mOldY = e1.getY();
            int y = (int) e2.getY();
            float windowWidth = ScreenUtil.getScreenWidth(mContext);
            float windowHeight = ScreenUtil.getScreenHeight(mContext);
            Log.i("onScroll", "mOldX:" + mOldX + "--windowWidth:" + windowWidth + "--windowWidth / 2.0:" + windowWidth / 2.0);
            // e1 is the down event, so the fraction is measured from where the finger first
            // touched, not from the last scroll step; left half of the screen sets brightness,
            // right half sets volume. Dragging up by a quarter of the screen height gives +0.25.
            if (mOldX < windowWidth / 2.0) {// 左边滑动
                onBrightnessSlide((mOldY - y) / windowHeight);
            } else {
                onVolumeSlide((mOldY - y) / windowHeight);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // lastTime is reset just before the comparison, so the difference is close to zero
            // here and the first branch is the one taken.
            lastTime = System.currentTimeMillis();
            if(System.currentTimeMillis() - lastTime <= 500){
                controllerShowHideTimer(false);
            }else {
                controllerShowHideTimer(true);
            }

            return super.onSingleTapUp(e);
        }
    }

    /**
     * Runs on the thread that created the view; it unpacks the Boolean from
     * controllerShowHideTimer and passes it to showOrHideController.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CONTROLLER) {
                boolean isHideController = (boolean) msg.obj;
                showOrHideController(isHideController);
            }
            return false;
        }
    });

    /**
     * Resets both baselines to their -1 markers so the next swipe reads the current brightness or
     * volume again, and hides the overlay after 500 ms; clearing earlier messages restarts that
     * delay on each gesture.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Always returns true so the surface keeps receiving the touch stream; endGesture runs only
     * for ACTION_UP events the detector did not report as handled.
     */
    private OnTouchListener mOnTouchVideoListener = new OnTouchListener() {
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
     * Callbacks from StudyMediaController, registered in initView.
     */
    private PlayerControlListener mMediaControl = new PlayerControlListener() {

        @Override
        public void onPlay() {
            // Acts as a toggle: pauses when playing, otherwise resumes without seeking, since
            // goOnPlay only seeks for values above 0.
            if (mVodPlayer != null && mVodPlayer.isPlaying()) {
                pausePlay();
            } else {
                goOnPlay(0);
            }
        }

        @Override
        public void onProgress(int pos) {
            mMediaController.setPlayProgressTxt(pos);
        }

        @Override
        public void onSeek(int pos) {
        }

        @Override
        public void onPageChanged(PageType pageType) {
            mVideoPlayCallback.onNext();
        }

        @Override
        public void onSeekBarProgress(SeekBar seekBar, boolean fromUser, long curTs) {
            Log.d("SuperVideoPlayer", "onTrackingTouch---");
            // While fromUser is true the drag is still in progress and only startSeek changes;
            // when a call arrives with fromUser false, the player seeks to the bar's progress, and
            // a curTs other than -1 starts the 500 ms window that blocks stale progress events.
            startSeek = fromUser;
            if (!fromUser) {
                if (mVodPlayer != null) {
                    mVodPlayer.seek(seekBar.getProgress());
                }
                if (curTs != -1) {
                    mTrackingTouchTS = curTs;
                }

            }
        }

        @Override
        public void onFullScreenChanged(boolean fullscreen) {
            // Despite the parameter name, this flag decides whether onPlayEvent advances
            // userSeeTime.
            isUserSeek = fullscreen;
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Looks up the child views from the inflated layout, connects the controller to mMediaControl,
     * and reads the music stream's maximum volume once for onVolumeSlide.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.super_vodeo_player_layout_study, this);
        mSurfaceView = (TXCloudVideoView) this.findViewById(R.id.video_view);
        mMediaController = (StudyMediaController) this.findViewById(R.id.controller);
        mProgressBarView = this.findViewById(R.id.progressbar);
        mVolumeBrightnessLayout = this.findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) this.findViewById(R.id.operation_bg);
        mOperationPercent = (ImageView) this.findViewById(R.id.operation_percent);

        mMediaController.setMediaControl(mMediaControl);

        mProgressBarView.setOnClickListener(mOnClickListener);

        mGestureDetector = new GestureDetector(mContext, new SlideGestureListener());

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        controllerExitAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_exit_from_bottom);
        controllerEnterAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_enter_from_bottom);
    }

    /**
     * Hides the control panel: plays the exit animation and sets the view to GONE only when the
     * animation ends, so it stays visible while sliding out.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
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
     * mBrightness below 0 marks the start of a gesture; the window brightness is read once as the
     * baseline. A value of 0 or less (such as -1 when the window follows the system setting) is
     * replaced with 0.5, so an upward quarter-screen drag gives 0.75. The result is clamped to
     * 0.01–1.0, and the bar width is set to that fraction of the full bar's width. setWindow must
     * have been called first.
     */
    private void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            mBrightness = mWindow.getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;

            // Show brightness
            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = mWindow.getAttributes();
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        mWindow.setAttributes(lpa);

        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * Same pattern for the music stream: with a maximum of 15, a baseline of 5 and a +0.25 drag,
     * (int)(3.75) + 5 = 8, which is clamped to 0–15. The bar then takes 8/15 of the full width.
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;

            // Show volume
            mOperationBg.setImageResource(R.drawable.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // Change volume
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = findViewById(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * Keeps the screen on while this window is shown and stores the window for brightness swipes.
     */
    public void setWindow(Window window) {
        this.mWindow = window;
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void setPageType(PageType pageType) {
        mPageType = pageType;
        mMediaController.setControllerMode(pageType);
    }

    /**
     * 关闭视频
     */
    public void close() {
        // Stops the player and releases the video view's resources; the null checks cover a close
        // before any video was loaded.
        if (null != mVodPlayer) {
            mVodPlayer.stopPlay(true);
        }
        if (null != mSurfaceView) {
            mSurfaceView.onDestroy();
        }
    }

    /**
     * Clears the progress counter and pauses any current playback before switching source. With a
     * positive start position the spinner is hidden here, though setMediaControllerTime shows it
     * again once startPlay succeeds.
     */
    private void setPlayVideo(StudyPlayInfo info, int seekTime) {
        this.seekTime = seekTime;
        userSeeTime = 0;
        stopPlayer();
        mPlayInfo = info;
        // mPlayInfo is replaced before this check, so a null input leaves the player stopped with
        // no video.
        if (mPlayInfo == null) {
            return;
        }
        if (seekTime <= 0) {
            showProgressView(true);
        } else {
            showProgressView(false);
        }
        mMediaController.setCanPlay(true);
        setPlayerConfig(mPlayInfo);
    }

    private void setPlayerConfig(StudyPlayInfo info) {
        String playUrl = info.getVideoUrl();
        checkPlayUrl(playUrl);
        // The player and its config are created lazily on the first load and then reused; the
        // view, listener, render mode and cache settings are reapplied each time.
        if (null == mVodPlayer) {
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

        // startPlay returning 0 means the start was accepted; only then is the seek to seekTime
        // applied and the controller set to PLAY.
        if (0 == mVodPlayer.startPlay(playUrl)) {
            setMediaControllerTime(seekTime);
        }
    }

    public void setCacheStrategy() {
        mPlayConfig.setMaxCacheItems(CACHE_TIME_AUTO_MAX);
        mVodPlayer.setConfig(mPlayConfig);
    }

    /**
     * 显示或隐藏操控面板
     */
    private void showOrHideController(boolean isHidAnim) {
        // Removing the pending runnable first keeps only one hide scheduled. A visible panel is
        // hidden after 5 s when the argument is true, or at once when it is false. A hidden panel
        // is shown with the enter animation and then scheduled to hide after 5 s.
        mHandler.removeCallbacks(runnable);
        if (mMediaController.getVisibility() == View.VISIBLE) {
            if(isHidAnim){
                mHandler.postDelayed(runnable, TIME_DISMISS_CONTROLLER);
            }else {
                mHandler.postDelayed(runnable, 0);
            }
        } else {
            mVideoPlayCallback.onMuteChanged(true);
            mMediaController.setVisibility(View.VISIBLE);
            mMediaController.startAnimation(controllerEnterAnim);
            mHandler.postDelayed(runnable, TIME_DISMISS_CONTROLLER);
        }
    }

    public void setVideoPlayCallback(VideoControlListener videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }


    /**
     * 继续播放
     */
    public void goOnPlay(int fromEvaluate) {
        // Does nothing before the first load. Without a network it shows a toast and keeps the
        // current state; a positive argument seeks to that position before resuming.
        if (null != mVodPlayer) {
            if (!NetUtil.isNetworkAvailable(mContext)) {
                ToastUtil.showToastRes(R.string.network_disconnect);
                return;
            }

            if (fromEvaluate > 0) {
                mVodPlayer.seek(fromEvaluate);
            }

            mVodPlayer.resume();
            timerImpl.onProgressVisibilityChanged(false);
            mMediaController.setPlayState((PlayState.PLAY));
            controllerShowHideTimer(true);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Pauses rather than stops, so the player and its loaded source stay available for
        // goOnPlay or resume.
        if (null != mVodPlayer) {
            Log.d("SuperVideoPlayer", "mVodPlayer.isPlaying()---" + mVodPlayer.isPlaying());
            mVodPlayer.pause();
            mMediaController.setPlayState(PlayState.PAUSE);
            mVideoPlayCallback.onVideoPaused();
            controllerShowHideTimer(true);
        }
    }

    /**
     * Used before every new source and when playback ends; it sets the controller to PAUSE, clears
     * its progress, and hides the spinner.
     */
    private void stopPlayer() {
        showProgressView(false);
        pausePlay();
        mMediaController.setPlayState(PlayState.PAUSE);
        mMediaController.releaseProgress();
    }

    public void loadMultipleVideo(StudyPlayInfo info) {
        if (info == null ) {
            Toast.makeText(mContext, "视频地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        isInitPlayer(info);
    }

    /**
     * Wraps the path in a single-item VideoList, but only the view URL and the "本地视频" label reach
     * the StudyPlayInfo, which always starts at position 0.
     */
    public void loadLocalVideo(String videoPath){
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setIsTry(0);
        videoUrl.setViewUrl(videoPath);
        videoUrl.setContents("本地视频");
        VideoList videoList = new VideoList();
        List<VideoUrl> videoList2 = new ArrayList<>();
        videoList2.add(videoUrl);
        videoList.setMeetScheduleList(videoList2);
        videoList.setStatus(0);
        StudyPlayInfo localInfo = new StudyPlayInfo();
        localInfo.setVideoUrl(videoList.getMeetScheduleList().get(0).getViewUrl());
        localInfo.setVideoName(videoUrl.getContents());
        loadAndPlay(localInfo, 0);
    }

    /**
     * Loads from the current seekTime field, so reloading after playback resumes at the last
     * reported progress instead of 0.
     */
    private void isInitPlayer(StudyPlayInfo info) {
        loadAndPlay(info, seekTime);
    }



    private void loadAndPlay(StudyPlayInfo videoInfo,int seektime) {
        if (videoInfo == null) {
            return;
        }
        setPlayVideo(videoInfo, seektime);
    }


    /**
     * 显示或隐藏加载中进度
     */
    private void showProgressView(Boolean show) {
        if (show) {
            mProgressBarView.setVisibility(View.VISIBLE);
        } else {
            mProgressBarView.setVisibility(View.GONE);
        }
        // The TimerCallback is told about every spinner change, so it must be set before any load.
        timerImpl.onProgressVisibilityChanged(show);
    }

    private void setMediaControllerTime(int seekTime) {
        showProgressView(true);
        controllerShowHideTimer(true);
        if (seekTime > 0) {
            mVodPlayer.seek(seekTime);
        }
        mMediaController.setPlayState(PlayState.PLAY);
    }


    /**
     * Reapplies the existing config to mPlayInfo, which must already be set by a load. After the
     * finish branch the video starts at 0; otherwise it resumes at the last recorded position.
     */
    public void replay() {
        if (isPlayFinished) {
            seekTime = 0;
        }
        setPlayerConfig(mPlayInfo);
    }


    /**
     * 是否可以继续重播
     */
    public boolean isPaused() {
        // True only when a player exists, is not playing, and did not reach the finish branch.
        return null != mVodPlayer && !mVodPlayer.isPlaying() && !isPlayFinished;
    }

    /**
     * Hides the brightness/volume overlay; endGesture schedules it 500 ms after a swipe ends.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }

    };

    public void setTimerImpl(TimerCallback timerImpl) {
        this.timerImpl = timerImpl;
    }

    /**
     * 输出播放信息
     *
     * @param bundle Bundle
     * @return String
     */
    protected String getNetStatusString(Bundle bundle) {
        // Builds a four-row text grid from player status keys: three left-padded columns per row
        // (widths 14, 14 and 12) and the server IP alone on the last row.
        String str = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s",
                "CPU:" + bundle.getString("CPU_USAGE"),
                "RES:" + bundle.getInt("VIDEO_WIDTH") + "*" + bundle.getInt("VIDEO_HEIGHT"),
                "SPD:" + bundle.getInt("NET_SPEED") + "Kbps",
                "JIT:" + bundle.getInt("NET_JITTER"),
                "FPS:" + bundle.getInt("VIDEO_FPS"),
                "ARA:" + bundle.getInt("AUDIO_BITRATE") + "Kbps",
                "QUE:" + bundle.getInt("CODEC_CACHE") + "|" + bundle.getInt("CACHE_SIZE"),
                "DRP:" + bundle.getInt("CODEC_DROP_CNT") + "|" + bundle.getInt("DROP_SIZE"),
                "VRA:" + bundle.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + bundle.getString("SERVER_IP"));
        return str;
    }
}
