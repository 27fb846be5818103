/*
 * Runs the app's main screen: four pages in a ViewPager with a bottom bar, control of a Bluetooth
 * device that runs timed programs at a set intensity, and a local treatment diary kept in step
 * with that device. Bluetooth events arrive as broadcasts at BlueBroadcastReceiver, which moves
 * the countdown timer, writes diary rows and forwards coded updates to the control panel through
 * ControlPanel_SendData. Fragments and other code post work back through UiHandler, which the
 * application also holds. Startup asks for a location, fetches a forecast for it, then lists the
 * user's server-side member profiles and creates missing ones one at a time through delayed
 * UiHandler messages.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.inuker.bluetooth.library.BluetoothService;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.SleepBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Bean.WeatherBean;
import com.zaldanor.umrge01.DaoSession;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.Device.BluetoothConstants;
import com.zaldanor.umrge01.Fragment.MainControlPanelFragment;
import com.zaldanor.umrge01.Fragment.MainMoreFragment;
import com.zaldanor.umrge01.Fragment.MainRecordFragment;
import com.zaldanor.umrge01.Fragment.MainTipsFragment;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.MigraineProfileDao;
import com.zaldanor.umrge01.ProgramDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SleepBeanDao;
import com.zaldanor.umrge01.TreatmentDiaryDao;
import com.zaldanor.umrge01.Update.AppVersion;
import com.zaldanor.umrge01.Update.DownloadService;
import com.zaldanor.umrge01.Update.UpdateChecker;
import com.zaldanor.umrge01.UserDeviceDao;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.DownloadDataTask;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.NoScrollViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so the one-shot location request made in initLocation is
 * delivered to onLocationChanged, which then starts the weather request.
 */
public class MainActivity extends BaseActivity implements AMapLocationListener {
    private TextView tv_tips;
    private ImageView iv_tips;
    private TextView tv_myProgram;
    private TextView tv_controlPanel;
    private TextView tv_more;
    private ImageView iv_myProgram;
    private ImageView iv_controlPanel;
    private ImageView iv_more;

    /**
     * Chooses what the title bar's left button opens: 0 UserTriggerActivity, 1 or 2
     * AddNewMigraineActivity, 3 SleepRecommendActivity, and any other value nothing. Message 1008
     * sets it from arg1 and swaps the button icon at the same moment, so value and icon stay in
     * step.
     */
    private int main_left_type = 0;

    /**
     * Time of the last back press that showed the exit toast; onKeyDown exits only when the next
     * press comes within 2000 ms of it.
     */
    private long exitTime = 0;

    private NoScrollViewPager viewpager;
    private List<Fragment> fragmentList;
    private MainPagerAdapter adapter;
    private Program program;
    /**
     * Counts HANDLER_GETWEATHER retries and is never reset, so at most 19 retried forecast
     * requests are made in the life of this activity: the 20th message raises it to 20 and fails
     * the below-20 test.
     */
    private int getWeather = 0;

    /**
     * One reference shared by the scan prompt and the reconnection progress dialog. Callers test
     * isShowing() before opening another so prompts don't pile up, and the connect, not-found,
     * refresh and change-device broadcasts dismiss whichever dialog it holds.
     */
    private Dialog ConnectBlueDialog;
    private Dialog CheckPermissionDialog;

    private boolean IsRetry = false;

    /**
     * Arms diary writing for ACTION_DEVICE_ONLINEDATA. onResume clears it when the device is
     * already connected, so the next online-data broadcast only sets it back to true instead of
     * adding a row; later broadcasts while the device runs then write or extend rows.
     */
    private boolean isAddTreamtDiary = true;

    public static final int TYPE_SHOWCONTROLPANEL = 2;
    public static final int ACTIVITY_SHOWCONTROLPANEL = 1;

    /**
     * Message codes UiHandler understands. They are posted from this class and by the fragments
     * built with UiHandler; the handler also accepts the bare codes 1, 1008 and 2230.
     */
    public static final int HANDLER_SHOWCONTROLPANEL = 12;
    public static final int HANDLER_CONTROLPANELSTART = 13;
    public static final int HANDLER_USERERROR = 14;
    public static final int HANDLER_SHOWCONTROLPANEL_NOSTART = 15;
    public static final int HANDLER_UPDATEDIARY = 16;
    public static final int HANDLER_CHANGEDEVICE = 17;
    public static final int HANDLER_CREATESYSTEM = 18;
    public static final int HANDLER_CREATEWEATHER = 19;
    public static final int HANDLER_CREATEREPORT = 20;
    public static final int HANDLER_CREATEMIGRAINE = 21;
    public static final int HANDLER_CREATESLEEP = 22;
    public static final int HANDLER_GETWEATHER = 23;
    public static final int HANDLER_DOWNLOADDATA = 24;
    public static final int HANDLER_GETLOCATION = 25;

    /**
     * Callback into the control-panel page; the int passed first tells the page how to read the
     * second argument. It is set through setControlPanel_SendData and must be in place before
     * onResume runs, since onResume calls it unconditionally.
     */
    private FragmentSendData ControlPanel_SendData;

    private DaoSession daoSession;
    private UserDeviceDao userDeviceDao;
    private TreatmentDiaryDao diaryDao;
    private ProgramDao programDao;

    private MainRecordFragment mainMyProgramsFragment;
    private MainTipsFragment mainTipsFragment;
    private MainControlPanelFragment mainControlPanelFragment;
    private MainMoreFragment mainMoreFragment;

    private int type;

    /**
     * Each flag marks a member profile that still has to be created on the server. They start
     * true, downloadPatietsListener clears those whose profile already exists, and each create
     * listener clears its own after a response; createProfile visits them in the order declared
     * here.
     */
    private boolean isCreateSystem = true;
    private boolean isCreateWeather = true;
    private boolean isCreateReport = true;
    private boolean isCreateMigraine = true;
    private boolean isCreateSleep = true;
    /**
     * Counter sent as userId with each profile creation. downloadPatietsListener sets it to the
     * number of profiles the server already has and each create method pre-increments it: with 2
     * existing profiles the next creation sends 3, the one after sends 4.
     */
    private int createID = 0;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * it is bound to the main looper and every case may touch views. The application keeps a
     * reference through setMainUiHandler, so messages can also arrive from outside this class.
     */
    private Handler UiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens page 2, loads the selected program and pushes it with code 3. The
                // ProgramID lookup needs a matching row, since get(0) throws on an empty list.
                // When connected, the start code 10 goes out through HANDLER_CONTROLPANELSTART 600
                // ms later, after the program has been handed to the page.
                case HANDLER_SHOWCONTROLPANEL:
                    DebugUtils.e("进入到这里了1");
                    viewpager.setCurrentItem(2);
                    program = programDao.queryBuilder()
                            .where(ProgramDao.Properties.ProgramID.eq(getUser_2().getSelectID())).list().get(0);
                    ControlPanel_SendData.SendData(3, program);
                    // Code 9 is sent only when the connected device already reports a running
                    // program.
                    if (BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                        ControlPanel_SendData.SendData(9, null);
                    }
                    if (!BaseBlueManager.getClient().isConnected()) {
                        // The scan starts only together with a new prompt, so a repeated message
                        // while the prompt is showing does not restart a scan already in progress.
                        if (ConnectBlueDialog == null || !ConnectBlueDialog.isShowing()) {
                            ConnectBlueDialog = DialogUtils.ShowSignUpDialog(MainActivity.this);
                            BaseBlueManager.getClient().startScan();
                        }
                    } else {
                        UiHandler.sendEmptyMessageDelayed(HANDLER_CONTROLPANELSTART, 600);
                    }
                    break;
                // Same page switch and program push as the case above, but with no connection
                // check and no start.
                case HANDLER_SHOWCONTROLPANEL_NOSTART:
                    DebugUtils.e("进入到这里了2");
                    viewpager.setCurrentItem(2);
                    program = programDao.queryBuilder()
                            .where(ProgramDao.Properties.ProgramID.eq(getUser_2().getSelectID())).list().get(0);
                    ControlPanel_SendData.SendData(3, program);
                    break;
                case HANDLER_CONTROLPANELSTART:
                    ControlPanel_SendData.SendData(10, null);
                    break;
                case HANDLER_UPDATEDIARY:
                    UpdateTreatment();
                    break;
                // msg.obj must be a UserDevice. The current link is dropped first, then getStatue
                // picks the path: 1 reconnects to the chosen MAC behind a progress dialog that the
                // change-device broadcasts dismiss, 3 hands the MAC to TurnOnBlueToothActivity
                // with type 5, 0 only shows a notice, and any other value just disconnects.
                case HANDLER_CHANGEDEVICE:
                    BaseBlueManager.getClient().disconnect();
                    UserDevice device = (UserDevice) msg.obj;
                    if (device.getStatue() == 1) {
                        ConnectBlueDialog = DialogUtils.ShowNormalProgressDialog(MainActivity.this,
                                getString(R.string.dialog_message), getString(R.string.dialog_bluetooth_show_reconnection));
                        BaseBlueManager.getClient().ChangeDevice(device.getMac());
                    } else if (device.getStatue() == 3) {
                        Intent intent = new Intent(MainActivity.this, TurnOnBlueToothActivity.class);
                        intent.putExtra("mac", device.getMac());
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    } else if (device.getStatue() == 0) {
                        DialogUtils.ShowNoCancelSureDialog(MainActivity.this,
                                getString(R.string.dialog_message),
                                getString(R.string.dialog_bluetooth_show_reconnection),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }

                    break;
                // The five create cases each run one creation request; createProfile posts them
                // one at a time, so no two creations are in flight together.
                case HANDLER_CREATESYSTEM:
                    createSystem();
                    break;
                case HANDLER_CREATEWEATHER:
                    createWeather();
                    break;
                case HANDLER_CREATEREPORT:
                    createReport();
                    break;
                case HANDLER_CREATEMIGRAINE:
                    createMigraine();
                    break;
                case HANDLER_CREATESLEEP:
                    createSleep();
                    break;
                // Handles an expired login: strips per-user data but keeps the program rows,
                // blanks the stored token, disconnects the device, logs out of Facebook, opens the
                // login screen and finishes this activity.
                case HANDLER_USERERROR:
                    DebugUtils.e("检测用户过期，重新登录");
                    BaseApplication app = (BaseApplication) getApplication();
                    DaoSession daoSession = app.getDaoSession();
                    ProgramDao programDao = daoSession.getProgramDao();
                    List<Program> programs = programDao.queryBuilder().list();

                    for (int i = 0; i < programs.size(); i++) {
                        Program program = programs.get(i);
                        // Null or non-positive ratings are left alone, so update runs only for
                        // rows whose rating actually changes to 0.
                        if (program.getNewRating() == null || program.getNewRating() <= 0) {
                        } else {
                            program.setNewRating((float) 0);
                            programDao.update(program);
                        }
                    }

                    daoSession.getFavoriteDao().deleteAll();
                    daoSession.getUserDeviceDao().deleteAll();
                    daoSession.getRecommendBeanDao().deleteAll();
                    daoSession.getTreatmentDiaryDao().deleteAll();

                    // The user row is kept; only its token is emptied and saved.
                    UserBean user = UserBean.GetUser(getUser_2().getUsername(), daoSession);
                    user.setToken("");
                    UserBean.UpdateUser(user, daoSession);
                    BaseBlueManager.getClient().disconnect();
                    Intent intent = new Intent(MainActivity.this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                    finish();
                    LoginManager.getInstance().logOut();

                    // Clearing the update preferences removes ignore_update and yunDeviceCode, so
                    // after the next login the app-update prompt can show again and DevcieListener
                    // compares the server firmware against 0.
                    SharedPreferences update = getSharedPreferences("update", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit1 = update.edit();
                    edit1.clear();
                    edit1.commit();
                    break;
                case HANDLER_GETWEATHER:
                    getWeather++;
                    if (getWeather < 20) {
                        initWeather();
                    }
                    break;
                // Last step of the profile chain: createProfile posts this once every create flag
                // is false. The task is given the application's DaoSession and the current user.
                case HANDLER_DOWNLOADDATA:
                    BaseApplication app1 = (BaseApplication) getApplication();
                    new DownloadDataTask(app1.getDaoSession(), getUser_2(), MainActivity.this)
                            .execute(100);
                    break;
                // Opens the tips page and highlights its tab directly. Unlike
                // HANDLER_SHOWCONTROLPANEL, startScan runs whenever the device is not connected,
                // even when a prompt is already showing.
                case 1:
                    viewpager.setCurrentItem(1);
                    setNavigation(1);
                    if (!BaseBlueManager.getClient().isConnected()) {
                        if (ConnectBlueDialog == null || !ConnectBlueDialog.isShowing()) {
                            ConnectBlueDialog = DialogUtils.ShowSignUpDialog(MainActivity.this);
                        }
                        BaseBlueManager.getClient().startScan();
                    }
                    break;
                // Posted only from onLocationChanged after a failed attempt, so mLocationClient
                // exists by then; it repeats the same one-shot request, with no limit on attempts.
                case HANDLER_GETLOCATION:
                    mLocationClient.startLocation();
                    break;
                // arg1 is stored for the left button's click listener; 0 gets the biji icon and
                // every other value the lin_add icon.
                case 1008:
                    main_left_type = msg.arg1;
                    if (main_left_type == 0) {
                        act_left.setImageResource(R.mipmap.biji);
                    } else {
                        act_left.setImageResource(R.mipmap.lin_add);
                    }
                    break;
                // Accepted and ignored.
                case 2230:
                    break;
            }
        }
    };

    /**
     * Runs on every return to this screen: refreshes the message icon, resets the Bluetooth
     * client's pairing and device-change state, reloads the selected program and checks the login
     * token. When connected it asks the device for its state and disarms one diary write, as
     * described at isAddTreamtDiary.
     */
    @Override
    protected void onResume() {
        super.onResume();

        initNotification();

        BaseBlueManager.getClient().setNoParing(true);
        BaseBlueManager.getClient().CancelChangeDevice();
        BaseBlueManager.getClient().GetBondsList();
        DebugUtils.e("刷新消息:" + BaseBlueManager.getClient().isNoParing());

        if (BaseBlueManager.getClient().isConnected()) {
            isAddTreamtDiary = false;
            BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_GETSTATE);
        }
        // A user with no selection gets program 1; the change is made on the object getUser_2
        // returns and is not saved here.
        if (getUser_2().getSelectID() == null) {
            getUser_2().setSelectID((long) 1);
        }

        // Falls back to program 1 when the selected ID has no row, so a row with ProgramID 1 must
        // exist or get(0) throws.
        if (programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(getUser_2().getSelectID()))
                .list().size() > 0) {
            program = programDao.queryBuilder()
                    .where(ProgramDao.Properties.ProgramID.eq(getUser_2().getSelectID())).list().get(0);
        } else {
            program = programDao.queryBuilder()
                    .where(ProgramDao.Properties.ProgramID.eq(1)).list().get(0);
        }
        ControlPanel_SendData.SendData(3, program);

        CheckUserState();
    }

    /**
     * initView must run before initListener, which attaches the page listener to the ViewPager
     * that initView finds, and both before initData, which fills that pager with its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages' fragments are made here, each with what it needs from this screen, so none is
        // brought back from a saved state: the system would make them without it.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        initView();
        initListener();
        initData();
    }

    /**
     * Stops any scan while the screen is hidden and records the connection state on the
     * application, as initData also does at start.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BaseBlueManager.getClient().stopScan();

        BaseApplication app = (BaseApplication) getApplication();
        app.setFirmwareConnected(BaseBlueManager.getClient().isConnected());
    }

    private void initView() {
        viewpager = (NoScrollViewPager) findViewById(R.id.vp_main);
        tv_myProgram = (TextView) findViewById(R.id.tv_main_MyPrograms);
        tv_controlPanel = (TextView) findViewById(R.id.tv_main_ControlPanel);
        tv_more = (TextView) findViewById(R.id.tv_main_More);

        iv_myProgram = (ImageView) findViewById(R.id.iv_main_MyPrograms);
        iv_controlPanel = (ImageView) findViewById(R.id.iv_main_ControlPanel);
        iv_more = (ImageView) findViewById(R.id.iv_main_More);

        tv_tips = (TextView) findViewById(R.id.tv_main_tips);
        iv_tips = (ImageView) findViewById(R.id.iv_main_tips);
    }

    /**
     * The right button opens MessageActivity and stores key 1 in the message preferences;
     * initNotification treats any non-zero key as seen and shows the plain icon from then on.
     */
    private void initListener() {
        setAct_rightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                startActivity(intent);
                SharedPreferences message = getSharedPreferences("message", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = message.edit();
                edit.putInt("key", 1);
                edit.commit();
            }
        }, 0);
        act_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values outside 0 to 3 fall through the switch and the click does nothing.
                switch (main_left_type) {
                    case 0:
                        Intent intent = new Intent(MainActivity.this, UserTriggerActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(MainActivity.this, AddNewMigraineActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(MainActivity.this, AddNewMigraineActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(MainActivity.this, SleepRecommendActivity.class);
                        startActivity(intent3);
                        break;
                }
            }
        });

        // Keeps the bottom bar in step with the page, whether the change came from a swipe or from
        // a setCurrentItem call.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setNavigation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Wires the DAOs and hands UiHandler to the application before building the pages, then starts
     * the background checks: notification icon, Android version, device firmware, location and,
     * last, the app update.
     */
    private void initData() {
        act_title.setText(getString(R.string.app_name));
        act_left.setImageResource(R.mipmap.biji);
        DebugUtils.e("endtime:" + DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
        daoSession = ((BaseApplication) getApplication()).getDaoSession();
        diaryDao = daoSession.getTreatmentDiaryDao();
        userDeviceDao = daoSession.getUserDeviceDao();
        programDao = daoSession.getProgramDao();
        BaseApplication app = (BaseApplication) getApplication();
        app.setMainUiHandler(UiHandler);
        initFragment();
        initNotification();
        CheckAndroidVersion();
        CheckDeviceVersion();
        initLocation();
        // onPause writes the same flag again, so the application holds the state seen when this
        // screen was last opened or left.
        app.setFirmwareConnected(BaseBlueManager.getClient().isConnected());

        // True exactly when isConnected() is true: scanning without a connection fails the second
        // half. An existing connection is then reported with code 1 and the device is asked for
        // its state.
        if ((BaseBlueManager.getClient().isScanning() || BaseBlueManager.getClient().isConnected())
                && BaseBlueManager.getClient().isConnected()) {
            ControlPanel_SendData.SendData(1, BaseBlueManager.getClient().isConnected());
            BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_GETSTATE);
            // A true bind extra registers the already connected device locally and with the
            // server.
            if (getIntent().getBooleanExtra("bind", false)) {
                BindDevice();
            }
        }

        // The filters built below list exactly the actions the two receivers' switch statements
        // handle, so a new case needs a matching addAction as well.
        SystemUtils.registerReceiver(this, BlueBroadcastReceiver, makeBlueIntentFilter(),
                Context.RECEIVER_NOT_EXPORTED);
        SystemUtils.registerReceiver(this, ProgramReceiver, makeProgramIntentFilter(),
                Context.RECEIVER_NOT_EXPORTED);

        if (getUser_2().getSelectID() == null) {
            getUser_2().setSelectID((long) 1);
        } else {
            ControlPanel_SendData.SendData(3, program);
        }

        // Created before CheckAppUpdate runs, because AppUptadeListner calls updateChecker when
        // the response arrives.
        updateChecker = new UpdateChecker(this);
        setNavigation(0);
        CheckAppUpdate();
    }

    /**
     * Chooses the red or plain message icon. Only with key 0 can it go red: when the latest sleep
     * record lasted under 6 hours, or when that record is missing, incomplete or unparseable and
     * the newest migraine profile's sleep lasted under 6 hours. Hours come from integer division,
     * so 5 h 59 min counts as 5 and turns it red while 6 h 00 min counts as 6.
     */
    private void initNotification() {

        List<SleepBean> allSleepBeans = ((BaseApplication) getApplication()).getDaoSession().getSleepBeanDao().queryBuilder().orderDesc(SleepBeanDao.Properties.StartTime).list();
        List<MigraineProfile> migraineProfileList = ((BaseApplication) getApplication()).getDaoSession().getMigraineProfileDao().queryBuilder().orderDesc(MigraineProfileDao.Properties.StartTime).list();
        SharedPreferences sharedPreferences = getSharedPreferences("message", Context.MODE_PRIVATE);
        int key = sharedPreferences.getInt("key", 0);
        boolean isShowSignal = false;
        DebugUtils.e("sleepbeans:" + allSleepBeans.size() + "-- " + key);
        if (key == 0) {
            boolean showLight = false;
            // Only the newest profile is read, since the list is sorted by StartTime descending;
            // both times must be longer than five characters before parsing, otherwise showLight
            // stays false.
            if (migraineProfileList.size() > 0) {
                MigraineProfile profile = migraineProfileList.get(0);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date start, end;
                try {
                    if (profile.getSleepStartTime() != null && profile.getSleepStartTime().length() > 5 && profile.getSleepEndTime() != null && profile.getSleepEndTime().length() > 5) {
                        end = format.parse(profile.getSleepEndTime());
                        start = format.parse(profile.getSleepStartTime());
                        // Whole hours by integer division: 22:30 to 04:15 the next day gives 5 h
                        // 45 min, which becomes 5 and counts as short. An end before the start
                        // gives a negative value, which also counts as short.
                        long duration = (end.getTime() - start.getTime()) / (60 * 60 * 1000);
                        DebugUtils.e("sleepbeans" + duration);
                        if (duration < 6) {
                            showLight = true;
                        } else {
                            showLight = false;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (allSleepBeans.size() > 0) {
                SleepBean bean = allSleepBeans.get(0);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date start, end;
                try {
                    DebugUtils.e("sleepbeans:" + bean.getEndTime() + bean.getStartTime());
                    // A record with a null start or a missing or too-short end falls back to the
                    // migraine result, as does a parse failure below.
                    if (bean.getEndTime() != null && bean.getEndTime().length() > 5 && bean.getStartTime() != null) {

                        end = format.parse(bean.getEndTime());
                        start = format.parse(bean.getStartTime());
                        long duration = (end.getTime() - start.getTime()) / (60 * 60 * 1000);
                        DebugUtils.e("sleepbeans" + duration);
                        if (duration < 6) {
                            isShowSignal = true;
                        } else {
                            if (showLight) {
                                isShowSignal = true;
                            } else {
                                isShowSignal = false;
                            }
                        }
                    } else {
                        isShowSignal = showLight;
                    }

                } catch (ParseException e) {
                    isShowSignal = showLight;
                    e.printStackTrace();
                }
            } else {
                if (showLight) {
                    isShowSignal = true;
                }
            }

        }
        if (isShowSignal) {
            act_right.setImageResource(R.mipmap.chats_red);
        } else {
            act_right.setImageResource(R.mipmap.chats);
        }

    }

    /**
     * Asks for the latest device firmware for model UPK-GE01. The request carries a signature that
     * SystemUtils.Encryption computes from the same model and token values that go in the query;
     * DevcieListener handles the reply.
     */
    private void CheckDeviceVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "UPK-GE01");
        map.put("access_token", getUser_2().getToken());
        String appsigna = SystemUtils.Encryption(map);
        OkHttpUtils.get().url("https://api.vendor.example:443/1/fireware/getLastests")
                .addParams("model", "UPK-GE01")
                .addParams("access_token", getUser_2().getToken())
                .addParams("appSigna", appsigna)
                .build()
                .execute(DevcieListener);
    }

    /**
     * Lists the user's member profiles on the server; downloadPatietsListener reads the reply and
     * starts createProfile. It is called after each forecast reply, after a token refresh and when
     * the stored migraine ID is empty.
     */
    private void CheckPatients() {
        OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/patients/by_user_id")
                .addHeader("client_id", "app")
                .addParams("userId", "" + getUser_2().getUserID())
                .addParams("access_token", getUser_2().getToken())
                .build()
                .execute(downloadPatietsListener);
    }

    /**
     * Runs the profile chain one step at a time: the first flag still true, in the order System,
     * Weather, Report, Migraine, Sleep, is handled 1000 ms later, and its listener clears the flag
     * and calls back here. With all five false it refreshes the user and schedules the data
     * download. An onError leaves the flag set and ends the chain until CheckPatients starts it
     * again.
     */
    private void createProfile() {
        if (isCreateSystem) {
            UiHandler.sendEmptyMessageDelayed(HANDLER_CREATESYSTEM, 1000);
        } else if (isCreateWeather) {
            UiHandler.sendEmptyMessageDelayed(HANDLER_CREATEWEATHER, 1000);
        } else if (isCreateReport) {
            UiHandler.sendEmptyMessageDelayed(HANDLER_CREATEREPORT, 1000);
        } else if (isCreateMigraine) {
            UiHandler.sendEmptyMessageDelayed(HANDLER_CREATEMIGRAINE, 1000);
        } else if (isCreateSleep) {
            UiHandler.sendEmptyMessageDelayed(HANDLER_CREATESLEEP, 1000);
        } else {
            RefreshUser(getUser_2().getID());
            UiHandler.sendEmptyMessageDelayed(HANDLER_DOWNLOADDATA, 1000);
        }
    }

    /**
     * Creates the member profile named System with relation 5. The five create methods differ only
     * in relation (5 to 9), name and listener; the name is what downloadPatietsListener later
     * matches to find the profile again, and the ID that comes back is stored on the user.
     */
    private void createSystem() {
        OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", "" + (++createID))
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "5")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "System")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createSystemListener);
    }

    /**
     * Weather profile; its stored ID is the memberId under which weatherListener2 uploads the
     * day's forecast.
     */
    private void createWeather() {
        OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", "" + (++createID))
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "6")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Weather")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createWeatherListener);
    }

    /**
     * Report profile; its server ID is kept with setYunReportID.
     */
    private void createReport() {
        OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", "" + (++createID))
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "7")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Report")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createReportListener);
    }

    /**
     * Migraine profile; CheckUserListener re-runs CheckPatients while the stored migraine ID is
     * empty, so this profile's ID decides whether that check repeats.
     */
    private void createMigraine() {
        OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", "" + (++createID))
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "8")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Migraine")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createMigraineListener);
    }

    /**
     * Sleep profile, the last in the chain; after its response createProfile reaches the
     * refresh-and-download branch once the other four are done.
     */
    private void createSleep() {
        OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/patientes")
                .addParams("birthday", DateUtil.toDateYYYYMMDD(new Date()))
                .addParams("sex", "0")
                .addParams("bloodType", "o")
                .addParams("userId", "" + (++createID))
                .addParams("clientTime", DateUtil.getCurrentDatatime())
                .addParams("relation", "9")
                .addParams("access_token", getUser_2().getToken())
                .addParams("name", "Sleep")
                .addParams("tel", "")
                .addParams("id", "-1")
                .addParams("addr", "")
                .addParams("headPortrait", "F484607B67054B93BE01ECC9919D4698.jpg")
                .addParams("maritalStatus", "0")
                .build()
                .execute(createSleepListener);
    }

    /**
     * On API levels below 23 it only shows a notice; the app keeps running.
     */
    private void CheckAndroidVersion() {
        if (Build.VERSION.SDK_INT < 23) {
            DialogUtils.ShowNoCancelSureDialog(this,
                    getString(R.string.dialog_message), getString(R.string.dialog_update_to_at_least_the_android_version),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Uses a one-item recommended-list request to test the stored token. CheckUserListener turns
     * an invalid_token error into a fresh password login and a success into a profile check when
     * needed. Nothing is sent while the base class's IsTokenError is set.
     */
    private void CheckUserState() {
        if (!IsTokenError) {
            OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/recommended/getRecommendedList")
                    .addParams("userId", "" + getUser_2().getUserID())
                    .addParams("access_token", getUser_2().getToken())
                    .addParams("pageSize", "1")
                    .build()
                    .execute(CheckUserListener);
        }
    }

    /**
     * Run when the Bluetooth layer broadcasts ACTION_DEVICE_CHECKPERMISSION. Two separate checks:
     * Bluetooth off opens a dialog leading to Bluetooth settings, guarded so only one is shown at
     * a time; GPS and network location both off opens a dialog leading to location settings, which
     * has no such guard.
     */
    private void CheckPhonePermission() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            if (CheckPermissionDialog == null || !CheckPermissionDialog.isShowing()) {
                CheckPermissionDialog = DialogUtils.ShowNoCancelSureDialog(this, getString(R.string.dialog_message),
                        getString(R.string.dialog_to_ensure_the_normal_connection), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivity(intent);
                            }
                        });
            }
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //获取GPS状态
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //获取网络定位状态
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {//未打开位置开关，可能导致定位失败或定位不准，提示用户或做相应处理
            DialogUtils.ShowNoCancelSureDialog(this,
                    getString(R.string.dialog_message),
                    getString(R.string.dialog_you_need_to_turn_on_location_service),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
        } else {
            if (!IsRetry) {
                IsRetry = true;
            }
        }

    }

    /**
     * Puts all four tabs back to the plain colour and icon before setNavigation highlights one.
     */
    private void resetNavigation() {
        tv_myProgram.setTextColor(getResources().getColor(R.color.bottom_text));
        tv_controlPanel.setTextColor(getResources().getColor(R.color.bottom_text));
        tv_more.setTextColor(getResources().getColor(R.color.bottom_text));
        tv_tips.setTextColor(getResources().getColor(R.color.bottom_text));
        iv_myProgram.setImageResource(R.mipmap.lin_my);
        iv_controlPanel.setImageResource(R.mipmap.lin_control);
        iv_more.setImageResource(R.mipmap.lin_more);
        iv_tips.setImageResource(R.mipmap.hack);
    }

    /**
     * i is the page index: 0 records, 1 tips, 2 control panel, 3 more, matching the order of
     * fragmentList. The left title button shows only on page 0; any other index leaves every tab
     * plain.
     */
    private void setNavigation(int i) {
        resetNavigation();
        switch (i) {
            case 0:
                tv_myProgram.setTextColor(getResources().getColor(R.color.hl_textcolor));
                iv_myProgram.setImageResource(R.mipmap.lin_my_blue);
                act_left.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_tips.setTextColor(getResources().getColor(R.color.hl_textcolor));
                iv_tips.setImageResource(R.mipmap.hack_light);
                act_left.setVisibility(View.GONE);
                break;
            case 2:
                tv_controlPanel.setTextColor(getResources().getColor(R.color.hl_textcolor));
                iv_controlPanel.setImageResource(R.mipmap.lin_control_blue);
                act_left.setVisibility(View.GONE);
                break;
            case 3:
                tv_more.setTextColor(getResources().getColor(R.color.hl_textcolor));
                iv_more.setImageResource(R.mipmap.lin_more_blue);
                act_left.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the four pages once; the order in which they are added to fragmentList is the page
     * index that setNavigation, ClickTab and UiHandler rely on. A launch intent with type 2222 or
     * 3 opens on page 1.
     */
    private void initFragment() {
        fragmentList = new ArrayList<>();
        if (getUser_2() == null) {
            ExitApp();
        }
        if (mainMyProgramsFragment == null) {
            mainMyProgramsFragment = new MainRecordFragment(this, UiHandler);
        }
        if (mainTipsFragment == null) {
            mainTipsFragment = new MainTipsFragment(this, UiHandler);
        }
        if (mainControlPanelFragment == null) {
            mainControlPanelFragment = new MainControlPanelFragment(this, UiHandler);
        }
        if (mainMoreFragment == null) {
            mainMoreFragment = new MainMoreFragment(this, UiHandler);
        }
        fragmentList.add(mainMyProgramsFragment);
        fragmentList.add(mainTipsFragment);
        fragmentList.add(mainControlPanelFragment);
        fragmentList.add(mainMoreFragment);

        adapter = new MainPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        // A limit of 4 with four pages keeps every page's fragment alive whichever page is
        // showing.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(adapter);

        type = getIntent().getIntExtra("type", -1);
        if (type == 2222 || type == 3) {
            viewpager.setCurrentItem(1);
            setNavigation(1);
        }

    }

    /**
     * Serves the prebuilt fragments by position; the page titles are empty strings.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private List<Fragment> fragmentlist;

        public MainPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragmentlist = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Bottom-bar handler, given the clicked tab's view. Leaving for pages 0, 1 or 3 stops any
     * scan. The control-panel tab shows the connect prompt at most once per activity instance,
     * through isShowControlPanelDialog, and starts a scan when the device is neither scanning nor
     * connected.
     */
    public void ClickTab(View view) {
        switch (view.getId()) {
            case R.id.ll_main_MyPrograms:
                viewpager.setCurrentItem(0);
                BaseBlueManager.getClient().stopScan();
                break;
            case R.id.ll_main_tips:
                viewpager.setCurrentItem(1);
                BaseBlueManager.getClient().stopScan();
                break;
            case R.id.ll_main_ControlPanel:
                DebugUtils.e("isscan：" + BaseBlueManager.getClient().isScanning() + "isconnected:" + BaseBlueManager.getClient().isConnected());
                if (!BaseBlueManager.getClient().isConnected()) {
                    if (ConnectBlueDialog == null || !ConnectBlueDialog.isShowing()) {
                        if (isShowControlPanelDialog) {
                            ConnectBlueDialog = DialogUtils.ShowSignUpDialog(this);
                            isShowControlPanelDialog = false;
                        }
                    }
                }
                if (!BaseBlueManager.getClient().isScanning() && !BaseBlueManager.getClient().isConnected()) {
                    BaseBlueManager.getClient().startScan();
                }
                viewpager.setCurrentItem(2);
                break;
            case R.id.ll_main_More:
                BaseBlueManager.getClient().stopScan();
                viewpager.setCurrentItem(3);
                break;
        }
    }

    /**
     * The single local countdown shown on the control panel; countdownMethod replaces it, stopTime
     * and pauseMethod cancel it, and ACTION_DEVICE_PROGRAMOVER finishes it early.
     */
    private CountDownTimer timer;

    /**
     * Reports one use to the server with the program field, body location and current intensity. A
     * null location ID is sent as 0; poppup is 1 only when NotShowPad is exactly 1, and 0 for null
     * or any other value. The program field must be set, which onResume does.
     */
    public void updateLastUse() {
        long locationID;
        if (getUser_2().getLocationID() == null) {
            locationID = 0;
        } else {
            locationID = getUser_2().getLocationID();
        }
        int popup = 0;
        if (getUser_2().getNotShowPad() == null) {
            popup = 0;
        } else {
            if (getUser_2().getNotShowPad() == 1) {
                popup = 1;
            } else {
                popup = 0;
            }
        }

        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/inUse/addUpkInUseStrength")
                .addParams("userId", "" + getUser_2().getUserID())
                .addParams("access_token", getUser_2().getToken())
                .addParams("programId", "" + program.getProgramID())
                .addParams("bodyId", "" + locationID)
                .addParams("strength", BaseBlueManager.getClient().getConnectedDevice().getIntensity())
                .addParams("poppup", "" + popup)
                .build()
                .execute(LastUseListener);
    }

    /**
     * The local countdown runs from whatever countdownTime holds at this moment; the start command
     * carries the selected program ID appended to it.
     */
    public void startDevice() {
        DebugUtils.e("输出命令 :" + BluetoothConstants.DEVICE_CMD_START + getUser_2().getSelectID());
        countdownMethod();
        BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_START + getUser_2().getSelectID());
        DebugUtils.e("更新日志：  start");
    }

    /**
     * updateLastUse reads the device intensity before the stop command goes out, stopTime zeroes
     * the countdown, and the last intensity is saved on the user. Afterwards the newest diary row,
     * if there is one, gets that intensity, an end time of now and its length in minutes.
     */
    public void stopDevice() {
        uploadProgram();
        updateLastUse();
        stopTime();
        getUser_2().setLastIntensity(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
        UserBean.UpdateUser(getUser_2(), daoSession);
        RefreshUser(getUser_2().getID());
        BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_STOP);
        DebugUtils.e("更新日志 stop");

        List<TreatmentDiary> list = diaryDao.queryBuilder().build().list();
        if (list.size() > 0) {
            TreatmentDiary diary = list.get(list.size() - 1);
            diary.setIntensity_Stting(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
            diary.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
            diary.setDuration(DateUtil.getDurationMinutes(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getStartTime()),
                    DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getEndTime())) + "");
            diaryDao.update(diary);
        }
    }

    /**
     * pauseMethod runs before the pause command is sent, so it cancels the timer only if the
     * device already reads as paused; either way code 6 goes out with the remaining time. The
     * newest diary row is then closed as at stop, which expects at least one row.
     */
    public void pauseDevice() {
        pauseMethod();
        BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_PAUSE);
        ToastUtils.showToastShort(this, getString(R.string.toast_device_turned_off_after_5_min_of_pause));
        DebugUtils.e("更新日志  pause");

        List<TreatmentDiary> list = diaryDao.queryBuilder().build().list();
        TreatmentDiary diary = list.get(list.size() - 1);
        diary.setIntensity_Stting(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
        diary.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
        diary.setDuration(DateUtil.getDurationMinutes(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getStartTime()),
                DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getEndTime())) + "");
        diaryDao.update(diary);
    }

    /**
     * Only sends the command; the level is read back from getConnectedDevice().getIntensity() when
     * a diary row or usage record is written.
     */
    public void intensityUp() {
        BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_INTENSITY_UP);
    }

    public void intensityDown() {
        BaseBlueManager.getClient().sendCommand(BluetoothConstants.DEVICE_CMD_INTENSITY_DOWN);
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread. The int codes passed to
     * ControlPanel_SendData below are read by the control-panel page.
     */
    private BroadcastReceiver BlueBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                // The found device's MAC goes to the control panel with code 15.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_FIND":
                    String mac = intent.getStringExtra("device");
                    ControlPanel_SendData.SendData(15, mac);
                    break;
                // Only values containing v are taken as a firmware string, and the last five
                // characters are kept: FW v1.0.5 gives 1.0.5.
                case "com.umeheallted.umrge01.bluetooth.le.ACTION_CHAR_READED":
                    String stringValue = intent.getStringExtra("StringValue");
                    if (stringValue != null && stringValue.contains("v")) {
                        String substring = stringValue.substring(stringValue.length() - 5, stringValue.length());
                        DebugUtils.e("设置固件版本：" + substring);
                        BaseApplication.getInstance().setDevice_code(substring);
                    }
                    break;
                // A connection clears IsRetry, reports code 1 with true, closes any prompt and
                // runs BindDevice, which adds a local device row only for a new MAC but sends the
                // record to the server on every connection.
                case "com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_CONNECTED":

                    DebugUtils.e("收到广播，连接成功");
                    IsRetry = false;

                    ControlPanel_SendData.SendData(1, true);

                    if (ConnectBlueDialog != null && ConnectBlueDialog.isShowing()) {
                        ConnectBlueDialog.dismiss();
                    }
                    BindDevice();
                    break;
                // stopTime cancels the countdown and zeroes the device time before the panel gets
                // code 12 and the disconnected state.
                case "com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    DebugUtils.e("收到广播，连接断开");

                    stopTime();
                    ControlPanel_SendData.SendData(12, 0);
                    ControlPanel_SendData.SendData(1, false);
                    break;
                // The array must have exactly five entries or the broadcast is dropped; entries 1
                // to 4 give program ID, pain intensity, duration and setting intensity. The row
                // gets status 2, location -1 (uploaded as body location 0) and a start and end of
                // now; the upload one second later sends the row before it, per UpdateTreatment.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_OFFLINEDATA":
                    String[] diarys = intent.getStringArrayExtra("diarys");
                    if (diarys.length != 5) {
                        return;
                    }
                    TreatmentDiary diary = new TreatmentDiary();
                    diary.setStatus(2);
                    diary.setStartTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
                    diary.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
                    diary.setLocationID((long) -1);
                    diary.setNotes("");
                    diary.setProgramID(Long.parseLong(diarys[1]));
                    diary.setIntensity_Pain(diarys[2]);
                    diary.setDuration(diarys[3]);
                    diary.setUpdate(0);
                    diary.setIntensity_Stting(diarys[4]);
                    diaryDao.insert(diary);
                    UiHandler.sendEmptyMessageDelayed(HANDLER_UPDATEDIARY, 1000);
                    break;
                // While the device runs and writing is armed, it rebuilds the current session from
                // the device clock. Elapsed whole minutes are ceil((allTime - time) / 60) - 1:
                // allTime 1800 s with 1650 s left gives ceil(2.5) - 1 = 2, and the start is
                // back-dated by that.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_ONLINEDATA":
                    if (BaseBlueManager.getClient().getConnectedDevice().isStart() && isAddTreamtDiary) {
                        TreatmentDiary diary1 = new TreatmentDiary();
                        diary1.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
                        int duration = (int) Math.ceil((BaseBlueManager.getClient().getConnectedDevice().getAllTime() - Long.valueOf(BaseBlueManager.getClient().getConnectedDevice().getTime())) / 60f);
                        duration = duration - 1;
                        DebugUtils.e("更新日志   回连");
                        diary1.setDuration("" + duration);
                        diary1.setStartTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(DateUtil.dateRecuceTime(new Date(), duration)));
                        // Pain intensity is recorded only for programs of type 1.
                        if (program.getType().equals("1")) {
                            diary1.setIntensity_Pain("" + Intensity_Pain);
                        }
                        diary1.setIntensity_Stting(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                        diary1.setStatus(1);
                        diary1.setUpdate(0);
                        diary1.setLocationID(getUser_2().getLocationID());
                        diary1.setProgramID(program.getProgramID());
                        diary1.setNotes("");
                        List<TreatmentDiary> list = diaryDao.queryBuilder().build().list();
                        // With more than one row, a newest row of status 1 whose start is at or
                        // before the new back-dated start is taken as the same session and updated
                        // in place; break then leaves the switch, skipping the insert and upload.
                        // With one row or fewer a new row is always inserted.
                        if (list.size() > 1) {
                            TreatmentDiary Predh = list.get(list.size() - 1);

                            if (Predh.getStatus() == 1) {
                                long oldTime = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(Predh.getStartTime()).getTime();
                                long newTime = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary1.getStartTime()).getTime();
                                if (newTime >= oldTime) {
                                    DebugUtils.e("更新日志   同一数据");
                                    Predh.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
                                    Predh.setDuration("" + duration);
                                    if (program.getType().equals("1")) {
                                        Predh.setIntensity_Pain("" + Intensity_Pain);
                                    }
                                    Predh.setIntensity_Stting(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                                    Predh.setStatus(1);
                                    Predh.setLocationID(getUser_2().getLocationID());
                                    Predh.setProgramID(program.getProgramID());
                                    Predh.setNotes("");
                                    diaryDao.update(Predh);
                                    break;
                                }
                            }
                        }

                        diaryDao.insert(diary1);
                        UiHandler.sendEmptyMessageDelayed(HANDLER_UPDATEDIARY, 1000);
                    } else {
                        isAddTreamtDiary = true;
                    }
                    break;
                // The panel gets code 14 before the error dialog opens.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_PADNOTCONTACTED":
                    ControlPanel_SendData.SendData(14, null);
                    DialogUtils.ShowNoCancelSureDialog(MainActivity.this,
                            getString(R.string.dialog_error),
                            getString(R.string.dialog_pad_not_fully_contact),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_BATTERYERROR":
                    DialogUtils.ShowNoCancelSureDialog(MainActivity.this,
                            getString(R.string.dialog_error),
                            getString(R.string.dialog_the_battery_has_been_worn_out),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    break;
                // Sends the same start code 10 as HANDLER_CONTROLPANELSTART.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_RESTART":
                    ControlPanel_SendData.SendData(10, null);
                    break;
                // The toast shows only when a connect prompt was open, so a scan started without
                // one ends silently.
                case "com.umeheallted.umrge01.bluetooth.ble.DEVICE_NOT_FOUNDED":
                    DebugUtils.e("扫描结束，为搜索到设备");
                    if (ConnectBlueDialog != null && ConnectBlueDialog.isShowing()) {
                        ConnectBlueDialog.dismiss();
                        ToastUtils.showToastShort(MainActivity.this, getString(R.string.toast_not_found_device_try_again));
                    }
                    break;
                // Resynchronises with the device's report. A low battery (value 1) shows a toast
                // and, while a program runs, adopts the device's program ID and sends code 11. A
                // running program also rebuilds the countdown: program time 30 gives AllTime 1800
                // s, and a device time of 1200 gives countdownTime 1,200,000 ms, resumed unless
                // paused. Code 2 goes out in every case.
                case "com.umeheallted.umrge01.bluetooth.ble.DEVICE_REFRESH":
                    DebugUtils.e("设备信息更新：" + BaseBlueManager.getClient().getConnectedDevice().toString());
                    if (ConnectBlueDialog != null && ConnectBlueDialog.isShowing()) {
                        ConnectBlueDialog.dismiss();
                    }

                    if (BaseBlueManager.getClient().getConnectedDevice().getBattery() != null
                            && BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("1")) {
                        ToastUtils.showToastShort(MainActivity.this, getString(R.string.toast_battery_low_charge_it));
                        if (BaseBlueManager.getClient().getConnectedDevice().getProgram() != null
                                && BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                            getUser_2().setSelectID(Long.parseLong(BaseBlueManager.getClient().getConnectedDevice().getProgram()));
                            ControlPanel_SendData.SendData(11, 0);
                        }
                    }
                    if (BaseBlueManager.getClient().getConnectedDevice().getProgram() != null
                            && BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                        long id = Long.parseLong(BaseBlueManager.getClient().getConnectedDevice().getProgram());
                        getUser_2().setSelectID(id);
                        // This local program shadows the field, so the field keeps its old value
                        // until onResume or HANDLER_SHOWCONTROLPANEL reloads it; the lookup needs
                        // a row for the device's program ID.
                        Program program = programDao.queryBuilder().where(ProgramDao.Properties.ProgramID.eq(id)).list().get(0);
                        long AllTime = Integer.parseInt(program.getTime()) * 60;
                        long currentTime = Long.parseLong(BaseBlueManager.getClient().getConnectedDevice().getTime());
                        // A remaining time of 0 or -1 is ignored by setCountdownTime, which then
                        // leaves countdownTime unchanged.
                        setCountdownTime(currentTime, AllTime);
                        if (!BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                            countdownMethod();
                        }
                        ControlPanel_SendData.SendData(3, program);
                    }
                    ControlPanel_SendData.SendData(2, null);
                    break;
                // Calls onFinish directly so the diary row is closed with status 0 the moment the
                // device ends, then cancel stops the timer from finishing a second time.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_PROGRAMOVER":
                    if (timer != null) {
                        timer.onFinish();
                        timer.cancel();
                    }
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHECKPERMISSION":
                    DebugUtils.e("收到检查程序广播");
                    CheckPhonePermission();
                    break;
                // The dialog's button opens TurnOnBlueToothActivity without the mac and type
                // extras that HANDLER_CHANGEDEVICE passes.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_DEVICEPASSERROR":
                    DebugUtils.e("密钥不对");
                    DialogUtils.ShowNoCancelSureDialog(MainActivity.this,
                            getString(R.string.dialog_message),
                            getString(R.string.dialog_not_match),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(MainActivity.this, TurnOnBlueToothActivity.class);
                                    startActivity(intent);
                                }
                            });
                    break;
                // Closes the reconnection progress dialog and prompts only when no device ended up
                // connected.
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_ERROR":
                    DebugUtils.e("收到广播，切换设备失败");
                    if (ConnectBlueDialog != null && ConnectBlueDialog.isShowing()) {
                        ConnectBlueDialog.dismiss();
                    }
                    if (!BaseBlueManager.getClient().isConnected()) {
                        DialogUtils.ShowNoCancelSureDialog(MainActivity.this,
                                getString(R.string.dialog_message),
                                getString(R.string.dialog_please_make_sure_you_turn_on_the_device),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
                case "com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_SUCCESS":
                    DebugUtils.e("收到广播，切换设备成功");
                    if (ConnectBlueDialog != null && ConnectBlueDialog.isShowing()) {
                        ConnectBlueDialog.dismiss();
                    }
                    ToastUtils.showToastShort(MainActivity.this, getString(R.string.toast_reconnect_success));
                    break;
            }
        }
    };
    /**
     * Handles app-level program broadcasts. The first action requests the same five permissions as
     * initLocation with request code 1, so a grant goes through onRequestPermissionsResult and
     * leads back to initLocation; only the coarse-location permission decides whether to ask.
     */
    private BroadcastReceiver ProgramReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.umeheallted.umrge01.program.le.ACTION_PROGRAM_START":
                    break;
                case "com.umeheallted.umrge01.first":
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_SETTINGS},
                                1);
                    }
                    break;
            }
        }
    };

    /**
     * Lists exactly the sixteen actions BlueBroadcastReceiver switches on; an action missing here
     * is never delivered to it.
     */
    private IntentFilter makeBlueIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_CHAR_READED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.DEVICE_NOT_FOUNDED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.DEVICE_REFRESH");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_PROGRAMOVER");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHECKPERMISSION");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_PADNOTCONTACTED");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_RESTART");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_DEVICEPASSERROR");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_OFFLINEDATA");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_ONLINEDATA");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_BATTERYERROR");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_FIND");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_ERROR");
        intentFilter.addAction("com.umeheallted.umrge01.bluetooth.ble.ACTION_DEVICE_CHANGEDEVICE_SUCCESS");
        return intentFilter;
    }

    private IntentFilter makeProgramIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.umeheallted.umrge01.program.le.ACTION_PROGRAM_START");
        filter.addAction("com.umeheallted.umrge01.first");
        return filter;
    }


    /**
     * Used by the permission-refused dialog in onRequestPermissionsResult to open the location
     * settings.
     */
    private DialogInterface.OnClickListener SureListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    };

    /**
     * Reads only the first entry of firmwares. The version loses its v and dots before the
     * compare: v3.0.8 becomes 308, which must exceed the app's version code. The prompt shows only
     * while ignore_update is true, and true is assumed when the key is absent, so clearing the
     * update preferences brings it back. A description containing must makes the update mandatory.
     */
    private StringCallback AppUptadeListner = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            e.getMessage().contains("invalid_token");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray firmwares = json.getJSONArray("firmwares");
                JSONObject jsonObject = firmwares.getJSONObject(0);
                String version = jsonObject.getString("version");
                String filepath = jsonObject.getString("filepath");
                String description = jsonObject.getString("description");
                int code = Integer.parseInt(version.replace("v", "").replace(".", ""));

                if (code > SystemUtils.getVersionCode(MainActivity.this)) {
                    BaseApplication app = (BaseApplication) getApplication();
                    BaseApplication.getInstance().setAppUpdate(true);
                    SharedPreferences update = getSharedPreferences("update", Context.MODE_PRIVATE);
                    boolean isshow = update.getBoolean("ignore_update", true);
                    if (isshow) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("filepath", filepath);
                        map.put("access_token", getUser_2().getToken());
                        String appsigna = SystemUtils.Encryption(map);
                        // The download URL carries its own signature, computed from the filepath
                        // and token.
                        String url = "https://api.vendor.example:443/1/fireware/grade?filepath=" + filepath +
                                "&access_token=" + getUser_2().getToken() + "&appSigna=" + appsigna;

                        // 更新checkUrl
                        updateChecker.setCheckUrl(url);

                        AppVersion version1 = new AppVersion();
                        version1.setApkCode(307);
                        version1.setApkUrl(url);
                        version1.setUpdateMessage(description);
                        boolean mustUpdate = description.contains("must");
                        updateChecker.checkForUpdates(version1, mustUpdate);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Compares the server firmware with the version stored under yunDeviceCode, 0 when absent:
     * stored 100 and server v1.0.2 give 102 > 100, so DownloadService starts with type 2, the URL
     * and the version as number and text. Request errors are ignored.
     */
    private StringCallback DevcieListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);

                JSONArray firmwares = json.getJSONArray("firmwares");
                JSONObject jsonObject = firmwares.getJSONObject(0);
                String version = jsonObject.getString("version");
                String filepath = jsonObject.getString("filepath");
                String description = jsonObject.getString("description");

                HashMap<String, String> map = new HashMap<>();
                map.put("filepath", filepath);
                map.put("access_token", getUser_2().getToken());
                String appsigna = SystemUtils.Encryption(map);
                String url = "https://api.vendor.example:443/1/fireware/grade?filepath=" + filepath +
                        "&access_token=" + getUser_2().getToken() + "&appSigna=" + appsigna;

                // Removing v and dots in either order yields the same number as in
                // AppUptadeListner.
                int code = Integer.parseInt(version.replace(".", "").replace("v", ""));
                SharedPreferences update = getSharedPreferences("update", Context.MODE_PRIVATE);
                int code1 = update.getInt("yunDeviceCode", 0);
                DebugUtils.e("本地固件版本：" + code1 + "," + "云端固件版本 ：" + code);

                if (code > code1) {
                    Intent intent = new Intent(MainActivity.this, DownloadService.class);
                    intent.putExtra("url", url);
                    intent.putExtra("version", code);
                    intent.putExtra("strVersion", version);
                    intent.putExtra("type", 2);
                    startService(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The reply is a JSON array of member profiles. createID becomes its length, counting every
     * entry, and each of the five known names, matched exactly, clears its create flag and stores
     * its server ID on the user; with duplicate names the later entry's ID wins. createProfile
     * then creates whatever is still missing.
     */
    private StringCallback downloadPatietsListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("获取成员信息错误:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONArray json = new JSONArray(response);
                createID = json.length();
                for (int i = 0; i < json.length(); i++) {

                    JSONObject jsonObject = json.getJSONObject(i);

                    DebugUtils.e("json du qu :" + jsonObject.getString("name"));
                    if (jsonObject.getString("name").equals("Migraine")) {
                        isCreateMigraine = false;
                        getUser_2().setYunMigraineID(jsonObject.getString("id"));
                    }
                    if (jsonObject.getString("name").equals("System")) {
                        isCreateSystem = false;
                        getUser_2().setYunSystemID(jsonObject.getString("id"));
                    }
                    if (jsonObject.getString("name").equals("Weather")) {
                        isCreateWeather = false;
                        getUser_2().setYunWeatherID(jsonObject.getString("id"));
                    }
                    if (jsonObject.getString("name").equals("Report")) {
                        isCreateReport = false;
                        getUser_2().setYunReportID(jsonObject.getString("id"));
                    }
                    if (jsonObject.getString("name").equals("Sleep")) {
                        isCreateSleep = false;
                        getUser_2().setYunSleepID(jsonObject.getString("id"));
                    }

                }
                createProfile();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * On any response the flag is cleared and the chain moves on; the ID is stored only when
     * present and non-empty, and a missing id key ends in the JSONException catch. The other four
     * create listeners follow the same pattern.
     */
    private StringCallback createSystemListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立System档案失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立System档案成功：" + response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("id") != null && !object.getString("id").equals("")) {
                    getUser_2().setYunSystemID(object.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateSystem = false;
            createProfile();
        }
    };
    private StringCallback createWeatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Weather档案失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Weather档案成功：" + response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("id") != null && !object.getString("id").equals("")) {
                    getUser_2().setYunWeatherID(object.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateWeather = false;
            createProfile();
        }
    };
    private StringCallback createReportListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Report档案失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Report档案成功：" + response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("id") != null && !object.getString("id").equals("")) {
                    getUser_2().setYunReportID(object.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateReport = false;
            createProfile();
        }
    };
    private StringCallback createMigraineListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Migraine档案失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Migraine档案成功：" + response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("id") != null && !object.getString("id").equals("")) {
                    getUser_2().setYunMigraineID(object.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateMigraine = false;
            createProfile();
        }
    };
    private StringCallback createSleepListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("建立Sleep档案失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("建立Sleep档案成功：" + response);
            try {
                JSONObject object = new JSONObject(response);
                if (object.getString("id") != null && !object.getString("id").equals("")) {
                    getUser_2().setYunSleepID(object.getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isCreateSleep = false;
            createProfile();
        }
    };
    /**
     * Lets ClickTab open the control-panel connect prompt once per activity instance; it is never
     * set back to true.
     */
    private boolean isShowControlPanelDialog = true;
    /**
     * Usage records are fire-and-forget; failures are only logged.
     */
    private StringCallback LastUseListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };
    private StringCallback BindUserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Gives a newly seen device the first letter from A to Z that no stored device uses as its
     * system name, or an empty name when all 26 are taken: stored names A and C give B. A MAC
     * already stored reuses its row and name. Either way the server gets the MAC and the name
     * joined to the rename with 」.
     */
    private void BindDevice() {
        UserDevice device = new UserDevice();
        List<UserDevice> devices = userDeviceDao.queryBuilder().list();
        String[] alhpas = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        for (UserDevice use : devices) {
            for (int i = 0; i < alhpas.length; i++) {
                if (use.getSystemName().equals(alhpas[i])) {
                    alhpas[i] = "-";
                    break;
                }
            }
        }
        boolean isHas = false;
        for (int i = 0; i < alhpas.length; i++) {
            if (!alhpas[i].equals("-")) {
                device.setSystemName(alhpas[i]);
                isHas = false;
                break;
            } else {
                isHas = true;
            }
        }
        if (isHas) {
            device.setSystemName("");
        }
        device.setUserName(getUser_2().getUsername());
        device.setMac(BaseBlueManager.getClient().getBluetoothDeviceAddress());
        List<UserDevice> devices2 = userDeviceDao.queryBuilder().where(UserDeviceDao.Properties.Mac.eq(device.getMac())).list();
        if (devices2.size() == 0) {
            userDeviceDao.insert(device);
            device.setReName("");
        } else {
            device = userDeviceDao.queryBuilder().where(UserDeviceDao.Properties.Mac.eq(device.getMac())).list().get(0);
            if (device.getReName() == null) {
                device.setReName("");
            }
        }
        OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/equipment/addUpkEquipmentRecord")
                .addParams("userId", "" + getUser_2().getUserID())
                .addParams("access_token", getUser_2().getToken())
                .addParams("equipmentNum", BaseBlueManager.getClient().getBluetoothDeviceAddress())
                .addParams("equipmentName", device.getSystemName() + "」" + device.getReName())
                .build()
                .execute(BindUserListener);
    }

    /**
     * Sends the remaining milliseconds to the panel with code 6; the timer is cancelled only when
     * the device state reads as paused.
     */
    public void pauseMethod() {
        DebugUtils.e("暂停计时：" + countdownTime + BaseBlueManager.getClient().getConnectedDevice().isPause());
        if (timer != null) {
            if (BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                timer.cancel();
            }
        }
        ControlPanel_SendData.SendData(6, countdownTime);
    }

    /**
     * Cancels the timer and zeroes both countdownTime and the device's time string, then reports 0
     * with code 7.
     */
    public void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
        countdownTime = 0;
        BaseBlueManager.getClient().getConnectedDevice().setTime("0");
        DebugUtils.e("停止计时：" + countdownTime);
        ControlPanel_SendData.SendData(7, countdownTime);
    }

    /**
     * Milliseconds left in the local countdown; both setters take seconds and multiply by 1000.
     */
    public long countdownTime = 0;

    /**
     * Sets a fresh countdown of the given seconds: 1800 becomes 1,800,000 ms, and the device's
     * total and remaining times are both set to 1800. The timer itself starts only in
     * countdownMethod.
     */
    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime * 1000;
        DebugUtils.e("设置时间1：" + countdownTime);
        BaseBlueManager.getClient().getConnectedDevice().setAllTime(countdownTime);
        BaseBlueManager.getClient().getConnectedDevice().setTime(countdownTime + "");
        ControlPanel_SendData.SendData(8, this.countdownTime);
    }

    /**
     * Resumes from a device report: the remaining seconds become the countdown and AllTime the
     * device total; 0 and -1 are ignored.
     */
    public void setCountdownTime(long currentTime, long AllTime) {
        if (currentTime == -1 || currentTime == 0) {
            return;
        }
        countdownTime = currentTime * 1000;
        DebugUtils.e("设置时间2：" + currentTime);
        BaseBlueManager.getClient().getConnectedDevice().setAllTime(AllTime);
        BaseBlueManager.getClient().getConnectedDevice().setTime(currentTime + "");
        ControlPanel_SendData.SendData(8, countdownTime);
    }

    /**
     * Replaces any running timer with one that lasts one interval longer than countdownTime. Each
     * tick subtracts a fixed 1000 ms from countdownTime rather than reading millisUntilFinished,
     * mirrors it into the device time and sends whole seconds with code 4.
     */
    public void countdownMethod() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(countdownTime + 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownTime = countdownTime - 1000;
                BaseBlueManager.getClient().getConnectedDevice().setTime((countdownTime / 1000) + "");
                ControlPanel_SendData.SendData(4, countdownTime / 1000);
            }

            // At the end the device time is zeroed, code 5 is sent and the newest diary row is
            // closed with status 0, which expects at least one row.
            @Override
            public void onFinish() {
                DebugUtils.e("time out");
                BaseBlueManager.getClient().getConnectedDevice().setTime("0");
                ControlPanel_SendData.SendData(5, 0);

                DebugUtils.e("更新日志   time out");
                List<TreatmentDiary> list = diaryDao.queryBuilder().build().list();
                TreatmentDiary diary = list.get(list.size() - 1);
                diary.setIntensity_Stting(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                diary.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
                diary.setDuration(DateUtil.getDurationMinutes(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getStartTime()),
                        DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getEndTime())) + "");
                diary.setStatus(0);
                diaryDao.update(diary);
            }
        };
        timer.start();
    }

    /**
     * Called by the control-panel page to register itself as the receiver of the coded updates.
     */
    public void setControlPanel_SendData(FragmentSendData controlPanel_SendData) {
        this.ControlPanel_SendData = controlPanel_SendData;
    }

    /**
     * Result of a diary upload; an invalid_token error exits the app.
     */
    private StringCallback UpdateListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            if (e.getMessage().contains("invalid_token")) {

                ExitApp();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("上传日志成功：");
        }
    };
    private StringCallback weatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            UiHandler.sendEmptyMessageDelayed(HANDLER_GETWEATHER, 5000);
        }

        @Override
        public void onResponse(String response, int id) {
            CheckPatients();
            try {
                weatherBeanList.clear();
                //获取整个json文件。
                JSONObject json = new JSONObject(response);
                //从上面整个json文件中获取到包含数据的json。
                JSONObject properties = json.getJSONObject("properties");
                //获取到近期天气的jsonarray。
                JSONArray timeseries = properties.getJSONArray("timeseries");
                int day = 0;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long week = 0;
                for (int j = 0; j < timeseries.length(); j++) {
                    if (day > 7) {
                        break;
                    }
                    WeatherBean bean = new WeatherBean();
                    JSONObject timeseriesitem = timeseries.getJSONObject(j);
                    String time = timeseriesitem.getString("time").replace("T", " ").replace("Z", "");
                    Date date = sdf.parse(time);

                    String currentDateTimeYYYYMMDDHHmm = DateUtil.getCurrentDateTimeYYYYMMDDHHmm(date);
                    if (week != DateUtil.getDayMonth(date)) {
                        if (timeseriesitem.has("data") && timeseriesitem.getJSONObject("data").has("next_6_hours")) {
                            day++;
                            bean.setDate(currentDateTimeYYYYMMDDHHmm);
                            bean.setDay(DateUtil.getDayMonth(date) + "");
                            week = DateUtil.getDayMonth(date);
                            JSONObject data = timeseriesitem.getJSONObject("data");
                            JSONObject instant = data.getJSONObject("instant");
                            JSONObject details = instant.getJSONObject("details");
                            bean.setPressure(String.valueOf(details.getDouble("air_pressure_at_sea_level")));
                            bean.setTem(String.valueOf(details.getDouble("air_temperature")));
                            bean.setHumidity(String.valueOf(details.getDouble("relative_humidity")));
                            bean.setWind(String.valueOf(details.getDouble("wind_speed")));
                            bean.setWeek(DateUtil.getWeek(date, MainActivity.this));
                            DebugUtils.e("week:" + week + "--" + bean.getDate() + "==" + bean.getDay());
                            String weather = "";
                            String max_tem = "";
                            String min_tem = "";
                            if (data.has("next_6_hours")) {
                                JSONObject next_6_hours = timeseriesitem.getJSONObject("data").getJSONObject("next_6_hours");
                                weather = next_6_hours.getJSONObject("summary").getString("symbol_code");
                                max_tem = next_6_hours.getJSONObject("details").getString("air_temperature_max");
                                min_tem = next_6_hours.getJSONObject("details").getString("air_temperature_min");
                                double precipitation_amount = next_6_hours.getJSONObject("details").getDouble("precipitation_amount");
                                if (precipitation_amount > 0) {
                                    bean.setPrecipitation(String.valueOf(precipitation_amount * 4 + 10));
                                } else {
                                    bean.setPrecipitation(String.valueOf(precipitation_amount * 4));
                                }
                            } else if (data.has("next_12_hours")) {
                                weather = timeseriesitem.getJSONObject("data").getJSONObject("next_12_hours")
                                        .getJSONObject("summary").getString("symbol_code");
                            } else if (data.has("next_1_hours")) {
                                weather = timeseriesitem.getJSONObject("data").getJSONObject("next_1_hours")
                                        .getJSONObject("summary").getString("symbol_code");
                            }
                            bean.setWeather(weather);
                            bean.setMax_tem(max_tem);
                            bean.setMin_tem(min_tem);
                            weatherBeanList.add(bean);
                        }
                    }
                }
                Intent intent = new Intent("com.umeheallted.umrge01.tipslates.refresh_ui");
                sendBroadcast(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                DebugUtils.e("天气json解析错误");
            } catch (ParseException e) {
                e.printStackTrace();
                DebugUtils.e("天气日期解析错误");
            }
        }
    };
    /**
     * Forecast reply. onError retries through HANDLER_GETWEATHER after 5 s, up to the getWeather
     * cap. onResponse first runs CheckPatients, then parses on a new thread and groups the UTC
     * timeseries, starting a new WeatherBean whenever DateUtil.getDay differs from the previous
     * entry's value.
     */
    private StringCallback weatherListener2 = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            UiHandler.sendEmptyMessageDelayed(HANDLER_GETWEATHER, 5000);
        }

        @Override
        public void onResponse(final String response, int id) {
            CheckPatients();
            new Thread() {
                @Override
                public void run() {
                    DebugUtils.e("debug: 开始解析");
                    weatherBeanList.clear();
                    try {
                        new ArrayList<>();
                        //获取整个json文件。
                        JSONObject json = new JSONObject(response);
                        //从上面整个json文件中获取到包含数据的json。
                        JSONObject properties = json.getJSONObject("properties");
                        //获取到近期天气的jsonarray。
                        JSONArray timeseries = properties.getJSONArray("timeseries");
                        int day = 0;
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        for (int j = 0; j < timeseries.length(); j++) {
                            JSONObject timeseriesitem = timeseries.getJSONObject(j);
                            String time = timeseriesitem.getString("time").replace("T", " ").replace("Z", "");
                            Date date = sdf.parse(time);
                            String currentDateTimeYYYYMMDDHHmm = DateUtil.getCurrentDateTimeYYYYMMDDHHmm(date);
                            // The first entry of a new day seeds the bean; its pressure, humidity
                            // and wind seed both the max fields and the min_ fields.
                            if (day != DateUtil.getDay(date)) {
                                day = DateUtil.getDay(date);
                                WeatherBean bean = new WeatherBean();
                                bean.setDate(currentDateTimeYYYYMMDDHHmm);
                                bean.setDay(DateUtil.getDayMonth(date) + "");
                                DateUtil.getDayMonth(date);
                                JSONObject data = timeseriesitem.getJSONObject("data");
                                JSONObject instant = data.getJSONObject("instant");
                                JSONObject details = instant.getJSONObject("details");
                                bean.setPressure(String.valueOf(details.getDouble("air_pressure_at_sea_level")));
                                bean.setTem(String.valueOf(details.getDouble("air_temperature")));
                                bean.setHumidity(String.valueOf(details.getDouble("relative_humidity")));
                                bean.setWind(String.valueOf(details.getDouble("wind_speed")));
                                bean.setMin_pressure(bean.getPressure());
                                bean.setMin_humidity(bean.getHumidity());
                                bean.setMin_wind(bean.getWind());
                                bean.setWeek(DateUtil.getWeek(date, MainActivity.this));
                                String weather = "";
                                String max_tem = "";
                                String min_tem = "";
                                if (data.has("next_6_hours")) {
                                    JSONObject next_6_hours = timeseriesitem.getJSONObject("data").getJSONObject("next_6_hours");
                                    weather = next_6_hours.getJSONObject("summary").getString("symbol_code");
                                    max_tem = next_6_hours.getJSONObject("details").getString("air_temperature_max");
                                    min_tem = next_6_hours.getJSONObject("details").getString("air_temperature_min");
                                    double precipitation_amount = next_6_hours.getJSONObject("details").getDouble("precipitation_amount");
                                    bean.setPrecipitation(String.valueOf(precipitation_amount * 4));
                                }
                                bean.setWeather(weather);
                                bean.setMax_tem(max_tem);
                                bean.setMin_tem(min_tem);
                                weatherBeanList.add(bean);
                            } else {
                                WeatherBean bean = weatherBeanList.get(weatherBeanList.size() - 1);
                                JSONObject data = timeseriesitem.getJSONObject("data");
                                JSONObject instant = data.getJSONObject("instant");
                                JSONObject details = instant.getJSONObject("details");
                                double pressure = details.getDouble("air_pressure_at_sea_level");
                                double tem = details.getDouble("air_temperature");
                                double humidity = details.getDouble("relative_humidity");
                                double wind = details.getDouble("wind_speed");
                                if (timeseriesitem.getJSONObject("data").has("next_6_hours")) {
                                    JSONObject next_6_hours = timeseriesitem.getJSONObject("data").getJSONObject("next_6_hours");
                                    double max_tem = next_6_hours.getJSONObject("details").getDouble("air_temperature_max");
                                    double min_tem = next_6_hours.getJSONObject("details").getDouble("air_temperature_min");
                                    double precipitation_amount = next_6_hours.getJSONObject("details").getDouble("precipitation_amount");

                                    if (max_tem > Double.parseDouble(bean.getMax_tem())) {
                                        bean.setMax_tem(String.valueOf(max_tem));
                                    }
                                    if (min_tem < Double.parseDouble(bean.getMin_tem())) {
                                        bean.setMin_tem(String.valueOf(min_tem));
                                    }
                                    // Precipitation is stored as four times the 6-hour amount, as
                                    // in the seed, and only the day's largest value is kept.
                                    precipitation_amount = precipitation_amount * 4;
                                    if (precipitation_amount > Double.parseDouble(bean.getPrecipitation())) {
                                        bean.setPrecipitation(String.valueOf(precipitation_amount));
                                    }
                                }
                                // else if is enough because the max field never falls below the
                                // min field.
                                if (pressure > Double.parseDouble(bean.getPressure())) {
                                    bean.setPressure(String.valueOf(pressure));
                                } else if (pressure < Double.parseDouble(bean.getMin_pressure())) {
                                    bean.setMin_pressure(String.valueOf(pressure));
                                }

                                if (humidity > Double.parseDouble(bean.getHumidity())) {
                                    bean.setHumidity(String.valueOf(humidity));
                                } else if (humidity < Double.parseDouble(bean.getMin_humidity())) {
                                    bean.setMin_humidity(String.valueOf(humidity));
                                }

                                if (wind > Double.parseDouble(bean.getWind())) {
                                    bean.setWind(String.valueOf(wind));
                                } else if (wind < Double.parseDouble(bean.getMin_wind())) {
                                    bean.setMin_wind(String.valueOf(wind));
                                }
                            }
                        }
                        DebugUtils.e("解析完成" + weatherBeanList.get(0).getDay() + "--" + weatherBeanList.size());

                        DebugUtils.e("发送广播");
                        // Uploads the first day's bean at most once per day: the weather
                        // preferences hold the last uploaded DateUtil.getDay value, written by
                        // uploadWeatherListener only on success, so a failed upload is tried again
                        // with the next forecast.
                        SharedPreferences preferences = getSharedPreferences("weather", Context.MODE_PRIVATE);
                        int day1 = preferences.getInt("day", -1);
                        if ((day1 == -1 || day1 != DateUtil.getDay(new Date())) && weatherBeanList.size() > 0) {
                            WeatherBean weatherBean = weatherBeanList.get(0);
                            OkHttpUtils.post().url("https://api.vendor.example:443/1/health_record/course/patient")
                                    .addParams("access_token", getUser_2().getToken())
                                    .addParams("diagnose", "Weather")
                                    .addParams("cure", new Gson().toJson(weatherBean))
                                    .addParams("descInfo", DateUtil.toDateYYYYMMDD(new Date()))
                                    .addParams("sex", "0")
                                    .addParams("memberName", "Weather")
                                    .addParams("age", "0")
                                    .addParams("memberId", "" + getUser_2().getYunWeatherID())
                                    .addParams("recommendMedicine", "")
                                    .build()
                                    .execute(uploadWeatherListener);
                        }
                        // The refresh broadcast goes out after every completed parse, whether or
                        // not an upload was sent.
                        Intent intent = new Intent("com.umeheallted.umrge01.tipslates.refresh_ui");
                        sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DebugUtils.e("天气json解析错误");
                    } catch (ParseException e) {
                        e.printStackTrace();
                        DebugUtils.e("天气日期解析错误");
                    }
                }
            }.start();
        }
    };

    /**
     * Records today's day value so weatherListener2 skips the upload until the day changes.
     */
    private StringCallback uploadWeatherListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("上传Weather失败:" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
        }

        @Override
        public void onResponse(String response, int id) {
            DebugUtils.e("上传weather成功");
            SharedPreferences preferences = getSharedPreferences("weather", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("day", DateUtil.getDay(new Date()));
            editor.commit();
        }
    };

    public TreatmentDiaryDao getDiaryDao() {
        return diaryDao;
    }

    /**
     * Uploads the second-to-last diary row when its update flag is 0. The profile type follows the
     * current program field: 1 PAIN, 2 STRENGTHEN, anything else RELAX; a null score is sent as 0.
     */
    public void UpdateTreatment() {

        // The row before the newest (the session just begun) is the last finished one.
        List<TreatmentDiary> list = diaryDao.queryBuilder().build().list();
        if (list.size() > 1) {
            if (list.get(list.size() - 2).getUpdate() == 0) {
                TreatmentDiary diary = list.get(list.size() - 2);
                java.util.Date date;
                String type;
                if (program.getType().equals("1")) {
                    type = "PAIN";
                } else if (program.getType().equals("2")) {
                    type = "STRENGTHEN";
                } else {
                    type = "RELAX";
                }
                int score = 0;
                if (diary.getScore() != null) {
                    score = diary.getScore().intValue();
                }
                DebugUtils.e("上传日志：");
                // A missing end is rebuilt as start plus duration minutes, so 09:00 plus 25 gives
                // 09:25, or set to the start itself when the duration is also missing.
                if (diary.getEndTime() == null) {
                    if (diary.getDuration() != null) {
                        date = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getStartTime());
                        long Duration = 60 * 1000 * Integer.parseInt(diary.getDuration());
                        long EndTime = date.getTime() + Duration;
                        diary.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(new Date(EndTime)) + "");
                    } else {
                        diary.setEndTime(diary.getStartTime());
                    }
                }
                String PainIntensity;
                // Pain null or -1 is sent as 1, and a null or -1 location as body location 0; the
                // row's status goes out as profileId.
                if (diary.getIntensity_Pain() == null || diary.getIntensity_Pain().equals("-1")) {
                    PainIntensity = "1";
                } else {
                    PainIntensity = diary.getIntensity_Pain();
                }
                String BodyLocation = "0";
                if (diary.getLocationID() == null || diary.getLocationID() == -1) {
                    BodyLocation = "0";
                } else {
                    BodyLocation = "" + diary.getLocationID();
                }
                OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/diarys/addTreatmentDiary")
                        .addParams("userId", getUser_2().getUserID() + "")
                        .addParams("access_token", getUser_2().getToken())
                        .addParams("programId", diary.getProgramID() + "")
                        .addParams("cureIntensity", diary.getIntensity_Stting() + "")
                        .addParams("painIntensity", PainIntensity)
                        .addParams("remark", diary.getNotes())
                        .addParams("bodyLocation", BodyLocation)
                        .addParams("profileId", diary.getStatus() + "")
                        .addParams("endTime", DateUtil.getCurrentDateTimeYYYYMMDD(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getEndTime())))
                        .addParams("startTime", DateUtil.getCurrentDateTimeYYYYMMDD(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getStartTime())))
                        .addParams("duration", diary.getDuration())
                        .addParams("profileType", type)
                        .addParams("grade", score + "")
                        .build()
                        .execute(UpdateListener);
            }
        }
    }

    /**
     * Back exits only on a second press within 2000 ms: presses at t and t+1.5 s exit, while at
     * t+2.5 s the toast shows again and a new window starts. Before exiting, a connected device's
     * newest diary row is closed, then BluetoothService is stopped and the process ends with
     * System.exit(0).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showToastShort(getApplicationContext(), getString(R.string.toast_return_key_again_to_exit_app));
                exitTime = System.currentTimeMillis();
            } else {
                List<TreatmentDiary> list = diaryDao.queryBuilder().build().list();
                if (BaseBlueManager.getClient().isConnected() && list.size() > 0) {
                    DebugUtils.e("更新日志  finish");
                    TreatmentDiary diary = list.get(list.size() - 1);
                    diary.setIntensity_Stting(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                    diary.setEndTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());
                    diary.setDuration(DateUtil.getDurationMinutes(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getStartTime()),
                            DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(diary.getEndTime())) + "");
                    diaryDao.update(diary);
                }
                finish();
                ToastUtils.cancelToast();
                stopService(new Intent(this, BluetoothService.class));
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private UpdateChecker updateChecker;

    /**
     * Without coarse location it asks for five permissions with request code 1 and builds no
     * client; onRequestPermissionsResult calls back here through setInstallPermession once the
     * first one is granted. With permission it makes a single high-accuracy request for the latest
     * result, with address and mock locations allowed, a 20 s timeout and no cache.
     */
    private void initLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.WRITE_SETTINGS},
                    1);
        } else {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setMockEnable(true);
            mLocationOption.setHttpTimeOut(20000);
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    /**
     * Error code 0 means success: the location is stored on the application, where initWeather
     * reads its coordinates, and the forecast is requested. Any other code retries 5 s later
     * through HANDLER_GETLOCATION.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            BaseApplication app = (BaseApplication) getApplication();
            app.Latitude = aMapLocation.getLatitude();
            app.Longitude = aMapLocation.getLongitude();
            app.address = aMapLocation.getAddress();

            app.city = aMapLocation.getCity();
            app.street = aMapLocation.getStreet();
            app.country = aMapLocation.getCountry();

            DebugUtils.e(aMapLocation.getCountry());

            initWeather();
        } else {
            //定位失败
            DebugUtils.d("定位失败" + aMapLocation.getErrorCode() + "," + aMapLocation.getErrorInfo());
            UiHandler.sendEmptyMessageDelayed(HANDLER_GETLOCATION, 5000);
        }
    }

    /**
     * Requests the forecast for the coordinates stored by onLocationChanged; the reply goes to
     * weatherListener2.
     */
    private void initWeather() {
        OkHttpUtils.get().url("https://api.met.no/weatherapi/locationforecast/2.0/complete.json")
                .addHeader("User-Agent", "PostmanRuntime/7.26.3")
                .addParams("lat", String.valueOf(((BaseApplication) getApplication()).Latitude))
                .addParams("lon", String.valueOf(((BaseApplication) getApplication()).Longitude))
                .build()
                .execute(weatherListener2);
    }

    /**
     * Saves the new token fields on the user, reloads it by the returned ID and then runs
     * CheckPatients whether or not parsing worked.
     */
    private StringCallback RefreshListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                UserBean user = getUser_2();
                user.setToken(json.getString("access_token"));

                user.setExpiresIn(json.getInt("expires_in"));
                user.setRefreshToken(json.getString("refresh_token"));
                user.setScope(json.getString("scope"));
                user.setTokenType(json.getString("token_type"));

                BaseApplication app = (BaseApplication) getApplication();
                DaoSession daoSession = app.getDaoSession();
                Long id1 = UserBean.SaveUser(user, daoSession);
                RefreshUser(id1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CheckPatients();
        }
    };
    /**
     * An invalid_token error logs in again with the stored username and password through a
     * password-grant token request handled by RefreshListener; other errors are ignored. A success
     * checks the profiles only while no migraine profile ID is stored.
     */
    private StringCallback CheckUserListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (e.getMessage().contains("invalid_token")) {
                DebugUtils.i("token 过期，刷新token");

                OkHttpUtils.post().url("https://api.vendor.example:443/oauth/token")
                        .addParams("client_secret", "YOUR_CLIENT_SECRET")
                        .addParams("client_id", "YOUR_CLIENT_ID")
                        .addParams("grant_type", "password")
                        .addParams("redundancy", "account_separation_after")
                        .addParams("username", getUser_2().getUsername())
                        .addParams("password", getUser_2().getPassword())
                        .build()
                        .execute(RefreshListener);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (getUser_2().getYunMigraineID() == null || getUser_2().getYunMigraineID().length() <= 0) {
                CheckPatients();
            }
        }
    };

    /**
     * Same firmware lookup as CheckDeviceVersion under a different model value; AppUptadeListner
     * compares the result with the installed app's version code.
     */
    private void CheckAppUpdate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("model", "RelieforMe");
        map.put("access_token", getUser_2().getToken());
        String appsigna = SystemUtils.Encryption(map);
        OkHttpUtils.get().url("https://api.vendor.example:443/1/fireware/getLastests")
                .addParams("model", "RelieforMe")
                .addParams("access_token", getUser_2().getToken())
                .addParams("appSigna", appsigna)
                .build()
                .execute(AppUptadeListner);
    }

    /**
     * Request code 1 comes from both initLocation and ProgramReceiver, and only the first result,
     * coarse location, is checked. A grant continues through setInstallPermession into
     * initLocation; a refusal shows a dialog whose confirm button opens the location settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 如果请求被取消，则结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DebugUtils.i("同意申请");
                setInstallPermession();
            } else {
                DebugUtils.i("拒绝申请");
                DialogUtils.ShowSureDialog(this,
                        getResources().getString(R.string.dialog_message),
                        getResources().getString(R.string.dialog_enable_bluetooth_and_discovery),
                        SureListener, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    /**
     * From API 26 on, when the app may not request package installs, a dialog leads to the
     * unknown-sources settings page. initLocation runs at once either way, without waiting for the
     * dialog.
     */
    public void setInstallPermession() {
        /*android 8.0及以上如果没打开安装未知应用权限就申请权限*/
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = MainActivity.this.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                DialogUtils.ShowNoCancelSureDialog(this,
                        getString(R.string.dialog_install_the_permissions),
                        getString(R.string.dialog_3rd_party_source),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    toInstallPermissionSettingIntent();
                                }
                            }
                        });
            }
        }
        initLocation();
    }


    /**
     * 8.0以上 安装未知应用权限配置
     */

    private void toInstallPermissionSettingIntent() {
        // Opens the install-unknown-apps settings page for this package, with request code 3.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 3);
    }

    private void startUpdate() {


    }

    private void uploadProgram() {

    }
}
