/*
 * Shows a screen titled from warning_activity_name and copies the launch extras for selection,
 * location and side onto the current user, then saves it. When Read is invoked, the code sends the
 * user to pad placement or to MainActivity. The route depends on whether firmware is connected, on
 * the user's NotShowPad value and on the type and bleType extras. Before starting MainActivity it
 * may post an empty message to the application's main UI handler.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

public class WarningActivity extends BaseActivity {

    private int type, bleType;
    private Long selectID, locationID;
    private String FandB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waringing);
        initView();
        initListener();
        initData();
    }

    private void initView() {
    }

    private void initListener() {
        setActionBarLeftListener();
    }

    private void initData() {
        act_title.setText(getString(R.string.warning_activity_name));
        // These are the defaults when an extra is missing: type 3, bleType 0, select 1, location
        // -1, and "FRONT" for fandb.
        type = getIntent().getIntExtra("type", 3);
        bleType = getIntent().getIntExtra("bleType", 0);
        selectID = getIntent().getLongExtra("select", 1);
        locationID = getIntent().getLongExtra("location", -1);
        if (getIntent().getStringExtra("fandb") != null) {
            FandB = getIntent().getStringExtra("fandb");
        } else {
            FandB = "FRONT";
        }
        // All three values are saved through UpdateUser and then RefreshUser, and Read later reads
        // the location back from getUser_2.
        getUser_2().setSelectID(selectID);
        getUser_2().setLocationID(locationID);
        getUser_2().setFandB(FandB);
        DebugUtils.e("接收：" + selectID + "部位：" + locationID + "用户选择：" + getUser_2().getSelectID() + "是否连接：" + ((BaseApplication) getApplication()).isFirmwareConnected());
        UserBean.UpdateUser(getUser_2(), ((BaseApplication) getApplication()).getDaoSession());
        RefreshUser(getUser_2().getID());
    }

    /**
     * Each branch starts either PadPlacementActivity, with the type and a location, or
     * MainActivity, with the type, and then finishes this activity.
     */
    public void Read(View view) {


        // When connected, pad placement opens only if type is 3 and NotShowPad is exactly 0. When
        // not connected, the main screen opens if NotShowPad is non-zero or bleType is 1, and pad
        // placement opens otherwise. Example: with NotShowPad null and bleType 0, type 3 opens
        // MainActivity when connected but PadPlacementActivity when not connected.
        if (((BaseApplication) getApplication()).isFirmwareConnected()) {
            //如果已经连接固件
            if (type == 3) {

                if (getUser_2().getNotShowPad() != null && getUser_2().getNotShowPad() == 0) {
                    //取消不显示贴图
                    //跳转到贴图

                    Intent intent = new Intent(this, PadPlacementActivity.class);
                    intent.putExtra("type", type);
                    // A null or zero location is sent as 1, and any other value, negative
                    // included, is passed through unchanged.
                    if (getUser_2().getLocationID() == null || getUser_2().getLocationID().equals(0L)) {
                        intent.putExtra("location", 1L);
                    } else {
                        intent.putExtra("location", getUser_2().getLocationID());
                    }
                    startActivity(intent);
                } else {
                    //显示没有贴图
                    //跳转到主页面

                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("type", type);
                    // If the handler is null, MainActivity still starts but no message is sent.
                    // Inside this branch type is 3, so the nested checks pass and 12 is sent.
                    Handler mainHandler = ((BaseApplication) getApplication()).getMainUiHandler();
                    if (mainHandler != null) {
                        if (type != 4) {
                            if (type != 1) {
                                mainHandler.sendEmptyMessage(12);
                            }
                        }
                    }
                    startActivity(intent);
                }


            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("type", type);
                Handler mainHandler = ((BaseApplication) getApplication()).getMainUiHandler();
                if (mainHandler != null) {
                    // Message 12 goes out for every type except 4 and 1, so for example type 2
                    // sends 12 here.
                    if (type != 4) {
                        if (type != 1) {
                            mainHandler.sendEmptyMessage(12);
                        }
                    }
                }
                startActivity(intent);
            }
            finish();
        } else {
            //没有连接固件
            if (getUser_2().getNotShowPad() != null && getUser_2().getNotShowPad() != 0 || bleType == 1) {
                //跳转到主页面
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("type", type);
                Handler mainHandler = ((BaseApplication) getApplication()).getMainUiHandler();
                if (mainHandler != null) {
                    if (type != 4) {
                        if (type != 1) {
                            // Only on the disconnected path does type 2 get message 15 instead of
                            // 12. Types 4 and 1 still send nothing.
                            if (type == 2) {
                                mainHandler.sendEmptyMessage(15);
                            } else {
                                mainHandler.sendEmptyMessage(12);
                            }
                        }
                    }
                }
                startActivity(intent);
            } else {
                //跳转到贴图

                Intent intent = new Intent(this, PadPlacementActivity.class);
                intent.putExtra("type", type);
                if (getUser_2().getLocationID() == null || getUser_2().getLocationID().equals(0L)) {
                    intent.putExtra("location", 1L);
                } else {
                    intent.putExtra("location", getUser_2().getLocationID());
                }
                startActivity(intent);
            }
            finish();
        }
    }

}
