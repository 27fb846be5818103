// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
