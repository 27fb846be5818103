/*
 * Lets the user pick a start and an end time for a migraine entry, both defaulting to the
 * application's chosen date or to now, and keeps those times and a derived "Xh Ym" duration in
 * fields. Confirm hands a filled MigraineProfile to PainTypesActivity through the application's
 * migraineProfile field and leaves this screen open. Skip fills a fresh profile and uploads it as
 * a health record when an end time was accepted. It always inserts the profile through the local
 * DAO and then finishes. Each action unhooks its own click listener when tapped, and onResume
 * hooks both again, so a second tap is ignored until the screen resumes.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Collects the start and end of a new migraine entry. Confirm passes the entry to
 * PainTypesActivity through the application object, and skip stores it (uploading it when it has
 * an end) and closes.
 */
public class AddNewMigraineActivity extends BaseActivity {

    private LinearLayout startTime,endTime,confirm,skip;
    private TextView tv_start_date,tv_start_time,tv_end_date,tv_end_time;
    /**
     * timePicker edits start_Time and timePicker2 edits end_Time; all three pickers are built in
     * initPick.
     */
    private CustomDatePicker datePicker,timePicker,timePicker2;
    private String time,date;
    /**
     * start_Time and end_Time hold "yyyy-MM-dd HH:mm" strings that the picker handlers and skip
     * parse back with that pattern; duration stays null until a picker handler computes it with an
     * end time accepted.
     */
    private String start_Time,end_Time,duration;
    private MigraineProfile  migraineProfile = new MigraineProfile();
    private MigraineProfileDao migraineProfileDao;
    private List<MigraineProfile> migraineProfiles = new ArrayList<>();
    /**
     * Set only when the end picker accepts a time; until then confirm and skip leave the profile's
     * end time unset and skip does no upload.
     */
    private boolean isInputEndTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_migraine);
        initView();
        initListener();
        initData();
    }

    private void initView() {

        startTime = (LinearLayout) findViewById(R.id.ll_add_new_start);
        endTime = (LinearLayout) findViewById(R.id.ll_add_new_end);
        tv_start_date = (TextView) findViewById(R.id.tv_add_new_start_date);
        tv_start_time = (TextView) findViewById(R.id.tv_add_new_start_time);
        tv_end_date = (TextView) findViewById(R.id.tv_add_new_end_date);
        tv_end_time = (TextView) findViewById(R.id.tv_add_new_end_time);
        confirm = (LinearLayout) findViewById(R.id.ll_add_new_confirm);
        skip = (LinearLayout) findViewById(R.id.ll_add_new_skip);
    }

    private void initListener() {
        AddNewMigraineActivity.this.setActionBarLeftListener();
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each picker is given the currently held value for its side when opened.
                timePicker.show(start_Time);
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timePicker2.show(end_Time);
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is removed before acting so a repeated tap cannot skip twice;
                // onResume restores it.
                skip.setOnClickListener(null);

                skip();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.setOnClickListener(null);
                confirm();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-registers both listeners, which confirm and skip remove when tapped; this lets
        // confirm work again after returning from PainTypesActivity, and on first start it
        // replaces the identical listeners set in initListener.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm.setOnClickListener(null);
                confirm();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip.setOnClickListener(null);

                skip();
            }
        });
    }

    private void confirm() {
        migraineProfile.setStartTime(start_Time);
        // Without an accepted end, the profile's end time is left as it was and duration may still
        // be null, yet both are copied.
        if(isInputEndTime)
            migraineProfile.setEndTime(end_Time);
        migraineProfile.setDurationTime(duration);
       ((BaseApplication) getApplication()).migraineProfile = migraineProfile;
        Intent intent = new Intent(this,PainTypesActivity.class);
        // This screen is not finished, so going back returns to it with the picked times kept.
        intent.putExtra("type",0);
        intent.putExtra("intype",1);
        startActivity(intent);
    }


    private void skip() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");

        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        MigraineProfile migraineProfile = ((BaseApplication) getApplication()).migraineProfile;
        // The picked times go into the new profile (set on the old one, they were lost).
        migraineProfile.setStartTime(start_Time);
        if(isInputEndTime)
            migraineProfile.setEndTime(end_Time);
        // With no end time the upload is skipped and the profile is only inserted locally, without
        // a duration.
        if (migraineProfile.getEndTime() == null || migraineProfile.getEndTime().equals("")) {

        } else {
            try {
                // Duration is recomputed from the stored strings rather than taken from the
                // duration field; when getDurationH_M returns 2 and 15, the text becomes "2h 15m".
                String[] durationTime = DateUtil.getDurationH_M(sdf.parse(migraineProfile.getStartTime()), sdf.parse(migraineProfile.getEndTime()));
                migraineProfile.setDurationTime(durationTime[0] + "h " + durationTime[1] + "m");
                String layourFromMigraine = getLayourFromMigraine(migraineProfile);
                MigraineProfile uploadBean = new MigraineProfile();
                uploadBean = getUploadBean(migraineProfile);
                Gson ss = new Gson();
                // The upload bean is sent as JSON in the cure parameter, the layout string in
                // recommendMedicine and today's date as descInfo, while sex, age, diagnose and
                // memberName are fixed.
                String json = ss.toJson(uploadBean);
                DebugUtils.e("json:"+json);
                final MigraineProfile finalMigraineProfile = migraineProfile;
                // The request is asynchronous: the insert and finish below run before any reply,
                // and only a successful reply calls QueryMigraineID with the same profile object
                // that was inserted.
                OkHttpUtils.post()
                        .url("https://api.health.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", json)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", getUser_2().getYunMigraineID() + "")
                        .addParams("recommendMedicine", layourFromMigraine)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onResponse(String response, int id) {
                                QueryMigraineID(finalMigraineProfile);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);
                            }
                        });
                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : " + migraineProfile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Every skip inserts a new row stamped with the current time in milliseconds, whether or
        // not an end time was given.
        migraineProfile.setCreateDate(new Date().getTime());
        ((BaseApplication)getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
        finish();
    }

    private void initData() {
        migraineProfileDao = ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao();
        migraineProfiles = migraineProfileDao.queryBuilder().build().list();
        initPick();
    }

    private void initPick() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // A non-zero chooseDate on the application, in epoch milliseconds, sets the default, and
        // zero means now; start and end both begin at this value, so they are equal at first.
        long choosetime = ((BaseApplication) getApplication()).chooseDate;
        if(choosetime != 0)
            time = sdf.format(new Date(choosetime));
        else
        time = sdf.format(new Date());
        start_Time = time;
        end_Time = time;
        // Splitting on the single space yields the yyyy-MM-dd part and the HH:mm part, which fill
        // the date and time labels of both rows.
        date = time.split(" ")[0];
        String[] split = time.split(" ");
        tv_start_date.setText(split[0]);
        tv_start_time.setText(split[1]);
        tv_end_date.setText(split[0]);
        tv_end_time.setText(split[1]);

        // The date picker's range ends at the default time, so it cannot go past the chosen date
        // or now; its handler only logs the picked date.
        String beginTime = "2007-01-01 00:00";
        String endTime = time;
        // 日期格式为yyyy-MM-dd HH:mm
        datePicker = new CustomDatePicker(this,getString(R.string.dialog_pick_date_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String[] split = time.split(" ");
                DebugUtils.e( split[0]);

            }
        }, beginTime, endTime);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);


        // Both time pickers share a fixed range that does not depend on the default time, so an
        // end later than now is accepted.
        String beginTime2 = "2007-01-01 00:00";
        String endTime2 = "2027-12-31 23:59";
        // 日期格式为yyyy-MM-dd HH:mm
        timePicker = new CustomDatePicker(this,getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                DebugUtils.e( time);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date startDate = sdf.parse(time);
                    // The start is checked against the held end_Time, which before any end is
                    // picked is the default time, so with a default of 14:00 a picked start of
                    // 14:30 gives the toast.
                    Date endDate = sdf.parse(end_Time);
                    // A start later than the current end is rejected with a toast and nothing
                    // changes. An equal start is accepted. The duration field is updated only once an
                    // end time has been accepted.
                    if(startDate.getTime() > endDate.getTime()){
                        ToastUtils.showToast(AddNewMigraineActivity.this,getString(R.string.toast_end_time_can_not_greater_start_time));
                    }
                    else{
                        start_Time = time;
                        String[] split = time.split(" ");
                        tv_start_date.setText(split[0]);
                        tv_start_time.setText(split[1]);
                        // A duration is computed on every accepted start but stored only after an
                        // end has been accepted.
                        String[] timeStr = DateUtil.getDurationH_M(startDate, endDate);
                        if(isInputEndTime)
                            duration = timeStr[0] + "h " + timeStr[1] + "m";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, beginTime2, endTime2);
        timePicker.showSpecificTime(true); // 显示时和分
        timePicker.setIsLoop(true); // 允许循环滚动

        timePicker2 = new CustomDatePicker(this,getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                DebugUtils.e( time);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // The end is checked against the held start_Time; an end equal to the start is
                    // accepted and still marks the end as input.
                    Date startDate = sdf.parse(start_Time);
                    Date endDate = sdf.parse(time);
                    if(startDate.getTime() > endDate.getTime()){
                        ToastUtils.showToast(AddNewMigraineActivity.this,getString(R.string.toast_add_new_migraine_end_time_can_not_greater_than_start_time));
                    }
                    else{
                        end_Time = time;
                        String[] split = time.split(" ");
                        tv_end_date.setText(split[0]);
                        tv_end_time.setText(split[1]);
                        // From here on, confirm copies end_Time, skip uploads, and accepted start
                        // changes also refresh duration.
                        isInputEndTime = true;

                        String[] durationTime = DateUtil.getDurationH_M(startDate, endDate);
                        duration = durationTime[0] + "h " + durationTime[1] + "m";
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, beginTime2, endTime2);
        timePicker2.showSpecificTime(true); // 显示时和分
        timePicker2.setIsLoop(true); // 允许循环滚动
    }


}
