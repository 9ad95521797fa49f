/*
 * Base fragment that keeps its host when the host is a BaseToolBarActivity. On resume and pause it
 * reports page start and page end to MobclickAgent under one fixed tag.
 */
package com.example.onlinestudy.expert.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.example.onlinestudy.base.BaseToolBarActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    private final static String TAG = "BaseFragment";
    
    private BaseToolBarActivity activity;

    /**
     * The field is set only in onAttach, so this throws before attachment or when the host is not
     * a BaseToolBarActivity.
     */
    public BaseToolBarActivity getBaseActivity() {
        if (activity == null) {
            throw new IllegalArgumentException(
                    "the acticity must be extends BaseCompatActivity");
        } else {
            return activity;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseToolBarActivity) {
            activity = (BaseToolBarActivity) context;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
