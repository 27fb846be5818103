/*
 * Lets the user pick aura symptoms from a grid of tiles that can be reordered, then either returns
 * the choice to the caller or passes it on to the medication step. initData reads the intent
 * extras "intype" and "type" to choose the mode and the layout source: saved preferences, a
 * "layout" JSON extra, or the defaults in initList. initApdate then marks the tiles named in the
 * "value" extra and binds the adapter. Taps toggle each bean's isClick flag, and uiHandler handles
 * refresh and add-tile messages. confirm turns the selection and layout into strings, while skip
 * closes the whole profile, uploads it and stores it locally.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldanor.umrge01.Adapter.MigraineGridAdapter;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineBean;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.View.handygridview.HandyGridView;
import com.zaldanor.umrge01.View.handygridview.listener.IDrawer;
import com.zaldanor.umrge01.View.handygridview.listener.OnItemCapturedListener;
import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for act_title, act_right, setActionBarLeftListener and getUser_2, and on
 * the application's shared migraineProfile for data passed between steps.
 */
public class AuraActivity extends BaseActivity {


    /**
     * Each of these buttons drops its own listener when tapped, so a second tap does nothing until
     * onResume attaches a new one.
     */
    private LinearLayout ll_confirm, ll_skip;

    private HandyGridView mGridView;
    private MigraineGridAdapter adapter;
    /**
     * 1 when opened as a step in the sequence (skip button shown, confirm moves on to
     * MedicationActivity); 0 when opened for a result (confirm calls setResult and finish).
     */
    private int inType = 0;
    /**
     * 0 loads the tile layout from the "aura" preferences; any other value reads it from the
     * "layout" extra.
     */
    private int type = 0;
    private int count = 0;
    private TextView tv_bottom, tv_top;
    private List<MigraineBean> list = new ArrayList<MigraineBean>();
    /**
     * 1 while the grid is in TOUCH (edit) mode and the right action-bar button leaves edit mode; 0
     * when that button opens the add-tile dialog.
     */
    private int rightButtonType = 0;
    /**
     * Message code that makes uiHandler recompute the look of the confirm button from the current
     * selection.
     */
    public static final int HANDLER_REFRESH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_confirm = (LinearLayout) findViewById(R.id.ll_profile_grid_confirm);
        mGridView = (HandyGridView) findViewById(R.id.grid_tips);
        ll_skip = (LinearLayout) findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) findViewById(R.id.tv_profile_grid_confirm_top);

    }

    private void initListener() {
        setActionBarLeftListener();
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Edit mode can only be entered from LONG_PRESS mode, and not on tiles the adapter
                // reports as fixed. Returning false leaves the long press unconsumed.
                if (mGridView.isTouchMode() || mGridView.isNoneMode() || adapter.isFixed(position)) {
                    return false;
                }
                setMode(HandyGridView.MODE.TOUCH);
                act_right.setImageResource(R.mipmap.main_actions);
                rightButtonType = 1;
                return true;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tile 0 is an exclusive choice: selecting it clears every other tile, and tapping
                // any other tile clears it. Example: with tiles 2 and 5 selected, tapping 0 leaves
                // only 0 selected; tapping 3 next clears 0 and selects 3.
                if (position == 0) {
                    List<MigraineBean> list = adapter.getList();
                    MigraineBean bean = AuraActivity.this.list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                        for (int j = 1; j < list.size(); j++) {
                            MigraineBean bean1 = list.get(j);
                            bean1.setIsClick(0);
                        }
                    } else {
                        bean.setIsClick(0);
                    }
                } else {
                    adapter.getList().get(0).setIsClick(0);
                    MigraineBean bean = AuraActivity.this.list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);

                    } else {
                        bean.setIsClick(0);
                    }
                }
                // Only step mode switches the confirm button between next and skip, so the refresh
                // is sent only in that mode.
                if (inType == 1) {
                    uiHandler.sendEmptyMessage(AuraActivity.HANDLER_REFRESH);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int position) {
                // The dragged tile is drawn 20% larger while captured, and onItemReleased sets it
                // back to normal size.
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1f);
                view.setScaleY(1f);
            }
        });
        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int x, int y) {
                if (!mGridView.isNoneMode()) {
                    int width = DensityUtil.dip2px(AuraActivity.this, 10);
                    int height = DensityUtil.dip2px(AuraActivity.this, 10);
                }
            }
        }, false);
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the listener first keeps a quick double tap from running skip twice.
                ll_skip.setOnClickListener(null);
                skip();
            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_confirm.setOnClickListener(null);

                confirm();
            }
        });
        act_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button has two roles: in edit mode it goes back to LONG_PRESS mode and shows
                // the add icon again; otherwise it opens the dialog.
                if (rightButtonType == 1) {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_right.setImageResource(R.mipmap.add);

                } else {
                    // The dialog sends the entered name back through uiHandler as
                    // DialogUtils.HANDLER_INPUT_NAME.
                    DialogUtils.AddNewProfileGild(AuraActivity.this, uiHandler, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_skip.setOnClickListener(null);
                skip();
            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_confirm.setOnClickListener(null);

                confirm();
            }
        });
    }

    /**
     * Builds the strings handed on. Example: selected beans "A" (id 3) and "B" (id 17) give names
     * "A , B" and values "[3,17]". The " , " separator is the one initApdate splits on, so names
     * round-trip through the "value" extra.
     */
    private void confirm() {
        String names = "";
        String values = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClick() == 1) {
                names = names + list.get(i).getName() + " , ";
                values = values + list.get(i).getUpdateId() + ",";
            }
        }

        if (names.length() > 0) {
            // Removes the trailing " , ", which is three characters.
            names = names.substring(0, names.length() - 3);
        }
        if (values.length() > 0) {
            // Removes the trailing comma and wraps the ids in brackets.
            values = "[" + values.substring(0, values.length() - 1) + "]";
        }
        // This local list shadows the field and is read in the adapter's current order, so drags
        // are kept: upload_Aura_Layout lists every tile's updateId in grid order.
        List<MigraineBean> list = adapter.getList();
        String upload_Aura_Layout = "";
        for (int i = 0; i < list.size(); i++) {
            upload_Aura_Layout += list.get(i).getUpdateId() + ",";
        }
        upload_Aura_Layout = "[" + upload_Aura_Layout.substring(0, upload_Aura_Layout.length() - 1) + "]";
        String user_Aura_Layout = "";
        for (int i = 0; i < list.size(); i++) {
            // Keeps only ids above 16, the range nextUpdateId(17) gives to added tiles, as
            // "id;name" pairs, for example "[17;A,18;B]".
            if (list.get(i).getUpdateId() > 16) {
                user_Aura_Layout += list.get(i).getUpdateId() + ";" + list.get(i).getName() + ",";
            }
        }
        if (user_Aura_Layout.length() > 0) {
            user_Aura_Layout = "[" + user_Aura_Layout.substring(0, user_Aura_Layout.length() - 1) + "]";
        }
        // In step mode the results go into the application's migraineProfile, and the strings also
        // travel in the intent to MedicationActivity.
        if (inType == 1) {
            Gson gson = new Gson();
            String aura_layout = gson.toJson(list);

            Intent intent = new Intent(this, MedicationActivity.class);
            ((BaseApplication) getApplication()).migraineProfile.setAura(names);
            ((BaseApplication) getApplication()).migraineProfile.setAura_layout(aura_layout);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Aura(values);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Aura_Layout(upload_Aura_Layout);
            ((BaseApplication) getApplication()).migraineProfile.setUA(user_Aura_Layout);
            intent.putExtra("type", 0);
            intent.putExtra("intype", 1);
            intent.putExtra("values", values);
            intent.putExtra("layouts", upload_Aura_Layout);
            intent.putExtra("userlayout", user_Aura_Layout);
            startActivity(intent);
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(list);


            // In result mode the caller gets the names, the full JSON taken while flags are still
            // set, and the id strings. setResult(0, intent) replaces the setResult(1) set in
            // initApdate.
            Intent intent = new Intent();
            intent.putExtra("value", names);
            intent.putExtra("layout", json);
            intent.putExtra("values", values);
            intent.putExtra("layouts", upload_Aura_Layout);
            intent.putExtra("userlayout", user_Aura_Layout);

            // Clears the flags in place before saving, so the stored layout keeps order and custom
            // tiles but opens with nothing selected. The "layout" extra was serialized earlier and
            // keeps its flags.
            removeClick(list);
            json = gson.toJson(list);

            SharedPreferences sp = getSharedPreferences("aura", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("json", json);
            // commit writes to disk synchronously, so the preference is saved before finish.
            editor.commit();
            setResult(0, intent);
            finish();
        }
    }

    /**
     * Closes the profile without recording aura. If an end time is set, it computes the duration
     * and uploads the profile. Either way it inserts the profile into the local database with a
     * creation time, resets the shared profile and opens MainActivity.
     */
    private void skip() {

        // Start and end times must use this pattern. A ParseException skips the upload and the
        // reset inside the try, but the local insert below still happens.
        SimpleDateFormat simpleFormart = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        final MigraineProfile profile = ((BaseApplication) getApplication()).migraineProfile;
        if (profile.getEndTime() != null && !(profile.getEndTime().equals(""))) {
            try {
                String[] data = DateUtil.getDurationH_M(simpleFormart.parse(profile.getStartTime()), simpleFormart.parse(profile.getEndTime()));
                // Stored as hours and minutes from the two array entries, for example "2h 15m".
                profile.setDurationTime(data[0] + "h " + data[1] + "m");
                String layourFromMigraine = getLayourFromMigraine(profile);
                MigraineProfile profile1 = new MigraineProfile();
                MigraineProfile uploadBean = getUploadBean(profile);
                Gson gson = new Gson();
                // The upload bean built from the profile is sent as JSON in the "cure" parameter.
                final String json = gson.toJson(uploadBean);
                DebugUtils.e("json:" + json);
                OkHttpUtils.post()
                        .url("https://api.service.example:443/1/health_record/course/patient")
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
                            public void onError(Call call, Exception e, int i) {
                                // A failed upload is only logged. The local insert below does not
                                // wait for the request and runs anyway.
                                DebugUtils.e("upload error: " + e);
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                // profile is captured as final, so this still refers to the
                                // finished profile after the application's migraineProfile has
                                // been replaced.
                                QueryMigraineID(profile);
                            }
                        });


                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : " + profile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not an end time was present.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the view updates here run on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH:
                    // Any selected tile makes confirm show the highlighted "next"; no selection
                    // shows grey "skip".
                    boolean isClick = false;

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClick() == 1) {
                            isClick = true;
                            break;
                        }
                    }

                    if (inType == 1) {
                        if (isClick) {
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        } else {
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }


                    break;
                case DialogUtils.HANDLER_INPUT_NAME:
                    // a user-defined item name entered in the add dialog
                    String mes = (String) msg.obj;
                    if (mes != null && mes.length() > 0) {
                        List<MigraineBean> list = adapter.getList();
                        MigraineBean bean = new MigraineBean();
                        // Added tiles use the generic user icons and start unselected.
                        bean.setHl_imageview(R.mipmap.user_defindhl);
                        bean.setImageView(R.mipmap.user_defind);
                        bean.setIsClick(0);
                        bean.setName(mes);
                        // Next id above every id in the grid (at least 17): items can be deleted,
                        // so the list size may repeat an id still in use.
                        bean.setUpdateId(adapter.nextUpdateId(17));
                        // Adds to the field list, then notifies the adapter so the new tile shows.
                        AuraActivity.this.list.add(bean);
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    private void initData() {
        act_title.setText(R.string.activity_aura_title);

        setBottomTopText(getString(R.string.migraine_profile_aura));
        act_title.setTextSize(13);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);

        list.clear();
        // Both extras default to 0 when absent.
        inType = this.getIntent().getIntExtra("intype", 0);
        type = this.getIntent().getIntExtra("type", 0);
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_aura_to_medications);

        }

        if (type == 0) {

            SharedPreferences sharedPreferences = getSharedPreferences("aura", MODE_PRIVATE);
            if (sharedPreferences.contains("json")) {
                String json = sharedPreferences.getString("json", "");
                // A stored empty string falls back to the defaults.
                if (json.length() > 0) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(json);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jSONObject = array.getJSONObject(i);

                            MigraineBean bean = new MigraineBean();
                            bean.setHl_imageview(jSONObject.getInt("hl_imageview"));
                            bean.setImageView(jSONObject.getInt("imageView"));
                            bean.setIsClick(jSONObject.getInt("isClick"));
                            // nameID 0 marks a tile whose stored name is plain text (an added
                            // tile). Any other value is a string resource id read again here, so
                            // default tiles show the current language's text.
                            if (jSONObject.getInt("nameID") == 0) {
                                bean.setName(jSONObject.getString("name"));
                            } else {
                                bean.setNameID(jSONObject.getInt("nameID"));
                                bean.setName(getResources().getString(bean.getNameID()));
                            }
                            bean.setUpdateId(jSONObject.getInt("updateId"));
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        initList();
                    }
                    initApdate();
                    // Returning here skips the initApdate at the end, so the adapter is created
                    // and bound only once.
                    return;


                } else {
                    initList();
                }
            } else {
                initList();
            }
        } else {
            // The extra is parsed with the same keys as the saved preference JSON.
            String layout = this.getIntent().getStringExtra("layout");
            DebugUtils.e("layout：" + layout);
            if (layout != null && layout.length() > 0) {
                JSONArray array = null;
                try {
                    array = new JSONArray(layout);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jSONObject = array.getJSONObject(i);

                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(jSONObject.getInt("hl_imageview"));
                        bean.setImageView(jSONObject.getInt("imageView"));
                        bean.setIsClick(jSONObject.getInt("isClick"));
                        if (jSONObject.getInt("nameID") == 0) {
                            bean.setName(jSONObject.getString("name"));
                        } else {
                            bean.setNameID(jSONObject.getInt("nameID"));
                            bean.setName(getResources().getString(bean.getNameID()));
                        }
                        bean.setUpdateId(jSONObject.getInt("updateId"));
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initList();
                }
            } else {
                initList();
            }
        }
        initApdate();
    }

    /**
     * Loads the default tiles in display order. The fifth argument takes each value 0 to 16 once,
     * in the order 0, 1, 16, 2 through 15. The first tile is the one onItemClick treats as
     * exclusive.
     */
    private void initList() {
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_no, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_weakness, 0, R.mipmap.weakness, R.mipmap.weaknesshl, 1, this));
        list.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 16, this));
        list.add(new MigraineBean(R.string.profile_grid_fatigue_achiness, 0, R.mipmap.fatigue1, R.mipmap.fatigue1hl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_visual_disturbance, 0, R.mipmap.visual_disturbance, R.mipmap.visual_disturbancehl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_in_head, 0, R.mipmap.tingling_in_head, R.mipmap.tingling_in_headhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_in_neck, 0, R.mipmap.tingling_in_neck, R.mipmap.tingling_in_neckhl, 5, this));
        list.add(new MigraineBean(R.string.profile_grid_tingling_ear_eye, 0, R.mipmap.tingling_near_eye, R.mipmap.tingling_near_eyehl, 6, this));
        list.add(new MigraineBean(R.string.profile_grid_yawning, 0, R.mipmap.yawning, R.mipmap.yawninghl, 7, this));
        list.add(new MigraineBean(R.string.profile_grid_muscle_stiffness, 0, R.mipmap.muscle_stiffness, R.mipmap.muscle_stiffnesshl, 8, this));
        list.add(new MigraineBean(R.string.profile_grid_irritability, 0, R.mipmap.irritablity, R.mipmap.irritablityhl, 9, this));
        list.add(new MigraineBean(R.string.profile_grid_headache, 0, R.mipmap.headache, R.mipmap.headachehl, 10, this));
        list.add(new MigraineBean(R.string.profile_grid_aura_only, 0, R.mipmap.aura_only, R.mipmap.aura_onlyhl, 11, this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome_only, 0, R.mipmap.prodrome_only, R.mipmap.prodrome_onlyhl, 12, this));
        list.add(new MigraineBean(R.string.profile_grid_unusually_energetic, 0, R.mipmap.unusually_energetic, R.mipmap.unusually_energetichl, 13, this));
        list.add(new MigraineBean(R.string.profile_grid_unusually_depressed, 0, R.mipmap.unusually_depressed, R.mipmap.unusually_depressedhl, 14, this));
        list.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 15, this));

    }

    /**
     * Splits the "value" extra on " , " and selects every tile whose name matches a part exactly.
     * Example: "A , B" selects tiles named A and B. This only adds selections and never clears
     * flags loaded with the layout.
     */
    private void initApdate() {
        String values = this.getIntent().getStringExtra("value");
        String[] value = new String[0];
        if (values != null && values.length() > 0) {
            value = values.split(" , ");
        }

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < value.length; j++) {
                if (value[j].equals(list.get(i).getName())) {
                    list.get(i).setIsClick(1);
                }
            }
        }

        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);
        // Sets a default result of 1 with no data, which is what the caller gets if the user
        // leaves without confirming.
        setResult(1);

    }

    /**
     * Keeps the grid mode and the adapter's edit flag in step: TOUCH means edit mode, and every
     * other mode turns it off.
     */
    private void setMode(HandyGridView.MODE mode) {
        this.mGridView.setMode(mode);
        this.adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * Changes the given beans in place, so any other list holding the same beans sees the cleared
     * flags.
     */
    private void removeClick(List<MigraineBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsClick(0);
        }
    }


    /**
     * Sets the caption above the confirm buttons; initData calls it with the aura prompt.
     */
    private void setBottomTopText(String text) {
        TextView textView = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);
        textView.setText(text);
    }

}
