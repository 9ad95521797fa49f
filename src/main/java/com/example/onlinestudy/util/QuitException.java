/*
 * Signal that CrashGuard.uninstall throws on the main thread to end its nested loop.
 */
package com.example.onlinestudy.util;

final class QuitException extends RuntimeException {
    public QuitException(String detailMessage) {
        super(detailMessage);
    }
}
