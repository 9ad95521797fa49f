/*
 * Converts between dp and px and reports the display's size and density. Each call reads the
 * DisplayMetrics of the stored application context, so results follow the current configuration.
 * One lazily created instance is shared, and it keeps the application context of the first caller
 * and ignores later ones.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

//界面工具类
public class ScreenUtil {
    private Context context;
    private static ScreenUtil instance;

    private ScreenUtil(Context context) {
        // Holding the application context keeps the static instance from retaining an Activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenUtil getInstance(Context context){
        if(instance == null){
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    /**
     * dp到px转换
     * @param dpValue dp值
     * @return px值
     */
    public int dpToPx(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) ((dpValue * getDensity(context)) + 0.5);
    }

    public int dpToPx(int dpValue) {
        return (int) ((dpValue * getDensity(context)) + 0.5);
    }

    public int pxToDp(float pxValue) {
        return (int) ((pxValue / getDensity(context)) + 0.5);

    }

    public int pxToDp(int pxValue) {
        return (int) ((pxValue / getDensity(context)) + 0.5);

    }

    /**
     * Reads the density from the context passed in, not from the stored one; the conversions above
     * pass the stored application context.
     */
    public float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        return density;
    }

    public int getWidthScale() {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Screen width as a percentage of 480px, using integer division: a screen 1080px wide
        // gives 1080*100/480 = 225.
        return dm.widthPixels * 100 / 480;

    }

    public int getScaledWidth(int width) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Scales a length laid out against a 480px width to this screen: 48 on a 1080px screen
        // gives 48*1080/480 = 108, truncated.
        return dm.widthPixels * width / 480;
    }

    public int getScreenWidth() {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;

    }

    public int getDensityDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 获取精确的屏幕大小:XdpiYdpi
     */
    public float getXdpi() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.xdpi;
    }

    public float getYdpi() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.ydpi;
    }

}
