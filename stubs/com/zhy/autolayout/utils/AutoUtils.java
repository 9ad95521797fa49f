package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AutoLayout's {@code com.zhy.autolayout.utils.AutoUtils} (library not served).
 * {@link #autoSize(View)} scales a view's fixed layout size and padding from the design width
 * (manifest meta-data {@code design_width}) to the screen width, once per view. Without that
 * meta-data the design width is the screen width and nothing changes.
 */
public class AutoUtils {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final int TAG_KEY = 0x7f7f0001;

    public static void autoSize(View view) {
        if (view == null || view.getTag(TAG_KEY) != null) {
            return;
        }
        view.setTag(TAG_KEY, Boolean.TRUE);
        float ratio = ratio(view.getContext());
        if (ratio == 1f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * ratio);
            if (lp.height > 0) lp.height = Math.round(lp.height * ratio);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = Math.round(mlp.leftMargin * ratio);
                mlp.topMargin = Math.round(mlp.topMargin * ratio);
                mlp.rightMargin = Math.round(mlp.rightMargin * ratio);
                mlp.bottomMargin = Math.round(mlp.bottomMargin * ratio);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * ratio), Math.round(view.getPaddingTop() * ratio),
                Math.round(view.getPaddingRight() * ratio), Math.round(view.getPaddingBottom() * ratio));
    }

    private static float ratio(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int designWidth = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidth = meta.getInt(KEY_DESIGN_WIDTH, 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (designWidth <= 0 || screenWidth <= 0) {
            return 1f;
        }
        return screenWidth / (float) designWidth;
    }
}
