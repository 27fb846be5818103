package com.zaldanor.umrge01.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Base.BaseActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test helper: walks the new-migraine screens as a user does. */
class Flow {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the HTTP threads run for a while (about ms of app time). */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(15);
        }
    }

    /** MainActivity of a new signed-in account, once the app has created its migraine member on the server. */
    static BaseActivity main(String name) throws Exception {
        BaseActivity main = (BaseActivity) SignedIn.main(name);
        for (int i = 0; i < 100 && main.getUser_2().getYunMigraineID() == null; i++) run(100);
        return main;
    }

    /** The records tab's migraine list, then the action bar's add button: AddNewMigraineActivity. */
    static Activity addNew(Activity main) {
        ((ViewPager) main.findViewById(R.id.vp_record)).setCurrentItem(2);
        idle();
        return click(main, R.id.act_left);
    }

    /** Taps a view and returns the screen it opens (null if none). */
    static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return Start.follow(screen);
    }

    /** Hands a finished picker's result back to the summary that opened it. */
    static void back(Activity summary, Activity picker) {
        ShadowActivity s = shadowOf(picker);
        shadowOf(summary).receiveResult(picker.getIntent(), s.getResultCode(), s.getResultIntent());
        idle();
    }

    static void tapItem(Activity screen, int position) {
        GridView grid = screen.findViewById(R.id.grid_tips);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    static List<String> names(Activity screen) {
        GridView grid = screen.findViewById(R.id.grid_tips);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((com.zaldanor.umrge01.Bean.MigraineBean) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Opens a CustomDatePicker row and turns its wheels (year, month, day, hour, minute), then OK. */
    static void pickTime(Activity screen, int row, int... values) {
        screen.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> wheels = all(dialog.getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A day last year whose day of month is not today's (so the summary fetches no weather). */
    static int[] lastYear(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        return new int[]{now.get(Calendar.YEAR) - 1, 3, now.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10, hour, minute};
    }

    /** Every view of a type under root, in layout order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** Taps the body outline at a point of its 283.5 x 283.55 drawing space. */
    static void touchBody(Activity screen, float x, float y) {
        View body = screen.findViewById(R.id.bodyView_selectPaint);
        float scale = body.getHeight() / 283.55f;
        float px = body.getWidth() - (int) (283.5 * scale) + x * scale, py = y * scale;   // right-aligned
        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    static List<MigraineProfile> records(Activity any) {
        return ((BaseApplication) any.getApplication()).getDaoSession().getMigraineProfileDao().loadAll();
    }

    /**
     * The record this device stored with that start, once its server id has come back (records the
     * main screen downloads from the server meanwhile have no creation date).
     */
    static MigraineProfile savedWithServerId(Activity any, String startTime) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (MigraineProfile r : records(any)) {
                if (startTime.equals(r.getStartTime()) && r.getCreateDate() != null && r.getYunID() != null) return r;
            }
            run(100);
        }
        throw new AssertionError("no record from " + startTime + " with a server id");
    }
}
