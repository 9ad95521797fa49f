/*
 * Lists organizations by name and shows a letter header above the first item of each section. A
 * section is the char code of an item's upper-cased first code. A header appears when
 * getPositionForSection finds no earlier item with the same code, so the list must already be
 * sorted by first code for each header to show once.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.model.Orgnazition;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The list given to the constructor or to updateListView is held by reference, not copied, so
     * clear() empties the caller's list.
     */
    private List<Orgnazition> list = new ArrayList();
    private Context mContext;

    public SortAdapter(Context mContext, List<Orgnazition> list) {
        this.mContext = mContext;
        this.list = list;

    }

    public SortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Takes the first character after trimming and upper-cases it, so " beta" gives "B" and "3m"
     * gives "#"; an empty or all-blank string makes substring throw.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A linear scan that returns the first index whose upper-cased first code starts with the
     * section char. For codes "a", "B", "b" and section 'B' it returns 1; if nothing matches it
     * returns -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstCode().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first character, upper-cased to match getPositionForSection.
        return list.get(position).getFirstCode().toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final Orgnazition mContent = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent ignores the root layout parameters of the item layout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.catalogText = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind scans from the start of the list, so one row costs time in proportion to its
        // position.
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            // The header shows the item's first code exactly as stored, not upper-cased.
            viewHolder.catalogText.setText(mContent.getFirstCode());
        } else {
            viewHolder.catalogText.setVisibility(View.GONE);
        }
        viewHolder.titleText.setText(this.list.get(position).getOrgName());
        return convertView;
    }

    /**
     * A null list keeps the current data, but the view is still redrawn.
     */
    public void updateListView(List<Orgnazition> list) {
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    final static class ViewHolder {
        TextView catalogText;
        TextView titleText;

    }

}
