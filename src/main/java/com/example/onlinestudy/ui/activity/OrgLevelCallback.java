/*
 * Handles the organization-level list response. A failure shows the server message, or the generic
 * failure text when the message is blank. On success it copies each level's name into an array and
 * shows a single-choice dialog with nothing preselected. The selection goes to
 * OrgLevelChoiceListener, together with this callback, the names and the response.
 */
package com.example.onlinestudy.ui.activity;

import android.support.v7.app.AlertDialog;

import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.example.onlinestudy.R;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.model.OrgLevel;

import java.util.List;

import okhttp3.Call;

class OrgLevelCallback extends ResponseCallback<ApiResponse<List<OrgLevel>>> {
    final ModifyOrgInfoActivity activity;

    OrgLevelCallback(ModifyOrgInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call request, Exception exception, String message) {
        ToastUtil.showToast(StringUtil.isBlank(message) ? activity.getString(R.string.code_fail) : message);
    }

    @Override
    public void onSuccess(ApiResponse<List<OrgLevel>> response) {
        // items[i] holds the name of response.data.get(i), so a position chosen in the dialog
        // indexes straight back into the response list.
        String[] items = new String[response.data.size()];
        for (int i = 0; i < response.data.size(); i++) {
            items[i] = response.data.get(i).getLevel();
        }
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.org_level))
                .setSingleChoiceItems(items, -1, new OrgLevelChoiceListener(this, items, response)).create().show();
    }
}
