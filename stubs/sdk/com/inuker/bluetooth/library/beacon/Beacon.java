// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.beacon;

/** A scan record wrapper; the app builds one and does not read it. */
public class Beacon {
    public final byte[] mBytes;

    public Beacon(byte[] scanRecord) {
        mBytes = scanRecord;
    }
}
