/*
 * Shows a vertical list of months as a RecyclerView and hands all calendar state to
 * SimpleMonthAdapter. The constructors read the DayPickerView styled attributes, set a
 * LinearLayoutManager and build a scroll listener. The adapter is created only in setController,
 * so setMaxDay, setMinDay, setSelectDay, setSelectString, setSingle, setTrainDay and
 * getSelectedDays reach a null adapter if they are called before it.
 */
package com.example.onlinestudy.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.example.onlinestudy.R;

import java.util.Calendar;

public class DayPickerView extends RecyclerView {

    private CalendarController controller;
    protected Context context;
    /**
     * Holds the vertical delta from the last onScrolled callback, not a total position.
     */
    protected long scrollOffset;
    protected SimpleMonthAdapter adapter;
    private TypedArray typedArray;
    private OnScrollListener scrollListenr;

    protected int scrollPosition = 0;

    protected int previousScrollPosition = 0;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public void initialize(Context context) {
        setLayoutManager(new LinearLayoutManager(context));

        this.context = context;

        configureScrolling();

        // Records dy only while at least one month view is attached as the first child.
        scrollListenr = new OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                SimpleMonthView simpleMonthView = (SimpleMonthView) view
                        .getChildAt(0);
                if (simpleMonthView == null) {
                    return;
                }

                scrollOffset = dy;
                previousScrollPosition = scrollPosition;
            }

        };
    }

    protected void configureScrolling() {
        setVerticalScrollBarEnabled(false);
        setOnScrollListener(scrollListenr);
        setFadingEdgeLength(0);
    }

    protected CalendarController getController() {
        return controller;
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return adapter.getSelectedDays();
    }

    protected TypedArray getTypedArray() {
        return typedArray;
    }

    public void setController(CalendarController controller) {
        this.controller = controller;
        // The adapter is created only on the first call, so a later call keeps the adapter built
        // with the first controller and only refreshes and reattaches it.
        initAdapter();
        setAdapter(adapter);
    }

    public void setMaxDay(Calendar maxDay) {
        adapter.setMaxDay(maxDay);
    }

    public void setMinDay(Calendar minDay) {
        adapter.setMinDay(minDay);
    }

    public void setSelectDay(SimpleMonthAdapter.CalendarDay calendarDay) {
        adapter.selectDay(calendarDay);
    }

    public void setSelectString(String selectString) {
        adapter.setSelectString(selectString);
    }

    public void setSingle(boolean isSingle) {
        // The flag is passed unchanged as the adapter's allowRange value; see
        // SimpleMonthAdapter.setAllowRange for what each value does.
        adapter.setAllowRange(isSingle);
    }

    public void setTrainDay(Calendar trainDay) {
        adapter.setTrainDay(trainDay);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview nothing is set up: no attributes, layout manager or
        // listener.
        if (!isInEditMode()) {
            // Kept and not recycled, because the adapter and every month view it creates read
            // styling from this array.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
            setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            initialize(context);
        }
    }

    public void initAdapter() {
        if (adapter == null) {
            adapter = new SimpleMonthAdapter(getContext(), controller, typedArray);
        }
        // Rebinds every month so selection or range changes made since the last bind are drawn.
        adapter.notifyDataSetChanged();
    }

}
