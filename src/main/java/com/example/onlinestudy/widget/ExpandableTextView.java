/*
 * Stacks a text view capped at three lines above a toggle text that starts hidden. setText resets
 * to the collapsed state and, after layout, shows the toggle only when the text does not fit.
 * onClick flips between the cap and no limit, swaps the toggle label and tells the listener.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.onlinestudy.R;

/**
 * A text that shows its first lines with a "展开" toggle under it; the toggle opens the whole text
 * and closes it again ("收起"). The toggle only shows when the text is longer than the collapsed
 * lines. The listener hears each change.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 3;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setMaxLines(MAX_COLLAPSED_LINES);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setText(R.string.expand_text_open);
        toggleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        expanded = false;
        contentView.setMaxLines(MAX_COLLAPSED_LINES);
        contentView.setText(text);
        toggleView.setText(R.string.expand_text_open);
        // Line count and ellipsis are only known once the text has been laid out, so the check is
        // posted to run after layout. The toggle appears only through this check, so setText must
        // be called for it to show.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // The toggle shows when the text is expanded, when the content reports more than
                // three lines, or when the layout marks ellipsized characters on its last line.
                // The line index is clamped to 0 for an empty layout, and a null layout counts as
                // not ellipsized.
                toggleView.setVisibility(expanded || contentView.getLineCount() > MAX_COLLAPSED_LINES
                        || (contentView.getLayout() != null && contentView.getLayout().getEllipsisCount(
                        Math.max(0, contentView.getLineCount() - 1)) > 0) ? VISIBLE : GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_COLLAPSED_LINES);
        toggleView.setText(expanded ? R.string.expand_text_close : R.string.expand_text_open);
        // The listener may be null. It receives the content view, not this layout, together with
        // the new state.
        if (listener != null) {
            listener.onExpandStateChanged(contentView, expanded);
        }
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }
}
