/*
 * Backs a list of user devices to choose from. Each row shows the device's system name with a
 * suffix in parentheses, plus a status label. The constructor and setList copy the caller's items
 * into the adapter's own list, so later changes to the caller's list are not seen until setList is
 * called again. setPairStr names one MAC address; the row with that MAC shows the paired label in
 * the app colour, ahead of the device's status. Rows attach no click listeners.
 */
package com.zaldanor.umrge01.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own copy of the devices; getCount, getItem and getView all read from it.
     */
    private List<UserDevice> list = new ArrayList<UserDevice>();
    private Handler handler;
    /**
     * Starts empty, so no row matches until setPairStr supplies a MAC.
     */
    private String pairStr;

    public ChooseDeviceAdapter(Context context ,List<UserDevice> list){
        this.context = context;
        this.handler = handler;
        pairStr = "";
        for (int i = 0 ; i < list.size() ;i++){
            this.list.add(list.get(i));
        }
    }

    /**
     * Redraws at once so the paired highlight moves to the new MAC; null clears it because getView
     * checks for null before comparing.
     */
    public void setPairStr(String pairStr){
        this.pairStr = pairStr;
        notifyDataSetChanged();
    }

    /**
     * Replaces every row with the given devices, in the same order, then redraws.
     */
    public void setList(List<UserDevice> list){
        this.list.clear();
        DebugUtils.e("刷新设备1 "+list.size());
        for (int i = 0 ; i < list.size() ;i++){
            DebugUtils.e("刷新设备"+list.get(i).getStatue());
            this.list.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_choosedevice,null);
        }
        final UserDevice device = list.get(position);
        TextView address = (TextView) convertView.findViewById(R.id.tv_item_chooseDevice_address);
        TextView pair = (TextView) convertView.findViewById(R.id.tv_item_chooseDevice_pair);
        String reName = device.getReName();
        // A null rename and an empty rename both take the else branch: system name "X" with rename
        // "" shows "X(" plus the my-device string plus ")".
        if (reName!=null&&!reName.equals("")){
            //被重命名过的设备
            String sbr = device.getSystemName()+"("+device.getReName()+")";
            address.setText(sbr);
        }else {
            String sbr = device.getSystemName()+"("+context.getString(R.string.item_bluetooth_show_mydevice)+")";
            address.setText(sbr);
        }
        // The MAC match is tested first, so a paired device shows the paired label whatever its
        // status.
        if (pairStr!=null && pairStr.equals(device.getMac())){
            pair.setText(context.getString(R.string.item_bluetooth_show_paired));
            pair.setTextColor(context.getResources().getColor(R.color.app_500));
        }else {
            // Status 1 gives the online string, 3 the unpaired string and any other value the
            // offline string. All three set the normal text colour, which resets the app colour a
            // recycled row may carry from a paired device.
            if (device.getStatue() == 1){
                pair.setText(context.getString(R.string.item_bluetooth_show_online));
                pair.setTextColor(context.getResources().getColor(R.color.text_normal));
            }else if (device.getStatue() == 3){
                pair.setText(context.getString(R.string.item_bluetooth_show_unpaired));
                pair.setTextColor(context.getResources().getColor(R.color.text_normal));
            }else {
                pair.setText(context.getString(R.string.item_bluetooth_show_offline));
                pair.setTextColor(context.getResources().getColor(R.color.text_normal));
            }
        }
        return convertView;
    }
}
