package com.example.onlinestudy.expert.fragment;

import android.support.v4.app.Fragment;

/**
 * Makes the page of one category tab from the category's name: a trailer list titled with it.
 */
public class TextHashUtil {

    public static Fragment create(String name) {
        return TrailerFragment.newInstance(name);
    }
}
