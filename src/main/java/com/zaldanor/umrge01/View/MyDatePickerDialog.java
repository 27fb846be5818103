/*
 * Wraps a framework DatePicker in an AlertDialog and passes the picked date to the listener when
 * OK is pressed. The dialog is itself the click listener of both buttons. Cancel reaches onClick
 * too but does nothing there, and the dialog closes either way.
 */
package com.zaldanor.umrge01.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A dialog with a spinner date picker (no calendar) set to today; OK reports the picked date.
 */
public class MyDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        /** @param month 0-based, as {@link DatePicker} reports it */
        void onDateSet(DatePicker view, int year, int month, int day);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener listener;

    public MyDatePickerDialog(Context context, OnDateSetListener listener) {
        super(context);
        this.listener = listener;
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        Calendar c = Calendar.getInstance();
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            // Taking focus off the spinner fields commits any number still being typed before the
            // values are read.
            datePicker.clearFocus();
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
