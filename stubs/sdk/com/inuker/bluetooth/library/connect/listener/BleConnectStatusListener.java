// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.connect.listener;

/** status 16 = connected, 32 = disconnected. */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
