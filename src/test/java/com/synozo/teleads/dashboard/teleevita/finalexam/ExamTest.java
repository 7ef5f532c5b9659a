/*
 * Robolectric tests of the final exam against the stub server's `exams` and `examResults` tables.
 * Exam 3 is today's exam. Its card shows a countdown and gates the intro screen, which needs the
 * terms opened before the exam can start. `examIntent` gives a one-minute exam, so idling the main
 * looper 61 seconds runs out its clock. Submission then stores a result and opens ResultActivity,
 * which ranks users. `submitted` waits for that screen and reads the stored row back, and
 * `timerThreads` checks that leaving the exam stops its timer threads.
 */
package com.synozo.teleads.dashboard.teleevita.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synozo.teleads.AppTest;
import com.synozo.teleads.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ExamTest extends AppTest {

    @Test
    public void todaysExamIsTakenAndRanked() throws Exception {
        loginAs("1");
        ExamActivity exams = openExams();
        assertEquals("General Knowledge Exam", text(exams, R.id.tvExamtitle));
        // The countdown reads 0:30:0 (h:m:s), or a few seconds less if the clock ticked before it
        // was read.
        assertTrue(text(exams, R.id.tvExamTime).matches("Remaining Time : 0:(30:0|29:5\\d)"));
        assertEquals(3, ((RecyclerView) exams.findViewById(R.id.rvExam)).getAdapter().getItemCount());

        ExamStartActivity intro = Robolectric.buildActivity(ExamStartActivity.class, tapCard(exams)).setup().get();
        assertEquals("3", text(intro, R.id.tvExamStartNoQuestion));
        // Starting before the terms have been opened is refused with a toast.
        intro.findViewById(R.id.btExamStart).performClick();
        assertEquals("Please Select Term and Condition", ShadowToast.getTextOfLatestToast());
        intro.findViewById(R.id.llExamStartTerms).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals("One attempt per user. Answers are submitted when the time is up.", text(terms.findViewById(R.id.userInputDialog)));
        // Opening and then dismissing the terms dialog is enough for the next start to go ahead.
        terms.dismiss();
        intro.findViewById(R.id.btExamStart).performClick();

        ExamFinalActivity exam = Robolectric.buildActivity(ExamFinalActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        RecyclerView questions = questions(exam);
        item(questions, 0).findViewById(R.id.cvOption2).performClick();
        item(questions, 1).findViewById(R.id.cvOption4).performClick();
        View last = item(questions, 2);
        last.findViewById(R.id.cvOption1).performClick();
        last.findViewById(R.id.btFinalExamSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two of the three chosen answers are right, so marks are 2. `EQ_ID` and `ANSWER` join the
        // question IDs and the chosen options with commas, in question order.
        JSONObject saved = submitted(exam, "1");
        assertEquals("2", saved.getString("MARKS"));
        assertEquals("Complete", saved.getString("STATUS"));
        assertEquals("5,6,7", saved.getString("EQ_ID"));
        assertEquals("OPTION 2,OPTION 4,OPTION 1", saved.getString("ANSWER"));

        ResultActivity result = openResult(shadowOf(exam).getNextStartedActivity());
        assertEquals("3", text(result, R.id.tvResultTotalques));
        assertEquals("2", text(result, R.id.tvResultCorrectAnswer));
        assertEquals("2", text(result, R.id.tvResultRank));
        RecyclerView ranking = result.findViewById(R.id.rvRank);
        assertEquals("Ravi Joshi", text(item(ranking, 0).findViewById(R.id.tvFullName)));
        assertEquals("Asha Patil", text(item(ranking, 1).findViewById(R.id.tvFullName)));
    }

    @Test
    public void anExamFromTheListShowsItsRanking() throws Exception {
        loginAs("1");
        ExamActivity exams = openExams();
        View geography = item(exams.findViewById(R.id.rvExam), 1);
        assertEquals("Geography Exam", text(geography.findViewById(R.id.tvExamtitle)));
        // A past exam's card opens ResultActivity directly, without the intro screen.
        geography.findViewById(R.id.card_view).performClick();

        ResultActivity result = openResult(shadowOf(exams).getNextStartedActivity());
        assertEquals("2", text(result, R.id.tvResultCorrectAnswer));
        assertEquals("1", text(result, R.id.tvResultRank));
        View first = item(result.findViewById(R.id.rvRank), 0);
        assertEquals("Asha Patil", text(first.findViewById(R.id.tvFullName)));
        assertEquals("2", text(first.findViewById(R.id.tvMark)));
    }

    @Test
    public void anExamNotTakenShowsNotAttempted() throws Exception {
        loginAs("1");
        // Status "No" means the user never took the exam. The not-attempted card shows and the
        // marks card is hidden, but the ranking still loads.
        Intent intent = new Intent().putExtra("EXAM_ID", "1").putExtra("NUMBER_OF_QUESTION", "2").putExtra("STATUS", "No");
        ResultActivity result = openResult(intent);
        assertEquals(View.VISIBLE, result.findViewById(R.id.cvResultExamNot).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.cvResultMarks).getVisibility());
        assertEquals("Ravi Joshi", text(item(result.findViewById(R.id.rvRank), 0).findViewById(R.id.tvFullName)));
    }

    @Test
    public void theCardFollowsTheClockAndTheUsersResult() throws Exception {
        loginAs("1");
        JSONObject today = server.store.find("exams", "EXAM_ID", "3");
        // `START_IN` 90 makes the card count down from 1:30:0. Until the exam starts, the intro
        // screen refuses to begin and starts nothing.
        today.put("START_IN", 90).put("END_IN", 150);
        ExamActivity exams = openExams();
        assertTrue(text(exams, R.id.tvExamTime).matches("Exam will start after ?: 1:(30:0|29:5\\d)"));
        ExamStartActivity intro = Robolectric.buildActivity(ExamStartActivity.class, tapCard(exams)).setup().get();
        intro.findViewById(R.id.llExamStartTerms).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        intro.findViewById(R.id.btExamStart).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exam will be "));
        assertNull(shadowOf(intro).getNextStartedActivity());

        // When both offsets are in the past, the card reads "Time end".
        today.put("START_IN", -90).put("END_IN", -30);
        assertEquals("Time end", text(openExams(), R.id.tvExamTime));

        // User 2 already has a result for the running exam. The timer is hidden and tapping the
        // card goes straight to the result.
        today.put("START_IN", -10).put("END_IN", 50);
        loginAs("2");
        exams = openExams();
        assertEquals(View.INVISIBLE, exams.findViewById(R.id.tvExamTime).getVisibility());
        assertEquals(ResultActivity.class.getName(), tapCard(exams).getComponent().getClassName());
    }

    @Test
    public void submittingIsRefusedWithNoAnswerOrASecondTime() throws Exception {
        // User 2's earlier result means the server refuses the submit. Before that, a submit with
        // no answer is refused on screen.
        loginAs("2");
        ExamFinalActivity exam = openExam();
        View last = item(questions(exam), 2);
        last.findViewById(R.id.btFinalExamSubmit).performClick();
        assertEquals("You can not attempted any question", ShadowToast.getTextOfLatestToast());

        last.findViewById(R.id.cvOption1).performClick();
        last.findViewById(R.id.btFinalExamSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "You have already submitted this exam".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    @Test
    public void timeUpSubmitsTheAnswersGiven() throws Exception {
        loginAs("1");
        ExamFinalActivity exam = openExam();
        item(questions(exam), 1).findViewById(R.id.cvOption3).performClick();
        // The exam lasts one minute (`EXAM_TIME` "0:1"), so idling 61 seconds passes its end and
        // shows the time-up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Time Up", text(exam, R.id.tvFinalExamTime));
        AlertDialog timeUp = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Time is up.Please submit exam", text(timeUp.findViewById(android.R.id.message)));
        timeUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the second question was answered, and rightly, so marks are 1 and the status is
        // "Incomplete".
        JSONObject saved = submitted(exam, "1");
        assertEquals("1", saved.getString("MARKS"));
        assertEquals("Incomplete", saved.getString("STATUS"));
    }

    @Test
    public void timeUpWithNoAnswerSubmitsNoMarks() throws Exception {
        loginAs("1");
        ExamFinalActivity exam = openExam();
        item(questions(exam), 0);
        // With no answer given, time-up is expected to submit without the dialog being confirmed,
        // storing 0 marks and the status "InComplete".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        JSONObject saved = submitted(exam, "1");
        assertEquals("0", saved.getString("MARKS"));
        assertEquals("InComplete", saved.getString("STATUS"));
    }

    @Test
    public void timeUpOnARebuiltScreenSubmitsAsTheUser() throws Exception {
        loginAs("1");
        ActivityController<ExamFinalActivity> controller = Robolectric.buildActivity(ExamFinalActivity.class, examIntent("3")).setup();
        item(questions(controller.get()), 1).findViewById(R.id.cvOption3).performClick();
        // The screen is recreated after an answer. The later time-up must still submit under user
        // 1 and count that answer, for 1 mark.
        ExamFinalActivity exam = controller.recreate().get();
        item(questions(exam), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1", submitted(exam, "1").getString("MARKS"));
    }

    @Test
    public void leavingTheExamStopsItsClocks() throws Exception {
        loginAs("1");
        // Timer threads are counted before the exam starts, so the check after destroy can wait
        // for the count to return to that value.
        long timers = timerThreads();
        ActivityController<ExamFinalActivity> controller = Robolectric.buildActivity(ExamFinalActivity.class, examIntent("3")).setup();
        item(questions(controller.get()), 0);
        controller.pause().stop().destroy();
        waitFor("the timer thread to end", () -> timerThreads() == timers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor("the requests", () -> requestsDone());
        // Only one result for exam 3 may be stored, so the destroyed screen's clock submitted
        // nothing after the 61 seconds.
        assertEquals(1, server.store.where("examResults", "EXAM_ID", "3").size());
    }

    @Test
    public void halfTheMarksIsAPass() throws Exception {
        loginAs("2");
        // Two questions, with user 2's stored result for exam 1, must show "Pass". Half the marks
        // counts as a pass.
        Intent intent = new Intent().putExtra("EXAM_ID", "1").putExtra("NUMBER_OF_QUESTION", "2").putExtra("STATUS", "Yes").putExtra("RS_STATUS", "00");
        TodayResultActivity result = Robolectric.buildActivity(TodayResultActivity.class, intent).setup().get();
        waitFor("the result", () -> result.findViewById(R.id.llTodayResult).getVisibility() == View.VISIBLE);
        assertEquals("Pass", text(result, R.id.tvResultStatus));
    }

    @Test
    public void aFailedOrEmptyLoadShowsTheEmptyView() throws Exception {
        loginAs("1");
        // Exam 9 has no questions. The exam list is then emptied, and after `offline()` every
        // screen fails its load. Each case must show the empty view with the progress hidden.
        showsEmpty(Robolectric.buildActivity(ExamFinalActivity.class, examIntent("9")).setup().get());
        server.store.table("exams").clear();
        showsEmpty(start(ExamActivity.class));
        offline();
        showsEmpty(start(ExamActivity.class));
        showsEmpty(openExam());
        showsEmpty(openResult(new Intent().putExtra("EXAM_ID", "2").putExtra("NUMBER_OF_QUESTION", "2").putExtra("STATUS", "Yes")));
    }

    private static void showsEmpty(Activity screen) {
        waitFor("the empty view", () -> screen.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }

    private static long timerThreads() {
        // Threads of a `java.util.Timer` are named "Timer-" followed by a number by default, so
        // this counts the timers that are still running.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    private static ExamActivity openExams() {
        ExamActivity exams = start(ExamActivity.class);
        RecyclerView list = exams.findViewById(R.id.rvExam);
        waitFor("the exams", () -> list.getAdapter() != null);
        return exams;
    }

    /** Taps today's exam card, which answers a second after the screen opens. */
    private static Intent tapCard(ExamActivity exams) {
        // The card only responds a second after the screen opens, so the looper is idled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        exams.findViewById(R.id.cvExamToday).performClick();
        return shadowOf(exams).getNextStartedActivity();
    }

    private static ExamFinalActivity openExam() {
        return Robolectric.buildActivity(ExamFinalActivity.class, examIntent("3")).setup().get();
    }

    private static Intent examIntent(String examId) {
        // "0:1" gives a one-minute exam, which the time-up tests run out by idling 61 seconds.
        return new Intent().putExtra("EXAM_ID", examId).putExtra("EXAM_TIME", "0:1").putExtra("END_TIME", "");
    }

    private static RecyclerView questions(ExamFinalActivity exam) {
        RecyclerView list = exam.findViewById(R.id.rvOffer);
        waitFor("the questions", () -> list.getAdapter() != null);
        return list;
    }

    /** Waits for the result screen and answers the user's result the server stored. */
    private static JSONObject submitted(Activity exam, String userId) {
        waitFor("the result screen", () -> started(exam, ResultActivity.class));
        // If none of exam 3's stored rows belongs to the user, this throws an AssertionError.
        for (JSONObject row : server.store.where("examResults", "EXAM_ID", "3")) {
            if (row.optString("USER_ID").equals(userId)) {
                return row;
            }
        }
        throw new AssertionError("no result stored");
    }

    private static ResultActivity openResult(Intent intent) {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        RecyclerView ranking = result.findViewById(R.id.rvRank);
        // The wait ends on either a loaded ranking or the empty view, so this also serves the
        // failure tests.
        waitFor("the ranking", () -> ranking.getAdapter() != null || result.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        return result;
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling to the position first lets rows beyond the 800-pixel height get a view holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
