/*
 * Shows one organisation's products of one kind as a paged, pull-to-refresh list inside a
 * scrollable header page. onCreate reads flag and orgId, and onCreateView builds the list and
 * hands it with its adapter to a PageRefreshHelper. The helper calls back sendRequest to load a
 * page, and each reply's rows and total count go back to the helper. Tapping a row opens the video
 * player for that product.
 */
package com.example.onlinestudy.expert.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.base.api.ParamsMap;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Product;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.VideoPlayActivity;
import com.example.onlinestudy.ui.adapter.MyMeetingAdapter2;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

import okhttp3.Call;

/**
 * 机构详情 - 会议/培训 - 列表. One tab of OrgInfoActivity: the organisation's products of the tab's
 * kind, paged. The arguments carry "flag" (the tab index in R.array.org_tab_titles: 0 meetings,
 * 1 trainings) and "orgId".
 */
public class OrgTabFragment extends BaseFragment2 implements RequestListener, MyMeetingAdapter2.MyMeetingItemListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private MyMeetingAdapter2 productAdapter;
    /**
     * Supplies the page index and size that sendRequest sends, and takes each page's result or
     * failure.
     */
    private PageRefreshHelper<Product> pagedLoader;
    private int flag;
    private String orgId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, since getArguments() is null otherwise and
        // this line would throw.
        flag = getArguments().getInt("flag");
        orgId = getArguments().getString("orgId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_org_tab, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_org_tab);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);

        productAdapter = new MyMeetingAdapter2(getContext(), MyMeetingAdapter2.TYPE_OTHER);
        productAdapter.setListener(this);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(productAdapter);

        pagedLoader = new PageRefreshHelper<>(getActivity(), refreshLayout, loadingLayout, recyclerView, productAdapter);
        // Makes this fragment's sendRequest the loader the helper calls for each page.
        pagedLoader.setRequestListener(this);
        return view;
    }

    /**
     * type_id is the catalogue's product kind: "1" meetings for the first tab, "2" trainings for
     * the second.
     */
    @Override
    public void sendRequest() {
        ParamsMap params = new ParamsMap();
        // Page values are read from the helper, so a refresh or a load-more asks for the page the
        // helper is tracking.
        params.put("page_index", pagedLoader.getPageIndex());
        params.put("page_size", pagedLoader.getPageSize());
        params.put("organization_id", orgId);
        params.put("type_id", flag == 0 ? "1" : "2");
        // userid is sent only when a non-empty user id is stored; otherwise the key is left out.
        if (!TextUtils.isEmpty(PrefsProvider.getUserInfoPrefs().getUserId())) {
            params.put("userid", PrefsProvider.getUserInfoPrefs().getUserId());
        }
        OnlineStudyApi.getProducts(getActivity(), "/api/GetProductList", params, new ResponseCallback<ApiResponse<List<Product>>>() {
            @Override
            public void onError(Call call, Exception e, String errorMsg) {
                // Any failure is reported to the helper as load state 1.
                pagedLoader.setLoadState(1);
            }

            @Override
            public void onResponse(ApiResponse<List<Product>> response) {
                // 0 is the result state; RecordCount is the envelope's total row count for the
                // paged list.
                pagedLoader.setLoadResult(0, response.data, response.RecordCount);
            }
        });
    }

    @Override
    public View getScrollableView() {
        // The header page uses this list to decide whether the header may collapse.
        return recyclerView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's items, and the player is started with that product's ID.
        VideoPlayActivity.start(getActivity(), productAdapter.getItem(position).getID());
    }

    /**
     * Long presses do nothing on this tab.
     */
    @Override
    public void onItemLongClick(View view, int position) {

    }
}
