/*
 * Handles the organization level list for OrganizationCertificationActivity: it dismisses the
 * loading dialog, offers the levels in a single-choice dialog, and writes the chosen level's name
 * and ID into the activity's package-private fields.
 */
package com.example.onlinestudy.ui.activity;

import android.support.v7.app.AlertDialog;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.model.OrgLevel;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;

import java.util.List;

import okhttp3.Call;

class OrganizationLevelCallback extends ResponseCallback<ApiResponse<List<OrgLevel>>> {

    final OrganizationCertificationActivity activity;

    OrganizationLevelCallback(OrganizationCertificationActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(Call call, Exception e, String errorMsg) {
        LoadingDialog.dismiss();
        ToastUtil.showToast(activity.getString(R.string.register_error));
    }

    @Override
    public void onResponse(ApiResponse<List<OrgLevel>> result) {
        LoadingDialog.dismiss();
        if (result.data !=null){
            // Names are filled in list order, so the dialog index which picks the same element of
            // result.data for the ID.
            final String[] orgLevels = new String[result.data.size()];
            for (int i=0;i<result.data.size();i++){
                orgLevels[i] = result.data.get(i).getLevel();
            }
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.org_level))
                    .setSingleChoiceItems(orgLevels, -1, (dialog, which) -> {
                        activity.orgLevelView.setText(orgLevels[which]);//显示
                        activity.orgLevelId=result.data.get(which).getID();
                        dialog.dismiss();//关闭对话框
                    }).create().show();
        } else{
            // Null data shows the server message, or a default failure string when that is blank.
            ToastUtil.showToast(StringUtil.isBlank(result.message) ? activity.getString(R.string.code_fail) : result.message);
        }
    }
}
