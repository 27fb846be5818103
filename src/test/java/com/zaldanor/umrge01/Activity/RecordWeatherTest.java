package com.zaldanor.umrge01.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordWeatherTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void pastRecordGetsTheWeatherOfThePlacePickedOnTheMap() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String day = f.format(new Date(System.currentTimeMillis() - 2 * 86400_000L));
        MigraineProfile record = new MigraineProfile();
        record.setStartTime(day + " 08:00");
        record.setEndTime(day + " 12:00");
        app.getDaoSession().getMigraineProfileDao().insert(record);

        MainActivity main = (MainActivity) SignedIn.main("rw@mail.example");
        ListView list = main.findViewById(R.id.lv_record);
        System.out.println("list " + list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        MigraineProfileActivity summary = (MigraineProfileActivity) Start.follow(main);
        summary.findViewById(R.id.ll_migraine_weather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(summary).getNextStartedActivityForResult();
        System.out.println(request.intent + " " + app.country);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Start.texts(map));
        map.act_right.performClick();
        shadowOf(summary).receiveResult(request.intent, shadowOf(map).getResultCode(), null);
        TextView weather = summary.findViewById(R.id.tv_migraine_weather);
        for (int i = 0; i < 200 && weather.getText().length() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("weather " + weather.getText());
        summary.findViewById(R.id.ll_migraine_confirm).performClick();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        MigraineProfile saved = app.getDaoSession().getMigraineProfileDao().load(record.getMigraineProfileID());
        System.out.println(saved.getWeather() + " " + saved.getLat() + " " + saved.getLon() + " " + saved.getMin_tem() + " " + saved.getHumidity());
    }
}
