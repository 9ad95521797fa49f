/*
 * Shows a paged, pull-to-refresh list of circle posts. The fragment registers itself as the
 * PageRefreshHelper's RequestListener, so sendRequest runs loadCircles with the helper's page
 * index and size and the stored user id. Each response is handed back to the helper through
 * setLoadResult or setLoadState. The fragment is on EventBus from onCreate to onDestroy, so
 * onPopupClose can raise a post's comment count. A menu item starts NewArticleActivity for a
 * result, and a posted result makes the helper reload.
 */
package com.example.onlinestudy.expert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.example.okhttp.callback.ResponseCallback;
import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Circle;
import com.example.onlinestudy.model.event.PopupCloseEvent;
import com.example.onlinestudy.ui.activity.NewArticleActivity;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.adapter.CircleAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import okhttp3.Call;

public class CircleFragmentFactory extends BaseFragment implements
        RequestListener {

    /**
     * Never assigned, so it keeps the default 0. onOptionsItemSelected sends this value and
     * onActivityResult compares against it, so both sides use the same code.
     */
    private static int requestCode;

    private RecyclerView circleList;
    private CircleAdapter circleAdapter;
    private List<Circle> circles;
    /**
     * Built in initViews, which runs only on the first onCreateView. loadCircles and
     * onActivityResult both depend on it existing.
     */
    private PageRefreshHelper<Circle> pagedLoader;

    private SwipeRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    /**
     * Kept across onCreateView calls, so the list, adapter and helper are built once and reused
     * each time the view is requested.
     */
    View rootView;

    private void loadCircles() {
        // Requests the page the helper is currently tracking, for the user id stored in
        // PrefsProvider.
        OnlineStudyApi.getCircles(getActivity(),
                "/api/FriendCircleList",
                pagedLoader.getPageIndex(),
                pagedLoader.getPageSize(),
                PrefsProvider.getUserInfoPrefs().getUserId(),
                0,
                new ResponseCallback<ApiResponse<List<Circle>>>() {

                    // A failed request hands the helper load state 1, the same call that a
                    // response with no data leads to.
                    @Override
                    public void onError(Call call,
                                  Exception e, String responseString) {
                        // 退出加载动画
                        pagedLoader.setLoadState(1);
                    }

                    @Override
                    public void onResponse(ApiResponse<List<Circle>> response) {
                        // Cleared first, so null data leaves circles null and only a load state is
                        // handed to the pager.
                        circles = null;
                        // Only non-null data is passed to the helper as a result, along with the
                        // server's record count.
                        if (response.data != null) {
                            circles = response.data;
                            Log.e("mCircles", circles.toString());
                            // 发送数据到分页器中
                            pagedLoader.setLoadResult(
                                    0, circles,
                                    response.RecordCount);
                        } else {
                            // 退出加载动画
                            pagedLoader.setLoadState(1);
                        }
                    }
                });
    }

    /**
     * The body is empty and super is not called, so nothing is written into the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Requires refreshLayout, circleList, loadingLayout and circleAdapter to be set already, which
     * onCreateView does before calling here.
     */
    private void initViews() {
        // RecyclerView的初始化
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        circleList.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
        circleList.setLayoutManager(linearLayoutManager);
        circleList.setAdapter(circleAdapter);

        // 分页器的初始化
        pagedLoader = new PageRefreshHelper<>(getActivity(),
                refreshLayout, loadingLayout, circleList, circleAdapter);
        pagedLoader.setRequestListener(this);
    }

    public void clearCallbacks() {

    }

    public static CircleFragmentFactory newInstance() {
        return new CircleFragmentFactory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the request code matches and NewArticleActivity reports RESULT_POSTED;
        // any other result leaves the list as it is.
        if (requestCode == CircleFragmentFactory.requestCode
                && resultCode == NewArticleActivity.RESULT_POSTED) {
            // 重新加载文章列表，刷新界面
            pagedLoader.refreshData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registration follows the fragment's lifetime, not its view's, and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_circle, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls return the same view with
        // its list and helper intact.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(
                    R.layout.fragment_circle, container, false);
            circleList = (RecyclerView) rootView
                    .findViewById(R.id.rcview_circle);
            refreshLayout = (SwipeRefreshLayout) rootView
                    .findViewById(R.id.swipe_refresh_widget);
            loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loading_layout);
            // 初始化Adapter
            circleAdapter = new CircleAdapter(getActivity());

            initViews();
        }


        // 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        clearCallbacks();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including send_circle, still falls through to the superclass.
        if (item.getItemId() == R.id.send_circle) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewArticleActivity.class);
            startActivityForResult(intent, requestCode);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendRequest() {
        loadCircles();
    }

    @Subscribe
    public void onPopupClose(PopupCloseEvent event) {
        // 评论后更新界面
        if (event.isClose)  {
            // event.pos is used directly as the adapter position. The count is read from that item
            // and written back plus one, and then only that row is redrawn.
            CircleAdapter adapter = (CircleAdapter)circleAdapter;
            adapter.getItem(event.pos).setCommentCount(adapter.getItem(event.pos).getCommentCount() + 1);
            adapter.notifyItemChanged(event.pos);
        }
    }

}
