/*
 * Checks the firmware update path end to end. The server publishes release v1.0.4 while the paired
 * device reports 1.0.3. The test waits for the app to start DownloadService with type 2, then runs
 * that service itself, since started services do not run on their own here. It checks the stored
 * version code, the saved file and the OTA command sent to the device. The finally block publishes
 * v1.0.0 again so later tests do not see the newer release.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Device.BluetoothConstants;
import com.zaldanor.umrge01.Update.DownloadService;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A newer firmware for the stimulator: its version read, the new one fetched and the device told to take it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void newerFirmwareIsFetchedAndTheDeviceToldToUpdate() throws Exception {
        StandInServer.publishRelease("UPK-GE01", "v1.0.4", "Device firmware 1.0.4");
        try {
            // Launches the app and follows its first screen; only some next activity is required.
            assertTrue(Start.follow(Start.launch()) != null);
            SignedIn.user("jon.stim@mail.example");
            Context app = RuntimeEnvironment.getApplication();
            // Bluetooth scanning needs location permission, so it is granted before pairing.
            shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            Stimulator.on();
            // paired on the first run (the safety warning's Read), then the main screen opens
            Activity pair = Robolectric.buildActivity(TurnOnBlueToothActivity.class,
                    new Intent(app, TurnOnBlueToothActivity.class).putExtra("type", 1)).setup().get();
            shadowOf(pair).getNextStartedActivity();                              // (enable Bluetooth)
            pair.findViewById(R.id.bt_fg_turnOnBlueTooth_search).performClick();
            assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
            Stimulator.run(1);
            // Read after one run step once connected: 1.0.3 is older than the published 1.0.4.
            assertEquals("1.0.3", BaseApplication.getInstance().getDevice_code());   // the device's version
            MainActivity main = (MainActivity) Start.follow(pair);

            Intent[] started = {null};
            assertTrue(UserDoes.until(() -> {                              // the release check answers
                // Drains every started service and keeps the last one with type 2; a one-element
                // array is used because the lambda can only capture effectively final locals.
                for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
                    if (i.getIntExtra("type", 0) == 2) started[0] = i;
                }
                return started[0] != null;
            }));
            Intent download = started[0];
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            // "v1.0.4" arrives as the integer 104: 1.0.4 with the dots dropped.
            assertEquals(104, download.getIntExtra("version", 0));
            assertTrue(download.getStringExtra("url").contains("filepath=UPK-GE01/v1.0.4.bin"));
            // Builds the service with the captured intent and delivers one start command (startId
            // 1).
            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            assertTrue(UserDoes.until(() ->
                    app.getSharedPreferences("update", Context.MODE_PRIVATE).getInt("yunDeviceCode", 0) == 104));
            File file = new File(new File(app.getFilesDir(), "update"), "firmware_v1.0.4.bin");
            // The saved file's contents must begin with the release path the download asked for.
            assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("UPK-GE01/v1.0.4.bin"));
            // After the download the device must have been sent the OTA command.
            assertTrue(Stimulator.told(BluetoothConstants.DEVICE_CMD_OTA));
        } finally {
            StandInServer.publishRelease("UPK-GE01", "v1.0.0", "Device firmware 1.0.0");
        }
    }
}
