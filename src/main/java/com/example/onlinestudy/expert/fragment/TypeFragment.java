/*
 * Shows a paged product list that can be narrowed by keyword, fee type and a set of filters kept
 * in a right-side drawer. The drawer's columns are type, study style, subject, area, organization,
 * and either a date range or, in course mode, a department; each column opens a popup whose pick
 * writes one string field and updates that column's label. When productListHelper calls
 * sendRequest, buildRequestParams turns the current fields into request parameters. The drawer's
 * confirm and cancel buttons, the fee spinner and returning search results trigger that refresh;
 * picks made inside popups do not. Each popup is rebuilt every time its column is tapped, and the
 * subject, area, organization and department popups fetch their options from the server through
 * OnlineStudyApi behind a LoadingDialog.
 */
package com.example.onlinestudy.expert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Area;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.Department;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.SecondSubject;
import com.example.onlinestudy.model.Subject;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.SearchActivity;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.adapter.ActivityTypeAdapter;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.DepartmentAdapter;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondSubjectAdapter;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.ui.adapter.SubjectAdapter;
import com.example.onlinestudy.util.CharacterParser;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Taps on popup list rows and on product rows all arrive at the single onItemClick, which tells
 * them apart by its type argument. View clicks for the search bar, drawer buttons, navigation
 * columns and organization tabs go through onClick. RequestListener lets productListHelper ask
 * this fragment for each page of products.
 */
public class TypeFragment extends Fragment implements ActivityTypeAdapter.OnActivityTypeItemClickListener,
    ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener,
    OrganizationAdapter.OrganizationItemListener, SubjectAdapter.SubjectItemListener,
    DepartmentAdapter.DepartmentItemListener, RequestListener, SecondSubjectAdapter.ItemClickListener,
    View.OnClickListener {

    /**
     * Codes compared against the type argument of onItemClick to decide which list a tap came
     * from; TYPE_PRODUCT rows open the video player, while the others set a filter field.
     */
    public static final int TYPE_PRODUCT         = 0;
    public static final int TYPE_PROVINCE        = 1;
    public static final int TYPE_CITY   = 2;
    public static final int TYPE_ORGANIZATION    = 3;
    public static final int TYPE_SUBJECT         = 4;
    public static final int TYPE_DEPARTMENT      = 6;
    public static final int TYPE_SECOND_SUBJECT  = 7;

    /**
     * Used as the log tag, as the MobclickAgent page name and as the "class" extra sent to
     * SearchActivity.
     */
    private static final String TAG = "TypeFragment";
    /**
     * Created in initListAdapter; it owns paging for typeRecyclerView, supplies page index and
     * size to buildRequestParams and receives each page's result or error.
     */
    private PageRefreshHelper<Product> productListHelper;
    /**
     * Takes no arguments; every filter starts unset and is blanked again by resetFilters in
     * onCreateView.
     */
    public static TypeFragment newInstance() {
        return new TypeFragment();
    }

    //page request param
    private String fuzzyMatch;
    /**
     * Filter fields read only by buildRequestParams; null and empty string both mean "no filter"
     * and are sent as an empty parameter. Changing one does not reload the list by itself.
     */
    private String styleId;
    /**
     * Set by the type popup: "1" for meeting, "2" for training, "3" for course, empty for all.
     */
    private String typeId;
    private String orgId;
    private String courseId;
    private String areaId;
    /**
     * Written only by the fee spinner ("1" all, "2" paid, "3" free); resetFilters leaves it
     * untouched, so it survives drawer cancel and view recreation.
     */
    private String feeType;
    /**
     * Month-precision values in "year-MM" form written by the date popup's confirm button; for
     * example, year Y with picker month index 2 becomes "Y-03".
     */
    private String startTime;
    private String endTime;
    /**
     * Picked from the department popup in course mode; it is also cleared by the date popup's
     * "all" option and by resetFilters.
     */
    private String departmentId;

    /**
     * Holds only the most recent page returned by requestProducts; each response replaces it
     * before it is handed to productListHelper.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * These option lists stay null until their request succeeds; onItemClick reads provinces,
     * subjects and departments by position, so a tap is expected only after the matching adapter
     * has been filled from the same list.
     */
    private List<Department> departments;
    private List<Province> provinces;
    private List<City> cities;
    private List<Orgnazition> organizationList;
    private List<Subject> subjects;
    /**
     * True after "course" is picked in the type popup. It makes the sixth column open the
     * department popup instead of the date popup, and clearing it through another type pick
     * restores the columns and resets the filters.
     */
    private boolean isCourseType;
    /**
     * Child list of the last tapped subject, fed to secondSubjectAdapter.
     */
    private List<SecondSubject> secondSubjects;

    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Popup roots are looked up again in rootView each time their column is opened;
     * departmentPopupLayout is found by the same id as subjectPopupLayout, so both names refer to
     * one layout.
     */
    private View typePopupLayout;
    private View stylePopupLayout;
    private View orgPopupLayout;
    private View datePopupLayout;
    private View departmentPopupLayout;
    private View provincePopupLayout;
    private View cityPopupLayout;
    private View subjectPopupLayout;
    private View secondSubjectPopupLayout;

    /**
     * Product list; its adapter, layout manager, divider and paging helper are attached once in
     * initListAdapter.
     */
    private RecyclerView typeRecyclerView;
    private RecyclerView departmentRecyclerView;
    private RecyclerView provinceRecyclerView;
    private RecyclerView cityRecyclerView;
    private RecyclerView orgRecyclerView;
    private RecyclerView subjectRecyclerView;
    private RecyclerView secondSubjectRecyclerView;
    private DrawerLayout drawerLayout;
    private TextView selectTypeView;
    private TextView typeCancelView, typeSureView;
    private ImageView clearFuzzyView;
    private TextView searchView;
    private LinearLayout contentLayout;
    private LinearLayout navigatLayout;
    private LinearLayout navigatTypeLayout;
    private LinearLayout navigatStyleLayout;
    private LinearLayout navigatSubjectLayout;
    private LinearLayout navigatAreaLayout;
    private LinearLayout navigatOrgLayout;
    private LinearLayout navigatTimeLayout;
    private TextView areaText;
    private TextView typeText;
    private TextView styleText;
    private TextView courseText;
    private TextView orgText;
    private TextView timeText;
    private Spinner feeSpinner;

    /**
     * Vertical manager for the product list, created in initListAdapter.
     */
    private RecyclerView.LayoutManager layoutManager;
    private DepartmentAdapter departmentAdapter;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private OrganizationAdapter orgAdapter;
    private SubjectAdapter subjectAdapter;
    private SecondSubjectAdapter secondSubjectAdapter;
    private ActivityTypeAdapter productAdapter;
    /**
     * Each divider field is created and added only while it is null, so reopening a popup does not
     * stack a second decoration on its RecyclerView. The subject and department setups share
     * subjectListDivider and address the same subject_list view, so only the first of them adds
     * it.
     */
    private DividerItemDecoration provinceDivider;
    private DividerItemDecoration subjectListDivider;
    private DividerItemDecoration cityDivider;
    private DividerItemDecoration orgDivider;
    private DividerItemDecoration secondSubjectDivider;

    /**
     * The spinner reports its default "all" item once after its adapter is set; this flag lets
     * that first report set feeType without clearing and reloading the list.
     */
    private boolean isFirstSpinnerCallback = true;

    /**
     * Request code for SearchActivity; onActivityResult accepts the result only together with
     * result code 49.
     */
    private static final int REQUEST_SEARCH = 6;

    /**
     * Kept so second-level picks can show "parent/child" labels: province "A" then city "B" gives
     * "A/B" on areaText, and the same applies to subjects on courseText.
     */
    private String parentSubjectName = "";
    private String secondSubjectName = "";
    private String provinceName = "";
    private String cityName = "";

    /**
     * Alphabetical organization list shown by the "sort" tab; sideBar jumps within it by letter.
     */
    private ListView countryListView;
    private FrameLayout orgSortLayout;
    private ImageView orgCloseView;
    private TextView orgTitleView;
    private TextView orgSortView;
    private TextView orgRecommendView;
    private TextView orgAllView;
    private ImageView departmentCloseView;
    private ImageView dateCloseView;
    private ImageView typeCloseView;
    private ImageView styleCloseView;
    private ImageView secondSubjectCloseView;
    private TextView typeAllView;
    private TextView typeMeetingView;
    private TextView typeCourseView;
    private TextView typeTrainView;
    private TextView styleAllView;
    private TextView styleOnlineView;
    private TextView styleOfflineView;
    private TextView dateAllView;
    private Button dateSetButton;
    private ImageView provinceCloseView;
    private ImageView cityCloseView;
    private TextView cityAllView;
    private TextView provinceAllView;
    private ImageView subjectCloseView;
    private TextView subjectAllView;
    private TextView secondSubjectAllView;
    private TextView provinceName2;
    private LinearLayout orgListLayout;
    /**
     * Recommended organizations shown in orgRecyclerView; organizationList holds the full list
     * used by the sort tab. Both are replaced by requestOrganizations.
     */
    private List<Orgnazition> hotOrganizations = new ArrayList<>();
    private CharacterParser characterParser;
    private SortAdapter sortAdapter;
    private OrganizationComparator orgComparator;
    private SideBar sideBar;
    private TextView dialogView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only a SearchActivity result with result code 49 is handled. fuzzyMatch is assigned before
     * onRefresh, so the request built by buildRequestParams for the reload already carries the new
     * keyword; the clear icon is then shown so the keyword can be removed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == 49) {
            fuzzyMatch = data.getStringExtra("fuzzy_match");
            productAdapter.clearData();
            productListHelper.onRefresh();
            searchView.setText(fuzzyMatch);
            clearFuzzyView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * rootView is inflated and wired only on the first call and reused afterwards, so views,
     * adapters and popup state survive the fragment's view being recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_type, container, false);
            initViews(rootView);
        }

        // A reused view may still be attached to the container from the previous creation; Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // Runs on every creation, so drawer filters and labels return to "all" each time, while
        // fuzzyMatch and feeType keep their values. initViews must already have found the label
        // views.
        resetFilters();

        return rootView;
    }

    /**
     * Handles the search bar, the drawer toggle and its buttons, the six navigation columns and
     * the organization popup's recommend and sort tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result comes back in onActivityResult under REQUEST_SEARCH.
            case R.id.tv_serch:
                Intent intent = new Intent();
                intent.putExtra("searchType", getResources().getString(R.string.search_type));
                intent.putExtra("class",TAG);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            // Clearing the keyword reloads immediately; the other drawer filters stay as they are.
            case R.id.iv_delfuzzymatch:
                fuzzyMatch = "";
                searchView.setText("");
                clearFuzzyView.setVisibility(View.GONE);
                productListHelper.onRefresh();
                break;
            // Toggles the drawer. When it opens, the column layout is made clickable so it
            // consumes touches instead of passing them to the list underneath.
            case R.id.tv_selectType:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    navigatLayout.setClickable(true);
                }
                break;
            // With the drawer open, cancel closes it, clears every drawer filter and reloads.
            // Keyword and fee type are kept. With the drawer closed, it opens the drawer instead.
            case R.id.tv_typeselect_cancel:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    resetFilters();
                    productListHelper.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // Confirm is the point where drawer picks take effect: it closes the drawer and
            // reloads using whatever fields the popups have set.
            case R.id.tv_typeselect_sure:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    productListHelper.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // Each column first rebuilds its popup, which means finding views again, creating new
            // adapters and, for some columns, fetching data. The popup is then shown with an
            // animation only while the drawer is open.
            case R.id.navigat_select_1:
                initTypePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    typePopupLayout.setVisibility(View.VISIBLE);
                    typePopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                    typePopupLayout.setClickable(true);
                }
                break;
            case R.id.navigat_select_2:
                initStylePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    stylePopupLayout.setVisibility(View.VISIBLE);
                    stylePopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                    stylePopupLayout.setClickable(true);
                }
                break;
            // Subject column; the subject popup loads its options through requestSubjects.
            case R.id.navigat_select_3:
                initSubjectPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    subjectPopupLayout.setVisibility(View.VISIBLE);
                    subjectPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                    subjectPopupLayout.setClickable(true);
                }
                break;
            // Area column opens the province list; the city list follows from onItemClick when the
            // chosen province has cities.
            case R.id.navigat_select_4:
                initProvincePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    provincePopupLayout.setVisibility(View.VISIBLE);
                    provincePopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                    provincePopupLayout.setClickable(true);
                }
                break;
            // The organization popup always opens on the recommended tab: initOrgPopup hides the
            // sort layout, and the tab colors here match that.
            case R.id.navigat_select_5:
                initOrgPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    orgPopupLayout.setVisibility(View.VISIBLE);
                    orgPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                    orgPopupLayout.setClickable(true);

                    orgRecommendView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    orgSortView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray_light));
                }
                break;
            // The sixth column is the department picker in course mode and the date-range picker
            // otherwise, decided by isCourseType at the time of the tap.
            case R.id.navigat_select_6:
                if (isCourseType) {
                    initDepartmentPopup();
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        departmentPopupLayout.setVisibility(View.VISIBLE);
                        departmentPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                        departmentPopupLayout.setClickable(true);
                    }
                } else {
                    initDatePopup();
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        datePopupLayout.setVisibility(View.VISIBLE);
                        datePopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                        datePopupLayout.setClickable(true);
                    }
                }
                break;
            // Switches back to the recommended list, which orgAdapter holds.
            case R.id.tv_organization_recommend:
                orgSortLayout.setVisibility(View.GONE);
                orgRecyclerView.setVisibility(View.VISIBLE);

                orgRecommendView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                orgSortView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray_light));
                break;
            // Sorts the full organization list in place with OrganizationComparator and gives it
            // to SortAdapter. When the list is still null, because the request has not returned,
            // failed, or had no full list, the sort view is emptied instead.
            case R.id.tv_organization_sort:
                if (organizationList != null) {
                    Collections.sort(organizationList, orgComparator);
                    sortAdapter.updateListView(organizationList);
                } else {
                    sortAdapter.clear();
                }
                orgRecyclerView.setVisibility(View.GONE);
                orgSortLayout.setVisibility(View.VISIBLE);

                orgSortView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                orgRecommendView.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray_light));
                break;

        }
    }

    /**
     * Stores nothing in outState; selections live only in fields and in the reused rootView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Ends the MobclickAgent page record started in onResume under the same TAG.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        Log.i("Fragment", "onResume2");
    }

    /**
     * Each popup list case sets a filter field and its label without reloading. Province and
     * subject picks can chain into their second-level popup, and a product tap opens the player.
     */
    @Override
    public void onItemClick(View v, int position, int type) {
        switch (type) {
            // Picking a province immediately sets the area filter to that province. A city pick
            // later replaces it with the city's id.
            case TYPE_PROVINCE:         //省点击
                Province provinceItem = provinces.get(position);
                provinceName = provinceItem.getCity();
                areaText.setText(provinceName);
                areaId = provinceItem.getID();
                areaText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                //provinceItem.cityList为空的处理情况
                if (provinceItem.getCityList() == null) {
                    provincePopupLayout.setVisibility(View.GONE);
                    provincePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                } else {
                    // initCityPopup creates a new cityAdapter, replacing the one made by
                    // initProvincePopup, so it must run before setData or the cities would go to
                    // an adapter that is no longer attached.
                    initCityPopup();
                    cities = provinces.get(position).getCityList();
                    cityAdapter.setData(cities);
                    provincePopupLayout.setVisibility(View.GONE);
                    // The province popup is hidden either way; the city popup appears only while
                    // the drawer is open.
                    if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                        cityPopupLayout.setVisibility(View.VISIBLE);
                        cityPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                        cityPopupLayout.setClickable(true);
                        
                    }

                }
                break;
            // The city row is read from cityAdapter; for example, provinceName "A" and a city "B"
            // make the label "A/B" and areaId becomes B's id.
            case TYPE_CITY:          //市点击
                Area cityItem = (City) cityAdapter.getItem(position);
                cityName = cityItem.getCity();
                areaText.setText(provinceName + "/" + cityName);
                areaId = cityItem.getID();
                areaText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                cityPopupLayout.setVisibility(View.GONE);
                cityPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                break;
            // Reads from orgAdapter, which holds the recommended list; picks from the sorted list
            // are handled by the ListView listener in initSortListView.
            case TYPE_ORGANIZATION:     //添加机构点击事件
                Orgnazition organizationItem = orgAdapter.getItem(position);
                orgId = organizationItem.getID();
                orgText.setText(organizationItem.getOrgName());
                orgText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                break;
            // Same pattern as provinces: the parent subject's id applies at once, and if it has
            // children the second-level popup opens to narrow it.
            case TYPE_SUBJECT:
                Subject subjectItem = subjects.get(position);
                parentSubjectName = subjectItem.getTypeName();
                courseText.setText(parentSubjectName);
                courseId = subjectItem.getID();
                courseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                if (subjectItem.getChildList() == null) {
                    subjectPopupLayout.setVisibility(View.GONE);
                    subjectPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                } else {
                    // initSecondSubjectPopup replaces secondSubjectAdapter, so it runs before
                    // setData for the same reason as the city case.
                    initSecondSubjectPopup();
                    secondSubjects = subjects.get(position).getChildList();
                    secondSubjectAdapter.setData(secondSubjects);
                    subjectPopupLayout.setVisibility(View.GONE);
                    if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                        secondSubjectPopupLayout.setVisibility(View.VISIBLE);
                        secondSubjectPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(getActivity()));
                        secondSubjectPopupLayout.setClickable(true);
                    }
                }
                break;
            // Replaces courseId with the child's id and shows "parent/child", for example "A/B".
            case TYPE_SECOND_SUBJECT:
                SecondSubject secondSubjectItem = secondSubjectAdapter.getItem(position);
                secondSubjectName = secondSubjectItem.getTypeName();
                courseText.setText(parentSubjectName + "/" + secondSubjectName);
                courseId = secondSubjectItem.getID();
                courseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                secondSubjectPopupLayout.setVisibility(View.GONE);
                secondSubjectPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                break;
            // Department taps are acted on only in course mode; the chosen name is shown in
            // timeText, the sixth column's value label.
            case TYPE_DEPARTMENT:
                if (isCourseType) {
                    Department department = departments.get(position);
                    timeText.setText(department.getDepartName());
                    departmentId = department.getID();
                    timeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    departmentPopupLayout.setVisibility(View.GONE);
                    departmentPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                }
                break;
            // Product rows are read from the adapter's own data by position and open
            // VideoPlayActivity with the product id; as the last case, it needs no break.
            case TYPE_PRODUCT:
                Product product = (Product)productAdapter.getData().get(position);
                VideoPlayActivity.start(getActivity(), product.getID());

        } 
    }

    /**
     * Long presses on any list are ignored.
     */
    @Override
    public void onItemLongClick(View v, int position, int type) {

    }

    /**
     * RequestListener hook registered with productListHelper in initListAdapter; each call fetches
     * one page with the filters as they are at that moment.
     */
    @Override
    public void sendRequest() {
        requestProducts();
    }

    //请求参数
    private ParamsMap buildRequestParams() {
        ParamsMap params = new ParamsMap();
        params.put("page_index", productListHelper.getPageIndex());
        params.put("page_size", productListHelper.getPageSize());
        params.put("fuzzy_match", TextUtils.isEmpty(fuzzyMatch) ? "" : fuzzyMatch);
        params.put("style_id", TextUtils.isEmpty(styleId) ? "" : styleId);
        params.put("type_id", TextUtils.isEmpty(typeId) ? "" : typeId);
        Log.e(TAG, "mTypeId:"+typeId);
        params.put("organization_id", TextUtils.isEmpty(orgId) ? "" : orgId);
        params.put("subject_category_id", TextUtils.isEmpty(courseId) ? "" : courseId);
        params.put("area_id", TextUtils.isEmpty(areaId) ? "" : areaId);
        params.put("isfee", TextUtils.isEmpty(feeType) ? "" : feeType);
        Log.e(TAG, "misfee:"+feeType);
        params.put("start_time", TextUtils.isEmpty(startTime) ? "" : startTime);
        params.put("end_time", TextUtils.isEmpty(endTime) ? "" : endTime);
        params.put("departmentid", TextUtils.isEmpty(departmentId) ? "" : departmentId);

        return params;
    }

    /**
     * Finds the type popup's views and attaches fresh listeners every time the type column is
     * opened, so each click handler sees the current isCourseType.
     */
    private void initTypePopup() {
        typePopupLayout = rootView.findViewById(R.id.ll_typeselect_layout);
        typeAllView = (TextView) typePopupLayout.findViewById(R.id.tv_typeselect_all);
        typeMeetingView = (TextView) typePopupLayout.findViewById(R.id.tv_typeselect_meeting);
        typeCourseView = (TextView) typePopupLayout.findViewById(R.id.tv_typeselect_Course);
        typeTrainView = (TextView) typePopupLayout.findViewById(R.id.tv_typeselect_train);
        typeCloseView = (ImageView) typePopupLayout.findViewById(R.id.iv_closePopu);

        // "All" clears the type. When leaving course mode, the hidden columns come back and
        // resetFilters clears every drawer filter, which already leaves typeId empty and the label
        // at "all".
        typeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeId = "";
                typePopupLayout.setVisibility(View.GONE);
                typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                typePopupLayout.setClickable(false);
                typeText.setText("全部");
                typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
                if (isCourseType) {
                    showNavigationItems();
                    resetFilters();
                }
                isCourseType = false;
            }
        });
        typeMeetingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeId = "1";
                typePopupLayout.setVisibility(View.GONE);
                typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                typePopupLayout.setClickable(false);
                typeText.setText("会议");
                typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                // Leaving course mode restores the normal columns and clears every other filter,
                // keeping the typeId just set to "1". Nothing is reset when the previous type
                // was not a course.
                if (isCourseType) {
                    showNavigationItems();
                    resetFilters();
                    typeId = "1";
                    typeText.setText("会议");
                    typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }
                isCourseType = false;
            }
        });
        // Entering course mode hides the style and subject columns and clears their filters
        // together with the date range. Area and organization picks stay.
        typeCourseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeId = "3";
                typePopupLayout.setVisibility(View.GONE);
                typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                typePopupLayout.setClickable(false);
                typeText.setText("课程");
                typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                isCourseType = true;
                setCourseNavigation();
                resetCourseFilter();
            }
        });
        typeTrainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeId = "2";
                typePopupLayout.setVisibility(View.GONE);
                typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                typePopupLayout.setClickable(false);
                typeText.setText("培训");
                typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                // Leaving course mode restores the normal columns and clears every other filter,
                // keeping the typeId just set to "2". Nothing is reset when the previous type
                // was not a course.
                if (isCourseType) {
                    showNavigationItems();
                    resetFilters();
                    typeId = "2";
                    typeText.setText("培训");
                    typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                }
                isCourseType = false;
            }
        });
        // Closing without a pick leaves typeId and its label unchanged.
        typeCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopupLayout.setVisibility(View.GONE);
                typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                typePopupLayout.setClickable(false);
            }
        });
    }

    /**
     * styleId and courseId are still sent by buildRequestParams even while their columns are
     * hidden, so they are cleared here so that a hidden filter cannot narrow course results. The
     * date range is cleared because the sixth column now picks a department instead.
     */
    private void resetCourseFilter() {
        styleId = "";
        styleText.setText("全部");
        styleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        courseId = "";
        courseText.setText("全部");
        courseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        startTime = "";
        endTime = "";
        timeText.setText("全部");
        timeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
    }

    //课程类型：隐藏学习方式和课程类型，最后一栏改为科室
    private void setCourseNavigation() {
        navigatStyleLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.line_bottom_select2).setVisibility(View.GONE);
        navigatSubjectLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.line_bottom_select3).setVisibility(View.GONE);
        TextView cityText = (TextView) rootView.findViewById(R.id.navigat_select_city);
        cityText.setText("地区");
        navigatOrgLayout = (LinearLayout) rootView.findViewById(R.id.navigat_select_5);
        navigatOrgLayout.setOnClickListener(this);
        // This local shadows the orgText field; it is the column's title view, not the label that
        // shows the selected value.
        TextView orgText = (TextView) rootView.findViewById(R.id.navigat_select_organization);
        orgText.setText("机构");

        navigatTimeLayout = (LinearLayout) rootView.findViewById(R.id.navigat_select_6);
        navigatTimeLayout.setOnClickListener(this);
        // Also a local title view; the timeText field, which shows the selected department or date
        // range, is left alone.
        TextView timeText = (TextView) rootView.findViewById(R.id.navigat_select_time);
        timeText.setText("科室");

    }

    /**
     * Rebuilds the province list each time the area column is opened and fetches areas again. The
     * cityAdapter made here is later replaced by initCityPopup before any city list is shown.
     */
    private void initProvincePopup() {
        provincePopupLayout = rootView.findViewById(R.id.ll_provinceselect_layout);
        provinceRecyclerView = (RecyclerView) provincePopupLayout.findViewById(R.id.city_list);
        provinceAdapter = new ProvinceAdapter(getActivity());
        cityAdapter = new CityAdapter(getActivity());
        provinceAdapter.setOnItemClickListener(this);
        // The divider field is created and added only once, so reopening the popup does not stack
        // dividers on the same RecyclerView.
        if (provinceDivider == null) {
            provinceDivider = new DividerItemDecoration(getActivity(), 1);
            provinceRecyclerView.addItemDecoration(provinceDivider);
        }

        LinearLayoutManager provinceManager = new LinearLayoutManager(getActivity());
        provinceRecyclerView.setLayoutManager(provinceManager);
        provinceRecyclerView.setAdapter(provinceAdapter);
        provinceCloseView = (ImageView) provincePopupLayout.findViewById(R.id.iv_closePopu);
        provinceCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopupLayout.setVisibility(View.GONE);
                provincePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));

            }
        });
        // "All" clears the area filter, whether it held a province or a city id.
        provinceAllView = (TextView) provincePopupLayout.findViewById(R.id.tv_province_all);
        provinceAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopupLayout.setVisibility(View.GONE);
                provincePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                areaId = "";
                areaText.setText("全部");
                areaText.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_main_gray));
            }
        });

        // provinceAdapter must exist before this runs, because the response writes straight into
        // it.
        requestAreas();
    }

    /**
     * Called from onItemClick each time a province with cities is picked. It builds a new adapter
     * bound to this fragment, and onItemClick fills it right afterwards.
     */
    private void initCityPopup() {
        cityPopupLayout = rootView.findViewById(R.id.ll_cityselect_layout);
        cityRecyclerView = (RecyclerView) cityPopupLayout.findViewById(R.id.city_list);
        cityAdapter = new CityAdapter(getActivity());
        cityAdapter.setItemClickListener(this);
        if (cityDivider == null) {
            cityDivider = new DividerItemDecoration(getActivity(), 1);
            cityRecyclerView.addItemDecoration(cityDivider);
        }
        LinearLayoutManager cityManager = new LinearLayoutManager(getActivity());
        cityRecyclerView.setLayoutManager(cityManager);
        cityRecyclerView.setAdapter(cityAdapter);
        cityCloseView = (ImageView)cityPopupLayout.findViewById(R.id.iv_closePopu);
        cityCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupLayout.setVisibility(View.GONE);
                cityPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });

        // Only closes the popup. areaId already holds the province chosen just before, so "all"
        // here means the whole province.
        cityAllView = (TextView) cityPopupLayout.findViewById(R.id.tv_city_all);
        cityAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopupLayout.setVisibility(View.GONE);
                cityPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });


    }

    /**
     * Builds the organization popup with the recommend and sort tabs, the recommended list and the
     * alphabetical list, then fetches organizations. Every view it needs is set up before the
     * request, so the response always has an adapter to fill.
     */
    private void initOrgPopup() {
        orgPopupLayout = rootView.findViewById(R.id.ll_orgselect_layout);
        orgTitleView = (TextView) orgPopupLayout.findViewById(R.id.tv_cityelect_tittle);
        orgTitleView.setText("单位");
        orgTitleView.setTextSize(18);

        orgListLayout = (LinearLayout) orgPopupLayout.findViewById(R.id.ll_organization);
        orgListLayout.setVisibility(View.VISIBLE);

        //推荐，排序
        orgRecommendView = (TextView) orgPopupLayout.findViewById(R.id.tv_organization_recommend);
        orgRecommendView.setOnClickListener(this);
        orgSortView = (TextView) orgPopupLayout.findViewById(R.id.tv_organization_sort);
        orgSortView.setOnClickListener(this);

        orgRecyclerView = (RecyclerView) orgPopupLayout.findViewById(R.id.recyclerview_orgnization);
        orgRecyclerView.setVisibility(View.VISIBLE);
        orgAdapter = new OrganizationAdapter(getActivity());
        orgAdapter.setListener(this);

        if (orgDivider == null) {
            orgDivider = new DividerItemDecoration(getActivity(), 1);
            orgRecyclerView.addItemDecoration(orgDivider);
        }
        LinearLayoutManager mLayoutManager_organization = new LinearLayoutManager(getActivity());
        orgRecyclerView.setLayoutManager(mLayoutManager_organization);
        orgRecyclerView.setAdapter(orgAdapter);
        orgCloseView = (ImageView) orgPopupLayout.findViewById(R.id.iv_closePopu);
        orgCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));

            }
        });
        // "All" clears the organization filter and restores the label's neutral color.
        orgAllView = (TextView) orgPopupLayout.findViewById(R.id.tv_organiza_all);
        orgAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                orgId = "";
                orgText.setText("全部");
                orgText.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_main_gray));
            }
        });

        initOrgSortList();
        requestOrganizations();
    }

    /**
     * The sort layout starts hidden, so the popup always opens on the recommended list.
     */
    private void initOrgSortList() {
        orgSortLayout = (FrameLayout) orgPopupLayout.findViewById(R.id.fl_org_sort);
        orgSortLayout.setVisibility(View.GONE);

        initSortListView();
    }

    /**
     * Wires the letter side bar and the alphabetical ListView; sortAdapter is empty until the sort
     * tab is tapped and passes it the sorted organizationList.
     */
    private void initSortListView() {

        characterParser = CharacterParser.getInstance();

        orgComparator = new OrganizationComparator();

        sideBar = (SideBar) orgPopupLayout.findViewById(R.id.sidrbar);
        dialogView = (TextView) orgPopupLayout.findViewById(R.id.dialog);
        sideBar.setTextView(dialogView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used. A position of -1 from
                // the adapter leaves the list where it is.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    countryListView.setSelection(position);
                }
            }
        });

        countryListView = (ListView)orgPopupLayout.findViewById(R.id.country_lvcountry);
        sortAdapter = new SortAdapter(getActivity());
        countryListView.setAdapter(sortAdapter);

        // Same effect as the TYPE_ORGANIZATION case in onItemClick, but the row comes from the
        // sorted list.
        countryListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Orgnazition orgnazition = (Orgnazition)sortAdapter.getItem(position);
                orgId = orgnazition.getID();
                orgText.setText(orgnazition.getOrgName());
                orgText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });
    }

    /**
     * Style picks: "1" for online, "2" for offline, empty for all. No request is made until the
     * drawer's confirm button is pressed.
     */
    private void initStylePopup() {
        stylePopupLayout = rootView.findViewById(R.id.ll_Styleselect_layout);
        styleAllView = (TextView) stylePopupLayout.findViewById(R.id.tv_studyselect_all);
        styleOnlineView = (TextView) stylePopupLayout.findViewById(R.id.tv_studyselect_online);
        styleOfflineView = (TextView) stylePopupLayout.findViewById(R.id.tv_studyselect_offline);
        styleCloseView = (ImageView) stylePopupLayout.findViewById(R.id.iv_closePopu);
        styleAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleId = "";
                stylePopupLayout.setVisibility(View.GONE);
                stylePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                styleText.setText("全部");
                styleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
            }
        });
        styleOnlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleId = "1";
                stylePopupLayout.setVisibility(View.GONE);
                stylePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                styleText.setText("线上");
                styleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            }
        });
        styleOfflineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleId = "2";
                stylePopupLayout.setVisibility(View.GONE);
                stylePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                styleText.setText("线下");
                styleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            }
        });
        styleCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stylePopupLayout.setVisibility(View.GONE);
                stylePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });
    }

    /**
     * Rebuilds the subject list each time the subject column is opened and requests subjects
     * again; taps go to onItemClick with TYPE_SUBJECT.
     */
    private void initSubjectPopup() {

        subjectPopupLayout = rootView.findViewById(R.id.ll_subjectselect_layout);
        subjectRecyclerView = (RecyclerView) subjectPopupLayout.findViewById(R.id.subject_list);
        subjectAdapter = new SubjectAdapter(getActivity());
        subjectAdapter.setListener(this);
        if (subjectListDivider == null) {
            subjectListDivider = new DividerItemDecoration(getActivity(), 1);
            subjectRecyclerView.addItemDecoration(subjectListDivider);
        }
        LinearLayoutManager subjectManager = new LinearLayoutManager(getActivity());
        subjectRecyclerView.setLayoutManager(subjectManager);
        subjectRecyclerView.setAdapter(subjectAdapter);
        subjectCloseView = (ImageView)subjectPopupLayout.findViewById(R.id.iv_closePopu);
        subjectCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectPopupLayout.setVisibility(View.GONE);
                subjectPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));

            }
        });
        // Clears only courseId and the label; parentSubjectName is left as it was and is
        // overwritten on the next subject pick.
        subjectAllView = (TextView) subjectPopupLayout.findViewById(R.id.tv_all);
        subjectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectPopupLayout.setVisibility(View.GONE);
                subjectPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                courseId = "";
                courseText.setText("全部");
                courseText.setTextColor(ContextCompat.getColor(getActivity(),R.color.font_main_gray));
            }
        });
        
        //加载数据
        requestSubjects();
    }

    /**
     * Called from onItemClick for subjects that have children; the new adapter is filled right
     * after this returns.
     */
    private void initSecondSubjectPopup() {
        secondSubjectPopupLayout = rootView.findViewById(R.id.ll_secondsubjectselect_layout);
        secondSubjectRecyclerView = (RecyclerView) secondSubjectPopupLayout.findViewById(R.id.secondsubject_list);
        secondSubjectAdapter = new SecondSubjectAdapter(getActivity());
        secondSubjectAdapter.setOnItemClickListener(this);
        if (secondSubjectDivider == null) {
            secondSubjectDivider = new DividerItemDecoration(getActivity(), 1);
            secondSubjectRecyclerView.addItemDecoration(secondSubjectDivider);
        }
        LinearLayoutManager secondSubjectManager = new LinearLayoutManager(getActivity());
        secondSubjectRecyclerView.setLayoutManager(secondSubjectManager);
        secondSubjectRecyclerView.setAdapter(secondSubjectAdapter);
        secondSubjectCloseView = (ImageView)secondSubjectPopupLayout.findViewById(R.id.iv_closePopu);
        secondSubjectCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectPopupLayout.setVisibility(View.GONE);
                secondSubjectPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });
        // Only closes the popup. courseId still holds the parent subject set just before, so "all"
        // here means the whole parent subject.
        secondSubjectAllView = (TextView) secondSubjectPopupLayout.findViewById(R.id.tv_all);
        secondSubjectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectPopupLayout.setVisibility(View.GONE);
                secondSubjectPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });
    }

    /**
     * Both pickers are reset to today each time the popup opens, so an earlier range is not shown
     * again; it survives only in the label and in startTime and endTime.
     */
    private void initDatePopup() {
        datePopupLayout = rootView.findViewById(R.id.ll_datepicker_layout);
        dateCloseView = (ImageView) datePopupLayout.findViewById(R.id.iv_closePopu);
        
        final DatePicker startPicker = (DatePicker) datePopupLayout.findViewById(R.id.date_picker);
        final DatePicker endPicker = (DatePicker) datePopupLayout.findViewById(R.id.enddate_picker);
        dateSetButton = (Button) datePopupLayout.findViewById(R.id.date_time_set);
        final Calendar c = Calendar.getInstance();
        startPicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        // Blocks focus for the picker's inner fields so they cannot be focused for typed input.
        startPicker.setDescendantFocusability(startPicker.FOCUS_BLOCK_DESCENDANTS); 
        //隐藏日选择，只选年月
        LinearLayout llStartDate = (LinearLayout) startPicker.getChildAt(0);
        LinearLayout llStartDate2 = (LinearLayout) llStartDate.getChildAt(0);
        View dayPicker = llStartDate2.getChildAt(2);
        dayPicker.setVisibility(View.GONE);
        
        endPicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        endPicker.setDescendantFocusability(endPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout llEndDate = (LinearLayout) endPicker.getChildAt(0);
        LinearLayout llEndDate2 = (LinearLayout) llEndDate.getChildAt(0);
        View endDayPicker = llEndDate2.getChildAt(2);
        endDayPicker.setVisibility(View.GONE);
        
        dateSetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // getMonth is zero-based, so 1 is added, and single digits are padded: month index
                // 2 becomes "03", while index 11 becomes "12".
                Integer startMonth = startPicker.getMonth() + 1;
                Integer startYear = startPicker.getYear();
                String startMonthStr = "";
                if (startMonth.toString().length() == 1) {
                    startMonthStr = "0"+startMonth.toString();
                } else {
                    startMonthStr = startMonth.toString();
                }
                String startYearStr = startYear.toString();
                
                Integer endMonth = endPicker.getMonth() + 1;
                Integer endYear = endPicker.getYear();
                // The range is compared by year and then by month. Start and end in the same month
                // are accepted; an earlier end shows a toast and returns with the popup still open
                // and nothing changed.
                if (endYear.intValue() < startYear.intValue()) {
                    ToastUtil.showToast("结束时间早于开始时间，请重选！");
                    return;
                } else if (endYear.intValue() == startYear.intValue() && endMonth.intValue() < startMonth.intValue()) {
                    ToastUtil.showToast("结束时间早于开始时间，请重选！");
                    return;
                } else {
                    String endMonthStr = "";
                    if (endMonth.toString().length() == 1) {
                        endMonthStr = "0"+endMonth.toString();
                    } else {
                        endMonthStr = endMonth.toString();
                    }
                    String endYearStr = endYear.toString();
                    // The label uses "Y/03 ~ Y/05" style, while the request fields use "Y-03" and
                    // "Y-05".
                    String timeStr = startYearStr+"/"+startMonthStr+" ~ "+endYearStr+"/"+endMonthStr;
                    timeText.setText(timeStr);
                    timeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    datePopupLayout.setVisibility(View.GONE);
                    datePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                    startTime = startYearStr + "-" + startMonthStr;
                    endTime = endYearStr + "-" + endMonthStr;
                }
                
            }
        });
        dateCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopupLayout.setVisibility(View.GONE);
                datePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
            }
        });
        // "All" clears the date range and also departmentId, so it removes whatever the sixth
        // column had set in either mode.
        dateAllView = (TextView) datePopupLayout.findViewById(R.id.tv_time_all);
        dateAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopupLayout.setVisibility(View.GONE);
                datePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));
                timeText.setText("全部");
                timeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
                startTime = "";
                endTime = "";
                departmentId = "";
            }
        });
    }

    /**
     * Reuses the subject popup's layout, retitled to department, and its subject_list RecyclerView
     * gets a department adapter. Departments are fetched again on every open.
     */
    private void initDepartmentPopup() {
        departmentPopupLayout = rootView.findViewById(R.id.ll_subjectselect_layout);
        TextView departmentTitle = (TextView) departmentPopupLayout.findViewById(R.id.tv_cityelect_tittle);
        departmentTitle.setText("科室");

        departmentRecyclerView = (RecyclerView) departmentPopupLayout.findViewById(R.id.subject_list);
        departmentAdapter = new DepartmentAdapter(getActivity());
        departmentAdapter.setListener(this);
        // This shares the subject divider field; both setups target the same RecyclerView, so the
        // decoration is added only once between them.
        if (subjectListDivider == null) {
            subjectListDivider = new DividerItemDecoration(getActivity(), 1);
            departmentRecyclerView.addItemDecoration(subjectListDivider);
        }
        LinearLayoutManager provinceManager = new LinearLayoutManager(getActivity());
        departmentRecyclerView.setLayoutManager(provinceManager);
        departmentRecyclerView.setAdapter(departmentAdapter);
        departmentCloseView = (ImageView) departmentPopupLayout.findViewById(R.id.iv_closePopu);
        departmentCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departmentPopupLayout.setVisibility(View.GONE);
                departmentPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(getActivity()));

            }
        });

        requestDepartments();
    }

    /**
     * Fee choices come from the course_spinner_array resource and are matched by their text, so a
     * label that is not one of the three strings sets nothing and does not reload.
     */
    private void initFeeSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.course_spinner_array, R.layout.myspinner_item);
        adapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        AutoUtils.autoSize(feeSpinner);
        feeSpinner.setAdapter(adapter);

        feeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                String type = parent.getItemAtPosition(position).toString();
                // "全部" maps to feeType "1". Apart from the spinner's first automatic callback, it
                // clears the list and reloads straight away.
                if ("全部".equals(type)) {
                    feeType = "1";
                    if (!isFirstSpinnerCallback) {
                        productAdapter.clearData();
                        productListHelper.onRefresh();
                    }
                    isFirstSpinnerCallback = false;
                } else if ("收费".equals(type)){
                    feeType = "2";
                    productAdapter.clearData();
                    productListHelper.onRefresh();
                } else if ("免费".equals(type)){
                    feeType = "3";
                    productAdapter.clearData();
                    productListHelper.onRefresh();
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the first page of 100 subjects. On error it only dismisses the dialog, so subjects
     * keeps whatever it held before.
     */
    private void requestSubjects() {
        LoadingDialog.showDefault(getActivity());
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "100");
        OnlineStudyApi.getSubjects(getActivity(), "/api/GetMeetTypeList", params,
                new ResponseCallback<ApiResponse<List<Subject>>>() {
                    @Override
                    public void onError(Call request, Exception e, String responseBody) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Subject>> response) {
                        // The response list is stored as-is and becomes the source that
                        // onItemClick indexes for TYPE_SUBJECT taps.
                        subjects = response.data;
                        subjectAdapter.setData(subjects);
                        Log.e("TypeFragment", response+ String.valueOf(subjects));
                        LoadingDialog.dismiss();
                    }
                });
    }
    
    /**
     * Requests the first page of 100 provinces; on error it shows a retry toast and dismisses the
     * dialog.
     */
    private void requestAreas() {
        LoadingDialog.showDefault(getActivity());
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "100");
        OnlineStudyApi.getProvinces(getActivity(), "/api/GetAreaList", params,
                new ResponseCallback<ApiResponse<List<Province>>>() {
                    @Override
                    public void onError(Call request, Exception e, String responseBody) {
                        ToastUtil.showToast("别慌，请稍后再试！");
                        LoadingDialog.dismiss();
                        
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Province>> response) {
                        // The stored list is what onItemClick indexes and takes each province's
                        // city list from.
                        provinces = response.data;
                        provinceAdapter.setData(provinces);

                        Log.e("TypeFragment", provinces.toString());
                        LoadingDialog.dismiss();
                    }
                });
    }
    
    /**
     * Requests the first page of 100 departments for the course-mode popup; on error it only
     * dismisses the dialog.
     */
    private void requestDepartments() {
        LoadingDialog.showDefault(getActivity());
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "100");
        OnlineStudyApi.getDepartments(getActivity(), "/api/GetDepartmentList", params,
                new ResponseCallback<ApiResponse<List<Department>>>() {
                    @Override
                    public void onError(Call request, Exception e, String responseBody) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Department>> response) {
                        departments = response.data;
                        departmentAdapter.setData(departments);
                        Log.e("TypeFragment", response + String.valueOf(departments));
                        LoadingDialog.dismiss();
                    }
                });
    }
    
    /**
     * Product requests show no LoadingDialog, because productListHelper handles the loading state.
     * Errors are reported with setLoadState(1), and successes pass the page and the server's
     * RecordCount to setLoadResult.
     */
    private void requestProducts() {
        OnlineStudyApi.getProducts(getActivity(), "/api/GetProductList", buildRequestParams(),
                new ResponseCallback<ApiResponse<List<Product>>>() {
                    @Override
                    public void onError(Call request, Exception e, String responseBody) {
                        Log.e(TAG, "onError"+e.getMessage()+ request);
                        productListHelper.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Product>> response) {
                        products = response.data;
                        productListHelper.setLoadResult(0, products, response.RecordCount);
                    }
                });
    }

    /**
     * Requests organization names with "1" and "10000" as the page arguments. The hot and full
     * lists are stored only when the full list is present, and only the hot list is shown at
     * first.
     */
    private void requestOrganizations() {
        LoadingDialog.showDefault(getActivity());
        OnlineStudyApi.getOrgNames(getActivity(), "/api/GetOrgNameIdList", "1", "10000",
                new ResponseCallback<ApiResponse<JsonOrgName>>() {
                    @Override
                    public void onError(Call request, Exception e, String responseBody) {
                        ToastUtil.showToast(getString(R.string.register_error));
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<JsonOrgName> response) {
                        if (response.data != null) {
                            if(response.data.getOrganizationList() != null) {
                                hotOrganizations = response.data.getHotList();
                                organizationList = response.data.getOrganizationList();
                                orgAdapter.setData(hotOrganizations);
                            }
                        } else {
                            // Without data, the server's message is shown, or the code_fail string
                            // when that message is blank.
                            ToastUtil.showToast(StringUtil.isBlank(response.message
                            ) ? getString(R.string.code_fail):response.message);
                        }
                        LoadingDialog.dismiss();

                    }
                });
        
    }

    /**
     * Clears every drawer filter and resets each value label to "all" in the neutral color.
     * fuzzyMatch and feeType are not touched. It does not reload by itself; callers that need
     * fresh results call onRefresh after it.
     */
    private void resetFilters() {
        typeId = "";
        typeText.setText("全部");
        typeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        styleId = "";
        styleText.setText("全部");
        styleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        courseId = "";
        courseText.setText("全部");
        courseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        areaId = "";
        areaText.setText("全部");
        areaText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        orgId = "";
        orgText.setText("全部");
        orgText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
        startTime = "";
        endTime = "";
        departmentId = "";
        timeText.setText("全部");
        timeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.font_main_gray));
    }

    /**
     * Must run after refreshLayout, loadingLayout and typeRecyclerView are found, because the
     * helper is built from them. initViews keeps that order.
     */
    private void initListAdapter() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        productAdapter = new ActivityTypeAdapter(getActivity());
        productAdapter.setItemClickListener(this);

        typeRecyclerView.setAdapter(productAdapter);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        // Registering this fragment as the request listener is what routes paging through
        // sendRequest and requestProducts.
        productListHelper = new PageRefreshHelper<>(getActivity(), refreshLayout,
                loadingLayout, typeRecyclerView, productAdapter);
        productListHelper.setRequestListener(this);
        
    }

    /**
     * Undoes setCourseNavigation: the style and subject columns and their separators come back,
     * and the column titles return to their normal text.
     */
    private void showNavigationItems() {
        navigatStyleLayout.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.line_bottom_select2).setVisibility(View.VISIBLE);
        navigatSubjectLayout.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.line_bottom_select3).setVisibility(View.VISIBLE);
        TextView cityText = (TextView) rootView.findViewById(R.id.navigat_select_city);
        cityText.setText("地点");
        navigatOrgLayout.setOnClickListener(this);
        TextView deptText = (TextView) rootView.findViewById(R.id.navigat_select_organization);
        deptText.setText("机构");
        navigatTimeLayout.setOnClickListener(this);
        TextView timeText = (TextView) rootView.findViewById(R.id.navigat_select_time);
        timeText.setText("时间");
    }
    
    /**
     * Order matters here: the list views come before initListAdapter, and productAdapter and
     * productListHelper exist before initFeeSpinner, whose callback uses them. The value labels
     * are found last, and onCreateView's resetFilters reads them.
     */
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);
        
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.id_drawerlayout);

        typeRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_recyclerview_type);
        initListAdapter();
        searchView = (TextView) view.findViewById(R.id.tv_serch);
        searchView.setOnClickListener(this);
        clearFuzzyView = (ImageView) rootView.findViewById(R.id.iv_delfuzzymatch);
        clearFuzzyView.setOnClickListener(this);
        selectTypeView = (TextView) rootView.findViewById(R.id.tv_selectType);
        typeSureView = (TextView) rootView.findViewById(R.id.tv_typeselect_sure);
        typeCancelView = (TextView) rootView.findViewById(R.id.tv_typeselect_cancel);
        selectTypeView.setOnClickListener(this);
        typeCancelView.setOnClickListener(this);
        typeSureView.setOnClickListener(this);
        feeSpinner = (Spinner) view.findViewById(R.id.select_spinner);
        initFeeSpinner();
        
        contentLayout = (LinearLayout) rootView.findViewById(R.id.fragment_type_content);
        navigatLayout = (LinearLayout) rootView.findViewById(R.id.ll_fargment_type_navigat);
        navigatTypeLayout = (LinearLayout) view.findViewById(R.id.navigat_select_1);
        navigatTypeLayout.setOnClickListener(this);
        navigatStyleLayout = (LinearLayout) view.findViewById(R.id.navigat_select_2);
        navigatStyleLayout.setOnClickListener(this);
        navigatSubjectLayout = (LinearLayout) view.findViewById(R.id.navigat_select_3);
        navigatSubjectLayout.setOnClickListener(this);
        navigatAreaLayout = (LinearLayout) view.findViewById(R.id.navigat_select_4);
        navigatAreaLayout.setOnClickListener(this);
        navigatOrgLayout = (LinearLayout) view.findViewById(R.id.navigat_select_5);
        navigatOrgLayout.setOnClickListener(this);
        navigatTimeLayout = (LinearLayout) view.findViewById(R.id.navigat_select_6);
        navigatTimeLayout.setOnClickListener(this);
        areaText = (TextView) view.findViewById(R.id.navigat_select_cityData);
        orgText = (TextView) view.findViewById(R.id.navigat_select_organizationData);
        courseText = (TextView) view.findViewById(R.id.navigat_select_courseTypeData);
        styleText = (TextView) view.findViewById(R.id.navigat_select_studymethedData);
        // Shows the date range in normal mode and the department name in course mode.
        timeText = (TextView) view.findViewById(R.id.navigat_select_timeData);
        typeText = (TextView) view.findViewById(R.id.navigat_select_typeData);
    }

}
