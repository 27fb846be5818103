/*
 * Drives MainActivity under Robolectric after signing in through SignedIn, against a StandInServer
 * that is started once for the whole class, so each test signs in its own account name. Data is
 * seeded in one of two ways before the activity opens: some tests post it to the server with
 * SignedIn.post, others insert it straight into the app's DaoSession. Tests that wait for HTTP
 * answers call until, which alternates looper time with short real sleeps. The Back test swaps the
 * JVM SecurityManager so that System.exit throws instead of stopping the run, and restores the old
 * one in finally.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.inuker.bluetooth.library.BluetoothService;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.Update.DownloadService;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen from the program's start with a signed-in user: the bottom tabs, the start-up
 * jobs against the backend stand-in, the message icon and leaving with Back twice.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Base URL of the health-record API. The test appends /patientes, /course/patient and
     * /patients/by_user_id to it to create members, post records and list members.
     */
    private static final String RECORDS = "https://api.vendor.example:443/1/health_record";

    /**
     * The server is started once and shared by every test in the class, so any state one test
     * leaves there, such as a published release, is seen by the next.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Read on every call rather than cached, so lambdas passed to until see the current row
     * counts.
     */
    private static DaoSession db() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    /** Lets the app run (HTTP answers arrive on the main looper) until done holds. */
    static void until(Callable<Boolean> done) throws Exception {
        // This allows at most 300 rounds, which is 30 s of looper time and about 3 s of wall
        // clock. The real sleep gives the HTTP threads time to post their answers, which idleFor
        // alone does not provide.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checking done once more makes a timeout fail as an assertion instead of returning
        // quietly.
        assertTrue(done.call());
    }

    /**
     * Uses the resource id the drawable was created from, so icons can be compared with R.mipmap
     * constants.
     */
    private static int image(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchPagesAndMarkTheChosenTab() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("tabs@mail.example");
        ViewPager pager = main.findViewById(R.id.vp_main);
        int[] tabs = {R.id.ll_main_MyPrograms, R.id.ll_main_tips, R.id.ll_main_ControlPanel, R.id.ll_main_More};
        int[] labels = {R.id.tv_main_MyPrograms, R.id.tv_main_tips, R.id.tv_main_ControlPanel, R.id.tv_main_More};
        int marked = main.getResources().getColor(R.color.hl_textcolor);
        assertEquals(0, pager.getCurrentItem());
        // Visiting the tabs in the order 3, 1, 2, 0 changes the page on every click and moves both
        // right and left.
        for (int tab : new int[]{3, 1, 2, 0}) {
            main.findViewById(tabs[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
            for (int j = 0; j < 4; j++) {
                // Exactly one label, the chosen one, may carry the highlight colour.
                assertEquals(tab == j, ((TextView) main.findViewById(labels[j])).getCurrentTextColor() == marked);
            }
        }
        // The loop ends on tab 0, so My Programs shows its blue icon and More its plain one.
        assertEquals(R.mipmap.lin_my_blue, image(main.findViewById(R.id.iv_main_MyPrograms)));
        assertEquals(R.mipmap.lin_more, image(main.findViewById(R.id.iv_main_More)));
    }

    @Test
    public void startUpChecksReleasesFetchesWeatherAndRestoresRecords() throws Exception {
        // the account has a sleep record on the server from an earlier phone, and a newer app is out
        String token = SignedIn.account("restore@mail.example", "secret123");
        // Creates a member named Sleep and keeps its server id, which the app is later expected to
        // store as the user's sleep id.
        String sleepMember = new JSONObject(SignedIn.post(RECORDS + "/patientes", "access_token", token,
                "name", "Sleep", "relation", "9")).getString("id");
        SignedIn.post(RECORDS + "/course/patient", "access_token", token, "memberId", sleepMember, "diagnose", "Sleep",
                "cure", "{\"StartTime\":\"2026-12-01 23:30\",\"EndTime\":\"2026-12-02 07:00\",\"Duration\":\"7h 30m\"}");
        // and an attack with a dose of Zomig and an aura
        String migraineMember = new JSONObject(SignedIn.post(RECORDS + "/patientes", "access_token", token,
                "name", "Migraine", "relation", "9")).getString("id");
        SignedIn.post(RECORDS + "/course/patient", "access_token", token, "memberId", migraineMember, "diagnose", "Migraine",
                "cure", "{\"StartTime\":\"2026-12-03 08:00\",\"Upload_Medication\":\"[102]\",\"Upload_Aura\":\"[1]\"}",
                "recommendMedicine", "{\"MNum\":\"[102;2.0]\"}");
        // A newer release makes start-up offer an update. The finally block puts v1 back so later
        // tests on the shared server see no update dialog.
        StandInServer.publishRelease("RelieforMe", "v2", "Faster start");
        // Granting coarse location lets start-up resolve the city and fetch the weather.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            MainActivity main = (MainActivity) SignedIn.main("restore@mail.example");
            final BaseApplication app = (BaseApplication) main.getApplication();

            until(() -> db().getSleepBeanDao().count() == 1);
            SleepBean restored = db().getSleepBeanDao().loadAll().get(0);
            assertEquals("2026-12-01 23:30", restored.getStartTime());
            assertEquals("2026-12-02 07:00", restored.getEndTime());
            assertEquals(sleepMember, main.getUser_2().getYunSleepID());
            until(() -> db().getMigraineProfileDao().count() == 1);
            assertEquals("[102;2.0]", db().getMigraineProfileDao().loadAll().get(0).getMNum());
            Set<String> members = new HashSet<>();
            JSONArray found = new JSONArray(SignedIn.post(RECORDS + "/patients/by_user_id", "access_token", token));
            for (int i = 0; i < found.length(); i++) members.add(found.getJSONObject(i).getString("name"));
            // Comparing sets ignores the order of the server's list and any repeated names.
            assertEquals(new HashSet<>(java.util.Arrays.asList("System", "Weather", "Report", "Migraine", "Sleep")), members);

            // the phone's place (location stand-in) and the days' weather from the forecast
            assertEquals("长沙市", app.city);
            until(() -> main.weatherBeanList.size() >= 7);

            // the newer app is offered; the device's firmware (none stored yet) is downloaded
            until(app::isAppUpdate);
            assertEquals("Faster start", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            Intent[] started = {null};
            // The lambda keeps the first started service in started[0]. The || short-circuit stops
            // polling once it has one, because getNextStartedService removes each intent it
            // returns.
            until(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedService()) != null);
            Intent firmware = started[0];
            assertEquals(DownloadService.class.getName(), firmware.getComponent().getClassName());
            assertEquals(2, firmware.getIntExtra("type", 0));
            assertEquals(100, firmware.getIntExtra("version", 0));
            // Robolectric does not run a started service by itself, so the firmware download is
            // created and started by hand with the same intent.
            Robolectric.buildService(DownloadService.class, firmware).create().startCommand(0, 1);
            // Success means the service stored firmware version 100 under yunDeviceCode in the
            // update preferences.
            until(() -> app.getSharedPreferences("update", Context.MODE_PRIVATE).getInt("yunDeviceCode", 0) == 100);
        } finally {
            StandInServer.publishRelease("RelieforMe", "v1", "Current release of the app");
        }
    }

    @Test
    public void messageIconIsRedWhileAShortSleepIsUnread() throws Exception {
        // This night runs from 01:30 to 06:00, 4h30m, and is inserted before sign-in so the main
        // screen reads it when created.
        SleepBean sleep = new SleepBean();
        sleep.setStartTime("2026-12-10 01:30");
        sleep.setEndTime("2026-12-10 06:00");
        db().getSleepBeanDao().insert(sleep);
        MainActivity main = (MainActivity) SignedIn.main("sleep@mail.example");
        assertEquals(R.mipmap.chats_red, image(main.act_right));

        main.act_right.performClick();
        MessageActivity messages = (MessageActivity) Start.follow(main);
        ListView list = messages.findViewById(R.id.message_lv);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Start.texts(messages).contains(main.getString(R.string.message_sleep)));

        // back on the main screen the notice counts as read
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // After the second resume the icon is the plain one again.
        assertEquals(R.mipmap.chats, image(main.act_right));
    }

    @Test
    public void aSleepWithNoStartTimeGivesNoNotice() throws Exception {
        // With only an end time, the expected result is the plain icon and an empty message list
        // rather than a crash.
        SleepBean sleep = new SleepBean();   // as a restored night whose start time was not sent
        sleep.setEndTime("2026-12-10 06:00");
        db().getSleepBeanDao().insert(sleep);
        MainActivity main = (MainActivity) SignedIn.main("nostart@mail.example");
        assertEquals(R.mipmap.chats, image(main.act_right));

        main.act_right.performClick();
        MessageActivity messages = (MessageActivity) Start.follow(main);
        assertEquals(0, ((ListView) messages.findViewById(R.id.message_lv)).getAdapter().getCount());
    }

    /**
     * Extends SecurityException so it can be thrown from checkExit, which System.exit consults; it
     * carries the exit status for the assertion.
     */
    static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("back@mail.example");
        // a stimulator is connected, and no treatment has been recorded yet
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BaseBlueManager.getClient().setNoParing(false);
        BaseBlueManager.getClient().startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BaseBlueManager.getClient().isConnected());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        // The first Back only shows the toast and keeps the activity open.
        assertEquals(main.getString(R.string.toast_return_key_again_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // checkExit throws so System.exit ends this call instead of the JVM. The empty
        // checkPermission allows every other check, which the base SecurityManager would otherwise
        // decide.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("the app did not leave");
        } catch (ExitCalled e) {
            assertEquals(0, e.status);
        } finally {
            // Restoring the manager and disconnecting in finally keeps later tests from running
            // with either one in place.
            System.setSecurityManager(before);
            BaseBlueManager.getClient().disconnect();
        }
        assertTrue(main.isFinishing());
        // Leaving also stops the Bluetooth library's service.
        assertEquals(BluetoothService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
