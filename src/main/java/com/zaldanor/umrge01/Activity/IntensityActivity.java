/*
 * Lets the user pick a pain score from 0 to 10 on a column of eleven rows, then either hands the
 * score back or moves on. onCreate finds the views, wires each row's click to clickView, and calls
 * initData, which reads the launching intent, sets inType and may preselect a score that was
 * passed in. clickView clears every highlight through resetUi, then clickIntensity paints the
 * chosen row and its band and stores the number in intensity. When inType is 0, confirm returns
 * that number to the caller. Otherwise confirm writes it into the application-wide migraineProfile
 * and opens SelectPainAreaActivity, while skip uploads and stores that shared profile and opens
 * MainActivity.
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
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * 疼痛强度
 */
public class IntensityActivity extends BaseActivity {

    /**
     * Eleven tappable rows, one for each score. Every listener routes to clickView, which maps the
     * row's id back to its number.
     */
    private LinearLayout ll_0, ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_7, ll_8, ll_9, ll_10;
    /**
     * Six bands that each stand for two neighbouring scores, except band 0, which covers score 0
     * alone. Scores 1 and 2 use band 1, 3 and 4 use band 2, and so on up to 9 and 10 on band 5.
     */
    private LinearLayout ll_2_0, ll_2_1, ll_2_2, ll_2_3, ll_2_4, ll_2_5;
    /**
     * Second set of six bands with the same score grouping. Unlike the ll_2 bands, resetUi also
     * hides these, and clickIntensity makes only the selected one visible.
     */
    private LinearLayout ll_3_0, ll_3_1, ll_3_2, ll_3_3, ll_3_4, ll_3_5;

    /**
     * One coloured cell per score. resetUi gives each cell its own base colour, and clickIntensity
     * swaps the chosen cell to the matching select colour.
     */
    private TextView tv_1_0, tv_1_1, tv_1_2, tv_1_3, tv_1_4, tv_1_5, tv_1_6, tv_1_7, tv_1_8, tv_1_9, tv_1_10;

    /**
     * Each button clears its own click listener when tapped, so a second tap cannot fire skip or
     * confirm twice. onResume puts the listeners back.
     */
    private LinearLayout skip, confirm;

    /**
     * Labels on the confirm button. initData and clickView rewrite them depending on inType and on
     * whether a score has been picked.
     */
    private TextView tv_bottom, tv_top;

    /**
     * Chosen score. -1 means nothing has been picked yet, and that -1 is what confirm passes on if
     * no row was tapped.
     */
    private int intensity = -1;
    /**
     * Read from the "intype" extra in initData, with 0 as the default. confirm and initData test
     * only for 0, so any other value takes the same path as 1 there, while clickView restyles the
     * button only for exactly 1.
     */
    private int inType = 0; //0从总结页面进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_intensity);
        // initView must run first because initListener and initData dereference the fields it
        // fills. A field still null at that point would throw.
        initView();
        initListener();
        initData();
    }

    /**
     * Looks up every view once. The view ids follow the same numbering as the fields, so the row
     * id ending in n is stored in ll_n.
     */
    private void initView() {

        ll_10 = (LinearLayout) findViewById(R.id.ll_pain_intensity_10);
        ll_9 = (LinearLayout) findViewById(R.id.ll_pain_intensity_9);
        ll_8 = (LinearLayout) findViewById(R.id.ll_pain_intensity_8);
        ll_7 = (LinearLayout) findViewById(R.id.ll_pain_intensity_7);
        ll_6 = (LinearLayout) findViewById(R.id.ll_pain_intensity_6);
        ll_5 = (LinearLayout) findViewById(R.id.ll_pain_intensity_5);
        ll_4 = (LinearLayout) findViewById(R.id.ll_pain_intensity_4);
        ll_3 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3);
        ll_2 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2);
        ll_1 = (LinearLayout) findViewById(R.id.ll_pain_intensity_1);
        ll_0 = (LinearLayout) findViewById(R.id.ll_pain_intensity_0);

        tv_1_0 = (TextView) findViewById(R.id.tv_pain_intensity_1_0);
        tv_1_1 = (TextView) findViewById(R.id.tv_pain_intensity_1_1);
        tv_1_2 = (TextView) findViewById(R.id.tv_pain_intensity_1_2);
        tv_1_3 = (TextView) findViewById(R.id.tv_pain_intensity_1_3);
        tv_1_4 = (TextView) findViewById(R.id.tv_pain_intensity_1_4);
        tv_1_5 = (TextView) findViewById(R.id.tv_pain_intensity_1_5);
        tv_1_6 = (TextView) findViewById(R.id.tv_pain_intensity_1_6);
        tv_1_7 = (TextView) findViewById(R.id.tv_pain_intensity_1_7);
        tv_1_8 = (TextView) findViewById(R.id.tv_pain_intensity_1_8);
        tv_1_9 = (TextView) findViewById(R.id.tv_pain_intensity_1_9);
        tv_1_10 = (TextView) findViewById(R.id.tv_pain_intensity_1_10);

        ll_2_5 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2_5);
        ll_2_4 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2_4);
        ll_2_3 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2_3);
        ll_2_2 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2_2);
        ll_2_1 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2_1);
        ll_2_0 = (LinearLayout) findViewById(R.id.ll_pain_intensity_2_0);

        ll_3_5 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3_5);
        ll_3_4 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3_4);
        ll_3_3 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3_3);
        ll_3_2 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3_2);
        ll_3_1 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3_1);
        ll_3_0 = (LinearLayout) findViewById(R.id.ll_pain_intensity_3_0);

        tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);

        confirm = (LinearLayout) findViewById(R.id.ll_pain_intensity_confirm);
        skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
    }

    private void initListener() {
        // The eleven rows all go through the same clickView handler; only the two buttons get
        // their own disabling listeners.
        setActionBarLeftListener();
        ll_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        ll_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(v);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener before doing the work stops a double tap from inserting or
                // uploading the profile twice.
                skip.setOnClickListener(null);
                skip();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard for confirm, which may start SelectPainAreaActivity; without it, a
                // quick double tap could open that screen twice.
                confirm.setOnClickListener(null);
                confirm();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so these listeners replace the ones set in
        // initListener. They matter when the user comes back from SelectPainAreaActivity or
        // MainActivity: both buttons disabled themselves on the earlier tap and would otherwise
        // stay dead.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip.setOnClickListener(null);
                skip();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setOnClickListener(null);
                confirm();
            }
        });
    }

    private void confirm() {
        // When the caller expects a result, the score goes back as the "intensity" extra under
        // result code 0 and this screen closes.
        if (inType == 0) {
            Intent intent = new Intent();
            intent.putExtra("intensity", intensity);
            setResult(0, intent);
            finish();
        } else {
            Intent intent = new Intent(this, SelectPainAreaActivity.class);
            ((BaseApplication) getApplication()).migraineProfile.setIntensity(intensity + "");
            intent.putExtra("type", 0);
            intent.putExtra("intype", 1);
            startActivity(intent);
        }

    }

    private void skip() {
        // 插入数据库
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Works on the profile object held by BaseApplication, the same object confirm writes the
        // score into.
        MigraineProfile migraineProfile = ((BaseApplication) getApplication()).migraineProfile;
        // The upload runs only when an end time is set. Without one, the profile is just saved
        // locally below, with no duration filled in.
        if (migraineProfile.getEndTime() != null && !migraineProfile.getEndTime().equals("")) {
            try {
                // Both times must match the yyyy-MM-dd HH:mm pattern, or parse throws
                // ParseException. The two returned elements are joined as hours then minutes, so
                // "2" and "30" give "2h 30m".
                String[] d_h_m = DateUtil.getDurationH_M(format.parse(migraineProfile.getStartTime()), format.parse(migraineProfile.getEndTime()));
                migraineProfile.setDurationTime(d_h_m[0] + "h " + d_h_m[1] + "m");
                String recommendMedicine = getLayourFromMigraine(migraineProfile);
                MigraineProfile migraineprofile;
                migraineprofile = new MigraineProfile();

                // The upload sends the bean from getUploadBean, turned into JSON by Gson, as the
                // cure parameter. The remaining parameters are fixed values or come from getUser_2
                // and the current date.
                migraineprofile = getUploadBean(migraineProfile);
                String profileJson = new Gson().toJson(migraineprofile);
                DebugUtils.e("json:" + profileJson);
                OkHttpUtils.post()
                        .url("https://api.health-records.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", profileJson)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", getUser_2().getYunMigraineID() + "")
                        .addParams("recommendMedicine", recommendMedicine)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Uses the local reference, which still points at the finished
                                // profile after the application field is replaced below.
                                QueryMigraineID(migraineProfile);// 查询id
                            }
                        });
                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                // The shared profile has just been swapped for a fresh one, so the next record
                // starts empty. The local variable keeps the finished profile for this log line,
                // the callback and the insert.
                DebugUtils.e("duration : " + migraineProfile.getDurationTime());
            } catch (ParseException e) {
                // On a parse failure, no upload is sent and the shared profile is not reset, yet
                // the record is still inserted below.
                e.printStackTrace();
            }

        }
        // The record is stamped with the current epoch milliseconds and inserted whether or not
        // the upload branch ran.
        migraineProfile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
        // MainActivity is started without finishing this screen.
        Intent intent = new Intent(IntensityActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void initData() {
        act_title.setText(R.string.activity_pain_type_title);
        act_title.setTextSize(13);

        // Must be read before the branches below and before any click, since confirm, clickView
        // and the label setup all depend on it.
        inType = getIntent().getIntExtra("intype", 0);

        if (inType == 0) {
            tv_top.setText(R.string.activity_intensity_to_summary);
        } else {
            // In the flow mode, the skip row is made visible and the confirm button starts grey
            // with the skip label. The first row tap in clickView turns it into a highlighted next
            // button.
            skip.setVisibility(View.VISIBLE);
            confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_pain_intensity_to_pain_area);

        }

        // Result code 1 is left in place if the user leaves without confirming. It becomes 0 when
        // a valid score was passed in, and confirm also sets 0 along with the chosen score.
        setResult(1);
        String intensityStr = getIntent().getStringExtra("value");
        if (intensityStr != null && intensityStr.length() > 0) {
            // A non-numeric "value" extra makes parseInt throw NumberFormatException. Numbers
            // outside 0 to 10 are ignored and leave intensity at -1. For example, "7" highlights
            // tv_1_7 and band 4, with no resetUi call before it.
            int intensityInt = Integer.parseInt(intensityStr);
            if (intensityInt >= 0 && intensityInt < 11) {
                clickIntensity(intensityInt);
                setResult(0);
            }
        }
    }

    private void clickView(View v) {
        // In flow mode, any row tap turns the grey skip button into the highlighted next button.
        // Nothing here turns it back.
        if (inType == 1) {
            confirm.setBackgroundResource(R.color.hl_textcolor);
            tv_bottom.setText(R.string.button_next);
        }
        // Clearing first keeps only one score highlighted, because clickIntensity only paints and
        // never removes the colour from the previous choice.
        resetUi();
        switch (v.getId()) {
            case R.id.ll_pain_intensity_10:
                clickIntensity(10);
                break;
            case R.id.ll_pain_intensity_9:
                clickIntensity(9);
                break;
            case R.id.ll_pain_intensity_8:
                clickIntensity(8);
                break;
            case R.id.ll_pain_intensity_7:
                clickIntensity(7);
                break;
            case R.id.ll_pain_intensity_6:
                clickIntensity(6);
                break;
            case R.id.ll_pain_intensity_5:
                clickIntensity(5);
                break;
            case R.id.ll_pain_intensity_4:
                clickIntensity(4);
                break;
            case R.id.ll_pain_intensity_3:
                clickIntensity(3);
                break;
            case R.id.ll_pain_intensity_2:
                clickIntensity(2);
                break;
            case R.id.ll_pain_intensity_1:
                clickIntensity(1);
                break;
            case R.id.ll_pain_intensity_0:
                clickIntensity(0);
                break;
        }
    }


    /**
     * Paints the score's cell and the band it shares with its pair, then records the score. For
     * example, 8 colours tv_1_8, ll_2_4 and ll_3_4 with intensity_8_select and makes ll_3_4
     * visible. Values outside 0 to 10 match no case and change nothing.
     */
    private void clickIntensity(int value) {
        switch (value) {
            case 10:
                tv_1_10.setBackgroundResource(R.color.intensity_10_select);
                ll_2_5.setBackgroundResource(R.color.intensity_10_select);
                ll_3_5.setBackgroundResource(R.color.intensity_10_select);
                ll_3_5.setVisibility(View.VISIBLE);
                intensity = 10;
                break;
            case 9:
                tv_1_9.setBackgroundResource(R.color.intensity_9_select);
                ll_2_5.setBackgroundResource(R.color.intensity_9_select);
                ll_3_5.setBackgroundResource(R.color.intensity_9_select);
                ll_3_5.setVisibility(View.VISIBLE);
                intensity = 9;
                break;
            case 8:
                tv_1_8.setBackgroundResource(R.color.intensity_8_select);
                ll_2_4.setBackgroundResource(R.color.intensity_8_select);
                ll_3_4.setBackgroundResource(R.color.intensity_8_select);
                ll_3_4.setVisibility(View.VISIBLE);
                intensity = 8;
                break;
            case 7:
                tv_1_7.setBackgroundResource(R.color.intensity_7_select);
                ll_2_4.setBackgroundResource(R.color.intensity_7_select);
                ll_3_4.setBackgroundResource(R.color.intensity_7_select);
                ll_3_4.setVisibility(View.VISIBLE);
                intensity = 7;
                break;
            case 6:
                tv_1_6.setBackgroundResource(R.color.intensity_6_select);
                ll_2_3.setBackgroundResource(R.color.intensity_6_select);
                ll_3_3.setBackgroundResource(R.color.intensity_6_select);
                ll_3_3.setVisibility(View.VISIBLE);
                intensity = 6;
                break;
            case 5:
                tv_1_5.setBackgroundResource(R.color.intensity_5_select);
                ll_2_3.setBackgroundResource(R.color.intensity_5_select);
                ll_3_3.setBackgroundResource(R.color.intensity_5_select);
                ll_3_3.setVisibility(View.VISIBLE);
                intensity = 5;
                break;
            case 4:
                tv_1_4.setBackgroundResource(R.color.intensity_4_select);
                ll_2_2.setBackgroundResource(R.color.intensity_4_select);
                ll_3_2.setBackgroundResource(R.color.intensity_4_select);
                ll_3_2.setVisibility(View.VISIBLE);
                intensity = 4;
                break;
            case 3:
                tv_1_3.setBackgroundResource(R.color.intensity_3_select);
                ll_2_2.setBackgroundResource(R.color.intensity_3_select);
                ll_3_2.setBackgroundResource(R.color.intensity_3_select);
                ll_3_2.setVisibility(View.VISIBLE);
                intensity = 3;
                break;
            case 2:
                tv_1_2.setBackgroundResource(R.color.intensity_2_select);
                ll_2_1.setBackgroundResource(R.color.intensity_2_select);
                ll_3_1.setBackgroundResource(R.color.intensity_2_select);
                ll_3_1.setVisibility(View.VISIBLE);
                intensity = 2;
                break;
            case 1:
                tv_1_1.setBackgroundResource(R.color.intensity_1_select);
                ll_2_1.setBackgroundResource(R.color.intensity_1_select);
                ll_3_1.setBackgroundResource(R.color.intensity_1_select);
                ll_3_1.setVisibility(View.VISIBLE);
                intensity = 1;
                break;
            case 0:
                tv_1_0.setBackgroundResource(R.color.intensity_0_select);
                ll_2_0.setBackgroundResource(R.color.intensity_0_select);
                ll_3_0.setBackgroundResource(R.color.intensity_0_select);
                ll_3_0.setVisibility(View.VISIBLE);
                intensity = 0;
                break;
        }

    }

    /**
     * Restores every cell to its base colour and makes all bands transparent. The ll_3 bands are
     * hidden with INVISIBLE rather than GONE, so they keep their space and the rows don't shift
     * when the selection moves.
     */
    private void resetUi() {
        tv_1_0.setBackgroundResource(R.color.intensity_0);
        tv_1_1.setBackgroundResource(R.color.intensity_1);
        tv_1_2.setBackgroundResource(R.color.intensity_2);
        tv_1_3.setBackgroundResource(R.color.intensity_3);
        tv_1_4.setBackgroundResource(R.color.intensity_4);
        tv_1_5.setBackgroundResource(R.color.intensity_5);
        tv_1_6.setBackgroundResource(R.color.intensity_6);
        tv_1_7.setBackgroundResource(R.color.intensity_7);
        tv_1_8.setBackgroundResource(R.color.intensity_8);
        tv_1_9.setBackgroundResource(R.color.intensity_9);
        tv_1_10.setBackgroundResource(R.color.intensity_10);

        ll_2_5.setBackgroundResource(R.color.translate);
        ll_2_4.setBackgroundResource(R.color.translate);
        ll_2_3.setBackgroundResource(R.color.translate);
        ll_2_2.setBackgroundResource(R.color.translate);
        ll_2_1.setBackgroundResource(R.color.translate);
        ll_2_0.setBackgroundResource(R.color.translate);

        ll_3_5.setBackgroundResource(R.color.translate);
        ll_3_4.setBackgroundResource(R.color.translate);
        ll_3_3.setBackgroundResource(R.color.translate);
        ll_3_2.setBackgroundResource(R.color.translate);
        ll_3_1.setBackgroundResource(R.color.translate);
        ll_3_0.setBackgroundResource(R.color.translate);

        ll_3_5.setVisibility(View.INVISIBLE);
        ll_3_4.setVisibility(View.INVISIBLE);
        ll_3_3.setVisibility(View.INVISIBLE);
        ll_3_2.setVisibility(View.INVISIBLE);
        ll_3_1.setVisibility(View.INVISIBLE);
        ll_3_0.setVisibility(View.INVISIBLE);
    }
}
