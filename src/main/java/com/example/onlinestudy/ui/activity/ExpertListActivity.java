/*
 * Lists experts page by page, narrowed by a search keyword and by area, organization and
 * department filters chosen in a right-hand drawer. PageRefreshHelper drives paging and calls
 * sendRequest, which sends loadExperts with the parameters that buildExpertParams reads from the
 * keyword and the filter id fields at that moment. Every tap on a filter row rebuilds its popup
 * and reloads that popup's list from the server. Picking an item stores an id, updates the row
 * label and may open a second-level popup, but sends no expert request. The expert list is
 * reloaded when the drawer's confirm or cancel button closes the drawer, when the keyword changes,
 * and on resume when needsRefresh is set.
 */
package com.example.onlinestudy.ui.activity;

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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.okhttp.HttpLogger;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Area;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.Department;
import com.example.onlinestudy.model.Expert;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.SecondeDepartment;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.DepartmentAdapter;
import com.example.onlinestudy.ui.adapter.ExpertFollowAdapter;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondDepartmentAdapter;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.util.CharacterParser;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * The single onItemClick(view, position, itemType) below serves the province, city, organization,
 * department and second-department listener interfaces and tells the popup lists apart by the
 * itemType constants declared in this class. The class is also the RequestListener of
 * expertRefresher and the one click handler for the search box, the drawer buttons, the filter
 * rows and the organization tabs.
 */
public class ExpertListActivity extends BaseToolBarActivity implements ExpertFollowAdapter.ExpertItemListener, ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener, OrganizationAdapter.OrganizationItemListener, DepartmentAdapter.DepartmentItemListener, SecondDepartmentAdapter.ItemClickListener, RequestListener, View.OnClickListener {

    /**
     * 列表刷新帮助类
     */
    private PageRefreshHelper<Expert> expertRefresher;

    /**
     * Reached through the RequestListener registered in initExpertList. Each call sends one
     * expert-list request for the page index and page size the refresher holds at that moment.
     */
    @Override
    public void sendRequest() {
        loadExperts();
    }
    /**
     * The filter drawer on the right edge. Popups are shown only while it is open, and the confirm
     * and cancel buttons open it when it is closed.
     */
    private DrawerLayout drawerLayout;
    /**
     * Both this view and loadingLayout are handed to PageRefreshHelper in initExpertList, so
     * initViews looks them up before calling it.
     */
    private SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;
    /**
     * Overwritten by each successful page response rather than accumulated. The rows on screen are
     * read back through typeAdapter.
     */
    private List<Expert> experts = new ArrayList<Expert>();
    @Override
    public void onExpertClick(View view, int position) {
        // The expert is read from typeAdapter, the adapter the list shows, so the position matches
        // the visible row. The detail screen gets both the expert id and the user id.
        Expert expert = typeAdapter.getItem(position);
        ExpertDetailActivity.start(this, expert.getID(),expert.getUserID());
    }

    /**
     * 是否从首页输入搜索内容直接进入的搜索结果列表
     */
    private boolean fromHomeSearch = false;

    /**
     * 搜索关键字
     */
    private String searchKeyword;

    /**
     * Long presses on expert rows are ignored.
     */
    @Override
    public void onExpertLongClick(View view, int position) {

    }

    /**
     * 是否需要刷新
     */
    public static boolean needsRefresh;
    private TextView searchView;
    private ImageView clearSearchButton;
    /**
     * 机构列表
     */
    private List<Orgnazition>  hotOrganizations =new ArrayList<Orgnazition>();
    /**
     * Full organization list from the last response whose organization list was non-null, and null
     * before that. The alphabetical tab sorts this list in place, or clears its adapter while it
     * is still null.
     */
    private List<Orgnazition>  organizations;
    /**
     * Alphabetical organization adapter behind countryList. It is filled by the sort tab and asked
     * by the side bar for the first row under a letter.
     */
    private  SortAdapter sortAdapter;
    private SideBar sideBar;
    private TextView sortTitleView;
    private TextView sideBarDialog;
    private ListView countryList;

    /**
     * Ordering used when the sort tab sorts organizations in place.
     */
    private OrganizationComparator orgSortComparator;
    private View orgPopup;
    private TextView orgTitleView;
    private LinearLayout organizationLayout;
    private RecyclerView orgList;
    private TextView recommendTab;
    private TextView sortTab;
    private OrganizationAdapter orgAdapter;
    private ImageView closeOrgButton;
    private TextView orgAllView;
    /**
     * Selected organization id. It is null until the first pick and becomes an empty string
     * through the All entry or resetFilters; buildExpertParams sends null and empty alike as an
     * empty org_id.
     */
    private String orgId;
    /**
     * The first-level department name is kept so that a later second-level pick can show both
     * names joined by a slash.
     */
    private String selectedDepartment="";
    private String selectedSecondDepartment="";
    private ImageView closeSubjectButton;
    private TextView subjectAllView;
    /**
     * Holds the first-level or the second-level department id, whichever was picked last.
     */
    private String departmentId;

    private View provincePopup;
    private RecyclerView provinceList;
    private ProvinceAdapter provinceAdapter;
    private ImageView closeProvinceButton;
    private TextView provinceAllView;
    /**
     * Filled by loadAreas. The province branch of onItemClick reads a province's city list from
     * here by the clicked position.
     */
    private List<Province> provinces;
     /**
      * A CityAdapter is created both in initProvincePopup and in initCityPopup. The one from
      * initCityPopup is bound to cityList and receives the cities.
      */
     private CityAdapter cityAdapter;
    private View cityPopup;
    private RecyclerView cityList;
    private ImageView closeCityButton;
    private TextView cityAllView;
    private List<City> cities;

    /**
     * The first three navigation slots are hidden in initViews. Slots four to six carry area,
     * organization and department.
     */
    private LinearLayout navigatSelect1Layout;
    private LinearLayout navigatSelect2Layout;
    private LinearLayout navigatSelect3Layout;
    private LinearLayout typeNavLayout;
    private LinearLayout areaNavLayout;
    private LinearLayout orgNavLayout;
    private LinearLayout subjectNavLayout;
    private LinearLayout typeContentLayout;
    private TextView typeSelectView;
    private TextView typeSureView;
    private TextView typeCancelView;
    private TextView areaValueView;
    private TextView orgValueView;
    /**
     * Label parts kept between the province pick and the city pick. The city pick joins them with
     * a slash.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    /**
     * 地区id
     */
    private String areaId;

    private TextView subjectValueView;
    private TextView secondSubjectAllView;
    private RecyclerView secondSubjectList;
    private SecondDepartmentAdapter secondSubjectAdapter;
    private ImageView closeSecondSubjectButton;
    private View secondSubjectPopup;
    /**
     * Holds the CharacterParser singleton obtained in initOrgSort.
     */
    private  CharacterParser userManager;
    private FrameLayout orgSortLayout;
    private RecyclerView subjectList;
    private DepartmentAdapter subjectAdapter;
    private View subjectPopup;
    /**
     * Filled by loadDepartments. The department branch of onItemClick indexes this list directly,
     * not the adapter.
     */
    private List<Department> departments;
    /**
     * Second-level entries of the department last picked, handed to secondSubjectAdapter.
     */
    private List<SecondeDepartment> secondDepartments;
    private static final int DEFAULT_TYPE = 3;
    /**
     * itemType values that onItemClick compares against to tell which popup list was clicked.
     */
    public static final int PROVINCE_TYPE = 1;
    public static final int CITY_TYPE = 2;
    public static final int ORGANIZATION_TYPE = 3;
    public static final int DEPARTMENT_TYPE = 6;
    public static final int SECOND_DEPARTMENT_TYPE = 9;

    private static final String TAG6 = "ExpertListActivity";

    /**
     * Binds typeAdapter to typeList and wraps both in expertRefresher, which then requests pages
     * through sendRequest. swipeRefresh and loadingLayout must already be found when this runs.
     */
    private void initExpertList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
               typeAdapter = new ExpertFollowAdapter(this, 1);
        typeAdapter.setListener(this);
            typeList.setAdapter(typeAdapter);
              typeList.setLayoutManager(layoutManager);
        typeList.addItemDecoration(new DividerItemDecoration(this, 1));
        // Refresh and paging state, including page index and page size, live in this helper and
        // not in this class.
        expertRefresher = new PageRefreshHelper<Expert>(this, swipeRefresh, loadingLayout, typeList, typeAdapter);
        expertRefresher.setRequestListener(this);

    }
    private RecyclerView.LayoutManager layoutManager ;
    private ExpertFollowAdapter typeAdapter;
    private RecyclerView typeList;


    /**
     * Shows the loading dialog and asks for the area list as one page of up to 100 entries. On
     * success the list is stored in provinces and appended to provinceAdapter. The dialog is
     * dismissed in both callbacks. An error only logs and shows a toast, which leaves the freshly
     * created province adapter empty.
     */
    private void loadAreas() {
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", "0");
        paramsMap.put("page_size", "100");
        OnlineStudyApi.getProvinces(this, "/api/GetAreaList", paramsMap, new ResponseCallback<ApiResponse<List<Province>>>() {

            @Override
            public void onError(Call request, Exception error, String content) {
                Log.e("ExpertListActivity", "onError" + error.getMessage() + request);
                ToastUtil.showToast("别慌，请稍后再试！");
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<List<Province>> response) {
                // The list is stored as well as shown because onItemClick takes each province's
                // city list from this field.
                provinces = response.data;
                provinceAdapter.appendData(provinces);
                HttpLogger.log("ExpertListActivity", provinces.toString());
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Follows the same pattern as loadAreas, with page_index 1 and page_size 10000. On error it
     * only logs and dismisses the dialog; no toast is shown.
     */
    private void loadDepartments() {
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", "1");
        paramsMap.put("page_size", "10000");
        OnlineStudyApi.getDepartments(this, "/api/GetDepartmentList", paramsMap, new ResponseCallback<ApiResponse<List<Department>>>() {

            @Override
            public void onError(Call request, Exception error, String content) {
                Log.e("ExpertListActivity", "onError" + error.getMessage() + request);
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<List<Department>> response) {
                // Kept because the department branch of onItemClick indexes this list rather than
                // the adapter.
                departments = response.data;
                subjectAdapter.appendData(departments);
                HttpLogger.log("ExpertListActivity", response + "" + departments);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the organizations in one call, asking for page 1 with up to 10000 entries. The
     * response carries two lists: the hot list, shown at once in the recommended view, and the
     * full list, kept for the alphabetical tab. The loading dialog is dismissed on both paths.
     */
    private void loadOrganizations() {
        LoadingDialog.showDefault(this);
        OnlineStudyApi.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000",new ResponseCallback<ApiResponse<JsonOrgName>>() {
            @Override
            public void onError(Call request, Exception error, String content) {

                // On error two toasts are queued: a fixed message first, then the server content
                // when it is not blank, or the code_fail text otherwise.
                ToastUtil.showToast(getString(R.string.register_error));
                LoadingDialog.dismiss();
                ToastUtil.showToast(StringUtil.isBlank(content) ? getString(R.string.code_fail) : content);
            }

            @Override
            public void onResponse(ApiResponse<JsonOrgName> response) {
                // Both lists are taken only when the organization list is non-null. Otherwise
                // organizations keeps its previous value and the new orgAdapter stays empty.
                if (response.data.getOrganizationList() != null) {
                    hotOrganizations = response.data.getHotList();
                    organizations = response.data.getOrganizationList();
                    //display hot orgnization list
                    orgAdapter.setData(hotOrganizations);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Page index and page size come from the refresher. Each null or empty filter becomes an empty
     * string, so all four filter keys are always sent. For example, with no keyword, orgId set to
     * "12" and no area or department ever picked, the map holds fuzzy_match "", org_id "12",
     * areaid "" and department_id "", plus the two paging values.
     */
    private ParamsMap buildExpertParams() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", expertRefresher.getPageIndex());
        paramsMap.put("page_size", expertRefresher.getPageSize());
        //fuzzy_match 搜索关键字
        paramsMap.put("fuzzy_match", TextUtils.isEmpty(searchKeyword) ? "" : searchKeyword);
        //org_id 机构id
        paramsMap.put("org_id", TextUtils.isEmpty(orgId) ? "" : orgId);
        //areaid 地区id
        paramsMap.put("areaid", TextUtils.isEmpty(areaId) ? "" : areaId);
        //department_id 科室id
        paramsMap.put("department_id", TextUtils.isEmpty(departmentId) ? "" : departmentId);

        // userid is added only when a user id is stored in preferences; otherwise the key is
        // absent from the request.
        if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
            paramsMap.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        }
        return paramsMap;
    }

    /**
     * Rebuilt every time a province that has cities is picked, with a new CityAdapter bound to the
     * list. The close and All buttons only hide the popup, so choosing All keeps the province
     * already stored in areaId.
     */
    private void initCityPopup() {
        cityPopup = findViewById(R.id.ll_cityselect_layout);
        // cityList is still null only on the first call. The RecyclerView is the same view on
        // every call, so the divider is added once instead of being added again with each rebuild.
        boolean firstCityInit = cityList == null;
        cityList = (RecyclerView) cityPopup.findViewById(R.id.city_list);
        cityAdapter = new CityAdapter(this);
        cityAdapter.setItemClickListener(this);
        if (firstCityInit) {
            cityList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        cityList.setLayoutManager(new LinearLayoutManager(ExpertListActivity.this));
        cityList.setAdapter(cityAdapter);

        closeCityButton = (ImageView) cityPopup.findViewById(R.id.iv_closePopu);
        closeCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopup.setVisibility(View.GONE);
                cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });

        cityAllView = (TextView) cityPopup.findViewById(R.id.tv_city_all);
        cityAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopup.setVisibility(View.GONE);
                cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });
    }

    /**
     * Sends one expert-list request with the parameters built at call time. The result goes back
     * to expertRefresher.
     */
    private void loadExperts() {
        RequestHandle  requestHandler = OnlineStudyApi.getExperts(this, "/api/GetExpertList", buildExpertParams(), new ResponseCallback<ApiResponse<List<Expert>>>() {
            @Override
            public void onError(Call request, Exception error, String content) {
                // The error path hands state 1 to the refresher.
                expertRefresher.setLoadState(1);
            }

            @Override
            public void onResponse(ApiResponse<List<Expert>> response) {
                // experts is replaced by this page. The page, state 0 and the server's RecordCount
                // then go to the refresher.
                experts = response.data;
                expertRefresher.setLoadResult(0, experts, response.RecordCount);
            }
        });
        // The request handle is registered with the base activity through addRequest, keyed by
        // this class and the tag expertListRequst.
        addRequest(new AppRequest(ExpertListActivity.class, requestHandler, true, ("expertListRequst")));

    }

    /**
     * Rebuilds the first-level department popup on every tap of its row: a new adapter, the close
     * and All handlers, and then a fresh loadDepartments. All clears departmentId and puts the
     * label back to its All text in gray.
     */
    private void initSubjectPopup() {
        subjectPopup = findViewById(R.id.ll_subjectselect_layout);

        TextView selectTittleView = (TextView) subjectPopup.findViewById(R.id.tv_cityelect_tittle);
        selectTittleView.setText("一级科室");
        // Uses the same first-call check as initCityPopup, so the divider is added only once.
        boolean firstSubjectInit = subjectList == null;
        subjectList = (RecyclerView) subjectPopup.findViewById(R.id.subject_list);
        subjectAdapter = new DepartmentAdapter(this);
        subjectAdapter.setListener(this);
        if (firstSubjectInit) {
            subjectList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        subjectList.setLayoutManager(new LinearLayoutManager(ExpertListActivity.this));
        subjectList.setAdapter(subjectAdapter);

        closeSubjectButton = (ImageView) subjectPopup.findViewById(R.id.iv_closePopu);
        closeSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjectPopup.setVisibility(View.GONE);
                subjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });

        subjectAllView = (TextView) subjectPopup.findViewById(R.id.tv_all);
        subjectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjectPopup.setVisibility(View.GONE);
                subjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                departmentId = "";
                subjectValueView.setText("全部");
                subjectValueView.setTextColor(ContextCompat.getColor(ExpertListActivity.this,R.color.font_main_gray));
            }
        });
        // Runs last, after subjectAdapter exists, because the response appends straight into that
        // adapter.
        loadDepartments();
    }

    /**
     * Reuses the shared popup layout, turning on the organization tabs and list and wiring both
     * tabs to onClick. initOrgSort builds the alphabetical view and hides it. The popup therefore
     * opens on the hot list that loadOrganizations fills. All clears orgId, while close only hides
     * the popup and keeps any earlier pick.
     */
    private void initOrgPopup() {
        orgPopup = findViewById(R.id.ll_orgselect_layout);

        orgTitleView = (TextView) orgPopup.findViewById(R.id.tv_cityelect_tittle);
        orgTitleView.setText("机构");
        orgTitleView.setTextSize(18);
        organizationLayout = (LinearLayout) orgPopup.findViewById(R.id.ll_organization);
        organizationLayout.setVisibility(View.VISIBLE);
        recommendTab = (TextView) orgPopup.findViewById(R.id.tv_organization_recommend);
        recommendTab.setOnClickListener(this);
        sortTab = (TextView) orgPopup.findViewById(R.id.tv_organization_sort);
        sortTab.setOnClickListener(this);

        // The same first-call check as the other popups keeps the divider from being added more
        // than once.
        boolean firstOrgInit = orgList == null;
        orgList = (RecyclerView) orgPopup.findViewById(R.id.recyclerview_orgnization);
        orgList.setVisibility(View.VISIBLE);
        orgAdapter = new OrganizationAdapter(this);
        orgAdapter.setListener(this);
        if (firstOrgInit) {
            orgList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        orgList.setLayoutManager(new LinearLayoutManager(ExpertListActivity.this));
        orgList.setAdapter(orgAdapter);

        closeOrgButton = (ImageView) orgPopup.findViewById(R.id.iv_closePopu);
        closeOrgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgPopup.setVisibility(View.GONE);
                orgPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });
        orgAllView = (TextView) orgPopup.findViewById(R.id.tv_organiza_all);
        orgAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orgPopup.setVisibility(View.GONE);
                orgPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                orgId = "";
                orgValueView.setText("全部");
                orgValueView.setTextColor(ContextCompat.getColor(ExpertListActivity.this,R.color.font_main_gray));
            }
        });
        initOrgSort();
        loadOrganizations();
    }

    /**
     * Rebuilds the province popup and reloads the area list on every tap of the area row. All
     * clears areaId and resets the label. The close button only hides the popup, so an earlier
     * pick stays in effect.
     */
    private void initProvincePopup() {
        provincePopup = findViewById(R.id.ll_provinceselect_layout);
        boolean firstProvinceInit = provinceList == null;
        provinceList = (RecyclerView) provincePopup.findViewById(R.id.city_list);
        provinceAdapter = new ProvinceAdapter(this);
        cityAdapter = new CityAdapter(this);
        provinceAdapter.setOnItemClickListener(this);
        if (firstProvinceInit) {
            provinceList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        provinceList.setLayoutManager(new LinearLayoutManager(ExpertListActivity.this));
        provinceList.setAdapter(provinceAdapter);

        closeProvinceButton = (ImageView) provincePopup.findViewById(R.id.iv_closePopu);
        closeProvinceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provincePopup.setVisibility(View.GONE);
                provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });
        provinceAllView = (TextView) provincePopup.findViewById(R.id.tv_province_all);
        provinceAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provincePopup.setVisibility(View.GONE);
                provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                areaId = "";
                areaValueView.setText("全部");
                areaValueView.setTextColor(ContextCompat.getColor(ExpertListActivity.this,R.color.font_main_gray));
            }
        });

        loadAreas();
    }

    /**
     * Built when a department that has second-level entries is picked. Both close and All only
     * hide the popup. departmentId then keeps the first-level id set just before, and the label
     * keeps the first-level name.
     */
    private void initSecondSubjectPopup() {
        secondSubjectPopup = findViewById(R.id.ll_secondsubjectselect_layout);

        TextView selectTittleView = (TextView) secondSubjectPopup.findViewById(R.id.tv_cityelect_tittle);
        selectTittleView.setText("二级科室");
        boolean firstSecondSubjectInit = secondSubjectList == null;
        secondSubjectList = (RecyclerView) secondSubjectPopup.findViewById(R.id.secondsubject_list);
        secondSubjectAdapter = new SecondDepartmentAdapter(this);
        secondSubjectAdapter.setOnItemClickListener(this);
        if (firstSecondSubjectInit) {
            secondSubjectList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        secondSubjectList.setLayoutManager(new LinearLayoutManager(ExpertListActivity.this));
        secondSubjectList.setAdapter(secondSubjectAdapter);

        closeSecondSubjectButton = (ImageView) secondSubjectPopup.findViewById(R.id.iv_closePopu);
        closeSecondSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondSubjectPopup.setVisibility(View.GONE);
                secondSubjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });
        secondSubjectAllView = (TextView) secondSubjectPopup.findViewById(R.id.tv_all);
        secondSubjectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondSubjectPopup.setVisibility(View.GONE);
                secondSubjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });

    }


    /**
     * Prepares the alphabetical organization view inside orgPopup, hidden until the sort tab is
     * chosen. Touching a letter on the side bar jumps countryList to the first organization under
     * that letter. Tapping a row sets orgId and the label the same way the recommended list does,
     * then closes the popup.
     */
    private void initOrgSort() {

        orgSortLayout = (FrameLayout) orgPopup.findViewById(R.id.fl_org_sort);
        orgSortLayout.setVisibility(View.GONE);
        userManager = CharacterParser.getInstance();

        orgSortComparator = new OrganizationComparator();

        sideBar = (SideBar) orgPopup.findViewById(R.id.sidrbar);
        sideBarDialog = (TextView) orgPopup.findViewById(R.id.dialog);
        sideBar.setTextView(sideBarDialog);

        //letters watcher
        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnLetterChangedListener() {
                    // A position of -1 leaves the list where it is. Any other value scrolls
                    // countryList to that row.
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        //该字母首次出现的位置
                        int position = sortAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            countryList.setSelection(position);
                        }
                    }
                });
        countryList = (ListView) orgPopup.findViewById(R.id.country_lvcountry);
        sortAdapter = new SortAdapter(this);
        countryList.setAdapter(sortAdapter);

        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Orgnazition item = (Orgnazition) sortAdapter.getItem(i);
                orgId = item.getID();
                orgValueView.setText(item.getOrgName());
                orgValueView.setTextColor(ContextCompat.getColor(ExpertListActivity.this, R.color.colorPrimary));
                orgPopup.setVisibility(View.GONE);
                orgPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
            }
        });
    }

    /**
     * Looks up and wires the views in dependency order. The refresh views come first, then the
     * expert list that needs them, then the search box, the drawer buttons and the three filter
     * rows. A keyword passed from the home screen is shown here, so onCreate must read the intent
     * extras before calling this.
     */
    private void initViews() {

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);


        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        typeList = (RecyclerView) findViewById(R.id.id_recyclerview_type);
        initExpertList();

        searchView = (TextView) findViewById(R.id.tv_serch);
        searchView.setOnClickListener(this);
        clearSearchButton = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        clearSearchButton.setOnClickListener(this);
        if (fromHomeSearch) {
            searchView.setText(searchKeyword);
            clearSearchButton.setVisibility(View.VISIBLE);
        }

        typeSelectView = (TextView) findViewById(R.id.tv_selectType);
        typeSureView = (TextView) findViewById(R.id.tv_typeselect_sure);
        typeCancelView = (TextView) findViewById(R.id.tv_typeselect_cancel);

        typeSelectView.setOnClickListener(this);
        typeCancelView.setOnClickListener(this);
        typeSureView.setOnClickListener(this);

        typeContentLayout = (LinearLayout) findViewById(R.id.fragment_type_content);
        typeNavLayout = (LinearLayout) findViewById(R.id.ll_fargment_type_navigat);


        // The shared layout has six filter slots. The spinner and the first three slots, with
        // their bottom lines, are hidden, which leaves slots four to six in use.
        Spinner select1 = (Spinner) findViewById(R.id.select_spinner);
        select1.setVisibility(View.INVISIBLE);
        navigatSelect1Layout = (LinearLayout) findViewById(R.id.navigat_select_1);
        navigatSelect1Layout.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select1).setVisibility(View.GONE);
        navigatSelect2Layout = (LinearLayout) findViewById(R.id.navigat_select_2);
        navigatSelect2Layout.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select2).setVisibility(View.GONE);
        navigatSelect3Layout = (LinearLayout) findViewById(R.id.navigat_select_3);
        navigatSelect3Layout.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select3).setVisibility(View.GONE);

        // Slot four is the area row, slot five the organization row and slot six the department
        // row. onClick opens the matching popup by these ids.
        areaNavLayout = (LinearLayout) findViewById(R.id.navigat_select_4);
        areaNavLayout.setOnClickListener(this);
        TextView selectCity = (TextView) findViewById(R.id.navigat_select_city);
        selectCity.setText("地区");

        orgNavLayout = (LinearLayout) findViewById(R.id.navigat_select_5);
        orgNavLayout.setOnClickListener(this);
        TextView selectOrganization = (TextView) findViewById(R.id.navigat_select_organization);
        selectOrganization.setText("机构");

        subjectNavLayout = (LinearLayout) findViewById(R.id.navigat_select_6);
        subjectNavLayout.setOnClickListener(this);
        TextView selectTime = (TextView) findViewById(R.id.navigat_select_time);
        selectTime.setText("科室");

        // These views show the current pick, or the All text after a reset. A pick turns them
        // primary-colored and a reset turns them gray.
        areaValueView = (TextView) findViewById(R.id.navigat_select_cityData);
        orgValueView = (TextView) findViewById(R.id.navigat_select_organizationData);

        subjectValueView = (TextView) findViewById(R.id.navigat_select_timeData);

    }

    /**
     * Clears the three filter ids and their labels. The keyword and the stored province, city and
     * department names are left as they are, and no request is sent here.
     */
    private void resetFilters() {
        areaId="";
        areaValueView.setText("全部");
        areaValueView.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));

        orgId="";
        orgValueView.setText("全部");
        orgValueView.setTextColor(ContextCompat.getColor(this,R.color.font_main_gray));

        departmentId="";
        subjectValueView.setText("全部");
        subjectValueView.setTextColor(ContextCompat.getColor(this,R.color.font_main_gray));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code used when the search box opens SearchActivity, and other result
        // codes are ignored. Old rows are cleared before onRefresh, and the returned keyword is
        // then shown in the search box with its clear button.
        if (requestCode == 3 && resultCode == 25) {
            searchKeyword = data.getStringExtra("fuzzy_match");
            typeAdapter.clearData();
            expertRefresher.onRefresh();
            searchView.setText(searchKeyword);
            clearSearchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the search screen for a result. The keyword comes back through
            // onActivityResult.
            case R.id.tv_serch:
                Intent it = new Intent();
                it.putExtra("searchType", getResources().getString(R.string.search_expert));
                it.putExtra("class", "ExpertListActivity");
                it.setClass(this, SearchActivity.class);
                startActivityForResult(it, 3);
                break;
            case R.id.iv_delfuzzymatch:
                //clear fuzzy_match
                searchKeyword = "";
                // Clearing the keyword reloads at once with the current filter ids, including ones
                // picked in the drawer but not yet confirmed.
                searchView.setText("");
                clearSearchButton.setVisibility(View.GONE);
                expertRefresher.onRefresh();
                break;

            //submit options
            case R.id.tv_typeselect_sure:
                // Confirm toggles the drawer. When the drawer is open it closes it and reloads
                // with the ids picked so far; when it is closed it only opens it.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    //clear old data first
                    typeAdapter.clearData();
                    expertRefresher.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.tv_typeselect_cancel:
                // Cancel toggles the same way, but resets every filter before the reload, so the
                // list returns to a keyword-only query.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    //clear old data first
                    typeAdapter.clearData();
                    resetFilters();
                    expertRefresher.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            //toggle to read navigat drawer
            case R.id.tv_selectType:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    typeContentLayout.setFocusable(true);
                }

                break;
            case R.id.navigat_select_4:
                // Each tap rebuilds the popup and reloads its data even while the drawer is
                // closed. The popup is shown only if the drawer is open.
                initProvincePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    //self animation
                    provincePopup.setVisibility(View.VISIBLE);
                    provincePopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                    provincePopup.setClickable(true);
                }
                break;
            case R.id.navigat_select_5:
                initOrgPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    //self animation
                    orgPopup.setVisibility(View.VISIBLE);
                    orgPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                    orgPopup.setClickable(true);
                    //default is recommened
                    recommendTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    sortTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                }
                break;
            case R.id.navigat_select_6:
                initSubjectPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    //self animation
                    subjectPopup.setVisibility(View.VISIBLE);
                    subjectPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                    subjectPopup.setClickable(true);
                }
                break;
            case R.id.tv_organization_recommend:
                // Switches back to the hot list. The alphabetical view is hidden, not cleared.
                orgSortLayout.setVisibility(View.GONE);
                orgList.setVisibility(View.VISIBLE);
                sortTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                recommendTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case R.id.tv_organization_sort:
                // Sorts organizations in place on every tap of this tab. While organizations is
                // still null, the alphabetical list is cleared instead.
                if (organizations != null) {
                    Collections.sort(organizations, orgSortComparator);
                    sortAdapter.updateListView(organizations);
                }else {
                    sortAdapter.clear();
                }

                orgList.setVisibility(View.GONE);
                orgSortLayout.setVisibility(View.VISIBLE);
                sortTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                recommendTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                break;
        }
    }

    /**
     * Sets up the toolbar, takes the keyword from the intent only when isFromHomeSearch is true,
     * and then builds the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreshow);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.expert_list));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without isFromHomeSearch the fuzzy_match extra is ignored and the list starts with no
        // keyword.
        if (intent != null && intent.getBooleanExtra("isFromHomeSearch", false)) {
            searchKeyword = intent.getStringExtra("fuzzy_match");
            this.fromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
        }
        initViews();
    }


    /**
     * Handles a pick from any filter popup. A pick only changes ids, labels and popup visibility.
     * The list is reloaded later by the drawer's confirm or cancel button.
     */
    @Override
    public void onItemClick(View view, int position, int itemType) {
        switch (itemType) {
            case PROVINCE_TYPE:
                Province province;
                // The province id is stored at once, so closing the city popup without a choice
                // filters by province. For example, picking a province with cities sets areaId to
                // the province id. Picking one of its cities then replaces areaId with the city
                // id, and the label reads province/city.
                province = provinceAdapter.getItem(position);
                selectedProvince = province.getCity();
                areaValueView.setText(selectedProvince);
                areaId = province.getID();
                areaValueView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                // A province without a city list ends the area choice here. Otherwise the city
                // popup takes the place of the province popup.
                if (province.getCityList() == null) {
                    provincePopup.setVisibility(View.GONE);
                    provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                } else {
                    initCityPopup();
                    // The city list is read from the provinces field at the clicked position.
                    cities = provinces.get(position).getCityList();
                    cityAdapter.setData(cities);
                    provincePopup.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        //self animation
                        cityPopup.setVisibility(View.VISIBLE);
                        cityPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                        cityPopup.setClickable(true);
                    }
                }
                break;
            case CITY_TYPE:
                Area city;
                // The clicked item is read as a City. Its name becomes the second half of the area
                // label.
                city = (City) cityAdapter.getItem(position);
                selectedCity = city.getCity();

                // selectedProvince still holds the name from the last province pick.
                areaValueView.setText(selectedProvince+"/"+selectedCity);
                areaId = city.getID();
                areaValueView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                cityPopup.setVisibility(View.GONE);
                cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                break;
            case ORGANIZATION_TYPE:
                Orgnazition organization;
                // The item comes from the hot list in orgAdapter. Picks from the alphabetical list
                // are handled in initOrgSort.
                organization = orgAdapter.getItem(position);
                orgId = organization.getID();
                orgValueView.setText(organization.getOrgName());
                orgValueView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orgPopup.setVisibility(View.GONE);
                orgPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                break;
            case DEPARTMENT_TYPE:
                // The first-level id is stored at once, so leaving the second-level popup without
                // a pick filters by this department.
                Department department = departments.get(position);
                subjectValueView.setText(department.getDepartName());
                departmentId = department.getID();
                selectedDepartment=department.getDepartName();
                subjectValueView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                // A department without second-level entries ends the choice here. Otherwise the
                // second-level popup replaces the department popup.
                if (department.getSecondeDepartment() == null) {
                    subjectPopup.setVisibility(View.GONE);
                    subjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                } else {
                    initSecondSubjectPopup();
                    secondDepartments = department.getSecondeDepartment();
                    secondSubjectAdapter.setData(secondDepartments);
                    subjectPopup.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        //self animation
                        secondSubjectPopup.setVisibility(View.VISIBLE);
                        secondSubjectPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                        secondSubjectPopup.setClickable(true);
                    }
                }
                break;
            case SECOND_DEPARTMENT_TYPE:
                SecondeDepartment secondDepartment = secondSubjectAdapter.getItem(position);
                selectedSecondDepartment=secondDepartment.getDepartName();
                // The label joins the first-level name saved in the department branch with this
                // name. departmentId now holds the second-level id.
                subjectValueView.setText(selectedDepartment+"/"+selectedSecondDepartment);
                departmentId = secondDepartment.getID();
                subjectValueView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                secondSubjectPopup.setVisibility(View.GONE);
                secondSubjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(ExpertListActivity.this));
                break;
        }

    }


    @Override
    public void onItemLongClick(View view, int position, int itemType) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A follow change on the detail page asks for one reload on return.
        if(needsRefresh){
            // The flag is cleared before reloading, so one set flag causes exactly one reload.
            // Being static, it is shared by every instance of this screen.
            needsRefresh = false;
            expertRefresher.onRefresh();
        }

    }
}
