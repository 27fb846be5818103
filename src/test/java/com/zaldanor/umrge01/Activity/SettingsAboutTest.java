package com.zaldanor.umrge01.Activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Device.BluetoothConstants;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.Stimulator;
import com.zaldanor.umrge01.Update.DownloadService;
import com.zaldanor.umrge01.UserDoes;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen (pad-placement guide, text size, kept for the user) and the about screen
 * (versions, and a newer app offered and downloaded), both opened from the More tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Runs the tasks already queued on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** NOT_SHOW_PAD and TEXT_SIZE as stored for the user */
    private static int[] stored(BaseApplication app, String name) {
        // The cursor is closed by try-with-resources. A null column reads as -1, and the assertion
        // fails if the user has no row.
        try (Cursor c = app.getDaoSession().getDatabase().rawQuery(
                "SELECT NOT_SHOW_PAD, TEXT_SIZE FROM USER_BEAN WHERE USERNAME = ?", new String[]{name})) {
            assertTrue(c.moveToFirst());
            return new int[]{c.isNull(0) ? -1 : c.getInt(0), c.isNull(1) ? -1 : c.getInt(1)};
        }
    }

    @Test
    public void settingsAreKeptForTheUser() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("setting@mail.example");
        BaseApplication app = (BaseApplication) main.getApplication();
        main.findViewById(R.id.ll_main_More).performClick();
        main.findViewById(R.id.ll_fg_more_setting).performClick();
        SettingActivity settings = (SettingActivity) Start.follow(main);

        Switch guide = settings.findViewById(R.id.sw_setting);
        // The guide starts checked. The first click stores NOT_SHOW_PAD as 1 and the second stores
        // it as 0.
        assertTrue(guide.isChecked());
        guide.performClick();
        assertEquals(1, stored(app, "setting@mail.example")[0]);
        guide.performClick();
        assertEquals(0, stored(app, "setting@mail.example")[0]);

        settings.findViewById(R.id.ll_setting_textSize).performClick();
        AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
        // There are three sizes. Index 2 is stored as 2 both in the user's row and in the "system"
        // preferences.
        assertEquals(3, sizes.getListView().getCount());
        shadowOf(sizes).clickOnItem(2);   // larger
        idle();
        assertEquals(2, stored(app, "setting@mail.example")[1]);
        assertEquals(2, app.getSharedPreferences("system", Context.MODE_PRIVATE).getInt("textSize", -1));
        // Choosing a size finishes both screens. The MainActivity that settings started then runs
        // with fontScale 1.45.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        MainActivity again = (MainActivity) Start.follow(settings);
        assertEquals(1.45f, again.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void aboutShowsVersionsAndOffersANewerApp() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("about@mail.example");
        BaseApplication app = (BaseApplication) main.getApplication();
        // the stimulator is connected; its firmware revision is read
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BaseBlueManager.getClient().setNoParing(false);
        BaseBlueManager.getClient().startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The release text contains "must"; the finally block puts v1 back and disconnects.
        StandInServer.publishRelease("RelieforMe", "v2", "You must update: security fix");
        try {
            main.findViewById(R.id.ll_main_More).performClick();
            main.findViewById(R.id.ll_fg_more_aboutSoftware).performClick();
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            AboutActivity about = (AboutActivity) Start.follow(main);
            // Both version strings must appear among the about screen's texts.
            assertTrue(Start.texts(about).contains("1.0"));
            assertTrue(Start.texts(about).contains("1.0.3"));
            assertEquals(View.GONE, about.findViewById(R.id.iv_about_appVersion).getVisibility());

            about.findViewById(R.id.ll_about_app).performClick();
            AlertDialog offer = null;
            // Polls up to 100 times, moving the looper on by 100 ms each time, until the update
            // offer's dialog exists.
            for (int i = 0; i < 100 && offer == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                offer = ShadowAlertDialog.getLatestAlertDialog();
            }
            assertNotNull(offer);
            assertEquals("You must update: security fix", shadowOf(offer).getMessage().toString());
            // A must-update offer cannot be cancelled and has no negative button.
            assertFalse(shadowOf(offer).isCancelable());   // "must": no way round it
            assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent download = shadowOf(app).getNextStartedService();
            // Skips started services whose type extra is 2 until it reaches the app download.
            while (download.getIntExtra("type", 0) == 2) {   // past the start-up firmware download
                download = shadowOf(app).getNextStartedService();
            }
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertTrue(download.getStringExtra("url").contains("filepath=RelieforMe/v2.apk"));
            // Robolectric only records started services, so the download service is built and
            // started by hand.
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            Intent install = null;   // (after About's storage permission request)
            // Other started activities are passed over until an ACTION_VIEW intent turns up or 100
            // polls run out.
            for (int i = 0; i < 100 && (install == null || !Intent.ACTION_VIEW.equals(install.getAction())); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                install = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            StandInServer.publishRelease("RelieforMe", "v1", "Current release of the app");
            BaseBlueManager.getClient().disconnect();
        }
    }

    @Test
    public void aboutDeviceRowOffersANewerFirmware() throws Exception {
        try {
            // A description that ends with a question and "Yes" is an offer the device row should
            // act on.
            tapAboutDeviceRow("about.device@mail.example", "Firmware 1.0.4: update now? Yes");
            // UserDoes.until polls the condition; after the dialog shows, the OTA command must
            // have reached the stimulator.
            assertTrue(UserDoes.until(() -> Stimulator.dialogShows("Firmware 1.0.4: update now? Yes")));
            assertTrue(Stimulator.told(BluetoothConstants.DEVICE_CMD_OTA));
        } finally {
            StandInServer.publishRelease("UPK-GE01", "v1.0.0", "Device firmware 1.0.0");
        }
    }

    @Test
    public void aFirmwareReplyWithoutOfferLeavesTheDeviceAlone() throws Exception {
        try {
            tapAboutDeviceRow("about.quiet@mail.example", "Device firmware 1.0.4");   // nothing to say yes to
            // A reply with no offer still has to be answered. After idling, no OTA command may
            // have gone out.
            assertTrue(UserDoes.answered());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(Stimulator.told(BluetoothConstants.DEVICE_CMD_OTA));
        } finally {
            StandInServer.publishRelease("UPK-GE01", "v1.0.0", "Device firmware 1.0.0");
        }
    }

    /** With the stimulator connected and firmware v1.0.4 on the server, taps About's device row. */
    private static void tapAboutDeviceRow(String account, String description) throws Exception {
        // Waits for the connection before publishing v1.0.4, so the about screen sees both the
        // connected stimulator and the newer firmware. The callers' finally blocks put v1.0.0
        // back.
        MainActivity main = (MainActivity) SignedIn.main(account);
        Stimulator.on();
        BaseBlueManager.getClient().setNoParing(false);
        BaseBlueManager.getClient().startScan();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        StandInServer.publishRelease("UPK-GE01", "v1.0.4", description);
        main.findViewById(R.id.ll_main_More).performClick();
        main.findViewById(R.id.ll_fg_more_aboutSoftware).performClick();
        AboutActivity about = (AboutActivity) Start.follow(main);
        about.findViewById(R.id.ll_about_device).performClick();
    }
}
