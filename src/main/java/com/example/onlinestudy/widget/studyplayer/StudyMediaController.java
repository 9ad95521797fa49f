/*
 * A player control bar with two mirrored sets of widgets, a portrait one and a landscape one, each
 * holding a play button, a seek bar and elapsed/total time labels. Construction inflates the
 * layout, binds the widgets and starts in paused portrait mode. The setters called by the player
 * update both sets together, so they stay in step whichever set is visible. Taps and seek-bar
 * events are not acted on here but forwarded to a PlayerControlListener, which has to be installed
 * with setMediaControl before any of them arrive.
 */
package com.example.onlinestudy.widget.studyplayer;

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

public class StudyMediaController extends FrameLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	/**
	 * Containers for the portrait and landscape controls; setControllerMode keeps exactly one
	 * visible, and forceControllerModeNone hides both.
	 */
	private View mBtPortraitLayer;
	private View mBtLandscapeLayer;
	private ImageView mPlayImg;
	private SeekBar mProgressSeekBar;
	private ImageView mExpandImg;
	private TextView mSmallPlayTime;
	private TextView mSmallAllTime;
	private LinearLayout mSmallSeek;// 小屏播放进度 已播放/总时间
	private LinearLayout mBigSeek;// 大屏播放进度 已播放/总时间
	private TextView mBigPlayTime;
	private TextView mBigAllTime;
	private SeekBar mBigProgressSeekbar;
	private ImageView mBigPlayImg;
	private ImageView mShrinkImg;
	/**
	 * Receives every click and seek-bar event and stays null until setMediaControl is called.
	 */
	private PlayerControlListener mMediaControl;

	public StudyMediaController(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Runs at the end of initView because it uses the widgets bound there; all four buttons share
	 * this object as click listener and both seek bars share it as change listener.
	 */
	private void initData() {
		mPlayImg.setOnClickListener(this);
		mProgressSeekBar.setOnSeekBarChangeListener(this);
		mShrinkImg.setOnClickListener(this);
		mBigPlayImg.setOnClickListener(this);
		mBigProgressSeekbar.setOnSeekBarChangeListener(this);
		mExpandImg.setOnClickListener(this);
		setPlayState(PlayState.PAUSE);
		setControllerMode(PageType.PORTRAIT);
	}

	private void initView(Context context) {
		// Inflating with this as root attaches the layout as children, so the findViewById calls
		// below search it.
		View.inflate(context, R.layout.mediacontroller_layout, this);
		this.mBtPortraitLayer = findViewById(R.id.button_portrait_layer);
		this.mBtLandscapeLayer = findViewById(R.id.button_landscape_layer);
		this.mPlayImg = (ImageView) findViewById(R.id.pause);
		this.mProgressSeekBar = (SeekBar) findViewById(R.id.media_controller_progress);
		this.mSmallPlayTime = ((TextView) findViewById(R.id.small_play_time));
		this.mSmallAllTime = ((TextView) findViewById(R.id.small_all_time));
		this.mExpandImg = ((ImageView) findViewById(R.id.expand));

		this.mSmallSeek = ((LinearLayout) findViewById(R.id.ll_small_seek));
		this.mBigSeek = ((LinearLayout) findViewById(R.id.ll_big_seek));
		this.mBigPlayTime = ((TextView) findViewById(R.id.big_play_time));
		this.mBigAllTime = ((TextView) findViewById(R.id.big_all_time));
		this.mBigProgressSeekbar = ((SeekBar) findViewById(R.id.big_media_controller_progress));
		this.mBigPlayImg = ((ImageView) findViewById(R.id.big_pause));
		this.mShrinkImg = ((ImageView) findViewById(R.id.shrink));
		initData();
	}


	public void forceControllerModeNone() {
		this.mBtLandscapeLayer.setVisibility(GONE);
		this.mBtPortraitLayer.setVisibility(GONE);
	}

	public void forceLandscapeControllerMode() {
		this.mBtLandscapeLayer.setVisibility(VISIBLE);
		this.mBtPortraitLayer.setVisibility(GONE);
	}

	public void forcePortraitControllerMode() {
		this.mBtLandscapeLayer.setVisibility(GONE);
		this.mBtPortraitLayer.setVisibility(VISIBLE);
	}

	public void initPlayVideo(VideoList list) {
		List<String> scheList = new ArrayList();
		for (VideoUrl bean : list.getMeetScheduleList()) {
			scheList.add(bean.getScheduleTitle());
		}
	}

	/**
	 * 设置房间列表
	 */
	public void initVideoList(List<VideoList> videoLists) {
		List<String> roomList = new ArrayList();
		for (VideoList bean : videoLists) {
			roomList.add(bean.getRoomTitle());
		}
	}

	@Override
	public void onClick(View v) {
		// Both play buttons send onPlay; whether that starts or pauses playback is left to the
		// listener.
		if (v.getId() == R.id.pause) {
			mMediaControl.onPlay();
		} else if (v.getId() == R.id.big_pause) {
			mMediaControl.onPlay();
		} else if (v.getId() == R.id.expand) {
			// The controller's own layers are not switched here; that happens only through
			// setControllerMode.
			mMediaControl.onPageChanged(PageType.LANDSCAPE);
		} else if (v.getId() == R.id.shrink) {
			mMediaControl.onPageChanged(PageType.PORTRAIT);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Fires for both seek bars and also for programmatic setProgress calls from setProgressBar
		// and playFinish, in which case fromUser is false.
		mMediaControl.onFullScreenChanged(fromUser);
		mMediaControl.onProgress(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// A drag start passes true with -1, and a drag end passes false with the current
		// wall-clock time in milliseconds.
		mMediaControl.onSeekBarProgress(seekBar, true, -1);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mMediaControl.onSeekBarProgress(seekBar, false, System.currentTimeMillis());
	}

	public void playFinish(int duration) {
		// Resets both bars and the elapsed label to 0 while keeping the total, e.g. a duration of
		// 125 shows 00:00 and 02:05, then shows the play icon.
		mProgressSeekBar.setProgress(0);
		mBigProgressSeekbar.setProgress(0);
		setTimeTxt(0, duration);
		setPlayState(PlayState.PAUSE);
	}

	public void releaseProgress() {
		// Zeroes progress and max on both bars and both pairs of time labels.
		setProgressBar(0, 0);
		setTimeTxt(0, 0);
	}

	private String generateTime(int time) {

		int totalSeconds = time;
		// The input is seconds; e.g. 3725 gives 1 h, 2 min, 5 s and formats as 01:02:05, while 125
		// has no hours and formats as 02:05.
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
	}

	private String getAllSecond(int duration) {
		// A zero or negative value falls back to 00:00 instead of being formatted.
		String result = "00:00";
		if ((duration) > 0) {
			result = generateTime(duration);
		}
		return result;
	}

	private String getPlaySecond(int time) {
		String result = "00:00";
		if ((time) > 0) {
			result = generateTime(time);
		}
		return result;
	}

	public void setAllProgressTxt(int duration) {
		// getPlaySecond and getAllSecond format the same way, so the small and big labels always
		// match.
		this.mSmallAllTime.setText(getPlaySecond(duration));
		this.mBigAllTime.setText(getAllSecond(duration));
	}

	public void setCanPlay(boolean bean) {
		// Enables or disables both play buttons and both seek bars; setSeekbarIsVisible also
		// toggles the seek bars, so whichever runs later decides.
		this.mPlayImg.setEnabled(bean);
		this.mBigPlayImg.setEnabled(bean);
		this.setProgressSeekBarEnabled(bean);
	}

	public void setControllerMode(PageType type) {
		// Any type other than PORTRAIT selects the landscape layer.
		if (type.equals(PageType.PORTRAIT)) {
			forcePortraitControllerMode();
		} else {
			forceLandscapeControllerMode();
		}
	}

	public void setMediaControl(PlayerControlListener listener) {
		mMediaControl = listener;
	}

	public void setPlayProgressTxt(int time) {
		this.mSmallPlayTime.setText(getPlaySecond(time));
		this.mBigPlayTime.setText(getAllSecond(time));
	}

	public void setPlayState(PlayState type) {
		// Shows the pause icon while playing and the play icon for any other state.
		this.mPlayImg.setImageResource(type.equals(PlayState.PLAY) ? R.drawable.biz_video_pause : R.drawable.biz_video_play);
		this.mBigPlayImg.setImageResource(type.equals(PlayState.PLAY) ? R.drawable.biz_video_pause : R.drawable.biz_video_play);
	}

	public void setProgressBar(int progress, int maxProgress) {
		// Negative progress is clamped to 0 before it is applied to both bars.
		if (progress < 0) {
			progress = 0;
		}
		this.mProgressSeekBar.setProgress(progress);
		mBigProgressSeekbar.setProgress(progress);
		mProgressSeekBar.setMax(maxProgress);
		mBigProgressSeekbar.setMax(maxProgress);
	}

	public void setProgressSeekBarEnabled(boolean bean) {
		this.mProgressSeekBar.setEnabled(bean);
		this.mBigProgressSeekbar.setEnabled(bean);
	}

	/**
	 * 是否显示seekbar
	 */
	public void setSeekbarIsVisible(int status) {
		// Only the replay status shows and enables the seek bars; any other status makes them
		// INVISIBLE, keeping their layout space, and disabled so they cannot be dragged.
		if (status == ScheduleStatus.Replay.type()) {// 回看状态显示seekbar控件
			mSmallSeek.setVisibility(View.VISIBLE);
			mBigSeek.setVisibility(View.VISIBLE);
			setProgressSeekBarEnabled(true);
		} else {
			mSmallSeek.setVisibility(View.INVISIBLE);
			mBigSeek.setVisibility(View.INVISIBLE);
			setProgressSeekBarEnabled(false);
		}
	}

	public void setTimeTxt(int time, int duration) {
		setPlayProgressTxt(time);
		setAllProgressTxt(duration);
	}

	/**
	 * Every constructor ends in initView, so the widgets are bound however the view is created.
	 */
	public StudyMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public StudyMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
}
