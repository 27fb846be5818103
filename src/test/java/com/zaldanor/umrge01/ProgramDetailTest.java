/*
 * Walks program 3 through ProgramDetailActivity twice and compares the local Favorite table with
 * what the server holds. The first visit starts from a library row with no place chosen, so its
 * favourite is stored with location -1. The second visit starts from the control panel after the
 * start flow has picked location 1. There the whole-body favourite counts for the place, and
 * removing it and tapping again makes a place-only favourite. Steps.serverFavourites gives the
 * server side as program@location, for example 3@-1 for the whole-body favourite and 3@1 for the
 * place one.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.viewpager.widget.ViewPager;

import com.zaldanor.umrge01.Activity.MainActivity;
import com.zaldanor.umrge01.Activity.PadPlacementActivity;
import com.zaldanor.umrge01.Activity.ProgramDetailActivity;
import com.zaldanor.umrge01.Activity.ProgramLibraryActivity;
import com.zaldanor.umrge01.Activity.SelectPainPointActivity;
import com.zaldanor.umrge01.Activity.WarningActivity;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Fragment.LibraryRelieveFragment;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Program detail: from a library row (no place yet) a whole-body favourite and the start through
 * the pain point and the safety warning; then from the control panel's program name the pad
 * pictures of the chosen place and a favourite for that place.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailTest {

    /**
     * Runs once before the test, so favourite uploads and sign-in have a server.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Lists every Favorite row in the local database with no filter, so the sizes asserted below
     * count rows of any user.
     */
    private static List<Favorite> favourites() {
        return Steps.db().getFavoriteDao().queryBuilder().list();
    }

    @Test
    public void detailFavouritesAndStartThroughPainPointAndWarning() throws Exception {
        Activity main = SignedIn.main("detail@mail.example");
        // MainProgramLibrayFragment's "Relieve" row
        Activity library = Robolectric.buildActivity(ProgramLibraryActivity.class,
                new Intent(main, ProgramLibraryActivity.class).putExtra("type", 1)).setup().get();
        // The Relieve page's list; tapping row index 2 opens the third program, whose detail must
        // show Program 3.
        ListView relieve = Steps.page(library, LibraryRelieveFragment.class).findViewById(R.id.lv_fg_library_detail);
        Activity detail = Steps.tapRow(library, relieve, 2);
        assertTrue(detail instanceof ProgramDetailActivity);
        List<String> texts = Start.texts(detail);
        // The message is the whole list of shown texts, so a failure tells what the screen showed
        // instead.
        assertTrue(texts.toString(), texts.contains("Program 3") && texts.contains("20") && texts.contains("Start"));
        // The rating bar must read 4.5 exactly, with a delta of 0.
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.rb_programs_detail_rating)).getRating(), 0);
        // With no location in the intent, the pad-picture pager stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.vp_programs_detail).getVisibility());

        // no place chosen: a whole-body favourite, kept here and at the server
        detail.findViewById(R.id.iv_programs_detail_favorite).performClick();
        // The row alone is not enough: the wait also needs its update id to be set before the
        // server's list is compared.
        Steps.until(() -> favourites().size() == 1 && favourites().get(0).getUpdateID() != null);
        // -1 is the location stored for a favourite with no place.
        assertEquals(-1L, (long) favourites().get(0).getLocationID());
        assertEquals("3@-1", Steps.serverFavourites());

        // Start: pain point (front shoulder), safety warning, pad placement, control panel
        detail.findViewById(R.id.ll_programs_detail_start).performClick();
        Activity point = Steps.next(detail);
        assertTrue(point instanceof SelectPainPointActivity);
        // Taps the body picture at point (108, 71), which must select the front shoulder, shown as
        // Shoulder.
        Steps.tapBody(point, 108, 71);
        assertTrue(Start.texts(point).contains("Shoulder"));
        point.findViewById(R.id.bt_selectPain_next).performClick();
        Activity warning = Steps.next(point);
        assertTrue(warning instanceof WarningActivity);
        // The pain-point screen stores the chosen program 3 and location 1 on the user before the
        // warning opens.
        assertEquals(3L, (long) Steps.user().getSelectID());
        assertEquals(1L, (long) Steps.user().getLocationID());
        ((WarningActivity) warning).Read(null);
        Activity pads = Steps.next(warning);
        assertTrue(pads instanceof PadPlacementActivity);
        pads.findViewById(R.id.iv_padPlacement).performClick();
        Activity panel = Steps.next(pads);
        assertTrue(panel instanceof MainActivity);

        // the control panel's program name: this place's pad pictures, no Start
        panel.findViewById(R.id.tv_fg_controlPanel_program_name).performClick();
        Activity placed = Steps.next(panel);
        assertTrue(Start.texts(placed).contains("Program 3"));
        assertEquals(View.GONE, placed.findViewById(R.id.ll_programs_detail_start).getVisibility());
        ViewPager pictures = placed.findViewById(R.id.vp_programs_detail);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // Location 1 has two pad pictures, and the first page's image must be made from
        // pad_shoulder1.
        assertEquals(2, pictures.getAdapter().getCount());
        ImageView picture = pictures.getChildAt(0).findViewById(R.id.iv_fg_programdetail_image1);
        assertEquals(R.drawable.pad_shoulder1, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // the whole-body favourite covers this place; removing it removes it everywhere
        ImageView heart = placed.findViewById(R.id.iv_programs_detail_favorite);
        // The red heart shows that the whole-body favourite is taken as covering this place.
        assertEquals(R.mipmap.lin_like_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        // The local row goes at once, while the server side has to be waited for.
        assertTrue(favourites().isEmpty());
        Steps.until(() -> Steps.serverFavourites().isEmpty());
        // and a favourite for this place only
        heart.performClick();
        Steps.until(() -> favourites().size() == 1 && favourites().get(0).getUpdateID() != null);
        // The new row carries location 1, not -1.
        assertEquals(1L, (long) favourites().get(0).getLocationID());
        assertEquals("3@1", Steps.serverFavourites());
    }
}
