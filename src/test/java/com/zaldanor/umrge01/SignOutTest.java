package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Activity.WelcomeActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Looks up the stored user by name through the application's DAO session and returns its
     * token, so the check sees what the app wrote.
     */
    private static String token(Activity screen, String name) {
        return UserBean.GetUser(name, ((BaseApplication) screen.getApplication()).getDaoSession()).getToken();
    }

    @Test
    public void signOutFromTheMoreTabReturnsToLogin() throws Exception {
        Activity main = SignedIn.main("ola@mail.example");
        UserDoes.click(main, R.id.ll_main_More);
        UserDoes.click(main, R.id.ll_fg_more_logout);
        // Presses the positive button of the latest alert dialog, the one the logout row opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(UserDoes.next(main) instanceof LoginAndRegisterActivity);
        assertTrue(main.isFinishing());
        // The user row stays, with an empty token rather than null.
        assertEquals("", token(main, "ola@mail.example"));
        // the next start shows the guide screen again
        assertTrue(Start.follow(Start.launch()) instanceof WelcomeActivity);
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        Activity main = SignedIn.main("pam@mail.example");
        // SignedIn.main waits for the start-up session check: a token it finds expired is renewed
        StandInServer.expireTokens();
        UserDoes.click(main, R.id.ll_main_More);
        UserDoes.click(main, R.id.ll_fg_more_UpdateProfile);
        Activity profile = Start.follow(main);
        assertTrue(profile instanceof UserProfileActivity);
        // The month is 0-based, so this picks 1 June 1985.
        UserDoes.pickDate(profile, R.id.tv_userProfile_birthday, 1985, 5, 1);
        UserDoes.button(profile, profile.getString(R.string.label_save)).performClick();
        assertTrue(UserDoes.next(profile) instanceof LoginAndRegisterActivity);
        // The main screen behind the profile screen must finish too, so Back cannot return to it.
        assertTrue(main.isFinishing());
        assertEquals("", token(main, "pam@mail.example"));
    }
}
