/*
 * Loads this screen's layout and connects the action bar's left button through BaseActivity's
 * setActionBarLeftListener; initView and initData are empty.
 */
package com.zaldanor.umrge01.Activity;

import android.os.Bundle;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

/**
 * Activity：TimeMigraineActivity
 */
public class TimeMigraineActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_migraine);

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
    }
}
