/*
 * Shows the pay layout and reports each resume and pause to the Umeng MobclickAgent analytics
 * library.
 */
package com.example.onlinestudy.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.onlinestudy.R;
import com.umeng.analytics.MobclickAgent;

public class PayActivity extends AppCompatActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
	}

	/**
	 * Pause and resume calls are made in pairs so each visit to this screen is counted as one
	 * session.
	 */
	@Override protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
