package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.Member;

import java.util.List;

public interface MeetManagerContract {
    public interface MeetManagerView extends BaseView {
        /**
         * The full list is passed in. Unlike the other list contracts, there is no page count
         * here.
         */
        void showMembers(List<Member> memberList);

        void showEmpty();

        void showRefreshDone();

        /**
         * The count travels separately from showMembers, so it can be updated without resending
         * the list.
         */
        void showCount(int count);

        /**
         * Despite the parameter name memberList, this and the other Member parameters below take a
         * single Member.
         */
        void showEdit(Member memberList);

        void showDeleted(Member memberList);

        /**
         * The int index here pairs with loadPage(int index) on the presenter.
         */
        void showPage(int index);
    }

    public interface MeetManagerPresenterContract extends Presenter<MeetManagerView> {
        void selectMember(Member memberList);

        void loadPage(int index);

        void refresh();

        void editMember(Member memberList);

        void deleteMember(Member memberList);

        /**
         * Takes an int index, not a Member, unlike the other per-member calls.
         */
        void changeStatus(int index);

        void viewMember(Member memberList);
    }
}
