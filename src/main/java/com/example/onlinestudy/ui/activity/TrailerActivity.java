package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.expert.fragment.TrailerFragment;
import com.example.onlinestudy.model.CategoryEntity;
import com.example.onlinestudy.ui.adapter.CategoryPagerAdapter;

public class TrailerActivity extends BaseToolBarActivity{
    TabLayout tabLayout;
    ViewPager viewPager;
    CategoryPagerAdapter adapter;
    View lineView ;

    /**
     * One tab and one TrailerFragment page per entry, in this order; each fragment receives its
     * title string as its argument.
     */
    String[] titles = {"全部会议", "线上会议", "线下会议"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.meeting_trailer));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    /**
     * Builds the pages. The adapter must be fully filled before setAdapter,
     * because TabLayout takes its tab count and titles from that adapter.
     */
    private void initPages() {
        for (int i = 0; i < titles.length; i++) {
            CategoryEntity category = new CategoryEntity();
            String title = titles[i];
            category.setName(title);

            adapter.addPage(category,TrailerFragment.newInstance(category.getName()));
            tabLayout.addTab(tabLayout.newTab());
        }
        // Set the number of pages that should be retained to either side of
        // the currently visible page. Pages beyond this limit will be recreated from the adapter when needed.
        viewPager.setOffscreenPageLimit(1);

        //把ViewPager中的PagerAdapter,作为参数传递给 TabLayout ，TabLayout会根据这个
        // PagerAdapter 向我们展示的效果进行更新。
        viewPager.setAdapter(adapter);
        // Must come after setAdapter so TabLayout reads the populated adapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        lineView = (View) findViewById(R.id.line_view);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter has to exist before initPages, which adds pages to it.
        adapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
        initPages();
    }

}
