package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.View.wheelview.AbstractWheel;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Activity.WelcomeWarningActivity;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void registerByPhoneInChinaThenLoginTabHoldsTheName() throws Exception {
        final LoginAndRegisterActivity screen = UserDoes.loginScreen();
        UserDoes.click(screen, R.id.et_fg_register_location);
        // The second entry of the location list is China, as the next assertion checks.
        UserDoes.choose(1);
        assertEquals(screen.getString(R.string.countries_chn),
                ((EditText) screen.findViewById(R.id.et_fg_register_location)).getText().toString());
        final String phone = "13800138000";
        UserDoes.type(screen, R.id.et_fg_register_username, phone);
        UserDoes.click(screen, R.id.bt_fg_register_sendCode);
        assertTrue(UserDoes.until(() -> StandInServer.lastCode(phone) != null));

        UserDoes.type(screen, R.id.et_fg_register_code, StandInServer.lastCode(phone));
        UserDoes.type(screen, R.id.et_fg_register_password, "password1");
        UserDoes.type(screen, R.id.et_fg_register_confirmPassword, "password1");
        UserDoes.click(screen, R.id.bt_fg_register_register);
        final ViewPager pages = screen.findViewById(R.id.logandreg_viewpager);
        // A successful registration moves the pager to its second page, the login tab, with the
        // new username already filled in.
        assertTrue(UserDoes.until(() -> pages.getCurrentItem() == 1));
        assertEquals(phone, ((EditText) screen.findViewById(R.id.et_fg_login_username)).getText().toString());
    }

    @Test
    public void signInWithoutWeightOpensProfile() throws Exception {
        SignedIn.account("sue@mail.example", "password1");
        // An account with no weight on record is taken to the profile screen after sign-in.
        Activity profile = UserDoes.next(UserDoes.signIn("sue@mail.example", "password1"));
        assertTrue(String.valueOf(profile), profile instanceof UserProfileActivity);

        // saved and current, with its five health-record members
        UserBean user = ((BaseActivity) profile).getUser_2();
        assertEquals("sue@mail.example", user.getUsername());
        assertTrue(user.getToken().length() > 0);
        assertNotNull(user.getYunMigraineID());
        assertNotNull(user.getYunSleepID());

        UserDoes.type(profile, R.id.et_userProfile_firstName, "Sue");
        // The month argument counts from zero, so 2 is saved as month 3, as the birthday assertion
        // further down shows.
        UserDoes.pickDate(profile, R.id.tv_userProfile_birthday, 1990, 2, 7);
        UserDoes.click(profile, R.id.tv_userProfile_sex);
        UserDoes.choose(1);
        UserDoes.click(profile, R.id.tv_userProfile_weight);
        // The unit wheel is set before the amount wheels. Unit index 0 is kg, and the trailing
        // comments give the value each index stands for.
        wheel(profile, R.id.vWeightUnitLayout).setCurrentItem(0);   // kg
        wheel(profile, R.id.vWeightALayout).setCurrentItem(66);     // 70
        wheel(profile, R.id.vWeightPLayout).setCurrentItem(5);      // .5
        UserDoes.click(profile, R.id.vWOk);
        // The whole part and the tenths are combined with the unit into the label.
        assertEquals("70.5 kg", ((TextView) profile.findViewById(R.id.tv_userProfile_weight)).getText().toString());
        UserDoes.button(profile, profile.getString(R.string.label_save)).performClick();
        assertTrue(UserDoes.next(profile) instanceof WelcomeWarningActivity);   // the first run goes on

        user = UserBean.GetUser("sue@mail.example", ((BaseApplication) profile.getApplication()).getDaoSession());
        assertEquals("Sue", user.getNickName());
        assertEquals("1990-3-7", user.getBirthday());
        assertEquals(1, (int) user.getSex());
        // Weight is stored locally in tenths of a kilogram, so 70.5 kg is 705.
        assertEquals(705L, (long) user.getWeight());
        JSONObject info = new JSONObject(SignedIn.post("https://api.healthapp.example:443/1/users/info/by_access_token",
                "access_token", user.getToken()));
        assertEquals("Sue", info.getString("nickname"));
        assertEquals(70.5, info.getDouble("weight"), 0.001);
        // weightUnit 0 means kg, matching the index chosen on the unit wheel.
        assertEquals(0, info.getInt("weightUnit"));
    }

    /** A new account's first sign-in: its profile screen, given a first name and a birthday. */
    private static Activity firstProfile(String account, String firstName) throws Exception {
        SignedIn.account(account, "password1");
        Activity profile = UserDoes.next(UserDoes.signIn(account, "password1"));
        UserDoes.type(profile, R.id.et_userProfile_firstName, firstName);
        UserDoes.pickDate(profile, R.id.tv_userProfile_birthday, 1990, 2, 7);
        return profile;
    }

    @Test
    public void weightChosenInPoundsReachesTheServerAsKept() throws Exception {
        Activity profile = firstProfile("pounds@mail.example", "Lee");
        UserDoes.click(profile, R.id.tv_userProfile_weight);
        wheel(profile, R.id.vWeightUnitLayout).setCurrentItem(1);   // lb
        wheel(profile, R.id.vWeightPLayout).setCurrentItem(0);      // .0
        // At about 0.4536 kg per lb, 171 lb is 77.56 kg. It is rounded to 77.6 and stored locally
        // as 776 tenths, while the server receives the kg value.
        wheel(profile, R.id.vWeightALayout).setCurrentItem(163);    // 171 lb, kept as 77.6 kg
        UserDoes.click(profile, R.id.vWOk);
        UserDoes.button(profile, profile.getString(R.string.label_save)).performClick();
        UserDoes.next(profile);
        UserBean user = UserBean.GetUser("pounds@mail.example", ((BaseApplication) profile.getApplication()).getDaoSession());
        assertEquals(776L, (long) user.getWeight());
        JSONObject info = new JSONObject(SignedIn.post("https://api.healthapp.example:443/1/users/info/by_access_token",
                "access_token", user.getToken()));
        assertEquals(77.6, info.getDouble("weight"), 0.001);
    }

    @Test
    public void aProfileSavedWithoutWeightSendsNoneMadeUp() throws Exception {
        Activity profile = firstProfile("noweight@mail.example", "Kim");
        UserDoes.button(profile, profile.getString(R.string.label_save)).performClick();
        UserDoes.next(profile);
        JSONObject info = new JSONObject(SignedIn.post("https://api.healthapp.example:443/1/users/info/by_access_token",
                "access_token", ((BaseActivity) profile).getUser_2().getToken()));
        assertEquals("Kim", info.getString("nickname"));
        // A weight that was never chosen must reach the server as 0, not as a default weight.
        assertEquals(0, info.getDouble("weight"), 0.001);
    }

    @Test
    public void signInBringsBackTheUsersData() throws Exception {
        // Seeds the server before the app signs in: a nickname and weight, two health-record
        // members with a course each, a recommended program, an in-use strength, a device, a
        // favorite and a diary.
        String token = SignedIn.account("dan@mail.example", "password1");
        String api = "https://api.service.example:443/1/";
        SignedIn.post(api + "users/info", "access_token", token, "nickname", "Dan", "weight", "80.0", "weightUnit", "0");
        String migraine = new JSONObject(SignedIn.post(api + "health_record/patientes", "access_token", token,
                "name", "Migraine")).getString("id");
        String sleep = new JSONObject(SignedIn.post(api + "health_record/patientes", "access_token", token,
                "name", "Sleep")).getString("id");
        SignedIn.post(api + "health_record/course/patient", "access_token", token, "memberId", migraine,
                "diagnose", "Migraine", "cure", "{\"StartTime\":\"2024-01-02 10:00\",\"Notes\":\"after work\","
                        + "\"Upload_Medication\":\"[102]\",\"Upload_Aura\":\"[1]\"}", "recommendMedicine", "{\"MNum\":\"[102;2.0]\"}");
        SignedIn.post(api + "health_record/course/patient", "access_token", token, "memberId", sleep,
                "diagnose", "Sleep", "cure", "{\"StartTime\":\"2024-01-01 23:00\",\"EndTime\":\"2024-01-02 07:00\",\"Duration\":\"480\"}");
        SignedIn.post(api + "upk/recommended/addRecommendedProgram", "access_token", token, "profileId", "1",
                "profileType", "PAIN", "bodyLocation", "3", "programsArray", "[3,5,7]");
        SignedIn.post(api + "upk/inUse/addUpkInUseStrength", "access_token", token, "programId", "7", "bodyId", "3",
                "strength", "10", "poppup", "1");
        SignedIn.post(api + "upk/equipment/addUpkEquipmentRecord", "access_token", token,
                "equipmentNum", "C8:FD:19:00:11:22", "equipmentName", "B\u300dKitchen");
        SignedIn.post(api + "upk/favorite/addFavoriteProgram", "access_token", token, "bodyLocation", "3", "programsId", "5");
        SignedIn.post(api + "upk/diarys/addTreatmentDiary", "access_token", token, "programId", "5", "cureIntensity", "10",
                "painIntensity", "3", "remark", "better", "bodyLocation", "3", "profileId", "0", "duration", "30",
                "startTime", "2024-01-02 10:00:00", "endTime", "2024-01-02 10:30:00", "profileType", "PAIN", "grade", "4");

        // Because the server already holds a weight, sign-in leads to the main screen instead of
        // the profile.
        Activity main = UserDoes.next(UserDoes.signIn("dan@mail.example", "password1"));
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        DaoSession db = ((BaseApplication) main.getApplication()).getDaoSession();
        UserBean user = UserBean.GetUser("dan@mail.example", db);
        assertEquals(migraine, user.getYunMigraineID());
        // The in-use program 7 comes back as the selected program, and its poppup 1 comes back as
        // NotShowPad 1.
        assertEquals(7L, (long) user.getSelectID());
        assertEquals(1, (int) user.getNotShowPad());
        assertEquals("3,5,7", db.getRecommendBeanDao().loadAll().get(0).getProgramIDs());
        UserDevice device = db.getUserDeviceDao().loadAll().get(0);
        assertEquals("B", device.getSystemName());
        assertEquals("Kitchen", device.getReName());
        assertEquals(5L, (long) db.getFavoriteDao().loadAll().get(0).getProgramID());
        assertEquals("better", db.getTreatmentDiaryDao().loadAll().get(0).getNotes());
        assertEquals("480", db.getSleepBeanDao().loadAll().get(0).getDuration());
        assertEquals("after work", db.getMigraineProfileDao().loadAll().get(0).getNotes());
        // The migraine record carries an aura list beside the dose list; only the dose is checked
        // here.
        assertEquals("[102;2.0]", db.getMigraineProfileDao().loadAll().get(0).getMNum());   // the dose, beside an aura
    }

    @Test
    public void signInWhileTheRecordsServerIsDownEndsWithAMessage() throws Exception {
        SignedIn.account("records.down@mail.example", "password1");
        // Only the records host is down. The finally block brings it back so later tests are
        // unaffected.
        StandInServer.outage("api.records-service.example", true);
        try {
            LoginAndRegisterActivity screen = UserDoes.signIn("records.down@mail.example", "password1");
            String error = screen.getString(R.string.toast_network_error);
            assertTrue(UserDoes.until(() -> error.equals(ShadowToast.getTextOfLatestToast())));
            // The error has to appear as a toast, and the latest dialog must be closed rather than
            // left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StandInServer.outage("api.records-service.example", false);
        }
    }

    @Test
    public void aLongNamePastedOverTheNameIsCutTo25() throws Exception {
        SignedIn.account("cut@mail.example", "password1");
        Activity profile = UserDoes.next(UserDoes.signIn("cut@mail.example", "password1"));
        EditText name = profile.findViewById(R.id.et_userProfile_firstName);
        name.setText("Sue");
        // Replacing a selection with a longer paste tests the length limit on a paste rather than
        // on typed input.
        name.setSelection(0, 3);                                            // the name selected, a longer one pasted over it
        name.getText().replace(0, 3, "Alexandra Maria Konstantinopoulou");
        // The limit is 25 characters, so the paste is cut after "Konstanti".
        assertEquals("Alexandra Maria Konstanti", name.getText().toString());
    }

    private static AbstractWheel wheel(Activity screen, int layout) {
        // The wheel is taken as the first child of the given layout in the weight dialog.
        return (AbstractWheel) ((ViewGroup) screen.findViewById(layout)).getChildAt(0);
    }
}
