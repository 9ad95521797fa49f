/*
 * Builds a horizontal chip from AutoLabelUISettings resource ids. It holds a text view styled with
 * the settings' colours and size, and a delete icon that shows only while the label is removable.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One chip of an AutoLabelUI: its text and, when the labels can be removed, a cross to remove it.
 */
public class Label extends LinearLayout {

    private final TextView textView;
    private final ImageView crossView;

    public Label(Context context, String text, AutoLabelUISettings settings, boolean removable) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(settings.getPadding());
        // Vertical padding is half the horizontal padding: a padding dimension of 16 px gives 16
        // px left and right and 8 px top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);
        setBackgroundColor(ContextCompat.getColor(context, settings.getBackgroundColor()));
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(context, settings.getTextColor()));
        // getDimension already returns pixels, so the size is set in px to keep it from being
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(settings.getTextSize()));
        addView(textView);
        crossView = new ImageView(context);
        crossView.setImageResource(settings.getDeleteIcon());
        crossView.setPadding(padding / 2, 0, 0, 0);
        crossView.setVisibility(removable ? View.VISIBLE : View.GONE);
        addView(crossView);
    }

    public String getText() {
        return textView.getText().toString();
    }

    void setRemovable(boolean removable) {
        crossView.setVisibility(removable ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the cross gets this listener; taps elsewhere on the chip do not reach it.
     */
    void setOnCrossClickListener(OnClickListener listener) {
        crossView.setOnClickListener(listener);
    }
}
