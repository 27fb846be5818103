/*
 * Opens screens with Robolectric from rows that each give an activity class, the layout it should
 * show, and key-value extras, and compares the live window with a fresh inflation of that layout.
 * put turns a row's pairs into intent extras. lacks walks the inflated tree and returns the first
 * view id missing from the window, fixed text not shown, or clickable view with nothing to see;
 * shows decides that last case. The first test gathers the failures of every row and reports them
 * together. The second recreates the screens that have fragment pages and then signs in on the
 * recreated login page.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.*;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every screen of the app opens, signed in, when started with the extras its callers put (for the
 * screens nothing starts: the extras their onCreate reads), and shows its layout: each view id of
 * the layout is in the window, each text of a view without id is shown, and what a user taps shows
 * a word or a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs once before both tests, so screens that call the server on open have one to reach.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The start of an attack record: what each screen of the flow hands the next one. */
    private static final Object[] FLOW = {"type", 0, "intype", 1, "values", "[1]", "layouts", "[1]", "userlayout", "[]"};
    /** Editing one item of a stored record (MigraineProfileActivity's rows). */
    private static final Object[] EDIT = {"type", 1, "value", "", "layout", null};

    @Test
    public void everyScreenOpensWithItsCallersExtras() throws Exception {
        // Signs in first, since each screen is opened signed in; the main screen's application
        // gives the DAO session used for the records below.
        Activity main = SignedIn.main("screens@mail.example");
        BaseApplication app = (BaseApplication) main.getApplication();
        // A stored attack record and a sleep record give the two screens opened by id real rows to
        // show; each insert returns the new row id that is passed as the id extra.
        MigraineProfile record = new MigraineProfile();
        record.setStartTime("2024-05-01 08:00");
        record.setEndTime("2024-05-01 11:30");
        long recordId = app.getDaoSession().getMigraineProfileDao().insert(record);
        SleepBean sleep = new SleepBean();
        sleep.setStartTime("2024-05-01 23:00");
        sleep.setEndTime("2024-05-02 07:00");
        sleep.setDuration("8h");
        long sleepId = app.getDaoSession().getSleepBeanDao().insert(sleep);
        // A string resource passed as the typeName of both suggestion screens.
        String suggestion = app.getString(R.string.question_pain_type_name);

        // Each row is the class, the layout id, then key and value in turn; an Object[] in place
        // of a key is FLOW or EDIT and is spread in. A class appears again for each other set of
        // extras it is opened with, for example UserProfileActivity without extras and with type
        // 1.
        Object[][] screens = {
                // the start, account and main screens
                {InitActivity.class, R.layout.activity_init},
                {WelcomeActivity.class, R.layout.activity_welcome},
                {LoginAndRegisterActivity.class, R.layout.activity_login_and_register},
                {RegisterSuccessActivity.class, R.layout.activity_register_success},
                {WelcomeWarningActivity.class, R.layout.activity_welcome_warning},
                {UserProfileActivity.class, R.layout.activity_user_profile},
                {UserProfileActivity.class, R.layout.activity_user_profile, "type", 1},
                {ResetPasswordActivity.class, R.layout.activity_reset_password},
                {ResetPasswordActivity.class, R.layout.activity_reset_password, "type", 2, "username", "screens@mail.example"},
                {MainActivity.class, R.layout.activity_main},
                {MainActivity.class, R.layout.activity_main, "type", 3},
                {MessageActivity.class, R.layout.activity_message},
                {UserTriggerActivity.class, R.layout.activity_user_trigger},
                // records: a new attack, step by step, and the items of a stored one
                {AddNewMigraineActivity.class, R.layout.activity_add_new_migraine},
                {TimeMigraineActivity.class, R.layout.activity_time_migraine},
                {AttackTypesActivity.class, R.layout.activity_pain_types, "type", 0, "intype", 1},
                {ProfileGridActivity.class, R.layout.activity_profile_grid, "type", 2, "intype", 1},
                {PainTypesActivity.class, R.layout.activity_pain_types, "type", 0, "intype", 1},
                {PainTypesActivity.class, R.layout.activity_pain_types, EDIT},
                {IntensityActivity.class, R.layout.activity_pain_intensity, FLOW},
                {IntensityActivity.class, R.layout.activity_pain_intensity, "value", "5"},
                {SelectPainAreaActivity.class, R.layout.activity_select_pain_area, "type", 0, "intype", 1},
                {SelectPainAreaActivity.class, R.layout.activity_select_pain_area, "value", null},
                {PainOnsetActivity.class, R.layout.activity_pain_onset},
                {SymptomsActivity.class, R.layout.activity_pain_types, "type", 0, "intype", 1},
                {SymptomsActivity.class, R.layout.activity_pain_types, EDIT},
                {WorstSymptomsActivity.class, R.layout.activity_pain_types, EDIT},
                {TriggersActivity.class, R.layout.activity_pain_types, FLOW},
                {TriggersActivity.class, R.layout.activity_pain_types, EDIT},
                {AuraActivity.class, R.layout.activity_pain_types, FLOW},
                {AuraActivity.class, R.layout.activity_pain_types, EDIT},
                {MedicationActivity.class, R.layout.activity_pain_types, FLOW},
                {MedicationActivity.class, R.layout.activity_pain_types, EDIT},
                {ReliefsActivity.class, R.layout.activity_pain_types, FLOW},
                {ReliefsActivity.class, R.layout.activity_pain_types, EDIT},
                {ReliefScaleActivity.class, R.layout.activity_pain_types, "type", 2, "value", "", "layout", null, "layout2", null, "layout3", null},
                {ProfileGridActivity.class, R.layout.activity_profile_grid, "type", 3, "intype", 1, "number", "[1;2]"},
                {PlaceActivity.class, R.layout.activity_pain_types, FLOW},
                {PlaceActivity.class, R.layout.activity_pain_types, EDIT},
                {AffectedActivitiesActivity.class, R.layout.activity_pain_types, FLOW},
                {AffectedActivitiesActivity.class, R.layout.activity_pain_types, EDIT},
                {FallInSleepActivity.class, R.layout.activity_fall_in_sleep, FLOW},
                {FallInSleepActivity.class, R.layout.activity_fall_in_sleep, "mStartTime", "2024-05-01 08:00", "start", 1},
                {LastMenstrualActivity.class, R.layout.activity_last_menstrual, "type", 0, "intype", 1},
                {LastMenstrualActivity.class, R.layout.activity_last_menstrual, "mStartTime", "2024-05-01 08:00", "startTime", null, "endTime", null},
                {DoctorActivity.class, R.layout.activity_doctor, "type", 0, "intype", 1},
                {DoctorActivity.class, R.layout.activity_doctor, "doctorName", "Dr. Lee", "clinicName", "North", "ContactNumber", "555"},
                {NoteActivity.class, R.layout.activity_note, "value", "woke up with it"},
                {MapActivity.class, R.layout.activity_map},
                {MapActivity.class, R.layout.activity_map, "lat", 28.19, "lon", 112.98},
                {AddressActivity.class, R.layout.activity_address},
                {Address2Activity.class, R.layout.activity_address2},
                {MapInfoActivity.class, R.layout.activity_map_info, "flag", 0, "city", null},
                {MigraineProfileActivity.class, R.layout.activity_migraine_profile, "type", 2},
                {MigraineProfileActivity.class, R.layout.activity_migraine_profile, "id", recordId, "type", 1},
                {SleepRecommendActivity.class, R.layout.activity_sleep_recommend},
                {SleepRecommendActivity.class, R.layout.activity_sleep_recommend, "id", sleepId, "type", 1},
                // programs and the stimulator
                {StartNewSessionActivity.class, R.layout.activity_start_new_session},
                {SelectPainPointActivity.class, R.layout.activity_select_pain_point, "type", 1},
                {SelectPainPointActivity.class, R.layout.activity_select_pain_point, "type", 3},
                {SelectPainPointActivity.class, R.layout.activity_select_pain_point, "type", 10, "programId", 2L},
                {QuestionPainActivity.class, R.layout.activity_question_pain, "location", 1L, "fandb", "FRONT", "locationStr", "Neck"},
                {QuestionStrengthenActivity.class, R.layout.activity_question_strengthen, "location", 1L, "fandb", "BACK", "locationStr", "Neck"},
                {QuestionRelaxActivity.class, R.layout.activity_question_relax, "location", 1L, "fandb", "FRONT", "locationStr", "Neck"},
                {SuggestProgramsReliefActivity.class, R.layout.activity_suggest_programs_relief, "suggest", new long[]{1, 2},
                        "locationId", 1L, "UpQuestionID", -1L, "name", "RELIEF", "typeName", suggestion},
                {SuggestProgramsReliefActivity.class, R.layout.activity_suggest_programs_relief, "suggest", new long[]{3},
                        "locationId", 1L, "UpQuestionID", -1L, "name", "RELAXATION", "typeName", suggestion, "fandb", "FRONT"},
                {ProgramDetailActivity.class, R.layout.activity_program_detail, "programID", 1L},
                {ProgramDetailActivity.class, R.layout.activity_program_detail, "programID", 1L, "location", 1L, "fandb", "BACK", "type", 1},
                {ProgramDetailActivity.class, R.layout.activity_program_detail, "fandb", "FRONT", "location", 1L, "programID", 2L},
                {WarningActivity.class, R.layout.activity_waringing, "type", 3, "select", 1L, "location", 1L},
                {WarningActivity.class, R.layout.activity_waringing, "type", 2222, "fandb", "FRONT", "location", 1L, "select", 1L, "bleType", 1},
                {PadPlacementActivity.class, R.layout.activity_pad_placement, "type", 3, "location", 1L},
                {ProgramLibraryActivity.class, R.layout.activity_program_library, "type", 1},
                {ProgramLibraryActivity.class, R.layout.activity_program_library, "type", 3},
                {MyFavoritesActivity.class, R.layout.activity_my_favorites},
                {RecommendedActivity.class, R.layout.activity_recommended},
                {TreatmentDiaryActivity.class, R.layout.activity_treatment_diary},
                {FeedBackActivity.class, R.layout.activity_feed_back, "programId", 1L, "Intensity_Stting", "5", "locationId", 1L},
                {FullImageActivity.class, R.layout.activity_full_image, "location", 1L, "click", 1},
                {TurnOnBlueToothActivity.class, R.layout.activity_turn_on_blue_tooth},
                {TurnOnBlueToothActivity.class, R.layout.activity_turn_on_blue_tooth, "type", 1},
                {TurnOnBlueToothActivity.class, R.layout.activity_turn_on_blue_tooth, "type", 2},
                {TurnOnBlueToothActivity.class, R.layout.activity_turn_on_blue_tooth, "mac", "AA:BB:CC:DD:EE:01", "type", 5},
                {BluetoothShowActivity.class, R.layout.activity_bluetooth_show},
                {ScienceOfEMSActivity.class, R.layout.activity_science_of_ems},
                {ScienceOfTENSActivity.class, R.layout.activity_science_of_tens},
                // tips, help and settings
                {H5ShowActivity.class, R.layout.activity_h5_show, "type", 0},
                {H5ShowActivity.class, R.layout.activity_h5_show, "type", 8},
                {ShowHackActivity.class, R.layout.activity_h5_show, "type", 3},
                {HelpCenterActivity.class, R.layout.activity_help_center},
                {QuickStartActivity.class, R.layout.activity_quick_start},
                {InstructionsActivity.class, R.layout.activity_instructions},
                {FAQActivity.class, R.layout.activity_faq},
                {TermsOfServicesActivity.class, R.layout.activity_terms_of_services},
                {PrivacyStatementActivity.class, R.layout.activity_privacy_statement},
                {AboutActivity.class, R.layout.activity_about},
                {SettingActivity.class, R.layout.activity_setting},
        };
        // Failures are collected rather than asserted at once, so one run reports every screen
        // that breaks.
        List<String> failures = new ArrayList<>();
        for (Object[] screen : screens) {
            Intent intent = new Intent(app, (Class<?>) screen[0]);
            // Extras start at index 2, after the class and the layout.
            put(intent, screen, 2);
            // The name carries the extras bundle's text, so two rows for the same class can be
            // told apart; a row with no extras gets just the class name.
            String name = ((Class<?>) screen[0]).getSimpleName() + (intent.getExtras() == null ? "" : " " + intent.getExtras());
            try {
                ActivityController<? extends Activity> screenController =
                        Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup();
                // Advances the main looper's clock by 300 ms and runs the messages due by then, so
                // posted work and short delays finish before the window is checked.
                shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
                // The layout id is kept boxed as an Integer in the row and unboxed here.
                String lacks = lacks(screenController.get(), (Integer) screen[1]);
                if (lacks != null) {
                    failures.add(name + " lacks " + lacks);
                }
                // The screen is taken down before the next row opens.
                screenController.pause().stop().destroy();
            } catch (Throwable e) {
                e.printStackTrace(System.out);
                failures.add(name + ": " + e);
            }
        }
        // The message joins every failure, one per line, and the test passes only when none was
        // recorded.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The screens whose pages are fragments work on when the system makes them anew, as on a rotation. */
    @Test
    public void screensWithPagesWorkOnWhenTheSystemRecreatesThem() throws Exception {
        Activity main = SignedIn.main("recreated@mail.example");
        // A second account, used to sign in on the recreated login page at the end.
        SignedIn.account("again@mail.example", "password1");
        Object[][] screens = {
                {MainActivity.class, R.layout.activity_main},
                {WelcomeWarningActivity.class, R.layout.activity_welcome_warning},
                {TurnOnBlueToothActivity.class, R.layout.activity_turn_on_blue_tooth, "type", 1},
                {ProgramLibraryActivity.class, R.layout.activity_program_library, "type", 1},
                {ProgramDetailActivity.class, R.layout.activity_program_detail, "programID", 1L, "location", 1L, "fandb", "BACK", "type", 1},
                {PadPlacementActivity.class, R.layout.activity_pad_placement, "type", 3, "location", 1L},
                {LoginAndRegisterActivity.class, R.layout.activity_login_and_register}};
        // Keeps the last screen opened, the login page, for the sign-in steps after the loop.
        Activity screen = null;
        for (Object[] s : screens) {
            Intent intent = new Intent(main, (Class<?>) s[0]);
            put(intent, s, 2);
            // recreate() destroys the activity and makes it anew, saving and restoring its state
            // as on a rotation, so its fragment pages are rebuilt from saved state.
            screen = Robolectric.buildActivity(((Class<?>) s[0]).asSubclass(Activity.class), intent).setup().recreate().get();
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            // Unlike the first test, the first missing item fails at once.
            assertNull(lacks(screen, (Integer) s[1]));
        }
        // the sign-in page, made anew, still signs in
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.logandreg_tablayout)).getChildAt(0)).getChildAt(1).performClick();
        UserDoes.type(screen, R.id.et_fg_login_username, "again@mail.example");
        UserDoes.type(screen, R.id.et_fg_login_password, "password1");
        UserDoes.click(screen, R.id.bt_fg_login_login);
        // Signing in on the recreated page must still reach the profile screen.
        assertTrue(UserDoes.next(screen) instanceof UserProfileActivity);
    }

    /**
     * Copies key-value pairs from index from onward into the intent. An Object[] element is a
     * nested list of pairs, handled by a recursive call that starts at 0. For each pair, the
     * value's type picks the putExtra overload, so 5 goes in as an int extra and 5L as a long one.
     * Any type not listed is cast to Parcelable, which throws ClassCastException when the value is
     * not one.
     */
    private static void put(Intent intent, Object[] extras, int from) {
        for (int i = from; i < extras.length; i++) {
            if (extras[i] instanceof Object[]) {
                put(intent, (Object[]) extras[i], 0);
                continue;
            }
            String key = (String) extras[i];
            // i is stepped onto the value here, so the loop's i++ moves on to the next key.
            Object v = extras[++i];
            // A null value is cast to String, so a null string extra is put under the key.
            if (v == null || v instanceof String) intent.putExtra(key, (String) v);
            else if (v instanceof Integer) intent.putExtra(key, (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(key, (long) (Long) v);
            else if (v instanceof Double) intent.putExtra(key, (double) (Double) v);
            else if (v instanceof long[]) intent.putExtra(key, (long[]) v);
            else intent.putExtra(key, (Parcelable) v);
        }
    }

    /** What of the layout the screen does not show (a view id, or a fixed text where it is shown), or null. */
    private static String lacks(Activity activity, int layout) {
        // Inflating with a parent but without attaching gives the tree the layout params it would
        // have, without adding it anywhere; it is then checked against the texts from Start.texts.
        View want = LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
        return lacks(activity, want, Start.texts(activity), true);
    }

    /** A view shows a word, a hint or a picture, itself or in a child. */
    private static boolean shows(View v) {
        // A view shows something when it is a TextView with text or a hint, or an ImageView with a
        // drawable; otherwise its children are tried until one shows something.
        boolean own = v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null)
                || v instanceof ImageView && ((ImageView) v).getDrawable() != null;
        for (int i = 0; !own && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            own = shows(((ViewGroup) v).getChildAt(i));
        }
        // The view itself must also be VISIBLE, while each child was judged by its own visibility.
        return own && v.getVisibility() == View.VISIBLE;
    }

    /**
     * Walks the inflated tree depth first and returns the first problem. A view with an id must
     * exist in the window, and if it is shown and clickable or a CompoundButton, it must show
     * something. A view without an id and with fixed text must have that text among the shown
     * texts, but only while texts is still true.
     */
    private static String lacks(Activity activity, View want, List<String> shown, boolean texts) {
        if (want.getId() != View.NO_ID) {
            View view = activity.findViewById(want.getId());
            if (view == null) {
                return activity.getResources().getResourceEntryName(want.getId());
            }
            // Once a view with an id is not shown, texts turns false for its whole subtree, so
            // hidden parts of the screen are not asked for their fixed texts.
            texts &= view.isShown();
            if (view.isShown() && (view.hasOnClickListeners() || view instanceof CompoundButton) && !shows(view)) {
                return activity.getResources().getResourceEntryName(want.getId()) + " without a word or picture";
            }
        } else if (texts && want instanceof TextView && ((TextView) want).getText().length() > 0
                && !shown.contains(((TextView) want).getText().toString())) {
            return "text \"" + ((TextView) want).getText() + "\"";
        }
        // Children are checked in layout order, and the first problem found ends the walk.
        if (want instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) want).getChildCount(); i++) {
                String lacks = lacks(activity, ((ViewGroup) want).getChildAt(i), shown, texts);
                if (lacks != null) {
                    return lacks;
                }
            }
        }
        // null means the screen shows everything the layout asks for.
        return null;
    }
}
