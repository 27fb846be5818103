package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.zaldanor.umrge01.Activity.UserProfileActivity;
import com.zaldanor.umrge01.Activity.WelcomeActivity;
import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.UserBean;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void bluetooth() {
        Stimulator.fresh();
    }

    @Test
    public void firstRun() throws Exception {
        // the program starts (splash seeds the tables, then the guide screen); signed in for the first
        // time, the login screen opens the profile screen (no weight yet)
        assertTrue(Start.follow(Start.launch()) instanceof WelcomeActivity);
        UserBean user = SignedIn.user("fay@mail.example");
        user.setWeight(null);
        user.setBirthday("1990-3-7");
        UserBean.SaveUser(user, ((BaseApplication) RuntimeEnvironment.getApplication()).getDaoSession());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        ((UserProfileActivity) profile).SaveProfile(null);   // the Save button (android:onClick)
        Activity welcome = Start.follow(profile);
        System.out.println("NEXT " + welcome);
        Start.print(welcome);
        welcome.findViewById(R.id.bt_fg_fWelcome).performClick();
        Start.print(welcome);
        welcome.findViewById(R.id.bt_fg_fWarning_Read).performClick();
        Activity tob = Start.follow(welcome);
        System.out.println("NEXT " + tob);
        Start.print(tob);
        System.out.println("ENABLE " + shadowOf(tob.getApplication()).getNextStartedActivity());
        tob.findViewById(R.id.bt_fg_turnOnBlueTooth_search).performClick();
        Activity main = Start.follow(tob);
        System.out.println("NEXT " + main);
        Start.print(main);
    }
}
