/*
 * Robolectric tests of the Daily Quiz, run against the stub server's tests and questions. The test
 * list loads ten at a time. Tapping a test finishes the list and starts ExamQuizActivity, whose
 * `SET_ANWERABLE` extra is "TRUE" for the newest test and "FALSE" for older ones. Answering marks
 * the chosen and correct options and reveals the explanation. A newly built quiz screen must show
 * the same marks, and failed or empty loads show the empty view. `openTest` captures the started
 * intent, and `questions` builds a new quiz screen from it each time it is called.
 */
package com.synozo.teleads.dashboard.teleevita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DailyQuizTest extends AppTest {

    @Test
    public void theFirstTestIsAnsweredAndItsAnswerKept() throws Exception {
        loginAs("1");
        Intent intent = openTest(0);
        assertEquals("TRUE", intent.getStringExtra("SET_ANWERABLE"));

        View question = item(questions(intent), 0);
        assertEquals("What is the capital of Maharashtra?", text(question, R.id.tvQuestion));
        // Option 1 is the wrong answer here. Choosing it marks option 1 as wrong, marks option 3
        // as the correct one and shows the explanation.
        question.findViewById(R.id.cvOption1).performClick();
        assertEquals(R.drawable.wrong, icon(question, R.id.ivOption1));
        assertEquals(R.drawable.checked, icon(question, R.id.ivOption3));
        assertEquals(View.VISIBLE, question.findViewById(R.id.cvDescription).getVisibility());
        assertEquals("Mumbai is the capital; Nagpur is the winter capital.", text(question, R.id.tvDesShow));

        // A new quiz screen built from the same intent must show the earlier answer again and
        // leave the other options unclickable.
        View again = item(questions(intent), 0);
        assertEquals(R.drawable.wrong, icon(again, R.id.ivOption1));
        assertEquals(R.drawable.checked, icon(again, R.id.ivOption3));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cvDescription).getVisibility());
        assertFalse(again.findViewById(R.id.cvOption2).isClickable());

        // Choosing option 4 on the second question is a right answer, so only the check mark and
        // that question's explanation are expected.
        item(questions(intent), 1).findViewById(R.id.cvOption4).performClick();
        View right = item(questions(intent), 1);
        assertEquals(R.drawable.checked, icon(right, R.id.ivOption4));
        assertEquals("Maharashtra has 36 districts.", text(right, R.id.tvDesShow));
    }

    @Test
    public void anOlderTestIsReadOnly() throws Exception {
        loginAs("1");
        Intent intent = openTest(1);
        assertEquals("FALSE", intent.getStringExtra("SET_ANWERABLE"));

        View question = item(questions(intent), 0);
        // On a read-only test a tap only raises a toast: no option icon is set and the explanation
        // stays hidden.
        question.findViewById(R.id.cvOption3).performClick();
        assertEquals("Sorry..You're not eligible to attempt this test", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) question.findViewById(R.id.ivOption3)).getDrawable());
        assertEquals(View.GONE, question.findViewById(R.id.cvDescription).getVisibility());
    }

    @Test
    public void testsComeTenAtATime() throws Exception {
        // Tests 4 to 12 are added to the seeded ones for 12 in all. The first page is 10, newest
        // first ("Quiz 12"), and "Maharashtra History" is last at index 11.
        for (int id = 4; id <= 12; id++) {
            server.store.table("tests").add(new JSONObject().put("TEST_ID", String.valueOf(id))
                    .put("TEST_TITLE", "Quiz " + id).put("TEST_DATE", id + "-07-2024"));
        }
        TestActivity tests = start(TestActivity.class);
        RecyclerView list = tests.findViewById(R.id.rvTest);
        waitFor("the first page", () -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Quiz 12", text(item(list, 0), R.id.tvtitle));

        // Laying out the last row of the first page is what triggers the load of the second page.
        item(list, 9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("Maharashtra History", text(item(list, 11), R.id.tvtitle));
    }

    @Test
    public void aFailedOrEmptyLoadShowsTheEmptyView() {
        // Test 9 has no questions, so the quiz screen shows the empty view even while online. The
        // screens built after `offline()` show it because their loads fail.
        Intent quiz = new Intent().putExtra("TEST_ID", "9").putExtra("SET_ANWERABLE", "TRUE");
        showsEmpty(Robolectric.buildActivity(ExamQuizActivity.class, quiz).setup().get());
        offline();
        showsEmpty(start(TestActivity.class));
        showsEmpty(Robolectric.buildActivity(ExamQuizActivity.class, quiz).setup().get());
    }

    private static void showsEmpty(Activity screen) {
        waitFor("the empty view", () -> screen.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }

    /** Opens the Daily Quiz list and taps a test; answers the quiz screen's intent. */
    private static Intent openTest(int position) {
        TestActivity tests = start(TestActivity.class);
        RecyclerView list = tests.findViewById(R.id.rvTest);
        waitFor("the tests", () -> list.getAdapter() != null);
        View row = item(list, position);
        assertEquals(position == 0 ? "General Knowledge" : "Indian Geography", text(row, R.id.tvtitle));
        row.findViewById(R.id.card_view).performClick();
        assertTrue(tests.isFinishing());
        return shadowOf(tests).getNextStartedActivity();
    }

    private static RecyclerView questions(Intent intent) {
        ExamQuizActivity quiz = Robolectric.buildActivity(ExamQuizActivity.class, intent).setup().get();
        RecyclerView list = quiz.findViewById(R.id.rvOffer);
        waitFor("the questions", () -> list.getAdapter() != null);
        return list;
    }

    static View item(RecyclerView list, int position) {
        // Scrolling before layout lets a row that is off screen at 800 pixels tall get a view
        // holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The resource ID the option's drawable was created from is what identifies the wrong or
     * checked icon.
     */
    private static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
