/*
 * Process-wide application object that, in onCreate, starts the analytics and map SDKs, installs a
 * crash handler, opens the greenDAO session and builds the shared OkHttp client. After that it
 * holds state that screens share through getInstance(): the chosen city, street and coordinates, a
 * chosen date, a MigraineProfile, the current Bluetooth device with its hardware info strings, and
 * flags for firmware connection and app update. Because instance and daoSession are assigned only
 * inside onCreate, getInstance() and getDaoSession() return null until that method has run.
 * restartApp() and the crash handler both start an activity and then end the process.
 */
package com.zaldanor.umrge01.Base;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.zaldanor.umrge01.Activity.InitActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.DaoMaster;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Db.MySQLiteOpenHelper;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Utils.Constants;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.Collections;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;

public class BaseApplication extends Application {
    /**
     * Filled once by initDB() during onCreate; the same session is handed to every caller of
     * getDaoSession().
     */
    private DaoSession daoSession;
    private Handler MainUiHandler;
    public MainActivity mainActivity;
    /**
     * Assigned in onCreate only after the analytics, crash-handler and map SDK steps, so static
     * access from code that runs earlier sees null.
     */
    private static BaseApplication instance;

    public String city="长沙市";//城市选择
    public String country="";
    public String street="示例路";
    public double Latitude =0.0;
    public double Longitude =0.0,userLatitude=0.0,userLongitude=0.0;
    public long chooseDate=0;//所选日期
    public MigraineProfile migraineProfile=new MigraineProfile();

    public boolean OnlyReconned=true;//仅仅只是重连

    //当前的bt设备
    public BluetoothDevice device;
    public String address;
    /**
     * Kept private behind a setter that logs, unlike the public device fields, so each change of
     * the connection state shows up in the debug log.
     */
    private boolean isFirmwareConnected = false;

    // Hardware
    public String infoManufacturer = "Unknown";
    public String infoModelNumber = "Unknown";
    public String infoFirmwareVersion = "Unknown";
    public String infoSoftwareRevision = "Unknown";
    private String device_code;
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded on older runtimes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        //baidu mta 统计app启动
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        //baidu java 统计app启动-end
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate();
        // Installed before the map SDK, database and HTTP setup, so an uncaught exception thrown
        // in any of those steps already goes to the relaunch handler.
        catchException();//捕捉异步异常
        SDKInitializer.initialize(this);
        // Must follow initialize(); from here on the map SDK works in BD09LL coordinates.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        instance = this;
        Constants.netShow=true;//服务器标识
        // initDB and initHttp run after instance is set, so code they reach can already call
        // getInstance().
        initDB();

        initHttp();
    }
    /**
     * Replaces the default handler for every thread. Any uncaught exception is printed, then the
     * launch activity is relaunched and the process ends; the previous default handler is never
     * called.
     */
    private void catchException(){
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                e.printStackTrace();
                Intent intent = BaseApplication.this.getPackageManager().getLaunchIntentForPackage(BaseApplication.this.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.this.startActivity(intent);
                System.exit(0);
            }
        });
    }

    private void initDB() {
        // Opens or creates the database named UMR-db through the project's helper; since onCreate
        // runs on the main thread, this open blocks startup until it finishes.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(getBaseContext(), "UMR-db", null);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    private void initHttp() {

        // Allow all TLS versions and cipher suites enabled on the device
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build();


        // The list holds only this TLS spec and no cleartext spec, so the client refuses plain
        // http URLs.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(cs))
                .build();
        OkHttpUtils.initClient(client);
        DebugUtils.e("设置https成功");
    }

    /**
     * 对外提供一个方法，可加载DaoSession
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void setMainUiHandler(Handler mainUiHandler) {
        MainUiHandler = mainUiHandler;
    }

    public Handler getMainUiHandler() {
        return MainUiHandler;
    }

    public boolean isFirmwareConnected() {
        return isFirmwareConnected;
    }

    public void setFirmwareConnected(boolean firmwareConnected) {
        DebugUtils.i("设置蓝牙连接"+firmwareConnected);
        isFirmwareConnected = firmwareConnected;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    /**
     * Puts the four hardware info strings back to "Unknown" and drops the device reference;
     * address, device_code and the firmware-connected flag keep their current values.
     */
    public void resetToDefaults() {
        infoManufacturer = "Unknown";
        infoModelNumber = "Unknown";
        infoFirmwareVersion = "Unknown";
        infoSoftwareRevision = "Unknown";

        device=null;
    }
    private boolean appUpdate;

    public boolean isAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(boolean appUpdate) {
        this.appUpdate = appUpdate;
    }

    /**
     * 重启app
     */
    public void restartApp() {
        // NEW_TASK together with CLEAR_TASK removes the existing activities before InitActivity
        // starts; the process is then killed, so instance and every public field here are rebuilt
        // on the next launch, and nothing after this call in the caller runs.
        Intent intent = new Intent(BaseApplication.getInstance(), InitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BaseApplication.getInstance().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
