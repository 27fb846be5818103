package com.zaldanor.umrge01;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Http.OkHttpUtils;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Test helpers: what a user does on a screen, and waiting for the app's answers. */
public class UserDoes {

    /** From the program's start through the guide screen (OK) to the login/register screen. */
    public static LoginAndRegisterActivity loginScreen() {
        Activity guide = Start.follow(Start.launch());
        button(guide, guide.getString(R.string.label_ok)).performClick();
        return (LoginAndRegisterActivity) Start.follow(guide);
    }

    /** The Login tab of the login/register screen, from the program's start. */
    public static LoginAndRegisterActivity loginTab() {
        LoginAndRegisterActivity screen = loginScreen();
        TabLayout tabs = screen.findViewById(R.id.logandreg_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** From the program's start, signs in on the Login tab. */
    public static LoginAndRegisterActivity signIn(String name, String password) {
        LoginAndRegisterActivity screen = loginTab();
        type(screen, R.id.et_fg_login_username, name);
        type(screen, R.id.et_fg_login_password, password);
        click(screen, R.id.bt_fg_login_login);
        return screen;
    }

    /** The button showing this text on the screen, or null. */
    public static Button button(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static Button find(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an entry of the list dialog on top. */
    public static void choose(int which) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, list.getItemIdAtPosition(which));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a date field and sets the date in the picker it opens (month 0-based, as the picker's). */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run (main looper and its HTTP calls) until the condition holds; false after 20 s. */
    public static boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits until every HTTP call the app has made has its answer. */
    public static boolean answered() throws Exception {
        Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) field.get(null)).dispatcher();
        return until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    /** The next screen the app opens from this one, or null. */
    public static Activity next(Activity from) {
        for (int i = 0; i < 10; i++) {
            Activity next = Start.follow(from);
            if (next != null) return next;
        }
        return null;
    }
}
