/*
 * Robolectric tests of MigraineProfileActivity, the summary opened by tapping the first row of the
 * records list (sub-tab 2). The helper row taps one summary row and asserts which picker activity
 * was started for a result. It then hands a prepared Intent back as that result, and each test
 * reads the summary's text view. The list helper builds the answer used by the grid-style pickers.
 * The tests cover every row's picker, Confirm saving an edit locally and at the server, and Delete
 * removing the record from both after a confirmation dialog. They also cover a sleep start picked
 * without an end, ReliefScaleActivity returning only the chosen item, and WorstSymptomsActivity
 * opening on an empty grid.
 */
package com.zaldanor.umrge01.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.Fragment.CalendarTest;
import com.zaldanor.umrge01.Fragment.RecordListTest;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** J5/J6: a record's summary, opened from the records list: every row's picker, Confirm and Delete. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {
    /**
     * Server lookup of one course by id, used to read the server's copy after Confirm and to see
     * it gone after Delete.
     */
    static final String BY_ID = "https://api.records.example:443/1/health_record/course/by_id";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Opens the records list and taps its first row. */
    static MigraineProfileActivity summary(Activity main) throws Exception {
        // Sub-tab 2 holds the records list; waitForRows blocks until at least one row exists, so
        // the record being opened must already be stored or synced.
        RecordListTest.tab(main, 2);
        ListView list = main.findViewById(R.id.lv_record);
        RecordListTest.waitForRows(list, 1);
        // Item click at position 0 with id 0; Start.follow then returns the summary activity the
        // click started.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return (MigraineProfileActivity) Start.follow(main);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row, checks the screen it asks a result from, and hands that screen's answer back. */
    static void row(MigraineProfileActivity summary, int row, Class<?> picker, Intent answer) {
        summary.findViewById(row).performClick();
        // Two simulated seconds let any delayed work from the tap run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(2, java.util.concurrent.TimeUnit.SECONDS);
        // Each call takes the next queued start-for-result, so every row call checks exactly the
        // picker that its own tap opened.
        ShadowActivity.IntentForResult started = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // A null answer only checks which screen opened, as for the weather row, and leaves the
        // summary unchanged.
        if (answer != null) {
            shadowOf(summary).receiveResult(started.intent, 0, answer);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A grid picker's answer: the shown value plus empty JSON arrays for the layout and value
     * extras; callers add a number extra where the row needs one.
     */
    static Intent list(String value) {
        return new Intent().putExtra("value", value).putExtra("layout", "[]").putExtra("values", "[]")
                .putExtra("layouts", "[]").putExtra("userlayout", "[]");
    }

    @Test
    public void eachRowOpensItsPickerAndShowsTheValueHandedBack() throws Exception {
        // Stores a record with a 3h 0m duration and intensity 4 for the summary to open.
        CalendarTest.record("2026-11-20 09:15", "2026-11-20 12:15", "3h 0m", "4");
        MigraineProfileActivity s = summary(SignedIn.main("rows@mail.example"));
        // Both rows start hidden on this record; the symptoms and reliefs rows are answered before
        // the worst and relief rows are used.
        assertEquals(View.GONE, s.findViewById(R.id.ll_migraine_relief).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.ll_migraine_worst).getVisibility());

        row(s, R.id.ll_migraine_attack, PainTypesActivity.class, list("Migraine , "));
        assertEquals("Migraine , ", text(s, R.id.tv_migraine_attack));
        row(s, R.id.ll_migraine_symptoms, SymptomsActivity.class, list("Nausea , "));
        assertEquals("Nausea , ", text(s, R.id.tv_migraine_symptoms));
        row(s, R.id.ll_migraine_worst, WorstSymptomsActivity.class, list("Nausea"));
        assertEquals("Nausea", text(s, R.id.tv_migraine_worst));
        row(s, R.id.ll_migraine_location, PlaceActivity.class, list("Home , "));
        assertEquals("Home , ", text(s, R.id.tv_migraine_location));
        row(s, R.id.ll_migraine_triggers, TriggersActivity.class, list("Stress , "));
        assertEquals("Stress , ", text(s, R.id.tv_migraine_triggers));
        row(s, R.id.ll_migraine_aura, AuraActivity.class, list("Vertigo , "));
        assertEquals("Vertigo , ", text(s, R.id.tv_migraine_aura));
        row(s, R.id.ll_migraine_medication, MedicationActivity.class, list("1.0 x Zomig 5 , ").putExtra("number", "[102;1.0]"));
        assertEquals("1.0 x Zomig 5 , ", text(s, R.id.tv_migraine_medication));
        row(s, R.id.ll_migraine_reliefs, ReliefsActivity.class, list("Ice packs , "));
        assertEquals("Ice packs , ", text(s, R.id.tv_migraine_reliefs));
        row(s, R.id.ll_migraine_relief, ReliefScaleActivity.class, list("Ice packs : 2 , ").putExtra("number", "[5;2]"));
        assertEquals("Ice packs : 2 , ", text(s, R.id.tv_migraine_relief));
        row(s, R.id.ll_migraine_affected, AffectedActivitiesActivity.class, list("Missed work , "));
        assertEquals("Missed work , ", text(s, R.id.tv_migraine_affected));
        row(s, R.id.ll_migraine_pain, SelectPainAreaActivity.class, new Intent().putExtra("value", "Head , Neck"));
        assertEquals("Head , Neck", text(s, R.id.tv_migraine_pain));
        row(s, R.id.ll_migraine_sleep, FallInSleepActivity.class, new Intent().putExtra("start", 1).putExtra("end", 0)
                .putExtra("startTime", "2026-11-19 23:00").putExtra("endTime", "2026-11-20 07:00"));
        // The sleep answer has start 1 and end 0; the text begins with the started-in-my-sleep
        // sentence and lists the sleep label with the given start time.
        assertTrue(text(s, R.id.tv_migraine_sleep).startsWith(s.getString(R.string.activity_migraine_profile_this_attack_started_in_my_sleep)));
        assertTrue(text(s, R.id.tv_migraine_sleep).contains(s.getString(R.string.activity_migraine_profile_sleep) + ":2026-11-19 23:00"));
        row(s, R.id.ll_migraine_intensity, IntensityActivity.class, new Intent().putExtra("intensity", 8));
        // Intensity 8 comes back as the intensity_8 image, checked through the resource id the
        // drawable was made from.
        assertEquals(R.mipmap.intensity_8, shadowOf(((android.widget.ImageView) s.findViewById(R.id.iv_migraine_intensity)).getDrawable()).getCreatedFromResId());
        row(s, R.id.ll_migraine_doctor, DoctorActivity.class, new Intent().putExtra("doctorName", "Dr Lee")
                .putExtra("clinicName", "City Clinic").putExtra("ContactNumber", "555 0101"));
        // The three doctor fields are joined, each followed by "; ".
        assertEquals("Dr Lee; City Clinic; 555 0101; ", text(s, R.id.tv_migraine_doctor));
        row(s, R.id.ll_migraine_last_menstrual, LastMenstrualActivity.class, new Intent()
                .putExtra("startTime", "2026-11-01 08:00").putExtra("endTime", "2026-11-05 08:00"));
        assertTrue(text(s, R.id.tv_migraine_last_menstrual).contains("2026-11-05 08:00"));
        row(s, R.id.ll_migraine_notes, NoteActivity.class, new Intent().putExtra("value", "after a long flight"));
        assertEquals("after a long flight", text(s, R.id.tv_migraine_notes));
        // Location is granted first, so tapping the weather row starts MapActivity.
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        row(s, R.id.ll_migraine_weather, MapActivity.class, null);
    }

    @Test
    public void confirmKeepsTheChangeLocallyAndAtTheServerAndDeleteRemovesItFromBoth() throws Exception {
        // A day last month, with the day kept in 1..28 so it exists in every month: today the 31st
        // gives 31 % 28 + 1 = 4, and the 28th gives 1.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1);
        String date = String.format("%1$tY-%1$tm-%1$td", day);
        // Stores a course with this cure at the server for the account and returns its token; the
        // app pulls it into the local table on sign-in.
        String token = RecordListTest.keepAtServer("edit@mail.example",
                "{\"StartTime\":\"" + date + " 08:00\",\"EndTime\":\"" + date + " 10:30\",\"DurationTime\":\"2h 30m\",\"Intensity\":\"6\"}", null);
        MigraineProfileDao dao = ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMigraineProfileDao();
        Activity main = SignedIn.main("edit@mail.example");
        MigraineProfileActivity s = summary(main);
        // The record's server id is read once the list has it, so the server copy can be fetched
        // and later shown gone.
        String yunId = dao.loadAll().get(0).getYunID();

        row(s, R.id.ll_migraine_notes, NoteActivity.class, new Intent().putExtra("value", "after a long flight"));
        row(s, R.id.ll_migraine_intensity, IntensityActivity.class, new Intent().putExtra("intensity", 8));
        s.findViewById(R.id.ll_migraine_confirm).performClick();
        assertTrue(s.isFinishing());
        MigraineProfile kept = dao.loadAll().get(0);
        assertEquals("after a long flight", kept.getNotes());
        assertEquals("8", kept.getIntensity());
        // The times were not edited, so the duration stays 2h 30m.
        assertEquals("2h 30m", kept.getDurationTime());
        JSONObject cure = null;
        // Polls the server copy up to 100 rounds of 200 ms simulated time, until its cure has
        // Notes, because the upload is asynchronous.
        for (int i = 0; i < 100 && (cure == null || !cure.has("Notes")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            cure = new JSONObject(new JSONObject(SignedIn.post(BY_ID, "access_token", token, "id", yunId)).getString("cure"));
        }
        assertEquals("after a long flight", cure.getString("Notes"));
        assertEquals("8", cure.getString("Intensity"));

        s = summary(main);
        assertEquals("after a long flight", text(s, R.id.tv_migraine_notes));
        // Delete first asks for confirmation, so the record is still there until the dialog's
        // positive button is pressed.
        s.findViewById(R.id.ll_migraine_delete).performClick();
        assertEquals(1, dao.count());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the summary to finish, which comes after the delete goes through.
        for (int i = 0; i < 100 && !s.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(s.isFinishing());
        assertEquals(0, dao.count());
        // After the delete, the server answers the old id with not_found.
        assertTrue(SignedIn.post(BY_ID, "access_token", token, "id", yunId).contains("not_found"));
    }

    @Test
    public void aPickedSleepStartIsEnoughToConfirm() throws Exception {
        CalendarTest.record("2026-11-20 09:15", "2026-11-20 12:15", "3h 0m", "4");
        MigraineProfileActivity s = summary(SignedIn.main("sleeprow@mail.example"));
        Activity sleep = Flow.click(s, R.id.ll_migraine_sleep);
        // Arguments are year, month, day, hour and minute; the end is set 8 hours later, at 07:00
        // the next day, which the wake text checks below.
        Flow.pickTime(sleep, R.id.ll_sleep_start, 2026, 11, 19, 23, 0);   // the end follows, 8 h later
        sleep.findViewById(R.id.ll_fall_in_sleep_confirm).performClick();
        assertTrue(sleep.isFinishing());
        // Flow.back hands the finished sleep screen's result back to the summary.
        Flow.back(s, sleep);
        assertTrue(text(s, R.id.tv_migraine_sleep).contains(s.getString(R.string.activity_migraine_profile_wake) + ":2026-11-20 07:00"));
    }

    @Test
    public void reliefScaleReturnsOnlyWhatWasChosen() throws Exception {
        Activity main = SignedIn.main("scale@mail.example");
        // Two clickable items, Ice packs with updateId 5 and Ice with updateId 12; only Ice packs
        // is named in the value extra.
        String layout = "[{\"isClick\":1,\"nameID\":" + R.string.profile_grid_ice_packs + ",\"name\":\"Ice packs\",\"updateId\":5,"
                + "\"imageView\":" + R.mipmap.ice_packs + ",\"hl_imageview\":" + R.mipmap.ice_packshl + "},"
                + "{\"isClick\":1,\"nameID\":0,\"name\":\"Ice\",\"updateId\":12,"
                + "\"imageView\":" + R.mipmap.user_defind + ",\"hl_imageview\":" + R.mipmap.user_defindhl + "}]";
        Activity scale = Robolectric.buildActivity(ReliefScaleActivity.class, new Intent(main, ReliefScaleActivity.class)
                .putExtra("type", 2).putExtra("value", "Ice packs").putExtra("layout", layout)).setup().get();
        scale.findViewById(R.id.ll_profile_grid_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result holds only the chosen item's name and its updateId, 5; the item with updateId
        // 12 is left out.
        assertEquals("Ice packs", shadowOf(scale).getResultIntent().getStringExtra("value"));
        assertEquals("[5]", shadowOf(scale).getResultIntent().getStringExtra("values"));
    }

    @Test
    public void worstSymptomWithNoSymptomLayoutConfirmsEmpty() throws Exception {
        CalendarTest.record("2026-11-20 09:15", "2026-11-20 12:15", "3h 0m", "4");
        MigraineProfileActivity s = summary(SignedIn.main("worst.empty@mail.example"));
        // The symptom answer comes with an empty layout, so the worst-symptom screen has nothing
        // to offer.
        row(s, R.id.ll_migraine_symptoms, SymptomsActivity.class, list("Nausea , "));
        Activity worst = Flow.click(s, R.id.ll_migraine_worst);
        assertEquals(0, ((GridView) worst.findViewById(R.id.grid_tips)).getAdapter().getCount());
        worst.findViewById(R.id.ll_profile_grid_confirm).performClick();
        Flow.back(s, worst);
        // Confirming the empty grid leaves the row showing its "+" placeholder.
        assertEquals("+", text(s, R.id.tv_migraine_worst));
        // the step-by-step form, given no layout either, opens on the same empty grid
        worst = Robolectric.buildActivity(WorstSymptomsActivity.class,
                new Intent(s, WorstSymptomsActivity.class).putExtra("intype", 1)).setup().get();
        assertEquals(0, ((GridView) worst.findViewById(R.id.grid_tips)).getAdapter().getCount());
    }
}
