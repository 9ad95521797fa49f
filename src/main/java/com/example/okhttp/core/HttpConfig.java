package com.example.okhttp.core;

/**
 * The server every request goes to: base url (scheme, host, port and any leading path) and the
 * api path put between it and a call's path. Set from ServerConfigPrefs at start and by the
 * Settings screen.
 */
public class HttpConfig {
    private static final HttpConfig INSTANCE = new HttpConfig();

    private volatile String baseUrl = "";
    private volatile String apiPath = "";

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    public HttpConfig setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        return this;
    }

    public HttpConfig setApiPath(String apiPath) {
        this.apiPath = apiPath == null ? "" : apiPath;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiPath() {
        return apiPath;
    }

    /**
     * A full "http(s)://" url is kept as given; a path is put after base url and api path.
     */
    public String resolve(String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return join(join(baseUrl, apiPath), url);
    }

    private static String join(String head, String tail) {
        if (tail == null || tail.isEmpty()) {
            return head;
        }
        if (head.endsWith("/") && tail.startsWith("/")) {
            return head + tail.substring(1);
        }
        if (!head.endsWith("/") && !tail.startsWith("/") && !head.isEmpty()) {
            return head + "/" + tail;
        }
        return head + tail;
    }
}
