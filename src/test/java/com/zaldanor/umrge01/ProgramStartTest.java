/*
 * Drives the start of program 3 on the front shoulder twice, with a bonded device address set as a
 * system property before each test and cleared after it. The first run goes warning, pad placement
 * with its do-not-show box ticked, then the control panel page of MainActivity, which shows a
 * connecting dialog until the client connects. The second run, now connected and with the box
 * stored, goes from the warning straight back to the panel, and the device must report the program
 * as started. From the panel, the program's detail then opens a pad picture full screen.
 * Stimulator.run is called with steps 0, 1 and 2 between the screen actions.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Activity.FullImageActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.PadPlacementActivity;
import com.zaldanor.umrge01.Activity.ProgramDetailActivity;
import com.zaldanor.umrge01.Activity.WarningActivity;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.After;
import uk.co.senab.photoview.PhotoView;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Before a program: the safety warning and the pad placement, then the control panel starts it on the device. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void bluetooth() {
        // Clearing the property in settings() keeps it from lasting past this test in the same
        // JVM.
        System.setProperty("bluetoothkit.sim.bonded", "AA:BB:CC:DD:EE:01");
    }

    @After
    public void settings() {
        System.clearProperty("bluetoothkit.sim.bonded");
    }

    /** The safety warning as the pain-point screen opens it for program 3 on the front shoulder (location 1). */
    private static Activity warning(Activity from) {
        // The extras give type 3, selected program 3 and location 1 on the front of the body;
        // setup() takes the screen through create, start and resume.
        Intent intent = new Intent(from, WarningActivity.class).putExtra("type", 3).putExtra("select", 3L)
                .putExtra("location", 1L).putExtra("fandb", "FRONT");
        return Robolectric.buildActivity(WarningActivity.class, intent).setup().get();
    }

    @Test
    public void warningAndPadsThenTheControlPanelStartsTheProgram() throws Exception {
        // The cast lets the test read the signed-in user that MainActivity holds.
        MainActivity main = (MainActivity) SignedIn.main("ida.stim@mail.example");
        Stimulator.on();
        Activity warning = warning(main);
        ((WarningActivity) warning).Read(null);                           // the Read button (android:onClick)
        Activity pads = Start.follow(warning);
        assertTrue(pads instanceof PadPlacementActivity);
        // Location 1 has two pad pictures.
        assertEquals(2, ((ViewPager) pads.findViewById(R.id.vp_pad_placement)).getAdapter().getCount());
        ((CheckBox) pads.findViewById(R.id.cb_padPlacement)).setChecked(true);   // don't show again
        // Ticking the box must store 1 as the user's NotShowPad value at once, read through the
        // main screen's user.
        assertEquals(Integer.valueOf(1), main.getUser_2().getNotShowPad());
        pads.findViewById(R.id.iv_padPlacement).performClick();
        Stimulator.run(0);
        // Pad placement must hand over to MainActivity, whose pager then sits on page 2.
        assertEquals(MainActivity.class.getName(), shadowOf(pads).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());   // the control panel
        assertTrue(ShadowDialog.getLatestDialog().isShowing());           // connecting
        // The assertion needs the client to become connected within the wait.
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);

        // next time, connected and no pad pictures wanted: straight on, and the program starts
        warning = warning(main);
        ((WarningActivity) warning).Read(null);
        Stimulator.run(2);
        // This time the next activity is started by the warning itself, not by pad placement.
        assertEquals(MainActivity.class.getName(), shadowOf(warning).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        // The connected device must report program "3" and be started.
        assertEquals("3", BaseBlueManager.getClient().getConnectedDevice().getProgram());
        assertTrue(BaseBlueManager.getClient().getConnectedDevice().isStart());
        // the program's detail from the panel: the pad pictures of that place, one opens full screen
        main.findViewById(R.id.tv_fg_controlPanel_program_name).performClick();
        Activity detail = Start.follow(main);
        assertTrue(detail instanceof ProgramDetailActivity);
        ViewPager pictures = detail.findViewById(R.id.vp_programs_detail);
        // Tapping the first image on the first page must open FullImageActivity on pad_shoulder1,
        // titled Shoulder.
        pictures.getChildAt(0).findViewById(R.id.iv_fg_programdetail_image1).performClick();
        Activity full = Start.follow(detail);
        assertTrue(full instanceof FullImageActivity);
        PhotoView photo = full.findViewById(R.id.iv_full_image);
        assertEquals(R.drawable.pad_shoulder1, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals("Shoulder", ((FullImageActivity) full).act_title.getText().toString());
        // the main screen is brought back, not opened a second time
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(main.getComponentName(), 0).launchMode);
    }
}
