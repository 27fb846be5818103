/*
 * Covers two pairing flows. The full first run after sign-in goes profile, welcome page, safety
 * warning, Bluetooth enable and search, then the main screen, with the device bonded, saved once
 * locally and listed by the server. The pairing screen opened from a program screen is also
 * checked when the scan finds nothing. settings() clears bluetoothkit.sim.devices after each test
 * because the second test sets it empty.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Activity.WelcomeWarningActivity;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first run after sign-in: greeting, safety warning, then Bluetooth on and the stimulator paired. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void settings() {
        System.clearProperty("bluetoothkit.sim.devices");
    }

    @Test
    public void welcomeWarningThenPairTheStimulator() throws Exception {
        // signed in for the first time from the program's start: the profile is filled in
        SignedIn.account("fay.stim@mail.example", "secret123");
        // Location permission allows scanning; the adapter starts off so the pairing screen has to
        // ask for it to be enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // A first sign-in of an account made from the start leads to the profile screen.
        Activity profile = UserDoes.next(UserDoes.signIn("fay.stim@mail.example", "secret123"));
        assertTrue(profile instanceof UserProfileActivity);
        UserDoes.type(profile, R.id.et_userProfile_firstName, "Fay");
        UserDoes.pickDate(profile, R.id.tv_userProfile_birthday, 1990, 2, 7);
        // Saving the completed profile leads on to the welcome screen.
        UserDoes.button(profile, profile.getString(R.string.label_save)).performClick();

        Activity welcome = UserDoes.next(profile);
        assertTrue(welcome instanceof WelcomeWarningActivity);
        // The greeting includes the first name typed above.
        assertTrue(Start.texts(welcome).contains("Welcome, Fay!"));
        welcome.findViewById(R.id.bt_fg_fWelcome).performClick();
        Stimulator.run(0);
        // The button moves the pager to page 1, the safety warning, whose title replaces the
        // screen title.
        assertEquals(1, ((ViewPager) welcome.findViewById(R.id.vp_welcome_warning)).getCurrentItem());
        assertEquals(welcome.getString(R.string.warning_activity_name), ((BaseActivity) welcome).act_title.getText().toString());
        assertTrue(Start.texts(welcome).contains(welcome.getString(R.string.warning_safety_text)));
        welcome.findViewById(R.id.bt_fg_fWarning_Read).performClick();

        // Read opens the pairing screen and finishes the welcome screen.
        TurnOnBlueToothActivity pair = (TurnOnBlueToothActivity) Start.follow(welcome);
        assertEquals(TurnOnBlueToothActivity.Type_First, pair.getType());
        assertTrue(welcome.isFinishing());
        // With the adapter off, the pairing screen first asks for Bluetooth to be enabled.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(pair).getNextStartedActivity().getAction());
        pair.findViewById(R.id.bt_fg_turnOnBlueTooth_search).performClick();   // switches Bluetooth on, searches
        // The search button switches the adapter on itself.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));

        Activity main = Start.follow(pair);
        assertTrue(main instanceof MainActivity);
        assertTrue(pair.isFinishing());
        // Pairing leaves one bonded device.
        assertEquals(1, BluetoothAdapter.getDefaultAdapter().getBondedDevices().size());   // paired for next time
        UserDeviceDao devices = ((BaseApplication) main.getApplication()).getDaoSession().getUserDeviceDao();
        UserDevice saved = devices.loadAll().get(0);
        assertEquals("A", saved.getSystemName());                                   // saved once, as "A"
        // One row only: the device is not saved twice.
        assertEquals(1, devices.count());
        UserBean user = ((MainActivity) main).getUser_2();
        // The server's device records for this user must come to include the saved MAC address.
        assertTrue(UserDoes.until(() -> SignedIn.post("https://api.vendor.example:443/1/upk/equipment/getUpkEquipmentRecords",
                "userId", "" + user.getUserID(), "access_token", user.getToken()).contains(saved.getMac())));
    }

    @Test
    public void aProgramScreenOpensItAndNothingIsInRange() throws Exception {
        // An empty device list means the scan finds nothing.
        System.setProperty("bluetoothkit.sim.devices", "");
        Activity main = SignedIn.main("gil.stim@mail.example");
        Stimulator.on();
        // as the program library, the treatment diary and the suggested programs open it
        Intent intent = new Intent(main, TurnOnBlueToothActivity.class).putExtra("type", 3);
        TurnOnBlueToothActivity pair = Robolectric.buildActivity(TurnOnBlueToothActivity.class, intent).setup().get();
        Button search = pair.findViewById(R.id.bt_fg_turnOnBlueTooth_search);
        search.performClick();
        // The button stays disabled while the scan runs.
        assertFalse(search.isEnabled());
        Stimulator.run(61);
        assertEquals(pair.getString(R.string.toast_not_found_device_try_again), ShadowToast.getTextOfLatestToast());
        // Once the scan ends, the button is enabled again for another try.
        assertTrue(search.isEnabled());                                        // try again
        assertTrue(Stimulator.dialogShows(pair.getString(R.string.dialog_bluetooth_cannot_scan_any_device)));
        // Clears earlier requests such as the enable prompt, so the next started activity read is
        // the one the OK button starts.
        shadowOf(pair).clearNextStartedActivities();
        Stimulator.ok();
        // OK on the dialog opens the system Bluetooth settings.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(pair).getNextStartedActivity().getAction());
    }
}
