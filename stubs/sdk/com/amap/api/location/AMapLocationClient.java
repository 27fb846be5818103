// Stand-in for AMap Location's AMapLocationClient: startLocation delivers one fix, on the main
// thread, of the phone's place from the place list (stubs/sdk/places, -Dplaces.here).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import places.PlaceList;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /**
     * The context is ignored in this stub, unlike the real client, which uses it to reach the
     * device's location services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) return;
                started = false;
                listener.onLocationChanged(fix());
            }
        });
    }

    private AMapLocation fix() {
        AMapLocation location = new AMapLocation("lbs");
        PlaceList.Place here = PlaceList.here();
        if (here == null) {
            location.errorCode = 13;
            location.errorInfo = "no location fix";
            return location;
        }
        location.setLatitude(here.lat);
        location.setLongitude(here.lon);
        if (option.needAddress) {
            location.address = here.address;
            location.city = here.city;
            location.street = here.street;
            location.country = here.country;
        }
        return location;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
