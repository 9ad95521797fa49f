package com.example.onlinestudy.expert.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.example.onlinestudy.widget.ScrollableViewHelper;

/**
 * Tab fragment of a scrollable header page (ExpertDetailActivity): it hands the page its list, so
 * the header collapses only while the list is at its top.
 */
public abstract class BaseFragment2 extends Fragment implements ScrollableViewHelper.ViewProvider {

    @Override
    public abstract View getScrollableView();
}
