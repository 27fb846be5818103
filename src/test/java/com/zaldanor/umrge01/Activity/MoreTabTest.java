/*
 * Signs in, opens the More tab and clicks its rows, reading each outcome as the next activity
 * intent the application started. Mail rows start a chooser wrapping an ACTION_SENDTO intent,
 * which mail checks and unwraps. The two report tests insert MigraineProfile rows built by attack
 * into the DAO before sign-in. They then match the mailed text, where each heading string is
 * followed by a newline, eight spaces, the value and " .".
 */
package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.MigraineProfile;
import com.zaldanor.umrge01.R;
import com.zaldanor.umrge01.SignedIn;
import com.zaldanor.umrge01.Start;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More tab's rows from the main screen: the screens and mail intents they open, the notices of
 * the store and all-report rows, and the 30-day report the help-centre row mails.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static Intent click(MainActivity main, int row) {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.getApplication()).getNextStartedActivity();
    }

    private static Intent mail(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        return mail;
    }

    @Test
    public void rowsOpenTheirScreensAndMails() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("more@mail.example");
        main.findViewById(R.id.ll_main_More).performClick();

        // The profile screen is opened with type 1 in its extras.
        Intent profile = click(main, R.id.ll_fg_more_UpdateProfile);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1, profile.getIntExtra("type", 0));
        assertEquals(ResetPasswordActivity.class.getName(),
                click(main, R.id.ll_fg_more_ResetPassword).getComponent().getClassName());
        assertEquals(BluetoothShowActivity.class.getName(),
                click(main, R.id.ll_fg_more_BluetoothDevice).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(main, R.id.ll_fg_more_setting).getComponent().getClassName());
        // After Settings opens, the application's mainActivity field still refers to this main
        // screen.
        assertEquals(main, ((BaseApplication) main.getApplication()).mainActivity);
        assertEquals(AboutActivity.class.getName(), click(main, R.id.ll_fg_more_aboutSoftware).getComponent().getClassName());

        Intent contact = mail(click(main, R.id.ll_fg_more_ContactUs));
        assertEquals("mailto:support@vendor.example", contact.getDataString());
        assertTrue(contact.getStringExtra(Intent.EXTRA_TEXT).contains("APP Version:1.0"));

        // terms of service and privacy statement: the app's own pages
        main.findViewById(R.id.ll_fg_more_services).performClick();
        // Start.follow gives the screen the row opened, so its WebView can be checked for the
        // asset URL it loaded.
        WebView terms = Start.follow(main).findViewById(R.id.wb_terms_of_services);
        assertEquals("file:///android_asset/html/Terms of Services.html", shadowOf(terms).getLastLoadedUrl());
        main.findViewById(R.id.ll_fg_more_privacy).performClick();
        WebView privacy = Start.follow(main).findViewById(R.id.wb_privacy_statement);
        assertEquals("file:///android_asset/html/privacy_policy.html", shadowOf(privacy).getLastLoadedUrl());
        for (String page : new String[]{"html/Terms of Services.html", "html/privacy_policy.html"}) {
            try (InputStream in = main.getAssets().open(page)) {
                // A first byte at or above zero shows each page exists in the assets and is not
                // empty.
                assertTrue(in.read() >= 0);
            }
        }

        // the store and all-report rows only tell that they are coming
        click(main, R.id.ll_fg_more_store);
        assertEquals(main.getString(R.string.toast_will_coming_soon), ShadowToast.getTextOfLatestToast());
        // The all-report row starts no activity and shows a dialog instead.
        assertEquals(null, click(main, R.id.ll_fg_more_all_report));
        assertEquals(main.getString(R.string.dialog_comming_soom),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Sleep runs from 9 h before the start to minutes before it, so it lasts 9 h less the attack.
     * A 190-minute attack gives 3h10m and 5h50m of sleep, and a 100-minute attack gives 1h40m and
     * 7h20m.
     */
    private static MigraineProfile attack(Date start, long minutes, String type, String intensity) {
        // An English locale keeps the digits and format the same whatever the JVM's default locale
        // is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        MigraineProfile p = new MigraineProfile();
        p.setStartTime(f.format(start));
        p.setEndTime(f.format(new Date(start.getTime() + minutes * 60_000L)));
        p.setAttactType(type);
        // The layout JSON holds one clicked item whose name is the type, which is what the report
        // lists under migraine types.
        p.setAttactType_layout("[{\"isClick\":1,\"nameID\":0,\"name\":\"" + type + "\"}]");
        p.setIntensity(intensity);
        p.setSleepStartTime(f.format(new Date(start.getTime() - 9 * 3600_000L)));   // slept 9h less the attack
        p.setSleepEndTime(f.format(new Date(start.getTime() - minutes * 60_000L)));
        return p;
    }

    @Test
    public void helpCentreMailsTheLast30DaysReport() throws Exception {
        // Attacks 2 and 5 days ago fall within the last 30 days and the one 40 days ago does not,
        // so the count is 2 and Dull never appears.
        long day = 24 * 3600_000L;
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.getDaoSession().getMigraineProfileDao().insert(attack(new Date(System.currentTimeMillis() - 2 * day), 190, "Throbbing", "7"));
        app.getDaoSession().getMigraineProfileDao().insert(attack(new Date(System.currentTimeMillis() - 5 * day), 100, "Throbbing", "4"));
        app.getDaoSession().getMigraineProfileDao().insert(attack(new Date(System.currentTimeMillis() - 40 * day), 200, "Dull", "2"));
        MainActivity main = (MainActivity) SignedIn.main("report@mail.example");
        main.findViewById(R.id.ll_main_More).performClick();

        Intent report = mail(click(main, R.id.ll_fg_more_helpCenter));
        assertEquals("mailto:", report.getDataString());
        assertEquals(main.getString(R.string.migraine_report), report.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = report.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Ann"));
        assertTrue(text, text.contains(main.getString(R.string.emial_number) + "\n        2 ."));
        assertTrue(text, text.contains(main.getString(R.string.email_type_migraines) + "\n        Throbbing ."));
        // The intensities 7 and 4 give the range 4 - 7, and the durations and sleeps at 634 and
        // 635 are the worked values from attack.
        assertTrue(text, text.contains(main.getString(R.string.email_severity) + "\n        4 - 7 ."));
        assertTrue(text, text.contains(main.getString(R.string.emial_duration) + "\n        3h10m - 1h40m ."));
        assertTrue(text, text.contains(main.getString(R.string.email_sleep) + "\n        7h20m - 5h50m ."));
        // Nothing follows the minimum-temperature heading, because these records have no
        // temperature.
        assertTrue(text, text.contains(main.getString(R.string.report_min_tmp) + "\n        \n"));
        assertFalse(text, text.contains("Dull"));
    }

    @Test
    public void reportKeepsEveryNameAndNoRangeWithoutIntensity() throws Exception {
        // An intensity of -1 leaves the severity line empty, as asserted at 651.
        MigraineProfile p = attack(new Date(System.currentTimeMillis() - 2 * 24 * 3600_000L), 60, "Dull", "-1");
        // One trigger name is a prefix of the other, and both must appear in full, joined by " ,
        // ".
        p.setTriggers_layout("[{\"isClick\":1,\"nameID\":0,\"name\":\"Weather change\"},"
                + "{\"isClick\":1,\"nameID\":0,\"name\":\"Weather\"}]");
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMigraineProfileDao().insert(p);
        MainActivity main = (MainActivity) SignedIn.main("report-names@mail.example");
        main.findViewById(R.id.ll_main_More).performClick();

        String text = mail(click(main, R.id.ll_fg_more_helpCenter)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(main.getString(R.string.email_triggers) + "\n        Weather change , Weather ."));
        assertTrue(text, text.contains(main.getString(R.string.email_severity) + "\n        \n"));
    }
}
