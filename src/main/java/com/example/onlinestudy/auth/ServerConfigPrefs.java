/*
 * Remembers which server the app talks to: a base URL with its display label, an optional API
 * path, and a separate web URL, all in one private preference file. saveServer writes the URL and
 * its label together so getBaseUrl and getBaseUrlStr stay matched, and each getter falls back to a
 * constant when nothing is stored.
 */
package com.example.onlinestudy.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.onlinestudy.base.CustomApplication;

/**
 * 服务地址记录对象
 */

public class ServerConfigPrefs extends PreferenceStore {
    public static final String DEV_PREF_NAME = "24hmb_devpre";

    /**
     * Returned by getBaseUrl until saveServer stores another value.
     */
    public static final String DEFAULT_URL = "https://service.example";
    public static final String TEST_URL = "http://staging.example";
    public static final String TEST_URL_INTERNAL = "http://192.168.1.118";
    public static final String PRODUCTION_URL = "https://service.example";
    public static final String URL_115 = "http://203.0.113.202:8080/24";
    public static final String URL_117 = "http://203.0.113.4:8080/24";
    public static final String URL_115_ALT = "http://203.0.113.202:8080/24";
    public static final String ONLINE_SERVER_LABEL = "线上服务器";

    public static final String BASE_URL_KEY = "base_url";
    /**
     * Holds the human-readable label for the stored base URL, written alongside it by saveServer.
     */
    public static final String BASE_URL_STR_KEY = "base_url_str";
    public static final String HOSPITAL_EXAM_KEY = "hospital_exam";
    public static final String API_PATH_KEY = "api_path";

    @Override
    public SharedPreferences getPrefs() {
        return CustomApplication.getInstance()
                .getSharedPreferences(DEV_PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        return getString(BASE_URL_KEY, DEFAULT_URL);
    }

    /**
     * Path put between the base url and each call's path; empty unless stored.
     */
    public String getApiPath() {
        return getString(API_PATH_KEY, "");
    }

    public void saveServer(String url, String urlStr) {
        putString(BASE_URL_KEY, url);
        putString(BASE_URL_STR_KEY, urlStr);
    }

    public String getBaseUrlStr(){
        // The default label pairs with DEFAULT_URL and is shown when no server was saved.
        return getString(BASE_URL_STR_KEY, ONLINE_SERVER_LABEL);
    }

    /**
     * The study web server (the "/web/..." paths). When unset, falls back to URL_115_ALT, which
     * has the same value as URL_115.
     */
    public String getWebUrl(){
        return getString(HOSPITAL_EXAM_KEY, URL_115_ALT);
    }

    /**
     * Written under HOSPITAL_EXAM_KEY, the same key getWebUrl reads.
     */
    public void saveWebUrl(String url){
        putString(HOSPITAL_EXAM_KEY, url);
    }
}
