/*
 * Implements OkHttp's cookie jar by storing each host's cookies as a set of cookie strings in
 * private SharedPreferences, keyed by host name. Saving merges the incoming cookies with the
 * stored ones and drops expired entries. Loading re-parses the strings and filters them by expiry
 * and by url match. Both jar methods are synchronized, so a merge cannot interleave with another
 * merge or with a read.
 */
package com.example.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.okhttp.core.HttpConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies the server sets, kept per host in SharedPreferences so they outlive the process.
 */
public class AppCookieStore implements CookieJar {
    private static final String PREFS_NAME = "app_cookies";

    private final SharedPreferences prefs;

    public AppCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        // A stored cookie is dropped when an incoming one has the same name and path; all other
        // stored cookies survive, and the incoming cookies are then appended.
        for (Cookie stored : load(url.host())) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                if (cookie.name().equals(stored.name()) && cookie.path().equals(stored.path())) {
                    replaced = true;
                }
            }
            if (!replaced) {
                kept.add(stored);
            }
        }
        kept.addAll(cookies);
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : kept) {
            // Expired cookies are not written. A server that deletes a cookie by sending a past
            // expiry therefore removes the stored copy: the incoming cookie replaces the old one
            // in the merge, then fails this check.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                lines.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(url.host(), lines).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : load(url.host())) {
            // matches checks the cookie's domain, path and secure flag against the request url.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    /**
     * The Cookie header the app would send to url ("/api/..." paths are read against the
     * configured server); "" when there is none.
     */
    public String getCookie(Context context, String url) {
        HttpUrl httpUrl = HttpUrl.parse(HttpConfig.getInstance().resolve(url));
        if (httpUrl == null) {
            return "";
        }
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : loadForRequest(httpUrl)) {
            if (header.length() > 0) {
                header.append("; ");
            }
            // Example: cookies a=1 and b=2 give "a=1; b=2".
            header.append(cookie.name()).append('=').append(cookie.value());
        }
        return header.toString();
    }

    private List<Cookie> load(String host) {
        List<Cookie> cookies = new ArrayList<>();
        // Stored strings are parsed against a plain http origin for the host; a host that cannot
        // form a url yields no cookies.
        HttpUrl origin = HttpUrl.parse("http://" + host + "/");
        if (origin == null) {
            return cookies;
        }
        for (String line : prefs.getStringSet(host, new HashSet<String>())) {
            Cookie cookie = Cookie.parse(origin, line);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
