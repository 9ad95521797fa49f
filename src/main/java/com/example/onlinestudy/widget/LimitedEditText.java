/*
 * Caps the text at MAX_LENGTH characters with a length filter that every constructor path sets.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that takes at most MAX_LENGTH characters (comment input).
 */
public class LimitedEditText extends EditText {

    public static final int MAX_LENGTH = 200;

    public LimitedEditText(Context context) {
        this(context, null);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LimitedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces any filters set earlier, such as one from an XML maxLength. The
        // filter trims typed or pasted text to 200 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }
}
