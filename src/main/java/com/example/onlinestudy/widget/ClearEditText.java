/*
 * Shows a clear icon as the right compound drawable only while the field has focus and holds text,
 * and empties the field when a tap is released on that icon. Focus changes and text changes each
 * recompute the icon's visibility through setClearIconVisible, which leaves the left, top and
 * bottom drawables as they are.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.onlinestudy.R;

/**
 * An EditText with a clear icon at its right end while it holds text and has focus; a tap on the
 * icon empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {

    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the
        // bounds are fixed here once, at the icon's intrinsic size.
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.cross);
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        setClearIconVisible(false);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone runs from the left edge of the icon area to the inner edge of the right
            // padding. With width 300, right padding 10, a 24 px icon and no drawable padding,
            // getTotalPaddingRight is 34, so a release with x between 266 and 290 clears the text.
            // Clearing fires onTextChanged, which hides the icon.
            int start = getWidth() - getTotalPaddingRight();
            if (event.getX() > start && event.getX() < getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Besides being the TextWatcher callback, this overrides TextView's own onTextChanged
        // hook. The super constructor can call that hook before clearDrawable is assigned, and the
        // null check skips that call.
        if (clearDrawable != null) {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
