/*
 * Single no-argument callback for reporting that some action happened.
 */
package com.example.onlinestudy.callback;

public interface ActionListener {
    void onAction();
}
