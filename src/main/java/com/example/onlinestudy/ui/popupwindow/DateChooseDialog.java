/*
 * Shows a single-day calendar picker whose title asks for either a check-in or a leave date. The
 * caller passes the range, current selection and listener through setData before the dialog is
 * created. onCreate builds the views and hands those values to the DayPickerView, with this dialog
 * as its controller. When a day is picked, the picker calls onDaySelected, which reports the day
 * in two forms and closes the dialog.
 */
package com.example.onlinestudy.ui.popupwindow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.onlinestudy.R;
import com.example.onlinestudy.widget.calendar.CalendarController;
import com.example.onlinestudy.widget.calendar.DayPickerView;
import com.example.onlinestudy.widget.calendar.SimpleMonthAdapter;

import java.util.Calendar;

public class DateChooseDialog extends Dialog implements View.OnClickListener, CalendarController {
    public interface DateSelectListener {
        void onDateFormatted(String date);
        void onDaySelected(SimpleMonthAdapter.CalendarDay day);
    }

    /**
     * Values for type; any value other than CHECK_IN gets the leave title.
     */
    public static final int CHECK_IN = 0;
    public static final int LEAVE = 1;
    private SimpleMonthAdapter.CalendarDay selectedDay;
    private Context context;
    private String selectString;
    private Calendar minDay;
    private int type;
    private DateSelectListener listener;
    private Calendar maxDay;
    private DayPickerView calendarView;

    public DateChooseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public DateChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected DateChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_date);
        initViews();
    }

    private void initViews() {
        final TextView tvCancel = (TextView)findViewById(R.id.tv_cancel);
        final TextView tvTitle = (TextView)findViewById(R.id.tv_title);

        calendarView = (DayPickerView)findViewById(R.id.day_picker);
        tvTitle.setText(type == CHECK_IN ? context.getString(R.string.fill_in_check_in_time) : context.getString(R.string.fill_in_leave_time));
        tvCancel.setOnClickListener(this);

        setupCalendar();
    }

    /**
     * Must run before the dialog is first shown, since initViews and setupCalendar read these
     * fields only once, at creation.
     */
    public void setData(final Calendar minDay, final Calendar maxDay, final String selectString, final SimpleMonthAdapter.CalendarDay selectDay, final int type, final DateSelectListener listener) {
        this.minDay = minDay;
        this.maxDay = maxDay;
        this.selectString = selectString;
        this.selectedDay = selectDay;
        this.type = type;
        this.listener = listener;
    }

    private void setupCalendar() {
        // The picker reports picks through this dialog's CalendarController methods; single mode
        // asks for one day rather than a range.
        calendarView.setController(this);
        calendarView.setSingle(true);
        calendarView.setMinDay(minDay);
        calendarView.setMaxDay(maxDay);
        calendarView.setSelectString(selectString);
        calendarView.setSelectDay(selectedDay);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onDaySelected(final int year, final int month, final int day) {
        // The month is printed plus one, treating it as zero-based like Calendar: month 0 and day
        // 5 give "-01-05" after the year. The CalendarDay passed next keeps the raw zero-based
        // month.
        listener.onDateFormatted(String.format("%d-%02d-%02d", year, month + 1, day));
        listener.onDaySelected(new SimpleMonthAdapter.CalendarDay(year, month, day));
        // Both listener calls run before the dialog closes.
        dismiss();
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days) {

    }
}
