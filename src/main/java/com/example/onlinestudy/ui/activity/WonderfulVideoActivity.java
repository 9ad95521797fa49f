/*
 * Shows a paged list of video records and lets the user narrow it with a search phrase, a
 * two-level subject filter and a province/city area filter, all held in fields on the activity. A
 * PageRefreshHelper owns paging and refresh, and it calls back into sendRequest. sendRequest posts
 * the current page index, page size, search phrase and filter ids to the server and hands the
 * result or failure back to the helper. The filters are picked in popups inside a right-side
 * drawer. Each subject or area popup is rebuilt and its data reloaded every time it is opened.
 * Picking items only changes the filter fields, and the list is fetched again only when the
 * drawer's confirm or cancel button, the search screen or the clear-search button triggers a
 * refresh.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.SecondSubject;
import com.example.onlinestudy.model.Subject;
import com.example.onlinestudy.model.WonderfulVideo;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondSubjectAdapter;
import com.example.onlinestudy.ui.adapter.SubjectAdapter;
import com.example.onlinestudy.ui.adapter.WonderfulVideoAdapter;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A single activity serves as the click listener for the video list and for every filter popup
 * adapter. It also acts as the page helper's request listener, so all flows end in the methods
 * below.
 */
public class WonderfulVideoActivity extends BaseToolBarActivity implements WonderfulVideoAdapter.WonderfulVideoItemClickListener,
        View.OnClickListener,ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener,SubjectAdapter.SubjectItemListener,RequestListener
, SecondSubjectAdapter.ItemClickListener,OrganizationAdapter.OrganizationItemListener{

    private static final String TAG = "WonderfulVideoActivity";
    /**
     * Request code for the search screen, checked again in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;

    /**
     * Item type codes that onItemClick switches on to tell which list the tapped row belongs to.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_SUBJECT=4;

    public static final int TYPE_SECOND_SUBJECT = 7;
    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView typeList;
    private RecyclerView.LayoutManager layoutManager;
    private WonderfulVideoAdapter videoAdapter;
    private PageRefreshHelper<WonderfulVideo> videoLoader;
    /**
     * Holds the most recent page returned by the server, replaced wholesale on each response.
     */
    private List<WonderfulVideo> videos = new ArrayList<>();

    private boolean initialLoad = true;

    private DrawerLayout drawerLayout;

    private TextView selectTypeButton;
    private TextView typeSureButton;
    private TextView typeCancelButton;
    private AppCompatSpinner spinner;
    private TextView searchText;
    private ImageView deleteFuzzyButton;
    /**
     * Search phrase sent as fuzzy_match; it is null or empty when no search is active, and
     * buildVideoParams then sends "".
     */
    private String fuzzyMatch;

    /**
     * The current subject and area filter ids. Each holds either a first-level id or the id of the
     * child picked beneath it, and null or "" means no filter.
     */
    private String subjectCategoryId;
    private String areaId;

    private LinearLayout contentLayout;
    private LinearLayout navigatLayout;
    private LinearLayout navigatSelect1Layout;
    private LinearLayout navigatSelect2Layout;
    private LinearLayout subjectFilterLayout;
    private LinearLayout provinceFilterLayout;
    private LinearLayout navigatSelect5Layout;
    private LinearLayout navigatSelect6Layout;


    private TextView cityText;
    private TextView organizationText;
    private TextView courseTypeText;
    private TextView studyMethodText;
    private TextView timeText;
    private TextView typeText;



    private View subjectPopup;
    private RecyclerView subjectList;
    private SubjectAdapter subjectAdapter;
    private ImageView closeSubjectButton;
    private TextView allSubjectButton;
    private List<Subject> subjects;



    private View provincePopup;
    private ProvinceAdapter provinceAdapter;
    private RecyclerView provinceList;
    private ImageView closeProvinceButton;
    private TextView allProvinceButton;
    private List<Province> provinces;


    private View cityPopup;
    private View secondSubjectPopup;
    private CityAdapter cityAdapter;
    private RecyclerView cityList;
    private ImageView closeCityButton;
    private TextView allCityButton;
    private List<City> cities;


    private RecyclerView secondSubjectList;
    private SecondSubjectAdapter secondSubjectAdapter;
    private ImageView closeSecondSubjectButton;
    private TextView allSecondSubjectButton;
    private List<SecondSubject> secondSubjects;


    /**
     * Names of the picked items, kept so a child choice can be labelled as "parent/child".
     */
    private String subjectName = "";
    private String secondSubjectName = "";
    private String provinceName = "";
    private String cityName = "";






    /**
     * Set only when the launching intent carries isFromHomeSearch=true, so initViews can show the
     * passed-in phrase.
     */
    private boolean fromHomeSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wonderful_video);
        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.wonderful_video);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras are read only when the flag is true, so a plain launch leaves fuzzyMatch null
        // and loads unfiltered. Both reads must happen before initViews, which shows the phrase
        // when fromHomeSearch is set.
        Intent intent = this.getIntent();
        if (intent != null && intent.getBooleanExtra("isFromHomeSearch", false)) {
            fuzzyMatch = intent.getStringExtra("fuzzy_match");
            fromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
        }

        initViews();
    }

    /**
     * Built fresh for each request, so it always reflects the filter fields at call time. Null or
     * empty filters are sent as empty strings rather than left out. videoLoader must already
     * exist, because the page index and size come from it.
     */
    private ParamsMap buildVideoParams() {
        ParamsMap params = new ParamsMap();
        params.put("page_index", videoLoader.getPageIndex());
        params.put("page_size", videoLoader.getPageSize());
        params.put("fuzzy_match", TextUtils.isEmpty(fuzzyMatch) ? "" : fuzzyMatch);
        params.put("subject_category_id", TextUtils.isEmpty(subjectCategoryId) ? "" : subjectCategoryId);
        params.put("area_id", TextUtils.isEmpty(areaId) ? "" : areaId);
        return params;
    }
    /**
     * Called through the RequestListener registered in initVideoList; each call fetches exactly
     * one page.
     */
    @Override
    public void sendRequest() {
        loadVideos();
    }

    /**
     * Both outcomes are reported to the page helper instead of touching the adapter directly. An
     * error passes state code 1. A success passes code 0, the page data and the server's
     * RecordCount, which lets the helper judge whether more pages remain.
     */
    private void loadVideos() {
        ResponseCallback<ApiResponse<List<WonderfulVideo>>> callback =
                new ResponseCallback<ApiResponse<List<WonderfulVideo>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        videoLoader.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<WonderfulVideo>> response) {
                        // Replaces the field with this page's list, so videos never accumulates
                        // earlier pages.
                        videos = response.data;
                        videoLoader.setLoadResult(0, videos, response.RecordCount);
                    }
                };

        OnlineStudyApi.getWonderfulVideos(this, "/api/GetVideoList", buildVideoParams(), callback);
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        drawerLayout = (DrawerLayout)findViewById(R.id.id_drawerlayout);
        typeList = (RecyclerView) findViewById(R.id.id_recyclerview_type);

        // This builds the video list, its adapter and the page helper. It must
        // come after swipeRefresh, loadingLayout and typeList are looked up, because the helper is
        // constructed from them.
        initVideoList();



        searchText = (TextView) findViewById(R.id.tv_serch);
        searchText.setOnClickListener(WonderfulVideoActivity.this);
        deleteFuzzyButton = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        deleteFuzzyButton.setOnClickListener(WonderfulVideoActivity.this);
        selectTypeButton=(TextView) findViewById(R.id.tv_selectType);
        typeSureButton=(TextView) findViewById(R.id.tv_typeselect_sure);
        typeCancelButton=(TextView) findViewById(R.id.tv_typeselect_cancel);
        selectTypeButton.setOnClickListener(this);
        typeCancelButton.setOnClickListener(this);
        typeSureButton.setOnClickListener(this);

        spinner=(AppCompatSpinner) findViewById(R.id.select_spinner);
        spinner.setVisibility(View.INVISIBLE);


        contentLayout=(LinearLayout)findViewById(R.id.fragment_type_content);
        navigatLayout = (LinearLayout)findViewById(R.id.ll_fargment_type_navigat);
        navigatSelect1Layout = (LinearLayout)findViewById(R.id.navigat_select_1);
        navigatSelect1Layout.setVisibility(View.GONE);
        navigatSelect2Layout = (LinearLayout)findViewById(R.id.navigat_select_2);
        navigatSelect2Layout.setVisibility(View.GONE);
        subjectFilterLayout = (LinearLayout)findViewById(R.id.navigat_select_3);
        subjectFilterLayout.setOnClickListener(this);
        provinceFilterLayout = (LinearLayout)findViewById(R.id.navigat_select_4);
        provinceFilterLayout.setOnClickListener(this);
        navigatSelect5Layout = (LinearLayout)findViewById(R.id.navigat_select_5);
        navigatSelect5Layout.setVisibility(View.GONE);
        navigatSelect6Layout = (LinearLayout)findViewById(R.id.navigat_select_6);
        navigatSelect6Layout.setVisibility(View.GONE);

        cityText=(TextView)findViewById(R.id.navigat_select_cityData);
        organizationText=(TextView)findViewById(R.id.navigat_select_organizationData);
        courseTypeText=(TextView)findViewById(R.id.navigat_select_courseTypeData);
        studyMethodText=(TextView)findViewById(R.id.navigat_select_studymethedData);
        timeText=(TextView)findViewById(R.id.navigat_select_timeData);
        typeText=(TextView)findViewById(R.id.navigat_select_typeData);

        // Reflects a search carried in from the launching screen. The delete button becomes
        // visible so the user can drop that phrase.
        if (fromHomeSearch) {
            searchText.setText(fuzzyMatch);
            deleteFuzzyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter and layout manager are attached to typeList before the helper is built, and the
     * helper receives the same adapter. Registering this activity as the request listener is what
     * links refreshes and page loads to sendRequest.
     */
    private void initVideoList(){
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoAdapter = new WonderfulVideoAdapter(this);
        videoAdapter.setOnItemClickListener(this);
        typeList.setAdapter(videoAdapter);
        typeList.setLayoutManager(layoutManager);
        typeList.addItemDecoration(new DividerItemDecoration(this, 1));
        videoLoader = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, typeList, videoAdapter);
        videoLoader.setRequestListener(this);
    }

    @Override
    public void onItemClick(View view, int position, int type) {
        // Every adapter reports through this method, so the type argument alone decides which
        // list's data is indexed by position.
        switch (type) {
            case TYPE_VIDEO: {
                // Reads from the adapter's own data rather than the videos field, which holds only
                // the latest page.
                WonderfulVideo video = (WonderfulVideo) videoAdapter.getData().get(position);
                VideoPlayActivity.start(this, video.getMeetingID(), video.getScheduleID());
                break;
            }
            // Uses the subjects field filled by loadSubjects, so a tap before that response
            // arrives has no list to index.
            case TYPE_SUBJECT: {

                Subject subject =subjects.get(position);
                subjectName = subject.getTypeName();
                courseTypeText.setText(subjectName);
                // The first-level id becomes the filter at once, so closing without a child choice
                // still filters by this subject.
                subjectCategoryId = subject.getID();
                courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                // A subject with no child list is a final choice. One with children opens a
                // freshly built second-level popup, and only while the drawer is open.
                if(subject.getChildList()==null){
                    subjectPopup.setVisibility(View.GONE);
                    subjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
                }else{
                    initSecondSubjectPopup();
                    secondSubjects = subjects.get(position).getChildList();
                    secondSubjectAdapter.setData(secondSubjects);
                    subjectPopup.setVisibility(View.GONE);

                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        secondSubjectPopup.setVisibility(View.VISIBLE);
                        secondSubjectPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                        secondSubjectPopup.setClickable(true);}
                }
                break ;

            }
            case TYPE_PROVINCE:
            {
                Province province =provinceAdapter.getItem(position);
                provinceName = province.getCity();
                cityText.setText(provinceName);
                // As with subjects, the province id is applied first and is later overwritten if a
                // city is picked.
                areaId = province.getID();
                cityText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                if(province.getCityList()==null){
                    provincePopup.setVisibility(View.GONE);
                    provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
                }else{
                    initCityPopup();
                    cities = province.getCityList();
                    cityAdapter.setData(cities);
                    provincePopup.setVisibility(View.GONE);

                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        cityPopup.setVisibility(View.VISIBLE);
                        cityPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                        cityPopup.setClickable(true);}
                }
                break;

            }
            // Overwrites areaId with the city's id and labels the row "province/city". For
            // example, province "A" followed by city "B" shows "A/B" and filters by B's id.
            case TYPE_CITY:
            {
                City city =(City)cityAdapter.getItem(position);
                cityName = city.getCity();
                areaId = city.getID();
                cityText.setText(provinceName+"/"+cityName);
                cityText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                cityPopup.setVisibility(View.GONE);
                cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
                break;

            }

            // Replaces the first-level id with the child's id, and the label becomes
            // "parent/child" using the subjectName stored in the TYPE_SUBJECT branch.
            case TYPE_SECOND_SUBJECT:
            {
                SecondSubject secondSubject =(SecondSubject)secondSubjectAdapter.getItem(position);
                secondSubjectName = secondSubject.getTypeName();
                courseTypeText.setText(subjectName + "/" + secondSubjectName);
                subjectCategoryId = secondSubject.getID();
                courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                secondSubjectPopup.setVisibility(View.GONE);
                secondSubjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
                break;
            }
            default:
                ;
        }


    }

    @Override
    public void onItemLongClick(View view, int position, int type) {
        switch (type) {
            case TYPE_VIDEO:
                break;
        }
    }

    /**
     * Acts only on a return from the search screen with result code 145. fuzzyMatch is assigned
     * before onRefresh, because buildVideoParams reads it when the refresh request is built. The
     * adapter is cleared first so old rows are not shown beside the new results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == 145) {
            fuzzyMatch = data.getStringExtra("fuzzy_match");
            videoAdapter.clearData();
            videoLoader.onRefresh();
            searchText.setText(fuzzyMatch);
            deleteFuzzyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Drawer clicks only open, close or apply the filters. Selections made inside the popups
        // do not reload until confirm or cancel is pressed.
        switch (v.getId()) {
            case R.id.tv_serch: {
                // Starts the search screen for a result. The extras name the search type and this
                // activity, and the chosen phrase comes back through onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("searchType", getResources().getString(R.string.search_meeting));
                intent.putExtra("class", "WonderfulVideoActivity");
                intent.setClass(this, SearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            }
            // Clearing the phrase refreshes at once with the filters kept. Unlike the other
            // refresh paths, the adapter is not cleared first.
            case R.id.iv_delfuzzymatch:
                fuzzyMatch = "";
                searchText.setText("");
                deleteFuzzyButton.setVisibility(View.GONE);
                videoLoader.onRefresh();
                break;
            // Toggles the right-side drawer that holds the filter popups.
            case R.id.tv_selectType:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // With the drawer open, cancel closes it and drops both filters, keeping any search
            // phrase, then reloads from scratch. With the drawer closed, the button opens the
            // drawer instead.
            case R.id.tv_typeselect_cancel:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    videoAdapter.clearData();
                    resetFilters();
                    videoLoader.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }

                break;
            // Confirm applies whatever subjectCategoryId and areaId hold now. The list is cleared
            // and reloaded, and the drawer closes.
            case R.id.tv_typeselect_sure:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    videoAdapter.clearData();
                    videoLoader.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;

            // Each tap rebuilds the subject popup and fetches the subject list again. The popup is
            // shown only if the drawer is open, but the fetch runs either way.
            case R.id.navigat_select_3:
                initSubjectPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    subjectPopup.setVisibility(View.VISIBLE);
                    subjectPopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                    subjectPopup.setClickable(true);}
                break;

            // Same pattern as the subject filter, for the province list.
            case R.id.navigat_select_4:
                initProvincePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    provincePopup.setVisibility(View.VISIBLE);
                    provincePopup.startAnimation(ViewAnimations.getPopupAnimation(this));
                    provincePopup.setClickable(true);}
                break;



            default:
                break;
        }
    }

    /**
     * Creates new adapters on every call, so earlier selection data is dropped and loadProvinces
     * refills the list. The divider is added only while the list has no adapter, that is on the
     * first build, so repeated opens do not stack decorations.
     */
    private void initProvincePopup(){
        provincePopup = findViewById(R.id.ll_provinceselect_layout);
        provinceList = (RecyclerView) provincePopup.findViewById(R.id.city_list);
        provinceAdapter=new ProvinceAdapter(this);
        // This cityAdapter is replaced by the one built in initCityPopup before a city list is
        // ever shown.
        cityAdapter=new CityAdapter(this);
        provinceAdapter.setOnItemClickListener(this);
        if (provinceList.getAdapter() == null) {
            provinceList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        provinceList.setLayoutManager(new LinearLayoutManager(this));
        provinceList.setAdapter(provinceAdapter);
        closeProvinceButton=(ImageView)provincePopup.findViewById(R.id.iv_closePopu);
        closeProvinceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provincePopup.setVisibility(View.GONE);
                provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
            }
        });
        allProvinceButton=(TextView) provincePopup.findViewById(R.id.tv_province_all);
        allProvinceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provincePopup.setVisibility(View.GONE);
                provincePopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
                areaId = "";
                cityText.setText("全部");
                cityText.setTextColor(ContextCompat.getColor(WonderfulVideoActivity.this, R.color.font_main_gray));
            }
        });
        loadProvinces();
    }

    /**
     * Fetches one page of up to 100 areas with a blocking loading dialog, which is dismissed on
     * both success and error. The response feeds the adapter created just before in
     * initProvincePopup.
     */
    private void loadProvinces() {
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", String.valueOf(1));
        paramsMap.put("page_size", String.valueOf(100));
        ResponseCallback<ApiResponse<List<Province>>> callback =
                new ResponseCallback<ApiResponse<List<Province>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        ToastUtil.showToast("别慌，请稍后再试！");
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Province>> response) {
                        provinces = response.data;
                        provinceAdapter.setData(provinces);
                        LoadingDialog.dismiss();
                    }
                };

        OnlineStudyApi.getProvinces(this, "/api/GetAreaList", paramsMap, callback);
    }




    /**
     * Mirrors initProvincePopup: fresh adapter, a divider added only on the first build, close and
     * "All" handlers, then a reload from the server.
     */
    private void initSubjectPopup(){
        subjectPopup = findViewById(R.id.ll_subjectselect_layout);
        subjectList = (RecyclerView) subjectPopup.findViewById(R.id.subject_list);

        subjectAdapter=new SubjectAdapter(this);
        subjectAdapter.setListener(this);
        if (subjectList.getAdapter() == null) {
            subjectList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        subjectList.setLayoutManager(new LinearLayoutManager(this));
        subjectList.setAdapter(subjectAdapter);
        closeSubjectButton=(ImageView)subjectPopup.findViewById(R.id.iv_closePopu);
        closeSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjectPopup.setVisibility(View.GONE);
                subjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
            }
        });
        allSubjectButton=(TextView) subjectPopup.findViewById(R.id.tv_all);
        allSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subjectPopup.setVisibility(View.GONE);
                subjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
                subjectCategoryId = "";
                courseTypeText.setText("全部");
                courseTypeText.setTextColor(ContextCompat.getColor(WonderfulVideoActivity.this, R.color.font_main_gray));

            }
        });
        loadSubjects();
    }

    /**
     * Same request shape as loadProvinces: page 1, size 100. The result is also stored in
     * subjects, which onItemClick indexes by position. An error only dismisses the dialog and
     * leaves the previous list in place.
     */
    private void loadSubjects() {
        LoadingDialog.showDefault(this);
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("page_index", String.valueOf(1));
        paramsMap.put("page_size", String.valueOf(100));
        ResponseCallback<ApiResponse<List<Subject>>> callback =
                new ResponseCallback<ApiResponse<List<Subject>>>() {
                    @Override
                    public void onError(Call call, Exception e, String errorMsg) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Subject>> response) {
                        subjects = response.data;
                        subjectAdapter.setData(subjects);
                        LoadingDialog.dismiss();
                    }
                };

        OnlineStudyApi.getSubjects(this, "/api/GetMeetTypeList", paramsMap, callback);
    }

    /**
     * Built from onItemClick each time a subject with children is picked. The caller fills the
     * adapter with that subject's child list afterwards.
     */
    private void initSecondSubjectPopup(){
        secondSubjectPopup = findViewById(R.id.ll_secondsubjectselect_layout);
        secondSubjectList = (RecyclerView) secondSubjectPopup.findViewById(R.id.secondsubject_list);
        secondSubjectAdapter = new SecondSubjectAdapter(this);
        secondSubjectAdapter.setOnItemClickListener(this);
        if (secondSubjectList.getAdapter() == null) {
            secondSubjectList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        secondSubjectList.setLayoutManager(new LinearLayoutManager(this));
        secondSubjectList.setAdapter(secondSubjectAdapter);
        closeSecondSubjectButton=(ImageView)secondSubjectPopup.findViewById(R.id.iv_closePopu);
        closeSecondSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondSubjectPopup.setVisibility(View.GONE);
                secondSubjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
            }
        });
        allSecondSubjectButton=(TextView) secondSubjectPopup.findViewById(R.id.tv_all);
        allSecondSubjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                secondSubjectPopup.setVisibility(View.GONE);
                secondSubjectPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
            }
        });

    }

    /**
     * Built from onItemClick when a province with cities is picked, and the caller supplies the
     * city list afterwards.
     */
    private void initCityPopup(){
        cityPopup = findViewById(R.id.ll_cityselect_layout);
        cityList = (RecyclerView) cityPopup.findViewById(R.id.city_list);
        cityAdapter = new CityAdapter(this);
        cityAdapter.setItemClickListener(this);
        if (cityList.getAdapter() == null) {
            cityList.addItemDecoration(new DividerItemDecoration(this, 1));
        }
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setAdapter(cityAdapter);
        closeCityButton=(ImageView)cityPopup.findViewById(R.id.iv_closePopu);
        closeCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopup.setVisibility(View.GONE);
                cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
            }
        });
        allCityButton=(TextView) cityPopup.findViewById(R.id.tv_city_all);
        allCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopup.setVisibility(View.GONE);
                cityPopup.startAnimation(ViewAnimations.getDropOutAnimation(WonderfulVideoActivity.this));
            }
        });

    }

    /**
     * Returns both filters and their labels to the unfiltered state. It neither refreshes nor
     * touches the search phrase, so callers must trigger the reload themselves.
     */
    private void resetFilters() {
        subjectCategoryId = "";
        courseTypeText.setText(R.string.all);
        courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
        areaId = "";
        cityText.setText(R.string.all);
        cityText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    }


}
