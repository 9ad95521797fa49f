package com.example.onlinestudy.util;

import android.os.CountDownTimer;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss", also without seconds or time, with "/" or
 * "T") turned into display text. Text that does not parse is shown as it came; null shows as "".
 */
public class DateUtils {
    private static final String[] INPUT_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final String DATE = "yyyy-MM-dd";
    private static final String TIME = "HH:mm";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String RANGE_SEPARATOR = " 至 ";

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Now, as "yyyy-MM-dd HH:mm:ss" (sorts in time order as text).
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(INPUT_PATTERNS[0], Locale.CHINA).format(new Date());
    }

    /**
     * Whether the time is later than now; false when it is blank or does not parse.
     */
    public static boolean isAfterNow(String time) {
        Date date = parse(time);
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /** "2017-05-19 16:16:07" → "2017-05-19" */
    public static String formatDate(String time) {
        return format(time, DATE);
    }

    /** "2017-05-19 16:16:07" → "16:16" */
    public static String formatTime(String time) {
        return format(time, TIME);
    }

    /**
     * Day range: "2017-05-01 至 2017-05-14", or one day when both fall on the same day.
     */
    public static String formatTimeRange(String start, String end) {
        String from = formatDate(start);
        String to = formatDate(end);
        if (to.isEmpty() || to.equals(from)) {
            return from;
        }
        return from + RANGE_SEPARATOR + to;
    }

    /**
     * Range with times: "2017-05-01 09:00 至 2017-05-02 18:00", or "2017-05-01 09:00-18:00" within
     * one day.
     */
    public static String formatDateTimeRange(String start, String end) {
        Date from = parse(start);
        Date to = parse(end);
        if (from == null || to == null) {
            return formatTimeRange(start, end);
        }
        String fromText = new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(from);
        if (new SimpleDateFormat(DATE, Locale.CHINA).format(from).equals(new SimpleDateFormat(DATE, Locale.CHINA).format(to))) {
            return fromText + "-" + new SimpleDateFormat(TIME, Locale.CHINA).format(to);
        }
        return fromText + RANGE_SEPARATOR + new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(to);
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        String text = time.trim().replace('T', ' ').replace('/', '-');
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Counts down on a button ("60s", "59s", …) with the button disabled, then restores its text and
     * enables it.
     */
    public static class ButtonCountDownTimer extends CountDownTimer {
        private final Button button;
        private final CharSequence originalText;

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
            this.originalText = button.getText();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button.setEnabled(false);
            button.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            button.setText(originalText);
            button.setEnabled(true);
        }
    }
}
