/*
 * Lists the stored sleep records, newest start time first, and opens SleepRecommendActivity for
 * the record the user taps. The records come from the SleepBeanDao given to the constructor. They
 * are queried again when the view is created, on every onResume and when a matching broadcast
 * arrives, and each result replaces the adapter's list through setList. The receiver registered on
 * the supplied context in initData is unregistered in onDestroyView, which pairs both calls with
 * the view's lifetime.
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

import com.zaldanor.umrge01.Activity.SleepRecommendActivity;
import com.zaldanor.umrge01.Adapter.SleepListAdapter;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;
import com.zaldanor.umrge01.Utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepListFragement extends Fragment {

    private Context activity;
    private Handler handler;

    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private ListView listView;
    private List<SleepBean> sleepBeanList = new ArrayList<>();
    private SleepListAdapter adapter;

    /**
     * Public no-argument constructor the fragment framework needs to re-create the fragment; the
     * context, handler and DAO stay unset when it is used.
     */
    public SleepListFragement() {

    }

    private SleepBeanDao sleepBeanDao;

    /**
     * The DAO must be non-null, because every load calls its queryBuilder; the suppression
     * silences lint's rule against fragment constructors that take arguments.
     */
    @SuppressLint("ValidFragment")
    public SleepListFragement(Context mContext, Handler mHandler, SleepBeanDao beanDao) {
        this.activity = mContext;
        this.handler = mHandler;
        this.sleepBeanDao = beanDao;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_sleep_list, null);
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
        listView = view.findViewById(R.id.lv_sleep_record);
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter directly; the recommendation screen receives
                // the record's ID as "id" and the value 1 as "type".
                SleepBean sleepBean = adapter.getItem(position);
                Intent intent = new Intent(getContext(), SleepRecommendActivity.class);
                intent.putExtra("id", sleepBean.getID());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * The download-finished action always reloads; any other action in the filter reloads only
     * when SystemUtils.isFastClick() returns true.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.umeheal.upkgr01.action.download.ok")) {
                sleepBeanList = sleepBeanDao.queryBuilder().orderDesc(SleepBeanDao.Properties.StartTime).build().list();
                adapter.setList(sleepBeanList);
            }else {
                if (SystemUtils.isFastClick()) {
                    sleepBeanList = sleepBeanDao.queryBuilder().orderDesc(SleepBeanDao.Properties.StartTime).build().list();
                    adapter.setList(sleepBeanList);
                }
            }
        }
    };

    private void initData() {
        // The adapter is created before the receiver is registered, so a broadcast can't reach
        // setList before the adapter exists.
        sleepBeanList = sleepBeanDao.queryBuilder().orderDesc(SleepBeanDao.Properties.StartTime).build().list();
        adapter = new SleepListAdapter(getContext(), sleepBeanList);
        listView.setAdapter(adapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeheallted.umrge01.fragment.refresh");
        intentFilter.addAction("com.umeheal.upkgr01.action.download.ok");
        SystemUtils.registerReceiver(activity, refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter was built in onViewCreated, which runs first; querying again on each resume
        // shows records changed while another screen was in front.
        sleepBeanList = sleepBeanDao.queryBuilder().orderDesc(SleepBeanDao.Properties.StartTime).build().list();
        adapter.setList(sleepBeanList);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in initData, on the same context object.
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
