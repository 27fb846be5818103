/*
 * Lets the user type a note and returns it to the calling screen. When "intype" is 0 or absent,
 * the "value" extra pre-fills the field. Confirm returns the text under "value" with result code
 * 0, while leaving any other way keeps the code 1 set at startup.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.R;

public class NoteActivity extends BaseActivity {

    private LinearLayout confirm;
    private EditText editText;

    private int inType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        confirm = (LinearLayout) findViewById(R.id.ll_profile_grid_confirm);
        editText = (EditText) findViewById(R.id.et_note);
    }

    private void initListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("value",editText.getText().toString());
                // Code 0 is Android's RESULT_CANCELED value; callers tell a confirmed note from an
                // abandoned one by 0 versus 1.
                setResult(0,intent);
                finish();
            }
        });
    }

    private void initData() {
        act_title.setText(R.string.activity_note_title);
        act_title.setTextSize(13);

        setActionBarLeftListener();

        inType = getIntent().getIntExtra("intype",0);

        if(inType == 0){
            String note = getIntent().getStringExtra("value");
            if(note != null && note.length() > 0){
                editText.setText(note);
            }
        }

        // Default result for when the screen closes without confirm, such as by the back arrow; it
        // carries no data.
        setResult(1);
    }
}
