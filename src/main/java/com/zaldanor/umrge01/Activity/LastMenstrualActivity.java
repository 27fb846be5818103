/*
 * Lets the user pick the start and end date-time of the last menstrual period. The result either
 * goes back to the calling screen or, as one step of building the migraine profile held on the
 * application object, goes onto that profile. onCreate finds the views, installs click handlers
 * and then runs initData, which fills defaults through initPick before applying intent extras; the
 * "intype" extra chooses the mode. Times travel as "yyyy-MM-dd HH:mm" strings in start_Time and
 * end_Time and are split on the space into the date and time labels. In mode 0 confirm returns
 * them as result extras; in mode 1 confirm stores them and opens DoctorActivity, while skip saves
 * and uploads the profile and goes to MainActivity.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

public class LastMenstrualActivity extends BaseActivity {

    /**
     * timePicker edits the start and timePicker2 the end; both are built in initPick, so the row
     * click listeners rely on initData having run.
     */
    private CustomDatePicker datePicker,timePicker,timePicker2;

    private String time;
    private String date;
    private LinearLayout confirm,startTime,endTime,ll_skip;
    private TextView tv_start_time,tv_end_time,tv_start_date,tv_end_date,tv_bottom,tv_top;
    /**
     * Mode from the "intype" extra: 0 returns the picked times to the caller, 1 is the
     * profile-building flow with skip and DoctorActivity.
     */
    private int inType = 0;
    /**
     * Set only when a picker callback accepts a value, never by defaults or intent extras. Confirm
     * needs both set or both unset, so picking only a start (whose end is filled in automatically)
     * is refused until the end is picked too.
     */
    private boolean isInputStartTime = false;
    private boolean isInputEndTime = false;
    /**
     * Current period bounds as "yyyy-MM-dd HH:mm" strings; initPick seeds both with the current
     * minute, later steps overwrite them, and every reader splits them on the single space.
     */
    private String start_Time,end_Time;
    /**
     * Migraine start passed in "mStartTime"; in mode 0 a non-empty value becomes the default
     * period start.
     */
    private String migraineStartTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_menstrual);

        // Order matters: initListener and initData dereference the views found in initView, and
        // initData creates the pickers that the row listeners open.
        initView();
        initListener();
        initData();

    }


    private void initView() {
        confirm = findViewById(R.id.ll_last_menstrual_confirm);
        startTime = findViewById(R.id.ll_last_menstrual_start);
        endTime = findViewById(R.id.ll_last_menstrual_end);
        tv_start_date = findViewById(R.id.tv_last_menstrual_start_date);
        tv_start_time = findViewById(R.id.tv_last_menstrual_start_time);
        tv_end_date = findViewById(R.id.tv_last_menstrual_end_date);
        tv_end_time = findViewById(R.id.tv_last_menstrual_end_time);
        ll_skip = findViewById(R.id.ll_profile_skip);
        tv_bottom = findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = findViewById(R.id.tv_profile_grid_confirm_top);

    }

    private void initListener() {

        // Tapping a row opens its picker preset to the current value and relabels the bottom
        // button from skip to next; in mode 1 Confirm reads that label to decide whether to store
        // the times.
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

        // Each action listener removes itself before acting so a double tap cannot run skip or
        // Confirm twice; it is reinstalled in onResume, and by Confirm when validation fails.
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    @Override
    protected void onResume() {
        super.onResume();

        // Reinstalled on every resume because the one-shot listeners may have cleared themselves
        // before another activity opened, so after returning from DoctorActivity the buttons work
        // again. On first start this repeats what initListener set.
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Ends the profile flow without the doctor step: always saves the shared profile locally and,
     * when it has a non-empty end time, first starts an upload.
     */
    private void skip() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Kept in a final local so the upload callback and the local insert still see this profile
        // after the application field is replaced with a fresh one.
        final MigraineProfile profile = ((BaseApplication) getApplication()).migraineProfile;
        if (profile.getEndTime()!=null&&!profile.getEndTime().equals("")) {
            try {
                // Both times are parsed as "yyyy-MM-dd HH:mm"; the first two array entries become
                // the duration text, so entries 2 and 30 give "2h 30m". A ParseException skips the
                // upload but not the local save below.
                String[] durations = DateUtil.getDurationH_M(sf.parse(profile.getStartTime()), sf.parse(profile.getEndTime()));
                profile.setDurationTime(durations[0] + "h " + durations[1] + "m");
                String layourFromMigraine = getLayourFromMigraine(profile);
                MigraineProfile migraineProfile = new MigraineProfile();

                MigraineProfile uploadBean = getUploadBean(profile);
                Gson gson = new Gson();
                String json = gson.toJson(uploadBean);
                DebugUtils.e("json:"+json);
                // The profile goes as JSON in the cure parameter, with the text from
                // getLayourFromMigraine as recommendMedicine and today's date as descInfo; sex and
                // age are fixed at "0".
                OkHttpUtils
                        .post()
                        .url("https://api.health-records.example:443/1/health_record/course/patient")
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
                            // Failures are only logged; the local save and navigation below run
                            // without waiting for either callback.
                            @Override
                            public void onError(Call call,Exception e, int i) {
                                DebugUtils.e("upload error: " + e);
                            }

                            @Override
                            public void onResponse(String s, int i) {


                                // Only a successful response leads on to QueryMigraineID for the
                                // same profile.
                                QueryMigraineID(profile);
                            }
                        });



                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : " + profile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached whether or not the upload ran: stamps the creation time in epoch milliseconds,
        // inserts through the DAO and resets the shared profile before opening MainActivity.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        startActivity(new Intent(LastMenstrualActivity.this,MainActivity.class));
    }

    /**
     * Accepts consistent input only: both flags set, or neither so the shown defaults stand. One
     * flag alone reinstalls the cleared listener and shows a toast.
     */
    private void Confirm() {

        if ((isInputEndTime&&isInputStartTime)||(!isInputStartTime&&!isInputEndTime)){


            if (inType == 1){
                Intent intent = new Intent(LastMenstrualActivity.this, DoctorActivity.class);
                // While the bottom label still reads skip, neither picker row was tapped, so the
                // profile's period times are left as they were.
                if (!tv_bottom.getText().equals(getString(R.string.button_skip))){
                    ((BaseApplication) getApplication()).migraineProfile.setLastMenstrualStartTime(start_Time);
                    ((BaseApplication) getApplication()).migraineProfile.setLastMenstrualEndTime(end_Time);

                }
                // This activity stays on the back stack under DoctorActivity, which is why
                // onResume restores the listeners.
                intent.putExtra("type",0);
                intent.putExtra("intype",1);
                startActivity(intent);

            }else {
                // Mode 0 returns result code 0 with startTime or endTime extras only for values
                // picked here; times that arrived as extras or defaults are not echoed back.
                Intent intent = new Intent();
                if (isInputStartTime)
                intent.putExtra("startTime",start_Time);
                if (isInputEndTime)
                intent.putExtra("endTime",end_Time);
                setResult(0,intent);
                finish();
            }

        }else {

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

    private void initData() {
        act_title.setText(R.string.activity_last_menstrual_title);
        act_title.setTextSize(13);
        initPick();
        setActionBarLeftListener();

        // initPick has already seeded both times with the current minute, so everything below only
        // overrides those defaults.
        inType = getIntent().getIntExtra("intype",0);
        migraineStartTime = getIntent().getStringExtra("mStartTime");

        if (inType == 0){
            ll_skip.setVisibility(View.GONE);
            String startTime = getIntent().getStringExtra("startTime");
            String endTime = getIntent().getStringExtra("endTime");
            if (migraineStartTime!=null&&migraineStartTime.length()>0){
                try {
                    DebugUtils.e("startTime:"+migraineStartTime);
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date parse = sf.parse(migraineStartTime);

                    // The derived start is the migraine start, as in the forward flow. end_Time
                    // keeps the current time that initPick set.
                    start_Time = sf.format(parse);
                    String[] split = start_Time.split(" ");
                    tv_start_date.setText(split[0]);
                    tv_start_time.setText(split[1]);
                    String[] split1 = end_Time.split(" ");
                    tv_end_date.setText(split1[0]);
                    tv_end_time.setText(split1[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Explicit startTime and endTime extras override both the current-time default and the
            // mStartTime-derived start; each must contain a space, because index 1 of the split is
            // read.
            if (startTime!=null&&startTime.length()>0){
                start_Time = startTime;
                String[] split = start_Time.split(" ");
                tv_start_date.setText(split[0]);
                tv_start_time.setText(split[1]);
            }

            if (endTime!=null&&endTime.length()>0){
                end_Time = endTime;
                String[] split = end_Time.split(" ");
                tv_end_date.setText(split[0]);
                tv_end_time.setText(split[1]);
            }




        }else {
            // Mode 1 opens with a grey skip button; tapping either picker row turns it into next.
            confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_last_menstrual_to_doctor);
            ll_skip.setVisibility(View.VISIBLE);
            // With a start on the shared profile, the period defaults to that start and an end
            // seven days later: 7 times DAY_IN_MILLIS is 604800000 ms, so a start at 08:00 gives
            // an end at 08:00 a week on.
            if (((BaseApplication) getApplication()).migraineProfile.getStartTime()!=null&&((BaseApplication) getApplication()).migraineProfile.getStartTime().length()>0){
                try {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date parse = sf.parse(((BaseApplication) getApplication()).migraineProfile.getStartTime());

                    String endTime = sf.format(new Date(parse.getTime()+7l*DateUtils.DAY_IN_MILLIS));
                    start_Time = ((BaseApplication) getApplication()).migraineProfile.getStartTime();
                    end_Time = endTime;
                    String[] split = start_Time.split(" ");
                    tv_start_date.setText(split[0]);
                    tv_start_time.setText(split[1]);
                    String[] split1 = end_Time.split(" ");
                    tv_end_date.setText(split1[0]);
                    tv_end_time.setText(split1[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        // Default result code 1 covers leaving without confirming; Confirm in mode 0 replaces it
        // with 0.
        setResult(1);

    }


    private void initPick() {


        // Both bounds start as the current minute; datePicker is capped at that moment while the
        // start and end pickers use the fixed bounds passed as their last two arguments.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        start_Time = time;
        end_Time = time;
        date = time.split(" ")[0];
        String[] split1 = time.split(" ");
        tv_start_date.setText(split1[0]);
        tv_start_time.setText(split1[1]);
        tv_end_date.setText(split1[0]);
        tv_end_time.setText(split1[1]);

        // 日期格式为yyyy-MM-dd
        datePicker = new CustomDatePicker(this, getString(R.string.dialog_pick_date_title),
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 回调接口，获得选中的时间
                        DebugUtils.e(time.split(" ")[0]);

                    }
                }, "2007-01-01 00:00", time);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);

        // 日期格式为yyyy-MM-dd HH:mm
        timePicker = new CustomDatePicker(this, getString(R.string.dialog_pick_time_title),
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 回调接口，获得选中的时间
                        DebugUtils.e(time);
                        // Choosing a start also moves the end to seven days later and updates its
                        // labels, but leaves isInputEndTime unset.
                        String[] split = time.split(" ");
                        isInputStartTime = true;
                        start_Time = time;
                        tv_start_date.setText(split[0]);
                        tv_start_time.setText(split[1]);
                        try {
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date parse = sf.parse(time);

                            String endTime = sf.format(new Date(parse.getTime()+7l*DateUtils.DAY_IN_MILLIS));
                            end_Time = endTime;
                            String[] split1 = end_Time.split(" ");
                            tv_end_date.setText(split1[0]);
                            tv_end_time.setText(split1[1]);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                }, "2007-01-01 00:00", "2027-12-31 23:59");
        timePicker.showSpecificTime(true); // 显示时和分
        timePicker.setIsLoop(true); // 允许循环滚动

        // 日期格式为yyyy-MM-dd HH:mm
        timePicker2 = new CustomDatePicker(this, getString(R.string.dialog_pick_time_title),
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // 回调接口，获得选中的时间
                        DebugUtils.e(time);
                        // start_Time is parsed with the same pattern, so the check compares
                        // instants rather than strings.
                        SimpleDateFormat simple_format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        try {
                            Date start_time = simple_format.parse(start_Time);
                            Date end_time = simple_format.parse(time);
                            // Strict comparison: an end equal to the start is accepted, while an
                            // earlier end is refused with a toast and nothing changes.
                            if (start_time.getTime()>end_time.getTime()){
                                ToastUtils.showToast(LastMenstrualActivity.this,getString(R.string.toast_end_time_can_not_greater_start_time));
                            }else {
                                end_Time = time;
                                String[] split = end_Time.split(" ");
                                tv_end_date.setText(split[0]);
                                tv_end_time.setText(split[1]);
                                isInputEndTime = true;
                                DateUtil.getDurationH_M(start_time,end_time);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, "2007-01-01 00:00", "2027-12-31 23:59");
        timePicker2.showSpecificTime(true); // 显示时和分
        timePicker2.setIsLoop(true); // 允许循环滚动
    }



}
