package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for AutoLayout's {@code com.zhy.autolayout.AutoLayoutActivity} (library not served).
 * The app's layouts are written in dp, so the activity is a plain AppCompatActivity; views are
 * sized on demand by {@link com.zhy.autolayout.utils.AutoUtils#autoSize(android.view.View)}.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
