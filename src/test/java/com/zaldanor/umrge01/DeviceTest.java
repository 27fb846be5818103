/*
 * Drives the BaseBlueManager singleton against the simulated stimulator. Robolectric's main-looper
 * clock is moved forward with idle, so minutes of program time pass at once. Broadcasts from the
 * manager are collected in received and looked up by action. The first test pairs, reads the
 * firmware and battery, then runs program 3 to its end. It then starts program 5, drops the link
 * and lets the program finish offline, reconnects to the bonded device and expects the offline
 * record. The second test drops the link while still pairing and expects a disconnect broadcast.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Device.BluetoothConstants;
import com.zaldanor.umrge01.Device.ClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stimulator job through BaseBlueManager against the simulated device behind the BluetoothKit
 * stand-in: pair and connect, start a program, status lines, program over; then a program that ends
 * while the link is down comes back as an offline record when the bonded device reconnects.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Filled in arrival order by the registered receivers. Cleared before the reconnection, so
     * lookups then see only new intents.
     */
    private final List<Intent> received = new ArrayList<>();

    /**
     * Runs every main-looper task that falls due within d of simulated time.
     */
    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /**
     * The first intent received with this action, or null if none arrived.
     */
    private Intent got(String action) {
        for (Intent i : received) if (action.equals(i.getAction())) return i;
        return null;
    }

    @Test
    public void pairStartStatusProgramOverAndOfflineRecord() {
        Start.newProcess();
        Context app = RuntimeEnvironment.getApplication();
        // Bluetooth is switched on in the shadow adapter before any scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        IntentFilter filter = new IntentFilter();
        for (String a : Arrays.asList(BaseBlueManager.ACTION_GATT_CONNECTED, BaseBlueManager.ACTION_CHAR_READED,
                BaseBlueManager.ACTION_DEVICE_REFRESH, BaseBlueManager.ACTION_DEVICE_PROGRAMOVER,
                BaseBlueManager.ACTION_DEVICE_OFFLINEDATA)) {
            filter.addAction(a);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        // TurnOnBlueToothActivity.canPair() + search: a new device in pairing mode connects.
        BaseBlueManager manager = BaseBlueManager.getClient();
        // False lets an unbonded device in pairing mode connect, as on the pairing screen.
        manager.setNoParing(false);
        manager.startScan();
        // Two simulated seconds cover the scan and the connection.
        idle(Duration.ofSeconds(2));
        assertTrue(manager.isConnected());
        assertEquals("AA:BB:CC:DD:EE:01", manager.getBluetoothDeviceAddress());
        assertNotNull(got(BaseBlueManager.ACTION_GATT_CONNECTED));
        // The firmware string arrives in the "StringValue" extra of the characteristic-read
        // broadcast.
        assertEquals("v1.0.3", got(BaseBlueManager.ACTION_CHAR_READED).getStringExtra("StringValue"));
        assertEquals("5", manager.getConnectedDevice().getBattery());   // "BT ready" answered
        manager.setNoParing(true);   // back on MainActivity (onResume): bonded devices only

        manager.sendCommand(BluetoothConstants.DEVICE_CMD_START + 3);
        manager.sendCommand(BluetoothConstants.DEVICE_CMD_INTENSITY_UP);
        idle(Duration.ofSeconds(1));
        assertEquals("3", manager.getConnectedDevice().getProgram());
        // 1200 seconds is a 20-minute program. One minute later it shows 1140 (1200 - 60); after
        // 19 more minutes the program is over.
        assertEquals("1200", manager.getConnectedDevice().getTime());
        assertEquals("2", manager.getConnectedDevice().getIntensity());
        idle(Duration.ofMinutes(1));
        assertEquals("1140", manager.getConnectedDevice().getTime());
        idle(Duration.ofMinutes(19));
        assertNotNull(got(BaseBlueManager.ACTION_DEVICE_PROGRAMOVER));

        // The link drops during a program; the device finishes it alone and keeps the record.
        manager.sendCommand(BluetoothConstants.DEVICE_CMD_START + 5);
        idle(Duration.ofSeconds(1));
        manager.disconnect();
        idle(Duration.ofMinutes(21));
        received.clear();
        // The bonded list is refreshed before scanning, because noParing is true and only bonded
        // devices reconnect.
        manager.GetBondsList();
        manager.startScan();
        idle(Duration.ofSeconds(2));
        assertTrue(manager.isConnected());
        // The record begins with "#Dat" and program "5"; the other fields are compared exactly as
        // they arrive.
        assertEquals(Arrays.asList("#Dat", "5", "-1", "20", "1"),
                Arrays.asList(got(BaseBlueManager.ACTION_DEVICE_OFFLINEDATA).getStringArrayExtra("diarys")));
    }

    @Test
    public void aLinkDropWhilePairingReportsDisconnected() {
        Start.newProcess();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(BaseBlueManager.ACTION_GATT_DISCONNECTED), Context.RECEIVER_NOT_EXPORTED);

        BaseBlueManager manager = BaseBlueManager.getClient();
        manager.setNoParing(false);                                         // still pairing
        manager.startScan();
        idle(Duration.ofSeconds(2));
        assertTrue(manager.isConnected());
        // The drop goes through ClientManager rather than manager.disconnect, so the manager
        // learns of it only as a lost link.
        ClientManager.getClient().disconnect("AA:BB:CC:DD:EE:01");           // the link drops
        idle(Duration.ofSeconds(2));
        assertFalse(manager.isConnected());
        assertNotNull(got(BaseBlueManager.ACTION_GATT_DISCONNECTED));
    }
}
