/*
 * Feeds a spinner with search types, each row showing an icon resource and a type label from
 * HomeSearchType. The list given to the constructor is used as is, and its size sets the number of
 * entries.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.HomeSearchType;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {
    private List<HomeSearchType> mList;

    private Context mContext;

    public SpinnerAdapter(Context context, List<HomeSearchType> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each call builds
        // its own view tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_searchspinner, null);
        HomeSearchType type = mList.get(position);
        if (view != null) {
            ImageView icon = (ImageView) view.findViewById(R.id.spinner_icon);
            icon.setImageResource(type.getIcon());
            TextView typeText = (TextView) view.findViewById(R.id.spinner_type);
            typeText.setText(type.getType());
        }
        return view;
    }

    public void setTextColor(int color) {
    }
}
