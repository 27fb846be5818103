/*
 * Creates or edits one sleep record (start, end and duration text) held in sleepBean. The record
 * is stored locally through SleepBeanDao and mirrored to a remote health-record service over
 * OkHttpUtils. The "type" extra picks the mode: 0 creates a record and 1 loads the row whose ID is
 * the "id" extra. Start and end are kept as "yyyy-MM-dd HH:mm" strings in start_Time and end_Time.
 * The two time pickers rewrite these strings, the date and time labels and the duration. Confirm
 * inserts or updates the row and posts it to the server; delete removes the server copy first when
 * a YunID exists.
 */
package com.zaldanor.umrge01.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 睡眠推荐页面
 */
public class SleepRecommendActivity extends BaseActivity {
    private LinearLayout startTime,endTime,confirm,delete;
    private TextView tv_start_date,tv_start_time,tv_end_date,tv_end_time,duration;

    /**
     * timePicker edits the start and timePicker2 edits the end; each checks the new value against
     * the other bound before accepting it.
     */
    private CustomDatePicker datePicker,timePicker,timePicker2;
    private String time;
    /**
     * Both strings must stay in "yyyy-MM-dd HH:mm" form, because the pickers parse them and
     * initData splits them on the space.
     */
    private String start_Time,end_Time;
    private String date;
    /**
     * In edit mode this is replaced by the loaded row; if no row matches, it stays a new empty
     * bean.
     */
    private SleepBean sleepBean = new SleepBean();
    private SleepBeanDao sleepBeanDao;
    /**
     * 0 means a new record and 1 means editing an existing one.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_recommend);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        startTime = (LinearLayout)findViewById(R.id.ll_sleep_start);
        endTime = (LinearLayout)findViewById(R.id.ll_sleep_end);
        duration = (TextView)findViewById(R.id.tv_sleep_duration);
        tv_start_date = (TextView)findViewById(R.id.tv_sleep_start_date);
        tv_start_time = (TextView)findViewById(R.id.tv_sleep_start_time);
        tv_end_date = (TextView)findViewById(R.id.tv_sleep_end_date);
        tv_end_time = (TextView)findViewById(R.id.tv_sleep_end_time);
        confirm = (LinearLayout)findViewById(R.id.ll_sleep_confirm);
        delete = (LinearLayout)findViewById(R.id.ll_sleep_delete);
    }

    private void initListener() {
        setActionBarLeftListener();
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show(start_Time);
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker2.show(end_Time);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.ShowSureDialog(SleepRecommendActivity.this, getResources().getString(R.string.dialog_message), getString(R.string.dialog_delete_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only edit mode has a stored row to remove; in create mode delete just
                        // closes the screen.
                        if (type==1){
                            ShowNetDialog();
                            // With no server id only the local row is deleted; otherwise the local
                            // row is deleted in deleteMigrianeListener, only after the server
                            // reports success.
                            if (sleepBean.getYunID()==null||sleepBean.getYunID().equals("")){
                                sleepBeanDao.delete(sleepBean);
                                finish();
                            }else{
                                OkHttpUtils.post().url("https://api.records-host.example:443/1/health_record/course/delete/by_id").addParams("access_token",getUser_2().getToken()).addParams("id",sleepBean.getYunID()).build().execute(deleteMigrianeListener);
                            }
                        }else{
                            finish();
                        }

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==0){
                    // QuerySleepID matches the server's createTime against this
                    sleepBean.setCteateDate(new Date().getTime());
                    sleepBean.setStartTime(start_Time);
                    sleepBean.setEndTime(end_Time);
                    sleepBean.setDuration(duration.getText().toString());
                    String str = new Gson().toJson(sleepBean);
                    // The whole bean goes as JSON in "cure", with today's date in "descInfo" and
                    // the user's YunSleepID as "memberId"; a successful response leads to
                    // QuerySleepID.
                    OkHttpUtils.post().url("https://api.records-host.example:443/1/health_record/course/patient").addParams("access_token",getUser_2().getToken()).addParams("diagnose", "Sleep" ).addParams("cure",str).addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date())).addParams("sex", "0").addParams("memberName", "Sleep").addParams("age", "0").addParams("memberId", "" + getUser_2().getYunSleepID()).addParams("recommendMedicine", "").build().execute(uploadMigraineListner);
                    try{
                        // The local insert runs right after the request is queued, without waiting
                        // for the response.
                        sleepBeanDao.insert(sleepBean);
                    }catch (Exception e){

                    }

                }else{
                    // In edit mode the local row is always updated, but the server update is sent
                    // only when the row has a YunID.
                    sleepBean.setStartTime(start_Time);
                    sleepBean.setEndTime(end_Time);
                    sleepBean.setDuration(duration.getText().toString());
                    try{
                        sleepBeanDao.update(sleepBean);
                    }catch (Exception e){

                    }
                    if (sleepBean.getYunID()!=null&&!sleepBean.getYunID().equals("")){
                        String str = new Gson().toJson(sleepBean);
                        OkHttpUtils.post().url("https://api.records-host.example:443/1/health_record/course/update").addParams("id",sleepBean.getYunID()).addParams("cure",str).addParams("access_token",getUser_2().getToken()).build().execute(updateMigraineListener);
                    }
                }
                // Every confirm, new or edited, resets "key" in the "message" preferences to 0
                // before the screen closes.
                SharedPreferences.Editor editor = getSharedPreferences("message", MODE_PRIVATE).edit();
                editor.putInt("key",0);
                editor.commit();
                finish();

            }
        });
    }

    private void initData() {
        act_title.setText(R.string.migraine_profile_sleep);
        // initPick must run first: it fills both times and labels with the current minute, which
        // edit mode then overwrites with the stored values.
        initPick();
        sleepBeanDao = ((BaseApplication)getApplication()).getDaoSession().getSleepBeanDao();
        type = getIntent().getIntExtra("type",0);
        if (type==1){
            // A missing "id" extra gives 0, and the query then matches whatever row has ID 0, if
            // any.
            Long id = getIntent().getLongExtra("id",0);
            List<SleepBean> sleepBeans =new ArrayList<>();
            sleepBeans = sleepBeanDao.queryBuilder().where(SleepBeanDao.Properties.ID.eq(id)).list();
            DebugUtils.e("sleepbeans:"+sleepBeans.size());
            if (sleepBeans.size()>0){
                sleepBean = sleepBeans.get(0);
                start_Time = sleepBean.getStartTime();
                end_Time = sleepBean.getEndTime();
                // Split on the single space: index 0 is the date and index 1 is the "HH:mm" time,
                // so a stored string without a space would make start[1] fail.
                String[] start = start_Time.split(" ");
                tv_start_date.setText(start[0]);
                tv_start_time.setText(start[1]);
                String[] end = end_Time.split(" ");
                tv_end_date.setText(end[0]);
                tv_end_time.setText(end[1]);
                duration.setText(sleepBean.getDuration());
            }
        }
    }

    private void initPick() {
        //默认当天日期
        time=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        start_Time=time;
        end_Time = time;
        date=start_Time.split(" ")[0];
        String[] startstr = time.split(" ");
        tv_start_date.setText(startstr[0]);
        tv_start_time.setText(startstr[1]);

        tv_end_date.setText(startstr[0]);
        tv_end_time.setText(startstr[1]);


        //选择日期初始化
        datePicker=new CustomDatePicker(this, getString(R.string.dialog_pick_date_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                DebugUtils.e(time.split(" ")[0]);
            }
        }, "2007-01-01 00:00", time);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);

        //选择时间初始化
        timePicker=new CustomDatePicker(this,  getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                DebugUtils.e(time);
                // A fixed locale keeps parsing of the numeric pattern the same whatever the device
                // locale is.
                SimpleDateFormat  df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date t1 = df1.parse(time);
                    Date t2 = df1.parse(end_Time);
                    // The new start is compared with the current end; if it is later, a toast is
                    // shown and nothing changes.
                    if (t1.getTime()>t2.getTime()){
                        ToastUtils.showToast(SleepRecommendActivity.this,getString(R.string.toast_end_time_can_not_greater_start_time));
                    }else{
                        start_Time = time;
                        String[] strings = time.split(" ");
                        tv_start_date.setText(strings[0]);
                        tv_start_time.setText(strings[1]);

                        // 结束时间默认为开始时间后8小时
                        Date date = df1.parse(start_Time);
                        // 28800000 ms is 8 × 3600 × 1000, which is eight hours. Example: a start
                        // of 22:30 sets the end to 06:30 on the following day, and the duration is
                        // then recomputed from the new start and end.
                        String end = df1.format(new Date(date.getTime() + 28800000L));
                        end_Time = end;
                        String[] strings2 = end_Time.split(" ");
                        tv_end_date.setText(strings2[0]);
                        tv_end_time.setText(strings2[1]);
                        String[] results = DateUtil.getDurationH_M(t1, df1.parse(end_Time));
                        // "Hh Mm", the same form picking an end writes.
                        String durationstr = results[0]+"h "+results[1]+"m";
                        duration.setText(durationstr);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
              }
        }, "2007-01-01 00:00", "2027-12-31 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        timePicker.showSpecificTime(true); // 显示时和分
        timePicker.setIsLoop(true); // 允许循环滚动


        timePicker2=new CustomDatePicker(this,  getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                DebugUtils.e(time);
                SimpleDateFormat  df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date t1 = df1.parse(start_Time);
                    Date t2 = df1.parse(time);
                    // An end earlier than the start is rejected; an end equal to the start is
                    // accepted.
                    if (t1.getTime()>t2.getTime()){
                        ToastUtils.showToast(SleepRecommendActivity.this,getString(R.string.toast_end_time_can_not_greater_start_time));
                    }else{
                        end_Time = time;
                        String[] strings = time.split(" ");
                        tv_end_date.setText(strings[0]);
                        tv_end_time.setText(strings[1]);
                        // t2 is the parsed new end, so the duration is recomputed from the current
                        // start.
                        String[] results = DateUtil.getDurationH_M(t1, t2);
                        duration.setText(results[0]+"h "+results[1]+"m");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, "2007-01-01 00:00", "2027-12-31 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        timePicker2.showSpecificTime(true); // 显示时和分
        timePicker2.setIsLoop(true); // 允许循环滚动
    }
    /**
     * After a successful upload, QuerySleepID is called with sleepBean; on error the failure is
     * only logged and the row stays local.
     */
    private StringCallback uploadMigraineListner=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            DebugUtils.e("上传Migraine失败:"+e.getMessage()+"id:"+i+"message："+e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String s, int i) {
            DebugUtils.e("上传Migraine成功"+s);
            QuerySleepID(sleepBean);
        }
    };
    /**
     * The result of a server update is only logged; the local row is already updated either way.
     */
    private StringCallback updateMigraineListener=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            DebugUtils.e("更新Migraine失败:"+e.getMessage()+"id:"+i+"message："+e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String s, int i) {
            DebugUtils.e("更新Migraine成功");
        }
    };
    /**
     * On error the progress dialog is closed and both copies remain; on success the local row is
     * deleted and the screen closes.
     */
    private StringCallback deleteMigrianeListener=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int i) {
            DismisNetDialog();
            DebugUtils.e("删除Migraine失败:"+e.getMessage()+"id:"+i+"message："+e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String s, int i) {
            DebugUtils.e("删除Migraine成功"+s);
            sleepBeanDao.delete(sleepBean);
            finish();
        }
    };
}
