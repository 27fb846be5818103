// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
package com.inuker.bluetooth.library;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The library's background service; the app only stops it on exit. */
public class BluetoothService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
