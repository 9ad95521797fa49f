/*
 * Shows one user's Circle posts page by page in a swipe-to-refresh RecyclerView. newInstance
 * stores the user id in the arguments, and onCreate reads it back. onCreateView builds the view
 * once, hands the list views and CircleAdapter to a PageRefreshHelper, and registers this fragment
 * as its RequestListener. Each sendRequest call fetches the page index and size the helper
 * reports, then passes the result back to the helper through setLoadState or setLoadResult.
 * Changes in visibility reset the scroll position and can start a fetch while the list is still
 * empty.
 */
package com.example.onlinestudy.expert.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Circle;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.CircleAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;

public class ExpertPostListFragment extends BaseFragment2
        implements RequestListener {

    private static final String TAG = "ExpertPostListFragment";

    /**
     * Bundle key that newInstance and onCreate must share; if they differ, the id arrives as null.
     */
    private static final String ARG_USER_ID = "userID";

    /**
     * Id of the user whose posts are listed; it is sent with every page request.
     */
    private String userId;

    /**
     * Replaced by each successful response, so it holds only the most recent page and not the
     * whole list.
     */
    private List<Circle> dataList;

    /**
     * Kept across view destruction so onCreateView can return the same tree instead of inflating
     * and wiring it again.
     */
    View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private LoadingLayout loadingLayout;
    private CircleAdapter adapter;
    private PageRefreshHelper<Circle> listHelper;

    public ExpertPostListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Needs the arguments set by newInstance; a fragment made with the bare constructor has no
        // bundle here.
        userId = getArguments().getString(ARG_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflation, view lookups and setupList run only on the first call, so the adapter and
        // list helper are created once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_expert_post_list, container, false);
            recyclerView = (RecyclerView) rootView
                    .findViewById(R.id.rv_expert_post_list);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
            loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);
            adapter = new CircleAdapter(getActivity());
            setupList();

        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started; both calls use the same TAG so the visit
        // is recorded as a pair.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    public void releaseResources(){}

    /**
     * Must run after the adapter is created, because the RecyclerView and the helper both receive
     * that same adapter instance.
     */
    private void setupList() {
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The helper gets the refresh widget, loading layout, list and adapter, and this fragment
        // becomes the listener whose sendRequest supplies its pages.
        listHelper = new PageRefreshHelper<>(getActivity(), swipeRefresh,
                loadingLayout, recyclerView, adapter);
        listHelper.setRequestListener(this);
    }

    @Override
    public void sendRequest() {
        loadPosts();
    }

    /**
     * 获取心得
     */
    private void loadPosts() {
        // Page index and size come from the helper, so the paging position is tracked there and
        // not in this fragment; userId and the trailing 1 go to the API unchanged.
        OnlineStudyApi.getCircles(getActivity(), "/api/FriendCircleList", listHelper.getPageIndex(),
                listHelper.getPageSize(), userId, 1,
                new ResponseCallback<ApiResponse<List<Circle>>>() {

                    @Override
                    public void onFailure(Call request, Exception e,
                                          String errorMsg) {
                        // A failure reports only a state code to the helper and leaves the items
                        // already shown untouched.
                        listHelper.setLoadState(1);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Circle>> response) {
                        dataList = response.data;
                        // The server's RecordCount is passed to the helper together with this
                        // page's items.
                        listHelper.setLoadResult(0, dataList, response.RecordCount);
                    }
                });
    }

    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A page that is swiped away scrolls back to its first item, so it reopens at the top;
        // recyclerView is still null before onCreateView has run, hence the check.
        if (!isVisibleToUser) {
            if (recyclerView != null)
                recyclerView.scrollToPosition(0);
        }

        isVisible = isVisibleToUser;
        // A fetch starts only when the page becomes visible, its list is attached to a window and
        // no rows are laid out (getChildCount() of 0); a list that already shows items is not
        // reloaded.
        if (isVisible && recyclerView != null && recyclerView.isAttachedToWindow() && recyclerView
                .getChildCount() <= 0)
            loadPosts();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
    /**
     * Use this factory instead of the constructor: the id goes into the arguments bundle, which
     * the framework keeps when it recreates the fragment, so onCreate can read it again.
     */
    public static ExpertPostListFragment newInstance(String userID) {
        ExpertPostListFragment fragment = new ExpertPostListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userID);
        fragment.setArguments(args);
        return fragment;
    }

}
