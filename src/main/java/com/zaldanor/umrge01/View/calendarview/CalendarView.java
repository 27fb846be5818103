/*
 * Keeps the shown month (year, month) and the selected day as separate state. The grid is computed
 * on every draw and every tap from the first weekday of the shown month: day d sits in cell first
 * + d - 1, counting left to right, top to bottom. Marks are looked up per day by the yyyyMMdd key
 * in a copied map. Only the tap path changes selected; month paging changes only year and month.
 * The selection ring shows only while the shown month holds the selected day.
 */
package com.zaldanor.umrge01.View.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldanor.umrge01.View.handygridview.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid (weeks from Sunday, six rows). Today starts selected; a tapped day becomes the
 * selected one and is reported to OnCalendarSelectListener (unless OnCalendarInterceptListener
 * holds it back). Days found in the map given to setSchemeDate are drawn with their mark's colour
 * and text. scrollToPre/scrollToNext change the month shown and report it to
 * OnMonthChangeListener (and a new year to OnYearChangeListener); the selection stays.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnCalendarMultiSelectListener multiSelectListener; // single selection: never told
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    /**
     * Keyed by Calendar.toString(), which is yyyyMMdd. The value's colour and scheme text decorate
     * that day.
     */
    private Map<String, Calendar> schemes = new HashMap<>();
    /**
     * Starts as today and is never null. Only an accepted tap replaces it.
     */
    private Calendar selected;
    private int year, month; // shown month, 1-12
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Month is stored 1-12, so java.util.Calendar's 0-based month is shifted by one.
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        year = selected.getYear();
        month = selected.getMonth();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Replaces every mark. */
    public void setSchemeDate(Map<String, Calendar> map) {
        // Takes a copy, so later edits to the caller's map show only after another call.
        schemes = new HashMap<>(map);
        invalidate();
    }

    public void scrollToPre(boolean smoothScroll) {
        // January steps back to December of the previous year. scrollToNext does the reverse from
        // December, which also tells OnYearChangeListener.
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    private void showMonth(int newYear, int newMonth) {
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        invalidate();
        // The month listener is told before the year listener.
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (yearChanged && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Grid cell (0-41) of day 1 of the shown month. */
    private int firstCell() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so Sunday maps to column 0, and a month whose first day is
        // a Wednesday (4) starts at cell 3. The first cell is at most 6 and a month has at most 31
        // days, so the last cell is at most 36, within six rows.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Clearing first and setting day 1 makes getActualMaximum measure exactly the shown month,
        // for example 29 for a leap-year February.
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 300dp wide and six 44dp rows high when the specs leave the size open.
        setMeasuredDimension(resolveSize(DensityUtil.dip2px(getContext(), 300), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(getContext(), 6 * 44), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Seven equal columns and six equal rows fill the view.
        float cw = getWidth() / 7f, ch = getHeight() / 6f;
        paint.setTextAlign(Paint.Align.CENTER);
        int first = firstCell();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = (cell % 7 + 0.5f) * cw, cy = (cell / 7 + 0.5f) * ch;
            // A fresh day object is built only to get its key string.
            Calendar mark = schemes.get(day(year, month, d).toString());
            if (mark != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mark.getSchemeColor());
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.45f, paint);
            }
            // The ring appears only while the shown month holds the selected day.
            if (d == selected.getDay() && month == selected.getMonth() && year == selected.getYear()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2));
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.45f, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // White text over a mark's filled circle, black elsewhere.
            paint.setColor(mark != null ? Color.WHITE : Color.BLACK);
            paint.setTextSize(ch * 0.35f);
            canvas.drawText(String.valueOf(d), cx, cy, paint);
            if (mark != null && mark.getScheme() != null) {
                paint.setTextSize(ch * 0.18f);
                // The mark's text sits a quarter row below the day number.
                canvas.drawText(mark.getScheme(), cx, cy + ch * 0.25f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / (getWidth() / 7f)), row = (int) (event.getY() / (getHeight() / 6f));
            // Reverses the drawing layout. With the first cell at 3, a tap in row 1, column 2
            // gives d = 7 + 2 - 3 + 1 = 7. Cells before day 1 or after the last day give a d
            // outside the month and are ignored.
            int d = row * 7 + col - firstCell() + 1;
            // col < 7 and row < 6 drop a tap on the far right or bottom edge, where the division
            // reaches 7 or 6.
            if (col < 7 && row < 6 && d >= 1 && d <= daysInMonth()) {
                Calendar c = day(year, month, d);
                // An intercepted day is reported as a click but does not become selected.
                if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
                    interceptListener.onCalendarInterceptClick(c, true);
                } else {
                    selected = c;
                    invalidate();
                    if (selectListener != null) selectListener.onCalendarSelect(c, true);
                }
            }
        }
        // Consumes every event so the ACTION_UP of each gesture arrives here.
        return true;
    }
}
