// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library.model;

import java.util.UUID;

/** The services a connected device offers. */
public class BleGattProfile {
    public final UUID[] services;

    public BleGattProfile(UUID... services) {
        this.services = services;
    }
}
