package com.zaldanor.umrge01.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Custom items in the choice grids: added by name, moved and deleted after a long press. */
@RunWith(RobolectricTestRunner.class)
public class CustomItemsTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void addedItemsAreMovedAndDeletedAndKeepTheirOwnIds() throws Exception {
        Activity main = Flow.main("grid@mail.example");
        Activity types = Flow.click(Flow.addNew(main), R.id.ll_add_new_confirm);
        add(types, "Aura only");
        add(types, "Cold");
        GridView grid = types.findViewById(R.id.grid_tips);

        drag(grid, 7, 1);                                        // long press on Cold, drop it second
        assertEquals(Arrays.asList("Do not know yet", "Cold", "Migraine"), Flow.names(types).subList(0, 3));
        tapDelete(grid, 7);                                      // Aura only
        types.findViewById(R.id.act_right).performClick();       // editing done
        add(types, "Wind");
        Flow.click(types, R.id.ll_profile_grid_confirm);

        MigraineProfile profile = ((BaseApplication) types.getApplication()).migraineProfile;
        assertEquals("[0,7,1,2,3,4,5,8]", profile.getUpload_AttactType_Layout());
        assertEquals("[7;Cold,8;Wind]", profile.getUAT());
    }

    @Test
    public void aMedicationKeepsItsOwnNameOnceItsDoseIsGone() throws Exception {
        Activity main = Flow.main("dose@mail.example");
        Activity meds = Robolectric.buildActivity(MedicationActivity.class,
                new Intent(main, MedicationActivity.class).putExtra("type", 1)).setup().get();   // the summary's row
        add(meds, "Foo");
        doseOfTwo(meds, 11);
        assertEquals("2.0 x Foo", Flow.names(meds).get(11));
        Flow.tapItem(meds, 0);                                   // no medication after all
        assertEquals("Foo", Flow.names(meds).get(11));
        doseOfTwo(meds, 11);
        meds.findViewById(R.id.ll_profile_grid_confirm).performClick();   // the grid is kept for the next record

        Activity next = Robolectric.buildActivity(MedicationActivity.class,
                new Intent(main, MedicationActivity.class).putExtra("intype", 1)).setup().get();
        assertEquals("Foo", Flow.names(next).get(11));
    }

    /** The action bar's add button, a name in the dialog, OK. */
    private static void add(Activity screen, String name) {
        screen.findViewById(R.id.act_right).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Flow.all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    private static MotionEvent event(int action, View item) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
    }

    /** Taps a medication and saves a dose of two in its dialog (1, then +1). */
    private static void doseOfTwo(Activity meds, int position) {
        Flow.tapItem(meds, position);
        Dialog dose = ShadowDialog.getLatestDialog();
        dose.findViewById(R.id.ll_medication_dialog_4).performClick();
        dose.findViewById(R.id.bt_medication_dialog_save).performClick();
        Flow.idle();
    }

    /** Holds a finger on one item past the long-press time, then moves it onto another and lifts it. */
    private static void drag(GridView grid, int from, int to) throws Exception {
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, grid.getChildAt(from)));
        // The tap is recognised first; only then does the grid start timing the long press.
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, grid.getChildAt(to)));
        Flow.idle();
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, grid.getChildAt(to)));
        Flow.idle();
    }

    /** Taps the delete icon in the top right corner of an item. */
    private static void tapDelete(GridView grid, int position) {
        View tag = grid.getChildAt(position).findViewById(R.id.item_tageview);
        long now = SystemClock.uptimeMillis();
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tag.getWidth() - 5, 5, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, tag.getWidth() - 5, 5, 0));
        Flow.idle();
    }
}
