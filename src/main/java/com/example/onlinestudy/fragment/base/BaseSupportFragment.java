package com.example.onlinestudy.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Support-library fragment base of LazyFragment.
 */
public abstract class BaseSupportFragment extends Fragment {
}
