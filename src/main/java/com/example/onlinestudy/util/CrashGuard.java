/*
 * Keeps the app alive after uncaught exceptions by passing them to one listener instead of letting
 * the process die. install posts a main-thread message that runs a nested Looper.loop. A
 * main-thread exception then unwinds only to that nested loop, which reports it and starts looping
 * again. Other threads go through a replaced default handler. uninstall restores the saved handler
 * and posts a QuitException so the nested loop ends.
 */
package com.example.onlinestudy.util;

import android.os.Handler;
import android.os.Looper;

public class CrashGuard {
    private static CrashListener crashListener;
    private static Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Prevents a second install, which would nest another loop and overwrite the saved default
     * handler with this class's own handler.
     */
    private static boolean installed;

    private CrashGuard() {}

    public static synchronized void uninstall() {
        if (!installed)
            return;
        installed = false;
        crashListener = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                throw new QuitException("Quit Cockroach.....");
            }
        });
    }

    public static synchronized void install(CrashListener listener) {
        if (installed)
            return;
        installed = true;
        crashListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        // This exception comes from uninstall. Returning here ends the nested loop
                        // and hands message dispatch back to the outer looper.
                        if ((e instanceof QuitException))
                            return;
                        if (CrashGuard.crashListener != null) {
                            CrashGuard.crashListener.onCrash(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });
        // Saved before it is replaced so that uninstall can put it back.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable ex) {
                if (CrashGuard.crashListener != null)
                    CrashGuard.crashListener.onCrash(thread, ex);
            }
        });
    }

    public static abstract interface CrashListener {
        public abstract void onCrash(Thread thread, Throwable throwable);
    }
}
