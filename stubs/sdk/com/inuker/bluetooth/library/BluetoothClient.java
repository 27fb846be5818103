// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: only what the app calls.
// Behind it are the SimulatedStimulator devices; every callback is delivered on the main looper.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = -1;
    private static final int STATUS_CONNECTED = 0x10;
    private static final int STATUS_DISCONNECTED = 0x20;
    private static final long CONNECT_MS = 300;
    private static final long ADVERTISE_MS = 500;

    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<String, List<BleConnectStatusListener>>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<BluetoothStateListener>();
    private final List<BluetoothBondListener> bondListeners = new ArrayList<BluetoothBondListener>();
    private SearchResponse searchResponse;
    private final List<Runnable> searchSteps = new ArrayList<Runnable>();

    public BluetoothClient(Context context) {
        BluetoothUtils.setContext(context);
        SimulatedStimulator.phone(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private static void post(Runnable r, long delay) {
        SimulatedStimulator.main.postDelayed(r, delay);
    }

    public boolean isBluetoothOpened() {
        return BluetoothUtils.isBluetoothEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean ok = adapter != null && adapter.enable();
        // Each state listener is told on the next main-loop pass, with whatever isBluetoothEnabled
        // then reports, even if nothing changed; in BluetoothKit the listeners hear only from the
        // system's state-change broadcast.
        for (final BluetoothStateListener l : new ArrayList<BluetoothStateListener>(stateListeners)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onBluetoothStateChanged(BluetoothUtils.isBluetoothEnabled());
                }
            }, 0);
        }
        return ok;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void registerBluetoothBondListener(BluetoothBondListener listener) {
        if (!bondListeners.contains(listener)) bondListeners.add(listener);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) statusListeners.put(mac, list = new ArrayList<BleConnectStatusListener>());
        if (!list.contains(listener)) list.add(listener);
    }

    private void status(final String mac, final int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) return;
        for (BleConnectStatusListener l : new ArrayList<BleConnectStatusListener>(list)) {
            l.onConnectStatusChanged(mac, status);
        }
    }

    /**
     * Tasks run one after another; during each LE task every simulated device advertises once (Bluetooth on).
     * A search already running is cancelled first.
     */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        searchResponse = response;
        step(new Runnable() {
            @Override
            public void run() {
                response.onSearchStarted();
            }
        }, 0);
        long at = 0;
        for (final SearchRequest.Task task : request.tasks) {
            // Classic (non-LE) tasks only take up their duration in this stub and find nothing,
            // unlike BluetoothKit, which runs a classic discovery for them.
            if (task.le) {
                step(new Runnable() {
                    @Override
                    public void run() {
                        if (!isBluetoothOpened()) return;
                        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter();
                        for (SimulatedStimulator d : SimulatedStimulator.all().values()) {
                            // Every hit carries a fixed RSSI of -60 in this stub, unlike a real
                            // scan, which reports the measured signal strength.
                            response.onDeviceFounded(new SearchResult(SimulatedStimulator.remoteDevice(adapter, d.mac),
                                    d.name, d.mac, -60, d.scanRecord()));
                        }
                    }
                }, at + ADVERTISE_MS);
            }
            at += task.duration;
        }
        step(new Runnable() {
            @Override
            public void run() {
                searchSteps.clear();
                searchResponse = null;
                response.onSearchStopped();
            }
        }, at);
    }

    private void step(Runnable r, long delay) {
        searchSteps.add(r);
        post(r, delay);
    }

    public void stopSearch() {
        for (Runnable r : searchSteps) SimulatedStimulator.main.removeCallbacks(r);
        searchSteps.clear();
        final SearchResponse response = searchResponse;
        searchResponse = null;
        if (response != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            }, 0);
        }
    }

    /** A simulated device in range connects (and bonds on its first connection); any other address fails. */
    public void connect(final String mac, final BleConnectOptions options, final BleConnectResponse response) {
        final SimulatedStimulator d = SimulatedStimulator.get(mac);
        if (d == null || !isBluetoothOpened()) {
            post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(REQUEST_FAILED, null);
                }
            }, d == null ? options.getConnectTimeout() : 0);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                boolean wasConnected = d.connected;
                d.linkUp(BluetoothClient.this);
                if (!d.bonded) {
                    d.bond(BluetoothUtils.getBluetoothAdapter());
                    for (BluetoothBondListener l : new ArrayList<BluetoothBondListener>(bondListeners)) {
                        l.onBondStateChanged(d.mac, 11);
                        l.onBondStateChanged(d.mac, 12);
                    }
                }
                if (!wasConnected) status(mac, STATUS_CONNECTED);
                response.onResponse(REQUEST_SUCCESS, new BleGattProfile(SimulatedStimulator.SERVICE, SimulatedStimulator.INFO_SERVICE));
            }
        }, CONNECT_MS);
    }

    public void disconnect(final String mac) {
        final SimulatedStimulator d = SimulatedStimulator.get(mac);
        if (d == null || !d.connected) return;
        d.linkDown();
        post(new Runnable() {
            @Override
            public void run() {
                status(mac, STATUS_DISCONNECTED);
            }
        }, 0);
    }

    /** The device dropped the link by itself. */
    void linkLost(String mac) {
        disconnect(mac);
    }

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        final SimulatedStimulator d = SimulatedStimulator.get(mac);
        final boolean ok = d != null && d.connected && SimulatedStimulator.SERVICE.equals(service)
                && SimulatedStimulator.NOTIFY.equals(character);
        if (ok) {
            d.setNotifyTarget(new SimulatedStimulator.BleNotifyTarget() {
                @Override
                public void line(String text) {
                    response.onNotify(service, character, text.getBytes());
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        }, 100);
    }

    public void read(String mac, UUID service, UUID character, final BleReadResponse response) {
        SimulatedStimulator d = SimulatedStimulator.get(mac);
        final byte[] value = d != null && d.connected && SimulatedStimulator.INFO_SERVICE.equals(service)
                && SimulatedStimulator.FIRMWARE.equals(character) ? d.firmware.getBytes() : null;
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(value != null ? REQUEST_SUCCESS : REQUEST_FAILED, value);
            }
        }, 50);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        final SimulatedStimulator d = SimulatedStimulator.get(mac);
        final boolean ok = d != null && d.connected && SimulatedStimulator.SERVICE.equals(service)
                && SimulatedStimulator.WRITE.equals(character) && value != null;
        if (ok) d.onCommand(new String(value).trim());
        post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        }, 0);
    }

    /** Drops queued requests for a device; the simulated link queues none. */
    public void clearRequest(String mac, int clearType) {
    }

    /** Drops the cached GATT services of a device; the simulated device has nothing cached. */
    public void refreshCache(String mac) {
    }
}
