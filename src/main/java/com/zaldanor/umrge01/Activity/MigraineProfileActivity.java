/*
 * Edits one migraine attack record: each row opens a picker screen whose result fills that row,
 * and there are also start and end time pickers and a weather row. The launch type picks the
 * record: 0 starts a new one, 1 loads a stored row by local id, and 2 edits the draft held by
 * BaseApplication. initData rebuilds labels from the stored JSON option lists, and
 * onActivityResult writes each picker's result into the shared migraineProfile. Confirm checks the
 * times and may fetch weather first for an attack that began today; Confirm2 then copies the
 * labels into the record, stores it and posts it to the records service.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.WeatherBean;
import com.zaldanor.umrge01.Http.HttpConstant;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.R;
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
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each form row is built from three views: a tappable LinearLayout, a TextView that shows the
 * value or the "+" placeholder, and a *_back container. The container's background switches
 * between migraine_select_back (filled) and migraine_unseleck_back (empty). The "+" text is the
 * only marker of an empty row that Confirm2 reads when it copies labels into the record.
 */
public class MigraineProfileActivity extends BaseActivity {
    /**
     * Tappable rows. Two of them depend on others: WorstSymptom is made visible once symptoms are
     * chosen, and ReliefScale once medication or reliefs are chosen. onActivityResult hides
     * ReliefScale again when both of those rows are back to "+".
     */
    private LinearLayout AttackTypes, ReliefScale, Notes, Weather, PressureVariation, Intensity, Symptoms, WorstSymptom, Location, Triggers, Aura, Medication, Reliefs, AffectedActiveties, PainOnset, Doctor, StartTime, EndTime, confirm, delete, lastMenstrual;
    /**
     * Value labels. A label reading "+" marks an empty row. The start and end times each use two
     * labels, a date label and an HH:mm label, filled by splitting the "yyyy-MM-dd HH:mm" string
     * at its space. tv_duration shows hours and minutes as "Hh Mm".
     */
    private TextView tv_AttackTypes, tv_ReliefScale, tv_Notes, tv_Weather, tv_PressureVariation, tv_Intensity, tv_Symptoms, tv_WorstSymptom, tv_Location, tv_Triggers, tv_Aura, tv_Medication, tv_Reliefs, tv_AffectedActiveties, tv_PainOnset, tv_Doctor, tv_StartTime_time, tv_EndTime_time, tv_StartTime_data, tv_EndTime_data, tv_duration,tv_lastMenstrual;
    /**
     * Launch mode, read from the "type" extra and 0 when the extra is absent. 0 means a new
     * record, 1 an existing row loaded by its local id, and 2 the draft kept in
     * BaseApplication.migraineProfile. It decides how initData loads the record, whether Confirm2
     * inserts (0 and 2) or updates (1), what the delete button does, and where the screen goes
     * after saving. Most picker screens also receive it as their "type" extra.
     */
    private int Type = 0;
    /**
     * Row containers whose background is switched to show whether the matching row holds a value.
     */
    private LinearLayout AttackTypes_back, ReliefScale_back, Notes_back, Weather_back, Intensity_back, Symptoms_back, WorstSymptom_back, Location_back, Triggers_back, Aura_back, Medication_back, Reliefs_back, AffectedActiveties_back, PainOnset_back, Doctor_back, lastMenstrual_back;
    private LinearLayout Sleep, Sleep_back;
    private TextView tv_Sleep;
    /**
     * The record this screen edits. For types 1 and 2, initData replaces this empty instance with
     * the loaded object, so the DAO later updates or inserts that same object. Picker results, the
     * weather callbacks and Confirm2 all write into it directly.
     */
    MigraineProfile migraineProfile = new MigraineProfile();
    public static final int HANDLER_GETLOCATION = 0x19;
    private Handler uihandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_GETLOCATION:
                    locationClient.start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migraine_profile);
        // initView must run first, because initListener and initData use the views it looks up.
        // initData runs last so that the loaded record's times replace the defaults that initPick
        // sets.
        initView();
        initListener();
        initData();
    }

    /**
     * Looks up every view from activity_migraine_profile. A field left unassigned here stays null
     * and fails on its first use in a listener or in initData.
     */
    private void initView() {
        AttackTypes = (LinearLayout) findViewById(R.id.ll_migraine_attack);
        ReliefScale = (LinearLayout) findViewById(R.id.ll_migraine_relief);
        Notes = (LinearLayout) findViewById(R.id.ll_migraine_notes);
        Weather = (LinearLayout) findViewById(R.id.ll_migraine_weather);
        PressureVariation = (LinearLayout) findViewById(R.id.ll_migraine_pressure);
        Intensity = (LinearLayout) findViewById(R.id.ll_migraine_intensity);
        Symptoms = (LinearLayout) findViewById(R.id.ll_migraine_symptoms);
        WorstSymptom = (LinearLayout) findViewById(R.id.ll_migraine_worst);
        Location = (LinearLayout) findViewById(R.id.ll_migraine_location);
        Triggers = (LinearLayout) findViewById(R.id.ll_migraine_triggers);
        Aura = (LinearLayout) findViewById(R.id.ll_migraine_aura);
        Medication = (LinearLayout) findViewById(R.id.ll_migraine_medication);
        Reliefs = (LinearLayout) findViewById(R.id.ll_migraine_reliefs);
        AffectedActiveties = (LinearLayout) findViewById(R.id.ll_migraine_affected);
        PainOnset = (LinearLayout) findViewById(R.id.ll_migraine_pain);
        Doctor = (LinearLayout) findViewById(R.id.ll_migraine_doctor);
        StartTime = (LinearLayout) findViewById(R.id.ll_migraine_start_time);
        EndTime = (LinearLayout) findViewById(R.id.ll_migraine_end_time);
        lastMenstrual = (LinearLayout) findViewById(R.id.ll_migraine_last_menstrual);

        tv_AttackTypes = (TextView) findViewById(R.id.tv_migraine_attack);
        tv_ReliefScale = (TextView) findViewById(R.id.tv_migraine_relief);
        tv_Notes = (TextView) findViewById(R.id.tv_migraine_notes);
        tv_Weather = (TextView) findViewById(R.id.tv_migraine_weather);
        tv_PressureVariation = (TextView) findViewById(R.id.tv_migraine_pressure);
        tv_Intensity = (TextView) findViewById(R.id.tv_migraine_intensity);
        tv_Symptoms = (TextView) findViewById(R.id.tv_migraine_symptoms);
        tv_WorstSymptom = (TextView) findViewById(R.id.tv_migraine_worst);
        tv_Location = (TextView) findViewById(R.id.tv_migraine_location);
        tv_Triggers = (TextView) findViewById(R.id.tv_migraine_triggers);
        tv_Aura = (TextView) findViewById(R.id.tv_migraine_aura);
        tv_Medication = (TextView) findViewById(R.id.tv_migraine_medication);
        tv_Reliefs = (TextView) findViewById(R.id.tv_migraine_reliefs);
        tv_AffectedActiveties = (TextView) findViewById(R.id.tv_migraine_affected);
        tv_PainOnset = (TextView) findViewById(R.id.tv_migraine_pain);
        tv_Doctor = (TextView) findViewById(R.id.tv_migraine_doctor);

        tv_StartTime_time = (TextView) findViewById(R.id.tv_migraine_start_time_time);
        tv_EndTime_time = (TextView) findViewById(R.id.tv_migraine_end_time_time);
        tv_StartTime_data = (TextView) findViewById(R.id.tv_migraine_start_time_date);
        tv_EndTime_data = (TextView) findViewById(R.id.tv_migraine_end_time_date);
        tv_duration = (TextView) findViewById(R.id.tv_migraine_duration);
        tv_lastMenstrual = (TextView) findViewById(R.id.tv_migraine_last_menstrual);

        Sleep = (LinearLayout) findViewById(R.id.ll_migraine_sleep);
        tv_Sleep = (TextView) findViewById(R.id.tv_migraine_sleep);

        delete = (LinearLayout) findViewById(R.id.ll_migraine_delete);
        confirm = (LinearLayout) findViewById(R.id.ll_migraine_confirm);

        AttackTypes_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_pain_type);
        ReliefScale_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_relief_scale);
        Notes_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_notes);
        Weather_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_weather);
        Intensity_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_intensity);
        Symptoms_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_symptoms);
        WorstSymptom_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_worst_symptom);
        Location_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_place);
        Triggers_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_triggers);
        Aura_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_aura);
        Medication_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_medication);
        Reliefs_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_reliefs);
        AffectedActiveties_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_affected_activities);
        PainOnset_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_pain_area);
        Doctor_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_doctor);
        Sleep_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_sleep);
        lastMenstrual_back = (LinearLayout) findViewById(R.id.ll_migraine_profile_last_menstrual);

        // The intensity row shows either this image or the number text; setIntensityImg switches
        // between them. tv_Intensity keeps its text while hidden, and Confirm2 reads that text.
        iv_intensity = (ImageView) findViewById(R.id.iv_migraine_intensity);

    }

    private ImageView iv_intensity;

    /**
     * Connects each row to its picker screen. Every picker is started with startActivityForResult
     * under its own request code, from 1 to 17. onActivityResult uses that code to choose which
     * row and which record fields to update, so a new row needs an unused code in both places.
     * Most pickers receive the current label as "value" and the stored JSON option list as
     * "layout".
     */
    private void initListener() {

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog's positive button runs the deletion and the negative
                // button only closes the dialog.
                DialogUtils.ShowSureDialog(MigraineProfileActivity.this, MigraineProfileActivity.this.getResources().getString(R.string.dialog_message), MigraineProfileActivity.this.getString(R.string.dialog_delete_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShowNetDialog();
                        // Only a stored record (type 1) is removed. Without a server id the row
                        // exists only locally, so it is deleted at once and the screen closes.
                        // With a server id the local row is kept until the server confirms, in
                        // deleteMigrianeListener. Types 0 and 2 have no stored row yet, so the
                        // progress dialog is closed and the screen finishes without touching
                        // storage.
                        if (Type == 1) {
                            if (migraineProfile.getYunID() == null || migraineProfile.getYunID().equals("")) {
                                migraineProfileDao.delete(migraineProfile);
                                finish();
                            } else {
                                // Asks the records service to delete the record by its server id,
                                // authorised with the current user's token. deleteMigrianeListener
                                // removes the local row only after a successful response.
                                OkHttpUtils.post().url("https://api.records.example:443/1/health_record/course/delete/by_id").addParams("access_token", getUser_2().getToken()).addParams("id", migraineProfile.getYunID()).build().execute(deleteMigrianeListener);
                            }

                        } else {
                            DismisNetDialog();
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
            public void onClick(View view) {
                Confirm();//点击确认
            }
        });

        AttackTypes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1. The attack-type picker receives the launch type, the current
                // label and the saved option list JSON. Its result comes back in case 1 as a
                // label, a new layout and several upload strings.
                Intent intent = new Intent(MigraineProfileActivity.this, PainTypesActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_AttackTypes.getText());
                intent.putExtra("layout", migraineProfile.getAttactType_layout());
                startActivityForResult(intent, 1);
            }
        });

        ReliefScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2. The relief-scale picker receives the literal type 2, not the
                // screen's Type, and three option lists: the reliefs list, the medication list and
                // the saved relief scores. Case 2 stores what it returns.
                Intent intent = new Intent(MigraineProfileActivity.this, ReliefScaleActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("value", tv_ReliefScale.getText());
                intent.putExtra("layout", migraineProfile.getReliefs_layout());
                intent.putExtra("layout2", migraineProfile.getMedication_layout());
                intent.putExtra("layout3", migraineProfile.getReliefScore_layout());
                startActivityForResult(intent, 2);
            }
        });

        Notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 17. The notes screen receives the stored notes from the record
                // rather than the label, so it never receives the "+" placeholder.
                Intent intent = new Intent(MigraineProfileActivity.this, NoteActivity.class);
                intent.putExtra("value", migraineProfile.getNotes());
                startActivityForResult(intent, 17);
            }
        });

        Sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 12. The attack start time goes along as mStartTime, together with
                // the stored sleep and wake times.
                Intent intent = new Intent(MigraineProfileActivity.this, FallInSleepActivity.class);
                DebugUtils.e("startTime:" + migraineProfile.getStartTime());
                intent.putExtra("mStartTime", migraineProfile.getStartTime());
                // The in-sleep flags are added only when they are set and nonzero, so an unset
                // flag arrives as a missing extra rather than as 0.
                if (migraineProfile.getStartInSleep() != null && migraineProfile.getStartInSleep() != 0) {
                    intent.putExtra("start", 1);
                }
                if (migraineProfile.getEndInSleep() != null && migraineProfile.getEndInSleep() != 0) {
                    intent.putExtra("end", 1);
                }

                intent.putExtra("startTime", migraineProfile.getSleepStartTime());
                intent.putExtra("endTime", migraineProfile.getSleepEndTime());
                startActivityForResult(intent, 12);
            }
        });

        // Weather needs a location. Without coarse location permission, the tap only requests it
        // (together with storage and install permissions, under permission request code 1) and
        // goes no further, so the user taps again after granting it. With permission, an empty
        // country starts a position fix first and its listener opens the map. A known country
        // opens the map at once under request code 15.
        Weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发起定位
                if (ContextCompat.checkSelfPermission(MigraineProfileActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MigraineProfileActivity.this,
                            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
                } else {
                    DebugUtils.e("country :" + ((BaseApplication) getApplication()).country);

                    // An empty country means no position fix has succeeded yet. MyLocationListener
                    // stores the country it receives, so later taps go straight to the map.
                    if (((BaseApplication) getApplication()).country.equals("")) {
                        // This progress dialog is closed by MyLocationListener when the position
                        // arrives.
                        ShowNetDialog();
                        //有权限
                        initLocation();
                    } else {
                        // The reported country decides the map screen. Both branches open MapActivity
                        // (no separate world map exists; its map is switched to English labels for
                        // English users) and return request code 15.
                        if (((BaseApplication) getApplication()).country.equals("中国")) {
                            //显示中国
                            Intent intent = new Intent(MigraineProfileActivity.this, MapActivity.class);
                            // The record's saved coordinates are passed only when both are set.
                            // Otherwise the map screen gets no lat or lon extras.
                            if (migraineProfile.getLat() != null && migraineProfile.getLon() != null) {
                                intent.putExtra("lat", migraineProfile.getLat());
                                intent.putExtra("lon", migraineProfile.getLon());
                            }
                            startActivityForResult(intent, 15);
                        } else {
                            //显示世界
                            Intent intent = new Intent(MigraineProfileActivity.this, MapActivity.class);
                            if (migraineProfile.getLat() != null && migraineProfile.getLon() != null) {
                                intent.putExtra("lat", migraineProfile.getLat());
                                intent.putExtra("lon", migraineProfile.getLon());
                            }
                            startActivityForResult(intent, 15);
                        }
                    }

                }

            }
        });

        PressureVariation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Intensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 13. The stored intensity is a string, such as "7", or "-1" for
                // unset. The picker returns an int extra named "intensity", which case 13 reads.
                Intent intent = new Intent(MigraineProfileActivity.this, IntensityActivity.class);
                intent.putExtra("value", migraineProfile.getIntensity());
                startActivityForResult(intent, 13);
            }
        });

        Symptoms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 3. The symptoms picker gets the launch type, the current label and
                // the symptoms option list. Case 3 also shows or hides the worst-symptom row.
                Intent intent = new Intent(MigraineProfileActivity.this, SymptomsActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_Symptoms.getText());
                intent.putExtra("layout", migraineProfile.getSymptioms_layout());
                startActivityForResult(intent, 3);
            }
        });

        WorstSymptom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 4. This picker receives the symptoms option list
                // (getSymptioms_layout), not getWorstSymptoms_laytou. That second field is written
                // only from this picker's result in case 4 and is read back by initMigraine.
                Intent intent = new Intent(MigraineProfileActivity.this, WorstSymptomsActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_WorstSymptom.getText());
                intent.putExtra("layout", migraineProfile.getSymptioms_layout());
                startActivityForResult(intent, 4);
            }
        });

        Location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5. The place list is stored as Place_layout, but its label and
                // record field are Location; initMigraine and case 5 both map one to the other.
                Intent intent = new Intent(MigraineProfileActivity.this, PlaceActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("layout", migraineProfile.getPlace_layout());
                intent.putExtra("value", tv_Location.getText());
                startActivityForResult(intent, 5);
            }
        });

        Triggers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 6, for triggers. It uses the same extras as the other list pickers:
                // type, current label and the stored option list.
                Intent intent = new Intent(MigraineProfileActivity.this, TriggersActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_Triggers.getText());
                intent.putExtra("layout", migraineProfile.getTriggers_layout());
                startActivityForResult(intent, 6);
            }
        });

        Aura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 7, for aura. It uses the same extras as the other list pickers.
                Intent intent = new Intent(MigraineProfileActivity.this, AuraActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_Aura.getText());
                intent.putExtra("layout", migraineProfile.getAura_layout());
                startActivityForResult(intent, 7);
            }
        });

        Medication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 8, for medication. Case 8 also stores a "number" extra and can
                // reveal the relief-scale row.
                Intent intent = new Intent(MigraineProfileActivity.this, MedicationActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_Medication.getText());
                intent.putExtra("layout", migraineProfile.getMedication_layout());
                startActivityForResult(intent, 8);
            }
        });

        Reliefs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 9, for reliefs. Like medication, a filled result makes the
                // relief-scale row visible.
                Intent intent = new Intent(MigraineProfileActivity.this, ReliefsActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_Reliefs.getText());
                intent.putExtra("layout", migraineProfile.getReliefs_layout());
                startActivityForResult(intent, 9);
            }
        });

        AffectedActiveties.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10, for affected activities.
                Intent intent = new Intent(MigraineProfileActivity.this, AffectedActivitiesActivity.class);
                intent.putExtra("type", Type);
                intent.putExtra("value", tv_AffectedActiveties.getText());
                intent.putExtra("layout", migraineProfile.getAffectedActivities_layout());
                startActivityForResult(intent, 10);
            }
        });

        PainOnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 11. The pain-area screen receives the stored pain onset text, not a
                // JSON layout, and case 11 stores whatever string comes back.
                Intent intent = new Intent(MigraineProfileActivity.this, SelectPainAreaActivity.class);
                DebugUtils.e("painOnset:" + migraineProfile.getPainOnset());
                intent.putExtra("value", migraineProfile.getPainOnset());
                startActivityForResult(intent, 11);
            }
        });

        Doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 14. The doctor name, clinic name and contact number are sent as
                // three separate extras and come back under the same three keys.
                Intent intent = new Intent(MigraineProfileActivity.this, DoctorActivity.class);
                intent.putExtra("doctorName", migraineProfile.getDoctorName());
                intent.putExtra("clinicName", migraineProfile.getClinicName());
                intent.putExtra("ContactNumber", migraineProfile.getContactNumber());
                startActivityForResult(intent, 14);
            }
        });

        lastMenstrual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 16. The attack start goes along as mStartTime, together with the
                // stored last menstrual start and end.
                Intent intent = new Intent(MigraineProfileActivity.this, LastMenstrualActivity.class);
                intent.putExtra("mStartTime", migraineProfile.getStartTime());

                intent.putExtra("startTime", migraineProfile.getLastMenstrualStartTime());
                intent.putExtra("endTime", migraineProfile.getLastMenstrualEndTime());
                startActivityForResult(intent, 16);
            }
        });

        StartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the start picker with start_Time as its current value. Its handler checks
                // the new start against end_Time before accepting it.
                timePicker.show(start_Time);
            }
        });

        EndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the end picker with end_Time. Its handler rejects an end that is earlier
                // than start_Time.
                timePicker2.show(end_Time);
            }
        });


        // The title bar's left button starts MainActivity and does not call finish. Nothing on the
        // form is saved by it.
        act_left.setVisibility(View.VISIBLE);
        act_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MigraineProfileActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Current start and end as "yyyy-MM-dd HH:mm". initPick sets both to now, initData replaces
     * them with the loaded record's values, and the pickers replace them after validation. Confirm
     * and the pickers parse them with that exact pattern, so any other format makes parsing throw
     * ParseException.
     */
    private String start_Time, end_Time;//时间

    /**
     * Order matters here. The pickers and the DAO must exist before the record is looked up, and
     * initMigraine must rebuild the list labels before the rows below read them from the record.
     */
    private void initData() {
        act_title.setText(R.string.activity_migraine_profile_summary);
        initPick();//初始化选择器
        // The DAO comes from the application's DAO session. It is used for the type 1 lookup, the
        // insert, the update and both delete paths.
        migraineProfileDao = ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao();
        Type = getIntent().getIntExtra("type", 0);
        // Only types 1 and 2 load anything. A new record (type 0) keeps the empty MigraineProfile
        // and the rows as the layout draws them.
        if (Type == 1 || Type == 2) {
            List<MigraineProfile> list = new ArrayList<>();
            list.clear();
            if (Type == 1) {
                // Looks up the local row whose MigraineProfileID equals the passed id, which is 0
                // when the extra is missing. An id with no row gives an empty list, and the form
                // then stays blank.
                Long local_id = getIntent().getLongExtra("id", 0);
                list = migraineProfileDao.queryBuilder().where(MigraineProfileDao.Properties.MigraineProfileID.eq(local_id)).list();
            } else {
                // Type 2 adds the application's draft object itself, not a copy. Edits made here
                // therefore show up in BaseApplication.migraineProfile until Confirm2 replaces it
                // with a fresh object.
                list.add(((BaseApplication) getApplication()).migraineProfile);
            }
            if (list.size() > 0) {
                migraineProfile = list.get(0);
                // Rebuilds the list-based text fields from their JSON option lists before the rows
                // are painted. Options that carry a resource id are relabelled through getString,
                // which uses the current locale.
                initMigraine();
                // A stored time is shown only if it contains a space, so that split(" ") yields a
                // date part at index 0 and an HH:mm part at index 1. For a start of "<date>
                // 14:30", the date label gets "<date>" and the time label gets "14:30".
                boolean isStartTime = false, isEndTime = false;
                /**显示时间*/
                if (migraineProfile.getStartTime() != null && migraineProfile.getStartTime().contains(" ")) {
                    //有事件数据
                    String[] start_times = migraineProfile.getStartTime().split(" ");
                    DebugUtils.e("layout：" + migraineProfile.getAttactType_layout());
                    // Keeps start_Time in line with the loaded record, so that the end picker's
                    // check and Confirm compare against the real start.
                    start_Time = migraineProfile.getStartTime();
                    StartTime.setBackgroundResource(R.drawable.shpae_time_unselect);
                    tv_StartTime_data.setText(start_times[0]);
                    tv_StartTime_time.setText(start_times[1]);
                    isStartTime = true;
                }

                // The end follows the same rule as the start. Without a stored end, the end labels
                // are cleared instead.
                if (migraineProfile.getEndTime() != null && migraineProfile.getEndTime().contains(" ")) {
                    //有事件数据
                    String[] end_times = migraineProfile.getEndTime().split(" ");
                    end_Time = migraineProfile.getEndTime();
                    EndTime.setBackgroundResource(R.drawable.shpae_time_unselect);
                    tv_EndTime_data.setText(end_times[0]);
                    tv_EndTime_time.setText(end_times[1]);
                    isEndTime = true;
                } else {
                    // Empty end labels make Confirm2 skip saving an end time and duration, since
                    // it tests tv_EndTime_data. end_Time still holds the moment set by initPick,
                    // and Confirm uses it only to check that the start is not after it.
                    tv_EndTime_data.setText("");
                    tv_EndTime_time.setText("");
                }

                // The stored duration text is shown only when both a start and an end were found.
                if (isStartTime && isEndTime) {
                    tv_duration.setText(migraineProfile.getDurationTime());
                }

                // Each stored text field follows the same pattern. A non-empty value fills the
                // label, turns the text white and marks the row as filled. A null or empty value
                // leaves the row as the layout draws it.
                if (migraineProfile.getAttactType() != null && migraineProfile.getAttactType().length() > 0) {
                    tv_AttackTypes.setText(migraineProfile.getAttactType());
                    tv_AttackTypes.setTextColor(getResources().getColor(R.color.white));
                    AttackTypes_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getReliefScale() != null && migraineProfile.getReliefScale().length() > 0) {
                    tv_ReliefScale.setText(migraineProfile.getReliefScale());
                    tv_ReliefScale.setTextColor(getResources().getColor(R.color.white));
                    ReliefScale_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getNotes() != null && migraineProfile.getNotes().length() > 0) {
                    tv_Notes.setText(migraineProfile.getNotes());
                    tv_Notes.setTextColor(getResources().getColor(R.color.white));
                    Notes_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getWorstSymptoms() != null && migraineProfile.getWorstSymptoms().length() > 0) {
                    tv_WorstSymptom.setText(migraineProfile.getWorstSymptoms());
                    tv_WorstSymptom.setTextColor(getResources().getColor(R.color.white));
                    WorstSymptom_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getWeather() != null && migraineProfile.getWeather().length() > 0) {
                    tv_Weather.setText(migraineProfile.getWeather());
                    tv_Weather.setTextColor(getResources().getColor(R.color.white));
                    Weather_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                // "-1" counts as unset, and so do null and empty. Any other stored value must be
                // an integer string, because Integer.parseInt throws on anything else.
                if (migraineProfile.getIntensity() != null && migraineProfile.getIntensity().length() > 0 && !migraineProfile.getIntensity().equals("-1")) {
                    DebugUtils.e("INtengsi：" + migraineProfile.getIntensity());
                    tv_Intensity.setText(migraineProfile.getIntensity());
                    // For 0 to 10 this hides the number text and shows the matching image. The
                    // text set just before stays in tv_Intensity for Confirm2 to read.
                    setIntensityImg(Integer.parseInt(migraineProfile.getIntensity()));
                    tv_Intensity.setTextColor(getResources().getColor(R.color.white));
                    Intensity_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getSymptioms() != null && migraineProfile.getSymptioms().length() > 0) {
                    tv_Symptoms.setText(migraineProfile.getSymptioms());
                    tv_Symptoms.setTextColor(getResources().getColor(R.color.white));
                    Symptoms_back.setBackgroundResource(R.drawable.migraine_select_back);
                    // The worst-symptom row becomes visible only when symptoms exist.
                    WorstSymptom.setVisibility(View.VISIBLE);
                }
                if (migraineProfile.getLocation() != null && migraineProfile.getLocation().length() > 0) {
                    tv_Location.setText(migraineProfile.getLocation());
                    tv_Location.setTextColor(getResources().getColor(R.color.white));
                    Location_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getTriggers() != null && migraineProfile.getTriggers().length() > 0) {
                    tv_Triggers.setText(migraineProfile.getTriggers());
                    tv_Triggers.setTextColor(getResources().getColor(R.color.white));
                    Triggers_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getAura() != null && migraineProfile.getAura().length() > 0) {
                    tv_Aura.setText(migraineProfile.getAura());
                    tv_Aura.setTextColor(getResources().getColor(R.color.white));
                    Aura_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getMedication() != null && migraineProfile.getMedication().length() > 0) {
                    tv_Medication.setText(migraineProfile.getMedication());
                    tv_Medication.setTextColor(getResources().getColor(R.color.white));
                    Medication_back.setBackgroundResource(R.drawable.migraine_select_back);
                    // Medication or reliefs being present is what reveals the relief-scale row.
                    ReliefScale.setVisibility(View.VISIBLE);
                }
                if (migraineProfile.getReliefs() != null && migraineProfile.getReliefs().length() > 0) {
                    tv_Reliefs.setText(migraineProfile.getReliefs());
                    tv_Reliefs.setTextColor(getResources().getColor(R.color.white));
                    Reliefs_back.setBackgroundResource(R.drawable.migraine_select_back);
                    ReliefScale.setVisibility(View.VISIBLE);
                }
                if (migraineProfile.getNotes() != null && migraineProfile.getNotes().length() > 0) {
                    tv_Notes.setText(migraineProfile.getNotes());
                    tv_Notes.setTextColor(getResources().getColor(R.color.white));
                    Notes_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getAffectedActivities() != null && migraineProfile.getAffectedActivities().length() > 0) {
                    tv_AffectedActiveties.setText(migraineProfile.getAffectedActivities());
                    tv_AffectedActiveties.setTextColor(getResources().getColor(R.color.white));
                    AffectedActiveties_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                if (migraineProfile.getPainOnset() != null && migraineProfile.getPainOnset().length() > 0) {
                    tv_PainOnset.setText(migraineProfile.getPainOnset());
                    tv_PainOnset.setTextColor(getResources().getColor(R.color.white));
                    PainOnset_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
                // Joins the filled doctor fields, each followed by "; ". A name "A" and a number
                // "123" with no clinic give "A; 123; ". If all three are empty, the row keeps its
                // layout look.
                String path = "";
                if (migraineProfile.getDoctorName() != null && migraineProfile.getDoctorName().length() > 0) {
                    path = path + migraineProfile.getDoctorName() + "; ";
                }
                if (migraineProfile.getClinicName() != null && migraineProfile.getClinicName().length() > 0) {
                    path = path + migraineProfile.getClinicName() + "; ";
                }
                if (migraineProfile.getContactNumber() != null && migraineProfile.getContactNumber().length() > 0) {
                    path = path + migraineProfile.getContactNumber() + "; ";
                }
                if (path.length() > 0) {
                    tv_Doctor.setText(path);
                    tv_Doctor.setTextColor(getResources().getColor(R.color.white));
                    Doctor_back.setBackgroundResource(R.drawable.migraine_select_back);
                }

                // The start goes on one line and the end on a second line, each written as label "
                // : " value. When only the end is set, the text begins with the newline.
                String last_menstrual = "";
                if (migraineProfile.getLastMenstrualStartTime() != null && migraineProfile.getLastMenstrualStartTime().length() > 0) {
                    last_menstrual = getResources().getString(R.string.activity_last_menstrual_start_time) + " : " + migraineProfile.getLastMenstrualStartTime();
                }
                if (migraineProfile.getLastMenstrualEndTime() != null && migraineProfile.getLastMenstrualEndTime().length() > 0) {
                    last_menstrual = last_menstrual + "\n" + getResources().getString(R.string.activity_last_menstrual_end_time) + " : " + migraineProfile.getLastMenstrualEndTime();
                }
                if (last_menstrual.length() > 0) {
                    tv_lastMenstrual.setText(last_menstrual);
                    tv_lastMenstrual.setTextColor(getResources().getColor(R.color.white));
                    lastMenstrual_back.setBackgroundResource(R.drawable.migraine_select_back);
                }

                // Null in-sleep flags are set to 0 and any nonzero value to 1, so the Sleep click
                // handler and the saved record see only 0 or 1. The flag sentences are joined
                // directly, and each sleep or wake time is written as label ":" time followed by a
                // space.
                String sleep = "";
                if (migraineProfile.getStartInSleep() != null && migraineProfile.getStartInSleep() != 0) {
                    sleep = sleep + getString(R.string.activity_migraine_profile_this_attack_started_in_my_sleep);
                    migraineProfile.setStartInSleep(1);
                }else {
                    migraineProfile.setStartInSleep(0);
                }
                if (migraineProfile.getEndInSleep() != null && migraineProfile.getEndInSleep() != 0) {
                    sleep = sleep + getString(R.string.activity_migraine_profile_this_attack_ended_in_my_sleep);
                    migraineProfile.setEndInSleep(1);
                }else {
                    migraineProfile.setEndInSleep(0);
                }
                if (migraineProfile.getSleepStartTime() != null && migraineProfile.getSleepStartTime().length() > 0) {
                    sleep = sleep + getString(R.string.activity_migraine_profile_sleep) + ":" + migraineProfile.getSleepStartTime() + " ";
                }
                if (migraineProfile.getSleepEndTime() != null && migraineProfile.getSleepEndTime().length() > 0) {
                    sleep = sleep + getString(R.string.activity_migraine_profile_wake) + ":" + migraineProfile.getSleepEndTime() + " ";
                }
                if (!sleep.equals("")) {
                    tv_Sleep.setText(sleep);
                    tv_Sleep.setTextColor(getResources().getColor(R.color.white));
                    Sleep_back.setBackgroundResource(R.drawable.migraine_select_back);
                } else if (migraineProfile.getSleepStartTime() != null && migraineProfile.getSleepStartTime().length() > 0) {
                    tv_Sleep.setText(sleep);
                    tv_Sleep.setTextColor(getResources().getColor(R.color.white));
                    Sleep_back.setBackgroundResource(R.drawable.migraine_select_back);
                } else if (migraineProfile.getSleepEndTime() != null && migraineProfile.getSleepEndTime().length() > 0) {
                    tv_Sleep.setText(sleep);
                    tv_Sleep.setTextColor(getResources().getColor(R.color.white));
                    Sleep_back.setBackgroundResource(R.drawable.migraine_select_back);
                }
            }
        }
    }

    /**
     * Shared by the load in initData, the save in Confirm2 and the delete paths. It is assigned in
     * initData, so it is null until then.
     */
    private MigraineProfileDao migraineProfileDao;

    /**
     * Derives display text for ten fields from their *_layout JSON. Each layout is an array of
     * objects with isClick, nameID and name, and every object whose isClick is 1 adds its label
     * plus " , ". A nameID of 0 uses the stored name; any other nameID is a string resource id.
     * For example, {isClick 1, nameID 0, name "X"} followed by {isClick 0, ...} gives "X , ". A
     * field is overwritten only if at least one option is clicked. A JSON error, such as a missing
     * key, skips that one field.
     */
    private void initMigraine() {
        if (migraineProfile != null) {
            // Relief scores: the clicked entries of ReliefScore_layout become the ReliefScale
            // text.
            if (migraineProfile.getReliefScore_layout() != null && migraineProfile.getReliefScore_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getReliefScore_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                // Any exception from getString, such as an id with no matching
                                // string resource, falls back to the stored name. The label is
                                // still added in that case.
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    // A list with nothing clicked leaves the previously stored text in place
                    // rather than clearing it.
                    if (attack.length() > 0) {
                        migraineProfile.setReliefScale(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Worst symptoms are rebuilt from their own list, the one written by case 4.
            if (migraineProfile.getWorstSymptoms_laytou() != null && migraineProfile.getWorstSymptoms_laytou().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getWorstSymptoms_laytou());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }

                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setWorstSymptoms(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Attack types are rebuilt the same way, from AttactType_layout.
            if (migraineProfile.getAttactType_layout() != null && migraineProfile.getAttactType_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getAttactType_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            //说明选中
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }

                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setAttactType(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Symptoms are rebuilt the same way; initData then uses a non-empty result to show the
            // worst-symptom row.
            if (migraineProfile.getSymptioms_layout() != null && migraineProfile.getSymptioms_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getSymptioms_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            //说明选中
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setSymptioms(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Triggers are rebuilt the same way.
            if (migraineProfile.getTriggers_layout() != null && migraineProfile.getTriggers_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getTriggers_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setTriggers(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Aura is rebuilt the same way.
            if (migraineProfile.getAura_layout() != null && migraineProfile.getAura_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getAura_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setAura(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Medication is rebuilt the same way; a non-empty result later reveals the
            // relief-scale row.
            if (migraineProfile.getMedication_layout() != null && migraineProfile.getMedication_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getMedication_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setMedication(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reliefs are rebuilt the same way.
            if (migraineProfile.getReliefs_layout() != null && migraineProfile.getReliefs_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getReliefs_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setReliefs(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The place list feeds the Location text, matching how case 5 stores its result.
            if (migraineProfile.getPlace_layout() != null && migraineProfile.getPlace_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getPlace_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setLocation(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Affected activities are rebuilt the same way.
            if (migraineProfile.getAffectedActivities_layout() != null && migraineProfile.getAffectedActivities_layout().length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(migraineProfile.getAffectedActivities_layout());
                    String attack = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("isClick") == 1) {
                            if (jsonObject.getInt("nameID") == 0) {
                                attack = attack + jsonObject.getString("name") + " , ";
                            } else {
                                try {
                                    attack = attack + getString(jsonObject.getInt("nameID")) + " , ";
                                } catch (Exception e) {
                                    attack = attack + jsonObject.getString("name") + " , ";
                                }
                            }
                        }
                    }
                    if (attack.length() > 0) {
                        migraineProfile.setAffectedActivities(attack);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * time is the current moment as "yyyy-MM-dd HH:mm", and date is its day part. time is also the
     * upper bound of the date-only picker.
     */
    private String time, date;
    /**
     * timePicker sets the start and timePicker2 sets the end. Both are created in initPick and
     * opened from the time rows.
     */
    private CustomDatePicker datePicker, timePicker, timePicker2;

    /**
     * 初始化时间选择器
     */
    private void initPick() {
        // The same "yyyy-MM-dd HH:mm" pattern and default time zone are used everywhere in this
        // class, so strings formatted here parse back to the same moment.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long chooseData = ((BaseApplication) getApplication()).chooseDate;
        if (chooseData != 0) {
            time = format.format(new Date(chooseData));
        } else {
            time = format.format(new Date());
        }
        time = format.format(new Date());

        // Both ends start at the same moment, so a new record begins as a zero-length attack.
        // Equal times pass every start-before-end check in this class.
        start_Time = end_Time = time;
        date = time.split(" ")[0];
        datePicker = new CustomDatePicker(this, getString(R.string.dialog_pick_date_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                String[] start_times = time.split(" ");
                DebugUtils.e(start_times[0]);
            }
        }, "2007-01-01 00:00", time);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);

        // Accepts a new start only if it is not after end_Time; equal times are allowed. On
        // success it updates start_Time, both start labels, the record's start and the duration.
        // For a start of 09:15 and an end of 11:45 on the same day, if getDurationH_M returns 2
        // and 30, the duration reads "2h 30m". A rejected start leaves everything unchanged and
        // shows a toast.
        timePicker = new CustomDatePicker(this, getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                DebugUtils.e(time);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date start = format.parse(time);
                    // end_Time always holds a full "yyyy-MM-dd HH:mm" string, from initPick,
                    // initData or the end picker, so it parses here.
                    Date end = format.parse(end_Time);
                    if (start.getTime() > end.getTime()) {
                        //说明开始时间大于结束时间
                        ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.toast_end_time_can_not_greater_start_time));
                    } else {
                        start_Time = time;
                        String[] start_times = start_Time.split(" ");
                        tv_StartTime_data.setText(start_times[0]);
                        tv_StartTime_time.setText(start_times[1]);
                        migraineProfile.setStartTime(start_Time);
                        StartTime.setBackgroundResource(R.drawable.shpae_time_unselect);
                        // getDurationH_M returns hours at index 0 and minutes at index 1, and both
                        // calls use the same two dates.
                        tv_duration.setText(DateUtil.getDurationH_M(start, end)[0] + "h " + DateUtil.getDurationH_M(start, end)[1] + "m");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }, "2007-01-01 00:00", "2027-12-31 23:59");
        timePicker.showSpecificTime(true); // 显示时和分
        timePicker.setIsLoop(true); // 允许循环滚动
        // Mirrors the start picker for the end. The new end must not be earlier than start_Time,
        // and on success end_Time, the end labels, the row background, the record's end and the
        // duration are all updated.
        timePicker2 = new CustomDatePicker(this, getString(R.string.dialog_pick_time_title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                DebugUtils.e(time);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date start = format.parse(start_Time);
                    Date end = format.parse(time);
                    // The comparison is in milliseconds, so a start and end in the same minute are
                    // equal and pass.
                    if (start.getTime() > end.getTime()) {
                        //说明开始时间大于结束时间
                        ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.toast_end_time_can_not_greater_start_time));
                    } else {
                        end_Time = time;
                        String[] end_times = end_Time.split(" ");
                        tv_EndTime_data.setText(end_times[0]);
                        tv_EndTime_time.setText(end_times[1]);
                        EndTime.setBackgroundResource(R.drawable.shpae_time_unselect);
                        migraineProfile.setEndTime(end_Time);
                        tv_duration.setText(DateUtil.getDurationH_M(start, end)[0] + "h " + DateUtil.getDurationH_M(start, end)[1] + "m");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, "2007-01-01 00:00", "2027-12-31 23:59");
        timePicker2.showSpecificTime(true); // 显示时和分
        timePicker2.setIsLoop(true); // 允许循环滚动
    }

    /**
     * Each case reads the extras its picker returns and updates both the row and migraineProfile.
     * Every case runs only when resultCode is 0, and all but case 13 read data without a null
     * check. A picker therefore has to finish with result code 0 and an Intent; the list pickers
     * also need a non-null "value".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Case 1, attack types. "value" is the label, "layout" is the option list JSON
                // that initMigraine and the picker read back, "values" and "layouts" go into the
                // Upload_* fields, and "userlayout" is stored through setUAT.
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String upload_layout = data.getStringExtra("layouts");
                    String uat = data.getStringExtra("userlayout");

                    if (value.length() > 0) {
                        tv_AttackTypes.setText(value);
                        tv_AttackTypes.setTextColor(getResources().getColor(R.color.white));
                        AttackTypes_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_AttackTypes.setText("+");
                        tv_AttackTypes.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        AttackTypes_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    DebugUtils.e(value);
                    // The layout is stored even when value is empty, so the record's list always
                    // matches the latest picker result.
                    migraineProfile.setAttactType_layout(layout);
                    migraineProfile.setUpload_AttactType(upload);
                    migraineProfile.setUpload_AttactType_Layout(upload_layout);
                    migraineProfile.setUAT(uat);
                }
                break;
            case 2:
                // Case 2, relief scale. "number" is stored through setUSS, and the returned layout
                // replaces ReliefScore_layout.
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String uss = data.getStringExtra("number");
                    String upload_reilef = data.getStringExtra("layouts");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_ReliefScale.setText(value);
                        tv_ReliefScale.setTextColor(getResources().getColor(R.color.white));
                        ReliefScale_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_ReliefScale.setText("+");
                        tv_ReliefScale.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        ReliefScale_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setUSS(uss);
                    migraineProfile.setReliefScore_layout(layout);
                    migraineProfile.setUpload_ReliefScore_Layout(upload_reilef);
                }
                break;
            // Case 3, symptoms. The same five extras as in case 1 are stored, and "userlayout"
            // goes through setUS.
            case 3:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String upload_layout = data.getStringExtra("layouts");
                    String us = data.getStringExtra("userlayout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_Symptoms.setText(value);
                        tv_Symptoms.setTextColor(getResources().getColor(R.color.white));
                        Symptoms_back.setBackgroundResource(R.drawable.migraine_select_back);
                        // A filled symptoms row reveals the worst-symptom row and an empty one
                        // hides it.
                        WorstSymptom.setVisibility(View.VISIBLE);
                    } else {
                        tv_Symptoms.setText("+");
                        tv_Symptoms.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Symptoms_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                        WorstSymptom.setVisibility(View.GONE);
                    }
                    migraineProfile.setSymptioms_layout(layout);
                    migraineProfile.setUpload_Symptioms(upload);
                    migraineProfile.setUpload_Symptioms_Layout(upload_layout);
                    migraineProfile.setUS(us);
                }
                break;
            // Case 4, worst symptoms. Only "value" and "layout" are returned.
            case 4:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        // The worst symptoms are written into the record here, unlike most rows,
                        // because Confirm2 does not copy tv_WorstSymptom.
                        migraineProfile.setWorstSymptoms(value);
                        tv_WorstSymptom.setText(value);
                        tv_WorstSymptom.setTextColor(getResources().getColor(R.color.white));
                        WorstSymptom_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        migraineProfile.setWorstSymptoms("");
                        tv_WorstSymptom.setText("+");
                        tv_WorstSymptom.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        WorstSymptom_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setWorstSymptoms_laytou(layout);
                }
                break;
            // Case 5, place. It is shown in the Location row and stored as Place_layout, with
            // "userlayout" stored through setUP.
            case 5:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String upload_layout = data.getStringExtra("layouts");
                    String up = data.getStringExtra("userlayout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_Location.setText(value);
                        tv_Location.setTextColor(getResources().getColor(R.color.white));
                        Location_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_Location.setText("+");
                        tv_Location.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Location_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setPlace_layout(layout);
                    migraineProfile.setUpload_Place(upload);
                    migraineProfile.setUpload_Place_Layout(upload_layout);
                    migraineProfile.setUP(up);
                }
                break;
            // Case 6, triggers. It uses the same extras as case 1, with "userlayout" stored
            // through setUT.
            case 6:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String uploadLayout = data.getStringExtra("layouts");
                    String ut = data.getStringExtra("userlayout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_Triggers.setText(value);
                        tv_Triggers.setTextColor(getResources().getColor(R.color.white));
                        Triggers_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_Triggers.setText("+");
                        tv_Triggers.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Triggers_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setTriggers_layout(layout);
                    migraineProfile.setUpload_Triggers(upload);
                    migraineProfile.setUpload_Triggers_Layout(uploadLayout);
                    migraineProfile.setUT(ut);
                }
                break;
            // Case 7, aura. "userlayout" is stored through setUA.
            case 7:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String uploadLayout = data.getStringExtra("layouts");
                    String ua = data.getStringExtra("userlayout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_Aura.setText(value);
                        tv_Aura.setTextColor(getResources().getColor(R.color.white));
                        Aura_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_Aura.setText("+");
                        tv_Aura.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Aura_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setAura_layout(layout);
                    migraineProfile.setUpload_Aura(upload);
                    migraineProfile.setUpload_Aura_Layout(uploadLayout);
                    migraineProfile.setUA(ua);
                }
                break;
            // Case 8, medication. It also returns "number", stored through setMNum, and
            // "userlayout", stored through setUM.
            case 8:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String uploadLayout = data.getStringExtra("layouts");
                    String um = data.getStringExtra("userlayout");
                    String number = data.getStringExtra("number");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_Medication.setText(value);
                        tv_Medication.setTextColor(getResources().getColor(R.color.white));
                        Medication_back.setBackgroundResource(R.drawable.migraine_select_back);
                        // A filled medication row reveals the relief scale. An empty one does not
                        // hide it here; the check after the switch does that only when reliefs are
                        // also empty.
                        ReliefScale.setVisibility(View.VISIBLE);
                    } else {
                        tv_Medication.setText("+");
                        tv_Medication.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Medication_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setUM(um);
                    migraineProfile.setMNum(number);
                    migraineProfile.setMedication_layout(layout);
                    migraineProfile.setUpload_Medication(upload);
                    migraineProfile.setUpload_Medication_Layout(uploadLayout);
                }
                break;
            // Case 9, reliefs. It has the same shape as medication and also reveals the
            // relief-scale row when filled.
            case 9:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String uploadLayout = data.getStringExtra("layouts");
                    String ur = data.getStringExtra("userlayout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_Reliefs.setText(value);
                        tv_Reliefs.setTextColor(getResources().getColor(R.color.white));
                        Reliefs_back.setBackgroundResource(R.drawable.migraine_select_back);
                        ReliefScale.setVisibility(View.VISIBLE);
                    } else {
                        tv_Reliefs.setText("+");
                        tv_Reliefs.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Reliefs_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setReliefs_layout(layout);
                    migraineProfile.setUpload_Reliefs(upload);
                    migraineProfile.setUpload_Reliefs_Layout(uploadLayout);
                    migraineProfile.setUR(ur);
                }
                break;
            // Case 10, affected activities. "userlayout" is stored through setUAA.
            case 10:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    String layout = data.getStringExtra("layout");
                    String upload = data.getStringExtra("values");
                    String uploadLayout = data.getStringExtra("layouts");
                    String uaa = data.getStringExtra("userlayout");
                    DebugUtils.e(value);
                    if (value.length() > 0) {
                        tv_AffectedActiveties.setText(value);
                        tv_AffectedActiveties.setTextColor(getResources().getColor(R.color.white));
                        AffectedActiveties_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_AffectedActiveties.setText("+");
                        tv_AffectedActiveties.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        AffectedActiveties_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                    migraineProfile.setAffectedActivities_layout(layout);
                    migraineProfile.setUpload_AffectedActivities(upload);
                    migraineProfile.setUpload_AffectedActivities_Layout(uploadLayout);
                    migraineProfile.setUAA(uaa);
                }
                break;
            // Case 11, pain onset. This case tolerates a null value, and null or empty both reset
            // the row and store "".
            case 11:
                if (resultCode == 0) {
                    String value = data.getStringExtra("value");
                    if (value == null || value.equals("")) {
                        tv_PainOnset.setText("+");
                        tv_PainOnset.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        PainOnset_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                        migraineProfile.setPainOnset("");
                    } else {
                        tv_PainOnset.setText(value);
                        tv_PainOnset.setTextColor(getResources().getColor(R.color.white));
                        PainOnset_back.setBackgroundResource(R.drawable.migraine_select_back);
                        migraineProfile.setPainOnset(value);
                    }
                }
                break;
            // Case 12, sleep. The flags arrive as ints that default to 0, and the times arrive as
            // strings.
            case 12:
                if (resultCode == 0) {
                    int start = data.getIntExtra("start", 0);
                    int end = data.getIntExtra("end", 0);
                    String startTime = data.getStringExtra("startTime");
                    String endTime = data.getStringExtra("endTime");
                    // A null or empty sleep or wake time keeps the value already stored rather
                    // than clearing it.
                    if (startTime != null && startTime.length() > 0)
                        migraineProfile.setSleepStartTime(startTime);
                    if (endTime != null && endTime.length() > 0)
                        migraineProfile.setSleepEndTime(endTime);
                    // Sleep times are labelled with the sleep/wake strings, as initData does.
                    String sleep = "";
                    // Any nonzero flag is stored as 1. Here the flag sentences and the times are
                    // each followed by a separator, "; " after times and a space after flags.
                    if (start != 0) {
                        sleep = sleep + getString(R.string.activity_migraine_profile_this_attack_started_in_my_sleep) + " ";
                        migraineProfile.setStartInSleep(1);
                    } else {
                        migraineProfile.setStartInSleep(0);
                    }
                    if (end != 0) {
                        sleep = sleep + getString(R.string.activity_migraine_profile_this_attack_ended_in_my_sleep) + " ";
                        migraineProfile.setEndInSleep(1);
                    }else {
                        migraineProfile.setEndInSleep(0);
                    }
                    if (migraineProfile.getSleepStartTime() != null && migraineProfile.getSleepStartTime().length() > 0) {
                        sleep = sleep + getString(R.string.activity_migraine_profile_sleep) + ":" + migraineProfile.getSleepStartTime() + "; ";
                    }
                    if (migraineProfile.getSleepEndTime() != null && migraineProfile.getSleepEndTime().length() > 0) {
                        sleep = sleep + getString(R.string.activity_migraine_profile_wake) + ":" + migraineProfile.getSleepEndTime() + "; ";
                    }
                    if (sleep.length() > 0) {
                        tv_Sleep.setText(sleep);
                        tv_Sleep.setTextColor(getResources().getColor(R.color.white));
                        Sleep_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_Sleep.setText("+");
                        tv_Sleep.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Sleep_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                }
                break;
            // Case 13, intensity. This is the only case that checks data for null. A missing
            // "intensity" extra reads as 0.
            case 13:
                if (resultCode == 0 && data != null) {
                    int value = data.getIntExtra("intensity", 0);
                    if (value >= 0) {
                        // setIntensityImg hides the text for 0 to 10, so the text set just after
                        // stays in the hidden label, where Confirm2 reads it. A negative value
                        // resets the row to "+" and passes -1 to hide the image.
                        setIntensityImg(value);
                        tv_Intensity.setText(value+"");
                        migraineProfile.setIntensity(value+"");
                        tv_Intensity.setTextColor(getResources().getColor(R.color.white));
                        Intensity_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        setIntensityImg(-1);
                        tv_Intensity.setText("+");
                        tv_Intensity.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Intensity_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                }
                break;
            // Case 14, doctor. Only non-empty fields are written to the record, and each one that
            // is present is added to the row text followed by "; ".
            case 14:
                if (resultCode == 0) {
                    String doctorName = data.getStringExtra("doctorName");
                    String clinicName = data.getStringExtra("clinicName");
                    String contactNumber = data.getStringExtra("ContactNumber");
                    DebugUtils.e("doctorName:" + doctorName + ";clinicName" + clinicName);

                    String doctor = "";
                    if (doctorName != null && !doctorName.equals("")) {
                        doctor = doctor + doctorName + "; ";
                        migraineProfile.setDoctorName(doctorName);
                    }
                    if (clinicName != null && !clinicName.equals("")) {
                        doctor = doctor + clinicName + "; ";
                        migraineProfile.setClinicName(clinicName);
                    }
                    if (contactNumber != null && !contactNumber.equals("")) {
                        doctor = doctor + contactNumber + "; ";
                        migraineProfile.setContactNumber(contactNumber);
                    }
                    if (!doctor.equals("")) {
                        tv_Doctor.setText(doctor);
                        tv_Doctor.setTextColor(getResources().getColor(R.color.white));
                        Doctor_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_Doctor.setText("+");
                        tv_Doctor.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Doctor_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                }
                break;
            // Case 15, map pick. The chosen point is read from BaseApplication.userLatitude and
            // userLongitude, not from data, and then weather is fetched for it. queryType is still
            // 0 on this path, so the weather response only fills the row and does not save.
            case 15:
                if (resultCode == 0) {
                    ShowNetDialog();
                    DebugUtils.e("获得坐标：" + ((BaseApplication) getApplication()).userLatitude + "-- " + ((BaseApplication) getApplication()).userLongitude);
                    migraineProfile.setLon(((BaseApplication) getApplication()).userLongitude);
                    migraineProfile.setLat(((BaseApplication) getApplication()).userLatitude);
                    querycity = 0;
                    QueryCity();
                }
                break;
            // Case 16, last menstrual period. It is laid out like initData: the start line, then a
            // newline and the end line, and a missing time is not cleared from the record.
            case 16:
                if (resultCode == 0) {
                    String startTime = data.getStringExtra("startTime");
                    String endTime = data.getStringExtra("endTime");
                    String lastMen = "";
                    if (startTime != null && startTime.length() > 0) {
                        lastMen = getResources().getString(R.string.activity_last_menstrual_start_time) + " : " + startTime;
                        migraineProfile.setLastMenstrualStartTime(startTime);
                    }

                    if (endTime != null && endTime.length() > 0) {
                        lastMen = lastMen + "\n" + getResources().getString(R.string.activity_last_menstrual_end_time) + " : " + endTime;
                        migraineProfile.setLastMenstrualEndTime(endTime);
                    }

                    if(lastMen.length() > 0){
                        tv_lastMenstrual.setText(lastMen);
                        tv_lastMenstrual.setTextColor(getResources().getColor(R.color.white));
                        lastMenstrual_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_lastMenstrual.setText("+");
                        tv_lastMenstrual.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        lastMenstrual_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                }
                break;
            // Case 17, notes. Here an empty result clears the stored notes and resets the row.
            case 17:
                if (resultCode == 0) {
                    String note = data.getStringExtra("value");
                    if (note != null && note.length() > 0) {
                        migraineProfile.setNotes(note);
                        tv_Notes.setText(note);
                        tv_Notes.setTextColor(getResources().getColor(R.color.white));
                        Notes_back.setBackgroundResource(R.drawable.migraine_select_back);
                    } else {
                        tv_Notes.setText("+");
                        migraineProfile.setNotes("");
                        tv_Notes.setTextColor(getResources().getColor(R.color.hl_textcolor));
                        Notes_back.setBackgroundResource(R.drawable.migraine_unseleck_back);
                    }
                }
                break;
        }
        // Runs after every result, whatever the request code. When both medication and reliefs
        // show the placeholder, the relief-scale row is hidden.
        if (tv_Medication.getText().equals("+") && tv_Reliefs.getText().equals("+")) {
            ReliefScale.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a save. It rejects a start after the end (equal times are allowed) and then removes
     * the confirm listener so that repeated taps cannot start a second save. If the attack began
     * today and no weather text is shown, it fetches weather with queryType 1 and leaves the call
     * to Confirm2 to the weather callback. Otherwise it calls Confirm2 directly.
     */
    private void Confirm() {
        ShowNetDialog();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = format.parse(start_Time);
            Date end = format.parse(end_Time);
            if (start.getTime() > end.getTime()) {
                ToastUtils.showToast(this, getString(R.string.toast_add_new_migraine_end_time_can_not_greater_than_start_time));
            } else {
                confirm.setOnClickListener(null);
                // The duration is worked out here and kept in a field, because Confirm2 may run
                // later from an asynchronous weather callback.
                confirm_duration = DateUtil.getDurationH_M(start, end);

                // Both dates are formatted to day strings and compared. A label shorter than three
                // characters, such as the one-character "+", counts as no weather yet.
                if (DateUtil.getCurrentDateTimeYYYYMMDD2(start).equals(DateUtil.getCurrentDateTimeYYYYMMDD2(new Date()))
                        && tv_Weather.getText().length() < 3) {
                    //说明时同一天，且需要填写天气
                    ((BaseApplication) getApplication()).userLatitude = ((BaseApplication) getApplication()).Latitude;
                    ((BaseApplication) getApplication()).userLongitude = ((BaseApplication) getApplication()).Longitude;
                    // queryType 1 tells the weather response handlers to call Confirm2 once they
                    // finish.
                    queryType =  1;
                    querycity = 0;
                    QueryCity();
                } else {
                    Confirm2();
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // Puts a confirm listener in place again after a start or end that cannot be parsed,
            // so the user can retry.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Confirm();
                }
            });
        }
    }

    /**
     * Hours and minutes from DateUtil.getDurationH_M. Confirm fills them and Confirm2 writes them
     * to the record as "Hh Mm".
     */
    private String[] confirm_duration = {"", ""};

    /**
     * Finishes a save, called either from Confirm or from a weather callback. It copies labels
     * into the record, attaches the chosen point, then stores the record and sends it to the
     * server. The toast and navigation at the end run without waiting for the network.
     */
    private void Confirm2() {
        // The start is always taken from start_Time, which holds the loaded or picked start.
        migraineProfile.setStartTime(start_Time);
        // The end and duration are saved only when the end date label has text, meaning a stored
        // end was loaded or the end picker accepted a value.
        if (!tv_EndTime_data.getText().equals("")) {
            migraineProfile.setEndTime(end_Time);
            migraineProfile.setDurationTime(confirm_duration[0] + "h " + confirm_duration[1] + "m");
            DebugUtils.e("duration : " + migraineProfile.getDurationTime());
        }
        // A label is copied only when it contains no "+". An empty row therefore keeps whatever
        // the record already holds, and a real value that contains a "+" is also not copied.
        if (!tv_AttackTypes.getText().toString().contains("+")) {
            migraineProfile.setAttactType(tv_AttackTypes.getText().toString());
        }
        if (!tv_ReliefScale.getText().toString().contains("+")) {
            migraineProfile.setReliefScale(tv_ReliefScale.getText().toString());
        }
        if (!tv_Notes.getText().toString().contains("+")) {
            migraineProfile.setNotes(tv_Notes.getText().toString());
        }
        if (!tv_Weather.getText().toString().contains("+")) {
            migraineProfile.setWeather(tv_Weather.getText().toString());
        }
        // The intensity label holds the number even while the image is shown instead of it.
        if (!tv_Intensity.getText().toString().contains("+")) {
            migraineProfile.setIntensity(tv_Intensity.getText().toString());
        }
        if (!tv_Symptoms.getText().toString().contains("+")) {
            migraineProfile.setSymptioms(tv_Symptoms.getText().toString());
        }
        if (!tv_Location.getText().toString().contains("+")) {
            migraineProfile.setLocation(tv_Location.getText().toString());
        }
        if (!tv_Triggers.getText().toString().contains("+")) {
            migraineProfile.setTriggers(tv_Triggers.getText().toString());
        }
        if (!tv_Aura.getText().toString().contains("+")) {
            migraineProfile.setAura(tv_Aura.getText().toString());
        }
        if (!tv_Medication.getText().toString().contains("+")) {
            migraineProfile.setMedication(tv_Medication.getText().toString());
        }
        if (!tv_Reliefs.getText().toString().contains("+")) {
            migraineProfile.setReliefs(tv_Reliefs.getText().toString());
        }
        if (!tv_AffectedActiveties.getText().toString().contains("+")) {
            migraineProfile.setAffectedActivities(tv_AffectedActiveties.getText().toString());
        }
        if (!tv_PainOnset.getText().toString().contains("+")) {
            migraineProfile.setPainOnset(tv_PainOnset.getText().toString());
        }

        // 0.0 in both coordinates means no point was chosen. After a point is stored it is reset
        // to 0.0, so the next record does not inherit it; onDestroy resets it as well.
        if (((BaseApplication) getApplication()).userLatitude != 0.0 && ((BaseApplication) getApplication()).userLongitude != 0.0) {
            DebugUtils.e("保存坐标：" + ((BaseApplication) getApplication()).userLatitude + "--" + ((BaseApplication) getApplication()).userLongitude);
            migraineProfile.setLat(((BaseApplication) getApplication()).userLatitude);
            migraineProfile.setLon(((BaseApplication) getApplication()).userLongitude);
            ((BaseApplication) getApplication()).userLatitude = 0.0;
            ((BaseApplication) getApplication()).userLongitude = 0.0;
        }

        // New record or draft. The record is stamped with the current time in milliseconds,
        // inserted locally, then posted with its upload form (from getUploadBean) as JSON in
        // "cure" and the getLayourFromMigraine result in "recommendMedicine". diagnose,
        // memberName, sex and age are fixed values, and descInfo is today's date.
        if (Type == 0 || Type == 2) {
            migraineProfile.setCreateDate(new Date().getTime());
            // The local insert comes first and does not depend on the upload.
            // uploadMigraineListner later passes this same object to QueryMigraineID.
            migraineProfileDao.insert(migraineProfile);
            String migraine_dragles = getLayourFromMigraine(migraineProfile);
            MigraineProfile uploadProfile = new MigraineProfile();
            uploadProfile = getUploadBean(migraineProfile);
            Gson gson = new Gson();
            String migraine = gson.toJson(uploadProfile);
            DebugUtils.e("json:" + migraine);
            // The memberId comes from the logged-in user's getYunMigraineID, and the request is
            // authorised by that user's token.
            OkHttpUtils
                    .post()
                    .url("https://api.records.example:443/1/health_record/course/patient")
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("diagnose", "Migraine")
                    .addParams("cure", migraine)
                    .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                    .addParams("sex", "0")
                    .addParams("memberName", "Migraine")
                    .addParams("age", "0")
                    .addParams("memberId", getUser_2().getYunMigraineID() + "")
                    .addParams("recommendMedicine", migraine_dragles)
                    .build()
                    .execute(uploadMigraineListner);
            ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        } else if (Type == 1) {
            // The local row is updated in every case, but the server is contacted only when the
            // record already has a server id. A record whose upload never succeeded is therefore
            // updated locally only.
            migraineProfileDao.update(migraineProfile);
            if (migraineProfile.getYunID() != null && !migraineProfile.getYunID().equals("")) {
                String migraine = getLayourFromMigraine(migraineProfile);
                MigraineProfile uploadProfile = new MigraineProfile();
                uploadProfile = getUploadBean(migraineProfile);
                Gson gson = new Gson();
                String json = gson.toJson(uploadProfile);
                OkHttpUtils.post().url("https://api.records.example:443/1/health_record/course/update")
                        .addParams("id", migraineProfile.getYunID())
                        .addParams("cure", json)
                        .addParams("recommendMedicine", migraine)
                        .addParams("access_token", getUser_2().getToken()).build().execute(updateMigraineListener);
            }
        }

        // The toast and the navigation below run straight away. They do not wait for the upload or
        // update callbacks, which only log their result. Confirm's progress dialog closes here.
        DismisNetDialog();
        ToastUtils.showToast(this, getString(R.string.activity_migraine_profile_save_ok));

        // A draft (type 2) returns to MainActivity. The other types finish back to whatever
        // started this screen.
        if (Type == 2) {
            //返回首页
            Intent intent = new Intent(MigraineProfileActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * 处理疼痛强度图片
     */
    private void setIntensityImg(int intensity) {
        // Values outside 0 to 10 hide the image and show the text view with "+"; callers pass -1
        // to clear the row this way.
        if (intensity > 10 || intensity < 0) {
            iv_intensity.setVisibility(View.GONE);
            tv_Intensity.setVisibility(View.VISIBLE);
            tv_Intensity.setText("+");
            tv_Intensity.setTextColor(getResources().getColor(R.color.white));
            Intensity_back.setBackgroundResource(R.drawable.migraine_select_back);
            return;
        }

        // A value from 0 to 10 shows the image and hides the number text; the text keeps its
        // value.
        iv_intensity.setVisibility(View.VISIBLE);
        tv_Intensity.setVisibility(View.GONE);

        // Each value n maps to the drawable intensity_n, for example 7 to intensity_7.
        switch (intensity) {
            case 0:
                iv_intensity.setImageResource(R.mipmap.intensity_0);
                break;
            case 1:
                iv_intensity.setImageResource(R.mipmap.intensity_1);
                break;
            case 2:
                iv_intensity.setImageResource(R.mipmap.intensity_2);
                break;
            case 3:
                iv_intensity.setImageResource(R.mipmap.intensity_3);
                break;
            case 4:
                iv_intensity.setImageResource(R.mipmap.intensity_4);
                break;
            case 5:
                iv_intensity.setImageResource(R.mipmap.intensity_5);
                break;
            case 6:
                iv_intensity.setImageResource(R.mipmap.intensity_6);
                break;
            case 7:
                iv_intensity.setImageResource(R.mipmap.intensity_7);
                break;
            case 8:
                iv_intensity.setImageResource(R.mipmap.intensity_8);
                break;
            case 9:
                iv_intensity.setImageResource(R.mipmap.intensity_9);
                break;
            case 10:
                iv_intensity.setImageResource(R.mipmap.intensity_10);
                break;
        }

    }

    /**
     * Only logs the outcome, because the local update is already done and the screen has already
     * been left.
     */
    private StringCallback updateMigraineListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("更新Migraine失败" + ":" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("更新Migraine成功");
        }
    };

    /**
     * Completes a server delete. Success removes the local row and closes the screen. Failure
     * keeps the row, closes the progress dialog and shows an error, leaving the form open.
     */
    private StringCallback deleteMigrianeListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DismisNetDialog();
            ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.delete_error));
            DebugUtils.e("删除Migraine失败" + ":" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("删除Migraine成功" + response);
            ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.delete_success));
            migraineProfileDao.delete(migraineProfile);
            DismisNetDialog();
            finish();
        }
    };

    /**
     * Handles the upload started by Confirm2. On success it passes the record to QueryMigraineID;
     * on failure it only logs.
     */
    private StringCallback uploadMigraineListner = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("上传Migraine失败" + ":" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("上传Migraine成功" + response);
            QueryMigraineID(migraineProfile);
        }
    };

    /**
     * Created by initLocation when the Weather row needs a position. The listener stops it after
     * its first result, and onDestroy stops it too.
     */
    private LocationClient locationClient = null;

    /**
     * Starts a position fix through the location SDK. The listener and the options are set before
     * start, which begins the fix; coordinates are requested as GCJ-02 with an address and high
     * accuracy.
     */
    private void initLocation() {
        try {
            // The application context is used, so the client does not hold a reference to this
            // activity.
            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            MyLocationListener listener = new MyLocationListener();
            locationClient.registerLocationListener(listener);
            //设置定位模式
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("gcj02");
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setNeedDeviceDirect(false);
            option.setLocationNotify(true);
            //stop时不杀死定位进程
            option.setIgnoreKillProcess(true);
            // Location description and a nearby-POI list are also requested along with the
            // address.
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.SetIgnoreCacheException(false);
            option.setOpenGps(true); // 打开gps

            // The options take effect only because they are applied before the start call.
            locationClient.setLocOption(option);
            //开始定位
            locationClient.start();
        } catch (Exception e) {
            // If setting up or starting the client throws, the map opens directly, so the user can
            // still pick a place.
            Intent intent = new Intent(MigraineProfileActivity.this, MapActivity.class);
            if (migraineProfile.getLat() != null && migraineProfile.getLon() != null) {
                intent.putExtra("lat", migraineProfile.getLat());
                intent.putExtra("lon", migraineProfile.getLon());
            }
            startActivityForResult(intent, 15);
        }

    }

    /*
     * 获得定位信息的回调方法
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Closes the progress dialog from the Weather tap and stops the client, so only the first
         * result is used. A null country opens the map without storing anything. Otherwise the
         * country is stored in BaseApplication before the map opens, so later Weather taps skip
         * the fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            DismisNetDialog();
            locationClient.stop();
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度，默认值为0.0f
            String coorType = location.getCoorType();
            int errorCode = location.getLocType();
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (location.getCountry() == null) {
                // The map opens with the record's saved point when it has one, as the other paths
                // do, under request code 15.
                Intent intent = new Intent(MigraineProfileActivity.this, MapActivity.class);
                if (migraineProfile.getLat() != null && migraineProfile.getLon() != null) {
                    intent.putExtra("lat", migraineProfile.getLat());
                    intent.putExtra("lon", migraineProfile.getLon());
                }
                startActivityForResult(intent, 15);
            } else {
                ((BaseApplication) getApplication()).country = location.getCountry();
                DebugUtils.e("国家： " + location.getCountry());

                if (((BaseApplication) getApplication()).country.equals("中国")) {
                    //显示中国
                    Intent intent = new Intent(MigraineProfileActivity.this, MapActivity.class);
                    if (migraineProfile.getLat() != null && migraineProfile.getLon() != null) {
                        intent.putExtra("lat", migraineProfile.getLat());
                        intent.putExtra("lon", migraineProfile.getLon());
                    }
                    startActivityForResult(intent, 15);
                } else {
                    //显示世界
                    Intent intent = new Intent(MigraineProfileActivity.this, MapActivity.class);
                    if (migraineProfile.getLat() != null && migraineProfile.getLon() != null) {
                        intent.putExtra("lat", migraineProfile.getLat());
                        intent.putExtra("lon", migraineProfile.getLon());
                    }
                    startActivityForResult(intent, 15);
                }
            }
        }

    }

    /**
     * Stops a location client if one was created, and clears the shared picked point so a record
     * opened later does not reuse it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        ((BaseApplication) getApplication()).userLatitude = 0.0;
        ((BaseApplication) getApplication()).userLongitude = 0.0;
    }

    private int querycity = 0;
    /*
     * 天气
     * */
    private StringCallback querycityListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            querycity++;
            if (querycity < HttpConstant.WeatherKey.length) {
                QueryCity();
            } else {
                //放弃
                DismisNetDialog();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");
                if (data.length() > 0) {
                    stationID = data.getJSONObject(0).getString("id");
                    DebugUtils.e("获取到station： " + stationID);
                    queryWeather = 0;
                    QueryWeather();
                } else {
                    DismisNetDialog();
                    DebugUtils.e("没有数据");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private String stationID = "";

    /**
     * Sets the key index back to 0 and starts the weather lookup, so every lookup begins with the
     * first key.
     */
    public void QueryCity() {
        double lat = ((BaseApplication) getApplication()).userLatitude;
        double lon = ((BaseApplication) getApplication()).userLongitude;
        // The weather request reads the point itself from BaseApplication.
        queryWeather = 0;
        QueryWeather();
    }

    /**
     * Index into HttpConstant.WeatherKey for the history request's x-api-key header. It moves
     * forward by one on each failure.
     */
    private int queryWeather = 0;
    private StringCallback queryWeatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Retries with the next key. After the last key fails, it only closes the progress
            // dialog.
            queryWeather++;
            if (queryWeather < HttpConstant.WeatherKey.length) {
                QueryWeather();
            } else {
                DismisNetDialog();
            }
        }

        // Reduces the hourly history rows in "data" to a minimum and maximum for temperature,
        // humidity, pressure and wind speed. JSON nulls are skipped. For example, temperatures 12,
        // 15 and 9 give "9 - 15 ℃".
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray data = jsonObject.getJSONArray("data");
                // The dialog is closed as soon as the body parses as JSON, before any values are
                // read.
                DismisNetDialog();
                if (data.length() > 0) {
                    Integer temp = null;
                    Integer temp_max = null;
                    Integer temp_min = null;
                    Double pres = null;
                    Double pres_max = null;
                    Double pres_min = null;
                    Double wspd = null;
                    Double wspd_max = null;
                    Double wspd_min = null;
                    Integer rhum = null;
                    Integer rhum_max = null;
                    Integer rhum_min = null;
                    // When row 0 has a value, the minimum and maximum of that quantity both start
                    // from it.
                    if (!data.getJSONObject(0).isNull("temp")) {
                        temp = data.getJSONObject(0).getInt("temp");
                        temp_max = temp;
                    }
                    if (!data.getJSONObject(0).isNull("temp")) {
                        temp = data.getJSONObject(0).getInt("temp");
                        temp_min = temp;
                    }
                    if (!data.getJSONObject(0).isNull("pres")) {
                        pres = data.getJSONObject(0).getDouble("pres");
                        pres_min = pres;
                    }
                    if (!data.getJSONObject(0).isNull("pres")) {
                        pres = data.getJSONObject(0).getDouble("pres");
                        pres_max = pres;
                    }
                    if (!data.getJSONObject(0).isNull("wspd")) {
                        wspd = data.getJSONObject(0).getDouble("wspd");
                        wspd_min = wspd;
                    }
                    if (!data.getJSONObject(0).isNull("wspd")) {
                        wspd = data.getJSONObject(0).getDouble("wspd");
                        wspd_max = wspd;
                    }
                    if (!data.getJSONObject(0).isNull("rhum")) {
                        rhum = data.getJSONObject(0).getInt("rhum");
                        rhum_max = rhum;
                    }
                    if (!data.getJSONObject(0).isNull("rhum")) {
                        rhum = data.getJSONObject(0).getInt("rhum");
                        rhum_min = rhum;
                    }

                    // Row 0 seeded every min and max it had a value for, so the loop starts at 1 and
                    // only widens the range; a pair row 0 left unset takes the first later value.
                    if (data.length() > 1) {
                        for (int i = 1; i < data.length(); i++) {
                            if (!data.getJSONObject(i).isNull("temp")) {
                                temp = data.getJSONObject(i).getInt("temp");
                                // Comparisons use Integer and Double objects, so a null bound is
                                // filled by the first value seen and after that only widened.
                                if (temp_max == null || temp > temp_max)
                                    temp_max = temp;
                                if (temp_min == null || temp < temp_min)
                                    temp_min = temp;
                            }

                            if (!data.getJSONObject(i).isNull("rhum")) {
                                rhum = data.getJSONObject(i).getInt("rhum");
                                if (rhum_max == null || rhum > rhum_max)
                                    rhum_max = rhum;
                                if (rhum_min == null || rhum < rhum_min)
                                    rhum_min = rhum;
                            }
                            if (!data.getJSONObject(i).isNull("pres")) {
                                pres = data.getJSONObject(i).getDouble("pres");
                                if (pres_max == null || pres > pres_max)
                                    pres_max = pres;
                                if (pres_min == null || pres < pres_min)
                                    pres_min = pres;
                            }
                            if (!data.getJSONObject(i).isNull("wspd")) {
                                wspd = data.getJSONObject(i).getDouble("wspd");
                                if (wspd_max == null || wspd > wspd_max)
                                    wspd_max = wspd;
                                if (wspd_min == null || wspd < wspd_min)
                                    wspd_min = wspd;
                            }
                        }
                    }

                    // Temperature always shows as a range, so equal values read like "12 - 12 ℃".
                    // Each part ends with " , ".
                    String weather = "";
                    if (temp_max != null && temp_min != null)
                        weather = weather + getString(R.string.activity_map_tem) + temp_min + " - " + temp_max + " ℃ , ";

                    if (rhum_max != null && rhum_min != null) {
                        // Humidity, wind and pressure show a single number when the minimum equals
                        // the maximum; otherwise they show "min - max".
                        String r = rhum_min.equals(rhum_max) ? rhum_min + "" : rhum_min + " - " + rhum_max;
                        weather = weather + getString(R.string.activity_map_humidity) + r + " % , ";
                    }

                    if (wspd_min != null && wspd_max != null) {
                        // The history gives wspd in km/h; the row and the record keep m/s, as the
                        // forecast service gives it.
                        wspd_min = Math.round(wspd_min / 0.36) / 10.0;
                        // Dividing by 0.36 and rounding, then dividing by 10, gives m/s with one
                        // decimal. For example, 18 km/h becomes 50 and then 5.0, and 10 km/h
                        // becomes 28 and then 2.8.
                        wspd_max = Math.round(wspd_max / 0.36) / 10.0;
                        String w = wspd_min.equals(wspd_max) ? wspd_max + " " : wspd_min + " - " + wspd_max;
                        weather = weather + getString(R.string.activity_map_wind_speed) + w + " m/s , ";
                    }

                    if (pres_min != null && pres_max != null) {
                        String p = pres_min.equals(pres_max) ? pres_max + "" : pres_min + " - " + pres_max;
                        weather = weather + getString(R.string.activity_map_pressure) + p + " hPa , ";
                    }
                    DebugUtils.e("设置值:" + weather);
                    // Maximums go into the plain fields (humidity, pressure, wind) and minimums
                    // into the Min_ fields, the same split weatherListener3 uses.
                    if (temp_min != null)
                        migraineProfile.setMin_tem(temp_min + "");
                    if (temp_max != null)
                        migraineProfile.setMax_tem(temp_max + "");
                    if (rhum_max != null)
                        migraineProfile.setHumidity(rhum_max + "");
                    if (rhum_min != null)
                        migraineProfile.setMin_humidity(rhum_min + "");
                    if (pres_max != null)
                        migraineProfile.setPressure(pres_max + "");
                    if (pres_min != null)
                        migraineProfile.setMin_pressure(pres_min + "");
                    if (wspd_max != null)
                        migraineProfile.setWind(wspd_max + "");
                    if (wspd_min != null)
                        migraineProfile.setMin_wind(wspd_min + "");

                    tv_Weather.setText(weather);
                    // The text is stored in the record and also stays in the label that Confirm2
                    // copies, since it contains no "+".
                    migraineProfile.setWeather(weather);
                    tv_Weather.setTextColor(getResources().getColor(R.color.white));
                    Weather_back.setBackgroundResource(R.drawable.migraine_select_back);
                } else {
                    DismisNetDialog();
                    DebugUtils.e("没有数据");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after any parse outcome, including a JSON error, so a pending save goes ahead
            // even when no weather could be read.
            if (queryType == 1)
                Confirm2();
        }
    };

    /**
     * Chooses the source by the day of the start. A start on another day gets hourly history from
     * Meteostat, from the start day through the end day, or today when no end is stored, using the
     * current key. A start today gets the met.no forecast for the point. A start that cannot be
     * parsed sends no request.
     */
    private void QueryWeather() {
        double lat = ((BaseApplication) getApplication()).userLatitude;
        double lon = ((BaseApplication) getApplication()).userLongitude;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start;
            // The record's start is preferred, with start_Time used only when the record has none.
            start = format.parse(migraineProfile.getStartTime() != null ? migraineProfile.getStartTime() : start_Time);
            Date end = new Date();
            // An end shorter than two characters counts as no end, and the current time is used
            // instead.
            if (migraineProfile.getEndTime() != null && migraineProfile.getEndTime().length() > 1) {
                end = format.parse(migraineProfile.getEndTime());
            }
            // Both days are compared as formatted day strings, the same test Confirm uses.
            if (!DateUtil.getCurrentDateTimeYYYYMMDD2(start).equals(DateUtil.getCurrentDateTimeYYYYMMDD2(new Date()))) {
                OkHttpUtils.get().url("https://api.meteostat.net/v2/point/hourly")
                        .addParams("lat", String.valueOf(lat))
                        .addParams("lon", String.valueOf(lon))
                        .addParams("start", DateUtil.getCurrentDateTimeYYYYMMDD2(start))
                        .addParams("end", DateUtil.getCurrentDateTimeYYYYMMDD2(end))
                        .addHeader("x-api-key", HttpConstant.WeatherKey[queryWeather])
                        .build()
                        .execute(queryWeatherListener);
            } else {
                OkHttpUtils
                        .get()
                        .url("https://api.met.no/weatherapi/locationforecast/2.0/complete.json")
                        .addHeader("User-Agent", "PostmanRuntime/7.26.3")
                        .addParams("lat", String.valueOf(((BaseApplication) getApplication()).userLatitude))
                        .addParams("lon", String.valueOf(((BaseApplication) getApplication()).userLongitude))
                        .build()
                        .execute(weatherListener3);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当日天气
     */
    private StringCallback weatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            DismisNetDialog();
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(response);
                JSONObject properties = jsonObject.getJSONObject("properties");
                JSONArray timeseries = properties.getJSONArray("timeseries");
                WeatherBean weatherBean = new WeatherBean();
                long week = 0;
                Date date;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int count = 0;
                for (int i = 0; i < timeseries.length(); i++) {
                    if (count > 1)
                        break;
                    JSONObject weatcher = timeseries.getJSONObject(i);
                    date = format.parse(weatcher.getString("time").replace("T", " ").replace("Z", ""));
                    String time = DateUtil.getCurrentDateTimeYYYYMMDDHHmm(date);
                    if (week != DateUtil.getDayMonth(date)) {
                        if (weatcher.has("data")) {
                            if (weatcher.getJSONObject("data").has("next_6_hours")) {
                                count++;
                                weatherBean.setDate(time);
                                weatherBean.setDay(DateUtil.getDayMonth(date) + "");
                                week = DateUtil.getDayMonth(date);
                                JSONObject details = weatcher.getJSONObject("data").getJSONObject("instant").getJSONObject("details");
                                weatherBean.setPressure(details.getDouble("air_pressure_at_sea_level") + "");
                                weatherBean.setTem(details.getDouble("air_temperature") + "");
                                weatherBean.setHumidity(details.getDouble("relative_humidity") + "");
                                weatherBean.setWind(details.getDouble("wind_speed") + "");
                                DebugUtils.e("week:" + week + "--" + weatherBean.getDate() + "==" + weatherBean.getDay());
                                //相关天气数据
                                String weather = "";
                                String tem_max = "";
                                String tem_min = "";
                                if (weatcher.getJSONObject("data").has("next_6_hours")) {
                                    weather = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("summary").getString("symbol_code");
                                    tem_max = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getString("air_temperature_max");
                                    tem_min = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getString("air_temperature_min");
                                } else if (weatcher.getJSONObject("data").has("next_12_hours")) {
                                    weather = weatcher.getJSONObject("data").getJSONObject("next_12_hours").getJSONObject("summary").getString("symbol_code");
                                } else if (weatcher.getJSONObject("data").has("next_1_hours")) {
                                    weather = weatcher.getJSONObject("data").getJSONObject("next_1_hours").getJSONObject("summary").getString("symbol_code");
                                }
                                weatherBean.setWeather(weather);
                                weatherBean.setMax_tem(tem_max);
                                weatherBean.setMin_tem(tem_min);

                            }
                        }
                    }
                }
                String v = getString(R.string.activity_map_tem) + weatherBean.getMin_tem() + "-" + weatherBean.getMax_tem() + " ℃ , ";
                v = v + getString(R.string.activity_map_humidity) + weatherBean.getHumidity() + " % , ";
                v = v + getString(R.string.activity_map_pressure) + weatherBean.getPressure() + " hPa , ";
                v = v + getString(R.string.activity_map_wind_speed) + weatherBean.getWind() + " m/s , ";
                tv_Weather.setText(v);
                tv_Weather.setTextColor(getResources().getColor(R.color.white));
                Weather_back.setBackgroundResource(R.drawable.migraine_select_back);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
                DebugUtils.e("天气日期解析错误");
            }
            if (queryType == 1)
                Confirm2();
        }
    };

    private StringCallback weatherListener2 = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject properties = jsonObject.getJSONObject("properties");
                JSONArray timeseries = properties.getJSONArray("timeseries");
                WeatherBean weatherBean = new WeatherBean();
                long week = 0;
                Date date;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                int count = 0;
                for (int i = 0; i < timeseries.length(); i++) {
                    if (count > 1)
                        break;
                    JSONObject weatcher = timeseries.getJSONObject(i);
                    date = format.parse(weatcher.getString("time").replace("T", " ").replace("Z", ""));
                    String time = DateUtil.getCurrentDateTimeYYYYMMDDHHmm(date);
                    if (week != DateUtil.getDayMonth(date)) {
                        if (weatcher.has("data")) {
                            if (weatcher.getJSONObject("data").has("next_6_hours")) {
                                count++;
                                weatherBean.setDate(time);
                                weatherBean.setDay(DateUtil.getDayMonth(date) + "");
                                week = DateUtil.getDayMonth(date);
                                JSONObject details = weatcher.getJSONObject("data").getJSONObject("instant").getJSONObject("details");
                                weatherBean.setPressure(details.getDouble("air_pressure_at_sea_level") + "");
                                weatherBean.setTem(details.getDouble("air_temperature") + "");
                                weatherBean.setHumidity(details.getDouble("relative_humidity") + "");
                                weatherBean.setWind(details.getDouble("wind_speed") + "");
                                DebugUtils.e("week:" + week + "--" + weatherBean.getDate() + "==" + weatherBean.getDay());
                                //相关天气数据
                                String weather = "";
                                String tem_max = "";
                                String tem_min = "";
                                if (weatcher.getJSONObject("data").has("next_6_hours")) {
                                    weather = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("summary").getString("symbol_code");
                                    tem_max = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getString("air_temperature_max");
                                    tem_min = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getString("air_temperature_min");
                                } else if (weatcher.getJSONObject("data").has("next_12_hours")) {
                                    weather = weatcher.getJSONObject("data").getJSONObject("next_12_hours").getJSONObject("summary").getString("symbol_code");
                                } else if (weatcher.getJSONObject("data").has("next_1_hours")) {
                                    weather = weatcher.getJSONObject("data").getJSONObject("next_1_hours").getJSONObject("summary").getString("symbol_code");
                                }
                                weatherBean.setWeather(weather);
                                weatherBean.setMax_tem(tem_max);
                                weatherBean.setMin_tem(tem_min);

                            }
                        }
                    }
                }
                String v = getString(R.string.activity_map_tem) + weatherBean.getMin_tem() + "-" + weatherBean.getMax_tem() + " ℃ , ";
                v = v + getString(R.string.activity_map_humidity) + weatherBean.getHumidity() + " % , ";
                v = v + getString(R.string.activity_map_pressure) + weatherBean.getPressure() + " hPa , ";
                v = v + getString(R.string.activity_map_wind_speed) + weatherBean.getWind() + " m/s , ";
                migraineProfile.setWeather(v);
                tv_Weather.setText(v);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
                DebugUtils.e("天气日期解析错误");
            }
            Confirm2();
        }
    };

    /**
     * 按天汇总预报数据，取第一天的范围
     */
    private StringCallback weatherListener3 = new StringCallback() {
        // Shows a network error and closes the progress dialog.
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            ToastUtils.showToast(MigraineProfileActivity.this, getString(R.string.toast_network_error));
            DismisNetDialog();
            // A deferred save goes on without the weather.
            if (queryType == 1)
                Confirm2();
        }

        // Walks the forecast timeseries in order and groups it by day. A change of day value
        // starts a new WeatherBean, and later entries of the same day are folded into it. The
        // day's first entry sets current pressure, humidity and wind as both the maximum and the
        // minimum. Temperature range and precipitation come only from entries that carry a
        // next_6_hours block.
        @Override
        public void onResponse(String response, int id) {
            DismisNetDialog();
            try {
                List<WeatherBean> weatcherBeanList = new ArrayList<>();
                JSONObject jsonObject;
                jsonObject = new JSONObject(response);
                JSONObject properties = jsonObject.getJSONObject("properties");
                JSONArray timeseries = properties.getJSONArray("timeseries");
                Date date;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The stamps end in "Z", so reading them as UTC keeps the instants correct; the
                // day grouping then uses the resulting dates.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                int day = 0;
                for (int i = 0; i < timeseries.length(); i++) {
                    JSONObject weatcher = timeseries.getJSONObject(i);
                    // The ISO stamp is rewritten to "yyyy-MM-dd HH:mm:ss" by swapping "T" for a
                    // space and dropping "Z". The format reads it as UTC.
                    date = format.parse(weatcher.getString("time").replace("T", " ").replace("Z", ""));
                    String time = DateUtil.getCurrentDateTimeYYYYMMDDHHmm(date);
                    // The first entry of a new day creates the bean; every later entry of that day
                    // takes the else branch.
                    if (day != DateUtil.getDay(date)) {
                        day = DateUtil.getDay(date);
                        WeatherBean weatherBean = new WeatherBean();
                        weatherBean.setDate(time);
                        weatherBean.setDay(DateUtil.getDayMonth(date) + "");
                        // The instant details hold the current pressure, temperature, humidity and
                        // wind for this timestamp.
                        JSONObject details = weatcher.getJSONObject("data").getJSONObject("instant").getJSONObject("details");
                        weatherBean.setPressure(details.getDouble("air_pressure_at_sea_level") + "");
                        weatherBean.setTem(details.getDouble("air_temperature") + "");
                        weatherBean.setHumidity(details.getDouble("relative_humidity") + "");
                        weatherBean.setWind(details.getDouble("wind_speed") + "");
                        // Seeding each minimum with the same value as its maximum is what lets the
                        // else-if comparisons below work.
                        weatherBean.setMin_pressure(weatherBean.getPressure());
                        weatherBean.setMin_humidity(weatherBean.getHumidity());
                        weatherBean.setMin_wind(weatherBean.getWind());
                        weatherBean.setWeek(DateUtil.getWeek(date,MigraineProfileActivity.this));
                        //相关天气数据
                        String weather = "";
                        String tem_max = "";
                        String tem_min = "";
                        double precipitation = 0;

                        if (weatcher.getJSONObject("data").has("next_6_hours")) {
                            weather = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("summary").getString("symbol_code");
                            tem_max = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getString("air_temperature_max");
                            tem_min = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getString("air_temperature_min");
                            // The six-hour precipitation amount is multiplied by four, so 1.5
                            // becomes 6.0.
                            precipitation = 4.0 * weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getDouble("precipitation_amount");
                            weatherBean.setPrecipitation("" + precipitation);
                        }
                        weatherBean.setWeather(weather);
                        weatherBean.setMax_tem(tem_max);
                        weatherBean.setMin_tem(tem_min);
                        weatcherBeanList.add(weatherBean);
                    } else {
                        // The bean for the current day is always the last one added, because
                        // entries arrive in time order.
                        WeatherBean weatherBean = weatcherBeanList.get(weatcherBeanList.size() - 1);
                        JSONObject details = weatcher.getJSONObject("data").getJSONObject("instant").getJSONObject("details");
                        double presureTem = details.getDouble("air_pressure_at_sea_level");
                        double temTem = details.getDouble("air_temperature");
                        double humidityTem = details.getDouble("relative_humidity");
                        double windTem = details.getDouble("wind_speed");
                        // Only entries with next_6_hours can raise the temperature maximum, lower
                        // the temperature minimum or raise precipitation.
                        if (weatcher.getJSONObject("data").has("next_6_hours")) {
                            double temMaxTem = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getDouble("air_temperature_max");
                            double temMinTem = weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getDouble("air_temperature_min");
                            double precipitationTem = 4.0 * weatcher.getJSONObject("data").getJSONObject("next_6_hours").getJSONObject("details").getDouble("precipitation_amount");
                            // The bean stores its bounds as strings, so each comparison parses
                            // them back with Double.parseDouble.
                            if (temMaxTem > Double.parseDouble(weatherBean.getMax_tem())) {
                                weatherBean.setMax_tem(temMaxTem + "");
                            }
                            if (temMinTem < Double.parseDouble(weatherBean.getMin_tem())) {
                                weatherBean.setMin_tem(temMinTem + "");
                            }
                            if (precipitationTem > Double.parseDouble(weatherBean.getPrecipitation())) {
                                weatherBean.setPrecipitation(precipitationTem + "");
                            }
                        }
                        // Because the minimum and maximum start equal, a value above the maximum
                        // cannot also be below the minimum, so the else-if misses nothing. For
                        // example, pressures 1012, 1015 and 1009 end as a minimum of 1009 and a
                        // maximum of 1015.
                        if (presureTem > Double.parseDouble(weatherBean.getPressure())) {
                            weatherBean.setPressure(presureTem + "");
                        } else if (presureTem < Double.parseDouble(weatherBean.getMin_pressure())) {
                            weatherBean.setMin_pressure(presureTem + "");
                        }

                        if (humidityTem > Double.parseDouble(weatherBean.getHumidity())) {
                            weatherBean.setHumidity(humidityTem + "");
                        } else if (humidityTem < Double.parseDouble(weatherBean.getMin_humidity())) {
                            weatherBean.setMin_humidity(humidityTem + "");
                        }

                        if (windTem > Double.parseDouble(weatherBean.getWind())) {
                            weatherBean.setWind(windTem + "");
                        } else if (windTem < Double.parseDouble(weatherBean.getMin_wind())) {
                            weatherBean.setMin_wind(windTem + "");
                        }
                    }
                }
                DebugUtils.e("解析完成" + weatcherBeanList.get(0).getDay() + "--" + weatcherBeanList.size());
                // Only the first day's bean, the day of the earliest timestamp, feeds the row and
                // the record.
                WeatherBean weatherBean = weatcherBeanList.get(0);
                String v = getString(R.string.activity_map_tem) + weatherBean.getMin_tem() + "-" + weatherBean.getMax_tem() + " ℃ , ";
                // Humidity, pressure and wind show as "min - max" even when both are the same.
                v = v + getString(R.string.activity_map_humidity) + weatherBean.getMin_humidity() + " - " + weatherBean.getHumidity() + " % , ";
                v = v + getString(R.string.activity_map_pressure) + weatherBean.getMin_pressure() + " - " + weatherBean.getPressure() + " hPa , ";
                v = v + getString(R.string.activity_map_wind_speed) + weatherBean.getMin_wind() + " - " + weatherBean.getWind() + " m/s , ";
                // The record receives the same minimum and maximum split as the history path, plus
                // precipitation.
                migraineProfile.setMin_tem(weatherBean.getMin_tem());
                migraineProfile.setMax_tem(weatherBean.getMax_tem());
                migraineProfile.setHumidity(weatherBean.getHumidity());
                migraineProfile.setMin_humidity(weatherBean.getMin_humidity());
                migraineProfile.setPressure(weatherBean.getPressure());
                migraineProfile.setMin_pressure(weatherBean.getMin_pressure());
                migraineProfile.setWind(weatherBean.getWind());
                migraineProfile.setMin_wind(weatherBean.getMin_wind());
                migraineProfile.setPrecipitation(weatherBean.getPrecipitation());
                tv_Weather.setText(v);
                tv_Weather.setTextColor(getResources().getColor(R.color.white));
                Weather_back.setBackgroundResource(R.drawable.migraine_select_back);
            } catch (JSONException e) {
                e.printStackTrace();
                DebugUtils.e("天气json解析错误");
            } catch (ParseException e) {
                e.printStackTrace();
                DebugUtils.e("天气日期解析错误");
            }
            // Runs after any parse outcome, so a save waiting on the forecast still completes.
            if (queryType == 1)
                Confirm2();
        }
    };
    /**
     * 0 when weather is fetched only to fill the row, as after a map pick, and 1 once Confirm is
     * waiting on it. The history and forecast response handlers call Confirm2 only when it is 1.
     */
    private int queryType = 0;


}
