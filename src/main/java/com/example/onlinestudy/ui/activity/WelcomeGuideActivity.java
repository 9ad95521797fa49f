/*
 * Shows a three-page swipeable guide with a row of indicator dots, and leaves when the user taps
 * enter on the last page or the screen is paused. Pages are inflated from guideLayouts into a
 * ViewPager, while the dots are existing children of the ll container. Tapping a dot and swiping
 * both keep currentPage and the enabled dot in step through updateIndicator. Either way out stores
 * first_open as false.
 */
package com.example.onlinestudy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.onlinestudy.R;
import com.example.onlinestudy.ui.adapter.ListPagerAdapter;
import com.example.onlinestudy.util.AppPrefs;
import com.example.onlinestudy.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity implements View.OnClickListener {
    private int currentPage;

    private ImageView[] indicators;
    private Button enterButton;

    private List<View> pageViews;
    private ViewPager viewPager;
    private ListPagerAdapter pagerAdapter;
    /**
     * Its length sets both the page count and how many dot views are read, so the ll layout needs
     * at least that many ImageView children.
     */
    private static final int guideLayouts[] = new int[]{R.layout.guide_view1, R.layout.guide_view2, R.layout.guide_view3};

    private void initIndicators() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);


        indicators = new ImageView[guideLayouts.length];

        for (int i = 0; i < guideLayouts.length; i++) {
            // Each dot carries its index as an Integer tag, which onClick casts back to choose the
            // page.
            indicators[i] = (ImageView) linearLayout.getChildAt(i);
            indicators[i].setEnabled(false);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentPage = 0;
        // All dots start disabled, then page 0's dot is enabled; only the current page's dot stays
        // enabled.
        indicators[currentPage].setEnabled(true);
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        for (int i = 0; i < guideLayouts.length; i++) {
            View pageView = LayoutInflater.from(this).inflate(guideLayouts[i], null);
            // Only the last page has the enter button, tagged with the string enter to tell it
            // apart from dot clicks.
            if (i == guideLayouts.length - 1) {
                enterButton = (Button) pageView.findViewById(R.id.btn_enter);
                // 设置按钮tag
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
            }
            pageViews.add(pageView);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        pagerAdapter = new ListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new GuidePageChangeListener());

        // Dots come from the activity layout's ll container, not from the inflated page views.
        initIndicators();
    }


    @Override
    public void onClick(View v) {
        // An Integer tag never equals this string, so dot clicks fall through to the cast below.
        if (v.getTag().equals("enter")) {
            enterApp();
            return;
        }

        int position = (Integer) v.getTag();
        // The page-change listener may also call updateIndicator; the currentPage check turns the
        // second call into a no-op.
        goToPage(position);
        updateIndicator(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initPages();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing for any reason marks the guide as seen and finishes it, so it is not shown again
        // after leaving the screen.
        AppPrefs.putBoolean(this, "first_open", false);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void updateIndicator(int position) {
        // A position equal to currentPage returns early; otherwise the new dot is enabled before
        // the old one is disabled.
        if (position < 0 || position > guideLayouts.length || currentPage == position) {
            return;
        }

        indicators[position].setEnabled(true);
        indicators[currentPage].setEnabled(false);

        currentPage = position;
    }


    private void enterApp() {
        // The app's version code is stored alongside first_open false.
        AppPrefs.putLong(WelcomeGuideActivity.this, "version", (long) SystemUtil.getVersionCode());
        AppPrefs.putBoolean(this, "first_open", false);
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToPage(int position) {
        if (position < 0 || position >= guideLayouts.length) {
            return;
        }
        // setCurrentItem fires onPageSelected when the page changes.
        viewPager.setCurrentItem(position);
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Swipes reach the indicator dots through this call.
            updateIndicator(arg0);
        }

    }
}
