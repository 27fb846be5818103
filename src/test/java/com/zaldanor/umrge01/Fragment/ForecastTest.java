/*
 * Robolectric tests of the weekly weather view. forecast() signs in with coarse location granted
 * and runs the main looper until the seventh date label has text. Each test then taps the seven
 * day tiles and reads the trigger list under them. The first test recomputes every day's triggers
 * with expected(), which applies fixed limits in the order the list must show them, and derives
 * each date badge's colour from the worst risk named. The second test edits the loaded week in
 * place, broadcasts a refresh, and checks the seventh day's rainfall and the second day's humidity
 * swing.
 */
package com.zaldanor.umrge01.Fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Bean.TriggerBean;
import com.zaldanor.umrge01.Bean.WeatherBean;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25 forecast: MainActivity fetches the week's weather for the phone's place; the forecast
 * sub-tab grades each day against the built-in limits and a tapped day shows its triggers.
 */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {

    @BeforeClass
    public static void server() {
        // Started once before any test in the class; the sign-ins and forecast requests below go
        // to it.
        StandInServer.start();
    }

    /** Signs in with location allowed and waits until the week's forecast is shown. */
    private static MainActivity forecast(String account) throws Exception {
        // The permission is granted before sign-in, since the activity fetches the forecast for
        // the phone's place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) SignedIn.main(account);
        TextView lastDate = main.findViewById(R.id.tv_date_7);
        // The seventh date label stays empty until the whole week is drawn. Each round runs queued
        // main-thread work and sleeps 10 ms, so the wait ends after at most 500 rounds, about 5 s
        // of sleep, and the method returns whether or not the text came.
        for (int i = 0; i < 500 && lastDate.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return main;
    }

    @Test
    public void weekIsGradedAndATappedDayShowsItsTriggers() throws Exception {
        MainActivity main = forecast("weather-forecast@mail.example");
        // The city label must carry the place name given for the location.
        assertEquals("长沙市", ((TextView) main.findViewById(R.id.tv_weather_city)).getText().toString());
        ListView list = main.findViewById(R.id.lv_tips_latest);
        int[] tiles = {R.id.ll_weather_1, R.id.ll_weather_2, R.id.ll_weather_3, R.id.ll_weather_4,
                R.id.ll_weather_5, R.id.ll_weather_6, R.id.ll_weather_7};
        int[] dates = {R.id.tv_date_1, R.id.tv_date_2, R.id.tv_date_3, R.id.tv_date_4,
                R.id.tv_date_5, R.id.tv_date_6, R.id.tv_date_7};
        // The seven tiles and date labels pair by index with the first seven entries of
        // weatherBeanList, so list entry d is tile d + 1.
        for (int d = 0; d < 7; d++) {
            WeatherBean w = main.weatherBeanList.get(d);
            View tile = main.findViewById(tiles[d]);
            // Tapping a tile selects its day; the date, temperature and trigger list checked below
            // all come from that selection.
            tile.performClick();
            TextView date = main.findViewById(dates[d]);
            assertEquals(w.getDay(), date.getText().toString());
            assertEquals(R.drawable.shape_is_select_weather, shadowOf(tile.getBackground()).getCreatedFromResId());
            // For example, a day with min 12 and max 24 must read "12 ℃ -24 ℃", with no space
            // after the dash.
            assertEquals(w.getMin_tem() + " ℃ -" + w.getMax_tem() + " ℃",
                    ((TextView) main.findViewById(R.id.tv_weather_tmp)).getText().toString());

            List<String> shown = new ArrayList<>();
            int risk = 0;
            // A high-risk name sets risk to 2 at once, while a moderate one only raises it to 1,
            // so a moderate row after a high one leaves it at 2. With neither name present, risk
            // stays 0.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                TriggerBean t = (TriggerBean) list.getAdapter().getItem(i);
                shown.add(t.getDetail());
                if (t.getTriggerName().equals(main.getString(R.string.main_forecast_high_attack_risk))) risk = 2;
                else if (t.getTriggerName().equals(main.getString(R.string.main_forecast_moderate_attack_risk))) risk = Math.max(risk, 1);
            }
            // The lists are compared in order, so the screen must list triggers in the same order
            // expected() tests the limits; the message numbers days from 1.
            assertEquals("day " + (d + 1), expected(main, w, d), shown);
            int[] colour = {R.drawable.date_normal, R.drawable.date_moderate, R.drawable.date_high};
            // The date badge follows the worst risk: date_normal at 0, date_moderate at 1,
            // date_high at 2.
            assertEquals(colour[risk], shadowOf(date.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void lastDayShowsItsOwnRainAndDayTwoHumiditySwingIsHighRisk() throws Exception {
        MainActivity main = forecast("weather-swing@mail.example");
        // a forecast of just the week: a dry day 6, a rainy day 7, and a 20 -> 90 % humidity swing on day 2
        main.weatherBeanList.subList(7, main.weatherBeanList.size()).clear();
        main.weatherBeanList.get(5).setPrecipitation("0.0");
        main.weatherBeanList.get(6).setPrecipitation("12.0");
        main.weatherBeanList.get(1).setMin_humidity("20.0");
        main.weatherBeanList.get(1).setHumidity("90.0");
        // The broadcast makes the forecast tab redraw from the edited list; idling the looper
        // delivers it before the taps.
        main.sendBroadcast(new Intent(TipsLatestFragment.ACTION_REFRESH_UI));
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.ll_weather_6).performClick();
        // Day 6 is tapped first, so the check proves day 7 shows its own 12.0 mm rather than the
        // dry day's value left on screen.
        main.findViewById(R.id.ll_weather_7).performClick();
        assertEquals("12.0 mm", ((TextView) main.findViewById(R.id.tv_weather_precipitation)).getText().toString());

        // Day 2 now has humidity 90 against a minimum of 20, a swing of 70, which passes the limit
        // of 60 in expected().
        main.findViewById(R.id.ll_weather_2).performClick();
        ListView list = main.findViewById(R.id.lv_tips_latest);
        String swing = main.getString(R.string.main_forecast_trigger_high_attack_hum_change);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TriggerBean t = (TriggerBean) list.getAdapter().getItem(i);
            if (t.getDetail().equals(swing)) {
                found = true;
                assertEquals(main.getString(R.string.main_forecast_high_attack_risk), t.getTriggerName());
            }
        }
        // found is set only when the swing row is present, so this fails if day 2 lists no such
        // trigger at all.
        assertTrue(found);
    }

    /** The built-in limits (E-notes §9) for a user without limits of their own. */
    private static List<String> expected(MainActivity a, WeatherBean w, int day) {
        // Every reading is parsed as a double; a non-numeric string throws NumberFormatException
        // and fails the test.
        double rain = Double.parseDouble(w.getPrecipitation()), wind = Double.parseDouble(w.getWind());
        double max = Double.parseDouble(w.getMax_tem()), min = Double.parseDouble(w.getMin_tem());
        double hum = Double.parseDouble(w.getHumidity()), humMin = Double.parseDouble(w.getMin_humidity());
        // Pressure is judged by its spread within the day: the reading minus the day's minimum.
        double pressure = Double.parseDouble(w.getPressure()) - Double.parseDouble(w.getMin_pressure());
        List<Integer> ids = new ArrayList<>();
        // Each pair is high-else-moderate, so each measure adds at most one text. For example, 30
        // mm of rain passes 24.5 but not 250 and adds only the moderate text.
        if (rain > 250) ids.add(R.string.high_precipitation);
        else if (rain > 24.5) ids.add(R.string.moderate_precipitation);
        if (wind > 24.5) ids.add(R.string.main_forecast_trigger_high_attack_windspeend);
        else if (wind > 13.9) ids.add(R.string.main_forecast_trigger_moderate_attack_windspeed);
        if (max > 35) ids.add(R.string.main_forecast_trigger_high_attack_tmp);
        else if (max > 30) ids.add(R.string.main_forecast_trigger_moderate_attack_tmp);
        if (min < -10) ids.add(R.string.main_forecast_trigger_high_attack_low_tmp);
        else if (min < -5) ids.add(R.string.main_forecast_trigger_moderate_attack_low_tmp);
        if (max - min > 15) ids.add(R.string.main_forecast_trigger_high_attack_tmp_change);
        else if (max - min > 10) ids.add(R.string.main_forecast_trigger_moderate_attack_tmp_change);
        if (hum > 90) ids.add(R.string.main_forecast_trigger_high_attack_hum);
        else if (hum > 80) ids.add(R.string.main_forecast_trigger_moderate_attack_hum);
        // Low humidity has a single high tier and is tested apart from the high-humidity pair.
        if (hum < 25) ids.add(R.string.main_forecast_trigger_high_attack_low_hum);
        // The humidity-swing and pressure checks apply only to indices 0 to 5, so the seventh day
        // never gets them.
        if (day < 6 && hum - humMin > 60) ids.add(R.string.main_forecast_trigger_high_attack_hum_change);
        if (day < 6 && pressure > 5) ids.add(R.string.main_forecast_trigger_high_attack_pressure);
        else if (day < 6 && pressure > 3) ids.add(R.string.main_forecast_moderate_attack_pressure);
        // A day crossing no limit gets the one low-risk text. An example is rain 0, wind 5, max
        // 25, min 16, humidity 60 with minimum 50, and a pressure spread of 2.
        if (ids.isEmpty()) ids.add(R.string.main_forecast_low_attack_detail);
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(a.getString(id));
        return texts;
    }
}
