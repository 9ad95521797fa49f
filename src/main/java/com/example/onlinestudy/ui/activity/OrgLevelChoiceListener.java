package com.example.onlinestudy.ui.activity;

import android.content.DialogInterface;

import com.example.okhttp.response.ApiResponse;
import com.example.onlinestudy.model.OrgLevel;

import java.util.List;

/**
 * Writes the level picked in OrgLevelCallback's dialog back into ModifyOrgInfoActivity: the label
 * into orgLevelView and the level's ID into orgLevelId, then closes the dialog.
 */
class OrgLevelChoiceListener implements DialogInterface.OnClickListener {
    private final OrgLevelCallback callback;
    private final String[] items;
    private final ApiResponse<List<OrgLevel>> response;

    OrgLevelChoiceListener(OrgLevelCallback callback, String[] items, ApiResponse<List<OrgLevel>> response) {
        this.callback = callback;
        this.items = items;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.orgLevelView.setText(items[which]);
        callback.activity.orgLevelId = response.data.get(which).getID();
        dialog.dismiss();
    }
}
