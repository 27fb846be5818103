/*
 * Robolectric tests of the records tab and its sub-tabs. keepAtServer() creates an account, adds
 * two members and posts a migraine record, plus an optional sleep record, so a later sign-in has
 * records to fetch. tab(), text() and waitForRows() are shared public steps. The tests check the
 * list order and the summary a row opens, the rows and calendar mark fetched after sign-in, and
 * the icon and screen of the action bar's left button on each of the four sub-tabs.
 */
package com.zaldanor.umrge01.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Activity.AddNewMigraineActivity;
import com.zaldanor.umrge01.Activity.MigraineProfileActivity;
import com.zaldanor.umrge01.Activity.SleepRecommendActivity;
import com.zaldanor.umrge01.Activity.UserTriggerActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.View.calendarview.CalendarView;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** J2 the list of every record, J5 records kept at the server come back after sign-in, J6 the action bar's left button per sub-tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    static final String PATIENTS = "https://api.vendor.example:443/1/health_record/patientes";
    static final String COURSE = "https://api.records.example:443/1/health_record/course/patient";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Keeps a migraine record (and a sleep record, if given) at the server under the account's members; returns a token. */
    public static String keepAtServer(String name, String migraineCure, String sleepCure) throws Exception {
        String token = SignedIn.account(name, "secret123");
        // Each member's id is read from the "id" field of the JSON reply; both members are made
        // even when no sleep record is kept.
        String migraine = new JSONObject(SignedIn.post(PATIENTS, "access_token", token, "name", "Migraine")).getString("id");
        String sleep = new JSONObject(SignedIn.post(PATIENTS, "access_token", token, "name", "Sleep")).getString("id");
        // The cure value is passed as given: a JSON text with the record's times, duration and
        // intensity, as the second test builds it.
        SignedIn.post(COURSE, "access_token", token, "diagnose", "Migraine", "memberId", migraine, "recommendMedicine", "{}",
                "cure", migraineCure);
        // A null sleepCure skips the sleep record, leaving the sleep member without one.
        if (sleepCure != null) {
            SignedIn.post(COURSE, "access_token", token, "diagnose", "Sleep", "memberId", sleep, "recommendMedicine", "",
                    "cure", sleepCure);
        }
        return token;
    }

    public static void tab(Activity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabLayout_record)).getTabAt(position).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lets the app's server calls run until the list shows n rows. */
    public static void waitForRows(ListView list, int n) throws InterruptedException {
        // Each round advances the main looper by 500 ms and sleeps 20 ms, for at most 300 rounds.
        // The final check needs exactly n rows, so too many rows fail as well as too few.
        for (int i = 0; i < 300 && list.getAdapter().getCount() < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(n, list.getAdapter().getCount());
    }

    @Test
    public void everyRecordNewestFirstAndARowOpensItsSummary() throws Exception {
        // Records are added out of date order, and one of them is still open, with no end,
        // duration or intensity.
        CalendarTest.record("2026-11-20 09:15", "2026-11-20 12:15", "3h 0m", "4");
        CalendarTest.record("2026-11-28 22:00", null, null, "-1");
        CalendarTest.record("2026-10-02 07:30", "2026-10-02 08:00", "0h 30m", "9");
        Activity main = SignedIn.main("list@mail.example");
        tab(main, 2);
        ListView list = main.findViewById(R.id.lv_record);
        assertEquals(3, list.getAdapter().getCount());
        // The list must show the newest start first, whatever order the records were made in.
        String[] starts = {"2026-11-28 22:00", "2026-11-20 09:15", "2026-10-02 07:30"};
        for (int i = 0; i < 3; i++) {
            assertEquals(starts[i], text(list.getAdapter().getView(i, null, list), R.id.tv_item_migraine_list_date));
        }
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("3h 0m", text(second, R.id.tv_item_migraine_list_duration));
        assertEquals("4", text(second, R.id.tv_item_migraine_list_intensity));
        // The open record's intensity of -1 shows as an empty cell.
        assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.tv_item_migraine_list_intensity));

        // Position and id 1 pick the 20 November record, whose summary splits its start date and
        // end time into separate labels.
        list.performItemClick(second, 1, 1);
        Activity summary = Start.follow(main);
        assertEquals(MigraineProfileActivity.class, summary.getClass());
        assertEquals("2026-11-20", ((TextView) summary.findViewById(R.id.tv_migraine_start_time_date)).getText().toString());
        assertEquals("12:15", ((TextView) summary.findViewById(R.id.tv_migraine_end_time_time)).getText().toString());
    }

    @Test
    public void recordsKeptAtTheServerShowAfterSignIn() throws Exception {
        Calendar now = Calendar.getInstance();
        // The record day is 3 when today is past the 14th and 25 otherwise. It always lies in the
        // current month, the one the calendar opens on, and at least 11 days from today; on the
        // 20th, for example, the date becomes year-month-03.
        int day = now.get(Calendar.DAY_OF_MONTH) > 14 ? 3 : 25;
        // The same Calendar fills both %1$ fields, and %2$02d pads the day to two digits.
        String date = String.format("%1$tY-%1$tm-%2$02d", now, day);
        keepAtServer("down@mail.example",
                "{\"StartTime\":\"" + date + " 08:00\",\"EndTime\":\"" + date + " 10:30\",\"DurationTime\":\"2h 30m\",\"Intensity\":\"6\"}",
                "{\"StartTime\":\"" + date + " 00:30\",\"EndTime\":\"" + date + " 07:00\",\"Duration\":\"6h 30m\"}");

        Activity main = SignedIn.main("down@mail.example");
        ListView records = main.findViewById(R.id.lv_record);
        // The migraine list is filled by the app's server calls after sign-in, so it is waited on;
        // the sleep list is then read without a wait of its own.
        waitForRows(records, 1);
        assertEquals(date + " 08:00", text(records.getAdapter().getView(0, null, records), R.id.tv_item_migraine_list_date));
        ListView sleeps = main.findViewById(R.id.lv_sleep_record);
        assertEquals(1, sleeps.getAdapter().getCount());
        View night = sleeps.getAdapter().getView(0, null, sleeps);
        assertEquals(date + " 00:30", text(night, R.id.tv_item_sleep_list_start));
        assertEquals("6h 30m", text(night, R.id.tv_item_sleep_list_duration));

        tab(main, 1);
        CalendarView calendar = main.findViewById(R.id.calendarView);
        // The calendar sub-tab must mark the fetched record's day, and tapping it must list that
        // record with intensity 6.
        assertTrue(CalendarTest.marked(calendar, now, day));
        CalendarTest.tap(calendar, day);
        ListView dayList = main.findViewById(R.id.lv_calendar);
        assertEquals(1, dayList.getAdapter().getCount());
        assertEquals("6", text(dayList.getAdapter().getView(0, null, dayList), R.id.tv_item_migraine_list_intensity));
    }

    @Test
    public void leftButtonOpensTheScreenOfTheSubTabShown() throws Exception {
        BaseActivity main = (BaseActivity) SignedIn.main("left@mail.example");
        // Index i of screens and icons belongs to sub-tab i. The first sub-tab's button opens
        // UserTriggerActivity, the middle two open AddNewMigraineActivity, and the last opens
        // SleepRecommendActivity.
        Class<?>[] screens = {UserTriggerActivity.class, AddNewMigraineActivity.class, AddNewMigraineActivity.class,
                SleepRecommendActivity.class};
        int[] icons = {R.mipmap.biji, R.mipmap.lin_add, R.mipmap.lin_add, R.mipmap.lin_add};
        for (int i = 0; i < 4; i++) {
            tab(main, i);
            assertEquals(icons[i], shadowOf(main.act_left.getDrawable()).getCreatedFromResId());
            main.act_left.performClick();
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // start made by its own click.
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
