/*
 * Requests one page of meetings for the signed-in user's organisation from
 * "/api/MeetingListByOrgId" and passes the rows, with the total record count, to a VenueView. The
 * page index and size are read from the shared PageRefreshHelper at call time, so whoever owns
 * that helper must advance or reset it before calling loadVenues. The view must be attached
 * through setView first.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Venue;
import com.example.onlinestudy.contract.VenueListContract.VenuePresenterContract;
import com.example.onlinestudy.contract.VenueListContract.VenueView;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.ui.activity.PageRefreshHelper;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.util.List;

import okhttp3.Call;

public class VenuePresenter extends BasePresenter<VenueView> implements VenuePresenterContract {

    private Context context;
    private PageRefreshHelper<Venue> pageHelper;

    public VenuePresenter(Context context,PageRefreshHelper<Venue> pageHelper) {
        this.context = context;
        this.pageHelper = pageHelper;
    }

    @Override
    public void loadVenues(String keyword) {
        // The organisation and user IDs are read from the stored user preferences on every call
        // rather than kept in this presenter.
        OnlineStudyApi.getMeetingListByOrgId(context,
                "/api/MeetingListByOrgId",
                PrefsProvider.getUserInfoPrefs().getOrgId(),
                PrefsProvider.getUserInfoPrefs().getUserId(),
                pageHelper.getPageIndex(),
                pageHelper.getPageSize(),
                new ResponseCallback<ApiResponse<List<Venue>>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        ToastUtil.showToast(message);
                        view.showError();
                    }
                    @Override
                    public void onSuccess(ApiResponse<List<Venue>> response) {
                        // The server's RecordCount is passed on alongside this page's rows.
                        view.showVenues(response.data, response.RecordCount);
                    }
                });
    }


    public void setView(VenueView view) {
        this.view = view;
    }
}
