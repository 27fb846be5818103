/*
 * Exercises the recommended, favourites and treatment-diary screens for a signed-in user. Rows are
 * seeded straight into the local database through Steps.db(). Results are checked both there and
 * in the server's list from Steps.serverFavourites(). Screens are built with open() from the main
 * activity, and row() and find() locate a program row by its label so taps reach that row's own
 * favourite, body and fold controls. Server writes are asynchronous, so tests wait with
 * Steps.until before asserting on them.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.MyFavoritesActivity;
import com.zaldanor.umrge01.Activity.ProgramDetailActivity;
import com.zaldanor.umrge01.Activity.RecommendedActivity;
import com.zaldanor.umrge01.Activity.TreatmentDiaryActivity;
import com.zaldanor.umrge01.Activity.WarningActivity;
import com.zaldanor.umrge01.Bean.Favorite;
import com.zaldanor.umrge01.Bean.RecommendBean;
import com.zaldanor.umrge01.Bean.TreatmentDiary;
import com.zaldanor.umrge01.View.MyDatePickerDialog;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The program lists of "My programs": recommendations and favourites (kept here and at the
 * server), and the treatment diary with its month filter.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesDiaryTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Reads every Favorite row from the database, so it sees local changes and those made after
     * the server answers.
     */
    private static List<Favorite> favourites() {
        return Steps.db().getFavoriteDao().queryBuilder().list();
    }

    private static Activity open(Activity main, Class<? extends Activity> screen) {
        // setup() takes the activity through create, start, resume and visible, so its lists are
        // filled before the test reads them.
        return Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
    }

    /** The program row (of a group list) that shows this name. */
    private static View row(Activity screen, String name) {
        // The favourites and recommended screens use different root containers; whichever this
        // screen has is searched.
        View text = screen.findViewById(R.id.ll_mFavorites_main) != null ? screen.findViewById(R.id.ll_mFavorites_main)
                : screen.findViewById(R.id.ll_Recommended_main);
        return find((ViewGroup) text, name);
    }

    /**
     * Depth-first over the children in order; the first match wins, and null means no row shows
     * that name.
     */
    private static View find(ViewGroup group, String name) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView label = child.findViewById(R.id.tv_item_group_name);
            // findViewById also searches descendants, so an outer container holding a program row
            // has a label and a body too; rejecting views that also hold a group title keeps
            // headers and such containers from matching.
            if (label != null && child.findViewById(R.id.ll_item_group_body) != null
                    && child.findViewById(R.id.tv_item_group_title) == null && name.contentEquals(label.getText())) {
                return child;
            }
            // Recursion happens only after the child itself fails to match, so the innermost
            // program row is returned.
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void recommendationFavouredThenRemovedFromMyFavourites() throws Exception {
        Activity main = SignedIn.main("favourites@mail.example");
        // a relief suggestion for the shoulder, as the suggestion screen keeps it
        RecommendBean kept = new RecommendBean();
        kept.setLocationID(1L);
        kept.setTypeName("relief");
        // The group is seeded with program ids 1 and 2; the test works on the row labelled Program
        // 2.
        kept.setProgramIDs("1,2");
        kept.setUpdateID(1L);
        Steps.db().getRecommendBeanDao().insert(kept);

        Activity recommended = open(main, RecommendedActivity.class);
        assertTrue(Start.texts(recommended).contains("Shoulder-Relieve"));
        row(recommended, "Program 2").findViewById(R.id.iv_item_group_joinFavorite).performClick();
        // Waiting for updateID as well as the row means the server's answer has been stored, not
        // only the local write.
        Steps.until(() -> favourites().size() == 1 && favourites().get(0).getUpdateID() != null);
        assertEquals(1L, (long) favourites().get(0).getLocationID());
        // Program 2 at location 1, as seeded above, appears at the server as "2@1".
        assertEquals("2@1", Steps.serverFavourites());
        // the group folds away and opens again
        recommended.findViewById(R.id.iv_item_group_category).performClick();
        // The category icon folds the group, hiding its list.
        assertEquals(View.GONE, recommended.findViewById(R.id.ll_item_group).getVisibility());

        Activity mine = open(main, MyFavoritesActivity.class);
        assertTrue(Start.texts(mine).containsAll(java.util.Arrays.asList("Shoulder", "Program 2")));
        row(mine, "Program 2").findViewById(R.id.ll_item_group_body).performClick();
        // Tapping a row's body opens that program's detail screen.
        Activity detail = Steps.next(mine);
        assertTrue(detail instanceof ProgramDetailActivity);
        assertTrue(Start.texts(detail).contains("Program 2"));

        row(mine, "Program 2").findViewById(R.id.iv_item_group_joinFavorite).performClick();
        // Removing from My Favourites asks for confirmation; idling lets the dialog appear before
        // it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Removal must reach both the database and the server.
        Steps.until(() -> favourites().isEmpty() && Steps.serverFavourites().isEmpty());
        // The row disappears from the open screen without reopening it.
        assertTrue(row(mine, "Program 2") == null);
    }

    @Test
    public void aFavouriteKeptTwiceIsRemovedAtOnce() throws Exception {
        Activity main = SignedIn.main("twice@mail.example");
        for (int i = 0; i < 2; i++) {   // the same program and place favoured from two screens
            Favorite f = new Favorite();
            f.setProgramID(2L);
            f.setLocationID(1L);
            Steps.db().getFavoriteDao().insert(f);
        }
        Activity mine = open(main, MyFavoritesActivity.class);
        row(mine, "Program 2").findViewById(R.id.iv_item_group_joinFavorite).performClick();
        // Lets the confirmation dialog appear before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One confirmation deletes both duplicate rows.
        assertTrue(favourites().isEmpty());
        assertTrue(row(mine, "Program 2") == null);
    }

    /**
     * Inserts a diary row whose start and end times are both start, with the given minutes,
     * program and location; the other constructor arguments are fixed.
     */
    private static void diary(String start, String minutes, long program, long location) {
        Steps.db().getTreatmentDiaryDao().insert(new TreatmentDiary(null, start, start, minutes, program, "3", "5",
                "", location, null, 0, 0));
    }

    /**
     * Joins program ids in adapter order, e.g. "14,12,3" for the three seeded rows.
     */
    private static String programs(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            out.append(i > 0 ? "," : "").append(((TreatmentDiary) list.getAdapter().getItem(i)).getProgramID());
        }
        return out.toString();
    }

    @Test
    public void diaryByMonthOpensFavoursAndRestartsTheRightProgram() throws Exception {
        Activity main = SignedIn.main("diary@mail.example");
        diary("Oct 5, 2026 10:00 AM", "20", 3, 1);
        diary("Oct 9, 2026 08:30 PM", "20", 12, -1);
        diary("Nov 2, 2026 09:00 AM", "45", 14, 3);   // longer than the program: shortened

        Activity diaryScreen = open(main, TreatmentDiaryActivity.class);
        ListView list = diaryScreen.findViewById(R.id.lv_treatmentDiary);
        // Newest first: Nov 2 (program 14), Oct 9 (12), Oct 5 (3).
        assertEquals("14,12,3", programs(list));
        // Key 3 is the third insert, the Nov 2 row.
        TreatmentDiary clamped = Steps.db().getTreatmentDiaryDao().load(3L);
        // The 45 minutes are cut to 20, and the end time is recomputed from the start: 09:00 plus
        // 20 gives 09:20.
        assertEquals("20", clamped.getDuration());
        assertEquals("Nov 2, 2026 09:20 AM", clamped.getEndTime());

        // month filter: October 2026
        diaryScreen.findViewById(R.id.act_right).performClick();
        MyDatePickerDialog pick = (MyDatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 9 picks October 2026.
        pick.getDatePicker().updateDate(2026, 9, 1);
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The November row (14) drops out, leaving October's 12 and 3.
        assertEquals("12,3", programs(list));

        // Position 1 of the filtered list is the Oct 5 row, program 3.
        Activity detail = Steps.tapRow(diaryScreen, list, 1);
        assertTrue(detail instanceof ProgramDetailActivity);
        assertTrue(Start.texts(detail).contains("Program 3"));

        // getView builds a fresh row view for position 1 whose buttons act on that diary entry.
        View session = list.getAdapter().getView(1, null, list);
        session.findViewById(R.id.iv_item_treatment_joinFavorite).performClick();
        Steps.until(() -> favourites().size() == 1 && favourites().get(0).getUpdateID() != null);
        // The favourite takes the row's program 3 and location 1, giving "3@1".
        assertEquals("3@1", Steps.serverFavourites());

        session.findViewById(R.id.iv_item_treatment_start).performClick();
        Activity warning = Steps.next(diaryScreen);
        assertTrue(warning instanceof WarningActivity);
        // Starting copies the row's program and location into the user's selection before the
        // warning screen opens.
        assertEquals(3L, (long) Steps.user().getSelectID());
        assertEquals(1L, (long) Steps.user().getLocationID());
    }
}
