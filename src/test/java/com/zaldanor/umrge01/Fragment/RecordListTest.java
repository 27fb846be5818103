package com.zaldanor.umrge01.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordListTest {
    static final String PATIENTS = "https://api.vendor.example:443/1/health_record/patientes";
    static final String COURSE = "https://api.records.example:443/1/health_record/course/patient";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Records kept at the server under the account's Migraine and Sleep members. */
    static void serverRecords(String name) throws Exception {
        String token = SignedIn.account(name, "secret123");
        String migraine = new JSONObject(SignedIn.post(PATIENTS, "access_token", token, "name", "Migraine")).getString("id");
        String sleep = new JSONObject(SignedIn.post(PATIENTS, "access_token", token, "name", "Sleep")).getString("id");
        SignedIn.post(COURSE, "access_token", token, "diagnose", "Migraine", "memberId", migraine, "recommendMedicine", "{}",
                "cure", "{\"StartTime\":\"2026-12-03 08:00\",\"EndTime\":\"2026-12-03 10:30\",\"DurationTime\":\"2h 30m\",\"Intensity\":\"6\"}");
        SignedIn.post(COURSE, "access_token", token, "diagnose", "Sleep", "memberId", sleep, "recommendMedicine", "",
                "cure", "{\"StartTime\":\"2026-12-02 23:00\",\"EndTime\":\"2026-12-03 07:00\",\"Duration\":\"8h 0m\"}");
    }

    @Test
    public void serverRecordsShowAfterSignIn() throws Exception {
        serverRecords("down@mail.example");
        long t0 = System.currentTimeMillis();
        Activity main = SignedIn.main("down@mail.example");
        System.out.println("main after " + (System.currentTimeMillis() - t0));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        System.out.println("idle after " + (System.currentTimeMillis() - t0));
        TabLayout tabs = main.findViewById(R.id.tabLayout_record);
        tabs.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_record);
        System.out.println("records " + list.getAdapter().getCount());
        ListView sleep = main.findViewById(R.id.lv_sleep_record);
        System.out.println("sleep " + sleep.getAdapter().getCount());
    }
}
