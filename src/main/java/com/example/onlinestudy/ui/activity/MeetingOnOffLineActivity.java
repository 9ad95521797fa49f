/*
 * Lists meeting products in a two-column paged grid and lets the user narrow them with a keyword,
 * a fee spinner and a right-hand drawer of filter panels for subject, area, organization and month
 * range. Each panel only writes its choice into fields such as subjectCategoryId, areaId,
 * organizationId, startTime and endTime, and updates a button label. The list reloads when the
 * drawer's confirm or cancel button is tapped, when the spinner changes, or when a search keyword
 * is returned or cleared. Reloads go through pageLoader, which has this activity registered as its
 * RequestListener; its sendRequest runs loadProducts, which sends every filter field through
 * buildProductParams.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.SecondSubject;
import com.example.onlinestudy.model.Subject;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.MeetingListAdapter;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondSubjectAdapter;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.ui.adapter.SubjectAdapter;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.GridSpacingDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the listener interfaces itself, so one activity handles several kinds of event:
 * product taps, item picks from every panel adapter (told apart by the viewType argument), its own
 * view clicks (through a switch on view id), and page requests from pageLoader.
 */
public class MeetingOnOffLineActivity extends BaseToolBarActivity
        implements MeetingListAdapter.OnMeetingItemClickListener,
        RequestListener,
        ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener, SubjectAdapter.SubjectItemListener, SecondSubjectAdapter.ItemClickListener, OrganizationAdapter.OrganizationItemListener, View.OnClickListener {
    private static final String TAG = "MeetOnOffLineActivity";
    /**
     * Request code for SearchActivity; onActivityResult acts only on a result that carries this
     * code together with result code 129.
     */
    private static final int REQUEST_SEARCH = 0x08;

    /**
     * These values match the strings the fee spinner writes into isFee ("1", "2", "3"); the
     * spinner listener assigns those literals directly.
     */
    public static final int FEE_FILTER_ALL = 1;
    public static final int FEE_FILTER_PAID = 2;
    public static final int FEE_FILTER_FREE = 3;

    /**
     * Matched in onItemClick(View, int, int) to route first-level and second-level subject picks;
     * province, city and organization picks arrive there as 1, 2 and 3.
     */
    public static final int VIEW_TYPE_SUBJECT = 4;
    public static final int VIEW_TYPE_SECOND_SUBJECT = 7;

    /**
     * Read from the "meetingType" extra, which defaults to video when absent. Only these two
     * values give productAdapter an instance in initProductGrid.
     */
    public static final int MEETING_TYPE_VIDEO = 1;
    public static final int MEETING_TYPE_DATA = 2;

    /**
     * Column count of the product grid. A normal item takes one span, so two products share each
     * row.
     */
    private static final int SPAN_COUNT = 2;

    private LoadingLayout loadingLayout;

    /**
     * Drives paging, pull-to-refresh and the loading layout for the grid. buildProductParams reads
     * its current page index and size, and loadProducts hands each result back to it.
     */
    private PageRefreshHelper<Product> pageLoader;

    private int meetingType;

    private SwipeRefreshLayout swipeRefresh;

    private RecyclerView typeRecycler;

    private Spinner courseSpinner;

    private MeetingListAdapter productAdapter;

    private GridLayoutManager gridLayoutManager;

    /**
     * Holds only the last page returned by loadProducts; each response replaces it instead of
     * adding to it.
     */
    private List<Product> products = new ArrayList<Product>();

    private ImageView clearFuzzyIcon;
    /**
     * Keyword returned from SearchActivity. It is sent as fuzzy_match, or as an empty string when
     * null or empty.
     */
    private String fuzzyMatch;

    /**
     * Set per meeting type in onCreate, and no filter changes them afterwards. The video type
     * sends prevType "2", the data type sends style_id "2", and both send type_id "1".
     */
    private String styleId;
    private String typeId;
    private String prevType;

    /**
     * Filter ids set by the panels. An empty string means no filter, which is also what
     * buildProductParams sends for null.
     */
    private String organizationId;
    private String subjectCategoryId;
    private String areaId;

    /**
     * Fee filter from the spinner, and the month range as year-dash-month strings from the date
     * panel, with the month zero-padded, e.g. month 3 is written as "03".
     */
    private String isFee;
    private String startTime;
    private String endTime;

    /* 筛选组控件 */
    private DrawerLayout drawerLayout;
    private TextView selectTypeText;
    private TextView typeSureText; //确认
    private TextView typeCancelText;
    private TextView searchText;

    /**
     * Lets the spinner's first "全部" report pass without a refresh. Once it flips to false, every
     * later "全部" pick clears the list and reloads.
     */
    private boolean firstLoad = true;

    /*
     * 顶部筛选布局
     * */
    private LinearLayout contentLayout;
    private LinearLayout navigatLayout;//筛选条件展现布局
    private LinearLayout navigat1Layout;
    private LinearLayout navigat2Layout;
    private LinearLayout navigat3Layout;
    private LinearLayout navigat4Layout;
    private LinearLayout navigat5Layout;
    private LinearLayout navigat6Layout;
    /*
     * 城市选择布局
     * */
    private List<City> cities;
    private View cityLayout; //城市选择布局
    private ImageView cityCloseIcon;//关闭按钮
    private TextView cityAllText;//选择全部
    private RecyclerView cityRecycler;
    private CityAdapter cityAdapter;
    /*
     * 课程类别选择布局
     * */
    private View subjectLayout;
    private ImageView subjectCloseIcon;
    private TextView subjectAllText;
    private RecyclerView subjectRecycler;
    private SubjectAdapter subjectAdapter;
    private List<Subject> subjects;
    /**
     * Kept from the first-level pick so that a second-level pick can label the button as
     * parent/child.
     */
    private String subjectName = "";
    /*
     *二级课程类别选择布局
     * */
    private View secondSubjectLayout;
    private ImageView secondSubjectCloseIcon;
    private TextView secondSubjectAllText;
    private RecyclerView secondSubjectRecycler;
    private SecondSubjectAdapter secondSubjectAdapter;
    private List<SecondSubject> secondSubjects;
    private String secondSubjectName2 = "";

    /*
     * 省份选择布局
     * */
    private List<Province> provinces;
    /**
     * Province name kept so that a later city pick can show province/city on the area button.
     */
    private String provinceNameValue = "";
    private String cityNameValue = "";
    private View provinceLayout; //省份选择布局
    private ImageView provinceCloseIcon;//关闭按钮
    private TextView provinceAllText;//选择全部
    private RecyclerView provinceRecycler;
    private ProvinceAdapter provinceAdapter;
    /*
     * 机构选择布局
     * */
    private List<Orgnazition> hotOrgs = new ArrayList<Orgnazition>();
    private List<Orgnazition> allOrgs = new ArrayList<Orgnazition>();
    private View orgPopupLayout; //机构选择布局
    private TextView orgTitleText;
    private RecyclerView orgRecycler;
    private OrganizationAdapter orgAdapter;
    private TextView orgRecommendTab;
    private TextView orgSortTab;

    private LinearLayout orgLayout;
    /*
     *城市按钮
     * */
    private TextView cityText;
    /*
     *机构按钮
     * */
    private TextView orgText;
    /*
     *类型按钮
     * */
    private TextView courseTypeText;
    /*
     *开班时间按钮
     * */
    private TextView timeText;
    private ImageView orgCloseIcon;
    private TextView orgAllText;
    /*
     * 时间段选择界面控件
     * */
    private Button dateSetButton;
    private ImageView dateCloseIcon;
    private TextView dateAllText;
    private View dateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreshow);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // A missing extra counts as video. Any value other than MEETING_TYPE_VIDEO takes the else
        // branch below.
        meetingType = intent.getIntExtra("meetingType", MEETING_TYPE_VIDEO);

        if (meetingType == MEETING_TYPE_VIDEO) {
            prevType = "2";
            setTitle("会议视频");
        } else {
            styleId = "2";
            prevType = "";
            setTitle("参会资讯");
        }

        typeId = "1";
        // Runs after the type fields are set, because initViews builds the grid and the grid's
        // adapter depends on meetingType.
        initViews();
    }

    private void initProductGrid() {
        gridLayoutManager = new GridLayoutManager(this, SPAN_COUNT);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The lookup reads productAdapter each time the layout asks, not when the lookup is built.
        // Assigning the adapter further down in this method is therefore still in time.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = productAdapter.getItemViewType(position);
                // the footer item spans the whole row
                if (type == Integer.MIN_VALUE) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        if (meetingType == MEETING_TYPE_VIDEO) {
            productAdapter = new MeetingListAdapter(this, 1);
        } else if (meetingType == MEETING_TYPE_DATA) {
            productAdapter = new MeetingListAdapter(this, 2);
        }
        productAdapter.setItemClickListener(this);
        typeRecycler.setAdapter(productAdapter);
        typeRecycler.setLayoutManager(gridLayoutManager);
        // The helper receives the swipe layout, loading layout, recycler and adapter so it can
        // drive refresh and paging on them. Registering this activity as its listener is how its
        // requests reach sendRequest.
        pageLoader = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, typeRecycler, productAdapter);
        pageLoader.setRequestListener(this);
    }

    /**
     * Binds the fee spinner to a string-array resource and maps its labels to isFee: "全部" to "1",
     * "收费" to "2", "免费" to "3". Matching is done on the displayed text, so renaming an entry in
     * the array without changing these literals leaves that entry setting nothing.
     */
    private void initCourseSpinner() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.course_spinner_array, R.layout.myspinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        // Apply the adapter to the spinner
        courseSpinner.setAdapter(adapter);
        courseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectOption = adapterView.getItemAtPosition(i).toString();
                if ("全部".equals(selectOption)) {
                    isFee = "1";
                    if (firstLoad)
                        firstLoad = false;
                    else {
                        // Empties the grid before the reload starts, so the old results are
                        // dropped along with the old fee choice.
                        productAdapter.clearData();
                        pageLoader.onRefresh();
                    }
                } else if ("收费".equals(selectOption)) {
                    isFee = "2";
                    productAdapter.clearData();
                    pageLoader.onRefresh();
                } else if ("免费".equals(selectOption)) {
                    isFee = "3";
                    productAdapter.clearData();
                    pageLoader.onRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches up to 100 areas in a single request (page 1, size 100) and fills provinceAdapter.
     * The loading dialog opens here and is closed in both callbacks. provinces is kept as the list
     * that onItemClick indexes into for province picks.
     */
    private void loadProvinces() {
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", "1");
        paramsMap.put("page_size", "100");
        OnlineStudyApi.getProvinces(this, "/api/GetAreaList", paramsMap,
                new ResponseCallback<ApiResponse<List<Province>>>() {

                    @Override
                    public void onError(Call request, Exception e, String errorMsg) {
                        Log.e(TAG, "onError" + e.getMessage() + request);
                        ToastUtil.showToast("别慌，请稍后再试！");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Province>> response) {
                        provinces = response.data;
                        provinceAdapter.setData(provinces);
                        Log.e(TAG, provinces.toString());
                        LoadingDialog.dismiss();
                    }
                });
    }


    /**
     * Fetches organizations in one large page (page "1", size "10000"). On success, hotOrgs and
     * allOrgs are replaced only when the full list is non-null, and the recommend tab shows the
     * hot list. On failure, the server's message is shown, or R.string.code_fail when that message
     * is blank.
     */
    private void loadOrganizations() {
        LoadingDialog.showDefault(this);
        OnlineStudyApi.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000",
                new ResponseCallback<ApiResponse<JsonOrgName>>() {

                    @Override
                    public void onError(Call request, Exception e, String errorMsg) {
                        String errMsg =
                                StringUtil.isBlank(errorMsg) ?
                                        getString(R.string.code_fail) :
                                        errorMsg;
                        ToastUtil.showToast(errMsg);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<JsonOrgName> response) {
                        if (response.data.getOrganizationList() != null) {
                            hotOrgs = response.data.getHotList();
                            allOrgs = response.data.getOrganizationList();
                            orgAdapter.setData(hotOrgs);

                        }
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the product query from the current filter state on every page request. Each field is
     * sent even when unset, as an empty string, so the server always gets the same keys. userid is
     * added only when the stored user id is non-empty.
     */
    private ParamsMap buildProductParams() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", pageLoader.getPageIndex());
        paramsMap.put("page_size", pageLoader.getPageSize());
        paramsMap.put("fuzzy_match", TextUtils.isEmpty(fuzzyMatch) ? "" : fuzzyMatch);
        paramsMap.put("style_id", TextUtils.isEmpty(styleId) ? "" : styleId);
        paramsMap.put("type_id", TextUtils.isEmpty(typeId) ? "" : typeId);
        paramsMap.put("prevType", TextUtils.isEmpty(prevType) ? "" : prevType);
        paramsMap.put("organization_id", TextUtils.isEmpty(organizationId) ? "" : organizationId);
        paramsMap.put("subject_category_id", TextUtils.isEmpty(subjectCategoryId) ? "" : subjectCategoryId);
        paramsMap.put("area_id", TextUtils.isEmpty(areaId) ? "" : areaId);
        paramsMap.put("isfee", TextUtils.isEmpty(isFee) ? "" : isFee);
        paramsMap.put("start_time", TextUtils.isEmpty(startTime) ? "" : startTime);
        paramsMap.put("end_time", TextUtils.isEmpty(endTime) ? "" : endTime);
        if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
            paramsMap.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        }
        return paramsMap;
    }

    /**
     * Fetches up to 100 subject types and fills subjectAdapter; subjects is the list onItemClick
     * indexes into for first-level picks. An error is only logged and closes the dialog, leaving
     * the panel's list as it was.
     */
    private void loadSubjectTypes() {
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", "1");
        paramsMap.put("page_size", "100");
        OnlineStudyApi.getSubjects(this, "/api/GetMeetTypeList", paramsMap,
                new ResponseCallback<ApiResponse<List<Subject>>>() {

                    @Override
                    public void onError(Call request, Exception e, String errorMsg) {
                        Log.e(TAG, "onError" + e.getMessage() + request);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Subject>> response) {
                        subjects = response.data;
                        subjectAdapter.setData(subjects);
                        Log.e(TAG, response + String.valueOf(subjects));
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Runs one page request with the current filters and reports the outcome to pageLoader. A
     * failure passes load state 1; a success passes 0 together with the page's items and the
     * server's RecordCount.
     */
    private void loadProducts() {
        OnlineStudyApi.getProducts(this, "/api/GetProductList", buildProductParams(),
                new ResponseCallback<ApiResponse<List<Product>>>() {

                    @Override
                    public void onError(Call request, Exception e, String errorMsg) {
                        pageLoader.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Product>> response) {
                        products = response.data;
                        pageLoader.setLoadResult(0,
                                products,
                                response.RecordCount);
                    }
                });
    }

    /**
     * Builds the city list shown after a province with cities is picked. Closing it or choosing
     * "all" here only hides the panel, so areaId keeps the province id set by the province pick.
     */
    private void initCityPopup() {
        cityLayout = findViewById(R.id.ll_cityselect_layout);
        cityRecycler = (RecyclerView) cityLayout.findViewById(R.id.city_list);
        cityAdapter = new CityAdapter(this);
        cityAdapter.setItemClickListener(this);
        // A recycler keeps its adapter across rebuilds, so the divider is added only on the first
        // build and does not stack up on later calls.
        if (cityRecycler.getAdapter() == null)
            cityRecycler.addItemDecoration(new DividerItemDecoration(
                    this, 1));
        cityRecycler.setLayoutManager(new LinearLayoutManager(this));
        cityRecycler.setAdapter(cityAdapter);

        cityCloseIcon = (ImageView) cityLayout.findViewById(R.id.iv_closePopu);
        cityCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityLayout.setVisibility(View.GONE);
                cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });
        cityAllText = (TextView) cityLayout.findViewById(R.id.tv_city_all);
        cityAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityLayout.setVisibility(View.GONE);
                cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });

    }

    /**
     * Sets up the month-range panel. Both pickers start at the current date. The chosen range is
     * only written to startTime and endTime; the list picks it up later, when the drawer's confirm
     * button reloads.
     */
    private void initDatePopup() {
        dateLayout = findViewById(R.id.ll_datepicker_layout);
        dateCloseIcon = (ImageView) dateLayout.findViewById(R.id.iv_closePopu);
        final DatePicker startDatePicker = (DatePicker) dateLayout.findViewById(R.id.date_picker);
        final DatePicker endDatePicker = (DatePicker) dateLayout.findViewById(R.id.enddate_picker);

        dateSetButton = (Button) dateLayout.findViewById(R.id.date_time_set);

        //初始化开始和结束时间的，yyyy-mm
        Calendar calendar = Calendar.getInstance();
        startDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        // Blocking descendant focus keeps the picker's inner fields from taking focus. The next
        // line reaches into the picker's view tree by position: it needs the first child to hold a
        // LinearLayout whose own first child is a LinearLayout with at least three children.
        startDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        ((LinearLayout) ((LinearLayout) startDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

        endDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        endDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        ((LinearLayout) ((LinearLayout) endDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);

        //选择日期按钮的监听
        dateSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startMonth;
                String endMonth;
                // DatePicker months are 0-based, so one is added and single digits get a leading
                // zero: month index 2 becomes 3, and then "03".
                Integer startM = startDatePicker.getMonth() + 1;
                Integer startY = startDatePicker.getYear();
                if (startM.toString().length() == 1) {
                    startMonth = "0" + startM.toString();
                } else
                    startMonth = startM.toString();
                String startYear = startY.toString();

                Integer endM = endDatePicker.getMonth() + 1;
                Integer endY = endDatePicker.getYear();
                Integer secondM = endM;
                Integer secondY = endY;
                // The end may equal the start month but may not come before it. With start year Y,
                // month 5 and end year Y, month 4, the second test refuses the range; any later
                // end year passes without a month comparison.
                if (secondY < startY) {
                    ToastUtil.showToast("结束时间早于开始时间，请重选！");
                    return;
                } else if (secondY.intValue() == startY.intValue() && secondM < startM) {
                    ToastUtil.showToast("结束时间早于开始时间，请重选！");
                    return;
                }
                if (endM.toString().length() == 1) {
                    endMonth = "0" + endM.toString();
                } else
                    endMonth = endM.toString();
                String endYear = endY.toString();

                // The label shows year/month ~ year/month, while the filter strings use a dash.
                // For example, month 3 appears as "/03" on screen and as "-03" in startTime.
                String timeShow = startYear + "/" + startMonth + " ~ " + endYear + "/" + endMonth;
                timeText.setText(timeShow);
                timeText.setTextColor(ContextCompat.getColor(MeetingOnOffLineActivity.this, R.color.colorPrimary));
                dateLayout.setVisibility(View.GONE);
                dateLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
                startTime = startYear + "-" + startMonth;
                endTime = endYear + "-" + endMonth;
            }
        });

        //时间布局关闭按钮的监听
        dateCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateLayout.setVisibility(View.GONE);
                dateLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });

        //全部Text的监听
        dateAllText = (TextView) dateLayout.findViewById(R.id.tv_time_all);
        // "All" clears both bounds, which buildProductParams then sends as empty strings.
        dateAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateLayout.setVisibility(View.GONE);
                dateLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
                timeText.setText("全部");
                timeText.setTextColor(ContextCompat.getColor(MeetingOnOffLineActivity.this, R.color.font_main_gray));
                startTime = "";
                endTime = "";

            }
        });
    }

    /**
     * Builds the organization panel with two tabs over one area. The recommend tab shows hotOrgs
     * in orgRecycler; the sort tab shows allOrgs in the letter-indexed list set up by initOrgSort.
     * Tab clicks are handled in onClick. The method ends by fetching the lists again, so each
     * opening shows data from a new request.
     */
    private void initOrgPopup() {
        orgPopupLayout = findViewById(R.id.ll_orgselect_layout);
        orgTitleText = orgPopupLayout.findViewById(R.id.tv_cityelect_tittle);
        orgTitleText.setText("机构");
        orgTitleText.setTextSize(18);

        //机构布局
        orgLayout = orgPopupLayout.findViewById(R.id.ll_organization);
        orgLayout.setVisibility(View.VISIBLE);
        //推荐
        orgRecommendTab = orgPopupLayout.findViewById(R.id.tv_organization_recommend);
        orgRecommendTab.setOnClickListener(this);
        //排序
        orgSortTab = orgPopupLayout.findViewById(R.id.tv_organization_sort);
        orgSortTab.setOnClickListener(this);
        //List
        orgRecycler = (RecyclerView) orgPopupLayout.findViewById(R.id.recyclerview_orgnization);
        orgRecycler.setVisibility(View.VISIBLE);
        orgAdapter = new OrganizationAdapter(this);
        orgAdapter.setListener(this);
        if (orgRecycler.getAdapter() == null)
            orgRecycler.addItemDecoration(new DividerItemDecoration(
                    this, 1));
        orgRecycler.setLayoutManager(new LinearLayoutManager(this));
        orgRecycler.setAdapter(orgAdapter);

        orgCloseIcon = (ImageView) orgPopupLayout.findViewById(R.id.iv_closePopu);
        orgCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });

        orgAllText = (TextView) orgPopupLayout.findViewById(R.id.tv_organiza_all);
        orgAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
                // "All" clears only organizationId; nothing reloads until the drawer is confirmed.
                organizationId = "";
                orgText.setText("全部");
                orgText.setTextColor(ContextCompat.getColor(MeetingOnOffLineActivity.this, R.color.font_main_gray));

            }
        });
        initOrgSort();
        loadOrganizations();
    }


    /**
     * Builds the province panel and fetches the province list again on every call. Its "all"
     * option clears areaId; a province pick is handled in onItemClick under view type 1.
     */
    private void initProvincePopup() {
        provinceLayout = findViewById(R.id.ll_provinceselect_layout);
        provinceRecycler = (RecyclerView) provinceLayout.findViewById(R.id.city_list);
        provinceAdapter = new ProvinceAdapter(this);
        cityAdapter = new CityAdapter(this);
        provinceAdapter.setOnItemClickListener(this);
        if (provinceRecycler.getAdapter() == null)
            provinceRecycler.addItemDecoration(new DividerItemDecoration(
                    this, 1));
        provinceRecycler.setLayoutManager(new LinearLayoutManager(this));
        provinceRecycler.setAdapter(provinceAdapter);

        provinceCloseIcon = (ImageView) provinceLayout.findViewById(R.id.iv_closePopu);
        provinceCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceLayout.setVisibility(View.GONE);
                provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });
        provinceAllText = (TextView) provinceLayout.findViewById(R.id.tv_province_all);
        provinceAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceLayout.setVisibility(View.GONE);
                provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
                areaId = "";
                cityText.setText("全部");
                cityText.setTextColor(ContextCompat.getColor(MeetingOnOffLineActivity.this, R.color.font_main_gray));
            }
        });
        loadProvinces();
    }

    /**
     * Builds the second-level subject panel, which is shown after a subject with children is
     * picked. Its "all" option only hides the panel, so subjectCategoryId stays at the parent
     * subject's id.
     */
    private void initSecondSubjectPopup() {
        secondSubjectLayout = findViewById(R.id.ll_secondsubjectselect_layout);
        secondSubjectRecycler = (RecyclerView) secondSubjectLayout.findViewById(R.id.secondsubject_list);
        secondSubjectAdapter = new SecondSubjectAdapter(this);
        secondSubjectAdapter.setOnItemClickListener(this);
        if (secondSubjectRecycler.getAdapter() == null)
            secondSubjectRecycler.addItemDecoration(new DividerItemDecoration(
                    this, 1));
        secondSubjectRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondSubjectRecycler.setAdapter(secondSubjectAdapter);

        secondSubjectCloseIcon = (ImageView) secondSubjectLayout.findViewById(R.id.iv_closePopu);
        secondSubjectCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectLayout.setVisibility(View.GONE);
                secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });

        secondSubjectAllText = secondSubjectLayout.findViewById(R.id.tv_all);
        secondSubjectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectLayout.setVisibility(View.GONE);
                secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });
    }


    /**
     * State of the alphabetical organization tab: a ListView with a side letter bar, fed by
     * sortAdapter from allOrgs after sorting with orgNameComparator.
     */
    private FrameLayout orgSortLayout;
    private ListView orgListView;
    private SortAdapter sortAdapter;
    private TextView sideDialogText;
    private SideBar sideBar;
    private OrganizationComparator orgNameComparator;


    //初始化组织机构的首字母排序
    private void initOrgSort() {
        // The layout starts hidden behind the recommend tab; the sort tab in onClick shows it
        // after sorting allOrgs.
        orgSortLayout = orgPopupLayout.findViewById(R.id.fl_org_sort);
        orgSortLayout.setVisibility(View.GONE);

        orgNameComparator = new OrganizationComparator();
        sideBar = (SideBar) orgPopupLayout.findViewById(R.id.sidrbar);
        sideDialogText = (TextView) orgPopupLayout.findViewById(R.id.dialog);
        sideBar.setTextView(sideDialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The side bar reports the touched letter, and the adapter maps its first char to
                // the first row in that section. A result of -1, meaning no organization under
                // that letter, leaves the list where it is.
                int position = sortAdapter.getPositionForSection((s.charAt(0)));
                if (position != -1) {
                    orgListView.setSelection(position);
                }
            }
        });
        orgListView = (ListView) orgPopupLayout.findViewById(R.id.country_lvcountry);
        sortAdapter = new SortAdapter(this);
        orgListView.setAdapter(sortAdapter);
        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick here sets the same state as a recommend-tab pick in onItemClick (view
                // type 3): organizationId, the button label in the primary color, and a closed
                // panel.
                Orgnazition orgnazition = (Orgnazition) sortAdapter.getItem(position);
                organizationId = orgnazition.getID();
                orgText.setText(orgnazition.getOrgName());
                orgText.setTextColor(ContextCompat.getColor(MeetingOnOffLineActivity.this,
                        R.color.colorPrimary));
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));

            }
        });

    }


    /**
     * Builds the first-level subject panel and fetches the subject list again on each call. Its
     * "all" option clears subjectCategoryId; picks go to onItemClick under VIEW_TYPE_SUBJECT.
     */
    private void initSubjectPopup() {
        subjectLayout = findViewById(R.id.ll_subjectselect_layout);
        subjectRecycler = (RecyclerView) subjectLayout.findViewById(R.id.subject_list);
        subjectAdapter = new SubjectAdapter(this);
        subjectAdapter.setListener(this);
        if (subjectRecycler.getAdapter() == null)
            subjectRecycler.addItemDecoration(new DividerItemDecoration(
                    this, 1));
        subjectRecycler.setLayoutManager(new LinearLayoutManager(this));
        subjectRecycler.setAdapter(subjectAdapter);

        subjectCloseIcon = (ImageView) subjectLayout.findViewById(R.id.iv_closePopu);
        subjectCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjectLayout.setVisibility(View.GONE);
                subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
            }
        });

        subjectAllText = subjectLayout.findViewById(R.id.tv_all);
        subjectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectLayout.setVisibility(View.GONE);
                subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(MeetingOnOffLineActivity.this));
                subjectCategoryId = "";
                courseTypeText.setText("全部");
                courseTypeText.setTextColor(ContextCompat.getColor(MeetingOnOffLineActivity.this, R.color.font_main_gray));
            }
        });
        loadSubjectTypes();

    }

    /**
     * Order matters here. initProductGrid needs the recycler, the swipe layout and the
     * loading layout found first. initCourseSpinner needs the productAdapter and pageLoader it
     * creates, because the spinner's listener uses them.
     */
    private void initViews() {

        swipeRefresh = findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = findViewById(R.id.loading_layout);

        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);

        typeRecycler = (RecyclerView) findViewById(R.id.id_recyclerview_type);
        typeRecycler.addItemDecoration(new GridSpacingDecoration(20));

        initProductGrid();

        clearFuzzyIcon = findViewById(R.id.iv_delfuzzymatch);
        clearFuzzyIcon.setOnClickListener(this);

        searchText = findViewById(R.id.tv_serch);
        searchText.setOnClickListener(this);

        selectTypeText = (TextView) findViewById(R.id.tv_selectType);
        typeSureText = (TextView) findViewById(R.id.tv_typeselect_sure);
        typeCancelText = (TextView) findViewById(R.id.tv_typeselect_cancel);

        selectTypeText.setOnClickListener(this);
        typeCancelText.setOnClickListener(this);
        typeSureText.setOnClickListener(this);


        courseSpinner = findViewById(R.id.select_spinner);
        AutoUtils.autoSize(courseSpinner);
        initCourseSpinner();


        //初始化筛选组件（3~6）
        contentLayout = (LinearLayout) findViewById(R.id.fragment_type_content);
        navigatLayout = (LinearLayout) findViewById(R.id.ll_fargment_type_navigat);
        // The first two filter rows and their divider lines are hidden. Rows 3 to 6 open the
        // subject, area, organization and month panels through onClick.
        navigat1Layout = (LinearLayout) findViewById(R.id.navigat_select_1);
        navigat1Layout.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select1).setVisibility(View.GONE);
        navigat2Layout = (LinearLayout) findViewById(R.id.navigat_select_2);
        navigat2Layout.setVisibility(View.GONE);
        findViewById(R.id.line_bottom_select2).setVisibility(View.GONE);
        navigat3Layout = (LinearLayout) findViewById(R.id.navigat_select_3);
        navigat3Layout.setOnClickListener(this);
        navigat4Layout = (LinearLayout) findViewById(R.id.navigat_select_4);
        navigat4Layout.setOnClickListener(this);
        navigat5Layout = (LinearLayout) findViewById(R.id.navigat_select_5);
        navigat5Layout.setOnClickListener(this);
        navigat6Layout = (LinearLayout) findViewById(R.id.navigat_select_6);
        navigat6Layout.setOnClickListener(this);

        cityText = (TextView) findViewById(R.id.navigat_select_cityData);
        orgText = (TextView) findViewById(R.id.navigat_select_organizationData);
        courseTypeText = (TextView) findViewById(R.id.navigat_select_courseTypeData);
        timeText = (TextView) findViewById(R.id.navigat_select_timeData);

    }

    /**
     * Resets the four drawer filters and their labels to "all". The fee filter, the keyword and
     * the type fields set in onCreate stay as they are. It is called only from the drawer's cancel
     * button, before a reload.
     */
    private void resetFilters() {
        subjectCategoryId = "";
        courseTypeText.setText("全部");
        courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));

        areaId = "";
        cityText.setText("全部");
        cityText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));

        organizationId = "";
        orgText.setText("全部");
        orgText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));

        startTime = "";
        endTime = "";
        timeText.setText("全部");
        timeText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with REQUEST_SEARCH and result code 129 is handled. The new keyword
        // replaces fuzzyMatch, the grid is cleared and reloaded, and the keyword appears in the
        // search box along with its clear icon.
        if (requestCode == REQUEST_SEARCH && resultCode == 129) {
            fuzzyMatch = data.getStringExtra("fuzzy_match");
            productAdapter.clearData();
            pageLoader.onRefresh();
            searchText.setText(fuzzyMatch);
            clearFuzzyIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the activity's own clicks by view id: the search box, the clear-keyword icon, the
     * drawer toggle, the drawer's confirm and cancel buttons, the four filter rows, and the
     * organization panel's two tabs.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_delfuzzymatch: {
                // Clearing sets fuzzyMatch to an empty string, which buildProductParams then sends
                // as an empty fuzzy_match.
                fuzzyMatch = "";
                searchText.setText("");
                clearFuzzyIcon.setVisibility(View.GONE);
                pageLoader.onRefresh();
                break;
            }

            case R.id.tv_selectType: {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else
                    drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }

            case R.id.tv_serch: {
                Intent intent2 = new Intent();
                // SearchActivity receives the search type string and a class marker; its answer
                // comes back through onActivityResult under REQUEST_SEARCH.
                intent2.putExtra("searchType", getResources().getString(R.string.search_meeting));
                intent2.putExtra("class", "MeetOnOffLineActivity");
                intent2.setClass(this, SearchActivity.class);
                startActivityForResult(intent2, REQUEST_SEARCH);
                break;
            }

            case R.id.tv_typeselect_cancel: {
                // With the drawer open, cancel closes it and reloads with the drawer filters
                // reset. With the drawer closed, the same button opens it instead.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    productAdapter.clearData();
                    resetFilters();
                    pageLoader.onRefresh();
                } else
                    drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }

            case R.id.tv_typeselect_sure: {
                // Confirm reloads with whatever the panels left in the filter fields; this is the
                // point where panel picks take effect on the list.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    productAdapter.clearData();
                    pageLoader.onRefresh();
                } else
                    drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            }

            case R.id.navigat_select_3: {
                // The panel is rebuilt and its list fetched again on every click, but it becomes
                // visible only while the right drawer is open.
                initSubjectPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    subjectLayout.setVisibility(View.VISIBLE);
                    subjectLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
                    subjectLayout.setClickable(true);
                }

                break;
            }

            case R.id.navigat_select_4: {
                initProvincePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    provinceLayout.setVisibility(View.VISIBLE);
                    provinceLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
                    provinceLayout.setClickable(true);
                }
                break;
            }

            case R.id.navigat_select_5: {
                initOrgPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    orgPopupLayout.setVisibility(View.VISIBLE);
                    orgPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
                    orgPopupLayout.setClickable(true);
                    // Opening always starts on the recommend tab, so that tab gets the primary
                    // color and the sort tab gets the light gray.
                    orgRecommendTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    orgSortTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                }
                break;
            }

            case R.id.navigat_select_6: {
                // The date panel is rebuilt on each click, so both pickers return to the current
                // date.
                initDatePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    dateLayout.setVisibility(View.VISIBLE);
                    dateLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
                    dateLayout.setClickable(true);
                }
                break;
            }
            case R.id.tv_organization_recommend:
                orgSortLayout.setVisibility(View.GONE);
                orgRecycler.setVisibility(View.VISIBLE);
                orgRecommendTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orgSortTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                break;
            case R.id.tv_organization_sort:

                // Sorts allOrgs in place with the organization comparator each time this tab is
                // shown, then hands it to sortAdapter. A null list empties the adapter instead.
                if (allOrgs != null) {
                    Collections.sort(allOrgs, orgNameComparator);
                    sortAdapter.updateListView(allOrgs);

                } else {
                    sortAdapter.clear();
                }
                orgRecycler.setVisibility(View.GONE);
                orgSortLayout.setVisibility(View.VISIBLE);
                orgSortTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orgRecommendTab.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
                break;
        }

    }


    @Override
    public void onItemClick(View view, int i) {
        // Opens the video player for the tapped product, using the ID of the item at that position
        // in the adapter's current data.
        VideoPlayActivity.start(this, productAdapter.getData().get(i).getID());
    }

    @Override
    public void onItemLongClick(View view, int i) {

    }

    /**
     * Receives picks from every panel adapter; the viewType argument says which list position i
     * belongs to. Each pick sets a filter id, shows the button label in the primary color and
     * closes its panel, but none of them reloads the grid.
     */
    @Override
    public void onItemClick(View view, int i, int viewType) {
        switch (viewType) {
            case 1: { // province
                // A province sets areaId right away, so closing the city list without a choice
                // keeps the province as the filter. When the province has cities, the city panel
                // opens for a narrower pick.
                Province selectProvince = provinces.get(i);
                provinceNameValue = selectProvince.getCity();
                cityText.setText(provinceNameValue);
                areaId = selectProvince.getID();
                cityText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                if (selectProvince.getCityList() == null) {
                    provinceLayout.setVisibility(View.GONE);
                    provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
                } else {
                    initCityPopup();
                    cities = selectProvince.getCityList();
                    cityAdapter.setData(cities);
                    provinceLayout.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        cityLayout.setVisibility(View.VISIBLE);
                        cityLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
                        cityLayout.setClickable(true);
                    }
                }
                break;
            }

            // A city replaces areaId with the city's id and labels the button province/city, using
            // the name saved by the province pick.
            case 2: { // city
                City selectCity = (City) cityAdapter.getItem(i);
                cityNameValue = selectCity.getCity();
                cityText.setText(provinceNameValue + "/" + cityNameValue);
                areaId = selectCity.getID();
                cityText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                cityLayout.setVisibility(View.GONE);
                cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));

                break;
            }

            case VIEW_TYPE_SUBJECT: {
                // Works like provinces: the subject id is set now and is replaced if a child is
                // then picked from the second-level panel.
                Subject subjectT = subjects.get(i);
                subjectName = subjectT.getTypeName();
                courseTypeText.setText(subjectName);
                subjectCategoryId = subjectT.getID();
                courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                if (subjectT.getChildList() == null) {
                    subjectLayout.setVisibility(View.GONE);
                    subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));

                } else {
                    initSecondSubjectPopup();
                    secondSubjects = subjects.get(i).getChildList();
                    secondSubjectAdapter.setData(secondSubjects);
                    subjectLayout.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        secondSubjectLayout.setVisibility(View.VISIBLE);
                        secondSubjectLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
                        secondSubjectLayout.setClickable(true);
                    }
                }
                break;
            }
            case VIEW_TYPE_SECOND_SUBJECT: {
                SecondSubject selectSubjectT2 = secondSubjectAdapter.getItem(i);
                secondSubjectName2 = selectSubjectT2.getTypeName();
                // With a parent named A and a child named B, the label becomes "A/B" and
                // subjectCategoryId becomes B's id.
                courseTypeText.setText(subjectName + "/" + secondSubjectName2);
                subjectCategoryId = selectSubjectT2.getID();
                courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                secondSubjectLayout.setVisibility(View.GONE);
                secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
                break;
            }
            case 3: { // organization
                // Recommend-tab pick. The item comes from orgAdapter, which holds hotOrgs.
                Orgnazition orgnazition = orgAdapter.getItem(i);
                organizationId = orgnazition.getID();
                orgText.setText(orgnazition.getOrgName());
                orgText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                orgPopupLayout.setVisibility(View.GONE);
                orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onItemLongClick(View view, int i, int viewType) {

    }

    @Override
    public void sendRequest() {
        // pageLoader's request callback. Each page it asks for is loaded with the filter fields as
        // they stand at that moment.
        loadProducts();
    }
}
