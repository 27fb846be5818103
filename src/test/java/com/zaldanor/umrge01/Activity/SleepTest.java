/*
 * Robolectric test of the sleep sub-tab and SleepRecommendActivity, with helpers that work the
 * app's date-time dialog through its NumberPicker wheels. The test waits until the account has a
 * sleep member id at the server. It then opens sub-tab 3, checks that the list is empty, and opens
 * the new-night screen from the action bar button. It picks a start of 23:00 yesterday, checks the
 * default end, checks that an end before the start is refused, and sets a 7h 30m night. After
 * confirming, it waits for the upload and reads the server's course. Last, it runs the main
 * screen's pause and resume and reads the new list row.
 */
package com.zaldanor.umrge01.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Fragment.RecordListTest;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** J17/J18: the sleep sub-tab lists sleep records; its action bar button records a new night, kept locally and at the server. */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {

    /**
     * Runs once for the class, so the account creation and uploads below have a server to talk to.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Turns the wheels of the date-time dialog the tapped row opened, then presses OK. */
    static void pick(View row, Calendar when) {
        // Tapping the row is what opens the dialog; the latest shown AlertDialog is taken to be
        // that dialog.
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Calendar months are zero-based, so 1 is added to get the month as a wheel shows it, for
        // example 0 for January becomes 1; the five values must follow the order in which collect
        // finds the wheels.
        int[] values = {when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH),
                when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)};
        java.util.List<NumberPicker> pickers = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        // Only the first five wheels are set, so the dialog must contain at least five
        // NumberPickers in year, month, day, hour, minute order.
        for (int i = 0; i < 5; i++) {
            pickers.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK click posted, so callers can read the updated text views right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order, so pickers are listed as they appear in the layout; a
     * NumberPicker's own children are not searched.
     */
    static void collect(View v, java.util.List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sleepTabButtonRecordsANightKeptLocallyAndAtTheServer() throws Exception {
        // Cast to BaseActivity for getUser_2, which carries the token and the server member ids.
        BaseActivity main = (BaseActivity) SignedIn.main("sleep@mail.example");
        // the main screen first makes the account's record members at the server
        for (int i = 0; i < 100 && main.getUser_2().getYunSleepID() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        RecordListTest.tab(main, 3);
        ListView list = main.findViewById(R.id.lv_sleep_record);
        // A new account starts with no sleep rows.
        assertEquals(0, list.getAdapter().getCount());
        main.act_left.performClick();
        SleepRecommendActivity night = (SleepRecommendActivity) Start.follow(main);

        // Start at 23:00 the day before, so that the default end at 07:00 falls on today.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 23);
        start.set(Calendar.MINUTE, 0);
        pick(night.findViewById(R.id.ll_sleep_start), start);
        String day1 = String.format("%1$tY-%1$tm-%1$td", start);
        assertEquals(day1, text(night, R.id.tv_sleep_start_date));
        // The end defaults to 8 hours after the start: 23:00 + 8 h = 07:00, and the duration reads
        // 8h 0m.
        assertEquals("07:00", text(night, R.id.tv_sleep_end_time));
        assertEquals("8h 0m", text(night, R.id.tv_sleep_duration));
        // One hour before the start, 22:00, is refused with a toast, and the end stays at 07:00.
        Calendar before = (Calendar) start.clone();
        before.add(Calendar.HOUR_OF_DAY, -1);
        pick(night.findViewById(R.id.ll_sleep_end), before);
        assertEquals(night.getString(R.string.toast_end_time_can_not_greater_start_time), ShadowToast.getTextOfLatestToast());
        assertEquals("07:00", text(night, R.id.tv_sleep_end_time));
        Calendar end = (Calendar) start.clone();
        // 7 × 60 + 30 = 450 minutes after 23:00 is 06:30 the next morning, a 7h 30m night.
        end.add(Calendar.MINUTE, 7 * 60 + 30);
        pick(night.findViewById(R.id.ll_sleep_end), end);
        assertEquals("7h 30m", text(night, R.id.tv_sleep_duration));

        night.findViewById(R.id.ll_sleep_confirm).performClick();
        assertTrue(night.isFinishing());
        // The first row is the only sleep record in this test's database; the loop polls this
        // loaded record's server id, up to 100 rounds of 200 ms simulated time.
        SleepBean kept = ((BaseApplication) night.getApplication()).getDaoSession().getSleepBeanDao().loadAll().get(0);
        for (int i = 0; i < 100 && kept.getYunID() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(kept.getYunID());
        JSONObject course = new JSONObject(SignedIn.post("https://api.records.example:443/1/health_record/course/by_id",
                "access_token", main.getUser_2().getToken(), "id", kept.getYunID()));
        // The server course is typed Sleep, belongs to the sleep member id waited for above, and
        // its cure keeps the picked start.
        assertEquals("Sleep", course.getString("diagnose"));
        assertEquals(main.getUser_2().getYunSleepID(), course.getString("memberId"));
        assertEquals(day1 + " 23:00", new JSONObject(course.getString("cure")).getString("StartTime"));

        // back on the main screen after the new night's screen closed
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row whose text views can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(day1 + " 23:00", ((TextView) row.findViewById(R.id.tv_item_sleep_list_start)).getText().toString());
        assertEquals("7h 30m", ((TextView) row.findViewById(R.id.tv_item_sleep_list_duration)).getText().toString());
    }
}
