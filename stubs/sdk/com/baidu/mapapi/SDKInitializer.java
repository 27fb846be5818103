// Stand-in for Baidu Map SDK's SDKInitializer. The stand-in searches read the place list
// (stubs/sdk/places), which holds one set of coordinates, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
