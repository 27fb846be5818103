/*
 * Runs the control panel for a Bluetooth device that plays a chosen program for a set time at an
 * intensity from 0 to 60, showing battery, countdown, program, body location and favorite state.
 * The owning MainActivity pushes events into SendData. Codes 1 to 8 post a message to UiHandler,
 * which redraws the views from the shared connected-device state held by BaseBlueManager's client.
 * The other codes act at once, mostly by replaying a press on ControlListener, which changes that
 * device state and calls the activity to send the matching command. Favorites live in a local
 * FavoriteDao table and are mirrored to a server with OkHttp posts; their callbacks store the
 * server id or end the session on a token error. onViewCreated binds views and DAOs before
 * onResume runs, and onResume reads program without a null check, so CONTROLPANEL_REFRESH_DATA
 * must deliver a Program first.
 */
package com.zaldanor.umrge01.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.zaldanor.umrge01.Activity.FeedBackActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.ProgramDetailActivity;
import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.Location;
import com.zaldanor.umrge01.Bean.Program;
import com.zaldanor.umrge01.Bean.ResponseBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.FavoriteDao;
import com.zaldanor.umrge01.Http.OkHttpUtils;
import com.zaldanor.umrge01.Http.callback.StringCallback;
import com.zaldanor.umrge01.Listener.ChooseDeviceListener;
import com.zaldanor.umrge01.Listener.FragmentSendData;
import com.zaldanor.umrge01.LocationDao;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.UserDeviceDao;
import com.zaldanor.umrge01.Utils.Constants;
import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.DebugUtils;
import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.Utils.SystemUtils;
import com.zaldanor.umrge01.Utils.ToastUtils;
import com.zaldanor.umrge01.View.BatteryView;
import com.zaldanor.umrge01.View.ChooseDeviceDialog;
import com.zaldanor.umrge01.View.TimeView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ValidFragment is suppressed because of the two-argument constructor; the framework itself
 * recreates fragments through the empty constructor, which sets neither activity nor handler.
 */
@SuppressLint("ValidFragment")
public class MainControlPanelFragment extends Fragment implements FragmentSendData, ChooseDeviceListener {
    /**
     * Message codes for UiHandler; each has the same number as the CONTROLPANEL_ action that
     * SendData forwards to it.
     */
    public final static int HANDLER_REFRESH = 1;
    public final static int HANDLER_DEVICE_REFRESH = 2;
    public final static int HANDLER_REFRESH_DATA = 3;
    public final static int HANDLER_TIME_REFRESH = 4;
    public final static int HANDLER_TIME_OVER = 5;
    public final static int HANDLER_TIME_PAUSE = 6;
    public final static int HANDLER_TIME_STOP = 7;
    public final static int HANDLER_TIME_SET = 8;


    /**
     * Actions accepted by SendData. Codes 1 to 8 post the handler message with the same number,
     * and code 5 presses stop first; codes 9 to 15 act directly on the buttons, the device state
     * or the chooser dialog.
     */
    public final static int CONTROLPANEL_FRAGMENT_REFRESH = 1;
    public final static int CONTROLPANEL_DEVICE_REFRESH = 2;
    public final static int CONTROLPANEL_REFRESH_DATA = 3;
    public final static int CONTROLPANEL_TIME_REFRESH = 4;
    public final static int CONTROLPANEL_TIME_OVER = 5;
    public final static int CONTROLPANEL_TIME_PAUSE = 6;
    public final static int CONTROLPANEL_TIME_STOP = 7;
    public final static int CONTROLPANEL_TIME_SET = 8;
    public final static int CONTROLPANEL_PROGRAMSTOP = 9;
    public final static int CONTROLPANEL_PROGRAMSTART = 10;
    public final static int CONTROLPANEL_PROGRAMOVER = 11;
    public final static int CONTROLPANEL_DEVICEOFF = 12;
    public final static int CONTROLPANEL_DEVICE_RESETART = 13;
    public final static int CONTROLPANEL_PROGRAMPAUSE = 14;
    public final static int CONTROLPANEL_FINDDEVCIE = 15;

    private ImageView iv_increase, iv_reduce, iv_start, iv_stop, iv_like, iv_chooseDevice;
    private TextView tv_intensity, tv_programName, tv_programLocation, tv_lastIntensity, tv_chooseDevice;
    private LinearLayout ll_back, ll_body;
    private View view_body;
    private BatteryView batteryView;
    private TimeView timeView;
    private View v_back;
    /**
     * Owning activity, set only by the two-argument constructor; it supplies the user record, the
     * diary DAO, the countdown and the start, pause, stop and intensity commands.
     */
    private MainActivity activity;
    /**
     * Program currently shown; replaced by CONTROLPANEL_REFRESH_DATA and read by the start button
     * for the program id, the countdown length and the diary entry.
     */
    private Program program;
    /**
     * Activity handler that gets what=16 one second after a new run starts, and what=17 carrying
     * the UserDevice the user confirmed in the chooser.
     */
    private Handler handler;
    /**
     * Assigned at the end of initData; the chooser button, onResume, HANDLER_REFRESH and
     * CONTROLPANEL_FINDDEVCIE read stored devices through it.
     */
    private UserDeviceDao userDeviceDao;
    private String ABC[] = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Cleared again in onResume, so a program end after the user comes back can open feedback once
     * more.
     */
    private boolean isFeedback = false;//防止成功后多次跳转反馈页面
    /**
     * Whether the current program counts as a favorite for the user's location. It is recomputed
     * in onResume and in two refresh cases, sets the heart icon, and decides whether a tap on the
     * heart removes or adds.
     */
    private boolean isFavorite = false;
    /**
     * True when the favorite comes from the all-locations row with location -1 rather than from a
     * row for the current location; it is only set while the user has a non-null, non-zero
     * location.
     */
    private boolean isAllFavorite = false;
    private FavoriteDao favoriteDao;
    /**
     * Cleared when the user confirms the low-battery dialog, so the level-2 warning is shown at
     * most once while this fragment instance lives.
     */
    private boolean IsBatteryShow = true;
    /**
     * Kept so that a new low-battery warning is not stacked on one that is already showing.
     */
    private Dialog batteryDialog;
    /**
     * Non-null only after the chooser has been opened; CONTROLPANEL_FINDDEVCIE updates it only
     * while it is showing, and sendData dismisses it.
     */
    private ChooseDeviceDialog chooseDevcieDialog;
    /**
     * Contents of the chooser: stored devices in the order of Constants.ABC, then unstored devices
     * met during the scan with status 3.
     */
    private List<UserDevice> chooseDevices = new ArrayList<>();

    /**
     * Registers this fragment as the activity's control-panel receiver, so SendData can be called
     * as soon as the fragment is built, possibly before any view is bound.
     */
    public MainControlPanelFragment(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        activity.setControlPanel_SendData(this);
    }

    /**
     * Leaves activity and handler null; every method that uses them needs the other constructor.
     */
    public MainControlPanelFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container does not supply layout parameters for the root
        // view.
        return inflater.inflate(R.layout.fragment_control_panel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initView must come first because the other two use the bound views; initData also
        // creates both DAOs, and onResume depends on them because it runs after this in the
        // lifecycle.
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initListener();
        initData();
    }

    /**
     * Binds each control to its layout id and sets no other state.
     */
    private void initView(View view) {
        iv_increase = view.findViewById(R.id.iv_fg_controlPanel_increase);
        iv_reduce = view.findViewById(R.id.iv_fg_controlPanel_reduce);
        iv_start = view.findViewById(R.id.iv_fg_controlPanel_start);
        iv_stop = view.findViewById(R.id.iv_fg_controlPanel_stop);

        tv_intensity = view.findViewById(R.id.tv_fg_controlPanel_Intensity);
        batteryView = view.findViewById(R.id.bv_fg_control_panel_battery);
        ll_back = view.findViewById(R.id.ll_fg_controlPanel_back);
        tv_programName = view.findViewById(R.id.tv_fg_controlPanel_program_name);
        v_back = view.findViewById(R.id.v_fg_controlPanel_center);
        timeView = view.findViewById(R.id.iv_fg_controlPanel_time);
        tv_programLocation = view.findViewById(R.id.tv_fg_controlPanel_program_location);
        tv_lastIntensity = view.findViewById(R.id.tv_fg_controlPanel_lastIntensity);
        ll_body = view.findViewById(R.id.ll_fg_controlPanel_body);
        view_body = view.findViewById(R.id.view_fg_controlPanel_body);
        iv_like = view.findViewById(R.id.iv_fg_controlPanel_like);

        iv_chooseDevice=view.findViewById(R.id.iv_fg_controlPanel_chooseDevice);
        tv_chooseDevice=view.findViewById(R.id.tv_fg_controlPanel_chooseDevice);
    }

    /**
     * The four control buttons share ControlListener, which dispatches on the view id; each of the
     * other views gets its own listener below.
     */
    private void initListener() {
        iv_increase.setOnClickListener(ControlListener);
        iv_reduce.setOnClickListener(ControlListener);
        iv_start.setOnClickListener(ControlListener);
        iv_stop.setOnClickListener(ControlListener);

        // A tap on the body area while disconnected opens the Bluetooth screen with type 2, the
        // same screen ControlListener opens; while connected the tap does nothing.
        ll_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseBlueManager.getClient().isConnected()) {
                    Intent intent = new Intent(activity, TurnOnBlueToothActivity.class);
                    intent.putExtra("type", 2);
                    if (isAdded()) {
                        startActivity(intent);
                    }
                }
            }
        });

        // Same behavior for the separate body view, so a tap on either area leads to the Bluetooth
        // screen.
        view_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseBlueManager.getClient().isConnected()) {
                    Intent intent = new Intent(activity, TurnOnBlueToothActivity.class);
                    intent.putExtra("type", 2);
                    if (isAdded()) {
                        startActivity(intent);
                    }
                }
            }
        });

        // Opens details for the shown program, falling back to program id 1 when no program is set
        // yet and to location 0 when the user has none.
        tv_programName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long programID;
                long location;
                if (program != null) {
                    programID = program.getProgramID();
                } else {
                    programID = 1;
                }
                if (activity.getUser_2().getLocationID() != null) {
                    location = activity.getUser_2().getLocationID();
                } else {
                    location = 0;
                }
                // The ids go as long extras, and fandb and type are fixed values for this entry
                // point.
                Intent intent = new Intent(MainControlPanelFragment.this.activity, ProgramDetailActivity.class);
                intent.putExtra("programID", programID);
                intent.putExtra("location", location);
                intent.putExtra("fandb", "BACK");
                intent.putExtra("type", 1);
                if (isAdded()) {
                    startActivity(intent);
                }
            }
        });

        // The heart works only while a device is connected; otherwise the tap is ignored. Removal
        // deletes a local row and, if that row already has a server id, posts a status change.
        // Adding inserts a local row first and then posts it; AddFavoriteListener later writes the
        // server id into that row.
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BaseBlueManager.getClient().isConnected()) {
                    if (isFavorite) {
                        Favorite query = null;
                        // With a location, the row to delete depends on isAllFavorite: either the
                        // shared -1 row or the row for exactly this location.
                        if (activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() != 0) {
                            if (isAllFavorite) {
                                // A row with LocationID -1 is the favorite for every location.
                                // Deleting it clears isAllFavorite.
                                List<Favorite> queryAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(-1L)).list();
                                if (queryAll.size() > 0) {
                                    query = queryAll.get(0);
                                    favoriteDao.delete(query);
                                    isAllFavorite = false;
                                }
                            } else {
                                // The first row matching program and location is taken; if none
                                // matches, query stays null.
                                List<Favorite> queryList = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list();
                                if (queryList.size() > 0) {
                                    query = queryList.get(0);
                                }
                                favoriteDao.delete(query);
                            }
                        } else {
                            // With no location set, the first row for the program is deleted,
                            // whatever its location.
                            DebugUtils.e("program:" + program.getProgramID());
                            query = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list().get(0);
                            favoriteDao.delete(query);
                        }
                        // Icon, flag and toast switch to not-favorite whichever branch ran above.
                        iv_like.setImageResource(R.mipmap.lin_like_grey);
                        isFavorite = false;
                        ToastUtils.showToast(activity, getString(R.string.toast_un_favorite_successful));
                        // A server request goes out only for a row that already got its id from
                        // AddFavoriteListener; a row removed before that reply arrived is removed
                        // locally only.
                        if (query != null && query.getUpdateID() != null && query.getUpdateID() > 0) {
                            OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                    .addParams("id", "" + query.getUpdateID())
                                    .addParams("userId", "" + activity.getUser_2().getUserID())
                                    .addParams("access_token", activity.getUser_2().getToken())
                                    .build()
                                    .execute(RemoveFavoriteListener);
                        }
                    } else {
                        // Null, 0 or -1 all count as no specific location, and the favorite then
                        // becomes the single all-locations row with location -1.
                        if (activity.getUser_2().getLocationID() == null || activity.getUser_2().getLocationID() == 0 || activity.getUser_2().getLocationID() == -1) {
                            List<Favorite> list = favoriteDao.queryBuilder()
                                    .where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()))
                                    .list();
                            // Every existing row for the program, per location or not, is removed
                            // locally, and on the server once acknowledged. This leaves a single -1 row.
                            for (int i = 0; i < list.size(); i++) {
                                Favorite favorite = list.get(i);
                                if (favorite.getUpdateID() != null && favorite.getUpdateID() > 0) {
                                    OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/editFavoriteProgramStatus")
                                            .addParams("id", "" + favorite.getUpdateID())
                                            .addParams("userId", "" + activity.getUser_2().getUserID())
                                            .addParams("access_token", activity.getUser_2().getToken())
                                            .build()
                                            .execute(RemoveFavoriteListener);
                                }
                                // The local row is deleted whether or not a server request was
                                // sent for it.
                                favoriteDao.deleteByKey(list.get(i).getID());
                            }

                            // The new -1 row has no update id until AddFavoriteListener finds it
                            // by program id and location -1.
                            Favorite favorite = new Favorite();
                            favorite.setProgramID(program.getProgramID());
                            favorite.setLocationID((long) -1);
                            favoriteDao.insert(favorite);

                            OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/addFavoriteProgram")
                                    .addParams("userId", "" + activity.getUser_2().getUserID())
                                    .addParams("access_token", activity.getUser_2().getToken())
                                    .addParams("bodyLocation", "" + favorite.getLocationID())
                                    .addParams("programsId", "" + favorite.getProgramID())
                                    .build()
                                    .execute(AddFavoriteListener);
                        } else {
                            // A specific location adds one row for that location; existing rows
                            // for the program, including any -1 row, are left in place.
                            Favorite favorite = new Favorite();
                            favorite.setProgramID(program.getProgramID());
                            favorite.setLocationID(activity.getUser_2().getLocationID());
                            favoriteDao.insert(favorite);
                            OkHttpUtils.post().url("https://api.vendor.example:443/1/upk/favorite/addFavoriteProgram")
                                    .addParams("userId", "" + activity.getUser_2().getUserID())
                                    .addParams("access_token", activity.getUser_2().getToken())
                                    .addParams("bodyLocation", "" + favorite.getLocationID())
                                    .addParams("programsId", "" + favorite.getProgramID())
                                    .build()
                                    .execute(AddFavoriteListener);
                        }
                        // The heart turns red as soon as the local insert is done, before the
                        // server replies.
                        iv_like.setImageResource(R.mipmap.lin_like_red);
                        ToastUtils.showToast(activity, getString(R.string.toast_favorite_successful));
                        isFavorite = true;
                    }
                }
            }
        });

        // Only while connected: rebuilds chooseDevices from the store, opens the chooser, and then
        // turns on choose mode and starts a scan. The dismiss listener turns both off again.
        // Devices met during the scan are merged in by CONTROLPANEL_FINDDEVCIE while the dialog
        // shows.
        iv_chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BaseBlueManager.getClient().isConnected()) {
                    List list = userDeviceDao.queryBuilder().build().list();
                    DebugUtils.e("设备数量" + list.size());

                    BaseBlueManager.getClient().GetIsConnctedList();

                    chooseDevices.clear();
                    // Every stored status is reset to 0 before listing, so no device keeps a mark
                    // from an earlier scan.
                    for (int i = 0; i < list.size(); i++) {
                        ((UserDevice) list.get(i)).setStatue(0);
                    }

                    // Order follows Constants.ABC; the break keeps at most one device per name,
                    // and a device whose name is not in that array is not listed.
                    for (int i = 0; i < Constants.ABC.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            if (Constants.ABC[i].equals(((UserDevice) list.get(j)).getSystemName())) {
                                chooseDevices.add((UserDevice) list.get(j));
                                break;
                            }
                        }
                    }

                    // The connected device's address is passed along with the list and this
                    // fragment, which receives the pick through sendData.
                    chooseDevcieDialog = DialogUtils.ShowChooseDeviceDialog(activity, chooseDevices, MainControlPanelFragment.this, BaseBlueManager.getClient().getBluetoothDeviceAddress());
                    chooseDevcieDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            BaseBlueManager.getClient().setChooseDevice(false);
                            BaseBlueManager.getClient().stopScan();
                        }
                    });

                    // Choose mode and scanning start only after the dialog and its dismiss
                    // listener exist, so closing the dialog in any way stops what was started
                    // here.
                    BaseBlueManager.getClient().setChooseDevice(true);
                    BaseBlueManager.getClient().startScan();
                }
            }
        });
        timeView.setListener(finishListener);
    }


    /**
     * Paints the panel from the connection and device state at the time the view is created; later
     * updates come through UiHandler, whose refresh cases repeat the same steps in pieces.
     */
    private void initData() {
        // The favorites DAO comes from the application's DAO session, so the heart and onResume
        // see the same table as the server callbacks.
        favoriteDao = ((BaseApplication) getActivity().getApplication()).getDaoSession().getFavoriteDao();

        // Connected uses active images, app colors and state 1 for the battery and timer views;
        // disconnected uses grey images and state 0.
        if (BaseBlueManager.getClient().isConnected()) {
            iv_start.setImageResource(R.mipmap.lin_start);
            iv_increase.setImageResource(R.mipmap.lin_increase_blue);
            iv_stop.setImageResource(R.mipmap.lin_stop_red);
            iv_reduce.setImageResource(R.mipmap.lin_reduce_blue);
            v_back.setBackgroundResource(R.drawable.control_back_small);

            iv_chooseDevice.setImageResource(R.mipmap.choosedevice_green);
            tv_chooseDevice.setTextColor(getResources().getColor(R.color.app_500));

            batteryView.setState(1);
            timeView.setState(1);

            if (isAdded()) {
                tv_programLocation.setTextColor(getResources().getColor(R.color.app_500));
                tv_programName.setTextColor(getResources().getColor(R.color.app_900));
            }
        } else {
            iv_start.setImageResource(R.mipmap.lin_start_grey);
            iv_increase.setImageResource(R.mipmap.lin_increase_grey);
            iv_stop.setImageResource(R.mipmap.lin_stop_grey);
            iv_reduce.setImageResource(R.mipmap.lin_reduce_grey);

            iv_chooseDevice.setImageResource(R.mipmap.choosedevice_gray);
            tv_chooseDevice.setTextColor(getResources().getColor(R.color.grey500));

            v_back.setBackgroundResource(R.drawable.control_back_small_grey);
            batteryView.setState(0);
            timeView.setState(0);

            if (isAdded()) {
                tv_programLocation.setTextColor(getResources().getColor(R.color.grey500));
                tv_programName.setTextColor(getResources().getColor(R.color.grey500));
            }
        }

        if (program != null) {
            String re_name;
            // Language code 1 picks the Re_Name field, 2 the CHS name, and any other value the CHT
            // name.
            if (SystemUtils.GetSystemLanguage() == 1) {
                re_name = program.getRe_Name();
            } else if (SystemUtils.GetSystemLanguage() == 2) {
                re_name = program.getProgramName_CHS();
            } else {
                re_name = program.getProgramName_CHT();
            }
            tv_programName.setText(re_name);
            // Before any countdown the timer shows no progress and the full length, so a program
            // time of "20" shows "20 " plus the minute label.
            timeView.refreshTime(0, program.getTime() + " " + activity.getString(R.string.program_detail_min));
        }

        // The location name is looked up only for a positive id, so 0 and -1 leave the text as it
        // was; the first matching Location row is used.
        if (activity.getUser_2() != null && activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() > 0) {
            DebugUtils.e("location:" + activity.getUser_2().getLocationID());
            Location location = ((BaseApplication) activity.getApplication()).getDaoSession().getLocationDao().queryBuilder().where(LocationDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list().get(0);
            String locationName;
            if (SystemUtils.GetSystemLanguage() == 1) {
                locationName = location.getLocation_En();
            } else if (SystemUtils.GetSystemLanguage() == 2) {
                locationName = location.getLocation_CHS();
            } else {
                locationName = location.getLocation_CHT();
            }
            tv_programLocation.setText(locationName);
        }

        if (BaseBlueManager.getClient().getConnectedDevice()!=null) {

            if (BaseBlueManager.getClient().getConnectedDevice().getIntensity() != null) {
                // The text changes only when the stored intensity differs from what is shown.
                if (!BaseBlueManager.getClient().getConnectedDevice().getIntensity().equals(tv_intensity.getText().toString())) {
                    tv_intensity.setText(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                }
            }

            // A started device shows the pause icon here whether or not it is paused; otherwise
            // connected shows start and disconnected the grey start.
            if (BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                iv_start.setImageResource(R.mipmap.lin_pause);
            } else if (BaseBlueManager.getClient().isConnected()) {
                iv_start.setImageResource(R.mipmap.lin_start);
            } else {
                iv_start.setImageResource(R.mipmap.lin_start_grey);
            }

            // Battery level strings "0" to "5" map to 20 percent steps, so "5" is 100 and "2" is
            // 40; any other string leaves the gauge as it was.
            if (BaseBlueManager.getClient().getConnectedDevice().getBattery() != null) {
                if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("5")) {
                    batteryView.setPower(100);
                } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("4")) {
                    batteryView.setPower(80);
                } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("3")) {
                    batteryView.setPower(60);
                } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("2")) {
                    batteryView.setPower(40);

                    // Only level 2 (40) raises the warning, and only while connected, still
                    // allowed by IsBatteryShow and not already showing; levels 1 and 0 show no
                    // dialog.
                    if (batteryView.getPower() == 40) {
                        if (IsBatteryShow && BaseBlueManager.getClient().isConnected() && (batteryDialog == null || !batteryDialog.isShowing())) {
                            batteryDialog = DialogUtils.ShowNoCancelSureDialog(activity, getString(R.string.dialog_message), getString(R.string.dialog_the_battery_level_is_less), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IsBatteryShow = false;
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("1")) {
                    batteryView.setPower(20);
                } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("0")) {
                    batteryView.setPower(0);
                }
            }
        }
        if (activity.getUser_2().getLastIntensity() != null) {
            tv_lastIntensity.setText(activity.getUser_2().getLastIntensity());
        }

        // Restores progress when a countdown is running: progress is the elapsed share of allTime,
        // and the label rounds the remaining seconds up to minutes. For example, allTime 1200 and
        // time 450 give 0.625 and "8"; an allTime of 0 gives a float NaN or infinity rather than
        // an exception.
        if (activity.countdownTime != 0 && BaseBlueManager.getClient().getConnectedDevice().getTime() != null) {
            long allTime = BaseBlueManager.getClient().getConnectedDevice().getAllTime();
            long time = Long.valueOf(BaseBlueManager.getClient().getConnectedDevice().getTime());
            float program = (allTime - time) * 1.0f / allTime;

            DebugUtils.d("alltime:" + allTime + ",time " + time + ",program:" + program);

            String strTime = (int) Math.ceil(time / 60.0f) + " " + activity.getString(R.string.program_detail_min);
            timeView.refreshTime(program, strTime);
        }
        // Assigned after all the drawing above, before the chooser button or onResume can use it.
        userDeviceDao = ((BaseApplication) activity.getApplication()).getDaoSession().getUserDeviceDao();
    }

    /**
     * Recomputes the favorite flags for the current program and location, repaints the heart,
     * repeats the low-battery check and rebuilds the chooser list from the store.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFeedback = false;

        // With a location, a row for exactly that location wins; failing that, a -1 row makes it a
        // favorite everywhere and sets isAllFavorite. Without a location, any row for the program
        // counts.
        if (activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() != 0) {
            isAllFavorite = false;
            List<Favorite> listLocation = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list();
            if (listLocation.size() > 0) {
                isFavorite = true;
            } else {
                isFavorite = false;
                List<Favorite> listAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                for (int i = 0; i < listAll.size(); i++) {
                    if (listAll.get(i).getLocationID().equals((long) -1)) {
                        isFavorite = true;
                        isAllFavorite = true;
                        break;
                    }
                }
            }
        } else {
            List<Favorite> listAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
            if (listAll.size() > 0) {
                isFavorite = true;
            } else {
                isFavorite = false;
            }
        }

        DebugUtils.e("favorite : " + isFavorite + " locationid " + activity.getUser_2().getLocationID() + "programid :" + program.getProgramID());
        // A favorite shows red while connected and the full grey heart while disconnected; a
        // non-favorite shows lin_like_grey in both cases.
        if (isFavorite) {
            if (BaseBlueManager.getClient().isConnected()) {
                iv_like.setImageResource(R.mipmap.lin_like_red);
            } else {
                iv_like.setImageResource(R.mipmap.lin_like_full_grey);
            }
        } else {
            iv_like.setImageResource(R.mipmap.lin_like_grey);
        }

        // The gauge keeps its last level across pauses, so coming back at 40 can raise the warning
        // again if it was never confirmed.
        if (batteryView.getPower() == 40) {
            if (IsBatteryShow && BaseBlueManager.getClient().isConnected() && (batteryDialog == null || !batteryDialog.isShowing())) {
                batteryDialog = DialogUtils.ShowNoCancelSureDialog(activity, getString(R.string.dialog_message), getString(R.string.dialog_the_battery_level_is_less), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IsBatteryShow = false;
                        dialog.dismiss();
                    }
                });
            }
        }

        // Same rebuild as the chooser button, but with no break after a match, so every stored
        // device with a listed name is added, including several with the same name.
        List list = userDeviceDao.queryBuilder().build().list();
        DebugUtils.e("设备数量" + list.size());

        BaseBlueManager.getClient().GetIsConnctedList();

        chooseDevices.clear();
        for (int i = 0; i < list.size(); i++) {
            ((UserDevice) list.get(i)).setStatue(0);
        }

        for (int i = 0; i < Constants.ABC.length; i++) {
            for (int j = 0; j < list.size(); j++) {
                if (Constants.ABC[i].equals(((UserDevice) list.get(j)).getSystemName())) {
                    chooseDevices.add((UserDevice) list.get(j));
                }
            }
        }
    }

    /**
     * Entry point for the activity's events. Handler codes change views on the thread that built
     * the fragment. Button codes replay presses on ControlListener, so the connection and battery
     * checks stay in one place.
     */
    @Override
    public void SendData(int action, Object data) {
        switch (action) {
            case CONTROLPANEL_FRAGMENT_REFRESH:
                UiHandler.sendEmptyMessage(HANDLER_REFRESH);
                break;

            case CONTROLPANEL_DEVICE_REFRESH:
                UiHandler.sendEmptyMessage(HANDLER_DEVICE_REFRESH);
                break;

            case CONTROLPANEL_REFRESH_DATA:
                // The program is stored before posting, so HANDLER_REFRESH_DATA reads the new one.
                program = (Program) data;
                UiHandler.sendEmptyMessage(HANDLER_REFRESH_DATA);
                break;

            case CONTROLPANEL_TIME_REFRESH:
                UiHandler.sendEmptyMessage(HANDLER_TIME_REFRESH);
                break;

            case CONTROLPANEL_TIME_OVER:
                // Stop is pressed before the time-over message, so the device is already stopped
                // and zeroed when the timer shows zero and feedback opens.
                ControlListener.onClick(iv_stop);
                UiHandler.sendEmptyMessage(HANDLER_TIME_OVER);
                break;

            case CONTROLPANEL_TIME_PAUSE:
                UiHandler.sendEmptyMessage(HANDLER_TIME_PAUSE);
                break;

            case CONTROLPANEL_TIME_STOP:
                UiHandler.sendEmptyMessage(HANDLER_TIME_STOP);
                break;

            case CONTROLPANEL_TIME_SET:
                UiHandler.sendEmptyMessage(HANDLER_TIME_SET);
                break;

            case CONTROLPANEL_PROGRAMOVER:
                // Program over and program stop both go through the stop button; it does nothing
                // unless the device is connected and started.
                ControlListener.onClick(iv_stop);
                break;

            case CONTROLPANEL_PROGRAMSTOP:
                ControlListener.onClick(iv_stop);
                break;

            case CONTROLPANEL_PROGRAMSTART:
                // Replaying start follows the toggle: it starts a new run when stopped, resumes
                // when paused and pauses when running.
                ControlListener.onClick(iv_start);
                break;

            case CONTROLPANEL_PROGRAMPAUSE:
                // The start button toggles, so it is pressed only while the program runs unpaused.
                if (BaseBlueManager.getClient().getConnectedDevice().isStart() && !BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                    ControlListener.onClick(iv_start);
                }
                break;

            // Once added, this resets the shared device state to stopped, unpaused and intensity
            // 0, greys the start icon and shows the gauge as full, without sending any device
            // command.
            case CONTROLPANEL_DEVICEOFF:
                if (isAdded()) {
                    int like = getResources().getIdentifier("lin_like_grey", "mipmap", activity.getPackageName());
                    if (iv_start.getId() != like) {
                        batteryView.setPower(100);
                        BaseBlueManager.getClient().getConnectedDevice().setStart(false);
                        BaseBlueManager.getClient().getConnectedDevice().setPause(false);
                        iv_start.setImageResource(R.mipmap.lin_start_grey);
                        BaseBlueManager.getClient().getConnectedDevice().setIntensity("0");
                        tv_intensity.setText("0");
                    }
                }
                break;

            case CONTROLPANEL_DEVICE_RESETART:
                // A restart is the same toggle press as a start.
                ControlListener.onClick(iv_start);
                break;

            case CONTROLPANEL_FINDDEVCIE:
                String mac = (String) data;
                List list = userDeviceDao.queryBuilder().build().list();
                // The MAC from the scan arrives as data. The list is rebuilt from the store in A
                // to Z order; stored devices keep the status marked by earlier finds of this scan
                // (opening the chooser resets them to 0). Unstored entries found earlier are kept.
                DebugUtils.e("设备数量" + list.size());

                BaseBlueManager.getClient().GetIsConnctedList();

                // Unstored entries with status 3 are set aside before the list is cleared;
                // otherwise the rebuild from the store would drop them.
                List<UserDevice> foundDevices = new ArrayList<>();
                for (int i = 0; i < chooseDevices.size(); i++) {
                    if (chooseDevices.get(i).getStatue() == 3) {
                        foundDevices.add(chooseDevices.get(i));
                    }
                }
                chooseDevices.clear();

                for (int i = 0; i < Constants.ABC.length; i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (Constants.ABC[i].equals(((UserDevice) list.get(j)).getSystemName())) {
                            chooseDevices.add((UserDevice) list.get(j));
                        }
                    }
                }

                // They go after all stored devices, in the order they were first found.
                chooseDevices.addAll(foundDevices);

                if (chooseDevcieDialog != null && chooseDevcieDialog.isShowing()) {
                    // isFind stays true while no listed device has this MAC. It turns false once a
                    // listed device matches; a stored one is marked with status 1.
                    boolean isFind = true;
                    for (int i = 0; i < chooseDevices.size(); i++) {
                        if (chooseDevices.get(i).getMac().equals(mac)) {
                            if (chooseDevices.get(i).getStatue() != 3) {
                                chooseDevices.get(i).setStatue(1);
                            }
                            isFind = false;
                            break;
                        }
                    }

                    // A MAC not in the list becomes an unstored entry with status 3 and the first
                    // letter from A to Z that no stored device uses; stored A and C give B. With
                    // all 26 letters taken it gets an empty name.
                    if (isFind) {
                        UserDevice device = new UserDevice();
                        boolean hasFind = false;
                        List<UserDevice> query = userDeviceDao.queryBuilder().list();
                        String[] sysName = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

                        for (UserDevice userDevice : query) {
                            for (int j = 0; j < sysName.length; j++) {
                                if (userDevice.getSystemName().equals(sysName[j])) {
                                    // A dash marks a letter as taken by a stored device; each
                                    // stored device takes at most one letter.
                                    sysName[j] = "-";
                                    break;
                                }
                            }
                        }

                        for (int j = 0; j < sysName.length; j++) {
                            if (!sysName[j].equals("-")) {
                                device.setSystemName(sysName[j]);
                                hasFind = true;
                                break;
                            }
                        }

                        if (!hasFind) {
                            device.setSystemName("");
                        }

                        device.setStatue(3);
                        device.setMac(mac);
                        chooseDevices.add(device);
                    }

                    // The dialog gets the rebuilt list after each find, and the list's status
                    // marks tell stored, found and new devices apart.
                    chooseDevcieDialog.setList(chooseDevices);
                }
                break;
        }
    }

    /**
     * Called by the chooser with the picked device. Dismissing first also runs the dismiss
     * listener, which ends choose mode and the scan. Picking the already connected address stops
     * there; any other device needs confirmation, then goes to the activity handler as what=17.
     */
    @Override
    public void sendData(final UserDevice device) {
        DebugUtils.e("切换设备:"+device.getMac());
        chooseDevcieDialog.dismiss();
        if (!device.getMac().equals(BaseBlueManager.getClient().getBluetoothDeviceAddress())) {
            DialogUtils.ShowSureDialog(activity, getString(R.string.dialog_message), getString(R.string.dialog_connect_to_this_device), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Message message = new Message();
                    message.what = 17;
                    message.obj = device;
                    handler.sendMessage(message);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    //控制面板各个按钮Listener
    private View.OnClickListener ControlListener = new View.OnClickListener() {
        // Every button needs a connection; without one the Bluetooth screen opens with type 2.
        // Each case updates the shared device state in BaseBlueManager's connected device and the
        // shown text together, then calls the activity to send the command.
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            if (BaseBlueManager.getClient().isConnected()) {
                switch (v.getId()) {
                    //强度提升按键
                    case R.id.iv_fg_controlPanel_increase:
                        //发送提高强度指令，仅当程序运行且未暂停时使用
                        if (BaseBlueManager.getClient().isConnected() && BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                            if (!BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                                // A battery at 20 or below, meaning levels 1 and 0, blocks
                                // intensity changes with a toast.
                                if (batteryView.getPower() <= 20) {
                                    ToastUtils.showToastShort(activity, getString(R.string.toast_battery_low_charge_it));
                                } else {
                                    // The shown text is the working value, so it must always hold
                                    // an integer string; every path here writes one.
                                    String powerStr = tv_intensity.getText().toString();
                                    int power = Integer.parseInt(powerStr);
                                    // Capped at 60; at 60 a tap changes nothing and sends no
                                    // command.
                                    if (power < 60) {
                                        power++;
                                        tv_intensity.setText("" + power);
                                        BaseBlueManager.getClient().getConnectedDevice().setIntensity("" + power);
                                        activity.intensityUp();
                                    }
                                }
                            }
                        }
                        break;

                    //强度降低按键
                    case R.id.iv_fg_controlPanel_reduce:
                        //发送降低强度指令，仅当程序运行且未暂停时使用
                        if (BaseBlueManager.getClient().isConnected() && BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                            if (!BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                                if (batteryView.getPower() <= 20) {
                                    ToastUtils.showToastShort(activity, getString(R.string.toast_battery_low_charge_it));
                                } else {
                                    String powerStr = tv_intensity.getText().toString();
                                    int power = Integer.parseInt(powerStr);
                                    // Floor of 0; at 0 a tap changes nothing and sends no command.
                                    if (power > 0) {
                                        power--;
                                        tv_intensity.setText("" + power);
                                        BaseBlueManager.getClient().getConnectedDevice().setIntensity("" + power);
                                        activity.intensityDown();
                                    }
                                }
                            }
                        }
                        break;

                    //开始按键
                    case R.id.iv_fg_controlPanel_start:
                        if (BaseBlueManager.getClient().isConnected()) {
                            // The battery check covers starting, resuming and pausing alike, so at
                            // 20 or below a running program cannot be paused here.
                            if (batteryView.getPower() <= 20) {
                                ToastUtils.showToastShort(activity, getString(R.string.toast_battery_low_charge_it));
                            } else {
                                if (!BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                                    //如果未启动程序，按开始后启动该程序，强度默认为1
                                    BaseBlueManager.getClient().getConnectedDevice().setStart(true);
                                    BaseBlueManager.getClient().getConnectedDevice().setPause(false);
                                    // The device state remembers which program is running as a
                                    // string id.
                                    BaseBlueManager.getClient().getConnectedDevice().setProgram("" + program.getProgramID());
                                    iv_start.setImageResource(R.mipmap.lin_pause);
                                    // The countdown is in seconds from the program time in
                                    // minutes, so "15" gives 900; the program time must parse as
                                    // an integer.
                                    activity.setCountdownTime(Integer.parseInt(program.getTime()) * 60);
                                    BaseBlueManager.getClient().getConnectedDevice().setIntensity("1");
                                    tv_intensity.setText("1");
                                    activity.startDevice();

                                    // Each new run writes a diary entry with duration 0, setting
                                    // intensity 1 and status 1; the pain intensity is only filled
                                    // for programs of type "1". The update flag 0 marks the entry
                                    // as not yet synced.
                                    TreatmentDiary treatmentDiary = new TreatmentDiary();
                                    treatmentDiary.setDuration("0");
                                    treatmentDiary.setStartTime(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa());

                                    if (program.getType().equals("1")) {
                                        treatmentDiary.setIntensity_Pain(activity.Intensity_Pain + "");
                                    }

                                    treatmentDiary.setIntensity_Stting("1");
                                    treatmentDiary.setStatus(1);
                                    treatmentDiary.setLocationID(activity.getUser_2().getLocationID());
                                    treatmentDiary.setProgramID(program.getProgramID());
                                    treatmentDiary.setNotes("");

                                    treatmentDiary.setUpdate(0);
                                    activity.getDiaryDao().insert(treatmentDiary);

                                    // The activity handler gets what=16 one second after the start
                                    // command.
                                    handler.sendEmptyMessageDelayed(16, 1000);
                                } else {
                                    //如果启动了程序
                                    if (BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                                        //如果程序暂停则开启程序，强度设为1
                                        iv_start.setImageResource(R.mipmap.lin_pause);
                                        BaseBlueManager.getClient().getConnectedDevice().setPause(false);
                                        BaseBlueManager.getClient().getConnectedDevice().setIntensity("1");
                                        tv_intensity.setText("1");
                                        activity.startDevice();
                                    } else {
                                        //如果程序未暂停，则点击后暂停
                                        iv_start.setImageResource(R.mipmap.lin_start);
                                        BaseBlueManager.getClient().getConnectedDevice().setPause(true);
                                        BaseBlueManager.getClient().getConnectedDevice().setIntensity("0");
                                        tv_intensity.setText("0");
                                        activity.pauseDevice();
                                    }
                                }
                            }
                        }
                        break;

                    //停止按键
                    case R.id.iv_fg_controlPanel_stop:
                        if (BaseBlueManager.getClient().isConnected()) {
                            if (BaseBlueManager.getClient().getConnectedDevice().isStart()) {
                                //如果程序处于运行中，停止该程序，停止后按钮显示开始，强度设为0
                                activity.stopDevice();
                                BaseBlueManager.getClient().getConnectedDevice().setStart(false);
                                BaseBlueManager.getClient().getConnectedDevice().setPause(false);
                                iv_start.setImageResource(R.mipmap.lin_start);
                                // The intensity reached is copied to the last-intensity label
                                // before it is set to zero.
                                tv_lastIntensity.setText(BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                                BaseBlueManager.getClient().getConnectedDevice().setIntensity("0");
                                tv_intensity.setText("0");
                            }
                        }
                        break;
                }
            } else {
                // Same Bluetooth screen as the body taps, shown for any button while disconnected.
                Intent intent = new Intent(activity, TurnOnBlueToothActivity.class);
                intent.putExtra("type", 2);
                if (isAdded()) {
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Handles the posted codes on the looper of the thread that built the fragment. Every case
     * except HANDLER_DEVICE_REFRESH first checks isAdded or that a view is bound, because messages
     * can arrive before the views exist or after the fragment is gone.
     */
    private Handler UiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fullest redraw, run when the device state or program changes: intensity, start
                // or pause icon, program name, favorite flags, location name, battery and
                // countdown.
                case HANDLER_DEVICE_REFRESH:
                    DebugUtils.e("刷新状态");
                    //设备状态改变或者程序发生改变时刷新控制界面
                    if (BaseBlueManager.getClient().getConnectedDevice().getIntensity() != null) {
                        if (!BaseBlueManager.getClient().getConnectedDevice().getIntensity().equals(tv_intensity.getText().toString())) {
                            tv_intensity.setText("" + BaseBlueManager.getClient().getConnectedDevice().getIntensity());
                        }
                    }

                    // Only a started, unpaused device shows the pause icon.
                    if (BaseBlueManager.getClient().getConnectedDevice().isStart() && !BaseBlueManager.getClient().getConnectedDevice().isPause()) {
                        iv_start.setImageResource(R.mipmap.lin_pause);
                    } else {
                        iv_start.setImageResource(R.mipmap.lin_start);
                    }

                    if (program != null) {
                        String re_name;
                        if (SystemUtils.GetSystemLanguage() == 1) {
                            re_name = program.getRe_Name();
                        } else if (SystemUtils.GetSystemLanguage() == 2) {
                            re_name = program.getProgramName_CHS();
                        } else {
                            re_name = program.getProgramName_CHT();
                        }

                        tv_programName.setText(re_name);
                        // Same favorite rule as onResume; isAllFavorite is cleared first here, so
                        // it is false when there is no location.
                        isAllFavorite = false;
                        if (activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() != 0) {
                            List<Favorite> listLocation = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list();
                            if (listLocation.size() > 0) {
                                isFavorite = true;
                            } else {
                                isFavorite = false;
                                List<Favorite> listAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                                for (int i = 0; i < listAll.size(); i++) {
                                    if (listAll.get(i).getLocationID().equals((long) -1)) {
                                        isFavorite = true;
                                        isAllFavorite = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            List<Favorite> listAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                            if (listAll.size() > 0) {
                                isFavorite = true;
                            } else {
                                isFavorite = false;
                            }
                        }
                        DebugUtils.e("favorite : " + isFavorite + " locationid " + activity.getUser_2().getLocationID() + "programid :" + program.getProgramID());
                        if (isFavorite) {
                            if (BaseBlueManager.getClient().isConnected()) {
                                iv_like.setImageResource(R.mipmap.lin_like_red);
                            } else {
                                iv_like.setImageResource(R.mipmap.lin_like_full_grey);
                            }
                        } else {
                            iv_like.setImageResource(R.mipmap.lin_like_grey);
                        }
                    }

                    if (activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() > 0) {
                        Location location = ((BaseApplication) activity.getApplication()).getDaoSession().getLocationDao().queryBuilder().where(LocationDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list().get(0);
                        String locationName;
                        if (SystemUtils.GetSystemLanguage() == 1) {
                            locationName = location.getLocation_En();
                        } else if (SystemUtils.GetSystemLanguage() == 2) {
                            locationName = location.getLocation_CHS();
                        } else {
                            locationName = location.getLocation_CHT();
                        }

                        tv_programLocation.setText(locationName);
                    }


                    // Same level-to-percent mapping and level-2 warning as initData, with an extra
                    // isAdded check before the dialog is built.
                    if (BaseBlueManager.getClient().getConnectedDevice().getBattery() != null) {
                        if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("5")) {
                            batteryView.setPower(100);
                        } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("4")) {
                            batteryView.setPower(80);
                        } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("3")) {
                            batteryView.setPower(60);
                        } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("2")) {
                            batteryView.setPower(40);

                            if (batteryView.getPower() == 40) {
                                if (IsBatteryShow && BaseBlueManager.getClient().isConnected() && (batteryDialog == null || !batteryDialog.isShowing())) {
                                    if (isAdded()) {
                                        batteryDialog = DialogUtils.ShowNoCancelSureDialog(activity, getString(R.string.dialog_message), getString(R.string.dialog_the_battery_level_is_less), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                IsBatteryShow = false;
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("1")) {
                            batteryView.setPower(20);
                        } else if (BaseBlueManager.getClient().getConnectedDevice().getBattery().equals("0")) {
                            batteryView.setPower(0);
                        }
                    }

                    // Same progress and rounding as initData; the timer is updated only while the
                    // fragment is added.
                    if (activity.countdownTime != 0 && BaseBlueManager.getClient().getConnectedDevice().getTime() != null) {
                        long allTime = BaseBlueManager.getClient().getConnectedDevice().getAllTime();
                        long time = Long.valueOf(BaseBlueManager.getClient().getConnectedDevice().getTime());
                        float program1 = (allTime - time) * 1.0f / allTime;

                        DebugUtils.d("alltime:" + allTime + ",time " + time + ",program:" + program1);

                        String strTime = (int) Math.ceil(time / 60.0f) + " " + activity.getString(R.string.program_detail_min);
                        if (isAdded()) {
                            timeView.refreshTime(program1, strTime);
                        }
                    }
                    break;

                // Redraws after a connection change. On connect the start icon is reset to start
                // whatever the run state, and the chooser label shows the system name of the
                // stored device whose MAC matches the connected address, skipping empty names.
                case HANDLER_REFRESH:
                    if (iv_start != null) {
                        if (BaseBlueManager.getClient().isConnected()) {
                            iv_start.setImageResource(R.mipmap.lin_start);

                            iv_chooseDevice.setImageResource(R.mipmap.choosedevice_green);
                            tv_chooseDevice.setTextColor(getResources().getColor(R.color.app_500));

                            iv_increase.setImageResource(R.mipmap.lin_increase_blue);
                            iv_stop.setImageResource(R.mipmap.lin_stop_red);
                            iv_reduce.setImageResource(R.mipmap.lin_reduce_blue);
                            v_back.setBackgroundResource(R.drawable.control_back_small);

                            batteryView.setState(1);
                            timeView.setState(1);

                            if (isAdded()) {
                                tv_programLocation.setTextColor(getResources().getColor(R.color.app_500));
                                tv_programName.setTextColor(getResources().getColor(R.color.app_900));

                                // While connected the heart is only red or lin_like_grey; the full
                                // grey heart is reserved for a favorite while disconnected.
                                if (isFavorite) {
                                    iv_like.setImageResource(R.mipmap.lin_like_red);
                                } else {
                                    iv_like.setImageResource(R.mipmap.lin_like_grey);
                                }
                            }

                            // The first stored device with the connected MAC and a non-empty name
                            // sets the label; with no match the label keeps its last text.
                            List<UserDevice> list = userDeviceDao.queryBuilder().list();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getMac().equals(BaseBlueManager.getClient().getBluetoothDeviceAddress())) {
                                    if (!"".equals(list.get(i).getSystemName())) {
                                        tv_chooseDevice.setText(list.get(i).getSystemName());
                                        break;
                                    }
                                }
                            }
                        } else {
                            iv_start.setImageResource(R.mipmap.lin_start_grey);

                            iv_chooseDevice.setImageResource(R.mipmap.choosedevice_gray);
                            tv_chooseDevice.setTextColor(getResources().getColor(R.color.grey500));

                            iv_increase.setImageResource(R.mipmap.lin_increase_grey);
                            iv_stop.setImageResource(R.mipmap.lin_stop_grey);
                            iv_reduce.setImageResource(R.mipmap.lin_reduce_grey);
                            v_back.setBackgroundResource(R.drawable.control_back_small_grey);
                            batteryView.setState(0);
                            timeView.setState(0);

                            if (isAdded()) {
                                tv_programLocation.setTextColor(getResources().getColor(R.color.grey500));
                                tv_programName.setTextColor(getResources().getColor(R.color.grey500));
                                iv_like.setImageResource(R.mipmap.lin_like_grey);
                            }
                        }
                    }
                    break;

                // Redraws for a newly delivered program: name, location name and favorite flags.
                // tv_programName being non-null stands in for the views being bound.
                case HANDLER_REFRESH_DATA:
                    if (null != tv_programName) {
                        String re_name;
                        if (SystemUtils.GetSystemLanguage() == 1) {
                            re_name = program.getRe_Name();
                        } else if (SystemUtils.GetSystemLanguage() == 2) {
                            re_name = program.getProgramName_CHS();
                        } else {
                            re_name = program.getProgramName_CHT();
                        }

                        tv_programName.setText(re_name);

                        if (activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() > 0) {
                            Location location = ((BaseApplication) activity.getApplication()).getDaoSession().getLocationDao().queryBuilder().where(LocationDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list().get(0);
                            String locationName;
                            if (SystemUtils.GetSystemLanguage() == 1) {
                                locationName = location.getLocation_En();
                            } else if (SystemUtils.GetSystemLanguage() == 2) {
                                locationName = location.getLocation_CHS();
                            } else {
                                locationName = location.getLocation_CHT();
                            }
                            tv_programLocation.setText(locationName);
                        }

                        isAllFavorite = false;
                        if (activity.getUser_2().getLocationID() != null && activity.getUser_2().getLocationID() != 0) {
                            List<Favorite> listLocation = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID()), FavoriteDao.Properties.LocationID.eq(activity.getUser_2().getLocationID())).list();
                            if (listLocation.size() > 0) {
                                isFavorite = true;
                            } else {
                                isFavorite = false;
                                List<Favorite> listAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                                for (int i = 0; i < listAll.size(); i++) {
                                    if (listAll.get(i).getLocationID().equals((long) -1)) {
                                        isFavorite = true;
                                        isAllFavorite = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            List<Favorite> listAll = favoriteDao.queryBuilder().where(FavoriteDao.Properties.ProgramID.eq(program.getProgramID())).list();
                            if (listAll.size() > 0) {
                                isFavorite = true;
                            } else {
                                isFavorite = false;
                            }
                        }
                        DebugUtils.e("favorite : " + isFavorite + " locationid " + activity.getUser_2().getLocationID() + "programid :" + program.getProgramID());
                        if (isFavorite) {
                            if (BaseBlueManager.getClient().isConnected()) {
                                iv_like.setImageResource(R.mipmap.lin_like_red);
                            } else {
                                iv_like.setImageResource(R.mipmap.lin_like_full_grey);
                            }
                        } else {
                            iv_like.setImageResource(R.mipmap.lin_like_grey);
                        }
                    }
                    break;

                // Progress is the elapsed share and the label rounds remaining seconds up; allTime
                // 600 and time 61 give about 0.898 and "2" minutes, because 61/60 is about 1.02.
                case HANDLER_TIME_REFRESH:
                    if (isAdded()) {
                        long allTime = BaseBlueManager.getClient().getConnectedDevice().getAllTime();
                        long time = Long.valueOf(BaseBlueManager.getClient().getConnectedDevice().getTime());
                        float program2 = (allTime - time) * 1.0f / allTime;

                        float min = time / 60.0f;

                        DebugUtils.d("alltime:" + allTime + ",time " + time + ",program:" + program2 + ",min:" + min);

                        String strTime = (int) Math.ceil(min) + " " + activity.getString(R.string.program_detail_min);
                        timeView.refreshTime(program2, strTime);
                    }
                    break;

                // Shows a full ring with 0 minutes and opens feedback at most once until the next
                // onResume. Feedback gets the user's selected program id, last intensity and
                // location.
                case HANDLER_TIME_OVER:
                    if (isAdded()) {
                        timeView.refreshTime(1.0f, "0" + " " + activity.getString(R.string.program_detail_min));
                        Intent intent = new Intent(activity, FeedBackActivity.class);
                        intent.putExtra("programId", activity.getUser_2().getSelectID());
                        intent.putExtra("Intensity_Stting", activity.getUser_2().getLastIntensity());
                        intent.putExtra("locationId", activity.getUser_2().getLocationID());
                        if (isAdded() && !isFeedback) {
                            startActivity(intent);
                            isFeedback = true;
                        }
                    }
                    break;

                // Freezes the timer on the paused values with the same progress and rounding as
                // HANDLER_TIME_REFRESH.
                case HANDLER_TIME_PAUSE:
                    if (isAdded()) {
                        long allTime = BaseBlueManager.getClient().getConnectedDevice().getAllTime();
                        long time = Long.valueOf(BaseBlueManager.getClient().getConnectedDevice().getTime());
                        String strTime = (int) Math.ceil(time / 60.0f) + " " + activity.getString(R.string.program_detail_min);
                        timeView.refreshTime((allTime - time) * 1.0f / allTime, strTime);
                    }
                    break;

                // Progress goes back to 0 and the label shows the full length rounded up to
                // minutes, so 1500 seconds gives "25".
                case HANDLER_TIME_STOP:
                    if (isAdded()) {
                        String strTime = (int) Math.ceil(BaseBlueManager.getClient().getConnectedDevice().getAllTime() / 60.0f) + " " + activity.getString(R.string.program_detail_min);
                        timeView.refreshTime(0f, strTime);
                    }
                    break;

                // Same drawing as stop: zero progress and the full length in minutes.
                case HANDLER_TIME_SET:
                    if (isAdded()) {
                        String strTime = (int) Math.ceil(BaseBlueManager.getClient().getConnectedDevice().getAllTime() / 60.0f) + " " + activity.getString(R.string.program_detail_min);
                        timeView.refreshTime(0, strTime);
                    }
                    break;
            }
        }
    };

    private TimeView.OnCountdownFinishListener finishListener = new TimeView.OnCountdownFinishListener() {
        @Override
        public void countdownFinished() {
        }
    };

    /**
     * The server's reply to a removal is not read; only an error whose message contains
     * "invalid_token" ends the session through ExitApp.
     */
    private StringCallback RemoveFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());

            if (e.getMessage() != null && e.getMessage().contains("invalid_token")) {
                activity.ExitApp();
            }

        }

        @Override
        public void onResponse(String response, int id) {

        }
    };

    /**
     * Its token check looks for "Invalid token", a different string from the one the removal
     * callback checks.
     */
    private StringCallback AddFavoriteListener = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            DebugUtils.e("错误：" + e.getMessage() + "id:" + id + "message：" + e.getLocalizedMessage());
            if (e.getMessage() != null && e.getMessage().contains("Invalid token")) {
                activity.ExitApp();
            }

        }

        // On retCode 70000 the returned bodyLocation and programsId find the local row inserted by
        // the heart tap, and the server id is stored in it so a later removal can be sent to the
        // server.
        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject json = new JSONObject(response);
                ResponseBean responseBean = ResponseBean.Json2Object(json);
                if (responseBean.getRetCode() == 70000) {
                    JSONObject data = json.getJSONObject("upkFavoritePrograms");
                    Long bodyLocation = Long.parseLong(data.getString("bodyLocation"));
                    // programsId is read as an int and widened to long to match the stored program
                    // id.
                    Long programsId = (long) Integer.parseInt(data.getInt("programsId") + "");


                    List<Favorite> list = favoriteDao.queryBuilder()
                            .where(FavoriteDao.Properties.ProgramID.eq(programsId),
                                    FavoriteDao.Properties.LocationID.eq(bodyLocation))
                            .list();

                    // If the row was removed before the reply arrived, there is nothing to update
                    // and the server id is dropped.
                    if (list.size() > 0) {
                        Favorite favorite = list.get(0);
                        favorite.setUpdateID(data.getInt("id"));
                        favoriteDao.update(favorite);
                    }
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON, or lacks the expected fields, is only logged;
                // the local row keeps no update id.
                e.printStackTrace();
            }
        }
    };
}
