/*
 * Checks the weather kept with a migraine record. Each test inserts a bare record straight into
 * the app's database, signs in, and opens that record's summary from the records tab. It then
 * either taps the weather row or confirms the summary. The weather row starts a map screen for a
 * result; the test builds that screen by hand and feeds its result back. After the summary
 * finishes, the record is reloaded from the database. The expected history figures are worked out
 * by querying the hourly-weather service directly. Every wait on asynchronous work is a polling
 * loop of at most 500 steps of 10 ms.
 */
package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.Http.HttpConstant;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21 the weather of a record: its summary's Weather row finds the country (the phone's fix, else
 * the one-shot Baidu fix), the place is picked on the map (optionally by address search), and the
 * weather of the record's day and place is fetched (history for past days, the forecast for
 * today) and kept in the record.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordWeatherTest {

    /**
     * This is the same application object the screens use, so app.country and the DAO show what
     * the screens wrote.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void pastRecordKeepsTheHistoryOfAnAddressFoundOnTheMap() throws Exception {
        // With coarse location granted, the main screen gets a fix; the third test starts without
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A record from two days ago is a past day, so its weather comes from the history.
        String day = day(Calendar.DAY_OF_MONTH, -2);
        MigraineProfile record = record(day + " 08:00", day + " 12:00");
        MigraineProfileActivity summary = open(SignedIn.main("weather-past@mail.example"));

        summary.findViewById(R.id.ll_migraine_weather).performClick();
        assertEquals("中国", app.country);   // from the main screen's fix
        // Robolectric only records the map request, so the test builds MapActivity from that
        // intent and later passes its result back itself.
        ShadowActivity.IntentForResult mapRequest = shadowOf(summary).getNextStartedActivityForResult();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapRequest.intent).setup().get();
        // Idling lets the reverse-geocoding reply reach the name view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = map.findViewById(R.id.map_name);
        assertEquals("五一大道1号", name.getText().toString());   // the phone's place, reverse-geocoded

        // Tapping the place name starts address search for a result.
        name.performClick();
        ShadowActivity.IntentForResult addressRequest = shadowOf(map).getNextStartedActivityForResult();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, addressRequest.intent).setup().get();
        ((EditText) address.findViewById(R.id.address_edit)).setText("博物馆");
        // Idling lets the search tips for the typed text arrive; exactly one is expected.
        shadowOf(Looper.getMainLooper()).idle();
        ListView tips = address.findViewById(R.id.address_listview);
        assertEquals(1, tips.getAdapter().getCount());
        tips.performItemClick(null, 0, 0);
        // The address screen's result goes back to the map by hand, as the map request did.
        shadowOf(map).receiveResult(addressRequest.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("湖南省博物馆", name.getText().toString());

        MigraineProfile saved = pickAndSave(summary, mapRequest, map, record);
        assertEquals(28.2110, saved.getLat(), 1e-6);
        assertEquals(112.9930, saved.getLon(), 1e-6);
        assertHistory(saved, 28.2110, 112.9930, day);
    }

    @Test
    public void todaysRecordTakesTodaysForecastAndIsSavedWhenTheForecastFails() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String today = day(Calendar.DAY_OF_MONTH, 0);
        // A record of today with no end time takes today's forecast rather than history.
        MigraineProfile record = record(today + " 00:00", null);
        Activity main = SignedIn.main("weather-today@mail.example");

        // The forecast host is down for this first confirm. The summary must still finish and
        // save, with no weather. The finally block brings the host back even if that fails.
        StandInServer.outage("api.met.no", true);
        MigraineProfileActivity summary = open(main);
        try {
            summary.findViewById(R.id.ll_migraine_confirm).performClick();
            await(summary);
        } finally {
            StandInServer.outage("api.met.no", false);
        }
        assertNull(load(record).getWeather());

        // The second confirm runs with the host back and fills in the forecast.
        summary = open(main);
        summary.findViewById(R.id.ll_migraine_confirm).performClick();
        await(summary);
        MigraineProfile saved = load(record);
        // The weather text must start with the temperature label followed by min-max. The text
        // itself is the failure message.
        assertTrue(saved.getWeather(), saved.getWeather().startsWith(app.getString(R.string.activity_map_tem) + saved.getMin_tem() + "-" + saved.getMax_tem()));
        assertTrue(saved.getPrecipitation() != null && saved.getPressure() != null);
    }

    @Test
    public void unknownCountryComesFromTheBaiduFixAndAMonthOldRecordKeepsItsOwnDay() throws Exception {
        // The property is cleared in finally so no later test sees it.
        System.setProperty("places.here", "Oslo Central Station");
        try {
            // Calendar.add clamps to the last valid day, so a run on 31 March gives the last day
            // of February.
            String day = day(Calendar.MONTH, -1);   // same day of the month, a month ago
            MigraineProfile record = record(day + " 08:00", day + " 12:00");
            // The location permission is granted only after this sign-in, so the main screen has
            // no country yet.
            Activity main = SignedIn.main("weather-abroad@mail.example");   // no location permission: no fix, no country
            MigraineProfileActivity summary = open(main);
            summary.findViewById(R.id.ll_migraine_confirm).performClick();
            await(summary);
            // The confirm saves at once and with no weather, because the record is not from today.
            assertNull(load(record).getWeather());   // saved at once: not a record of today

            summary = open(main);
            // Country is now unknown, so the weather row has to find it by the other fix before
            // the map opens.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            summary.findViewById(R.id.ll_migraine_weather).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Norway", app.country);
            ShadowActivity.IntentForResult mapRequest = shadowOf(summary).getNextStartedActivityForResult();
            MapActivity map = Robolectric.buildActivity(MapActivity.class, mapRequest.intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            MigraineProfile saved = pickAndSave(summary, mapRequest, map, record);
            assertEquals(59.9111, saved.getLat(), 1e-6);
            assertHistory(saved, 59.9111, 10.7528, day);
        } finally {
            System.clearProperty("places.here");
        }
    }

    /**
     * Shifts now by amount in the given field and formats it as yyyy-MM-dd in the default time
     * zone; for example (DAY_OF_MONTH, -2) gives two days ago.
     */
    private static String day(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * The DAO insert sets the record's key, which load uses later.
     */
    private MigraineProfile record(String start, String end) {
        MigraineProfile record = new MigraineProfile();
        record.setStartTime(start);
        record.setEndTime(end);
        app.getDaoSession().getMigraineProfileDao().insert(record);
        return record;
    }

    /**
     * detachAll empties the DAO's identity cache; otherwise load could return the test's own
     * in-memory object rather than the stored row.
     */
    private MigraineProfile load(MigraineProfile record) {
        app.getDaoSession().getMigraineProfileDao().detachAll();
        return app.getDaoSession().getMigraineProfileDao().load(record.getMigraineProfileID());
    }

    /** The records tab's list, its only row, the record's summary. */
    private static MigraineProfileActivity open(Activity main) {
        ((TabLayout) main.findViewById(R.id.tabLayout_record)).getTabAt(2).select();
        // Tab 2 is the records tab. Row 0 is taken to be the inserted record, and Start.follow
        // returns the summary that the click started.
        ListView list = main.findViewById(R.id.lv_record);
        list.performItemClick(null, 0, 0);
        return (MigraineProfileActivity) Start.follow(main);
    }

    /** Confirms the map's place, waits for the weather row, confirms the summary. */
    private MigraineProfile pickAndSave(MigraineProfileActivity summary, ShadowActivity.IntentForResult request,
                                        MapActivity map, MigraineProfile record) throws InterruptedException {
        // act_right confirms the map; its result is handed to the summary by hand.
        map.act_right.performClick();
        shadowOf(summary).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        TextView weather = summary.findViewById(R.id.tv_migraine_weather);
        // Polls for up to about 5 s until the row shows at least three characters, meaning the
        // fetched weather has been written.
        for (int i = 0; i < 500 && weather.getText().length() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        summary.findViewById(R.id.ll_migraine_confirm).performClick();
        await(summary);
        MigraineProfile saved = load(record);
        // The saved weather must be exactly what the row showed.
        assertEquals(weather.getText().toString(), saved.getWeather());
        return saved;
    }

    /**
     * Idling on each pass runs callbacks posted from background threads; the loop ends once the
     * screen is finishing or after about 5 s.
     */
    private static void await(Activity screen) throws InterruptedException {
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
    }

    /** The record holds the weather history of its own day at lat/lon, wind in m/s. */
    private static void assertHistory(MigraineProfile saved, double lat, double lon, String day) throws Exception {
        // Hourly data for the single day of the record at the saved coordinates, fetched with the
        // app's first weather key.
        String url = "https://api.meteostat.net/v2/point/hourly?lat=" + lat + "&lon=" + lon + "&start=" + day + "&end=" + day;
        JSONArray rows = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("x-api-key", HttpConstant.WeatherKey[0]).build()).execute().body().string()).getJSONArray("data");
        // The 999 and -999 starting values are replaced by the first row's temperature, so min and
        // max come only from the data.
        double minTemp = 999, maxTemp = -999, maxHumidity = 0, maxWind = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            minTemp = Math.min(minTemp, row.getDouble("temp"));
            maxTemp = Math.max(maxTemp, row.getDouble("temp"));
            maxHumidity = Math.max(maxHumidity, row.getDouble("rhum"));
            maxWind = Math.max(maxWind, row.getDouble("wspd"));
        }
        // The int cast truncates toward zero: 12.7 gives "12" and -3.4 gives "-3".
        assertEquals(String.valueOf((int) minTemp), saved.getMin_tem());
        assertEquals(String.valueOf((int) maxTemp), saved.getMax_tem());
        assertEquals(String.valueOf((int) maxHumidity), saved.getHumidity());
        // Wind speed is divided by 3.6 and rounded to one decimal. For example, 10 km/h gives
        // 2.777 m/s, which becomes 27.77, then 28, then 2.8.
        assertEquals(Math.round(maxWind / 3.6 * 10) / 10.0, Double.parseDouble(saved.getWind()), 1e-9);
    }
}
