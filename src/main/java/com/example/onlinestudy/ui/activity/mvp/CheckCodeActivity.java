/*
 * Inflates activity_check_code and binds its loading layout, image, four text views and a
 * RecyclerView to fields. Nothing here fills them, creates a presenter or reacts to the loading
 * callbacks.
 */
package com.example.onlinestudy.ui.activity.mvp;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseActivity;
import com.example.onlinestudy.contract.SignContract;
import com.example.onlinestudy.presenter.SignPresenter;
import com.example.onlinestudy.widget.LoadingLayout;

public class CheckCodeActivity extends BaseActivity<SignPresenter> implements
        SignContract.SignView{
    LoadingLayout loadingLayout;
    ImageView imageView;
    TextView titleView6;
    TextView typeView;
    TextView priceView;
    TextView countView;
    RecyclerView codeList;

    private void findViews() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleView6 = (TextView) findViewById(R.id.tv_title);
        typeView = (TextView) findViewById(R.id.tv_type);
        priceView = (TextView) findViewById(R.id.tv_price);
        countView = (TextView) findViewById(R.id.tv_count);
        codeList = (RecyclerView) findViewById(R.id.rv_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        // findViews must run after setContentView, since findViewById only searches the inflated
        // layout and would return null before it.
        findViews();
    }

    /**
     * Both loading callbacks are left empty, so the sign view shows no progress on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
