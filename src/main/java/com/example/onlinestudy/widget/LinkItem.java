package com.example.onlinestudy.widget;

/**
 * An item shown as a picture with a title that opens a link when tapped (banners).
 */
public interface LinkItem {
    String getOpenUrl();

    String getShowUrl();

    String getTitle();
}
