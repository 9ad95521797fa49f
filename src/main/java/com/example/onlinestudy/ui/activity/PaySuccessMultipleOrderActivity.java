/*
 * Shows a payment-success screen that lists the products passed in by the caller. start copies the
 * product list into an ArrayList extra, and onCreate sets up the toolbar and title before
 * showProducts reads the list back. showProducts hands the list to a WatchCodeAdapter in a
 * vertical RecyclerView with dividers. The products travel as parcelables, so ProductDetail has to
 * be Parcelable.
 */
package com.example.onlinestudy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.example.onlinestudy.R;
import com.example.onlinestudy.base.BaseToolBarActivity;
import com.example.onlinestudy.base.IntentKeys;
import com.example.onlinestudy.model.ProductDetail;
import com.example.onlinestudy.ui.adapter.WatchCodeAdapter;
import com.example.onlinestudy.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessMultipleOrderActivity extends BaseToolBarActivity {

    private RecyclerView recyclerView;
    private WatchCodeAdapter productAdapter;
    private List<ProductDetail> products;


    /**
     * A null products list throws from the ArrayList copy constructor before any intent is sent.
     */
    public static void start(Context context, List<ProductDetail> products) {

        Intent i = new Intent(context, PaySuccessMultipleOrderActivity.class);
        // The copy is needed because putParcelableArrayListExtra accepts only an ArrayList, and
        // any other List type can be passed in.
        i.putParcelableArrayListExtra(IntentKeys.productDetail, new ArrayList<>(products));
        context.startActivity(i);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_multiple_order);
        // toolbar is a field of BaseToolBarActivity; it is assigned before setupToolbar is called.
        toolbar = (Toolbar) findViewById(R.id.super_toolbar);
        setupToolbar(true);
        setTitle(getString(R.string.pay_success));

        showProducts();

    }

    private void showProducts() {
        // Read from the intent under the same key start wrote, so the list has the same items in
        // the same order.
        products = getIntent().getParcelableArrayListExtra(IntentKeys.productDetail);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        productAdapter = new WatchCodeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL, 20));
        recyclerView.setAdapter(productAdapter);
        // Data is set after the adapter is attached, so it is shown once the list is laid out.
        productAdapter.setProductList(products);

    }

}
