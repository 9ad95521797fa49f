/*
 * Shows one venue's details as a two-page pager, with the radio buttons as page tabs and a toolbar
 * action that changes with the page. The venue id and title arrive as Intent extras written by
 * start and read in onCreate before initViews builds the adapter from the id. onPageSelected keeps
 * the selected radio, currentPage and the menu icon in step, and onOptionsItemSelected branches on
 * currentPage.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.ui.activity.mvp.ManualRegistrationActivity;
import com.example.onlinestudy.ui.adapter.CoursePagerAdapter;
import com.example.onlinestudy.widget.MyViewPager;

public class VenueDetailActivity extends BaseToolBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    RadioGroup radioGroup;
    RadioButton memberRadio;
    RadioButton venueRadio;
    MyViewPager viewPager;
    private MenuItem qrCodeMenuItem;

    /**
     * Defaults to 0, the member page, matching the radio selected in initViews until the pager
     * reports a change.
     */
    private int currentPage;

    private String detailId,detailTitle;

    private void initViews() {
        radioGroup=findViewById(R.id.radio_group);
        memberRadio=findViewById(R.id.rb_member);
        venueRadio=findViewById(R.id.rb_venue);
        viewPager=findViewById(R.id.vp_venue);
        // The adapter needs detailId, so onCreate must read the extras before calling initViews.
        CoursePagerAdapter pagerAdapter=new CoursePagerAdapter(getSupportFragmentManager(),detailId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Radio state is set with setSelected and updated only in onPageSelected; clicks just move
        // the pager.
        memberRadio.setSelected(true);
        memberRadio.setOnClickListener(this);
        venueRadio.setOnClickListener(this);
    }
    private void updateQrMenuIcon() {
        if (currentPage == 0) {
            qrCodeMenuItem.setIcon(R.drawable.play_two_dimension);
        } else if (currentPage == 1) {
            qrCodeMenuItem.setIcon(R.drawable.add_article);
        }
    }

    public static void start(Context context, String detailId,String detailTitle) {
        Intent intent = new Intent(context, VenueDetailActivity.class);
        intent.putExtra(IntentKeys.meetId, detailId);
        // The title travels under the orgId key, and onCreate reads it back from that same key.
        intent.putExtra(IntentKeys.orgId, detailTitle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_member) {
            viewPager.setCurrentItem(0);
        } else if (v.getId() == R.id.rb_venue) {
            viewPager.setCurrentItem(1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_detail);
        toolbar = findViewById(R.id.tb_venue_detail);
        setupToolbar(true);
        detailId = getIntent().getStringExtra(IntentKeys.meetId);
        detailTitle = getIntent().getStringExtra(IntentKeys.orgId);
        initViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qr_code, menu);
        qrCodeMenuItem=menu.findItem(R.id.action_qr_code);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same menu item does different things: on page 0 it opens QrCodeActivity in mode 2
        // for this venue, and on page 1 it opens manual registration with the venue id and title.
        if (item.getItemId() == R.id.action_qr_code && currentPage == 0) {
            QrCodeActivity.startWithMode(this, 2, detailId);
        } else if (item.getItemId() == R.id.action_qr_code && currentPage == 1) {
            ManualRegistrationActivity.start(this, 1, detailId, detailTitle);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        memberRadio.setSelected((position == 0));
        venueRadio.setSelected((position == 1));
        currentPage = position;
        updateQrMenuIcon();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
