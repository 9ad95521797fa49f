/*
 * Lazily creates a singleton that owns the app's persisted cookie jar and the current
 * OkHttpClient. The client is never changed in place. Timeout changes and certificate updates from
 * HttpsUtils each build a new client from the old one's builder under the manager's lock, then
 * swap the volatile field, so getOkHttpClient returns either the old client or the new one.
 * Certificates set before the first getInstance are applied by the constructor; later ones arrive
 * through rebuildAll.
 */
package com.example.okhttp;

import android.content.Context;

import com.example.okhttp.cookie.store.AppCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient of the app (cookies, timeouts, certificates). A timeout change
 * replaces the client; requests already running keep the one they started with.
 */
public class OkHttpManager {
    public static final int DEFAULT_TIMEOUT_SECONDS = 60;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile OkHttpManager instance;

    private final AppCookieStore cookieStore;
    private volatile OkHttpClient okHttpClient;

    private OkHttpManager(Context context) {
        cookieStore = new AppCookieStore(context);
        okHttpClient = applySsl(new OkHttpClient.Builder()
                .cookieJar(cookieStore)
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS))
                .build();
    }

    public static OkHttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    // The singleton keeps the application context so that it does not hold on to
                    // an activity.
                    instance = new OkHttpManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Timeout connectTimeout() {
        return new Timeout(Timeout.CONNECT);
    }

    public Timeout readTimeout() {
        return new Timeout(Timeout.READ);
    }

    /** Applies the certificates set through HttpsUtils to the client made so far. */
    static void rebuildAll() {
        OkHttpManager manager = instance;
        if (manager != null) {
            // Uses the same lock as Timeout.setTimeout, so a certificate rebuild and a timeout
            // change cannot overwrite each other's update.
            synchronized (manager) {
                manager.okHttpClient = applySsl(manager.okHttpClient.newBuilder()).build();
            }
        }
    }

    private static OkHttpClient.Builder applySsl(OkHttpClient.Builder builder) {
        if (HttpsUtils.sslSocketFactory != null && HttpsUtils.trustManager != null) {
            builder.sslSocketFactory(HttpsUtils.sslSocketFactory, HttpsUtils.trustManager);
        }
        return builder;
    }

    /**
     * One timeout of the shared client; {@link #setTimeout} replaces the client.
     */
    public class Timeout {
        static final int CONNECT = 0;
        static final int READ = 1;
        private final int kind;

        Timeout(int kind) {
            this.kind = kind;
        }

        /**
         * Returns itself so callers can chain build() before setTimeout; it changes nothing.
         */
        public Timeout build() {
            return this;
        }

        public void setTimeout(int timeout, TimeUnit unit) {
            synchronized (OkHttpManager.this) {
                // newBuilder starts from the current client's settings, so the other timeout, the
                // cookie jar and the TLS setup carry over to the replacement.
                OkHttpClient.Builder builder = okHttpClient.newBuilder();
                if (kind == CONNECT) {
                    builder.connectTimeout(timeout, unit);
                } else {
                    builder.readTimeout(timeout, unit);
                }
                okHttpClient = builder.build();
            }
        }
    }
}
