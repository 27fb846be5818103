package com.zaldanor.umrge01;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.View.SelectBodyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Test helper: user steps on the program screens and what the backend stand-in holds. */
public class Steps {

    public static DaoSession db() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    /** Lets the app run (HTTP answers arrive on the main looper) until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** A tap on the body outline at outline coordinates (as SelectBodyViewTest places them). */
    public static void tapBody(Activity screen, float x, float y) {
        SelectBodyView body = screen.findViewById(R.id.bodyView_selectPaint);
        float scale = Math.min(body.getWidth() / 283.5f, body.getHeight() / 283.55f);
        float px = (x + (body.getWidth() / scale - 283.5f) / 2) * scale, py = y * scale;
        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the visible view showing this text (a button or a labelled row). */
    public static void click(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Runs the app until it starts its next screen, then opens that screen (passing over the
     * platform's permission requests, which name no screen of the app).
     */
    public static Activity next(Activity from) throws Exception {
        ShadowApplication app = shadowOf(from.getApplication());
        until(() -> {
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null;
        });
        return Start.follow(from);
    }

    /** Taps row position of a list and returns the screen the app opens. */
    public static Activity tapRow(Activity screen, AdapterView<?> list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(screen);
    }

    /** The view of the activity's fragment of the given class (a ViewPager page). */
    public static View page(Activity screen, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not built");
    }

    public static UserBean user() {
        return db().getUserBeanDao().queryBuilder().list().get(0);
    }

    /** The user's favourites as the backend stand-in keeps them: "program@bodyLocation". */
    public static String serverFavourites() throws Exception {
        JSONArray a = new JSONObject(SignedIn.post("https://api.service.example:443/1/upk/favorite/getFavoriteProgramList",
                "access_token", user().getToken(), "userId", "" + user().getUserID())).getJSONArray("upkFavoriteProgramsList");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < a.length(); i++) {
            out.append(i > 0 ? "," : "").append(a.getJSONObject(i).getInt("programsId")).append('@')
                    .append(a.getJSONObject(i).getString("bodyLocation"));
        }
        return out.toString();
    }
}
