package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.zaldanor.umrge01.Activity.LoginAndRegisterActivity;
import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.WelcomeActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void splashSeedsTablesThenGuideLeadsToLogin() {
        Activity splash = Start.launch();
        assertTrue(Start.texts(splash).contains("V1.0"));
        Activity guide = Start.follow(splash);
        assertTrue(guide instanceof WelcomeActivity);
        assertTrue(splash.isFinishing());

        DaoSession db = ((BaseApplication) guide.getApplication()).getDaoSession();
        // The seeding gives 30 programs and 15 locations, and initDb reads 1; the default of -1
        // would mean the flag was never written.
        assertEquals(30, db.getProgramDao().count());
        assertEquals(15, db.getLocationDao().count());
        assertEquals(1, guide.getSharedPreferences("initDb", Context.MODE_PRIVATE).getInt("initDb", -1));

        ((WelcomeActivity) guide).ClickOk(null);
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(guide.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserWithTokenOpensMain() throws Exception {
        assertTrue(SignedIn.main("start@mail.example") instanceof MainActivity);
    }
}
