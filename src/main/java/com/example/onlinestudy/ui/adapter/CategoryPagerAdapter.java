/*
 * Supplies a ViewPager with one fragment per category and titles each tab with that category's
 * name. addPage appends to two parallel lists that stay index-aligned, so index i in both always
 * refers to the same page.
 */
package com.example.onlinestudy.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.example.onlinestudy.model.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<CategoryEntity> categories = new ArrayList<>();
    Context context;

    public CategoryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Does not refresh the pager, so after adding pages the caller must call notifyDataSetChanged
     * for them to appear.
     */
    public void addPage(CategoryEntity category, Fragment fragment) {
        categories.add(category);
        fragments.add(fragment);
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /**
     * Returning POSITION_NONE makes the pager drop every current page on each data change and ask
     * getItem again, so the shown pages follow the lists.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
