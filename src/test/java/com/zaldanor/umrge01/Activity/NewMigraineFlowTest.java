package com.zaldanor.umrge01.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Recording a new migraine: from the records tab's add button through every step to the saved summary. */
@RunWith(RobolectricTestRunner.class)
public class NewMigraineFlowTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void everyStepEndsInTheSummaryWhoseConfirmSavesLocallyAndOnTheServer() throws Exception {
        // Each test signs in with its own account name.
        BaseActivity main = Flow.main("flow@mail.example");
        Activity step = Flow.addNew(main);
        // Later assertions read start[0] as the year and start[2] as the day, and expect the month
        // "-03-". From 08:00 to 10:30 gives the "2h 30m" duration checked on the summary and on
        // the server.
        int[] start = Flow.lastYear(8, 0), end = Flow.lastYear(10, 30);
        Flow.pickTime(step, R.id.ll_add_new_start, start);
        Flow.pickTime(step, R.id.ll_add_new_end, end);

        // Flow.click returns the screen that the click opens, so each confirm is checked by the
        // type of the next step.
        step = Flow.click(step, R.id.ll_add_new_confirm);
        assertTrue(step instanceof PainTypesActivity);
        // The pain type at index 1 is what the server later holds as Upload_AttactType "[1]".
        Flow.tapItem(step, 1);                                   // Migraine
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        // Intensity 6 comes back from the saved record as the string "6".
        step.findViewById(R.id.ll_pain_intensity_6).performClick();
        step = Flow.click(step, R.id.ll_pain_intensity_confirm);
        assertTrue(step instanceof SelectPainAreaActivity);
        // Touch points are body-image coordinates. The head is picked on the front view and the
        // lower back after switching to the back view, and together they are saved as "Head ,
        // Lower Back".
        Flow.touchBody(step, 141, 20);                           // the head
        step.findViewById(R.id.rb_selectPain_Back).performClick();
        Flow.touchBody(step, 141, 120);                          // the lower back
        step = Flow.click(step, R.id.ll_pain_intensity_confirm);
        assertTrue(step instanceof SymptomsActivity);
        Flow.tapItem(step, 5);
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof TriggersActivity);
        Flow.tapItem(step, 1);
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof AuraActivity);
        Flow.tapItem(step, 1);
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof MedicationActivity);
        // Picking the drug at index 2 opens a dose dialog. Its fourth control and save turn the
        // starting dose of 1 into 2, which is saved as MNum "[102;2.0]".
        Flow.tapItem(step, 2);                                   // Zomig 5: dose 1, +1, save
        Dialog dose = ShadowDialog.getLatestDialog();
        dose.findViewById(R.id.ll_medication_dialog_4).performClick();
        dose.findViewById(R.id.bt_medication_dialog_save).performClick();
        // Lets the dialog's save run on the main looper before the step is confirmed.
        Flow.idle();
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof ReliefsActivity);
        Flow.tapItem(step, 1);                                   // Dark room rest
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof PlaceActivity);
        Flow.tapItem(step, 0);                                   // Home
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof AffectedActivitiesActivity);
        Flow.tapItem(step, 1);
        step = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(step instanceof FallInSleepActivity);
        // Turning the switch on is saved as startInSleep 1.
        step.findViewById(R.id.sw_fall_in_sleep_start).performClick();   // began in sleep
        step = Flow.click(step, R.id.ll_fall_in_sleep_confirm);
        assertTrue(step instanceof LastMenstrualActivity);
        // These two picks come back as "-02-20 00:00" on the server and "-02-25 00:00" in the
        // local record.
        Flow.pickTime(step, R.id.ll_last_menstrual_start, start[0], 2, 20, 0, 0);
        Flow.pickTime(step, R.id.ll_last_menstrual_end, start[0], 2, 25, 0, 0);
        step = Flow.click(step, R.id.ll_last_menstrual_confirm);
        assertTrue(step instanceof DoctorActivity);
        ((EditText) step.findViewById(R.id.et_doctor_name)).setText("Dr Lee");
        ((EditText) step.findViewById(R.id.et_doctor_clinic)).setText("City Clinic");
        ((EditText) step.findViewById(R.id.et_doctor_contact_number)).setText("555 0100");
        // The doctor step confirms with the shared grid-confirm id and leads to the summary.
        Activity summary = Flow.click(step, R.id.ll_profile_grid_confirm);
        assertTrue(summary instanceof MigraineProfileActivity);
        assertEquals("2h 30m", text(summary, R.id.tv_migraine_duration));
        assertTrue(text(summary, R.id.tv_migraine_medication).contains("Zomig 5"));

        // Every step opens again from its row of the summary.
        Object[][] rows = {{R.id.ll_migraine_attack, PainTypesActivity.class}, {R.id.ll_migraine_intensity, IntensityActivity.class},
                {R.id.ll_migraine_pain, SelectPainAreaActivity.class}, {R.id.ll_migraine_symptoms, SymptomsActivity.class},
                {R.id.ll_migraine_triggers, TriggersActivity.class}, {R.id.ll_migraine_aura, AuraActivity.class},
                {R.id.ll_migraine_medication, MedicationActivity.class}, {R.id.ll_migraine_reliefs, ReliefsActivity.class},
                {R.id.ll_migraine_location, PlaceActivity.class}, {R.id.ll_migraine_affected, AffectedActivitiesActivity.class},
                {R.id.ll_migraine_sleep, FallInSleepActivity.class}, {R.id.ll_migraine_last_menstrual, LastMenstrualActivity.class}};
        // Each row must open its own step screen. Finishing the screen and passing its result back
        // with Flow.back returns control to the summary, so the next row is clicked from the
        // summary.
        for (Object[] row : rows) {
            Activity opened = Flow.click(summary, (Integer) row[0]);
            assertEquals(row[1], opened.getClass());
            opened.finish();
            Flow.back(summary, opened);
        }
        // The doctor screen opens pre-filled from the record; only the name is changed.
        Activity doctor = Flow.click(summary, R.id.ll_migraine_doctor);
        assertEquals("City Clinic", text(doctor, R.id.et_doctor_clinic));
        ((EditText) doctor.findViewById(R.id.et_doctor_name)).setText("Dr Park");
        doctor.findViewById(R.id.ll_profile_grid_confirm).performClick();
        Flow.back(summary, doctor);
        // The summary joins name, clinic and number, each followed by "; ".
        assertEquals("Dr Park; City Clinic; 555 0100; ", text(summary, R.id.tv_migraine_doctor));

        // Worst symptom, relief scores and notes are chosen from their summary rows.
        Activity worst = Flow.click(summary, R.id.ll_migraine_worst);
        // Item 0 on the worst-symptom screen is the "Worse pain if moving" text asserted below.
        Flow.tapItem(worst, 0);
        worst.findViewById(R.id.ll_profile_grid_confirm).performClick();
        Flow.back(summary, worst);
        assertEquals("Worse pain if moving", text(summary, R.id.tv_migraine_worst));
        Activity reliefs = Flow.click(summary, R.id.ll_migraine_reliefs);
        // Item 0 replaces the dark-room relief picked earlier. That leaves the drug as the only
        // entry on the relief-score screen.
        Flow.tapItem(reliefs, 0);                                // No relief after all
        reliefs.findViewById(R.id.ll_profile_grid_confirm).performClick();
        Flow.back(summary, reliefs);
        Activity scale = Flow.click(summary, R.id.ll_migraine_relief);
        assertEquals(Arrays.asList("Zomig 5"), Flow.names(scale)); // only the drug is rated
        Flow.tapItem(scale, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        Flow.idle();
        scale.findViewById(R.id.ll_profile_grid_confirm).performClick();
        Flow.back(summary, scale);
        Activity note = Flow.click(summary, R.id.ll_migraine_notes);
        ((EditText) note.findViewById(R.id.et_note)).setText("after a long flight");
        note.findViewById(R.id.ll_profile_grid_confirm).performClick();
        Flow.back(summary, note);

        // Confirming the summary returns to the main screen.
        assertTrue(Flow.click(summary, R.id.ll_migraine_confirm) instanceof MainActivity);
        // The record is found by its start time; its server id is used for the fetch from the
        // server below.
        MigraineProfile saved = Flow.savedWithServerId(summary, start[0] + "-03-" + start[2] + " 08:00");
        assertEquals(start[0] + "-03-" + start[2] + " 10:30", saved.getEndTime());
        assertEquals("6", saved.getIntensity());
        assertEquals("Head , Lower Back", saved.getPainOnset());
        assertEquals("[102;2.0]", saved.getMNum());
        assertEquals("after a long flight", saved.getNotes());
        assertEquals(1, (int) saved.getStartInSleep());
        assertEquals(start[0] + "-02-25 00:00", saved.getLastMenstrualEndTime());
        assertEquals("Dr Park", saved.getDoctorName());

        // The server reply carries "cure" and "recommendMedicine" as JSON strings, so each is
        // parsed a second time.
        JSONObject course = new JSONObject(SignedIn.post("https://api.records.example:443/1/health_record/course/by_id",
                "access_token", main.getUser_2().getToken(), "id", saved.getYunID()));
        JSONObject cure = new JSONObject(course.getString("cure"));
        assertEquals(saved.getStartTime(), cure.getString("StartTime"));
        assertEquals("2h 30m", cure.getString("DurationTime"));
        assertEquals("[1]", cure.getString("Upload_AttactType"));
        assertEquals("City Clinic", cure.getString("ClinicName"));
        assertEquals(start[0] + "-02-20 00:00", cure.getString("LastMenstrualStartTime"));
        assertEquals(saved.getWorstSymptoms(), cure.getString("WorstSymptoms"));
        JSONObject layouts = new JSONObject(course.getString("recommendMedicine"));
        assertEquals("[102;2.0]", layouts.getString("MNum"));
        assertEquals("[102;3]", layouts.getString("USS"));
    }

    /**
     * Duration follows the latest start: with a start of 09:00 and an end of 10:30 the profile
     * holds "1h 30m".
     */
    @Test
    public void aStartCorrectedAfterTheEndGivesTheNewDuration() throws Exception {
        Activity step = Flow.addNew(Flow.main("restart@mail.example"));
        Flow.pickTime(step, R.id.ll_add_new_start, Flow.lastYear(8, 0));
        Flow.pickTime(step, R.id.ll_add_new_end, Flow.lastYear(10, 30));
        Flow.pickTime(step, R.id.ll_add_new_start, Flow.lastYear(9, 0));   // the start corrected
        step = Flow.click(step, R.id.ll_add_new_confirm);
        assertTrue(step instanceof PainTypesActivity);
        assertEquals("1h 30m", ((BaseApplication) step.getApplication()).migraineProfile.getDurationTime());
    }

    /**
     * Casts to TextView, so EditText fields such as the doctor's clinic can be read too.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
