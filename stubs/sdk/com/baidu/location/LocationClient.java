// Stand-in for Baidu Location's LocationClient: start() delivers one fix, on the main thread, of the
// phone's place from the place list (stubs/sdk/places, -Dplaces.here); a name not listed gives a
// failed fix (type 62, no country).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import places.PlaceList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation location = fix();
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
    }

    private BDLocation fix() {
        BDLocation location = new BDLocation();
        location.coorType = option.coorType;
        PlaceList.Place here = PlaceList.here();
        if (here != null) {
            location.locType = 161;
            location.latitude = here.lat;
            location.longitude = here.lon;
            location.radius = 30;
            if (option.needAddress) location.country = here.country;
        }
        return location;
    }

    public void stop() {
        started = false;
    }
}
