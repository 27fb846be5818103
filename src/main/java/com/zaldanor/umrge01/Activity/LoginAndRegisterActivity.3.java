package com.zaldanor.umrge01.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.ErrorPasswordDao;
import com.zaldanor.umrge01.Fragment.LoginFragment;
import com.zaldanor.umrge01.Fragment.RegisterFragment;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.View.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegisterActivity extends BaseActivity
{
    private ErrorPasswordDao errorPasswordDao;//负责错误次数数据库
    private UserBean userBean;
    private List<Fragment> fragmentlist; //屏幕滑动显示列表
    private NoScrollViewPager viewPager; //注册与登录屏幕滑动 NoScrollViewPager因为不想让用户滑动
    private TabLayout tabLayout;//配合与屏幕滑动显示底部箭头与文本显示
    private List<String> list_title;//配合与屏幕滑动显示底部箭头与文本显示 标题文字

    /**
     * Each flag starts true, meaning that profile still has to be created on the server. The
     * download listener clears a flag for profiles that already exist, and each create listener
     * clears its own flag after a response.
     */
    private boolean isCreateSystem = true;
    private boolean isCreateWeather = true;
    private boolean isCreateReport = true;
    private boolean isCreateMigraine = true;
    private boolean isCreateSleep = true;
    private int createID = 0;

    private List<MigraineProfile> migraineProfiles = new ArrayList<>();
    //带有适配器的ADAPTER FragmentPagerAdapter
    public class LoginAndRegisterAdapter extends FragmentPagerAdapter {
        private LayoutInflater mInflater; // 加载xml使用的
        private List<Fragment> fragmentlist; // 存放Fragment的集合
        private List<String> list_title; //ViewPager 的Title （TabLayout相关）
        private Context context;

        public LoginAndRegisterAdapter(FragmentManager fm, Context context,
                                 List<Fragment> fragmentlist, List<String> list_title) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragmentlist;
            this.list_title = list_title;
        }

        @Override
        public Fragment getItem(int arg0) { //获得布局
            // getItem reads fragmentlist while getCount and getPageTitle read list_title. Both
            // lists must have the same length and order, or the pager asks for a fragment that
            // does not exist.
            return fragmentlist.get(arg0);
        }

        @Override
        public int getCount() { //得到数量
            return list_title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) { //得到标题
            return list_title.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionbarHide();
        setContentView(R.layout.activity_login_and_register);
        // initListener needs tabLayout from initView, and initData needs both views, so this order
        // must hold.
        initView();
        initListener();
        initData();
    }

    private void initView()
    {
        viewPager = (NoScrollViewPager) findViewById(R.id.logandreg_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.logandreg_tablayout);
    }
    private void initListener()
    {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This is the only way the page changes, since the pager itself does not scroll.
                viewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tabview_title);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_500));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tabview_title);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void initData()
    {
        // items has exactly two slots, set up by its initialiser.
        items[0] = getResources().getString(R.string.countries_us);
        items[1] = getResources().getString(R.string.countries_chn);


        fragmentlist = new ArrayList<>();
        list_title = new ArrayList<>();

        // Register is page 0 and Login is page 1. The titles below are added in the same order.
        fragmentlist.add(new RegisterFragment(this,handler));//跳入注册
        fragmentlist.add(new LoginFragment(this,handler));//跳入登录

        list_title.add(getString(R.string.login_and_register_register));//注册标题换言
        list_title.add(getString(R.string.login_and_register_login));//登录标题换言

        viewPager.setAdapter(new LoginAndRegisterAdapter(getSupportFragmentManager(), this,
                fragmentlist, list_title));//viewPager导入适配器
        // setupWithViewPager rebuilds the tabs from the adapter's titles. The custom tab views
        // must therefore be set after this call, or they are replaced.
        tabLayout.setupWithViewPager(viewPager);// 将TabLayout和ViewPager关联起来
        // Swiping is off, so moving between pages happens only through onTabSelected calling
        // setCurrentItem.
        viewPager.setScroll(false);//不能滑动
        errorPasswordDao = ((BaseApplication) getApplication()).getDaoSession().getErrorPasswordDao();//初始化数据库
        for (int i = 0; i < list_title.size(); i++)
        {//显示登录与注册的进度条与字体修改显示
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.tabview, tabLayout, false);
            TextView textView = (TextView) view.findViewById(R.id.tabview_title);
            textView.setText(list_title.get(i));
            // The listener only fires on later selection changes, so the initially selected tab
            // gets its colour here.
            if (tab.isSelected())
            {
                textView.setTextColor(getResources().getColor(R.color.app_500));
            } else
            {
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            tab.setCustomView(view);//显示
        }
    }

    //注册 返回到  RegisterListener 当中
    private void RegisterUser(String loginName, String password, String sex, String code)
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/users/register_upk")
                .addParams("loginName", loginName)
                .addParams("password", password)
                .addParams("sex", sex)
                .addParams("code", code)
                .build().execute(RegisterListener);
    }

    //登录
    private void LoginUser(String username, String password)
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/oauth/token")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("grant_type", "password")
                .addParams("redundancy", "account_separation_after")
                .addParams("username", username)
                .addParams("password", password)
                .build().execute(LoginListener);
    }

    //第三方登录 username 为 fb_uid，密码由 fb_key/fb_iv 生成
    private void ThirdLogin()
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/oauth/token")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("grant_type", "password")
                .addParams("redundancy", "account_separation_after")
                .addParams("username", fb_uid)
                .addParams("password", SystemUtils.FB_Password(fb_uid,fb_key,fb_iv))
                .build().execute(ThirdLoginListener);
    }

    private void ThirdRegister(String FB_ID, String FB_token)
    {
        // The same FB_Password derivation as ThirdLogin. Registering with one id and logging in
        // with the same id, key and iv must produce the same password.
        String password =SystemUtils.FB_Password(FB_ID,fb_key,fb_iv);
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/users")
                .addParams("loginName", FB_ID)
                .addParams("password", password)
                .addParams("redundancy", "facebook")
                .addParams("access_token", FB_token)
                .build().execute(ThirdRegisterListener);
    }

    private void CheckThirdLogin(String FB_ID)
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/users/verifUser")
                .addParams("loginName", FB_ID)
                .build().execute(VerifuserThridListner);
    }

    /**
     * This is the client_credentials grant, which carries no username or password, so the token it
     * returns is not tied to a user.
     */
    private void Anonymous()
    {
        OkHttpUtils.post().
                url("https://api.health-service.example:443/oauth/token")
                .addParams("client_id", "YOUR_CLIENT_ID")
                .addParams("client_secret", "YOUR_CLIENT_SECRET")
                .addParams("grant_type", "client_credentials")
                .build().execute(AnonymousListener);
    }

    /**
     * This and the following sync calls need userBean set and holding a token; the "" prefix turns
     * the numeric user id into a string parameter.
     */
    private void updateRecommendedData() {
        DebugUtils.e("同步推荐程序");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/recommended/getRecommendedList")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .addParams("pageSize", "10")
                .build().execute(RecommendListener);
    }

    private void updateLastUse() {
        DebugUtils.e("同步之前使用数据");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/inUse/getUpkInUseStrength")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .build().execute(LastUseListener);
    }


    private void updateUseDevice() {
        DebugUtils.e("同步用户绑定设备信息");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/equipment/getUpkEquipmentRecords")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .build().execute(UseDeviceLisnter);
    }

    private void updateFavorite() {
        DebugUtils.e("同步喜欢程序");
        OkHttpUtils.post().
                url("https://api.health-service.example:443/1/upk/favorite/getFavoriteProgramList")
                .addParams("userId", "" + userBean.getUserID())
                .addParams("access_token", userBean.getToken())
                .build().execute(FavoriteListener);
    }

    private String fb_key;
    private String fb_iv;
    private String fb_uid;
    public String[] items = new String[]{"", ""};

    private StringCallback queryCoursePatientListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);
                // The list is rebuilt from this response. Its order is the order the detail chain
                // walks.
                migraineProfiles.clear();
                ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao();
                JSONArray jsonArray = object.getJSONArray("data");
                JSONObject jsonObject;
                MigraineProfile migraineProfile;

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    migraineProfile = new MigraineProfile();
                    // The ids arrive as ints and are stored as strings.
                    migraineProfile.setYunID("" + jsonObject.getInt("id"));
                    migraineProfile.setCreatorID("" + jsonObject.getInt("creatorId"));
                    migraineProfiles.add(migraineProfile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs outside the try, so the detail chain starts even when the list response
            // fails to parse. In that case migraineProfiles stays empty after the clear above.
            updateMigraineHackDetail();
        }
    };
    private int queryMigraineHack = 0;

    private StringCallback updateMigraineHackDetailListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine详细信息失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = new JSONObject(response);

                // queryMigraineHack indexes migraineProfiles, so each detail response is matched
                // to a profile by arrival order, not by anything in the response. Requests must go
                // out one at a time, each after the previous response, or details land on the
                // wrong profile.
                MigraineProfile migraineProfile = migraineProfiles.get(queryMigraineHack);
                JSONObject jsonObject;
                // "cure" is read with getString and parsed a second time. This works whether the
                // server sends it as a nested object or as a string holding JSON.
                jsonObject = new JSONObject(object.getString("cure"));

                // StartTime is the only required field. If it is missing, getString throws, the
                // profile is not inserted, and the index still advances below.
                migraineProfile.setStartTime(jsonObject.getString("StartTime"));


                // Each optional field is copied only when present and non-empty. An empty string
                // leaves the profile's existing value untouched instead of blanking it.
                if (jsonObject.has("EndTime"))
                {
                    if (jsonObject.getString("EndTime").length() > 0) {
                        migraineProfile.setEndTime(jsonObject.getString("EndTime"));
                    }
                }

                if (jsonObject.has("DurationTime"))
                {
                    if (jsonObject.getString("DurationTime").length() > 0) {
                        migraineProfile.setDurationTime(jsonObject.getString("DurationTime"));
                    }
                }

                if (jsonObject.has("StartInSleep"))
                {
                    if (jsonObject.getString("StartInSleep").length() > 0) {
                        migraineProfile.setStartInSleep(Integer.parseInt(jsonObject.getString("StartInSleep")));
                    }
                }

                if (jsonObject.has("EndInSleep"))
                {
                    if (jsonObject.getString("EndInSleep").length() > 0) {
                        migraineProfile.setEndInSleep(Integer.parseInt(jsonObject.getString("EndInSleep")));
                    }
                }

                // The top-level "id" overrides the YunID copied from the list entry, which only
                // happens when the detail response carries one.
                if (object.has("id")) {
                    migraineProfile.setYunID("" + object.getInt("id"));
                }
                if (jsonObject.has("ClinicName")) {
                    if (jsonObject.getString("ClinicName").length() > 0) {
                        migraineProfile.setClinicName(jsonObject.getString("ClinicName"));
                    }
                }

                if (jsonObject.has("ContactNumber")) {
                    if (jsonObject.getString("ContactNumber").length() > 0) {
                        migraineProfile.setContactNumber(jsonObject.getString("ContactNumber"));
                    }
                }
                if (jsonObject.has("DoctorName")) {
                    if (jsonObject.getString("DoctorName").length() > 0) {
                        migraineProfile.setDoctorName(jsonObject.getString("DoctorName"));
                    }
                }
                // StartInSleep and EndInSleep are read twice: once above as a string, then here as
                // an int. This pass overwrites only with a non-zero value, so "0" from the first
                // pass is kept as 0.
                if (jsonObject.has("EndInSleep")) {
                    if (jsonObject.getInt("EndInSleep") != 0) {
                        migraineProfile.setEndInSleep(jsonObject.getInt("EndInSleep"));
                    }
                }

                if (jsonObject.has("LastMenstrualEndTime")) {
                    if (jsonObject.getString("LastMenstrualEndTime").length() > 0) {
                        migraineProfile.setLastMenstrualEndTime(jsonObject.getString("LastMenstrualEndTime"));
                    }
                }
                if (jsonObject.has("LastMenstrualStartTime")) {
                    if (jsonObject.getString("LastMenstrualStartTime").length() > 0) {
                        migraineProfile.setLastMenstrualStartTime(jsonObject.getString("LastMenstrualStartTime"));
                    }
                }
                if (jsonObject.has("PainOnset")) {
                    if (jsonObject.getString("PainOnset").length() > 0) {
                        migraineProfile.setPainOnset(jsonObject.getString("PainOnset"));
                    }
                }

                if (jsonObject.has("SleepEndTime")) {
                    if (jsonObject.getString("SleepEndTime").length() > 0) {
                        migraineProfile.setSleepEndTime(jsonObject.getString("SleepEndTime"));
                    }
                }
                if (jsonObject.has("SleepStartTime")) {
                    if (jsonObject.getString("SleepStartTime").length() > 0) {
                        migraineProfile.setSleepStartTime(jsonObject.getString("SleepStartTime"));
                    }
                }
                if (jsonObject.has("StartInSleep")) {
                    if (jsonObject.getInt("StartInSleep") != 0) {
                        migraineProfile.setStartInSleep(jsonObject.getInt("StartInSleep"));
                    }
                }
                if (jsonObject.has("Intensity")) {
                    if (jsonObject.getString("Intensity").length() > 0) {
                        migraineProfile.setIntensity(jsonObject.getString("Intensity"));
                    }
                }
                if (jsonObject.has("Weather")) {
                    if (jsonObject.getString("Weather").length() > 0) {
                        migraineProfile.setWeather(jsonObject.getString("Weather"));
                    }
                }
                if (jsonObject.has("Notes")) {
                    if (jsonObject.getString("Notes").length() > 0) {
                        migraineProfile.setNotes(jsonObject.getString("Notes"));
                    }
                }

                if (jsonObject.has("WorstSymptoms")) {
                    if (jsonObject.getString("WorstSymptoms").length() > 0) {
                        migraineProfile.setWorstSymptoms(jsonObject.getString("WorstSymptoms"));
                    }
                }


                // The list-valued sections come from the outer object, not from "cure". Any of
                // these helpers may return null, and the null check below then skips the insert.
                migraineProfile = setAttactType_layout(migraineProfile, object);
                migraineProfile = setAura_layout(migraineProfile, object);
                migraineProfile = setMedication_layout(migraineProfile, object);
                migraineProfile = setPlace_layout(migraineProfile, object);
                migraineProfile = setReliefs_layout(migraineProfile, object);
                migraineProfile = setSymptioms_layout(migraineProfile, object);
                migraineProfile = setTriggers_layout(migraineProfile, object);
                migraineProfile = setAffectedActivities_layout(migraineProfile, object);
                migraineProfile = setReliefsScore(migraineProfile, object);

                if (migraineProfile != null) {
                    ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().insert(migraineProfile);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The index advances and the chain continues even when this record failed to parse, so
            // one bad record is skipped rather than stalling the rest. onError does neither, so a
            // network error ends the chain at that profile.
            queryMigraineHack++;
            updateMigraineHackDetail();
        }
    };

    private StringCallback downloadPatietsListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("获取成员信息错误:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONArray array = new JSONArray(response);
                // createID is set to the number of profiles the server already has for this user.
                createID = array.length();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    DebugUtils.e("json du qu :" + json.getString("name"));
                    // Names are matched exactly and case-sensitively. A profile found here clears
                    // its isCreate flag and stores its server id, so createProfile will not create
                    // it again.
                    if (json.getString("name").equals("Migraine")) {
                        isCreateMigraine = false;
                        getUser_2().setYunMigraineID(json.getString("id"));
                    }
                    if (json.getString("name").equals("System")) {
                        isCreateSystem = false;
                        getUser_2().setYunSystemID(json.getString("id"));
                    }
                    if (json.getString("name").equals("Weather")) {
                        isCreateWeather = false;
                        getUser_2().setYunWeatherID(json.getString("id"));
                    }
                    if (json.getString("name").equals("Report")) {
                        isCreateReport = false;
                        getUser_2().setYunReportID(json.getString("id"));
                    }
                    if (json.getString("name").equals("Sleep")) {
                        isCreateSleep = false;
                        getUser_2().setYunSleepID(json.getString("id"));
                    }
                }
                // createProfile runs only when the whole array parsed. A parse failure leaves all
                // flags as they were and nothing gets created.
                createProfile();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    //创建系统档案
    private StringCallback  createSystemListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立System档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立System档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                // An empty id leaves the previously stored System id in place.
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunSystemID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The flag is cleared after any response, even one with no usable id, so createProfile
            // moves on rather than retrying this profile. onError calls nothing further, so a
            // failed request stops the creation sequence.
            isCreateSystem = false;
            createProfile();
        }
    };

    //创建气象档案
    private StringCallback  createWeatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Weather档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Weather档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunWeatherID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateWeather = false;
            createProfile();
        }
    };
    //创建报告档案
    private StringCallback  createReportListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Report档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Report档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunReportID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateReport = false;
            createProfile();
        }
    };
    //创建偏头痛档案
    private StringCallback  createMigraineListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Migraine档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Migraine档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunMigraineID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateMigraine = false;
            createProfile();
        }
    };
    //创建睡眠档案
    private StringCallback  createSleepListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Sleep档案失败:" + e.getMessage()+"id:"+id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Sleep档案成功："+response);
            try{
                JSONObject json   = new JSONObject(response);
                if (json.getString("id") != null) {
                    if (!json.getString("id").equals("")) {
                        getUser_2().setYunSleepID(json.getString("id"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateSleep = false;
            createProfile();
        }
    };


}
