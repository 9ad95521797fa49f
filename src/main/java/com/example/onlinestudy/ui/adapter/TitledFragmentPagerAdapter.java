/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel array of tab titles, where each
 * fragment pairs with the title at the same index.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragments;
	private String[] titles;

	public TitledFragmentPagerAdapter(FragmentManager fm, String[] title,
			List<Fragment> fragments) {
		super(fm);
		this.titles = title;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int pos) {
		return fragments.get(pos);
	}

	@Override
	public int getCount() {
		// The page count comes from the fragment list, so titles must have at least that many
		// entries or getPageTitle throws an index exception.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
