/*
 * Shows a grid of headache types for the user to pick from, reached either while editing a profile
 * (inType 0) or while building a new one step by step (inType 1). The items come from a layout
 * cached in shared preferences or from one passed in the intent, and fall back to six built-in
 * entries; names listed in the "value" extra are then marked as selected. Clicks, long-press edit
 * mode and custom entries added through a dialog all change the list the adapter was built with.
 * Confirm either stores the selection strings in the application-wide profile and opens the
 * intensity screen, or returns them to the caller and caches the layout. Skip saves the profile
 * locally, uploads it when an end time is set, and opens the main screen.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
 *  select pain types
 */
public class PainTypesActivity extends BaseActivity{
    /**
     * Message code sent to uiHandler after a grid click while building a new profile.
     */
    public static final int HANDLER_REFRESH = 1;

    private HandyGridView mGridView;
    private MigraineGridAdapter adapter;
    private LinearLayout ll_confirm;
    private LinearLayout ll_skip;
    /**
     * Chooses between returning a result to the caller and moving on to the intensity screen, and
     * decides whether the skip button is shown.
     */
    private int inType = 0;    //0 : from edit profile;  1:from start profile

    /**
     * Read once in initData, where it chooses between the shared-preferences entry "json" and the
     * intent extra "layout".
     */
    private int type = 0;    // 0:from cached layout; 1:from layout passed in the intent.
    private int count = 0;
    private TextView tv_bottom;
    private TextView tv_top;

    /**
     * Backs the adapter; index 0 is the "do not know yet" entry, which the click handler treats as
     * exclusive of all the others.
     */
    private List<MigraineBean> list = new ArrayList<>();

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set to 1 when a long press puts the grid into touch (edit) mode, and set back to 0 when the
     * right action button leaves that mode.
     */
    private int rightButtonType = 0 ;  //0是加号，1是动作。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before listeners are attached to them, and the adapter is only
        // created in initData, so the listeners must not fire before initData has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        initView();
        initListener();
        initData();
    }

    /**
     * Get all the control id.
     */
    private void initView() {
        ll_confirm = (LinearLayout) this.findViewById(R.id.ll_profile_grid_confirm);
        mGridView = (HandyGridView) this.findViewById(R.id.grid_tips);
        ll_skip = (LinearLayout) this.findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView) this.findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView) this.findViewById(R.id.tv_profile_grid_confirm_top);
    }

    /**
     * set control event click.
     */
    private void initListener() {
        setActionBarLeftListener();
        // A long press enters touch (edit) mode only when the grid is in neither touch nor none
        // mode and the pressed item is not fixed; returning true consumes the press so it does not
        // also count as a click.
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!mGridView.isTouchMode() && !mGridView.isNoneMode()) {
                    if (!adapter.isFixed(i)) {
                        setMode(HandyGridView.MODE.TOUCH);
                        act_right.setImageResource(R.mipmap.main_actions);
                        rightButtonType =1 ;
                        return true;
                    }
                }
                return false;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 and the other items exclude each other: selecting index 0 clears items 1
                // onward, and clicking any other item clears index 0 before toggling itself. For
                // example, with Migraine selected, tapping index 0 leaves only index 0 selected.
                if (i == 0){
                    List<MigraineBean> list1 = adapter.getList();
                    MigraineBean bean = list.get(i);
                    if(bean.getIsClick() == 0){
                        bean.setIsClick(1);
                        for(int j = 1; j < list1.size(); j++){
                            list1.get(j).setIsClick(0);
                        }
                    }else{
                        bean.setIsClick(0);
                    }
                }else{
                    adapter.getList().get(0).setIsClick(0);
                    MigraineBean bean = list.get(i);
                    if(bean.getIsClick() == 0){
                        bean.setIsClick(1);
                    }else{
                        bean.setIsClick(0);
                    }
                }
                // Only the new-profile flow sends the refresh message; the grid is redrawn either
                // way.
                if(inType == 1) uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                adapter.notifyDataSetChanged();
            }
        });
        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View item, int position) {
                // Enlarges the item by 20% while it is being dragged and restores its normal size
                // when it is released.
                item.setScaleX(1.2F);
                item.setScaleY(1.2F);
            }

            @Override
            public void onItemReleased(View item, int position) {
                item.setScaleX(1.0F);
                item.setScaleY(1.0F);
            }
        });
        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas c, int w, int h) {
                if (!mGridView.isNoneMode()) {
                    int padding = DensityUtil.dip2px(PainTypesActivity.this, 10);
                    int size = DensityUtil.dip2px(PainTypesActivity.this, 10);
                }
            }
        }, false);
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener removes itself before acting so that a second tap cannot run skip
                // or confirm twice; onResume attaches it again when the screen comes back.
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

        act_bt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        act_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button does two things: in edit mode it returns the grid to long-press
                // mode and restores the add icon; otherwise it opens the dialog whose entered name
                // comes back through uiHandler as HANDLER_INPUT_NAME.
                if(rightButtonType == 1){
                    setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType = 0 ;
                    act_right.setImageResource(R.mipmap.add);
                }else {
                    DialogUtils.AddNewProfileGild(PainTypesActivity.this, uiHandler, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the skip and confirm listeners that were removed on the last tap, so the
        // buttons work again after returning from a started activity.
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
     * switch to intensityActivity activity
     */
    private void confirm() {
        // Builds three strings from the selection. For example, with Migraine (id 1) and Cluster
        // headache (id 3) selected, value becomes "Migraine , Cluster headache" once the trailing
        // " , " (three characters) is cut, and values becomes "[1,3]".
        DebugUtils.e("size : " + list.get(0).getIsClick());
        String value = "" ;
        String values = "";
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).getIsClick() == 1){
                value = value + list.get(i).getName() + " , ";
                values = values + list.get(i).getUpdateId() + "," ;
            }
        }
        if(value.length()>0){
            value = value.substring(0,value.length()-3);
        }
        if(values.length() >0)
        {
            values = "[" + values.substring(0, values.length() - 1) + "]";
        }
        // Layouts lists every item's id in grid order, for example "[0,1,2,3,4,5]" for the six
        // built-in entries. It assumes the list is not empty.
        List<MigraineBean> list1 = adapter.getList();
        String Layouts = "";
        String UserLayout = "" ;

        for(int i = 0; i < list1.size(); i++){
            Layouts =     Layouts + list1.get(i).getUpdateId() + ",";
        }

        Layouts = "[" + Layouts.substring(0, Layouts.length()-1) + "]";

        // Only ids above 5 are user-defined (built-in entries use 0 to 5, and custom ones are
        // numbered from 6), so a custom item with id 6 named "Aura" gives "[6;Aura]".
        for(int i = 0; i < list1.size(); i++){
            if(list1.get(i).getUpdateId() > 5){
             UserLayout = UserLayout + list1.get(i).getUpdateId() + ";" + list1.get(i).getName() + ",";
            }
        }
        if(UserLayout.length() >0){
            UserLayout = "[" + UserLayout.substring(0, UserLayout.length()-1) + "]";
        }

        Intent intent;
        // In the new-profile flow the strings go into the shared profile and are also passed to
        // the intensity screen; in the edit flow they are returned to the caller as the activity
        // result.
        if(inType == 1) {
            String layout = new Gson().toJson(list1);
            intent = new Intent(PainTypesActivity.this, IntensityActivity.class);
            ((BaseApplication)this.getApplication()).migraineProfile.setAttactType(value);
            ((BaseApplication)this.getApplication()).migraineProfile.setAttactType_layout(layout);
            ((BaseApplication)this.getApplication()).migraineProfile.setUpload_AttactType(values);
            ((BaseApplication)this.getApplication()).migraineProfile.setUpload_AttactType_Layout(Layouts);
            ((BaseApplication)this.getApplication()).migraineProfile.setUAT(UserLayout);
            intent.putExtra("type",0);
            intent.putExtra("intype",1);
            intent.putExtra("values",values);
            intent.putExtra("layouts",Layouts);
            intent.putExtra("userlayout",UserLayout);
            startActivity(intent);
        }else{
            // The layout extra is serialized before removeClick runs, so it still carries the
            // selection flags, while the cached copy below stores only order and names.
            String layout = new Gson().toJson(list1);
            intent = new Intent();
            intent.putExtra("value", value);
            intent.putExtra("layout",layout);
            intent.putExtra("values",values);
            intent.putExtra("layouts",Layouts);
            intent.putExtra("userlayout",UserLayout);

            //cache the list.
            removeClick(list1);
            // The next visit with type 0 starts from this cached order and custom items, with
            // nothing selected; initApdate restores the selection from the "value" extra.
            String json = new Gson().toJson(list1);
            SharedPreferences sharedPre = super.getSharedPreferences("painTypes", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putString("json",json);
            editor.commit();

            // Result code 0 marks a confirmed selection; initApdate has already set 1 as the
            // result if the user leaves without confirming.
            setResult(0, intent);
            finish();
        }

    }

    /**
     * Save pain data and jump to the main interface to refresh.
     */
    private void skip() {
        // Start and end times must match "yyyy-MM-dd HH:mm". A ParseException only skips the
        // upload, and the profile is still saved locally below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final MigraineProfile profile = ((BaseApplication)this.getApplication()).migraineProfile;
        // The upload runs only when an end time is set.
        if(profile.getEndTime() != null && !profile.getEndTime().equals("")) {
            try {
                String[] str = DateUtil.getDurationH_M(dateFormat.parse(profile.getStartTime()), dateFormat.parse(profile.getEndTime()));
                // The duration is stored as, for example, "2h 15m", built from the hour and minute
                // parts that getDurationH_M returns.
                profile.setDurationTime(str[0] + "h " + str[1] + "m");

                String Lay = getLayourFromMigraine(profile);
                MigraineProfile Upload = new MigraineProfile();
                Upload = getUploadBean(profile);
                String tr = new Gson().toJson(Upload);

                DebugUtils.e("json:" + tr);

                // The request runs asynchronously, and the callback keeps a reference to the
                // profile, so QueryMigraineID gets this profile even though the application field
                // is replaced right after.
                OkHttpUtils.post().url("https://api.health-records.example:443/1/health_record/course/patient")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("diagnose", "Migraine")
                        .addParams("cure",tr)
                        .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                        .addParams("sex", "0")
                        .addParams("memberName", "Migraine")
                        .addParams("age", "0")
                        .addParams("memberId", getUser_2().getYunMigraineID() + "")
                        .addParams("recommendMedicine", Lay)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DebugUtils.e("profile upload error : " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                //加载
                                QueryMigraineID(profile);
                            }
                        });

                //用来回复初始化状态
                ((BaseApplication)PainTypesActivity.this.getApplication()).migraineProfile = new MigraineProfile();
                // The local variable still refers to the finished profile, which is the object
                // stamped and inserted into the database below; only the application field now
                // holds a fresh one.
                DebugUtils.e("duration : " + profile.getDurationTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Runs whether or not an upload was started, so the profile is always saved locally.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication)PainTypesActivity.this.getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);

        ((BaseApplication)PainTypesActivity.this.getApplication()).migraineProfile = new MigraineProfile();
        PainTypesActivity.this.startActivity(new Intent(PainTypesActivity.this,MainActivity.class));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title text is the same for both flows; the skip button and the top label depend on
        // inType.
        act_title.setText(R.string.migraine_profile_pain_types);
        setBottomTopText(getString(R.string.migraine_profile_pain_types));
        act_title.setTextSize(13);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);
        mGridView.setAutoOptimize(false);
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        mGridView.setScrollSpeed(750);
        list.clear();
        inType = getIntent().getIntExtra("intype", 0);
        type = getIntent().getIntExtra("type",0);
        if(inType == 0){
            ll_skip.setVisibility(View.GONE);
        }else {
            ll_skip.setVisibility(View.VISIBLE);
            tv_top.setText(R.string.activity_pain_types_to_intensity);
        }
        if(type == 0){
            // Without a "json" entry, or with an empty one, the six built-in entries are used. The
            // empty case calls initApdate itself and returns so that it does not run twice.
            SharedPreferences sharePref = super.getSharedPreferences("painTypes",Context.MODE_PRIVATE);
            if(sharePref.contains("json")){
                String json = sharePref.getString("json","");
                if(json.length()<=0){
                    initList();
                    initApdate();
                    return;
                }
                JSONArray array = null;
                try {
                    array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(obj.getInt("hl_imageview"));
                        bean.setImageView(obj.getInt("imageView"));
                        bean.setIsClick(obj.getInt("isClick"));
                        // A nameID of 0 marks a custom entry whose text is stored literally; any
                        // other value is a string resource id, so the name is read again from the
                        // current resources rather than from the stored text.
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
                    // initList clears the list first, so entries parsed before the error are
                    // dropped and not mixed with the defaults.
                    e.printStackTrace();
                    initList();
                }
            }else {
                initList();
            }
        }else {
            // A missing or empty layout extra falls back to the built-in entries in the same way
            // as an empty cache.
            String layout = getIntent().getStringExtra("layout");
            DebugUtils.e("layout："+layout);
            if (layout == null||layout.length() <= 0) {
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
                    bean.setIsClick(obj.getInt("isClick"));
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
                initList();
            }
        }

        initApdate();
    }

    /**
     * 初始化控件数据
     */
    private void initList(){
        list.clear();
        // The six built-in entries use update ids 0 to 5. Index 0, "do not know yet", is the only
        // one built with isClick 1.
        list.add(new MigraineBean(R.string.profile_grid_do_not_know_yet, 1, R.mipmap.on_know_yet, R.mipmap.ont_know_yethl,0,this));
        list.add(new MigraineBean(R.string.profile_grid_migraine, 0, R.mipmap.migraine, R.mipmap.migrainehl,1,this));
        list.add(new MigraineBean(R.string.profile_grid_tension_type_headache, 0, R.mipmap.tension_type_headache, R.mipmap.tension_type_headachehl,2,this));
        list.add(new MigraineBean(R.string.profile_grid_cluster_headache, 0, R.mipmap.cluster_headach,R.mipmap.cluster_headachehl,3,this));
        list.add(new MigraineBean(R.string.profile_grid_postdrome, 0,R.mipmap.postdrom, R.mipmap.postdromhl,4,this));
        list.add(new MigraineBean(R.string.profile_grid_prodrome, 0, R.mipmap.prodrome, R.mipmap.prodromehl,5,this));
    }

    /**
     * 根据选择的具体状况进行一个控件的初始化
     */
    private void initApdate(){
        // Splits on " , ", the same separator confirm uses, and marks each item whose display name
        // matches a piece exactly. Names are compared, not ids, so a renamed resource string will
        // not match a stored value.
        String value = getIntent().getStringExtra("value");
        String[] values= new String[0];
        if(value != null && value.length() >0) values = value.split(" , ");
        for(int i = 0; i < list.size(); i++){
            for(int j = 0;j < values.length; j++){
                if(values[j].equals(list.get(i).getName())){
                    list.get(i).setIsClick(1);
                }
            }
        }
        // The new-profile flow always starts with index 0 selected, whatever the restored
        // selection.
        if(inType == 1 ) list.get(0).setIsClick(1);
        adapter = new MigraineGridAdapter(getApplicationContext(),uiHandler, list);
        mGridView.setAdapter(adapter);
        // Default result 1 reaches the caller if the user backs out; confirm overrides it with 0.
        setResult(1);
    }

    /**
     * 根据编辑或者添加进行选择
     * @param mode
     */
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        // The adapter's edit mode is on only in touch mode, so it stays in step with the grid
        // mode.
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    /**
     * 如果是编辑，就将已经选择的要去除
     */
    private void removeClick(List<MigraineBean> listc){
        // Clears every selection flag in place on the given list.
        for(int i = 0 ; i < listc.size(); i ++){
            listc.get(i).setIsClick(0);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_REFRESH:
                    // Returns as soon as any item other than index 0 is selected; otherwise it
                    // falls through to break.
                    for(int i =0; i< list.size(); i++){
                        if(list.get(i).getIsClick() == 1 && i != 0){
                            return ;
                        }
                    }
                    break;
                case DialogUtils.HANDLER_INPUT_NAME:
                    String value = (String) msg.obj;
                    // An empty or null name from the dialog adds nothing.
                    if(value != null && value.length() >0){
                        List<MigraineBean> list5 = adapter.getList();
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(R.mipmap.user_defindhl);
                        bean.setImageView(R.mipmap.user_defind);
                        bean.setIsClick(0);
                        bean.setName(value);
                        // Next id above every id in the grid (at least 6): items can be deleted,
                        // so the list size may repeat an id still in use.
                        bean.setUpdateId(adapter.nextUpdateId(6));
                        // The new item is added at the end of the list, unselected, with the
                        // custom icons.
                        list.add(bean);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Sets the title label in the confirm area, separate from the action-bar title set in
     * initData.
     */
    private void setBottomTopText(String text){
        ((TextView) this.findViewById(R.id.tv_profile_grid_confirm_title)).setText(text);

    }
}
