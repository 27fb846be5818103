/*
 * Robolectric tests of the control-panel tab against the simulated stimulator from the Bluetooth
 * library. The system properties bluetoothkit.sim.bonded and bluetoothkit.sim.battery set up the
 * device before a test, and each test clears them afterwards. The helper click taps a view and
 * then advances the stimulator by a number of seconds. The first test connects a bonded device and
 * runs a program through start, intensity changes, pause, resume and stop. It then checks the
 * local diary row and that the next start uploads it. The second test covers the low-battery,
 * pad-contact and switch-off-after-pause notices. The third pairs a new device through
 * TurnOnBlueToothActivity.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.inuker.bluetooth.library.SimulatedStimulator;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.TurnOnBlueToothActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.View.BatteryView;
import com.zaldanor.umrge01.View.TimeView;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The control panel tab drives the simulated stimulator: connect, start, pause, resume, intensity, stop, notices. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Runs once for the class, so sign-in and the diary upload have a server to reach.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @After
    public void settings() {
        System.clearProperty("bluetoothkit.sim.bonded");
        System.clearProperty("bluetoothkit.sim.battery");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares images by the resource id their drawable was created from.
     */
    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A seconds value of 0 lets several taps go out before the simulated device replies.
     */
    private static void click(Activity a, int id, long seconds) {
        a.findViewById(id).performClick();
        Stimulator.run(seconds);
    }

    @Test
    public void knownDeviceConnectsAndRunsAProgram() throws Exception {
        // With the MAC bonded, opening the panel connects by itself, behind a connecting dialog.
        System.setProperty("bluetoothkit.sim.bonded", MAC);   // paired with the phone before
        MainActivity main = (MainActivity) SignedIn.main("cal.stim@mail.example");
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());           // "connecting"
        // Polls the condition until it holds; the connection is set up asynchronously.
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("A", text(main, R.id.tv_fg_controlPanel_chooseDevice));   // kept as device A
        assertEquals(100, ((BatteryView) main.findViewById(R.id.bv_fg_control_panel_battery)).getPower());
        TimeView time = main.findViewById(R.id.iv_fg_controlPanel_time);
        // The program's time shows 20 min before it starts.
        assertEquals("20 min", time.getText());

        click(main, R.id.iv_fg_controlPanel_start, 2);
        assertEquals(R.mipmap.lin_pause, image(main, R.id.iv_fg_controlPanel_start));
        // Starting runs program 1 at intensity 1.
        assertEquals("1", text(main, R.id.tv_fg_controlPanel_Intensity));
        assertEquals("1", BaseBlueManager.getClient().getConnectedDevice().getProgram());
        // Up, up, then down from 1 gives 2; the 61 seconds run after the last tap takes the timer
        // from 20 to 19 min.
        click(main, R.id.iv_fg_controlPanel_increase, 0);
        click(main, R.id.iv_fg_controlPanel_increase, 0);
        click(main, R.id.iv_fg_controlPanel_reduce, 61);
        assertEquals("2", text(main, R.id.tv_fg_controlPanel_Intensity));
        assertEquals("2", BaseBlueManager.getClient().getConnectedDevice().getIntensity());   // the device's reply
        assertEquals("19 min", time.getText());

        click(main, R.id.iv_fg_controlPanel_start, 1);                      // pause
        assertTrue(BaseBlueManager.getClient().getConnectedDevice().isPause());
        // While paused the panel shows 0, and a toast warns that the device turns off after 5
        // minutes of pause.
        assertEquals("0", text(main, R.id.tv_fg_controlPanel_Intensity));
        assertEquals(main.getString(R.string.toast_device_turned_off_after_5_min_of_pause), ShadowToast.getTextOfLatestToast());
        click(main, R.id.iv_fg_controlPanel_start, 1);                      // resume
        assertFalse(BaseBlueManager.getClient().getConnectedDevice().isPause());
        // Resuming shows intensity 1, not the 2 set before the pause.
        assertEquals("1", text(main, R.id.tv_fg_controlPanel_Intensity));

        click(main, R.id.iv_fg_controlPanel_stop, 1);
        assertFalse(BaseBlueManager.getClient().getConnectedDevice().isStart());
        // After the stop, the last intensity reads 1, the value shown once the program was
        // resumed.
        assertEquals("1", text(main, R.id.tv_fg_controlPanel_lastIntensity));
        List<TreatmentDiary> diary = main.getDiaryDao().loadAll();
        assertEquals(1, diary.size());
        // The diary row keeps program 1 and an end time once the session is stopped.
        assertEquals(Long.valueOf(1), diary.get(0).getProgramID());
        assertTrue(diary.get(0).getEndTime() != null);

        // the next session sends the finished one to the server
        click(main, R.id.iv_fg_controlPanel_start, 2);
        UserBean user = main.getUser_2();
        // The upload is asynchronous, so the server's diary list is polled until it holds the one
        // finished session.
        assertTrue(UserDoes.until(() -> sent(user).length() == 1));
        assertEquals(1, sent(user).getJSONObject(0).getInt("programId"));
    }

    @Test
    public void deviceNotices() throws Exception {
        System.setProperty("bluetoothkit.sim.bonded", MAC);
        System.setProperty("bluetoothkit.sim.battery", "2");
        MainActivity main = (MainActivity) SignedIn.main("dan.stim@mail.example");
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        // The low-battery setting shows as 40 on the battery view and opens the low-battery
        // dialog.
        assertEquals(40, ((BatteryView) main.findViewById(R.id.bv_fg_control_panel_battery)).getPower());
        assertTrue(Stimulator.dialogShows(main.getString(R.string.dialog_the_battery_level_is_less)));
        ShadowDialog.getLatestDialog().dismiss();

        click(main, R.id.iv_fg_controlPanel_start, 2);
        // Taking the pads off pauses the program and shows the pad-contact dialog.
        SimulatedStimulator.padsOff();                                     // the program is paused
        Stimulator.run(1);
        assertTrue(Stimulator.dialogShows(main.getString(R.string.dialog_pad_not_fully_contact)));
        assertTrue(BaseBlueManager.getClient().getConnectedDevice().isPause());

        // Five simulated minutes of pause make the device switch off, and the panel falls back to
        // the grey start image and intensity 0.
        Stimulator.run(5 * 60);                                            // the device turns itself off
        assertFalse(BaseBlueManager.getClient().isConnected());
        assertEquals(R.mipmap.lin_start_grey, image(main, R.id.iv_fg_controlPanel_start));
        assertEquals("0", text(main, R.id.tv_fg_controlPanel_Intensity));
    }

    @Test
    public void newDeviceFromThePanel() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("eve.stim@mail.example");
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        Stimulator.run(5);
        // With nothing bonded, no connection is made even after 5 seconds; tapping the panel body
        // goes to pairing.
        assertFalse(BaseBlueManager.getClient().isConnected());            // a new device waits to be paired
        main.findViewById(R.id.view_fg_controlPanel_body).performClick();
        Activity pair = Start.follow(main);
        assertTrue(pair instanceof TurnOnBlueToothActivity);
        // Type_Main is the type the pairing screen gets when it is opened from the main panel.
        assertEquals(TurnOnBlueToothActivity.Type_Main, ((TurnOnBlueToothActivity) pair).getType());
        pair.findViewById(R.id.bt_fg_turnOnBlueTooth_search).performClick();
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        assertTrue(pair.isFinishing());                                    // back to the panel
        assertEquals("A", text(main, R.id.tv_fg_controlPanel_chooseDevice));
        // The paired device's MAC is kept in the user-device table, and the device becomes device
        // A.
        assertEquals(MAC, ((BaseApplication) main.getApplication()).getDaoSession().getUserDeviceDao().loadAll().get(0).getMac());
    }

    /** The treatment diary rows the server keeps for the user. */
    static JSONArray sent(UserBean user) throws Exception {
        return new JSONObject(SignedIn.post("https://api.vendor.example:443/1/upk/diarys/getUpkTreatmentDiaryList",
                "userId", "" + user.getUserID(), "access_token", user.getToken())).getJSONArray("upkTreatmentDiaryDataList");
    }
}
