/*
 * Shows a paged list of organizations that can be narrowed by a search keyword, an area and an
 * organization level. The area and level filters are picked in a right-side drawer through
 * in-layout popups for province, city and level, each filled from its own server request. Picks
 * are stored in areaId and orgLevelId and only reach the server when buildOrgParams runs, which
 * happens each time the paging helper asks for a page through sendRequest. The confirm and cancel
 * buttons close the drawer, empty the list and refresh it, and cancel also clears the filters
 * first. The keyword comes either from the launching intent or back from SearchActivity.
 */
package com.example.onlinestudy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.okhttp.HttpLogger;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.OrgLevel;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.FollowableOrganizationAdapter;
import com.example.onlinestudy.ui.adapter.OrgLevelAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 机构列表
 */
public class OrganizationActivity extends BaseToolBarActivity implements FollowableOrganizationAdapter.OrganizationActionListener,
		ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener, OrgLevelAdapter.OrgLevelItemListener, RequestListener,
		View.OnClickListener {

	/**
	 * Log tag used by the province and level request callbacks.
	 */
	private static final String TAG22 = "OrganizationActivity";

	/**
	 * Type codes matched in onItemClick(View, int, int) to tell which popup list raised the click.
	 */
	public static final int SELECT_PROVINCE = 1;
	public static final int SELECT_CITY = 2;
	public static final int SELECT_LEVEL = 5;
	
	/**
	 * Request code for SearchActivity; onActivityResult acts only when it comes back together with
	 * result code 17.
	 */
	private static final int SEARCH_REQUEST = 2;

	/**
	 * Static, so one flag is shared by every instance; onResume refreshes the list once when it is
	 * set and then clears it.
	 */
	public static boolean needRefresh;

	//加载
	private LoadingLayout loadingLayout;

	/**
	 * The province, city and level popups are views inside this layout, shown and hidden by
	 * visibility with an animation rather than as separate windows.
	 */
	private View provincePopup;
	private RecyclerView provinceList;
	private ProvinceAdapter provinceAdapter;
	private ImageView closeProvinceButton;
	private TextView allProvinceButton;
	/**
	 * Filled by loadProvinces with the same list object given to provinceAdapter, so an adapter
	 * position can index it directly in onItemClick.
	 */
	private List<Province> provinces;

	private View cityPopup;
	private RecyclerView cityList;
	private CityAdapter cityAdapter;
	private ImageView closeCityButton;
	/**
	 * City list of the most recently picked province, handed to cityAdapter.
	 */
	private List<City> cities;
	private TextView allCityButton;

	private View levelPopup;
	private RecyclerView levelList;
	private OrgLevelAdapter levelAdapter;
	private ImageView closeLevelButton;
	/**
	 * Read by adapter position when a level is picked, so it must stay in the same order as
	 * levelAdapter's data, which is this same list.
	 */
	private List<OrgLevel> levels;
	private TextView allLevelButton;
	
	protected String searchKey;
	protected boolean isLoading;
	/**
	 * Supplies the page index and size for each request and receives each page's result or
	 * failure.
	 */
	private PageRefreshHelper<Orgnazition> pagingHelper;
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private FollowableOrganizationAdapter organizationAdapter;
	/**
	 * Replaced by the data of each organization response rather than appended to.
	 */
	private List<Orgnazition> orgList = new ArrayList<Orgnazition>();
	private DrawerLayout id_drawerlayout;
	private TextView tv_selectType;
	private TextView tv_typeselect_sure;
	private TextView tv_typeselect_cancel;
	private LinearLayout fragment_type_content;
	private LinearLayout ll_fargment_type_navigat;
	private LinearLayout navigat_select_1;
	private LinearLayout navigat_select_2;
	private LinearLayout navigat_select_3;
	private LinearLayout navigat_select_4;
	private LinearLayout navigat_select_5;
	private LinearLayout navigat_select_6;
	private TextView tv_serch;
	private ImageView iv_delfuzzymatch;
	/**
	 * Label showing the current area choice; its neighbour shows the current level choice.
	 */
	private TextView navigat_select_cityData;
	private TextView navigat_select_timeData;

	/**
	 * Sent as org_name; a null or empty keyword is sent as an empty string.
	 */
	private String keyword ;
	private boolean isFromHomeSearch = false;
	/**
	 * Both names are kept so a city pick can show the label as province name, a slash, then city
	 * name.
	 */
	private String selectedProvinceName = "";
	private String selectedCityName = "";
	
	/**
	 * Holds a province id or a city id, whichever was picked last; an empty value sends no area
	 * filter.
	 */
	private String areaId;
	/**
	 * Sent to the server exactly as stored, so it is null until the first level pick or reset.
	 */
	private String orgLevelId;
	
	/**
	 * Must run after recyclerView, refreshLayout and loadingLayout are found, because all three
	 * are handed to the paging helper here.
	 */
	private void initOrgList() {
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
				false);
		organizationAdapter = new FollowableOrganizationAdapter(this, -2);
		organizationAdapter.setListener(this);
		recyclerView.setAdapter(organizationAdapter);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		pagingHelper = new PageRefreshHelper<>(this, refreshLayout, loadingLayout, recyclerView, organizationAdapter);
		// Registers this activity so the helper's page requests come back through sendRequest.
		pagingHelper.setRequestListener(this);
	}

	/**
	 * Runs on every tap of the area slot, so each tap builds a new adapter and asks the server for
	 * provinces again.
	 */
	private void initProvincePopup() {
		provincePopup = findViewById(R.id.ll_provinceselect_layout);
		// The null check keeps repeat calls from stacking another divider decoration on the same
		// RecyclerView.
		if (provinceList == null) {
			provinceList = (RecyclerView) provincePopup.findViewById(R.id.city_list);
			provinceList.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
		}
		provinceAdapter = new ProvinceAdapter(this);
		cityAdapter = new CityAdapter(this);
		provinceAdapter.setOnItemClickListener(this);
		provinceList.setLayoutManager(new LinearLayoutManager(this));
		provinceList.setAdapter(provinceAdapter);
		closeProvinceButton = (ImageView) provincePopup.findViewById(R.id.iv_closePopu);
		closeProvinceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				provincePopup.setVisibility(View.GONE);
				provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
			}
		});
		allProvinceButton = (TextView) provincePopup.findViewById(R.id.tv_province_all);
		allProvinceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				provincePopup.setVisibility(View.GONE);
				provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
				// Clearing areaId drops the area filter from the next request; the list does not
				// reload until confirm or cancel is tapped.
				areaId = "";
				navigat_select_cityData.setText("全部");
				navigat_select_cityData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.font_main_gray));
			}
		});

		// Provinces arrive asynchronously, so the popup can be visible before its list is filled.
		loadProvinces();
	}

	/**
	 * Runs on each province pick that has cities, replacing cityAdapter; onItemClick must call it
	 * before cityAdapter.setData or the data would go to the old adapter.
	 */
	private void initCityPopup() {
		cityPopup = findViewById(R.id.ll_cityselect_layout);
		if (cityList == null) {
			cityList = (RecyclerView) cityPopup.findViewById(R.id.city_list);
			cityList.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
		}
		cityAdapter = new CityAdapter(this);

		cityAdapter.setItemClickListener(this);
		cityList.setLayoutManager(new LinearLayoutManager(this));
		cityList.setAdapter(cityAdapter);
		closeCityButton = (ImageView) cityPopup.findViewById(R.id.iv_closePopu);
		closeCityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cityPopup.setVisibility(View.GONE);
				cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
			}
		});
		allCityButton = (TextView) cityPopup.findViewById(R.id.tv_city_all);
		// Only hides the popup: areaId keeps the province id set when the province was picked, so
		// the filter stays at province level.
		allCityButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cityPopup.setVisibility(View.GONE);
				cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
			}
		});
	}

	/**
	 * Reuses the subject-select popup layout and sets its title on every call.
	 */
	private void initLevelPopup() {
		levelPopup = findViewById(R.id.ll_subjectselect_layout);
		TextView titleTextView = (TextView) levelPopup.findViewById(R.id.tv_cityelect_tittle);
		titleTextView.setText("机构级别");
		if (levelList == null) {
			levelList = (RecyclerView) levelPopup.findViewById(R.id.subject_list);
			levelList.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
		}
		levelAdapter = new OrgLevelAdapter(this);

		levelAdapter.setItemClickListener(this);
		levelList.setLayoutManager(new LinearLayoutManager(this));
		levelList.setAdapter(levelAdapter);
		closeLevelButton = (ImageView) levelPopup.findViewById(R.id.iv_closePopu);
		closeLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				levelPopup.setVisibility(View.GONE);
				levelPopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
			}
		});
		allLevelButton = (TextView) levelPopup.findViewById(R.id.tv_all);
		allLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				levelPopup.setVisibility(View.GONE);
				levelPopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
				// Clearing orgLevelId removes the level filter from the next request, which goes
				// out on confirm or cancel.
				orgLevelId = "";
				navigat_select_timeData.setText("全部");
				navigat_select_timeData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.font_main_gray));
			}
		});

		loadOrgLevels();
	}

	/**
	 * isFromHomeSearch and keyword are already set by onCreate, so the keyword can be shown in the
	 * search box here.
	 */
	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		id_drawerlayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
		recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_type);
		initOrgList();

		tv_serch = (TextView) findViewById(R.id.tv_serch);
		tv_serch.setOnClickListener(this);
		iv_delfuzzymatch = (ImageView) findViewById(R.id.iv_delfuzzymatch);
		iv_delfuzzymatch.setOnClickListener(this);
		if (isFromHomeSearch) {
			tv_serch.setText(keyword);
			iv_delfuzzymatch.setVisibility(View.VISIBLE);
		}

		tv_selectType = (TextView) findViewById(R.id.tv_selectType);
		tv_typeselect_sure = (TextView) findViewById(R.id.tv_typeselect_sure);
		tv_typeselect_cancel = (TextView) findViewById(R.id.tv_typeselect_cancel);

		tv_selectType.setOnClickListener(this);
		tv_typeselect_cancel.setOnClickListener(this);
		tv_typeselect_sure.setOnClickListener(this);

		fragment_type_content = (LinearLayout) findViewById(R.id.fragment_type_content);
		ll_fargment_type_navigat = (LinearLayout) findViewById(R.id.ll_fargment_type_navigat);

		// The spinner is made INVISIBLE, so it keeps its space in the layout while hidden.
		Spinner select_spinner = (Spinner) findViewById(R.id.select_spinner);
		select_spinner.setVisibility(View.INVISIBLE);

		// Slots 1, 2, 3 and 5 and their bottom lines are hidden; only slot 4 (area) and slot 6
		// (level) stay visible and clickable.
		navigat_select_1 = (LinearLayout) findViewById(R.id.navigat_select_1);
		navigat_select_1.setVisibility(View.GONE);
		findViewById(R.id.line_bottom_select1).setVisibility(View.GONE);
		navigat_select_2 = (LinearLayout) findViewById(R.id.navigat_select_2);
		navigat_select_2.setVisibility(View.GONE);
		findViewById(R.id.line_bottom_select2).setVisibility(View.GONE);
		navigat_select_3 = (LinearLayout) findViewById(R.id.navigat_select_3);
		navigat_select_3.setVisibility(View.GONE);
		findViewById(R.id.line_bottom_select3).setVisibility(View.GONE);
		navigat_select_4 = (LinearLayout) findViewById(R.id.navigat_select_4);
		navigat_select_4.setOnClickListener(this);
		TextView navigat_select_city = (TextView) findViewById(R.id.navigat_select_city);
		navigat_select_city.setText("地区");
		navigat_select_5 = (LinearLayout) findViewById(R.id.navigat_select_5);
		navigat_select_5.setVisibility(View.GONE);
		findViewById(R.id.line_bottom_select5).setVisibility(View.GONE);
		navigat_select_6 = (LinearLayout) findViewById(R.id.navigat_select_6);
		navigat_select_6.setOnClickListener(this);
		TextView navigat_select_time = (TextView) findViewById(R.id.navigat_select_time);
		navigat_select_time.setText("级别");

		//地区、级别的筛选内容
		navigat_select_cityData = (TextView) findViewById(R.id.navigat_select_cityData);
		navigat_select_timeData = (TextView)findViewById(R.id.navigat_select_timeData);
	}


	/**
	 * Fetches page 1 with a page size of 100 in one request; no later pages are requested.
	 */
	private void loadProvinces() {
		// The loading dialog is dismissed in both the error and the success callback.
		LoadingDialog.showDefault(this);
		ParamsMap param = new ParamsMap();
		param.put("page_index", "1");
		param.put("page_size", "100");

		OnlineStudyApi.getProvinces(this, "/api/GetAreaList", param, new ResponseCallback<ApiResponse<List<Province>>>() {
			@Override public void onError(Call request, Exception e, String info) {
				HttpLogger.log(TAG22, "onError" + e.getMessage() + request);
				ToastUtil.showToast("别慌，请稍后再试！");
				LoadingDialog.dismiss();
			}

			@Override public void onResponse(ApiResponse<List<Province>> response) {
				// The response list becomes both the field and the adapter's data, so positions in
				// the popup match indexes in provinces.
				provinces = response.data;
				provinceAdapter.setData(provinces);
				HttpLogger.log(TAG22, "Provinces>>>" + provinces.toString());
				LoadingDialog.dismiss();
			}
		});
	}

	/**
	 * Same single-page request as loadProvinces; on error it only logs and dismisses the dialog,
	 * with no toast.
	 */
	private void loadOrgLevels() {
		LoadingDialog.showDefault(this);
		ParamsMap param = new ParamsMap();
		param.put("page_index", "1");
		param.put("page_size", "100");

		OnlineStudyApi.getOrgLevels(this, "/api/GetOrganizationLevelList", param, new ResponseCallback<ApiResponse<List<OrgLevel>>>() {
			@Override
			public void onError(Call request, Exception e, String info) {
				Log.e(TAG22, "onError" + e.getMessage() + request);
				LoadingDialog.dismiss();
			}

			@Override public void onResponse(ApiResponse<List<OrgLevel>> response) {
				levels = response.data;
				levelAdapter.setData(levels);
				Log.e(TAG22, response + String.valueOf(levels));
				LoadingDialog.dismiss();
			}
		});
	}


	/**
	 * Reads page index and size from the helper at call time, so each request reflects the page
	 * the helper is on; null or empty keyword and areaId become empty strings.
	 */
	private ParamsMap buildOrgParams() {
		ParamsMap param = new ParamsMap();
		param.put("page_index", pagingHelper.getPageIndex());
		param.put("page_size", pagingHelper.getPageSize());
		//关键字
		param.put("org_name", TextUtils.isEmpty(keyword) ? "" : keyword);
		//地区
		param.put("area_id", TextUtils.isEmpty(areaId) ? "" : areaId);
		//级别
		param.put("org_level_id",orgLevelId);
		// userid is added only when a non-empty user id is stored, so the request works without a
		// signed-in user.
		if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
			param.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
		}
		return param;
	}

	/**
	 * A failure reports load state 1 to the helper; a success passes load result 0, the page's
	 * items and the server's RecordCount.
	 */
	private void loadOrganizations() {
		OnlineStudyApi.getOrganizationList(this, "/api/GetOrganizationList", buildOrgParams(),
				new ResponseCallback<ApiResponse<List<Orgnazition>>>() {
					@Override public void onError(Call request, Exception exception, String errMsg) {
						pagingHelper.setLoadState(1);
					}

					@Override public void onResponse(ApiResponse<List<Orgnazition>> response) {
						orgList = response.data;
						pagingHelper.setLoadResult(0, orgList, response.RecordCount);
					}
				});
	}

	/**
	 * The keyword is read only when the isFromHomeSearch extra is true, and this must happen
	 * before initViews, which displays it.
	 */
	@Override protected void onCreate(Bundle baseBundle) {
		super.onCreate(baseBundle);
		setContentView(R.layout.activity_foreshow);
		Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
		setSupportActionBar(toolbar);
		setTitle(getString(R.string.organization_list));
		Intent intent = getIntent();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		if (null != intent && intent.getBooleanExtra("isFromHomeSearch", false)) {
			keyword = intent.getStringExtra("fuzzy_match");
			isFromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
		}
		initViews();
	}


	/**
	 * data is read only for request code SEARCH_REQUEST with result code 17.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SEARCH_REQUEST && resultCode == 17) {
			keyword = data.getStringExtra("fuzzy_match");
			// The adapter is emptied before the refresh so results for the old keyword do not stay
			// on screen.
			organizationAdapter.clearData();
			pagingHelper.onRefresh();
			tv_serch.setText(keyword);
			iv_delfuzzymatch.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The flag is cleared after the refresh, so a single set causes one reload.
	 */
	@Override protected void onResume() {
		super.onResume();
		if (needRefresh) {
			pagingHelper.onRefresh();
			needRefresh = false;
		}
	}

	@Override protected void onStart() {
		super.onStart();
	}

	@Override protected void onStop() {
		super.onStop();
	}

	/**
	 * Callback registered with the paging helper; each call builds parameters from the current
	 * filters and requests one page.
	 */
	@Override public void sendRequest() {
		//请求数据
		loadOrganizations();
	}

	/**
	 * A tap on an organization row opens OrgInfoActivity with that row's ID under the extra orgId.
	 */
	@Override public void onItemClick(View itemView, int position) {
		Intent toDetail = new Intent();
		toDetail.putExtra("orgId", organizationAdapter.getItem(position).getID());
		toDetail.setClass(this, OrgInfoActivity.class);
		startActivity(toDetail);
	}

	@Override public void onItemLongClick(View itemView, int position) {
		//no imp
	}

	/**
	 * Example: picking a province that has cities sets areaId to the province id, shows the
	 * province name and swaps to the city popup; picking a city then sets areaId to the city id
	 * and shows province/city, while tapping the all button in the city popup keeps the province
	 * id.
	 */
	@SuppressLint("RtlHardcoded") @Override public void onItemClick(View view, int position, int type) {
		switch (type) {
			case OrganizationActivity.SELECT_PROVINCE:
				selectedProvinceName = provinceAdapter.getItem(position).getCity();
				navigat_select_cityData.setText(selectedProvinceName);
				areaId = provinces.get(position).getID();
				navigat_select_cityData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.colorPrimary));
				// Only a null city list closes the popup here; an empty non-null list still opens
				// an empty city popup.
				if (null == provinces.get(position).getCityList()) {
					provincePopup.setVisibility(View.GONE);
					provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
				} else {
					initCityPopup();
					cities = provinces.get(position).getCityList();
					cityAdapter.setData(cities);
					provincePopup.setVisibility(View.GONE);
					// The city popup is shown only while the drawer is open, otherwise the
					// province popup just closes.
					if (id_drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
						cityPopup.setVisibility(View.VISIBLE);
						cityPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
						cityPopup.setClickable(true);
					}
				}
				break;
			case OrganizationActivity.SELECT_CITY:
				//更新筛选条件
				City city = cityAdapter.getItem(position);
				selectedCityName = city.getCity();
				areaId = city.getID();
				navigat_select_cityData.setText(selectedProvinceName + "/" + selectedCityName);
				navigat_select_cityData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.colorPrimary));
				cityPopup.setVisibility(View.GONE);
				cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
				break;
			case OrganizationActivity.SELECT_LEVEL:
				OrgLevel level = levels.get(position);
				navigat_select_timeData.setText(level.getLevel());
				orgLevelId = level.getID();
				navigat_select_timeData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.colorPrimary));
				levelPopup.setVisibility(View.GONE);
				levelPopup.startAnimation(ViewAnimations.getDropOutAnimation(OrganizationActivity.this));
				break;
		}
	}


	@Override public void onItemLongClick(View view, int position, int type) {
		//no imp
	}

	/**
	 * Filter buttons change the stored filters only; the list reloads with them when confirm or
	 * cancel runs pagingHelper.onRefresh.
	 */
	@SuppressLint("RtlHardcoded") @Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_serch:
				Intent intent = new Intent();
				intent.putExtra("searchType", getResources().getString(R.string.search_org));
				intent.putExtra("class", "OrganizationActivity");
				intent.setClass(this, SearchActivity.class);
				// The chosen keyword comes back through onActivityResult.
				startActivityForResult(intent, SEARCH_REQUEST);
				break;
			case R.id.iv_delfuzzymatch:
				// Refreshes with an empty keyword, so the next request sends an empty org_name.
				keyword = "";
				tv_serch.setText("");
				iv_delfuzzymatch.setVisibility(View.GONE);
				pagingHelper.onRefresh();
				break;
			case R.id.tv_selectType: {
				if (id_drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
					id_drawerlayout.closeDrawer(Gravity.RIGHT);
				} else {
					id_drawerlayout.openDrawer(Gravity.RIGHT);
					fragment_type_content.setFocusable(true);
				}
				break;
			}
			// With the drawer open, cancel clears the list, resets both filters and reloads; with
			// it closed, the tap just opens the drawer.
			case R.id.tv_typeselect_cancel: {
				if (id_drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
					id_drawerlayout.closeDrawer(Gravity.RIGHT);
					organizationAdapter.clearData();
					resetFilters();
					pagingHelper.onRefresh();
				} else {
					id_drawerlayout.openDrawer(Gravity.RIGHT);
				}
				break;
			}
			// Confirm reloads with the filters already stored, without resetting them.
			case R.id.tv_typeselect_sure: {
				if (id_drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
					id_drawerlayout.closeDrawer(Gravity.RIGHT);
					organizationAdapter.clearData();
					pagingHelper.onRefresh();
				} else {
					id_drawerlayout.openDrawer(Gravity.RIGHT);
				}
				break;
			}
			// Rebuilds the province popup and reloads provinces on every tap, showing it only
			// while the drawer is open.
			case R.id.navigat_select_4:
				initProvincePopup();
				if (id_drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
					provincePopup.setVisibility(View.VISIBLE);
					provincePopup.startAnimation(ViewAnimations.getPopupAnimation(this));
					provincePopup.setClickable(true);
				}
				break;
			case R.id.navigat_select_6:
				initLevelPopup();
				if (id_drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
					levelPopup.setVisibility(View.VISIBLE);
					levelPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
					levelPopup.setClickable(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Clears both filter ids and their labels; the keyword and the stored province and city names
	 * are left as they are.
	 */
	private void resetFilters() {
		areaId = "";
		navigat_select_cityData.setText("全部");
		navigat_select_cityData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.font_main_gray));
		orgLevelId = "";
		navigat_select_timeData.setText("全部");
		navigat_select_timeData.setTextColor(ContextCompat.getColor(OrganizationActivity.this,R.color.font_main_gray));
	}

}
