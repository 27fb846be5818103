package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.View.wheelview.AbstractWheel;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void registerByPhoneInChinaThenLoginTabHoldsTheName() throws Exception {
        final LoginAndRegisterActivity screen = Screens.loginScreen();
        Screens.click(screen, R.id.et_fg_register_location);
        Screens.choose(1);
        assertEquals(screen.getString(R.string.countries_chn),
                ((EditText) screen.findViewById(R.id.et_fg_register_location)).getText().toString());
        final String phone = "13800138000";
        Screens.type(screen, R.id.et_fg_register_username, phone);
        Screens.click(screen, R.id.bt_fg_register_sendCode);
        assertTrue(Screens.until(() -> StandInServer.lastCode(phone) != null));

        Screens.type(screen, R.id.et_fg_register_code, StandInServer.lastCode(phone));
        Screens.type(screen, R.id.et_fg_register_password, "password1");
        Screens.type(screen, R.id.et_fg_register_confirmPassword, "password1");
        Screens.click(screen, R.id.bt_fg_register_register);
        final ViewPager pages = screen.findViewById(R.id.logandreg_viewpager);
        assertTrue(Screens.until(() -> pages.getCurrentItem() == 1));
        assertEquals(phone, ((EditText) screen.findViewById(R.id.et_fg_login_username)).getText().toString());
    }

    @Test
    public void signInWithoutWeightOpensProfile() throws Exception {
        SignedIn.account("sue@mail.example", "password1");
        LoginAndRegisterActivity screen = Screens.loginScreen();
        TabLayout tabs = screen.findViewById(R.id.logandreg_tablayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        Screens.type(screen, R.id.et_fg_login_username, "sue@mail.example");
        Screens.type(screen, R.id.et_fg_login_password, "password1");
        Screens.click(screen, R.id.bt_fg_login_login);
        Activity profile = Screens.next(screen);
        assertTrue(String.valueOf(profile), profile instanceof UserProfileActivity);

        // saved and current, with its five health-record members
        UserBean user = ((BaseActivity) profile).getUser_2();
        assertEquals("sue@mail.example", user.getUsername());
        assertTrue(user.getToken().length() > 0);
        assertNotNull(user.getYunMigraineID());
        assertNotNull(user.getYunSleepID());

        Screens.type(profile, R.id.et_userProfile_firstName, "Sue");
        Screens.click(profile, R.id.tv_userProfile_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1990, 2, 7);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.click(profile, R.id.tv_userProfile_sex);
        Screens.choose(1);
        Screens.click(profile, R.id.tv_userProfile_weight);
        wheel(profile, R.id.vWeightUnitLayout).setCurrentItem(0);   // kg
        wheel(profile, R.id.vWeightALayout).setCurrentItem(66);     // 70
        wheel(profile, R.id.vWeightPLayout).setCurrentItem(5);      // .5
        Screens.click(profile, R.id.vWOk);
        assertEquals("70.5 kg", ((TextView) profile.findViewById(R.id.tv_userProfile_weight)).getText().toString());
        Screens.button(profile, profile.getString(R.string.label_save)).performClick();
        assertTrue(Screens.next(profile) instanceof MainActivity);

        user = UserBean.GetUser("sue@mail.example", ((BaseApplication) profile.getApplication()).getDaoSession());
        assertEquals("Sue", user.getNickName());
        assertEquals("1990-3-7", user.getBirthday());
        assertEquals(1, (int) user.getSex());
        assertEquals(705L, (long) user.getWeight());
        JSONObject info = new JSONObject(SignedIn.post("https://api.healthapp.example:443/1/users/info/by_access_token",
                "access_token", user.getToken()));
        assertEquals("Sue", info.getString("nickname"));
        assertEquals(70.5, info.getDouble("weight"), 0.001);
        assertEquals(0, info.getInt("weightUnit"));
    }

    private static AbstractWheel wheel(Activity screen, int layout) {
        return (AbstractWheel) ((ViewGroup) screen.findViewById(layout)).getChildAt(0);
    }
}
