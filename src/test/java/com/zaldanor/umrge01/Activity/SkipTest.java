/*
 * Robolectric tests that drive the new-migraine flow through the shared Flow helpers, against a
 * StandInServer started once for the class. The first test picks a start and an end time on the
 * first step. It then posts a course for the same member straight to the server and presses skip.
 * Finally it checks the saved record's times and duration, and that its own server id fetches a
 * course carrying its own start time. The second test walks through attack type and intensity to
 * the pain-area step and skips there. It checks that the record stays on the device without a
 * server id and that the application's in-progress profile is emptied.
 */
package com.zaldanor.umrge01.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Skip on a step of the new-migraine flow saves what was entered so far and returns to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SkipTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void skipOnTheTimesSavesThemAndTheRecordGetsItsOwnServerId() throws Exception {
        BaseActivity main = Flow.main("skip@mail.example");
        Activity addNew = Flow.addNew(main);
        // The expected strings below read index 0 as the year and index 2 as the day of a March
        // date, with 8:00 and 9:15 as the picked times; 8:00 to 9:15 gives the 1h 15m checked
        // later.
        int[] start = Flow.lastYear(8, 0), end = Flow.lastYear(9, 15);
        Flow.pickTime(addNew, R.id.ll_add_new_start, start);
        Flow.pickTime(addNew, R.id.ll_add_new_end, end);
        // A record another device stored on the server two seconds earlier
        String token = main.getUser_2().getToken(), member = main.getUser_2().getYunMigraineID();
        // Its cure holds a fixed start that differs from the picked one, so the check at the end
        // can tell the two records apart.
        SignedIn.post("https://api.records.example:443/1/health_record/course/patient", "access_token", token,
                "diagnose", "Migraine", "memberId", member, "cure", "{\"StartTime\":\"2020-01-01 10:00\"}");
        Thread.sleep(2000);

        addNew.findViewById(R.id.ll_add_new_skip).performClick();
        assertTrue(addNew.isFinishing());                        // back to the main screen
        // The record is found by its start string, which has the form year-03-day 08:00.
        MigraineProfile saved = Flow.savedWithServerId(main, start[0] + "-03-" + start[2] + " 08:00");
        assertEquals(start[0] + "-03-" + start[2] + " 09:15", saved.getEndTime());
        assertEquals("1h 15m", saved.getDurationTime());
        JSONObject course = new JSONObject(SignedIn.post("https://api.records.example:443/1/health_record/course/by_id",
                "access_token", token, "id", saved.getYunID()));
        // The course fetched by the saved record's id carries the saved start time, not the fixed
        // start posted above, so the id was not taken from the other device's record.
        assertEquals(saved.getStartTime(), new JSONObject(course.getString("cure")).getString("StartTime"));
    }

    @Test
    public void skipOnALaterStepKeepsTheEarlierStepsAndReturnsToTheMainScreen() throws Exception {
        Activity main = Flow.main("later@mail.example");
        // Confirm here is pressed with no time picked, and the flow still moves on to the grid
        // step.
        Activity step = Flow.click(Flow.addNew(main), R.id.ll_add_new_confirm);
        // Index 1 must stay the Migraine item, because the attack-type check below depends on it.
        Flow.tapItem(step, 1);                                   // Migraine
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        step.findViewById(R.id.ll_pain_intensity_6).performClick();
        step = Flow.click(step, R.id.ll_pain_intensity_confirm);
        // Makes sure the skip is pressed past the type and intensity steps, so the test covers
        // keeping the earlier steps.
        assertTrue(step instanceof SelectPainAreaActivity);

        assertTrue(Flow.click(step, R.id.ll_profile_skip) instanceof MainActivity);
        // The main screen already open comes back, with the flow's screens above it closed.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(new ComponentName(main, MainActivity.class), 0).launchMode);
        MigraineProfile saved = Flow.records(main).get(0);
        assertEquals("Migraine", saved.getAttactType());
        assertEquals("6", saved.getIntensity());
        assertTrue(saved.getStartTime().length() > 0);
        assertNull(saved.getEndTime());                          // without an end, kept on this device only
        // Lets pending work run for a while, so that an upload, if one were queued, would have set
        // a server id before the check.
        Flow.run(500);
        assertNull(Flow.records(main).get(0).getYunID());
        // The application-wide in-progress profile has no start time after the skip, so a new flow
        // starts empty.
        assertNull(((BaseApplication) main.getApplication()).migraineProfile.getStartTime());
    }
}
