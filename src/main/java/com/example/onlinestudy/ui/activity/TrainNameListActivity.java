/*
 * Shows the attendee list of one meeting in a paged, pull-to-refresh RecyclerView, and lets the
 * user filter it by sign-in state, search it by name or phone, and sign each attendee in or out.
 * The spinner, the search result and the clear icon each change signFilter or fuzzyMatch, then
 * call the PageRefreshHelper's onRefresh and then loadData. loadData builds the request from the
 * helper's page index and size, the meeting id and both filters, and returns the page and record
 * count to the helper through setLoadResult. Sign clicks call the sign or cancel endpoint, then
 * adjust the cached counts and the row's flag locally without reloading the list.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.onlinestudy.ui.adapter.PersonnelAdapter;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Function:培训会议名单
 *
 */

public class TrainNameListActivity extends BaseToolBarActivity implements RequestListener,
                                                                        View.OnClickListener,PersonnelAdapter.OnSignClickListener{
    private static final String TAG = TrainNameListActivity.class.getSimpleName();
    private static final int REQUEST_SEARCH = 9;

    /**
     * Intent extra key for the meeting id: start puts it in, onCreate reads it, and every list
     * request sends that id.
     */
    public static final String MEETID_EXTRA = "meetid";


    /**
     * Holds the last page received; each successful load replaces it rather than appending to it,
     * and the same list is handed to the helper.
     */
    List<Personnel> personnelList = new ArrayList<>();

    private MenuItem qrCodeItem = null;
    private LoadingLayout loadingLayout;
    private PageRefreshHelper<Personnel> listPresenter;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    PersonnelAdapter adapter;

    Spinner spinner;

    TextView countText;

    TextView searchView;

    TextView selectTypeView;

    ImageView clearView;

    private static final String TITLE_KEY = "title";
    private String meetId;
    /**
     * Both counts come from the latest list response, then move by one on each successful sign or
     * cancel-sign, so the header stays current without a reload.
     */
    private int totalCount;
    private int signedCount;


    String peopleCountText;
    String signCountText;

    /**
     * Sign-in filter sent with each request: -1 for the "全部" spinner entry, 1 for "已签到" and 0 for
     * "未签到". It starts at -1.
     */
    private int signFilter = -1;
    /**
     * Search text sent with each request. It is null until a search returns, then holds the
     * returned text, and becomes the empty string after the clear icon is tapped.
     */
    private String fuzzyMatch = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_namelist);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.name_train_list));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read before initViews, because the spinner set up there triggers loadData, and loadData
        // sends this id.
        meetId = getIntent().getStringExtra(MEETID_EXTRA);
        initViews();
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
    protected void onDestroy() {
        // Releases the paging helper before the base teardown. listPresenter is assigned only in
        // initViews, so this depends on onCreate having run.
        listPresenter.release();
        super.onDestroy();
    }

    @Override
    public void sendRequest() {
        loadData();
    }

    /**
     * 该方法调用初始化控件等，刷新下拉框的数据
     */
    private void initSpinner() {
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this,
                R.array.name_list_spinner_array, R.layout.myspinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.myspinner_dropdown_item);
        AutoUtils.autoSize(spinner);
        spinner.setAdapter(arrayAdapter);
        //用setOnItemSelectedListener 为Spinner付岛一个Item被选中的监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picks the filter by the entry's text rather than its position, so the labels in
                // name_list_spinner_array must equal these literals. An entry matching none of
                // them changes nothing and sends no request.
                String selectStr = adapterView.getItemAtPosition(i).toString();
                if("全部".equals(selectStr)){
                    signFilter = -1;
                    // Each branch clears the shown rows and calls the helper's onRefresh before
                    // loadData, so rows fetched under the old filter are not mixed with the new
                    // results.
                    adapter.clearData();
                    listPresenter.onRefresh();
                    loadData();
                }else if ("已签到".equals(selectStr)){
                    signFilter = 1;
                    adapter.clearData();
                    listPresenter.onRefresh();
                    loadData();
                }else if ("未签到".equals(selectStr)){
                    signFilter = 0;
                    adapter.clearData();
                    listPresenter.onRefresh();
                    loadData();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void loadData() {
        //获取参会人员信息列表
        OnlineStudyApi.getParticipants(this, "/api/GetParticipantList", listPresenter.getPageIndex(),
                listPresenter.getPageSize(), meetId, signFilter, fuzzyMatch,
                new ResponseCallback<ApiResponse<ParticipantList>>() {
                    @Override
                    public void onError(Call call, Exception e, String message) {
                        // On failure the helper gets setLoadState(1) and the server message is
                        // shown as a toast; the counts keep their old values.
                        listPresenter.setLoadState(1);
                        ToastUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ParticipantList> response) {

                        if (response.data!=null){
                            // Each count is taken only when present, so a missing field keeps the
                            // previous value. A non-numeric string makes Integer.parseInt throw
                            // NumberFormatException inside this callback.
                            if(response.data.getTotalQuantity()!=null)
                            totalCount = Integer.parseInt(response.data.getTotalQuantity());
                            if(response.data.getSignedQuantity()!=null)
                            signedCount = Integer.parseInt(response.data.getSignedQuantity());
                            updateCounts(totalCount,signedCount);
                            personnelList = response.data.getPersonnelList();
                            // Hands the page and response.RecordCount to the helper. With no data
                            // the helper still gets a result, with a null list.
                            listPresenter.setLoadResult(0,personnelList,response.RecordCount);
                        }else {
                            listPresenter.setLoadResult(0,null,response.RecordCount);
                        }
                    }
                });
    }


    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_namelist);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        adapter = new PersonnelAdapter(this);
        adapter.setSignListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager llmRegister = new LinearLayoutManager(this);
        llmRegister.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llmRegister);
        recyclerView.setAdapter(adapter);

        // Built after the adapter and RecyclerView are wired, and before initSpinner, whose
        // selection listener calls listPresenter.
        listPresenter = new PageRefreshHelper<>(this,refreshLayout,loadingLayout,recyclerView,adapter);
        listPresenter.setRequestListener(this);

        searchView = (TextView) findViewById(R.id.tv_serch);
        searchView.setHint("搜索姓名，手机号");
        searchView.setOnClickListener(this);
        selectTypeView = (TextView) findViewById(R.id.tv_selectType);
        selectTypeView.setVisibility(View.INVISIBLE);
        clearView = (ImageView) findViewById(R.id.iv_delfuzzymatch);
        clearView.setOnClickListener(this);
        spinner = (Spinner) findViewById(R.id.select_spinner);
        initSpinner();
        countText = (TextView) findViewById(R.id.tv_count);
        // Both labels start formatted with 0 until the first response arrives. countText shows
        // them joined by three spaces.
        peopleCountText = String.format(getString(R.string.people_count),0);
        signCountText = String.format(getString(R.string.sign_count),0);

        countText.setText(peopleCountText+"   "+signCountText);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_SEARCH result with result code 73 is used. Its "fuzzy_match" extra
        // becomes the search text, and the list reloads after the helper's refresh.
        if (requestCode == REQUEST_SEARCH && resultCode == 73) {
            fuzzyMatch = data.getStringExtra("fuzzy_match");
            searchView.setText(fuzzyMatch);
            clearView.setVisibility(View.VISIBLE);
            listPresenter.onRefresh();
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_serch:
                // Opens SearchActivity with this screen's title and class name as extras; its
                // answer comes back through onActivityResult under REQUEST_SEARCH.
                Intent intent=new Intent();
                intent.putExtra("searchType",getString(R.string.name_train_list));
                intent.putExtra("class","TrainNameListActivity");
                intent.setClass(this,SearchActivity.class);
                startActivityForResult(intent,REQUEST_SEARCH);
                break;
            case R.id.iv_delfuzzymatch:
                // Clearing sets fuzzyMatch to the empty string, not back to null, then restores
                // the hint, hides the icon and reloads.
                fuzzyMatch = "";
                searchView.setText("");
                searchView.setHint("搜索姓名，手机号");
                clearView.setVisibility(View.INVISIBLE);
                listPresenter.onRefresh();
                loadData();
                break;
            default:
                break;
        }

    }

    /**
     * Formats both counts with the people_count and sign_count string resources and writes them as
     * one line. Called after each list response and each sign change.
     */
    private void updateCounts(int totalCount,int signedCount){
        peopleCountText = String.format(getString(R.string.people_count),totalCount);
        signCountText = String.format(getString(R.string.sign_count),signedCount);
        countText.setText(peopleCountText+"   "+signCountText);
    }

    public static void start(Context context,String meetId){
        Intent intent = new Intent(context,TrainNameListActivity.class);
        intent.putExtra(MEETID_EXTRA,meetId);
        context.startActivity(intent);
    }

    /**
     * 列表点击签到
     * @param personnel
     */
    @Override
    public void onSignClick(final Personnel personnel) {
        // An unsigned attendee is signed in through /api/Sign and a signed one is signed out
        // through /api/CancelSign. The Personnel flag and the count change only in the success
        // callbacks.
        if(!personnel.isSigned()){
            OnlineStudyApi.getDetailOrderReady(this,"/api/Sign",personnel.getID(),PrefsProvider.getUserInfoPrefs().getToken(),1,
                    new ResponseCallback<ApiResponse<String>>() {
                        @Override
                        public void onError(Call call, Exception e, String message) {
                            // A blank server message falls back to the register_error string.
                            if(StringUtil.isBlank(message)){
                                ToastUtil.showToast(getString(R.string.register_error));
                            }else ToastUtil.showToast(message);
                        }

                        @Override
                        public void onSuccess(ApiResponse<String> response) {
                            ToastUtil.showToast("签到成功");
                            // Adjusts the header locally instead of reloading. With 10 attendees
                            // and 3 signed, a successful sign shows 4, and a later cancel shows 3
                            // again.
                            signedCount++;
                            updateCounts(totalCount,signedCount);
                            personnel.setSigned(true);
                            // Redraws every row, so the changed sign-in flag appears in the list.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }else {
            OnlineStudyApi.confirmDetailOrder(this, "/api/CancelSign", PrefsProvider.getUserInfoPrefs().getToken(), personnel.getID(),
                    new ResponseCallback<ApiResponse>() {
                        @Override
                        public void onError(Call call, Exception e, String message) {
                            if (StringUtil.isBlank(message)) {
                                ToastUtil.showToast(getString(R.string.register_error));
                            } else ToastUtil.showToast(message);
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {
                            ToastUtil.showToast("取消签到成功");
                            signedCount--;
                            updateCounts(totalCount,signedCount);
                            personnel.setSigned(false);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
