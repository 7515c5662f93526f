/*
 * Opens each feed screen through AppRunner against a TestServer started with a JSON map from
 * request path to canned answer, then checks the texts the screen shows and the intent it starts
 * next. The helper open starts the server, sets user id "5" on LoginManager and launches the
 * screen, in that order. Every test calls open, so server is set before tearDown stops it. Checks
 * on text go through AppRunner.visibleTexts, waits go through TestServer.await with a condition,
 * and clickRow lays a list out by hand so its first row exists to be tapped.
 */
package com.tornevo.core.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.AudioActivity;
import com.tornevo.core.activity.BlogActivity;
import com.tornevo.core.activity.CurrentAffairsActivity;
import com.tornevo.core.activity.CurrentAffairsByteActivity;
import com.tornevo.core.activity.FeedActivity;
import com.tornevo.core.activity.JobAlertActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.fragment.JobsCategoryFragment;
import com.tornevo.core.fragment.WebViewFragment;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The feeds, each opened as its home tile opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * Shared by open and the tests: runner.next() hands back the intent a tap started, so a test
     * reads the target class and extras without starting it.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set only by open and stopped in tearDown; JUnit makes a fresh instance per test, so each
     * test has its own server.
     */
    private ApiServer server;

    /**
     * The server is started and the user id set before the screen is created, so requests and
     * reads made while the screen starts already see both.
     */
    private Activity open(String json, Class<? extends Activity> screen) throws Exception {
        server = TestServer.start(json);
        LoginManager.getInstance().setUserId("5");
        return runner.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Matches a whole visible text, not a substring: the audio row must be matched as "Polity
     * 1\nMon 10:00".
     */
    private static boolean shows(Activity activity, String text) {
        return AppRunner.visibleTexts(activity).contains(text);
    }

    /** Clicks the first row of the list in the screen that shows the text. */
    private static void clickRow(Activity activity, int list) {
        // Without a window the list is never laid out, so it is measured and laid out in a 1000 by
        // 2000 box here.
        RecyclerView rows = activity.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Before that layout findViewHolderForAdapterPosition(0) would find no holder and this
        // call would throw.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void currentAffairsListsItsEntriesAndItsPopUpOpensTheCourseItOffers() throws Exception {
        // The pop-up entry has a title, TypeFlag "1" and Item_id "7"; the test expects that
        // Item_id back as the "id" extra of SliderCourseActivity.
        Activity screen = open("{\"get/currentaffairs\": [{\"title\": \"Budget highlights\", \"pdf_link\": \"https://files.example/b.pdf\"}],"
                + "\"get/popupslider\": [{\"id\": \"1\", \"title\": \"New batch\", \"ImageLink\": \"https://img.example/p.png\","
                + " \"TypeFlag\": \"1\", \"Item_id\": \"7\", \"url\": \"https://links.example/c/7\"}]}", CurrentAffairsActivity.class);
        TestServer.await(() -> shows(screen, "Budget highlights"));

        // Moves the main looper clock on by five seconds so work posted with a delay up to that
        // has run before the latest dialog is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertTrue(popUp.isShowing());
        assertTrue(shows(screen, "New batch"));
        // Tapping the dialog's R.id.layout is what should start the course screen read by
        // runner.next().
        popUp.findViewById(R.id.layout).performClick();
        Intent course = runner.next();
        assertEquals(SliderCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("7", course.getStringExtra("id"));

        // The single entry is row 0; its pdf_link must come back as the "url" extra of
        // PdfViewerActivity.
        clickRow(screen, R.id.daily_rcv);
        Intent pdf = runner.next();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://files.example/b.pdf", pdf.getStringExtra("url"));
    }

    @Test
    public void currentAffairsPopUpWithoutATitleStaysHidden() throws Exception {
        // Same answer as the test above except that the pop-up entry has no "title".
        Activity screen = open("{\"get/currentaffairs\": [{\"title\": \"Budget highlights\", \"pdf_link\": \"https://files.example/b.pdf\"}],"
                + "\"get/popupslider\": [{\"id\": \"1\", \"ImageLink\": \"https://img.example/p.png\","
                + " \"TypeFlag\": \"1\", \"Item_id\": \"7\", \"url\": \"https://links.example/c/7\"}]}", CurrentAffairsActivity.class);
        TestServer.await(() -> shows(screen, "Budget highlights"));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog popUp = ShadowDialog.getLatestDialog();
        // Passes if no dialog was ever made or if one exists but is not showing.
        assertTrue(popUp == null || !popUp.isShowing());
        assertTrue(shows(screen, "Budget highlights"));
    }

    @Test
    public void currentAffairsBytesShowTheServersPage() throws Exception {
        Activity screen = open("{\"get/current_affairs_byte\": [{\"id\": \"1\", \"image_url\": \"https://img.example/1.png\","
                + " \"link\": \"https://news.example/1\", \"date_time\": \"14 Dec 2026\"}]}", CurrentAffairsByteActivity.class);
        TestServer.await(() -> shows(screen, "14 Dec 2026"));
        RecyclerView bytes = screen.findViewById(R.id.eBook_rcv);
        // Waits until the request has been made before counting rows: one entry in the answer, one
        // item in the adapter.
        TestServer.await(() -> TestServer.asked("get/current_affairs_byte"));
        assertEquals(1, bytes.getAdapter().getItemCount());
    }

    @Test
    public void currentAffairsBytesShowWhenTheServerHasNoAnswer() throws Exception {
        // "{}" holds no path, so the screen gets no answer for its request and should show
        // no_bytes_found.
        Activity screen = open("{}", CurrentAffairsByteActivity.class);
        TestServer.await(() -> shows(screen, screen.getString(R.string.no_bytes_found)));
    }

    @Test
    public void blogPostOpensInAPageOverTheList() throws Exception {
        FragmentActivity screen = (FragmentActivity) open("{\"get/exam_notes\": [{\"title\": \"How to plan revision\","
                + " \"pdf_link\": \"https://blog.example/plan\"}]}", BlogActivity.class);
        TestServer.await(() -> shows(screen, "How to plan revision"));
        clickRow(screen, R.id.daily_rcv);
        // Runs the pending fragment transaction so WebViewFragment can be found by its tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG));
    }

    @Test
    public void blogOpenedOfflineShowsItsPostsWhenPulledAgainOnline() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be put back before the refresh.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the screen start offline; the check on the next lines runs
        // right after open, with no wait.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Activity screen = open("{\"get/exam_notes\": [{\"title\": \"How to plan revision\","
                + " \"pdf_link\": \"https://blog.example/plan\"}]}", BlogActivity.class);
        assertTrue(shows(screen, screen.getString(R.string.no_internet_)));

        // Online again before the refresh, so the refresh sees a network.
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        // A pull, once let go, tells the layout's refresh listener.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so it is made accessible; calling onRefresh directly stands for a
        // finished pull without any touch events.
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.dailyRefresh))).onRefresh();
        TestServer.await(() -> shows(screen, "How to plan revision"));
    }

    @Test
    public void blogShowsWhenTheServerHasNoAnswer() throws Exception {
        Activity screen = open("{}", BlogActivity.class);
        // With no answer the blog shows no_response_from_server, a different message from the one
        // the bytes screen shows.
        TestServer.await(() -> shows(screen, screen.getString(R.string.no_response_from_server)));
    }

    @Test
    public void jobAlertsListTheNoticesOfEachCategoryAndOpenAPdfNotice() throws Exception {
        // Two notices in categories "1" and "2"; the first has a link ending in ".pdf", which the
        // test expects to open in PdfViewerActivity.
        Activity screen = open("{\"get/job_notifications\": ["
                + "{\"title\": \"Clerk vacancies 2026\", \"link\": \"https://downloads.example/clerk.pdf\", \"category\": \"1\"},"
                + "{\"title\": \"Clerk result\", \"link\": \"https://jobs.example/result\", \"category\": \"2\"}]}", JobAlertActivity.class);
        TestServer.await(() -> shows(screen, "Clerk vacancies 2026"));
        List<String> texts = AppRunner.visibleTexts(screen);
        // All three tab titles must be visible even though only two categories have notices.
        assertTrue(texts.contains("Vacancies") && texts.contains("Results") && texts.contains("Admit cards"));

        RecyclerView notices = screen.findViewById(R.id.jobs_recyclerd);
        // The tap goes to the row's info_button, not to the row itself.
        notices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_button).performClick();
        Intent pdf = runner.next();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("https://downloads.example/clerk.pdf", pdf.getStringExtra("url"));
    }

    @Test
    public void jobAlertsDrawnAgainKeepTheirThreeTabs() throws Exception {
        // An empty list is enough, since only the tabs are counted.
        FragmentActivity screen = (FragmentActivity) open("{\"get/job_notifications\": []}", JobAlertActivity.class);
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment jobs = fragments.findFragmentByTag(JobsCategoryFragment.TAG);
        // The fragment is kept while its view is taken down and made again.
        fragments.beginTransaction().detach(jobs).commitNow();
        // commitNow runs each step at once, so the view is gone and made again before the looper
        // is idled.
        fragments.beginTransaction().attach(jobs).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Exactly three is asserted, so tabs added a second time when the view is made again would
        // fail here.
        assertEquals(3, ((TabLayout) screen.findViewById(R.id.jobs_tabs)).getTabCount());
    }

    @Test
    public void feedShowsThePostsThatBelongToNoCourse() throws Exception {
        // One post has an empty course_id and one has course_id "9"; only the first should be
        // listed.
        Activity screen = open("{\"get/getposts\": [{\"id\": \"1\", \"title\": \"Mock test tonight\", \"added_on\": \"14 Dec\", \"course_id\": \"\"},"
                + "{\"id\": \"2\", \"title\": \"Batch 9 notes\", \"added_on\": \"13 Dec\", \"course_id\": \"9\"}]}", FeedActivity.class);
        TestServer.await(() -> shows(screen, "Mock test tonight"));
        assertTrue(!shows(screen, "Batch 9 notes"));
    }

    @Test
    public void audioClassPlaysInTheStreamingPlayer() throws Exception {
        // The class has live_status "0" and an empty download_link; its link is expected as the
        // player's "url" extra.
        Activity screen = open("{\"get/audio_class\": [{\"id\": \"1\", \"title\": \"Polity 1\", \"date_and_time\": \"Mon 10:00\","
                + " \"link\": \"https://media.example/polity1.mp3\", \"live_status\": \"0\", \"download_link\": \"\"}]}", AudioActivity.class);
        // The row shows title and time as one text joined by a newline.
        TestServer.await(() -> shows(screen, "Polity 1\nMon 10:00"));
        clickRow(screen, R.id.eBook_rcv);
        Intent player = runner.next();
        assertEquals(StreamingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://media.example/polity1.mp3", player.getStringExtra("url"));
    }

    @Test
    public void audioWithNoClassesSaysSo() throws Exception {
        Activity screen = open("{\"get/audio_class\": []}", AudioActivity.class);
        // An empty array gives no_data_found, and the list itself must be GONE, not just empty.
        TestServer.await(() -> shows(screen, screen.getString(R.string.no_data_found)));
        assertEquals(View.GONE, screen.findViewById(R.id.eBook_rcv).getVisibility());
    }
}
