/*
 * Runs a screen that turns on Bluetooth, asks for location, storage and install permissions, and
 * passes Bluetooth events to whatever listener was set through setThirdSendData. onCreate builds a
 * one-page pager, then initData reads the launch type, sends it as code 1 to ThirdSendData and
 * starts the Bluetooth and permission setup. StartBlueTooth registers BlueBroadcastReceiver. That
 * receiver stores a device code on BaseApplication, reports the connection state as code 2,
 * reports a failed scan as code 3, or runs CheckPhonePermission to prompt for Bluetooth and
 * location settings. ThirdSendData is shared state and must be set before initData runs. UiHandler
 * lets the fragment move the pager or show the no-device dialog.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Fragment.TurnOnBlueToothFragment;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TurnOnBlueToothActivity extends BaseActivity {

    private NoScrollViewPager viewpager;
    private TurnonBlueToothAdapter adapter;
    private List<Fragment> fragmentList;
    /**
     * Set to true by CheckPhonePermission once a location provider is on. Cleared when a GATT
     * connection arrives or the user returns from the Bluetooth settings opened with
     * BLUETOOTH_PERMISSION_CODE.
     */
    private boolean IsRetry = false;
    /**
     * Filled from the "mac" extra only when the launch type is Type_ChooseDevice, otherwise it
     * stays null.
     */
    private String ChooseDeviceMac;

    /**
     * Gets code 1 with the launch type, code 2 with the connection state as a boolean, and code 3
     * with an empty string after a failed scan. It is null until setThirdSendData runs, and every
     * use here dereferences it without a check.
     */
    private FragmentSendData ThirdSendData;
    /**
     * The literal 1 that initBlueTooth passes to requestPermissions matches this value, so that
     * result lands in this case of onRequestPermissionsResult.
     */
    public static final int LOCATION_PERMISSION_CODE = 1;
    public static final int BLUETOOTH_PERMISSION_CODE = 2;
    public static final int INSTALL_PERMISS_CODE = 3;

    /**
     * Launch mode from the "type" extra, defaulting to Type_First. It picks the action bar's left
     * action and whether back needs a double press to exit.
     */
    private int type;
    public static final int Type_First = 1;
    public static final int Type_Main = 2;
    public static final int Type_List = 3;
    public static final int Type_Detail = 4;
    public static final int Type_ChooseDevice = 5;

    /**
     * Kept in fields so that repeated check broadcasts do not stack Bluetooth dialogs, and so that
     * a new no-device dialog replaces the old one.
     */
    private Dialog CheckDialog;
    private Dialog NoDeviceDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    private long exitTime = 0;

    public static final int HANDLER_PERMISSION = 4;
    public static final int HANDLER_SHOWNODEVICE = 5;

    /**
     * Handed to the fragment in initData. A what of 1 or 2 moves the pager to that index,
     * HANDLER_SHOWNODEVICE shows the no-device dialog, and any other what is ignored. The
     * no-argument constructor binds it to the looper of the thread that builds the activity.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    viewpager.setCurrentItem(1);
                    break;
                case 2:
                    viewpager.setCurrentItem(2);
                    break;
                case HANDLER_SHOWNODEVICE:
                    // Dismissing the earlier dialog first keeps a single no-device dialog on
                    // screen and the field pointing at the visible one.
                    if (NoDeviceDialog != null && NoDeviceDialog.isShowing()) {
                        NoDeviceDialog.dismiss();
                    }
                    NoDeviceDialog = DialogUtils.ShowNoCancelSureDialog(TurnOnBlueToothActivity.this,
                            getString(R.string.dialog_message),
                            getString(R.string.dialog_bluetooth_cannot_scan_any_device), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //跳转到蓝牙界面
                                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                    // Started for a result so that onActivityResult sees
                                    // BLUETOOTH_PERMISSION_CODE when the user comes back and
                                    // clears IsRetry.
                                    startActivityForResult(intent,BLUETOOTH_PERMISSION_CODE);
                                }
                            });
                    break;
            }

        }
    };

    private BroadcastReceiver BlueBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.umeheallted.umrge01.bluetooth.le.ACTION_CHAR_READED":
                    String StringValue = intent.getStringExtra("StringValue");
                    // Values shorter than five characters are dropped so that the substring below
                    // cannot go out of range.
                    if (StringValue == null || StringValue.length() < 5) {
                        break;
                    }
                    //取返回值的最后5位作为设备码
                    String device_code = StringValue.substring(StringValue.length()-5,StringValue.length());
                    BaseApplication.getInstance().setDevice_code(device_code);
                    break;
                case "com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_DISCONNECTED"://连接断开的广播
                    DebugUtils.e("收到广播，连接断开");
                    ThirdSendData.SendData(2, false);
                    break;
                case "com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_CONNECTED"://连接成功的广播
                    DebugUtils.e("收到广播，连接成功");
                    // Clearing this lets the next check broadcast that finds location on set it
                    // again.
                    IsRetry = false;
                    ThirdSendData.SendData(2, true);
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHECKPERMISSION"://检查程序的广播
                    DebugUtils.e("收到检查程序广播");
                    CheckPhonePermission();
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.DEVICE_NOT_FOUNDED":
                    DebugUtils.e("扫描结束，为搜索到设备");
                    // The Type_ constants are 1 to 5, so only a "type" extra of -1 skips the toast
                    // and the code 3 report.
                    if (type != -1){
                        //蓝牙扫描时间结束，未找到设备，提示重试
                        ToastUtils.showToastShort(TurnOnBlueToothActivity.this, getString(R.string.toast_not_found_device_try_again));
                        ThirdSendData.SendData(3, "");
                    }
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.DEVICE_REFRESH":
                    DebugUtils.e("设备信息更新：" + BaseBlueManager.getClient().getConnectedDevice().toString());
                    break;

            }
        }
    };
    /**
     * 确认的监听
     */
    private DialogInterface.OnClickListener SureListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // MainActivity starts first and the location settings second, so the settings screen
            // opens on top. finish removes this screen.
            Intent intent = new Intent(TurnOnBlueToothActivity.this, MainActivity.class);
            startActivity(intent);
            Intent intent2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent2);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setContentView(R.layout.activity_turn_on_blue_tooth);
        // initView must run before initData, because initData sets the adapter on the pager it
        // finds.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        viewpager = (NoScrollViewPager) findViewById(R.id.vp_TurnOnBlueTooth);
    }

    private void initData() {
        act_title.setText(getString(R.string.turn_on_blue_tooth_activity_name));
        fragmentList = new ArrayList<>();
        // The pager holds this single fragment, which gets the activity and UiHandler through its
        // constructor.
        fragmentList.add(new TurnOnBlueToothFragment(this, UiHandler));
        adapter = new TurnonBlueToothAdapter(getSupportFragmentManager(),
                this, fragmentList);
        viewpager.setAdapter(adapter);
        type = getIntent().getIntExtra("type", Type_First);
        if (type == Type_First) {
            setActionBarLeft2Main();
        } else {
            setActionBarLeftListener();
        }
        int type = getType();
        if (getType() == Type_ChooseDevice) {
            // Only the device-choosing mode reads a target address from the intent.
            ChooseDeviceMac = getIntent().getStringExtra("mac");
        }
        // This needs ThirdSendData to be set already, so the listener has to be registered before
        // this point in onCreate.
        ThirdSendData.SendData(1, getType());
        initBlueTooth();
    }

    private void initBlueTooth() {
        //动态获取权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {//被禁止
            //请求权限
            StartBlueTooth();
            // StartBlueTooth runs before the request in both branches, so Bluetooth setup does not
            // wait for the answer. Only grantResults[0], the coarse location entry, decides what
            // happens next.
            ActivityCompat.requestPermissions(TurnOnBlueToothActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
        } else {//已允许
            StartBlueTooth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only LOCATION_PERMISSION_CODE is handled; other request codes just reach the superclass.
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // An empty grantResults array, as from a cancelled request, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意了授权
                    DebugUtils.i("同意申请");
                    //申请安装权限
                    setInstallPermession();
                } else {// 用户拒绝了授权
                    DebugUtils.i("拒绝申请");
                    // The confirm button uses SureListener, which opens MainActivity and then the
                    // location settings. The other button opens MainActivity only. Both leave this
                    // screen.
                    DialogUtils.ShowSureDialog(this, getResources().getString(R.string.dialog_message),
                            getResources().getString(R.string.dialog_enable_bluetooth_and_discovery), SureListener, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(TurnOnBlueToothActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    public void setInstallPermession() {
        // canRequestPackageInstalls exists from API 26, so below that nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                //弹框提示用户手动打开
                DialogUtils.ShowNoCancelSureDialog(this, this.getString(R.string.dialog_install_the_permissions),
                        this.getString(R.string.dialog_3rd_party_source), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    //此方法需要API>=26才能使用
                                    toInstallPermissionSettingIntent();

                                }

                            }
                        });
            }
        }
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The "package:" URI scopes the settings page to this app's own install permission.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    public void canPair() {
        BaseBlueManager.getClient().setNoParing(false);
    }

    /**
     * 跳去蓝牙配对传过来的消息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the Bluetooth settings is handled, and IsRetry is cleared whatever
        // resultCode comes back.
        if (requestCode == BLUETOOTH_PERMISSION_CODE) {
            IsRetry = false;
        }
    }

    private void StartBlueTooth() {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Started with startActivity and NEW_TASK, so no result for the enable request comes back
        // to this activity.
        enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(enableBtIntent);
        //注册广播
        SystemUtils.registerReceiver(this, BlueBroadcastReceiver, makeIntentFilter(),
                Context.RECEIVER_NOT_EXPORTED);
        ((BaseApplication) getApplication()).setFirmwareConnected(BaseBlueManager.getClient().isConnected());
        // The outer test also passes while only scanning, but the toast and code 2 report happen
        // only when a connection exists.
        if (BaseBlueManager.getClient().isScanning() || BaseBlueManager.getClient().isConnected()) {
            if (BaseBlueManager.getClient().isConnected()) {
                ToastUtils.showToastShort(this, getString(R.string.toast_connection_successfully));
                ThirdSendData.SendData(2, BaseBlueManager.getClient().isConnected());
            }
        }
    }

    private void CheckPhonePermission() {
        DebugUtils.e("蓝牙开关：" + BluetoothUtils.isBluetoothEnabled());
        // The Bluetooth check and the location check below run independently, so both dialogs may
        // appear together.
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // A new dialog is built only when none exists or the old one is closed, which keeps
            // repeated broadcasts from stacking dialogs.
            if (CheckDialog == null || !CheckDialog.isShowing()) {
                CheckDialog = DialogUtils.ShowNoCancelSureDialog(this, getString(R.string.dialog_message),
                        getString(R.string.dialog_to_ensure_the_normal_connection), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //跳转到蓝牙界面
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivity(intent);
                            }
                        });
            }
        }

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        // Either provider being on counts as location available. With both off, the user is sent
        // to the location settings and IsRetry is left unchanged.
        if (!gps && !network) {
            DialogUtils.ShowNoCancelSureDialog(this, getString(R.string.dialog_message),
                    getString(R.string.dialog_you_need_to_turn_on_location_service), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
        } else if (!IsRetry) {
            IsRetry = true;
        }
    }

    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_CHAR_READED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.DEVICE_NOT_FOUNDED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHECKPERMISSION");
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any scan still running is stopped when the screen is destroyed, so failed-scan
        // broadcasts do not outlive it.
        BaseBlueManager.getClient().stopScan();
        if (BlueBroadcastReceiver != null)
            unregisterReceiver(BlueBroadcastReceiver);
    }

    /**
     * Each time the screen leaves the foreground, the current connection state is stored in
     * BaseApplication.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((BaseApplication) getApplication()).setFirmwareConnected(BaseBlueManager.getClient().isConnected());
        SystemUtils.GetSystemLanguage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断2次点击事件时间
            if (type == Type_First) {
                // For example, with exitTime 0 a press at 10000 ms shows the toast and stores
                // 10000. A press at 11500 ms (1500 ms later) exits, while one at 12500 ms (2500 ms
                // later) shows the toast again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.showToastShort(getApplicationContext(), getString(R.string.toast_return_key_again_to_exit_app));
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    // finish is followed by System.exit, which ends the whole process rather than
                    // only this activity.
                    System.exit(0);
                }
                return true;
            } else {
                // The other launch types use the default back handling, which closes this screen.
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public int getType() {
        return type;
    }

    public void setThirdSendData(FragmentSendData thirdSendData) {
        ThirdSendData = thirdSendData;
    }


    /**
     * Serves pages straight from the list it is given. The pager shows them in list order, and the
     * list is shared with initData.
     */
    private class TurnonBlueToothAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragmentlist;

        public TurnonBlueToothAdapter(FragmentManager fm, Context context, List<Fragment> fragmentlist) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragmentlist;
        }

        @Override
        public Fragment getItem(int position) {
            // position must be within the list, which holds a single fragment here.
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title is returned for every page.
            return "";
        }
    }

    private void initListener(){

    }
}
