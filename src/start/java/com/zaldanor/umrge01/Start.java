package com.zaldanor.umrge01;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zaldanor.umrge01.Activity.InitActivity;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a user meets it: the application, then the launcher
 * InitActivity, then every screen that one opens in turn, printing what each shows.
 * Run it with the README's start command; tests reuse {@link #launch},
 * {@link #follow} and {@link #texts}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The backend stand-in must be up before BaseApplication builds its HTTP client. */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void start() {
        Activity screen = launch();
        for (int i = 0; i < 10 && screen != null; i++) {
            print(screen);
            screen = follow(screen);
        }
    }

    /** Opens the launcher screen as the home screen does. */
    public static Activity launch() {
        // On a device the manifest's FacebookInitProvider starts the Facebook SDK with the process;
        // Robolectric creates a provider only when it is first asked for.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.zaldanor.umrge01.FacebookInitProvider").close();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zaldanor.umrge01");
        return Robolectric.buildActivity(InitActivity.class, launch).setup().get();
    }

    /** Lets the app run for a while, then opens the screen it started, or returns null. */
    public static Activity follow(Activity from) {
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
            // a system screen (e.g. a permission request) is not the app's: left unanswered
            if (next != null && next.getComponent() == null) {
                System.out.println("   (asks the system: " + next.getAction() + ")");
                continue;
            }
            if (next != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(type, next).setup();
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    return c.get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** The visible texts of a screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
