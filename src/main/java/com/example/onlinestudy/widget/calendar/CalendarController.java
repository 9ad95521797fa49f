package com.example.onlinestudy.widget.calendar;

/**
 * Hears the day picker: each day tapped (month 0-based, as in Calendar) and the selected range
 * after every change.
 */
public interface CalendarController {
    void onDaySelected(int year, int month, int day);

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
