/*
 * Turns a fetched department list into a single-choice dialog for ModifyExpertInfoActivity. On
 * success it collects each department's name and shows the names. The chosen name goes into the
 * activity's departmentView, and the chosen ID goes into its departmentId, which submitModify
 * later sends. On failure it toasts the server's message, or a generic failure string when that
 * message is blank.
 */
package com.example.onlinestudy.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.Department;

import java.util.List;

import okhttp3.Call;

/**
 * Holds the activity directly, so the dialog can be built on it and the activity's package-visible
 * departmentView and departmentId fields can be set.
 */
class DepartmentListCallback extends ResponseCallback<ApiResponse<List<Department>>> {
    private final ModifyExpertInfoActivity activity;

    DepartmentListCallback(ModifyExpertInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Exception error, String content) {
        ToastUtil.showToast(StringUtil.isBlank(content) ? activity.getString(R.string.code_fail) : content);
    }

    @Override
    public void onSuccess(final ApiResponse<List<Department>> result) {

        if (result.data != null) {
            // names1 is index-aligned with result.data, so the dialog's which index picks both the
            // shown name and the matching ID. An empty list gives a dialog with no items.
            final String[] names1 = new String[result.data.size()];
            for (int i = 0; i < result.data.size(); i++) {
                names1[i] = result.data.get(i).getDepartName();
            }
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.company_department_list))
                    .setSingleChoiceItems(names1, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.departmentView.setText(names1[which]);
                            // Appending "" converts the numeric ID to the String form that
                            // departmentId holds.
                            activity.departmentId = result.data.get(which).getID() + "";
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }
}
