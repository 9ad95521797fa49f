/*
 * Control overlay for a video player, built from two mirrored control sets: a portrait one and a
 * landscape one, each with a play button, a seek bar and elapsed and total time labels. Calls from
 * the player keep both sets in step for icons, progress, maximum, time text and enabled state.
 * setControllerMode and the force methods decide which set is shown. User input flows the other
 * way: clicks and seek bar events go to the PlayerControlListener passed to setMediaControl.
 */
package com.example.onlinestudy.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.base.api.PlayState;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.callback.PlayerControlListener;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoUrl;

import java.util.ArrayList;
import java.util.List;

public class MediaController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private ImageView mPlayImg;
    /**
     * At most one of these two layers is visible at a time; forceControllerModeNone hides both.
     */
    private View      mBtPortraitLayer;
    private View      mBtLandscapeLayer;
    private SeekBar   mProgressSeekBar;
    private TextView  mSmallPlayTime, mSmallAllTime, mBigPlayTime, mBigAllTime;
    private ImageView mExpandImg, mBigPlayImg, mShrinkImg;
    private SeekBar   mBigProgressSeekbar;
    private LinearLayout mSmallSeek, mBigSeek;
    /**
     * Receives every click and seek bar event handled below.
     */
    private PlayerControlListener mMediaControl;

    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaController(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 将秒转换成对应的时间
     */
    private String generateTime(int time) {
        // Splits seconds into parts, e.g. 3725 gives 1 hour, 2 minutes, 5 seconds and "01:02:05",
        // while 125 gives "02:05" because the hour field is dropped when zero.
        int totalSeconds = time;
        int seconds      = totalSeconds % 60;
        int minutes      = (totalSeconds / 60) % 60;
        int hours        = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    private String getAllSecond(int position) {
        // Zero or negative input shows "00:00" instead of being formatted.
        return position > 0 ? generateTime(position) : "00:00";
    }

    private String getPlaySecond(int duration) {
        return duration > 0 ? generateTime(duration) : "00:00";
    }

    private void initData() {
        // The same handler serves both sets, so portrait and landscape controls act alike.
        mPlayImg.setOnClickListener(this);
        mProgressSeekBar.setOnSeekBarChangeListener(this);
        mShrinkImg.setOnClickListener(this);
        mBigPlayImg.setOnClickListener(this);
        mBigProgressSeekbar.setOnSeekBarChangeListener(this);
        mExpandImg.setOnClickListener(this);
        // Starts with the play icon and the portrait layer showing until the player says
        // otherwise.
        setPlayState(PlayState.PAUSE);
        setControllerMode(PageType.PORTRAIT);
    }

    private void initView(Context context) {
        // Views must be bound before initData, which attaches listeners to them.
        View.inflate(context, R.layout.mediacontroller_layout, this);
        mBtPortraitLayer = findViewById(R.id.button_portrait_layer);
        mBtLandscapeLayer = findViewById(R.id.button_landscape_layer);
        mPlayImg = (ImageView) findViewById(R.id.pause);
        mProgressSeekBar = (SeekBar) findViewById(R.id.media_controller_progress);
        mSmallPlayTime = (TextView) findViewById(R.id.small_play_time);
        mSmallAllTime = (TextView) findViewById(R.id.small_all_time);
        mExpandImg = (ImageView) findViewById(R.id.expand);
        mSmallSeek = (LinearLayout) findViewById(R.id.ll_small_seek);
        mBigSeek = (LinearLayout) findViewById(R.id.ll_big_seek);
        mBigPlayTime = (TextView) findViewById(R.id.big_play_time);
        mBigAllTime = (TextView) findViewById(R.id.big_all_time);
        mBigProgressSeekbar = (SeekBar) findViewById(R.id.big_media_controller_progress);
        mBigPlayImg = (ImageView) findViewById(R.id.big_pause);
        mShrinkImg = (ImageView) findViewById(R.id.shrink);
        initData();
    }

    /**
     * Hides both control layers regardless of the current page type.
     */
    public void forceControllerModeNone() {
        mBtLandscapeLayer.setVisibility(GONE);
        mBtPortraitLayer.setVisibility(GONE);
    }

    public void forceLandscapeControllerMode() {
        mBtLandscapeLayer.setVisibility(VISIBLE);
        mBtPortraitLayer.setVisibility(GONE);
    }

    public void forcePortraitControllerMode() {
        mBtLandscapeLayer.setVisibility(GONE);
        mBtPortraitLayer.setVisibility(VISIBLE);
    }

    public void initPlayVideo(VideoList playVieo) {
        List<String> nameList = new ArrayList<String>();
        for (VideoUrl video : playVieo.getMeetScheduleList()) {
            nameList.add(video.getScheduleTitle());
        }
    }

    public void initVideoList(List<VideoList> list) {
        List<String> nameList = new ArrayList<String>();
        for (VideoList video : list) {
            nameList.add(video.getRoomTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Both play buttons send the same onPlay call; the listener decides whether that means
        // play or pause.
        if (v.getId() == R.id.pause) {
            mMediaControl.onPlay();
        } else if (v.getId() == R.id.big_pause) {
            mMediaControl.onPlay();
        } else if (v.getId() == R.id.expand) {
            mMediaControl.onPageChanged(PageType.LANDSCAPE);
        }
        else if (v.getId() == R.id.shrink) {
            mMediaControl.onPageChanged(PageType.PORTRAIT);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also fires when setProgressBar or playFinish changes progress in code, with
        // fromUser false, so the listener sees programmatic updates too.
        mMediaControl.onFullScreenChanged(fromUser);
        mMediaControl.onProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A drag start passes -1 as the time; a drag end passes the current clock time in
        // milliseconds.
        mMediaControl.onSeekBarProgress(seekBar, true, -1L);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mMediaControl.onSeekBarProgress(seekBar, false, System.currentTimeMillis());
    }

    public void playFinish(int duration) {
        // Rewinds both bars but keeps the total time label, so the finished video still shows its
        // length.
        mProgressSeekBar.setProgress(0);
        mBigProgressSeekbar.setProgress(0);
        setTimeTxt(0, duration);
        setPlayState(PlayState.PAUSE);
    }


    public void releaseProgress() {
        // Also sets the maximum to 0, so both bars are empty until setProgressBar gives a new
        // range.
        setProgressBar(0, 0);
        setTimeTxt(0, 0);
    }

    public void setAllProgressTxt(int duration) {
        mSmallAllTime.setText(getPlaySecond(duration));
        // Both helpers format the same way, so the two labels always show the same text.
        mBigAllTime.setText(getAllSecond(duration));
    }

    public void setCanPlay(boolean canPlay) {
        mPlayImg.setEnabled(canPlay);
        mBigPlayImg.setEnabled(canPlay);
        // Disabling play also locks seeking on both bars.
        setProgressSeekBarEnabled(canPlay);
    }

    public void setControllerMode(PageType pageType) {
        // Any value other than PORTRAIT selects the landscape layer.
        if (pageType.equals(PageType.PORTRAIT)) {
            forcePortraitControllerMode();
        } else {
            forceLandscapeControllerMode();
        }
    }

    public void setMediaControl(PlayerControlListener mMediaControl) {
        this.mMediaControl = mMediaControl;
    }

    public void setPlayProgressTxt(int position) {
        mSmallPlayTime.setText(getPlaySecond(position));
        // Keeps the small and big elapsed labels identical.
        mBigPlayTime.setText(getAllSecond(position));
    }

    public void setPlayState(PlayState state) {
        // The icon shows the next action: while playing it shows pause, otherwise play.
        mPlayImg.setImageResource(state.equals(PlayState.PLAY) ? R.drawable.biz_video_pause : R.drawable.biz_video_play);
        mBigPlayImg.setImageResource(state.equals(PlayState.PLAY) ? R.drawable.biz_video_pause : R.drawable.biz_video_play);
    }


    public void setProgressBar(int duration, int percent) {
        // Only the first argument is clamped; it becomes the progress of both bars, and the second
        // argument becomes their maximum.
        duration = (duration < 0 ? 0 : duration);
        mProgressSeekBar.setProgress(duration);
        mBigProgressSeekbar.setProgress(duration);
        mProgressSeekBar.setMax(percent);
        mBigProgressSeekbar.setMax(percent);
    }

    public void setProgressSeekBarEnabled(boolean canSeek) {
        mProgressSeekBar.setEnabled(canSeek);
        mBigProgressSeekbar.setEnabled(canSeek);
    }

    public void setSeekbarIsVisible(int status) {
        // Only replay schedules get a usable seek bar. Other statuses use INVISIBLE rather than
        // GONE, so the row keeps its space and the layout does not shift.
        if (status == ScheduleStatus.Replay.type()) {
            mSmallSeek.setVisibility(VISIBLE);
            mBigSeek.setVisibility(VISIBLE);
            setProgressSeekBarEnabled(true);
        } else {
            mSmallSeek.setVisibility(INVISIBLE);
            mBigSeek.setVisibility(INVISIBLE);
            setProgressSeekBarEnabled(false);
        }
    }

    public void setTimeTxt(int position, int duration) {
        // Updates elapsed and total text for both control sets at once.
        setPlayProgressTxt(position);
        setAllProgressTxt(duration);
    }
}
