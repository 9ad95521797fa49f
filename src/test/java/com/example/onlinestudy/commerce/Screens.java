package com.example.onlinestudy.commerce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Waiting on the commerce screens: their loads start from delayed posts, so the clock moves too. */
final class Screens {
    private Screens() {
    }

    /** Moves the main looper's clock on in small steps until done() holds, at most 10 s. */
    static void runUntil(TestServer.Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.done()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the server has seen count requests for path, and their replies are handled. */
    static StubServer.Recorded awaitRequests(final StubServer server, final String path, final int count) {
        runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return requests(server, path).size() >= count;
            }
        });
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return server.lastRequest(path);
    }

    static List<StubServer.Recorded> requests(StubServer server, String path) {
        List<StubServer.Recorded> found = new ArrayList<>();
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** The next activity the screen started, waiting for it; its class name is checked by the caller. */
    static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        runUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** All views under root with this id, in layout order. */
    static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }
}
