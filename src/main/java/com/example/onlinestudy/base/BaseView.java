/*
 * Methods a presenter's view implements to show and hide a loading state.
 */
package com.example.onlinestudy.base;

public interface BaseView {
    void showLoading();   //显示正在获取数据
    void hideLoading();   //数据加载完成
}
