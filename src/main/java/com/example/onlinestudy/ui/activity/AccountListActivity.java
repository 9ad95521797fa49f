/*
 * Lists the accounts of one organisation in a pull-to-refresh list, and lets the user add an
 * account from the toolbar menu. The organisation id comes from the launching intent and is the
 * parameter of every list request. Loads start in two ways: a pull gesture, and a delayed refresh
 * posted from onStart. Because onStart runs each time the screen becomes visible again, returning
 * from NewAccountActivity also reloads the list.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.OrgAccount;
import com.example.onlinestudy.ui.adapter.OrgAccountAdapter;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;

import java.util.List;

import okhttp3.Call;

public class AccountListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "AccountListActivity";
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrgAccountAdapter accountAdapter;
    private String orgId;
    private String orgName;
	public static int REQUEST_CODE=10001;

    private void initViews() {
        // The id and name are read under the orderNo and orderDetailId intent keys, so callers
        // must put them under those keys.
        orgId = getIntent().getStringExtra(IntentKeys.orderNo);
        orgName = getIntent().getStringExtra(IntentKeys.orderDetailId);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) findViewById(R.id.account_list);
        accountAdapter = new OrgAccountAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pulling the list calls onRefresh. The gesture itself shows the spinner, and loadAccounts
        // stops it.
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(accountAdapter);
    }

    private void showAccounts(List<OrgAccount> orgAccounts) {

        // Hands the server's list to the adapter, which then shows those rows.
        accountAdapter.setAccounts(orgAccounts);
    }

    /**
     * Fetches the account list for orgId. Both callbacks stop the refresh
     * spinner, so it does not keep spinning after either outcome.
     */
    void loadAccounts() {
       OnlineStudyApi.getOrgAccounts(this, "/api/GrantList", orgId, new ResponseCallback<ApiResponse<List<OrgAccount>>>() {
            @Override
            public void onError(Call request, Exception e, String error) {
                ToastUtil.showToastRes(R.string.error);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ApiResponse<List<OrgAccount>> response) {
                // On success the server's message is shown as a toast whatever it says, and the
                // list is replaced by response.data.
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(response.message);
                showAccounts(response.data);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.account_list));
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_account, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_account)
            startActivity(new Intent(this, NewAccountActivity.class).putExtra(IntentKeys.orderDetailId, orgName));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadAccounts();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted to the refresh view, this runs 600 ms later on the main thread. It turns the
        // spinner on by hand, because a programmatic load has no pull gesture to show it, then
        // loads.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadAccounts();
            }
        }, 600);
    }
}
