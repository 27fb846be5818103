/*
 * Reports the kind of active network as one of three int codes and declares a callback interface
 * for network and Bluetooth state changes.
 */
package com.zaldanor.umrge01.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    /**
     * @return 1 for Wi-Fi, 0 for a mobile (or other) connection, -1 when not connected.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives a null info, and a network that exists but is not connected also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    public interface NetEvent {
        void onNetChange(int netMode);

        void onBlueChange(int state);
    }
}
