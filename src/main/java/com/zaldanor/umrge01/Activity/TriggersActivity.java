/*
 * Lets the user pick migraine triggers from a rearrangeable icon grid and passes the choice on.
 * initData builds the MigraineBean list from a saved preference, from a layout in the intent, or
 * from a built-in default set. initApdate then pre-selects names given in the intent and binds
 * that list to MigraineGridAdapter. A tap toggles an item's isClick flag, a long press puts the
 * grid into touch mode for editing, and the add buttons append a named item through uiHandler.
 * confirm turns the grid into name and id strings, then either hands them to AuraActivity with the
 * application's profile or returns them to the caller; skip stores and uploads the profile and
 * opens MainActivity.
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

public class TriggersActivity extends BaseActivity {
    private LinearLayout ll_confirm;
    private HandyGridView mGridView;
    private LinearLayout ll_skip;

    private int inType = 0;//0 setting进入 ；1 注册进入
    private  int type = 0;//0主动打开 ； 1从编辑profile进入
    private int count =0;
    private TextView tv_bottom;
    private TextView tv_top;

    /**
     * Grid model handed to the adapter in initApdate. An isClick value of 1 marks a selected
     * trigger, and the tap handler, HANDLER_REFRESH and confirm all read that flag from here.
     */
    private  List<MigraineBean> list = new ArrayList<>();
    private MigraineGridAdapter adapter;
    /**
     * 1 while the grid is in touch (edit) mode, 0 otherwise. It decides whether the top-right
     * buttons leave edit mode or open the add-item dialog.
     */
    private int rightButtonType =0;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        // initView must run first because initListener and initData use the views it looks up.
        // initData comes last because it reads the intent and creates the adapter that the
        // listeners call.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        ll_confirm =(LinearLayout) findViewById(R.id.ll_profile_grid_confirm);
        mGridView = (HandyGridView) findViewById(R.id.grid_tips);
        ll_skip =(LinearLayout) findViewById(R.id.ll_profile_skip);
        tv_bottom= (TextView) findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top= (TextView) findViewById(R.id.tv_profile_grid_confirm_top);
    }
    private void initListener() {
        setActionBarLeftListener();

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press only starts editing from the resting long-press mode. In touch or
                // none mode it returns false, so the press is not consumed.
                if ((!mGridView.isTouchMode())&&(!mGridView.isNoneMode())) {
                    // Items the adapter reports as fixed cannot start editing. For any other item
                    // the grid enters touch mode, and rightButtonType 1 tells the act_right
                    // handler that its next tap ends editing.
                    if(adapter.isFixed(position))
                        return false;
                    else{
                        setMode(HandyGridView.MODE.TOUCH);
                        act_right.setImageResource(R.mipmap.main_actions);
                        rightButtonType = 1;
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The first item excludes all the others. With items 3 and 5 selected, tapping
                // item 0 leaves only item 0 selected. Tapping item 3 after that clears item 0 and
                // selects 3. Tapping an item that is already selected unselects it.
                if (position == 0) {
                    List<MigraineBean> migraineBeanList = adapter.getList();
                    MigraineBean migraineBean = list.get(position);
                    if (migraineBean.getIsClick() == 0) {
                        migraineBean.setIsClick(1);
                        for (int i = 1; i < migraineBeanList.size(); i++) {
                            migraineBeanList.get(i).setIsClick(0);
                        }
                    } else {
                        migraineBean.setIsClick(0);
                    }
                } else {
                    MigraineBean migraineBean1 = adapter.getList().get(0);
                    migraineBean1.setIsClick(0);
                    MigraineBean migraineBean = list.get(position);
                    if (migraineBean.getIsClick() == 0) {
                        migraineBean.setIsClick(1);
                    } else {
                        migraineBean.setIsClick(0);
                    }
                }
                //根据是否有选中项切换底部按钮为跳过或下一步
                if(inType == 1){
                    // Only the registration flow relabels the bottom button, through uiHandler's
                    // HANDLER_REFRESH case. The grid is redrawn below in both flows.
                    uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
                     @Override
                     public void onItemCaptured(View itemView, int position) {
                         // Enlarges the held item by 20% while it is dragged; onItemReleased
                         // restores the normal scale.
                         itemView.setScaleX(1.2f);
                         itemView.setScaleY(1.2f);
                     }

                     @Override
                     public void onItemReleased(View itemView, int position) {
                         itemView.setScaleX(1.0f);
                         itemView.setScaleY(1.0f);
                     }
                 }
        );

        // In order to draw tags we must set a drawer
        mGridView.setDrawer(new IDrawer() {

            @Override
            public void onDraw(Canvas canvas, int position, int itemType) {
                if (!mGridView.isNoneMode()) {
                    int offsetX = DensityUtil.dip2px(TriggersActivity.this, 10);
                    int offsetY = DensityUtil.dip2px(TriggersActivity.this, 10);

                }
            }
        }, false);

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is removed before skip() so a second tap cannot store and upload
                // the same profile twice. onResume sets it again.
                ll_skip.setOnClickListener(null);
                skip();
            }
        });



        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same single-tap guard for confirm, which either starts AuraActivity or
                // finishes this screen.
                ll_confirm.setOnClickListener(null);
                confirm();
            }
        });

        act_bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this tap leaves it: the grid goes back to long-press mode and the
                // add label returns. Otherwise it opens the new-item dialog and passes uiHandler,
                // whose HANDLER_INPUT_NAME case adds the entry.
                if (rightButtonType==1){
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_bt_right.setText(R.string.button_add);
                }else{
                    DialogUtils.AddNewProfileGild(TriggersActivity.this, uiHandler, null);
                }
            }
        });

        act_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image-button form of the same toggle. Both buttons share rightButtonType, so
                // either one can end edit mode.
                if (rightButtonType==1){
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0;
                    act_right.setImageResource(R.mipmap.add);
                }else{
                    DialogUtils.AddNewProfileGild(TriggersActivity.this, uiHandler, null);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The skip and confirm listeners clear themselves when tapped, so they are attached again
        // each time the screen comes back to the foreground, for example after returning from
        // AuraActivity.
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

    private void confirm(){
        String value = "";
        String values ="";
        // Collects the selected items in grid order: names joined with " , " for display, and
        // updateIds joined with commas. With Stress (id 1) and Alcohol (id 12) selected, the
        // trimming below leaves value as "Stress , Alcohol" and values as "[1,12]".
        for (int i =0;i<list.size();i++){
            if(list.get(i).getIsClick()==1){
                value += (list.get(i).getName() + " , ");
                values += (list.get(i).getUpdateId()+",");
            }
        }
        // Drops the trailing " , ", which is three characters long. When nothing is selected both
        // strings stay empty, and values gets no brackets.
        if(value.length()>0) {
            value = value.substring(0, value.length() - 3);
        }

        if(values.length()>0) {
            values = values.substring(0, values.length() - 1);
            values = "["+values+"]";
        }

        List<MigraineBean> migraineBeanList = adapter.getList();
        //上传的id和layout
        String uploadvalues = "";
        // Records the id of every item, selected or not, in the current grid order. This captures
        // the arrangement left after dragging, for example "[0,1,2,31,3,...]" for the default
        // order.
        for (int i =0;i<migraineBeanList.size();i++){
            uploadvalues += (migraineBeanList.get(i).getUpdateId()+",");
        }
        uploadvalues = uploadvalues.substring(0,uploadvalues.length() - 1);
        uploadvalues = "["+uploadvalues+"]";

        String uploadUT = "";
        for (int i =0;i<migraineBeanList.size();i++){
            // Default items use ids 0 to 31, so ids above 31 pick out the items added through the
            // dialog. Each is written as id;name, for example "[32;Loud music]".
            if(migraineBeanList.get(i).getUpdateId()>31){
                uploadUT += (migraineBeanList.get(i).getUpdateId()+";"+migraineBeanList.get(i).getName()+",");
            }
        }
        if(uploadUT.length()>0){
            uploadUT = uploadUT.substring(0,uploadUT.length() - 1);
            uploadUT = "["+uploadUT+"]";
        }

        if (inType == 1){//1是注册进入
            // Registration flow: the strings and the grid's Gson form are stored on the
            // application's shared migraineProfile and also sent as extras. AuraActivity starts
            // while this screen stays open.
            String uploadjson = new Gson().toJson(migraineBeanList);
            Intent intent = new Intent(TriggersActivity.this,AuraActivity.class);
            ((BaseApplication)getApplication()).migraineProfile.setTriggers(value);
            ((BaseApplication)getApplication()).migraineProfile.setTriggers_layout(uploadjson);
            ((BaseApplication)getApplication()).migraineProfile.setUpload_Triggers(values);
            ((BaseApplication)getApplication()).migraineProfile.setUpload_Triggers_Layout(uploadvalues);
            ((BaseApplication)getApplication()).migraineProfile.setUT(uploadUT);
            intent.putExtra("type",0);
            intent.putExtra("intype",1);
            intent.putExtra("values",values);
            intent.putExtra("layouts",uploadvalues);
            intent.putExtra("userlayout",uploadUT);
            startActivity(intent);

        }else{//0是setting进入
            // Settings flow: the Gson layout is taken while the selection flags are still set, so
            // the returned "layout" extra keeps them.
            String json = new Gson().toJson(migraineBeanList);
            Intent intent = new Intent();
            //利用UT上传
            intent.putExtra("value",value);
            intent.putExtra("layout",json);
            //利用upload上传
            intent.putExtra("values",values);
            intent.putExtra("layouts",uploadvalues);
            intent.putExtra("userlayout",uploadUT);
            //保存layout
            removeClick(migraineBeanList);
            // removeClick has just cleared every isClick flag on these same beans. The layout
            // saved under the "triggers" preference therefore keeps the order and the custom items
            // but no selection, and a later visit pre-selects from the caller's "value" extra
            // instead.
            String layout = new Gson().toJson(migraineBeanList);
            SharedPreferences sp = getSharedPreferences("triggers", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("json",layout);
            // commit writes synchronously, so the layout is stored before finish.
            editor.commit();
            // Result code 0 carries the extras. initApdate set 1 as the default result for any
            // other way of leaving.
            setResult(0,intent);
            finish();
        }
    }
    private void skip() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        MigraineProfile migraineProfile = ((BaseApplication) getApplication()).migraineProfile;
        // Only a profile with an end time gets a duration and a server upload. In every case it is
        // stamped and stored locally below.
        if (!(migraineProfile.getEndTime() == null || migraineProfile.getEndTime().equals(""))){
            try {
                // Start and end are parsed with the yyyy-MM-dd HH:mm pattern above. The two
                // returned parts become the hours and minutes of a label such as "2h 15m".
                String[] strings = DateUtil.getDurationH_M(sdf.parse(migraineProfile.getStartTime()), sdf.parse(migraineProfile.getEndTime()));
                migraineProfile.setDurationTime(strings[0]+"h "+strings[1]+"m");
                //获取推送的药物集合
                String recommendMedicine = getLayourFromMigraine(migraineProfile);
                MigraineProfile uploadBean = new MigraineProfile();
                uploadBean = getUploadBean(migraineProfile);
                String json = new Gson().toJson(uploadBean);
                DebugUtils.e("json:"+json);
                final MigraineProfile finalMigraineProfile1 = migraineProfile;
                // The post is asynchronous: onError only logs, and onResponse calls
                // QueryMigraineID with this same profile object. None of the code below waits for
                // the reply.
                OkHttpUtils.
                        post()
                        .url("https://api.health-records.example:443/1/health_record/course/patient")
                        .addParams("access_token",getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure", "" + json)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", "" + getUser_2().getYunMigraineID())
                        .addParams("recommendMedicine", recommendMedicine)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DebugUtils.e("upload error:" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        QueryMigraineID(finalMigraineProfile1);
                    }
                });
                ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();
                // The application's profile has already been replaced, but the local
                // migraineProfile still refers to the finished one. That object is the one logged
                // here and stamped and inserted below.
                DebugUtils.e("duration : "+migraineProfile.getDurationTime());
            } catch (ParseException e) {
                // A start or end time that cannot be parsed skips the upload but not the local
                // insert.
                e.printStackTrace();
            }
        }
        // Reached on every path, so the profile goes into the local database even when it has no
        // end time or the upload fails.
        migraineProfile.setCreateDate(new Date().getTime());
        ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
        ((BaseApplication) getApplication()).migraineProfile = new MigraineProfile();

        // MainActivity starts with no flags, and this screen is not finished.
        Intent intent = new Intent(TriggersActivity.this,MainActivity.class);
        startActivity(intent);
    }
    private void initData() {
        act_title.setText(R.string.activity_triggers_title);
        act_title.setTextSize(13);
        setBottomTopText(getString(R.string.migraine_profile_triggers));
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);

        // Long-press is the resting mode. setMode moves between it and touch mode and updates the
        // adapter's edit flag at the same time.
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);

        list.clear();
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type", 0);
        // From settings only confirm is offered. From registration the skip row appears, and the
        // confirm button starts grey with the skip label until HANDLER_REFRESH finds a selection.
        if (inType == 0) {
            ll_skip.setVisibility(View.GONE);
        } else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_triggers_to_aura);
        }
        // type 0 restores the layout that confirm saved under the "triggers" preference. Any other
        // type reads layout JSON from the "layout" extra. Missing or empty data falls back to
        // initList.
        if(type == 0){
            SharedPreferences sp = getSharedPreferences("triggers", Context.MODE_PRIVATE);
            if(sp.contains("json")){
                String json = sp.getString("json","");
                if (json.length()>0){
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        for (int i =0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MigraineBean migraineBean = new MigraineBean();
                            // Each object must have these keys. A missing key throws
                            // JSONException, which sends the whole load to initList.
                            migraineBean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                            migraineBean.setImageView(jsonObject.getInt("imageView"));
                            migraineBean.setIsClick(jsonObject.getInt("isClick"));
                            // A nameID of 0 means the stored text is the name. Otherwise the label
                            // is read again from the string resource, so it follows the current
                            // resources rather than the saved text.
                            if(jsonObject.getInt("nameID")==0){
                                migraineBean.setName(jsonObject.getString("name"));
                            }else{
                                migraineBean.setNameID(jsonObject.getInt("nameID"));
                                migraineBean.setName(getResources().getString(migraineBean.getNameID()));
                            }
                            migraineBean.setUpdateId(jsonObject.getInt("updateId"));
                            list.add(migraineBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // initList clears the list first, so items parsed before the bad entry are
                        // dropped.
                        initList();
                    }
                    // Returns early because initApdate has just run. The call at the end of the
                    // method serves every other branch.
                    initApdate();
                    return;
                }else{
                    initList();
                }
            }else{
                initList();
            }
        }else{
            // The intent layout has the same format as the saved one, so it is parsed the same
            // way.
            String layout = getIntent().getStringExtra("layout");
            DebugUtils.e("layout："+layout);
            if (layout != null) {
                if(layout.length()>0){
                    try {
                        JSONArray jsonArray = new JSONArray(layout);
                        for (int i =0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MigraineBean migraineBean = new MigraineBean();
                            migraineBean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                            migraineBean.setImageView(jsonObject.getInt("imageView"));
                            migraineBean.setIsClick(jsonObject.getInt("isClick"));
                            if(jsonObject.getInt("nameID")==0){
                                migraineBean.setName(jsonObject.getString("name"));
                            }else{
                                migraineBean.setNameID(jsonObject.getInt("nameID"));
                                migraineBean.setName(getResources().getString(migraineBean.getNameID()));
                            }
                            migraineBean.setUpdateId(jsonObject.getInt("updateId"));
                            list.add(migraineBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        initList();
                    }
                }else{
                    initList();
                }

            }else{
                initList();
            }
        }
        initApdate();
    }

    /**
     * Default grid, in which each entry gets a name resource, normal and highlighted icons, and an
     * updateId. The ids cover 0 to 31 but not in list order (the lack-of-sleep item uses 31), so
     * an item is identified by its id, not its position.
     */
    private void initList() {
        list.clear();
        list.add(new MigraineBean(R.string.profile_grid_no_idea, 0, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl,0,this));
        list.add(new MigraineBean(R.string.profile_grid_stress, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl,1,this));
        list.add(new MigraineBean(R.string.profile_grid_menorrhea, 0, R.mipmap.last_menberay, R.mipmap.last_menberay_hl,2,this));
        list.add(new MigraineBean(R.string.profile_grid_lack_of_sleep, 0, R.mipmap.insomnia, R.mipmap.insomniahl,31,this));
        list.add(new MigraineBean(R.string.profile_grid_woke_up_2h_late, 0, R.mipmap.woke_up_2h_late, R.mipmap.woke_up_2h_latehl,3,this));
        list.add(new MigraineBean(R.string.profile_grid_interrupted_sleep, 0, R.mipmap.interrupted_sleep, R.mipmap.interrupted_aleephl,4,this));
        list.add(new MigraineBean(R.string.profile_grid_depressed_mood, 0, R.mipmap.depressed_mood, R.mipmap.depressed_moodhl,5,this));
        list.add(new MigraineBean(R.string.profile_grid_anxiety, 0, R.mipmap.anxiety, R.mipmap.anxietyhl,6,this));
        list.add(new MigraineBean(R.string.profile_grid_skipped_meal, 0, R.mipmap.skipped_meal, R.mipmap.skipped_mealhl,7,this));
        list.add(new MigraineBean(R.string.profile_grid_very_variable_weather, 0, R.mipmap.very_variable_weather, R.mipmap.very_variable_weatherhl,8,this));
        list.add(new MigraineBean(R.string.profile_grid_storm, 0, R.mipmap.storm, R.mipmap.stormhl,9,this));
        list.add(new MigraineBean(R.string.profile_grid_humidity_above_80, 0, R.mipmap.humidity_above, R.mipmap.humidity_above_hl,10,this));
        list.add(new MigraineBean(R.string.profile_grid_neck_pain, 0, R.mipmap.neck_pain, R.mipmap.neck_painhl,11,this));
        list.add(new MigraineBean(R.string.profile_grid_alcohol, 0, R.mipmap.alcohol, R.mipmap.alcoholhl,12,this));
        list.add(new MigraineBean(R.string.profile_grid_bright_sun_dehydration, 0, R.mipmap.bright_sun, R.mipmap.bright_sunhl,13,this));
        list.add(new MigraineBean(R.string.profile_grid_caffeine, 0, R.mipmap.caffeine1, R.mipmap.caffeine1hl,14,this));
        list.add(new MigraineBean(R.string.profile_grid_dehydration_to_smell, 0, R.mipmap.dehydration, R.mipmap.dehydrationhl,15,this));
        list.add(new MigraineBean(R.string.profile_grid_processed_food, 0, R.mipmap.processed_food, R.mipmap.processed_foodhl,16,this));
        list.add(new MigraineBean(R.string.profile_grid_allergy_reaction, 0, R.mipmap.allergy_reaction, R.mipmap.allergy_reactionhl,17,this));
        list.add(new MigraineBean(R.string.profile_grid_odd_strong_smell, 0, R.mipmap.odd_strong_smell, R.mipmap.odd_strong_smelhl,18,this));
        list.add(new MigraineBean(R.string.profile_grid_rebound_headache, 0, R.mipmap.rebound_headache, R.mipmap.rebound_headachehl,19,this));
        list.add(new MigraineBean(R.string.profile_grid_sinus, 0, R.mipmap.sinus, R.mipmap.sinushl,20,this));
        list.add(new MigraineBean(R.string.profile_grid_aged_cheese, 0, R.mipmap.aged_cheese, R.mipmap.aged_cheesehl,21,this));
        list.add(new MigraineBean(R.string.profile_grid_chocolate, 0, R.mipmap.chocolate, R.mipmap.chocolatehl,22,this));
        list.add(new MigraineBean(R.string.profile_grid_skipped_beta_blockers, 0, R.mipmap.skipped_beta_blockers, R.mipmap.skipped_beta_blockershl,23,this));
        list.add(new MigraineBean(R.string.profile_grid_skipped_magnesium, 0, R.mipmap.skipped_magnesium, R.mipmap.skipped_magnesiumhl,24,this));
        list.add(new MigraineBean(R.string.profile_grid_late_in_taking_preventative, 0, R.mipmap.late_in_taking_preventative, R.mipmap.late_in_taking_preventative_hl,25,this));
        list.add(new MigraineBean(R.string.profile_grid_missed_daily_preventive, 0, R.mipmap.missed_daily_preventive, R.mipmap.missed_daill_preventivehl,26,this));
        list.add(new MigraineBean(R.string.profile_grid_too_warm, 0, R.mipmap.too_hot , R.mipmap.too_hot_hl,27,this));
        list.add(new MigraineBean(R.string.profile_grid_too_cold, 0, R.mipmap.too_cold , R.mipmap.too_cold_hl,28,this));
        list.add(new MigraineBean(R.string.profile_grid_too_dry, 0, R.mipmap.too_dry , R.mipmap.too_dry_hl,29,this));
        list.add(new MigraineBean(R.string.profile_grid_low_barometric_pressure, 0, R.mipmap.low_barometric_pressure , R.mipmap.low_barometric_pressure_hl,30,this));

    }

    private void initApdate(){
        // Pre-selects items whose current name equals one of the names in the "value" extra. The
        // extra is split on the " , " separator that confirm writes, so "Stress , Alcohol" marks
        // two items. With no extra nothing changes, and flags already read from a saved layout
        // stay set.
        String value = getIntent().getStringExtra("value");
        String[] strs = {};
        if(value!=null){
            if(value.length()>0) {
                strs = value.split(" , ");
            }
        }

        for(int i=0;i<list.size();i++){
            for(int j=0;j<strs.length;j++){
                if(strs[j].equals(list.get(i).getName())){
                    list.get(i).setIsClick(1);
                }
            }
        }
        adapter = new MigraineGridAdapter(getApplicationContext(),
                uiHandler, list);
        mGridView.setAdapter(adapter);
        // Default result 1, reported if the screen closes without confirm. confirm overrides it
        // with 0.
        setResult(1);
    }
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        // Keeps the adapter's edit flag in step with the grid mode. Only touch mode counts as
        // editing.
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * Clears the selection flags in place on the beans passed in.
     */
    private void removeClick(List<MigraineBean> migraineBeanList){
        for (int i =0;i<migraineBeanList.size();i++){
            migraineBeanList.get(i).setIsClick(0);
        }
    }

    private void setBottomTopText(String text) {
        TextView txt = (TextView) findViewById(R.id.tv_profile_grid_confirm_title);
        txt.setText(text);
    }


    //Handler
    public static final int HANDLER_REFRESH = 1;
    /**
     * Created on the main thread with no explicit looper, so messages from this activity and from
     * the objects it hands the handler to are handled on the UI thread, where views may be
     * changed.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_REFRESH:
                    // Becomes true as soon as one selected item is found; the loop stops there.
                    boolean isOK = false;
                    for (int i =0;i<list.size();i++){
                        if(list.get(i).getIsClick()==1){
                            isOK = true;
                            break;
                        }
                    }
                    if(inType==1){
                        if(isOK){
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        }else{
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }
                    break;
                case DialogUtils.HANDLER_INPUT_NAME:
                    // msg.obj carries the typed name. A null or empty name adds nothing.
                    String listName = (String) msg.obj;
                    if(listName!=null){
                        if(listName.length()>0){
                            List<MigraineBean> migraineBeanList = adapter.getList();
                            // A custom item gets the generic icons, starts unselected and has a
                            // literal name; no nameID is set.
                            MigraineBean migraineBean = new MigraineBean();
                            migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                            migraineBean.setImageView(R.mipmap.user_defind);
                            migraineBean.setIsClick(0);
                            migraineBean.setName(listName);
                            // Next id above every id in the grid (at least 32): items can be deleted,
                            // so the list size may repeat an id still in use.
                            migraineBean.setUpdateId(adapter.nextUpdateId(32));
                            // Appended to list, the model the adapter was built with, and then
                            // redrawn, so the new item appears at the end of the grid.
                            list.add(migraineBean);

                            adapter.notifyDataSetChanged();

                        }
                    }
                    break;
            }
        }
    };
}
