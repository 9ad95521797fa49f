package com.example.onlinestudy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.okhttp.core.HttpConfig;
import com.example.onlinestudy.auth.PrefsProvider;
import com.example.onlinestudy.auth.ServerConfigPrefs;
import com.example.onlinestudy.server.StubServer;

import java.io.IOException;

/**
 * Starts the server stand-in (once per test class loader) and points the app at it through the
 * app's own setting, the way the Settings screen does: the address goes into ServerConfigPrefs
 * (saveServer, saveWebUrl) and from there into HttpConfig. The setting lives in the app's own
 * CustomApplication, so a test using this runs with the manifest's application (no
 * {@code @Config(application = ...)}). Replies arrive on the main looper: see {@link #idleUntil}.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** The stand-in, emptied of earlier test replies and records, with the app pointed at it. */
    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = new StubServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            final StubServer started = server;
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    started.stop();
                }
            });
        }
        server.reset();
        ServerConfigPrefs prefs = PrefsProvider.getServerConfigPrefs();
        prefs.saveServer(server.getUrl(), "本机");
        prefs.saveWebUrl(server.getUrl());
        HttpConfig.getInstance().setApiPath(prefs.getApiPath()).setBaseUrl(prefs.getBaseUrl());
        return server;
    }

    /** Runs the main looper until done() holds (replies arrive from okhttp's threads), at most 10 s. */
    public static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean done();
    }
}
