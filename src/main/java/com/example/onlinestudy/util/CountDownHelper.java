/*
 * Wraps a CountDownTimer that can be paused and resumed. Times are set in seconds. run starts a
 * new timer and remainingMillis follows each tick. pause and cancel only drop the timer, so resume
 * can start a fresh timer from the last reported remainder. start always begins again from the
 * full total.
 */
package com.example.onlinestudy.util;

import android.os.CountDownTimer;

/**
 * 倒计时：总时长和间隔以秒设置，start 重新开始计时，pause 暂停并记下剩余时间，resume 从剩余时间继续，cancel 停止。
 */
public class CountDownHelper {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * One second between ticks unless set otherwise.
     */
    private int intervalTime = 1;
    private int totalTime;
    private CountDownListener listener;
    private CountDownTimer timer;
    private long remainingMillis;

    public void setIntervalTime(int seconds) {
        this.intervalTime = seconds;
    }

    public void setTotalTime(int seconds) {
        this.totalTime = seconds;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Always restarts from the full total, whatever was left before.
        run(totalTime * 1000L);
    }

    public void pause() {
        // Same as cancel: the timer is dropped but remainingMillis is kept, so resume also works
        // after cancel.
        cancel();
    }

    public void resume() {
        // Does nothing while a timer runs or once it has finished, since onFinish sets the
        // remainder to 0.
        if (timer == null && remainingMillis > 0) {
            run(remainingMillis);
        }
    }

    private void run(long millis) {
        // Only one timer exists at a time; a running one is stopped before the new one starts.
        cancel();
        // Set before the first tick, so a pause right after starting resumes from the full time.
        remainingMillis = millis;
        timer = new CountDownTimer(millis, intervalTime * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remainder moves only at ticks. With ticks at 45000 and then 44000 ms, a
                // pause half a second after the 45000 tick resumes from 45000, so part of an
                // interval can run twice.
                remainingMillis = millisUntilFinished;
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field is what lets resume start again.
            timer = null;
        }
    }
}
