/*
 * Opens the Tips tab of a signed-in main screen and checks that one tile in each of its two grids
 * opens the right bundled HTML page. The grid helper picks the Actions or Insights grid by adapter
 * type, not by child index. The tap helper clicks the tile and waits with Steps.next for the
 * screen it starts. The page helper then reads that screen's web view URL, turns it into an asset
 * path and opens the asset to prove it is bundled and not empty.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaldanor.umrge01.Activity.H5ShowActivity;
import com.zaldanor.umrge01.Activity.ShowHackActivity;
import com.zaldanor.umrge01.Adapter.HackAdapter;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URLDecoder;

/** The Tips tab: the Actions tiles open their pages, the Insights tiles their articles. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The page a tile opened: its web view's URL, checked to be a bundled asset. */
    static String page(Activity screen) throws Exception {
        // Takes the URL last loaded into the first web view found in the screen's view tree.
        String url = shadowOf(webView(screen.getWindow().getDecorView())).getLastLoadedUrl();
        String asset = URLDecoder.decode(url.substring("file:///android_asset/".length()), "UTF-8");
        try (InputStream in = screen.getAssets().open(asset)) {
            // read returns -1 on an empty stream, so a first byte above zero shows the asset
            // exists and has content.
            assertTrue(in.read() > 0);
        }
        return asset;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        // The instanceof test in the loop condition ends the search at leaf views before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static GridView grid(ViewPager pager, boolean actions) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = pager.getChildAt(i).findViewById(R.id.grid_tips);
            // A HackAdapter marks the Actions grid and any other adapter the Insights grid; if no
            // pager child matches, the helper fails.
            if ((g.getAdapter() instanceof HackAdapter) == actions) return g;
        }
        throw new AssertionError("no grid");
    }

    private static Activity tap(Activity main, GridView grid, int position) throws Exception {
        // The tile is taken by child index, which matches the adapter position only while the grid
        // shows its first row from child 0.
        View tile = grid.getChildAt(position);
        grid.performItemClick(tile, position, position);
        return Steps.next(main);
    }

    @Test
    public void actionTilesOpenTheirPagesAndInsightTilesTheirArticles() throws Exception {
        Activity main = SignedIn.main("tips@mail.example");
        main.findViewById(R.id.ll_main_tips).performClick();
        ViewPager pager = main.findViewById(R.id.vp_tips);
        TabLayout tabs = main.findViewById(R.id.tabLayout_tips);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Actions", ((android.widget.TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_tv)).getText().toString());

        GridView actions = grid(pager, true);
        assertEquals(4, actions.getAdapter().getCount());
        assertTrue(Start.texts(main).contains("Diet for Migraine"));
        // Position 2 is the third tile, whose page is Hack3.html.
        Activity hack = tap(main, actions, 2);
        assertTrue(hack instanceof ShowHackActivity);
        assertEquals("html/Hack3.html", page(hack));

        // Clicking the second tab's view switches the pager to page 1.
        tabs.getTabAt(1).view.performClick();
        assertEquals(1, pager.getCurrentItem());
        GridView insights = grid(pager, false);
        assertEquals(9, insights.getAdapter().getCount());
        // Position 4 is the fifth of the nine Insights tiles.
        Activity article = tap(main, insights, 4);
        assertTrue(article instanceof H5ShowActivity);
        assertEquals("html/What is migraine.html", page(article));
    }
}
