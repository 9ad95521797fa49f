/*
 * Drives a ProcessButton from a progress value and tells a listener when it finishes.
 */
package com.example.onlinestudy.callback;

import com.dd.processbutton.ProcessButton;

public class ProgressButtonHelper {

    private CompletionListener completionListener;

    /**
     * completionListener must be non-null, because updateProgress calls it without a check.
     */
    public ProgressButtonHelper(CompletionListener completionListener) {
        super();
        this.completionListener = completionListener;
    }

    public void updateProgress(ProcessButton processButton, int progress) {
        // Only 1 to 99 counts as in progress: 50 disables the button and shows 50, while 0, 100 or
        // any value outside that range re-enables it and calls onComplete each time.
        if (progress > 0 && progress < 100) {
            processButton.setEnabled(false);
            processButton.setProgress(progress);
        } else {
            processButton.setEnabled(true);
            completionListener.onComplete();
        }
    }

    public interface CompletionListener {
        void onComplete();
    }
}
