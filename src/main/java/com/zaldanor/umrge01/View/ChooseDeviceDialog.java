/*
 * Shows UserDevice entries in a dialog through ChooseDeviceAdapter, with a footer text and a
 * button that closes it. Tapping a row passes that device to the listener's sendData without
 * closing the dialog. The view, adapter and click handlers are built in onCreate, so setList only
 * has effect once the dialog has been created.
 */
package com.zaldanor.umrge01.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.zaldanor.umrge01.Adapter.ChooseDeviceAdapter;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Listener.ChooseDeviceListener;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceDialog extends Dialog {
    private Context context;

    public ChooseDeviceAdapter adapter;

    /**
     * Only the four-argument constructor sets the listener and pairStr; it keeps the caller's list
     * reference as given.
     */
    private List<UserDevice> devices;
    private Handler handler;
    private ChooseDeviceListener listener;
    private String pairStr;

    public ChooseDeviceDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        this.devices = new ArrayList<>();
    }

    public ChooseDeviceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.devices = new ArrayList<>();
    }

    public ChooseDeviceDialog(Context context, List<UserDevice> devices, ChooseDeviceListener listener, String pairStr) {
        super(context, R.style.Dialog);
        this.context = context;
        this.handler = handler;
        this.devices = devices;
        this.listener = listener;
        this.pairStr = pairStr;
    }

    public void setList(List<UserDevice> list){
        // Before onCreate the adapter is null and the call is dropped, so the list is not kept for
        // later.
        if(adapter!=null){
            DebugUtils.e("list " + list.size());
            this.devices=list;
            adapter.setList(devices);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    private ListView listView;
    private Button button;
    private TextView textView;
    public void init(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_choosedevice, null);
        setContentView(view);
        listView = (ListView) view.findViewById(R.id.lv_chooseDevice_dialog);
        button = (Button) view.findViewById(R.id.bt_chooseDevice_dialog);
        textView = (TextView) view.findViewById(R.id.tv_chooseDevice_dialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same list the adapter shows, so positions match the rows as long as
                // lists are swapped through setList.
                listener.sendData(devices.get(position));
            }
        });
        textView.setText(context.getResources().getString(R.string.main_control_panel_fragment_footlabel));
        adapter = new ChooseDeviceAdapter(context,devices);
        // pairStr is handed to the adapter before it is attached to the ListView.
        adapter.setPairStr(pairStr);
        listView.setAdapter(adapter);
        setContentView(view);
    }

}
