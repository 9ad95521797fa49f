/*
 * Decides whether the view supplied by a ViewProvider is scrolled to its top, and starts a
 * vertical fling on it. The view is fetched through the provider on every call, so the provider
 * can change which view is current. isAtTop sends each view type to its own static check and
 * throws on an unsupported non-null view. flingView uses the same type split but silently does
 * nothing for a type it does not handle.
 */
package com.example.onlinestudy.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * 判断列表view是否滑倒头
 */
public class ScrollableViewHelper {

    public interface ViewProvider {
        View getScrollableView();
    }

    private ViewProvider viewProvider;

    private View getScrollableView() {
        if (viewProvider == null) {
            return null;
        }
        return viewProvider.getScrollableView();
    }

    public void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        // With no provider or no view there is nothing scrolled, so this counts as being at the
        // top.
        if (scrollableView == null) {
            return true;
        }
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException(
                    "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only a LinearLayoutManager, including subclasses such as GridLayoutManager, is
            // checked; any other manager, or none, gives false.
            if (layoutManager instanceof LinearLayoutManager) {
                int itemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // getChildAt(0) is the first attached child, the one matching the first visible
                // position. With no children the list is empty and counts as at the top.
                View firstVisibleChild = recyclerView.getChildAt(0);
                if (firstVisibleChild != null) {
                    // The first item must be adapter position 0 and its top edge must sit exactly
                    // at the top. Example: position 0 scrolled up 5px has getTop() of -5, so this
                    // returns false.
                    return itemPosition == 0 && firstVisibleChild.getTop() == 0;
                }
                return true;
            }

        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstChildPosition = adapterView.getFirstVisiblePosition();
            View firstVisibleChild = adapterView.getChildAt(0);
            if (firstVisibleChild != null) {
                // Same rule as for RecyclerView: first position 0 with its child's top at exactly
                // 0, and an empty list counts as at the top.
                return firstChildPosition == 0 && firstVisibleChild.getTop() == 0;
            }
            return true;
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // Using <= 0 means a negative overscroll offset also counts as the top.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;
    }

    /**
     * The lint suppression covers AbsListView.fling, which is only reached behind the SDK check
     * below.
     */
    @SuppressLint("NewApi")
    public void flingView(int velocityY, int dx, int dy) {
        View view = getScrollableView();
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            // Before Lollipop, AbsListView.smoothScrollBy takes a distance and a duration in
            // milliseconds, so dx is the distance and dy the duration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                // 每次发送给ListView一个偏移量，来达到一段时间内的滑动，模拟fling效果
                absListView.smoothScrollBy(dx, dy);
            }
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.fling(velocityY);
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // A RecyclerView gets horizontal velocity 0, so only vertical motion is flung.
            recyclerView.fling(0, velocityY);
        } else if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.flingScroll(0, velocityY);
        }
    }
}
