package com.zaldanor.umrge01;

import android.app.Activity;
import android.content.Context;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Test helper: an account on the backend stand-in, stored in the app as a signed-in user with a
 * profile, so that the program's start (InitActivity) opens MainActivity.
 */
public class SignedIn {

    public static String post(String url, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string();
    }

    /** Registers name/password at the stand-in and returns an access token for it. */
    public static String account(String name, String password) throws Exception {
        StandInServer.start();
        post("https://api.healthapp.example:443/1/users/codes/email_upk", "email", name);
        post("https://api.health-service.example:443/1/users/register_upk", "loginName", name,
                "password", password, "sex", "2", "code", StandInServer.lastCode(name));
        return new JSONObject(post("https://api.service.example:443/oauth/token",
                "client_secret", "YOUR_CLIENT_SECRET", "client_id", "YOUR_CLIENT_ID", "grant_type", "password",
                "username", name, "password", password)).getString("access_token");
    }

    /**
     * Stores a signed-in user and starts the program; returns the screen it lands on (MainActivity)
     * once the start-up calls are answered, so that no answer comes after the test.
     */
    public static Activity main(String name) throws Exception {
        user(name);
        Activity main = Start.follow(Start.launch());
        UserDoes.answered();
        return main;
    }

    /** Registers name at the stand-in and stores it in the app as the signed-in user, with a profile. */
    public static UserBean user(String name) throws Exception {
        UserBean user = new UserBean();
        user.setUsername(name);
        user.setPassword("secret123");
        user.setToken(account(name, "secret123"));
        // the login screen keeps the account's id from the user info, as later calls send it
        user.setUserID(new JSONObject(post("https://api.healthapp.example:443/1/users/info/by_access_token",
                "access_token", user.getToken())).getLong("id"));
        user.setTokenType("bearer");
        // As the login's GetUserInfo and RefreshUser store them: the server's ids, the local row's id.
        JSONObject info = new JSONObject(post("https://api.healthapp.example:443/1/users/info/by_access_token",
                "access_token", user.getToken()));
        user.setUserID(info.getLong("id"));
        user.setSsoUserId(info.getLong("ssoId"));
        user.setMemberId(info.getLong("memberId"));
        user.setNickName("Ann");
        user.setSex(2);
        user.setWeight(60L);
        user.setWeightUnit(0);
        Long id = UserBean.SaveUser(user, ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession());
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putLong("userId", id).commit();
        return user;
    }
}
