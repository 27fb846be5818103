// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.inuker.bluetooth.library.SimulatedStimulator;

public class BluetoothUtils {
    private static Context context;

    /** Set by the BluetoothClient constructor: the application context broadcasts are sent from. */
    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** A normal (global) broadcast from the application context. */
    public static void sendBroadcast(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /** The default adapter, its bonded set brought up to date with the simulated devices. */
    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        SimulatedStimulator.syncBonds(adapter);
        return adapter;
    }

    public static BluetoothDevice getRemoteDevice(String mac) {
        return SimulatedStimulator.remoteDevice(getBluetoothAdapter(), mac);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
