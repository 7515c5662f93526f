/*
 * Drives the live-class screens under Robolectric: each test starts a local API server with JSON
 * answers keyed by endpoint, opens a screen through AppRunner or an ActivityController, then taps
 * rows, dialogs and buttons and checks visible texts, toasts and the intents handed to the next
 * screen. Chat messages and live quiz state pass through two Firebase Realtime Database instances,
 * which tests seed before opening a player and count afterwards through the children helper. Every
 * test assigns server, directly or through openTimetable or youtubeClassIntent, because tearDown
 * stops it and empties both databases. Lists are measured and laid out by hand at a 1080-pixel
 * width so that view holders exist for the rows a test taps.
 */
package com.tornevo.core.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.ExoLiveActivity;
import com.tornevo.core.activity.LivePlayer1Activity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.NavigationLiveClassActivity;
import com.tornevo.core.activity.TimeTableVideoActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.fragment.FragmentLiveClassYoutubeUnpaid;
import com.tornevo.core.fragment.LiveClassFragment;
import com.tornevo.core.model.ModelAllCourseData;
import com.tornevo.core.model.ModelLiveClassesData;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.quality_selection.QualitySelectionSpinner;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Live classes: the timetable and the live players it opens (chat, quiz, qualities, view
 * permission), the featured live classes of tile 3, and the live-class lists by exam with the
 * YouTube class screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassesTest {

    /**
     * Base of every stream path in HLS_CLASS; a chosen quality's path is this plus its file name,
     * so picking the third quality must hand the player STREAM + "720.m3u8".
     */
    private static final String STREAM = "https://stream.example/live/polity/";
    /** A live class on the HLS player: three stream qualities, chat under "polity-chat". */
    private static final String HLS_CLASS = "{\"id\": \"11\", \"Title\": \"Polity live\", \"course_id\": \"5\", \"live_status\": \"1\","
            + " \"ytFlag\": 0, \"file_link\": \"" + STREAM + "index.m3u8\", \"recording_schedule\": \"polity-chat\", \"is_premiere\": \"1\","
            + " \"chat_status\": \"1\", \"live_rewind_enable\": \"0\", \"livestream_links\": [{\"quality\": \"360p\", \"path\": \"" + STREAM + "360.m3u8\"},"
            + " {\"quality\": \"480p\", \"path\": \"" + STREAM + "480.m3u8\"}, {\"quality\": \"720p\", \"path\": \"" + STREAM + "720.m3u8\"}]}";
    /** A live class on the YouTube players, with live quiz 7. */
    private static final String YOUTUBE_CLASS = "{\"id\": \"21\", \"Title\": \"Maths live\", \"course_id\": \"5\", \"live_status\": \"1\","
            + " \"ytFlag\": 1, \"file_link\": \"mathsVid01\", \"chat_status\": \"1\", \"live_quiz_id\": 7}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One runner per test instance; openNext follows the activity that the previous tap started,
     * so calls must come in the order the screens open.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set by each test before any screen opens; tearDown calls stop on it, so a test that never
     * starts a server would throw there.
     */
    private ApiServer server;

    @Before
    public void signIn() {
        // User id "1" is the user_id the "get/canviewvideo" entries match to grant a view.
        LoginManager.getInstance().setUserId("1");
        LoginManager.getInstance().setName("Asha");
        LoginManager.getInstance().setNumber("9000000001");
    }

    @After
    public void tearDown() {
        // Emptying both roots keeps chat messages and quiz attempts written by one test out of the
        // next test's chatMessages and attempts counts.
        FirebaseDatabase.getInstance("https://app-db.example/").getReference().removeValue();
        FirebaseDatabase.getInstance("https://live-app-db.example/").getReference().removeValue();
        server.stop();
    }

    @Test
    public void timetableClassPlaysInTheChosenQualityWithItsLiveChat() throws Exception {
        // The second class has live_status "0", so its row shows "Live at" plus its time instead
        // of opening a player.
        Activity timetable = openTimetable("[" + HLS_CLASS + ", {\"id\": \"12\", \"Title\": \"Economy at six\", \"live_status\": \"0\","
                + " \"date_and_time\": \"2026-12-14 18:00\", \"ytFlag\": 0}]");
        assertTrue(AppRunner.visibleTexts(timetable).contains("Live at 2026-12-14 18:00"));

        // Tapping the live row opens a quality dialog, one button per livestream_links entry.
        click(timetable.findViewById(R.id.time_table_list), 0);
        RecyclerView qualities = ShadowDialog.getLatestDialog().findViewById(R.id.qualityButtonRecycler);
        // The dialog's list gets view holders only after this layout; position 2 is the 720p
        // button.
        layOut(qualities);
        qualities.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.quality_button).performClick();
        Activity player = runner.openNext();
        assertEquals(ExoLiveActivity.class, player.getClass());
        assertEquals(STREAM + "720.m3u8", player.getIntent().getStringExtra("url"));
        assertTrue(AppRunner.visibleTexts(player).contains("Polity live"));
        assertTrue(AppRunner.visibleTexts(player).contains("Premiere"));
        QualitySelectionSpinner spinner = player.findViewById(R.id.quality_selection);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Three spinner items, one per livestream_links entry, with the selection matching the
        // tapped button.
        assertEquals(3, spinner.getItems().size());
        assertEquals(2, spinner.getSelectedIndex());

        ((EditText) player.findViewById(R.id.comment_box)).setText("Good morning sir");
        // The message is written to the database under "youtubedata" and the class's
        // recording_schedule value, and reaches the list asynchronously, hence the await before
        // checking.
        player.findViewById(R.id.send).performClick();
        RecyclerView chat = player.findViewById(R.id.chat_list);
        TestServer.await(() -> chat.getAdapter().getItemCount() == 1);
        layOut(chat);
        assertTrue(AppRunner.visibleTexts(player).contains("Good morning sir"));
        assertEquals(1, chatMessages("polity-chat"));

        // Submit with no issue chosen only shows a toast and keeps the dialog open; after choosing
        // report_video, submit shows the moderator toast and dismisses it.
        player.findViewById(R.id.report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.select_an_issue), ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.report_video).performClick();
        report.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.report_content_moderator), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isShowing());

        // The class's status turns "0" when the stream ends: the player closes.
        FirebaseDatabase.getInstance("https://live-app-db.example/").getReference().child("videoStatus").child("polity-chat").setValue("0");
        // The write to "videoStatus" under the chat key is what finishes the player; awaiting
        // isFinishing waits for the listener to react.
        TestServer.await(player::isFinishing);
        assertEquals(app.getString(R.string.live_stream_has_ended), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void youtubeClassShowsTheLiveQuizAndRecordsTheWatch() throws Exception {
        // Seeded before the player opens, so the quiz listener finds a running question at once.
        FirebaseDatabase.getInstance("https://live-app-db.example/").getReference().child("livequiz").child("mathsVid01")
                .setValue(liveQuiz("301", "2 + 3 = ?"));

        // The one permission entry matches user 1, course 5 and class 21; with it the player posts
        // the watch record.
        Activity player = openYoutubeClass(", \"get/canviewvideo\": [{\"user_id\": \"1\", \"course_id\": \"5\", \"live_course_id\": \"21\"}]");
        TestServer.await(() -> TestServer.asked("post/watch_videov2"));
        assertTrue(AppRunner.visibleTexts(player).contains("2 + 3 = ?"));
        // The seeded question has only option_1 to option_3, so the fourth button is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.option_button4).getVisibility());

        // Option 2 is the seeded answer; the attempt lands under attempts/301, and each attempts()
        // poll idles the looper so the delayed send can happen.
        player.findViewById(R.id.option_button2).performClick();
        TestServer.await(() -> attempts() == 1);
        assertTrue(AppRunner.visibleTexts(player).contains(app.getString(R.string.thanks_for_your_response_please_wait_for_the_next_question)));
    }

    @Test
    public void liveQuizGoesOnAfterTheUserLeavesAndComesBack() throws Exception {
        FirebaseDatabase.getInstance("https://live-app-db.example/").getReference().child("livequiz").child("mathsVid01")
                .setValue(liveQuiz("301", "2 + 3 = ?"));
        // A controller instead of the runner, so the test can drive pause, stop, restart and
        // resume itself.
        ActivityController<LivePlayer1Activity> controller = Robolectric.buildActivity(LivePlayer1Activity.class,
                youtubeClassIntent(", \"get/canviewvideo\": [{\"user_id\": \"1\", \"course_id\": \"5\", \"live_course_id\": \"21\"}]")).setup();
        Activity player = controller.get();
        TestServer.await(() -> AppRunner.visibleTexts(player).contains("2 + 3 = ?"));

        // The user goes to another app and comes back while the quiz runs.
        controller.pause().stop();
        controller.restart().resume();
        // Replacing the node with question 302 after the return checks that the quiz listener
        // still delivers updates.
        FirebaseDatabase.getInstance("https://live-app-db.example/").getReference().child("livequiz").child("mathsVid01")
                .setValue(liveQuiz("302", "4 + 4 = ?"));
        TestServer.await(() -> AppRunner.visibleTexts(player).contains("4 + 4 = ?"));
    }

    @Test
    public void anEmptyChatMessageIsNotSent() throws Exception {
        // With no livestream_links the tap opens the player straight away, with no quality dialog
        // in between, so openNext follows directly.
        Activity timetable = openTimetable("[" + HLS_CLASS.replaceAll(", \"livestream_links\": \\[.*\\]", "") + "]");
        click(timetable.findViewById(R.id.time_table_list), 0);
        Activity player = runner.openNext();

        ((EditText) player.findViewById(R.id.comment_box)).setText("   ");
        // Whitespace-only text counts as empty: a toast, and nothing written to the chat node.
        player.findViewById(R.id.send).performClick();

        assertEquals(app.getString(R.string.enter_comment_first), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chatMessages("polity-chat"));
    }

    @Test
    public void aRefusedViewShowsWhyAndRecordsNoWatch() throws Exception {
        // No "get/canviewvideo" data means a refused view, reported by a toast, with no watch
        // posted.
        openYoutubeClass("");
        TestServer.await(() -> "You have viewed the video too many times".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestServer.asked("post/watch_videov2"));
    }

    @Test
    public void liveClassesTileShowsTheFirstPageAsksTheNextAtTheEndAndOpensAClass() throws Exception {
        // The first class's time is past, so it shows "Live now" and opens its video; the second's
        // is ahead, so it shows "Starts" plus its time.
        StringBuilder classes = new StringBuilder("[{\"id\": \"41\", \"title\": \"Budget live\", \"file_link\": \"https://www.youtube.com/watch?v=budget41\","
                + " \"date_and_time\": \"2020-01-05 10:00:00\"}, {\"id\": \"42\", \"title\": \"Polity next\", \"file_link\": \"polity42\","
                + " \"date_and_time\": \"2099-01-05 18:00:00\"}");
        // i from 3 to 12 adds ten classes, ids 43 to 52, for twelve in all; the screen shows ten
        // first and the last two after scrolling to the end.
        for (int i = 3; i <= 12; i++) {
            classes.append(", {\"id\": \"").append(40 + i).append("\", \"title\": \"Class ").append(i).append("\", \"date_and_time\": \"2099-02-01 10:00:00\"}");
        }
        server = TestServer.start("{\"get/live_classv2\": " + classes + "]}");
        Activity main = runner.open(new Intent(app, MainActivity.class));
        // Tile 3 is the home grid's eighth tile.
        click(main.findViewById(R.id.recyclegrid), 7);
        Activity screen = runner.openNext();
        assertEquals(NavigationLiveClassActivity.class, screen.getClass());

        // Ten rows are the first page the screen shows.
        TestServer.await(() -> ((RecyclerView) screen.findViewById(R.id.rv_live)).getAdapter().getItemCount() == 10);
        RecyclerView list = screen.findViewById(R.id.rv_live);
        // A phone's screen: the first page reaches past its end.
        layOut(list, 400);
        assertTrue(AppRunner.visibleTexts(screen).containsAll(java.util.Arrays.asList("Budget live", "Live now", "Polity next",
                "Starts 2099-01-05 18:00:00")));
        // Scrolling to index 9, the tenth and last loaded row, and laying out again inside the
        // await lets the scroll handling ask for the next page until the count reaches twelve.
        list.scrollToPosition(9);
        TestServer.await(() -> {
            layOut(list, 400);
            return list.getAdapter().getItemCount() == 12;
        });

        // A class that has not started only toasts its start text and opens nothing.
        click(list, 1);
        assertEquals("Starts 2099-01-05 18:00:00", ShadowToast.getTextOfLatestToast());
        click(list, 0);
        // next returns the started intent without opening it, so its extras can be checked.
        Intent player = runner.next();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        // The video id is the value after "v=" in the first class's watch link.
        assertEquals("budget41", player.getStringExtra("videoId"));
        assertEquals("41", player.getStringExtra("classid"));
    }

    @Test
    public void liveClassListsByExamOpenAClass() throws Exception {
        // The exam field may list several exams separated by commas; the third class names both,
        // so the Bank and UPSC lists each hold two rows and the all-classes list three.
        server = TestServer.start("{\"get/live_course_classv2\": ["
                + "{\"id\": \"31\", \"Title\": \"Reasoning\", \"exam\": \"Bank\", \"date_and_time\": \"2026-12-15 10:00\", \"file_link\": \"reasonVid\"},"
                + "{\"id\": \"32\", \"Title\": \"Ethics\", \"exam\": \"UPSC\", \"date_and_time\": \"2026-12-15 12:00\", \"file_link\": \"ethicsVid\"},"
                + "{\"id\": \"33\", \"Title\": \"Current affairs\", \"exam\": \"Bank,UPSC\", \"date_and_time\": \"2026-12-15 18:00\", \"file_link\": \"caVid\"}]}");
        ActivityController<MainActivity> controller = openLiveClassesByExam();
        Activity screen = controller.get();
        // The lists take the server's answer only once their pages exist (an earlier answer is dropped,
        // as written); the screen asks again whenever it comes back to the front.
        TestServer.await(() -> screen.findViewById(R.id.recycler_view_fragment_all_classes) != null);
        // Pause then resume makes the screen ask for the classes again now that its list pages
        // exist.
        controller.pause().resume();
        TestServer.await(() -> {
            RecyclerView list = screen.findViewById(R.id.recycler_view_fragment_all_classes);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        RecyclerView all = screen.findViewById(R.id.recycler_view_fragment_all_classes);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view_fragment_bank)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recycler_view_fragment_upsc)).getAdapter().getItemCount());
        assertTrue(AppRunner.visibleTexts(screen).containsAll(java.util.Arrays.asList("All classes", "Bank", "UPSC")));

        // Tapping the first all-classes row shows that class in place, titled as title, " | ",
        // then exam.
        click(all, 0);
        TestServer.await(() -> screen.findViewById(R.id.text_view_live_video_paid_video_title) != null);
        assertTrue(AppRunner.visibleTexts(screen).contains("Reasoning | Bank"));
    }

    @Test
    public void freePreviewShowsTimeLeftSellsTheCourseAndReportsTheTime() throws Exception {
        // An empty list keeps the by-exam screen from showing any class of its own.
        server = TestServer.start("{\"get/live_course_classv2\": []}");
        ActivityController<MainActivity> controller = openLiveClassesByExam();
        FragmentActivity screen = controller.get();
        // No first-commit screen builds this fragment's arguments: they are given here as its
        // arguments name them, and it opens in the live-class container.
        Bundle arguments = new Bundle();
        arguments.putString("link", "reasonVid");
        // 125 seconds is shown as 2:05, that is 2 × 60 + 5.
        arguments.putInt("time", 125);
        arguments.putInt("classId", 31);
        arguments.putSerializable("modelLiveClassesData", new Gson().fromJson("{\"id\": \"31\", \"Title\": \"Reasoning\", \"exam\": \"Bank\"}", ModelLiveClassesData.class));
        arguments.putSerializable("modelAllCourseData", new Gson().fromJson("{\"id\": \"5\", \"course_name\": \"Bank PO course\", \"price\": \"499\","
                + " \"course_feature_1\": \"120 live classes\"}", ModelAllCourseData.class));
        FragmentLiveClassYoutubeUnpaid preview = new FragmentLiveClassYoutubeUnpaid();
        preview.setArguments(arguments);
        ((LiveClassFragment) screen.getSupportFragmentManager().findFragmentByTag(LiveClassFragment.TAG)).loadFragment(preview);
        // The fragment's view exists only once loadFragment's transaction has run.
        TestServer.await(() -> preview.getView() != null);
        assertTrue(AppRunner.visibleTexts(screen).containsAll(java.util.Arrays.asList("Free 2:05 min left", "Reasoning | Bank", "Bank PO course", "120 live classes")));

        screen.findViewById(R.id.buy_course_youtube_unpaid).performClick();
        // Razorpay's checkout can't reach its service here: the purchase ends unpaid and nothing is
        // recorded, until the payment result the test itself gives.
        assertFalse(TestServer.asked("post/purchaseapiv5"));
        // Called directly with a payment id, as the checkout's success callback would call it.
        preview.onPaymentSuccess("pay_test_1");
        assertEquals(app.getString(R.string.payment_successful), ShadowToast.getTextOfLatestToast());

        // Pausing makes the preview report the watched time through "post/classtimetable".
        controller.pause();
        TestServer.await(() -> TestServer.asked("post/classtimetable"));
    }

    /** The dashboard, and on it the live classes by exam that the drawer's more list shows. */
    private ActivityController<MainActivity> openLiveClassesByExam() {
        // setup takes the activity through create, start and resume before the drawer is used.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        AppRunner.drawerMore(controller.get(), app.getString(R.string.more_live_classes_by_exam));
        // The by-exam screen counts as open only once its fragment is in the manager under
        // LiveClassFragment.TAG.
        TestServer.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag(LiveClassFragment.TAG) != null);
        return controller;
    }

    private Activity openTimetable(String classes) throws Exception {
        // The classes JSON must be a JSON array; it becomes the timetable endpoint's answer.
        server = TestServer.start("{\"get/purchasedlivecourseclassbytypev2\": " + classes + "}");
        // Home tiles 9 and 31 start the timetable with this intent.
        Activity timetable = runner.open(new Intent(app, TimeTableVideoActivity.class));
        RecyclerView list = timetable.findViewById(R.id.time_table_list);
        // The adapter is attached only after the server's answer arrives, so rows exist only after
        // this wait and the layout below.
        TestServer.await(() -> list.getAdapter() != null);
        layOut(list);
        return timetable;
    }

    private Activity openYoutubeClass(String moreData) throws Exception {
        Activity player = runner.open(youtubeClassIntent(moreData));
        assertEquals(LivePlayer1Activity.class, player.getClass());
        return player;
    }

    /** The intent of the timetable's YouTube class, opened in the first YouTube player. */
    private Intent youtubeClassIntent(String moreData) throws Exception {
        // moreData is added after the array inside the same JSON object, so it must be empty or
        // begin with a comma, as in the "get/canviewvideo" entries the tests pass.
        server = TestServer.start("{\"get/purchasedlivecourseclassbytypev2\": [" + YOUTUBE_CLASS + "]" + moreData + "}");
        Activity timetable = runner.open(new Intent(app, TimeTableVideoActivity.class));
        RecyclerView list = timetable.findViewById(R.id.time_table_list);
        TestServer.await(() -> list.getAdapter() != null);
        layOut(list);
        click(list, 0);
        // For a YouTube class the row opens a dialog of players; player1 starts
        // LivePlayer1Activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.player1).performClick();
        // The intent is returned unopened so callers can open it through the runner or a
        // controller.
        return runner.next();
    }

    /** A running live quiz (quiz q7) showing one question with three options, the second right. */
    private static Map<String, Object> liveQuiz(String questionId, String text) {
        Map<String, Object> question = new HashMap<>();
        question.put("id", questionId);
        question.put("question", text);
        question.put("option_1", "4");
        question.put("option_2", "5");
        question.put("option_3", "6");
        // The answer is a 1-based option number, matching option_button2 in the quiz tests.
        question.put("answer", "2");
        Map<String, Object> quiz = new HashMap<>();
        quiz.put("quiz_id", "q7");
        // Numbers are stored as Long, the type the database returns for whole numbers.
        quiz.put("status", 1L);
        quiz.put("total_question", 3L);
        quiz.put("livequestion", question);
        return quiz;
    }

    private static void click(RecyclerView list, int position) {
        layOut(list);
        // Throws if the row at that position has no view holder after the layout.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void layOut(View view) {
        layOut(view, 1920);
    }

    private static void layOut(View view, int height) {
        // EXACTLY specs force the view to 1080 by the given height whatever its layout params ask.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static int chatMessages(String chatId) {
        // The chat node the player writes to, keyed by the class's recording_schedule value.
        Object chat = FirebaseDatabase.getInstance("https://app-db.example/").getReference().child("youtubedata").child(chatId);
        return children(chat);
    }

    private static int attempts() {
        // Counts attempts on question 301 of the seeded quiz.
        return children(FirebaseDatabase.getInstance("https://live-app-db.example/").getReference()
                .child("livequiz").child("mathsVid01").child("attempts").child("301"));
    }

    private static int children(Object reference) {
        // A one-element array lets the anonymous listener write the result; -1 remains if no
        // callback arrives within the idle time or the read is cancelled.
        int[] count = {-1};
        ((com.google.firebase.database.DatabaseReference) reference).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                int n = 0;
                // A null value means the node does not exist, counted as zero messages.
                if (snapshot.getValue() == null) {
                    count[0] = 0;
                    return;
                }
                for (Object ignored : snapshot.getChildren()) {
                    n++;
                }
                count[0] = n;
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // The database delivers on the main looper; a quiz answer is sent a second after the tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // Read after the idle, so it holds the callback's count, or -1 if none came.
        return count[0];
    }
}
