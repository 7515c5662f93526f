/*
 * Drives the app's test-series screens end to end under Robolectric, against a local HTTP server
 * loaded with a JSON fixture. It covers listing, purchase, an objective attempt with its score,
 * attempt limits, section timing, failure toasts and the subjective-test upload. Each test first
 * calls a start helper, which launches the server and sets the user, then moves between screens
 * through AppRunner, which opens an activity or hands back the next one started. All interaction
 * goes through the private await and click helpers, which run the looper and force a layout so
 * views can be found by their text. tearDown stops the server that the test started.
 */
package com.tornevo.core.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.NewTestTitleActivity;
import com.tornevo.core.activity.PreviousYearsPaperActivity;
import com.tornevo.core.activity.TestActivity;
import com.tornevo.core.activity.TestSectionActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.activity.TestSubjectiveActivity;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The test series jobs from the previous years' papers tile: a series' tests, an attempt
 * with its result and solutions, the attempts limit, and a subjective test.
 */
@RunWith(RobolectricTestRunner.class)
public class TestSeriesJobsTest {

    /**
     * Takes three arguments in order: the id, the section id and the answer. %1$s and %3$s reuse
     * the id and the answer, so every question's texts are unique. For example, id 102 with answer
     * 1 gives options "A102" to "D102" and the solution "Option 1 of 102 is right". Each correct
     * answer gains 2 marks and each wrong one loses 0.25.
     */
    private static final String QUESTION = "{\"id\":\"%s\",\"section_id\":\"%s\",\"question_type\":\"1\",\"answer\":\"%s\",\"question\":\"<p>Which is %1$s?</p>\","
            + "\"positive_marks\":\"2\",\"negative_marks\":\"0.25\",\"option_1\":\"<p>A%1$s</p>\",\"option_2\":\"<p>B%1$s</p>\","
            + "\"option_3\":\"<p>C%1$s</p>\",\"option_4\":\"<p>D%1$s</p>\",\"option_image_1\":\"\",\"option_image_2\":\"\","
            + "\"option_image_3\":\"\",\"option_image_4\":\"\",\"solution_heading\":\"Why\",\"solution_text\":\"Option %3$s of %1$s is right\"}";

    /**
     * The first %s is the test's max_attempts. The second is pasted just before the closing brace,
     * so extra collections must begin with a comma. The paper has three questions in section 11
     * (Reasoning) and one in section 12 (English). Choosing only Reasoning therefore gives
     * "Question 1 of 3", and the title's 3 questions and 6 marks match that choice.
     */
    private static final String DATA = "{\"users\":[{\"id\":\"5\",\"name\":\"Asha\",\"phone\":\"9000000005\"}],"
            + "\"get/test_series_free\":[{\"id\":\"3\",\"title\":\"Previous papers 2024\",\"price\":\"0\",\"totaltesttitle\":\"1\"}],"
            + "\"test_titles\":[{\"id\":\"7\",\"test_series_id\":\"3\",\"title\":\"Paper 1\",\"free_flag\":\"1\",\"time\":\"20\","
            + "\"questions\":\"3\",\"marks\":\"6\",\"show_solutions\":\"1\",\"show_rank\":\"1\",\"show_sectionselector\":\"1\","
            + "\"minimumsection\":\"1\",\"test_questions_url\":\"files?path=paper7.json\",\"max_attempts\":\"%s\"}],"
            + "\"test_subjective\":[{\"id\":\"21\",\"test_series_id\":\"3\",\"title\":\"Essay\",\"free_flag\":\"1\",\"time\":\"60\","
            + "\"questions\":\"2\",\"marks\":\"50\",\"pdf_url\":\"https://papers.example/essay.pdf\"}],"
            + "\"Test_Series/test_section\":[{\"test_title_id\":\"7\",\"section_id\":\"12\",\"section_title\":\"English\"},"
            + "{\"test_title_id\":\"7\",\"section_id\":\"11\",\"section_title\":\"Reasoning\"}],"
            + "\"get/get_test_termsv2\":{\"single\":[{\"id\":\"1\",\"testtitleid\":\"7\",\"test_id\":\"7\",\"terms\":\"A wrong answer costs a quarter mark.\"}]},"
            + "\"files\":[{\"path\":\"paper7.json\",\"content\":[" + String.format(QUESTION, "101", "11", "2") + "," + String.format(QUESTION, "102", "11", "1") + ","
            + String.format(QUESTION, "103", "11", "4") + "," + String.format(QUESTION, "201", "12", "1") + "]}]%s}";

    /**
     * Set by startData. Every test must call a start helper, because tearDown calls stop on this
     * field and would throw a NullPointerException if it were still null.
     */
    private ApiServer server;
    /**
     * JUnit 4 builds a new instance for each test method, so the activities a runner has opened
     * never carry over into another test.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in user 5 and starts the stand-in with the data plus more collections. */
    private void start(String more) throws Exception {
        // Uses an attempts limit of "1", so a single earlier attempt already reaches the limit.
        start("1", more);
    }

    private void start(String maxAttempts, String more) throws Exception {
        startData(String.format(DATA, maxAttempts, more));
    }

    /** Signs in user 5 and starts the stand-in with the paper's second question replaced by the given one. */
    private void startWithQuestion2(String question) throws Exception {
        // The replace only works because the formatted question 102 appears exactly once in the
        // formatted fixture. The replacement must be a complete JSON object, or the fixture stops
        // parsing.
        startData(String.format(DATA, "1", "").replace(String.format(QUESTION, "102", "11", "1"), question));
    }

    private void startData(String data) throws Exception {
        // The returned server is kept so that tearDown, and refuseAll in one test, can reach it.
        server = TestServer.start(data);
        // User id 5 matches the users entry and the user_id of the attempt records that some tests
        // add.
        LoginManager.getInstance().setUserId("5");
        LoginManager.getInstance().setLoginStatus(false);
    }

    /** Home tile 11 (the previous years' papers), then the free series: its tests' screen. */
    private Activity titles() throws Exception {
        // Opens the papers screen directly rather than going through the home screen.
        Activity papers = runner.open(new Intent(RuntimeEnvironment.getApplication(), PreviousYearsPaperActivity.class));
        click(papers, "Previous papers 2024");
        Activity titles = runner.openNext();
        assertEquals(NewTestTitleActivity.class, titles.getClass());
        // Checks the extra that the papers screen passes to the titles screen for a chosen series.
        assertEquals(-1, titles.getIntent().getIntExtra("testid", 0));
        // Waits until the titles have arrived from the server before the screen is used.
        await(titles, "Paper 1");
        return titles;
    }

    /** The test chosen on its screen, its first section chosen, the terms read and the test started. */
    private Activity startedTest() throws Exception {
        return startedTest("Reasoning");
    }

    /** The test chosen on its screen, the given sections chosen, the terms read and the test started. */
    private Activity startedTest(String... chosen) throws Exception {
        click(titles(), "Paper 1");
        Activity sections = runner.openNext();
        assertEquals(TestSectionActivity.class, sections.getClass());
        // Sections are tapped in the given order. The section-timing test relies on this order to
        // decide which section runs first.
        for (String section : chosen) {
            click(sections, section);
        }
        click(sections, "Next");
        Activity test = runner.openNext();
        assertEquals(TestActivity.class, test.getClass());
        // The terms text is tapped before Start Test, as the test screen expects.
        click(test, "A wrong answer costs a quarter mark.");
        click(test, "Start Test");
        // "of 3" holds for both callers: it counts the three Reasoning questions, and Reasoning is
        // chosen first in each case.
        await(test, "Question 1 of 3");
        return test;
    }

    /** Submits, sees the dialog of the ended attempt and asks for the result. */
    private void submit(Activity test) {
        click(test, "Submit Test");
        // Polls until the ended-attempt AlertDialog is both the latest dialog and showing. Its
        // positive button then asks for the result.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void previousPapersTileOpensTheSeriesTestsAndSubjectiveTests() throws Exception {
        start("");
        Activity titles = titles();
        List<String> texts = AppRunner.visibleTexts(titles);
        assertTrue(texts.toString(), texts.contains("Previous papers 2024"));
        assertTrue(texts.toString(), texts.contains("Test Title") && texts.contains("Test Subjective"));
    }

    @Test
    public void ctetTileShowsTheCtetSeriesAndItsTests() throws Exception {
        // Two paid series and an empty purchased list. The test expects only the CTET one to be
        // listed when the screen is opened with the CTET extra.
        start(",\"get/purchasedtest_series\":[],\"get/test_series\":[{\"id\":\"3\",\"title\":\"CTET solved papers\",\"price\":\"499\"},"
                + "{\"id\":\"4\",\"title\":\"Bank clerk mocks\",\"price\":\"499\"}]");
        Activity series = runner.open(new Intent(RuntimeEnvironment.getApplication(), TestSeriesActivity.class).putExtra("CTET", true));
        click(series, "CTET solved papers");
        assertTrue(!AppRunner.visibleTexts(series).contains("Bank clerk mocks"));
        Activity titles = runner.openNext();
        assertEquals(NewTestTitleActivity.class, titles.getClass());
        await(titles, "Paper 1");
        assertTrue(AppRunner.visibleTexts(titles).toString(), AppRunner.visibleTexts(titles).contains("Buy this test series for \u20B9499"));
    }

    @Test
    public void ctetSeriesPricedWithPaiseIsListed() throws Exception {
        // A price with a decimal part must still leave the series in the list.
        start(",\"get/purchasedtest_series\":[],\"get/test_series\":[{\"id\":\"3\",\"title\":\"CTET solved papers\",\"price\":\"499.50\"}]");
        Activity series = runner.open(new Intent(RuntimeEnvironment.getApplication(), TestSeriesActivity.class).putExtra("CTET", true));
        await(series, "CTET solved papers");
    }

    @Test
    public void boughtTestSeriesIsUnderMyTestSeriesAndOpensUnlocked() throws Exception {
        // The payments entry records pay_ts as captured, and the titles screen is later told that
        // this payment id succeeded.
        start(",\"get/test_series\":[{\"id\":\"3\",\"title\":\"CTET solved papers\",\"price\":\"499\"}],"
                + "\"test_pdf\":[{\"id\":\"31\",\"test_series_id\":\"3\",\"title\":\"Answer key\",\"free_flag\":\"0\",\"pdf_url\":\"https://papers.example/key.pdf\"}],"
                + "\"payments\":[{\"id\":\"pay_ts\",\"status\":\"captured\"}]");
        // Home tile 4; the screen is left for the titles screen and comes back when that one ends.
        ActivityController<TestSeriesActivity> screen = Robolectric.buildActivity(TestSeriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestSeriesActivity.class)).setup();
        Activity series = screen.get();
        click(series, "CTET solved papers");
        // Pausing and stopping the series screen stands for it being left while the titles screen
        // is in front.
        screen.pause().stop();
        NewTestTitleActivity titles = (NewTestTitleActivity) runner.openNext();
        click(titles, "Test PDF");
        await(titles, "Locked");
        click(titles, "Buy this test series for \u20B9499");
        // The test expects the buy tap to end in the transaction-failed toast. It then reports
        // success itself through onPaymentSuccess.
        TestServer.await(() -> titles.getString(com.tornevo.core.R.string.transaction_initiation_failed).equals(ShadowToast.getTextOfLatestToast()));
        titles.onPaymentSuccess("pay_ts");
        // A successful payment is expected to finish the titles screen.
        TestServer.await(titles::isFinishing);

        // Brings the series screen back, where My Test Series should now list the bought series.
        screen.restart().resume();
        click(series, "My Test Series");
        await(series, "CTET solved papers");
        click(series, "CTET solved papers");
        Activity bought = runner.openNext();
        click(bought, "Test PDF");
        await(bought, "Answer key");
        List<String> texts = AppRunner.visibleTexts(bought);
        // Once bought, the PDF shows Open, with neither the lock nor the buy button.
        assertTrue(texts.toString(), texts.contains("Open") && !texts.contains("Locked") && !texts.contains("Buy this test series for \u20B9499"));
    }

    @Test
    public void attemptWithRightWrongAndSkippedAnswersGivesItsResultRankAndSolutions() throws Exception {
        start("");
        Activity test = startedTest();
        // asked reports whether the server received a request on that path.
        assertTrue(TestServer.asked("Test_Series/start_test"));
        assertTrue(AppRunner.visibleTexts(test).contains("Which is 101?"));
        // B101 is option 2, which is 101's answer, so it is right. C102 is option 3 against 102's
        // answer 1, so it is wrong. Question 103 is skipped, giving 2 - 0.25 = 1.75 out of 6.
        click(test, "B101");
        click(test, "Next");
        await(test, "Question 2 of 3");
        click(test, "C102");
        click(test, "Next");
        await(test, "Question 3 of 3");
        submit(test);

        await(test, "1.75 / 6");
        List<String> texts = AppRunner.visibleTexts(test);
        assertTrue(texts.toString(), texts.contains("Answers\nCorrect: 1\nIncorrect: 1\nUnattempted: 1"));
        // The rank is expected as "1 / 1", since user 5 is the only one to attempt the paper.
        await(test, "1 / 1");
        await(test, "Top scorers\n1. Asha: 1.75");

        click(test, "Incorrect");
        // the pages of the tabs are all laid out: each list's section row opens its questions
        for (View section : findAll(test.getWindow().getDecorView(), "Reasoning", new ArrayList<>())) {
            // Each tab's page holds its own Reasoning row, so all of them are tapped to make sure
            // the Incorrect list's row opens.
            clickable(section).performClick();
        }
        click(test, "Question 2");
        // The solution text confirms that Question 2 here is question 102, whose right answer is
        // option 1.
        await(test, "Option 1 of 102 is right");
        assertTrue(AppRunner.visibleTexts(test).contains("Which is 102?"));
    }

    @Test
    public void submittingWithNoAnswerScoresNothing() throws Exception {
        start("");
        Activity test = startedTest();
        submit(test);
        // An attempt with no answers scores zero, and no negative marks are taken off.
        await(test, "0.0 / 6");
        assertTrue(AppRunner.visibleTexts(test).contains("Answers\nCorrect: 0\nIncorrect: 0\nUnattempted: 3"));
    }

    @Test
    public void typedAnswerClearedScoresNothing() throws Exception {
        // Makes question 102 a typed-answer question (question_type 3). The rest of the paper is
        // left as it is.
        startWithQuestion2("{\"id\":\"102\",\"section_id\":\"11\",\"question_type\":\"3\",\"answer\":\"1\",\"question\":\"<p>Type 12</p>\","
                + "\"positive_marks\":\"2\",\"negative_marks\":\"0.25\",\"option_1\":\"[[12/12.0]]\",\"option_image_1\":\"\"}");
        Activity test = startedTest();
        click(test, "Next");
        await(test, "Question 2 of 3");
        TextView answer = test.findViewById(com.tornevo.core.R.id.test_answer_input);
        answer.setText("12");
        click(test, "Next");
        await(test, "Question 3 of 3");
        click(test, "Previous");
        await(test, "Question 2 of 3");
        // Clearing the field after leaving and returning to the question must count as unanswered,
        // not as a wrong answer.
        answer.setText("");
        click(test, "Next");
        await(test, "Question 3 of 3");
        submit(test);
        await(test, "0.0 / 6");
        assertTrue(AppRunner.visibleTexts(test).contains("Answers\nCorrect: 0\nIncorrect: 0\nUnattempted: 3"));
    }

    @Test
    public void deselectingAnEarlierOptionKeepsTheQuestionMarkedWhileALaterOneIsSelected() throws Exception {
        // Turns 102 into a question_type 2 question whose answer lists both options 1 and 3.
        startWithQuestion2(String.format(QUESTION, "102", "11", "1,3").replace("\"question_type\":\"1\"", "\"question_type\":\"2\""));
        Activity test = startedTest();
        click(test, "Next");
        click(test, "A102");
        click(test, "C102");
        click(test, "Mark for review");
        assertTrue(test.findViewById(com.tornevo.core.R.id.test_mark).isSelected());
        // Deselecting A102 while C102 is still selected must not clear the review mark.
        click(test, "A102");
        assertTrue(test.findViewById(com.tornevo.core.R.id.test_mark).isSelected());
    }

    @Test
    public void sectionWiseTimesGiveEachSectionItsOwnTimeAndTheLastOneEndsTheTest() throws Exception {
        // Every "time":"20" in the fixture becomes "1+2". The test then expects a 1-minute first
        // section and a 2-minute second one.
        startData(String.format(DATA, "1", "").replace("\"time\":\"20\"", "\"time\":\"1+2\""));
        Activity test = startedTest("Reasoning", "English");
        // The clock shows the first section's minute from its first tick.
        assertTrue(AppRunner.visibleTexts(test).contains("00:59"));

        // Idling 61 seconds runs past the first section's minute. The single English question
        // should then show with two minutes on the clock and no end dialog yet.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        await(test, "Question 1 of 1");
        assertTrue(AppRunner.visibleTexts(test).contains("01:59"));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));

        // A further 121 seconds runs past the second, last section, which must bring up the end
        // dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submittingOfflineSaysSoAndTakesTheWaitAway() throws Exception {
        start("");
        Activity test = startedTest();
        // With no active network, submitting must show the no-connection toast and dismiss the
        // waiting dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(test, "Submit Test");
        TestServer.await(() -> test.getString(com.tornevo.core.R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void submitTheServerRefusesIsNotShownAsSubmitted() throws Exception {
        start("");
        Activity test = startedTest();
        // The refusing server is stopped in finally, with no delay, so it cannot outlive this
        // test.
        HttpServer refusing = TestServer.refuseAll(server);
        try {
            click(test, "Submit Test");
            TestServer.await(() -> test.getString(com.tornevo.core.R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void attemptingAgainPastTheLimitIsRefused() throws Exception {
        // A finished attempt of test 7 by user 5 against a limit of 1. The server is expected to
        // be asked before the limit toast appears, and no screen may open.
        start(",\"Test_Series/end_test_attemptv4\":[{\"test_id\":\"7\",\"user_id\":\"5\",\"score\":\"4\",\"answer_url\":\"\"}]");
        Activity titles = titles();
        click(titles, "Attempted");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(TestServer.asked("Test_Series/check_test_attempts"));
        assertEquals(titles.getString(com.tornevo.core.R.string.test_series_count_limit), ShadowToast.getTextOfLatestToast());
        assertNull(runner.next());
    }

    @Test
    public void attemptingAgainWithAttemptsLeftOpensTheTestAgain() throws Exception {
        // A limit of 2 with one attempt used leaves one more attempt, so the section screen must
        // open and the server must be asked to reattempt.
        start("2", ",\"Test_Series/end_test_attemptv4\":[{\"test_id\":\"7\",\"user_id\":\"5\",\"score\":\"4\",\"answer_url\":\"\"}]");
        click(titles(), "Attempted");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(TestSectionActivity.class, runner.openNext().getClass());
        assertTrue(TestServer.asked("Test_Series/reattempt_test"));
    }

    @Test
    public void subjectiveTestGivesThePaperAndTakesTheAnswer() throws Exception {
        start("");
        Activity titles = titles();
        click(titles, "Test Subjective");
        click(titles, "Essay");
        Activity subjective = runner.openNext();
        assertEquals(TestSubjectiveActivity.class, subjective.getClass());
        await(subjective, "Download the question paper");
        assertTrue(AppRunner.visibleTexts(subjective).contains("50 Marks"));

        click(subjective, "Download the question paper");
        // The download starts an activity whose data is the paper's pdf_url.
        Intent paper = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://papers.example/essay.pdf"), paper.getData());

        await(subjective, "Choose your answer file");
        click(subjective, "Choose your answer file");
        // The chooser's request is answered with a temporary file. The file starts with a PDF
        // header so it reads as a PDF answer.
        Intent choose = Shadows.shadowOf(subjective).getNextStartedActivityForResult().intent;
        File answer = File.createTempFile("answer", ".pdf");
        Files.write(answer.toPath(), "%PDF-1.4 my answer".getBytes());
        Shadows.shadowOf(subjective).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(answer)));
        // The upload counts as done only when the attempt lookup has been asked and the success
        // toast has shown.
        TestServer.await(() -> TestServer.asked("get/getsubjectivetestattempt") && "File uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.asked("post/postsubjectivetest"));
    }

    @Test
    public void checkedSubjectiveAnswerShowsItsResult() throws Exception {
        // A post/postsubjectivetest record marked checked (result_status 1) with 38 marks. The
        // screen should offer Result and list the marks for each section.
        start(",\"post/postsubjectivetest\":[{\"userid\":\"5\",\"test_id\":\"21\",\"response_pdf_link\":\"x\",\"remark\":\"pdf\","
                + "\"result_status\":\"1\",\"marks_obtained\":\"38\",\"section_1_name\":\"Essay\",\"section_1_marks\":\"38\"}]");
        Activity titles = titles();
        click(titles, "Test Subjective");
        click(titles, "Essay");
        Activity subjective = runner.openNext();
        await(subjective, "Result");
        click(subjective, "Result");
        await(subjective, "Marks obtained: 38\nEssay: 38");
    }

    /** Runs the looper and lays the screen out until it shows the text. */
    private static void await(Activity activity, String text) {
        // Lays out before each check so that views added or changed since the last pass are
        // measured before their texts are read.
        TestServer.await(() -> {
            layout(activity);
            return AppRunner.visibleTexts(activity).contains(text);
        });
    }

    /** Taps what shows the text (the view, or the row or tab that holds it). */
    private static void click(Activity activity, String text) {
        await(activity, text);
        View view = AppRunner.find(activity.getWindow().getDecorView(), text);
        // Text shown inside a dialog is not in the activity's window, so the search falls back to
        // the latest dialog. It throws if no dialog exists.
        if (view == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            view = AppRunner.find(dialog.getWindow().getDecorView(), text);
        }
        // Labels often sit inside a clickable row or tab, so the tap goes to the nearest clickable
        // ancestor. A relayout afterwards brings in the views that the tap changed.
        clickable(view).performClick();
        layout(activity);
    }

    private static View clickable(View view) {
        // Climbs until a clickable view is found or the parent is no longer a View. If no ancestor
        // is clickable, the topmost view is returned.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * A depth-first search that adds matches to found and returns that same list. contentEquals
     * compares text content, so styled text still matches.
     */
    private static List<View> findAll(View view, String text, List<View> found) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 4000 pixel size makes long lists lay out many rows at once, so views
        // further down can still be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }
}
