/*
 * Drives the record list of a bought course's concept through AppRunner against a local ApiServer
 * loaded with RECORDS, and checks which screen each tap starts and with which extras. setUp signs
 * in, starts the server and aims VimeoRetrofitClient at it through a system property; tearDown
 * clears that property and stops the server, so each test gets a fresh one. The first two tests
 * read rows only after TestServer.await sees a title, because rows appear once the server answers.
 * The last two build the player screens directly from the extras the player chooser gives and read
 * the player's current media item.
 */
package com.tornevo.core.mycourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.PaidCourseRecordActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.VideoDownloadActivity;
import com.tornevo.core.retrofit.VimeoRetrofitClient;
import com.tornevo.core.activity.VideoQuizAttemptActivity;
import com.tornevo.core.model.QuizTitleModel;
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
import org.robolectric.android.controller.ActivityController;

/**
 * A recorded class from a concept's record list opens the player its fields choose, with the
 * extras the adapter builds, and the view is recorded; a class with a quiz opens the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordedLectureTest {

    /**
     * Response bodies keyed by the path the server answers. Record 31 has a download link and
     * quiz_title_id "0", 32 has quiz_title_id 41, which get/quiztitlebyid answers under "single",
     * and 33 has download_link "0" and a vimeo link whose id 555 matches the vimeo/config entry.
     * The tests reach these records by list positions 0, 1 and 2.
     */
    private static final String RECORDS = "{\"get/livecourseclassbycoursesubtopconceptapiv3\": ["
            + "{\"id\": \"31\", \"course_id\": \"7\", \"Title\": \"Solving two equations\", \"material_type\": \"VIDEO\","
            + " \"file_link\": \"https://cdn.example/v31\", \"download_link\": \"https://cdn.example/v31.mp4\", \"ytFlag\": 0,"
            + " \"live_status\": \"1\", \"free_flag\": \"0\", \"quiz_title_id\": \"0\"},"
            + "{\"id\": \"32\", \"course_id\": \"7\", \"Title\": \"Word problems\", \"material_type\": \"VIDEO\","
            + " \"file_link\": \"https://cdn.example/v32\", \"download_link\": \"https://cdn.example/v32.mp4\", \"ytFlag\": 0,"
            + " \"live_status\": \"1\", \"free_flag\": \"0\", \"quiz_title_id\": \"41\"},"
            + "{\"id\": \"33\", \"course_id\": \"7\", \"Title\": \"Graphs on Vimeo\", \"material_type\": \"VIDEO\","
            + " \"file_link\": \"https://player.vimeo.com/video/555\", \"download_link\": \"0\", \"ytFlag\": 2,"
            + " \"live_status\": \"1\", \"free_flag\": \"0\", \"quiz_title_id\": \"0\"}],"
            + "\"vimeo/config\": [{\"id\": \"555\", \"request\": {\"files\": {\"progressive\":"
            + " [{\"url\": \"https://cdn.example/v555-720.mp4\", \"quality\": \"720p\"}]}}}],"
            + "\"get/quiztitlebyid\": {\"single\": [{\"id\": \"41\", \"quiz_title_id\": \"41\", \"title\": \"Equations quiz\","
            + " \"totalquestion\": \"5\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One runner per test instance; it keeps every screen it opens.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set in setUp and stopped in tearDown, so each test has its own server.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Signs in before the server starts and before any screen is opened.
        MyCourseHubTest.signIn(app);
        server = TestServer.start(RECORDS);
        // Points VimeoRetrofitClient at the same server, so the vimeo/config answer in RECORDS is
        // the one the app receives.
        System.setProperty(VimeoRetrofitClient.SETTING, server.getUrl());
    }

    @After
    public void tearDown() {
        // The property is cleared as well as the server stopped, so no later test keeps the
        // address of a closed port.
        System.clearProperty(VimeoRetrofitClient.SETTING);
        server.stop();
    }

    @Test
    public void recordOpensThePlayerAndAQuizOpensTheQuiz() throws Exception {
        // as PaidCourseConceptAdapter opens a concept of a bought course
        Activity records = runner.open(new Intent(app, PaidCourseRecordActivity.class).putExtra("courseid", "7")
                .putExtra("subjectid", "3").putExtra("topicid", "11").putExtra("conceptid", "21").putExtra("isPurchased", "1"));
        // Rows arrive with an asynchronous server answer, so the test waits for the second title
        // before reading positions.
        TestServer.await(() -> AppRunner.visibleTexts(records).contains("Word problems"));
        RecyclerView list = records.findViewById(R.id.eBook_rcv);

        // Row 0 is record 31; the expected url is its download_link, not its file_link.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        Intent play = runner.next();
        assertEquals(StreamingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://cdn.example/v31.mp4", play.getStringExtra("url"));
        assertEquals("Solving two equations", play.getStringExtra("title"));
        // The same tap reports a view; the wait passes once the server has been asked for
        // post/update_video_views.
        TestServer.await(() -> TestServer.asked("post/update_video_views"));
        // The started intent is then built into a screen to check that the player shows the class
        // title.
        Activity player = runner.open(play);
        assertTrue(AppRunner.visibleTexts(player).contains("Solving two equations"));

        // Row 1 is record 32 with quiz_title_id 41; the expected title "Equations quiz" appears
        // only in the get/quiztitlebyid answer, so the quiz screen's model comes from that
        // request.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.attemptQuiz).performClick();
        Activity quiz = runner.openNext();
        assertEquals(VideoQuizAttemptActivity.class, quiz.getClass());
        assertEquals("Equations quiz", ((QuizTitleModel) quiz.getIntent().getSerializableExtra("quizTitleModel")).getTitle());
    }

    @Test
    public void vimeoRecordPlaysTheFileItsConfigGives() throws Exception {
        Activity records = runner.open(new Intent(app, PaidCourseRecordActivity.class).putExtra("courseid", "7")
                .putExtra("subjectid", "3").putExtra("topicid", "11").putExtra("conceptid", "21").putExtra("isPurchased", "1"));
        TestServer.await(() -> AppRunner.visibleTexts(records).contains("Graphs on Vimeo"));
        RecyclerView list = records.findViewById(R.id.eBook_rcv);
        // Row 2 is record 33, whose download_link is "0"; the expected url is the progressive file
        // in vimeo/config for id 555, not its file_link.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout).performClick();
        Intent play = runner.next();
        assertEquals(StreamingActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://cdn.example/v555-720.mp4", play.getStringExtra("url"));
    }

    @Test
    public void testerPlaysAClassThatHasOnlyItsSecondLink() throws Exception {
        // The tester flag goes on the shared LoginManager before the screen is built.
        LoginManager.getInstance().setIsTester(true);
        // as the player chooser's first player opens a class whose first download link is missing
        Activity player = runner.open(new Intent(app, VideoDownloadActivity.class).putExtra("title", "Word problems").putExtra("quizTitleId", "0")
                .putExtra("url2", "https://cdn.example/v32-low.mp4").putExtra("youtube", "https://cdn.example/v32"));
        // Only url2 carries a file link, so the player's current media item must be that link.
        assertEquals("https://cdn.example/v32-low.mp4", ((PlayerView) player.findViewById(R.id.playerView)).getPlayer()
                .getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void chosenQualityStaysWhenTheAppComesBack() {
        // as the chooser's streaming player opens a class with both download links
        ActivityController<StreamingActivity> screen = Robolectric.buildActivity(StreamingActivity.class,
                new Intent(app, StreamingActivity.class).putExtra("url", "https://cdn.example/v32-low.mp4")
                        .putExtra("url2", "https://cdn.example/v32-high.mp4").putExtra("title", "Word problems").putExtra("youtube", "")).setup();
        MaterialSpinner quality = screen.get().findViewById(R.id.quality_selection);
        // Each pair is the label to pick and the link the player must hold afterwards. High comes
        // first because the screen starts on url, the low link, so only High is listed at first;
        // after High is picked, Low is listed.
        String[][] choices = {{"High Quality", "https://cdn.example/v32-high.mp4"}, {"Low Quality", "https://cdn.example/v32-low.mp4"}};
        for (String[] choice : choices) {
            // the drop-down lists the qualities not chosen now
            ListView list = quality.getListView();
            // Items are matched by text because the listed labels change with the current choice;
            // if the label is absent nothing is clicked and the assert below fails.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (choice[0].equals(list.getAdapter().getItem(i))) {
                    list.performItemClick(null, i, i);
                }
            }
            // Takes the screen away and back to the foreground; the media item read afterwards
            // must still be the chosen link.
            screen.pause().stop().restart().resume();
            // The label is the failure message and the link is the expected value.
            assertEquals(choice[0], choice[1], ((PlayerView) screen.get().findViewById(R.id.video_view)).getPlayer()
                    .getCurrentMediaItem().playbackProperties.uri.toString());
        }
    }
}
