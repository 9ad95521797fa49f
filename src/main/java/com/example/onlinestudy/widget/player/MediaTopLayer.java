/*
 * Draws the top control bar over a video player: a portrait bar with back, follow and share
 * buttons, and a landscape bar with back, title and a venue/catalog picker, only one shown at a
 * time. The host calls setVideoPlayInfo to fill the title, follow state and meet-type label, and
 * setTopPortraitLayer to receive back-button events. It may also call initVideoList, which
 * switches sharing from the whole meeting to the current room. Clicks route through onClick.
 * Follow toggles through server calls keyed by user, mapped meet type and meeting id. Share opens
 * an Umeng ShareAction with five per-target contents linking to BASE_H5. The picker toggles a
 * HallPopu.
 */
package com.example.onlinestudy.widget.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.PageType;
import com.example.onlinestudy.base.api.ScheduleStatus;
import com.example.onlinestudy.model.VideoList;
import com.example.onlinestudy.model.VideoPlayInfo;
import com.example.onlinestudy.model.VideoUrl;
import com.example.onlinestudy.ui.popupwindow.HallPopu;
import com.example.onlinestudy.ui.popupwindow.helper.PopupHelper;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.ShareHelper;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import okhttp3.Call;

public class MediaTopLayer extends FrameLayout implements View.OnClickListener {
	/**
	 * Prefix for every share link. It is static, so setBaseH5 changes it for all instances, and
	 * links are built at share time, so the current value always applies.
	 */
	private static String BASE_H5 = "http://live.example/play/Play/Index?meetingid=";
	/**
	 * Candidate values for setBaseH5; this class itself only reads BASE_H5.
	 */
	public static final String BASE_H5_RELEASE = "http://live.example/play/Play/Index?meetingid=";
	public static final String BASE_H5_TEST = "http://beta.example/play/Play/Index?meetingid=";
	/**
	 * Inflates the layout into this view and caches the child views. This must finish before
	 * initData, which attaches listeners to those views and forces portrait mode.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.media_top_layout, this);
		mTopPortraitLayer = findViewById(R.id.top_portrait_layer);
		mTopLandscapeLayer = findViewById(R.id.top_landscape_layer);

		mSBack = (ImageView) findViewById(R.id.small_back);
		mSmallAttention = (TextView) findViewById(R.id.small_attention);
		mSmallhare = (TextView) findViewById(R.id.small_share);

		mBBack = (ImageView) findViewById(R.id.big_back);
		mVideoTitle = (TextView) findViewById(R.id.video_title);
		mMeetingPlace = (TextView) findViewById(R.id.metting_place);
		initData();
	}

	public MediaTopLayer(Context context) {
		super(context);
		initView(context);
	}

	public MediaTopLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MediaTopLayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public static final void setBaseH5(String baseh5){
		BASE_H5 = baseh5;
	}

	/**
	 * 设置面板显示形式
	 *
	 * @param type 竖屏或横屏
	 */
	public void setVideoTopLayer(PageType type) {
		// Any value other than PORTRAIT selects landscape; a null type fails here with a
		// NullPointerException.
		if (type.equals(PageType.PORTRAIT)) {
			forcePortraitTopMode();
		} else {
			forceLandscapeTopMode();
		}
	}

	/**
	 * Events sent to the host; of these, only onFinish and onBigBackClick are called from this
	 * class.
	 */
	public interface TopLayerCallback {

		/**
		 * 小返回按钮
		 */
		public void onFinish();

		/**
		 * 大返回按钮
		 */
		public void onBigBackClick();

		public void onPortraitModeChange();

		public void onPlaceSelected(int place);
	}

	/**
	 * Set through setTopPortraitLayer. It must be non-null before either back button is clicked,
	 * since onClick calls it without a check.
	 */
	public TopLayerCallback mMediaTopLayerImp;

	/**
	 * Filled by setVideoPlayInfo: the user id comes from stored user prefs, and the meeting id is
	 * sent to the follow APIs and used in share links.
	 */
	public String mUserid;
	public String mMeetId;
	public String mVideoId;

	/**
	 * 竖屏布局
	 */
	public View mTopPortraitLayer;
	/**
	 * 横屏布局
	 */
	public View mTopLandscapeLayer;

	/**
	 * Set true only by initVideoList; chooses room-level over meeting-level share content.
	 */
	private boolean isRoom;

	/**
	 * Raw meet type number, unlike mMeetType, which holds the mapped code string.
	 */
	public int mProductType;

	private void initData() {
		mSBack.setOnClickListener(this);
		mSmallAttention.setOnClickListener(this);
		mSmallhare.setOnClickListener(this);
		mBBack.setOnClickListener(this);
		mMeetingPlace.setOnClickListener(this);
		// Starts with the portrait bar visible.
		setVideoTopLayer(PageType.PORTRAIT);
	}

	public PopupHelper mPopupWindowHelper;

	/**
	 * Builds a fresh popup from mVideoLists and the free flag each time it opens, so
	 * mVideoPlayInfo must already be set. The passed view goes to PopupHelper, while placement
	 * uses showAtRight on the landscape bar.
	 */
	void creatMettingPopup(View view) {
		mHallPopu = new HallPopu(getContext(), mVideoLists,
				mVideoPlayInfo.isFree());
		mPopupWindowHelper = new PopupHelper(view, mHallPopu);
		mPopupWindowHelper.setFlags(true, true);
		mPopupWindowHelper.showAtRight(mTopLandscapeLayer, 5);
	}

	public HallPopu mHallPopu;

	/**
	 * Toggles: closes an open popup, otherwise creates and shows a new one.
	 */
	public void onShowhallPopu(View view) {
		if (mHallPopu != null && mHallPopu.isShowing()) {
			mHallPopu.onClosePopu();
		} else {
			creatMettingPopup(view);
		}
	}

	/**
	 * Meeting-level share. The content builders are listed in the same order as the display list,
	 * pairing each SHARE_MEDIA target with its content. The context must be an Activity for the
	 * cast.
	 */
	void onShareMeeting() {
		new ShareAction((Activity) getContext())
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setContentList(setSinaContentAll(), setQQContentAll(), setQzoneContentAll(), setWinxinContentAll(), setWinxincircleContentAll())
				.setListenerList(ShareHelper.createShareListener(getContext())).open();
	}

	/**
	 * Room-level share. It is reachable only after initVideoList set isRoom, so it reads whatever
	 * url and room entry were passed there.
	 */
	void onShareRoom() {
		new ShareAction((Activity) getContext())
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setContentList(setSinaContent(), setQQContent(), setQzoneContent(), setWinxinContent(), setWinxincircleContent())
				.setListenerList(ShareHelper.createShareListener(getContext())).open();
	}

	/**
	 * Bracketed label prefixed to share titles and texts. getType sets it, and it keeps its
	 * previous value for meet types outside 1 to 4.
	 */
	String type = null;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.small_back) {
			mMediaTopLayerImp.onFinish();
		} else if (v.getId() == R.id.big_back) {
			mMediaTopLayerImp.onBigBackClick();
		} else if (v.getId() == R.id.small_attention) {
			sendAttentionApi();

		} else if (v.getId() == R.id.small_share) {
			if (isRoom) {
				onShareRoom();
			} else {
				onShareMeeting();
			}

		} else if (v.getId() == R.id.metting_place) {
			onShowhallPopu(mMeetingPlace);
		}
	}

	public void setTopPortraitLayer(TopLayerCallback mediaPlayerImp) {
		mMediaTopLayerImp = mediaPlayerImp;
	}

	/**
	 * 强制改变至竖屏布局模式
	 */
	public void forcePortraitTopMode() {
		mTopLandscapeLayer.setVisibility(View.GONE);
		mTopPortraitLayer.setVisibility(View.VISIBLE);
	}

	/**
	 * 强制改变至横屏布局模式
	 */
	public void forceLandscapeTopMode() {
		mTopLandscapeLayer.setVisibility(View.VISIBLE);
		mTopPortraitLayer.setVisibility(View.GONE);
	}

	/**
	 * 强制显示无
	 */
	public void forceTopModeNone() {
		mTopLandscapeLayer.setVisibility(View.GONE);
		mTopPortraitLayer.setVisibility(View.GONE);
	}

	/**
	 * Ignores null. This must run before any share or popup, since those read mVideoPlayInfo and
	 * the label. The attention view's selected state starts from isFollow.
	 */
	public void setVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
		if (videoPlayInfo == null) {
			return;
		}
		mVideoPlayInfo = videoPlayInfo;
		mUserid = PrefsProvider.getUserInfoPrefs().getUserId();
		mMeetId = mVideoPlayInfo.getID();
		mMeetType = setMeetType(mVideoPlayInfo.getMeetType());
		mProductType = mVideoPlayInfo.getMeetType();
		mSmallAttention.setSelected(mVideoPlayInfo.isFollow());
		mVideoTitle.setText(mVideoPlayInfo.getMeetName());
		getType();
	}

	private void getType() {
		if (mVideoPlayInfo.getMeetType() == 1) {
			type = "[会议]";
		} else if (mVideoPlayInfo.getMeetType() == 2) {
			type = "[培训]";
		} else if (mVideoPlayInfo.getMeetType() == 3) {
			type = "[课程]";
		} else if (mVideoPlayInfo.getMeetType() == 4) {
			type = "[文献]";

		}
	}

	/**
	 * Maps the meet type to the code sent to the follow APIs, and sets the picker label as a side
	 * effect. Example: type 3 gives "6" and type 4 gives "5". Unknown types give an empty string
	 * with the catalog label.
	 */
	private String setMeetType(int type) {
		String meetType = "";

		switch (type) {
			case 1://会议
				meetType = "1";
				mMeetingPlace.setText("选会场");
				break;
			case 2://培训
				meetType = "2";
				mMeetingPlace.setText("选目录");
				break;

			case 3://课程
				meetType = "6";
				mMeetingPlace.setText("选目录");
				break;
			case 4://文献
				meetType = "5";
				mMeetingPlace.setText("选目录");
				break;

			default:
				mMeetingPlace.setText("选目录");
				break;
		}
		return meetType;
	}

	private VideoPlayInfo mVideoPlayInfo;
	public List<VideoList> mVideoLists;
	private VideoList mVideoList;
	private VideoUrl mVideoUrl;

	public ImageView mSBack;
	public TextView mSmallAttention;
	public TextView mSmallhare;
	public ImageView mBBack;
	public TextView mVideoTitle;
	public TextView mMeetingPlace;
	public String mMeetType;

	/**
	 * 关注
	 */
	void addFollow() {
		// Shows a loading dialog that both callbacks dismiss. The attention view is marked
		// selected only on a successful response, so a failed call leaves the previous state.
		LoadingDialog.showDefault(getContext());
		OnlineStudyApi.addUserLink(getContext(), "/api/AddFollow", mUserid, mMeetType, mMeetId, new
				ResponseCallback<ApiResponse>() {
					@Override
					public void onError(Call request, Exception e, String code) {
						LoadingDialog.dismiss();
						// A blank code shows the generic error string; otherwise the code text
						// itself is shown.
						if (StringUtil.isBlank(code)) {
							ToastUtil.showToastRes(R.string.error);
						} else {
							ToastUtil.showToast(code);
						}
					}

					@Override
					public void onResponse(ApiResponse resp) {
						LoadingDialog.dismiss();
						mSmallAttention.setSelected(true);
						ToastUtil.showToastRes(R.string.follow_success);
					}
				});
	}

	/**
	 * Mirror of addFollow using submitUserLink and the cancel endpoint; on success it clears the
	 * selected state.
	 */
	void cancelFollow() {
		LoadingDialog.showDefault(getContext());
		OnlineStudyApi.submitUserLink(getContext(), "/api/CancelFollow", mUserid, mMeetType, mMeetId, new
				ResponseCallback<ApiResponse>() {
					@Override
					public void onError(Call request, Exception e, String code) {
						LoadingDialog.dismiss();
						if (StringUtil.isBlank(code)) {
							ToastUtil.showToastRes(R.string.error);
						} else {
							ToastUtil.showToast(code);
						}
					}

					@Override
					public void onResponse(ApiResponse resp) {
						LoadingDialog.dismiss();
						mSmallAttention.setSelected(false);
						ToastUtil.showToastRes(R.string.cancel_follow_success);
					}
				});
	}

	/**
	 * The attention view's selected state serves as the follow flag: unselected adds a follow,
	 * selected cancels it. Nothing is sent unless LoginChecker.ensureLoggedIn returns true.
	 */
	void sendAttentionApi() {
		if (LoginChecker.ensureLoggedIn(getContext())) {
			if (!mSmallAttention.isSelected()) {
				addFollow();
			} else {
				cancelFollow();
			}
		}
	}

	/**
	 * The link is appended into mText rather than set as a target URL. Meet types 1 and 2 pick
	 * fields by schedule status: Living uses the room title and name, Replay the schedule title
	 * and description. Types 3 and 4 use the schedule title and speaker regardless of status. Any
	 * other status or type returns empty content. Example: meeting id 42 and video id 7 give
	 * BASE_H5 + "42&vedioid=7".
	 */
	private ShareContent setSinaContent() {
		ShareContent weMedia = new ShareContent();

		if (mVideoPlayInfo.getMeetType() == 1 || mVideoPlayInfo.getMeetType() == 2) {
			if (mVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
				weMedia.mText = type + mVideoList.getRoomTitle() + "(" + mVideoList.getRoomName() + ")" +
						BASE_H5
						+ mVideoPlayInfo.getID()
						+ "&vedioid="
						+ mVideoUrl.getID();

				weMedia.mMedia = getUmImage();
			} else if (mVideoUrl.getStatus() == ScheduleStatus.Replay.type()) {
				weMedia.mText = type + mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getScheduleDesc()
						+ ")" + BASE_H5
						+ mVideoPlayInfo.getID()
						+ "&vedioid="
						+ mVideoUrl.getID();
				weMedia.mMedia = getUmImage();
			}
		} else if (mVideoPlayInfo.getMeetType() == 3) {
			weMedia.mText = type + mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getSpeecher() + ")"
					+ BASE_H5
					+ mVideoPlayInfo.getID()
					+ "&vedioid="
					+ mVideoUrl.getID();
			weMedia.mMedia = getUmImage();
		} else if (mVideoPlayInfo.getMeetType() == 4) {
			weMedia.mText = type + mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getSpeecher() + ")"
					+ BASE_H5
					+ mVideoPlayInfo.getID()
					+ "&vedioid="
					+ mVideoUrl.getID();
			weMedia.mMedia = getUmImage();
		}
		return weMedia;
	}


	/**
	 * 针对会议整体的分享
	 */
	private ShareContent setSinaContentAll() {
		// Returns null when no play info has been set, as do the other meeting-level builders.
		if (mVideoPlayInfo == null) {
			return null;
		}
		ShareContent weMedia = new ShareContent();
		// The meeting-level link is BASE_H5 plus the meeting id, with no video id.
		weMedia.mText = type + mVideoPlayInfo.getMeetName() + BASE_H5 + mVideoPlayInfo.getID();
		weMedia.mMedia = getMeetUmImage();
		return weMedia;
	}

	/**
	 * Same Living/Replay split as setSinaContent, but title, text and target URL go in separate
	 * fields. For any other status the returned content is empty.
	 */
	private ShareContent setQQContent() {
		ShareContent qqMedia = new ShareContent();
		if (mVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
			qqMedia.mTitle = type + mVideoPlayInfo.getMeetName();
			qqMedia.mText = mVideoList.getRoomTitle() + "(" + mVideoList.getRoomName() + ")";

			qqMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
			qqMedia.mMedia = getUmImage();
		} else if (mVideoUrl.getStatus() == ScheduleStatus.Replay.type()) {
			qqMedia.mTitle = type + mVideoPlayInfo.getMeetName();
			qqMedia.mText = mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getScheduleDesc() + ")";
			qqMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
			qqMedia.mMedia = getUmImage();
		}
		return qqMedia;
	}

	/**
	 * 针对会议整体的分享
	 */
	private ShareContent setQQContentAll() {
		if (mVideoPlayInfo == null) {
			return null;
		}
		ShareContent qqMedia = new ShareContent();
		// The title is the label alone, while the text is the meeting name.
		qqMedia.mTitle = type;
		qqMedia.mText = mVideoPlayInfo.getMeetName();
		qqMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID();
		qqMedia.mMedia = getMeetUmImage();
		return qqMedia;
	}

	/**
	 * Fills the same fields as setQQContent, for the WEIXIN slot.
	 */
	private ShareContent setWinxinContent() {
		ShareContent wxMedia = new ShareContent();

		if (mVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
			wxMedia.mTitle = type + mVideoPlayInfo.getMeetName();
			wxMedia.mText = mVideoList.getRoomTitle() + "(" + mVideoList.getRoomName() + ")";
			wxMedia.mMedia = getUmImage();
			wxMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
		} else if (mVideoUrl.getStatus() == ScheduleStatus.Replay.type()) {
			wxMedia.mTitle = type + mVideoPlayInfo.getMeetName();
			wxMedia.mText = mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getScheduleDesc() + ")";
			wxMedia.mMedia = getUmImage();
			wxMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
		}
		return wxMedia;
	}

	/**
	 * 针对会议整体的分享
	 */
	private ShareContent setWinxinContentAll() {
		if (mVideoPlayInfo == null) {
			return null;
		}
		ShareContent wxMedia = new ShareContent();
		wxMedia.mTitle = type;
		wxMedia.mText = mVideoPlayInfo.getMeetName();
		wxMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID();
		wxMedia.mMedia = getMeetUmImage();
		return wxMedia;
	}

	/**
	 * Fills the same fields as setQQContent, for the QZONE slot.
	 */
	private ShareContent setQzoneContent() {
		ShareContent qzoneMedia = new ShareContent();
		if (mVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
			qzoneMedia.mTitle = type + mVideoPlayInfo.getMeetName();
			qzoneMedia.mText = mVideoList.getRoomTitle() + "(" + mVideoList.getRoomName() + ")";
			qzoneMedia.mMedia = getUmImage();
			qzoneMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
		} else if (mVideoUrl.getStatus() == ScheduleStatus.Replay.type()) {
			qzoneMedia.mTitle = type + mVideoPlayInfo.getMeetName();
			qzoneMedia.mText = mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getScheduleDesc() + ")";
			qzoneMedia.mMedia = getUmImage();
			qzoneMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
		}
		return qzoneMedia;
	}

	private ShareContent setQzoneContentAll() {
		if (mVideoPlayInfo == null) {
			return null;
		}
		ShareContent qzoneMedia = new ShareContent();
		qzoneMedia.mTitle = type;
		qzoneMedia.mText = mVideoPlayInfo.getMeetName();
		qzoneMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID();
		qzoneMedia.mMedia = getMeetUmImage();

		return qzoneMedia;
	}

	/**
	 * Title and text are the same string here, and the type label is not added.
	 */
	private ShareContent setWinxincircleContent() {
		ShareContent circleMedia = new ShareContent();
		if (mVideoUrl.getStatus() == ScheduleStatus.Living.type()) {
			circleMedia.mTitle = mVideoList.getRoomTitle() + "(" + mVideoList.getRoomName() + ")";
			circleMedia.mText = mVideoList.getRoomTitle() + "(" + mVideoList.getRoomName() + ")";
			circleMedia.mMedia = getUmImage();
			circleMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
		} else if (mVideoUrl.getStatus() == ScheduleStatus.Replay.type()) {
			circleMedia.mTitle = mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getScheduleDesc() + ")";
			circleMedia.mText = mVideoUrl.getScheduleTitle() + "(" + mVideoUrl.getScheduleDesc() + ")";
			circleMedia.mMedia = getUmImage();
			circleMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID() + "&vedioid=" + mVideoUrl.getID();
		}
		return circleMedia;
	}

	private ShareContent setWinxincircleContentAll() {
		if (mVideoPlayInfo == null) {
			return null;
		}
		ShareContent circleMedia = new ShareContent();
		// Unlike the other meeting-level builders, the label is joined to the name in both title
		// and text.
		circleMedia.mTitle = type + mVideoPlayInfo.getMeetName();
		circleMedia.mText = type + mVideoPlayInfo.getMeetName();
		circleMedia.mTargetUrl = BASE_H5 + mVideoPlayInfo.getID();
		circleMedia.mMedia = getMeetUmImage();
		return circleMedia;
	}

	@NonNull
	private UMImage getUmImage() {
		UMImage media;
		if (!TextUtils.isEmpty(mVideoList.getRoomPhonePic())) {
			media = ShareHelper.createImageMedia(getContext(),
					mVideoList.getRoomPhonePic());
			media.setTargetUrl(BASE_H5 + mVideoList.getID());
		} else if (!TextUtils.isEmpty(mVideoPlayInfo.getMeetPhonePic())) {
			media = ShareHelper.createImageMedia(getContext(),
					mVideoPlayInfo.getMeetPhonePic());
			media.setTargetUrl(BASE_H5 + mVideoPlayInfo.getID());
		} else {
			media = new UMImage(getContext(), BitmapFactory.decodeResource(
					getResources(), R.drawable.bg_app_default));
		}
		return media;
	}

	/**
	 * 针对会议整体的分享
	 */
	@NonNull
	private UMImage getMeetUmImage() {
		UMImage media;
		if (!TextUtils.isEmpty(mVideoPlayInfo.getMeetPhonePic())) {
			media = new UMImage(getContext(), mVideoPlayInfo.getMeetPhonePic());
			media.setTargetUrl(BASE_H5 + mVideoPlayInfo.getID());
		} else {
			media = new UMImage(getContext(), BitmapFactory.decodeResource(
					getResources(), R.drawable.bg_app_default));
		}
		return media;
	}

	/**
	 * Stores the list for the picker popup, plus the url and room entry for room-level sharing. It
	 * switches sharing to room mode, and nothing in this class sets it back.
	 */
	public void initVideoList(List<VideoList> maLists, VideoUrl url, VideoList videoList) {
		mVideoLists = maLists;
		mVideoUrl = url;
		mVideoList = videoList;
		isRoom = true;
	}

	/**
	 * Shows or hides the follow and share buttons together.
	 */
	public void showShareFavorite(boolean isShow) {
		if (isShow) {
			mSmallAttention.setVisibility(View.VISIBLE);
			mSmallhare.setVisibility(View.VISIBLE);
		} else {
			mSmallAttention.setVisibility(View.GONE);
			mSmallhare.setVisibility(View.GONE);
		}
	}
}
