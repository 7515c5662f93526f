/*
 * Opens a bought course's hub with the intent the course list uses, against a local server whose
 * answers chain one course to its subject, topic, concepts and one recorded class. The test checks
 * the hub's two tabs and opens the live class from the Live tab. It then walks the Recorded tab
 * down through each level's first row. At every level it waits for the server's text before
 * clicking, since each list is filled asynchronously. The sign-in, the server data and the intent
 * are package-visible statics, so other tests can reuse them.
 */
package com.tornevo.core.mycourse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.PaidCourseConceptActivity;
import com.tornevo.core.activity.PaidCourseRecordActivity;
import com.tornevo.core.activity.PaidCourseTopicActivity;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A bought course opened as the course list opens it: the hub's tabs, a live class opened from
 * its Live tab, and the subject, topic and concept drill-down to the recorded classes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseHubTest {

    /**
     * The server data is a key–value fragment without enclosing braces, so it can be wrapped alone
     * or joined with other entries. Its ids chain: course 7 has subject 3, topic 11 sits under it,
     * concepts 21 and 22 under that, and recorded class 31 belongs to concept 21. Each first-row
     * tap therefore reaches a non-empty next list.
     */
    static final String COURSE = "\"get/live_upcoming_course_classv2\": {\"single\": [{\"courseid\": \"7\", \"live\": [{\"id\": \"51\","
            + " \"Title\": \"Equations live\", \"course_id\": \"7\", \"live_status\": \"1\", \"ytFlag\": 0, \"file_link\": \"https://stream.example/eq/index.m3u8\"}],"
            + " \"upcoming\": [{\"Title\": \"Algebra revision live\", \"date_and_time\": \"2099-01-05 10:00:00\"}]}]},"
            + "\"get/allsubjectfrmlivecourseclass\": [{\"courseid\": \"7\", \"subjectid\": \"3\", \"subject_name\": \"Mathematics\"}],"
            + "\"get/alltopicfrmlivecourseclass\": [{\"courseid\": \"7\", \"subjectid\": \"3\", \"topicid\": \"11\", \"topic_name\": \"Algebra\"}],"
            + "\"get/allconceptfrmlivecourseclass\": [{\"courseid\": \"7\", \"topicid\": \"11\", \"conceptid\": \"21\", \"concept_name\": \"Linear equations\"},"
            + " {\"courseid\": \"7\", \"topicid\": \"11\", \"conceptid\": \"22\", \"concept_name\": \"Quadratics\"}],"
            + "\"get/livecourseclassbycoursesubtopconceptapiv3\": [{\"id\": \"31\", \"course_id\": \"7\", \"conceptid\": \"21\","
            + " \"Title\": \"Solving two equations\", \"material_type\": \"VIDEO\", \"file_link\": \"https://cdn.example/v31.mp4\","
            + " \"ytFlag\": 0, \"live_status\": \"1\", \"free_flag\": \"0\", \"quiz_title_id\": \"0\", \"download_links\": []}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    /**
     * Signs in through a LoginManager built on the application, with a token and the login status
     * set to true, before any screen opens.
     */
    static void signIn(Application app) {
        LoginManager user = new LoginManager(app);
        user.setUserId("5");
        user.setName("Meera");
        user.setToken("t5");
        user.setLoginStatus(true);
    }

    @Before
    public void setUp() throws Exception {
        signIn(app);
        server = TestServer.start("{" + COURSE + "}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every extra is passed as a string, including the purchase flag "1".
     */
    static Intent hubIntent(Application app) {
        // as CourseActivity.nextActivity builds it for a bought course
        return new Intent(app, MyCourseActivity.class).putExtra("courseid", "7").putExtra("testid", "0").putExtra("isPurchased", "1");
    }

    @Test
    public void boughtCourseShowsItsTabsAndDrillsDownToTheRecordedClasses() throws Exception {
        Activity hub = runner.open(hubIntent(app));
        // The upcoming title comes from the course's live data, so seeing it means the Live tab
        // has loaded.
        TestServer.await(() -> AppRunner.visibleTexts(hub).contains("Algebra revision live"));
        ViewPager pager = hub.findViewById(R.id.fragment_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Live", pager.getAdapter().getPageTitle(0));
        assertEquals("Recorded", pager.getAdapter().getPageTitle(1));

        // A class live now opens in its player, as a timetable row does.
        RecyclerView live = hub.findViewById(R.id.live_list);
        // AT_MOST lets the list take only the height its rows need; laying it out at that measured
        // height binds the first row for the click.
        live.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        live.layout(0, 0, 1080, live.getMeasuredHeight());
        live.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = runner.next();
        assertEquals(ExoLiveActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the live class's file_link as its url.
        assertEquals("https://stream.example/eq/index.m3u8", player.getStringExtra("url"));

        // The Recorded tab shows the course's subjects, which are awaited before the first one is
        // tapped.
        pager.setCurrentItem(1);
        TestServer.await(() -> AppRunner.visibleTexts(hub).contains("Mathematics"));
        RecyclerView subjects = hub.findViewById(R.id.study_my_course_subjects);
        subjects.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Each first-row tap starts the next level as a new activity, which openNext returns.
        Activity topics = runner.openNext();
        assertEquals(PaidCourseTopicActivity.class, topics.getClass());
        TestServer.await(() -> AppRunner.visibleTexts(topics).contains("Algebra"));
        RecyclerView topicList = topics.findViewById(R.id.eBook_rcv);
        topicList.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity concepts = runner.openNext();
        assertEquals(PaidCourseConceptActivity.class, concepts.getClass());
        TestServer.await(() -> AppRunner.visibleTexts(concepts).contains("Linear equations"));
        RecyclerView conceptList = concepts.findViewById(R.id.all_concept_rcv);
        conceptList.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity records = runner.openNext();
        assertEquals(PaidCourseRecordActivity.class, records.getClass());
        // The last level lists the recorded classes of concept 21, the first concept tapped.
        TestServer.await(() -> AppRunner.visibleTexts(records).contains("Solving two equations"));
    }
}
