/*
 * Pairs a member search view with its presenter. The presenter, bound to MemberView, loads members
 * for one meeting id and answers with showMembers plus a page count, or with showError.
 */
package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Member;

import java.util.List;

public interface MemberSearchContract {
    public interface MemberView extends BaseView {
        void showMembers(List<Member> memberList, int pageCount);

        void showError();
    }
    public interface MemberPresenterContract extends Presenter<MemberView> {
        /**
         * Loads by meeting id, with no paging parameters.
         */
        void loadMembers(String meetId);
    }
}
