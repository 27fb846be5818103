/*
 * Shows a grid of migraine relief options that the user can select, reorder in an edit mode and
 * extend with custom named entries, then passes the choice on. The grid comes from a layout saved
 * in preferences, from a layout passed in the intent, or from twelve defaults, and options named
 * in the "value" extra start out selected. Grid listeners, the add-name dialog and the adapter all
 * post to one UI handler, which adds custom entries and restyles the bottom button. In the
 * creation flow (intype 1), confirm stores the choice on the application's shared migraine profile
 * and opens the place step, while skip saves the profile (uploading it first when it has an end
 * time) and goes to the main screen. Otherwise confirm hands the choice back as an activity result
 * and saves the reordered grid with its selections cleared.
 */
package com.zaldanor.umrge01.Activity;

import android.content.Context;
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
 * 偏头痛信息页面
 */
public class ReliefsActivity extends BaseActivity {

    public static final int HANDLER_REFRESH = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private LinearLayout ll_confirm, ll_skip;
    /**
     * 1 表示在migraineProfile 中，没有创建，需要返回主页
     **/
    private int inType = 0;
    private int type = 0;
    private TextView tv_bottom, tv_top;
    private MigraineGridAdapter adapter;
    private HandyGridView mGridView;

    private int count = 0;
    private List<MigraineBean> list = new ArrayList<>();
    /**
     * 0 表示是添加按钮，1 表示是完成按钮
     */
    private int rightButtonType = 0;
    /**
     * Runs on the thread that creates the activity, so grid changes made here take place on the UI
     * thread.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH:
                    // The button only shows "next" when at least one option is selected; one
                    // selected item is enough, so the scan stops at the first match.
                    boolean isSelect = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClick() == 1) {
                            isSelect = true;
                            break;
                        }
                    }
                    // Outside the creation flow there is no skip choice, so the button keeps its
                    // look.
                    if (inType == 1) {
                        if (isSelect) {
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        } else {
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }
                    break;
                case DialogUtils.HANDLER_INPUT_NAME:
                    String str = (String) msg.obj;
                    // An empty or null name from the dialog adds nothing.
                    if (str != null && str.length() > 0) {
                        List<MigraineBean> l = adapter.getList();
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(R.mipmap.user_defindhl);
                        bean.setImageView(R.mipmap.user_defind);
                        bean.setIsClick(0);
                        bean.setName(str);
                        // Next id above every id in the grid (at least 12): items can be deleted,
                        // so the list size may repeat an id still in use.
                        bean.setUpdateId(adapter.nextUpdateId(12));
                        list.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                    break;


            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);

        initView();
        initListener();

        initData();
    }


    private void initView() {
        ll_confirm = findViewById(R.id.ll_profile_grid_confirm);
        mGridView = findViewById(R.id.grid_tips);
        ll_skip = findViewById(R.id.ll_profile_skip);
        tv_bottom = findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = findViewById(R.id.tv_profile_grid_confirm_top);
    }

    private void initListener() {
        setActionBarLeftListener();
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode is entered only from long-press mode and only on items the adapter
                // does not mark as fixed; returning true consumes the press so no click follows
                // it.
                if ((!mGridView.isTouchMode())
                        && //
                        (!mGridView.isNoneMode())
                        && //
                        (!adapter.isFixed(position))) {

                    setMode(HandyGridView.MODE.TOUCH);
                    // rightButtonType 1 turns the action button into the "done" control that
                    // leaves edit mode.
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
                // The first option excludes all others: selecting it clears every other item, and
                // tapping it again only unselects it.
                if (position == 0) {//点击的是第一个按钮
                    List<MigraineBean> ls = adapter.getList();
                    MigraineBean bean = list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                        //清除其他按钮点击事件
                        for (int i = 1; i < ls.size(); i++) {
                            ls.get(i).setIsClick(0);
                        }


                    } else {
                        bean.setIsClick(0);
                    }
                } else {
                    //清除第一个按钮
                    adapter.getList().get(0).setIsClick(0);
                    MigraineBean bean = list.get(position);
                    if (bean.getIsClick() == 0) {
                        bean.setIsClick(1);
                    } else {
                        bean.setIsClick(0);
                    }
                }
                // The refresh message matters only in the creation flow, where the bottom button
                // switches between skip and next.
                if (inType == 1) {
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                }
                adapter.notifyDataSetChanged();

            }
        });
        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {

            @Override
            public void onItemCaptured(View view, int position) {
                // The captured item is scaled by 1.2 while it is dragged and set back to 1 when
                // released.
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
            public void onDraw(Canvas canvas, int positionX, int positionY) {
                if (!mGridView.isNoneMode()) {
                    DensityUtil.dip2px(ReliefsActivity.this, 10);
                    DensityUtil.dip2px(ReliefsActivity.this, 10);

                }
            }
        }, false);
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener removes itself before acting so a second tap cannot run skip or
                // confirm twice; onResume sets it again.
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
            public void onClick(View v) {
                // In edit mode the button returns the grid to long-press mode and restores the add
                // icon; otherwise it opens the dialog whose result comes back as
                // HANDLER_INPUT_NAME.
                if (rightButtonType == 1) {
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_bt_right.setText(R.string.button_add);
                    act_right.setImageResource(R.mipmap.add);
                } else {
                    DialogUtils.AddNewProfileGild(ReliefsActivity.this, uiHandler, null);

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the skip and confirm listeners again, since each removes itself when tapped and the
        // user may come back to this screen from the next one.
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
     * Builds four strings from the grid and sends them on or returns them. For example, with
     * "Sleep" (id 2) and "Ice packs" (id 5) selected, value becomes "Sleep , Ice packs" and values
     * becomes "[2,5]".
     */
    private void confirm() {
        String value = "";
        String values = "";


        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsClick() == 1) {
                value += list.get(i).getName() + " , ";
                values += list.get(i).getUpdateId() + ",";
            }
        }
        // Drops the trailing " , " (three characters) that the loop leaves after the last name.
        if (value.length() > 0) {
            value = value.substring(0, value.length() - 3);
        }
        if (values.length() > 0) {
            // Drops the trailing comma and wraps the ids in brackets; with nothing selected values
            // stays "".
            values = "[" + values.substring(0, values.length() - 1) + "]";
        }

        // layouts lists the update id of every item in its current grid order, so a reordering is
        // kept, such as "[1,0,2,...,11]".
        List<MigraineBean> l = adapter.getList();
        String layouts = "";
        for (int i = 0; i < l.size(); i++) {
            layouts += l.get(i).getUpdateId() + ",";
        }
        layouts = "[" + layouts.substring(0, layouts.length() - 1) + "]";

        String userLayout = "";
        //如果大于11 说明是自定义的
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i).getUpdateId() > 11) {
                userLayout += l.get(i).getUpdateId() + ";" + l.get(i).getName() + ",";
            }
        }
        if (userLayout.length() > 0) {
            userLayout = "[" + userLayout.substring(0, userLayout.length() - 1) + "]";
        }

        if (inType == 1) {//如果是在创建中来的就需要保存并跳转
            // The full bean list is serialised with its selections, so the next step sees both the
            // order and the choice.
            String layout = new Gson().toJson(l);
            Intent intent = new Intent(this, PlaceActivity.class);
            ((BaseApplication) getApplication()).migraineProfile.setReliefs(value);
            ((BaseApplication) getApplication()).migraineProfile.setReliefs_layout(layout);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Reliefs(values);
            ((BaseApplication) getApplication()).migraineProfile.setUpload_Reliefs_Layout(layouts);
            ((BaseApplication) getApplication()).migraineProfile.setUR(userLayout);
            intent.putExtra("type", 0);//无论是创建还是编辑跳到下一页后type 都是0

            intent.putExtra("intype", 1);//1 表示是在创建

            intent.putExtra("values", values);
            intent.putExtra("layouts", layouts);
            intent.putExtra("userlayout", userLayout);
            startActivity(intent);

        } else {//如果不是 则返回上一页

            // Serialised before removeClick, so the returned layout keeps the selections while the
            // copy saved to preferences does not.
            String layout = new Gson().toJson(l);
            Intent intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("layout", layout);

            intent.putExtra("values", values);
            intent.putExtra("layouts", layouts);
            intent.putExtra("userlayout", userLayout);

            removeClick(l);
            String str = new Gson().toJson(l);

            // This saved layout is what initData reads back when type is 0, so the user's order
            // and custom entries last between visits.
            SharedPreferences sharedPreferences = getSharedPreferences("reliefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("json", str);
            editor.commit();

            // Result code 0 marks a confirmed choice; initApdate sets code 1 beforehand, which
            // stays as the result if the user leaves without confirming.
            setResult(0, intent);
            finish();
        }
    }

    /**
     * 跳过存储数据
     */
    private void skip() {
        // Start and end times are stored in this pattern; a value that does not match throws
        // ParseException, which skips duration and upload but still lets the profile be saved
        // below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final MigraineProfile profile = ((BaseApplication) getApplication()).migraineProfile;

        // Duration and upload happen only for a profile that has a non-empty end time.
        if (profile.getEndTime() != null && !profile.getEndTime().equals("")) {
            try {
                String[] str = DateUtil.getDurationH_M(sdf.parse(profile.getStartTime()), sdf.parse(profile.getEndTime()));

                // The helper's result is read as hours then minutes, so a result of "2" and "30"
                // is stored as "2h 30m".
                profile.setDurationTime(str[0] + "h " + str[1] + "m");
                //此处进行一次发送服务器操作

                String recommendMedicine = getLayourFromMigraine(profile);
                // The new instance is replaced at once by what getUploadBean returns, and that is
                // the object serialised as the "cure" parameter.
                MigraineProfile profile1 = new MigraineProfile();
                profile1 = getUploadBean(profile);
                String cure = new Gson().toJson(profile1);
                DebugUtils.e("json:" + cure);
                // The post runs asynchronously, so the code below continues without waiting; a
                // failure is only logged, and a success calls QueryMigraineID with the same
                // profile.
                OkHttpUtils
                        .post()
                        .url("https://api.health-records.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")//痛的类型
                        .addParams("cure", cure)//如： 痛的开始时间 痛的结束时间，痛的程度，痛的地点，其他上传医院项目。
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))//时间
                        .addParams("sex", "0")//性别 暂时为0
                        .addParams("memberName", "Migraine")//app名称
                        .addParams("age", "0")//年龄 暂时为0
                        .addParams("memberId", "" + getUser_2().getYunMigraineID())//用户id
                        .addParams("recommendMedicine", recommendMedicine)//使用的止疼药物
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("upload error: " + e);

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                //保存头疼id
                                QueryMigraineID(profile);
                            }
                        });

                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : " + profile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached whether or not an upload started: the profile gets the current time as its
        // creation date, is inserted through the DAO, and the shared profile is reset for the next
        // entry.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
        startActivity(new Intent(ReliefsActivity.this, MainActivity.class));

    }

    private void initData() {
        act_title.setText(R.string.activity_relief_title);
        setBottomTopText(getResources().getString(R.string.migraine_profile_relief));
        act_title.setTextSize(13f);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);

        // Reordering is left to the user: automatic optimising and the selector highlight are
        // turned off, and items move only after a long press.
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);

        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);

        list.clear();
        // intype 1 means the activity is part of creating a profile, which shows the skip control
        // and starts the bottom button grey with the skip label.
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_reliefs_to_place);
        }
        // type 0 reads the grid saved by confirm; any other type reads the layout passed in the
        // intent.
        if (type == 0) {
            SharedPreferences sharedPreferences = getSharedPreferences("reliefs", Context.MODE_PRIVATE);
            if (sharedPreferences.contains("json")) {
                String str = sharedPreferences.getString("json", "");
                if (str.length() > 0) {
                    try {
                        JSONArray array = new JSONArray(str);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            MigraineBean bean = new MigraineBean();
                            bean.setHl_imageview(obj.getInt("hl_imageview"));
                            bean.setImageView(obj.getInt("imageView"));
                            // Saved selections are ignored here; initApdate sets them again from
                            // the "value" extra.
                            bean.setIsClick(0);
                            // A nameID of 0 marks a custom entry whose text is stored as is; other
                            // entries keep a string resource id, so the name is resolved in the
                            // current language.
                            if (obj.getInt("nameID") == 0) {
                                bean.setName(obj.getString("name"));
                            } else {
                                bean.setNameID(obj.getInt("nameID"));
                                bean.setName(getResources().getString(bean.getNameID()));
                            }

                            bean.setUpdateId(obj.getInt("updateId"));
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // initList clears any items already parsed, so a broken saved layout gives
                        // the full default grid rather than part of one.
                        initList();
                    }

                    initApdate();
                    return;
                }
            }

            // Reached when nothing was saved or the saved string is empty.
            initList();
            initApdate();
        } else {
            String layout = getIntent().getStringExtra("layout");
            DebugUtils.e("layout：" + layout);
            // A missing or empty layout extra falls back to the defaults.
            if (layout == null || layout.length() <= 0) {
                initList();
                initApdate();
                return;
            }
            JSONArray array = null;
            try {
                array = new JSONArray(layout);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    MigraineBean bean = new MigraineBean();
                    bean.setHl_imageview(obj.getInt("hl_imageview"));
                    bean.setImageView(obj.getInt("imageView"));
                    bean.setIsClick(0);
                    if (obj.getInt("nameID") == 0) {
                        bean.setName(obj.getString("name"));
                    } else {
                        bean.setNameID(obj.getInt("nameID"));
                        bean.setName(getResources().getString(bean.getNameID()));
                    }

                    bean.setUpdateId(obj.getInt("updateId"));
                    list.add(bean);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Same fallback as for preferences: the partly filled list is cleared and rebuilt
                // from the defaults.
                initList();
                initApdate();
                return;
            }
            initApdate();
        }
    }

    /**
     * 初始化浏览数据
     */
    private void initList() {
        // The twelve built-in options. The numbers 0 to 11 passed here stay at or below the 11
        // that confirm uses to tell built-in entries from custom ones, and the first entry is the
        // exclusive "no relief" choice handled in the click listener.
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_no_relief, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl, 0, this));
        list.add(new MigraineBean(R.string.profile_grid_dark_room_rest, 0, R.mipmap.dark_room_rest, R.mipmap.dark_room_resthl, 1, this));
        list.add(new MigraineBean(R.string.migraine_profile_sleep, 0, R.mipmap.sleep, R.mipmap.sleephl, 2, this));
        list.add(new MigraineBean(R.string.profile_grid_yoga_meditate, 0, R.mipmap.yoga, R.mipmap.yogahl, 3, this));
        list.add(new MigraineBean(R.string.profile_grid_stay_indoor, 0, R.mipmap.stay_indoor, R.mipmap.stay_indoorhl, 4, this));
        list.add(new MigraineBean(R.string.profile_grid_ice_packs, 0, R.mipmap.ice_packs, R.mipmap.ice_packshl, 5, this));
        list.add(new MigraineBean(R.string.profile_grid_food, 0, R.mipmap.food, R.mipmap.foodhl, 6, this));
        list.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl, 7, this));
        list.add(new MigraineBean(R.string.profile_grid_hot_shower, 0, R.mipmap.hot_shower, R.mipmap.cold_showerhl, 8, this));
        list.add(new MigraineBean(R.string.profile_grid_cold_shower, 0, R.mipmap.cold_shower, R.mipmap.hot_showerhl, 9, this));
        list.add(new MigraineBean(R.string.profile_grid_drink_water, 0, R.mipmap.drink_water, R.mipmap.drink_waterhl, 10, this));
        list.add(new MigraineBean(R.string.profile_grid_heat_pad, 0, R.mipmap.heat_pad, R.mipmap.heat_padhl, 11, this));


    }


    private void initApdate() {
        // The "value" extra holds names joined by " , ", the same format confirm produces, so each
        // matching item is selected again; a null or empty value selects nothing.
        String value = getIntent().getStringExtra("value");
        String[] c = new String[0];
        if (null != value && value.length() > 0) {
            c = value.split(" , ");
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < c.length; j++) {
                // Items are matched by display name, so duplicate names would all be selected.
                if (c[j].equals(list.get(i).getName())) {
                    list.get(i).setIsClick(1);
                }
            }
        }

        // The adapter gets the UI handler, so it can post the same messages the activity handles.
        adapter = new MigraineGridAdapter(getApplicationContext(), uiHandler, list);
        mGridView.setAdapter(adapter);
        setResult(1);
    }

    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        // The adapter's edit flag follows the grid mode, being true only in TOUCH mode.
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * 去除所有点击事件
     */
    private void removeClick(List<MigraineBean> l) {
        // Clears selections in the given list in place, so the adapter's items also lose them.
        for (int i = 0; i < l.size(); i++) {
            l.get(i).setIsClick(0);
        }
    }


    private void setBottomTopText(String text) {
        // Sets the title text above the bottom confirm area.
        TextView textView = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);

        textView.setText(text);


    }

}
