/*
 * Drives a sign-in screen. loadSignInInfo fetches the user and fee projects for a meeting,
 * toggleProject mirrors the user's picks into a set, and submitSignIn posts the picked order
 * detail IDs as JSON. The constructor fixes the meeting, course, schedule and token values that
 * the requests reuse. Calls must come in that order: projects and userId are filled only by a
 * successful load, and the view set through setView is used by the callbacks.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.SignInBefore;
import com.example.onlinestudy.model.SignInBeforeProject;
import com.example.onlinestudy.contract.SignInContract.SignInPresenterContract;
import com.example.onlinestudy.contract.SignInContract.SignInView;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class SignInPresenter extends BasePresenter<SignInView> implements SignInPresenterContract {


    private Context context;
    private String accessToken;
    private String courseId;
    private String meetingId;
    private String orgId;
    private String startTime;
    private String scheduleId;
    /**
     * Filled from the last successful load; toggleProject indexes it by list position.
     */
    List<SignInBeforeProject> projects;
    /**
     * Holds the projects that are currently picked; when the IDs are built, each one is checked
     * again against its own isSelected flag.
     */
    HashSet<SignInBeforeProject> selectedProjects;
    private String userId;
    /**
     * Only zero versus non-zero matters: submitSignIn sends 1 for 0 and 2 for any other value.
     */
    private int signInType;

    public SignInPresenter(Context context, String accessToken, String courseId, String meetingId, String orgId, String startTime,String scheduleId,int signInType) {
        this.context = context;
        this.accessToken = accessToken;
        this.courseId = courseId;
        this.meetingId = meetingId;
        this.orgId = orgId;
        this.startTime = startTime;
        this.scheduleId=scheduleId;
        this.signInType=signInType;
        this.selectedProjects = new HashSet<>();
    }

    /**
     * Returns null when the set is empty. Otherwise it returns a JSON array of the order detail
     * IDs of members still flagged as selected, in the set's iteration order: two picked projects
     * with IDs A and B give ["A","B"], and a non-empty set with no flagged member gives "[]".
     */
    private String buildSelectedIdsJson() {
        List<String> originalIdList = new ArrayList<>();
        String originalIds = null;
        if (selectedProjects.size() > 0) {
            for (SignInBeforeProject project : selectedProjects) {
                if (project.isSelected()) {
                    originalIdList.add(project.getOrderDetailID());
                }
            }
            Gson gson = new Gson();
            originalIds = gson.toJson(originalIdList);
        }
        return originalIds;
    }


    @Override
    public void loadSignInInfo() {
        view.showLoading();
        OnlineStudyApi.getSignInBefore(context,
                "/api/SignInBefore",
                meetingId,
                orgId,
                accessToken,
                courseId,
                startTime, new ResponseCallback<ApiResponse<SignInBefore>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        // A blank server message falls back to the code_fail string resource.
                        ToastUtil.showToast(StringUtil.isBlank(message) ? context.getString(R.string.code_fail) : message);
                    view.showError();
                    }

                    @Override
                    public void onSuccess(ApiResponse<SignInBefore> response) {
                        ToastUtil.showToast(response.message);
                        SignInBefore signInBefore = response.data;
                        // With no data, showContent is never called, and projects and userId keep
                        // their earlier values.
                        if (signInBefore == null) return;
                        projects = signInBefore.getFeeProjectList();
                        view.showContent();
                        view.showUserInfo(signInBefore.getUser());
                        view.showProjects(signInBefore.getFeeProjectList());
                        // Stored for submitSignIn, which sends it alongside the user ID read from
                        // preferences.
                        userId=signInBefore.getUser().getID();
                    }
                });
    }

    @Override
    public void toggleProject(int position) {
        // Relies on the caller having already flipped the item's isSelected flag. Selected items
        // are added to the set; otherwise every set member with the same fee project ID is removed
        // through the iterator, which allows removing entries while looping.
        String currentFeeProjectId = projects.get(position).getFeeProjectID();
        if (projects.get(position).isSelected()) {
            selectedProjects.add(projects.get(position));
        } else {
            Iterator<SignInBeforeProject> iterator = selectedProjects.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getFeeProjectID().equals(currentFeeProjectId)) {
                    iterator.remove();
                }
            }
        }
    }


    public void setView(SignInView view) {
        this.view = view;
    }

    @Override
    public void submitSignIn() {
        // The loading dialog is dismissed in both callbacks, but the view is closed only on
        // success.
        LoadingDialog.showDefault(context);
        String originalIds = buildSelectedIdsJson();

        OnlineStudyApi.signIn(context,
                "/api/SignIn",
                PrefsProvider.getUserInfoPrefs().getUserId(),
                scheduleId,
                originalIds,
                userId,
                signInType==0?1:2,
                new ResponseCallback<ApiResponse<Object>>() {
                    @Override
                    public void onFailure(Call call, Exception e, String message) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(StringUtil.isBlank(message) ? context.getString(R.string.code_fail) : message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Object> response) {
                        LoadingDialog.dismiss();
                        ToastUtil.showToast(response.message);
                        view.close();

                    }
                }
        );

    }

}
