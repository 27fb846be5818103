/*
 * Builds a row of NumberPicker wheels inside an AlertDialog and turns the wheel values back into a
 * formatted date string. The constructor parses the range bounds with the shared format. Each call
 * to show() builds fresh wheels from currentTime, and a listener on the year and month wheels
 * keeps the day wheel's maximum in step with the chosen month. Only the year wheel is bounded by
 * the range, so the OK handler clamps the assembled moment to startDate and endDate before
 * formatting it for the handler.
 */
package com.zaldanor.umrge01.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of wheels (year, month, day and, with showSpecificTime(true), hour and minute) for a
 * moment between startDate and endDate ("yyyy-MM-dd HH:mm"). OK hands the chosen moment, kept
 * inside that range, to the ResultHandler in the same format.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Locale.US keeps the digits ASCII, so the pattern parses and formats the same whatever the
     * device locale. Both directions use the default time zone.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private final Context context;
    private final String title;
    private final ResultHandler handler;
    private Date startDate, endDate;
    /**
     * These flags set wrap-around for the wheels: loop for hour and minute, monLoop for month and
     * dayLoop for day. The year wheel never wraps. They are read only when show() builds the
     * wheels, so set them before calling it.
     */
    private boolean showTime = true, loop = true, dayLoop = true, monLoop = true;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.title = title;
        this.handler = handler;
        try {
            this.startDate = format.parse(startDate);
            this.endDate = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        // Sets all three flags at once. A later call to setDayIsLoop or setMonIsLoop overrides one
        // of them.
        loop = dayLoop = monLoop = isLoop;
    }

    public void setDayIsLoop(boolean isLoop) {
        dayLoop = isLoop;
    }

    public void setMonIsLoop(boolean isLoop) {
        monLoop = isLoop;
    }

    /**
     * Creates one wheel and clamps value into [min, max] first, so a current year beyond the
     * range's last year starts the wheel at that last year. The wheel is added to the row with
     * zero width and weight 1, so the visible wheels share the width equally.
     */
    private NumberPicker wheel(LinearLayout parent, int min, int max, int value, boolean wrap) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(wrap);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Opens the dialog at currentTime ("yyyy-MM-dd HH:mm"). */
    public void show(String currentTime) {
        final Calendar c = Calendar.getInstance();
        // If currentTime cannot be parsed, the dialog opens at the present moment instead of
        // failing.
        try {
            c.setTime(format.parse(currentTime));
        } catch (ParseException e) {
            c.setTime(new Date());
        }
        Calendar first = Calendar.getInstance(), last = Calendar.getInstance();
        first.setTime(startDate);
        last.setTime(endDate);
        LinearLayout layout = new LinearLayout(context);
        final NumberPicker year = wheel(layout, first.get(Calendar.YEAR), last.get(Calendar.YEAR), c.get(Calendar.YEAR), false);
        final NumberPicker month = wheel(layout, 1, 12, c.get(Calendar.MONTH) + 1, monLoop);
        // The day wheel's first maximum comes from the opening month of c, for example 29 for a
        // leap-year February. The listener below adjusts it when the year or month wheel turns.
        final NumberPicker day = wheel(layout, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH), dayLoop);
        final NumberPicker hour = wheel(layout, 0, 23, c.get(Calendar.HOUR_OF_DAY), loop);
        final NumberPicker minute = wheel(layout, 0, 59, c.get(Calendar.MINUTE), loop);
        // GONE rather than INVISIBLE, so hidden wheels take no width. Their values, taken from c,
        // still feed the result.
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showTime ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A cleared Calendar set to day 1 gives the month's length without any day
                // overflow rolling into the next month. setMaxValue pulls the day wheel down when
                // its value exceeds the new maximum, so day 31 becomes 30 when the month turns to
                // April.
                Calendar m = Calendar.getInstance();
                m.clear();
                m.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(days);
        month.setOnValueChangedListener(days);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reuses c for the result, so hour and minute count even while hidden,
                        // holding the values taken from currentTime.
                        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
                        Date chosen = c.getTime();
                        // The month and day wheels are not limited by the range. If startDate
                        // falls in March and the wheels give January of the same year, startDate
                        // is handed on; endDate is handled the same way on the other side.
                        if (chosen.before(startDate)) chosen = startDate;
                        if (chosen.after(endDate)) chosen = endDate;
                        handler.handle(format.format(chosen));
                    }
                })
                .show();
    }
}
