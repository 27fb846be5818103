// Stand-in for AMap Location's AMapLocationListener (only the member the app calls).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
