/*
 * Shows either the product section or the service section of one layout, chosen by an int type
 * passed in the intent. start puts the type under IntentKeys.productOrService, onCreate reads it
 * back with a default of 0, and initViews shows one section and hides the other. A type other than
 * 0 or 1 leaves both sections as the layout defines them. Five entries in the layout are
 * registered with this activity's click handler.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;

public class OurProductAndServiceActivity extends BaseToolBarActivity implements View.OnClickListener{

    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_SERVICE = 1;

    private int type;

    LinearLayout productLayout, serviceLayout;

    /**
     * Launches the screen with the given type, one of TYPE_PRODUCT or TYPE_SERVICE.
     */
    public static void start(Context context, int type) {
        Intent i = new Intent(context, OurProductAndServiceActivity.class);
        i.putExtra(IntentKeys.productOrService, type);
        context.startActivity(i);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_product_and_service);

        // A missing extra gives 0, which is TYPE_PRODUCT.
        type = getIntent().getIntExtra(IntentKeys.productOrService, 0);

        initViews();
    }

    private void initViews() {
        productLayout = (LinearLayout) findViewById(R.id.ll_our_product);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_our_service);
        if (type == TYPE_PRODUCT) {
            productLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
        } else if (type == TYPE_SERVICE) {
            productLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
        }

        // All five entries share onClick, which tells them apart by view id.
        findViewById(R.id.tv_e_medical_meeting).setOnClickListener(this);
        findViewById(R.id.tv_train_test).setOnClickListener(this);
        findViewById(R.id.tv_shot_live).setOnClickListener(this);
        findViewById(R.id.tv_recruit_student).setOnClickListener(this);
        findViewById(R.id.tv_attract_investment).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

}
