/*
 * Loads the fee projects a meeting offers from "/api/FeeProjectByMeetingId" and passes them to a
 * RegisterView. setView must be called before loadFeeProjects, because both callbacks use the
 * inherited view field.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.VenueRegister;
import com.example.onlinestudy.contract.VenueRegisterContract.VenueRegisterPresenterContract;
import com.example.onlinestudy.contract.VenueRegisterContract.RegisterView;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.util.List;

import okhttp3.Call;

public class VenueRegisterPresenter extends BasePresenter<RegisterView> implements VenueRegisterPresenterContract {

    private Context context;

    public VenueRegisterPresenter(Context context) {
        this.context = context;
    }

    public void setView(RegisterView view) {
        this.view = view;
    }

    @Override
    public void loadFeeProjects(String meetId) {
        OnlineStudyApi.getFeeProjectByMeetingId(context,
                "/api/FeeProjectByMeetingId",
                meetId,
                new ResponseCallback<ApiResponse<List<VenueRegister>>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        // Failure only switches the view to its error state; no toast shows the
                        // message.
                        view.showError();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<VenueRegister>> response) {
                        // The rows go to the view with a fixed 1 as the second argument.
                        view.showRegisters(response.data, 1);
                    }
                });
    }
}
