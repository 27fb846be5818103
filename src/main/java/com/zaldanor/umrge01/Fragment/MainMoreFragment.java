/*
 * Builds the "more" tab of the main screen, where each row in the inflated layout gets a click
 * handler that opens a screen, shows a notice or starts an email. onViewCreated binds the rows in
 * initView and then attaches the handlers in initListener, so the views must exist before any
 * listener is set. The help-center row reads every saved migraine profile from the database and
 * keeps those that started in the last 30 days. From them it joins the chosen names, tracks ranges
 * of numbers and mails the result as a report. The logout row wipes local tables and preferences,
 * disconnects the Bluetooth client and logs out of Facebook. It then posts a delayed message to
 * UiHandler, which opens the login screen and finishes the host activity.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.zaldanor.umrge01.Activity.AboutActivity;
import com.zaldanor.umrge01.Activity.BluetoothShowActivity;
import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.PrivacyStatementActivity;
import com.zaldanor.umrge01.Activity.ResetPasswordActivity;
import com.zaldanor.umrge01.Activity.SettingActivity;
import com.zaldanor.umrge01.Activity.TermsOfServicesActivity;
import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the constructor that takes arguments. Only that constructor sets
 * activity, and every click handler below uses activity as its Context, to reach the application's
 * DaoSession and to read the current user.
 */
@SuppressLint("ValidFragment")
public class MainMoreFragment extends Fragment {

    /**
     * Rows of the "more" menu, looked up by id in initView. They are null until onViewCreated has
     * run.
     */
    private LinearLayout ll_helpCenter;
    private LinearLayout ll_ContactUs;
    private LinearLayout ll_bluetoothDevice;
    private LinearLayout ll_logout;
    private LinearLayout ll_services;
    private LinearLayout ll_privacy;
    private LinearLayout ll_store;
    private LinearLayout ll_about;
    private LinearLayout ll_setting;
    private LinearLayout ll_ResetPassword;
    private LinearLayout ll_UpdateProfile;

    private LinearLayout ll_all_report;

    /**
     * The host screen, passed in by the two-argument constructor. It supplies the Context for
     * dialogs and intents, the application object, the user through getUser_2(), and the progress
     * dialog that logout shows and hides.
     */
    private MainActivity activity;
    private Handler handler;

    /**
     * Sets neither activity nor handler, so both keep their default null.
     */
    public MainMoreFragment() {

    }

    /**
     * Keeps both references for the life of the fragment. Neither one is copied.
     */
    public MainMoreFragment(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Inflates with a null root, so the layout's root is not attached to container here, and the
     * fragment machinery adds the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_more, null);
    }

    /**
     * The order matters: initView fills the row fields, and initListener then calls
     * setOnClickListener on them, which would throw a NullPointerException if the fields were
     * still null.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }


    /**
     * Each id must exist in fragment_main_more. A missing id leaves its field null, and
     * initListener then fails on that row.
     */
    private void initView(View view){
        ll_helpCenter = view.findViewById(R.id.ll_fg_more_helpCenter);
        ll_UpdateProfile = view.findViewById(R.id.ll_fg_more_UpdateProfile);
        ll_ResetPassword = view.findViewById(R.id.ll_fg_more_ResetPassword);
        ll_ContactUs = view.findViewById(R.id.ll_fg_more_ContactUs);
        ll_bluetoothDevice = view.findViewById(R.id.ll_fg_more_BluetoothDevice);
        ll_logout = view.findViewById(R.id.ll_fg_more_logout);
        ll_services = view.findViewById(R.id.ll_fg_more_services);
        ll_privacy = view.findViewById(R.id.ll_fg_more_privacy);
        ll_store = view.findViewById(R.id.ll_fg_more_store);
        ll_about = view.findViewById(R.id.ll_fg_more_aboutSoftware);
        ll_setting = view.findViewById(R.id.ll_fg_more_setting);
        ll_all_report = view.findViewById(R.id.ll_fg_more_all_report);
    }

    private void initListener(){
        // The all-report row only shows a one-button dialog with an empty title and the
        // coming-soon text. The button just dismisses it.
        ll_all_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.ShowNoCancelSureDialog(activity, "", getString(R.string.dialog_comming_soom), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Builds the 30-day migraine report. It loops once over all profiles, adds name lists and
        // widens min/max ranges for each recent attack, turns each result into a display string,
        // and passes them all to an email intent.
        ll_helpCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the shared DaoSession held by the application object, the same session that
                // the logout handler clears.
                MigraineProfileDao profileDao = ((BaseApplication) activity.getApplication()).getDaoSession().getMigraineProfileDao();

                DateUtil.getMonth(new Date());
                // Loads every stored profile with no query filter. The 30-day cut is applied
                // inside the loop from each profile's start time.
                List<MigraineProfile> profiles = profileDao.queryBuilder().list();
                DebugUtils.e("shulaing:"+profiles.size());

                // report over the attacks of the last 30 days
                String workNames = "";
                String symptomNames = "";
                String worstSymptomNames = "";
                String triggerNames = "";
                String reliefNames = "";
                String notWorkNames = "";
                String lastMenstrualStart = "";
                String lastMenstrualEnd = "";
                String attackTypeNames = "";
                // Starting values are chosen so that the first real value replaces them. Maximums
                // start at 0, the shortest duration and sleep start at 99 hours, and the lowest
                // intensity starts at 10. The Double ranges stay null until a value is seen, and
                // null later means "no data" when the strings are built.
                int pain_duration_max_h = 0;
                int sleep_min_h = 99;
                int pain_intense_min = 10;
                int pain_intense_max = 0;
                int total_pain=0; // attacks in the last 30 days
                Double minMaxTmp = null;
                Double maxMaxTmp = null;
                Double minMinTmp = null;
                int pain_duration_max_m = 0;
                int pain_duration_min_m = 0;
                int sleep_max_h = 0;
                int sleep_max_m = 0;
                int sleep_min_m = 0;
                Double maxMinTmp = null;
                Double maxTmp_dif = null;
                Double minTmp_dif = null;
                Double minMaxHum = null;
                Double maxMaxHum = null;
                Double maxMinHum = null;
                Double minMinHum = null;
                Double maxHum_dif = null;
                Double minHum_dif = null;
                Double maxPre_dif = null;
                Double minPre_dif = null;
                String auraNames = "";
                String medicineNames = "";
                int pain_duration_min_h = 99;  //初始化给一个较大的数，方便取最短的疼痛持续时间
                String locationNames = "";

                // Each profile passes through the same fixed sequence of blocks. Every block
                // checks its own fields for null, so a profile that lacks one field still adds to
                // all the others.
                for(int i=0;i<profiles.size();i++){
                    try {
                        // The same formatter is later used for the end time and the sleep times,
                        // so all of these strings must have the form "yyyy-MM-dd HH:mm".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date d1 = sdf.parse(profiles.get(i).getStartTime());
                        Date d2 = new Date();
                        long diff = d2.getTime() - d1.getTime();
                        // Whole days since the attack began, rounded toward zero by integer
                        // division. A start 30 days and 23 hours ago gives 30, and one 31 days and
                        // 1 hour ago gives 31.
                        long days = diff / (1000 * 60 * 60 * 24);
                        DebugUtils.e("date"+d2.getTime()+" -- "+d1.getTime()+" -- "+days);
                        // A start time in the future gives a negative day count and is kept. Only
                        // ages of 31 full days or more are skipped.
                        if(days>30){
                            continue;
                        }
                        // This is counted only after the start time has parsed. A profile whose
                        // start time throws ParseException jumps to the outer catch and is not
                        // counted.
                        total_pain++;
                        String pain_type= profiles.get(i).getAttactType();
                        // The block runs when the attack type field is set, but it parses the
                        // separate layout field. That field holds a JSON array of objects with
                        // isClick, nameID and name.
                        if (pain_type!=null){
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getAttactType_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    // Only entries with isClick equal to 1 are reported.
                                    if (jsonObject.getInt("isClick") == 1) {
                                        // A nameID of 0 means the entry carries its own text in
                                        // "name". Any other value is used as a string resource id
                                        // and resolved with getString.
                                        if (jsonObject.getInt("nameID") == 0) {
                                            // Duplicates are dropped by matching the whole name in
                                            // the joined text.
                                            if (!listed(attackTypeNames, jsonObject.getString("name"))) {
                                                attackTypeNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(attackTypeNames, getString(jsonObject.getInt("nameID")))) {
                                                attackTypeNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The aura layout uses the same JSON shape and the same name-or-resource
                        // rule as the attack types.
                        String auraType= profiles.get(i).getAura_layout();
                        if (auraType != null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getAura_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        if (jsonObject.getInt("nameID") == 0) {
                                            if (!listed(auraNames, jsonObject.getString("name"))) {
                                                auraNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(auraNames, getString(jsonObject.getInt("nameID")))) {
                                                auraNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        //symptoms
                        if (profiles.get(i).getSymptioms_layout()!=null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getSymptioms_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        if (jsonObject.getInt("nameID") == 0) {
                                            if (!listed(symptomNames, jsonObject.getString("name"))) {
                                                symptomNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(symptomNames, getString(jsonObject.getInt("nameID")))) {
                                                symptomNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        //worst symptom
                        if (profiles.get(i).getWorstSymptoms_laytou()!=null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getWorstSymptoms_laytou());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        if (jsonObject.getInt("nameID") == 0) {
                                            if (!listed(worstSymptomNames, jsonObject.getString("name"))) {
                                                worstSymptomNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(worstSymptomNames, getString(jsonObject.getInt("nameID")))) {
                                                worstSymptomNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        // Triggers use the same JSON shape, and duplicates are removed through
                        // listed.
                        if (profiles.get(i).getTriggers_layout()!=null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getTriggers_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        if (jsonObject.getInt("nameID") == 0) {
                                            if (!listed(triggerNames, jsonObject.getString("name"))) {
                                                triggerNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(triggerNames, getString(jsonObject.getInt("nameID")))) {
                                                triggerNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        // Medications are collected the same way, into medicineNames.
                        if (profiles.get(i).getMedication_layout()!=null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getMedication_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        if (jsonObject.getInt("nameID") == 0) {
                                            if (!listed(medicineNames, jsonObject.getString("name"))) {
                                                medicineNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(medicineNames, getString(jsonObject.getInt("nameID")))) {
                                                medicineNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        //reliefs
                        if (profiles.get(i).getReliefs_layout()!=null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getReliefs_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        if (jsonObject.getInt("nameID") == 0) {
                                            if (!listed(reliefNames, jsonObject.getString("name"))) {
                                                reliefNames += jsonObject.getString("name") + " , ";
                                            }
                                        } else {
                                            if (!listed(reliefNames, getString(jsonObject.getInt("nameID")))) {
                                                reliefNames += getString(jsonObject.getInt("nameID")) + " , ";
                                            }
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        //relief scores: 1 goes to "work", any other non-zero score to "not work"
                        if (profiles.get(i).getReliefScore_layout()!=null) {
                            try {
                                JSONArray jsonArray = new JSONArray(profiles.get(i).getReliefScore_layout());
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // Each entry here also carries its score under the key
                                    // "scroe", which getInt must find. If that key is missing, a
                                    // JSONException stops reading the rest of this array.
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getInt("isClick") == 1) {
                                        String name;
                                        if (jsonObject.getInt("nameID") == 0) {
                                            name = jsonObject.getString("name");
                                        } else {
                                            name = getString(jsonObject.getInt("nameID"));
                                        }
                                        // For example, "Sleep" scored 1 in one attack and 2 in
                                        // another is listed under both work and not work. A score
                                        // of 0 is left out of both lists.
                                        int score = jsonObject.getInt("scroe");
                                        if (score == 1) {
                                            if (!listed(workNames, name)) {
                                                workNames += name + " , ";
                                            }
                                        } else if (score != 0 && !listed(notWorkNames, name)) {
                                            notWorkNames += name + " , ";
                                        }
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        //pain location
                        if (profiles.get(i).getPainOnset()!=null) {
                            if (profiles.get(i).getPainOnset().contains(",")) {
                                // "Head,Neck" yields "Head" and "Neck". Spaces around the commas
                                // are kept as part of each piece.
                                String[] locations = profiles.get(i).getPainOnset().split(",");
                                for (int j = 0; j < locations.length; j++) {
                                    // Locations are matched with a plain substring test on the
                                    // joined text, not through listed. So a piece that appears
                                    // anywhere inside the text already collected is not added
                                    // again.
                                    if (!locationNames.contains(locations[j])) {
                                        locationNames += locations[j] + " , ";
                                    }
                                }
                            } else if (!locationNames.contains(profiles.get(i).getPainOnset())) {
                                locationNames += profiles.get(i).getPainOnset() + " , ";
                            }
                        }

                        // Intensity is stored as text and parsed as an int. The value -1 is
                        // skipped, so it neither raises the maximum nor lowers the minimum.
                        if (profiles.get(i).getIntensity()!=null) {
                            int intensity = Integer.parseInt(profiles.get(i).getIntensity());
                            if (intensity != -1) {
                                if (intensity > pain_intense_max) {
                                    pain_intense_max = intensity;
                                }
                                if (intensity < pain_intense_min) {
                                    pain_intense_min = intensity;
                                }
                            }
                        }

                        //pain duration
                        if (profiles.get(i).getEndTime()!=null) {
                            String startTime = profiles.get(i).getStartTime();
                            String endTime = profiles.get(i).getEndTime();
                            try {
                                String[] duration = DateUtil.getDurationH_M(sdf.parse(startTime), sdf.parse(endTime));
                                if (duration != null) {
                                    int hour = Integer.parseInt(duration[0]);
                                    int min = Integer.parseInt(duration[1]);
                                    // Durations are compared in total minutes. With 1h30m and then
                                    // 0h45m, the maximum becomes 90 minutes (1h30m) and the
                                    // minimum 45 minutes (0h45m). Ties replace the stored value
                                    // with an equal one.
                                    if (pain_duration_max_h * 60 + pain_duration_max_m <= hour * 60 + min) {
                                        pain_duration_max_m = min;
                                        pain_duration_max_h = hour;
                                    }
                                    // The first duration always replaces the starting 99h0m (5940
                                    // minutes) unless it is longer than that.
                                    if (hour * 60 + min <= pain_duration_min_h * 60 + pain_duration_min_m) {
                                        pain_duration_min_m = min;
                                        pain_duration_min_h = hour;
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        //sleep duration
                        if (profiles.get(i).getSleepStartTime()!=null && profiles.get(i).getSleepEndTime()!=null) {
                            String sleepStartTime = profiles.get(i).getSleepStartTime();
                            String sleepEndTime = profiles.get(i).getSleepEndTime();
                            try {
                                String[] duration = DateUtil.getDurationH_M(sdf.parse(sleepStartTime), sdf.parse(sleepEndTime));
                                if (duration != null) {
                                    int sleep_h = Integer.parseInt(duration[0]);
                                    int sleep_m = Integer.parseInt(duration[1]);
                                    DebugUtils.e("h"+sleep_h+"m"+sleep_m);
                                    if (sleep_max_h * 60 + sleep_max_m <= sleep_h * 60 + sleep_m) {
                                        sleep_max_m = sleep_m;
                                        sleep_max_h = sleep_h;
                                    }
                                    if (sleep_h * 60 + sleep_m <= sleep_min_h * 60 + sleep_min_m) {
                                        sleep_min_h = sleep_h;
                                        sleep_min_m = sleep_m;
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // The pair is replaced each time, so the last qualifying profile in list
                        // order supplies the reported menstrual dates, whatever its date.
                        if (profiles.get(i).getLastMenstrualStartTime()!=null && profiles.get(i).getLastMenstrualEndTime()!=null) {
                            lastMenstrualStart = profiles.get(i).getLastMenstrualStartTime();
                            lastMenstrualEnd = profiles.get(i).getLastMenstrualEndTime();
                        }

                        //max tmp
                        if (profiles.get(i).getMax_tem()!=null) {
                            Double maxTem = Double.parseDouble(profiles.get(i).getMax_tem());
                            if (maxMaxTmp == null || maxTem > maxMaxTmp) {
                                maxMaxTmp = maxTem;
                            }
                            if (minMaxTmp == null || maxTem < minMaxTmp) {
                                minMaxTmp = maxTem;
                            }
                        }

                        //max hum
                        if (profiles.get(i).getHumidity()!=null) {
                            Double hum = Double.parseDouble(profiles.get(i).getHumidity());
                            if (maxMaxHum == null || hum > maxMaxHum) {
                                maxMaxHum = hum;
                            }
                            if (minMaxHum == null || hum < minMaxHum) {
                                minMaxHum = hum;
                            }
                        }

                        //min tmp
                        if (profiles.get(i).getMin_tem()!=null) {
                            Double minTem = Double.parseDouble(profiles.get(i).getMin_tem());
                            if (maxMinTmp == null || minTem > maxMinTmp) {
                                maxMinTmp = minTem;
                            }
                            if (minMinTmp == null || minTem < minMinTmp) {
                                minMinTmp = minTem;
                            }
                        }

                        //min hum
                        if (profiles.get(i).getMin_humidity()!=null) {
                            Double minHum = Double.parseDouble(profiles.get(i).getMin_humidity());
                            if (maxMinHum == null || minHum > maxMinHum) {
                                maxMinHum = minHum;
                            }
                            if (minMinHum == null || minHum < minMinHum) {
                                minMinHum = minHum;
                            }
                        }

                        //tmp_dif
                        if (profiles.get(i).getMax_tem()!=null && profiles.get(i).getMin_tem()!=null) {
                            Double minTem = Double.parseDouble(profiles.get(i).getMin_tem());
                            Double dif = Double.parseDouble(profiles.get(i).getMax_tem()) - minTem;
                            if (maxTmp_dif == null || dif > maxTmp_dif) {
                                maxTmp_dif = dif;
                            }
                            if (minTmp_dif == null || dif < minTmp_dif) {
                                minTmp_dif = dif;
                            }
                        }

                        //Pre_dif
                        if (profiles.get(i).getMin_pressure()!=null && profiles.get(i).getPressure()!=null) {
                            Double minPre = Double.parseDouble(profiles.get(i).getMin_pressure());
                            Double dif = Double.parseDouble(profiles.get(i).getPressure()) - minPre;
                            if (maxPre_dif == null || dif > maxPre_dif) {
                                maxPre_dif = dif;
                            }
                            if (minPre_dif == null || dif < minPre_dif) {
                                minPre_dif = dif;
                            }
                        }

                        //hum_dif
                        if (profiles.get(i).getMin_humidity()!=null && profiles.get(i).getHumidity()!=null) {
                            Double minHum = Double.parseDouble(profiles.get(i).getMin_humidity());
                            Double dif = Double.parseDouble(profiles.get(i).getHumidity()) - minHum;
                            if (maxHum_dif == null || dif > maxHum_dif) {
                                maxHum_dif = dif;
                            }
                            if (minHum_dif == null || dif < minHum_dif) {
                                minHum_dif = dif;
                            }
                        }
                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }

                // 99 still here means no duration was found. It is set to 0 so the all-zero check
                // below can blank the duration line.
                if(pain_duration_min_h==99){
                    pain_duration_min_h = 0;
                }
                if(sleep_min_h==99){
                    sleep_min_h = 0;
                }

                // These are debug logs of the raw joined lists before trimming.
                DebugUtils.e("attactType:"+attackTypeNames);
                DebugUtils.e("aura:"+auraNames);
                DebugUtils.e("location"+locationNames);
                DebugUtils.e("Medicines:"+medicineNames);
                DebugUtils.e("work:"+workNames);
                DebugUtils.e("menstruation:"+notWorkNames);
                DebugUtils.e("LastMenstrual:"+lastMenstrualStart+"--"+lastMenstrualEnd);
                DebugUtils.e("durationmax:"+pain_duration_max_h+"h"+pain_duration_max_m+"m--"+pain_duration_min_h+"h"+pain_duration_min_m+"m");
                DebugUtils.e("durationmax:"+sleep_max_h+"h"+sleep_max_m+"m--"+sleep_min_h+"h"+sleep_min_m+"m");

                // Each list ends in " , ". Removing two characters and adding a period turns "A ,
                // B , " into "A , B ." The same trimming is repeated for every list below.
                if(workNames.length()==2){
                    workNames="";
                }else if(workNames.length()>2) {
                    String a = workNames.substring(0,workNames.length()-2);
                    workNames = a + ".";
                }

                if(medicineNames.length()==2){
                    medicineNames="";
                }else if(medicineNames.length()>2) {
                    String a = medicineNames.substring(0,medicineNames.length()-2);
                    medicineNames = a + ".";
                }

                if(attackTypeNames.length()==2){
                    attackTypeNames="";
                }else if(attackTypeNames.length()>2) {
                    String a = attackTypeNames.substring(0,attackTypeNames.length()-2);
                    attackTypeNames = a + ".";
                }

                if(auraNames.length()==2){
                    auraNames="";
                }else if(auraNames.length()>2) {
                    String a = auraNames.substring(0,auraNames.length()-2);
                    auraNames = a + ".";
                }

                if(triggerNames.length()==2){
                    triggerNames="";
                }else if(triggerNames.length()>2) {
                    String a = triggerNames.substring(0,triggerNames.length()-2);
                    triggerNames = a + ".";
                }

                if(worstSymptomNames.length()==2){
                    worstSymptomNames="";
                }else if(worstSymptomNames.length()>2) {
                    String a = worstSymptomNames.substring(0,worstSymptomNames.length()-2);
                    worstSymptomNames = a + ".";
                }

                if(symptomNames.length()==2){
                    symptomNames="";
                }else if(symptomNames.length()>2) {
                    String a = symptomNames.substring(0,symptomNames.length()-2);
                    symptomNames = a + ".";
                }

                if(notWorkNames.length()==2){
                    notWorkNames="";
                }else if(notWorkNames.length()>2) {
                    String a = notWorkNames.substring(0,notWorkNames.length()-2);
                    notWorkNames = a + ".";
                }

                if(locationNames.length()==2){
                    locationNames="";
                }else if(locationNames.length()>2) {
                    String a = locationNames.substring(0,locationNames.length()-2);
                    locationNames = a + ".";
                }

                // For example, a longest sleep of 8h5m and a shortest of 5h0m give "8h5m - 5h0m ."
                String sleepTime = ""+sleep_max_h+"h"+sleep_max_m+"m"+" - "+sleep_min_h+"h"+sleep_min_m+"m";
                // When no sleep was recorded, the maximum stays 0h0m and the minimum was reset to
                // 0h0m, so all four are zero and the line is left empty.
                if(sleep_max_h==0&&sleep_max_m==0&&sleep_min_h==0&&sleep_min_m==0){
                    sleepTime = "";
                }else if(sleepTime.length() ==3){
                    sleepTime = "";
                }else {
                    sleepTime += " .";
                }

                // The duration line is built the same way. For example, "1h30m - 0h45m ." means
                // the longest attack was listed first.
                String time = ""+pain_duration_max_h+"h"+pain_duration_max_m+"m"+" - "+pain_duration_min_h+"h"+pain_duration_min_m+"m";
                if(pain_duration_max_h==0&&pain_duration_max_m==0&&pain_duration_min_h==0&&pain_duration_min_m==0){
                    time = "";
                }else if(time.length() ==3){
                    time = "";
                }else {
                    time += " .";
                }

                // The format is lowest then highest, for example "3 - 8 .". If no usable intensity
                // was seen, min stays 10 and max 0, and since 10 > 0 the line is left empty.
                String painIntense = pain_intense_min+" - "+pain_intense_max;
                if(painIntense.length()==3 || pain_intense_min > pain_intense_max){
                    painIntense = "";
                }else {
                    painIntense += " .";
                }

                String lastMen = lastMenstrualStart+" - "+lastMenstrualEnd;
                // A length of 3 means only " - " is present, because both dates kept their empty
                // starting value.
                if(lastMen.length() ==3){
                    lastMen = "";
                }else {
                    lastMen += " .";
                }

                // Each range is printed lowest first. An empty string stands for missing data, and
                // a range needs both of its ends to be set.
                String maxTmp = "";
                if(maxMaxTmp!=null && minMaxTmp!=null){
                    maxTmp = minMaxTmp +" - " +maxMaxTmp;
                }
                String minTmp = "";
                if(minMinTmp!=null && maxMinTmp!=null){
                    minTmp = minMinTmp +" - " +maxMinTmp;
                }
                String difTmp = "";
                if(maxTmp_dif!=null && minTmp_dif!=null) {
                    // Multiplying by 100, casting to int and dividing by 100.0 cuts the value to
                    // two decimals toward zero. For example, 6.4789 gives 6.47 and -0.129 gives
                    // -0.12.
                    difTmp = (((int) (minTmp_dif * 100)) / 100.0) + " - " + (((int) (maxTmp_dif * 100)) / 100.0);
                }

                String maxHum = "";
                if(minMaxHum!=null && maxMaxHum!=null) {
                     maxHum = minMaxHum + " - " + maxMaxHum;
                }

                String minHum = "";
                if(maxMinHum!=null && minMinHum!=null) {
                     minHum = minMinHum + " - " + maxMinHum;
                }

                String difHum = "";
                if(maxHum_dif!=null && minHum_dif!=null){
                     difHum = (((int)(minHum_dif*100))/100.0) + " - " + (((int)(maxHum_dif*100))/100.0);
                }
                String difPre = "";
                if(maxPre_dif!=null && minPre_dif!=null){
                    difPre= (((int)(minPre_dif*100))/100.0) + " - " + (((int)(maxPre_dif*100))/100.0);
                }

                // ACTION_SENDTO with a bare mailto: URI lets only email apps answer, and leaves
                // the recipient for the user to fill in.
                Uri uri = Uri.parse("mailto:");
                // This formatter is separate from the one in the loop and prints only year and
                // month, as the report date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, ""+getString(R.string.migraine_report));
                // Each section is its heading, a new line, eight spaces of indent and the value,
                // with blank lines in between. Sections with no data still show their heading with
                // an empty value.
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n"+
                        getString(R.string.email_name)+"   "+activity.getUser_2().getNickName()+"\n\n"+
                        getString(R.string.email_date)+"   "+ sdf.format(new Date())+"\n\n\n"+
                        getString(R.string.email_type_migraines)+"\n        "+attackTypeNames+"\n\n"+
                        getString(R.string.email_location)+"\n        "+locationNames+"\n\n"+
                        getString(R.string.emial_number)+"\n        "+
                        total_pain+" .\n\n"+getString(R.string.emial_duration)+"\n        "+
                        time+"\n\n"+getString(R.string.email_severity)+"\n        "+
                        painIntense+"\n\n"+getString(R.string.emial_symptoms)+"\n        "+
                        symptomNames+"\n\n"+getString(R.string.email_aura)+"\n        "+
                        auraNames+"\n\n"+getString(R.string.email_worst_symptoms)+"\n        "+
                        worstSymptomNames+"\n\n"+getString(R.string.email_triggers)+"\n        "+
                        triggerNames+"\n\n"+getString(R.string.email_sleep)+"\n        "+
                        sleepTime+"\n\n"+getString(R.string.email_medicines)+"\n        "+
                        medicineNames+"\n\n"+getString(R.string.email_work)+"\n        "+
                        workNames+"\n\n"+getString(R.string.email_not_work)+"\n        "+
                        notWorkNames+"\n\n"+getString(R.string.email_last_menstruation)+"\n        "+
                        lastMen+"\n\n"+getString(R.string.report_max_tmp)+"\n        "+
                        maxTmp+"\n\n"+getString(R.string.report_min_tmp)+"\n        "+
                        minTmp+"\n\n"+getString(R.string.report_diff_tmp)+"\n        "+
                        difTmp+"\n\n"+getString(R.string.report_max_humidity)+"\n        "+
                        maxHum+"\n\n"+getString(R.string.report_min_humidity)+"\n        "+
                        minHum+"\n\n"+getString(R.string.report_diff_humidity)+"\n        "+
                        difHum+"\n\n"+getString(R.string.report_diff_pressure)+"\n        "+
                        difPre+"\n\n\n\n\n"
                );
                // The chooser makes the user pick the mail app each time. If no app handles
                // mailto:, startActivity throws ActivityNotFoundException.
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));

            }
        });

        // The store row only shows a short coming-soon toast.
        ll_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastShort(activity, getString(R.string.toast_will_coming_soon));
            }
        });

        ll_UpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra "type" with value 1 is passed to UserProfileActivity, which decides
                // what it means.
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        ll_ResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });

        ll_ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact support opens an email addressed to the support mailbox. Its body
                // carries the user id, the displayed app version and the platform SDK level, and
                // no migraine data.
                Uri uri = Uri.parse("mailto:support@vendor.example");
                String[] email = {"support@vendor.example"};
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, "RelieforMe - Feedback"); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n" +
                        "APP:Migraine Hack\n" +
                        "User ID:"+activity.getUser_2().getUserID()+"\n"+
                        "APP Version:"+ SystemUtils.getDisplayAppVersion(activity)+"\n"+
                        "System Version:"+ Build.VERSION.SDK_INT
                );
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        });

        ll_bluetoothDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BluetoothShowActivity.class);
                startActivity(intent);
            }
        });

        // Logout asks for confirmation first. Only the positive button clears data, and the
        // negative button just closes the dialog.
        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.ShowSureDialog(activity, getString(R.string.dialog_message), getString(R.string.dialog_really_want_to_exit_the_app), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog stays up through the cleanup and is hidden by
                        // UiHandler when the exit message arrives.
                        activity.ShowNetDialog();

                        //clean database
                        DaoSession daoSession = ((BaseApplication)activity.getApplication()).getDaoSession();
                        //reset Programs
                        ProgramDao programDao = daoSession.getProgramDao();
                        // Program rows are kept, but any positive new rating is set back to 0.
                        // Null or non-positive ratings are left as they are, which avoids a
                        // needless update.
                        List<Program> programs = programDao.queryBuilder().list();
                        for(int i=0;i<programs.size();i++) {
                            Program program = programs.get(i);
                            if (program.getNewRating() == null || program.getNewRating() <= 0) {

                            } else {
                                program.setNewRating(0f);
                                programDao.update(program);
                            }
                        }
                        //clean Favorite
                        daoSession.getFavoriteDao().deleteAll();
                        //clean Recommend
                        daoSession.getRecommendBeanDao().deleteAll();
                        //clean UserDevice
                        daoSession.getUserDeviceDao().deleteAll();
                        daoSession.getTreatmentDiaryDao().deleteAll();
                        // The user row itself is kept, and only its token is blanked and saved.
                        // The migraine and sleep tables are then emptied, which also removes the
                        // data the report reads.
                        UserBean userBean = UserBean.GetUser(activity.getUser_2().getUsername(),daoSession);
                        userBean.setToken("");
                        UserBean.UpdateUser(userBean, daoSession);
                        daoSession.getMigraineProfileDao().deleteAll();
                        daoSession.getSleepBeanDao().deleteAll();

                        //disconnect Device
                        BaseBlueManager.getClient().disconnect();
                        //facebook logout
                        LoginManager.getInstance().logOut();

                        // commit() writes synchronously, so each preferences file is empty before
                        // the delayed exit runs.
                        SharedPreferences pain_types = activity.getSharedPreferences("painTypes", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editorPainTypes = pain_types.edit();
                        editorPainTypes.clear();
                        editorPainTypes.commit();

                        SharedPreferences symptoms = activity.getSharedPreferences("symptoms", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editorS1 = symptoms.edit();
                        editorS1.clear();
                        editorS1.commit();

                        SharedPreferences symptoms1 = activity.getSharedPreferences("symptoms", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editorS2 = symptoms1.edit();
                        editorS2.clear();
                        editorS2.commit();

                        SharedPreferences update = activity.getSharedPreferences("update", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor editorU = update.edit();
                        editorU.clear();
                        editorU.commit();

                        // The exit is posted 2000 ms later to UiHandler instead of running at
                        // once. So the login screen opens only after that delay, on the handler's
                        // thread.
                        UiHandler.sendEmptyMessageDelayed(HANDLER_ACTIVITY_EXIT,2000);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });

        ll_services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TermsOfServicesActivity.class);
                startActivity(intent);
            }
        });

        ll_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PrivacyStatementActivity.class);
                startActivity(intent);
            }
        });

        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseApplication)activity.getApplication()).device = BaseBlueManager.getClient().getConnectedDevice().getDevice();
                Intent intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
            }
        });

        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SettingActivity.class);
                ((BaseApplication) activity.getApplication()).mainActivity = activity;
                startActivity(intent);
            }
        });
    }

    /**
     * Runs last in onViewCreated, after the listeners are attached. Its body is empty.
     */
    private void initData(){

    }

    /**
     * The message code that UiHandler acts on. The logout handler posts it with a delay.
     */
    public static final int HANDLER_ACTIVITY_EXIT = 2;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * fragment, because the field is initialized during construction.
     */
    private Handler UiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored. On exit the progress dialog is hidden, the login
            // screen is started and the host activity is finished.
            if(msg.what == HANDLER_ACTIVITY_EXIT){
                activity.DismisNetDialog();
                Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    };

    public static final int ACTIVITY_REQUEST = 1;

    /** Whether names, each followed by " , ", already holds name as a whole entry. */
    private static boolean listed(String names, String name) {
        // The leading " , " lets the first entry match like the others. With names "Nausea , Aura
        // , ", the name "Aura" matches, while "Aur" does not, because its text must be followed at
        // once by " , ".
        return (" , " + names).contains(" , " + name + " , ");
    }
}
