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
        void showMemberTypes(List<Member> memberList);

        void onAddSuccess();

        void onDeleteSuccess();

        /**
         * The type travels separately from showMember, so it can be updated without resending the
         * member.
         */
        void onTypeChanged(int type);

        /**
         * Despite the parameter name memberList, this and the other Member parameters below take a
         * single Member.
         */
        void showMember(Member memberList);

        void showUserMember(Member memberList);

        /**
         * The int here pairs with selectMember(int) on the presenter.
         */
        void onUserTypeChanged(int userType);
    }

    public interface MeetManagerPresenterContract extends Presenter<MeetManagerView> {
        void selectMember(int userType);

        void deleteMemberAt(int type);

        void loadMembers();

        void updateMember(Member memberList);

        void deleteMember(Member memberList);

        /**
         * Takes a Member, while selectMember and deleteMemberAt take an int.
         */
        void addMember(Member memberList);

        void showMember(Member memberList);
    }
}
