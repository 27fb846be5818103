/*
 * Drives the HTTP client wrapper against the StandInServer through one account's life: request an
 * email code, register with it, fail a login, log in, and read the user by token. Result records
 * what its callback was handed and whether it ran on the main looper. await() and body() run the
 * main looper until a callback has fired, so each request finishes before the next one uses its
 * answer.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** What a callback was handed, and whether it ran on the main thread */
    static class Result extends StringCallback {
        String body;
        Exception error;
        boolean onMain;

        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response, int id) {
            body = response;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /**
     * Callbacks delivered to the main looper run here only when it is idled, so the loop idles it
     * every 5 ms until a result arrives or 20 s pass. On timeout both fields stay null.
     */
    private static Result await(Result r) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (r.body == null && r.error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return r;
    }

    private static JSONObject body(Result r) throws Exception {
        await(r);
        // A failed request becomes an AssertionError carrying the request's exception, and a reply
        // that is not JSON throws JSONException.
        if (r.error != null) throw new AssertionError("request failed", r.error);
        return new JSONObject(r.body);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        // the client BaseApplication.initHttp builds: TLS only
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions().allEnabledCipherSuites().build();
        OkHttpUtils.initClient(new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(cs)).build());

        Result code = new Result();
        OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/codes/email_upk")
                .addParams("email", "ann@mail.example").build().execute(code);
        // The code request must answer retCode 70000, and its callback must have run on the main
        // thread.
        assertEquals(70000, body(code).getInt("retCode"));
        assertTrue(code.onMain);

        Result reg = new Result();
        OkHttpUtils.post().url("https://api.health-service.example:443/1/users/register_upk")
                .addParams("loginName", "ann@mail.example").addParams("password", "secret123")
                .addParams("sex", "2").addParams("code", StandInServer.lastCode("ann@mail.example"))
                .build().execute(reg);
        assertEquals(70000, body(reg).getInt("retCode"));

        Result bad = new Result();
        OkHttpUtils.post().url("https://api.service.example:443/oauth/token")
                .addParams("client_secret", "YOUR_CLIENT_SECRET").addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("grant_type", "password").addParams("username", "ann@mail.example")
                .addParams("password", "wrong").build().execute(bad);
        // A wrong password reaches onError rather than onResponse, with the server's message
        // inside the exception text.
        assertTrue(await(bad).error.getLocalizedMessage().contains("Bad credentials"));

        Result token = new Result();
        OkHttpUtils.post().url("https://api.service.example:443/oauth/token")
                .addParams("client_secret", "YOUR_CLIENT_SECRET").addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("grant_type", "password").addParams("redundancy", "account_separation_after")
                .addParams("username", "ann@mail.example").addParams("password", "secret123").build().execute(token);
        // The successful login's JSON reply carries access_token, which the user lookup below
        // sends.
        String accessToken = body(token).getString("access_token");

        Result info = new Result();
        OkHttpUtils.post().url("https://api.healthapp.example:443/1/users/info/by_access_token")
                .addParams("access_token", accessToken).build().execute(info);
        JSONObject user = body(info);
        // getLong throws when id is missing or not a number, so this line fails for a reply
        // without a numeric id.
        assertNotNull(user.getLong("id"));
        // A newly registered user has no nickname yet, sent as JSON null.
        assertTrue(user.isNull("nickname"));
    }
}
