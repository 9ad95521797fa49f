/*
 * A menu screen for organisation management with three text buttons: meetings and training each
 * open their own list screen, and the deal query button opens TransactionQueryActivity with an
 * argument of 1. One click listener, this activity, handles all three by view id.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;

public class AgencyManageActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TAG = "AgencyManageActivity";
    TextView meetingButton, trainButton,dealQueryButton;

    /**
     * Attaches click listeners. It must run after the three views are
     * found in onCreate.
     */
    private void setListeners() {
        meetingButton.setOnClickListener(this);
        trainButton.setOnClickListener(this);
        dealQueryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agency_meeting:
                // Meetings and training open plain intents with no extras.
                startActivity(new Intent(this, AgencyMeetingActivity.class));
                break;
            case R.id.agency_train:
                startActivity(new Intent(this, AgencyTrainActivity.class));
                break;
            case R.id.deal_query:
                // Passes 1 as the second argument of TransactionQueryActivity.start.
                TransactionQueryActivity.start(this,1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_manage);
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        // The title is a literal string rather than a string resource.
        setTitle("机构管理中心");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The views are found before setListeners runs, which needs all three.
        meetingButton = (TextView) findViewById(R.id.agency_meeting);
        trainButton = (TextView) findViewById(R.id.agency_train);
        dealQueryButton = (TextView) findViewById(R.id.deal_query);
        setListeners();
    }
}
