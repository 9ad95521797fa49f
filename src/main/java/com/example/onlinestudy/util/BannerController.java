/*
 * Binds a list of banners to a ViewPager whose adapter repeats them, so the pager can be swiped or
 * auto-advanced far in either direction. setup builds the adapter, starts in the middle of the
 * pages and wires the indicator. The autoScroll runnable posts itself on the caller's handler. A
 * page-change listener stops it while the user drags, restarts it when the pager comes to rest,
 * and disables pull-to-refresh until then. setup can run again on refresh and starts from a clean
 * state each time.
 */
package com.example.onlinestudy.util;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.onlinestudy.model.Banner;
import com.example.onlinestudy.ui.activity.WebViewActivity;
import com.example.onlinestudy.widget.InfiniteIconPageIndicator;
import com.example.onlinestudy.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner carousel: pages repeat the banners endlessly, move on by themselves every few seconds
 * on the given handler, and pull-to-refresh is held off while a banner is dragged. A banner with a
 * link opens it when tapped.
 */
public class BannerController {
    /**
     * Four seconds between automatic page moves.
     */
    private static final long AUTO_SCROLL_MILLIS = 4000;
    /** Pages on each side of the start, so the carousel can be swiped either way for long */
    private static final int REPEAT = 1000;

    /**
     * A null handler turns auto-scrolling off, since startAutoScroll and stopAutoScroll skip all
     * posting.
     */
    private final Handler handler;
    private ViewPager pager;
    /**
     * Moves one page forward and reposts itself only while the adapter has more than one page, so
     * a single banner or no adapter ends the loop.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, AUTO_SCROLL_MILLIS);
            }
        }
    };

    public BannerController(Handler handler) {
        this.handler = handler;
    }

    public void setup(final Activity activity, MainViewPager viewPager, List<Banner> banners,
                      InfiniteIconPageIndicator indicator, final SwipeRefreshLayout swipeRefresh, int iconResId) {
        // Stops the loop left by an earlier setup before the pager and adapter are replaced.
        stopAutoScroll();
        this.pager = viewPager;
        // A copy, so later changes to the caller's list cannot change the page count under the
        // adapter.
        final List<Banner> items = new ArrayList<>(banners);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Three banners give 3 * 1000 * 2 = 6000 pages, one banner gives 1, and none gives
                // 0. Only more than one banner repeats.
                return items.size() > 1 ? items.size() * REPEAT * 2 : items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The page maps back to a banner by remainder. With 3 banners, start page 3000 is
                // banner 0 and page 3001 is banner 1.
                final Banner banner = items.get(position % items.size());
                Glide.with(activity).load(banner.getShowUrl()).into(image);
                // Only banners with an open link react to taps.
                if (!TextUtils.isEmpty(banner.getOpenUrl())) {
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.start(activity, banner.getOpenUrl());
                        }
                    });
                }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // a refresh sets the carousel up again; the indicator binds itself again below
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (swipeRefresh != null) {
                    // Pull-to-refresh works only while the pager is idle, so a sideways drag on a
                    // banner is not taken as a refresh.
                    swipeRefresh.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
                // a banner the user holds does not move on by itself
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                }
            }
        });
        if (items.size() > 1) {
            // Starts in the middle, for example page 3000 of 6000 with 3 banners, leaving 3000
            // pages on each side; at that page the remainder is 0, so the first banner shows
            // first.
            viewPager.setCurrentItem(items.size() * REPEAT, false);
        }
        // The indicator gets the real banner count, not the repeated page count.
        indicator.setViewPager(viewPager, items.size(), iconResId);
        startAutoScroll();
    }

    private void startAutoScroll() {
        if (handler != null) {
            // Removes any pending run first, so repeated starts from setup and from each idle
            // state never leave two loops running.
            handler.removeCallbacks(autoScroll);
            handler.postDelayed(autoScroll, AUTO_SCROLL_MILLIS);
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScroll);
        }
    }
}
