/*
 * Base class for the app's screens, combining a custom title bar, the cached logged-in user,
 * network and Bluetooth state tracking, user-chosen font scaling, and lookups of cloud record IDs.
 * onCreate hides the support action bar and builds the title bar, either inside the platform
 * ActionBar or at the top of a vertical LinearLayout; setContentView then inflates the subclass
 * layout below it. onCreate also loads the first user with a non-empty token and registers a
 * receiver whose callbacks, onNetChange and onBlueChange, update the state fields and show
 * one-time toasts. QueryMigraineID and QuerySleepID store the record in shared fields that their
 * response callbacks later read to save the matched cloud ID.
 */
package com.zaldanor.umrge01.Base;

import android.app.ActionBar;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.WeatherBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.Receiver.NetBroadcastReceiver;
import com.zaldanor.umrge01.UserBeanDao;
import com.zaldanor.umrge01.Utils.Constants;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.NetUtil;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetUtil.NetEvent so that the NetBroadcastReceiver built with this instance can report
 * connectivity and Bluetooth changes back here.
 */
public class BaseActivity extends AppCompatActivity implements NetUtil.NetEvent {
    public static NetUtil.NetEvent event;
    private LinearLayout parentLinearLayout;
    public TextView act_title;
    public ImageView act_left, act_right;
    private Dialog netDialog;
    public ActionBar actionbar;
    public Button act_bt_right;
    /**
     * netMobile holds the last network state: 1 and 0 count as connected, -1 as disconnected.
     * blueState holds the last BluetoothAdapter state constant received.
     */
    public int netMobile, blueState;
    private NetBroadcastReceiver registerReceiver;
    private String deviceVersion;  //设备的(蓝牙固件)版本
    public List<WeatherBean> weatherBeanList = new ArrayList<>();
    private UserBean user;
    /**
     * Read in onCreate and setContentView, so a subclass must clear it through setActionbarHide
     * before calling super.onCreate for it to take effect.
     */
    private boolean UserActionBar = true;
    /**
     * Set only by ExitApp; it is never reset to false here.
     */
    public boolean IsTokenError = false;
    public int Intensity_Pain = -1;
    /**
     * Set back to true whenever a connection is reported; the lost-network toast also depends on
     * the shared Constants.netShow flag.
     */
    private boolean showNet = true;
    /**
     * Per-instance flag so the Bluetooth-off toast shows once, until STATE_ON re-arms it.
     */
    private boolean showBlue = true;
    /**
     * The record whose cloud ID is being looked up; the query method sets it before sending the
     * request, and the callback reads it, so a second query made before the first reply replaces
     * it.
     */
    private SleepBean threadSleep;
    private MigraineProfile threadMigraine;
    private Long migraineCreateDate;



    /**
     * Cleared when a migraine query starts and set once a matching cloud entry has been stored.
     */
    private boolean isQueeryMigraine =false;
    /**
     * Expects a body shaped as {"data":[{"createTime":..,"id":..},..]}. On a request error it only
     * logs, leaving the record without a cloud ID and the flag false.
     */
    private StringCallback queryCoursePatientListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // The entry created nearest the local creation time, less than 10 s either way,
                // is this record (the first entry within that range may be another one).
                JSONObject match = null;
                // The starting bound of 10000 ms means a gap must be strictly below 10 s. For
                // example, with a local time of 1000000 and entries at 1006000 and 999000, the
                // gaps are 6000 and 1000, so the second entry is chosen.
                long nearest = 10000;
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject data = dataArray.getJSONObject(i);
                    long gap = Math.abs(migraineCreateDate - data.getLong("createTime"));
                    if (gap < nearest) {
                        nearest = gap;
                        match = data;
                    }
                }
                if (match != null) {
                    // The numeric cloud id is stored as a string on the local record.
                    threadMigraine.setYunID(""+match.getInt("id"));
                    DaoSession daoSession = ((BaseApplication) getApplication()).getDaoSession();
                    // Writes the new cloud ID back to the local database row through the
                    // application's shared DaoSession.
                    daoSession.getMigraineProfileDao().update(threadMigraine);
                    isQueeryMigraine =true;
                }
            } catch (JSONException e) {
                // A missing "data", "createTime" or "id" key ends parsing here, so no ID is saved
                // and the flag stays false.
                e.printStackTrace();
            }
        }
    };


    private boolean isQueerySleep =false;
    private Long sleepCreateDate;

    /**
     * Same matching as the migraine callback, applied to threadSleep and sleepCreateDate.
     */
    private StringCallback querySleepCoursePatientListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("查询Migraine失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // The entry created nearest the local creation time, less than 10 s either way,
                // is this record (the first entry within that range may be another one).
                JSONObject match = null;
                long nearest = 10000;
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject data = dataArray.getJSONObject(i);
                    long gap = Math.abs(sleepCreateDate - data.getLong("createTime"));
                    if (gap < nearest) {
                        nearest = gap;
                        match = data;
                    }
                }
                if (match != null) {
                    threadSleep.setYunID(""+match.getInt("id"));
                    DaoSession daoSession = ((BaseApplication) getApplication()).getDaoSession();
                    daoSession.getSleepBeanDao().update(threadSleep);
                    isQueerySleep =true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * With no platform ActionBar and the custom bar enabled, the layout is appended under the
     * title bar inside parentLinearLayout instead of replacing the content. That container is
     * created in onCreate, so subclasses must call this after super.onCreate.
     */
    @Override
    public void setContentView(int layoutResID) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null && UserActionBar) {
            LayoutInflater.from(this)
                    .inflate(layoutResID, parentLinearLayout, true);

        } else {
            super.setContentView(layoutResID);
        }
    }

    public static final String CANCEL_DEVICE_ALARM = "find.device.cancel.alarm";
    public static final String FIND_DEVICE_ALARM_ON = "find.device.alarm.on";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏原有的ActionBar
        getSupportActionBar().hide();
        // The bar is built after the support bar is hidden and before any subclass layout is set,
        // because the fallback path clears the content frame.
        if (UserActionBar) {
            this.setCustomActionBar();
        }
        // The first stored user with a non-empty token is taken as the logged-in user.
        List<UserBean> userBeanList = ((BaseApplication) getApplication()).getDaoSession().getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.Token.notEq("")).list();
        if (userBeanList.size() > 0) {
            user = userBeanList.get(0);
            DebugUtils.e("selectID:"+user.getSelectID());
        } else {
            user = null;
        }
        registerReceiver = new NetBroadcastReceiver(this);
        // Paired with unregisterReceiver in onDestroy; the receiver delivers both connectivity and
        // Bluetooth changes.
        registerReceiver(registerReceiver, makeNetIntentFilter());
        // Takes an initial reading so netMobile is set before any broadcast arrives.
        inspectNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemUtils.GetSystemLanguage();
        // Reapplied on every resume so that a text-size change made on another screen takes effect
        // on return.
        initFontScale();
    }

    /**
     * Reads the current state into netMobile, then applies the same rules as the broadcast path.
     */
    public boolean inspectNet() {
        this.netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();
    }

    /**
     * Any state other than 1, 0 or -1 returns false without a toast.
     */
    public boolean isNetConnect() {
        DebugUtils.e("网络连接变化：" + this.netMobile);
        if (this.netMobile == 1) {
            showNet = true;
            return true;
        } else if (this.netMobile == 0) {
            showNet = true;
            return true;
        } else if (this.netMobile == -1) {
            // showNet is true at every point where this line is reached in this class, so whether
            // the toast appears rests on Constants.netShow, which is cleared after the first toast
            // and never set back to true here.
            if (showNet) {
                if (Constants.netShow) {
                    Constants.netShow = false;
                    ToastUtils.showToastShort(BaseActivity.this, getString(R.string.toast_network_connection_abnormal));
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(registerReceiver);
    }

    /**
     * Fills the act_ view fields from one of two inflations of the same layout, so the helpers
     * below work with either path.
     */
    private void setCustomActionBar() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Inflated with no parent, which is why explicit MATCH_PARENT layout params are passed to
        // setCustomView.
        View customActionbar = LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null);
        act_title = (TextView) customActionbar.findViewById(R.id.act_title);
        act_left = (ImageView) customActionbar.findViewById(R.id.act_left);
        act_right = (ImageView) customActionbar.findViewById(R.id.act_right);
        act_bt_right = (Button) customActionbar.findViewById(R.id.bt_title_bar_right);
        actionbar = this.getActionBar();
        if (actionbar != null) {
            actionbar.setCustomView(customActionbar, lp);
            actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowHomeEnabled(false);
            actionbar.setDisplayShowTitleEnabled(false);
        } else {
            // Removes whatever is already in the content frame, so any layout set before this
            // point is discarded.
            ViewGroup group = (ViewGroup) this.findViewById(android.R.id.content);
            group.removeAllViews();
            parentLinearLayout = new LinearLayout(this);
            parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
            group.addView(parentLinearLayout);
            // With attachToRoot true, the returned view is parentLinearLayout, so the lookups
            // below search within it.
            View custom = LayoutInflater.from(this).inflate(R.layout.actionbar_layout, parentLinearLayout, true);
            RelativeLayout act = (RelativeLayout) custom.findViewById(R.id.base_actionbar);
            // The background color is set only on this path; the ActionBar path keeps the layout's
            // own styling.
            act.setBackgroundColor(this.getResources().getColor(R.color.app_500));
            act_title = (TextView) custom.findViewById(R.id.act_title);
            act_right = (ImageView) custom.findViewById(R.id.act_right);
            act_left = (ImageView) custom.findViewById(R.id.act_left);
            act_bt_right = (Button) custom.findViewById(R.id.bt_title_bar_right);
        }
    }

    /**
     * When used, setContentView falls back to the default and the act_ fields are never assigned,
     * so the title-bar helpers below must not be called.
     */
    public void setActionbarHide() {
        this.UserActionBar = false;
    }

    /**
     * Shows the left icon as a back button that only finishes this screen.
     */
    public void setActionBarLeftListener() {
        this.act_left.setVisibility(View.VISIBLE);
        this.act_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Goes to MainActivity with a plain intent that has no flags, then finishes this screen.
     */
    public void setActionBarLeft2Main() {
        this.act_left.setVisibility(View.VISIBLE);
        this.act_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(BaseActivity.this, MainActivity.class);
                startActivity(main);
                finish();
            }
        });
    }

    //ActionBar两个按钮事件
    public void setAct_RightBtListener(View.OnClickListener listener) {
        act_bt_right.setOnClickListener(listener);
        act_bt_right.setVisibility(View.VISIBLE);
    }

    /**
     * code is a drawable resource ID; 0 keeps the icon from the layout.
     */
    public void setAct_rightListener(View.OnClickListener listener, int code) {
        if (code != 0) {
            act_right.setImageResource(code);
        }
        act_right.setOnClickListener(listener);
        act_right.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a new dialog only when none exists or the previous one is no longer showing.
     */
    public void ShowNetDialog() {
        if (netDialog == null) {
            netDialog = DialogUtils.RequestNetWork(this);
        } else {
            if (!netDialog.isShowing()) {
                netDialog = DialogUtils.RequestNetWork(BaseActivity.this);
            }
        }
    }

    public void DismisNetDialog() {
        if (netDialog != null) {
            // Dismissing is skipped once the activity is finishing.
            if (!isFinishing()) {
                netDialog.dismiss();
            }
        }
    }

    /**
     * Lazy loader: when no user is cached, it looks up the ID saved under "userId" (default 0) and
     * queries that row. It returns null without caching when nothing matches, so every later call
     * queries again.
     */
    public UserBean getUser_2() {
        if (user == null) {
            SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
            Long userId = preferences.getLong("userId", 0);
            List<UserBean> users = ((BaseApplication) getApplication()).getDaoSession().getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.ID.eq(userId)).list();
            if (users.size() > 0) {
                user = users.get(0);
            } else {
                return null;
            }
        }
        return user;
    }

    //刷新用户信息：缓存中的Userbean
    public void resetUser() {
        // Afterwards getUser_2 reloads through the saved "userId" preference, not through the
        // token query used in onCreate.
        user = null;
    }

    /**
     * The preference is written only when the row exists; commit writes synchronously. If the row
     * is missing, the cache becomes null but the old saved ID stays, so getUser_2 may later reload
     * that earlier user.
     */
    public void RefreshUser(Long userID) {
        List<UserBean> users = ((BaseApplication) getApplication()).getDaoSession().getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.ID.eq(userID)).list();
        if (users.size() > 0) {
            SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong("userId", userID);
            edit.commit();
            user = users.get(0);
        } else {
            user = null;
        }
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Static, so it can be used without an activity instance.
     */
    public static void setDefaultWevSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小 支持网页缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDomStorageEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setLoadsImagesAutomatically(true);
        // Returning true reports the URL as handled, so the WebView does not load links itself and
        // the page stays where it is.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * Called when the token is no longer valid. IsTokenError is set in every case, but the toast,
     * message 14 to the main UI handler and finish happen only when the application has a handler.
     */
    public void ExitApp() {
        DebugUtils.e("token失效");
        IsTokenError = true;
        Handler handler = ((BaseApplication) getApplication()).getMainUiHandler();
        if (handler != null) {
            ToastUtils.showToastShort(this, getString(R.string.toast_account_used_in_another_phone));
            handler.sendEmptyMessage(14);
            finish();
        }
    }

    private IntentFilter makeNetIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // These two action strings are the platform connectivity-change and Bluetooth adapter
        // state-change broadcasts.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        return filter;
    }

    @Override
    public void onNetChange(int netMode) {
        this.netMobile = netMode;
        // The result is not used; only the toast side effect and the showNet update matter here.
        isNetConnect();
    }

    @Override
    public void onBlueChange(int state) {
        this.blueState = state;
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                // The toast shows once, and STATE_ON re-arms it for the next time Bluetooth is
                // switched off.
                if (showBlue) {
                    ToastUtils.showToastShort(this, getString(R.string.toast_bluetooth_is_not_enabled));
                    showBlue = false;
                }
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                break;
            case BluetoothAdapter.STATE_ON:
                showBlue = true;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                break;
        }
    }

    /**
     * Maps the user's textSize to a font scale: 0 gives 1, 1 gives 1.25 and 2 gives 1.45. Any
     * other value, or no user, keeps 1.
     */
    public void initFontScale() {
        //获取这个配置对象
        android.content.res.Configuration config = getResources().getConfiguration();
        float newScale = 1;
        int textSize = 0;
        // getUser_2 may query the database on each of these calls while no user is cached.
        if (getUser_2() != null && getUser_2().getTextSize() != null) {
            textSize = getUser_2().getTextSize();
        }
        if (textSize == 0) {
            newScale = 1;
        } else if (textSize == 1) {
            newScale = 1.25f;
        } else if (textSize == 2) {
            newScale = 1.45f;
        }
        config.fontScale = newScale;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // scaledDensity sets the sp-to-px ratio; with density 2.0 and textSize 1 it becomes 2.5,
        // so 14sp text draws at 35 px.
        dm.scaledDensity = config.fontScale * dm.density;
        getBaseContext().getResources().updateConfiguration(config, dm);
    }

    /**
     * Every branch gives a scale of 1, so the given view's resources get the unscaled font size
     * whatever the user's setting.
     */
    public void ReturnFontScale(View view) {
        android.content.res.Configuration config = getResources().getConfiguration();
        float newScale = 1;
        int textSize = 0;
        if (getUser_2() != null && getUser_2().getTextSize() != null) {
            textSize = getUser_2().getTextSize();
        }
        if (textSize == 0) {
            newScale = 1;
        } else if (textSize == 1) {
            // fontScale is absolute, not relative, so the unscaled value 1 cancels the enlarged
            // scale for the given view's resources.
            newScale = 1;
        } else if (textSize == 2) {
            newScale = 1;
        }
        config.fontScale = newScale;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        dm.scaledDensity = config.fontScale * dm.density;
        view.getResources().updateConfiguration(config, dm);
    }

    /**
     * Saves the record and its creation time for queryCoursePatientListener, then posts the token,
     * the user's migraine member ID and the "Migraine" diagnose; getUser_2 must not return null
     * here.
     */
    public void QueryMigraineID(MigraineProfile migraine) {
        threadMigraine = migraine;
        migraineCreateDate=migraine.getCreateDate();
        Thread threadQueryID = new Thread() {
            @Override
            public void run() {
                DebugUtils.e("query time:" + migraineCreateDate);
                isQueeryMigraine = false;
                OkHttpUtils.post().url("https://api.records-service.example:443/1/health_record/course/by_diagnose").addParams("access_token", getUser_2().getToken()).addParams("memberId"
                        , getUser_2().getYunMigraineID()).addParams("diagnose", "Migraine").build().execute(queryCoursePatientListener);
            }
        };
        // run() executes the body on the calling thread; no separate thread is started.
        threadQueryID.run();
    }

    /**
     * Same flow as QueryMigraineID, using the user's sleep member ID, the "Sleep" diagnose and
     * querySleepCoursePatientListener.
     */
    public void QuerySleepID(SleepBean sleep) {
        threadSleep = sleep;
        sleepCreateDate=sleep.getCteateDate();
        Thread threadQueryID = new Thread() {
            @Override
            public void run() {
                DebugUtils.e("query time:" + sleepCreateDate);
                isQueerySleep = false;
                OkHttpUtils.post().url("https://api.records-service.example:443/1/health_record/course/by_diagnose").addParams("access_token", getUser_2().getToken()).addParams("memberId"
                        , getUser_2().getYunSleepID()).addParams("diagnose", "Sleep").build().execute(querySleepCoursePatientListener);
            }
        };
        // As above, the body runs on the caller's thread.
        threadQueryID.run();
    }

    //获取layout位置信息:数据库存储格式
    public String getLayourFromMigraine(MigraineProfile migraine){
        JSONObject obj = new JSONObject();
        try {
            obj.put("AttactType_layout", migraine.getUpload_AttactType_Layout());
            obj.put("Aura_layout", migraine.getUpload_Aura_Layout());
            obj.put("Medication_layout", migraine.getUpload_Medication_Layout());
            obj.put("Place_layout", migraine.getUpload_Place_Layout());
            obj.put("Reliefs_layout", migraine.getUpload_Reliefs_Layout());
            obj.put("Symptioms_layout", migraine.getUpload_Symptioms_Layout());
            obj.put("Triggers_layout", migraine.getUpload_Triggers_Layout());
            obj.put("AffectedActivities_layout", migraine.getUpload_AffectedActivities_Layout());
            obj.put("ReliefScore_layout", migraine.getUpload_ReliefScore_Layout());
            //------------------ YUN 多字段上传 ---------------------//
            obj.put("UAT", migraine.getUAT());
            obj.put("UA", migraine.getUA());
            obj.put("MNum", migraine.getMNum());
            obj.put("UM", migraine.getUM());
            obj.put("UP", migraine.getUP());
            obj.put("UR", migraine.getUR());
            obj.put("US", migraine.getUS());
            obj.put("UT", migraine.getUT());
            obj.put("UAA", migraine.getUAA());
            obj.put("USS", migraine.getUSS());
        } catch (JSONException e) {
            // After an exception the keys put so far are still returned.
            e.printStackTrace();
        }
        return obj.toString();
    }

    //获取记录上传对象
    public MigraineProfile getUploadBean(MigraineProfile migraine) {
        MigraineProfile upload = new MigraineProfile();
        upload.setStartTime(migraine.getStartTime());
        upload.setEndTime(migraine.getEndTime());
        upload.setStartInSleep(migraine.getStartInSleep());
        upload.setEndInSleep(migraine.getEndInSleep());
        upload.setDurationTime(migraine.getDurationTime());
        upload.setIntensity(migraine.getIntensity());
        upload.setUpload_AttactType(migraine.getUpload_AttactType());
        upload.setUpload_AffectedActivities(migraine.getUpload_AffectedActivities());
        upload.setUpload_Aura(migraine.getUpload_Aura());
        upload.setUpload_Medication(migraine.getUpload_Medication());
        upload.setUpload_Place(migraine.getUpload_Place());
        upload.setUpload_Reliefs(migraine.getUpload_Reliefs());
        upload.setUpload_Symptioms(migraine.getUpload_Symptioms());
        upload.setUpload_Triggers(migraine.getUpload_Triggers());
        upload.setWeather(migraine.getWeather());
        upload.setPainOnset(migraine.getPainOnset());
        upload.setDoctorName(migraine.getDoctorName());
        upload.setContactNumber(migraine.getContactNumber());
        upload.setClinicName(migraine.getClinicName());
        upload.setSleepStartTime(migraine.getSleepStartTime());
        upload.setSleepEndTime(migraine.getSleepEndTime());
        upload.setWorstSymptoms(migraine.getWorstSymptoms());
        upload.setLastMenstrualEndTime(migraine.getLastMenstrualEndTime());
        upload.setLastMenstrualStartTime(migraine.getLastMenstrualStartTime());
        upload.setNotes(migraine.getNotes());
        upload.setLon(migraine.getLon());
        upload.setLat(migraine.getLat());
        upload.setMin_tem(migraine.getMin_tem());
        upload.setMax_tem(migraine.getMax_tem());
        upload.setMin_humidity(migraine.getMin_humidity());
        upload.setHumidity(migraine.getHumidity());
        upload.setMin_pressure(migraine.getMin_pressure());
        upload.setPressure(migraine.getPressure());
        upload.setMin_wind(migraine.getMin_wind());
        upload.setWind(migraine.getWind());
        upload.setPrecipitation(migraine.getPrecipitation());
        return upload;
    }
}
