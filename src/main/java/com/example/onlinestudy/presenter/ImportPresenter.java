/*
 * Loads a meeting and its fee projects for the view, then posts the chosen orders as JSON for the
 * logged-in user. Both requests go through OnlineStudyApi, with the user id read from the stored
 * session. Results come back on the view passed to the constructor.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.ImportBefore;
import com.example.onlinestudy.contract.ImportContract;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;

import okhttp3.Call;

public class ImportPresenter
        extends BasePresenter<ImportContract.ImportView>
        implements ImportContract.ImportPresenterContract {


    private Context context;

    public ImportPresenter(Context context, ImportContract.ImportView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void importOrder(String orderListJson) {
        // Shown before the request and dismissed in both onFailure and onSuccess.
        LoadingDialog.showDefault(context);
        OnlineStudyApi.getAuxiliaryData(context, "/api/ImportOrder", PrefsProvider.getUserInfoPrefs().getUserId(), orderListJson, new ResponseCallback<ApiResponse<Object>>() {
            @Override
            public void onFailure(Call call, Exception exception, String errMsg) {
                LoadingDialog.dismiss();
                // A blank error text falls back to the generic failure message.
                ToastUtil.showToast(StringUtil.isBlank(errMsg) ? "请求失败" : errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<Object> response) {
                LoadingDialog.dismiss();
                // The response body is not read; any success just notifies the view.
                view.onImportSuccess();
            }
        });

    }

    @Override
    public void loadImportBefore(String meetId) {
        // No loading dialog here. On failure, errMsg is toasted as is, even when blank, and the
        // view shows its error state.
        OnlineStudyApi.getImportBefore(context, "/api/ImportBefore", meetId, new ResponseCallback<ApiResponse<ImportBefore>>() {
            @Override
            public void onFailure(Call call, Exception exception, String errMsg) {
                ToastUtil.showToast(errMsg);
                view.showError();
            }

            @Override
            public void onSuccess(ApiResponse<ImportBefore> response) {
                ImportBefore importBefore = response.data;
                // Null data ends quietly: none of showVenue, showRegisters or showError is called.
                if (importBefore == null) {
                    return;
                }
                view.showVenue(importBefore.getMeeting());
                view.showRegisters(importBefore.getFeeProjectList());
            }
        });
    }
}
