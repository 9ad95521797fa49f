/*
 * Shows the paged list of registration items for one venue, whose id comes from the fragment
 * arguments. onCreateView wires a PageRefreshHelper over the list, with this fragment as its
 * request listener, and a presenter bound as the view. The helper's sendRequest asks the presenter
 * for the venue's fee projects. The presenter reports back through showRegisters or showError,
 * which forward the result to the helper. Tapping a row opens QrCodeActivity for that item.
 */
package com.example.onlinestudy.venue.fragment;

import android.os.Bundle;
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
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.presenter.VenueRegisterPresenter;
import com.example.onlinestudy.contract.VenueRegisterContract.RegisterView;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.ui.activity.QrCodeActivity;
import com.example.onlinestudy.ui.adapter.VenueRegisterAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.example.onlinestudy.widget.LoadingLayout;

import java.util.List;

/**
 * 场馆报名
 *
 */

public class VenueRegisterFragment extends BaseFragment<VenueRegisterPresenter> implements RegisterView, PositionListener,RequestListener {
    LoadingLayout loadingLayout;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    VenueRegisterAdapter adapter;
    PageRefreshHelper<VenueRegister> listHelper;

    private String venueId;

    public static VenueRegisterFragment newInstance(String venueId) {
        VenueRegisterFragment fragment = new VenueRegisterFragment();
        Bundle bundle = new Bundle();
        // Uses the same IntentKeys.meetId key that initData reads back.
        bundle.putString(IntentKeys.meetId, venueId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_venue_register;
    }

    @Override
    public void onPositionSelected(int position) {
        // Passes the venue id together with the tapped item's project id and its own id.
        QrCodeActivity.startWithDetails(getActivity(), 2, venueId, adapter.getItem(position).getProjectID(), adapter.getItem(position).getID());
    }

    @Override
    protected void initData() {
        // Arguments exist only when the fragment is built through newInstance. venueId must be set
        // here before the helper's first sendRequest.
        venueId = getArguments().getString(IntentKeys.meetId);
    }

    @Override
    public void showError() {
        listHelper.setLoadState(1);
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
        adapter = new VenueRegisterAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        listHelper = new PageRefreshHelper<>(getActivity(), refreshLayout, loadingLayout, recyclerView, adapter);
        listHelper.setRequestListener(this);
        // A fresh presenter is made each time the view is created. It is bound to this fragment
        // before any request can reach it.
        presenter = new VenueRegisterPresenter(getActivity());
        presenter.setView(this);
        return rootView;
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
        // Each request asks for the fee projects of the venue whose id initData stored.
        presenter.loadFeeProjects(venueId);
    }

    @Override
    public void showRegisters(List<VenueRegister> list,int lastPage) {
        listHelper.setLoadResult(0, list,lastPage);
    }
}
