/*
 * Connects a user search screen to its presenter. searchOrgUser takes a key and an activity id,
 * and the view hears back through onMemberFound or showError.
 */
package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Member;

public interface SearchUserContract {

    public interface  SearchUserView extends BaseView{
        void onMemberFound(Member member);

        void showError();
    }

    public interface  SearchUserPresenterContract extends Presenter<SearchUserView>{
        void searchOrgUser(String key,String activityId);

        void openSignProcess(String key,String activityID,String token,String EMail);
    }
}
