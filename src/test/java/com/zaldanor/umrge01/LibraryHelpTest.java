/*
 * Robolectric tests of the program library and the help screens. The first test opens the library
 * on its strengthen page and checks its program IDs. It then toggles a favourite and waits until
 * the local Favorite table and the server agree. Finally it starts programs from the strengthen
 * and relieve pages and checks the point-choice screen each opens. The second test opens each help
 * entry and checks which HTML asset its page loads, then builds the EMS and TENS screens directly.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Activity.FAQActivity;
import com.zaldanor.umrge01.Activity.HelpCenterActivity;
import com.zaldanor.umrge01.Activity.InstructionsActivity;
import com.zaldanor.umrge01.Activity.ProgramLibraryActivity;
import com.zaldanor.umrge01.Activity.QuickStartActivity;
import com.zaldanor.umrge01.Activity.ScienceOfEMSActivity;
import com.zaldanor.umrge01.Activity.ScienceOfTENSActivity;
import com.zaldanor.umrge01.Activity.SelectPainPointActivity;
import com.zaldanor.umrge01.Adapter.ProgramsAdapter;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Fragment.LibraryRelieveFragment;
import com.zaldanor.umrge01.Fragment.LibraryStrengthenFragment;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The program library by goal (favourites kept here and at the server, start) and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class LibraryHelpTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static List<Favorite> favourites() {
        // Reads every Favorite row from the app's local database.
        return Steps.db().getFavoriteDao().queryBuilder().list();
    }

    private static String programs(ListView list) {
        // Joins the program IDs in list order with commas, e.g. "14,15,16".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            out.append(i > 0 ? "," : "").append(((ProgramsAdapter) list.getAdapter()).getItem(i).getProgramID());
        }
        return out.toString();
    }

    @Test
    public void libraryByGoalFavoursAndStartsWithThePointChoice() throws Exception {
        Activity main = SignedIn.main("library@mail.example");
        // MainProgramLibrayFragment's "Strengthen" row
        Activity library = Robolectric.buildActivity(ProgramLibraryActivity.class,
                new Intent(main, ProgramLibraryActivity.class).putExtra("type", 2)).setup().get();
        // Extra type 2 must open the pager on index 1, the strengthen page.
        assertEquals(1, ((ViewPager) library.findViewById(R.id.vp_programsLibrary)).getCurrentItem());
        ListView strengthen = Steps.page(library, LibraryStrengthenFragment.class).findViewById(R.id.lv_fg_library_detail);
        assertEquals("14,15,16,20,26,28,29", programs(strengthen));

        // heart: a whole-body favourite, then removed again
        strengthen.getAdapter().getView(1, null, strengthen).findViewById(R.id.iv_item_programs_joinFavorite).performClick();
        // Waits for exactly one local row whose update ID is filled, not just for the row itself.
        Steps.until(() -> favourites().size() == 1 && favourites().get(0).getUpdateID() != null);
        // The server must hold program 15, the second row, with location -1.
        assertEquals("15@-1", Steps.serverFavourites());
        strengthen.getAdapter().getView(1, null, strengthen).findViewById(R.id.iv_item_programs_joinFavorite).performClick();
        // A second tap on the same heart must remove the favourite both locally and at the server.
        Steps.until(() -> favourites().isEmpty() && Steps.serverFavourites().isEmpty());

        // start: the point first, titled by the goal
        strengthen.getAdapter().getView(0, null, strengthen).findViewById(R.id.iv_item_programs_startProgram).performClick();
        // Starting a strengthen program opens point selection first, whose text includes
        // "Treatment area".
        Activity area = Steps.next(library);
        assertTrue(area instanceof SelectPainPointActivity);
        assertTrue(Start.texts(area).contains("Treatment area"));
        ListView relieve = Steps.page(library, LibraryRelieveFragment.class).findViewById(R.id.lv_fg_library_detail);
        relieve.getAdapter().getView(0, null, relieve).findViewById(R.id.iv_item_programs_startProgram).performClick();
        Activity point = Steps.next(library);
        // From the relieve page, the point screen gets type LibraryStar_Relieve and shows "Pain
        // point" instead.
        assertEquals(SelectPainPointActivity.LibraryStar_Relieve, point.getIntent().getIntExtra("type", 0));
        assertTrue(Start.texts(point).contains("Pain point"));
    }

    @Test
    public void helpPagesShowTheirDocuments() throws Exception {
        Activity main = SignedIn.main("help@mail.example");
        Activity help = Robolectric.buildActivity(HelpCenterActivity.class, new Intent(main, HelpCenterActivity.class)).setup().get();
        // Each help entry is found by its visible text and must open its own activity showing its
        // own HTML asset.
        Steps.click(help, "Quick start");
        Activity quick = Steps.next(help);
        assertTrue(quick instanceof QuickStartActivity);
        assertEquals("html/Quick Start.html", TipsTest.page(quick));
        Steps.click(help, "Instructions");
        Activity manual = Steps.next(help);
        assertTrue(manual instanceof InstructionsActivity);
        assertEquals("html/e_manual.html", TipsTest.page(manual));
        Steps.click(help, "FAQ");
        Activity faq = Steps.next(help);
        assertTrue(faq instanceof FAQActivity);
        assertEquals("html/Q&A.html", TipsTest.page(faq));

        // MainProgramLibrayFragment's EMS and TENS buttons
        Activity ems = Robolectric.buildActivity(ScienceOfEMSActivity.class, new Intent(main, ScienceOfEMSActivity.class)).setup().get();
        // Built from intents rather than clicks, these two screens are checked only for the page
        // they load.
        assertEquals("html/Science of EMS.html", TipsTest.page(ems));
        Activity tens = Robolectric.buildActivity(ScienceOfTENSActivity.class, new Intent(main, ScienceOfTENSActivity.class)).setup().get();
        assertEquals("html/Science of TENS.html", TipsTest.page(tens));
    }
}
