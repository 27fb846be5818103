/*
 * Drives the app's screens with two simulated stimulators, A and B. The system property
 * "bluetoothkit.sim.devices" lists the devices that advertise, in order, and
 * "bluetoothkit.sim.bonded" lists those already bonded; both are cleared after each test. A
 * StandInServer started once for the class answers the app's network calls. Each test signs in,
 * opens MainActivity and connects through the control panel. The first then renames, re-pairs and
 * deletes saved devices. The second picks the new device in the chooser, pairs it through
 * TurnOnBlueToothActivity, then switches back. The third checks that a new device stays Unpaired
 * across scan rounds. Device lists are compared as the texts of their rows.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.BluetoothShowActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Two stimulators: choose and switch on the control panel; rename, re-pair and delete saved ones. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private static final String A = "AA:BB:CC:DD:EE:01", B = "AA:BB:CC:DD:EE:02";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void bluetooth() {
        // Advertising order follows this list, so A is seen before B unless a test sets another
        // order.
        System.setProperty("bluetoothkit.sim.devices", A + "," + B);
    }

    @After
    public void settings() {
        System.clearProperty("bluetoothkit.sim.devices");
        System.clearProperty("bluetoothkit.sim.bonded");
    }

    /** Each row of the list: its texts. */
    private static List<String> rows(ListView list) {
        // Makes the ListView build its child views so their texts can be read.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The texts of one row joined by spaces. The list's toString then gives the "[row,
            // row]" form the assertions compare.
            rows.add(String.join(" ", Stimulator.texts(list.getChildAt(i))));
        }
        return rows;
    }

    @Test
    public void savedDevicesRenameRepairDelete() throws Exception {
        System.setProperty("bluetoothkit.sim.bonded", A + "," + B);
        UserBean user = SignedIn.user("hal.stim@mail.example");
        UserDeviceDao devices = ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserDeviceDao();
        // Both devices are stored for this user before the app starts, as if saved in an earlier
        // session.
        for (String[] d : new String[][]{{"A", A}, {"B", B}}) {                   // kept from earlier use
            UserDevice device = new UserDevice();
            device.setSystemName(d[0]);
            device.setMac(d[1]);
            device.setUserName(user.getUsername());
            devices.insert(device);
        }
        MainActivity main = (MainActivity) Start.follow(Start.launch());
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        main.findViewById(R.id.ll_main_More).performClick();
        main.findViewById(R.id.ll_fg_more_BluetoothDevice).performClick();
        Activity saved = Start.follow(main);
        assertTrue(saved instanceof BluetoothShowActivity);
        ListView list = saved.findViewById(R.id.lv_bluetooth_show);
        // A row reads name(address or new name) and state. A is connected, so it shows Paired; B
        // is bonded but not connected, so it shows Offline.
        assertEquals("[A(" + A + ") Paired, B(" + B + ") Offline]", rows(list).toString());

        // Clicking the address opens the rename dialog. The new name is stored as ReName on B's
        // row and shown in place of the address.
        list.getChildAt(1).findViewById(R.id.tv_item_device_address).performClick();   // rename B
        Stimulator.run(0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Stimulator.find(rename.getWindow().getDecorView(), EditText.class)).setText("Bedroom");
        Stimulator.ok();
        assertEquals("Bedroom", devices.queryBuilder().where(UserDeviceDao.Properties.Mac.eq(B)).unique().getReName());
        assertEquals("[A(" + A + ") Paired, B(Bedroom) Offline]", rows(list).toString());

        // Confirming the pair switches the connection to B, so A drops to Offline and B becomes
        // Paired, with the reconnect toast.
        list.getChildAt(1).findViewById(R.id.tv_item_device_pair).performClick();      // pair B
        Stimulator.run(0);
        Stimulator.ok();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        assertEquals(B, BaseBlueManager.getClient().getBluetoothDeviceAddress());
        assertEquals(saved.getString(R.string.toast_reconnect_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[A(" + A + ") Offline, B(Bedroom) Paired]", rows(list).toString());

        // After A is deleted, one row, one stored device and one bonded device are left.
        list.getChildAt(0).findViewById(R.id.iv_item_device_delete).performClick();    // delete A
        Stimulator.run(0);
        Stimulator.ok();
        Stimulator.run(1);
        assertEquals("[B(Bedroom) Paired]", rows(list).toString());
        assertEquals(1, devices.count());
        assertEquals(1, BluetoothAdapter.getDefaultAdapter().getBondedDevices().size());   // A unpaired
        // The server keeps a record of each change. The deletion comes first as "「delete」", then
        // the rename as "B」Bedroom", the system name and the new name joined by "」".
        JSONArray kept = new JSONObject(SignedIn.post("https://api.vendor.example:443/1/upk/equipment/getUpkEquipmentRecords",
                "userId", "" + user.getUserID(), "access_token", user.getToken())).getJSONArray("upkEquipmentRecordDataList");
        assertEquals("「delete」", kept.getJSONObject(0).getString("equipmentName"));
        assertEquals("B」Bedroom", kept.getJSONObject(1).getString("equipmentName"));
    }

    @Test
    public void chooseANewDeviceThenSwitchBack() throws Exception {
        // Only A is bonded; B advertises but has never been paired.
        System.setProperty("bluetoothkit.sim.bonded", A);
        MainActivity main = (MainActivity) SignedIn.main("gus.stim@mail.example");
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);

        main.findViewById(R.id.iv_fg_controlPanel_chooseDevice).performClick();
        Stimulator.run(2);                                                  // the chooser scans
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseDevice_dialog);
        // In the chooser, A is connected (Paired) and B is new (Unpaired). Both show "My device"
        // in place of an address.
        assertEquals("[A(My device) Paired, B(My device) Unpaired]", rows(list).toString());
        // Picking B and confirming leads to the pairing screen of type Type_ChooseDevice; its
        // search button connects, and the screen finishes.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Stimulator.ok();                                                    // connect to this device?
        Activity pair = Start.follow(main);
        assertTrue(pair instanceof TurnOnBlueToothActivity);
        assertEquals(TurnOnBlueToothActivity.Type_ChooseDevice, ((TurnOnBlueToothActivity) pair).getType());
        pair.findViewById(R.id.bt_fg_turnOnBlueTooth_search).performClick();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        assertTrue(pair.isFinishing());
        assertEquals(B, BaseBlueManager.getClient().getBluetoothDeviceAddress());
        // The control panel now shows B's name.
        assertEquals("B", ((TextView) main.findViewById(R.id.tv_fg_controlPanel_chooseDevice)).getText().toString());

        main.findViewById(R.id.iv_fg_controlPanel_chooseDevice).performClick();
        Stimulator.run(2);
        list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseDevice_dialog);
        // After the switch, A is bonded and seen but not connected, so it shows Online, and B
        // shows Paired.
        assertEquals("[A(My device) Online, B(My device) Paired]", rows(list).toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Stimulator.ok();
        // Switching back to a bonded device goes through the reconnection dialog. It ends with the
        // success toast and the dialog closed.
        assertTrue(Stimulator.dialogShows(main.getString(R.string.dialog_bluetooth_show_reconnection)));
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        assertEquals(A, BaseBlueManager.getClient().getBluetoothDeviceAddress());
        assertEquals(main.getString(R.string.toast_reconnect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewDeviceStaysUnpairedThroughTheScan() throws Exception {
        // B is advertised before A here, so the scan meets the unbonded device first.
        System.setProperty("bluetoothkit.sim.devices", B + "," + A);         // the new one advertises first
        System.setProperty("bluetoothkit.sim.bonded", A);
        MainActivity main = (MainActivity) SignedIn.main("ivy.stim@mail.example");
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);

        main.findViewById(R.id.iv_fg_controlPanel_chooseDevice).performClick();
        Stimulator.run(2);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseDevice_dialog);
        assertEquals("[A(My device) Paired, B(My device) Unpaired]", rows(list).toString());
        // After another scan round, B must still read Unpaired and A Paired.
        Stimulator.run(22);                                                 // the scan's next round
        assertEquals("[A(My device) Paired, B(My device) Unpaired]", rows(list).toString());
    }
}
