/*
 * Lets the user pick an organization and returns its name and ID to the caller. loadOrgNames makes
 * a single request with the fixed arguments "1" and "10000" and sorts the result with
 * OrganizationComparator. The same sorted list then goes to the ListView adapter and to the search
 * view's suggestions. Picking an entry from either the list or the suggestions sets the result
 * extras "orgName" and "orgId" and finishes. Touching a letter on the SideBar jumps the list to
 * the first entry in that letter's section.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.JsonOrgName;
import com.example.onlinestudy.model.Orgnazition;
import com.example.onlinestudy.ui.adapter.SortAdapter;
import com.example.onlinestudy.util.OrganizationComparator;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.OrgSelectSearchView;
import com.example.onlinestudy.widget.SideBar;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class SelectOrgActivity extends BaseToolBarActivity {
    /**
     * Sent as the result code itself rather than RESULT_OK, so the caller has to compare
     * resultCode with this value before reading the extras.
     */
    final public static int RESULT_ORG_CODE = 16091; //选择机构名称返回值
    private static final String TAG = "SelectOrgActivity";
    OrgSelectSearchView searchView;
    ListView orgListView;
    SortAdapter sortAdapter;
    private SideBar sideBar;
    private TextView dialogText;
    private OrganizationComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_org);
        // Views and adapters are set up before the request, because its callback writes into
        // sortAdapter and searchView.
        initViews();
        loadOrgNames();
    }

    private void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        searchView = (OrgSelectSearchView) findViewById(R.id.search_view); //查询框
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        //设置选中的项
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(">>>", "searchView.setOnItemClickListener");
                Orgnazition orgnazition = (Orgnazition) searchView.getmAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("orgName", orgnazition.getOrgName());
                intent.putExtra("orgId", orgnazition.getID());
                setResult(RESULT_ORG_CODE, intent);
                finish();
            }
        });
        searchView.showSearch();
        searchView.setOnQueryTextListener(new OrgSelectSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        searchView.setOnSearchViewListener(new OrgSelectSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClosed() {
                onBackPressed();
            }

            @Override
            public void onSearchViewShown() {

            }
        });
        orgListView = (ListView) findViewById(R.id.lv_org);
        sortAdapter = new SortAdapter(this);
        orgListView.setAdapter(sortAdapter);
        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //单击监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Orgnazition orgnazition = (Orgnazition) sortAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("orgName", orgnazition.getOrgName());
                intent.putExtra("orgId", orgnazition.getID());
                setResult(RESULT_ORG_CODE, intent);
                finish();
            }
        });
        pinyinComparator = new OrganizationComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogText = (TextView) findViewById(R.id.dialog);
        // The side bar shows the letter being touched in dialogText.
        sideBar.setTextView(dialogText);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // A value of -1 means no entry has that section, so the list stays where it is.
                if (position != -1) {
                    orgListView.setSelection(position);
                }
            }
        });
    }

    private void loadOrgNames() {
        OnlineStudyApi.getOrgNames(this, "/api/GetOrgNameIdList", "1", "10000", new ResponseCallback<ApiResponse<JsonOrgName>>() {

            @Override
            public void onError(Call call, Exception e, String errMsg) {
                // A blank message falls back to the register_error string.
                if (StringUtil.isBlank(errMsg)) {
                    ToastUtil.showToast(getString(R.string.register_error));
                } else {
                    ToastUtil.showToast(errMsg);
                }
            }

            @Override
            public void onSuccess(ApiResponse<JsonOrgName> responseData) {
                // When the response has no data or no organization list, nothing is shown or
                // suggested.
                if (responseData.data == null || responseData.data.getOrganizationList() == null)
                    return;
                List<Orgnazition> organizationList = responseData.data.getOrganizationList();
                if (organizationList != null) {
                    // The sort runs before the adapter and the suggestions get the list, so both
                    // use the comparator's order.
                    Collections.sort(organizationList, pinyinComparator);
                    sortAdapter.updateListView(organizationList);
                } else {
                    sortAdapter.clear();
                }
                searchView.setSuggestions(organizationList);
            }
        });
    }
}
