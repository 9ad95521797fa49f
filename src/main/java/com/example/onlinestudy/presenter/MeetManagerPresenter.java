/*
 * Backs a meeting's manager screen. The view is attached with setView and every method calls it,
 * so setView must run before any of them. loadMembers offers two fixed member types. showMember,
 * deleteMemberAt, updateMember and selectMember only forward to the view, while addMember and
 * deleteMember call the server, each wrapped in a loading dialog that is dismissed on either
 * reply. The meeting id comes from the constructor, and the user and organization ids come from
 * the stored session.
 */
package com.example.onlinestudy.presenter;

import android.content.Context;

import com.example.onlinestudy.R;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.base.BasePresenter;
import com.example.onlinestudy.base.api.OnlineStudyApi;
import com.example.onlinestudy.model.Member;
import com.example.onlinestudy.model.MemberSource;
import com.example.onlinestudy.contract.MeetManagerContract;
import com.example.onlinestudy.util.LoadingDialog;
import com.example.onlinestudy.util.StringUtil;
import com.example.onlinestudy.util.ToastUtil;
import com.example.okhttp.response.ApiResponse;
import com.example.okhttp.callback.ResponseCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MeetManagerPresenter
        extends BasePresenter<MeetManagerContract.MeetManagerView>
        implements MeetManagerContract.MeetManagerPresenterContract {
    private Context context;
    /**
     * Used only by addMember, as the meeting id sent with a new manager.
     */
    private String meetId;

    public MeetManagerPresenter(Context context, String meetId) {
        this.context = context;
        this.meetId = meetId;
    }


    @Override
    public void loadMembers() {

        // Built fresh on each call, so the view receives a new list every time.
        List<Member> memberList = new ArrayList<>();

        // 两个固定的成员类型条目：4 和 8
        Member member1 = new Member();
        member1.setType(4);
        member1.setUserType(4);
        Member member2 = new Member();
        member2.setType(8);
        member2.setUserType(8);

        memberList.add(member1);
        memberList.add(member2);
        view.showMemberTypes(memberList);
    }

    public void setView(MeetManagerContract.MeetManagerView view) {
        this.view = view;
    }

    @Override
    public void showMember(Member member) {
        view.showMember(member);
    }

    @Override
    public void deleteMemberAt(int index) {
        // Only passes the index to view.onTypeChanged; no request is made here.
        view.onTypeChanged(index);
    }

    @Override
    public void updateMember(Member member) {
        view.showUserMember(member);
    }

    @Override
    public void selectMember(int position) {
        view.onUserTypeChanged(position);
    }

    @Override
    public void deleteMember(Member member) {
        LoadingDialog.showDefault(context);
        // Sends the current user id plus the member's own id and organization id to the delete
        // path.
        OnlineStudyApi.assignMeetingManager(context, "/api/DeleteMeetManager", PrefsProvider.getUserInfoPrefs().getUserId(),
                member.getID(), member.getOrganizationID(), new ResponseCallback<ApiResponse<Object>>() {
                    @Override
                    public void onFailure(Call call, Exception exception, String errMsg) {
                        LoadingDialog.dismiss();
                        String message = errMsg;
                        // Blank server text is replaced by the code_fail string resource.
                        if (StringUtil.isBlank(errMsg)) {
                            message = context.getString(R.string.code_fail);
                        }
                        ToastUtil.showToast(message);

                    }

                    @Override
                    public void onSuccess(ApiResponse<Object> response) {
                        LoadingDialog.dismiss();
                        // Toasts whatever message the server returned before telling the view the
                        // delete succeeded.
                        ToastUtil.showToast(response.message);
                        view.onDeleteSuccess();

                    }
                });
    }

    @Override
    public void addMember(Member member) {
        MemberSource memberSource = new MemberSource();

        // The organization comes from the logged-in user's stored org id, not from the member, and
        // the meeting comes from the constructor.
        memberSource.setOrganizationID(PrefsProvider.getUserInfoPrefs().getOrgId());
        memberSource.setMeetingID(this.meetId);
        memberSource.setUserID(member.getID());
        memberSource.setName(member.getUserName());
        memberSource.setPhone(member.getPhone());
        // The type field is filled from the member's getUserType, not getType.
        memberSource.setType(member.getUserType());
        memberSource.setUserNo(member.getUserNo());

        // Gson turns the MemberSource fields into the JSON string passed to getStringBySource.
        String jsonStr = new Gson().toJson(memberSource);

        LoadingDialog.showDefault(context);
        OnlineStudyApi.getStringBySource(context, "/api/AddMeetManager", PrefsProvider.getUserInfoPrefs().getUserId(), jsonStr, new ResponseCallback<ApiResponse<String>>() {
            @Override
            public void onFailure(Call call, Exception exception, String errMsg) {
                LoadingDialog.dismiss();
                String message = "添加失败";
                // A blank errMsg falls back to the add-failed text.
                ToastUtil.showToast(StringUtil.isBlank(errMsg) ? message : errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<String> response) {
                LoadingDialog.dismiss();
                // The returned string data is not read; any success just notifies the view.
                view.onAddSuccess();
            }
        });
    }
}
