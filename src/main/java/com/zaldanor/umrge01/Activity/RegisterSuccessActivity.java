/*
 * Shows the registration-success screen with its title; RegisterOk takes a View so it can be wired
 * as a click handler from the layout, and simply closes the screen.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;
import android.view.View;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

/**
 * 注册成功界面
 */
public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        initView();
        initListener();
        initData();
    }

    private void initView() {


    }

    private void initListener() {

    }

    private void initData() {
        act_title.setText(getString(R.string.register_success_activity_name));
    }

    public void RegisterOk(View view) {
        finish();
    }
}
