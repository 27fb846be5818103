package com.zaldanor.umrge01.Activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Base.BaseApplication;
import com.zaldanor.umrge01.Bean.TipBean;
import com.zaldanor.umrge01.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21 place of an attack: the map opens at the phone's place, the user searches an address
 * (AMap POI search over the stand-ins' place list, stubs/sdk/places) and confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void searchedAddressBecomesTheChosenPlace() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = map.findViewById(R.id.map_name);
        assertEquals("五一大道1号", name.getText().toString());   // the fix, reverse-geocoded

        name.performClick();
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, request.intent).setup().get();
        ((EditText) address.findViewById(R.id.address_edit)).setText("博物馆");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = address.findViewById(R.id.address_listview);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent result = shadowOf(address).getResultIntent();
        assertEquals("湖南省博物馆", ((TipBean) result.getParcelableExtra("info")).getName());

        shadowOf(map).receiveResult(request.intent, shadowOf(address).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("湖南省博物馆", name.getText().toString());
        map.act_right.performClick();
        BaseApplication app = (BaseApplication) map.getApplication();
        assertEquals(28.2110, app.userLatitude, 1e-6);
        assertEquals(112.9930, app.userLongitude, 1e-6);
        assertEquals(0, shadowOf(map).getResultCode());
    }
}
