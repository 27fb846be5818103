package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.R;

/**
 * The page of TurnOnBlueToothActivity: switches Bluetooth on and searches for the device, letting a
 * new device in pairing mode connect. The activity sends 1 = screen type, 2 = connected (Boolean),
 * 3 = search ended with nothing found; they may come before the view exists and are shown once it does.
 */
@SuppressLint("ValidFragment")
public class TurnOnBlueToothFragment extends Fragment implements FragmentSendData {
    private TurnOnBlueToothActivity activity;
    private Handler handler;
    private TextView tv_message;
    private Button bt_search;
    private int type = TurnOnBlueToothActivity.Type_First;
    private boolean connected = false;
    private boolean notFound = false;

    /**
     * Registers itself with the activity at once: the activity sends the screen type right after
     * building its page list.
     */
    public TurnOnBlueToothFragment(TurnOnBlueToothActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        activity.setThirdSendData(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_turn_on_blue_tooth, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        refresh();
    }

    private void initView(View view) {
        tv_message = view.findViewById(R.id.tv_fg_turnOnBlueTooth_message);
        bt_search = view.findViewById(R.id.bt_fg_turnOnBlueTooth_search);
    }

    private void initListener() {
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notFound = false;
                bt_search.setEnabled(false);
                tv_message.setText(R.string.dialog_please_make_sure_you_turn_on_the_device);
                BaseBlueManager.getClient().getAdapter();
                // A device not yet bonded may connect while this screen searches.
                activity.canPair();
                String mac = activity.getIntent().getStringExtra("mac");
                if (type == TurnOnBlueToothActivity.Type_ChooseDevice && mac != null && !mac.equals("")) {
                    BaseBlueManager.getClient().ChangeDevice(mac);
                } else {
                    BaseBlueManager.getClient().startScan();
                }
            }
        });
    }

    @Override
    public void SendData(int action, Object data) {
        switch (action) {
            case 1:
                type = (Integer) data;
                break;
            case 2:
                connected = (Boolean) data;
                break;
            case 3:
                notFound = true;
                handler.sendEmptyMessage(TurnOnBlueToothActivity.HANDLER_SHOWNODEVICE);
                break;
        }
        if (tv_message != null) {
            refresh();
        }
    }

    private void refresh() {
        if (connected) {
            tv_message.setText(R.string.toast_connection_successfully);
            bt_search.setEnabled(false);
            // First run goes on to the main screen, which saves the device; the other entries return
            // where they came from.
            if (type == TurnOnBlueToothActivity.Type_First) {
                startActivity(new Intent(activity, MainActivity.class).putExtra("bind", true));
            }
            activity.finish();
        } else if (notFound) {
            tv_message.setText(R.string.toast_not_found_device_try_again);
            bt_search.setEnabled(true);
        } else {
            bt_search.setEnabled(!BaseBlueManager.getClient().isScanning());
        }
    }
}
