/*
 * Shows toasts through the application context from CustomApplication, choosing short or long
 * duration by message length and ignoring null messages. showToastRes resolves a string resource
 * and delegates to showToast. showToastWithIcon changes the default toast view by inserting an
 * icon before the text and centering the toast on screen.
 */
package com.example.onlinestudy.util;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.onlinestudy.base.CustomApplication;

/**
 * 注意：该类的所有方法都只能在主线程中调用
 */
public class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(CharSequence msg) {
        if (msg == null) {
            return;
        }
        // Messages shorter than 10 characters get LENGTH_SHORT; 10 or more get LENGTH_LONG.
        if (msg.length() < 10) {
            Toast.makeText(CustomApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CustomApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showToastRes(@StringRes int resId) {
        showToast(CustomApplication.getInstance().getString(resId));
    }

    public static void showToastWithIcon(@DrawableRes int iconResId, CharSequence msg) {
        if (msg == null) {
            return;
        }
        CustomApplication application = CustomApplication.getInstance();
        Toast toast;
        // The threshold here is 20 characters rather than 10.
        if (msg.length() < 20) {
            toast = Toast.makeText(application, msg, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(application, msg, Toast.LENGTH_LONG);
        }
        // Relies on the default toast view being a LinearLayout whose first child is the TextView;
        // any other layout makes these casts throw.
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageView = new ImageView(application);
        // Padding is 5dp on the sides and 8dp on the top and bottom, converted with the
        // application's density.
        imageView.setPadding(ScreenUtil.dpToPx(application, 5),ScreenUtil.dpToPx(application,8),ScreenUtil.dpToPx(application,5),ScreenUtil.dpToPx(application,8));
        imageView.setImageResource(iconResId);
        ((TextView) toastView.getChildAt(0)).setTextSize(15);
        // Index 0 places the icon before the text; the text view was read at index 0 before this
        // insert shifted it.
        toastView.addView(imageView, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
