/*
 * Drives the free-video screens as the app reaches them: FreeClassActivity, YoutubeClassActivity2
 * and ZoomRecordActivity opened directly, the exam specials through MainActivity's drawer, and
 * YoutubeChannelActivity after SplashActivity has stored the channel's first page. Each test first
 * starts a TestServer with JSON keyed by request path, built from the shared EXAM, NO_VIDEOS and
 * CLASSES answers or from strings made in a loop. The helper waitFor idles the main looper in 20
 * ms steps until a text shows, and click and clickWatch wait the same way before tapping. Every
 * test sets server, so tearDown always has one to stop.
 */
package com.tornevo.core.freevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.EPSpecialWatchActivity;
import com.tornevo.core.activity.FreeClassActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.SplashActivity;
import com.tornevo.core.activity.YoutubeChannelActivity;
import com.tornevo.core.activity.YoutubeClassActivity2;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.activity.ZoomRecordActivity;
import com.tornevo.core.fragment.FreeClassLiveLiveAndUpcomingFragment;
import com.tornevo.core.listener.FreeCoursesListener;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.AppUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The free videos, each started as the app starts it: the free-class tiles (2 and 20), the exam
 * specials, the Zoom classes tile (30) and the YouTube channel feed, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeVideosTest {

    /**
     * totalvideos "4" against NO_VIDEOS's "0" is what lets the tile that lists exams with videos
     * show this exam and hide the other.
     */
    private static final String EXAM = "{\"id\": \"7\", \"exam_name\": \"SSC CGL\", \"exam_category\": \"SSC\", \"exam_logo\": \"\", \"totalvideos\": \"4\"}";
    private static final String NO_VIDEOS = "{\"id\": \"8\", \"exam_name\": \"Empty exam\", \"exam_category\": \"SSC\", \"exam_logo\": \"\", \"totalvideos\": \"0\"}";
    /**
     * Two classes belong to exam 7, a live one whose watch link carries the video id "pct31" and
     * an upcoming one with a start time; the third belongs to exam 9 and must never show under
     * exam 7.
     */
    private static final String CLASSES = "[{\"id\": \"31\", \"Title\": \"Percentages live\", \"file_link\": \"https://www.youtube.com/watch?v=pct31\", \"live_status\": \"1\", \"examid\": \"7\", \"type\": \"1\"},"
            + "{\"id\": \"32\", \"Title\": \"Syllogism class\", \"date_and_time\": \"2026-12-20 10:00\", \"live_status\": \"2\", \"examid\": \"7\", \"type\": \"2\"},"
            + "{\"id\": \"33\", \"Title\": \"Other exam class\", \"live_status\": \"1\", \"examid\": \"9\", \"type\": \"1\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freeClassTileOpensAnExamsLiveAndUpcomingClassesAndPlaysALiveOne() throws Exception {
        // Three paths answer the exam list, the live and upcoming classes and the recorded
        // subjects.
        server = TestServer.start("{\"get/examslist\": [" + EXAM + "], \"get/live_upcoming_free_course_classv2\": " + CLASSES
                + ", \"get/youtubeclassstudyapi\": [{\"subjectid\": \"1\", \"subjectname\": \"Quantitative Aptitude\", \"examid\": \"7\"}]}");
        // HomeFragment's tile 2.
        Activity tile = runner.open(new Intent(app, FreeClassActivity.class));
        click(tile, "SSC CGL");

        waitFor(tile, "Percentages live");
        List<String> texts = AppRunner.visibleTexts(tile);
        // texts.toString() is the failure message, so a failing run prints every visible text.
        assertTrue(texts.toString(), texts.containsAll(List.of("SSC CGL", "Live & Upcoming", "Recorded", "Syllogism class",
                "Starts 2026-12-20 10:00", "Quantitative Aptitude")));
        // Class 33 has examid "9", so it must be filtered out of exam 7's list.
        assertFalse(texts.contains("Other exam class"));

        click(tile, "Percentages live");
        Intent player = runner.next();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The video id is expected to be taken from the v parameter of file_link, and the class id
        // from the entry's id.
        assertEquals("pct31", player.getStringExtra("videoId"));
        assertEquals("31", player.getStringExtra("classid"));
        // Opens the player from that intent and checks that the class title shows there.
        assertTrue(AppRunner.visibleTexts(runner.open(player)).contains("Percentages live"));
    }

    @Test
    public void anExamWithoutLiveClassesShowsRecordedFirstAndTheEmptyMessage() throws Exception {
        // No live classes and one subject, so the recorded page has rows and the live page is
        // empty.
        server = TestServer.start("{\"get/examslist\": [" + EXAM + "], \"get/live_upcoming_free_course_classv2\": [],"
                + " \"get/youtubeclassstudyapi\": [{\"subjectid\": \"1\", \"subjectname\": \"Reasoning\", \"examid\": \"7\"}]}");
        Activity tile = runner.open(new Intent(app, FreeClassActivity.class));
        click(tile, "SSC CGL");

        waitFor(tile, "Reasoning");
        List<String> texts = AppRunner.visibleTexts(tile);
        // contains is checked first because indexOf returns -1 for a missing text, which would
        // make the order test pass by itself.
        assertTrue(texts.toString(), texts.contains("Recorded") && texts.indexOf("Recorded") < texts.indexOf("Live & Upcoming"));
        assertTrue(texts.contains(app.getString(R.string.no_data_available)));
    }

    @Test
    public void liveClassesThatComeAfterTheExamIsTurnedAreLeftAlone() throws Exception {
        server = TestServer.start("{\"get/examslist\": [" + EXAM + "], \"get/live_upcoming_free_course_classv2\": []}");
        // Built through an ActivityController rather than the runner so the test can recreate the
        // activity later.
        ActivityController<FreeClassActivity> tile = Robolectric.buildActivity(FreeClassActivity.class,
                new Intent(app, FreeClassActivity.class)).setup();
        click(tile.get(), "SSC CGL");
        waitFor(tile.get(), app.getString(R.string.no_data_available));
        // The exam's fragment is tagged with its id, "exam_7".
        Fragment exam = tile.get().getSupportFragmentManager().findFragmentByTag("exam_7");
        // get() throws if the exam has no live and upcoming page among its child fragments.
        Fragment page = exam.getChildFragmentManager().getFragments().stream()
                .filter(FreeClassLiveLiveAndUpcomingFragment.class::isInstance).findFirst().get();

        // The screen is turned, and the classes that the exam and its page asked come only then, and are none.
        tile.recreate();
        ((FreeCoursesListener) exam).setLiveAndUpcomingData(List.of());
        ((FreeCoursesListener) page).setLiveAndUpcomingData(List.of());
        // Answers given to the fragments held from before the recreate must not throw, and the new
        // screen must still show no_data_available.
        waitFor(tile.get(), app.getString(R.string.no_data_available));
    }

    @Test
    public void aServerThatDoesNotAnswerShowsTheFailureAndNoExams() throws Exception {
        server = TestServer.start("{\"get/examslist\": [" + EXAM + "]}");
        // Stopped before the screen opens, so its request fails; the test expects failure_message
        // as a toast and no exams listed.
        server.stop();
        Activity tile = runner.open(new Intent(app, FreeClassActivity.class));

        waitFor(tile, app.getString(R.string.no_data_available));
        assertEquals(app.getString(R.string.failure_message), ShadowToast.getTextOfLatestToast());
        assertFalse(AppRunner.visibleTexts(tile).contains("SSC CGL"));
    }

    @Test
    public void youtubeClassesTileListsExamsWithVideosAndTheirLiveTimetableAndSubjects() throws Exception {
        // Two exams, one with four videos and one with none; the classes answer is the shared
        // CLASSES list.
        server = TestServer.start("{\"get/freeclassmaterialexamslist\": [" + EXAM + ", " + NO_VIDEOS + "],"
                + " \"get/youtubeclassbyexamandtypev2\": " + CLASSES
                + ", \"get/freeclassmaterialsubjectapi\": [{\"subjectid\": \"2\", \"subjectname\": \"General Awareness\", \"examid\": \"7\"}]}");
        // HomeFragment's tile 20.
        Activity tile = runner.open(new Intent(app, YoutubeClassActivity2.class));
        waitFor(tile, "SSC CGL");
        // NO_VIDEOS has totalvideos "0" and must not be listed.
        assertFalse(AppRunner.visibleTexts(tile).contains("Empty exam"));
        click(tile, "SSC CGL");

        waitFor(tile, "General Awareness");
        List<String> texts = AppRunner.visibleTexts(tile);
        // The live class is expected with "Live now" and the upcoming one without its exam-9
        // neighbour.
        assertTrue(texts.toString(), texts.containsAll(List.of("Live", "Timetable", "Subjects", "Percentages live",
                "Live now", "Syllogism class")));
        // Confirms the classes list was fetched by that path.
        assertTrue(TestServer.asked("get/youtubeclassbyexamandtypev2"));
    }

    @Test
    public void examSpecialsPlayALiveVideoWithItsLeadAndOpenAPreviousOne() throws Exception {
        // live_status "1" is expected in rv_live and "2" in rv_previous, where the view count
        // "120" shows on the watch screen.
        server = TestServer.start("{\"get/examspecialv2\": ["
                + "{\"id\": \"1\", \"link\": \"https://youtu.be/budget1\", \"title\": \"Budget analysis\", \"live_status\": \"1\"},"
                + "{\"id\": \"2\", \"link\": \"https://youtu.be/polity2\", \"title\": \"Polity revision\", \"live_status\": \"2\", \"views\": \"120\"}]}");
        // A user id is set before MainActivity opens; the live watch later posts to
        // insertleadsdata.
        LoginManager.getInstance().setUserId("1");
        FragmentActivity main = (FragmentActivity) runner.open(new Intent(app, MainActivity.class));
        // Opens the exam-special entry of the drawer's more menu by its label text.
        AppRunner.drawerMore(main, app.getString(R.string.more_exam_special));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        clickWatch(main, R.id.rv_live, "Budget analysis");
        Intent player = runner.next();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://youtu.be/budget1", player.getStringExtra("url"));
        // Tapping a live video must also send the lead request, so the test waits for that path to
        // be asked.
        TestServer.await(() -> TestServer.asked("post/insertleadsdata"));

        clickWatch(main, R.id.rv_previous, "Polity revision");
        // openNext opens the activity the tap started, so the test can inspect
        // EPSpecialWatchActivity itself.
        Activity watch = runner.openNext();
        assertEquals(EPSpecialWatchActivity.class, watch.getClass());
        waitFor(watch, "Now playing");
        assertTrue(AppRunner.visibleTexts(watch).containsAll(List.of("Polity revision", "120")));
    }

    @Test
    public void examSpecialsOpenedAgainShowTheirVideosAgain() throws Exception {
        server = TestServer.start("{\"get/examspecialv2\": ["
                + "{\"id\": \"1\", \"link\": \"https://youtu.be/budget1\", \"title\": \"Budget analysis\", \"live_status\": \"1\"}]}");
        LoginManager.getInstance().setUserId("1");
        FragmentActivity main = (FragmentActivity) runner.open(new Intent(app, MainActivity.class));
        AppRunner.drawerMore(main, app.getString(R.string.more_exam_special));
        // The first opening must show the video before the entry is chosen again.
        waitFor(main, "Budget analysis");

        // Choosing the same entry a second time must fill the live list again, not leave it empty.
        AppRunner.drawerMore(main, app.getString(R.string.more_exam_special));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        clickWatch(main, R.id.rv_live, "Budget analysis");
        assertEquals("https://youtu.be/budget1", runner.next().getStringExtra("url"));
    }

    @Test
    public void liveExamSpecialsPageOnKeepingTheEarlierOnes() throws Exception {
        // Twenty-five live specials titled with two digits, "Special 01" to "Special 25", so pages
        // of 10, 10 and 5 can be told apart.
        StringBuilder specials = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            specials.append(i > 1 ? "," : "").append(String.format("{\"id\": \"%d\", \"link\": \"https://youtu.be/s%d\", \"title\": \"Special %02d\", \"live_status\": \"1\"}", i, i, i));
        }
        server = TestServer.start("{\"get/examspecialv2\": " + specials + "]}");
        LoginManager.getInstance().setUserId("1");
        FragmentActivity main = (FragmentActivity) runner.open(new Intent(app, MainActivity.class));
        AppRunner.drawerMore(main, app.getString(R.string.more_exam_special));
        waitFor(main, "Special 01");
        RecyclerView list = main.findViewById(R.id.rv_live);

        // Each scroll to the end brings the next page of 10 (the last one of 5) under the earlier ones.
        for (int expected : new int[]{20, 25}) {
            // A scroll far larger than the list reaches its end, which is what asks for the next
            // page.
            list.scrollBy(0, 100_000);
            // expected is effectively final within each pass, so the lambda can read it; the
            // looper is idled inside so the page answer is delivered.
            TestServer.await(() -> {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.getAdapter().getItemCount() == expected;
            });
        }
        // Back at the top, the first row must still be there, so pages are added under it, not in
        // its place.
        list.scrollToPosition(0);
        waitFor(main, "Special 01");
    }

    @Test
    public void previousExamSpecialsPageOnKeepingTheEarlierOnes() throws Exception {
        StringBuilder specials = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            // The third is live, so each page of 10 shows one row fewer than it has until the second.
            specials.append(i > 1 ? "," : "").append(String.format("{\"id\": \"%d\", \"link\": \"https://youtu.be/s%d\", \"title\": \"Special %02d\", \"live_status\": \"%d\"}", i, i, i, i == 3 ? 1 : 2));
        }
        server = TestServer.start("{\"get/examspecialv2\": " + specials + "]}");
        LoginManager.getInstance().setUserId("1");
        FragmentActivity main = (FragmentActivity) runner.open(new Intent(app, MainActivity.class));
        AppRunner.drawerMore(main, app.getString(R.string.more_exam_special));
        TestServer.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // rv_previous may not exist until the page has been made, so it is checked for null
            // before it is searched.
            return main.findViewById(R.id.rv_previous) != null && AppRunner.find(main.findViewById(R.id.rv_previous), "Special 01") != null;
        });
        RecyclerView list = main.findViewById(R.id.rv_previous);

        // Each scroll to the end shows the previous ones of the next 10 (of the last 5) under the earlier ones.
        for (int expected : new int[]{19, 24}) {
            list.scrollBy(0, 100_000);
            TestServer.await(() -> {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.getAdapter().getItemCount() == expected;
            });
        }
        list.scrollToPosition(0);
        TestServer.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return AppRunner.find(list, "Special 01") != null;
        });
    }

    @Test
    public void zoomTileShowsLiveUpcomingAndRecordedClassesEachOpeningItsLink() throws Exception {
        // status "1", "2" and "3" are expected under Live, Upcoming and Recorded; the live row
        // opens its zoomlink and the recorded row its download_link, each as intent data.
        server = TestServer.start("{\"get/zoomclasses\": ["
                + "{\"id\": \"1\", \"title\": \"Algebra now\", \"status\": \"1\", \"zoomlink\": \"https://zoom.example/j/111\"},"
                + "{\"id\": \"2\", \"title\": \"Geometry next\", \"status\": \"2\", \"datetime\": \"2026-12-21 09:00\", \"zoomlink\": \"https://zoom.example/j/222\"},"
                + "{\"id\": \"3\", \"title\": \"Trigonometry\", \"status\": \"3\", \"download_link\": \"https://video.example/trig.mp4\"}]}");
        // HomeFragment's tile 30.
        Activity tile = runner.open(new Intent(app, ZoomRecordActivity.class));

        waitFor(tile, "Trigonometry");
        assertTrue(AppRunner.visibleTexts(tile).containsAll(List.of("Live", "Upcoming", "Recorded", "Algebra now",
                "Geometry next", "Starts 2026-12-21 09:00")));
        click(tile, "Algebra now");
        assertEquals("https://zoom.example/j/111", runner.next().getDataString());
        click(tile, "Trigonometry");
        assertEquals("https://video.example/trig.mp4", runner.next().getDataString());
    }

    @Test
    public void channelFeedShowsThePrefetchedVideosAndPagesOnAtTheEnd() throws Exception {
        StringBuilder videos = new StringBuilder("[");
        for (int i = 1; i <= 55; i++) {
            // Fifty-five videos from one channel, each a minute later than the one before.
            videos.append(video("v" + i, "UC3lY58Jb6jycvsowicsvQew", String.format("Lesson %02d", i), i)).append(',');
        }
        // The last video comes from a different channel and has the latest time, minute 59; the
        // final count of 55 shows it is never listed.
        videos.append(video("other", "UCsomeoneelse", "Another channel", 59)).append(']');
        server = TestServer.start("{\"youtube/v3/search\": " + videos + "}");
        // The launcher's Splash prefetches the channel's first page.
        runner.open(new Intent(app, SplashActivity.class));
        // The splash screen stores the fetched page in app preferences under YOUTUBE_RESPONSE; the
        // feed opens only once it is there.
        TestServer.await(() -> AppUtil.getAppPreferences(app).getString("YOUTUBE_RESPONSE", null) != null);

        Activity feed = runner.open(new Intent(app, YoutubeChannelActivity.class));
        waitFor(feed, "Lesson 55");
        RecyclerView list = feed.findViewById(R.id.youtube_video_display);
        // The first page holds 50 rows even though 55 of the channel's videos were answered.
        assertEquals(50, list.getAdapter().getItemCount());

        // Scrolling to row 49, the last of the first page, is what asks for the next page; 50 + 5
        // = 55 rows once it arrives.
        list.scrollToPosition(49);
        TestServer.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getAdapter().getItemCount() > 50;
        });
        assertEquals(55, list.getAdapter().getItemCount());
    }

    /**
     * Builds one search result; the minute argument goes into publishedAt with two digits, so it
     * must stay within 0 to 59.
     */
    private static String video(String id, String channel, String title, int minute) {
        return "{\"kind\": \"youtube#searchResult\", \"id\": {\"kind\": \"youtube#video\", \"videoId\": \"" + id + "\"},"
                + " \"snippet\": {\"channelId\": \"" + channel + "\", \"title\": \"" + title + "\","
                + " \"publishedAt\": \"" + String.format("2026-12-01T10:%02d:00Z", minute) + "\"}}";
    }

    /** Runs the looper, with its clock, until the screen shows the text. */
    private static void waitFor(Activity activity, String text) {
        // Idling only 20 ms each time moves the looper clock forward in small steps, so delayed
        // posts run without skipping far ahead.
        TestServer.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return AppRunner.visibleTexts(activity).contains(text);
        });
    }

    /** Taps the row (or item) that shows the text. */
    private static void click(Activity activity, String text) {
        // Waits first so find always has a view showing the text.
        waitFor(activity, text);
        View view = AppRunner.find(activity.getWindow().getDecorView(), text);
        // The text view itself usually has no click listener, so the loop climbs to the nearest
        // parent that has one, such as the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the watch button of the exam-special row of the list that shows the title. */
    private static void clickWatch(Activity activity, int list, String title) {
        // The list is found again on every check because it may not exist until its page is made.
        TestServer.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return activity.findViewById(list) != null && AppRunner.find(activity.findViewById(list), title) != null;
        });
        ((View) AppRunner.find(activity.findViewById(list), title).getParent().getParent()).findViewById(R.id.ep_special_watch).performClick();
    }
}
