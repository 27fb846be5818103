/*
 * Shows the welcome layout. When ClickOk is invoked, it opens LoginAndRegisterActivity and
 * finishes, so pressing back does not return here.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

public class WelcomeActivity extends BaseActivity {


    /**
     * Every message dismisses the network dialog, whatever its contents.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            DismisNetDialog();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void ClickOk(View view) {
        Intent intent = new Intent(this, LoginAndRegisterActivity.class);
        startActivity(intent);
        finish();
    }

}
