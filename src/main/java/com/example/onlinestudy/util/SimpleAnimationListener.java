package com.example.onlinestudy.util;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener with empty bodies, so users override only what they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
