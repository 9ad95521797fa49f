/*
 * Feeds a ViewPager a fixed list of views that were built beforehand. A page is added to the
 * container when it is instantiated and removed when it is destroyed. Each view is also its own
 * page key, so isViewFromObject is an identity check. A null list gives zero pages.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public ListPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The view itself is returned as the key object that isViewFromObject compares against.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }
}
