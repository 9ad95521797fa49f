/*
 * Holds the settings of a label view as fixed values: every setter is private, so values are set
 * only by Builder or read back from a Parcel through CREATOR. Builder starts either from defaults
 * or from an existing object through Builder(AutoLabelUISettings), so a changed copy can be built
 * without touching the original.
 */
package com.example.onlinestudy.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.onlinestudy.R;

public class AutoLabelUISettings implements Parcelable {

    public static final boolean DEFAULT_CLICKABLE = true;
    public static final boolean DEFAULT_MULTI_SELECT = false;
    /**
     * Builder starts maxLabels at -1; no code here interprets that value.
     */
    public static final int DEFAULT_MAX_LABELS = -1;
    public static final int DEFAULT_DELETE_ICON = R.drawable.cross;

    private int maxLabels;
    private boolean clickable;
    private int deleteIcon;
    private int textColor;
    private int textSize;
    private int backgroundColor;
    private boolean multiSelect;
    private int padding;

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight fields in a fixed order that the Parcel constructor must read back in the
     * same order; adding or reordering a field in only one of the two would shift every later
     * value.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags) {
        dest.writeInt(this.maxLabels);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.clickable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.deleteIcon);
        dest.writeInt(this.textColor);
        dest.writeInt(this.textSize);
        dest.writeInt(this.backgroundColor);
        dest.writeByte(this.multiSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.padding);
    }

    private void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPadding() {
        return padding;
    }

    public int getMaxLabels() {
        return maxLabels;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Copies the builder's values as they are, with no checks, so any int the caller supplied ends
     * up here.
     */
    private AutoLabelUISettings( Builder builder) {
        setMaxLabels(builder.maxLabels);
        setClickable(builder.clickable);
        setDeleteIcon(builder.deleteIcon);
        setTextColor(builder.textColor);
        setTextSize(builder.textSize);
        setBackgroundColor(builder.backgroundColor);
        setMultiSelect(builder.multiSelect);
        setPadding(builder.padding);
    }

    private void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    private void setPadding(int padding) {
        this.padding = padding;
    }

    private void setMaxLabels(int maxLabels) {
        this.maxLabels = maxLabels;
    }

    private void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    private void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getDeleteIcon() {
        return this.deleteIcon;
    }

    private void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    private void setDeleteIcon(int deleteIcon) {
        this.deleteIcon = deleteIcon;
    }

    private AutoLabelUISettings( Parcel in) {
        this.maxLabels = in.readInt();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.clickable = in.readByte() != 0;
        this.deleteIcon = in.readInt();
        this.textColor = in.readInt();
        this.textSize = in.readInt();
        this.backgroundColor = in.readInt();
        this.multiSelect = in.readByte() != 0;
        this.padding = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild objects from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<AutoLabelUISettings> CREATOR = new Creator<AutoLabelUISettings>() {
        @Override
        public AutoLabelUISettings createFromParcel( Parcel source) {
            return new AutoLabelUISettings(source);
        }

        @Override
        public AutoLabelUISettings[] newArray(int size) {
            return new AutoLabelUISettings[size];
        }
    };

    public static final class Builder {

        private int maxLabels;
        private boolean clickable;
        private int deleteIcon;
        private int textColor;
        private int textSize;
        private int backgroundColor;
        private boolean multiSelect;
        private int padding;

        /**
         * Text color, text size, background and padding start as resource ids, such as
         * R.dimen.label_title_size, rather than resolved pixel or color values.
         */
        public Builder() {
            this.maxLabels = DEFAULT_MAX_LABELS;
            this.clickable = DEFAULT_CLICKABLE;
            this.deleteIcon = DEFAULT_DELETE_ICON;
            this.textColor = android.R.color.white;
            this.textSize = R.dimen.label_title_size;
            this.backgroundColor = R.color.default_background_label;
            this.multiSelect = DEFAULT_MULTI_SELECT;
            this.padding = R.dimen.padding_label_view;
        }

        /**
         * Each with method overwrites one value and returns this, so calls chain. For example, new
         * Builder().withMaxLabels(3).withClickable(false).build() changes two defaults and keeps
         * the other six.
         */
        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder withClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder withPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder withMaxLabels( int maxLabels) {
            this.maxLabels = maxLabels;
            return this;
        }

        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder withTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder withMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder withDeleteIcon( int deleteIcon) {
            this.deleteIcon = deleteIcon;
            return this;
        }

        /**
         * Each call returns a new settings object, so one builder can produce several.
         */
        public AutoLabelUISettings build() {
            return new AutoLabelUISettings(this);
        }
        /**
         * Copies all eight fields directly, so new Builder(s).withTextColor(c).build() differs
         * from s only in text color, and s itself is unchanged.
         */
        public Builder( AutoLabelUISettings autoLabelUISettings) {
            this.maxLabels = autoLabelUISettings.maxLabels;
            this.clickable = autoLabelUISettings.clickable;
            this.deleteIcon = autoLabelUISettings.deleteIcon;
            this.textColor = autoLabelUISettings.textColor;
            this.textSize = autoLabelUISettings.textSize;
            this.backgroundColor = autoLabelUISettings.backgroundColor;
            this.multiSelect = autoLabelUISettings.multiSelect;
            this.padding = autoLabelUISettings.padding;
        }
    }
}
