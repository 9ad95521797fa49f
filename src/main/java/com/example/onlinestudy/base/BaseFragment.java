/*
 * Base fragment that stores its host activity and context, calls initData during onCreate,
 * inflates the layout from getLayoutId, and attaches the presenter once the view exists. The
 * presenter is detached when the view is destroyed, not when the fragment is.
 */
package com.example.onlinestudy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<T extends Presenter> extends Fragment implements BaseView {

    /*** context对象 */
    protected Context context;
    /** 界面加载成功后的布局*/
    protected View rootView;
    protected Activity activity;
    protected T presenter;
    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the context passed in is not an Activity.
        activity = (Activity) context;
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so initData must not touch rootView or any view.
        initData();
    }

    /** 初始化参数*/
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's parameters are not resolved against
        // container.
        return rootView=inflater.inflate(getLayoutId(), null);
    }

    /**返回数据布局的id*/
    protected abstract int getLayoutId();

    //当fragment销毁时,销毁掉数据视图
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There is no null check here, so subclasses must set presenter before onViewCreated runs.
        presenter.attachView(this);
    }
}
