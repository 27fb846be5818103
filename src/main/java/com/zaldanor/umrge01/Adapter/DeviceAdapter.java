/*
 * Shows the user's saved devices inside BluetoothShowActivity and turns taps on a row into Handler
 * messages that carry the tapped UserDevice. The delete icon sends what=1, the status label what=3
 * and the name label what=4, so the handler given to the constructor decides what each tap does.
 * setList replaces the rows and setPairStr marks the row whose MAC matches as paired; both redraw
 * at once.
 */
package com.zaldanor.umrge01.Adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.BluetoothShowActivity;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    private BluetoothShowActivity activity;
    /**
     * The adapter's own list; setList copies items into it rather than keeping the caller's list.
     */
    private List<UserDevice> list;
    private Handler handler;
    private String pairStr;

    public DeviceAdapter(BluetoothShowActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        pairStr = "";
        list = new ArrayList<UserDevice>();
    }

    public void setPairStr(String pairStr) {
        this.pairStr = pairStr;
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so rows are replaced rather than appended.
     */
    public void setList(List<UserDevice> list) {
        this.list.clear();
        for (int i = 0; i < list.size(); i++) {
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UserDevice getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_device, null);
        }
        // Final so the click listeners below can capture this position's device. The listeners are
        // set again on every bind, so a recycled row never sends the device it showed before.
        final UserDevice device = list.get(position);

        TextView address = (TextView) convertView.findViewById(R.id.tv_item_device_address);
        TextView pair = (TextView) convertView.findViewById(R.id.tv_item_device_pair);
        ImageView delete = (ImageView) convertView.findViewById(R.id.iv_item_device_delete);

        String name = device.getSystemName();
        String reName = device.getReName();
        if (reName != null && !reName.equals("")) {
            //被重命名过的设备
            String sbr = name+"(" + device.getReName() + ")";
            address.setText(sbr);
        } else {
            // Without a rename the MAC goes in the parentheses, giving "Name(MAC)".
            String sbr = name+"(" + device.getMac() + ")";
            address.setText(sbr);
        }


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new Message: what says which control was tapped and obj holds
                // the device for the handler.
                Message message = new Message();
                message.what = 1;
                message.obj = device;
                handler.sendMessage(message);
            }
        });

        pair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 3;
                message.obj = device;
                handler.sendMessage(message);
            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 4;
                message.obj = device;
                handler.sendMessage(message);
            }
        });

        DebugUtils.e("pairstr:"+pairStr+",device:"+device);
        // A MAC match beats status. Status 1 shows the online string and 0 the offline string,
        // both in the normal colour. For any other status, neither the text nor the colour of the
        // label is set here.
        if (pairStr != null && pairStr.equals(device.getMac())) {
            pair.setText(activity.getString(R.string.item_bluetooth_show_paired));
            pair.setTextColor(activity.getResources().getColor(R.color.app_500));
        } else {
            if (device.getStatue() == 1) {
                pair.setText(activity.getString(R.string.item_bluetooth_show_online));
                pair.setTextColor(activity.getResources().getColor(R.color.text_normal));
            } else if (device.getStatue() == 0) {
                pair.setText(activity.getString(R.string.item_bluetooth_show_offline));
                pair.setTextColor(activity.getResources().getColor(R.color.text_normal));
            }
        }

        return convertView;
    }
}
