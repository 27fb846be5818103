/*
 * Takes a program from start to its end on the device driven by Stimulator, then works the
 * feedback screen it leads to: rating, note, favourite toggle, contact and share, and Save. The
 * favourite is checked both in the local Favorite DAO and in the server's list read by
 * favourites(). bluetooth() sets the bonded address and program length before each test;
 * settings() clears them after, so other test classes don't inherit them.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zaldanor.umrge01.Activity.FeedBackActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.Device.BaseBlueManager;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A program runs out on the device; the feedback screen rates it, keeps the note, marks the favourite. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void bluetooth() {
        System.setProperty("bluetoothkit.sim.bonded", "AA:BB:CC:DD:EE:01");
        System.setProperty("bluetoothkit.sim.minutes", "1");   // the device runs each program for one minute
    }

    @After
    public void settings() {
        System.clearProperty("bluetoothkit.sim.bonded");
        System.clearProperty("bluetoothkit.sim.minutes");
    }

    @Test
    public void programOverThenRateNoteFavouriteShareContact() throws Exception {
        MainActivity main = (MainActivity) SignedIn.main("fred.stim@mail.example");
        Stimulator.on();
        main.findViewById(R.id.ll_main_ControlPanel).performClick();
        // The connection follows asynchronously after the control panel opens.
        assertTrue(UserDoes.until(() -> BaseBlueManager.getClient().isConnected()));
        Stimulator.run(1);
        main.findViewById(R.id.iv_fg_controlPanel_start).performClick();
        // 61 is chosen to pass the one-minute program length set in bluetooth().
        Stimulator.run(61);                                   // "*Program over"
        Activity feedback = Start.follow(main);
        assertTrue(feedback instanceof FeedBackActivity);
        Intent sent = feedback.getIntent();
        // These extra keys and values must match what FeedBackActivity reads: program 1 at
        // intensity "1".
        assertEquals(1L, sent.getLongExtra("programId", 0));
        assertEquals("1", sent.getStringExtra("Intensity_Stting"));

        ((RatingBar) feedback.findViewById(R.id.rb_feedback_rating)).setRating(4);
        ((EditText) feedback.findViewById(R.id.et_feedback_note)).setText("Calmer after it");
        feedback.findViewById(R.id.iv_feedback_favorite).performClick();
        DaoSession db = ((BaseApplication) main.getApplication()).getDaoSession();
        // The favourite is stored locally at once; updateID is set only after the server answers,
        // so that is awaited before reading the server list.
        assertTrue(UserDoes.until(() -> db.getFavoriteDao().loadAll().get(0).getUpdateID() != null));
        assertEquals(1, favourites(main).length());
        feedback.findViewById(R.id.iv_feedback_favorite).performClick();      // and off again
        // Local removal is checked at once; the server's removal is awaited on the next line.
        assertEquals(0, db.getFavoriteDao().count());
        assertTrue(UserDoes.until(() -> favourites(main).length() == 0));

        feedback.findViewById(R.id.ll_feedback_contentUs).performClick();
        // Contact opens a chooser wrapping an ACTION_SENDTO intent.
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        feedback.findViewById(R.id.share_feedback).performClick();
        // Share starts the Facebook SDK's activity.
        assertEquals("com.facebook.FacebookActivity", shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());

        ((FeedBackActivity) feedback).Save(null);             // the Save button (android:onClick)
        // Lets queued work run so the screen can finish.
        Stimulator.run(1);
        assertTrue(feedback.isFinishing());
        // The session's diary row receives the rating 4 and the note typed above.
        TreatmentDiary row = db.getTreatmentDiaryDao().loadAll().get(0);
        assertEquals(4f, row.getScore(), 0);
        assertEquals("Calmer after it", row.getNotes());
    }

    /** The favourite programs the server keeps for the user. */
    private static JSONArray favourites(MainActivity main) throws Exception {
        // Posts the user's id and token; getJSONArray throws if the answer lacks
        // upkFavoriteProgramsList.
        return new JSONObject(SignedIn.post("https://api.vendor.example:443/1/upk/favorite/getFavoriteProgramList",
                "userId", "" + main.getUser_2().getUserID(), "access_token", main.getUser_2().getToken()))
                .getJSONArray("upkFavoriteProgramsList");
    }
}
