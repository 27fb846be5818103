/*
 * Lays out a CalendarView at 700 by 600 px and scrolls it to the next month. It works out the grid
 * cell of that month's 15th and taps the cell's centre. It then checks that the listener receives
 * local midnight of that day and that the view holds the same day as its selection.
 */
package com.zaldanor.umrge01.View.calendarview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tapped day is selected and reported with its local midnight (the new record's default start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {
    /**
     * Set by the select listener; it stays null if the tap selects nothing, and the first
     * assertion then fails.
     */
    private Calendar chosen;

    @Test
    public void tappedDayIsSelectedAtMidnight() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 600);
        view.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                chosen = calendar;
            }
        });
        view.scrollToNext(false);
        java.util.Calendar day = java.util.Calendar.getInstance();
        // clear() zeroes every field, including the time of day, so the day set next is local
        // midnight.
        day.clear();
        day.set(view.getSelectedCalendar().getYear(), view.getSelectedCalendar().getMonth(), 15); // next month
        java.util.Calendar first = (java.util.Calendar) day.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Day 1 sits in the column of its weekday (Sunday 0), and the 15th is 14 cells later, two
        // rows down. A month starting on a Wednesday gives 3 + 14 = 17.
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14; // weeks start on Sunday
        // Cells are 100 px square, 700 / 7 across and 600 / 6 down. Cell 17 has its centre at x =
        // 3.5 * 100 = 350 and y = 2.5 * 100 = 250.
        float x = (cell % 7 + 0.5f) * 100, y = (cell / 7 + 0.5f) * 100;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(day.getTimeInMillis(), chosen.getTimeInMillis());
        assertEquals(chosen, view.getSelectedCalendar());
    }
}
