/*
 * An ImageView whose picture is set from a URL through Glide.
 */
package com.example.onlinestudy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * An ImageView that loads its picture from a URL (the single picture of a circle post).
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        // A null or empty URL clears the drawable instead of starting a load, so a reused view
        // does not keep its previous picture.
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        // Glide ties the request to this view's context and caches the transformed result on disk
        // (DiskCacheStrategy.RESULT).
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).into(this);
    }
}
