/*
 * Keeps a labels list in step with its child views: addLabel appends to both, a cross tap removes
 * from both, and clearLabels empties both. The click and cross handlers are wired when each label
 * is made. Whether the cross shows follows whether a remove listener is set, both when a label is
 * created and whenever the listener changes later.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapping row of text labels (search keywords, chosen tags). A tap on a label goes to the click
 * listener; when a remove listener is set each label carries a cross that removes it, tells the
 * listener which label and position went, and, once none are left, tells the empty listener.
 */
public class AutoLabelUI extends AutoNewLineLayout {

    public interface OnLabelClickListener {
        void onClickLabel(View v);
    }

    public interface OnRemoveLabelListener {
        void onRemoveLabel(View label, int position);
    }

    public interface OnLabelsEmptyListener {
        void onLabelsEmpty();
    }

    /**
     * Built from the builder's defaults and never replaced, so the cap and clickability are the
     * same for every instance.
     */
    private final AutoLabelUISettings settings = new AutoLabelUISettings.Builder().build();
    private final List<Label> labels = new ArrayList<>();
    private OnLabelClickListener labelClickListener;
    private OnRemoveLabelListener removeLabelListener;
    private OnLabelsEmptyListener labelsEmptyListener;

    public AutoLabelUI(Context context) {
        super(context);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLabelUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean addLabel(String text) {
        // A cap of zero or less means unlimited; with a cap of 3 the fourth call returns false and
        // adds nothing.
        if (settings.getMaxLabels() > 0 && labels.size() >= settings.getMaxLabels()) {
            return false;
        }
        // The last argument shows the cross only when a remove listener is already set.
        final Label label = new Label(getContext(), text, settings, removeLabelListener != null);
        label.setClickable(settings.isClickable());
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after labels exist still
                // works.
                if (labelClickListener != null) {
                    labelClickListener.onClickLabel(v);
                }
            }
        });
        label.setOnCrossClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the label, not a position, so its index is looked up at removal time
                // and stays correct after earlier removals.
                removeLabel(label);
            }
        });
        labels.add(label);
        addView(label);
        return true;
    }

    private void removeLabel(Label label) {
        int position = labels.indexOf(label);
        // Guards against a second tap on a cross whose label was already removed or cleared.
        if (position < 0) {
            return;
        }
        labels.remove(position);
        removeView(label);
        if (removeLabelListener != null) {
            removeLabelListener.onRemoveLabel(label, position);
        }
        if (labels.isEmpty() && labelsEmptyListener != null) {
            labelsEmptyListener.onLabelsEmpty();
        }
    }

    public List<Label> getLabels() {
        // Returns the live list; changing it directly puts it out of step with the child views.
        return labels;
    }

    public void clearLabels() {
        labels.clear();
        // No remove or empty callback fires here; only cross removals notify.
        removeAllViews();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        this.removeLabelListener = listener;
        for (Label label : labels) {
            label.setRemovable(listener != null);
        }
    }

    public void setOnLabelsEmptyListener(OnLabelsEmptyListener listener) {
        this.labelsEmptyListener = listener;
    }
}
