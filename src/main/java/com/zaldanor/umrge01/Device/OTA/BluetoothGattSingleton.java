/*
 * Keeps one shared BluetoothGatt and one memory-info characteristic in static fields, read and
 * written through static accessors; replacing the connection shuts the old one down.
 */
package com.zaldanor.umrge01.Device.OTA;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;

import androidx.annotation.RequiresApi;


public class BluetoothGattSingleton {

    private static BluetoothGatt gatt;

    private static BluetoothGattCharacteristic spotaMemInfoCharacteristic;

    public static BluetoothGatt getGatt() {
        return gatt;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static void setGatt(BluetoothGatt bluetoothGatt) {
        // Storing the first connection, or the same one again, needs no cleanup.
        if (gatt == null || bluetoothGatt == gatt) {
            gatt = bluetoothGatt;
        } else {
            // Disconnect then close release the old link before it is replaced; passing null
            // closes the held connection and leaves the field empty.
            gatt.disconnect();
            gatt.close();
            gatt = bluetoothGatt;
        }
    }

    public static BluetoothGattCharacteristic getSpotaMemInfoCharacteristic() {
        return spotaMemInfoCharacteristic;
    }

    public static void setSpotaMemInfoCharacteristic(BluetoothGattCharacteristic spotaMemInfoCharacteristic) {
        BluetoothGattSingleton.spotaMemInfoCharacteristic = spotaMemInfoCharacteristic;
    }

}
