/*
 * Static helpers that build each dialog, show it and, where callers need to dismiss it, return it.
 * Simple choices return through the listener passed in. The two text entry dialogs and the relief
 * score list instead post a Message to the caller's Handler, using the two what codes declared
 * here, so callers must handle those codes in handleMessage. Progress dialogs are not closed here;
 * the caller keeps the returned Dialog and dismisses it when its work ends.
 */
package com.zaldanor.umrge01.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.zaldanor.umrge01.Bean.UserDevice;
import com.zaldanor.umrge01.Listener.ChooseDeviceListener;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.View.ChooseDeviceDialog;
import com.zaldanor.umrge01.View.MedicationDialog;
import com.zaldanor.umrge01.View.MyDatePickerDialog;
import com.zaldanor.umrge01.View.SignUpDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds and shows the app's dialogs. Every method shows the dialog before returning it.
 */
public class DialogUtils {
    /** Message what of a name typed in the add-item or rename dialog (obj = String). */
    public static final int HANDLER_INPUT_NAME = 2231;
    /** Message what of a relief score (arg1 = score 0..3, arg2 = position). */
    public static final int HANDLER_RELIEF_SCORE = 2233;

    /** Waiting dialog while a request runs. */
    public static Dialog RequestNetWork(Context context) {
        // Shown with no title, only the loading text; the caller must dismiss the returned dialog.
        return ShowNormalProgressDialog(context, null, context.getString(R.string.dialog_utils_loading));
    }

    /** Waiting dialog while suggested programs are worked out. */
    public static Dialog SuggestDialog(Context context) {
        return ShowNormalProgressDialog(context, null, context.getString(R.string.dialog_utils_suggest));
    }

    /**
     * Taps outside do not close it, but Back still cancels it because the dialog stays cancelable.
     */
    public static Dialog ShowNormalProgressDialog(Context context, String title, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** A message with only an OK button; Back does not close it. */
    public static Dialog ShowNoCancelSureDialog(Context context, String title, String msg,
                                                DialogInterface.OnClickListener ok) {
        // The button always closes the dialog after calling ok, and a null ok just closes it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, ok)
                .show();
    }

    /**
     * Back or a tap outside cancels the dialog without calling cancel, which runs only for the
     * negative button.
     */
    public static Dialog ShowSureDialog(Context context, String title, String msg,
                                        DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .show();
    }

    public static Dialog ShowSignUpDialog(Context context) {
        SignUpDialog dialog = new SignUpDialog(context);
        dialog.show();
        return dialog;
    }

    /** Text entry for a user-defined item; OK with a name posts {@link #HANDLER_INPUT_NAME}. */
    public static void AddNewProfileGild(Activity activity, Handler handler, String name) {
        // name is preset in the field so the user can edit it rather than type from scratch.
        showInputDialog(activity, activity.getString(R.string.dialog_utils_add_new), name, handler);
    }

    /** Text entry preset to the device's current name; OK posts {@link #HANDLER_INPUT_NAME}. */
    public static void ShowReNameDevice(Context context, Handler handler, String currentName) {
        showInputDialog(context, context.getString(R.string.dialog_utils_rename_device), currentName, handler);
    }

    /**
     * Shared by the add-item and rename dialogs. Both post the same what code, so a screen that
     * uses both must tell them apart some other way.
     */
    private static void showInputDialog(Context context, String title, String text, final Handler handler) {
        final EditText editText = new EditText(context);
        // One line only, so Enter can't put a line break into a name.
        editText.setSingleLine(true);
        editText.setText(text);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text goes out as obj even when it is empty; the receiving
                        // handler decides what an empty name means.
                        Message msg = handler.obtainMessage(HANDLER_INPUT_NAME, editText.getText().toString().trim());
                        // Delivered later on the handler's own thread, after the dialog has
                        // closed.
                        handler.sendMessage(msg);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Relief score 0..3 of one relief; the choice posts {@link #HANDLER_RELIEF_SCORE}. */
    public static void showRelieScoreDialog(Context context, String name, final Handler handler, final int position) {
        // The index of the tapped entry is the score, so this array's order defines scores 0..3.
        // The third entry, for example, sends arg1 = 2.
        String[] scores = context.getResources().getStringArray(R.array.dialog_utils_relief_scores);
        new AlertDialog.Builder(context)
                .setTitle(name)
                .setItems(scores, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // arg2 carries position so the handler knows which row the score is for.
                        handler.sendMessage(handler.obtainMessage(HANDLER_RELIEF_SCORE, which, position));
                    }
                })
                .show();
    }

    public static void showMedicationDialog(Context context, String name, Handler handler, int position, Double medication) {
        // A null medication opens the dialog at 0 rather than failing on unboxing.
        new MedicationDialog(context, name, handler, position, medication == null ? 0 : medication).show();
    }

    /** Text size normal / large / larger (which = 0 / 1 / 2), checked marks the current one. */
    public static void ShowTextSizeChoiceDialog(Context context, int checked, DialogInterface.OnClickListener listener) {
        // Picking an item in a single-choice list does not close the dialog; the listener must
        // dismiss it if needed.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_utils_text_size)
                .setSingleChoiceItems(R.array.dialog_utils_text_sizes, checked, listener)
                .show();
    }

    /** Picker of a date for filtering records, starting today. */
    public static void ShowDatePickDialog(Context context, MyDatePickerDialog.OnDateSetListener listener) {
        new MyDatePickerDialog(context, listener).show();
    }

    /** Date picker starting at date ("yyyy-M-d"; today when it does not parse). */
    public static DatePickerDialog ShowDatePickDialog(Context context, String date, DatePickerDialog.OnDateSetListener listener) {
        // The calendar starts at now and stays there when date is null or does not parse. Both
        // unpadded and zero-padded months and days parse.
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is 0-based, as DatePickerDialog expects, so no month shift is needed.
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }

    public static Dialog ShowNormalChooseDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // Untitled list; a tap calls listener with the item's index and closes the dialog.
        return new AlertDialog.Builder(context)
                .setItems(items, listener)
                .show();
    }

    /** Country list in the order callers index: United States, China. */
    public static void ShowCountriesDialog(Context context, DialogInterface.OnClickListener listener) {
        // The listener's which index follows this array: 0 is United States, 1 is China.
        String[] items = {context.getString(R.string.countries_us), context.getString(R.string.countries_chn)};
        new AlertDialog.Builder(context)
                .setItems(items, listener)
                .show();
    }

    public static ChooseDeviceDialog ShowChooseDeviceDialog(Context context, List<UserDevice> devices,
                                                            ChooseDeviceListener listener, String connectedMac) {
        // connectedMac is handed to the dialog together with the devices and the listener.
        ChooseDeviceDialog dialog = new ChooseDeviceDialog(context, devices, listener, connectedMac);
        dialog.show();
        return dialog;
    }
}
