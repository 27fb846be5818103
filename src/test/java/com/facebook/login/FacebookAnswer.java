package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

/**
 * Test helper: the answer Facebook's login activity gives to the app's sign-in request when the
 * user allows it (in this package for the SDK's package-private result type).
 */
public class FacebookAnswer {

    public static Intent allowed(Intent request, AccessToken token) {
        LoginClient.Request asked = request.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(asked, token));
    }
}
