/*
 * Sizes, positions and animates a PopupWindow supplied by the caller, and sets how it can be
 * closed. Each show method first sets a size from a size code or from the anchor. It then calls
 * applyFocusMode with the flags held here, picks a slide animation and shows the window. setFlags
 * only changes the stored flags, so it must be called before a show method to take effect.
 */
package com.example.onlinestudy.ui.popupwindow.helper;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.onlinestudy.R;

public class PopupHelper {
    private PopupWindow popupWindow;
    /**
     * Used only by the back-key listener in applyFocusMode; the show methods position against
     * their own anchor argument.
     */
    private View anchor;

    public static final int SIZE_FULL = 1;
    public static final int SIZE_THIRD = 2;
    public static final int SIZE_TALL = 3;
    public static final int SIZE_ANCHOR_WIDTH = 4;
    public static final int SIZE_THREE_QUARTER = 5;

    private boolean focusable = true;
    private boolean touchable = true;

    public PopupHelper(View anchor, PopupWindow popup) {
        this.anchor = anchor;
        this.popupWindow = popup;
    }

    public void showAtBottom(final View anchor, int size) {
        applySize(size);

        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showAtBottomSized(final View anchor, final int size) {
        applySize(size);

        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
    public void showAtRight(final View anchor, final int size) {
        applySize(size);

        popupWindow.setAnimationStyle(R.style.AnimationFromRight);
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0,0);
    }

    public void showAnchoredRight(final View anchor, final int size) {
        // Sizes from the anchor: an anchor 600 pixels wide gives a width of 600 * 5 / 6 = 500.
        // Other codes leave the popup's size as it was.
        if (size == SIZE_ANCHOR_WIDTH) {
            popupWindow.setHeight(anchor.getMeasuredHeight());
            popupWindow.setWidth(anchor.getWidth() * 5 / 6);
        }
        // Made focusable whatever the focusable flag says; the flag then only chooses between
        // outside-touch dismissal and the back-key listener.
        popupWindow.setFocusable(true);
        applyFocusMode(focusable, touchable);

        popupWindow.setAnimationStyle(R.style.AnimationFromRight);
        // Placed at the right edge, offset 35 pixels down.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 35);
    }

    public void setFlags(final boolean focusable, final boolean touchable) {
        this.focusable = focusable;
        this.touchable = touchable;
    }

    private int getScreenWidth() {
        return Math.round(Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public void hide() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    private int getScreenHeight() {
        return Math.round(Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public void applyFocusMode(final boolean focusable, final boolean touchable) {
        popupWindow.setTouchable(touchable);
        if (focusable) {
            popupWindow.setFocusable(true);
            // A transparent background together with outside touch enabled lets a tap outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
        } else {
            anchor.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // dismiss when back pressed
                    if(keyCode ==KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                    }
                    // Returning false leaves the key event to other handlers as well.
                    return false;
                }
            });
        }
    }

    public void showAsDropDown(final View anchor, final int size) {
        applySize(size);

        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Codes are checked one by one; an unknown code or SIZE_ANCHOR_WIDTH sets no size here. On a
     * 1080 by 1920 screen, SIZE_THIRD gives 360 wide and full height, SIZE_TALL gives full width
     * and 1536 high, and SIZE_THREE_QUARTER gives 1440 high and 540 wide.
     */
    public void applySize(final int size) {
        if (size == SIZE_THIRD) {
            final int width = this.getScreenWidth() / 3;

            popupWindow.setWidth(width);
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        } else if (size == SIZE_FULL) {
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        } else if (size == SIZE_TALL) {
            final int height = (int) (this.getScreenHeight() * 0.8f);

            popupWindow.setHeight(height);
            popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        } else if (size == SIZE_THREE_QUARTER) {
            popupWindow.setHeight(3 * this.getScreenHeight() / 4);
            popupWindow.setWidth(1 * this.getScreenWidth() / 2);
        }

        // Runs for every size code, so each show method that goes through here also gets the focus
        // and touch settings.
        applyFocusMode(focusable, touchable);
    }
}
