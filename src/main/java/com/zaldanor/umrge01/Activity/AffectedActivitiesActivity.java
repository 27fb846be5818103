/*
 * Shows a grid of tiles for the activities a migraine affected. The user can toggle tiles, add
 * named tiles through a dialog, and long-press to enter a touch mode for rearranging them. The
 * "intype" extra picks one of two flows. When it is 1, the screen is a step of profile entry:
 * confirm stores the results in the application's shared migraineProfile and opens
 * FallInSleepActivity, while skip saves and uploads the profile and goes to MainActivity. When it
 * is 0, confirm returns the selections as a result and saves the layout to SharedPreferences.
 * initData loads tiles from saved preferences, from the "layout" extra or from defaults, then
 * initApdate marks as selected the tiles named in the "value" extra.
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

public class AffectedActivitiesActivity extends BaseActivity {

    private LinearLayout ll_confirm, ll_skip;
    private HandyGridView mGridView;
    /**
     * A value of 1 means the screen is a step of the entry flow: the skip button shows and confirm
     * moves forward. A value of 0 means it was opened to edit one field and return a result.
     */
    private int inType = 0;//intype=1 开始 intype=0页面输入
    /**
     * Chooses where initData gets its tiles. A value of 0 reads the layout last saved in
     * SharedPreferences; any other value reads the JSON in the "layout" extra.
     */
    private int type = 0;//type=0 初始化

    private MigraineGridAdapter adapter;

    private TextView tv_bottom, tv_top;
    /**
     * Tiles backing the grid, handed to the adapter in initApdate. An isClick value of 1 marks a
     * tile as selected.
     */
    private List<MigraineBean> list = new ArrayList<MigraineBean>();
    public static final int HANDLER_REFRESH = 1;

    /**
     * Holds 1 while the grid is in touch mode, so the next tap on the right button leaves that
     * mode. While it holds 0, that tap opens the add-tile dialog instead.
     */
    private int rightButtonType = 0;//0:+  1:√

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Created in a field initializer, so it handles messages on the activity's main thread. It
     * receives refresh requests from item clicks, and the adapter also gets it in initApdate. The
     * add-tile dialog posts the new name to it as well.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH:
                    // The button only changes in flow mode: it shows Next while at least one tile
                    // is selected and Skip otherwise.
                    boolean is = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClick() == 1) {
                            is = true;
                            break;
                        }
                    }
                    if (inType == 1) {
                        if (is) {
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        } else {
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }
                    break;
                // Adds a user-defined tile from the String in msg.obj; empty or null text adds
                // nothing. Its updateId is above 11, which confirm() treats as user-added.
                case DialogUtils.HANDLER_INPUT_NAME:
                    String msgstr = (String) msg.obj;
                    if (msgstr != null && msgstr.length() > 0) {
                        List<MigraineBean> dlist = adapter.getList();
                        MigraineBean dbean = new MigraineBean();
                        dbean.setHl_imageview(R.mipmap.user_defindhl);
                        dbean.setImageView(R.mipmap.user_defind);
                        dbean.setIsClick(0);
                        dbean.setName(msgstr);
                        // Next id above every id in the grid (at least 12): items can be deleted,
                        // so the list size may repeat an id still in use.
                        dbean.setUpdateId(adapter.nextUpdateId(12));
                        list.add(dbean);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        // Views must be found before listeners are attached. The adapter is only built in
        // initData, but listeners touch it only later, on user action.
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
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Touch mode is entered only when the grid is in neither touch nor none mode and
                // the adapter does not report the tile as fixed. Returning true consumes the long
                // press, so no click follows it.
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode()
                        && !adapter.isFixed(position)) {
                    setMode(HandyGridView.MODE.TOUCH);
                    act_right.setImageResource(R.mipmap.main_actions);
                    rightButtonType = 1;
                    return true;
                }
                return false;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tile 0 acts as an exclusive choice. Selecting it clears every other tile, and
                // selecting any other tile clears tile 0. For example, with tiles 2 and 5
                // selected, tapping 0 leaves only 0 selected; tapping 3 afterwards clears 0 and
                // selects 3. Tapping a selected tile unselects it.
                if (position == 0) {
                    List<MigraineBean> listlist = adapter.getList();
                    MigraineBean bean = list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                        for (int j = 1; j < listlist.size(); j++) {
                            listlist.get(j).setIsClick(0);
                        }
                    } else {
                        bean.setIsClick(0);
                    }
                } else {
                    List<MigraineBean> listlist = adapter.getList();
                    listlist.get(0).setIsClick(0);
                    MigraineBean bean = list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                    } else {
                        bean.setIsClick(0);
                    }
                }

                // The refresh is sent only in flow mode, because that is the only mode in which
                // the handler changes the bottom button.
                if (inType == 1) {
                    uiHandler.sendEmptyMessage(1);
                }

                adapter.notifyDataSetChanged();
            }
        });

        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View v, int position) {
                // The dragged tile is drawn 1.2 times its size and returns to normal scale on
                // release.
                v.setScaleX(1.2f);
                v.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View v, int position) {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
            }
        });

        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int width, int height) {
                if (!mGridView.isNoneMode()) {
                    DensityUtil.dip2px(AffectedActivitiesActivity.this, 10);
                    DensityUtil.dip2px(AffectedActivitiesActivity.this, 10);
                }
            }
        }, false);

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is removed before navigating so repeated taps cannot run skip
                // twice. onResume attaches it again when the screen comes back.
                ll_skip.setOnClickListener(null);
                skip();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_confirm.setOnClickListener(null);
                confirm();
            }
        });

        act_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In touch mode, a tap returns the grid to long-press mode and restores the add
                // icon. Otherwise it opens the name dialog, which reports through uiHandler as
                // HANDLER_INPUT_NAME.
                if (rightButtonType == 1) {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_right.setImageResource(R.mipmap.add);
                } else {
                    DialogUtils.AddNewProfileGild(AffectedActivitiesActivity.this, uiHandler, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The click listeners clear themselves when used, so they are attached again here.
        // onResume also runs after onCreate, which means these replace the ones initListener set
        // on first start.
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_skip.setOnClickListener(null);
                skip();
            }
        });

        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_confirm.setOnClickListener(null);
                confirm();
            }
        });
    }

    /**
     * Builds several strings from the tiles and either stores them in the shared profile or
     * returns them to the caller, depending on inType.
     */
    private void confirm() {
        String value = "";
        String values = "";
        // Suppose "Missed work" (id 1) and "Others" (id 11) are selected. Then value becomes
        // "Missed work , Others" and values becomes "[1,11]". The trailing " , " is three
        // characters long, which is why the cut below removes 3. If nothing is selected, both
        // strings stay empty.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClick() == 1) {
                value += list.get(i).getName() + " , ";
                values += list.get(i).getUpdateId() + ",";
            }
        }
        if (value.length() > 0) {
            value = value.substring(0, value.length() - 3);
        }

        if (values.length() > 0) {
            values = "[" + values.substring(0, values.length() - 1) + "]";
        }

        List<MigraineBean> listlist = adapter.getList();
        String layouts = "";
        // Lists the updateId of every tile in its current grid order, so a rearranged grid gives
        // something like "[0,2,1,3,...]".
        for (int i = 0; i < listlist.size(); i++) {
            layouts += listlist.get(i).getUpdateId() + ",";
        }
        layouts = "[" + layouts.substring(0, layouts.length() - 1) + "]";

        String userlay = "";
        // Collects only user-added tiles, meaning those with an updateId above 11, in the form
        // "id;name". For example, one added tile with id 12 named "Gym" gives "[12;Gym]". With no
        // added tiles the string stays empty.
        for (int i = 0; i < listlist.size(); i++) {
            if (listlist.get(i).getUpdateId() > 11) {
                userlay += listlist.get(i).getUpdateId() + ";" + listlist.get(i).getName() + ",";
            }
        }
        if (userlay.length() > 0) {
            userlay = "[" + userlay.substring(0, userlay.length() - 1) + "]";
        }

        if (inType == 1) {
            // Gson writes the tiles, selection flags included, under the same field names that
            // initData reads back.
            String layout = new Gson().toJson(listlist);
            Intent intent = new Intent(AffectedActivitiesActivity.this, FallInSleepActivity.class);
            ((BaseApplication) getApplication()).migraineProfile.setAffectedActivities(value);
            ((BaseApplication) getApplication()).migraineProfile.setAffectedActivities_layout(layout);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_AffectedActivities(values);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_AffectedActivities_Layout(layouts);
            ((BaseApplication) getApplication()).migraineProfile.setUAA(userlay);
            // The forwarded extras keep the next screen in flow mode, with type 0.
            intent.putExtra("type", 0);
            intent.putExtra("intype", 1);
            intent.putExtra("values", values);
            intent.putExtra("layouts", layouts);
            intent.putExtra("userlayout", userlay);
            startActivity(intent);
        } else {
            // This JSON is taken before removeClick, so the caller receives the selections. The
            // copy saved to preferences has every flag cleared, and initApdate re-applies
            // selections from "value" the next time the screen opens.
            String layout = new Gson().toJson(listlist);
            Intent intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("layout", layout);
            intent.putExtra("values", values);
            intent.putExtra("layouts", layouts);
            intent.putExtra("userlayout", userlay);

            // 保存当前更改的日志便于下次使用
            removeClick(listlist);

            String excemp = new Gson().toJson(listlist);
            SharedPreferences sp = getSharedPreferences("affectedActivities", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("json", excemp);
            // commit writes the preferences synchronously, before finish runs.
            editor.commit();

            // Result 0 means the user confirmed. initApdate set result 1 beforehand, so leaving
            // the screen with back returns 1 instead.
            setResult(0, intent);
            finish();
        }
    }

    /**
     * When the profile has an end time, this computes the duration and uploads the profile. In
     * every case, it then stores the profile locally, replaces the shared profile with an empty
     * one and opens MainActivity.
     */
    private void skip() {
        // 跳过更改流程
        //判断是否有结束时间
        SimpleDateFormat formatDateY = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final MigraineProfile profile = ((BaseApplication) this.getApplication()).migraineProfile;
        if (profile.getEndTime() != null && !profile.getEndTime().equals("")) {
            try {
                // Both times are parsed as "yyyy-MM-dd HH:mm". A ParseException skips the duration
                // and the upload, but the local insert below still runs. The two returned parts
                // become the "h" and "m" figures.
                String[] strings = DateUtil.getDurationH_M(formatDateY.parse(profile.getStartTime()), formatDateY.parse(profile.getEndTime()));
                profile.setDurationTime(strings[0] + "h " + strings[1] + "m");

                String layourFromMigraine = getLayourFromMigraine(profile);
                MigraineProfile profileSever = new MigraineProfile();
                // The upload copy comes from getUploadBean, which replaces the empty
                // MigraineProfile created on the line above.
                profileSever = getUploadBean(profile);

                String json = new Gson().toJson(profileSever);
                DebugUtils.e("json:" + json);

                // A form POST. "cure" carries the profile as JSON and "recommendMedicine" carries
                // the layout string built from the profile.
                OkHttpUtils.post().url("https://api.service.example:443/1/health_record/course/patient")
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
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Runs only on a successful response; errors are logged. The
                                // callback uses the captured profile, not the shared field that is
                                // reset below.
                                QueryMigraineID(profile);
                            }
                        });
                ((BaseApplication) AffectedActivitiesActivity.this.getApplication()).migraineProfile = new MigraineProfile();

                DebugUtils.e("duration : " + profile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The local insert runs whether or not there is an end time and whatever the upload does.
        // It uses the captured profile, even though the shared field may already have been
        // replaced.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication) this.getApplication()).getDaoSession().getMigraineProfileDao()
                .insert(profile);

        ((BaseApplication) this.getApplication()).migraineProfile = new MigraineProfile();

        Intent intent = new Intent(AffectedActivitiesActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void initData() {
        act_title.setText(R.string.activity_affected_activities_title);

        setBottomTopText(getString(R.string.migraine_profile_affected_activities2));
        act_title.setTextSize(13);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);
        // The grid starts in long-press mode; touch mode is entered only through the long-press
        // listener.
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);
        list.clear();

        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);

        // Flow mode starts in the grey Skip state until a tile is selected, and the top text
        // points to the sleep step. Edit mode hides the skip button.
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_affected_activities_to_sleep);
        }

        if (type == 0) {
            SharedPreferences sp = getSharedPreferences("affectedActivities", MODE_PRIVATE);
            // A saved layout is restored here. A nameID of 0 marks a user-added tile whose name is
            // stored as text. Any other value is looked up again as a string resource, so built-in
            // names follow the current resources.
            if (sp.contains("json")) {
                String excemp = sp.getString("json", "");
                if (excemp.length() > 0) {
                    JSONArray ar = null;
                    try {
                        ar = new JSONArray(excemp);
                        for (int i = 0; i < ar.length(); i++) {
                            JSONObject ob = ar.getJSONObject(i);
                            MigraineBean bean = new MigraineBean();
                            bean.setHl_imageview(ob.getInt("hl_imageview"));
                            bean.setImageView(ob.getInt("imageView"));
                            bean.setIsClick(ob.getInt("isClick"));
                            if (ob.getInt("nameID") == 0) {
                                bean.setName(ob.getString("name"));
                            } else {
                                bean.setNameID(ob.getInt("nameID"));
                                bean.setName(getResources().getString(bean.getNameID()));
                            }
                            bean.setUpdateId(ob.getInt("updateId"));
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON, initList clears the list and rebuilds the defaults,
                        // so tiles parsed before the error are dropped.
                        e.printStackTrace();
                        initList();
                    }
                    initApdate();
                    // Returning here means initApdate runs once for this branch. An empty saved
                    // string falls through to initList.
                    return;
                }
            }
            initList();
        } else {
            // Reads the layout JSON in the same format confirm writes. A missing or empty extra
            // gives the default tiles.
            String excemp = getIntent().getStringExtra("layout");
            DebugUtils.e("layout：" + excemp);
            if (excemp != null && excemp.length() > 0) {
                JSONArray ar = null;
                try {
                    ar = new JSONArray(excemp);
                    for (int i = 0; i < ar.length(); i++) {
                        JSONObject ob = ar.getJSONObject(i);
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(ob.getInt("hl_imageview"));
                        bean.setImageView(ob.getInt("imageView"));
                        bean.setIsClick(ob.getInt("isClick"));
                        if (ob.getInt("nameID") == 0) {
                            bean.setName(ob.getString("name"));
                        } else {
                            bean.setNameID(ob.getInt("nameID"));
                            bean.setName(getResources().getString(bean.getNameID()));
                        }
                        bean.setUpdateId(ob.getInt("updateId"));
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
     * Builds twelve built-in tiles numbered 0 to 11. Added tiles get ids from 12 up, and confirm
     * treats any id above 11 as user-added.
     */
    private void initList() {
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_no_affected, 0, R.mipmap.on_know_yet,
                R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_missed_work, 0, R.mipmap.missed_work,
                R.mipmap.missed_workhl, 1, this));
        list.add(new MigraineBean(R.string.profile_grid_slower_at_work, 0, R.mipmap.slower_at_work,
                R.mipmap.slower_at_workhl_hl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_missed_school, 0, R.mipmap.missed_school,
                R.mipmap.missed_schoolhl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_missed_social_activity, 0, R.mipmap.missed_social_activity, R.mipmap.missed_social_activityhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_slower_at_home, 0, R.mipmap.slower_at_home, R.mipmap.slower_at_homehl, 5, this));
        list.add(new MigraineBean(R.string.profile_grid_missed_family_time, 0, R.mipmap.missed_family_time, R.mipmap.missed_family_timehl, 6, this));
        list.add(new MigraineBean(R.string.profile_grid_could_not_fall_asleep, 0, R.mipmap.insomnia, R.mipmap.insomniahl, 7, this));
        list.add(new MigraineBean(R.string.profile_grid_woke_up_during_sleep, 0, R.mipmap.woke_up_during_sleep, R.mipmap.woke_up_during_sleephl, 8, this));
        list.add(new MigraineBean(R.string.profile_grid_no_screen_phone, 0, R.mipmap.no_screen, R.mipmap.no_screenhl, 9, this));
        list.add(new MigraineBean(R.string.profile_grid_hard_to_concentrate, 0, R.mipmap.hard_to_concentrate, R.mipmap.hard_to_concentratehl, 10, this));
        list.add(new MigraineBean(R.string.profile_grid_others, 0, R.mipmap.others, R.mipmap.othershl, 11, this));
    }

    private void initApdate() {
        // Splits "value" on " , ", the separator confirm writes, and selects every tile whose name
        // matches a part. For example, "Missed work , Others" selects both of those tiles; a name
        // that appears on two tiles selects both.
        String value = getIntent().getStringExtra("value");
        String v[] = new String[0];

        if (value != null && value.length() > 0) {
            v = value.split(" , ");
        }

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < v.length; j++) {
                if (v[j].equals(list.get(i).getName())) {
                    list.get(i).setIsClick(1);
                }
            }
        }

        // The adapter gets uiHandler so it can post messages to this screen.
        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);

        // Sets the default result so the caller can tell a plain exit from a confirm, which sets
        // 0.
        setResult(1);
    }

    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        // Keeps the adapter's edit flag in step with the grid: it is on only in TOUCH mode.
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    private void removeClick(List<MigraineBean> dlist) {
        // Clears the selection flag on every tile in the given list in place.
        for (int i = 0; i < dlist.size(); i++) {
            dlist.get(i).setIsClick(0);
        }
    }

    private void setBottomTopText(String text) {
        // Sets the title text over the bottom button area.
        TextView tv = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);
        tv.setText(text);
    }
}
