package com.example.onlinestudy.browse;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.TestServer;
import com.example.onlinestudy.server.StubServer;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** What the browse tests share: wait for a list to fill, lay it out, tap a row. */
final class BrowseScreens {
    private BrowseScreens() {
    }

    /** Runs the pager's delayed refresh and waits until the list holds at least count rows. */
    static void awaitRows(final RecyclerView list, final int count) {
        shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count;
            }
        });
    }

    /** Waits until the server has seen a request for path after the given number of them. */
    static StubServer.Recorded awaitRequest(final StubServer server, final String path, final int before) {
        shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
        TestServer.idleUntil(new TestServer.Condition() {
            @Override
            public boolean done() {
                return count(server, path) > before;
            }
        });
        return server.lastRequest(path);
    }

    static int count(StubServer server, String path) {
        int n = 0;
        for (StubServer.Recorded r : server.requests()) {
            if (r.path.equals(path)) n++;
        }
        return n;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /**
     * Drags the list down to its end and lets it come to rest, the way a user's scroll does, so its
     * scroll listeners see the move and the idle state.
     */
    static void scrollToEnd(RecyclerView list) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 300);
        }
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Whether a visible TextView under root shows text. */
    static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Taps a view of a screen that drops a click coming within 800 ms (real time) of the one before,
     * whichever screen had it (SystemUtil.isFastClick), so the tap waits that long first.
     */
    static void tapAfterClickGuard(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Taps row position of the list and returns the screen the tap started. */
    static Intent tapRow(Activity activity, RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        holder.itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }
}
