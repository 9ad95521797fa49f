/*
 * Builds the user's profile page: a zooming header with avatar, name, signature and follow counts,
 * above a menu of entries that open other screens. onCreateView inflates the view tree once and
 * caches every view in fields. Each onResume reads the login flag from preferences. When logged
 * in, fetchUserInfo starts the MyInfo request and the study sign check. updateLoginState then
 * switches between the logged-in and logged-out layouts. A MyInfo response is saved to preferences
 * and bound to the views, and it also sets userType, identityStatus and the static newsCount,
 * which the badge code and the shared click listener read later.
 */
package com.example.onlinestudy.expert.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

import com.bumptech.glide.Glide;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.MyInfo;
import com.example.onlinestudy.ui.activity.AgencyManageActivity;
import com.example.onlinestudy.ui.activity.ExpertCertificationActivity;
import com.example.onlinestudy.ui.activity.ExpertManageActivity;
import com.example.onlinestudy.ui.activity.FollowAgencyActivity;
import com.example.onlinestudy.ui.activity.FollowExpertActivity;
import com.example.onlinestudy.ui.activity.LoginActivity;
import com.example.onlinestudy.ui.activity.MyCourseActivity;
import com.example.onlinestudy.ui.activity.MyLiteratureActivity;
import com.example.onlinestudy.ui.activity.MyMeetingActivity;
import com.example.onlinestudy.ui.activity.MyTrainActivity;
import com.example.onlinestudy.ui.activity.OrganizationCertificationActivity;
import com.example.onlinestudy.ui.activity.SettingActivity;
import com.example.onlinestudy.ui.activity.ShopCartActivity;
import com.example.onlinestudy.ui.activity.StudyPlanActivity;
import com.example.onlinestudy.ui.activity.StudySignHistoryActivity;
import com.example.onlinestudy.ui.activity.UserInfoActivity;
import com.example.onlinestudy.ui.activity.VerifyMeetingListActivity;
import com.example.onlinestudy.ui.activity.ViewHistoryActivity;
import com.example.onlinestudy.ui.activity.WebViewActivity;
import com.example.onlinestudy.ui.activity.mvp.MessageListActivity;
import com.example.onlinestudy.ui.activity.mvp.OrderListActivity;
import com.example.onlinestudy.ui.activity.mvp.VenueManagementActivity;
import com.example.onlinestudy.util.LoginChecker;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.CircleTransformation;
import com.example.onlinestudy.widget.PullToZoomScrollViewEx;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

/**
 * Create it with newInstance. Because rootView is reused, the view fields below stay bound after
 * the first onCreateView, even when the fragment's view is destroyed and created again.
 */
public class UserFragment extends Fragment {

	/**
	 * Inflated on the first onCreateView and returned again on later calls, after it is detached
	 * from any previous parent.
	 */
	View rootView;

	private static final String TAG = "UserFragment";
	PullToZoomScrollViewEx scrollView;
	//tab_mine_user
	View headerView;
	//用户信息的上拉部分
	View zoomView;
	//用户
	View contentView;
	View dividerView;
	//未登录时内容
	TextView unLoginText;
	//登陆以后的内容

	ImageView avatarView;
	TextView nameText;
	TextView signatureText;
	TextView followExpertCountText;
	TextView followAgencyCountText;

	/**
	 * 我的消息
	 */
	LinearLayout msgLayout;


	/**
	 * 登录
	 */
	LinearLayout loggedInLayout;
	/**
	 * 专家，机构
	 */
	LinearLayout expertLayout;
	LinearLayout organizationLayout;
	LinearLayout serviceLayout;
	LinearLayout venueLayout;

	LinearLayout meetVerifyLayout;

	LinearLayout hospitalExamLayout;

	/**
	 * 学习计划
	 */
	LinearLayout studyPlanLayout;

	/**
	 * 考试
	 */
	LinearLayout myExamLayout;

	/**
	 * 学习签到历史
	 */
	LinearLayout signHistoryLayout;

	BGABadgeImageView bgaBadgeView;

	/**
	 * 消息数目的显示
	 */
	BGABadgeTextView messageBadgeView;

	TextView meetingText;
	TextView courseText;
	TextView literatureText;
	TextView trainText;
	TextView playHistoryText;
	TextView shopCartText;
	TextView orderText;
	TextView settingText;
	TextView approveExpertText;
	TextView approveOrgText;
	TextView serviceText;
	/**
	 * Static, so every instance shares it. bindUserInfo sets it from MyInfo, updateNewsBadge reads
	 * it, and dragging the badge away resets it to 0.
	 */
	public static int newsCount = 0;
	TextView feedbackText;
	TextView venueText;
	TextView meetVerifyText;

	View followExpertView;
	View followAgencyView;

	/**
	 * 缓存活动对象
	 */
	private Activity activity;


	/**
	 * Handle of the latest MyInfo request. Each logged-in resume overwrites it, and cancelRequest
	 * cancels only this request, not the sign-status check.
	 */
	private RequestHandle requestHandle;

	/**
	 * Normalised role values. setUserType only ever assigns 2, 3 or 7, so TYPE_OTHER is never
	 * stored in userType here.
	 */
	public static final int TYPE_OTHER = 1;
	public static final int TYPE_USER = 2;
	public static final int TYPE_ORGANIZATION = 3;
	public static final int TYPE_EXPERT = 7;

	// 用户类型 2普通用户，3 机构用户，7 专家用户
	private int userType;

	private int identityType;

	/**
	 * Certification state from MyInfo. The click listener treats 10 as pending review and 20 as
	 * approved. Any other value, including the default 0 before a response arrives, leads to the
	 * certification screen.
	 */
	private int identityStatus;

	/**
	 * Assigned in fetchUserInfo before loadStudySignStatus runs, because that method sends it in
	 * the sign-status request.
	 */
	private String userName;

	/**
	 * One listener is shared by every entry and dispatches on view id. Most branches first call
	 * LoginChecker.ensureLoggedIn and do nothing more when it returns false.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.iv_user_avator:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), UserInfoActivity.class));
				}
				break;
			case R.id.layout_follow_expert:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), FollowExpertActivity.class));
				}
				break;
			case R.id.layout_follow_agency:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), FollowAgencyActivity.class));
				}
				break;
			case R.id.tv_un_login:
				LoginActivity.start(getActivity());
				break;
			case R.id.ll_my_msg:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					// Only the badge is hidden here. newsCount keeps its value until the next
					// MyInfo response overwrites it.
					messageBadgeView.hiddenBadge();
					MessageListActivity.start(getActivity());
				}
				break;
				// Opens the service page from a string resource with no login check.
				case R.id.ll_24hmb_service:
					String hmbServiceUrl = getString(R.string.hmb_service_url);
					WebViewActivity.start(getActivity(),hmbServiceUrl);
					break;
			case R.id.ll_expert:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					// A raw type of 7 opens management directly. For other users, identityStatus
					// 10 shows the waiting toast, 20 opens management even though userType is not
					// expert, and any other value, for example 0, opens certification with that
					// status passed along.
					if (userType == TYPE_EXPERT) {
						startActivity(new Intent(getActivity(), ExpertManageActivity.class));
					} else {
						if (identityStatus == 10) {
							ToastUtil.showToast(getString(R.string.check_tip_waiting));
						} else if (identityStatus == 20) {
							startActivity(new Intent(getActivity(), ExpertManageActivity.class));
						} else {
							ExpertCertificationActivity.start(getActivity(), identityStatus);
						}
					}
				}
				break;
			//我的医院考试
			case R.id.ll_my_exam:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
				    String us= PrefsProvider.getUserInfoPrefs().getUserName();
				    String token = PrefsProvider.getUserInfoPrefs().getToken();
					// Produces a query such as ?userName=u1&token=abc&os=android, which is
					// appended to the exam page string from resources.
					String param = String.format("?userName=%s&token=%s&os=%s",us,token,"android");
				    String myExam = getString(R.string.hmb_my_exam)+param;
					WebViewActivity.start(getActivity(),myExam);
				}
				break;

			case R.id.ll_study_plan:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					StudyPlanActivity.start(getActivity(),PrefsProvider.getUserInfoPrefs().getUserName());
				}
				break;

			case R.id.ll_sign_history:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					StudySignHistoryActivity.start(getActivity());
				}
				break;
			case R.id.tv_feedback:
				// Reachable without logging in. The URL is the base URL plus the feedback path,
				// and uid is added only when logged in, e.g. base + path + ?uid=42.
				boolean loggedIn = PrefsProvider.getUserInfoPrefs().isLoggedIn();

				StringBuilder sb = new StringBuilder();
                sb.append(PrefsProvider.getServerConfigPrefs().getBaseUrl());
                sb.append(getString(R.string.feedback_url));

				if(loggedIn) {
					sb.append("?uid=").append(PrefsProvider.getUserInfoPrefs().getUserId());
				}

				WebViewActivity.start(getActivity(),sb.toString());
				break;
			case R.id.ll_organization:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					// Mirrors the expert branch. A raw type of 3 or 4 becomes TYPE_ORGANIZATION in
					// setUserType, so those users go straight to agency management.
					if (userType == TYPE_ORGANIZATION) {
						startActivity(new Intent(getActivity(), AgencyManageActivity.class));
					} else {
						if (identityStatus == 10) {
							ToastUtil.showToast(getString(R.string.check_tip_waiting));
						} else if (identityStatus == 20) {
							startActivity(new Intent(getActivity(), AgencyManageActivity.class));
						} else {
							//认证
							OrganizationCertificationActivity.start(getActivity(), identityStatus);
						}
					}
				}
				break;
			case R.id.tv_meeting_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), MyMeetingActivity.class));
				}
				break;
			case R.id.tv_course_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), MyCourseActivity.class));
				}
				break;
			case R.id.tv_literature_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), MyLiteratureActivity.class));
				}
				break;
			case R.id.tv_train_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), MyTrainActivity.class));
				}
				break;
			case R.id.tv_playhistory_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), ViewHistoryActivity.class));
				}
				break;
			case R.id.tv_shopcart_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					ShopCartActivity.start(getActivity());
				}
				break;
			case R.id.tv_order_user:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					OrderListActivity.start(getActivity());
				}
				break;
			// Settings opens with no login check.
			case R.id.tv_setting_user:
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			case R.id.tv_venue_mngt:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					VenueManagementActivity.start(getActivity());
				}
				break;
			case R.id.tv_meet_verify:
				if (LoginChecker.ensureLoggedIn(getActivity())) {
					startActivity(new Intent(getActivity(), VerifyMeetingListActivity.class));
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores no arguments; all data comes from preferences and the MyInfo request when the
	 * fragment resumes.
	 */
	public static UserFragment newInstance() {
		return new UserFragment();
	}

	/**
	 * Fallback for a failed MyInfo request. It rebuilds the header from the prefs keys nickname,
	 * signature and userPic, so it shows whatever saveMyInfo stored last. Follow counts, the badge
	 * and role views are left unchanged.
	 */
	private void refreshUserData() {
		setUserType(PrefsProvider.getUserInfoPrefs().getUserType());
		// After setUserType, 3 is TYPE_ORGANIZATION. Organisations get INVISIBLE rather than GONE,
		// so the signature row keeps its space in the layout.
		boolean isOrganization = userType == 3;

		signatureText.setVisibility(isOrganization? View.INVISIBLE : View.VISIBLE);

		nameText.setText(PrefsProvider.getUserInfoPrefs().getString("nickname",""));

		String signature = PrefsProvider.getUserInfoPrefs().getString("signature","");
		if(!StringUtil.isBlank(signature)) {
			signatureText.setText(String.format(getString(R.string.signature),signature));
		} else {
			signatureText.setText("");
		}

		// Glide.with needs a context, so the load is skipped when the fragment is detached.
		// icon_me is shown while loading and again if loading fails.
		if(getContext() != null) {
			Glide.with(getContext())
					.load(PrefsProvider.getUserInfoPrefs().getString("userPic",""))
					.error(R.drawable.icon_me)
					.placeholder(R.drawable.icon_me)
					.transform(new CircleTransformation(getContext()))
					.into(avatarView);
		}
	}


	/**
	 * Does nothing when logged out. When logged in, it reads the id and name from prefs, starts
	 * the MyInfo request, and then starts the sign-status check.
	 */
	private void fetchUserInfo(boolean loggedIn) {

		if(loggedIn) {
			String userId = PrefsProvider.getUserInfoPrefs().getUserId();
			userName = PrefsProvider.getUserInfoPrefs().getUserName();
			String token = PrefsProvider.getUserInfoPrefs().getToken();
			final ResponseCallback<ApiResponse<MyInfo>> responseCallback = new ResponseCallback<ApiResponse<MyInfo>>() {
				@Override
				public void onError(Call call, Exception e, String error) {
					refreshUserData();
					ToastUtil.showToast(error);
				}

				@Override
				public void onSuccess(ApiResponse<MyInfo> response) {
					// Saving first lets refreshUserData fall back to this data later. bindUserInfo
					// sets userType and newsCount, so it must run before updateNewsBadge and
					// updateRoleViews, which read them.
					PrefsProvider.getUserInfoPrefs().saveMyInfo(response.data);
					bindUserInfo(response.data);
					updateNewsBadge();
					updateRoleViews();
				}
			};

			// Uses the activity as the request context when attached, otherwise getContext().
			Context ctx = getActivity() == null ? getContext() : getActivity();

			requestHandle = OnlineStudyApi.getMyInfo(
					ctx,
					"/api/MyInfo", userId,
					responseCallback);

			loadStudySignStatus();
		}
	}


	/**
	 * Called once from onCreateView after every lookup. A view missing from the layouts would be
	 * null here, and setOnClickListener would throw a NullPointerException.
	 */
	private void bindClickListeners() {
		followAgencyView.setOnClickListener(clickListener);
		followExpertView.setOnClickListener(clickListener);

		avatarView.setOnClickListener(clickListener);
		unLoginText.setOnClickListener(clickListener);

		msgLayout.setOnClickListener(clickListener);

		expertLayout.setOnClickListener(clickListener);

		organizationLayout.setOnClickListener(clickListener);

		meetingText.setOnClickListener(clickListener);
		courseText.setOnClickListener(clickListener);
		literatureText.setOnClickListener(clickListener);
		trainText.setOnClickListener(clickListener);
		playHistoryText.setOnClickListener(clickListener);
		shopCartText.setOnClickListener(clickListener);
		orderText.setOnClickListener(clickListener);
		feedbackText.setOnClickListener(clickListener);
		venueText.setOnClickListener(clickListener);
		settingText.setOnClickListener(clickListener);
		studyPlanLayout.setOnClickListener(clickListener);
		myExamLayout.setOnClickListener(clickListener);
		signHistoryLayout.setOnClickListener(clickListener);
		serviceLayout.setOnClickListener(clickListener);
		meetVerifyText.setOnClickListener(clickListener);
	}


	/**
	 * Only the default branch hides dividerView. The expert and organization branches show it.
	 */
	private void updateRoleViews() {
		// Reads the normalised userType, so it must run after setUserType. Experts see only the
		// expert entry, labelled checked. Organisations see the organisation entry, labelled
		// checked, plus venue management.
		switch (userType) {
		case TYPE_EXPERT:
			expertLayout.setVisibility(View.VISIBLE);
			organizationLayout.setVisibility(View.GONE);
			approveExpertText.setText(getString(R.string.checked));
			dividerView.setVisibility(View.VISIBLE);
			venueLayout.setVisibility(View.GONE);
			break;
		case TYPE_ORGANIZATION:
			expertLayout.setVisibility(View.GONE);
			organizationLayout.setVisibility(View.VISIBLE);
			approveOrgText.setText(getString(R.string.checked));
			dividerView.setVisibility(View.VISIBLE);
			venueLayout.setVisibility(View.VISIBLE);
			break;
		default:
			venueLayout.setVisibility(View.GONE);
			expertLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			organizationLayout.setVisibility(View.GONE);
			break;
		}
	}


	/**
	 * 根据屏幕宽度设置Header的高度
	 */
	private void setHeaderHeight() {
		// The header height is a quarter of the screen width; for example, a 1080 px wide screen
		// gives a 1080 by 270 header.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int mScreenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (mScreenWidth / 4.0F * 1.0F));
		this.scrollView.setHeaderLayoutParams(headerParams);
	}

	/**
	 * 显示消息个数
	 */
	private void updateNewsBadge() {
		// Shows the count as text, e.g. 5 becomes "5". Dragging the badge away only clears the
		// shared count, so the next MyInfo response with a positive count shows it again.
		if (newsCount > 0) {
			messageBadgeView.showTextBadge(newsCount + "");
			messageBadgeView.setDragDismissDelegage(new BGADragDismissDelegate() {
				@Override
				public void onDismiss(BGABadgeable badge) {
					newsCount = 0;
				}
			});
		} else {
			messageBadgeView.hiddenBadge();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Casts the context to Activity and caches it until onDetach clears it.
		activity = (Activity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The tree and all lookups are built only on the first call. Later calls reuse the cached
		// fields, so listeners are bound exactly once.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_user, container, false);
			// The header, zoom and content parts are inflated separately and handed to the scroll
			// view. The lookups below find ids inside these parts.
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.user_head_view, null, false);
			zoomView = LayoutInflater.from(getActivity()).inflate(R.layout.user_zoom_view, null, false);
			contentView = LayoutInflater.from(getActivity()).inflate(R.layout.user_content_view, null, false);
			scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scroll_view);
			scrollView.setHeaderView(headerView);
			scrollView.setZoomView(zoomView);
			scrollView.setScrollContentView(contentView);
			setHeaderHeight();
			//FollowExpert
			followExpertView = scrollView.getRootView().findViewById(R.id.layout_follow_expert);
			//FollowAgency
			followAgencyView = scrollView.getRootView().findViewById(R.id.layout_follow_agency);

			serviceLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_24hmb_service);
			//tvVenueMngt
			venueLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_tv_venue_mngt);

			meetVerifyLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_meet_verify);

			unLoginText = (TextView) scrollView.getRootView().findViewById(R.id.tv_un_login);
		avatarView = (ImageView) scrollView.getRootView().findViewById(R.id.iv_user_avator);
		nameText = (TextView) scrollView.getRootView().findViewById(R.id.tv_user_name);
		signatureText = (TextView) scrollView.getRootView().findViewById(R.id.tv_user_signature);
			followExpertCountText = (TextView) scrollView.getRootView().findViewById(R.id.tv_follow_expertnumber);
		followAgencyCountText = (TextView) scrollView.getRootView().findViewById(R.id.tv_follow_agencynumber);
		msgLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_my_msg);
		loggedInLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_logined);
		expertLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_expert);
		organizationLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_organization);
		messageBadgeView = (BGABadgeTextView) scrollView.getRootView().findViewById(R.id.tv_message_user);
		meetingText = (TextView) scrollView.getRootView().findViewById(R.id.tv_meeting_user);
			courseText = (TextView) scrollView.getRootView().findViewById(R.id.tv_course_user);
				literatureText = (TextView) scrollView.getRootView().findViewById(R.id.tv_literature_user);
				trainText = (TextView) scrollView.getRootView().findViewById(R.id.tv_train_user);
				playHistoryText = (TextView) scrollView.getRootView().findViewById(R.id.tv_playhistory_user);
			shopCartText = (TextView) scrollView.getRootView().findViewById(R.id.tv_shopcart_user);
				orderText = (TextView) scrollView.getRootView().findViewById(R.id.tv_order_user);
				settingText = (TextView) scrollView.getRootView().findViewById(R.id.tv_setting_user);
				approveExpertText = (TextView) scrollView.getRootView().findViewById(R.id.tv_approve_expert);
				approveOrgText = (TextView) scrollView.getRootView().findViewById(R.id.tv_approve_org);
				serviceText = (TextView) scrollView.getRootView().findViewById(R.id.tv_24hmb_service);
				feedbackText = (TextView) scrollView.getRootView().findViewById(R.id.tv_feedback);
				venueText = (TextView) scrollView.getRootView().findViewById(R.id.tv_venue_mngt);
				meetVerifyText = (TextView) scrollView.getRootView().findViewById(R.id.tv_meet_verify);
				dividerView = (View) scrollView.getRootView().findViewById(R.id.view_divider);

				hospitalExamLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_hospital_examination);
				studyPlanLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_study_plan);
				myExamLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_my_exam);
				signHistoryLayout = (LinearLayout) scrollView.getRootView().findViewById(R.id.ll_sign_history);

				bgaBadgeView = (BGABadgeImageView) scrollView.getRootView().findViewById(R.id.iv_bga);
			bindClickListeners();
		}
		// A reused rootView may still be attached to the old container. Removing it first lets the
		// framework add it to the new one.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears any pending avatar image load. avatarView is null if onCreateView never ran.
		if(avatarView != null) {
			Glide.clear(avatarView);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the MyInfo request held in requestHandle when the view is torn down.
		cancelRequest();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the cached activity so it is not held after detach.
		activity = null;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume; both use TAG as the page name for the analytics
		// agent.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);

		// The login flag is read fresh on every resume, so logging in or out on another screen
		// shows up when the user returns.
		boolean loggedIn = PrefsProvider.getUserInfoPrefs().isLoggedIn();
		fetchUserInfo(loggedIn);

		// Sets the views from login state alone. The MyInfo callbacks later set the header, role
		// entries and message badge from the response.
		updateLoginState(loggedIn);
	}

	private void updateLoginState(boolean loggedIn) {
		// The message badge is hidden on every resume. updateNewsBadge shows it again when a
		// response brings a positive count.
		if (messageBadgeView.isShowBadge()) {
			messageBadgeView.hiddenBadge();
		}
		unLoginText.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		loggedInLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		serviceLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		// When logged out, this resets role entries, meeting verification, the avatar and the sign
		// dot to their defaults. When logged in, these are left for the response callbacks to set.
		if (!loggedIn) {
			expertLayout.setVisibility(View.GONE);
			organizationLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			meetVerifyLayout.setVisibility(View.GONE);
			if(getContext() != null) {
				// Glide.with(this) ties this load to the fragment's lifecycle, unlike the
				// getContext() form used elsewhere.
				Glide.with(this)
						.load(Integer.valueOf(R.drawable.icon_me))
						.transform(new CircleTransformation(getContext()))
						.into(avatarView);
			}

			bgaBadgeView.hiddenBadge();
		}
	}

	/**
	 * Does nothing before the first logged-in resume, because requestHandle is still null then.
	 */
	public void cancelRequest() {
		if(requestHandle != null) {
			requestHandle.cancel();
		}
	}

	private void bindUserInfo(MyInfo myInfo) {
		// A null payload leaves every view and field unchanged, including userType and newsCount.
		if(myInfo == null) {
		return;
		}
		// Normalised first, so the isOrganization test below and the later updateRoleViews call
		// see only 2, 3 or 7.
		setUserType(myInfo.getUserType());
		identityType = myInfo.getIdentityType();
		identityStatus = myInfo.getIdentityStatus();
		nameText.setText(myInfo.getNickName());

		boolean isOrganization = userType == 3;

		signatureText.setVisibility(isOrganization? View.INVISIBLE : View.VISIBLE);
		// 仅对该角色显示会议审核入口
		meetVerifyLayout.setVisibility(StringUtil.equalsString("12600ff7-00de-4727-959c-1de440fde416", myInfo.getRoleID()) ? View.VISIBLE : View.GONE);

		if(!StringUtil.isBlank(myInfo.getSignature())) {
			signatureText.setText(String.format(getString(R.string.signature),myInfo.getSignature()));
		} else {
			signatureText.setText("");
		}
		followExpertCountText.setText(String.valueOf(myInfo.getFollowExpertCount()));
		followAgencyCountText.setText(String.valueOf(myInfo.getFollowOrganizationCount()));

		// Only stored here; the caller then runs updateNewsBadge, which shows it.
		newsCount = myInfo.getMyNewsCount();

		if(getContext() != null) {
			Glide.with(getContext())
					.load(myInfo.getUserPic())
					.error(R.drawable.icon_me)
					.placeholder(R.drawable.icon_me)
					.transform(new CircleTransformation(getContext()))
					.into(avatarView);
		}
	}

	private void loadStudySignStatus() {
		// Skipped when detached. Otherwise the request goes to the web base URL from server prefs
		// plus a fixed path.
		if(getContext() == null) {
			return;
		}

		OnlineStudyApi.checkStudyNoSign(getContext(),
				PrefsProvider.getServerConfigPrefs().getWebUrl() + "/web/study/isStudyNoSign",
				userName,
				new ResponseCallback<ApiResponse>() {
			// Any error hides the dot on bgaBadgeView, and any success shows it; the response body
			// is not inspected.
			@Override
			public void onError(Call call, Exception e, String error) {
				bgaBadgeView.hiddenBadge();
			}

			@Override
			public void onSuccess(ApiResponse response) {
				bgaBadgeView.showCirclePointBadge();
			}
		});
	}

	/**
	 * Maps raw server types to three values. 7 stays 7, 3 and 4 both become 3, and every other
	 * value, such as 0, 1 or 5, becomes 2. For example, a raw type of 4 gets the organisation
	 * entry and venue management.
	 */
	private void setUserType(int type) {
		if(type == 7) {
			userType = 7;
		} else if(type == 4 || type == 3) {
			userType = 3;
		} else {
			userType = 2;
		}
	}

}
