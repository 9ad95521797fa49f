/*
 * Fetches the member list for one meeting from "/api/MeetingManagerList" and hands it to a
 * MemberView. On failure the view shows its error state and the server message is toasted. setView
 * must run before loadMembers, because both callbacks use the inherited view field.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.contract.MemberSearchContract.MemberPresenterContract;
import com.example.onlinestudy.contract.MemberSearchContract.MemberView;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import java.util.List;

import okhttp3.Call;

public class MemberPresenter extends BasePresenter<MemberView> implements MemberPresenterContract {



    private Context context;

    public MemberPresenter(Context context) {
        this.context = context;
    }


    public void setView(MemberView view) {
        this.view = view;
    }

    @Override
    public void loadMembers(String meetId) {
        OnlineStudyApi.getMeetingManagerList(context,
                "/api/MeetingManagerList",
                meetId,
                new ResponseCallback<ApiResponse<List<Member>>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        view.showError();
                        ToastUtil.showToast(message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Member>> response) {
                        // The data list goes straight to the view with a fixed 1 as the second
                        // argument; this method does not check it for null.
                        view.showMembers(response.data, 1);
                    }
                });
    }
}
