/*
 * Checks, on a Robolectric runtime with a plain Application, the date helpers behind diary times
 * and the age check, and the network-state helper. The first test formats a fixed moment under a
 * Chinese default locale, parses it back and derives durations from it. The second builds birth
 * dates around today. The third puts three network states into the shadow connectivity manager.
 * The default locale is shared JVM state, so the first test saves it and restores it in a finally
 * block.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.zaldanor.umrge01.Utils.DateUtil;
import com.zaldanor.umrge01.Utils.NetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {

    /** Diary times are stored with the format method and read back with the parse method (any device locale). */
    @Test
    public void diaryTimeRoundTripsWhateverTheLocale() {
        // Kept so that later tests in the same JVM see the locale they started with.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CHINA);
            Calendar c = Calendar.getInstance();
            // 14:05 appears as "02:05 PM" in the stored text; seconds and milliseconds are zeroed
            // so that parsing the minute-precision text gives back exactly c.getTime().
            c.set(2026, Calendar.DECEMBER, 16, 14, 5, 0);
            c.set(Calendar.MILLISECOND, 0);
            String stored = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(c.getTime());
            assertEquals("Dec 16, 2026 02:05 PM", stored);
            assertEquals(c.getTime(), DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(stored));
            // a session of 95 minutes, as MainActivity computes the diary duration
            String end = DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(DateUtil.dateAddTime(c.getTime(), 95));
            // Start 14:05 plus 95 minutes is 15:40. Both ends go through text and back before the
            // difference is taken, so the count is checked on parsed values.
            assertEquals(95, DateUtil.getDurationMinutes(DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(stored),
                    DateUtil.getCurrentDateTimeMMMdyyyyHHmmaa(end)));
            // 95 minutes splits into "1" hour and "35" minutes, both returned as strings.
            assertArrayEquals(new String[]{"1", "35"}, DateUtil.getDurationH_M(c.getTime(), DateUtil.dateAddTime(c.getTime(), 95)));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** The birthday check (age >= 18) counts a year only once the birthday has passed this year. */
    @Test
    public void ageCountsOnlyPassedBirthdays() {
        Calendar now = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A birth year 18 years back. Month gets +1 because Calendar.MONTH counts from zero.
        int year = now.get(Calendar.YEAR) - 18;
        assertEquals(18, DateUtil.getAge(year, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        // On the last day of the year, tomorrow falls in the next year, so the 17 case is skipped
        // rather than built from the wrong year.
        if (tomorrow.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            assertEquals(17, DateUtil.getAge(year, tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)));
        }
    }

    @Test
    public void netStateMapsToWifiMobileNone() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // An active Wi-Fi network maps to 1, a mobile one to 0, and no active network (null) to
        // -1.
        assertEquals(1, NetUtil.getNetWorkState(RuntimeEnvironment.getApplication()));
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, NetUtil.getNetWorkState(RuntimeEnvironment.getApplication()));
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, NetUtil.getNetWorkState(RuntimeEnvironment.getApplication()));
    }
}
