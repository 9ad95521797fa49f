/*
 * Drives the app under Robolectric from its launcher entry to the main screen, advancing virtual
 * time in small steps while giving network threads real time to reply. follow is the core: it runs
 * the looper until the current screen starts another activity, then builds that activity. The
 * launch method therefore only reacts to what each screen shows, such as the privacy dialog or the
 * guide pager, before following on. Screenshots and a view-tree dump go into one buffer that is
 * printed at the end.
 */
package com.example.onlinestudy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.onlinestudy.server.StubServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README: mvn -q test -Dtest=LaunchApp). Launches the manifest's LAUNCHER activity with
 * the real CustomApplication against the server stand-in, accepts the first-run privacy dialog,
 * lets the splash count down, enters through the guide to the main screen, opens each tab, prints
 * the view tree and writes screenshots under target/screenshots/. Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    private static final String[] TABS = {"radio_main", "radio_type", "radio_circle", "radio_user"};

    @Test
    public void launch() throws Exception {
        // The server is started and the app pointed at it before any activity exists, so the first
        // requests already reach it.
        StubServer server = TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        StringBuilder out = new StringBuilder("=== " + app.getClass().getName() + " launches "
                + launch.getComponent().getClassName() + " against " + server.getUrl() + "\n");

        // setup() runs create, start, resume and visible, so a dialog shown during startup is
        // already up when checked.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy instanceof AlertDialog && privacy.isShowing()) {
            save(privacy.getWindow().getDecorView(), "privacy", out);
            ((AlertDialog) privacy).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Tells the splash it has window focus again, as a device reports once the dialog
            // closes.
            splash.windowFocusChanged(true);
        }
        Activity next = follow(splash.get(), "splash", out);
        // Loops until it reaches a MainActivity that is not finishing. Each round either passes
        // the guide or just follows the next started screen.
        while (!next.getClass().getSimpleName().equals("MainActivity") || next.isFinishing()) {
            ViewPager guide = next.findViewById(R.id.vp_guide);
            if (guide != null) {
                // Jumps to the last guide page and gives it 500 ms to settle before the enter
                // button is clicked.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                run(500);
                save(next.getWindow().getDecorView(), "guide", out);
                next.findViewById(R.id.btn_enter).performClick();
            }
            next = follow(next, null, out);
        }
        for (String tab : TABS) {
            next.findViewById(app.getResources().getIdentifier(tab, "id", app.getPackageName())).performClick();
            run(3000);
            save(next.getWindow().getDecorView(), tab, out);
        }
        next.findViewById(R.id.radio_main).performClick();
        run(500);
        out.append("=== reached ").append(next.getClass().getName()).append(", home tab:\n");
        dump(next.getWindow().getDecorView(), 0, out);
        out.append("=== requests: ").append(server.requests().size()).append('\n');
        System.out.print(out);
    }

    /** Runs the app (its clock, the stand-in's replies) until it starts the next screen, and opens it. */
    private static Activity follow(Activity from, String shot, StringBuilder out) throws Exception {
        Intent intent = null;
        // Allows at most 150 steps of 100 ms, which is 15 s of looper time, before the assertion
        // below fails.
        for (int i = 0; i < 150 && intent == null; i++) {
            run(100);
            View skip = from.findViewById(R.id.enter);
            // Takes the screenshot once, the first time the enter view is visible, then clears
            // shot so it is not taken again.
            if (shot != null && skip != null && skip.getVisibility() == View.VISIBLE) {
                save(from.getWindow().getDecorView(), shot, out);
                shot = null;
            }
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        out.append("=== ").append(from.getClass().getSimpleName()).append(" -> ")
                .append(intent.getComponent().getShortClassName()).append('\n');
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void run(long millis) throws InterruptedException {
        // Steps in 100 ms slices, rounding up: run(500) takes 5 steps and run(150) takes 2. The 20
        // ms real sleep lets network threads deliver replies, which the following idle then runs.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void save(View root, String name, StringBuilder out) throws Exception {
        // Views not yet laid out have no size and are skipped.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            File png = Screens.save(root, new File("target/screenshots/" + name + ".png"));
            out.append("=== screenshot ").append(png.getPath()).append('\n');
        }
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // A GONE view is skipped along with its whole subtree.
        if (v.getVisibility() == View.GONE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids without a resource entry name throw here, and the name is then left off.
            try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        // Every visible view is walked, but a line is printed only for views with an id, text
        // views, and the top three levels.
        if (v.getId() != View.NO_ID || v instanceof TextView || depth < 3) out.append(line).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, out);
        }
    }
}
