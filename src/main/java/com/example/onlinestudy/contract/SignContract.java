/*
 * Declares a view and presenter pair for signing that adds no calls beyond BaseView and Presenter.
 */
package com.example.onlinestudy.contract;

import com.example.onlinestudy.base.BaseView;
import com.example.onlinestudy.base.Presenter;

public interface SignContract {


    public interface SignView extends BaseView {

    }

    public interface SignPresenterContract extends Presenter<SignView> {

    }
}
