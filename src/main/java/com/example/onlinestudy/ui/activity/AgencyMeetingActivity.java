/*
 * Shows the logged-in user's organisation products of type 1 as a paged list with pull-to-refresh.
 * Paging is handled by a PageRefreshHelper built over the refresh view, loading layout, list and
 * adapter, with this activity set as its request listener. sendRequest therefore starts each load,
 * using the helper's current page index and size. The result is reported back through
 * setLoadResult or setLoadState. Each request handle is registered with the base activity, and the
 * helper is released in onDestroy. Clicking a row opens VideoPlayActivity for that product's ID.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.request.RequestHandle;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.AppRequest;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.ui.adapter.MyMeetingAdapter3;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

public class AgencyMeetingActivity extends BaseToolBarActivity implements RequestListener, MyMeetingAdapter3.OnMeetingClickListener {

    private static final String TAG = "AgencyMeetingActivity";
    private static final String TITLE_KEY = "title";
    RecyclerView meetingRecycler;
    SwipeRefreshLayout refreshLayout;
    MyMeetingAdapter3 meetingAdapter;
    List<Product> products;
    private PageRefreshHelper<Product> pageLoader;
    private LoadingLayout loadingLayout;

    private void loadMeetings() {
        // The user id comes from the stored user prefs, and page index and size come from
        // pageLoader. The product type is fixed at 1.
        RequestHandle handle = OnlineStudyApi.getProductsByType(this, "/api/GetOrgProductList", PrefsProvider.getUserInfoPrefs().getUserId(), pageLoader.getPageIndex(), pageLoader.getPageSize(), 1, new ResponseCallback<ApiResponse<List<Product>>>() {
            @Override
            public void onError(Call request, Exception e, String error) {
                // A blank error text falls back to the register_error string before the toast.
                ToastUtil.showToast(StringUtil.isBlank(error) ? getString(R.string.register_error) : error);
                // A network error and a non-zero server code both set load state 1.
                pageLoader.setLoadState(1);
            }

            @Override
            public void onSuccess(ApiResponse<List<Product>> response) {
                ToastUtil.showToast(response.message);
                // Only code 0 counts as success. The page data and the server's RecordCount go to
                // the helper together with result 0.
                if (0 == response.code) {
                    products = response.data;
                    pageLoader.setLoadResult(0, products,response.RecordCount);
                } else
                    pageLoader.setLoadState(1);

            }
        });
        // Wraps the returned handle with this class, the flag true and the tag "agencyMeetingReq",
        // then registers it with the base activity through addRequest.
        AppRequest request = new AppRequest(AgencyMeetingActivity.class, handle, true, "agencyMeetingReq");
        addRequest(request);
    }

    private void initViews() {
        meetingRecycler = (RecyclerView) findViewById(R.id.recyclerview_meeting);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        meetingAdapter = new MyMeetingAdapter3(this, 2);
        meetingAdapter.setOnItemClickListener(this);
        meetingRecycler.addItemDecoration(new DividerItemDecoration(this, 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        meetingRecycler.setLayoutManager(linearLayoutManager);
        meetingRecycler.setAdapter(meetingAdapter);
        // The helper is built after the adapter is attached, because it takes the list and adapter
        // as set up above.
        pageLoader = new PageRefreshHelper<>(this, refreshLayout, loadingLayout, meetingRecycler, meetingAdapter);
        pageLoader.setRequestListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymetting);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.origanization_meeting));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }


    @Override
    protected void onDestroy() {
        // The helper is released before super.onDestroy runs.
        pageLoader.release();
        super.onDestroy();
    }

    @Override
    public void sendRequest() {
        loadMeetings();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, and each element is cast to Product.
        Product product = (Product) meetingAdapter.getData().get(position);
        VideoPlayActivity.start(this,product.getID());
    }
}
