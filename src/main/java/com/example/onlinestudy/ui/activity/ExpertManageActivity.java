/*
 * A menu screen with three text entries that open the expert course list, the expert literature
 * list or the transaction query screen. onCreate sets up the toolbar and looks up the three views
 * before calling setListeners, so every entry is routed through onClick.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;

public class ExpertManageActivity extends BaseToolBarActivity implements View.OnClickListener{
    private static final String TAG8 = ExpertManageActivity.class.getSimpleName();
    TextView expertLessonView,expertLiteratureView,dealQueryView;


    /**
     * Attaches click listeners. The three views must already be looked
     * up, or this throws.
     */
    private void setListeners() {
        expertLessonView.setOnClickListener(this);
        expertLiteratureView.setOnClickListener(this);
        dealQueryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view that received this listener in setListeners. Other IDs
        // are ignored.
        switch (view.getId()){
            case R.id.expert_lesson:
                // Plain explicit intents with no extras; the target activities load their own
                // data.
                startActivity(new Intent(this,ExpertCourseActivity.class));
                break;
            case R.id.expert_literature:
                startActivity(new Intent(this,ExpertLiteratureActivity.class));
                break;
            case R.id.deal_query:
                // Unlike the other two entries, this screen is opened through its own start
                // helper, with the argument 2.
                TransactionQueryActivity.start(this,2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_manage);

        Toolbar toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setSupportActionBar(toolbar);
        // The title is set after setSupportActionBar so it applies to the toolbar just installed.
        setTitle("专家管理中心");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expertLessonView= (TextView) findViewById(R.id.expert_lesson);
        expertLiteratureView= (TextView) findViewById(R.id.expert_literature);
        dealQueryView= (TextView) findViewById(R.id.deal_query);


        // Called last, after all three findViewById assignments.
        setListeners();
    }
}
