/*
 * Exercises the quiz screens under Robolectric: each test starts the local API server with JSON
 * answers keyed by endpoint, opens the test-series or daily quiz activity, and drives it by taps
 * while polling visible texts through showsAfter. Timed steps, the one-second advance after each
 * answer and the quiz countdown, move only when the test idles the main looper for set durations.
 * Tests that recreate the screen keep the ActivityController from dailyQuiz; the others open
 * through AppRunner, whose openNext follows the activity a tap starts. tearDown stops the server
 * each test starts, so start must run first.
 */
package com.tornevo.core.quiz;

import static com.tornevo.core.start.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.DailyQuizActivity;
import com.tornevo.core.activity.QuizTestSeriesActivity;
import com.tornevo.core.activity.QuizTestTitleActivity;
import com.tornevo.core.activity.SimpleExoPlayerActivity;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The quizzes: the weekly quiz test series (home tile 8) and the daily quiz (home tile 7), started
 * with the intents the home screen builds, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    /**
     * Answers are 1-based: question 71 is right with option 1, question 72 wrong with option 3
     * since its answer is 2, and 73 is skipped, giving 1/3. Only question 71 has a video solution,
     * and question 81 belongs to quiz 8, not quiz 7.
     */
    private static final String DAILY_QUIZ = """
            {"get/quizuniqueexams": [{"exam": "Banking", "category": 1}, {"exam": "Current Affairs", "category": 2}],
             "get/quiztitles": [{"id": "7", "title": "Daily Banking Quiz", "exam": "Banking", "totalquestion": "3",
                 "time": "0", "marks": "3", "checkattempt": "0", "show_solutions": "1", "show_explanation": "0",
                 "datetimestart": "2020-01-01 10:00:00", "datetimeend": "2020-01-01 10:00:00"}],
             "get/quizquestion": [
                 {"id": "71", "quiz_id": "7", "question": "Which bank is the central bank of India?", "answer": "1",
                  "option_1": "Reserve Bank of India", "option_2": "State Bank of India", "option_3": "Canara Bank", "option_4": "", "option_5": "",
                  "correct_score": "1", "negative_score": "0", "solution_heading": "", "solution_text": "The RBI",
                  "solution_video": "https://videos.example/rbi.mp4"},
                 {"id": "72", "quiz_id": "7", "question": "What does CRR stand for?", "answer": "2",
                  "option_1": "Credit Rate Ratio", "option_2": "Cash Reserve Ratio", "option_3": "Capital Risk Ratio", "option_4": "", "option_5": "",
                  "correct_score": "1", "negative_score": "0", "solution_heading": "", "solution_text": "", "solution_video": "0"},
                 {"id": "73", "quiz_id": "7", "question": "Who signs a one-rupee note?", "answer": "3",
                  "option_1": "The RBI Governor", "option_2": "The Prime Minister", "option_3": "The Finance Secretary", "option_4": "", "option_5": "",
                  "correct_score": "1", "negative_score": "0", "solution_heading": "", "solution_text": "", "solution_video": "0"},
                 {"id": "81", "quiz_id": "8", "question": "A question of another quiz", "answer": "1", "option_1": "Yes"}],
             "get/popupslider": [{"id": "1", "title": "Banking course offer", "ImageLink": "https://img.example/offer.png",
                 "TypeFlag": "4", "Item_id": "3", "url": ""}]}
            """;

    /**
     * Series 5 has one test and one PDF; the test of series 6 checks that the titles screen lists
     * only the chosen series' tests.
     */
    private static final String WEEKLY_TESTS = """
            {"get/quiz_test_series": [{"id": "5", "title": "Weekly Banking Test", "totaltesttitle": "1",
                 "totaltestpdf": "1", "price": "0", "logo": ""}],
             "test_titles": [{"id": "51", "title": "Week 1 Reasoning", "test_series_id": "5", "free_flag": "1",
                     "questions": "10", "marks": "20", "time": "15"},
                     {"id": "61", "title": "A test of another series", "test_series_id": "6", "free_flag": "1"}],
                 "test_pdf": [{"id": "52", "title": "Week 1 paper", "test_series_id": "5", "free_flag": "1",
                     "pdf_url": "https://files.example/week1.pdf"}],
                 "test_subjective": []}
            """;

    /** The daily quiz with a minute to answer it. */
    private static final String TIMED_QUIZ = DAILY_QUIZ.replace("\"time\": \"0\"", "\"time\": \"60\"");

    /**
     * The application runs as Appx, so getString resolves the app's own strings for the
     * assertions.
     */
    private final Appx app = (Appx) RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void signIn() {
        LoginManager.getInstance().setUserId("1");
        LoginManager.getInstance().setToken("token-1");
    }

    @After
    public void tearDown() {
        // Also runs in the test that stops the server itself.
        server.stop();
    }

    private void start(String json) throws Exception {
        server = TestServer.start(json);
    }

    @Test
    public void weeklyQuizTestSeriesOpensTheTestsOfTheChosenSeries() throws Exception {
        start(WEEKLY_TESTS);
        AppRunner runner = new AppRunner();
        // Opened with the plain intent the home screen builds for this tile.
        Activity series = runner.open(new Intent(app, QuizTestSeriesActivity.class));
        TestServer.await(() -> visibleTexts(series).contains("Weekly Banking Test"));
        assertTrue(visibleTexts(series).contains("Free Weekly Tests"));

        ((RecyclerView) series.findViewById(R.id.quiz_test_series_recycler)).getChildAt(0).performClick();
        // The tap on the first series row starts the titles screen, which openNext then opens.
        Activity tests = runner.openNext();

        assertEquals(QuizTestTitleActivity.class, tests.getClass());
        TestServer.await(() -> visibleTexts(tests).contains("Week 1 Reasoning"));
        List<String> texts = visibleTexts(tests);
        assertTrue(texts.contains("Weekly Banking Test"));
        assertTrue(texts.contains("Test PDF"));
        assertTrue(texts.contains("Week 1 paper"));
        // A test of series 6 must not appear under series 5.
        assertFalse(texts.contains("A test of another series"));
    }

    @Test
    public void dailyQuizIsAnsweredSubmittedAndReviewed() throws Exception {
        start(DAILY_QUIZ);
        AppRunner runner = new AppRunner();
        Activity quiz = runner.open(new Intent(app, DailyQuizActivity.class));
        TestServer.await(() -> visibleTexts(quiz).contains("Daily Banking Quiz"));
        List<String> tabs = visibleTexts(quiz);
        // "Latest" plus the Banking exam, whose quiz is in the titles; "Current Affairs" must not
        // be shown.
        assertTrue(tabs.contains("Latest") && tabs.contains("Banking"));
        assertFalse(tabs.contains("Current Affairs"));

        quiz.findViewById(R.id.quiz_attempt).performClick();
        showsAfter(quiz, "Which bank is the central bank of India?");
        answer(quiz, R.id.option_button_1);
        showsAfter(quiz, "What does CRR stand for?");
        // Option 3 is wrong here, since the answer is 2.
        answer(quiz, R.id.option_button_3);
        showsAfter(quiz, "Who signs a one-rupee note?");
        // Skipping the last question ends the quiz and shows the result.
        quiz.findViewById(R.id.skip).performClick();

        // One right, one wrong, one skipped: the score is the right answers out of the questions.
        showsAfter(quiz, "1/3");
        assertTrue(visibleTexts(quiz).contains(app.getString(R.string.bad_score_overview)));
        // The popup slider entry appears after the result.
        showsAfter(quiz, "Banking course offer");

        quiz.findViewById(R.id.view_solutions).performClick();
        showsAfter(quiz, "1) Which bank is the central bank of India?");
        assertTrue(visibleTexts(quiz).contains("Cash Reserve Ratio"));
        // This button belongs to question 71, the only one with a video solution.
        quiz.findViewById(R.id.video_solution).performClick();
        Activity player = runner.openNext();
        assertEquals(SimpleExoPlayerActivity.class, player.getClass());
        // The player must be playing the solution video's address.
        assertEquals(Uri.parse("https://videos.example/rbi.mp4"), ((PlayerView) player.findViewById(R.id.player_view))
                .getPlayer().getCurrentMediaItem().playbackProperties.uri);
    }

    @Test
    public void aQuizRecreatedMidwayGoesOnWithItsQuestionsAndTheTimeLeft() throws Exception {
        start(TIMED_QUIZ);
        ActivityController<DailyQuizActivity> screen = dailyQuiz();
        Activity quiz = openQuiz(screen.get());
        answer(quiz, R.id.option_button_1);
        showsAfter(quiz, "What does CRR stand for?");
        // Nine seconds of the sixty pass before the rotation.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        String left = ((TextView) quiz.findViewById(R.id.time)).getText().toString();
        long leftAt = SystemClock.uptimeMillis();

        // A rotation: the clock goes on from the time left (to within its tick, less the time the
        // rotation itself took), not from the full minute, and the quiz from its first question.
        screen.recreate();
        Activity rotated = screen.get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) rotated.findViewById(R.id.time)).getText().toString();
        // The seconds follow a three-character prefix: a text of 00:51 gives 51.
        int seconds = Integer.parseInt(left.substring(3));
        int passed = (int) ((SystemClock.uptimeMillis() - leftAt) / 1000);
        int shownSeconds = Integer.parseInt(shown.substring(3));
        // Example: 51 left and one second passed on rotation allows 49 to 51 to be shown.
        assertTrue(left + " then " + shown + " " + passed + " s later", shownSeconds <= seconds && shownSeconds >= seconds - passed - 1);
        // After recreation the questions restart from the first.
        showsAfter(rotated, "Which bank is the central bank of India?");
    }

    @Test
    public void solutionsRecreatedStillListTheQuestions() throws Exception {
        start(DAILY_QUIZ);
        ActivityController<DailyQuizActivity> screen = dailyQuiz();
        Activity quiz = openQuiz(screen.get());
        answer(quiz, R.id.option_button_1);
        answer(quiz, R.id.option_button_3);
        showsAfter(quiz, "Who signs a one-rupee note?");
        quiz.findViewById(R.id.skip).performClick();
        showsAfter(quiz, "1/3");
        quiz.findViewById(R.id.view_solutions).performClick();
        showsAfter(quiz, "1) Which bank is the central bank of India?");

        screen.recreate();
        showsAfter(screen.get(), "1) Which bank is the central bank of India?");
        assertTrue(visibleTexts(screen.get()).contains("Cash Reserve Ratio"));
    }

    @Test
    public void aQuizLeftBeforeItsTimeIsUpStopsItsTimer() throws Exception {
        start(TIMED_QUIZ);
        Activity quiz = openQuiz(dailyQuiz().get());
        TextView time = quiz.findViewById(R.id.time);
        String left = time.getText().toString();

        // Leaving early must stop the countdown: five idled seconds later the text is unchanged.
        quiz.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(left, time.getText().toString());
    }

    @Test
    public void anEmptyQuizListShowsNoQuizzes() throws Exception {
        start("{\"get/quizuniqueexams\": [], \"get/quiztitles\": []}");
        Activity quiz = new AppRunner().open(new Intent(app, DailyQuizActivity.class));
        TestServer.await(() -> TestServer.asked("get/quiztitles"));
        // Half a second more lets the empty answer reach the list before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(visibleTexts(quiz).contains("Latest"));
        // The list still exists but holds no quiz.
        assertEquals(0, ((RecyclerView) quiz.findViewById(R.id.quiz_list_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void weeklyTestsWithoutTheServerShowNoConnection() throws Exception {
        start("{}");
        // Stopped before the screen opens, so its request fails: the no-network layout and the
        // server error toast follow.
        server.stop();
        Activity series = new AppRunner().open(new Intent(app, QuizTestSeriesActivity.class));
        TestServer.await(() -> series.findViewById(R.id.no_network_layout).getVisibility() == View.VISIBLE);

        assertTrue(visibleTexts(series).contains(app.getString(R.string.no_internet_connection)));
        assertEquals(app.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    /** The daily quiz's screen (home tile 7), kept to be recreated as a rotation does. */
    private ActivityController<DailyQuizActivity> dailyQuiz() {
        // setup takes the activity to resumed; recreate on this controller rebuilds it as a
        // rotation does.
        return Robolectric.buildActivity(DailyQuizActivity.class, new Intent(app, DailyQuizActivity.class)).setup();
    }

    /** Attempts the listed quiz and waits for its first question. */
    private static Activity openQuiz(Activity quiz) {
        showsAfter(quiz, "Daily Banking Quiz");
        quiz.findViewById(R.id.quiz_attempt).performClick();
        showsAfter(quiz, "Which bank is the central bank of India?");
        return quiz;
    }

    /** Taps the option; the quiz moves on a second later. */
    private static void answer(Activity quiz, int option) {
        quiz.findViewById(option).performClick();
        // The quiz moves to the next question a second after the tap; idling that second lets it
        // happen.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void showsAfter(Activity activity, String text) {
        // Polls until the text is on screen.
        TestServer.await(() -> visibleTexts(activity).contains(text));
    }
}
