/*
 * Interface for presenters that attach to and detach from a BaseView.
 */
package com.example.onlinestudy.base;

public interface Presenter<T extends BaseView> {

    void attachView(T view);//绑定视图
    void detachView();  //分离视图
}
