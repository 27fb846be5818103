/*
 * Displays the installed app version and, when the application object holds a device code, that
 * code, whose visibility follows the stored firmware-connected flag. Each of the two rows sends a
 * signed GET for the latest release of a fixed model string. The app reply is compared with the
 * installed version code before it reaches UpdateChecker. The device reply is passed on only when
 * its description contains "yes", after an OTA command goes out over the Bluetooth client. Both
 * replies build the same kind of download URL, signed over file path and token, and an
 * invalid_token error in either request calls ExitApp.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Device.BluetoothConstants;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Update.AppVersion;
import com.zaldanor.umrge01.Update.UpdateChecker;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the installed app version and the stored device code. Tapping the app row asks the server
 * for the latest version and, if it is newer, hands it to the update checker; tapping the device row
 * asks for the latest device firmware.
 */
public class AboutActivity extends BaseActivity {

    private static final int HANDLER_CLICKNUMBER=1;
    private LinearLayout ll_device,ll_appUpdate;
    private TextView tv_appV,tv_deviceV;
    private ImageView iv_app,iv_device;
    /**
     * Created in initData, after the click listeners are set; both response callbacks set its
     * check URL and call checkForUpdates on it.
     */
    private UpdateChecker updateChecker;

    private boolean DeviceUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Order matters: initListener and initData both dereference the views that initView looks
        // up.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        ll_device = (LinearLayout) findViewById(R.id.ll_about_device);
        ll_appUpdate = (LinearLayout) findViewById(R.id.ll_about_app);
        tv_appV = (TextView) findViewById(R.id.tv_about_appVersion);
        tv_deviceV = (TextView) findViewById(R.id.tv_about_deviceVersion);
        iv_app = (ImageView) findViewById(R.id.iv_about_appVersion);
        iv_device = (ImageView) findViewById(R.id.iv_about_deviceVersion);
    }


    private void initListener() {

        AboutActivity.this.setActionBarLeftListener();
        ll_appUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The signature is computed over the same model and access_token values that are
                // sent as query parameters, and the result goes out as appSigna, so the map and
                // the parameters must carry identical values.
                HashMap<String, String> param = new HashMap<>();
                param.put("model", "RelieforMe");
                param.put("access_token", getUser_2().getToken());
                String appSigna = SystemUtils.Encryption(param);

                OkHttpUtils
                        .get()
                        .url("https://api.health.example:443/1/fireware/getLastests")
                        .addParams("access_token",  getUser_2().getToken())
                        .addParams("model", "RelieforMe")
                        .addParams("appSigna",appSigna)
                        .build()
                        .execute(AppUptadeListner);

            }
        });
        ll_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same signing scheme as the app row, but with the device model string, and the
                // reply goes to DevcieListener instead of AppUptadeListner.
                HashMap<String, String> param = new HashMap<>();
                param.put("model", "UPK-GE01");
                param.put("access_token", getUser_2().getToken());
                String appSigna = SystemUtils.Encryption(param);

                OkHttpUtils
                        .get()
                        .url("https://api.vendor.example:443/1/fireware/getLastests")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("model", "UPK-GE01")
                        .addParams("appSigna", appSigna)
                        .build()
                        .execute(DevcieListener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_CLICKNUMBER:
                    break;

                default:
                    break;
            }
        }
    };


    private void initData() {
        act_title.setText(getString(R.string.about_activity_name));
        tv_appV.setText(SystemUtils.getDisplayAppVersion(AboutActivity.this));
        // The device code is shown only when it is non-null and non-empty, and its visibility
        // follows the firmware-connected flag as stored before this method refreshes it at its
        // end, so a connection change since the last refresh shows up only on a later visit.
        if (BaseApplication.getInstance().getDevice_code() != null && !BaseApplication.getInstance().getDevice_code().equals(""))
        {
            tv_deviceV.setText(BaseApplication.getInstance().getDevice_code());
            if (BaseApplication.getInstance().isFirmwareConnected()) {
                tv_deviceV.setVisibility(View.VISIBLE);
            } else {
                tv_deviceV.setVisibility(View.GONE);
            }
        }
        updateChecker = new UpdateChecker(this);
        BaseApplication app = (BaseApplication) getApplication();
        // The marker next to the app row reflects the application's stored isAppUpdate flag; this
        // screen reads it but never sets it.
        boolean appUpdate = BaseApplication.getInstance().isAppUpdate();
        if(appUpdate)
            iv_app.setVisibility(View.VISIBLE);
        else
            iv_app.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = getSharedPreferences("update", MODE_PRIVATE);
        int yunDeviceCode = sharedPreferences.getInt("yunDeviceCode", 0);
        // Storage permission is requested only above API 21 and only when write access is missing;
        // request code 0 is the one onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 0);
            }
        }

        BaseApplication baseApplication = (BaseApplication) getApplication();
        // Copies the Bluetooth client's current connection state into the application, so the next
        // read of isFirmwareConnected sees a fresh value.
        baseApplication.setFirmwareConnected(BaseBlueManager.getClient().isConnected());

    }

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs each permission with its grant result (0 granted, -1 denied per
        // PackageManager); nothing else changes when a permission is refused.
        if (requestCode == 0) {
            for (int i = 0; i < permissions.length; i++) {
                DebugUtils.e("申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    private com.zaldanor.umrge01.Http.callback.StringCallback AppUptadeListner = new com.zaldanor.umrge01.Http.callback.StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            // An error whose message contains invalid_token ends the session through ExitApp; any
            // other failure is only logged and the user sees nothing.
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray firmwares = jsonObject.getJSONArray("firmwares");
                // Only the first entry of the firmwares array is used; an empty array or a missing
                // field throws JSONException, which the catch below only prints, so no dialog
                // appears.
                JSONObject firmware = firmwares.getJSONObject(0);
                String appVsion = firmware.getString("version");
                String filePath = firmware.getString("filepath");
                String desc = firmware.getString("description");
                // Every "v" and "." is removed before parsing, so "v1.2.3" becomes 123, which is
                // then compared with the installed version code.
                int version = Integer.parseInt(appVsion.replace("v", "").replace(".", ""));
                DebugUtils.e("app线上版本为："+version);
                // Only a strictly greater number leads to an update offer; an equal or lower one
                // does nothing.
                if(version > SystemUtils.getVersionCode(AboutActivity.this))
                {

                    // The download URL is signed over filepath and access_token, the two values
                    // placed in its query, and the same URL serves as both the checker's URL and
                    // the APK URL.
                    HashMap<String, String> param3 = new HashMap<>();
                    param3.put("filepath", filePath);
                    param3.put("access_token", getUser_2().getToken());
                    String appSigna3 = SystemUtils.Encryption(param3);
                    String url = "https://api.health.example:443/1/fireware/grade?filepath=" + filePath +
                            "&access_token=" + getUser_2().getToken() + "&appSigna=" + appSigna3;
                    updateChecker.setCheckUrl(url);
                    String apkUrl  = url;
                    String updateMessage = desc;
                    int apkCode = 307;
                    // A description containing "must" makes the update compulsory
                    boolean isCompelUpdate = false;
                    // Matching is done on the lower-cased text, so "MUST" or "Must" also makes the
                    // update compulsory.
                    if (desc.toLowerCase().contains("must"))
                        isCompelUpdate = true;
                    else
                        isCompelUpdate = false;
                    AppVersion appVersion = new AppVersion();
                    appVersion.setApkCode (apkCode);
                    appVersion.setApkUrl(apkUrl);
                    appVersion.setUpdateMessage(updateMessage);
                    updateChecker.checkForUpdates(appVersion,isCompelUpdate);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    };

    /**
     * Handles a device firmware reply. The OTA command is sent to the connected device only when
     * the dialog is shown.
     */
    private StringCallback DevcieListener = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            if (e.getMessage().contains("invalid_token")) {
                ExitApp();
            }

        }

        @Override
        public void onResponse(String response, int id) {

            try {
                // As in the app callback, only the first firmware entry is read, and a parse
                // failure is only printed.
                JSONObject jsonObject = new JSONObject(response);
                JSONArray firmwares = jsonObject.getJSONArray("firmwares");
                JSONObject firmware = firmwares.getJSONObject(0);
                firmware.getString("version");
                String filePath = firmware.getString("filepath");
                String desc = firmware.getString("description");

                HashMap<String, String> param3 = new HashMap<>();
                param3.put("filepath", filePath);
                param3.put("access_token", getUser_2().getToken());
                String appSigna3 = SystemUtils.Encryption(param3);
                String url = "https://api.health.example:443/1/fireware/grade?filepath=" + filePath +
                        "&access_token=" + getUser_2().getToken() + "&appSigna=" + appSigna3;
                updateChecker.setCheckUrl(url);
                // Unlike the app callback, this one sets the checker's type to 2 before offering
                // the update.
                updateChecker.setType(2);
                String apkUrl = url;
                String updateMessage = desc;
                int apkCode = 307;
                AppVersion appVersion = new AppVersion();
                appVersion.setApkCode(apkCode);
                appVersion.setApkUrl(apkUrl);
                appVersion.setUpdateMessage(updateMessage);
                // The offer depends only on the description containing "yes" in any letter case,
                // with no version comparison; the OTA command goes to the Bluetooth client before
                // checkForUpdates is called, and the offer is never compulsory.
                if(desc.toLowerCase().contains("yes")) {
                    BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_OTA);
                    updateChecker.checkForUpdates(appVersion, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    };


}
