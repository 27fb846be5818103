/*
 * Help center menu with three rows that open the quick-start, instructions and FAQ screens.
 * onCreate sets the layout, then initView finds the rows, initListener attaches their click
 * handlers, and initData sets the title. The order matters: the listeners need the rows that
 * initView found first.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

public class HelpCenterActivity extends BaseActivity {

    /**
     * These stay null until initView runs, so initListener must be called after it.
     */
    private LinearLayout ll_quickstart, ll_instructions, ll_faq; //Widget

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_quickstart = (LinearLayout) findViewById(R.id.ll_helpCenter_quickstart);
        ll_instructions = (LinearLayout) findViewById(R.id.ll_helpCenter_instructions);
        ll_faq = (LinearLayout) findViewById(R.id.ll_helpCenter_faq);
    }

    private void initListener() {
        // Besides the back button, each row starts a new activity and leaves this one on the back
        // stack, so Back returns to this menu.
        setActionBarLeftListener();
        ll_quickstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpCenterActivity.this, QuickStartActivity.class);
                startActivity(intent);
            }
        });
        ll_instructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpCenterActivity.this, InstructionsActivity.class);
                startActivity(intent);
            }
        });
        ll_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpCenterActivity.this, FAQActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        act_title.setText(getString(R.string.help_center_activity_name));
    }
}
