/*
 * Lets the user pick migraine medications and doses from a grid of MigraineBean items that can be
 * reordered, add their own entries, and pass the choice on. initData builds the list from saved
 * preferences, from an intent layout or from built-in defaults. initApdate then preselects entries
 * named in the "value" extra and attaches the adapter. Taps and dialogs report back through
 * uiHandler, which edits the shared list and refreshes the grid. confirm turns the selection into
 * strings and either stores them on the application's migraineProfile and opens ReliefsActivity
 * (intype 1) or returns them as a result; skip saves the profile, uploads it when it has an end
 * time, and goes to MainActivity.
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
 * 药物
 */
public class MedicationActivity extends BaseActivity {

    public static final int HANDLER_REFRESH = 1;

    private LinearLayout ll_skip;
    private LinearLayout ll_confirm;

    /**
     * Read from the "intype" extra: 1 means the screen is a step in the profile flow (skip button
     * shown, confirm moves on to ReliefsActivity); 0 means it was opened to edit a value and
     * return it.
     */
    private int inType = 0;
    private int count = 0;

    private HandyGridView mGridView;

    private List<MigraineBean> list = new ArrayList<>();
    private MigraineGridAdapter adapter;

    private MigraineBean clickMigaine = new MigraineBean();
    private TextView tv_bottom,tv_top;
    /**
     * 1 while the grid is in TOUCH (drag) mode, so the right action button leaves that mode; 0
     * makes the same button open the add-item dialog.
     */
    private int rightButtonType=0;
    /**
     * Read from the "type" extra: 0 restores the layout saved in preferences, and any other value
     * restores the layout passed in the "layout" extra.
     */
    private int type = 0;
    /**
     * Every grid change from dialogs and the adapter arrives here on the main thread, so the list
     * and adapter are only touched from this thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_REFRESH:
                    // Only in the profile flow does the confirm button switch between "next" (at
                    // least one item selected) and "skip" (none selected), with a matching
                    // background.
                    boolean b = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsClick() == 1) {
                            b = true;
                            break;
                        }
                    }

                    if(inType == 1){
                        if (b) {
                            ll_confirm.setBackgroundResource(R.color.hl_textcolor);
                            tv_bottom.setText(R.string.button_next);
                        }else {
                            ll_confirm.setBackgroundResource(R.color.grey800);
                            tv_bottom.setText(R.string.button_skip);
                        }
                    }
                    break;
                case DialogUtils.HANDLER_INPUT_NAME://medication Add
                    String text = (String)msg.obj;
                    // A null or empty name from the input dialog adds nothing.
                    if(text == null || text.length() <= 0){
                        break;
                    }

                    List<MigraineBean> migraineBeanList = adapter.getList();
                    MigraineBean migraineBean = new MigraineBean();
                    migraineBean.setHl_imageview(R.mipmap.user_defindhl);
                    migraineBean.setImageView(R.mipmap.user_defind);
                    migraineBean.setIsClick(0);
                    migraineBean.setName(text);
                    migraineBean.setMedication(0);
                    migraineBean.setMedicationName(text);
                    // Next id above every id in the grid (at least 111): items can be deleted,
                    // so the list size may repeat an id still in use.
                    migraineBean.setUpdateId(adapter.nextUpdateId(111));


                    list.add(migraineBean);
                    adapter.notifyDataSetChanged();

                    break;
                // Sent by the dose dialog: obj holds the dose as a double and arg1 holds the grid
                // position that was tapped.
                case 2232://number
                    double val = (double)msg.obj;
                    int arg = msg.arg1;
                    DebugUtils.e("medication:"+val+"--"+arg);
                    MigraineBean tempBean = list.get(arg);
                    tempBean.setMedication(val);

                    // A positive dose selects the item and shows it in the label, e.g. dose 2 on
                    // "Zomig 5" gives "2.0 x Zomig 5", because String.valueOf of a double always
                    // keeps the decimal.
                    if(val > 0){
                        tempBean.setName(String.valueOf(val)+" x "+tempBean.getMedicationName());
                        tempBean.setIsClick(1);
                        List<MigraineBean> tempBeanList = adapter.getList();
                        // Choosing any dose clears the first grid item; a tap on that item clears
                        // every other item, so the two kinds of choice stay apart.
                        tempBeanList.get(0).setIsClick(0);
                        if(inType == 1){
                            uiHandler.sendEmptyMessage(HANDLER_REFRESH);
                        }
                    }else {
                        tempBean.setName(tempBean.getMedicationName());
                        tempBean.setIsClick(0);
                    }

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_types);
        initView();
        initListener();
        initData();
    }

    private void initView(){
        ll_confirm = (LinearLayout)findViewById(R.id.ll_profile_grid_confirm);
        mGridView = (HandyGridView)findViewById(R.id.grid_tips);
        ll_skip = (LinearLayout)findViewById(R.id.ll_profile_skip);
        tv_bottom = (TextView)findViewById(R.id.tv_profile_grid_confirm_bottom);
        tv_top = (TextView)findViewById(R.id.tv_profile_grid_confirm_top);
    }
    private void initListener(){
        setActionBarLeftListener();

        // A long press starts drag mode only when the grid is in neither TOUCH nor NONE mode and
        // the adapter does not mark the item as fixed; returning true consumes the press so no
        // click follows.
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           int position, long id) {
                if (!mGridView.isTouchMode()) {
                    if (!mGridView.isNoneMode()) {
                        if (!adapter.isFixed(position)){
                            setMode(HandyGridView.MODE.TOUCH);
                            act_right.setImageResource(R.mipmap.main_actions);
                            rightButtonType=1;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MigraineBean tempBean = adapter.getItem(position);
                // The first item is a plain on/off toggle. Turning it on clears every other item's
                // selection, dose and dose label.
                if(position == 0){

                    List<MigraineBean> migraineBeanList = adapter.getList();
                    if (tempBean.getIsClick() == 0) {
                        tempBean.setIsClick(1);
                        for (int i = 1; i < migraineBeanList.size(); i++) {
                            migraineBeanList.get(i).setIsClick(0);
                            list.get(i).setMedication(0);
                            list.get(i).setName(list.get(i).getMedicationName());
                        }

                    } else {
                        tempBean.setIsClick(0);
                    }
                }else {
                    // Other items open the dose dialog preset with their current dose; the chosen
                    // value comes back to uiHandler as a 2232 message carrying this position.
                    DialogUtils.showMedicationDialog(MedicationActivity.this,tempBean.getMedicationName(),uiHandler,position,tempBean.getMedication());
                }



                adapter.notifyDataSetChanged();
            }
        });
        mGridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View view, int position) {
                // Enlarges the dragged cell while it is held and sets it back to normal size once
                // it is dropped.
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View view, int position) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        });

        mGridView.setDrawer(new IDrawer() {
            @Override
            public void onDraw(Canvas canvas, int x, int y) {
                if (!mGridView.isNoneMode()) {
                    DensityUtil.dip2px(MedicationActivity.this, 10);
                    DensityUtil.dip2px(MedicationActivity.this, 10);
                }
            }
        }, false);

        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is removed before the action runs so a second tap cannot save or
                // navigate twice; onResume puts it back.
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

		// While in drag mode this button ends dragging and restores the add icon; otherwise it
		// opens the dialog whose name comes back as a HANDLER_INPUT_NAME message.
		act_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(rightButtonType==1){
					setMode(HandyGridView.MODE.LONG_PRESS);
                    rightButtonType=0;
                    act_right.setImageResource(R.mipmap.add);
				}else {
					DialogUtils.AddNewProfileGild(MedicationActivity.this,uiHandler,null);
				}
			}
		});
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are set again on each resume because a click removes its own listener, so
        // returning from the next screen makes the buttons work again.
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
     * 跳过
     */
    private void skip(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final MigraineProfile profile = ((BaseApplication)getApplication()).migraineProfile;
        // The upload runs only when the profile has an end time. The profile is saved locally and
        // replaced in every case, even when parsing the times fails.
        if(profile.getEndTime() != null && !profile.getEndTime().equals("")){

            try {
                // The duration from start to end is stored as "<h>h <m>m", built from the two
                // parts that DateUtil returns, e.g. "1h 30m".
                String[] strings = DateUtil.getDurationH_M(dateFormat.parse(profile.getStartTime()),dateFormat.parse(profile.getEndTime()));
                profile.setDurationTime(strings[0]+"h "+strings[1]+"m");

                String str = getLayourFromMigraine(profile);

                MigraineProfile pg =new MigraineProfile();

                pg = getUploadBean(profile);
                String pgstring =new Gson().toJson(pg);
                DebugUtils.e("json:"+pgstring);
                // The request runs asynchronously. The callback uses the captured profile, which
                // stays valid after the application's profile is replaced below.
                OkHttpUtils.post().
                        url("https://api.health-records.example:443/1/health_record/course/patient").
                        addParams("access_token",getUser_2().getToken()).
                        addParams("diagnose","Migraine").
                        addParams("cure",pgstring).
                        addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date())).
                        addParams("sex", "0").
                        addParams("memberName","Migraine").
                        addParams("age","0").
                        addParams("memberId",getUser_2().getYunMigraineID()+"").
                        addParams("recommendMedicine",str)
                        .build().
                        execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,int id) {
                        DebugUtils.e("upload error: " + e);
                    }
                    @Override
                    public void onResponse(String response,int id) {
                        QueryMigraineID(profile);
                    }
                });

                ((BaseApplication)getApplication()).migraineProfile = new MigraineProfile();
                DebugUtils.e("duration : "+profile.getDurationTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The creation time is stamped just before the insert, so the saved row carries the moment
        // of skipping.
        profile.setCreateDate(new Date().getTime());
        ((BaseApplication)getApplication()).getDaoSession().getMigraineProfileDao().insert(profile);
        ((BaseApplication)getApplication()).migraineProfile = new MigraineProfile();
        startActivity(new Intent(MedicationActivity.this,MainActivity.class));
    }

    /**
     * 确定
     */
    private void confirm(){
        // value collects the display names of selected items joined by " , ", and num collects
        // their update ids, e.g. "2.0 x Zomig 5 , Maxalt 5" and "[102,104]".
        String value = "";
        String num = "";
        String str = "";
        for(int m = 0;m < list.size();m++){
            if(list.get(m).getIsClick()==1){
                value += list.get(m).getName() + " , ";
                num += list.get(m).getUpdateId() + ",";
            }
        }

        if (value.length() > 0 ){
            // Cuts the trailing " , " (three characters); an empty selection leaves value empty.
            value = value.substring(0,value.length()-3);
        }
        if(num.length()>0){
            num = "[" + num.substring(0,num.length()-1)+"]";
        }

        Gson gson = new Gson();
        List<MigraineBean> beans = adapter.getList();
        String nums ="";
        // nums lists the update id of every item in its current grid order, e.g.
        // "[100,103,101,...]", so the arrangement can be rebuilt later.
        for (int i = 0; i < beans.size(); i++) {
            nums += beans.get(i).getUpdateId()+",";
        }
        String userDefMedication = "";
        // The trailing comma is cut without checking, so this needs at least one item in the grid.
        nums = "["+nums.substring(0,nums.length()-1)+"]";

        for (int i = 0; i < beans.size(); i++) {
            // Only ids above 110 are collected here, which covers user-added items since they
            // start at 111. Each is written as "id;name", e.g. "[111;Aspirin]".
            if (beans.get(i).getUpdateId() > 110) {
                userDefMedication += beans.get(i).getUpdateId()+";"+beans.get(i).getMedicationName()+",";
            }
        }
        if(userDefMedication.length() > 0){
            userDefMedication = "["+userDefMedication.substring(0,userDefMedication.length()-1)+"]";
        }


        for (int i = 0; i < beans.size(); i++) {
            // Selected items are written as "id;dose", e.g. "[102;2.0]"; the dose is a double, so
            // it keeps its decimal.
            if (beans.get(i).getIsClick() == 1) {
                str += beans.get(i).getUpdateId()+";"+beans.get(i).getMedication()+",";
            }
        }
        if(str.length()>0)
            str = "["+str.substring(0,str.length()-1)+"]";
        // In the profile flow the results go onto the shared migraineProfile, and also into intent
        // extras, before ReliefsActivity starts.
        if(inType == 1){
            String layouts = gson.toJson(beans);
            Intent intent = new Intent(this, ReliefsActivity.class);
            ((BaseApplication)getApplication()).migraineProfile.setMedication(value);
            ((BaseApplication)getApplication()).migraineProfile.setMedication_layout(layouts);
            ((BaseApplication)getApplication()).migraineProfile.setUpload_Medication(num);
            ((BaseApplication)getApplication()).migraineProfile.setUpload_Medication_Layout(nums);
            ((BaseApplication)getApplication()).migraineProfile.setUM(userDefMedication);
            ((BaseApplication)getApplication()).migraineProfile.setMNum(str);
            intent.putExtra("type",0);
            intent.putExtra("intype",1);
            intent.putExtra("values",num);
            intent.putExtra("layouts",nums);
            intent.putExtra("userlayout",userDefMedication);
            intent.putExtra("number",str);
            startActivity(intent);
        }else {
            // The layout JSON is built before removeClick runs, so the returned layout keeps the
            // selections while the saved copy does not.
            String layouts = gson.toJson(beans);
            Intent intent = new Intent();
            intent.putExtra("value", value);//传递一个返回值
            intent.putExtra("layout",layouts);
            intent.putExtra("values",num);
            intent.putExtra("layouts",nums);
            intent.putExtra("userlayout",userDefMedication);
            intent.putExtra("number",str);
            DebugUtils.e("medication："+str);
            DebugUtils.e("meditaion:"+userDefMedication);

            // Selections are cleared before saving, so a later visit restores the order and custom
            // items with nothing preselected.
            removeClick(beans);

            String json = gson.toJson(beans);
            SharedPreferences sharedPreferences=getSharedPreferences("medication", MODE_PRIVATE);
            SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器
            editor.putString("json", json);

            // commit writes synchronously, so the saved layout is in place before finish.
            editor.commit();//提交修改
            // The data is always returned with RESULT_CANCELED, so the caller has to read the
            // extras whatever the result code.
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    private void initData(){
        act_title.setText(R.string.activity_medication_title);
        setBottomTopText(getResources().getString(R.string.migraine_profile_medications));
        act_title.setTextSize(13);
        act_right.setVisibility(View.VISIBLE);
        act_right.setImageResource(R.mipmap.add);
        mGridView.setAutoOptimize(false);
        // 关闭选择指示器
        mGridView.setSelectorEnabled(false);
        mGridView.setMode(HandyGridView.MODE.LONG_PRESS);
        // 设置滚到速度
        mGridView.setScrollSpeed(750);

        //初始化医疗
        list.clear();
        // Both modes default to 0 when the extras are missing.
        inType = getIntent().getIntExtra("intype",0);
        type = getIntent().getIntExtra("type",0);
        if(inType == 0){
            ll_skip.setVisibility(View.GONE);
        }else {
            ll_skip.setVisibility(View.VISIBLE);
            ll_confirm.setBackgroundResource(R.color.grey800);
            tv_bottom.setText(R.string.button_skip);
            tv_top.setText(R.string.activity_medication_relief);
        }



        if(type == 0){
            SharedPreferences sharedPreferences = getSharedPreferences("medication", MODE_PRIVATE);
            // A saved layout restores items, order and custom entries, but every dose is reset to
            // 0.
            if(sharedPreferences.contains("json")){
                String json = sharedPreferences.getString("json","");
                if(json.length() > 0){
                    try {
                        JSONArray array = new JSONArray(json);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            MigraineBean bean = new MigraineBean();
                            bean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                            bean.setImageView(jsonObject.getInt("imageView"));
                            bean.setIsClick(jsonObject.getInt("isClick"));

                            // A nameID of 0 marks an item whose name is stored as text; otherwise
                            // the name is looked up again from the string resource, so it follows
                            // the current language.
                            if(jsonObject.getInt("nameID") == 0){
                                // If "medicationName" is absent, the stored "name" is used for
                                // both the dose-free name and the label.
                                bean.setMedicationName(jsonObject.optString("medicationName", jsonObject.getString("name")));
                                bean.setName(bean.getMedicationName());
                            }else {
                                bean.setNameID(jsonObject.getInt("nameID"));
                                bean.setName(getResources().getString(bean.getNameID()));
                                bean.setMedicationName(bean.getName());
                            }
                            bean.setMedication(0);
                            bean.setUpdateId(jsonObject.getInt("updateId"));
                            list.add(bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // initList clears the list first, so any items parsed before the error are
                        // dropped in favour of the defaults.
                        initList();
                    }

                    initApdate();
                    // Returns here so initApdate is not run a second time below.
                    return;
                }

            }
            initList();
        }else {
            // The layout passed in by the caller keeps each item's dose, and the "qty x name"
            // label is rebuilt for any positive dose.
            String layout = getIntent().getStringExtra("layout");
            DebugUtils.e("layout："+layout);
            if(layout == null || layout.length() <= 0){
                initList();
            }else {
                try {
                    JSONArray array = new JSONArray(layout);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        DebugUtils.e("isClick:"+jsonObject.getInt("isClick"));
                        MigraineBean bean = new MigraineBean();
                        bean.setHl_imageview(jsonObject.getInt("hl_imageview"));
                        bean.setImageView(jsonObject.getInt("imageView"));
                        bean.setIsClick(jsonObject.getInt("isClick"));

                        if(jsonObject.getInt("nameID") == 0){
                            bean.setName(jsonObject.getString("name"));
                            bean.setMedicationName(jsonObject.getString("medicationName"));
                        }else {
                            bean.setNameID(jsonObject.getInt("nameID"));
                            bean.setName(getResources().getString(bean.getNameID()));
                            bean.setMedicationName(bean.getName());
                        }
                        bean.setMedication(jsonObject.getDouble("medication"));
                        if(bean.getMedication() > 0){
                            bean.setName(bean.getMedication()+" x "+bean.getMedicationName());
                        }
                        bean.setUpdateId(jsonObject.getInt("updateId"));
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initList();
                }
            }
        }
        initApdate();
    }

    private void initList(){
        list.clear();

        // The default order: the first entry is the one that clears all others when tapped, and
        // the fifth constructor argument runs from 100 to 110, below the 111 floor that user-added
        // items start from.
        list.add(new MigraineBean(R.string.profile_grid_no_medication,0,R.mipmap.on_know_yet,R.mipmap.ont_know_yethl,100,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_1_nurtec_75,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,101,MedicationActivity.this));

        list.add(new MigraineBean(R.string.profile_grid_zomig_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,102,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_1_relpax_20,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,103,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_maxalt_5,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,104,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_paracetamol_500,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,105,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_topiramate_25,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,106,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_1_ibuprofen,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,107,MedicationActivity.this));

        list.add(new MigraineBean(R.string.profile_grid_sumatriptan_3,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,108,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_aimovig_70,0,R.mipmap.sumatriptan,R.mipmap.sumatriptanhl,109,MedicationActivity.this));
        list.add(new MigraineBean(R.string.profile_grid_ubrelvy_50,0,R.mipmap.nurtec,R.mipmap.nurtec_hl,110,MedicationActivity.this));

    }
    private void initApdate(){
        String value = getIntent().getStringExtra("value");
        String[] str = new String[0];
        // The "value" extra uses the same " , " joined form that confirm produces.
        if(value!=null&&value.length()>0){
            str = value.split(" , ");


        }

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < str.length; j++) {
                // Matching is by substring, so a label such as "2.0 x Zomig 5" selects the item
                // named "Zomig 5". A short name contained in a longer label is also selected.
                if (str[j].contains(list.get(i).getName())){
                    list.get(i).setIsClick(1);
                }
            }
        }
        // The adapter is created only here, after the list is final; setMode and the handler cases
        // read the adapter, so they depend on this having run.
        adapter = new MigraineGridAdapter(getApplicationContext(),uiHandler, list);
        mGridView.setAdapter(adapter);

        // Sets a default result of 1, which the caller gets if the screen is closed without
        // confirming.
        setResult(1);
    }

    /**
     * Keeps the grid's drag mode and the adapter's edit display in step; TOUCH turns edit mode on
     * and any other mode turns it off.
     */
    private void setMode(HandyGridView.MODE mode) {
        mGridView.setMode(mode);
        adapter.setInEditMode(mode == HandyGridView.MODE.TOUCH);
    }

    private void removeClick(List<MigraineBean> list){
        for(int i = 0;i<list.size();i++){
            list.get(i).setIsClick(0);
        }
    }

    private void setBottomTopText(String string){
        ((TextView)findViewById(R.id.tv_profile_grid_confirm_title)).setText(string);
    }
}
