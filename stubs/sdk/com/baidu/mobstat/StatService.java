/*
 * Stand-in for Baidu Mobile Statistics (mtj-sdk): the served jar starts threads that fail under
 * Robolectric and would take the app's crash handler down with them. It keeps the settings the app
 * gives and logs the app starts it would report; nothing is sent.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static boolean debugOn;
    private static String appKey;
    private static boolean startType;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setStartType(boolean type) {
        startType = type;
    }

    /** Would report this app start (and then each page) to Baidu under the app key. */
    public static void autoTrace(Context context) {
        if (debugOn) {
            Log.d("StatService", "start of " + context.getPackageName() + " for " + appKey + (startType ? " (launch)" : ""));
        }
    }
}
