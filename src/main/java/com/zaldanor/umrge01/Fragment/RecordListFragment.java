/*
 * Shows the stored migraine profiles in a list, newest start time first, and opens
 * MigraineProfileActivity for the entry the user taps. The profiles come from the
 * MigraineProfileDao passed to the constructor. The list is queried again when the view is
 * created, on every onResume and when a matching broadcast arrives, and each result replaces the
 * adapter's list through setList. The broadcast receiver is registered on the supplied context in
 * initData and removed in onDestroyView, so both calls follow the view's lifetime. SendData, from
 * FragmentSendData, has an empty body here.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.MigraineProfileActivity;
import com.zaldanor.umrge01.Adapter.MigraineProfileListAdapter;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragment extends Fragment implements FragmentSendData {

    private Context activity;
    private Handler handler;

    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private ListView listView;
    private List<MigraineProfile> migraineProfileList = new ArrayList<>();
    private MigraineProfileListAdapter adapter;

    /**
     * Public no-argument constructor the fragment framework needs to re-create the fragment; it
     * leaves the context, handler and DAO unset.
     */
    public RecordListFragment() {

    }

    private MigraineProfileDao migraineProfileDao;

    /**
     * Reloads on either action in the filter built in initData: the download-finished action
     * always queries again, while any other action queries only when SystemUtils.isFastClick()
     * returns true.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.umeheal.upkgr01.action.download.ok")) {
                migraineProfileList = migraineProfileDao.queryBuilder().orderDesc(MigraineProfileDao.Properties.StartTime).build().list();
                adapter.setList(migraineProfileList);
            }else {
                if (SystemUtils.isFastClick()) {
                    migraineProfileList = migraineProfileDao.queryBuilder().orderDesc(MigraineProfileDao.Properties.StartTime).build().list();
                    adapter.setList(migraineProfileList);
                }
            }
        }
    };

    /**
     * The DAO must be non-null, because every load goes through its queryBuilder; the
     * ValidFragment suppression silences lint's rule against fragment constructors that take
     * arguments.
     */
    @SuppressLint("ValidFragment")
    public RecordListFragment(Context mContext, Handler mHandler, MigraineProfileDao migraineProfileDao) {
        this.activity = mContext;
        this.handler = mHandler;
        this.migraineProfileDao = migraineProfileDao;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_record_list, null);
        return convertView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.lv_record);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the adapter directly; the detail screen receives that
                // profile's ID under "id" and the value 1 under "type".
                MigraineProfile migraineProfile = adapter.getItem(position);
                Intent intent = new Intent(getContext(), MigraineProfileActivity.class);
                intent.putExtra("id", migraineProfile.getMigraineProfileID());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so the adapter already exists here; querying again
        // on each resume picks up records changed while another screen was in front.
        migraineProfileList = migraineProfileDao.queryBuilder().orderDesc(MigraineProfileDao.Properties.StartTime).build().list();
        adapter.setList(migraineProfileList);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initData, on the same context object.
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    private void initData() {
        // The adapter is built before the receiver is registered, so onReceive never calls setList
        // on an adapter that doesn't exist yet.
        migraineProfileList = migraineProfileDao.queryBuilder().orderDesc(MigraineProfileDao.Properties.StartTime).build().list();
        adapter = new MigraineProfileListAdapter(getContext(), migraineProfileList);
        listView.setAdapter(adapter);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeheallted.umrge01.fragment.refresh");
        intentFilter.addAction("com.umeheal.upkgr01.action.download.ok");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        SystemUtils.registerReceiver(activity, refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void SendData(int type, Object data) {

    }
}
