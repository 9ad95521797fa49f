package com.example.onlinestudy.base;

/**
 * App-wide keys.
 */
public class Constants {
    /** Intent extra carrying a url (FileDownloadService) */
    public static final String KEY_URL = "url";
}
