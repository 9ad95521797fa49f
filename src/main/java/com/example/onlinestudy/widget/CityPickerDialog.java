/*
 * Builds its view tree in code in onCreate: two equal-width lists side by side, 360dp tall. The
 * cities field holds the list of the province last shown, and the city adapter mirrors its names
 * in the same order, so a tap position on the right indexes straight into cities. The first
 * province's cities are shown when the dialog opens.
 */
package com.example.onlinestudy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.onlinestudy.callback.CityListener;
import com.example.onlinestudy.model.City;
import com.example.onlinestudy.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city: provinces on the left, the cities of the tapped province on the right. Tapping a
 * city tells the listener and closes the dialog.
 */
public class CityPickerDialog extends Dialog {

    private final List<Province> provinces;
    private CityListener citySelectedListener;
    private List<City> cities = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter;

    public CityPickerDialog(Context context, int themeResId, List<Province> provinces) {
        super(context, themeResId);
        // A null list becomes empty, so the loops and the isEmpty check in onCreate need no null
        // guard.
        this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
    }

    public void setCitySelectedListener(CityListener listener) {
        this.citySelectedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);

        List<String> provinceNames = new ArrayList<>();
        for (Province province : provinces) {
            // Names are added in the same order as provinces, so a list position indexes straight
            // into provinces.
            provinceNames.add(province.getCity());
        }
        ListView provinceList = new ListView(context);
        provinceList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, provinceNames));
        // Width 0 with weight 1 on both lists splits the row in half.
        root.addView(provinceList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        // Starts empty; showCities fills it.
        cityAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView cityList = new ListView(context);
        cityList.setAdapter(cityAdapter);
        root.addView(cityList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(provinces.get(position));
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (citySelectedListener != null) {
                    citySelectedListener.onCitySelected(cities.get(position));
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(360 * context.getResources().getDisplayMetrics().density)));
        // With no provinces the right-hand list stays empty.
        if (!provinces.isEmpty()) {
            showCities(provinces.get(0));
        }
    }

    private void showCities(Province province) {
        // A province with a null city list shows an empty right-hand list.
        cities = province.getCityList() == null ? new ArrayList<City>() : province.getCityList();
        // clear and add each refresh the list view, since ArrayAdapter notifies on every change by
        // default.
        cityAdapter.clear();
        for (City city : cities) {
            cityAdapter.add(city.getCity());
        }
    }
}
