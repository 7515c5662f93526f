package com.tornevo.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stfalcon.chatkit.messages.MessageInput;
import com.sun.net.httpserver.HttpServer;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.AdminUserChatActivity;
import com.tornevo.core.activity.AppTutorialActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.fragment.HelpFragment;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The help form (drawer "help") and the chat with the admin. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    /**
     * Child "5" matches the user id set in setUp, so this is the node the chat screen reads and
     * writes.
     */
    private final DatabaseReference chats = FirebaseDatabase.getInstance("https://app-db.example/").getReference()
            .child("helpChats").child("5");
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // An empty JSON object: nothing is stored yet, so stored later finds only what the test
        // posted.
        server = TestServer.start("{}");
        LoginManager user = new LoginManager(app);
        user.setUserId("5");
        user.setName("Meera");
        user.setUserName("meera");
        user.setEmailId("meera@example.com");
        user.setNumber("9000000005");
        user.setLoginStatus(false);
    }

    @After
    public void tearDown() {
        // Removed so the next test's chat starts without this test's messages.
        chats.removeValue();
        server.stop();
    }

    /** The drawer's "help" shows the form over the dashboard's content. */
    private HelpFragment openHelp() throws Exception {
        MainActivity main = (MainActivity) runner.open(new Intent(app, MainActivity.class));
        AppRunner.drawer(main, R.id.help_layout).performClick();
        // Idling runs the fragment transaction the drawer click queued, so the lookup by tag below
        // finds the fragment.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (HelpFragment) main.getSupportFragmentManager().findFragmentByTag(HelpFragment.TAG);
    }

    @Test
    public void helpFormPostsTheIssueWithAPhoto() throws Exception {
        HelpFragment fragment = openHelp();
        View help = fragment.getView();

        // The photo: the gallery's pick comes back to the form.
        ShadowActivity shadow = Shadows.shadowOf(fragment.requireActivity());
        Intent pick = openGallery(help, shadow);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "screen.png");
        // A real 8x8 PNG, so the form has an actual picture file to read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick as if the gallery had answered with the file's Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, help.findViewById(R.id.new_image).getVisibility());

        submit(help, "The video of class 3 does not play");

        // Posting goes over HTTP, so the test polls the main looper until the success toast
        // appears instead of idling once.
        TestServer.await(() -> app.getString(R.string.issue_submitted_successfully).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject issue = stored(server, "post/help");
        assertEquals("The video of class 3 does not play", issue.get("reason").getAsString());
        // "Video not playing" is the issue at spinner position 3, which submit selects.
        assertEquals("Video not playing", issue.get("issue").getAsString());
        assertFalse(issue.get("photo").getAsString().isEmpty());
        // The form is cleared for the next report.
        assertEquals("", ((EditText) help.findViewById(R.id.problem)).getText().toString());

        help.findViewById(R.id.app_tutorial).performClick();
        // The tutorial opened by the click is taken from the runner as the next activity.
        Activity tutorial = runner.openNext();
        assertEquals(AppTutorialActivity.class, tutorial.getClass());
        assertTrue(AppRunner.visibleTexts(tutorial).contains(app.getString(R.string.app_tutorial_title)));
    }

    @Test
    public void galleryAnswerWithoutAPictureLeavesTheFormToSend() throws Exception {
        HelpFragment fragment = openHelp();
        View help = fragment.getView();
        ShadowActivity shadow = Shadows.shadowOf(fragment.requireActivity());
        // The gallery comes back without the picked picture's address.
        shadow.receiveResult(openGallery(help, shadow), Activity.RESULT_OK, new Intent());

        submit(help, "The video of class 3 does not play");
        TestServer.await(() -> app.getString(R.string.issue_submitted_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The photo field is still sent, only empty.
        assertTrue(stored(server, "post/help").get("photo").getAsString().isEmpty());
    }

    @Test
    public void helpTheServerRefusesStaysInTheFormAndSaysSo() throws Exception {
        View help = openHelp().getView();
        // The refusing server answers at the same port with status 500, so the app's requests
        // reach it unchanged.
        HttpServer failing = TestServer.refuseAll(server);
        try {
            submit(help, "The video of class 3 does not play");
            TestServer.await(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
            // The text stays in the form, so the user can send it again.
            assertEquals("The video of class 3 does not play", ((EditText) help.findViewById(R.id.problem)).getText().toString());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            failing.stop(0);
        }
    }

    /** Chooses the gallery from the form's upload button, storage granted, and gives the intent it starts. */
    private Intent openGallery(View help, ShadowActivity shadow) {
        // Permissions and mounted storage are set first, so the chooser reaches the gallery
        // option.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        help.findViewById(R.id.upload_image).performClick();
        // The latest dialog is the chooser the upload button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_image_gallery).performClick();
        return shadow.getNextStartedActivityForResult().intent;
    }

    @Test
    public void emptyHelpMessageIsNotPosted() throws Exception {
        // An empty problem with all other fields filled must be refused before any request is
        // made.
        submit(openHelp().getView(), "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.all_fields_are_mandatory), ShadowToast.getTextOfLatestToast());
        // asked searches the server log since start, so false means no request for the path was
        // made.
        assertFalse(TestServer.asked("post/help"));
    }

    @Test
    public void chatWithTheAdminShowsTheAnswersAndSendsMessages() throws Exception {
        Map<String, Object> answer = new HashMap<>();
        answer.put("userId", "admin");
        answer.put("userName", "Support");
        answer.put("userComment", "How can we help?");
        // readStatus starts at "0" so the test can see that opening the chat changes it to "1".
        answer.put("userFlag", "0");
        // Posted a minute earlier than now, so it counts as a message already in the chat.
        answer.put("postedAt", System.currentTimeMillis() - 60_000);
        answer.put("readStatus", "0");
        chats.child("chats").child("a1").setValue(answer);

        Activity chat = runner.open(new Intent(app, AdminUserChatActivity.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A fixed layout pass gives the views sizes, so the list's rows exist for the text check.
        layOut(chat);
        assertTrue(AppRunner.visibleTexts(chat).contains("How can we help?"));
        assertEquals("1", read(chats.child("chats").child("a1").child("readStatus")));
        // The user name "meera" is written, not the display name "Meera" set in setUp.
        assertEquals("meera", read(chats.child("userDetails").child("name")));

        MessageInput input = chat.findViewById(R.id.input);
        input.getInputEditText().setText("My video does not play");
        ((ViewGroup) input).getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        layOut(chat);

        assertEquals("", input.getInputEditText().getText().toString());
        assertTrue(AppRunner.visibleTexts(chat).contains("My video does not play"));
        // The whole chats node is read as a map, and its string form is searched for the sent
        // text.
        assertTrue(String.valueOf(read(chats.child("chats"))).contains("My video does not play"));
    }

    private static void submit(View help, String problem) {
        ((EditText) help.findViewById(R.id.name)).setText("Meera");
        ((EditText) help.findViewById(R.id.email)).setText("meera@example.com");
        ((EditText) help.findViewById(R.id.phone)).setText("9000000005");
        ((EditText) help.findViewById(R.id.problem)).setText(problem);
        ((Spinner) help.findViewById(R.id.issue_spinner)).setSelection(3);
        help.findViewById(R.id.submit_issue).performClick();
    }

    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080 by 1920 measure specs size the whole window the same way in every test.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static Object read(DatabaseReference ref) {
        // A one-element array lets the anonymous listener store the value that the method returns.
        Object[] value = new Object[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the listener's callback; if none came, the method returns null.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** The last record the server stand-in keeps under a path. */
    static JsonObject stored(ApiServer server, String path) throws Exception {
        try (InputStream in = new URL(server.getUrl() + path).openStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Takes the last element of "data"; an empty array makes get throw
            // IndexOutOfBoundsException.
            return reply.getAsJsonArray("data").get(reply.getAsJsonArray("data").size() - 1).getAsJsonObject();
        }
    }
}
