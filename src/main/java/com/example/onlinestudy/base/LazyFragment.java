/*
 * Base fragment for lazy loading in pagers. It turns visibility hints and resume and pause calls
 * into onLazyLoad, onVisible, onInvisible and onFirstInvisible callbacks. loadIfNeeded is called
 * from both onActivityCreated and the first visible hint, so onLazyLoad fires once both have
 * happened, in either order.
 */
package com.example.onlinestudy.base;

import android.os.Bundle;

import com.example.onlinestudy.fragment.base.BaseSupportFragment;

public abstract class LazyFragment extends BaseSupportFragment {
    protected static final String TAG = LazyFragment.class.getSimpleName();

    /*** 是否已调用过一次loadIfNeeded*/
    protected boolean hasLoaded ,isFirstVisible = true,
            isFirstInvisible = true,
            isFirstResume = true;

    /*** 
     * 视图可以懒加载了，这个方法只会回调一次
     */
    public abstract void onLazyLoad();

    /***
     * fragment走onPause生命周期
     */
    public abstract void onInvisible();

    /**
     * 当fragment走到onResume生命周期
     */
    public abstract void onVisible();
    /**
     * fragment首次不可见
     */
    public abstract void onFirstInvisible();
    /*** 
     * 第一次调用只做标记，第二次调用时启动懒加载
     */
    public synchronized void loadIfNeeded() {
        // Example: the hint comes first, and this call only sets hasLoaded. onActivityCreated then
        // calls again and the load runs. A fragment that never gets a visible hint never loads.
        if (hasLoaded) {
            onLazyLoad();
        } else {
            hasLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()){
            onInvisible();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips the first resume because the first visible hint and onLazyLoad already cover
        // initial display.
        if (isFirstResume){
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()){
            onVisible();
        }
    }

    /*** 
     * 根据{@link #setUserVisibleHint(boolean)}设置可见性
     * @param isVisibleToUser true可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible hint starts lazy loading. Later visible hints call onVisible
            // instead.
            if (isFirstVisible) {
                isFirstVisible = false;
                loadIfNeeded();
            } else {
                onVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }
}
