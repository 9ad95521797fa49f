/*
 * Shows a popup for choosing a region in two steps, province and then city, and writes the result
 * into the TextView given to the constructor. Both steps share mcitys: initProviceData fills it at
 * start, and initCityData refills it after the first click. isTypeCity records which step is
 * active. Clicks arrive through ProvinceAdapter's item listener, and the chosen names collect in
 * mSb until the second click sets the text and closes the popup.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.TestModel;
import com.example.onlinestudy.ui.adapter.ProvinceAdapter;
import com.example.onlinestudy.util.ToastUtil;
import com.example.onlinestudy.widget.DividerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 地区选择popu
 *
 */

public class CityPopu extends PopupWindow implements ProvinceAdapter.ProvinceItemClickListener {
    private Context mContext;
    private View mView;
    private ImageView mCloseIv;
    /**
     * Names for the current step. The positions passed to item clicks index into this list.
     */
    private ArrayList<TestModel> mcitys;
    private ProvinceAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private boolean isTypeCity;
    private TextView tv_tittle;
    private TextView mTv;
    /**
     * Collects the province name and then the city name, with no separator between them.
     */
    private StringBuilder mSb = new StringBuilder();


    public CityPopu(Context ctx, TextView tv) {
        super(ctx);
        this.mContext = ctx;
        this.mTv = tv;
        initView(ctx);
    }

    /**
     * 储存城市列表
     */
    private void initCityData() {
        mcitys = new ArrayList<>();
        // Builds ten entries whose names end in the index 0 through 9.
        for (int i = 0; i < 10; i++) {
            TestModel testModel = new TestModel();
            testModel.setName("三亚市" + i);
            mcitys.add(testModel);
        }
    }

    /**
     * 储存省列表
     */
    private void initProviceData() {
        mcitys = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TestModel testModel = new TestModel();
            testModel.setName("海南省" + i);
            mcitys.add(testModel);
        }
    }


    //初始化popu
    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.provinceselect_popu_layout, null);
        mView.setVisibility(View.VISIBLE);
        AutoUtils.autoSize(mView);
        setContentView(mView);
        tv_tittle = (TextView) mView.findViewById(R.id.tv_cityelect_tittle);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.city_list);
        mAdapter = new ProvinceAdapter(mContext);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mCloseIv = (ImageView) mView.findViewById(R.id.iv_closePopu);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClosePopu();
            }
        });
        initProviceData();

    }


    private void onClosePopu() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        // First click: keeps the province name, switches the list to cities, changes the title and
        // moves to the city step. The return stops this same click from also being handled as a
        // city choice.
        if (!isTypeCity) {
            mSb.append(mcitys.get(position).getName());
            mcitys.clear();
            initCityData();
            tv_tittle.setText("选择城市");
            isTypeCity = true;
            return;
        }

        // Second click: for example, province position 2 and then city position 5 give "海南省2三亚市5".
        // That text is written to the target view in the primary color before the popup closes.
        if (isTypeCity) {
            ToastUtil.showToast(mcitys.get(position).getName());
            mSb.append(mcitys.get(position).getName());
            mTv.setText(mSb.toString());
            mTv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            onClosePopu();
        }

    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position, int id) {

    }
}
