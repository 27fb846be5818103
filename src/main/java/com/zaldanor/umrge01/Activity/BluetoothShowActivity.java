/*
 * Lists the Bluetooth devices stored in the local UserDevice database and lets the user delete,
 * rename or switch to one of them. Clicks from DeviceAdapter and answers from the rename dialog
 * come back as Message codes through one Handler. Bluetooth events come back as broadcasts to a
 * receiver. Both paths end by calling GetList, which rebuilds the shown list from userDeviceList
 * and refreshes which MAC is marked as paired. The receiver is registered in initData and
 * unregistered in onDestroy, and onDestroy also stops any scan or device change still running in
 * BaseBlueManager.
 */
package com.zaldanor.umrge01.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.zaldanor.umrge01.Adapter.DeviceAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MyDevice;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.UserDeviceDao;
import com.zaldanor.umrge01.Utils.Constants;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BluetoothShowActivity extends BaseActivity {
    /**
     * Message codes read by handler; the handler is given to DeviceAdapter and to the rename
     * dialog, so those codes and DialogUtils.HANDLER_INPUT_NAME all arrive in handleMessage.
     */
    public static final int HANDLER_DELTEDEVICE = 1;
    public static final int HANDLER_CHANGEDEVICE = 2;
    public static final int HANDLER_CLICKCHANGEDEVICE = 3;
    public static final int HANDLER_CLICKRENAME = 4;
    private ListView listview;
    private DeviceAdapter adapter;
    /**
     * MAC of the device BaseBlueManager reports as connected, or "" when none, as set by GetList;
     * the adapter uses it to mark the paired row.
     */
    private String pairStr;
    /**
     * Progress dialog shown while a device change runs; it is closed by the CHANGEDEVICE success
     * or error broadcast.
     */
    private Dialog ConntectDialog;
    private UserDeviceDao userDeviceDao;
    /**
     * Every stored device, reloaded from the DAO after a delete; the device-found broadcast sets
     * status on these same objects.
     */
    private List<UserDevice> userDeviceList=new ArrayList<>();
    /**
     * Rows actually shown: a filtered and ordered subset of userDeviceList built by GetList.
     */
    private List<UserDevice> isConnectedList=new ArrayList<>();
    /**
     * Device chosen for renaming; it must be set by HANDLER_CLICKRENAME before HANDLER_INPUT_NAME
     * arrives, because that case uses it.
     */
    private UserDevice clickDevice;
    private List<String> deleteMac = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_show);
        initView();
        initListener();
        initData();

    }

    private void initView() {
        listview = findViewById(R.id.lv_bluetooth_show);

    }

    private void initListener() {
        setActionBarLeftListener();
    }

    private void initData() {
        act_title.setText(getString(R.string.bluetooth_show_activity));
        userDeviceDao = ((BaseApplication) getApplication()).getDaoSession().getUserDeviceDao();
        // Registered as not exported, so only broadcasts from this app reach it; onDestroy
        // unregisters it.
        SystemUtils.registerReceiver(this, BlueBroadcastReceiver, makeIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        // The adapter must exist before GetList runs below, since GetList hands it the list and
        // the paired MAC.
        adapter=new DeviceAdapter(this,handler);
        listview.setAdapter(adapter);

        BaseBlueManager.getClient().GetBondsList();
        // The DAO is fetched above, so it is set before this query and before any handler case
        // that writes to it.
        userDeviceList= userDeviceDao.queryBuilder().build().list();
        GetList();

    }

    private IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.DEVICE_NOT_FOUNDED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_ERROR");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_SUCCESS");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_FIND");
        return intentFilter;
    }

    /**
     * Rebuilds isConnectedList by walking the letters A to Z and, for each letter, taking the
     * first stored device whose system name equals it. So at most one device per letter is shown
     * and rows are sorted by letter. Example: stored system names "C", "A", "A", "A1" give the
     * first "A" and then "C"; the second "A" and "A1" are left out.
     */
    private void GetList() {
        isConnectedList.clear();
        DebugUtils.e("GETList : List :"+userDeviceList.size()+"--"+Constants.ABC.length);
        // devices are listed in order of their system name letter
        String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"};
        for(int n=0;n< letters.length;n++){
            for(int i=0;i<userDeviceList.size();i++){
                DebugUtils.e("abc  "+letters[n]+"=="+userDeviceList.get(i).getSystemName());
                if(letters[n].equals(userDeviceList.get(i).getSystemName())){
                    isConnectedList.add(userDeviceList.get(i));
                    DebugUtils.e("加入设备 "+userDeviceList.get(i));
                    // Stops at the first match, so a second device with the same letter is never
                    // added.
                    break;
                }
            }
        }
        adapter.setList(isConnectedList);
        // Refreshes the paired marker on each rebuild, so connect and disconnect broadcasts that
        // have no case in the receiver still update the rows.
        if(BaseBlueManager.getClient().isConnected()){
            pairStr=BaseBlueManager.getClient().getBluetoothDeviceAddress();
            adapter.setPairStr(pairStr);
        }else{
            pairStr="";
            adapter.setPairStr("");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending device change and stops scanning so BaseBlueManager does no work for
        // this screen after it closes.
        BaseBlueManager.getClient().CancelChangeDevice();
        BaseBlueManager.getClient().setChooseDevice(false);
        BaseBlueManager.getClient().stopScan();
        unregisterReceiver(BlueBroadcastReceiver);
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Delete flow after the user confirms: disconnect if it is the current device,
                // send a record with the name "「delete」", unpair the matching system device,
                // remove the row from the DAO, reload and redraw.
                case HANDLER_DELTEDEVICE:
                    final UserDevice device=(UserDevice) msg.obj;
                    DialogUtils.ShowSureDialog(BluetoothShowActivity.this, getString(R.string.dialog_message), getString(R.string.dialog_please_confirm_to_delete_the_device),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    DebugUtils.e("连接："+BaseBlueManager.getClient().getBluetoothDeviceAddress()+",delete device:"+device);
                                    // Only the device currently connected is disconnected;
                                    // deleting any other device leaves the connection as it is.
                                    if(device!=null&&BaseBlueManager.getClient().getBluetoothDeviceAddress().equals(device.getMac())){
                                        BaseBlueManager.getClient().disconnect();
                                    }
                                    OkHttpUtils
                                            .post()
                                            .url("https://api.vendor.example:443/1/upk/equipment/addUpkEquipmentRecord")
                                            .addParams("userId", getUser_2().getUserID() + "")
                                            .addParams("access_token", getUser_2().getToken())
                                            .addParams("equipmentNum", device.getMac())
                                            .addParams("equipmentName", "「delete」")
                                            .build()
                                            .execute(BindUserListener);
                                    List<MyDevice> myd=BaseBlueManager.getClient().GetIsConnctedList();
                                    MyDevice devicec=null;
                                    // The loop does not break, so if several entries share the
                                    // MAC, the last one is unpaired.
                                    for(int i=0;i<myd.size();i++){
                                        if(myd.get(i).getAddress().equals(device.getMac())){
                                            devicec=myd.get(i);
                                        }
                                    }
                                    if(devicec!=null){
                                        BaseBlueManager.getClient().unpairDevice(devicec.getDevice());
                                    }
                                    userDeviceDao.delete(device);
                                    deleteMac.add(device.getMac());
                                    // Reloads from the DAO instead of removing the item by hand,
                                    // so the list matches what is stored.
                                    userDeviceList= userDeviceDao.queryBuilder().build().list();
                                    ToastUtils.showToastShort(BluetoothShowActivity.this, getString(R.string.toast_delete_ok));
                                    GetList();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                // Posted by the confirm button of HANDLER_CLICKCHANGEDEVICE. It disconnects first,
                // then shows the progress dialog, then asks BaseBlueManager to connect the new
                // MAC. The result comes back as a CHANGEDEVICE broadcast that closes the dialog.
                case HANDLER_CHANGEDEVICE:
                    BaseBlueManager.getClient().disconnect();
                    ConntectDialog =DialogUtils.ShowNormalProgressDialog(BluetoothShowActivity.this, getString(R.string.dialog_message), getString(R.string.dialog_bluetooth_show_reconnection));

                    final UserDevice newDevice=(UserDevice) msg.obj;
                    BaseBlueManager.getClient().ChangeDevice(newDevice.getMac());
                    break;
                case HANDLER_CLICKCHANGEDEVICE:
                    final UserDevice changeDevice=(UserDevice) msg.obj;
                    // Clicking the row that is already paired does nothing.
                    if(pairStr==null||changeDevice.getMac().equals(pairStr)){
                        return;
                    }
                    DialogUtils.ShowSureDialog(BluetoothShowActivity.this, getString(R.string.dialog_message), getString(R.string.dialog_connect_to_this_device),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The change is posted as a new message instead of being run
                                    // here, so the connect work runs from the handler once the
                                    // confirm dialog has been dismissed.
                                    Message message = new Message();
                                    message.what = HANDLER_CHANGEDEVICE;
                                    message.obj = changeDevice;
                                    handler.sendMessage(message);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    break;
                case HANDLER_CLICKRENAME:
                    clickDevice = (UserDevice) msg.obj;
                    DialogUtils.ShowReNameDevice(BluetoothShowActivity.this, handler, clickDevice.getReName());
                    break;
                // The new name is saved locally first, then sent as system name + "」" + new name;
                // for example, "B" and "Kitchen" give "B」Kitchen". GetList then redraws the rows.
                case DialogUtils.HANDLER_INPUT_NAME:
                    // new name confirmed in the rename dialog
                    String reName = (String) msg.obj;
                    clickDevice.setReName(reName);
                    userDeviceDao.update(clickDevice);
                    OkHttpUtils
                            .post()
                            .url("https://api.vendor.example:443/1/upk/equipment/addUpkEquipmentRecord")
                            .addParams("userId", getUser_2().getUserID() + "")
                            .addParams("access_token", getUser_2().getToken())
                            .addParams("equipmentNum", clickDevice.getMac())
                            .addParams("equipmentName", clickDevice.getSystemName() + "」" + clickDevice.getReName())
                            .build()
                            .execute(BindUserListener);
                    GetList();
                    break;
            }
        }
    };
    /**
     * Result callback shared by the delete and rename requests; it does nothing with success or
     * error, so local changes stay even if the request fails.
     */
    private StringCallback BindUserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }
        @Override
        public void onResponse(String response, int id) {
        }
    };
    private BroadcastReceiver BlueBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                // Marks the matching stored device with status 1. The GetList call after the
                // switch redraws the rows, and since they share these objects, the status shows.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_FIND":
                    String mda = intent.getStringExtra("device");
                    for (int i = 0; i < userDeviceList.size(); i++) {
                        if (mda.equals(userDeviceList.get(i).getMac())) {
                            userDeviceList.get(i).setStatue(1);
                            break;
                        }
                    }
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_DEVICEPASSERROR":
                    DebugUtils.e("密钥不对");
                    DialogUtils.ShowNoCancelSureDialog(BluetoothShowActivity.this, getString(R.string.dialog_message), getString(R.string.dialog_not_match),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent=new Intent(BluetoothShowActivity.this,TurnOnBlueToothActivity.class);
                                    startActivity(intent);
                                }
                            });
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_SUCCESS":
                    DebugUtils.e("收到广播，切换设备成功");
                    // Checked before dismissing because the broadcast can arrive when no change
                    // dialog was opened from this screen, or after it was closed.
                    if (ConntectDialog != null && ConntectDialog.isShowing()) {
                        ConntectDialog.dismiss();
                    }
                    ToastUtils.showToastShort(BluetoothShowActivity.this, getString(R.string.toast_reconnect_success));
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_ERROR":
                    DebugUtils.e("收到广播，切换设备失败");
                    if (ConntectDialog != null && ConntectDialog.isShowing()) {
                        ConntectDialog.dismiss();
                    }
                    // The error dialog appears only if nothing ended up connected; if a connection
                    // still exists, closing the progress dialog is enough.
                    if(!BaseBlueManager.getClient().isConnected()) {
                        DialogUtils.ShowNoCancelSureDialog(BluetoothShowActivity.this, getString(R.string.dialog_message), getString(R.string.dialog_please_make_sure_you_turn_on_the_device),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
            }
            // Runs for every received action, including ones with no case above, so the list and
            // paired marker follow each Bluetooth event.
            GetList();
        }
    };



}
