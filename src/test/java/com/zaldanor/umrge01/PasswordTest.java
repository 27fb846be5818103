/*
 * Checks two password flows against the StandInServer, which is started once for the class. In the
 * first, six wrong sign-ins lock an account until the password is reset through the
 * forgotten-password screen. In the second, a signed-in user changes the password from the More
 * tab. wrongTries reads the failure count for a user name straight from the app's ErrorPassword
 * table through the application's DAO session, so the lock is checked in stored state as well as
 * on screen. Each test uses its own user name and password.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.ResetPasswordActivity;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.ErrorPassword;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Runs once before both tests, so every request the screens send during the class has a server
     * to reach.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Returns the stored wrong-password count for name, or 0 when no row exists yet, as before the
     * first failed try; only the first matching row is read.
     */
    private static int wrongTries(Activity screen, String name) {
        List<ErrorPassword> rows = ((BaseApplication) screen.getApplication()).getDaoSession().getErrorPasswordDao()
                .queryBuilder().where(ErrorPasswordDao.Properties.Username.eq(name)).list();
        return rows.isEmpty() ? 0 : rows.get(0).getErrTotal();
    }

    @Test
    public void wrongPasswordsLockTheAccountUntilTheForgottenPasswordIsReset() throws Exception {
        final String name = "lee@mail.example";
        SignedIn.account(name, "password1");
        final LoginAndRegisterActivity screen = UserDoes.loginTab();
        UserDoes.type(screen, R.id.et_fg_login_username, name);
        // Each pass types a different wrong password and waits until the stored count equals the
        // pass number, so after pass 6 the count is 6; waiting before the next click means each
        // count is checked in turn.
        for (int i = 1; i <= 6; i++) {
            // A final copy of the loop counter, since the lambda may capture only effectively
            // final locals.
            final int tries = i;
            UserDoes.type(screen, R.id.et_fg_login_password, "wrong-" + i);
            UserDoes.click(screen, R.id.bt_fg_login_login);
            assertTrue(UserDoes.until(() -> wrongTries(screen, name) == tries));
        }
        // the right password is now refused without asking the server
        UserDoes.type(screen, R.id.et_fg_login_password, "password1");
        UserDoes.click(screen, R.id.bt_fg_login_login);
        // The refusal is shown only as the reset-your-password toast.
        assertEquals(screen.getString(R.string.toast_output_your_password_reset), ShadowToast.getTextOfLatestToast());
        // No new screen is started, so the user stays on the sign-in page.
        assertNull(Start.follow(screen));

        // The forgot link opens the reset screen; the code the server holds for this user is read
        // back and typed in.
        UserDoes.click(screen, R.id.tv_fg_login_forgot);
        final Activity reset = Start.follow(screen);
        assertTrue(reset instanceof ResetPasswordActivity);
        UserDoes.click(reset, R.id.bt_reset_sendcode);
        // Waits until the server has a code for this user before reading it.
        assertTrue(UserDoes.until(() -> StandInServer.lastCode(name) != null));
        UserDoes.type(reset, R.id.et_reset_code, StandInServer.lastCode(name));
        UserDoes.type(reset, R.id.et_reset_newPassword, "password2");
        UserDoes.type(reset, R.id.et_fg_reset_confirmPassword, "password2");
        UserDoes.click(reset, R.id.bt_reset_reset);
        // The reset screen finishing marks success, and the stored count must then be back to 0,
        // which is what lifts the lock.
        assertTrue(UserDoes.until(reset::isFinishing));
        assertEquals(0, wrongTries(screen, name));

        // Sign-in with the new password now goes through and leads on to the profile screen.
        UserDoes.type(screen, R.id.et_fg_login_password, "password2");
        UserDoes.click(screen, R.id.bt_fg_login_login);
        assertTrue(UserDoes.next(screen) instanceof UserProfileActivity);
    }

    @Test
    public void passwordIsChangedFromTheMoreTab() throws Exception {
        Activity main = SignedIn.main("max@mail.example");
        UserDoes.click(main, R.id.ll_main_More);
        UserDoes.click(main, R.id.ll_fg_more_ResetPassword);
        final Activity change = Start.follow(main);
        assertTrue(change instanceof ResetPasswordActivity);
        // The first attempt gives a wrong old password; it must produce the
        // incorrect-original-password toast and leave the screen open so the old field can be
        // corrected.
        UserDoes.type(change, R.id.et_reset_oldPassword, "not-my-password");
        UserDoes.type(change, R.id.et_reset_newPassword, "secret456");
        UserDoes.type(change, R.id.et_fg_reset_confirmPassword, "secret456");
        UserDoes.click(change, R.id.bt_reset_reset);
        final String wrongOld = change.getString(R.string.toast_the_original_password_is_incorrect);
        assertTrue(UserDoes.until(() -> wrongOld.equals(ShadowToast.getTextOfLatestToast())));

        // Only the old-password field is retyped; the new and confirm fields keep their values
        // from the first attempt.
        UserDoes.type(change, R.id.et_reset_oldPassword, "secret123");
        UserDoes.click(change, R.id.bt_reset_reset);
        assertTrue(UserDoes.until(change::isFinishing));
        // The new password must be stored in the local user row and also be accepted by the
        // server's token endpoint with a password grant, which shows as an access_token in the
        // reply.
        UserBean user = UserBean.GetUser("max@mail.example", ((BaseApplication) main.getApplication()).getDaoSession());
        assertEquals("secret456", user.getPassword());
        assertTrue(new JSONObject(SignedIn.post("https://api.service.example:443/oauth/token", "client_secret",
                "YOUR_CLIENT_SECRET", "client_id", "YOUR_CLIENT_ID", "grant_type", "password",
                "username", "max@mail.example", "password", "secret456")).has("access_token"));
    }
}
