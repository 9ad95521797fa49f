/*
 * Shows a tabbed pager of study-video lists for one study plan. `start` packs the plan id into the
 * intent, and `onCreate` reads it back into `studyType` before calling `initTabs`. `initTabs`
 * builds one fragment per title in the `study_video_array` resource and gives each a type code
 * based on its tab position. One adapter drives both the `ViewPager` and the `TabLayout`, which
 * keeps tabs and pages in step.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.expert.fragment.StudyFragmentFactory;
import com.example.onlinestudy.ui.adapter.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyVideoListActivity extends BaseToolBarActivity implements ViewPager.OnPageChangeListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Plan id read from the launch intent; it is passed unchanged to every fragment the factory
     * creates.
     */
    private int studyType;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tl_study_video);
        viewPager = findViewById(R.id.vp_study_video);
        String[] tabTitles = getResources().getStringArray(R.array.study_video_array);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Maps tab position to fragment type: index 0 gives 2, index 1 gives 0, index 2 gives
            // 1, and any further tab keeps the default 2.
            int type = 2;
            if (i == 0) {
                type = 2;
            } else if (i == 1) {
                type = 0;
            } else if (i == 2) {
                type = 1;
            }
            fragments.add(StudyFragmentFactory.create(type, studyType));
        }
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, all pages stay retained once created, so
        // switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.addOnPageChangeListener(this);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Must run after `setAdapter`, because `setupWithViewPager` rebuilds the tabs from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static void start(Context context, int studyPlanId) {
        Intent intent = new Intent(context, StudyVideoListActivity.class);
        intent.putExtra(IntentKeys.studyPlanId, studyPlanId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_video_list);
        setSupportActionBar(findViewById(R.id.super_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("学习视频");

        // Falls back to -1 when the caller did not supply the extra.
        studyType = getIntent().getIntExtra(IntentKeys.studyPlanId, -1);

        initTabs();
    }
}
