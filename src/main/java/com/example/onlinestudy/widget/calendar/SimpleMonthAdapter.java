/*
 * Supplies one SimpleMonthView per month to a RecyclerView and holds the day selection. Item count
 * runs from today's month to maxDate, and onBindViewHolder maps each position to a month counted
 * from firstMonth of the current year, passing selection endpoints as drawing params. A click goes
 * from a month view to onDayClick, then notifyDaySelected (controller.onDaySelected), then
 * selectDay, which updates the first and last days, reports controller.onDateRangeSelected and
 * rebinds all months. maxDate has no default, and getItemCount and onCreateViewHolder read it, so
 * setMaxDay must run before the list lays out.
 */
package com.example.onlinestudy.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.example.onlinestudy.R;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthViewHolder> implements
        SimpleMonthView.OnDayClickListener {

    protected static final int MONTHS_IN_YEAR = 12;
    /**
     * 样式
     */
    private final TypedArray styledAttributes;

    /**
     * 今日
     */
    private final Calendar today;

    /**
     * 第一个月
     */
    private final Integer firstMonth;

    /**
     * 最后一个月
     */
    private final Integer lastMonth;

    /**
     * 是否为单选模式
     */
    private boolean allowRange;

    /**
     * 选中的日期
     */
    private final SelectedDays<CalendarDay> selectedDays;

    private final Context context;

    private final CalendarController controller;

    private Bitmap trainBitmap;

    /**
     * Min, max and selectString are copied into each month view only when its holder is created,
     * not on bind.
     */
    private Calendar maxDate;
    private Calendar minDate;
    private Calendar trainDay;
    private String selectString;

    /**
     * Scales both axes by the same ratio with filtering; a ratio of 0.5 turns a 64x64 bitmap into
     * 32x32.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;

    }

    public SimpleMonthAdapter(Context context, CalendarController controller, TypedArray ta) {
        styledAttributes = ta;
        today = Calendar.getInstance();
        // Styled attributes are read by index; both month defaults are today's month, since MONTH
        // is already in 0–11 and % 12 does not change it.
        firstMonth = ta.getInt(11,
                today.get(Calendar.MONTH));
        lastMonth = ta
                .getInt(13,
                        (today.get(Calendar.MONTH)) % 12);
        allowRange = ta.getBoolean(14, false);
        selectedDays = new SelectedDays<CalendarDay>();
        this.context = context;

        this.controller = controller;

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_train_blue);
        trainBitmap = scaleBitmap(bitmap, 0.5f);
        // Runs after controller is assigned, because selecting today notifies the controller.
        initDefaultDates();
    }

    public void setMinDay(Calendar minDay) {
        minDate = minDay;
    }

    public void setTrainDay(Calendar day) {
        trainDay = day;
    }

    @Override
    public int getItemCount() {
        // For a later year, the example today at month 10 and maxDate at month 1 of the next year
        // gives 1*12 - 10 + 1 = 3, plus 1 for 4 months; in the same year, months 2 to 5 give 5 - 2
        // + 1 = 4.
        if (maxDate.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
            int months = (maxDate.get(Calendar.YEAR) - today.get(Calendar.YEAR))
                    * MONTHS_IN_YEAR - today.get(Calendar.MONTH)
                    + maxDate.get(Calendar.MONTH);
            return months + 1;
        }
        return maxDate.get(Calendar.MONTH) - today.get(Calendar.MONTH) + 1;
    }

    protected void initDefaultDates() {
        // The boolean attribute at this index selects today at construction and notifies the
        // controller.
        if (styledAttributes.getBoolean(
                8, false)) {
            notifyDaySelected(new CalendarDay(System.currentTimeMillis()));
        }

        // Pre-sets last to today, so in this mode the next selectDay takes the branch that
        // replaces first and keeps last.
        if (allowRange) {
            selectedDays
                    .setLast(new CalendarDay(System.currentTimeMillis()));
        }

    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                              int viewType) {
        SimpleMonthView v = new SimpleMonthView(context, styledAttributes);
        v.setMinDay(minDate);
        v.setMaxDay(maxDate);
        v.setSelectString(selectString);
        v.setMaxYear(this.maxDate.get(Calendar.YEAR));
        v.setLastMonth(this.lastMonth);
        return new MonthViewHolder(v, this);
    }

    public void setMaxDay(Calendar maxDay) {

        maxDate = maxDay;
    }

    public void setSelectString(String select) {
        selectString = select;
    }

    private void notifyDaySelected(CalendarDay calendarDay) {
        controller.onDaySelected(calendarDay.year, calendarDay.month,
                calendarDay.day);
        selectDay(calendarDay);
    }

    public void setAllowRange(boolean allow) {
        allowRange = allow;
        // True pre-sets last to today; false clears it so the next click starts a new selection.
        if (allowRange) {
            selectedDays.setLast(new CalendarDay(System.currentTimeMillis()));
        } else {
            selectedDays.setLast(null);
        }
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {

        SimpleMonthView v = holder.monthView;
        HashMap<String, Integer> drawingParams = new HashMap<String, Integer>();
        // With firstMonth 10 and position 3, month is (10 + 3) % 12 = 1 and year is this year + 0
        // + 13 / 12, which is the next year.
        int month = (firstMonth + (position % MONTHS_IN_YEAR))
                % MONTHS_IN_YEAR;
        int year = position / MONTHS_IN_YEAR + today.get(Calendar.YEAR)
                + ((firstMonth + (position % MONTHS_IN_YEAR)) / MONTHS_IN_YEAR);

        int selectedFirstYear = -1, selectedFirstMonth = -1, selectedFirstDay = -1;
        if (selectedDays.getFirst() != null) {
            selectedFirstYear = selectedDays.getFirst().year;
            selectedFirstMonth = selectedDays.getFirst().month;
            selectedFirstDay = selectedDays.getFirst().day;
        }

        int selectedLastYear = -1, selectedLastMonth = -1, selectedLastDay = -1;
        // Last-day params are sent only when allowRange is false; otherwise they stay -1, so the
        // views get only the first day.
        if (selectedDays.getLast() != null && !allowRange) {
            selectedLastYear = selectedDays.getLast().year;
            selectedLastMonth = selectedDays.getLast().month;
            selectedLastDay = selectedDays.getLast().day;
        }

        // Views are recycled between positions, so old state is cleared before the new params are
        // set.
        v.reset();
        drawingParams.put("selected_begin_year",
                selectedFirstYear);
        drawingParams.put("selected_last_year",
                selectedLastYear);
        drawingParams.put("selected_begin_month",
                selectedFirstMonth);
        drawingParams.put("selected_last_month",
                selectedLastMonth);
        drawingParams.put("selected_begin_day",
                selectedFirstDay);
        drawingParams.put("selected_last_day",
                selectedLastDay);
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        // Week start comes from the default-locale Calendar of today.
        drawingParams.put("week_start",
                today.getFirstDayOfWeek());
        v.setMonthParams(drawingParams);
        v.invalidate();
    }

    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, CalendarDay calendarDay) {

        if (calendarDay != null) {
            notifyDaySelected(calendarDay);
        }
    }

    public void selectDay(CalendarDay calendarDay) {

        // With a first day and no last day, the click closes the range; the loop calls
        // onDaySelected for the months in between using the first day's date, so a first day in
        // month 2 and a click in month 5 give cycle 3 and calls for months 2 and 3. Only months
        // are compared, not years.
        if (selectedDays.getFirst() != null && selectedDays.getLast() == null) {
            selectedDays.setLast(calendarDay);
            int cycle = calendarDay.month
                    - selectedDays.getFirst().month;
            if (selectedDays.getFirst().month < calendarDay.month) {// 下一月有日期被选中
                for (int index = 0; index < cycle - 1; index++) {
                    controller.onDaySelected(selectedDays.getFirst().year, selectedDays.getFirst().month + index,
                            selectedDays.getFirst().day);
                }
            }
        } else if (selectedDays.getLast() != null) {
            // When a last day exists the click becomes the new first day; outside allowRange the
            // last day is cleared so the next click closes a range, while in allowRange mode last
            // is kept and each click only replaces first.
            selectedDays.setFirst(calendarDay);
            if (!allowRange) {
                selectedDays.setLast(null);
            }
        } else {
            // Nothing selected yet: the click becomes the first day.
            selectedDays.setFirst(calendarDay);
        }
        // The controller gets the shared selection object itself, and then every month is rebound.
        controller.onDateRangeSelected(selectedDays);
        notifyDataSetChanged();
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the two ends of a selection; either can be null.
     */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }

        public void setFirst(K obj) {
            first = obj;
        }

        public void setLast(K obj) {
            last = obj;
        }
    }

    public static class CalendarDay implements Serializable {
        private static final long serialVersionUID = -5456695978688356202L;
        private Calendar calendar;
        public int year;
        public int month;
        public int day;

        public CalendarDay() {
            setTime(System.currentTimeMillis());
        }

        /**
         * Reuses one Calendar and takes year, month (0-based) and day of month in the default time
         * zone.
         */
        private void setTime(long timeInMillis) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(timeInMillis);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public Date getDate() {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // Sets only year, month and day, so hour and smaller fields keep whatever this
            // Calendar last held.
            calendar.set(year, month, day);

            return calendar.getTime();
        }

        /**
         * Copies only the three fields, not the other day's Calendar.
         */
        public void set(CalendarDay date) {
            year = date.year;
            month = date.month;
            day = date.day;
        }

        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public CalendarDay(long timeInMillis) {
            setTime(timeInMillis);
        }

        /**
         * Reads the fields but does not keep the Calendar; getDate creates its own later.
         */
        public CalendarDay(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public String toString() {
            return "{ year: " + year + ", month: " + month + ", day: " + day
                    + " }";
        }
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView monthView;

        MonthViewHolder(View itemView,
                        SimpleMonthView.OnDayClickListener onDayClickListener) {
            super(itemView);
            monthView = (SimpleMonthView) itemView;
            // Every month fills the list's width and height.
            monthView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            monthView.setClickable(true);
            // The adapter is the listener, so a click in any month reaches onDayClick.
            monthView.setOnDayClickListener(onDayClickListener);
        }
    }
}
