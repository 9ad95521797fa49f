/*
 * Shows the expert-course list as a paged list, filtered by area (a province, then optionally a
 * city), by organization, by subject (one or two levels), by a fee spinner and by search text.
 * Taps in the filter popups and the spinner write ids into fields. buildProductParams reads those
 * fields each time productLoader asks for a page through sendRequest. Each popup sits in the
 * right-hand drawer and is rebuilt, and its data fetched again, every time its navigation row is
 * tapped. The drawer's confirm and cancel buttons, the spinner, and search results clear the list
 * and refresh it. The popup taps themselves start no request.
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
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.CharacterParser;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.SecondSubject;
import com.example.onlinestudy.model.Subject;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.ui.adapter.SubjectAdapter;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.ExpertCourseAdapter;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondSubjectAdapter;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.okhttp.HttpLogger;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;


/**
 * One activity acts as the click listener for the course list and every filter adapter, and as
 * productLoader's RequestListener. Callbacks from all of them therefore land in onItemClick,
 * onCourseClick, onClick and sendRequest.
 */
public class ExpertCoursesActivity extends BaseToolBarActivity implements ExpertCourseAdapter.ExpertCourseItemListener,
        ProvinceAdapter.ProvinceItemClickListener,
        CityAdapter.OnCityItemClickListener,
        OrganizationAdapter.OrganizationItemListener,
        SubjectAdapter.SubjectItemListener,
        SecondSubjectAdapter.ItemClickListener,
        RequestListener,
        OnClickListener {

    /**
     * Log tag passed to HttpLogger by the province and subject requests.
     */
    private static final String TAG4 = "ExpertCoursesActivity";
    /**
     * Holds the page from the latest product response, replaced on each response. onCourseClick
     * reads the rows shown on screen from typeAdapter instead.
     */
    private List<Product> products = new ArrayList<>();


    private SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;
    /**
     * Paging helper built in initCourseList. buildProductParams reads its page index and page
     * size, and loadProducts hands it each outcome through setLoadResult or setLoadState.
     */
    private PageRefreshHelper<Product> productLoader;

    private TextView recommendTab;
    private TextView sortTab;
    private LinearLayout organizationContainer;
    private DrawerLayout drawerLayout;

    private RecyclerView typeList;
    private ExpertCourseAdapter typeAdapter;
    private RecyclerView.LayoutManager layoutManager;

    private Spinner selectSpinner;
    private TextView searchText;
    private ImageView deleteFuzzyIcon;
    /**
     * Stays true until the first "全部" selection reaches the spinner listener. That first "全部"
     * selection therefore sets isFee without clearing or refreshing the list.
     */
    private boolean isInitialLoad = true;
    private LinearLayout typeContent;
    private LinearLayout typeNavigation;
    private LinearLayout navigatSelect1;
    private LinearLayout navigatSelect2;
    private LinearLayout navigatSelect3;
    private LinearLayout cityNav;
    private LinearLayout orgNav;
    private LinearLayout subjectNav;
    private TextView subjectDataText;
    private TextView cityDataText;
    private TextView orgDataText;
    private TextView typeSelectText;
    private TextView typeCancelText;
    private TextView typeSureText;


    /**
     * Codes compared against viewType in onItemClick to pick which filter list a tap belongs to.
     */
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_ORGANIZATION = 3;
    public static final int TYPE_SUBJECT = 4;
    public static final int TYPE_SECOND_SUBJECT = 7;

    private View cityLayout;
    private View subjectLayout;
    private View organizationLayout;
    private View secondSubjectLayout;
    private View provinceLayout;

    private RecyclerView provinceList;
    private RecyclerView cityList;
    private RecyclerView organizationList;
    private RecyclerView subjectList;
    private RecyclerView secondSubjectList;

    private ImageView provinceCloseIcon;
    private ImageView cityCloseIcon;
    private ImageView orgCloseIcon;
    private ImageView subjectCloseIcon;
    private ImageView secondSubjectCloseIcon;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private OrganizationAdapter orgAdapter;
    private SubjectAdapter subjectAdapter;
    private SecondSubjectAdapter secondSubjectAdapter;

    private TextView provinceAllText;
    private TextView cityAllText;
    private TextView orgAllText;
    private TextView subjectAllText;
    private TextView secondSubjectAllText;
    private TextView organizationTitle;


    /**
     * Filled by loadProvinces. The TYPE_PROVINCE case indexes it with the adapter position, so it
     * must keep the same order as provinceAdapter's data.
     */
    private List<Province> provinces;
    private List<City> cities;
    /**
     * Full organization list from loadOrganizations; the sort tab sorts it in place with
     * orgComparator.
     */
    private List<Orgnazition> allOrganizations;

    /**
     * Kept after a province tap so a later city tap can show "province/city" in cityDataText.
     */
    private String provinceName = "";
    private String cityName = "";

    /**
     * Organizations shown in the recommend tab; loadOrganizations replaces this list on each
     * response.
     */
    private List<Orgnazition> hotOrganizations = new ArrayList<>();

    /**
     * Filled by loadSubjectTypes. The TYPE_SUBJECT case reads it by position rather than through
     * subjectAdapter, so both must keep the same order.
     */
    private List<Subject> subjects;
    private List<SecondSubject> secondSubjects;

    /**
     * Holds the type name of the last tapped top-level subject. The TYPE_SECOND_SUBJECT case joins
     * it with the child's name, as in "parent/child".
     */
    private String organizationTitleText = "";
    private String secondSubjectName = "";
    /**
     * Search text sent as fuzzy_match. It is null until set by a home search or SearchActivity,
     * and buildProductParams sends "" for null or empty.
     */
    private String fuzzyMatch;

    /**
     * Current filter ids sent with every product request. Null or empty means no filter, because
     * buildProductParams then sends "".
     */
    private String typeId;
    private String areaId;
    private String organizationId;
    private String subjectCategoryId;
    /**
     * Fee filter set by the spinner: "1" for "全部", "2" for "收费", "3" for "免费".
     */
    private String isFee;

    /**
     * True when the intent came from a home search; initViews then shows fuzzyMatch in the search
     * box.
     */
    private boolean fromHomeSearch = false;
    /**
     * Request code used to start SearchActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SEARCH = 4;
    private FrameLayout orgSortContainer;
    private ListView countryList;
    private SortAdapter sortAdapter;
    private CharacterParser characterParser;
    private OrganizationComparator orgComparator;
    private TextView dialogText;
    private SideBar sideBar;

    /**
     * Handles only the REQUEST_CODE_SEARCH result, and only when resultCode is 33. It takes the
     * new search text, clears the list, asks productLoader to refresh, and shows the text with its
     * delete icon. fuzzyMatch is assigned before onRefresh so that buildProductParams includes it
     * in the new request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH:
                // The intent is read only on this result code, and this branch reads it without a
                // null check.
                if (resultCode == 33) {
                    fuzzyMatch = data.getStringExtra("fuzzy_match");
                    typeAdapter.clearData();
                    productLoader.onRefresh();
                    searchText.setText(fuzzyMatch);
                    deleteFuzzyIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Central click handler for the search box, the search-clear icon, the three filter rows, the
     * organization tabs and the drawer buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the search text and refreshes. Unlike the other refreshes, it does not call
            // typeAdapter.clearData first.
            case R.id.iv_delfuzzymatch:
                fuzzyMatch = "";
                searchText.setText("");
                deleteFuzzyIcon.setVisibility(View.GONE);
                productLoader.onRefresh();
                break;
            // Area row: rebuilds the province popup, which starts a province request, and shows it
            // only while the drawer is open.
            case R.id.navigat_select_4:
                initProvincePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    provinceLayout.setVisibility(View.VISIBLE);
                    provinceLayout.startAnimation(ViewAnimations.getPopupAnimation(ExpertCoursesActivity.this));
                    provinceLayout.setClickable(true);
                }
                break;
            // Organization row: rebuilds the popup and loads organizations. It reopens on the
            // recommend tab, which is why the tab colours are reset here.
            case R.id.navigat_select_5:
                initOrganizationPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    organizationLayout.setVisibility(View.VISIBLE);
                    organizationLayout.startAnimation(ViewAnimations.getPopupAnimation(ExpertCoursesActivity.this));
                    organizationLayout.setClickable(true);
                    recommendTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    sortTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                }
                break;
            // Subject row: rebuilds the subject popup, which starts the subject request, and shows
            // it only while the drawer is open.
            case R.id.navigat_select_6:
                initSubjectPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    subjectLayout.setVisibility(View.VISIBLE);
                    subjectLayout.startAnimation(ViewAnimations.getPopupAnimation(ExpertCoursesActivity.this));
                    subjectLayout.setClickable(true);
                }
                break;
            // Toggles the right-hand drawer that holds the filter rows and popups.
            case R.id.tv_selectType:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    typeContent.setFocusable(true);
                }
                break;
            // Recommend tab: shows the hot-organization list and hides the alphabetic list.
            case R.id.tv_organization_recommend:
                orgSortContainer.setVisibility(View.GONE);
                organizationList.setVisibility(View.VISIBLE);
                recommendTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                sortTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                break;
            // Sort tab: sorts allOrganizations in place and shows it in the alphabetic list. If
            // organizations have not loaded yet (null), the sort adapter is emptied instead.
            case R.id.tv_organization_sort:
                if (allOrganizations != null) {
                    Collections.sort(allOrganizations, orgComparator);
                    sortAdapter.updateListView(allOrganizations);
                } else {
                    sortAdapter.clear();
                }
                organizationList.setVisibility(View.GONE);
                orgSortContainer.setVisibility(View.VISIBLE);
                sortTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                recommendTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                break;
            // Opens SearchActivity for a result. The extras tell it to search courses and name
            // this screen as the caller, and the answer comes back through onActivityResult.
            case R.id.tv_serch:
                Intent intent1 = new Intent();
                intent1.putExtra("searchType", getResources().getString(R.string.search_Course));
                intent1.putExtra("class", "ExpertCoursesActivity");
                intent1.setClass(ExpertCoursesActivity.this, SearchActivity.class);
                ExpertCoursesActivity.this.startActivityForResult(intent1, REQUEST_CODE_SEARCH);
                break;
            // Cancel with the drawer open resets the area, organization and subject filters and
            // reloads. Search text and the fee choice stay as they are. With the drawer closed, it
            // only opens the drawer.
            case R.id.tv_typeselect_cancel:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    typeAdapter.clearData();
                    resetFilters();
                    productLoader.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // Confirm applies the filter ids already stored by popup taps. Those taps send
            // nothing, so this clear-and-refresh is what runs the filtered query.
            case R.id.tv_typeselect_sure:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    typeAdapter.clearData();
                    productLoader.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    /**
     * Binds the fee spinner to the course_spinner_array resource and maps the selected label to
     * isFee. It must run after initCourseList because the listener calls typeAdapter and
     * productLoader.
     */
    private void initSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.course_spinner_array, R.layout.myspinner_item);
        adapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        selectSpinner.setAdapter(adapter);
        selectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = parent.getItemAtPosition(position).toString();
                // The Spinner reports its initial selection once it is laid out. The isInitialLoad
                // guard stops that first "全部" callback from clearing and refreshing the list. Any
                // later "全部" selection does refresh.
                if ("全部".equals(text)) {
                    isFee = "1";
                    if (!isInitialLoad) {
                        typeAdapter.clearData();
                        productLoader.onRefresh();
                    }
                    isInitialLoad = false;
                } else if ("收费".equals(text)) {
                    isFee = "2";
                    typeAdapter.clearData();
                    productLoader.onRefresh();
                } else if ("免费".equals(text)) {
                    isFee = "3";
                    typeAdapter.clearData();
                    productLoader.onRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Fetches the area list in one request of page_size 100 starting at page_index 0. It fills
     * provinceAdapter and keeps the list in provinces for the city step in onItemClick. A loading
     * dialog covers the request, and both callbacks dismiss it.
     */
    private void loadProvinces() {
        LoadingDialog.showDefault(this);
        ParamsMap params = new ParamsMap();
        params.put("page_index", "0");
        params.put("page_size", "100");
        OnlineStudyApi.getProvinces(this, "/api/GetAreaList", params, new ResponseCallback<ApiResponse<List<Province>>>() {

            @Override
            public void onError(Call request, Exception e, String message) {
                HttpLogger.log(TAG4, "onError" + e.getMessage() + request);
                ToastUtil.showToast("别慌，请稍后再试！");
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<List<Province>> response) {
                // response.data is used without a null check; provinces.toString below would throw
                // if it were null.
                provinces = response.data;
                provinceAdapter.setData(provinces);
                HttpLogger.log(TAG4, provinces.toString());
                LoadingDialog.dismiss();
            }

        });
    }

    /**
     * Fetches organization names in one call. The same response fills both the hot list, for the
     * recommend tab, and the full list, for the sort tab. Both callbacks dismiss the loading
     * dialog.
     */
    private void loadOrganizations() {
        LoadingDialog.showDefault(this);
        OnlineStudyApi.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000", new ResponseCallback<ApiResponse<JsonOrgName>>() {
            @Override
            public void onError(Call request, Exception e, String message) {
                ToastUtil.showToast(getString(R.string.register_error));
                // Two toasts in a row: a fixed error string, then the server message, or a
                // fallback string when the message is blank.
                ToastUtil.showToast(StringUtil.isBlank(message) ? getString(R.string.code_fail) : message);
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<JsonOrgName> response) {
                // getHotList fills the recommend tab now. allOrganizations waits until the sort
                // tab is tapped.
                hotOrganizations = response.data.getHotList();
                allOrganizations = response.data.getOrganizationList();
                orgAdapter.setData(hotOrganizations);
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * Product request used by productLoader through sendRequest. Parameters are built at call
     * time, so the current page and filters are captured when the request is sent.
     */
    private void loadProducts() {
        OnlineStudyApi.getProducts(this, "/api/GetProductList", buildProductParams(), new ResponseCallback<ApiResponse<List<Product>>>() {
            @Override
            public void onError(Call request, Exception e, String message) {
                // On any network error the helper gets state code 1 and no data.
                productLoader.setLoadState(1);
            }

            @Override
            public void onResponse(ApiResponse<List<Product>> response) {
                // A null response returns without informing productLoader, so the helper gets
                // neither a result nor an error state.
                if (response == null) {
                    return;
                }
                products = response.data;
                // Passes the page together with the server's total record count, which the helper
                // can use to decide whether more pages exist.
                productLoader.setLoadResult(0, products, response.RecordCount);
            }
        });
    }

    /**
     * Clears the area, organization and subject ids and puts their labels back to "全部" in grey.
     * Callers must refresh afterwards for the change to reach the list.
     */
    private void resetFilters() {
        areaId = "";
        cityDataText.setText("全部");
        cityDataText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));

        organizationId = "";
        orgDataText.setText("全部");
        orgDataText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));

        subjectCategoryId = "";
        subjectDataText.setText("全部");
        subjectDataText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    }

    /**
     * Builds the product request from paging data and the current filters. Every filter key is
     * always present: null or empty fields become "", so "no filter" is sent as an empty value
     * rather than left out. userid is added only when the stored user id is non-empty. Example:
     * after choosing a city with id "12" and "免费", the request carries area_id "12", isfee "3",
     * type_id "3" and empty organization_id, subject_category_id and fuzzy_match.
     */
    private ParamsMap buildProductParams() {
        ParamsMap params = new ParamsMap();
        params.put("page_index", productLoader.getPageIndex());
        params.put("page_size", productLoader.getPageSize());
        params.put("fuzzy_match", TextUtils.isEmpty(fuzzyMatch) ? "" : fuzzyMatch);
        params.put("type_id", TextUtils.isEmpty(typeId) ? "" : typeId);
        params.put("organization_id", TextUtils.isEmpty(organizationId) ? "" : organizationId);
        params.put("area_id", TextUtils.isEmpty(areaId) ? "" : areaId);
        params.put("subject_category_id", TextUtils.isEmpty(subjectCategoryId) ? "" : subjectCategoryId);
        params.put("isfee", !TextUtils.isEmpty(isFee) ? isFee : "");
        if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
            params.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        }
        return params;
    }


    /**
     * Fetches subject categories in one request of page_size 100 starting at page_index 1.
     * subjects and subjectAdapter get the same list, so onItemClick can index either one. On error
     * it only logs and dismisses the dialog, leaving the previous adapter contents.
     */
    private void loadSubjectTypes() {
        LoadingDialog.showDefault(this);
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "100");
        OnlineStudyApi.getSubjects(this, "/api/GetMeetTypeList", params, new ResponseCallback<ApiResponse<List<Subject>>>() {
            @Override
            public void onError(Call request, Exception e, String message) {
                HttpLogger.log(TAG4, "onError" + e.getMessage() + request);
                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(ApiResponse<List<Subject>> response) {
                subjects = response.data;
                subjectAdapter.setData(subjects);
                HttpLogger.log(TAG4, response + String.valueOf(subjects));
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * Sets up the toolbar, reads an optional home-search query, fixes typeId, then builds the
     * views. The filters must be set before initViews because initViews can show fuzzyMatch and
     * creates the helper that loads products.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreshow);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.expert_lesson));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A home search passes its text in fuzzy_match, so the first product request is already
        // filtered by it.
        if (intent != null && intent.getBooleanExtra("isFromHomeSearch", false)) {
            fuzzyMatch = intent.getStringExtra("fuzzy_match");
            fromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
        }
        // Every product request from this screen carries type_id "3".
        typeId = "3";
        initViews();
    }

    /**
     * Finds and wires the list, search box, drawer buttons, spinner and filter rows. Of the six
     * navigation rows, only rows 4 to 6 stay visible; they are relabelled and bound to onClick.
     */
    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);

        typeList = (RecyclerView) findViewById(R.id.id_recyclerview_type);
        // Builds typeAdapter and productLoader. It must run after
        // swipeRefresh, loadingLayout and typeList are found, because PageRefreshHelper is built
        // from them. It must also run before initSpinner, whose listener uses both objects.
        initCourseList();

        searchText = (TextView) findViewById(R.id.tv_serch);
        searchText.setOnClickListener(ExpertCoursesActivity.this);
        deleteFuzzyIcon = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        deleteFuzzyIcon.setOnClickListener(ExpertCoursesActivity.this);
        // Shows the home-search text and its clear icon so the user can see and remove the filter
        // taken over from the home screen.
        if (fromHomeSearch) {
            searchText.setText(fuzzyMatch);
            deleteFuzzyIcon.setVisibility(View.VISIBLE);
        }
        typeSelectText = (TextView) findViewById(R.id.tv_selectType);
        typeSureText = (TextView) findViewById(R.id.tv_typeselect_sure);
        typeCancelText = (TextView) findViewById(R.id.tv_typeselect_cancel);
        typeSelectText.setOnClickListener(ExpertCoursesActivity.this);
        typeCancelText.setOnClickListener(ExpertCoursesActivity.this);
        typeSureText.setOnClickListener(ExpertCoursesActivity.this);

        selectSpinner = (Spinner) findViewById(R.id.select_spinner);
        AutoUtils.autoSize(selectSpinner);
        initSpinner();
        typeContent = (LinearLayout) findViewById(R.id.fragment_type_content);
        typeNavigation = (LinearLayout) findViewById(R.id.ll_fargment_type_navigat);
        // Rows 1 to 3 and their divider lines are hidden, since this screen offers only the area,
        // organization and subject filters.
        navigatSelect1 = (LinearLayout) findViewById(R.id.navigat_select_1);
        navigatSelect1.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select1).setVisibility(View.GONE);
        navigatSelect2 = (LinearLayout) findViewById(R.id.navigat_select_2);
        navigatSelect2.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select2).setVisibility(View.GONE);
        navigatSelect3 = (LinearLayout) findViewById(R.id.navigat_select_3);
        navigatSelect3.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select3).setVisibility(View.GONE);
        cityNav = (LinearLayout) findViewById(R.id.navigat_select_4);
        cityNav.setOnClickListener(ExpertCoursesActivity.this);
        ((TextView) findViewById(R.id.navigat_select_city)).setText("地区");

        orgNav = (LinearLayout) findViewById(R.id.navigat_select_5);
        orgNav.setOnClickListener(ExpertCoursesActivity.this);
        ((TextView) findViewById(R.id.navigat_select_organization)).setText("机构");

        subjectNav = (LinearLayout) findViewById(R.id.navigat_select_6);
        subjectNav.setOnClickListener(ExpertCoursesActivity.this);
        ((TextView) findViewById(R.id.navigat_select_time)).setText("学科");

        // Label views that popup taps and resetFilters update to show the current selection of
        // each filter.
        cityDataText = (TextView) findViewById(R.id.navigat_select_cityData);
        orgDataText = (TextView) findViewById(R.id.navigat_select_organizationData);
        subjectDataText = (TextView) findViewById(R.id.navigat_select_timeData);
    }


    /**
     * Wires the course RecyclerView with a vertical layout, a divider and typeAdapter. It then
     * builds productLoader on top of those views and registers this activity as its
     * RequestListener.
     */
    private void initCourseList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        typeAdapter = new ExpertCourseAdapter(this);
        typeAdapter.setListener(this);
        typeList.setAdapter(typeAdapter);
        typeList.setLayoutManager(layoutManager);
        typeList.addItemDecoration(new DividerItemDecoration(this, 1));
        productLoader = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, typeList, typeAdapter);
        productLoader.setRequestListener(this);
    }


    /**
     * Shared tap handler for the filter popups, chosen by viewType. Each case stores the tapped
     * item's id in the matching filter field, relabels the row in the primary colour and closes or
     * advances the popup. No request is sent until the drawer's confirm button, the spinner or a
     * search triggers a refresh.
     */
    @Override
    public void onItemClick(View view, int position, int viewType) {
        switch (viewType) {
            // A province tap sets areaId to the province. If the province has a city list, the
            // city popup opens so the user can narrow the choice. Otherwise the province popup
            // simply closes.
            case TYPE_PROVINCE: {
                Province province = provinceAdapter.getItem(position);
                provinceName = province.getCity();
                cityDataText.setText(provinceName);
                areaId = province.getID();
                cityDataText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                if (province.getCityList() == null) {
                    provinceLayout.setVisibility(View.GONE);
                    provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
                } else {
                    initCityPopup();
                    // Cities come from provinces by the same position, which assumes
                    // provinceAdapter still shows the provinces list in the same order.
                    cities = provinces.get(position).getCityList();
                    cityAdapter.setData(cities);
                    provinceLayout.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        cityLayout.setVisibility(View.VISIBLE);
                        cityLayout.startAnimation(ViewAnimations.getPopupAnimation(ExpertCoursesActivity.this));
                        cityLayout.setClickable(true);
                    }
                }

            }
            break;
            // A city tap replaces the province's areaId with the city's id. Example: province "A"
            // then city "B" shows "A/B", and only B's id is sent.
            case TYPE_CITY: {
                City city = (City) cityAdapter.getItem(position);
                cityName = city.getCity();
                cityDataText.setText(provinceName + "/" + cityName);
                areaId = city.getID();
                cityDataText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                cityLayout.setVisibility(View.GONE);
                cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));

            }
            break;

            // Sets organizationId and closes the popup. The alphabetic list sets the same field in
            // initOrgSortList.
            case TYPE_ORGANIZATION: {
                Orgnazition organization = orgAdapter.getItem(position);
                organizationId = organization.getID();
                orgDataText.setText(organization.getOrgName());
                orgDataText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                organizationLayout.setVisibility(View.GONE);
                organizationLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
            break;

            // Reads the subject from subjects rather than from the adapter. The subject's id
            // becomes the filter at once, so closing the child popup without a choice keeps the
            // parent subject as the filter.
            case TYPE_SUBJECT: {
                Subject subject = subjects.get(position);
                organizationTitleText = subject.getTypeName();
                subjectDataText.setText(organizationTitleText);
                subjectCategoryId = subject.getID();
                subjectDataText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                if (subject.getChildList() == null) {
                    subjectLayout.setVisibility(View.GONE);
                    subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
                } else {
                    initSecondSubjectPopup();
                    secondSubjects = subjects.get(position).getChildList();
                    secondSubjectAdapter.setData(secondSubjects);
                    subjectLayout.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        secondSubjectLayout.setVisibility(View.VISIBLE);
                        secondSubjectLayout.startAnimation(ViewAnimations.getPopupAnimation(ExpertCoursesActivity.this));
                        secondSubjectLayout.setClickable(true);
                    }
                }
            }
            break;
            // A child-subject tap replaces subjectCategoryId with the child's id and shows
            // "parent/child", using the parent name saved in the TYPE_SUBJECT case.
            case TYPE_SECOND_SUBJECT: {
                SecondSubject secondSubject = secondSubjectAdapter.getItem(position);
                secondSubjectName = secondSubject.getTypeName();
                subjectDataText.setText(organizationTitleText + "/" + secondSubjectName);
                subjectCategoryId = secondSubject.getID();
                subjectDataText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                secondSubjectLayout.setVisibility(View.GONE);
                secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
            break;

        }
    }

    @Override
    public void onItemLongClick(View view, int position, int viewType) {

    }

    /**
     * Opens playback for the tapped course. The row is read from typeAdapter's data, so the
     * position matches what is on screen and not just the last page in products.
     */
    @Override
    public void onCourseClick(View view, int position) {
        VideoPlayActivity.start(this, ((Product) typeAdapter.getData().get(position)).getID());
    }

    @Override
    public void onCourseLongClick(View view, int position) {
    }

    /**
     * RequestListener callback from productLoader; every page load, first or later, goes through
     * loadProducts.
     */
    @Override
    public void sendRequest() {
        loadProducts();
    }

    /**
     * Rebuilds the province popup on each open: it binds the list to new ProvinceAdapter and
     * CityAdapter objects, wires the close and "all" controls, then requests the province list.
     * Until that response arrives the new adapter has no data.
     */
    private void initProvincePopup() {
        provinceLayout = findViewById(R.id.ll_provinceselect_layout);
        // The divider is added only the first time. The RecyclerView keeps decorations across
        // calls, so adding it again on each open would stack extra dividers.
        boolean provinceListDecorated = provinceList != null;
        provinceList = (RecyclerView) provinceLayout.findViewById(R.id.city_list);
        provinceAdapter = new ProvinceAdapter(this);
        cityAdapter = new CityAdapter(this);
        provinceAdapter.setOnItemClickListener(this);
        if (!provinceListDecorated) {
            provinceList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        provinceList.setLayoutManager(new LinearLayoutManager(this));
        provinceList.setAdapter(provinceAdapter);
        provinceCloseIcon = (ImageView) provinceLayout.findViewById(R.id.iv_closePopu);
        provinceCloseIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                provinceLayout.setVisibility(View.GONE);
                provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
        // "All" clears the area filter and puts its label back to "全部" before closing the popup.
        provinceAllText = (TextView) provinceLayout.findViewById(R.id.tv_province_all);
        provinceAllText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                provinceLayout.setVisibility(View.GONE);
                provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
                areaId = "";
                cityDataText.setText("全部");
                cityDataText.setTextColor(ContextCompat.getColor(ExpertCoursesActivity.this, R.color.font_main_gray));
            }
        });
        loadProvinces();
    }

    /**
     * Builds the city popup each time a province with cities is tapped, with a new CityAdapter
     * that the caller then fills. The divider is added once, using the same null check as the
     * other popups.
     */
    private void initCityPopup() {
        cityLayout = findViewById(R.id.ll_cityselect_layout);
        boolean cityListDecorated = cityList != null;
        cityList = (RecyclerView) cityLayout.findViewById(R.id.city_list);
        cityAdapter = new CityAdapter(this);
        cityAdapter.setItemClickListener(this);
        if (!cityListDecorated) {
            cityList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(cityAdapter);
        cityCloseIcon = (ImageView) cityLayout.findViewById(R.id.iv_closePopu);
        cityCloseIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cityLayout.setVisibility(View.GONE);
                cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
        // Here "all" only closes the popup. areaId keeps the province id set by the province tap,
        // so the whole province stays selected.
        cityAllText = (TextView) cityLayout.findViewById(R.id.tv_city_all);
        cityAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cityLayout.setVisibility(View.GONE);
                cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
    }

    /**
     * Rebuilds the organization popup on each open: title, recommend/sort tabs, hot list, close
     * and "all" controls, and the alphabetic list. It then requests the organization data, which
     * fills the hot list.
     */
    private void initOrganizationPopup() {
        organizationLayout = findViewById(R.id.ll_orgselect_layout);
        organizationTitle = (TextView) organizationLayout.findViewById(R.id.tv_cityelect_tittle);
        organizationTitle.setText("机构");
        organizationTitle.setTextSize(18);
        organizationContainer = (LinearLayout) organizationLayout.findViewById(R.id.ll_organization);
        organizationContainer.setVisibility(View.VISIBLE);
        recommendTab = (TextView) organizationLayout.findViewById(R.id.tv_organization_recommend);
        recommendTab.setOnClickListener(ExpertCoursesActivity.this);
        sortTab = (TextView) organizationLayout.findViewById(R.id.tv_organization_sort);
        sortTab.setOnClickListener(ExpertCoursesActivity.this);
        // Checked before the field is reassigned, so the divider is added only on the first open.
        boolean organizationListDecorated = organizationList != null;
        organizationList = (RecyclerView) organizationLayout.findViewById(R.id.recyclerview_orgnization);
        organizationList.setVisibility(View.VISIBLE);
        orgAdapter = new OrganizationAdapter(this);
        orgAdapter.setListener(this);
        if (!organizationListDecorated) {
            organizationList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        organizationList.setLayoutManager(new LinearLayoutManager(this));
        organizationList.setAdapter(orgAdapter);
        orgCloseIcon = (ImageView) organizationLayout.findViewById(R.id.iv_closePopu);
        orgCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                organizationLayout.setVisibility(View.GONE);
                organizationLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
        // "All" clears organizationId and puts the label back to "全部" before closing.
        orgAllText = (TextView) organizationLayout.findViewById(R.id.tv_organiza_all);
        orgAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                organizationLayout.setVisibility(View.GONE);
                organizationLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
                organizationId = "";
                orgDataText.setText("全部");
                orgDataText.setTextColor(ContextCompat.getColor(ExpertCoursesActivity.this, R.color.font_main_gray));
            }
        });
        // Must run after organizationLayout is assigned, because initOrgSortList looks up its
        // views inside it. It also creates the sortAdapter and orgComparator that the sort tab
        // uses.
        initOrgSortList();

        loadOrganizations();
    }

    /**
     * Sets up the alphabetic organization list with a letter side bar. The list starts hidden and
     * is filled only when the sort tab is tapped.
     */
    private void initOrgSortList() {
        orgSortContainer = (FrameLayout) organizationLayout.findViewById(R.id.fl_org_sort);
        orgSortContainer.setVisibility(View.GONE);
        characterParser = CharacterParser.getInstance();
        orgComparator = new OrganizationComparator();
        sideBar = (SideBar) organizationLayout.findViewById(R.id.sidrbar);
        dialogText = (TextView) organizationLayout.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The side bar passes the touched letter as a string, and its first character is
                // looked up. A result of -1 means no organization starts with that letter, so the
                // list is not moved.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    countryList.setSelection(position);
                }

            }
        });
        countryList = (ListView) organizationLayout.findViewById(R.id.country_lvcountry);
        sortAdapter = new SortAdapter(this);
        countryList.setAdapter(sortAdapter);


        // A tap in the alphabetic list sets the organization filter exactly as the
        // TYPE_ORGANIZATION case does, then closes the popup.
        countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Orgnazition orgName = (Orgnazition) sortAdapter.getItem(i);
                organizationId = orgName.getID();
                orgDataText.setText(orgName.getOrgName());
                orgDataText.setTextColor(ContextCompat.getColor(ExpertCoursesActivity.this, R.color.colorPrimary));
                organizationLayout.setVisibility(View.GONE);
                organizationLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));

            }
        });
    }

    /**
     * Rebuilds the subject popup on each open with a new adapter, adds its divider only on the
     * first open, wires the close and "all" controls, then requests the subject list.
     */
    private void initSubjectPopup() {
        subjectLayout = findViewById(R.id.ll_subjectselect_layout);
        boolean subjectListDecorated = subjectList != null;
        subjectList = (RecyclerView) subjectLayout.findViewById(R.id.subject_list);
        subjectAdapter = new SubjectAdapter(this);
        subjectAdapter.setListener(this);
        if (!subjectListDecorated) {
            subjectList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        subjectList.setLayoutManager(new LinearLayoutManager(this));
        subjectList.setAdapter(subjectAdapter);
        subjectCloseIcon = (ImageView) subjectLayout.findViewById(R.id.iv_closePopu);
        subjectCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectLayout.setVisibility(View.GONE);
                subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
        // "All" clears subjectCategoryId and puts the label back to "全部" before closing.
        subjectAllText = (TextView) subjectLayout.findViewById(R.id.tv_all);
        subjectAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectLayout.setVisibility(View.GONE);
                subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
                subjectCategoryId = "";
                subjectDataText.setText("全部");
                subjectDataText.setTextColor(ContextCompat.getColor(ExpertCoursesActivity.this, R.color.font_main_gray));
            }
        });
        loadSubjectTypes();
    }

    /**
     * Builds the child-subject popup each time a subject with children is tapped. The caller fills
     * the new adapter right after this returns.
     */
    private void initSecondSubjectPopup() {
        secondSubjectLayout = findViewById(R.id.ll_secondsubjectselect_layout);
        boolean secondSubjectListDecorated = secondSubjectList != null;
        secondSubjectList = (RecyclerView) secondSubjectLayout.findViewById(R.id.secondsubject_list);
        secondSubjectAdapter = new SecondSubjectAdapter(this);
        secondSubjectAdapter.setOnItemClickListener(this);
        if (!secondSubjectListDecorated) {
            secondSubjectList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        secondSubjectList.setLayoutManager(new LinearLayoutManager(this));
        secondSubjectList.setAdapter(secondSubjectAdapter);
        secondSubjectCloseIcon = (ImageView) secondSubjectLayout.findViewById(R.id.iv_closePopu);
        secondSubjectCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectLayout.setVisibility(View.GONE);
                secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
        // Here "all" only closes the popup, so subjectCategoryId keeps the parent id set in the
        // TYPE_SUBJECT case, and the whole parent subject is searched.
        secondSubjectAllText = (TextView) secondSubjectLayout.findViewById(R.id.tv_all);
        secondSubjectAllText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectLayout.setVisibility(View.GONE);
                secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ExpertCoursesActivity.this));
            }
        });
    }
}
