/*
 * Exercises the DialogUtils dialogs and the vertical wheel on a bare Activity. Each dialog test
 * passes a handler from keeper() that copies every message into got. It clicks in the latest
 * dialog, idles the main looper so posted messages are delivered, then checks what, arg1, arg2 and
 * obj. The wheel test lays the wheel out at a fixed size and feeds it synthetic touch events,
 * checking the current item and the change listener's old and new values.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.zaldanor.umrge01.Utils.DialogUtils;
import com.zaldanor.umrge01.View.wheelview.AbstractWheel;
import com.zaldanor.umrge01.View.wheelview.ArrayWheelAdapter;
import com.zaldanor.umrge01.View.wheelview.OnWheelChangedListener;
import com.zaldanor.umrge01.View.wheelview.WheelVerticalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsAndWheelTest {

    private final List<Message> got = new ArrayList<>();

    /** A handler on the main looper that keeps each message it gets. */
    private Handler keeper() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original message once
                // handleMessage returns.
                got.add(Message.obtain(msg));
            }
        };
    }

    /** ReliefScaleActivity reads the picked score from arg1 and the grid position from arg2 of message 2233. */
    @Test
    public void reliefScoreChoicePostsScoreAndPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 is passed as the grid position and must come back in arg2. Clicking the item at index
        // 2 must give a score of 2 in arg1.
        DialogUtils.showRelieScoreDialog(activity, "Yoga", keeper(), 7);
        Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        // Messages are only delivered when the main looper runs.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(2233, got.get(0).what);
        assertEquals(2, got.get(0).arg1);
        assertEquals(7, got.get(0).arg2);
    }

    /** Half a step below zero closes the medication dialog and posts the cleared dose, as the whole-step minus does. */
    @Test
    public void halfStepsBelowZeroPostTheClearedDose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts at a dose of 0.5. The button pressed below takes half a step off, so the first
        // press gives 0.0 and the second gives -0.5.
        DialogUtils.showMedicationDialog(activity, "Zomig", keeper(), 3, 0.5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_medication_dialog_2).performClick();   // 0.0, still open
        dialog.findViewById(R.id.ll_medication_dialog_2).performClick();   // below zero: closes
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(2232, got.get(0).what);
        assertEquals(3, got.get(0).arg1);
        // obj carries the dose as a boxed Double. It is unboxed here and must be zero or below.
        assertTrue((double) got.get(0).obj <= 0);
    }

    /** Dragging the wheel up by two item heights moves two items on and reports old and new item. */
    @Test
    public void dragMovesWheelAndReportsChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelVerticalView wheel = new WheelVerticalView(activity);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(activity, new String[]{"4", "5", "6", "7"}));
        final int[] change = new int[2];
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel w, int oldValue, int newValue) {
                change[0] = oldValue;
                change[1] = newValue;
            }
        });
        new LinearLayout(activity).addView(wheel); // as UserProfileActivity adds it
        wheel.layout(0, 0, 100, 500); // item height 100
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 300 to 90, 210 pixels up. That is just over two items of 100, so
        // the wheel moves from item 0 to item 2 ("6").
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 90, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 90, 0));
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(0, change[0]);
        assertEquals(2, change[1]);
        // past the last item it stops there
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
        assertEquals(3, wheel.getCurrentItem());
    }
}
