/*
 * Lays out one month as a grid under a header and turns taps into days. setMonthParams must run
 * first. It stores the year, month and selection, computes the day count and the offset of the 1st
 * within the week, and requests a layout so that onMeasure can size the grid by its row count.
 * onDraw and getDayFromLocation share the same cell arithmetic: index = offset + day − 1, column =
 * index % 7, row = index / 7. Both rely on isEnabled to judge whether a day lies between minDay
 * and maxDay.
 */
package com.example.onlinestudy.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Draws one month of the day picker: the month title, the week-day names and the days in weeks.
 * Days before the minimum day or after the maximum day are grey and can't be picked; the selected
 * days (begin and last) get a round mark, the begin day also the select text under it. A tap on a
 * day that can be picked goes to the day-click listener.
 */
public class SimpleMonthView extends View {

    public interface OnDayClickListener {
        void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay calendarDay);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int DAYS_IN_WEEK = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int colorNormalDay;
    private final int colorPreviousDay;
    private final int colorSelectedDayBackground;
    private final int colorSelectedDayText;
    private final int colorMonthName;
    private final int colorDayName;
    private final float dayTextSize;
    private final float monthTextSize;
    private final int headerHeight;
    private final int rowHeight;

    private Calendar minDay;
    private Calendar maxDay;
    private String selectString;
    private int maxYear;
    private Integer lastMonth;
    private OnDayClickListener onDayClickListener;

    private int year;
    private int month;
    private int weekStart = Calendar.SUNDAY;
    private int beginYear = -1, beginMonth = -1, beginDay = -1;
    private int lastYear = -1, lastMonthSelected = -1, lastDay = -1;
    private int daysInMonth;
    private int firstDayOffset;

    /**
     * Colors and sizes are read from the typed array by index, each with a fallback. The fallback
     * sizes are density-scaled, for example 15 dp day text and 48 dp rows.
     */
    public SimpleMonthView(Context context, TypedArray typedArray) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        colorNormalDay = typedArray.getColor(4, Color.parseColor("#333333"));
        colorPreviousDay = typedArray.getColor(5, Color.parseColor("#CCCCCC"));
        colorSelectedDayBackground = typedArray.getColor(6, Color.parseColor("#1E88E5"));
        colorSelectedDayText = typedArray.getColor(7, Color.WHITE);
        colorMonthName = typedArray.getColor(3, Color.parseColor("#333333"));
        colorDayName = typedArray.getColor(2, Color.parseColor("#999999"));
        dayTextSize = typedArray.getDimension(9, 15 * density);
        monthTextSize = dayTextSize * 1.1f;
        headerHeight = typedArray.getDimensionPixelSize(12, Math.round(60 * density));
        rowHeight = typedArray.getDimensionPixelSize(0, Math.round(48 * density));
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(colorSelectedDayBackground);
    }

    public void setMinDay(Calendar minDay) {
        this.minDay = minDay;
    }

    public void setMaxDay(Calendar maxDay) {
        this.maxDay = maxDay;
    }

    public void setSelectString(String selectString) {
        this.selectString = selectString;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public void setLastMonth(Integer lastMonth) {
        this.lastMonth = lastMonth;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.onDayClickListener = listener;
    }

    /**
     * Clears both selected days and the week start; the year and month stay until the next
     * setMonthParams.
     */
    public void reset() {
        beginYear = beginMonth = beginDay = -1;
        lastYear = lastMonthSelected = lastDay = -1;
        weekStart = Calendar.SUNDAY;
    }

    /**
     * Every key read here except week_start must be present. A missing key returns null, and
     * unboxing that into an int throws NullPointerException. Without week_start, the previous
     * weekStart stays.
     */
    public void setMonthParams(HashMap<String, Integer> params) {
        year = params.get("year");
        month = params.get("month");
        if (params.containsKey("week_start")) {
            weekStart = params.get("week_start");
        }
        beginYear = params.get("selected_begin_year");
        beginMonth = params.get("selected_begin_month");
        beginDay = params.get("selected_begin_day");
        lastYear = params.get("selected_last_year");
        lastMonthSelected = params.get("selected_last_month");
        lastDay = params.get("selected_last_day");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Counts the blank cells before the 1st. A month starting on a Wednesday (DAY_OF_WEEK 4)
        // with Sunday (1) as week start gives (4 − 1 + 7) % 7 = 3; with Monday (2) as week start
        // it gives 2.
        firstDayOffset = (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + DAYS_IN_WEEK) % DAYS_IN_WEEK;
        requestLayout();
    }

    private int rows() {
        // Ceiling division of the used cells by 7. Offset 3 with 31 days gives (3 + 31 + 6) / 7 =
        // 5 rows; offset 6 with 31 days gives 6 rows.
        return (firstDayOffset + daysInMonth + DAYS_IN_WEEK - 1) / DAYS_IN_WEEK;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerHeight + rows() * rowHeight);
    }

    private boolean isEnabled(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        // Both bounds are inclusive and compared at midnight, so a minDay or maxDay carrying a
        // time of day still enables its own day. A null bound leaves that side open.
        if (minDay != null && calendar.before(startOfDay(minDay))) {
            return false;
        }
        return maxDay == null || !calendar.after(startOfDay(maxDay));
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // daysInMonth stays 0 until setMonthParams runs, so an unconfigured view draws nothing.
        if (daysInMonth == 0) {
            return;
        }
        float cellWidth = getWidth() / (float) DAYS_IN_WEEK;
        textPaint.setTextSize(monthTextSize);
        textPaint.setColor(colorMonthName);
        canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, headerHeight / 2f - 4, textPaint);
        textPaint.setTextSize(dayTextSize * 0.8f);
        textPaint.setColor(colorDayName);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            // WEEK_DAYS starts at Sunday, matching Calendar.SUNDAY = 1, and the index wraps
            // around. With Monday as the week start, column 0 takes entry 1 and column 6 takes
            // entry 0.
            String name = WEEK_DAYS[(weekStart - 1 + i) % DAYS_IN_WEEK];
            canvas.drawText(name, cellWidth * (i + 0.5f), headerHeight - 8, textPaint);
        }
        textPaint.setTextSize(dayTextSize);
        for (int day = 1; day <= daysInMonth; day++) {
            int index = firstDayOffset + day - 1;
            float cx = cellWidth * (index % DAYS_IN_WEEK + 0.5f);
            float cy = headerHeight + rowHeight * (index / DAYS_IN_WEEK + 0.5f);
            // A mark needs year, month and day to all match, so each selected day is marked only
            // in its own month.
            boolean begin = year == beginYear && month == beginMonth && day == beginDay;
            boolean last = year == lastYear && month == lastMonthSelected && day == lastDay;
            if (begin || last) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.45f, selectedPaint);
                textPaint.setColor(colorSelectedDayText);
            } else {
                // Selected days use the selected text color even when disabled. Other days turn
                // grey outside the min–max range.
                textPaint.setColor(isEnabled(day) ? colorNormalDay : colorPreviousDay);
            }
            canvas.drawText(String.valueOf(day), cx, cy, textPaint);
            if (begin && selectString != null) {
                // textPaint is shared by all cells, so the smaller size used for the select text
                // is restored before the next day.
                textPaint.setTextSize(dayTextSize * 0.6f);
                canvas.drawText(selectString, cx, cy + dayTextSize * 0.8f, textPaint);
                textPaint.setTextSize(dayTextSize);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SimpleMonthAdapter.CalendarDay day = getDayFromLocation(event.getX(), event.getY());
            if (day != null && onDayClickListener != null) {
                onDayClickListener.onDayClick(this, day);
            }
        }
        // Returning true for ACTION_DOWN is what lets the view receive the ACTION_UP that picks a
        // day.
        return true;
    }

    private SimpleMonthAdapter.CalendarDay getDayFromLocation(float x, float y) {
        if (y < headerHeight || getWidth() == 0) {
            return null;
        }
        // Reverses the drawing arithmetic. With offset 3, a tap in row 0, column 3 gives 0 × 7 + 3
        // − 3 + 1 = day 1, while the three cells to its left give 0 or less and return null.
        int column = (int) (x * DAYS_IN_WEEK / getWidth());
        int row = (int) ((y - headerHeight) / rowHeight);
        int day = row * DAYS_IN_WEEK + column - firstDayOffset + 1;
        if (day < 1 || day > daysInMonth || !isEnabled(day)) {
            return null;
        }
        return new SimpleMonthAdapter.CalendarDay(year, month, day);
    }
}
