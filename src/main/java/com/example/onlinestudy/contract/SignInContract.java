package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;
import com.example.onlinestudy.model.SignInBeforeProject;
import com.example.onlinestudy.model.SignInBeforeUser;

import java.util.List;

public interface SignInContract {
    public interface SignInView extends BaseView{

        void showUser(SignInBeforeUser user);

        /**
         * An empty result goes to showEmptyProjects instead, so this can expect a list to show.
         */
        void showProjects(List<SignInBeforeProject> projects);

        void showSubmitted();

        void showEmptyProjects();

        /**
         * Kept apart from showEmptyProjects so a user failure and a lack of projects reach the
         * view as different calls.
         */
        void showUserError();

    }

    public interface SignInPresenterContract extends Presenter<SignInView>{
        void loadProjects();

        /**
         * Projects are selected by int id.
         */
        void selectProject(int firstProjectId);

        void submitSignIn();
    }
}
