/*
 * Shows the paged list of members of one venue, whose id comes from the fragment arguments.
 * onCreateView builds the list, a PageRefreshHelper with this fragment as its request listener,
 * and a presenter bound to this view. The helper asks for data through sendRequest. The presenter
 * loads the venue's members and answers through showMembers or showError, which pass the outcome
 * back to the helper. Tapping a row opens that member's details, and a ModifyMemberEvent with
 * modify set reloads the list.
 */
package com.example.onlinestudy.venue.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseFragment;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.callback.PositionListener;
import com.example.onlinestudy.callback.RequestListener;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.model.event.ModifyMemberEvent;
import com.example.onlinestudy.presenter.MemberPresenter;
import com.example.onlinestudy.contract.MemberSearchContract.MemberView;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.mvp.MemberInfoActivity;
import com.example.onlinestudy.ui.adapter.MemberAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class VenueMemberFragment extends BaseFragment<MemberPresenter> implements MemberView, PositionListener,RequestListener {
    LoadingLayout loadingLayout;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    MemberAdapter adapter;
    PageRefreshHelper<Member> listHelper;

    private String venueId;

    /**
     * The id is stored under IntentKeys.meetId, the same key that initData reads back.
     */
    public static VenueMemberFragment newInstance(String venueID) {
        VenueMemberFragment fragment = new VenueMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.meetId,venueID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_venue_member;
    }

    @Override
    public void onPositionSelected(int position) {
        // Opens the details of the tapped row, passing the member and the venue id.
        MemberInfoActivity.start(getActivity(),1,adapter.getItem(position),venueId);
    }

    @Override
    protected void initData() {
        // Arguments exist only when the fragment is built through newInstance. venueId must be set
        // here before the helper's first sendRequest, because the presenter request uses it.
        venueId = getArguments().getString(IntentKeys.meetId);
    }

    @Override
    public void showError() {
        listHelper.setLoadState(1);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. Without that unregister, EventBus would keep a
        // reference to the destroyed fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        loadingLayout = rootView.findViewById(R.id.loading_layout);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_widget);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new MemberAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // The helper receives the refresh layout, loading layout, list and adapter. It gets this
        // fragment as its request listener on the next line.
        listHelper = new PageRefreshHelper<>(getActivity(), refreshLayout, loadingLayout, recyclerView, adapter);
        listHelper.setRequestListener(this);
        // A new presenter is created on every onCreateView and bound to this fragment, so its
        // results come back through showMembers and showError.
        presenter = new MemberPresenter(getActivity());
        presenter.setView(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void sendRequest() {
        presenter.loadMembers(venueId);
    }

    @Override
    public void showMembers(List<Member> list,int lastPage) {
        listHelper.setLoadResult(0, list,lastPage);
    }

    @Subscribe
    public void onMemberModified(ModifyMemberEvent event) {
        // Runs on whichever thread posts the event, which is EventBus's default mode. Only modify
        // = true reloads the list; other events are ignored.
        if(event.modify) {
            listHelper.onRefresh();
        }
    }
}
