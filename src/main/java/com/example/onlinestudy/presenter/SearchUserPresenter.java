/*
 * Looks up a user inside an organization and opens the sign-process screen for a chosen member.
 * searchOrgUser reports the found member, or an error, to the view set by setView. openSignProcess
 * starts the next activity directly with no request.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.contract.SearchUserContract;
import com.example.onlinestudy.ui.activity.mvp.SelectSignProcessActivity;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import okhttp3.Call;

public class SearchUserPresenter
        extends BasePresenter<SearchUserContract.SearchUserView>
        implements SearchUserContract.SearchUserPresenterContract {

    private Context context;

    public SearchUserPresenter(Context context) {
        this.context = context;
    }

    public void setView(SearchUserContract.SearchUserView view) {
        this.view = view;
    }

    @Override
    public void searchOrgUser(String userId, String organizaionID) {
        // The fifth argument is passed as null.
        OnlineStudyApi.getMemberByUserNo(context, "/api/SearchOrgUser", userId, organizaionID, null, new ResponseCallback<ApiResponse<Member>>() {
            @Override
            public void onFailure(Call call, Exception exception, String errMsg) {
                // errMsg is toasted as is, then the view shows its error state.
                ToastUtil.showToast(errMsg);
                view.showError();

            }

            @Override
            public void onSuccess(ApiResponse<Member> response) {
                // response.data goes to onMemberFound without a null check.
                view.onMemberFound(response.data);
            }
        });


    }

    @Override
    public void openSignProcess(String meetId, String orderId, String userId, String userNo) {
        // Forwards the four ids unchanged, with null and 1 as the last two arguments.
        SelectSignProcessActivity.start(context, meetId, orderId, userId, userNo, null, 1);
    }
}
