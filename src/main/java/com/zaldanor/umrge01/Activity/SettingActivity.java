/*
 * Lets the user set a pad-display flag and a text size for the current user from getUser_2().
 * onCreate finds the views, attaches listeners, then loads the user's saved state into them.
 * Toggling the switch writes NotShowPad to the database at once. Picking a text size stores the
 * index, posts HANDLER_TEXTSIZE to uiHandler, and uiHandler saves the size and restarts
 * MainActivity so it is rebuilt with the new size.
 */
package com.zaldanor.umrge01.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    /**
     * Index of the chosen text size. It is passed to the dialog as the preselected item and is 0
     * when the user has none stored.
     */
    private int textSize;
    private LinearLayout ll_textsizse;
    private Switch sw_pad;
    public static final int HANDLER_TEXTSIZE=1;
    public static final int ACTIVITY_RESULT=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners attach to the fields it
        // fills; initData runs last, so a setChecked call that changes the switch state also fires
        // the listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        sw_pad=(Switch)findViewById(R.id.sw_setting);
        ll_textsizse=(LinearLayout)findViewById(R.id.ll_setting_textSize);
    }

    private void initListener() {
        setActionBarLeftListener();

        ll_textsizse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.ShowTextSizeChoiceDialog(SettingActivity.this, textSize, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice is only stored here; saving and restarting happen in
                        // uiHandler once the message is handled.
                        textSize=which;
                        DebugUtils.e("选择了字体大小:"+which);
                        uiHandler.sendEmptyMessage(HANDLER_TEXTSIZE);
                        dialog.dismiss();
                    }
                });
            }
        });
        sw_pad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked is stored as 0 and unchecked as 1, matching initData, which treats null
                // or 0 as checked.
                if (isChecked){
                    getUser_2().setNotShowPad(0);
                    UserBean.UpdateUser(getUser_2(),((BaseApplication)getApplication()).getDaoSession());
                    // The record is written through the DAO session first and then RefreshUser is
                    // called with the user's ID.
                    RefreshUser(getUser_2().getID());
                }else{
                    getUser_2().setNotShowPad(1);
                    UserBean.UpdateUser(getUser_2(),((BaseApplication)getApplication()).getDaoSession());
                    RefreshUser(getUser_2().getID());
                }
            }
        });
    }

    private void initData() {
        act_title.setText(getString(R.string.setting_activity_name));
        if (getUser_2().getNotShowPad()==null||getUser_2().getNotShowPad()==0){
            sw_pad.setChecked(true);
        }else{
            sw_pad.setChecked(false);
        }
        // A user with no stored text size falls back to index 0.
        if(getUser_2().getTextSize()==null)
            textSize = 0;
        else
            textSize = getUser_2().getTextSize();
    }
    /**
     * Handles HANDLER_TEXTSIZE by saving the size both to the "system" preferences and to the user
     * record before rebuilding the main screen.
     */
    private Handler uiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if (msg.what==HANDLER_TEXTSIZE){
                getUser_2().setTextSize(textSize);
                // commit writes synchronously, so "textSize" is already stored when the new
                // MainActivity starts.
                SharedPreferences.Editor editor = getSharedPreferences("system", MODE_PRIVATE).edit();
                editor.putInt("textSize",textSize);
                editor.commit();
                UserBean.SaveUser(getUser_2(),((BaseApplication)getApplication()).getDaoSession());
                initFontScale();
                // The existing MainActivity held by the application is finished and a new one is
                // started, so the new font scale applies; then this screen closes.
                setResult(ACTIVITY_RESULT);
                ((BaseApplication)getApplication()).mainActivity.finish();
                Intent intent = new Intent(SettingActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
}
