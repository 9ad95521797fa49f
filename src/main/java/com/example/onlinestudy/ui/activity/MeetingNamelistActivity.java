/*
 * Shows the paged participant list for the meeting whose id comes from the launching Intent, with
 * sign-in counts and a sign toggle on each row. PageRefreshHelper owns paging and refresh, and it
 * asks for data through sendRequest, which calls loadNamelist. loadNamelist sends the shared
 * signFilter and fuzzyMatch fields with the helper's page index and size. The spinner and the
 * search box change those fields, then clear and refresh the helper and reload. Sign and
 * cancel-sign requests adjust signedCount locally and redraw the adapter without refetching the
 * list.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.ParticipantList;
import com.example.onlinestudy.model.Personnel;
import com.example.onlinestudy.ui.adapter.PersonnelAdapter2;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MeetingNamelistActivity extends BaseToolBarActivity implements RequestListener
        , View.OnClickListener, PersonnelAdapter2.SignListener {
    private LoadingLayout loadingLayout;
    /**
     * Holds the page index, page size and load state that loadNamelist reads and updates, and it
     * calls back through RequestListener.sendRequest.
     */
    private PageRefreshHelper<Personnel> listPager;
    PersonnelAdapter2 adapter;

    /*会议id（要获取名单的会议Id）*/
    private String meetId;

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    TextView searchText, selectTypeText, countText;
    ImageView clearSearchButton;
    Spinner spinner;

    String totalText, signedText;

    /**
     * These counts come from the last list response, and the sign callbacks then adjust
     * signedCount in place.
     */
    private int totalCount;
    private int signedCount;
    private MenuItem qrCodeItem;

    private static final int REQUEST_SEARCH = 8;

    List<Personnel> personnelList = new ArrayList<>();

    /**
     * -1 requests everyone, 1 only signed-in people and 0 only those not yet signed, and the value
     * is sent to the server as is.
     */
    private int signFilter = -1;
    /**
     * null until a search result arrives, while clearing the search sets it to an empty string
     * rather than back to null.
     */
    private String fuzzyMatch = null;
    public static final String EXTRA_MEET_ID = "meetid";

    private static final String TAG = "MeetingNamelistActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_namelist);

        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.name_meeting_list));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        meetId = getIntent().getStringExtra(EXTRA_MEET_ID);

        initViews();
    }

    private void setupSpinner() {
        ArrayAdapter<CharSequence> adapterSpinner = ArrayAdapter.createFromResource(this,
                R.array.name_list_spinner_array, R.layout.myspinner_item);
        adapterSpinner.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        AutoUtils.autoSize(spinner);
        spinner.setAdapter(adapterSpinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is made by matching the visible label text, so the array resource
                // labels must equal these literals exactly, and any other label changes nothing. A
                // Spinner also reports its initial selection after layout, which runs this branch
                // once with filter -1.
                String values = parent.getItemAtPosition(position).toString();
                if ("全部".equals(values)) {
                    signFilter = -1;
                    // Rows are dropped and the helper refreshed before loadNamelist reads the
                    // helper's page index and size.
                    adapter.clearData();
                    listPager.onRefresh();
                    loadNamelist();
                } else if ("已签到".equals(values)) {
                    signFilter = 1;
                    adapter.clearData();
                    listPager.onRefresh();
                    loadNamelist();
                } else if ("未签到".equals(values)) {
                    signFilter = 0;
                    adapter.clearData();
                    listPager.onRefresh();
                    loadNamelist();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void loadNamelist() {
        // Every request carries the current page position, the meeting id and both filters, so
        // changing a filter field alone does nothing until the next load.
        OnlineStudyApi.getParticipants(this,"/api/GetParticipantList", listPager.getPageIndex()
                , listPager.getPageSize(), this.meetId, this.signFilter, this.fuzzyMatch,
                new ResponseCallback<ApiResponse<ParticipantList>>() {

                    @Override
                    public void onFailure(Call call, Exception e, String errorMsg) {
                        // State 1 on failure lets the helper end its loading display, while the
                        // server message is shown as a toast.
                        listPager.setLoadState(1);
                        ToastUtil.showToast(errorMsg);
                        listPager.setLoadState(1);

                    }

                    @Override
                    public void onSuccess(ApiResponse<ParticipantList> result) {
                        if (null != result.data) {
                            // A missing count keeps the previous value, and a non-numeric string
                            // makes Integer.parseInt throw NumberFormatException.
                            if (result.data.getTotalQuantity() != null) {
                                totalCount = Integer.parseInt(result.data.getTotalQuantity());
                            }
                            if (result.data.getSignedQuantity() != null) {
                                signedCount = Integer.parseInt(result.data.getSignedQuantity());
                            }
                            updateCounts(totalCount, signedCount);

                            personnelList = result.data.getPersonnelList();

                            // State 0 plus the page rows and RecordCount let the helper append the
                            // rows and decide whether more pages remain.
                            listPager.setLoadResult(0, personnelList, result.RecordCount);
                        } else {
                            // Even without data the helper is given a result, so its refresh or
                            // load-more state still completes.
                            listPager.setLoadResult(0, null, result.RecordCount);
                        }
                        if (result == null) {
                            return;
                        }
                        int code = result.code;
                    }
                });
    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_namelist);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        adapter = new PersonnelAdapter2(this);
        adapter.setSignListener(this);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Built only after the RecyclerView has its layout manager and adapter, because the helper
        // takes both.
        listPager = new PageRefreshHelper<Personnel>(this, swipeRefreshLayout, loadingLayout, recyclerView, adapter);
        listPager.setRequestListener(this);

        searchText = (TextView) findViewById(R.id.tv_serch);
        searchText.setHint("搜索姓名，手机号");
        searchText.setOnClickListener(this);

        selectTypeText = (TextView) findViewById(R.id.tv_selectType);
        selectTypeText.setVisibility(View.INVISIBLE);
        clearSearchButton = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        clearSearchButton.setOnClickListener(this);

        spinner = (Spinner) findViewById(R.id.select_spinner);
        setupSpinner();

        countText = (TextView) findViewById(R.id.tv_count);

        // The label starts at zero counts until the first response calls updateCounts.
        totalText = String.format(getString(R.string.people_count), 0);
        signedText = String.format(getString(R.string.sign_count), 0);
        countText.setText(totalText + "   " + signedText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SearchActivity must return result code 65 with the "fuzzy_match" extra for this search
        // to apply.
        if (requestCode == REQUEST_SEARCH && resultCode == 65) {
            fuzzyMatch = data.getStringExtra("fuzzy_match");
            searchText.setText(fuzzyMatch);
            clearSearchButton.setVisibility(View.VISIBLE);
            listPager.onRefresh();
            loadNamelist();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_serch:
                Intent intent = new Intent();
                intent.putExtra("searchType", getString(R.string.name_meeting_list));
                // The caller identifies itself with TAG under the "class" extra alongside the
                // search type label.
                intent.putExtra("class", TAG);
                intent.setClass(this, SearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.iv_delfuzzymatch :
                // Clearing resets the filter and hint, hides the clear button, and reloads from a
                // refreshed helper just as a new search does.
                fuzzyMatch = "";
                searchText.setText("");
                searchText.setHint("搜索姓名，手机号");
                clearSearchButton.setVisibility(View.INVISIBLE);
                listPager.onRefresh();
                loadNamelist();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qr_code, menu);
        qrCodeItem = menu.findItem(R.id.action_qr_code);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public void sendRequest() {
        loadNamelist();
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the activity's own teardown in super.onDestroy.
        listPager.release();
        super.onDestroy();
    }

    private void updateCounts(int totalCount, int signedCount) {
        // Both resource strings are format patterns that take one integer, and the two results are
        // joined with three spaces.
        totalText = String.format(getString(R.string.people_count), totalCount);
        signedText = String.format(getString(R.string.sign_count), signedCount);
        countText.setText(totalText + "   " + signedText);
    }

    public static void start(Context context, String meetid) {
        Intent starter = new Intent(context, MeetingNamelistActivity.class);
        starter.putExtra(EXTRA_MEET_ID, meetid);
        context.startActivity(starter);
    }

    @Override
    public void onSign(final Personnel person) {

        // The current isSigned value decides the request, so a signed person is cancelled and an
        // unsigned one is signed in.
        if (!person.isSigned()) {
            LoadingDialog.showDefault(this);
            // Sends the person's ID, the logged-in user's id and state 1.
            OnlineStudyApi.getDetailOrderReady(this, "/api/Sign", person.getID()
                    , PrefsProvider.getUserInfoPrefs().getUserId()
                    , 1/*state 为int型，值：1已签到，0未签到*/, new ResponseCallback<ApiResponse<String>>() {
                        @Override
                        public void onFailure(Call call, Exception e, String errorMsg) {
                            // 提交失败的处理
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(errorMsg != null ? errorMsg : "签到请求失败");
                        }

                        @Override
                        public void onSuccess(ApiResponse<String> result) {
                            LoadingDialog.dismiss();
                            // 成功的处理
                            if (result == null) {
                                return;
                            }

                            // Only signedCount moves, by one, while totalCount stays as the last
                            // response gave it. For example, 10 total and 3 signed becomes 10 and
                            // 4.
                            signedCount += 1;
                            updateCounts(totalCount, signedCount);
                            person.setSigned(true);
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            LoadingDialog.showDefault(this);
            // For cancelling, the user id comes before the person's ID, the reverse of the sign
            // call's order.
            OnlineStudyApi.confirmDetailOrder(this, "/api/CancelSign"
                    , PrefsProvider.getUserInfoPrefs().getUserId()
                    , person.getID()
                    , new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onFailure(Call call, Exception e, String errorMsg) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(errorMsg != null ? errorMsg : "取消签到失败");
                        }

                        @Override
                        public void onSuccess(ApiResponse result) {
                            LoadingDialog.dismiss();
                            // The success callback here has no null check, so it always lowers
                            // signedCount by one and marks the row unsigned.
                            signedCount--;
                            updateCounts(totalCount, signedCount);
                            person.setSigned(false);
                            adapter.notifyDataSetChanged();

                        }
                    });
        }
    }
}
