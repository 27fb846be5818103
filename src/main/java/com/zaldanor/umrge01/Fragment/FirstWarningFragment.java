/*
 * Fragment for one page of WelcomeWarningActivity that shows a warning text with a read button.
 * Tapping the button starts TurnOnBlueToothActivity with a type extra of 1 and finishes the host
 * activity, so pressing back does not return to this page.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Activity.WelcomeWarningActivity;
import com.zaldanor.umrge01.R;

@SuppressLint("ValidFragment")
public class FirstWarningFragment extends Fragment {
    private WelcomeWarningActivity activity;
    private Button bt_read;
    private Handler handler;
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * The host activity is needed to build the Intent and to finish itself; this is the only
     * constructor.
     */
    public FirstWarningFragment(WelcomeWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_warning, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        bt_read = view.findViewById(R.id.bt_fg_fWarning_Read);
    }

    private void initListener() {
        bt_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, TurnOnBlueToothActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                // Finishing right after startActivity removes the welcome/warning flow from the
                // back stack.
                activity.finish();
            }
        });
    }


    private void initData() {
    }
}
