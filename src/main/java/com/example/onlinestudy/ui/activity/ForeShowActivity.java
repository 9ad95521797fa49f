/*
 * Shows a paged list of products and lets the user narrow it with filters held in plain string
 * fields: type, style, subject, area, organization, month range, fee and keyword. Filter popups
 * inside a side drawer, the fee spinner and the search screen only write those fields and the
 * labels beside them. A reload happens when the fee spinner changes, a keyword arrives or is
 * cleared, or the drawer's confirm or cancel button is pressed. The paging helper then calls back
 * into sendRequest, which builds the query from the current field values and hands the result or
 * error back to the helper. onCreate must read the home-search extras before initViews, because
 * view setup and the query both consult them.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.okhttp.HttpLogger;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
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
import com.example.onlinestudy.ui.adapter.OrganizationAdapter;
import com.example.onlinestudy.ui.adapter.ProductAdapter;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.ui.adapter.SecondSubjectAdapter;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.util.ViewAnimations;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.example.onlinestudy.widget.SideBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class ForeShowActivity extends BaseToolBarActivity
  implements ProductAdapter.ProductItemClickListener, View.OnClickListener, ProvinceAdapter.ProvinceItemClickListener, CityAdapter.OnCityItemClickListener, SubjectAdapter.SubjectItemListener, RequestListener, SecondSubjectAdapter.ItemClickListener, OrganizationAdapter.OrganizationItemListener
{
  /**
   * The values of the TYPE_ constants are the ones onItemClick switches on, so changing one here
   * means changing the matching case label there as well.
   */
  public static final int TYPE_CITY = 2;
  public static final int TYPE_ORGANIZATION = 3;
  public static final int TYPE_PRODUCT = 0;
  public static final int TYPE_PROVINCE = 1;
  public static final int TYPE_SECOND_SUBJECT = 7;
  public static final int TYPE_SUBJECT = 4;
  /**
   * Same value as the literal request code passed to startActivityForResult for the search screen
   * and checked in onActivityResult.
   */
  private static final int REQUEST_SEARCH = 1;
  private static final String TAG = "ForeShowActivity";
  /**
   * Holds a province id after a province pick and is replaced by a city id after a city pick. An
   * empty or null value is sent as an empty area_id, which means no area filter.
   */
  private String areaId;
  private TextView cityAllText;
  private View cityPopupLayout;
  private TextView cityText;
  private DrawerLayout drawerLayout;
  private ImageView dateCloseIcon;
  private TextView dateAllText;
  private View dateLayout;
  private Button dateSetButton;
  /**
   * Set together with startTime by the date popup's confirm button as the year, a hyphen and a
   * two-digit month, for example "<year>-03". Both are empty when no month range is chosen.
   */
  private String endTime;
  private String startTime;
  private String styleId;
  private String typeId;
  private String subjectCategoryId;
  /**
   * True only when the activity was opened with the isFromHomeSearch extra set. In that mode the
   * type selector is hidden, prevType is left out of the query, and resetFilters keeps typeId at
   * "1".
   */
  private boolean fromHomeSearch = false;
  /**
   * Keyword sent as fuzzy_match. It comes from the launching intent or from the search screen's
   * result, and the delete icon clears it.
   */
  private String fuzzyMatch;
  private LinearLayout navSelect1;
  private LinearLayout navSelect2;
  private LinearLayout navSelect3;
  /**
   * Filled from the organization response. The recommended list in the organization popup shows
   * this list; the alphabetical view is built from organizations instead.
   */
  private List<Orgnazition> hotOrganizations = new ArrayList<>();
  /**
   * Set only by the fee spinner: "1" for the all entry, "2" for the paid entry and "3" for the
   * free entry.
   */
  private String isFee;
  private LinearLayout navSelect4;
  private LinearLayout navSelect5;
  private LoadingLayout loadingLayout;
  private ProvinceAdapter provinceAdapter;
  private CityAdapter cityAdapter;
  private OrganizationAdapter orgAdapter;
  private String organizationId;
  private TextView organizationText;
  /**
   * Full organization list. It is sorted in place with orgComparator each time the sort tab is
   * pressed.
   */
  private List<Orgnazition> organizations = new ArrayList<>();
  private LinearLayout navSelect6;
  /**
   * Set to "1" in onCreate and sent as prevType, except in home-search mode, where the key is
   * omitted from the query entirely.
   */
  private String prevType;
  /**
   * Owns paging and refresh state. getPageIndex and getPageSize are read at request time, and
   * setLoadResult and setLoadState receive each response.
   */
  private PageRefreshHelper<Product> productPager;
  private RecyclerView cityRecyclerView;
  private RecyclerView provinceRecyclerView;
  private RecyclerView orgRecyclerView;
  private RecyclerView subjectRecyclerView;
  private RecyclerView typeRecyclerView;
  private RecyclerView secondSubjectRecyclerView;
  /**
   * The four selected… name fields keep the first-level choice so that a second-level pick can
   * show a combined label such as "province/city" or "subject/child".
   */
  private String selectedCityName = "";
  private String selectedProvinceName = "";
  private String selectedSubjectName = "";
  private String selectedSecondSubjectName = "";
  private LinearLayout typeContentLayout;
  private LinearLayout typeNavLayout;
  private View typePopupLayout;
  private View styleLayout;
  private View provinceLayout;
  private View subjectLayout;
  private View secondSubjectLayout;
  private View orgLayout;
  private ImageView styleCloseIcon;
  private ImageView cityCloseIcon;
  private ImageView orgCloseIcon;
  private ImageView provinceCloseIcon;
  private ImageView subjectCloseIcon;
  private ImageView secondSubjectCloseIcon;
  private ImageView typeCloseIcon;
  private TextView styleAllText;
  private TextView styleOnlineText;
  private TextView styleOfflineText;
  private TextView typeAllText;
  private TextView typeMeetingText;
  private TextView typeCourseText;
  private TextView typeTrainText;
  private TextView typeSelectText;
  private ImageView deleteFuzzyIcon;
  private TextView searchText;
  private TextView provinceAllText;
  private TextView orgAllText;
  private TextView subjectAllText;
  private TextView secondSubjectAllText;
  private TextView typeText;
  private TextView styleText;
  private TextView courseTypeText;
  private TextView timeText;
  private SubjectAdapter subjectAdapter;
  private SecondSubjectAdapter secondSubjectAdapter;
  /**
   * Holds only the most recent page received; the accumulated list lives in the adapter and the
   * pager.
   */
  private List<Product> products = new ArrayList<>();
  private ProductAdapter productAdapter;
  private AppCompatSpinner spinner;
  /**
   * Stays true until the spinner delivers a "全部" selection, so that this first event only records
   * the fee value and does not reload.
   */
  private boolean initialSpinnerEvent = true;
  private TextView orgTitleText;
  private ListView sortListView;
  private SortAdapter sortAdapter;
  private SideBar sideBar;
  private TextView sideBarDialog;
  private OrganizationComparator orgComparator;
  private FrameLayout orgSortLayout;
  private TextView orgRecommendText;
  private TextView orgSortText;
  private LinearLayout organizationLayout;
  private RecyclerView.LayoutManager layoutManager;
  private List<Province> provinces;
  private List<City> cities;
  private List<SecondSubject> secondSubjects;
  private List<Subject> subjects;
  private SwipeRefreshLayout refreshLayout;
  private TextView typeCancelText;
  private TextView typeSureText;

  /**
   * The pager is given the refresh layout, loading layout, list and adapter, and this activity as
   * its request listener, so every load it starts comes back through sendRequest. initViews must
   * look up those views before calling this method.
   */
  private void initProductList()
  {
    this.layoutManager = new LinearLayoutManager(this, 1, false);
    this.productAdapter = new ProductAdapter(this);
    this.productAdapter.setOnItemClickListener(this);
    this.typeRecyclerView.setAdapter(this.productAdapter);
    this.typeRecyclerView.setLayoutManager(this.layoutManager);
    this.typeRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    this.productPager = new PageRefreshHelper<>(this, this.refreshLayout, this.loadingLayout, this.typeRecyclerView, this.productAdapter);
    this.productPager.setRequestListener(this);
  }

  private void initSpinner()
  {
    // Spinner entries come from a string-array resource, and the listener below matches them by
    // their display text, so the array items must equal the literals tested there.
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.course_spinner_array, R.layout.myspinner_item);
    adapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
    this.spinner.setAdapter(adapter);
    this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        // Display text is compared rather than position, so reordering the array does not change
        // the fee codes. Renaming an entry in the array would silently make that entry do nothing.
        String selected = parent.getItemAtPosition(position).toString();
        if ("全部".equals(selected))
        {
          ForeShowActivity.this.isFee = "1";
          // The spinner reports its initial selection once; that first event does not reload.
          if (!ForeShowActivity.this.initialSpinnerEvent)
          {
            ForeShowActivity.this.productAdapter.clearData();
            ForeShowActivity.this.productPager.onRefresh();
          }
          ForeShowActivity.this.initialSpinnerEvent = false;
        }
        else if ("收费".equals(selected))
        {
          // Example: picking the paid entry sets isFee to "2", empties the adapter and refreshes,
          // and the next buildSearchParams call sends isfee=2.
          ForeShowActivity.this.isFee = "2";
          ForeShowActivity.this.productAdapter.clearData();
          ForeShowActivity.this.productPager.onRefresh();
        }
        else if ("免费".equals(selected))
        {
          ForeShowActivity.this.isFee = "3";
          ForeShowActivity.this.productAdapter.clearData();
          ForeShowActivity.this.productPager.onRefresh();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
      }
    });
  }

  /**
   * Fetches page 1 with up to 100 areas in one request and hands the result to provinceAdapter.
   * The adapter must already exist, which initProvincePopup ensures by creating it before calling
   * this method.
   */
  private void requestAreaList()
  {
    // The loading dialog is dismissed in both the success and the error callback, so every request
    // path closes what it opened here.
    LoadingDialog.showDefault(this);
    ParamsMap paramsMap = new ParamsMap();
    paramsMap.put("page_index", "1");
    paramsMap.put("page_size", "100");
    OnlineStudyApi.getProvinces(this, "/api/GetAreaList", paramsMap, new ResponseCallback<ApiResponse<List<Province>>>()
    {
      @Override
      public void onResponse(ApiResponse<List<Province>> response)
      {
        // The list is kept in provinces as well as being given to the adapter. Its element types
        // carry the city lists that onItemClick reads when a province is tapped.
        ForeShowActivity.this.provinces = response.data;
        ForeShowActivity.this.provinceAdapter.setData(ForeShowActivity.this.provinces);
        HttpLogger.log("ForeShowActivity", ForeShowActivity.this.provinces.toString());
        LoadingDialog.dismiss();
      }

      @Override
      public void onError(Call call, Exception e, String message)
      {
        HttpLogger.log("ForeShowActivity", "onError" + e.getMessage() + call);
        ToastUtil.showToast("别慌，请稍后再试！");
        LoadingDialog.dismiss();
      }
    });
  }

  /**
   * Requests organizations with page 1 and page size 10000, so that one call returns the whole
   * list for both the recommended and the alphabetical views.
   */
  private void requestOrganizationList()
  {
    LoadingDialog.showDefault(this);
    OnlineStudyApi.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000", new ResponseCallback<ApiResponse<JsonOrgName>>()
    {
      @Override
      public void onResponse(ApiResponse<JsonOrgName> response)
      {
        // Both lists are replaced only when the full organization list is present. Otherwise the
        // earlier lists, empty on first use, remain and only the dialog is closed.
        if (response.data.getOrganizationList() != null)
        {
          ForeShowActivity.this.hotOrganizations = response.data.getHotList();
          ForeShowActivity.this.organizations = response.data.getOrganizationList();
          ForeShowActivity.this.orgAdapter.setData(ForeShowActivity.this.hotOrganizations);
        }
        LoadingDialog.dismiss();
      }

      @Override
      public void onError(Call call, Exception e, String message)
      {
        // Two toasts are shown on failure: first a fixed error string, then the callback's
        // message, or the code_fail string when that message is blank.
        ToastUtil.showToast(ForeShowActivity.this.getString(R.string.register_error));
        LoadingDialog.dismiss();
        if (StringUtil.isBlank(message))
          message = ForeShowActivity.this.getString(R.string.code_fail);
        ToastUtil.showToast(message);
      }
    });
  }

  /**
   * Every filter key is always present, with an empty string standing in for null or empty fields,
   * so the server sees each key on every request. The exceptions are prevType, left out in
   * home-search mode, and userid, added only when a user id is stored. Example: with the online
   * style and the free fee chosen and nothing else, style_id is "1", isfee is "3" and the
   * remaining filter keys are "".
   */
  private ParamsMap buildSearchParams()
  {
    ParamsMap params = new ParamsMap();
    // Page index and size are read from the pager on every call, so this method has to run when
    // the request is made, not once in advance.
    params.put("page_index", this.productPager.getPageIndex());
    params.put("page_size", this.productPager.getPageSize());
    params.put("fuzzy_match", TextUtils.isEmpty(this.fuzzyMatch) ? "" : this.fuzzyMatch);
    params.put("style_id", TextUtils.isEmpty(this.styleId) ? "" : this.styleId);
    if (!this.fromHomeSearch)
      params.put("prevType", TextUtils.isEmpty(this.prevType) ? "" : this.prevType);
    params.put("type_id", TextUtils.isEmpty(this.typeId) ? "" : this.typeId);
    params.put("organization_id", TextUtils.isEmpty(this.organizationId) ? "" : this.organizationId);
    params.put("subject_category_id", TextUtils.isEmpty(this.subjectCategoryId) ? "" : this.subjectCategoryId);
    params.put("area_id", TextUtils.isEmpty(this.areaId) ? "" : this.areaId);
    params.put("isfee", TextUtils.isEmpty(this.isFee) ? "" : this.isFee);
    params.put("start_time", TextUtils.isEmpty(this.startTime) ? "" : this.startTime);
    params.put("end_time", TextUtils.isEmpty(this.endTime) ? "" : this.endTime);
    if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId()))
      params.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
    return params;
  }

  /**
   * Loads up to 100 subject categories into subjectAdapter and keeps them in subjects. Case 4 of
   * onItemClick reads subjects by adapter position, so the adapter has to show this list in the
   * same order.
   */
  private void requestMeetingTypes()
  {
    LoadingDialog.showDefault(this);
    ParamsMap params = new ParamsMap();
    params.put("page_index", "1");
    params.put("page_size", "100");
    OnlineStudyApi.getSubjects(this, "/api/GetMeetTypeList", params, new ResponseCallback<ApiResponse<List<Subject>>>()
    {
      @Override
      public void onResponse(ApiResponse<List<Subject>> response)
      {
        ForeShowActivity.this.subjects = response.data;
        ForeShowActivity.this.subjectAdapter.setData(ForeShowActivity.this.subjects);
        // Logs the response object and the list together. The error callback only logs and closes
        // the dialog, so the subject popup stays empty without any toast.
        HttpLogger.log("ForeShowActivity", response + String.valueOf(ForeShowActivity.this.subjects));
        LoadingDialog.dismiss();
      }

      @Override
      public void onError(Call call, Exception e, String message)
      {
        HttpLogger.log("ForeShowActivity", "onError" + e.getMessage() + call);
        LoadingDialog.dismiss();
      }
    });
  }

  /**
   * The popup initializers run again on every drawer tap. The tag keyed by the view's own id
   * records that a divider was already added, so repeated calls do not stack one more divider
   * decoration each time.
   */
  private void addDividerOnce(RecyclerView recyclerView)
  {
    if (recyclerView.getTag(recyclerView.getId()) == null)
    {
      recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
      recyclerView.setTag(recyclerView.getId(), Boolean.TRUE);
    }
  }

  /**
   * Runs each time a province with cities is tapped, so a fresh CityAdapter replaces the previous
   * one. onItemClick calls setData on the new adapter right after this method returns.
   */
  private void initCityPopup()
  {
    this.cityPopupLayout = findViewById(R.id.ll_cityselect_layout);
    this.cityRecyclerView = ((RecyclerView)this.cityPopupLayout.findViewById(R.id.city_list));
    this.cityAdapter = new CityAdapter(this);
    this.cityAdapter.setItemClickListener(this);
    addDividerOnce(this.cityRecyclerView);
    this.cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.cityRecyclerView.setAdapter(this.cityAdapter);
    this.cityCloseIcon = ((ImageView)this.cityPopupLayout.findViewById(R.id.iv_closePopu));
    this.cityCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.cityPopupLayout.setVisibility(View.GONE);
        ForeShowActivity.this.cityPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
    this.cityAllText = ((TextView)this.cityPopupLayout.findViewById(R.id.tv_city_all));
    this.cityAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The "all" entry only hides the popup and does not touch areaId or the label, so the
        // province chosen just before stays in effect.
        ForeShowActivity.this.cityPopupLayout.setVisibility(View.GONE);
        ForeShowActivity.this.cityPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
  }

  /**
   * Called only from sendRequest, with parameters built at that moment. The pager receives the
   * page together with RecordCount, the total record count from the response; on error it only
   * gets a state code and no data.
   */
  private void requestProductList()
  {
    OnlineStudyApi.getProducts(this, "/api/GetProductList", buildSearchParams(), new ResponseCallback<ApiResponse<List<Product>>>()
    {
      @Override
      public void onResponse(ApiResponse<List<Product>> response)
      {
        ForeShowActivity.this.products = response.data;
        ForeShowActivity.this.productPager.setLoadResult(0, ForeShowActivity.this.products, response.RecordCount);
      }

      @Override
      public void onError(Call call, Exception e, String message)
      {
        ForeShowActivity.this.productPager.setLoadState(1);
      }
    });
  }

  /**
   * Both pickers start at today's date. The day column is hidden on each picker by walking its
   * child views, so only year and month reach the query; the chosen day is never read.
   */
  private void initDatePopup()
  {
    this.dateLayout = findViewById(R.id.ll_datepicker_layout);
    this.dateCloseIcon = ((ImageView)this.dateLayout.findViewById(R.id.iv_closePopu));
    final DatePicker startDatePicker = (DatePicker)this.dateLayout.findViewById(R.id.date_picker);
    final DatePicker endDatePicker = (DatePicker)this.dateLayout.findViewById(R.id.enddate_picker);
    this.dateSetButton = ((Button)this.dateLayout.findViewById(R.id.date_time_set));
    Calendar calendar = Calendar.getInstance();
    startDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    startDatePicker.setDescendantFocusability(393216);
    // Hide the day column so only year and month can be picked.
    ((LinearLayout)((LinearLayout)startDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
    endDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    endDatePicker.setDescendantFocusability(393216);
    ((LinearLayout)((LinearLayout)endDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
    this.dateSetButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // DatePicker months are zero-based, hence the +1 before formatting. A month below 10 is
        // padded to two digits, for example month index 2 becomes "03".
        Integer startMonth = startDatePicker.getMonth() + 1;
        Integer startYear = startDatePicker.getYear();
        String str1;
        if (startMonth.toString().length() == 1)
          str1 = "0" + startMonth.toString();
        else
          str1 = startMonth.toString();
        String str2 = startYear.toString();
        Integer endMonth = endDatePicker.getMonth() + 1;
        Integer endYear = endDatePicker.getYear();
        // End before start is rejected first by year and then by month within the same year.
        // Example: start month 5 and end month 3 in the same year show the toast and return with
        // the popup still open and no field changed. Equal months are accepted.
        if (endYear.intValue() < startYear.intValue())
        {
          ToastUtil.showToast("结束时间早于开始时间，请重选！");
          return;
        }
        if ((endYear.intValue() == startYear.intValue()) && (endMonth.intValue() < startMonth.intValue()))
        {
          ToastUtil.showToast("结束时间早于开始时间，请重选！");
          return;
        }
        String str3;
        if (endMonth.toString().length() == 1)
          str3 = "0" + endMonth.toString();
        else
          str3 = endMonth.toString();
        String str4 = endYear.toString();
        // Example: start <year>/03 and end <year>/05 show "<year>/03 ~ <year>/05" on the label.
        // startTime and endTime become "<year>-03" and "<year>-05" for the query.
        String rangeText = str2 + "/" + str1 + " ~ " + str4 + "/" + str3;
        ForeShowActivity.this.timeText.setText(rangeText);
        ForeShowActivity.this.timeText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.colorPrimary));
        ForeShowActivity.this.dateLayout.setVisibility(View.GONE);
        ForeShowActivity.this.dateLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.startTime = str2 + "-" + str1;
        ForeShowActivity.this.endTime = str4 + "-" + str3;
      }
    });
    this.dateCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.dateLayout.setVisibility(View.GONE);
        ForeShowActivity.this.dateLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
    this.dateAllText = ((TextView)this.dateLayout.findViewById(R.id.tv_time_all));
    this.dateAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The "all" entry clears both bounds, so buildSearchParams sends empty start_time and
        // end_time.
        ForeShowActivity.this.dateLayout.setVisibility(View.GONE);
        ForeShowActivity.this.dateLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.timeText.setText("全部");
        ForeShowActivity.this.timeText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.font_main_gray));
        ForeShowActivity.this.startTime = "";
        ForeShowActivity.this.endTime = "";
      }
    });
  }

  /**
   * Rebuilt on every tap of the organization entry: the views are looked up again, a new
   * OrganizationAdapter is attached, the sort view is reset to hidden and the list is fetched
   * again. The popup therefore always reopens on the recommended tab.
   */
  private void initOrganizationPopup()
  {
    this.orgLayout = findViewById(R.id.ll_orgselect_layout);
    this.orgTitleText = ((TextView)this.orgLayout.findViewById(R.id.tv_cityelect_tittle));
    this.orgTitleText.setText("机构");
    this.orgTitleText.setTextSize(18.0F);
    this.organizationLayout = ((LinearLayout)this.orgLayout.findViewById(R.id.ll_organization));
    this.organizationLayout.setVisibility(View.VISIBLE);
    this.orgRecommendText = ((TextView)this.orgLayout.findViewById(R.id.tv_organization_recommend));
    // Both tabs route to this activity's onClick, where tv_organization_recommend and
    // tv_organization_sort switch between the recommended list and the alphabetical view.
    this.orgRecommendText.setOnClickListener(this);
    this.orgSortText = ((TextView)this.orgLayout.findViewById(R.id.tv_organization_sort));
    this.orgSortText.setOnClickListener(this);
    this.orgRecyclerView = ((RecyclerView)this.orgLayout.findViewById(R.id.recyclerview_orgnization));
    this.orgRecyclerView.setVisibility(View.VISIBLE);
    this.orgAdapter = new OrganizationAdapter(this);
    this.orgAdapter.setListener(this);
    addDividerOnce(this.orgRecyclerView);
    this.orgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.orgRecyclerView.setAdapter(this.orgAdapter);
    this.orgCloseIcon = ((ImageView)this.orgLayout.findViewById(R.id.iv_closePopu));
    this.orgCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.orgLayout.setVisibility(View.GONE);
        ForeShowActivity.this.orgLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
    this.orgAllText = ((TextView)this.orgLayout.findViewById(R.id.tv_organiza_all));
    this.orgAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.orgLayout.setVisibility(View.GONE);
        ForeShowActivity.this.orgLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        // Clearing organizationId sends an empty organization_id. Like every popup choice, it
        // takes effect only on the next reload.
        ForeShowActivity.this.organizationId = "";
        ForeShowActivity.this.organizationText.setText("全部");
        ForeShowActivity.this.organizationText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.font_main_gray));
      }
    });
    initOrganizationSort();
    requestOrganizationList();
  }

  /**
   * Creates the province list and then requests areas, so each tap on the area entry refetches the
   * area list. The city adapter built here is replaced by initCityPopup before any city list is
   * shown.
   */
  private void initProvincePopup()
  {
    this.provinceLayout = findViewById(R.id.ll_provinceselect_layout);
    this.provinceRecyclerView = ((RecyclerView)this.provinceLayout.findViewById(R.id.city_list));
    this.provinceAdapter = new ProvinceAdapter(this);
    this.cityAdapter = new CityAdapter(this);
    this.provinceAdapter.setOnItemClickListener(this);
    addDividerOnce(this.provinceRecyclerView);
    this.provinceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.provinceRecyclerView.setAdapter(this.provinceAdapter);
    this.provinceCloseIcon = ((ImageView)this.provinceLayout.findViewById(R.id.iv_closePopu));
    this.provinceCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.provinceLayout.setVisibility(View.GONE);
        ForeShowActivity.this.provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
    this.provinceAllText = ((TextView)this.provinceLayout.findViewById(R.id.tv_province_all));
    this.provinceAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.provinceLayout.setVisibility(View.GONE);
        ForeShowActivity.this.provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        // Clearing the area also resets the shared city label, which shows both province and city
        // picks.
        ForeShowActivity.this.areaId = "";
        ForeShowActivity.this.cityText.setText("全部");
        ForeShowActivity.this.cityText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.font_main_gray));
      }
    });
    requestAreaList();
  }

  /**
   * Runs each time a subject with children is tapped. Its "all" entry only hides the popup, so
   * subjectCategoryId keeps the parent subject id set in case 4 of onItemClick.
   */
  private void initSecondSubjectPopup()
  {
    this.secondSubjectLayout = findViewById(R.id.ll_secondsubjectselect_layout);
    this.secondSubjectRecyclerView = ((RecyclerView)this.secondSubjectLayout.findViewById(R.id.secondsubject_list));
    this.secondSubjectAdapter = new SecondSubjectAdapter(this);
    this.secondSubjectAdapter.setOnItemClickListener(this);
    addDividerOnce(this.secondSubjectRecyclerView);
    this.secondSubjectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.secondSubjectRecyclerView.setAdapter(this.secondSubjectAdapter);
    this.secondSubjectCloseIcon = ((ImageView)this.secondSubjectLayout.findViewById(R.id.iv_closePopu));
    this.secondSubjectCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.secondSubjectLayout.setVisibility(View.GONE);
        ForeShowActivity.this.secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
    this.secondSubjectAllText = ((TextView)this.secondSubjectLayout.findViewById(R.id.tv_all));
    this.secondSubjectAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.secondSubjectLayout.setVisibility(View.GONE);
        ForeShowActivity.this.secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
  }

  /**
   * Sets up the alphabetical view: a side letter bar scrolls a ListView fed from the sorted
   * organizations. The view stays hidden until the sort tab calls updateListView.
   */
  private void initOrganizationSort()
  {
    this.orgSortLayout = ((FrameLayout)this.orgLayout.findViewById(R.id.fl_org_sort));
    this.orgSortLayout.setVisibility(View.GONE);
    this.orgComparator = new OrganizationComparator();
    this.sideBar = ((SideBar)this.orgLayout.findViewById(R.id.sidrbar));
    this.sideBarDialog = ((TextView)this.orgLayout.findViewById(R.id.dialog));
    this.sideBar.setTextView(this.sideBarDialog);
    this.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener()
    {
      @Override
      public void onTouchingLetterChanged(String letter)
      {
        // Only the first character of the touched letter is used. A result of -1 means no
        // organization falls under that letter, and the list is then left where it is.
        int i = ForeShowActivity.this.sortAdapter.getPositionForSection(letter.charAt(0));
        if (i != -1)
          ForeShowActivity.this.sortListView.setSelection(i);
      }
    });
    this.sortListView = ((ListView)this.orgLayout.findViewById(R.id.country_lvcountry));
    this.sortAdapter = new SortAdapter(this);
    this.sortListView.setAdapter(this.sortAdapter);
    this.sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Choosing from the alphabetical view sets the same organization fields as choosing from
        // the recommended list in case 3 of onItemClick.
        Orgnazition organization = (Orgnazition)ForeShowActivity.this.sortAdapter.getItem(position);
        ForeShowActivity.this.organizationId = organization.getID();
        ForeShowActivity.this.organizationText.setText(organization.getOrgName());
        ForeShowActivity.this.organizationText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.colorPrimary));
        ForeShowActivity.this.orgLayout.setVisibility(View.GONE);
        ForeShowActivity.this.orgLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
  }

  /**
   * Three options set styleId to "", "1" or "2" and update the label. A chosen filter is shown in
   * the primary color and the all state in gray, the same convention as the other popups.
   */
  private void initStylePopup()
  {
    this.styleLayout = findViewById(R.id.ll_Styleselect_layout);
    this.styleAllText = ((TextView)this.styleLayout.findViewById(R.id.tv_studyselect_all));
    this.styleOnlineText = ((TextView)this.styleLayout.findViewById(R.id.tv_studyselect_online));
    this.styleOfflineText = ((TextView)this.styleLayout.findViewById(R.id.tv_studyselect_offline));
    this.styleCloseIcon = ((ImageView)this.styleLayout.findViewById(R.id.iv_closePopu));
    this.styleAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.styleId = "";
        ForeShowActivity.this.styleLayout.setVisibility(View.GONE);
        ForeShowActivity.this.styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.styleText.setText("全部");
        ForeShowActivity.this.styleText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.font_main_gray));
      }
    });
    this.styleOnlineText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.styleId = "1";
        ForeShowActivity.this.styleLayout.setVisibility(View.GONE);
        ForeShowActivity.this.styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.styleText.setText("线上");
        ForeShowActivity.this.styleText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.colorPrimary));
      }
    });
    this.styleOfflineText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.styleId = "2";
        ForeShowActivity.this.styleLayout.setVisibility(View.GONE);
        ForeShowActivity.this.styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.styleText.setText("线下");
        ForeShowActivity.this.styleText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.colorPrimary));
      }
    });
    this.styleCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.styleLayout.setVisibility(View.GONE);
        ForeShowActivity.this.styleLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
  }

  /**
   * Builds the subject list and requests subjects. Tapping a subject is handled in case 4 of
   * onItemClick, which may open the second-level popup.
   */
  private void initSubjectPopup()
  {
    this.subjectLayout = findViewById(R.id.ll_subjectselect_layout);
    this.subjectRecyclerView = ((RecyclerView)this.subjectLayout.findViewById(R.id.subject_list));
    this.subjectAdapter = new SubjectAdapter(this);
    this.subjectAdapter.setListener(this);
    addDividerOnce(this.subjectRecyclerView);
    this.subjectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    this.subjectRecyclerView.setAdapter(this.subjectAdapter);
    this.subjectCloseIcon = ((ImageView)this.subjectLayout.findViewById(R.id.iv_closePopu));
    this.subjectCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.subjectLayout.setVisibility(View.GONE);
        ForeShowActivity.this.subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
    this.subjectAllText = ((TextView)this.subjectLayout.findViewById(R.id.tv_all));
    this.subjectAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.subjectLayout.setVisibility(View.GONE);
        ForeShowActivity.this.subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        // Resets subjectCategoryId, which covers both first-level and second-level choices because
        // both write this one field.
        ForeShowActivity.this.subjectCategoryId = "";
        ForeShowActivity.this.courseTypeText.setText("全部");
        ForeShowActivity.this.courseTypeText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.font_main_gray));
      }
    });
    requestMeetingTypes();
  }

  /**
   * The course option and its divider are hidden, so only all (""), meeting ("1") and training
   * ("2") can be chosen here. In home-search mode this popup is never opened, because the nav
   * entry is hidden and its click is ignored.
   */
  private void initTypePopup()
  {
    this.typePopupLayout = findViewById(R.id.ll_typeselect_layout);
    this.typeAllText = ((TextView)this.typePopupLayout.findViewById(R.id.tv_typeselect_all));
    this.typeMeetingText = ((TextView)this.typePopupLayout.findViewById(R.id.tv_typeselect_meeting));
    this.typeCourseText = ((TextView)this.typePopupLayout.findViewById(R.id.tv_typeselect_Course));
    this.typeCourseText.setVisibility(View.GONE);
    this.typePopupLayout.findViewById(R.id.view_bottom_course).setVisibility(View.GONE);
    this.typeTrainText = ((TextView)this.typePopupLayout.findViewById(R.id.tv_typeselect_train));
    this.typeCloseIcon = ((ImageView)this.typePopupLayout.findViewById(R.id.iv_closePopu));
    this.typeAllText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.typeId = "";
        ForeShowActivity.this.typePopupLayout.setVisibility(View.GONE);
        ForeShowActivity.this.typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.typeText.setText("全部");
        ForeShowActivity.this.typeText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.font_main_gray));
      }
    });
    this.typeMeetingText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.typeId = "1";
        ForeShowActivity.this.typePopupLayout.setVisibility(View.GONE);
        ForeShowActivity.this.typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.typeText.setText("会议");
        ForeShowActivity.this.typeText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.colorPrimary));
      }
    });
    this.typeTrainText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.typeId = "2";
        ForeShowActivity.this.typePopupLayout.setVisibility(View.GONE);
        ForeShowActivity.this.typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
        ForeShowActivity.this.typeText.setText("培训");
        ForeShowActivity.this.typeText.setTextColor(ContextCompat.getColor(ForeShowActivity.this, R.color.colorPrimary));
      }
    });
    this.typeCloseIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ForeShowActivity.this.typePopupLayout.setVisibility(View.GONE);
        ForeShowActivity.this.typePopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(ForeShowActivity.this));
      }
    });
  }

  /**
   * Order matters here: the refresh layout, loading layout and product list must be looked up
   * before initProductList, and the spinner before initSpinner, because those methods use the
   * fields directly.
   */
  private void initViews()
  {
    this.refreshLayout = ((SwipeRefreshLayout)findViewById(R.id.swipe_refresh_widget));
    this.refreshLayout.setColorSchemeResources(R.color.colorPrimary);
    this.loadingLayout = ((LoadingLayout)findViewById(R.id.loading_layout));
    this.drawerLayout = ((DrawerLayout)findViewById(R.id.id_drawerlayout));
    this.typeRecyclerView = ((RecyclerView)findViewById(R.id.id_recyclerview_type));
    initProductList();
    this.searchText = ((TextView)findViewById(R.id.tv_serch));
    this.searchText.setOnClickListener(this);
    this.deleteFuzzyIcon = ((ImageView)findViewById(R.id.iv_delfuzzymatch));
    this.deleteFuzzyIcon.setOnClickListener(this);
    this.typeSelectText = ((TextView)findViewById(R.id.tv_selectType));
    this.typeSureText = ((TextView)findViewById(R.id.tv_typeselect_sure));
    this.typeCancelText = ((TextView)findViewById(R.id.tv_typeselect_cancel));
    this.typeSelectText.setOnClickListener(this);
    this.typeCancelText.setOnClickListener(this);
    this.typeSureText.setOnClickListener(this);
    this.spinner = ((AppCompatSpinner)findViewById(R.id.select_spinner));
    initSpinner();
    this.typeContentLayout = ((LinearLayout)findViewById(R.id.fragment_type_content));
    this.typeNavLayout = ((LinearLayout)findViewById(R.id.ll_fargment_type_navigat));
    this.navSelect1 = ((LinearLayout)findViewById(R.id.navigat_select_1));
    this.navSelect1.setOnClickListener(this);
    // In home-search mode the type selector is hidden, matching the fixed typeId of "1" set in
    // onCreate.
    if (this.fromHomeSearch)
      this.navSelect1.setVisibility(View.GONE);
    this.navSelect2 = ((LinearLayout)findViewById(R.id.navigat_select_2));
    this.navSelect2.setOnClickListener(this);
    this.navSelect3 = ((LinearLayout)findViewById(R.id.navigat_select_3));
    this.navSelect3.setOnClickListener(this);
    this.navSelect4 = ((LinearLayout)findViewById(R.id.navigat_select_4));
    this.navSelect4.setOnClickListener(this);
    this.navSelect5 = ((LinearLayout)findViewById(R.id.navigat_select_5));
    this.navSelect5.setOnClickListener(this);
    this.navSelect6 = ((LinearLayout)findViewById(R.id.navigat_select_6));
    this.navSelect6.setOnClickListener(this);
    this.cityText = ((TextView)findViewById(R.id.navigat_select_cityData));
    this.organizationText = ((TextView)findViewById(R.id.navigat_select_organizationData));
    this.courseTypeText = ((TextView)findViewById(R.id.navigat_select_courseTypeData));
    this.styleText = ((TextView)findViewById(R.id.navigat_select_studymethedData));
    this.timeText = ((TextView)findViewById(R.id.navigat_select_timeData));
    this.typeText = ((TextView)findViewById(R.id.navigat_select_typeData));
    // Shows the keyword passed from the home search and reveals the delete icon, so the user can
    // clear the keyword as if it had been typed.
    if (this.fromHomeSearch)
    {
      this.searchText.setText(this.fuzzyMatch);
      this.deleteFuzzyIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns every drawer filter to its all state, both in the fields and in the labels. The
   * keyword, isFee and prevType are left unchanged. In home-search mode typeId is set back to "1"
   * instead of "", so the meeting restriction survives a reset.
   */
  private void resetFilters()
  {
    this.typeId = "";
    if (this.fromHomeSearch)
      this.typeId = "1";
    this.typeText.setText(R.string.all);
    this.typeText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    this.styleId = "";
    this.styleText.setText(R.string.all);
    this.styleText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    this.subjectCategoryId = "";
    this.courseTypeText.setText(R.string.all);
    this.courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    this.areaId = "";
    this.cityText.setText(R.string.all);
    this.cityText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    this.organizationId = "";
    this.organizationText.setText(R.string.all);
    this.organizationText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
    this.startTime = "";
    this.endTime = "";
    this.timeText.setText(R.string.all);
    this.timeText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1, the search screen, with result code 9 is handled. The keyword is read
    // from the fuzzy_match extra and the list is emptied before a refresh.
    if ((requestCode == 1) && (resultCode == 9))
    {
      this.fuzzyMatch = data.getStringExtra("fuzzy_match");
      this.productAdapter.clearData();
      this.productPager.onRefresh();
      this.searchText.setText(this.fuzzyMatch);
      this.deleteFuzzyIcon.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View view)
  {
    // Handles the activity's own buttons, the drawer's nav entries and the two organization tabs.
    // The drawer is addressed by gravity 5 in every branch.
    switch (view.getId())
    {
    case R.id.iv_delfuzzymatch:
      // Clearing the keyword refreshes without first calling clearData, unlike the other reload
      // paths.
      this.fuzzyMatch = "";
      this.searchText.setText("");
      this.deleteFuzzyIcon.setVisibility(View.GONE);
      this.productPager.onRefresh();
      break;
    case R.id.tv_selectType:
      // The select button toggles the drawer, closing it when it is open and opening it otherwise.
      if (this.drawerLayout.isDrawerOpen(5))
        this.drawerLayout.closeDrawer(5);
      else
        this.drawerLayout.openDrawer(5);
      break;
    case R.id.tv_serch:
      // Opens the search screen with a searchType label and the caller's class name. Its result
      // comes back through onActivityResult with this request code.
      Intent intent = new Intent();
      intent.putExtra("searchType", getResources().getString(R.string.search_meeting));
      intent.putExtra("class", "ForeShowActivity");
      intent.setClass(this, SearchActivity.class);
      startActivityForResult(intent, 1);
      break;
    case R.id.tv_typeselect_cancel:
      // Cancel on an open drawer discards all filter choices with resetFilters before reloading.
      // When the drawer is closed it only opens it.
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.drawerLayout.closeDrawer(5);
        this.productAdapter.clearData();
        resetFilters();
        this.productPager.onRefresh();
      }
      else
        this.drawerLayout.openDrawer(5);
      break;
    case R.id.tv_typeselect_sure:
      // Confirm reloads with whatever the popups have written so far. The popups change fields
      // only, so this is the step that applies drawer filters to the list.
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.drawerLayout.closeDrawer(5);
        this.productAdapter.clearData();
        this.productPager.onRefresh();
      }
      else
        this.drawerLayout.openDrawer(5);
      break;
    case R.id.navigat_select_1:
      // Every nav entry calls its init method first and then shows the popup only if the drawer is
      // open. A tap with the drawer closed still rebuilds the popup and, for subjects, areas and
      // organizations, refetches data.
      if (!this.fromHomeSearch)
      {
        initTypePopup();
        if (this.drawerLayout.isDrawerOpen(5))
        {
          this.typePopupLayout.setVisibility(View.VISIBLE);
          this.typePopupLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
          this.typePopupLayout.setClickable(true);
        }
      }
      break;
    case R.id.navigat_select_2:
      initStylePopup();
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.styleLayout.setVisibility(View.VISIBLE);
        this.styleLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
        this.styleLayout.setClickable(true);
      }
      break;
    case R.id.navigat_select_3:
      initSubjectPopup();
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.subjectLayout.setVisibility(View.VISIBLE);
        this.subjectLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
        this.subjectLayout.setClickable(true);
      }
      break;
    case R.id.navigat_select_4:
      initProvincePopup();
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.provinceLayout.setVisibility(View.VISIBLE);
        this.provinceLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
        this.provinceLayout.setClickable(true);
      }
      break;
    case R.id.navigat_select_5:
      initOrganizationPopup();
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.orgLayout.setVisibility(View.VISIBLE);
        this.orgLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
        this.orgLayout.setClickable(true);
        // Resets the tab colors to match the recommended list that initOrganizationPopup just made
        // visible.
        this.orgRecommendText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        this.orgSortText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
      }
      break;
    case R.id.navigat_select_6:
      initDatePopup();
      if (this.drawerLayout.isDrawerOpen(5))
      {
        this.dateLayout.setVisibility(View.VISIBLE);
        this.dateLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
        this.dateLayout.setClickable(true);
      }
      break;
    case R.id.tv_organization_recommend:
      this.orgSortLayout.setVisibility(View.GONE);
      this.orgRecyclerView.setVisibility(View.VISIBLE);
      this.orgRecommendText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      this.orgSortText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
      break;
    case R.id.tv_organization_sort:
      // Sorts the shared organizations list in place before handing it to the sort adapter. When
      // the list is null the adapter is cleared instead, and the alphabetical view is shown either
      // way.
      if (this.organizations != null)
      {
        Collections.sort(this.organizations, this.orgComparator);
        this.sortAdapter.updateListView(this.organizations);
      }
      else
        this.sortAdapter.clear();
      this.orgRecyclerView.setVisibility(View.GONE);
      this.orgSortLayout.setVisibility(View.VISIBLE);
      this.orgSortText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      this.orgRecommendText.setTextColor(ContextCompat.getColor(this, R.color.font_main_gray_light));
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_foreshow);
    setSupportActionBar((Toolbar)findViewById(R.id.super_toolbar));
    setTitle(R.string.trailer);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Defaults for a normal launch: no style filter and prevType "1". A home-search launch
    // overrides these below.
    this.styleId = "";
    this.prevType = "1";
    Intent intent = getIntent();
    // The home-search extras are read before initViews, because initViews hides the type entry and
    // prefills the search text from these fields.
    if ((intent != null) && (intent.getBooleanExtra("isFromHomeSearch", false) == true))
    {
      this.fuzzyMatch = intent.getStringExtra("fuzzy_match");
      setTitle(R.string.title_meeting);
      this.styleId = "";
      this.typeId = "1";
      this.fromHomeSearch = intent.getBooleanExtra("isFromHomeSearch", false);
    }
    initViews();
  }

  @Override
  public void onItemClick(View view, int position, int type)
  {
    // The type argument picks which adapter the position belongs to, using the values of the TYPE_
    // constants: products 0, province 1, city 2, organization 3, subject 4 and second subject 7.
    switch (type)
    {
    case 0:
      // Opens playback with the id of the product at that position in the adapter's data.
      VideoPlayActivity.start(this, ((Product)this.productAdapter.getData().get(position)).getID());
      break;
    case 1:
      Province province = this.provinceAdapter.getItem(position);
      // A province tap already sets areaId and the label, so choosing a province without a city
      // filters by the whole province. The popup closes when the province has no city list;
      // otherwise the city popup opens, but only while the drawer is open.
      this.selectedProvinceName = province.getCity();
      this.cityText.setText(this.selectedProvinceName);
      this.areaId = province.getID();
      this.cityText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      if (province.getCityList() == null)
      {
        this.provinceLayout.setVisibility(View.GONE);
        this.provinceLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
      }
      else
      {
        initCityPopup();
        this.cities = province.getCityList();
        this.cityAdapter.setData(this.cities);
        this.provinceLayout.setVisibility(View.GONE);
        if (this.drawerLayout.isDrawerOpen(5))
        {
          this.cityPopupLayout.setVisibility(View.VISIBLE);
          this.cityPopupLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
          this.cityPopupLayout.setClickable(true);
        }
      }
      break;
    case 2:
      City city = (City)this.cityAdapter.getItem(position);
      this.selectedCityName = city.getCity();
      this.areaId = city.getID();
      // Example: province "A" then city "B" shows "A/B". areaId is replaced by the city id, so the
      // query narrows from the province to the city.
      this.cityText.setText(this.selectedProvinceName + "/" + this.selectedCityName);
      this.areaId = city.getID();
      this.cityText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      this.cityPopupLayout.setVisibility(View.GONE);
      this.cityPopupLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
      break;
    case 3:
      Orgnazition organization = this.orgAdapter.getItem(position);
      this.organizationId = organization.getID();
      this.organizationText.setText(organization.getOrgName());
      this.organizationText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      this.orgLayout.setVisibility(View.GONE);
      this.orgLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
      break;
    case 4:
      // Reads from the subjects field rather than from the adapter, so the position must index the
      // same list given to subjectAdapter. A subject without children closes the popup; otherwise
      // its children fill the second-level popup.
      Subject subject = this.subjects.get(position);
      this.selectedSubjectName = subject.getTypeName();
      this.courseTypeText.setText(this.selectedSubjectName);
      this.subjectCategoryId = subject.getID();
      this.courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      if (subject.getChildList() == null)
      {
        this.subjectLayout.setVisibility(View.GONE);
        this.subjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
      }
      else
      {
        initSecondSubjectPopup();
        this.secondSubjects = this.subjects.get(position).getChildList();
        this.secondSubjectAdapter.setData(this.secondSubjects);
        this.subjectLayout.setVisibility(View.GONE);
        if (this.drawerLayout.isDrawerOpen(5))
        {
          this.secondSubjectLayout.setVisibility(View.VISIBLE);
          this.secondSubjectLayout.startAnimation(ViewAnimations.getPopupAnimation(this));
          this.secondSubjectLayout.setClickable(true);
        }
      }
      break;
    case 7:
      SecondSubject secondSubject = this.secondSubjectAdapter.getItem(position);
      this.selectedSecondSubjectName = secondSubject.getTypeName();
      // Shows "parent/child" and replaces subjectCategoryId with the child id, so the query uses
      // the narrower category.
      this.courseTypeText.setText(this.selectedSubjectName + "/" + this.selectedSecondSubjectName);
      this.subjectCategoryId = secondSubject.getID();
      this.courseTypeText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
      this.secondSubjectLayout.setVisibility(View.GONE);
      this.secondSubjectLayout.startAnimation(ViewAnimations.getDropOutAnimation(this));
      break;
    default:
      break;
    }
  }

  /**
   * Long presses on any list are ignored.
   */
  @Override
  public void onItemLongClick(View view, int position, int type)
  {
  }

  /**
   * Registered with the pager in initProductList. Each page load the pager starts comes through
   * here, so the query always reflects the filter fields at that moment.
   */
  @Override
  public void sendRequest()
  {
    requestProductList();
  }
}
