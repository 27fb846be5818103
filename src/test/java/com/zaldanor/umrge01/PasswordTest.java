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

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static int wrongTries(Activity screen, String name) {
        List<ErrorPassword> rows = ((BaseApplication) screen.getApplication()).getDaoSession().getErrorPasswordDao()
                .queryBuilder().where(ErrorPasswordDao.Properties.Username.eq(name)).list();
        return rows.isEmpty() ? 0 : rows.get(0).getErrTotal();
    }

    @Test
    public void wrongPasswordsLockTheAccountUntilTheForgottenPasswordIsReset() throws Exception {
        final String name = "lee@mail.example";
        SignedIn.account(name, "password1");
        final LoginAndRegisterActivity screen = Screens.loginTab();
        Screens.type(screen, R.id.et_fg_login_username, name);
        for (int i = 1; i <= 6; i++) {
            final int tries = i;
            Screens.type(screen, R.id.et_fg_login_password, "wrong-" + i);
            Screens.click(screen, R.id.bt_fg_login_login);
            assertTrue(Screens.until(() -> wrongTries(screen, name) == tries));
        }
        // the right password is now refused without asking the server
        Screens.type(screen, R.id.et_fg_login_password, "password1");
        Screens.click(screen, R.id.bt_fg_login_login);
        assertEquals(screen.getString(R.string.toast_output_your_password_reset), ShadowToast.getTextOfLatestToast());
        assertNull(Start.follow(screen));

        Screens.click(screen, R.id.tv_fg_login_forgot);
        final Activity reset = Start.follow(screen);
        assertTrue(reset instanceof ResetPasswordActivity);
        Screens.click(reset, R.id.bt_reset_sendcode);
        assertTrue(Screens.until(() -> StandInServer.lastCode(name) != null));
        Screens.type(reset, R.id.et_reset_code, StandInServer.lastCode(name));
        Screens.type(reset, R.id.et_reset_newPassword, "password2");
        Screens.type(reset, R.id.et_fg_reset_confirmPassword, "password2");
        Screens.click(reset, R.id.bt_reset_reset);
        assertTrue(Screens.until(reset::isFinishing));
        assertEquals(0, wrongTries(screen, name));

        Screens.type(screen, R.id.et_fg_login_password, "password2");
        Screens.click(screen, R.id.bt_fg_login_login);
        assertTrue(Screens.next(screen) instanceof UserProfileActivity);
    }

    @Test
    public void passwordIsChangedFromTheMoreTab() throws Exception {
        Activity main = SignedIn.main("max@mail.example");
        Screens.click(main, R.id.ll_main_More);
        Screens.click(main, R.id.ll_fg_more_ResetPassword);
        final Activity change = Start.follow(main);
        assertTrue(change instanceof ResetPasswordActivity);
        Screens.type(change, R.id.et_reset_oldPassword, "not-my-password");
        Screens.type(change, R.id.et_reset_newPassword, "secret456");
        Screens.type(change, R.id.et_fg_reset_confirmPassword, "secret456");
        Screens.click(change, R.id.bt_reset_reset);
        final String wrongOld = change.getString(R.string.toast_the_original_password_is_incorrect);
        assertTrue(Screens.until(() -> wrongOld.equals(ShadowToast.getTextOfLatestToast())));

        Screens.type(change, R.id.et_reset_oldPassword, "secret123");
        Screens.click(change, R.id.bt_reset_reset);
        assertTrue(Screens.until(change::isFinishing));
        UserBean user = UserBean.GetUser("max@mail.example", ((BaseApplication) main.getApplication()).getDaoSession());
        assertEquals("secret456", user.getPassword());
        assertTrue(new JSONObject(SignedIn.post("https://api.service.example:443/oauth/token", "client_secret",
                "YOUR_CLIENT_SECRET", "client_id", "YOUR_CLIENT_ID", "grant_type", "password",
                "username", "max@mail.example", "password", "secret456")).has("access_token"));
    }
}
