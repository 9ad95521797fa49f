/*
 * Builds the home screen: a banner carousel, a row of entry shortcuts, and sectioned grids of
 * meetings, trainings, courses, experts and highlight videos, loaded from two API endpoints.
 * onCreateView inflates and caches the root view once, binds listeners and starts a delayed first
 * load. Pull-to-refresh and the error retry reuse loadBanners and loadHomeList. Banner data goes
 * through showBanners to a BannerController made in onCreate. Home data goes through showHomeList,
 * which rebuilds each section with fillProducts, fillExperts or fillWonderfulVideos.
 */
package com.example.onlinestudy.expert.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.okhttp.CacheType;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.CustomApplication;
import com.example.onlinestudy.base.api.MeetStyle;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.util.BannerController;
import com.example.onlinestudy.util.DateUtils;
import com.example.onlinestudy.util.ScreenUtil;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.model.Banner;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.model.MainProductList;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.WonderfulVideo;
import com.example.onlinestudy.ui.activity.ExpertCoursesActivity;
import com.example.onlinestudy.ui.activity.ExpertDetailActivity;
import com.example.onlinestudy.ui.activity.ExpertListActivity;
import com.example.onlinestudy.ui.activity.ForeShowActivity;
import com.example.onlinestudy.ui.activity.MeetingOnOffLineActivity;
import com.example.onlinestudy.ui.activity.OrganizationActivity;
import com.example.onlinestudy.ui.activity.SearchHomeActivity;
import com.example.onlinestudy.ui.activity.TrainsActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.activity.WonderfulVideoActivity;
import com.example.onlinestudy.widget.InfiniteIconPageIndicator;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.MainViewPager;
import com.example.onlinestudy.widget.SixteenToNineImageView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 首页Fragment
 * 
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Serves both as the log tag and as the page name given to MobclickAgent.onPageStart and
	 * onPageEnd, so the two analytics calls stay paired under one name.
	 */
	private static final String TAG = "MainFragment";

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}
	/**
	 * Cached across onCreateView calls, so the looked-up views and the content already loaded
	 * survive when the fragment's view is recreated.
	 */
	View rootView;
	SwipeRefreshLayout swipeRefresh;
	private LoadingLayout loadingLayout;
	RelativeLayout adContainer;
	MainViewPager bannerPager;
	InfiniteIconPageIndicator bannerIndicator;
	View trailerButton;
	View institutionButton;
	View expertButton;
	View courseButton;
	View trainButton;
	View productLayout;
	private TextView onlineLabel;
	private TextView offlineLabel;
	private TextView trainLabel;
	private TextView expertLabel;
	private TextView courseLabel;
	private TextView wonderfulVideoLabel;

	private LinearLayout onlineContainer;
	private LinearLayout offlineContainer;
	private LinearLayout trainContainer;
	private LinearLayout expertContainer;
	private LinearLayout courseContainer;
	private LinearLayout wonderfulVideoContainer;
	/**
	 * Created in onCreate with the shared handler; showBanners depends on it existing before any
	 * banner response arrives.
	 */
	BannerController bannerController;
	Handler handler;

	/**
	 * 绑定监听器
	 */
	private void initListeners(){
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		swipeRefresh.setOnRefreshListener(this);
		// The retry path shows the loading state and calls both loads at once, without the 600 ms
		// delay or the swipe spinner that refreshData adds.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.showLoading();
				loadBanners();
				loadHomeList();
			}
		});
		trailerButton.setOnClickListener(entryClickListener);
		institutionButton.setOnClickListener(entryClickListener);
		expertButton.setOnClickListener(entryClickListener);
		courseButton.setOnClickListener(entryClickListener);
		trainButton.setOnClickListener(entryClickListener);
		onlineLabel.setOnClickListener(entryClickListener);
		offlineLabel.setOnClickListener(entryClickListener);
		trainLabel.setOnClickListener(entryClickListener);
		expertLabel.setOnClickListener(entryClickListener);
		courseLabel.setOnClickListener(entryClickListener);
		wonderfulVideoLabel.setOnClickListener(entryClickListener);

		refreshData();
	}

	/**
	 * Shortcut buttons and section headers share this listener and are told apart by view id;
	 * several header and shortcut pairs open the same activity. The online and offline headers
	 * both open MeetingOnOffLineActivity, with meetingType 1 or 2. An id not listed does nothing.
	 */
	View.OnClickListener entryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_list_wonderful_video:
					startActivity(new Intent(getActivity(),WonderfulVideoActivity.class));
					break;
				case R.id.tv_list_online:
					Intent intent = new Intent();
					intent.setClass(getActivity(), MeetingOnOffLineActivity.class);
					intent.putExtra("meetingType", 1);
					startActivity(intent);
					break;
				case R.id.tv_list_offline:
					Intent intent_off_line = new Intent();
					intent_off_line.setClass(getActivity(), MeetingOnOffLineActivity.class);
					intent_off_line.putExtra("meetingType", 2);
					startActivity(intent_off_line);
					break;
				case R.id.tv_list_train:
				case R.id.tv_train:
					startActivity(new Intent(getActivity(), TrainsActivity.class));
					break;
				case R.id.tv_expert:
				case R.id.tv_list_expert:
					startActivity(new Intent(getActivity(), ExpertListActivity.class));
					break;
				case R.id.tv_course:
				case R.id.tv_list_course:
					startActivity(new Intent(getActivity(), ExpertCoursesActivity.class));
					break;
				case R.id.tv_institution:
					startActivity(new Intent(getActivity(), OrganizationActivity.class));
					break;
				case R.id.tv_trailer:
					startActivity(new Intent(getActivity(), ForeShowActivity.class));
					break;
			}
		}
	};

	/**
	 * 调整横幅的高度
	 */
	private void adjustBannerHeight() {
		// Height is width * 15 / 32, with the multiply first so integer division does not reduce
		// 15/32 to zero; a 1080 px screen gives 16200 / 32 = 506 (506.25 truncated). The new
		// params replace any from the layout file.
		int width = (int) ScreenUtil.getScreenWidth(getActivity());
		int height = width * 15 / 32;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height);
		adContainer.setLayoutParams(params);
		Log.e(TAG,"width:"+width+"height:"+height);
	}
	/**
	 * Posts to swipeRefresh's queue after 600 ms, turns the spinner on itself and fires both loads
	 * at the same time. Only loadHomeList's callbacks turn the spinner off, so its state follows
	 * the home list request alone.
	 */
	private void refreshData() {
		swipeRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefresh.setRefreshing(true);
				loadBanners();
				loadHomeList();
			}
		}, 600);
	}
	/**
	 * 加载横幅
	 */
	void loadBanners() {
		// A banner failure puts loadingLayout into its error state, while a home list success
		// calls showContent. Whichever of the two callbacks runs last decides whether content or
		// error stays shown.
		OnlineStudyApi.getBanners(getActivity(), "/api/GetBanner", CacheType.NETWORK_ELSE_CACHED, new ResponseCallback<ApiResponse<List<Banner>>>() {
			@Override
			public void onFailure(Call response, Exception e, String source) {
				loadingLayout.showError();
			}

			@Override
			public void onSuccess(ApiResponse<List<Banner>> response) {
				showBanners(response.data);
			}
		});
	}

	/**
	 * 加载首页数据
	 */
	void loadHomeList() {
		// Failure stops the spinner and hides the product section but leaves loadingLayout as it
		// was; success stops the spinner, shows content, then rebuilds the sections.
		OnlineStudyApi.getMainProducts(getActivity(), "/api/GetHomeList", CacheType.NETWORK_ELSE_CACHED, new ResponseCallback<ApiResponse<MainProductList>>() {
			@Override
			public void onFailure(Call response, Exception e, String source) {
				swipeRefresh.setRefreshing(false);
				productLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ApiResponse<MainProductList> response) {
				swipeRefresh.setRefreshing(false);
				loadingLayout.showContent();
				showHomeList(response.data);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView == null){
			rootView = layoutInflater.inflate(R.layout.fragment_main, null);
			AutoUtils.autoSize(rootView);
			swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
			loadingLayout = rootView.findViewById(R.id.fl_loading);
			adContainer =  rootView.findViewById(R.id.adPagerC);
			adjustBannerHeight();
			bannerPager =  rootView.findViewById(R.id.main_banner);
			bannerIndicator =  rootView.findViewById(R.id.indicator);
			trailerButton =  rootView.findViewById(R.id.tv_trailer);
			institutionButton =  rootView.findViewById(R.id.tv_institution);
			expertButton =  rootView.findViewById(R.id.tv_expert);
			courseButton = rootView.findViewById(R.id.tv_course);
			trainButton = rootView.findViewById(R.id.tv_train);
			productLayout = rootView.findViewById(R.id.layout_product);
			onlineLabel =  rootView.findViewById(R.id.tv_list_online);
			offlineLabel =  rootView.findViewById(R.id.tv_list_offline);
			trainLabel =  rootView.findViewById(R.id.tv_list_train);
			expertLabel =  rootView.findViewById(R.id.tv_list_expert);
			courseLabel =  rootView.findViewById(R.id.tv_list_course);
			wonderfulVideoLabel =  rootView.findViewById(R.id.tv_list_wonderful_video);

			onlineContainer =  rootView.findViewById(R.id.layout_online);
			offlineContainer =  rootView.findViewById(R.id.layout_offline);
			trainContainer =  rootView.findViewById(R.id.layout_train);
			expertContainer = rootView.findViewById(R.id.layout_expert);
			courseContainer =  rootView.findViewById(R.id.layout_course);
			wonderfulVideoContainer =  rootView.findViewById(R.id.layout_wonderful_video);
			initListeners();
		}
		// A view can have only one parent, so the cached view is detached from its previous parent
		// before the framework attaches it again; otherwise adding it would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 显示横幅广告牌
	 */
	private void showBanners(List<Banner> banners) {
		if (banners == null) {
			return;
		}
		loadingLayout.showContent();
		bannerController.setup(getActivity(), bannerPager, banners, bannerIndicator, swipeRefresh, R.drawable.selector_main_marquee_indicator);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so the framework calls onCreateOptionsMenu; the handler and controller are made
		// here, before any view exists.
		setHasOptionsMenu(true);
		handler = new Handler();
		bannerController = new BannerController(handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Auto-scroll is stopped before the handler reference is dropped, since the controller was
		// built around that handler.
		bannerController.stopAutoScroll();
		handler = null;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_main, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the search item is handled here: it opens SearchHomeActivity with searchType read
		// from a string resource. The result still comes from super, so other items go to the
		// default handling.
		switch (item.getItemId()) {
			case R.id.action_search:
				Intent intent = new Intent();
				intent.putExtra("searchType",this.getResources().getString(R.string.search_home));
				intent.setClass(getActivity(), SearchHomeActivity.class);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onRefresh() {
		// The swipe gesture reaches the same delayed path as the first load, including the 600 ms
		// wait.
		refreshData();
	}

	/**
	 * A null result hides the whole product section. Otherwise each list that is null or empty
	 * hides its header label. The fill methods clear their containers before checking for empty
	 * lists, so items left from a previous refresh are removed either way.
	 */
	private void showHomeList(MainProductList mainProductList) {
		if (mainProductList == null) {
			productLayout.setVisibility(View.GONE);
			return;
		}
		productLayout.setVisibility(View.VISIBLE);

		List<Product> onlineMeetings = mainProductList.getOnlineMeeting();
		List<Product> offLineMeetings = mainProductList.getOfflineMeeting();
		List<Product> trains = mainProductList.getTraining();
		List<Expert> experts = mainProductList.getExpert();
		List<Product> courses = mainProductList.getCourse();
		List<WonderfulVideo> videos = mainProductList.getWonderfulVideoList();
		fillProducts(onlineContainer, onlineMeetings);
		fillProducts(offlineContainer, offLineMeetings);
		fillProducts(trainContainer, trains);
		fillProducts(courseContainer, courses);
		fillExperts(expertContainer, experts);
		fillWonderfulVideos(wonderfulVideoContainer,videos);

		if (onlineMeetings != null && onlineMeetings.size() > 0) {
			onlineLabel.setVisibility(View.VISIBLE);
		} else {
			onlineLabel.setVisibility(View.GONE);
		}

		if (offLineMeetings != null && offLineMeetings.size() > 0) {
			offlineLabel.setVisibility(View.VISIBLE);
		} else {
			offlineLabel.setVisibility(View.GONE);
		}

		if (trains != null && trains.size() > 0) {
			trainLabel.setVisibility(View.VISIBLE);
		} else {
			trainLabel.setVisibility(View.GONE);
		}

		if (courses != null && courses.size() > 0) {
			courseLabel.setVisibility(View.VISIBLE);
		} else {
			courseLabel.setVisibility(View.GONE);
		}

		if (experts != null && experts.size() > 0) {
			expertLabel.setVisibility(View.VISIBLE);
		} else {
			expertLabel.setVisibility(View.GONE);
		}

		if (videos != null && videos.size() > 0) {
			wonderfulVideoLabel.setVisibility(View.VISIBLE);
		} else {
			wonderfulVideoLabel.setVisibility(View.GONE);
		}
	}

	private LinearLayout addProductRow(LinearLayout container) {
		// Falls back to getContext when getActivity is null. The row gets 10 dp left and right
		// margins and is appended to container before being returned.
		Context context = getActivity() == null ? getContext() : getActivity();
		LinearLayout row = new LinearLayout(context);
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rowParams.leftMargin = ScreenUtil.dpToPx(getActivity(), 10.0f);
		rowParams.rightMargin = ScreenUtil.dpToPx(getActivity(), 10.0f);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(rowParams);
		container.addView(row);
		return row;
	}

	private void fillProducts(LinearLayout container, List<Product> products) {
		container.removeAllViews();
		// Two columns: the 30 dp covers the row's 10 dp side margins plus the 10 dp right margin
		// of the first item in each row. Example with 1080 px and density 3: (1080 - 90) >> 1 =
		// 495 wide, and 495 * 0.84 = 415.8, truncated to 415 high.
		int width = (int)(ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getActivity(), 30)) >> 1;
		int height = (int)(width * 0.84);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		// This check comes after the clear, so an empty list leaves the container empty.
		if (products == null || products.size() <= 0) {
			return;
		}
		LinearLayout row = null;
		int i = 0;
		for (final Product item : products) {
			// Each even index starts a new row, so items 0 and 1 share the first row and an odd
			// count leaves one item alone in the last row. Every item shares the single params
			// object, and each one carries the same 10 dp right margin.
			if ((i % 2 == 0)) {
				row = addProductRow(container);
				params.rightMargin = ScreenUtil.dpToPx(getActivity(), 10.0f);
			}
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_meeting, null);
			SixteenToNineImageView thumbView = (SixteenToNineImageView) itemView.findViewById(R.id.item_meeting_img);// 缩略图
			ImageView saleLabelView = (ImageView) itemView.findViewById(R.id.item_sales_label);
			TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);// 名字
			TextView labelFirst = (TextView) itemView.findViewById(R.id.tv_label_first);
			TextView labelTime = (TextView) itemView.findViewById(R.id.tv_time);
			TextView statusView = (TextView) itemView.findViewById(R.id.tv_status);
			TextView labelSecond = (TextView) itemView.findViewById(R.id.tv_label_second);
			itemView.setLayoutParams(params);
			Glide.with(CustomApplication.getInstance())
					.load(item.getMeetPhonePic())
					.centerCrop()
					.placeholder(R.drawable.loading_video)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(thumbView);
			nameView.setText(item.getMeetName());
			// The sale badge shows when any of the three flags equals 1.
			if (item.getIsLiveFee() == 1 || item.getIsViewFee() == 1 || item.getIsOffLine() == 1) {
				saleLabelView.setVisibility(View.VISIBLE);
			} else {
				saleLabelView.setVisibility(View.GONE);
			}
			labelTime.setText(DateUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
			int mType = item.getMeetType();
			int showStyle = item.getMeetStyle();
			int status = item.getMeetStatus();
			int makeStatus = item.getMakingStatus();

			// For types 1 and 2 with an online style, status 1 shows live on orange, 3 shows
			// trailer, and 2 shows making or replay depending on makeStatus. The first label then
			// holds the view count. With the offline style, 2 shows end and the first label holds
			// the organization name. Example: type 2, online, status 2, makeStatus 0 gives replay
			// with no background. Any other status leaves the status view as inflated.
			if (mType == 1 || mType == 2) {
				if (showStyle == MeetStyle.Online.style() || showStyle == MeetStyle.OnlineAndOffline.style()) {
					if (status == 1) {
						statusView.setText(getString(R.string.living));
						statusView.setBackgroundResource(R.drawable.cornors_orange);
					} else if (status == 3) {
						statusView.setText(getString(R.string.trailer));
						statusView.setBackgroundResource(0);
					} else if (status == 2) {
						if (makeStatus == 1) {
							statusView.setText(getString(R.string.making));
							statusView.setBackgroundResource(R.drawable.cornors_orange);
						} else {
							statusView.setText(getString(R.string.replay));
							statusView.setBackgroundResource(0);
						}
					}
					labelFirst.setText(String.format(getString(R.string.play_count), item.getViewCount()));
				} else if (showStyle == MeetStyle.Offline.style()) {
					if (status == 1) {
						statusView.setText(getString(R.string.ing));
						statusView.setBackgroundResource(R.drawable.cornors_orange);
					} else if (status == 3) {
						statusView.setText(getString(R.string.trailer));
						statusView.setBackgroundResource(0);
					} else if (status == 2) {
						statusView.setText(getString(R.string.end));
						statusView.setBackgroundResource(0);
					}
					labelFirst.setText(item.getOrgName());
				}
			} else if (mType == 3) {
				labelTime.setText(DateUtils.formatTimeRange(item.getStartTime(), item.getEndTime()));
				labelFirst.setText(String.format(getString(R.string.play_count), item.getViewCount()));
			}
			// Only the thumbnail is clickable, and a blank ID is ignored.
			thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!StringUtil.isBlank(item.getID())) {
						VideoPlayActivity.start(getActivity(), item.getID());
					}
				}
			});
			row.addView(itemView);
			i++;
		}
	}

	/**
	 * Unlike the product row, this row has no side margins, only a 10 dp bottom margin between
	 * rows.
	 */
	private LinearLayout addExpertRow(LinearLayout container) {
		LinearLayout row = new LinearLayout(getActivity());
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		row.setOrientation(LinearLayout.HORIZONTAL);
		rowParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(getActivity(), 10.0f));
		row.setLayoutParams(rowParams);
		container.addView(row);
		return row;
	}

	private void fillExperts(LinearLayout container, List<Expert> experts) {
		container.removeAllViews();
		// Three columns with 40 dp kept for margins, and each item gets a 10 dp left margin.
		// Example with 1080 px and density 3: (1080 - 120) / 3 = 320 px wide; the height wraps its
		// content.
		int width = (int)(ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getActivity(), 40)) / 3;
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (experts == null || experts.size() <= 0) {
			return;
		}

		LinearLayout row = null;
		int i = 0;
		for (final Expert item : experts) {
			// Every third item, starting at index 0, begins a new row.
			if ((i % 3 == 0)) {
				row = addExpertRow(container);
				params.leftMargin = ScreenUtil.dpToPx(getActivity(), 10.0f);
			}
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_main_expert, null);
			ImageView thumbView = (ImageView) itemView.findViewById(R.id.item_expert_img);// 缩略图
			TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);// 名字
			TextView labelFirst = (TextView) itemView.findViewById(R.id.tv_label_first);
			TextView labelSecond = (TextView) itemView.findViewById(R.id.tv_label_second);
			itemView.setLayoutParams(params);
			Glide.with(CustomApplication.getInstance())
					.load(item.getExpertHead())
					.centerCrop()
					.placeholder(R.drawable.loading_expert)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(thumbView);
			nameView.setText(item.getExpertName());
			labelFirst.setText(String.format(getString(R.string.expert_count), item.getCourseCount()));
			labelSecond.setText(String.format(getString(R.string.follw_count), item.getFollowCount()));
			thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes both the expert ID and the user ID, with no blank check here.
					ExpertDetailActivity.start(getActivity(), item.getID(), item.getUserID());
				}
			});
			row.addView(itemView);
			i++;
		}
	}

	private void fillWonderfulVideos(LinearLayout container, List<WonderfulVideo> videos) {
		container.removeAllViews();
		// Uses the same two-column size as fillProducts, with 495 x 415 px on a 1080 px, density 3
		// screen, but inflates the video item layout.
		int width = (int)(ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getActivity(), 30)) >> 1;
		int height = (int)(width * 0.84);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

		if (videos == null || videos.size() <= 0) {
			return;
		}

		LinearLayout row = null;
		int i = 0;
		for (final WonderfulVideo item : videos) {
			if ((i % 2 == 0)) {
				row = addProductRow(container);
				params.rightMargin = ScreenUtil.dpToPx(getActivity(), 10.0f);
			}
			View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_wonderful_video, null);
			SixteenToNineImageView thumbView = (SixteenToNineImageView) itemView.findViewById(R.id.item_meeting_img);// 缩略图
			TextView nameView = (TextView) itemView.findViewById(R.id.tv_name);// 名字
			TextView labelFirst = (TextView) itemView.findViewById(R.id.tv_label_first);// 名字
			itemView.setLayoutParams(params);
			// Passing the activity to Glide ties these image requests to the activity's lifecycle,
			// while the other two sections use the application instance.
			Glide.with(getActivity())
					.load(item.getSchedulePic())
					.centerCrop()
					.placeholder(R.drawable.loading_video)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(thumbView);
			// Each suffix is added only when its value is non-empty; title "Opening", meeting
			// "Summit" and an empty room give "Opening-Summit".
			String MeetName = "";
			String RoomName = "";
			if(!TextUtils.isEmpty(item.getMeetName())){
				MeetName = "-" + item.getMeetName();
			}
			if(!TextUtils.isEmpty(item.getRoomName())){
				RoomName = "-" + item.getRoomName();
			}
			nameView.setText(item.getScheduleTitle() + MeetName + RoomName);
			labelFirst.setText(item.getExpertNames());
			thumbView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Needs a non-blank meeting ID and also passes the schedule ID, unlike the
					// product click, which passes one ID.
					if (!StringUtil.isBlank(item.getMeetingID())) {
						VideoPlayActivity.start(getActivity(), item.getMeetingID(),item.getScheduleID());
					}
				}
			});
			row.addView(itemView);
			i++;
		}
	}
}
