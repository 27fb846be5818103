/*
 * Robolectric test of the user's own trigger limits, set on UserTriggerActivity and read back
 * through the forecast on the main screen. Coarse location is granted so that the forecast can
 * load. The helper forecast waits until the seventh day's date is filled, and firstDay taps day
 * one and collects the detail of each TriggerBean it lists. The test sets a low-humidity limit
 * just above day one's humidity and a low temperature, and checks that they are kept in the user
 * row with the userTrigger preference at 0. It then starts the app again and sees the dry trigger
 * on day one. Finally it turns the system-triggers switch back on, which empties the fields, nulls
 * the saved limit and sets the preference to 1.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.TriggerBean;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22 personal trigger limits: set on UserTriggerActivity (the action bar's button on the
 * forecast sub-tab), kept for the user and used when the forecast is next graded; the
 * system-triggers switch clears them again.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggerThresholdTest {

    /**
     * Runs once for the class, so sign-in and the forecast have a server to reach.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void ownLimitIsKeptAndGradesTheForecastUntilSystemTriggersAreChosen() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = forecast((MainActivity) SignedIn.main("weather-limits@mail.example"));
        String dry = main.getString(R.string.main_forecast_trigger_high_attack_low_hum);
        assertFalse(firstDay(main).contains(dry));
        // "humidity below" just above the first day's highest humidity
        double limit = Math.ceil(Double.parseDouble(main.weatherBeanList.get(0).getHumidity())) + 1;

        main.act_left.performClick();
        UserTriggerActivity limits = (UserTriggerActivity) Start.follow(main);
        SwitchCompat system = limits.findViewById(R.id.sw_trigger_change_pressure);
        // The system switch starts on; typing into a limit field turns it off, as checked two
        // lines on.
        assertTrue(system.isChecked());
        ((EditText) limits.findViewById(R.id.et_trigger_low_hum)).setText(String.valueOf(limit));
        ((EditText) limits.findViewById(R.id.et_trigger_low_tmp)).setText("-4");
        assertFalse(system.isChecked());
        limits.findViewById(R.id.ll_profile_grid_confirm).performClick();
        assertTrue(limits.isFinishing());
        // A delta of 0 asks for the exact value typed.
        assertEquals(limit, UserBean.GetUser("weather-limits@mail.example", app.getDaoSession()).getLowHumidity(), 0);
        // The userTrigger preference is 0 while the user's own limits are in force, and 1 after
        // system triggers are chosen.
        assertEquals(0, app.getSharedPreferences("userTrigger", Context.MODE_PRIVATE).getInt("userTrigger", -1));

        // the next start grades the week with the user's limit
        main = forecast((MainActivity) Start.follow(Start.launch()));
        assertTrue(firstDay(main).contains(dry));

        main.act_left.performClick();
        limits = (UserTriggerActivity) Start.follow(main);
        system = limits.findViewById(R.id.sw_trigger_change_pressure);
        EditText lowHumidity = limits.findViewById(R.id.et_trigger_low_hum);
        assertEquals(String.valueOf(limit), lowHumidity.getText().toString());
        // The typed -4 comes back as -4.0, so the limit is kept as a number and shown again; a
        // field left empty stays empty.
        assertEquals("-4.0", ((EditText) limits.findViewById(R.id.et_trigger_low_tmp)).getText().toString());
        assertEquals("", ((EditText) limits.findViewById(R.id.et_trigger_high_tmp)).getText().toString());
        assertFalse(system.isChecked());
        // Clicking the switch back on clears the limit fields before Confirm saves.
        system.performClick();
        assertEquals("", lowHumidity.getText().toString());
        limits.findViewById(R.id.ll_profile_grid_confirm).performClick();
        assertNull(UserBean.GetUser("weather-limits@mail.example", app.getDaoSession()).getLowHumidity());
        assertEquals(1, app.getSharedPreferences("userTrigger", Context.MODE_PRIVATE).getInt("userTrigger", -1));
    }

    /**
     * Polls up to 500 rounds of a main-looper idle plus 10 ms real sleep; the seventh day's date
     * stays empty until the forecast has loaded.
     */
    private static MainActivity forecast(MainActivity main) throws InterruptedException {
        TextView lastDate = main.findViewById(R.id.tv_date_7);
        for (int i = 0; i < 500 && lastDate.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return main;
    }

    /** The trigger details the forecast lists for the first day. */
    private static List<String> firstDay(MainActivity main) {
        // Tapping day one fills lv_tips_latest with that day's triggers.
        main.findViewById(R.id.ll_weather_1).performClick();
        ListView list = main.findViewById(R.id.lv_tips_latest);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TriggerBean) list.getAdapter().getItem(i)).getDetail());
        }
        return shown;
    }
}
