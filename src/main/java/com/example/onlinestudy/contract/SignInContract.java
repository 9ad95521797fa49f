package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.SignInBeforeProject;
import com.example.onlinestudy.model.SignInBeforeUser;

import java.util.List;

public interface SignInContract {
    public interface SignInView extends BaseView{

        void showUserInfo(SignInBeforeUser user);

        void showProjects(List<SignInBeforeProject> projects);

        /**
         * Sign-in submitted; the view closes.
         */
        void close();

        void showError();

        /**
         * Kept apart from showError so a loaded screen and a failed load reach the view as
         * different calls.
         */
        void showContent();

    }

    public interface SignInPresenterContract extends Presenter<SignInView>{
        void loadSignInInfo();

        /**
         * Projects are toggled by their int position in the list.
         */
        void toggleProject(int position);

        void submitSignIn();
    }
}
