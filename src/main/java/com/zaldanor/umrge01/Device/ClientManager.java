package com.zaldanor.umrge01.Device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.zaldanor.umrge01.Base.BaseApplication;

/**
 * One BluetoothClient for the whole app, built on first use from the application context.
 */
public class ClientManager {

    private static volatile BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(BaseApplication.getInstance());
                }
            }
        }
        return mClient;
    }
}
