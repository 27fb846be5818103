/*
 * Offers three kinds of session, and each opens SelectPainPointActivity with a different "type"
 * extra. onCreate keeps the same set-up order as the other screens, although only the back
 * listener and the title are set here.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

/**
 * 开始新疗程页面
 */
public class StartNewSessionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new_session);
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
        act_title.setText(R.string.start_new_session_activity_name);
    }
    /**
     * Maps the tapped view's id to the "type" extra: Relieve gives 1, Strengthen gives 2 and Relax
     * gives 3. Any other id starts nothing.
     */
    public void ClickSession(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.ll_startSession_Relieve:
                intent = new Intent(StartNewSessionActivity.this,SelectPainPointActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ll_startSession_Strengthen:
                intent = new Intent(StartNewSessionActivity.this,SelectPainPointActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.ll_startSession_Relax:
                intent = new Intent(StartNewSessionActivity.this,SelectPainPointActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
        }
    }
}
