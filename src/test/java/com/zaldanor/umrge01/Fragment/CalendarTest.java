/*
 * Seeds MigraineProfile rows through the DAO, opens the records tab's calendar, and checks it from
 * outside. Marks are found by drawing the view into a Robolectric canvas and reading its text
 * history; taps are sent as touch events at computed cell centres. tap and marked both assume a
 * grid of 7 columns and 6 rows with Sunday in column 0 (DAY_OF_WEEK minus 1), and the 1st of the
 * month in its weekday's column.
 */
package com.zaldanor.umrge01.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Activity.AddNewMigraineActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.View.calendarview.CalendarView;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Calendar;

/** J1: the records tab's calendar marks the days with a record, lists a tapped day's records and starts a new record there. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Sets only start, end, duration and intensity; end and duration may be null. Returns the
     * inserted object.
     */
    public static MigraineProfile record(String start, String end, String duration, String intensity) {
        MigraineProfile p = new MigraineProfile();
        p.setStartTime(start);
        p.setEndTime(end);
        p.setDurationTime(duration);
        p.setIntensity(intensity);
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMigraineProfileDao().insert(p);
        return p;
    }

    /** Taps day d of the month shown (this month), as a finger would. */
    public static void tap(CalendarView view, int d) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), day 10 gives cell 3 + 9 = 12, i.e.
        // column 5 of row 1.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
        // x is the centre of column cell % 7 with the width split in 7; y is the centre of row
        // cell / 7 with the height split in 6.
        float x = (cell % 7 + 0.5f) * view.getWidth() / 7f, y = (cell / 7 + 0.5f) * view.getHeight() / 6f;
        // Uses the current month, so it is only right while the calendar shows this month.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the calendar draws its record mark in day d's cell; shown is a day of the month shown. */
    public static boolean marked(CalendarView view, Calendar shown, int d) {
        // ShadowCanvas records each drawn text with its coordinates, which the loop below
        // searches.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
        float cx = (cell % 7 + 0.5f) * view.getWidth() / 7f, cy = (cell / 7 + 0.5f) * view.getHeight() / 6f;
        String mark = view.getContext().getString(R.string.main_calendar_record);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
            // A mark counts if drawn within 1 px of the cell's centre x and in the cell's lower
            // half: below cy but above cy plus height/12, half of a row of height/6.
            if (mark.equals(text.text) && Math.abs(text.x - cx) < 1 && text.y > cy && text.y < cy + view.getHeight() / 12f) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void marksRecordDaysListsTappedDayAndStartsNewRecordThere() throws Exception {
        Calendar now = Calendar.getInstance();
        // other and empty lie on the opposite half of the month from today, so they never equal
        // it, and 25 and 27 exist in every month.
        int today = now.get(Calendar.DAY_OF_MONTH), other = today > 14 ? 3 : 25, empty = today > 14 ? 5 : 27;
        String month = String.format("%1$tY-%1$tm-", now);
        String todayStart = String.format("%1$tY-%1$tm-%1$td 00:10", now);
        // Today's record starts at 00:10 with no end or duration.
        record(todayStart, null, null, "-1");
        record(month + other + " 08:00", month + other + " 10:30", "2h 30m", "7");
        // The day is fixed to 10 before the month is stepped back, so the result is always the
        // 10th of the previous month.
        Calendar last = (Calendar) now.clone();
        last.set(Calendar.DAY_OF_MONTH, 10);
        last.add(Calendar.MONTH, -1);
        record(String.format("%1$tY-%1$tm-%1$td 21:00", last), null, null, "3");
        BaseActivity main = (BaseActivity) SignedIn.main("calendar@mail.example");

        ((TabLayout) main.findViewById(R.id.tabLayout_record)).getTabAt(1).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarView calendar = main.findViewById(R.id.calendarView);
        ListView list = main.findViewById(R.id.lv_calendar);
        TextView none = main.findViewById(R.id.tv_calendar_no_list);
        assertTrue(marked(calendar, now, today));
        assertTrue(marked(calendar, now, other));
        assertFalse(marked(calendar, now, empty));
        // today is selected at the start
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Tapping other lists its one record, with its start time and intensity 7.
        tap(calendar, other);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(month + other + " 08:00", ((TextView) row.findViewById(R.id.tv_item_migraine_list_date)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_item_migraine_list_intensity)).getText().toString());

        tap(calendar, empty);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, none.getVisibility());
        // Calendar months count from zero, hence the + 1; month and day are not zero-padded here.
        assertEquals("No migraine recorded on " + now.get(Calendar.YEAR) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + empty,
                none.getText().toString());

        // The left arrow pages back one month; DateUtil.getEngMonth takes a month counted from 1.
        main.findViewById(R.id.iv_fragment_calendar_left).performClick();
        assertEquals(DateUtil.getEngMonth(last.get(Calendar.MONTH) + 1) + " " + last.get(Calendar.YEAR),
                ((TextView) main.findViewById(R.id.tv_fragment_calendar_month_year)).getText().toString());
        assertTrue(marked(calendar, last, 10));
        // Day 11 of that month has no record, so it must carry no mark.
        assertFalse(marked(calendar, last, 11));

        main.act_left.performClick();
        Activity add = Start.follow(main);
        assertEquals(AddNewMigraineActivity.class, add.getClass());
        // The new record starts on the last tapped day, empty, of the current month, zero-padded,
        // even after paging back a month.
        assertEquals(month + String.format("%02d", empty), ((TextView) add.findViewById(R.id.tv_add_new_start_date)).getText().toString());
    }
}
