/*
 * Drives the Facebook sign-in path from the SDK's login answer onward. facebookSignIn taps the
 * login button and finds the FacebookActivity request among the activities the app started. It
 * then hands back a RESULT_OK answer built around an AccessToken. Each test first sets up the
 * server's side of the account, then checks where the answer leads: a new profile screen, a wait
 * that closes, or a message about an existing password account.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.FacebookAnswer;
import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Sign-in with Facebook, from the SDK's login answer on (Facebook's own login screen can't be had here). */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * Runs once before any test in the class; both the account set-up calls and the app's own
     * network calls go to this server.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Taps "Continue with Facebook" and lets Facebook's login screen answer with this user's token. */
    static LoginAndRegisterActivity facebookSignIn(String token, String id) {
        LoginAndRegisterActivity screen = UserDoes.loginTab();
        UserDoes.click(screen, R.id.bt_fg_facebook_login);
        Intent asked;
        do {
            // Drains started-activity intents until FacebookActivity's turns up, skipping any
            // other screen opened by the click; if none matches, getNextStartedActivity returns
            // null and asked.getComponent() throws, failing the test.
            asked = shadowOf(screen.getApplication()).getNextStartedActivity();
        } while (!FacebookActivity.class.getName().equals(asked.getComponent().getClassName()));
        // Built with the SDK's own application id, the given user id and the public_profile and
        // email permissions; the remaining fields are left null.
        AccessToken allowed = new AccessToken(token, FacebookSdk.getApplicationId(), id,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // Delivers the answer to the screen's onActivityResult for the same request intent, as if
        // FacebookActivity had returned.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, FacebookAnswer.allowed(asked, allowed));
        return screen;
    }

    @Test
    public void firstFacebookSignInMakesTheAccountAndOpensProfile() throws Exception {
        // Gives the server a profile for this token; its email is what the new account's username
        // must become.
        StandInServer.facebookAccount("fb-fay", "1234567890", "Fay Fox", "fay@mail.example");
        Activity profile = UserDoes.next(facebookSignIn("fb-fay", "1234567890"));
        // The activity's string form is the failure message, so a wrong screen names itself.
        assertTrue(String.valueOf(profile), profile instanceof UserProfileActivity);
        assertEquals("fay@mail.example", ((BaseActivity) profile).getUser_2().getUsername());
    }

    @Test
    public void aFacebookProfileThatCannotBeReadEndsTheWait() throws Exception {
        // No facebookAccount call is made for this token, so the server has no profile to give for
        // it.
        facebookSignIn("fb-unknown", "777");   // Graph refuses this token
        assertTrue(UserDoes.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void facebookEmailOfAPasswordAccountIsToldToSignInWithIt() throws Exception {
        // An account with this email and a password exists before the Facebook sign-in with the
        // same email.
        SignedIn.account("gus@mail.example", "password1");
        StandInServer.facebookAccount("fb-gus", "555", "Gus Gray", "gus@mail.example");
        final LoginAndRegisterActivity screen = facebookSignIn("fb-gus", "555");
        // The expected text is read from the app's resources, so the check follows any change to
        // the string.
        final String told = screen.getString(R.string.dialog_you_have_already_had_an_account_with_our_services);
        // String.valueOf turns a null message into "null" instead of throwing, so polling keeps
        // going until the alert appears.
        assertTrue(UserDoes.until(() -> told.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
    }
}
