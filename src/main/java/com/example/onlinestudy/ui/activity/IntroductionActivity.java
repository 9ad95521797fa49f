/*
 * Shows a static introduction page with the company intro title and an up arrow. start launches it
 * with no extras.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;

/**
 * Description:intro
 */
public class IntroductionActivity extends BaseToolBarActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, IntroductionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // getSupportActionBar is only non-null once setSupportActionBar has run, so that call must
        // come before the up-arrow line.
        setSupportActionBar((Toolbar) findViewById(R.id.super_toolbar));
        setTitle(getString(R.string.company_intro));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
