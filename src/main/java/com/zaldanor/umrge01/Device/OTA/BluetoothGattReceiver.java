/*
 * Declares a broadcast receiver whose onReceive does nothing, so any delivered intent is ignored.
 */
package com.zaldanor.umrge01.Device.OTA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothGattReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
