// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.receiver.listener;

/** bondState as BluetoothDevice: 10 none, 11 bonding, 12 bonded. */
public abstract class BluetoothBondListener {
    public abstract void onBondStateChanged(String mac, int bondState);
}
