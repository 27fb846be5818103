/*
 * Keeps one shared Bluetooth link to a named device: it scans, connects, subscribes to a
 * notification characteristic, writes text commands and turns the device's text replies into
 * fields on MyDevice plus broadcast intents for the UI. Control runs startScan, then
 * onDeviceFounded, then connect, then mBleConnectStatusListener on status 16, then a NotifyConn
 * whose subscription result claims the link, reads the revision characteristic and asks for the
 * device state. Incoming data runs onNotify, then ReciveData, then ConnectedDevice and a
 * broadcast. Scan callbacks, connection listeners and posthandler messages all share connMac,
 * IsConnected, ignoreList and the pending handler messages. Obtain the instance through getClient
 * so that onCreate has created ignoreList before any scan runs.
 */
package com.zaldanor.umrge01.Device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.inuker.bluetooth.library.beacon.Beacon;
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
import com.zaldanor.umrge01.Bean.MyDevice;
import com.zaldanor.umrge01.Utils.BluetoothDataUtils;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BaseBlueManager {
    public final static String ACTION_GATT_CONNECTED = "com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_CONNECTED";
    public final static String ACTION_GATT_DISCONNECTED = "com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_CHAR_READED = "com.umeheallted.umrge01.bluetooth.le.ACTION_CHAR_READED";


    /**
     * Standard revision characteristic of the device-information service; it is read once after
     * notifications succeed, and the text is broadcast as ACTION_CHAR_READED with the extra
     * "StringValue".
     */
    public final static String DEVICE_VEVISION_UUID = "00002a26-0000-1000-8000-00805f9b34fb";

    /**
     * Sent after a status or reply line has been parsed into ConnectedDevice, so listeners re-read
     * getConnectedDevice().
     */
    public static final String ACTION_DEVICE_REFRESH = "com.umeheallted.umrge01.bluetooth.ble.DEVICE_REFRESH";
    public static final String ACTION_DEVICE_ONLINEDATA = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_ONLINEDATA";
    public static final String ACTION_DEVICE_BATTERYERROR = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_BATTERYERROR";
    public static final String ACTION_DEVICE_DEVICEPASSERROR = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_DEVICEPASSERROR";
    /**
     * Sent together with ACTION_FINISH_SCANNING when a search stops while connMac is null or
     * empty.
     */
    public static final String ACTION_DEVICE_NOT_FOUNDED = "com.umeheallted.umrge01.bluetooth.ble.DEVICE_NOT_FOUNDED";
    public static final String ACTION_FINISH_SCANNING = "com.umeheallted.umrge01.bluetooth.ble.FINISH_SCANNING";
    public static final String ACTION_DEVICE_OFFLINEDATA = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_OFFLINEDATA";
    public static final String ACTION_DEVICE_PROGRAMOVER = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_PROGRAMOVER";
    public static final String ACTION_DEVICE_PADNOTCONTACTED = "com.umeheallted.umrge01.bluetooth.ble.ACTION_PADNOTCONTACTED";
    public static final String ACTION_DEVICE_RESTART = "com.umeheallted.umrge01.bluetooth.ble.ACTION_RESTART";
    /**
     * Sent in choose mode once per sighting of a matching device, with its address in the extra
     * "device".
     */
    public static final String ACTION_DEVICE_FIND = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_FIND";
    public static final String ACTION_DEVICE_CHANGEDEVICE_SUCCESS = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_SUCCESS";
    public static final String ACTION_DEVICE_CHANGEDEVICE_ERROR = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_ERROR";
    /**
     * posthandler broadcasts this when MSG_DEVICE_FLAG fires, meaning no device of any name was
     * reported within SCAN_FLAG of the scan start; the literal used there is the same string.
     */
    public static final String ACTION_DEVICE_CHECKPERMISSION = "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHECKPERMISSION";

    /**
     * Message that clears ignoreList; it is posted SCAN_PERIOD after the first connect attempt of
     * a window, so devices seen again after that can be retried.
     */
    public static final int HANDLER_IGNORECLIEAN = 11;

    /**
     * This service carries both the notification characteristic read by NotifyConn and the write
     * characteristic used by sendCommand.
     */
    private static final String BLUETOOTH_UUID_SERVICE = "0783b03e-8535-b5a0-7140-a304d2495cb7"; //服务UUID；
    private static final String BLUETOOTH_UUID_NOTIFICATION = "0783b03e-8535-b5a0-7140-a304d2495cb8";//接收通知特征值
    private static final String BLUETOOTH_UUID_WRITE = "0783b03e-8535-b5a0-7140-a304d2495cba";//写数据特征值
    private static final String BLUETOOTH_UUID_INFO_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb";//设备信息服务

    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_DISCONNECTED = 0;
    /**
     * Delay before the ignore list is cleared, so a device that got a connect attempt is skipped
     * for up to 10 s.
     */
    private static final long SCAN_PERIOD = 10000;//设置10秒
    /**
     * Delay before the permission-check broadcast; any device found during the scan cancels it.
     */
    private static final long SCAN_FLAG = 20000;//设置20秒
    private static final long CHANGEDEVICE_TIME = 60000;//设置60秒
    private static final int MSG_STARTSCAN = 14;
    private static final int MSG_DEVICE_REFRESHSTATE = 12;
    private static final int MSG_DEVICE_FLAG = 13;
    private static final int MSG_CHANGEDEVICE = 15;//changedevice

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getClient, so
     * that thread must have a Looper, and every delayed action here runs on it.
     */
    private Handler posthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_IGNORECLIEAN:
                    DebugUtils.e("清空忽略队列");
                    ignoreList.clear();
                    break;
                case MSG_STARTSCAN:
                    startScan();
                    break;
                case MSG_DEVICE_REFRESHSTATE:
                    // Re-arms getState after sending, so a later ERROR reply can schedule another
                    // state request.
                    sendCommand(BluetoothConstants.DEVICE_CMD_GETSTATE);
                    getState = true;
                    break;
                case MSG_DEVICE_FLAG:
                    DebugUtils.e("检查权限");
                    broadcastUpdate("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHECKPERMISSION");
                    break;
            }
        }
    };

    /**
     * volatile so the double-checked creation in getClient publishes the reference to other
     * threads.
     */
    private static volatile BaseBlueManager mClient;
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * A single object that ReciveData keeps mutating; getConnectedDevice hands out this same
     * instance, so callers see later updates.
     */
    private MyDevice ConnectedDevice = new MyDevice();//当前连接的设备信息
    /**
     * Empty means no active link; unpairDevice may set it to null, which is why sendCommand and
     * getBluetoothDeviceAddress test for null as well as empty.
     */
    private String connMac = "";//当前连接的mac地址
    /**
     * Snapshot of bonded devices rebuilt by GetBondsList; any scanned address found in it is
     * connected without the pairing-code check.
     */
    private List<MyDevice> isConnectedList = new ArrayList<MyDevice>();
    /**
     * Holds each NotifyConn while its subscription is pending; the list is emptied once one of
     * them claims the link.
     */
    private List<NotifyConn> notifyConns = new ArrayList<NotifyConn>();
    private boolean IsConnected = false;//是否连接设备
    /**
     * When true, a pairing-code advert alone does not start a connection, and dropped bonded
     * devices keep their bond.
     */
    private boolean NoParing = true;//是否开启了无引脚配对
    /**
     * Gate that lets SendGetState schedule only one delayed state request until posthandler sends
     * it.
     */
    private boolean getState = true;//some instructions only get state
    /**
     * True while a ChangeDevice request waits for its notification subscription; it picks the
     * success or error broadcast.
     */
    private boolean ChangeDevice = false;//blue change device

    /**
     * Returns the live list, which GetBondsList clears and refills in place.
     */
    public List<MyDevice> GetIsConnctedList() {
        return isConnectedList;
    }

    /**
     * Created for each device that reaches the connected status; the first one whose subscription
     * succeeds while IsConnected is false becomes the active link, and any later one is
     * disconnected.
     */
    class NotifyConn {
        private String notifyMac;
        private BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                // Each notification is converted to a string and parsed in full by ReciveData.
                ReciveData(BluetoothDataUtils.byteArrayToStr(value));
            }

            @Override
            public void onResponse(int code) {
                // Code 0 means the subscription was enabled; any other code disconnects the device
                // and clears its cache.
                if (code == 0) {
                    DebugUtils.e("蓝牙通知打开成功");
                    if (!IsConnected) {
                        // connMac is set first so the read below and sendCommand target this
                        // device.
                        connMac = notifyMac;
                        ClientManager.getClient().read(notifyMac,
                                UUID.fromString(BLUETOOTH_UUID_INFO_SERVICE),
                                UUID.fromString(DEVICE_VEVISION_UUID),
                                new BleReadResponse() {
                                    @Override
                                    public void onResponse(int code, byte[] data) {
                                        DebugUtils.e("读取：" + BluetoothDataUtils.byteArrayToStr(data));
                                        Intent intent = new Intent(ACTION_CHAR_READED);
                                        intent.putExtra("StringValue", BluetoothDataUtils.byteArrayToStr(data));
                                        BluetoothUtils.sendBroadcast(intent);
                                    }
                                });
                        // Rebuilds the bonded list, because the connection may have created a new
                        // bond.
                        GetBondsList();//更新列表信息
                        mConnectionState = STATE_CONNECTED;
                        IsConnected = true;
                        broadcastUpdate(ACTION_GATT_CONNECTED);
                        // A pending device change ends here with success, and its flag is cleared
                        // so only one success is broadcast.
                        if (ChangeDevice) {
                            ChangeDevice = false;
                            broadcastUpdate(ACTION_DEVICE_CHANGEDEVICE_SUCCESS);
                        }
                        //更新下状态
                        sendCommand(BluetoothConstants.DEVICE_CMD_GETSTATE);
                        // The link is settled, so scanning stops, the ignore list and its pending
                        // clear are dropped, and the other pending NotifyConn references are
                        // released.
                        ClientManager.getClient().stopSearch();
                        ignoreList.clear();
                        posthandler.removeMessages(HANDLER_IGNORECLIEAN);
                        notifyConns.clear();
                    } else {
                        //已经连接的其他mac地址,断开连接
                        ClientManager.getClient().disconnect(notifyMac);
                    }
                } else {
                    //通知打开失败，断开连接
                    DebugUtils.e("蓝牙通知打开失败,断开连接");
                    // A device whose subscription failed is disconnected and its service cache
                    // refreshed, so the next connect rediscovers services.
                    ClientManager.getClient().disconnect(notifyMac);
                    ClientManager.getClient().refreshCache(notifyMac);
                    //正在更换设备，失败了
                    if (ChangeDevice) {
                        ChangeDevice = false;
                        // The target of the change also gets its cache refreshed when one was
                        // recorded.
                        if (ChangeDeviceMac != null && !ChangeDeviceMac.equals("")) {
                            ClientManager.getClient().refreshCache(ChangeDeviceMac);
                        }
                        broadcastUpdate(ACTION_DEVICE_CHANGEDEVICE_ERROR);
                    }
                }
            }
        };

        public NotifyConn(String mac) {
            this.notifyMac = mac;
            // The subscription starts in the constructor, so creating the object is what enables
            // notifications; the result arrives in bleNotifyResponse.
            ClientManager.getClient().notify(mac, UUID.fromString(BLUETOOTH_UUID_SERVICE),
                    UUID.fromString(BLUETOOTH_UUID_NOTIFICATION), bleNotifyResponse);
        }
    }


    /**
     * Registered per address before each connect; it reacts to every status change of every device
     * it is registered for.
     */
    private BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16 = 已连接
            if (status == 16) {
                DebugUtils.e("连接成功" + mac);
                notifyConns.add(new NotifyConn(mac));
            } else {
                //连接失败或断开连接，未开启无引脚配对时手动删除配对地址mac
                DebugUtils.e("连接失败或断开连接" + status);
                // The bonded check uses exact address equality here, while the scan callback uses
                // contains.
                boolean isFind = false;
                for (int i = 0; i < isConnectedList.size(); i++) {
                    if (isConnectedList.get(i).getAddress().equals(mac)) {
                        isFind = true;
                    }
                }
                // Computed before deleteMac, because unpairDevice sets connMac to null when it
                // removes the active device, and the later test would then see no active link.
                boolean wasActive = mac.equals(connMac) && IsConnected;
                // A bond is removed only for a bonded device and only when NoParing is false.
                if (isFind && !NoParing) {
                    deleteMac(BluetoothUtils.getRemoteDevice(mac));
                }
                // Only losing the active link broadcasts ACTION_GATT_DISCONNECTED; for example,
                // when devices A and B connect and B is rejected, B's later drop does not match
                // connMac, so no broadcast is sent.
                if (wasActive && IsConnected) {
                    mConnectionState = STATE_DISCONNECTED;
                    IsConnected = false;
                    broadcastUpdate(ACTION_GATT_DISCONNECTED);
                }
            }
        }
    };

    private BluetoothStateListener mBluetoothStateListner = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
        }
    };

    /**
     * Only logs bond changes: 12 is logged as success, 11 as in progress, and any other value as
     * failure with its code.
     */
    private BluetoothBondListener mBluetoothBondListener = new BluetoothBondListener() {
        @Override
        public void onBondStateChanged(String mac, int bondState) {
            // bondState = Constants.BOND_NONE, BOND_BONDING, BOND_BONDED
            if (bondState == 12) {
                DebugUtils.e("配对成功：" + mac);
            } else if (bondState == 11) {
                DebugUtils.e("正在配对：" + mac);
            } else {
                DebugUtils.e("配对失败" + mac + ":" + bondState);
            }
        }
    };

    /**
     * The first call creates the instance and runs onCreate under the class lock; later calls
     * return the same instance.
     */
    public static BaseBlueManager getClient() {
        if (mClient == null) {
            synchronized (BaseBlueManager.class) {
                if (mClient == null) {
                    mClient = new BaseBlueManager();
                    mClient.onCreate();
                }
            }
        }
        return mClient;
    }

    /**
     * Creates ignoreList, loads the bonded list and registers the bond and adapter-state listeners
     * once for the whole process.
     */
    private void onCreate() {
        ignoreList = new ArrayList<String>();
        GetBondsList();
        ClientManager.getClient().registerBluetoothBondListener(mBluetoothBondListener);
        ClientManager.getClient().registerBluetoothStateListener(mBluetoothStateListner);
    }

    /**
     * Does nothing while no link is claimed; otherwise it converts the text with strToByteArray
     * and writes it without response to the write characteristic, and the write result is ignored.
     */
    public void sendCommand(String command) {
        if (connMac == null || connMac.equals("")) {
            return;
        }
        DebugUtils.e("APP - > 设备 ：" + command);
        byte[] data = BluetoothDataUtils.strToByteArray(command);
        ClientManager.getClient().writeNoRsp(connMac,
                UUID.fromString(BLUETOOTH_UUID_SERVICE),
                UUID.fromString(BLUETOOTH_UUID_WRITE),
                data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                    }

                });
    }

    //解绑配对设备
    public void unpairDevice(BluetoothDevice device) {
        //停止读写操作
        ClientManager.getClient().clearRequest(device.getAddress(), 0);
        //刷新蓝牙服务缓存
        ClientManager.getClient().refreshCache(device.getAddress());
        // Pending requests and the service cache are cleared before the bond is removed, so no
        // queued operation runs against the removed device.
        try {
            // If this is the active link it is disconnected and connMac becomes null, not empty.
            if (device.getAddress().equals(connMac)) {
                ClientManager.getClient().disconnect(connMac);
                connMac = null;
            }
            // removeBond is not part of the public BluetoothDevice API, so it is called by
            // reflection; any exception is swallowed, and failure is silent.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
        }
        // The bonded list is rebuilt whether or not the removal worked.
        GetBondsList();
    }


    /**
     * Always resets the link state and broadcasts ACTION_GATT_DISCONNECTED, even when no device
     * was connected.
     */
    public void disconnect() {
        if (connMac != null && !connMac.equals("")) {
            ClientManager.getClient().disconnect(connMac);
        }
        connMac = "";
        IsConnected = false;
        mConnectionState = STATE_DISCONNECTED;
        broadcastUpdate(ACTION_GATT_DISCONNECTED);
    }

    /**
     * Only asks the library to switch Bluetooth on when it is off; nothing is returned.
     */
    public void getAdapter() {
        if (!ClientManager.getClient().isBluetoothOpened()) {
            ClientManager.getClient().openBluetooth();
        }
    }

    /**
     * Reset at each scan start and set on the first reported device of any name.
     */
    private boolean CanScan = false;
    private boolean isScanning = false;

    /**
     * Addresses that already got a connect attempt in the current window; it is created in
     * onCreate, and repeat sightings during the scan are skipped.
     */
    private List<String> ignoreList;

    //开始搜索
    public void startScan() {
        DebugUtils.e("start scan");
        // A scan in progress is stopped and a restart is posted 1 s later; any earlier pending
        // restart is replaced, so three calls within 1 s give one restart.
        if (isScanning()) {
            if (posthandler.hasMessages(MSG_STARTSCAN)) {
                posthandler.removeMessages(MSG_STARTSCAN);
            }
            ClientManager.getClient().stopSearch();
            posthandler.sendEmptyMessageDelayed(MSG_STARTSCAN, 1000);
            return;
        }
        CanScan = false;//重置是否可以扫描
        ignoreList.clear();//忽略列表=》意思每次只筛选一轮设备
        if (posthandler.hasMessages(MSG_DEVICE_FLAG)) {
            posthandler.removeMessages(MSG_DEVICE_FLAG);
        }
        // Arms the permission check 20 s ahead, replacing any earlier one; onDeviceFounded cancels
        // it.
        posthandler.sendEmptyMessageDelayed(MSG_DEVICE_FLAG, SCAN_FLAG);
        // Six search tasks of 10000 ms each, alternating LE and classic, each run once.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(10000, 1)
                .searchBluetoothClassicDevice(10000, 1)
                .searchBluetoothLeDevice(10000, 1)
                .searchBluetoothClassicDevice(10000, 1)
                .searchBluetoothLeDevice(10000, 1)
                .searchBluetoothClassicDevice(10000, 1)
                .build();
        ClientManager.getClient().search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                isScanning = true;
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                Beacon beacon = new Beacon(device.scanRecord);
                String scanHex = BluetoothDataUtils.bytesToHex(device.scanRecord);
                // Takes hex characters 78 to 81, which are record bytes 39 and 40, since each byte
                // is two hex characters; shorter records give an empty code.
                String scanCode = (scanHex != null && scanHex.length() >= 82) ? scanHex.substring(78, 82) : "";
                //有发现设备，设置可以扫描状态true
                CanScan = true;
                // This runs before the name filter, so a device of any name cancels the permission
                // broadcast.
                if (posthandler.hasMessages(MSG_DEVICE_FLAG)) {
                    posthandler.removeMessages(MSG_DEVICE_FLAG);
                }
                // Only devices whose advertised name exactly equals DEVICE_NAME go further.
                if (device.getName() == null || !device.getName().equals(BluetoothConstants.DEVICE_NAME)) {
                    return;
                }
                DebugUtils.e(device.getAddress() + ",name:" + device.getName() + ",byte:" + scanCode);
                //如果是选择设备
                if (isChooseDevice) {
                    Intent intent = new Intent(ACTION_DEVICE_FIND);
                    intent.putExtra("device", device.getAddress());
                    BluetoothUtils.sendBroadcast(intent);
                    return;
                }

                //判断是否已经配对过
                boolean isConnect = false;
                for (int i = 0; i < isConnectedList.size(); i++) {
                    // Matches when the bonded address contains the scanned one, not only on
                    // equality.
                    if (isConnectedList.get(i).getAddress().contains(device.getAddress())) {
                        isConnect = true;
                        break;
                    }
                }

                //无引脚配对
                if (scanCode.equals(BluetoothConstants.DEVICE_PAIRING_REQ) && !NoParing || isConnect) {
                    //连接
                    if (ignoreList.contains(device.getAddress())) return;

                    // The clear timer is armed only if none is pending: with a first attempt at
                    // time t, the list clears at t+10 s, however many addresses are added later.
                    if (!posthandler.hasMessages(HANDLER_IGNORECLIEAN)) {
                        posthandler.sendEmptyMessageDelayed(HANDLER_IGNORECLIEAN, SCAN_PERIOD);
                    }

                    DebugUtils.e("发现设备，进入连接队列：" + device.getName());
                    BleConnectOptions options = new BleConnectOptions.Builder()
                            .setConnectRetry(3)   // 连接如果失败重试3次
                            .setConnectTimeout(30000)   // 连接超时30s
                            .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                            .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                            .build();
                    // The status listener is registered before connect, so the status 16 event
                    // that creates the NotifyConn is not missed.
                    ClientManager.getClient().registerConnectStatusListener(device.getAddress(), mBleConnectStatusListener);
                    ignoreList.add(device.getAddress());
                    // The connect result is only logged; progress continues through
                    // mBleConnectStatusListener.
                    ClientManager.getClient().connect(device.getAddress(), options, new BleConnectResponse() {
                        @Override
                        public void onResponse(int code, BleGattProfile data) {
                            DebugUtils.e("连接状态" + code);
                        }
                    });
                }
            }

            @Override
            public void onSearchStopped() {
                // When a link exists, nothing is broadcast on stop; otherwise the UI gets
                // not-found and finish-scanning.
                isScanning = false;
                //结束扫描时候，判断是否已连接设备
                if (connMac == null || connMac.equals("")) {
                    //反馈给界面扫描不到对应的设备
                    broadcastUpdate(ACTION_DEVICE_NOT_FOUNDED);
                    broadcastUpdate(ACTION_FINISH_SCANNING);
                }
            }

            @Override
            public void onSearchCanceled() {
                isScanning = false;
            }
        });
    }

    public void stopScan() {
        DebugUtils.e("停止扫描");
        ClientManager.getClient().stopSearch();
    }

    private String ChangeDeviceMac;

    /**
     * Stops scanning and clears IsConnected, so the target's successful subscription takes the
     * claim branch in NotifyConn; the current connMac link is not disconnected here.
     */
    public void ChangeDevice(String mac) {
        ClientManager.getClient().stopSearch();
        DebugUtils.e("蓝牙改变设备:" + mac);
        ChangeDevice = true;
        IsConnected = false;
        ChangeDeviceMac = mac;
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(30000)   // 连接超时30s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                .build();
        ClientManager.getClient().registerConnectStatusListener(mac, mBleConnectStatusListener);
        ClientManager.getClient().connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                DebugUtils.e("code:" + code);
                // Success only logs; completion is reported from the notification subscription,
                // while a connect failure ends the change with an error broadcast.
                if (code == 0) {
                    DebugUtils.e("成功");
                } else {
                    DebugUtils.e("失败");
                    // Connect failure reports the error here and ends the pending change.
                    ChangeDevice = false;
                    broadcastUpdate(ACTION_DEVICE_CHANGEDEVICE_ERROR);
                }
            }
        });
    }

    /**
     * Sends an intent with no extras through the library's broadcast helper.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        BluetoothUtils.sendBroadcast(intent);
    }

    /**
     * Lines containing "*" are checked first, then "#", then "Device off", so a line holding both
     * marks follows the "*" rules.
     */
    private void ReciveData(String string) {
        DebugUtils.e("设备 —> APP ：" + string);

        if (string.contains("*")) {
            // A plain OK acknowledgement changes nothing and sends no broadcast.
            if (string.contains("OK")) {
                return;
            } else if (string.contains("ERROR")) {

                // ERROR schedules a state request, then parsing continues and the line still ends
                // with a refresh broadcast.
                SendGetState();
            }

            if (string.contains("Intensity")) {
                // Values are tokens of a split on single spaces: "*Intensity 5" gives "5" at index
                // 1, and a line with too few tokens makes the index throw.
                String data = string.split(" ")[1];
                ConnectedDevice.setIntensity(data);
            }
            if (string.contains("Battery level")) {
                String data = string.split(" ")[2];
                ConnectedDevice.setBattery(data);
            }
            // These three events return early, so they are broadcast without the generic refresh.
            if (string.contains("Program over")) {
                //广播发送程序结束
                broadcastUpdate(ACTION_DEVICE_PROGRAMOVER);
                return;
            } else if (string.contains("Pad not contacted")) {
                broadcastUpdate(ACTION_DEVICE_PADNOTCONTACTED);
                //设备未触碰皮肤暂停
                return;
            } else if (string.contains("Restart")) {
                broadcastUpdate(ACTION_DEVICE_RESTART);
                //设备重新开机
                return;
            }

            broadcastUpdate(ACTION_DEVICE_REFRESH);

        } else if (string.contains("#")) {

            // The first chain holds events that return without a refresh; the second updates
            // fields and then always broadcasts a refresh.
            if (string.contains("Battery error")) {
                broadcastUpdate(ACTION_DEVICE_BATTERYERROR);
                return;
            } else if (string.contains("End")) {
                broadcastUpdate(ACTION_DEVICE_ONLINEDATA);
                return;
            } else if (string.contains("Thy active")) {
                // Marks therapy as running and not paused, with no refresh broadcast.
                ConnectedDevice.setStart(true);
                ConnectedDevice.setPause(false);
                return;
            } else if (string.contains("Dat")) {
                // Every token of the line, the keyword token included, goes out as a String array
                // under "diarys".
                String[] datas = string.split(" ");
                Intent intent = new Intent(ACTION_DEVICE_OFFLINEDATA);
                intent.putExtra("diarys", datas);
                BluetoothUtils.sendBroadcast(intent);
                return;
            }
            // For "#Remain time 12 3", the tokens are "#Remain", "time", "12" and "3", so time
            // becomes "12" and program "3".
            if (string.contains("Remain time")) {
                String data = string.split(" ")[2];
                ConnectedDevice.setTime(data);
                String program = string.split(" ")[3];
                ConnectedDevice.setProgram(program);
            } else if (string.contains("Battery level")) {
                String data = string.split(" ")[2];
                ConnectedDevice.setBattery(data);
            } else if (string.contains("Intensity")) {
                String data = string.split(" ")[1];
                ConnectedDevice.setIntensity(data);
            } else if (string.contains("Thy ready")) {
                ConnectedDevice.setStart(false);
                ConnectedDevice.setPause(false);
            } else if (string.contains("Pad not contacted")) {
            } else if (string.contains("Thy pause")) {
                ConnectedDevice.setPause(true);
                ConnectedDevice.setStart(true);
            }
            broadcastUpdate(ACTION_DEVICE_REFRESH);

        } else if (string.contains("Device off")) {
            mConnectionState = STATE_DISCONNECTED;
            IsConnected = false;
            broadcastUpdate(ACTION_GATT_DISCONNECTED);
            ClientManager.getClient().stopSearch();
            ignoreList.clear();
            posthandler.removeMessages(HANDLER_IGNORECLIEAN);
            return;
        }
    }

    /**
     * With three ERROR replies inside 2 s, only the first schedules a request, because getState
     * stays false until posthandler sends it.
     */
    private void SendGetState() {
        if (getState) {
            getState = false;
            if (!posthandler.hasMessages(MSG_DEVICE_REFRESHSTATE)) {
                posthandler.sendEmptyMessageDelayed(MSG_DEVICE_REFRESHSTATE, 2000);
            }
        }
    }

    //移除配对记录，
    private void deleteMac(BluetoothDevice device) {
        // Removing the record also disconnects the device if it is the active link, and rebuilds
        // the bonded list.
        unpairDevice(device);
    }

    /**
     * The list is cleared and refilled from the adapter's current bonded set, each entry holding
     * the BluetoothDevice and its address.
     */
    public void GetBondsList() {
        BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter();
        adapter.getBondedDevices();
        isConnectedList.clear();
        for (BluetoothDevice d : adapter.getBondedDevices()) {
            MyDevice myDevice = new MyDevice();
            myDevice.setDevice(d);
            myDevice.setAddress(d.getAddress());
            DebugUtils.e("已经配对过记录：address:" + d.getAddress() + ";name:" + d.getName());
            isConnectedList.add(myDevice);
        }
    }

    public MyDevice getConnectedDevice() {
        return ConnectedDevice;
    }

    public void setNoParing(boolean yes) {
        this.NoParing = yes;
    }

    public boolean isNoParing() {
        return NoParing;
    }

    public boolean isConnected() {
        return IsConnected;
    }

    /**
     * Changes only the flag; no connection is opened or closed.
     */
    public void setConnected(boolean connected) {
        IsConnected = connected;
    }

    public boolean isScanning() {
        return isScanning;
    }


    /**
     * When true, scanning reports matching devices through ACTION_DEVICE_FIND instead of
     * connecting.
     */
    private boolean isChooseDevice = false;

    public void setChooseDevice(boolean choose) {
        this.isChooseDevice = choose;
    }

    public String getBluetoothDeviceAddress() {
        // Maps null, set by unpairDevice, to an empty string.
        if (connMac == null) return "";
        return connMac;
    }

    /**
     * The target's cache is refreshed only while a change is pending; the flag is always cleared,
     * and no connection is closed.
     */
    public void CancelChangeDevice() {
        if (ChangeDevice && ChangeDeviceMac != null && !ChangeDeviceMac.equals("")) {
            ClientManager.getClient().refreshCache(ChangeDeviceMac);
            ChangeDeviceMac = "";
        }
        ChangeDevice = false;
    }

    /**
     * Clears the skip list at once; a pending HANDLER_IGNORECLIEAN message still fires later.
     */
    public void CleanSkipList() {
        ignoreList.clear();
    }
}
