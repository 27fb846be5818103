// Stand-in for BluetoothKit (com.inuker.bluetooth.library), which is not served: the simulated stimulator
// behind it. It advertises, bonds, and answers the app's text protocol (one ASCII line per write/notify).
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Settings (system properties): bluetoothkit.sim.devices = MACs, comma-separated (default AA:BB:CC:DD:EE:01);
 * bluetoothkit.sim.name (default UPK-GE01); bluetoothkit.sim.bonded = MACs already bonded with the phone;
 * bluetoothkit.sim.minutes = program length, "20" or "1=20,3=15" (default 20); bluetoothkit.sim.battery = 0..5
 * (default 5); bluetoothkit.sim.firmware (default v1.0.3).
 */
public final class SimulatedStimulator {
    static final UUID SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    static final UUID NOTIFY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    static final UUID WRITE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    static final UUID INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    private static final long PAUSE_OFF_MS = 5 * 60 * 1000;

    private static Map<String, SimulatedStimulator> devices;
    private static Object phone;
    static final Handler main = new Handler(Looper.getMainLooper());

    final String mac;
    final String name;
    boolean bonded;
    private BluetoothDevice device;
    private BluetoothClient client;
    private BleNotifyTarget notifyTarget;
    boolean connected;

    private final int battery = Integer.parseInt(System.getProperty("bluetoothkit.sim.battery", "5"));
    final String firmware = System.getProperty("bluetoothkit.sim.firmware", "v1.0.3");
    private int intensity;
    private int program;
    private long remaining;
    private long total;
    private boolean running;
    private boolean paused;
    private final List<String> offline = new ArrayList<String>();

    interface BleNotifyTarget {
        void line(String text);
    }

    private SimulatedStimulator(String mac, String name, boolean bonded) {
        this.mac = mac;
        this.name = name;
        this.bonded = bonded;
    }

    /**
     * A client built for another phone (application) meets the devices anew, as the settings describe
     * them: under Robolectric each test is a new phone, and the devices are static.
     */
    static synchronized void phone(Object application) {
        if (application != phone) {
            phone = application;
            devices = null;
        }
    }

    static synchronized Map<String, SimulatedStimulator> all() {
        if (devices == null) {
            devices = new LinkedHashMap<String, SimulatedStimulator>();
            String bondedMacs = "," + System.getProperty("bluetoothkit.sim.bonded", "").toUpperCase() + ",";
            for (String mac : System.getProperty("bluetoothkit.sim.devices", "AA:BB:CC:DD:EE:01").split(",")) {
                mac = mac.trim().toUpperCase();
                if (mac.length() > 0) {
                    devices.put(mac, new SimulatedStimulator(mac,
                            System.getProperty("bluetoothkit.sim.name", "UPK-GE01"), bondedMacs.contains("," + mac + ",")));
                }
            }
        }
        return devices;
    }

    static SimulatedStimulator get(String mac) {
        return mac == null ? null : all().get(mac.toUpperCase());
    }

    /** The phone's BluetoothDevice for a MAC: one instance per simulated device, so its bond state sticks. */
    public static BluetoothDevice remoteDevice(BluetoothAdapter adapter, String mac) {
        SimulatedStimulator d = get(mac);
        if (d == null) return adapter.getRemoteDevice(mac);
        if (d.device == null) {
            d.device = adapter.getRemoteDevice(d.mac);
            call(shadow(d.device), "setName", String.class, d.name);
        }
        return d.device;
    }

    /**
     * The phone keeps the bonded set; under Robolectric that is the adapter's shadow, filled here from the
     * simulated devices (a bond removed through BluetoothDevice.removeBond is dropped first). On a phone the
     * reflection finds no shadow and does nothing.
     */
    public static void syncBonds(BluetoothAdapter adapter) {
        Set<BluetoothDevice> set = new HashSet<BluetoothDevice>();
        for (SimulatedStimulator d : all().values()) {
            if (d.bonded && d.device != null && d.device.getBondState() == BluetoothDevice.BOND_NONE) {
                d.bonded = false;
            }
            if (d.bonded) {
                d.bond(adapter);
                set.add(d.device);
            }
        }
        call(shadow(adapter), "setBondedDevices", Set.class, set);
    }

    /** The phone bonds with the device (its first connection). */
    void bond(BluetoothAdapter adapter) {
        bonded = true;
        Object s = shadow(remoteDevice(adapter, mac));
        call(s, "setCreatedBond", boolean.class, true);
        call(s, "setBondState", int.class, BluetoothDevice.BOND_BONDED);
    }

    private static Object shadow(Object o) {
        try {
            return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, o);
        } catch (Exception e) {
            return null;
        }
    }

    private static void call(Object target, String method, Class<?> type, Object arg) {
        if (target == null) return;
        try {
            Method m = target.getClass().getMethod(method, type);
            m.invoke(target, arg);
        } catch (Exception e) {
        }
    }

    /** 62-byte advertisement: flags, complete name, manufacturer data; bytes 39-40 FF FF while unbonded (pairing mode). */
    byte[] scanRecord() {
        byte[] r = new byte[62];
        byte[] n = name.getBytes();
        int i = 0;
        r[i++] = 2; r[i++] = 0x01; r[i++] = 0x06;
        r[i++] = (byte) (n.length + 1); r[i++] = 0x09;
        System.arraycopy(n, 0, r, i, n.length);
        i += n.length;
        r[i] = (byte) (41 - i); r[i + 1] = (byte) 0xFF;
        if (!bonded) {
            r[39] = (byte) 0xFF;
            r[40] = (byte) 0xFF;
        }
        return r;
    }

    void linkUp(BluetoothClient client) {
        this.client = client;
        connected = true;
    }

    void linkDown() {
        connected = false;
        notifyTarget = null;
    }

    void setNotifyTarget(BleNotifyTarget target) {
        notifyTarget = target;
    }

    /** Replies go out in order, a moment after the command. */
    private void send(final String line) {
        final BleNotifyTarget target = notifyTarget;
        if (!connected || target == null) return;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected && notifyTarget == target) target.line(line);
            }
        }, 50);
    }

    void onCommand(String cmd) {
        if (cmd.equals("BT ready")) {
            if (running) {
                send("#Remain time " + remaining + " " + program);
                send(paused ? "#Thy pause" : "#Thy active");
            } else {
                send("#Thy ready");
            }
            send("#Battery level " + battery);
            send("#Intensity " + intensity);
            for (String record : offline) send(record);
            offline.clear();
            send("#End");
        } else if (cmd.startsWith("Start ")) {
            int n = Integer.parseInt(cmd.substring(6).trim());
            if (!(running && paused && n == program)) {
                program = n;
                total = remaining = minutes(n) * 60L;
            }
            running = true;
            paused = false;
            intensity = 1;
            main.removeCallbacks(pauseOff);
            main.removeCallbacks(tick);
            main.postDelayed(tick, 1000);
            send("#Remain time " + remaining + " " + program);
            send("#Thy active");
        } else if (cmd.equals("Pause") && running) {
            paused = true;
            intensity = 0;
            main.removeCallbacks(tick);
            main.postDelayed(pauseOff, PAUSE_OFF_MS);
            send("#Thy pause");
        } else if (cmd.equals("Stop")) {
            reset();
            send("#Thy ready");
        } else if (cmd.startsWith("Intensity ") && running && !paused) {
            intensity = Math.max(0, Math.min(60, intensity + (cmd.endsWith("up") ? 1 : -1)));
            send("*Intensity " + intensity);
        } else if (cmd.equals("8456Acc??@!c2sad")) {
            send("*OK");
        } else {
            send("*ERROR");
        }
    }

    /** The pads lose skin contact (e.g. one comes off): every connected device that runs a program says so. */
    public static void padsOff() {
        for (SimulatedStimulator d : all().values()) {
            if (d.running && !d.paused) d.send("*Pad not contacted");
        }
    }

    private void reset() {
        running = paused = false;
        intensity = 0;
        main.removeCallbacks(tick);
        main.removeCallbacks(pauseOff);
    }

    /** Counts down each second; reports the remaining time each minute; ends the program at 0. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                remaining = 0;
                if (connected) {
                    send("*Program over");
                } else {
                    // Kept for the next connection: #Dat <programId> <painIntensity, none> <minutes> <intensity>
                    offline.add("#Dat " + program + " -1 " + (total + 59) / 60 + " " + intensity);
                }
                reset();
                return;
            }
            if (remaining % 60 == 0) send("#Remain time " + remaining + " " + program);
            main.postDelayed(this, 1000);
        }
    };

    /** Five minutes in pause switch the device off: it says so and drops the link. */
    private final Runnable pauseOff = new Runnable() {
        @Override
        public void run() {
            reset();
            final BleNotifyTarget target = notifyTarget;
            if (connected && target != null) target.line("Device off");
            if (connected && client != null) client.linkLost(mac);
        }
    };

    private static int minutes(int program) {
        int minutes = 20;
        for (String part : System.getProperty("bluetoothkit.sim.minutes", "20").split(",")) {
            String[] kv = part.trim().split("=");
            if (kv.length == 1 && kv[0].length() > 0) minutes = Integer.parseInt(kv[0]);
            else if (kv.length == 2 && Integer.parseInt(kv[0].trim()) == program) return Integer.parseInt(kv[1].trim());
        }
        return minutes;
    }
}
