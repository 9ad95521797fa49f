/*
 * Stores the attached view, and detachView sets it back to null, so subclasses should null-check
 * view before using it.
 */
package com.example.onlinestudy.base;

public class BasePresenter<T extends BaseView> implements Presenter<T>{

    protected T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
