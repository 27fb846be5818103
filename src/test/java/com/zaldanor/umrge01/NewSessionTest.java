/*
 * Robolectric tests of a new session. questions() goes from the new-session screen through the
 * goal button and point selection to the goal's question screen, and suggestions() presses Next
 * and reads the suggested programs. The first test runs all three goals and checks the suggested
 * IDs, one answer sent to the server, and the recommendations kept in the local RecommendBean
 * table. The second seeds the server with an empty recommendation first. Both tests reach
 * lower-back strengthening with the same four answers and expect the same four programs.
 */
package com.zaldanor.umrge01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldanor.umrge01.Activity.QuestionPainActivity;
import com.zaldanor.umrge01.Activity.QuestionRelaxActivity;
import com.zaldanor.umrge01.Activity.QuestionStrengthenActivity;
import com.zaldanor.umrge01.Activity.SelectPainPointActivity;
import com.zaldanor.umrge01.Activity.StartNewSessionActivity;
import com.zaldanor.umrge01.Activity.SuggestProgramsReliefActivity;
import com.zaldanor.umrge01.Adapter.ProgramsAdapter;
import com.zaldanor.umrge01.Bean.RecommendBean;
import com.zaldanor.umrge01.stub.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A new session by goal: the body point, the goal's questions (answers sent to the server), and the
 * suggested programs, kept as a recommendation here and at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSessionTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** From the new-session screen (as MainMyProgramsFragment opens it) to the goal's questions. */
    private static Activity questions(Activity main, String goal, String side, float x, float y) throws Exception {
        // The new-session screen is built straight from an intent, then the goal is picked by its
        // button text.
        Activity session = Robolectric.buildActivity(StartNewSessionActivity.class,
                new Intent(main, StartNewSessionActivity.class)).setup().get();
        Steps.click(session, goal);
        Activity point = Steps.next(session);
        assertTrue(point instanceof SelectPainPointActivity);
        Steps.click(point, side);
        // x and y are body-map coordinates. With side "Front", (108, 71) lands on the shoulder,
        // and with "Back", (141, 120) lands on the lower back, as the question and suggestion
        // titles check.
        Steps.tapBody(point, x, y);
        Steps.click(point, "Next");
        return Steps.next(point);
    }

    /** Next: the answers go to the server, then the suggestions open. */
    private static String suggestions(Activity questions) throws Exception {
        Steps.click(questions, "Next");
        Activity suggest = Steps.next(questions);
        // Every goal must lead to the same suggestions activity, whose list is read below.
        assertTrue(suggest instanceof SuggestProgramsReliefActivity);
        ListView list = suggest.findViewById(R.id.lv_suggestPrograms_Relief);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            ids.append(i > 0 ? "," : "").append(((ProgramsAdapter) list.getAdapter()).getItem(i).getProgramID());
        }
        // The result is the title text, a space and the comma-joined IDs, e.g. "Programs suggested
        // for relief of the Shoulder. 1,2,4,5,6".
        return ((TextView) suggest.findViewById(R.id.tv_suggest_activity_top)).getText() + " " + ids;
    }

    private static List<RecommendBean> kept() {
        // Reads every RecommendBean row from the local database, in the order the query returns
        // them.
        return Steps.db().getRecommendBeanDao().queryBuilder().list();
    }

    @Test
    public void eachGoalAsksItsQuestionsAndKeepsTheSuggestions() throws Exception {
        Activity main = SignedIn.main("session@mail.example");

        // Relieve, front shoulder: a week of pain on 2 days, severity 6
        Activity pain = questions(main, "Relieve", "Front", 108, 71);
        assertTrue(pain instanceof QuestionPainActivity);
        assertTrue(Start.texts(pain).contains("Shoulder"));
        ((Spinner) pain.findViewById(R.id.sp_question_pain_first)).setSelection(2);
        pain.findViewById(R.id.rb_question_pain_second_rb1).performClick();
        ((SeekBar) pain.findViewById(R.id.sb_question_pain_third)).setProgress(6);
        pain.findViewById(R.id.rb_question_pain_fourth_rb6).performClick();
        assertEquals("Programs suggested for relief of the Shoulder. 1,2,4,5,6", suggestions(pain));
        // painDuration "6" must match the sixth button picked on the fourth question.
        assertEquals("6", StandInServer.lastProfile().get("painDuration").getAsString());   // the sixth answer
        // The test waits until the single local recommendation carries update ID 1.
        Steps.until(() -> kept().size() == 1 && kept().get(0).getUpdateID() == 1L);
        assertEquals("relief", kept().get(0).getTypeName());
        // Relief at the shoulder is kept with type name "relief" and location ID 1.
        assertEquals(1L, (long) kept().get(0).getLocationID());

        // Strengthen, lower back
        Activity strengthen = questions(main, "Strengthen", "Back", 141, 120);
        assertTrue(strengthen instanceof QuestionStrengthenActivity);
        // Pressing Next with questions unanswered must not move on; suggestions() below then
        // reaches the suggestions screen only after all four answers.
        Steps.click(strengthen, "Next");   // not all answered: stays
        strengthen.findViewById(R.id.rb_question_strengthen_first_rb2).performClick();
        strengthen.findViewById(R.id.rb_question_strengthen_second_rb3).performClick();
        strengthen.findViewById(R.id.rb_question_strengthen_third_rb1).performClick();
        strengthen.findViewById(R.id.rb_question_strengthen_fourth_rb4).performClick();
        assertEquals("Programs suggested for strengthening of the Lower Back. 20,23,24,25", suggestions(strengthen));

        // Relax, front shoulder
        Activity relax = questions(main, "Relax", "Front", 108, 71);
        assertTrue(relax instanceof QuestionRelaxActivity);
        relax.findViewById(R.id.rb_question_relax_first_rb3).performClick();
        relax.findViewById(R.id.rb_question_relax_second_rb1).performClick();
        relax.findViewById(R.id.rb_question_relax_third_rb2).performClick();
        assertEquals("Programs suggested for relaxation of the Shoulder. 12,13,29,30", suggestions(relax));
        // Three sessions leave three local rows, and the third in the order read must reach update
        // ID 1.
        Steps.until(() -> kept().size() == 3 && kept().get(2).getUpdateID() == 1L);
    }

    @Test
    public void anEmptyListFromTheServerFallsBackToTheAnswers() throws Exception {
        Activity main = SignedIn.main("empty@mail.example");
        // an earlier session kept no program for strengthening the lower back
        SignedIn.post("https://api.service.example:443/1/upk/recommended/addRecommendedProgram",
                "access_token", Steps.user().getToken(), "profileId", "1", "profileType", "STRENGTHEN",
                "bodyLocation", "3", "appIndicate", "APP", "programsArray", "[]");
        Activity strengthen = questions(main, "Strengthen", "Back", 141, 120);
        strengthen.findViewById(R.id.rb_question_strengthen_first_rb2).performClick();
        strengthen.findViewById(R.id.rb_question_strengthen_second_rb3).performClick();
        strengthen.findViewById(R.id.rb_question_strengthen_third_rb1).performClick();
        strengthen.findViewById(R.id.rb_question_strengthen_fourth_rb4).performClick();
        // The suggestions still show the four programs from the answers, the same as in the first
        // test, rather than an empty list.
        assertEquals("Programs suggested for strengthening of the Lower Back. 20,23,24,25", suggestions(strengthen));
    }
}
