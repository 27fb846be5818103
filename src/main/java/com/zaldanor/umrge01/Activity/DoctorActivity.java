/*
 * Gathers a doctor's name, clinic and phone number and either returns them to the caller or writes
 * them into the profile held by BaseApplication. onCreate binds the views first, then initData
 * reads the "intype" extra, which sets both the screen's look and the branch that Confirm takes.
 * onResume arms the two tap handlers. The shared MigraineProfile is the state passed between
 * steps: Confirm writes into it and opens the summary, while skip stores it through the DAO
 * session, swaps in an empty profile and returns to MainActivity.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
 * The doctor's name, clinic and contact number. intype 0 (summary row): fields come in and go back
 * as the extras "doctorName", "clinicName", "ContactNumber" with result 0 (1 when left without
 * confirming). intype 1 (new record flow, after LastMenstrualActivity): the filled fields go into
 * the shared profile and the summary (MigraineProfileActivity type 2) opens; Skip saves the profile
 * as it stands, like the other steps.
 */
public class DoctorActivity extends BaseActivity {

    private LinearLayout confirm, ll_skip;
    private EditText et_name, et_clinic, et_number;
    private TextView tv_bottom, tv_top;
    /**
     * initData treats 0 as the summary-row mode and any other value as the flow mode, while
     * Confirm checks for exactly 1.
     */
    private int inType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);

        // The views must be found before initData fills them from the intent or attaches watchers
        // to them.
        initView();
        initData();
    }

    private void initView() {
        confirm = findViewById(R.id.ll_profile_grid_confirm);
        ll_skip = findViewById(R.id.ll_profile_skip);
        et_name = findViewById(R.id.et_doctor_name);
        et_clinic = findViewById(R.id.et_doctor_clinic);
        et_number = findViewById(R.id.et_doctor_contact_number);
        tv_bottom = findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = findViewById(R.id.tv_profile_grid_confirm_top);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tap handlers clear themselves when used, so a double tap cannot act twice; they are
        // armed again on every resume.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setOnClickListener(null);
                Confirm();
            }
        });
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_skip.setOnClickListener(null);
                skip();
            }
        });
    }

    private void initData() {
        act_title.setText(R.string.activity_doctor_title);
        act_title.setTextSize(13);
        setActionBarLeftListener();
        tv_top.setText(R.string.activity_intensity_to_summary);

        // Falls back to 0 when the extra is absent, so a caller that passes nothing gets the
        // summary-row mode.
        inType = getIntent().getIntExtra("intype", 0);
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
            // A missing extra gives null, and the field then shows as empty.
            et_name.setText(getIntent().getStringExtra("doctorName"));
            et_clinic.setText(getIntent().getStringExtra("clinicName"));
            et_number.setText(getIntent().getStringExtra("ContactNumber"));
        } else {
            // Grey "skip" until something is typed, then "next", as in the other steps.
            ll_skip.setVisibility(View.VISIBLE);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Adds up the three lengths, so any one non-empty field counts. Spaces count
                    // too, because this runs before Confirm trims. For example 0 + 3 + 0 = 3 > 0
                    // gives the highlight colour and the next label.
                    boolean filled = et_name.length() + et_clinic.length() + et_number.length() > 0;
                    confirm.setBackgroundResource(filled ? R.color.hl_textcolor : R.color.grey800);
                    tv_bottom.setText(filled ? R.string.button_next : R.string.button_skip);
                }
            };
            // Runs once with null before the listeners are attached so the empty screen starts in
            // the grey skip state. The body ignores its argument.
            watcher.afterTextChanged(null);
            et_name.addTextChangedListener(watcher);
            et_clinic.addTextChangedListener(watcher);
            et_number.addTextChangedListener(watcher);
        }
        // The default result when the user backs out; Confirm replaces it with code 0.
        setResult(1);
    }

    private void Confirm() {
        // Trimmed, so a field holding only spaces becomes empty here even though the watcher
        // counted it as filled.
        String doctorName = et_name.getText().toString().trim();
        String clinicName = et_clinic.getText().toString().trim();
        String contactNumber = et_number.getText().toString().trim();
        if (inType == 1) {
            MigraineProfile profile = ((BaseApplication) getApplication()).migraineProfile;
            // Empty fields are skipped, so a value already in the profile is kept rather than
            // cleared.
            if (doctorName.length() > 0) profile.setDoctorName(doctorName);
            if (clinicName.length() > 0) profile.setClinicName(clinicName);
            if (contactNumber.length() > 0) profile.setContactNumber(contactNumber);
            Intent intent = new Intent(this, MigraineProfileActivity.class);
            intent.putExtra("type", 2);
            // This activity is not finished, so Back from the summary returns here, with the
            // handlers armed again by onResume.
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            // Empty strings are sent rather than left out, so the caller gets "" for a cleared
            // field.
            intent.putExtra("doctorName", doctorName);
            intent.putExtra("clinicName", clinicName);
            intent.putExtra("ContactNumber", contactNumber);
            // Code 0 replaces the 1 set in initData and marks the values as confirmed.
            setResult(0, intent);
            finish();
        }
    }

    private void skip() {
        // The hours and minutes parts returned below are joined in that order. For example, parts
        // "2" and "25" give "2h 25m".
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // final because the response callback uses it later. By then the application holds a fresh
        // profile, so the callback still works on this object.
        final MigraineProfile profile = ((BaseApplication) getApplication()).migraineProfile;
        // Duration and upload need an end time; the profile is stored locally either way.
        if (profile.getEndTime() != null && !profile.getEndTime().equals("")) {
            // A start or end time that does not fit the pattern throws ParseException, which
            // cancels only the upload. The local save below still runs.
            try {
                String[] durations = DateUtil.getDurationH_M(sf.parse(profile.getStartTime()), sf.parse(profile.getEndTime()));
                profile.setDurationTime(durations[0] + "h " + durations[1] + "m");
                String json = new Gson().toJson(getUploadBean(profile));
                DebugUtils.e("json:" + json);
                // Apart from cure, descInfo, memberId, recommendMedicine and the token, every form
                // field is a fixed literal.
                OkHttpUtils.post().url("https://api.health-records.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", json)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", getUser_2().getYunMigraineID() + "")
                        .addParams("recommendMedicine", getLayourFromMigraine(profile))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Only logs the failure. The profile is saved locally below either
                                // way.
                                DebugUtils.e("upload error: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // QueryMigraineID gets the same profile object that was stored
                                // below.
                                QueryMigraineID(profile);
                            }
                        });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Sets the creation time in epoch milliseconds, inserts the filled profile, and only then
        // replaces the shared one. In the reverse order an empty profile would be stored.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        // MainActivity is started without finishing this activity.
        startActivity(new Intent(this, MainActivity.class));
    }
}
