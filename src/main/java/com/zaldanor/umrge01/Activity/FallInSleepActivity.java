/*
 * Records whether a migraine started or ended during sleep, and when the sleep began and ended, in
 * one of two modes set by the "intype" extra. In diary mode (0) the choices go back to the caller
 * as result extras. In quick mode (1) they are written into the application-wide migraineProfile
 * and the flow moves on to LastMenstrualActivity; a skip option instead saves the profile and
 * opens MainActivity. start_Time and end_Time hold "yyyy-MM-dd HH:mm" strings that the pickers,
 * the labels and Confirm share, and two flags record which of them count as entered. initView must
 * run before initListener and initData, because both use the views it binds.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class FallInSleepActivity extends BaseActivity {
    /**
     * Each switch state becomes a 0/1 value in Confirm: a "start"/"end" extra in diary mode, or
     * the profile's start/end-in-sleep field in quick mode.
     */
    private SwitchCompat start;
    private SwitchCompat end;
    /**
     * Acts as the next/confirm button; its background and the tv_bottom label change from the grey
     * skip look to the highlighted next look once the user touches a time row or a switch.
     */
    private LinearLayout confirm;
    private int inType = 0;//0:Diary  1:Quick
    private LinearLayout startTime;
    private LinearLayout endTime;
    private TextView duration;
    private TextView tv_start_date;
    private TextView tv_start_time;
    private TextView tv_end_date;
    private TextView tv_end_time;

    private CustomDatePicker datePicker;
    private CustomDatePicker timePicker;
    private CustomDatePicker timePicker2;
    private String time;
    /**
     * Sleep start as "yyyy-MM-dd HH:mm". initPick seeds it with the current minute, and initData
     * or the pickers replace it; the labels show its date and time halves by splitting at the
     * single space.
     */
    private String start_Time;
    private String end_Time;
    private String date;
    private SleepBean sleepBean = new SleepBean();
    private LinearLayout ll_skip;
    /**
     * Migraine start passed in diary mode as "mStartTime"; when present, it seeds the sleep window
     * as running from one day earlier up to that moment.
     */
    private String migraineStartTime ="";
    /**
     * Set when an end time arrived in the intent or was picked; Confirm accepts only the case
     * where both flags are true or both are false.
     */
    private boolean isInputEndTime = false;
    private boolean isInputStartTime = false;
    private SleepBeanDao sleepBeanDao;

    private TextView tv_bottom;

    private TextView tv_top;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fall_in_sleep);
        initView();
        initListener();
        initData();
    }
    private void initView() {
        start = (SwitchCompat) findViewById(R.id.sw_fall_in_sleep_start);
        end = (SwitchCompat) findViewById(R.id.sw_fall_in_sleep_end);
        confirm = (LinearLayout) findViewById(R.id.ll_fall_in_sleep_confirm);
        startTime = (LinearLayout) findViewById(R.id.ll_sleep_start);
        endTime = (LinearLayout) findViewById(R.id.ll_sleep_end);
        duration = (TextView) findViewById(R.id.tv_sleep_duration);
        tv_start_date = (TextView) findViewById(R.id.tv_sleep_start_date);
        tv_start_time = (TextView) findViewById(R.id.tv_sleep_start_time);
        tv_end_date = (TextView) findViewById(R.id.tv_sleep_end_date);
        tv_end_time = (TextView) findViewById(R.id.tv_sleep_end_time);
        ll_skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);
    }

    /**
     * Tapping a time row opens the matching picker preset to the current value. Like toggling
     * either switch, it also turns the confirm button to its highlighted next state, which in
     * quick mode lets Confirm store the times.
     */
    private void initListener() {
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show(start_Time);
                confirm.setBackgroundResource(R.color.hl_textcolor);
                tv_bottom.setText(R.string.button_next);
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker2.show(end_Time);
                confirm.setBackgroundResource(R.color.hl_textcolor);
                tv_bottom.setText(R.string.button_next);
            }
        });
        //防止button重复快速点击(非0.5s 用阻止的手段处理)
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the listener before acting means a second fast tap finds no handler;
                // onResume or a rejected Confirm installs a fresh one.
                ll_skip.setOnClickListener(null);
                skip();
            }
        });
        start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirm.setBackgroundResource(R.color.hl_textcolor);
                tv_bottom.setText(R.string.button_next);
            }
        });
        end.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                confirm.setBackgroundResource(R.color.hl_textcolor);
                tv_bottom.setText(R.string.button_next);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-shot guard as skip. The diary path finishes the activity, and the quick
                // path relies on onResume to re-arm the listener when the user comes back.
                confirm.setOnClickListener(null);
                Confirm();
            }
        });

    }

    @Override
    protected void onResume() {
        // Re-installs both one-shot listeners each time the screen returns to the foreground,
        // since an earlier tap cleared them; on first start this repeats what initListener set.
        super.onResume();
        //防止button重复快速点击(非0.5s 用阻止的手段处理)
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_skip.setOnClickListener(null);
                skip();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setOnClickListener(null);
                Confirm();
            }
        });
    }

    /**
     * Saves the profile built so far and leaves the quick flow for MainActivity. When the profile
     * has a non-empty end time, the duration is computed from start and end, and a converted copy
     * is posted as JSON together with a layout string. A successful response calls QueryMigraineID
     * on the same profile, while errors are only logged. A ParseException skips the upload but not
     * the local save.
     */
    private void skip() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The shared profile object is captured here before the global field is replaced, so the
        // later insert and the upload callback still act on the entered data.
        final MigraineProfile profile = ((BaseApplication) getApplication()).migraineProfile;

        if (profile.getEndTime() != null && !profile.getEndTime().equals("")) {
            try {
                String[] m = DateUtil.getDurationH_M(sdf.parse(profile.getStartTime()), sdf.parse(profile.getEndTime()));
                //保存为小时+分钟
                String string = m[0] + "h " + m[1] + "m";
                // For a start at 08:00 and an end at 10:30 on the same day, m holds 2 and 30, and
                // the stored text is "2h 30m".
                profile.setDurationTime(string);
                String layout = getLayourFromMigraine(profile);

                MigraineProfile bean = new MigraineProfile();
                bean = getUploadBean(profile);

                Gson gson = new Gson();
                String json = gson.toJson(bean);

                DebugUtils.e("json:" + json);

                // The request is asynchronous, so the lines below run before the callback does.
                OkHttpUtils.post()
                        .url("https://api.records-service.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", json)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", "" + getUser_2().getYunMigraineID())
                        .addParams("recommendMedicine", layout)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                QueryMigraineID(profile);
                            }
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);
                            }
                        });

                ((BaseApplication)getApplication()).migraineProfile = new MigraineProfile();

                DebugUtils.e("duration : " + profile.getDurationTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached whether or not an upload was attempted; the creation timestamp is set just
        // before the local insert.
        profile.setCreateDate(new Date().getTime());

        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);


        ((BaseApplication)getApplication()).migraineProfile = new MigraineProfile();
        // A fresh empty profile has already replaced the global one, so the next quick entry
        // starts empty; MainActivity is then opened without finishing this screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Checks that the sleep window is either complete or absent, then passes the results on
     * according to the mode. Example: in diary mode, an intent carrying startTime but no endTime
     * gives flags true/false, so the check fails, a toast asks for the times, and the confirm
     * listener is re-armed so that the user can retry.
     */
    private void Confirm() {
        if(isInputEndTime &&isInputStartTime || (!isInputStartTime&&!isInputEndTime)) {//开始时间和结束时间要么都输入，要么都不输入
            if (inType == 1) {//quick
                Intent intent = new Intent(this, LastMenstrualActivity.class);
                if (start.isChecked()) {
                    ((BaseApplication) getApplication()).migraineProfile.setStartInSleep(1);
                } else {
                    ((BaseApplication) getApplication()).migraineProfile.setStartInSleep(0);
                }

                if (end.isChecked()) {
                    ((BaseApplication) getApplication()).migraineProfile.setEndInSleep(1);
                } else {
                    ((BaseApplication) getApplication()).migraineProfile.setEndInSleep(0);
                }
                // Times are stored only when the bottom label no longer reads the skip text,
                // meaning the user touched a row or a switch (or initData checked a switch);
                // otherwise the prefilled window is not written. Switch states are written either
                // way.
                if (!tv_bottom.getText().equals(getString(R.string.button_skip))) {
                    if ( isInputStartTime) {
                        ((BaseApplication) getApplication()).migraineProfile.setSleepStartTime(start_Time);
                    }
                    if (isInputEndTime) {
                        ((BaseApplication) getApplication()).migraineProfile.setSleepEndTime(end_Time);
                    }
                }
                // LastMenstrualActivity receives type 0 and intype 1, and this screen stays on the
                // back stack.
                intent.putExtra("type", 0);
                intent.putExtra("intype", 1);
                startActivity(intent);
            } else {//Diary
                Intent data = new Intent();
                if (start.isChecked()) {
                    data.putExtra("start", 1);
                } else {
                    data.putExtra("start", 0);
                }
                if (end.isChecked()) {
                    data.putExtra("end", 1);
                } else {
                    data.putExtra("end", 0);
                }

                // Times go back only when flagged, so a caller that passed none and saw only
                // prefilled values receives just the two switch extras.
                if (isInputStartTime) {
                    data.putExtra("startTime", start_Time);
                }
                if (isInputEndTime) {
                    data.putExtra("endTime", end_Time);
                }
                // Result code 0 marks a confirmed result, distinct from the code 1 that initData
                // sets and that a back press leaves in place.
                setResult(0, data);
                finish();
            }
        }else{
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm.setOnClickListener(null);
                    Confirm();
                }
            });
            ToastUtils.showToast(this,getString(R.string.activity_fall_in_sleep_please_input_start_time_or));
        }

    }



    /**
     * Runs after initPick's now-based defaults exist, so the mode-specific values below override
     * them.
     */
    private void initData() {
        act_title.setText(R.string.activity_sleep_title);
        initPick();
        setActionBarLeftListener();
        setResult(1);
        migraineStartTime = getIntent().getStringExtra("mStartTime");
        int s = getIntent().getIntExtra("start", 0);
        int e = getIntent().getIntExtra("end", 0);
        inType = getIntent().getIntExtra("intype", 0);
        // Diary mode hides skip and sets the flags only from the startTime/endTime extras; a
        // window seeded from mStartTime alone leaves both flags false.
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
            String sTime = getIntent().getStringExtra("startTime");
            String eTime = getIntent().getStringExtra("endTime");
            if(sTime!=null&& sTime.length()>0) {
                isInputStartTime =true;
            }
            if(eTime!=null&& eTime.length()>0) {
                isInputEndTime =true;
            }
        if(migraineStartTime!=null&&migraineStartTime.length()>0){//startTime 减1天   endTime 不变
            try {
                DebugUtils.e("startTime:" + migraineStartTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = sdf.parse(migraineStartTime);

                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A migraine start at 06:00
                // therefore gives a sleep start at 06:00 on the previous day and a sleep end at
                // 06:00 on the migraine day.
                String s1 = sdf.format(new Date(date.getTime() - 24 * 60 * 60 * 1000));

                DebugUtils.e("startDate:" + sTime);
                start_Time = s1;
                end_Time = migraineStartTime;
                //               时间分割
                String[] ds = start_Time.split(" ");

                tv_start_date.setText(ds[0]);
                tv_start_time.setText(ds[1]);
                String[] ds2 = end_Time.split(" ");

                tv_end_date.setText(ds2[0]);
                tv_end_time.setText(ds2[1]);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
        }

            // Explicit extras win over the window derived from mStartTime because they are applied
            // afterwards.
            if(sTime!=null&& sTime.length()>0) {
                start_Time = sTime;

                String[] ds = start_Time.split(" ");
                tv_start_date.setText(ds[0]);
                tv_start_time.setText(ds[1]);
            }
            if(eTime!=null&& eTime.length()>0) {
                end_Time = eTime;

                String[] ds2 = end_Time.split(" ");
                tv_end_date.setText(ds2[0]);
                tv_end_time.setText(ds2[1]);
                // The duration is filled only when an end time was passed. It is measured from
                // whichever start_Time is current at this point: the passed start, the derived
                // one, or the current minute from initPick.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                String[] m = DateUtil.getDurationH_M(sdf.parse(start_Time), sdf.parse(end_Time));
                duration.setText(m[0]+"h "+m[1]+"m");
                } catch (ParseException er) {
                    er.printStackTrace();
                }
            }

        } else {//quick
            // Quick mode seeds the window from the global profile's start time in the same
            // one-day-back way and shows the duration of that one-day span.
            if(((BaseApplication)getApplication()).migraineProfile.getStartTime()!=null&&((BaseApplication)getApplication()).migraineProfile.getStartTime().length() > 0){
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = sdf.parse(((BaseApplication)getApplication()).migraineProfile.getStartTime());

                    String s1 = sdf.format(new Date(date.getTime() - 24 * 60 * 60 * 1000));

                    start_Time = s1;
                    end_Time = ((BaseApplication)getApplication()).migraineProfile.getStartTime();
                    //               时间分割
                    String[] ds = start_Time.split(" ");

                    tv_start_date.setText(ds[0]);
                    tv_start_time.setText(ds[1]);
                    String[] ds2 = end_Time.split(" ");

                    tv_end_date.setText(ds2[0]);
                    tv_end_time.setText(ds2[1]);
                    String[] m = DateUtil.getDurationH_M(sdf.parse(start_Time), sdf.parse(end_Time));
                    duration.setText(m[0] + "h " + m[1] + "m");
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            }
            // Starts with the grey skip look; Confirm checks for the skip label before it stores
            // any times.
            confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_sleep_to_last_menstrual);
            ll_skip.setVisibility(View.VISIBLE);
        }
        // setChecked fires the listeners installed in initListener. A nonzero start or end extra
        // therefore also switches the button to its next look, which in quick mode lets Confirm
        // store the times.
        if(s!=0){
            start.setChecked(true);
        }
        if(e!=0){
            end.setChecked(true);
        }
    }

    /**
     * Seeds both times and all four labels with the current minute and builds the three pickers;
     * the date picker's result is only logged.
     */
    private void initPick() {
        long longTime = System.currentTimeMillis();
        Date now = new Date(longTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        time = sdf.format(now);
        start_Time = time;
        end_Time = time;
        date = time.split(" ")[0];
        //时间分割
        String[] ds = time.split(" ");

        tv_start_date.setText(ds[0]);
        tv_start_time.setText(ds[1]);
        tv_end_date.setText(ds[0]);
        tv_end_time.setText(ds[1]);

        /**
         *      datepick时间设置
         *
         */
        datePicker = new CustomDatePicker(this, getString(R.string.dialog_pick_date_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String type = time.split(" ")[0];
                DebugUtils.e(type);
            }
        }, "2007-01-01 00:00", time);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
        /**
         *      开始时间设置
         *
         */
        timePicker = new CustomDatePicker(this, getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                DebugUtils.e(time);
                // A picked start later than the current end is rejected with a toast and changes
                // nothing. Otherwise the start is taken and the end is reset to eight hours later,
                // overwriting any end chosen before.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date dt1 = null;
                    Date dt2=null;
                        dt1 = sdf.parse(time);
                        dt2 = sdf.parse(end_Time);
                    if (dt1.getTime() > dt2.getTime()) {

                        ToastUtils.showToast(FallInSleepActivity.this, getString(R.string.toast_end_time_can_not_greater_start_time));
                    } else {
                        start_Time = time;
                        String[] ds = time.split(" ");
                        tv_start_date.setText(ds[0]);
                        tv_start_time.setText(ds[1]);

                        dt1 = sdf.parse(start_Time);

                        // 8 * 60 * 60 * 1000 is 28,800,000 ms, so a start at 23:00 yields an end
                        // at 07:00 the next day and a shown duration of eight hours.
                        String s1 = sdf.format(new Date(dt1.getTime() + 8 * 60 * 60 * 1000));

                        end_Time = s1;
                        String[] ds2 = end_Time.split(" ");
                        tv_end_date.setText(ds2[0]);
                        tv_end_time.setText(ds2[1]);

                        dt2 = sdf.parse(end_Time);

                        // Both flags are set, since end_Time was moved along with the start.
                        isInputStartTime=true;
                        isInputEndTime=true;

                        String[] m = DateUtil.getDurationH_M(dt1, dt2);
                        // Picker results show the duration as hours:minutes, unlike the "h"/"m"
                        // text that initData uses.
                        duration.setText(m[0] + ":" + m[1]);

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, "2007-01-01 00:00", "2027-12-31 23:59");
        timePicker.showSpecificTime(true); // 显示时和分
        timePicker.setIsLoop(true); // 循环滚动
        /**
         *       结束时间设置
         *
         */
        timePicker2 = new CustomDatePicker(this, getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                DebugUtils.e(time);
                // An end before the start is rejected; an end equal to the start is accepted and
                // gives a zero duration. Only the end flag is set here, so picking just an end
                // leaves Confirm rejecting the window unless the start was already flagged.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date dt1 = sdf.parse(start_Time);
                    Date dt2 = sdf.parse(time);
                    if (dt1.getTime() > dt2.getTime()) {
                        ToastUtils.showToast(FallInSleepActivity.this, getString(R.string.toast_end_time_can_not_greater_start_time));
                    } else {
                        end_Time = time;

                        String[] ds2 = time.split(" ");
                        tv_end_date.setText(ds2[0]);
                        tv_end_time.setText(ds2[1]);
                        isInputEndTime=true;
                        String[] m = DateUtil.getDurationH_M(dt1, dt2);
                        duration.setText(m[0] + ":" + m[1]);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, "2007-01-01 00:00", "2027-12-31 23:59");
        timePicker2.showSpecificTime(true); // 显示时和分
        timePicker2.setIsLoop(true); // 循环滚动

    }

}
