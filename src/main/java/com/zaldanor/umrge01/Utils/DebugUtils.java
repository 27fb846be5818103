/*
 * Thin wrappers over android.util.Log that log at error, info or debug level under one tag;
 * String.valueOf turns null into "null".
 */
package com.zaldanor.umrge01.Utils;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class DebugUtils {
    private static final String TAG = "umrge01";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
