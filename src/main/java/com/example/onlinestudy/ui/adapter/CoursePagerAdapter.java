/*
 * Builds a two-page fragment pager for one course: position 0 gets the registration fragment, and
 * any other position gets the member fragment. Both are created from the course id given to the
 * constructor.
 */
package com.example.onlinestudy.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.onlinestudy.venue.fragment.VenueMemberFragment;
import com.example.onlinestudy.venue.fragment.VenueRegisterFragment;

public class CoursePagerAdapter extends FragmentPagerAdapter {
    private String courseId;

    public CoursePagerAdapter(FragmentManager fm,String courseid) {
        super(fm);
        this.courseId = courseid;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return VenueRegisterFragment.newInstance(courseId);
        }
        // Any position other than 0 lands here. getCount limits positions to 0 and 1, so this is
        // the second page.
        return VenueMemberFragment.newInstance(courseId);
    }


    @Override
    public int getCount() {
        return 2;
    }


}
