/*
 * A password field whose right-hand compound icon switches the input between masked and visible
 * text. The constructor loads both icons and applies the masked state. Each tap released over the
 * icon flips shown, and applyShown then resets the input type and the icon while keeping the
 * cursor where it was.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.onlinestudy.R;

/**
 * A password EditText with an eye icon at its right end; a tap on the icon shows the password in
 * clear text or hides it again.
 */
public class ShowPsEditText extends EditText {

    private final Drawable showDrawable;
    private final Drawable hideDrawable;
    private boolean shown;

    public ShowPsEditText(Context context) {
        this(context, null);
    }

    public ShowPsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ShowPsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showDrawable = ContextCompat.getDrawable(context, R.drawable.password_show);
        hideDrawable = ContextCompat.getDrawable(context, R.drawable.password_hide);
        // Bounds are set by hand because setCompoundDrawables draws each drawable at its current
        // bounds, which would otherwise be empty.
        showDrawable.setBounds(0, 0, showDrawable.getIntrinsicWidth(), showDrawable.getIntrinsicHeight());
        hideDrawable.setBounds(0, 0, hideDrawable.getIntrinsicWidth(), hideDrawable.getIntrinsicHeight());
        applyShown();
    }

    private void applyShown() {
        // Changing the input type can move the cursor, so the selection end is saved first. It is
        // -1 when there is none, and then nothing is restored.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (shown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], shown ? showDrawable : hideDrawable, drawables[3]);
        if (selection >= 0) {
            setSelection(Math.min(selection, length()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int start = getWidth() - getTotalPaddingRight();
            // The hit area runs from the start of the icon's region to the inner edge of the plain
            // right padding. For example, width 300, total right padding 60 and padding 12 accept
            // x between 240 and 288.
            if (event.getX() > start && event.getX() < getWidth() - getPaddingRight()) {
                shown = !shown;
                applyShown();
            }
        }
        return super.onTouchEvent(event);
    }
}
