/*
 * Drives DoubtActivity against a Firebase database. setUp signs user 5 in and writes two exams and
 * one doubt by another user under allDoubts. The single test then posts an empty question, then a
 * question with a picked picture, filters by exam and answers the seeded doubt, waiting on the
 * screen's visible texts after each step. tearDown clears every node the test reads or writes, so
 * later runs start from the seeded data only.
 */
package com.tornevo.core.doubts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.DoubtActivity;
import com.tornevo.core.model.DoubtsModel;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * The doubts screen (home tile 14) over the Firebase stand-ins: an empty question is not
 * posted, a question with a picture is, the exam filter narrows the list, and a doubt opened on
 * its own takes an answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubtsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    /**
     * One reference both seeds and clears the database, so setUp and tearDown touch the same
     * nodes.
     */
    private final DatabaseReference root = FirebaseDatabase.getInstance("https://app-db.example/").getReference();

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("{}"); // the doubts need no REST data
        LoginManager user = new LoginManager(app);
        user.setUserId("5");
        user.setName("Meera");
        user.setLoginStatus(true);
        Map<String, Object> exams = new TreeMap<>();
        exams.put("1", "SSC");
        exams.put("2", "Banking");
        root.child("exams").setValue(exams);
        // The seeded doubt belongs to user 9, not the signed-in user, and is filed under Banking
        // so the Banking filter keeps it; its doubtId matches its key -A1.
        DoubtsModel asked = new DoubtsModel();
        asked.setDoubt("What is compound interest?");
        asked.setUserId("9");
        asked.setUserName("Ravi");
        asked.setExamName("Banking");
        asked.setTimestamp(1_700_000_000_000L);
        asked.setDoubtId("-A1");
        root.child("allDoubts").child("-A1").setValue(asked);
    }

    /**
     * allComments and userDetails are never seeded, but they are cleared as well in case the test
     * wrote to them.
     */
    @After
    public void tearDown() {
        server.stop();
        root.child("exams").removeValue();
        root.child("allDoubts").removeValue();
        root.child("allComments").removeValue();
        root.child("userDetails").removeValue();
    }

    /** The row of the list that shows the text. */
    private static View row(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /**
     * Matches any TextView in the subtree with the same characters, visible or not.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void questionWithPictureIsPostedFilteredAndAnswered() throws Exception {
        Activity doubts = runner.open(new Intent(app, DoubtActivity.class)); // as home tile 14 opens it
        TestServer.await(() -> AppRunner.visibleTexts(doubts).contains("What is compound interest?"));

        doubts.findViewById(R.id.post_doubt).performClick();
        // An empty question is refused with a toast and is not posted.
        assertEquals(app.getString(R.string.empty_doubt), ShadowToast.getTextOfLatestToast());

        // A real 8×8 PNG in the cache dir gives the picker result a file the screen can read.
        File picture = new File(app.getCacheDir(), "sum.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((EditText) doubts.findViewById(R.id.ask_question)).setText("How do I solve x+2=5?");
        doubts.findViewById(R.id.upload_image).performClick();
        // The upload button starts a picker for a result. The result is delivered by hand with the
        // file's Uri, as a picker returning OK would deliver it.
        ShadowActivity.IntentForResult pick = shadowOf(doubts).getNextStartedActivityForResult();
        shadowOf(doubts).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        doubts.findViewById(R.id.post_doubt).performClick();
        TestServer.await(() -> AppRunner.visibleTexts(doubts).contains("How do I solve x+2=5?"));
        // The posted row's image view turns visible only once the picture is attached, so it is
        // waited for separately from the text.
        TestServer.await(() -> row(doubts, R.id.doubt_recycler, "How do I solve x+2=5?")
                .findViewById(R.id.doubt_image).getVisibility() == View.VISIBLE);
        assertTrue(AppRunner.visibleTexts(doubts).contains("SSC"));

        row(doubts, R.id.exam_filter_recycler, "Banking").findViewById(R.id.exam_filter_name).performClick();
        // Choosing Banking hides the new question and keeps the seeded Banking doubt.
        TestServer.await(() -> !AppRunner.visibleTexts(doubts).contains("How do I solve x+2=5?"));
        assertTrue(AppRunner.visibleTexts(doubts).contains("What is compound interest?"));

        row(doubts, R.id.doubt_recycler, "What is compound interest?").findViewById(R.id.doubt_answers).performClick();
        // Tapping the seeded doubt's answers opens its expanded view, which has no answers yet.
        TestServer.await(() -> doubts.findViewById(R.id.expanded_answer) != null);
        assertTrue(AppRunner.visibleTexts(doubts).contains(app.getString(R.string.doubt_no_answers)));
        ((EditText) doubts.findViewById(R.id.expanded_answer)).setText("A = P(1 + r/n)^(nt)");
        doubts.findViewById(R.id.expanded_submit_answer).performClick();
        // Submitting shows the answer and clears the field; both are awaited together, and the
        // no-answers text must then be gone.
        TestServer.await(() -> AppRunner.visibleTexts(doubts).contains("A = P(1 + r/n)^(nt)")
                && ((EditText) doubts.findViewById(R.id.expanded_answer)).getText().length() == 0);
        assertFalse(AppRunner.visibleTexts(doubts).contains(app.getString(R.string.doubt_no_answers)));
    }
}
