/*
 * Opens a category screen whose title and type id arrive as Intent extras set by start(). onCreate
 * installs the toolbar, then initViews reads the extras, picks tab titles and hands off to
 * setupTabs, which fills the CategoryPagerAdapter. A type id of 1 gives three titled tabs bound to
 * the ViewPager. Any other id gives a single untitled page with the tab strip and divider line
 * hidden.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.expert.fragment.TextHashUtil;
import com.example.onlinestudy.model.CategoryEntity;
import com.example.onlinestudy.ui.adapter.CategoryPagerAdapter;

public class MeetingActivity extends BaseToolBarActivity {
    /**
     * These keys are shared by start() when writing the extras and by initViews when reading them
     * back.
     */
    public static String EXTRA_TYPE_ID = "typeID";
    public static String EXTRA_TYPE_NAME = "typeName";

    TabLayout tabLayout;
    View lineView;
    ViewPager viewPager;

    /**
     * Empty by default, so setupTabs takes its single-page branch unless initViews replaces the
     * array.
     */
    String[] tabTitles = new String[]{};
    CategoryPagerAdapter adapter;

    String title;

    int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();
    }

    private void setupTabs() {
        // Each title becomes one CategoryEntity page, keyed by the value TextHashUtil.create
        // derives from that title, and the adapter is attached only after all pages are added.
        if (null != tabTitles && tabTitles.length > 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                CategoryEntity entity = new CategoryEntity();
                entity.setName(tabTitles[i]);
                adapter.addPage(entity ,TextHashUtil.create(entity.getName()));
                tabLayout.addTab(tabLayout.newTab());
            }
            // A limit of 1 keeps at most one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(adapter);
        } else {
            lineView.setVisibility(View.GONE);
            // The lone page uses a default-constructed entity whose name is never set, and that
            // name still feeds TextHashUtil.create.
            CategoryEntity entity = new CategoryEntity();
            adapter.addPage(entity, TextHashUtil.create(entity.getName()));
            tabLayout.setVisibility(View.GONE);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(adapter);
        }
    }

    private void initViews() {
        title = getIntent().getStringExtra(EXTRA_TYPE_NAME);
        // Defaults to 0 when the extra is missing, and only the value 1 produces tabs.
        typeId = getIntent().getIntExtra(EXTRA_TYPE_ID, 0);

        if (typeId == 1) {
            tabTitles = new String[]{"全部", "收费", "免费"};
        }

        setTitle(title);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        lineView = findViewById(R.id.line_view);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter must exist before setupTabs runs, because setupTabs adds every page to it.
        adapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
        setupTabs();
    }

    /**
     * Puts the id and name under the keys that initViews reads, then starts the activity from the
     * given context.
     */
    public static void start(Context context, int id, String name) {
        Intent starter = new Intent(context, MeetingActivity.class);
        starter.putExtra(EXTRA_TYPE_ID, id);
        starter.putExtra(EXTRA_TYPE_NAME, name);
        context.startActivity(starter);
    }
}
