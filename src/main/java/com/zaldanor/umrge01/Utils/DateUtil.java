package com.zaldanor.umrge01.Utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and arithmetic. All formats use a fixed English locale so stored strings parse back
 * whatever the device language.
 */
public class DateUtil {
    /** Storage format of treatment diary start and end times, e.g. "Dec 16, 2026 02:05 PM". */
    private static final String MMMdyyyyHHmmaa = "MMM d, yyyy hh:mm aa";
    private static final String[] ENG_MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static Calendar calendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static String getCurrentDateTimeMMMdyyyyHHmmaa() {
        return getCurrentDateTimeMMMdyyyyHHmmaa(new Date());
    }

    public static String getCurrentDateTimeMMMdyyyyHHmmaa(Date date) {
        return format(MMMdyyyyHHmmaa, date);
    }

    /** Parses a string made by {@link #getCurrentDateTimeMMMdyyyyHHmmaa(Date)}; null if it does not parse. */
    public static Date getCurrentDateTimeMMMdyyyyHHmmaa(String date) {
        try {
            return new SimpleDateFormat(MMMdyyyyHHmmaa, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whole minutes from start to end. */
    public static long getDurationMinutes(Date start, Date end) {
        return (end.getTime() - start.getTime()) / 60000L;
    }

    /** Whole hours and remaining minutes from start to end, as numeric strings; null without both dates. */
    public static String[] getDurationH_M(Date start, Date end) {
        if (start == null || end == null) {
            return null;
        }
        long minutes = (end.getTime() - start.getTime()) / 60000L;
        return new String[]{String.valueOf(minutes / 60), String.valueOf(minutes % 60)};
    }

    public static Date dateRecuceTime(Date date, int minutes) {
        return new Date(date.getTime() - minutes * 60000L);
    }

    public static Date dateAddTime(Date date, int minutes) {
        return new Date(date.getTime() + minutes * 60000L);
    }

    public static String getCurrentDateTimeYYYYMMDDHHmm(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** "yyyy-MM-dd HH:mm:ss" now (update/create times). */
    public static String getCurrentDateTimeYYYYMMDD() {
        return getCurrentDateTimeYYYYMMDD(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTimeYYYYMMDD(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /** "yyyy-MM-dd". */
    public static String getCurrentDateTimeYYYYMMDD2(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd". */
    public static String toDateYYYYMMDD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** "yyyy-MM-dd HH:mm:ss" now (client time sent to the server). */
    public static String getCurrentDatatime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static long getCurrentTimes() {
        return System.currentTimeMillis();
    }

    /** Day of the month. */
    public static int getDayMonth(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    /** Day of the month. */
    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /** Month 1..12. */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    /** Short weekday name in the app's current language. */
    public static String getWeek(Date date, Context context) {
        return new SimpleDateFormat("EEE", context.getResources().getConfiguration().locale).format(date);
    }

    /** English month name of month 1..12. */
    public static String getEngMonth(int month) {
        return ENG_MONTHS[month - 1];
    }

    /** Age in whole years today of someone born on year-month(1..12)-day. */
    public static int getAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
