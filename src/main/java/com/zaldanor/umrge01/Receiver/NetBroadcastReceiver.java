/*
 * Dispatches broadcasts by their action string to the single callback given at construction. A
 * connectivity broadcast makes it look up the current network state. A Bluetooth state broadcast
 * forwards the intent's state extra, and any other action is ignored.
 */
package com.zaldanor.umrge01.Receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zaldanor.umrge01.Utils.NetUtil;

/**
 * Passes connectivity and Bluetooth adapter state changes to a {@link NetUtil.NetEvent}.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetUtil.NetEvent event;

    public NetBroadcastReceiver(NetUtil.NetEvent event) {
        this.event = event;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            event.onNetChange(NetUtil.getNetWorkState(context));
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // The callback receives -1 when the intent carries no EXTRA_STATE, so it must accept
            // that value.
            event.onBlueChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));
        }
    }
}
