/*
 * Base for activities driven by a presenter: on each start the presenter is attached with this
 * activity as its view, and on destroy it is detached. Both steps are skipped while presenter is
 * null, so subclasses must assign presenter before onStart.
 */
package com.example.onlinestudy.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity<T extends Presenter> extends BaseToolBarActivity implements BaseView {

    protected Activity activity;   //本身的activity
    protected T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 当activity销毁时，销毁挂载在presenter中的视图*/
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            /** 当activity启动时，presenter绑定activity的视图*/
            presenter.attachView(this);
        }
    }
}
