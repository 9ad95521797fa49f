/*
 * Keeps at most one progress dialog in a static field. Every show variant funnels into the private
 * show, which first dismisses and clears any earlier dialog, then builds a new one unless the host
 * activity is finishing. Calling dismiss twice is harmless because it nulls the field.
 */
package com.example.onlinestudy.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载对话框：再次显示时先关掉前一个。只能在主线程调用。
 */
public class LoadingDialog {
    private static final String DEFAULT_MESSAGE = "加载中...";

    private static ProgressDialog dialog;

    private LoadingDialog() {
    }

    public static void showDefault(Context context) {
        show(context, DEFAULT_MESSAGE, false);
    }

    public static void show(Context context, String message) {
        show(context, message, false);
    }

    /**
     * 默认文字；cancelable 为 true 时可用返回键关闭。
     */
    public static void show(Context context, boolean cancelable) {
        show(context, DEFAULT_MESSAGE, cancelable);
    }

    private static void show(Context context, String message, boolean cancelable) {
        // Runs before the finishing check, so a finishing activity still loses its old dialog and
        // the field ends up null.
        dismiss();
        // A finishing activity can no longer host a window.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it, even when cancelable is true; only the back key can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the window's activity is already gone
                }
            }
            dialog = null;
        }
    }
}
