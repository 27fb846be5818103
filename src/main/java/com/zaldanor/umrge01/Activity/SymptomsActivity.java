/*
 * Shows a grid of symptom tiles that the user can select, drag into a new order after a long
 * press, and extend with tiles that carry names they type in. initData fills the list field in one
 * of three ways: from the "json" entry of the "symptoms" preferences, from the "layout" extra, or
 * from the built-in defaults in initList. initApdate then marks the tiles named in the "value"
 * extra and builds the adapter around that list. confirm joins the selected names and updateIds
 * into strings. With inType 1 it stores them on the application's migraineProfile and opens
 * TriggersActivity; otherwise it returns them as a result and saves the grid order. skip uploads
 * and stores the profile as it stands, then opens MainActivity.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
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
 * act_title, act_right and act_bt_right are not declared here, so they come from BaseActivity.
 */
public class SymptomsActivity extends BaseActivity {

    private HandyGridView mGridView;
    private LinearLayout ll_skip;
    /**
     * Read from the "intype" extra. A value of 1 shows the skip bar, lets the confirm bar switch
     * between skip and next, and makes confirm continue to TriggersActivity. A value of 0 hides
     * skip and makes confirm return a result.
     */
    private int inType = 0; //来自那个界面
    /**
     * Read from the "type" extra. A value of 0 restores the grid from preferences; any other value
     * parses the "layout" extra.
     */
    private int type = 0;   //caozuo

    private LinearLayout ll_confirm;
    private TextView tv_bottom;
    private TextView tv_top;

    private MigraineGridAdapter adapter;
    private int count = 0;
    /**
     * Grid model handed to the adapter. isClick 1 marks a selected tile, and updateId is the
     * number sent in the joined id strings.
     */
    private List<MigraineBean> list = new ArrayList<>();

    /**
     * Sent after a tile tap so the confirm bar can be recolored.
     */
    public static final int HANDLER_REFRESH = 1;
    // Storage Permissions
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Set to 1 only by a long press that enters TOUCH mode. Either action bar button resets it to
     * 0.
     */
    private int rightButtonType = 0; //0为Add按钮.1为删除
    /**
     * Gets both the refresh message and the name typed into the dialog, because uiHandler is
     * passed to DialogUtils.AddNewProfileGild.
     */
    private Handler uiHandler = new Handler() {


        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case HANDLER_REFRESH:
                    // A single selected tile is enough to turn the bar into "next".
                    boolean isSelected = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClick() == 1) {
                            isSelected = true;
                            break;
                        }
                    }

                    // Example: with no tile selected the bar is grey and reads skip; selecting one
                    // tile turns it highlighted and makes it read next.
                    if (inType == 1) {
                        if (isSelected) {
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        } else {
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }
                    break;
                // msg.obj holds the typed name. A null or empty name adds nothing.
                case DialogUtils.HANDLER_INPUT_NAME:
                    String nae = (String) msg.obj;
                    if (nae != null && nae.length() > 0) {
                        List<MigraineBean> tips = adapter.getList();
                        MigraineBean tip = new MigraineBean();
                        tip.setHl_imageview(R.mipmap.user_defindhl);
                        tip.setImageView(R.mipmap.user_defind);
                        tip.setIsClick(0);
                        tip.setName(nae);
                        // Next id above every id in the grid (at least 24): items can be deleted,
                        // so the list size may repeat an id still in use.
                        tip.setUpdateId(adapter.nextUpdateId(24));
                        // The new tile goes to the end of the grid, unselected, with the default
                        // user icons.
                        list.add(tip);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, which attaches listeners to those views. initData
        // runs last and creates the adapter that the listeners read.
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

        // Enters drag mode unless the grid is already in touch or none mode or the item is fixed.
        // Returning false in those cases leaves the press unconsumed.
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mGridView.isTouchMode() || mGridView.isNoneMode() || adapter.isFixed(position))
                    return false;
                setMode(HandyGridView.MODE.TOUCH);
                // The changed icon shows that the right button now leaves edit mode instead of
                // adding a tile.
                act_right.setImageResource(R.mipmap.main_actions);
                rightButtonType = 1;
                return true;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 acts as an exclusive tile. Selecting it clears every other tile, and
                // tapping any other position clears it. Example: with tiles 3 and 5 selected,
                // tapping 0 leaves only 0 selected; tapping 4 next clears 0 and selects 4.
                if (position == 0) {
                    List<MigraineBean> list1 = adapter.getList();
                    MigraineBean bean = list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                        for (int i = 1; i < list1.size(); i++) {
                            list1.get(i).setIsClick(0);
                        }
                    } else {
                        bean.setIsClick(0);
                    }
                } else {
                    adapter.getList().get(0).setIsClick(0);
                    MigraineBean bean = list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                    } else {
                        bean.setIsClick(0);
                    }
                }
                // The refresh only changes the bar when inType is 1, so the message is not sent
                // otherwise.
                if (inType == 1) {
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The dragged tile is drawn at 120% size while held and goes back to full size on release.
        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View itemView, int position) {
                itemView.setScaleX(1.2f);
                itemView.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View itemView, int position) {
                itemView.setScaleX(1.0f);
                itemView.setScaleY(1.0f);
            }
        });

        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int position, int gapView) {
                if (mGridView.isNoneMode()) return;
                int closeWidth = DensityUtil.dip2px(SymptomsActivity.this, 10);
                int closeHeight = DensityUtil.dip2px(SymptomsActivity.this, 10);

            }
        }, false);

        // Each bar removes its own listener before acting, so a fast second tap cannot run skip or
        // confirm twice.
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

        // In edit mode this returns to LONG_PRESS and restores the add label. Otherwise it opens
        // the name dialog, whose result arrives as HANDLER_INPUT_NAME.
        act_bt_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (rightButtonType == 1) {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_bt_right.setText(R.string.button_add);
                } else {
                    DialogUtils.AddNewProfileGild(SymptomsActivity.this, uiHandler, null);
                }
            }
        });

        // Same toggle as the text button, but restores the add icon instead of the label.
        act_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (rightButtonType == 1) {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_right.setImageResource(R.mipmap.add);
                } else {
                    DialogUtils.AddNewProfileGild(SymptomsActivity.this, uiHandler, null);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are installed again here because the bars removed them on their last tap.
        // Coming back to this screen makes skip and confirm usable again.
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

    private void confirm() {
        // Example: with Nausea (id 5) and Insomnia (id 12) selected, value becomes "Nausea ,
        // Insomnia" and nums becomes "[5,12]".
        String value = "";
        String nums = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClick() == 1) {
                value += list.get(i).getName() + " , ";
                nums += list.get(i).getUpdateId() + ",";
            }
        }
        // Trims the trailing " , " of three characters. With nothing selected, both strings stay
        // "" rather than "[]".
        if (value.length() > 0) {
            value = value.substring(0, value.length() - 3);
        }
        if (nums.length() > 0) {
            nums = "[" + nums.substring(0, nums.length() - 1) + "]";
        }

        // allNums lists every id in the current grid order, so the server receives the user's
        // arrangement, for example "[0,1,23,2,...]".
        List<MigraineBean> list1 = adapter.getList();
        String allNums = "";
        for (int i = 0; i < list1.size(); i++) {
            allNums += list1.get(i).getUpdateId() + ",";
        }

        allNums = "[" + allNums.substring(0, allNums.length() - 1) + "]";

        String useLayout = "";

        for (int i = 0; i < list1.size(); i++) {
            // Ids above 23 are tiles the user added. Their names are sent with them as "id;name",
            // for example "[24;Aura,25;Chills]", because they have no string resource.
            if (list1.get(i).getUpdateId() > 23) {
                useLayout += list1.get(i).getUpdateId() + ";" + list1.get(i).getName() + ",";
            }
        }

        if (useLayout.length() > 0) {
            useLayout = "[" + useLayout.substring(0, useLayout.length() - 1) + "]";
        }


        // The picks are kept on the shared profile and also passed on as extras, with intype 1, so
        // TriggersActivity continues the same flow.
        if (inType == 1) {
            Gson gson = new Gson();
            String layout = gson.toJson(list1);
            Intent intent = new Intent(SymptomsActivity.this, TriggersActivity.class);

            ((BaseApplication) getApplication()).migraineProfile.setSymptioms(value);
            ((BaseApplication) getApplication()).migraineProfile.setSymptioms_layout(layout);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Symptioms(nums);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Symptioms_Layout(allNums);
            ((BaseApplication) getApplication()).migraineProfile.setUS(useLayout);
            intent.putExtra("type", 0);
            intent.putExtra("intype", 1);
            intent.putExtra("values", nums);
            intent.putExtra("layouts", allNums);
            intent.putExtra("userlayout", useLayout);
            startActivity(intent);

        } else {
            Gson gson = new Gson();
            // layout is serialized before removeClick, so the returned layout keeps the
            // selections.
            String layout = gson.toJson(list1);
            Intent intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("layout", layout);
            intent.putExtra("values", nums);
            intent.putExtra("layouts", allNums);
            intent.putExtra("userlayout", useLayout);
            // The saved preference JSON is taken after the selections are cleared, so the next
            // visit with type 0 starts with every tile unselected.
            removeClick(list1);
            Gson gson1 = new Gson();
            String json = gson1.toJson(list1);

            SharedPreferences preferences = getSharedPreferences("symptoms", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("json", json);
            // commit writes synchronously before finish.
            editor.commit();
            // Result code 0 marks a confirmed choice. initApdate set 1 beforehand, so leaving any
            // other way reports 1.
            setResult(0, intent);

            finish();
        }
    }

    /*
     * Uploads and saves the current migraine profile without symptoms, then returns to the main screen.
     * */
    private void skip() {
        // Start and end times are stored in this pattern.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final MigraineProfile migraineProfile = ((BaseApplication) getApplication()).migraineProfile;
        // The duration and upload happen only when an end time is set. The local insert below runs
        // in every case.
        if (migraineProfile.getEndTime() != null && !migraineProfile.getEndTime().equals("")) {
            Date startDate;
            Date endDate;
            try {
                startDate = inputDateFormat.parse(migraineProfile.getStartTime());
                endDate = inputDateFormat.parse(migraineProfile.getEndTime());
                // The returned pair is hours then minutes. Example: 2 and 15 become "2h 15m".
                String duration[] = DateUtil.getDurationH_M(startDate, endDate);
                migraineProfile.setDurationTime(duration[0] + "h " + duration[1] + "m");
                String layourFromMigraine = getLayourFromMigraine(migraineProfile);
                MigraineProfile migraine = new MigraineProfile();
                MigraineProfile uploadBean = getUploadBean(migraineProfile);

                Gson gson = new Gson();

                String json = gson.toJson(uploadBean);
                DebugUtils.e("json:" + json);
                // On success the callback runs QueryMigraineID on the old profile. On failure the
                // error is only logged.
                OkHttpUtils.post()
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
                            @Override
                            public void onResponse(String response, int id) {
                                QueryMigraineID(migraineProfile);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);
                            }
                        });

                // Swaps in a fresh application profile. The local migraineProfile still points to
                // the old one, which the callback and the insert below keep using.
                migraine = new MigraineProfile();
                ((BaseApplication) getApplication()).migraineProfile = migraine;
                DebugUtils.e("duration : " + migraineProfile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Stamps the profile in milliseconds, inserts it through the DAO, then clears the
        // application profile so the next record starts empty.
        migraineProfile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        startActivity(new Intent(SymptomsActivity.this, MainActivity.class));
    }

    private void initData() {
        act_title.setText(R.string.activity_symptom_title);
        setBottomTopText(getResources().getString(R.string.migraine_profile_symptoms));
        act_title.setTextSize(13);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        // 500 * 3 / 2 gives a scroll speed of 750.
        mGridView.setScrollSpeed(500 * 3 / 2);
        list.clear();
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);
        // The skip bar exists only in the flow with intype 1. In that flow the confirm bar starts
        // grey because nothing is selected yet.
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_top.setText(R.string.activity_symptoms_to_triggers);
        }

        // Saved tiles load unselected. A nameID of 0 means the JSON holds a typed name; otherwise
        // the name is looked up again from the resource, so it follows the current locale.
        if (type == 0) {
            SharedPreferences preferences = getSharedPreferences("symptoms", MODE_PRIVATE);
            if (preferences.contains("json")) {
                String json = preferences.getString("json", "");
                if (json.length() > 0) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(json);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tip = jsonArray.getJSONObject(i);
                            MigraineBean bean = new MigraineBean();
                            bean.setHl_imageview(tip.getInt("hl_imageview"));
                            bean.setImageView(tip.getInt("imageView"));
                            bean.setIsClick(0);
                            if (tip.getInt("nameID") == 0) {
                                bean.setName(tip.getString("name"));
                            } else {
                                bean.setNameID(tip.getInt("nameID"));
                                bean.setName(getResources().getString(bean.getNameID()));
                            }
                            bean.setUpdateId(tip.getInt("updateId"));
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        initList();
                    }

                    // The early return stops the shared initApdate call at the end of the method
                    // from running a second time.
                    initApdate();
                    return;
                } else {
                    initList();
                }
            } else {
                initList();
            }
        } else {
            // Unlike the saved layout, the caller's layout keeps each tile's isClick, so earlier
            // picks stay selected.
            String json;
            json = getIntent().getStringExtra("layout");
            DebugUtils.e("layout：" + json);
            if (json != null && json.length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tip = jsonArray.getJSONObject(i);
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(tip.getInt("hl_imageview"));
                        bean.setImageView(tip.getInt("imageView"));
                        bean.setIsClick(tip.getInt("isClick"));
                        if (tip.getInt("nameID") == 0) {
                            bean.setName(tip.getString("name"));
                        } else {
                            bean.setNameID(tip.getInt("nameID"));
                            bean.setName(getResources().getString(bean.getNameID()));
                        }
                        bean.setUpdateId(tip.getInt("updateId"));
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
     * Rebuilds the default 24 tiles. The fifth argument runs from 0 to 22 and then 23, which sits
     * third in the grid. That range matches the above-23 test confirm uses for user tiles.
     */
    private void initList() {
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_none, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_pounding_pain, 0, R.mipmap.pounding_pain, R.mipmap.pounding_painhl, 1, this));
        list.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl, 23, this));
        list.add(new MigraineBean(R.string.profile_grid_pulsating_pain, 0, R.mipmap.pulsating, R.mipmap.pulsatinghl, 2, this));

        list.add(new MigraineBean(R.string.profile_grid_throbbing_pain, 0, R.mipmap.throbbing_pain, R.mipmap.throbbing_painhl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_worse_pain_if_moving, 0, R.mipmap.worst_pain_if_moving, R.mipmap.worst_pain_if_movinghl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_nausea, 0, R.mipmap.nausea, R.mipmap.nauseahl, 5, this));
        list.add(new MigraineBean(R.string.profile_grid_vomiting, 0, R.mipmap.vomiting, R.mipmap.vomitinghl, 6, this));

        list.add(new MigraineBean(R.string.profile_grid_sensitivity_to_light, 0, R.mipmap.sensitivity_to_ligh, R.mipmap.sensitivity_to_lighthl, 7, this));
        list.add(new MigraineBean(R.string.profile_grid_sensitivity_to_noise, 0, R.mipmap.sensitivity_noise, R.mipmap.sensitivity_noisehl, 8, this));
        list.add(new MigraineBean(R.string.profile_grid_neck_pain, 0, R.mipmap.neck_pain, R.mipmap.neck_painhl, 9, this));
        list.add(new MigraineBean(R.string.profile_grid_giddiness, 0, R.mipmap.giddiness, R.mipmap.giddinesshl, 10, this));

        list.add(new MigraineBean(R.string.profile_grid_nasal_congestion, 0, R.mipmap.nasal_congestion, R.mipmap.nasal_congestionhl, 11, this));
        list.add(new MigraineBean(R.string.profile_grid_insomnia, 0, R.mipmap.insomnia, R.mipmap.insomniahl, 12, this));
        list.add(new MigraineBean(R.string.profile_grid_depressed_mood, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl, 13, this));
        list.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl, 14, this));

        list.add(new MigraineBean(R.string.profile_grid_sensitivity_to_smell, 0, R.mipmap.sensitivity_to_smell, R.mipmap.sensitivity_to_smellhl, 15, this));
        list.add(new MigraineBean(R.string.profile_grid_heat, 0, R.mipmap.heat, R.mipmap.heathl, 16, this));
        list.add(new MigraineBean(R.string.profile_grid_ringing_in_ears_tinnitus, 0, R.mipmap.ainging_in_ears, R.mipmap.ainging_in_earshl, 17, this));
        list.add(new MigraineBean(R.string.profile_grid_fatigue, 0, R.mipmap.fatigue1, R.mipmap.fatigue1hl, 18, this));

        list.add(new MigraineBean(R.string.profile_grid_blurred_vision, 0, R.mipmap.blurred_vision, R.mipmap.blurred_visionhl, 19, this));
        list.add(new MigraineBean(R.string.profile_grid_moody, 0, R.mipmap.moody, R.mipmap.moodyhl, 20, this));
        list.add(new MigraineBean(R.string.profile_grid_diarrhea, 0, R.mipmap.diarrhea, R.mipmap.diarrheahl, 21, this));
        list.add(new MigraineBean(R.string.profile_grid_confusion_light_headed, 0, R.mipmap.confusion, R.mipmap.confusionhl, 22, this));
    }

    private void initApdate() {
        // The "value" extra is split on " , ", the separator confirm uses. Example: "Nausea ,
        // Insomnia" selects both tiles whose names match exactly.
        String value = getIntent().getStringExtra("value");
        String[] symptoms = new String[0];
        if (value != null && value.length() > 0) {
            symptoms = value.split(" , ");
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < symptoms.length; j++) {
                if (symptoms[j].equals(list.get(i).getName())) {
                    list.get(i).setIsClick(1);
                }
            }
        }
        // The adapter is created only after the list is filled, so listeners that read adapter
        // work only once initData has finished.
        adapter = new MigraineGridAdapter(SymptomsActivity.this.getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);

        // Default result code 1, which confirm later replaces with 0.
        SymptomsActivity.this.setResult(1);
    }

    private void setMode(HandyGridView.MODE mode) {
        // Keeps the grid mode and the adapter's edit flag in step. Only TOUCH counts as edit mode.
        mGridView.setMode(mode);
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /*
     *
     * 去掉所有显示出来的tips
     * */
    private void removeClick(List<MigraineBean> list) {
        // Clears the flags in place on the beans of the given list, which confirm serializes right
        // after.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsClick(0);
        }
    }

    private void setBottomTopText(String value) {
        // Fills the title above the confirm bar.
        TextView textView = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);
        textView.setText(value);
    }

}
