/*
 * Lists training products (typeId is fixed at "2") and lets the user narrow them by fee, study
 * style, subject, area, organization, month range and search text. Each filter choice is only
 * stored in a field and shown in a drawer label. Confirming the drawer, changing the fee spinner
 * or returning from search clears the list and calls productPager.onRefresh. The pager has this
 * activity as its RequestListener, so sendRequest runs loadProducts, and buildProductParams reads
 * every stored filter at that moment. Each selection popup is rebuilt and reloaded from the API
 * whenever its navigation row is tapped, and taps inside its list come back through onItemClick.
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
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.ApiService;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.util.CharacterParser;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.model.Province;
import com.example.onlinestudy.model.SecondSubject;
import com.example.onlinestudy.model.Subject;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.ui.adapter.SubjectAdapter;
import com.example.onlinestudy.ui.adapter.ForeshowAdapter;
import com.example.onlinestudy.ui.adapter.CityAdapter;
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondSubjectAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class TrainsActivity extends BaseToolBarActivity implements ForeshowAdapter.OnForeshowClickListener,
        ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener,
        OrganizationAdapter.OrganizationItemListener, SubjectAdapter.SubjectItemListener,RequestListener, SecondSubjectAdapter.ItemClickListener,View.OnClickListener {

    private static final String TAG = "TrainsActivity";

    /**
     * Request code used by the tv_serch click to start SearchActivity; onActivityResult only acts
     * when this code returns together with result code 41.
     */
    private static final int REQUEST_SEARCH = 5;
    /**
     * Values of whichPopup that onItemClick switches on to tell which popup list was tapped; they
     * are not sequential, and the second-subject value is 7.
     */
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_ORGANIZATION = 3;
    public static final int TYPE_SUBJECT = 4;
    public static final int TYPE_SECOND_SUBJECT = 7;
    private SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;
    private RecyclerView typeRecycler;
    private RecyclerView.LayoutManager typeLayoutManager;
    private ForeshowAdapter typeAdapter;
    private PageRefreshHelper<Product> productPager;
    private List<Product> products = new ArrayList<>();
    /**
     * Set to false by the first selection of the 全部 spinner entry. That first selection only
     * records isFee; every later 全部 selection also clears the list and refreshes.
     */
    private boolean firstLoad = true;
    private ImageView deleteFuzzyIcon;
    private TextView searchText;
    /**
     * Free-text search term sent as fuzzy_match. It is seeded from the launching intent, replaced
     * by a SearchActivity result and emptied by the delete icon.
     */
    private String fuzzyMatch;
    /**
     * True only when the launching intent carried isFromHomeSearch; initViews then puts the seeded
     * search term in the search box and shows the delete icon.
     */
    private boolean fromHomeSearch = false;
    private String styleId;
    /**
     * Sent as type_id. onCreate sets it to "2" before any request, and resetFilters restores "2"
     * rather than clearing it.
     */
    private String typeId;

    private Spinner typeSpinner;
    private CharacterParser appDataManager;
    private ImageView subjectCloseIcon;
    private ImageView styleCloseIcon;
    private ImageView cityCloseIcon;
    private ImageView orgCloseIcon;
    private ImageView secondSubjectCloseIcon;
    private TextView typeText;
    private TextView styleText;
    private ImageView dateCloseIcon;
    private LinearLayout typeContentLayout;
    private LinearLayout navigatLayout;
    private ImageView provinceCloseIcon;
    private TextView timeText;
    private LinearLayout organizationLayout;
    private FrameLayout orgSortLayout;
    private RecyclerView organizationRecycler;
    private ListView orgListView;
    private SortAdapter sortAdapter;
    private TextView sideBarDialog;
    private SideBar sideBar;
    private OrganizationComparator orgComparator;
    private RecyclerView cityRecycler;
    /**
     * Area filter sent as area_id. It holds a province ID after a province tap, a city ID after a
     * city tap, and "" after the province popup's 全部 entry or a reset.
     */
    private String areaId;
    private LinearLayout navigatSelect1;
    private LinearLayout navigatSelect2;
    private LinearLayout navigatSelect3;
    private LinearLayout navigatSelect4;
    private LinearLayout navigatSelect5;
    private LinearLayout navigatSelect6;
    /**
     * Subject filter sent as subject_category_id. A second-level subject tap overwrites the
     * first-level ID, so only the deepest choice is sent.
     */
    private String subjectCategoryId;
    private String startTime;
    private String endTime;
    private String subjectNameValue = "";
    private String secondSubjectNameValue = "";
    /**
     * Name of the last tapped province, kept so a later city tap can label the area filter as
     * "province/city".
     */
    private String provinceNameValue = "";
    private String cityNameValue = "";
    private String organizationId;
    private CityAdapter cityAdapter;
    private OrganizationAdapter organizationAdapter;
    private ProvinceAdapter provinceAdapter;
    private SubjectAdapter subjectAdapter;
    private SecondSubjectAdapter secondSubjectAdapter;
    private DrawerLayout drawerLayout;
    private TextView selectTypeText;
    private TextView typeSureText;
    private TextView typeCancelText;
    private View styleLayout;
    private TextView styleAllText;
    private TextView styleOnlineText;
    private TextView styleOfflineText;
    private View subjectLayout;
    private View provinceLayout;
    private View datePickerLayout;
    private TextView cityAllText;
    private TextView subjectAllText;
    private TextView secondSubjectAllText;
    private TextView provinceAllText;
    private TextView timeAllText;
    private View orgPopupLayout;
    private View cityLayout;
    private Button dateSetButton;
    private List<Subject> subjects;
    private RecyclerView subjectRecycler;
    private View secondSubjectLayout;
    private RecyclerView secondSubjectRecycler;
    private List<SecondSubject> secondSubjects;
    private List<Province> provinces;
    private RecyclerView provinceRecycler;
    private TextView cityText;
    private TextView organizationText;
    private TextView courseTypeText;
    private TextView orgTitleText;
    private TextView orgAllText;
    private List<City> cities;
    private TextView orgRecommendTab;
    private TextView orgSortTab;
    /**
     * Fee filter sent as isfee. Only the spinner listener sets it, and resetFilters leaves it
     * unchanged.
     */
    private String isFee;
    /**
     * Full organization list from the last successful loadOrganizations. It stays null until a
     * response with an organization list arrives, and the sort tab sorts it in place.
     */
    private List<Orgnazition> allOrganizations;
    private List<Orgnazition> hotOrganizations = new ArrayList<>();

    /**
     * Wires the product RecyclerView to the ForeshowAdapter and builds the pager around the
     * refresh widget, loading layout, recycler and adapter. It needs those three views already
     * found, which is why initViews calls it right after finding them. Registering this activity
     * as the request listener is what lets every onRefresh reach sendRequest.
     */
    private void initProductList() {
        typeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        typeAdapter = new ForeshowAdapter(this);
        typeAdapter.setClickListener(this);
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.setLayoutManager(typeLayoutManager);
        typeRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        productPager = new PageRefreshHelper<>(this, swipeRefresh, loadingLayout, typeRecycler, typeAdapter);
        productPager.setRequestListener(this);
    }

    /**
     * Fills the fee spinner from a string-array resource and maps the selected label to isFee
     * ("1", "2" or "3"). The match is on the label text, so a label not equal to one of the three
     * literals changes nothing.
     */
    private void initTypeSpinner() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.course_spinner_array, R.layout.myspinner_item);
        adapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
        // A Spinner reports a selection once its adapter is laid out, without any user action. The
        // firstLoad guard keeps that automatic 全部 callback from triggering a second refresh during
        // start-up.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = parent.getItemAtPosition(position).toString();
                if ("全部".equals(type)) {
                   isFee="1";
                  // firstLoad only changes in this branch, so if the first selection is the 全部
                  // entry it stores isFee and skips the clear and refresh; choosing 全部 again later
                  // does refresh.
                  if(!firstLoad){
                      typeAdapter.clearData();
                      productPager.onRefresh();
                  }
                    firstLoad = false;
                } else if ("收费".equals(type)) {
                    isFee="2";
                    typeAdapter.clearData();
                    productPager.onRefresh();
                } else if ("免费".equals(type)) {
                  isFee="3";
                    typeAdapter.clearData();
                    productPager.onRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Requests the area list (page 1, up to 100 entries) and hands it to provinceAdapter behind a
     * modal loading dialog. Both callbacks dismiss the dialog. The list is also kept in provinces,
     * because onItemClick reads a province's cities from it by position.
     */
    private void loadProvinces() {
        LoadingDialog.showDefault(TrainsActivity.this);
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "100");
        // On failure the province adapter keeps whatever it already held and a generic retry toast
        // is shown.
        ApiService.getProvinces(TrainsActivity.this,"/api/GetAreaList", params, new ResponseCallback<ApiResponse<List<Province>>>() {
            @Override
            public void onFailure(Call call, Exception e, String message) {
               ToastUtil.showToast("别慌，请稍后再试！");
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ApiResponse<List<Province>> response) {
                provinces = response.data;
                provinceAdapter.setData(provinces);
                LoadingDialog.dismiss();
            }
        });
    }
    /**
     * Requests organization names (page "1", size "10000") for the organization popup. On failure
     * it toasts the server message, or the register_error string when that message is blank. On
     * success it fills the recommended list and keeps the full list for the sort tab.
     */
    private void loadOrganizations() {
        LoadingDialog.showDefault(this);
        ApiService.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000", new ResponseCallback<ApiResponse<JsonOrgName>>() {
            @Override
            public void onFailure(Call call, Exception e, String message) {
                if (StringUtil.isBlank(message)) {
                    ToastUtil.showToast(getString(R.string.register_error));
                } else {
                    ToastUtil.showToast(message);
                }
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(ApiResponse<JsonOrgName> response) {
                // The adapter and both lists are updated only when data and its organization list
                // are non-null. Otherwise the popup keeps the previous lists and the dialog is
                // still dismissed.
                if(response.data!=null){
                    if(response.data.getOrganizationList()!=null){
                        hotOrganizations=response.data.getHotList();
                        allOrganizations=response.data.getOrganizationList();
                        organizationAdapter.setData(hotOrganizations);
                }
                }
                LoadingDialog.dismiss();
            }

         });
    }
    /**
     * Builds the product query from the pager's current page and every stored filter. Each null
     * filter is sent as "", so an untouched field and an explicit 全部 choice produce the same
     * request. For example, after choosing 线上 and a province, style_id is "1" and area_id is that
     * province's ID.
     */
    private ParamsMap buildProductParams() {
        ParamsMap params = new ParamsMap();
        params.put("page_index", productPager.getPageIndex());
        params.put("page_size", productPager.getPageSize());
        params.put("fuzzy_match", fuzzyMatch == null ? "" : fuzzyMatch);
        params.put("style_id", styleId == null ? "" : styleId);
        params.put("type_id", typeId == null ? "" : typeId);
        params.put("organization_id", organizationId == null ? "" : organizationId);
        params.put("subject_category_id", subjectCategoryId == null ? "" : subjectCategoryId);
        params.put("area_id", areaId == null ? "" : areaId);
        Log.e(TAG, "mAreaId:" + areaId);
        params.put("isfee", isFee == null ? "" : isFee);/* 1,全部；2,收费；3,免费 */
        Log.e(TAG, "misfee:" + isFee);
        params.put("start_time", startTime == null ? "" : startTime);
        params.put("end_time",  endTime == null ? "" :  endTime);
        // userid is added only when the stored user ID is non-empty, so requests made without a
        // stored user ID omit the key instead of sending "".
        if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
            params.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        }
        return params;
    }
    /**
     * Requests the first-level subject list (page 1, up to 100 entries) into subjectAdapter behind
     * the loading dialog. The list is kept in subjects because onItemClick reads the tapped
     * subject and its children from it by position.
     */
    private void loadSubjects() {
        LoadingDialog.showDefault(TrainsActivity.this);
        ParamsMap params = new ParamsMap();
        params.put("page_index", "1");
        params.put("page_size", "100");
        ApiService.getSubjects(this, "/api/GetMeetTypeList", params, new ResponseCallback<ApiResponse<List<Subject>>>() {
            @Override
            public void onFailure(Call call, Exception e, String message) {
                ToastUtil.showToast("别慌，请稍后再试！");
                LoadingDialog.dismiss();
            }
            @Override
            public void onSuccess(ApiResponse<List<Subject>> response) {
                subjects = response.data;
                subjectAdapter.setData(subjects);
                Log.e("TrainsActivity", response +String.valueOf(subjects));
                LoadingDialog.dismiss();
            }
        });
    }
    /**
     * Runs once per pager request. The query is built when the call is made, so filter fields
     * changed afterwards only affect the next request.
     */
    private void loadProducts() {
        ApiService.getProducts(this, "/api/GetProductList", buildProductParams(), new ResponseCallback<ApiResponse<List<Product>>>() {
            @Override
            public void onFailure(Call call, Exception e, String message) {
                // Failure only reports load state 1 to the pager and shows no message here.
                // Success hands back the page and the server's RecordCount, which the pager
                // receives with each page.
                productPager.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<Product>> response) {
                products = response.data;
                productPager.setLoadResult(0, products, response.RecordCount);
            }
        });
    }

    /**
     * Builds the organization popup on each tap of its navigation row, with the recommended tab
     * visible, then initializes the alphabetical view and reloads organizations. The 全部 entry
     * clears organizationId and restores the grey label; the close icon only hides the popup.
     */
    private void initOrgPopup() {
        orgPopupLayout = findViewById(R.id.ll_orgselect_layout);
        orgTitleText=orgPopupLayout.findViewById(R.id.tv_cityelect_tittle);
        orgTitleText.setText("机构");
        orgTitleText.setTextSize(18);
        organizationLayout=orgPopupLayout.findViewById(R.id.ll_organization);
        organizationLayout.setVisibility(View.VISIBLE);
        orgRecommendTab = orgPopupLayout.findViewById(R.id.tv_organization_recommend);
        orgRecommendTab.setOnClickListener(this);
        orgSortTab = orgPopupLayout.findViewById(R.id.tv_organization_sort);
        orgSortTab.setOnClickListener(this);
        organizationRecycler = orgPopupLayout.findViewById(R.id.recyclerview_orgnization);
           organizationRecycler.setVisibility(View.VISIBLE);
        organizationAdapter = new OrganizationAdapter(this);
        organizationAdapter.setListener(this);
        // The divider is added only while the recycler has no layout manager. Because the next
        // line sets one, rebuilding the popup on later taps does not stack extra dividers. The
        // province, city, subject and second-subject popups use the same guard.
        if (organizationRecycler.getLayoutManager() == null) {
            organizationRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        organizationRecycler.setLayoutManager(new LinearLayoutManager(this));
        organizationRecycler.setAdapter(organizationAdapter);
        orgCloseIcon = orgPopupLayout.findViewById(R.id.iv_closePopu);
        orgCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgPopupLayout.setVisibility(View.GONE);
                 orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
            }
        });
        orgAllText = orgPopupLayout.findViewById(R.id.tv_organiza_all);
        orgAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orgPopupLayout.setVisibility(View.GONE);
                 orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                organizationId="";
                 organizationText.setText("全部");
                 organizationText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
            }
        });
        initOrgSort();
        loadOrganizations();
    }

    /**
     * Rebuilds the province popup and reloads provinces on each tap of the area row. The 全部 entry
     * sets areaId to "" and shows 全部 in grey. Choosing a province is handled in onItemClick with
     * TYPE_PROVINCE.
     */
    private void initProvincePopup() {
        provinceLayout = findViewById(R.id.ll_provinceselect_layout);
        provinceRecycler = provinceLayout.findViewById(R.id.city_list);
        provinceAdapter = new ProvinceAdapter(this);
        cityAdapter = new CityAdapter(this);
        provinceAdapter.setOnItemClickListener(this);
        if (provinceRecycler.getLayoutManager() == null) {
            provinceRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        provinceRecycler.setLayoutManager(new LinearLayoutManager(this));
        provinceRecycler.setAdapter(provinceAdapter);
        provinceCloseIcon = (ImageView) provinceLayout.findViewById(R.id.iv_closePopu);
        provinceCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provinceLayout.setVisibility(View.GONE);
                 provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
            }
        });
        provinceAllText = provinceLayout.findViewById(R.id.tv_province_all);
        provinceAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provinceLayout.setVisibility(View.GONE);
                 provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                areaId="";
                 cityText.setText("全部");
                 cityText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
            }
        });
          loadProvinces();
    }
    /**
     * Builds the city popup from onItemClick when the tapped province has a city list. The caller
     * fills cityAdapter right after this returns. The 全部 entry here only closes the popup and
     * leaves areaId on the province ID already stored.
     */
    private void initCityPopup() {
                 cityLayout = findViewById(R.id.ll_cityselect_layout);
                 cityRecycler = cityLayout.findViewById(R.id.city_list);
                 cityAdapter = new CityAdapter(this);
                 cityAdapter.setItemClickListener(this);
                 if (cityRecycler.getLayoutManager() == null) {
                     cityRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
                 }
                 cityRecycler.setLayoutManager(new LinearLayoutManager(this));
                 cityRecycler.setAdapter(cityAdapter);
                 cityCloseIcon = cityLayout.findViewById(R.id.iv_closePopu);
                 cityCloseIcon.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         cityLayout.setVisibility(View.GONE);
                          cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                     }
                 });
                 cityAllText = cityLayout.findViewById(R.id.tv_city_all);
                 cityAllText.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         cityLayout.setVisibility(View.GONE);
                          cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                     }
                 });
    }

    /**
     * Builds the second-level subject popup from onItemClick when the tapped subject has children,
     * which the caller then loads into secondSubjectAdapter. Its 全部 entry and close icon only hide
     * the popup, so subjectCategoryId keeps the first-level ID set by the earlier tap.
     */
    private void initSecondSubjectPopup() {
        secondSubjectLayout = findViewById(R.id.ll_secondsubjectselect_layout);
        secondSubjectRecycler = secondSubjectLayout.findViewById(R.id.secondsubject_list);
        secondSubjectAdapter = new SecondSubjectAdapter(this);
        secondSubjectAdapter.setOnItemClickListener(this);
        if (secondSubjectRecycler.getLayoutManager() == null) {
            secondSubjectRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        secondSubjectRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondSubjectRecycler.setAdapter(secondSubjectAdapter);
        secondSubjectCloseIcon = (ImageView) secondSubjectLayout.findViewById(R.id.iv_closePopu);
        secondSubjectCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectLayout.setVisibility(View.GONE);
                 secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
            }
        });
        secondSubjectAllText = secondSubjectLayout.findViewById(R.id.tv_all);
        secondSubjectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondSubjectLayout.setVisibility(View.GONE);
                 secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
            }
        });
    }

    /**
     * Rebuilds the first-level subject popup and reloads subjects on each tap of its navigation
     * row. The 全部 entry sets subjectCategoryId to "" and restores the grey label.
     */
    private void initSubjectPopup() {
        subjectLayout = findViewById(R.id.ll_subjectselect_layout);
        subjectRecycler = subjectLayout.findViewById(R.id.subject_list);
        subjectAdapter = new SubjectAdapter(this);
        subjectAdapter.setListener(this);
        if (subjectRecycler.getLayoutManager() == null) {
            subjectRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
        subjectRecycler.setLayoutManager(new LinearLayoutManager(this));
        subjectRecycler.setAdapter(subjectAdapter);
        subjectCloseIcon = (ImageView) subjectLayout.findViewById(R.id.iv_closePopu);
        subjectCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectLayout.setVisibility(View.GONE);
                 subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
            }
        });
        subjectAllText = subjectLayout.findViewById(R.id.tv_all);
        subjectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectLayout.setVisibility(View.GONE);
                 subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                subjectCategoryId="";
                 courseTypeText.setText("全部");
                 courseTypeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
            }
        });
        loadSubjects();
    }

    /**
     * Wires the three study-style choices: the all entry sets styleId to "", online to "1" and
     * offline to "2". Each updates styleText and closes the popup. No request is made here; the
     * value waits for the drawer's confirm button.
     */
    private void initStylePopup() {
                 styleLayout = findViewById(R.id.ll_Styleselect_layout);
                 styleAllText = styleLayout.findViewById(R.id.tv_studyselect_all);
                 styleOnlineText = styleLayout.findViewById(R.id.tv_studyselect_online);
                 styleOfflineText = styleLayout.findViewById(R.id.tv_studyselect_offline);
                 styleCloseIcon = styleLayout.findViewById(R.id.iv_closePopu);
                 styleAllText.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         styleId = "";
                         styleLayout.setVisibility(View.GONE);
                          styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                         styleText.setText("全部");
                         styleText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
                     }
                 });
                 styleOnlineText.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         styleId = "1";
                         styleLayout.setVisibility(View.GONE);
                          styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                         styleText.setText("线上");
                         styleText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                     }
                 });
                 styleOfflineText.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         styleId = "2";
                         styleLayout.setVisibility(View.GONE);
                          styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                         styleText.setText("线下");
                         styleText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                     }
                 });
                 styleCloseIcon.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         styleLayout.setVisibility(View.GONE);
                          styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                     }
                 });
    }

    /**
     * Sets both month pickers to the current date and wires the confirm button that stores a start
     * and end month. Only year and month are read, so the day a picker holds does not affect the
     * result.
     */
    private void initDatePopup() {
                 datePickerLayout = findViewById(R.id.ll_datepicker_layout);
                 dateCloseIcon = (ImageView) datePickerLayout.findViewById(R.id.iv_closePopu);
        final DatePicker datePicker1 = (DatePicker) datePickerLayout.findViewById(R.id.date_picker);
        final DatePicker datePicker2 = (DatePicker) datePickerLayout.findViewById(R.id.enddate_picker);
        dateSetButton = (Button) datePickerLayout.findViewById(R.id.date_time_set);
        Calendar ca = Calendar.getInstance();
        // The listener is null, so moving a picker changes nothing until the button is pressed.
        // Blocking descendant focus keeps the picker's text fields from taking focus and opening
        // the soft keyboard.
        datePicker1.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), null);
        datePicker1.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // This assumes the picker's first child is a LinearLayout whose own first child holds the
        // columns, with the one to hide at index 2. The casts here throw if the picker is laid out
        // differently.
        LinearLayout rootLayout1 = (LinearLayout) datePicker1.getChildAt(0);
        LinearLayout dayPickerView = (LinearLayout) rootLayout1.getChildAt(0);
        View v = dayPickerView.getChildAt(2);/* 去掉日期数 */
        v.setVisibility(View.GONE);/* 去掉日期数 */
        datePicker2.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), null);
        datePicker2.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout rootLayout2 = (LinearLayout) datePicker2.getChildAt(0);
        LinearLayout dayPickerView2 = (LinearLayout) rootLayout2.getChildAt(0);
        View v2 = dayPickerView2.getChildAt(2);
        v2.setVisibility(View.GONE);/* 去掉日期数 */
        dateSetButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 Integer startMonth = (datePicker1.getMonth()) + 1;/* 月份从0开始，故加一 */
                                                 Integer startYear = datePicker1.getYear();
                                                 String startMonth2 = startMonth.toString();
                                                 // Months are padded to two digits, so month index 8
                                                 // becomes 9 and then "09", while index 10 becomes 11
                                                 // and stays "11". This keeps startTime and endTime
                                                 // in a fixed yyyy-MM form.
                                                 if (startMonth2.length() == 1) {
                                                     startMonth2 = "0" + startMonth2;
                                                 }
                                                 String startYear2 = startYear.toString();
                                                 Integer endMonth = (datePicker2.getMonth()) + 1;
                                                 Integer endYear = datePicker2.getYear();
                                                 // The range is accepted only if the end year is
                                                 // later, or the years are equal and the end month is
                                                 // not earlier. A range within a single month passes.
                                                 // A rejected range shows a toast and leaves the
                                                 // popup open with the old startTime and endTime.
                                                 if (endYear < startYear) {
                                        ToastUtil.showToast("结束时间早于开始时间，请重选！");
                                                 } else if (endYear.intValue() == startYear.intValue()) {
                                                     if (endMonth < startMonth) {
                                            ToastUtil.showToast("结束时间早于开始时间，请重选！");
                                                     } else {
                                                         String endYear2 = endYear.toString();
                                                         String endMonth2 = endMonth.toString();
                                                         if (endMonth2.length() == 1) {
                                                             endMonth2 = "0" + endMonth2;
                                                         }
                                                         // The label uses "/" and " ~ " for display, while
                                                         // the stored values use "-". For example, start
                                                         // month index 2 and end month index 10 in the same
                                                         // year show "Y/03 ~ Y/11" and store "Y-03" and
                                                         // "Y-11".
                                                         String timeText2 = startYear2 + "/" + startMonth2 + " ~ " + endYear2 + "/" + endMonth2;
                                                         timeText.setText(timeText2);
                                                         timeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                                                         datePickerLayout.setVisibility(View.GONE);
                                                          datePickerLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                                                         startTime = startYear2 + "-" + startMonth2;
                                                         endTime = endYear2 + "-" + endMonth2;
                                                     }
                                                 } else {
                                                     String endYear2 = endYear.toString();
                                                     String endMonth2 = endMonth.toString();
                                                     if (endMonth2.length() == 1) {
                                                         endMonth2 = "0" + endMonth2;
                                                     }
                                                     String timeText2 = startYear2 + "/" + startMonth2 + " ~ " + endYear2 + "/" + endMonth2;
                                                     timeText.setText(timeText2);
                                                     timeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                                                     datePickerLayout.setVisibility(View.GONE);
                                                      datePickerLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                                                     startTime = startYear2 + "-" + startMonth2;
                                                     endTime = endYear2 + "-" + endMonth2;
                                                 }
                                             }
                                         }
        );
                 dateCloseIcon.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         datePickerLayout.setVisibility(View.GONE);
                          datePickerLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                     }
                 });
                 timeAllText = datePickerLayout.findViewById(R.id.tv_time_all);
                 timeAllText.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         datePickerLayout.setVisibility(View.GONE);
                          datePickerLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                         timeText.setText("全部");
                         timeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
                         startTime = "";
                         endTime = "";
                     }
                 });
    }

    /**
     * Only a return carrying REQUEST_SEARCH and result code 41 is handled; other codes are
     * ignored. It reads the term from data without a null check. The list is cleared before the
     * refresh so old rows are not shown alongside the new search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == 41) {
            fuzzyMatch = data.getStringExtra("fuzzy_match");
            typeAdapter.clearData();
            productPager.onRefresh();
            searchText.setText(fuzzyMatch);
            deleteFuzzyIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreshow);
        Toolbar toolbar = findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.train));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Both extras are read only when isFromHomeSearch is true, so a plain launch starts with
        // fuzzyMatch null, which buildProductParams sends as "".
        if (intent != null && intent.getBooleanExtra("isFromHomeSearch", false)) {
            fuzzyMatch = intent.getStringExtra("fuzzy_match");
            fromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
        }
        // typeId has to be set before initViews, because that method creates the pager and spinner
        // that issue the first product request.
        typeId = "2";
        initViews();
    }

    /**
     * Prepares the alphabetical organization view inside the organization popup and starts with it
     * hidden behind the recommended list. The side bar jumps the list to the first row of the
     * touched letter. A row tap sets organizationId exactly as a tap in the recommended list does.
     */
    private void initOrgSort() {
        orgSortLayout = orgPopupLayout.findViewById(R.id.fl_org_sort);
        orgSortLayout.setVisibility(View.GONE);
        appDataManager = CharacterParser.getInstance();
        orgComparator = new OrganizationComparator();
        sideBar = orgPopupLayout.findViewById(R.id.sidrbar);
        sideBarDialog = orgPopupLayout.findViewById(R.id.dialog);
        sideBar.setTextView(sideBarDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter string is used.
                // getPositionForSection returns -1 when no organization falls under it, and the
                // list then stays where it is.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    orgListView.setSelection(position);
                }
            }
        });
        orgListView = orgPopupLayout.findViewById(R.id.country_lvcountry);
        sortAdapter = new SortAdapter(this);
        orgListView.setAdapter(sortAdapter);
        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is taken from sortAdapter by position, which matches the list shown
                // only while sortAdapter holds the list that was passed in.
                Orgnazition organization = (Orgnazition) sortAdapter.getItem(position);
                organizationId=organization.getID();
                organizationText.setText(organization.getOrgName());
                organizationText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                 orgPopupLayout.setVisibility(View.GONE);
                  orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
            }
        });
    }

    /**
     * Restores every drawer filter and its label to 全部 in grey; typeId goes back to "2". The fee
     * spinner, isFee and the search term are left as they are, and the stored province and subject
     * names are not cleared either.
     */
    private void resetFilters() {
        typeId = "2";
        typeText.setText("全部");
        typeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
        styleId = "";
        styleText.setText("全部");
        styleText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
        subjectCategoryId = "";
        courseTypeText.setText("全部");
        courseTypeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
        areaId = "";
        cityText.setText("全部");
        cityText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
        organizationId = "";
        organizationText.setText("全部");
        organizationText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
        startTime = "";
        endTime = "";
        timeText.setText("全部");
        timeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray));
    }

    /**
     * Finds the views and sets up the list, search box, drawer buttons, fee spinner and filter
     * rows. The pager is created before the spinner is initialized, because the spinner's first
     * selection callback can reach productPager.
     */
    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        typeRecycler = (RecyclerView) findViewById(R.id.id_recyclerview_type);
        initProductList();
        searchText = (TextView) findViewById(R.id.tv_serch);
        searchText.setOnClickListener(this);
        deleteFuzzyIcon = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        deleteFuzzyIcon.setOnClickListener(this);
        // A search term passed in from the home screen is shown in the box, with the delete icon,
        // so it can be cleared like a term returned from SearchActivity.
        if (fromHomeSearch) {
            searchText.setText(fuzzyMatch);
            deleteFuzzyIcon.setVisibility(View.VISIBLE);
        }
        selectTypeText = findViewById(R.id.tv_selectType);
        typeSureText = findViewById(R.id.tv_typeselect_sure);
        typeCancelText = findViewById(R.id.tv_typeselect_cancel);
        selectTypeText.setOnClickListener(this);
        typeCancelText.setOnClickListener(this);
        typeSureText.setOnClickListener(this);
        typeSpinner = findViewById(R.id.select_spinner);
        AutoUtils.autoSize(typeSpinner);
        initTypeSpinner();

                 typeContentLayout = findViewById(R.id.fragment_type_content);
                 navigatLayout = findViewById(R.id.ll_fargment_type_navigat);
                 navigatSelect1 = findViewById(R.id.navigat_select_1);
                 // The first filter row and its underline are hidden. onClick has no case for that
                 // row's ID, so a tap on it would do nothing.
                 navigatSelect1.setVisibility(View.GONE);
                 findViewById(R.id.line_bottom_select1).setVisibility(View.GONE);
        navigatSelect1.setOnClickListener(this);
                 navigatSelect2 = findViewById(R.id.navigat_select_2);
                 navigatSelect2.setOnClickListener(this);
                 navigatSelect3 = findViewById(R.id.navigat_select_3);
                 navigatSelect3.setOnClickListener(this);
                 navigatSelect4 = findViewById(R.id.navigat_select_4);
                 navigatSelect4.setOnClickListener(this);
                 navigatSelect5 = findViewById(R.id.navigat_select_5);
                 navigatSelect5.setOnClickListener(this);
                 navigatSelect6 = findViewById(R.id.navigat_select_6);
                 navigatSelect6.setOnClickListener(this);
        cityText =findViewById(R.id.navigat_select_cityData);
        organizationText =findViewById(R.id.navigat_select_organizationData);
        courseTypeText =findViewById(R.id.navigat_select_courseTypeData);
        styleText = findViewById(R.id.navigat_select_studymethedData);
        timeText =findViewById(R.id.navigat_select_timeData);
        typeText =findViewById(R.id.navigat_select_typeData);
    }

    /**
     * Routes every click this activity registered for. The drawer buttons toggle or apply filters,
     * the filter rows open popups, and the search box and delete icon manage the search term. The
     * two organization tabs switch between the recommended and alphabetical lists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selectType:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // When the drawer is open this is the only place drawer filters are applied: it closes
            // the drawer, clears the list and refreshes with the stored fields. When the drawer is
            // closed it just opens it.
            case R.id.tv_typeselect_sure:/* 确定 */
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                     typeAdapter.clearData();
                     productPager.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // With the drawer open it clears the list, resets all drawer filters and refreshes.
            // The reset happens before onRefresh, so the new request is built from the cleared
            // values.
            case R.id.tv_typeselect_cancel:/* 重置 */
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                     typeAdapter.clearData();
                    resetFilters();
                     productPager.onRefresh();
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.navigat_select_2:
                // Each filter row rebuilds its popup, and for the area, subject and organization
                // rows reloads its data, before showing it. The popup is shown and made clickable
                // only while the drawer is open, so a tap with the drawer closed rebuilds it but
                // does not display it.
                initStylePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                     styleLayout.setVisibility(View.VISIBLE);
                     styleLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));
                     styleLayout.setClickable(true);
                }
                break;
            case R.id.navigat_select_3:
                initSubjectPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                     subjectLayout.setVisibility(View.VISIBLE);
                     subjectLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));;/* 类型 */
                     subjectLayout.setClickable(true);
                }
                break;
            case R.id.navigat_select_4:
                initProvincePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                     provinceLayout.setVisibility(View.VISIBLE);
                     provinceLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));
                     provinceLayout.setClickable(true);
                }/* 地区 */
                break;
            case R.id.navigat_select_5: /* 机构 */
                initOrgPopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                     orgPopupLayout.setVisibility(View.VISIBLE);
                     orgPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));
                     orgPopupLayout.setClickable(true);
                     orgRecommendTab .setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                     orgSortTab .setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray_light));
                }
                break;
            case R.id.navigat_select_6:// 日期选择
                initDatePopup();
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                     datePickerLayout.setVisibility(View.VISIBLE);
                     datePickerLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));;
                     datePickerLayout.setClickable(true);
                }
                break;
            // Clears the term and refreshes without calling clearData first, unlike the other
            // refresh paths in this activity.
            case R.id.iv_delfuzzymatch:
                fuzzyMatch = "";
                searchText.setText("");
                deleteFuzzyIcon.setVisibility(View.GONE);
                 productPager.onRefresh();
                break;
            // Starts SearchActivity with this activity's TAG and a search-type string. The result
            // comes back in onActivityResult under REQUEST_SEARCH.
            case R.id.tv_serch:
                Intent intent = new Intent();
                intent.putExtra("searchType", getResources().getString(R.string.search_meeting));
                intent.putExtra("class", TAG);
                intent.setClass(this, SearchActivity.class);
                this.startActivityForResult(intent, REQUEST_SEARCH);
                break;
//机构
        case R.id.tv_organization_recommend:
            // Shows the recommended (hot) organization list and hides the alphabetical one,
            // swapping the tab colours to match.
            orgSortLayout.setVisibility(View.GONE);
            organizationRecycler.setVisibility(View.VISIBLE);
            orgRecommendTab .setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
            orgSortTab .setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray_light));
            break;
        case R.id.tv_organization_sort:
            if (allOrganizations != null) {
                // Sorts allOrganizations in place with OrganizationComparator before handing it to
                // sortAdapter. Before any organization list has loaded, the alphabetical view is
                // emptied instead.
                Collections.sort(allOrganizations, orgComparator);
                sortAdapter.updateListView(allOrganizations);
            } else {
                sortAdapter.clear();
            }
            organizationRecycler.setVisibility(View.GONE);
            orgSortLayout.setVisibility(View.VISIBLE);
            orgSortTab .setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
            orgRecommendTab .setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.font_main_gray_light));
        break;
        }
    }

    /**
     * Called back by productPager for each page it needs; the pager owns the page index and size
     * that buildProductParams reads.
     */
    @Override
    public void sendRequest() {
        loadProducts();
    }

    /**
     * Opens the tapped product by looking up its ID in the adapter's current data at the given
     * position.
     */
    @Override
    public void onForeshowClick(View view, int position) {
        VideoPlayActivity.start(this, ((Product) typeAdapter.getData().get(position)).getID());
    }

    @Override
    public void onForeshowLongClick(View view, int position) {
    }

    /**
     * Shared handler for taps in the province, city, organization, subject and second-subject
     * lists, told apart by whichPopup. Each case stores the chosen ID and updates the drawer
     * label. Levels that have children open the next popup instead of closing; no request is made
     * until the drawer is confirmed.
     */
    @Override
    public void onItemClick(View view, int position, int whichPopup) {
        switch (whichPopup){
            case TYPE_PROVINCE:
                Province parentProvince = provinceAdapter.getItem(position);
                provinceNameValue = parentProvince.getCity();
                cityText.setText(parentProvince.getCity());
                areaId = parentProvince.getID();
                cityText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                // A province without a city list closes the popup with areaId left on the
                // province. A province with one hides the province popup without its drop-out
                // animation and opens the city popup. The city popup appears only while the drawer
                // is open.
                if (parentProvince.getCityList() == null) {
                     provinceLayout.setVisibility(View.GONE);
                      provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                } else {
                    initCityPopup();
                    // Cities are read from the provinces field at the same position, which assumes
                    // the adapter shows that list in its original order.
                    List<City> cityList =
                            provinces.get(position).getCityList();
                    cities = cityList;
                    cityAdapter.setData(cities);
                     provinceLayout.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                         cityLayout.setVisibility(View.VISIBLE);
                         cityLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));
                         cityLayout.setClickable(true);
                    }
                }
                break;
            case TYPE_CITY:
                // Replaces the province ID in areaId with the city ID. The label combines the
                // stored province name with the city, for example "ProvinceA/CityB".
                City parentCity = (City) cityAdapter.getItem(position);
                cityNameValue = parentCity.getCity();
                cityText.setText(provinceNameValue +"/"+ parentCity.getCity());
                areaId = parentCity.getID();
                cityText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                 cityLayout.setVisibility(View.GONE);
                 cityLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                break;
            case TYPE_ORGANIZATION:
                Orgnazition organization = organizationAdapter.getItem(position);
                organizationId=organization.getID();
                organizationText.setText(organization.getOrgName());
                organizationText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                 orgPopupLayout.setVisibility(View.GONE);
                  orgPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                break;
            case TYPE_SUBJECT:
                // Unlike the other cases, the subject is read from the subjects field by position
                // rather than from the adapter. A subject with children opens the second-level
                // popup and leaves subjectCategoryId on this subject until a child is tapped.
                Subject parentSubject = subjects.get(position);
                subjectNameValue = parentSubject.getTypeName();
                courseTypeText.setText(parentSubject.getTypeName());
                subjectCategoryId = parentSubject.getID();
                courseTypeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                if (parentSubject.getChildList() == null) {
                     subjectLayout.setVisibility(View.GONE);
                     subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                } else {
                    initSecondSubjectPopup();
                    List<SecondSubject> childlist = subjects.get(position).getChildList();
                    secondSubjects=childlist;
                    secondSubjectAdapter.setData(secondSubjects);
                     subjectLayout.setVisibility(View.GONE);
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                         secondSubjectLayout.setVisibility(View.VISIBLE);
                         secondSubjectLayout.startAnimation(ViewAnimations.getPopupAnimation(TrainsActivity.this));
                         secondSubjectLayout.setClickable(true);
                    }
                }
                break;
            case TYPE_SECOND_SUBJECT:
                // Overwrites subjectCategoryId with the child's ID and labels the row
                // "parent/child", using the parent name stored by the TYPE_SUBJECT tap.
                SecondSubject childSubject = secondSubjectAdapter.getItem(position);
                secondSubjectNameValue = childSubject.getTypeName();
                courseTypeText.setText(subjectNameValue+"/"+childSubject.getTypeName());
                subjectCategoryId = childSubject.getID();
                courseTypeText.setTextColor(ContextCompat.getColor(TrainsActivity.this, R.color.colorPrimary));
                 secondSubjectLayout.setVisibility(View.GONE);
                  secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(TrainsActivity.this));
                 break;
        }

    }

    @Override
    public void onItemLongClick(View view, int position, int whichPopup) {
    }

}
