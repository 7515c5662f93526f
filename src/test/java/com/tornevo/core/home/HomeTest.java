/*
 * Drives the signed-in dashboard from a launcher start against a local API server that serves one
 * app category and one slide. Setup stores the user before launch, opens the app and keeps the
 * dashboard activity. Each test then clicks the greeting's slide, the home grid's tiles, the
 * drawer items and one entry of the drawer's more list. After each click it checks that the next
 * started intent names the expected screen. The shared helpers consume those intents in click
 * order, so each assertion must follow its own click.
 */
package com.tornevo.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.AppTutorialActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.DailyQuizActivity;
import com.tornevo.core.activity.DoubtActivity;
import com.tornevo.core.activity.DownloadsActivity;
import com.tornevo.core.activity.EligibilityCalculatorActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MockTestPDFActivity;
import com.tornevo.core.activity.MyPurchaseActivity;
import com.tornevo.core.activity.NavigationLiveClassActivity;
import com.tornevo.core.activity.NoteActivity;
import com.tornevo.core.activity.SettingActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.activity.SyllabusActivity;
import com.tornevo.core.activity.TableActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.activity.TimeTableVideoActivity;
import com.tornevo.core.fragment.HelpFragment;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The dashboard as a signed-in user reaches it from the launcher: the greeting, the slider, the
 * tiles the home page shows, the drawer's items and its more list, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final AppRunner runner = new AppRunner();
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server answers with one category and one slide; the first test waits for that
        // slide's title, and clicking the slide must open CourseActivity.
        server = TestServer.start("{\"get/app_categories\": [{\"id\": \"1\", \"name\": \"Banking\"}],"
                + "\"get/slider\": [{\"id\": \"1\", \"ImageLink\": \"https://img.example/s.png\", \"TypeFlag\": \"4\","
                + " \"Item_id\": \"0\", \"title\": \"All courses, one place\", \"url\": \"\"}]}");
        // The user is stored before the launch below, so the dashboard sees it from its first
        // screen; the category list names the only category id the server returns, "1".
        LoginManager.getInstance().setUserId("1");
        LoginManager.getInstance().setName("asha");
        LoginManager.getInstance().setLoginStatus(false);
        LoginManager.getInstance().setAppCategory("[\"1\"]");
        // The cast fails the setup if the second of the two screens started from the launcher is
        // not the dashboard.
        main = (MainActivity) runner.start(runner.launcherIntent(), 2).get(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the next intent the runner recorded; the not-null check turns a click that started
     * nothing into an assertion failure rather than a null pointer on getComponent.
     */
    private Intent started() {
        Intent intent = runner.next();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Only the target class name is compared; extras are checked separately where they matter, as
     * for the books item.
     */
    private void assertOpens(Class<? extends Activity> screen) {
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    @Test
    public void homeShowsTheGreetingTheSlideAndTilesThatOpenTheirScreens() {
        // The slider is filled from the server after the dashboard opens, so the wait on its title
        // makes sure the page has loaded before any text is read.
        TestServer.await(() -> AppRunner.visibleTexts(main).contains("All courses, one place"));
        List<String> texts = AppRunner.visibleTexts(main);
        // The name was stored in lower case, so the greeting must capitalise its first letter.
        assertTrue(texts.contains("Hello Asha !"));

        ((View) main.findViewById(R.id.slide_title).getParent()).performClick();
        assertOpens(CourseActivity.class);

        RecyclerView grid = main.findViewById(R.id.recyclegrid);
        // The array order must match the tile order in the grid. The count check fails at once if
        // a tile is added or removed, instead of silently shifting every later match.
        Class<?>[] screens = {CourseActivity.class, MockTestPDFActivity.class, TestSeriesActivity.class, NoteActivity.class,
                StudyMaterialActivity.class, SyllabusActivity.class, TableActivity.class, NavigationLiveClassActivity.class};
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            // A RecyclerView has holders only for bound rows, and findViewHolderForAdapterPosition
            // returns null otherwise. Each tile is therefore scrolled to and the main looper run
            // before it is clicked.
            grid.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void drawerItemsAndTheMoreListOpenTheirScreens() {
        // The account and settings items both lead to SettingActivity.
        AppRunner.drawer(main, R.id.account_layout).performClick();
        assertOpens(SettingActivity.class);
        AppRunner.drawer(main, R.id.my_books_layout).performClick();
        // My books opens the purchases screen with the "Books" extra set to true; the purchases
        // item further down opens the same screen, and only its class is checked.
        Intent books = started();
        assertEquals(MyPurchaseActivity.class.getName(), books.getComponent().getClassName());
        assertTrue(books.getBooleanExtra("Books", false));
        AppRunner.drawer(main, R.id.my_doubts_layout).performClick();
        assertOpens(DoubtActivity.class);
        AppRunner.drawer(main, R.id.my_downloads_layout).performClick();
        assertOpens(DownloadsActivity.class);
        AppRunner.drawer(main, R.id.my_purchases_layout).performClick();
        assertOpens(MyPurchaseActivity.class);
        AppRunner.drawer(main, R.id.time_table_layout).performClick();
        assertOpens(TimeTableVideoActivity.class);
        AppRunner.drawer(main, R.id.eligibility_calculator_layout).performClick();
        assertOpens(EligibilityCalculatorActivity.class);
        AppRunner.drawer(main, R.id.settings_layout).performClick();
        assertOpens(SettingActivity.class);
        AppRunner.drawer(main, R.id.app_tutorial).performClick();
        assertOpens(AppTutorialActivity.class);
        AppRunner.drawer(main, R.id.help_layout).performClick();
        // Help opens a fragment inside the dashboard rather than a new activity. The fragment
        // transaction runs on the main looper, so it is idled before the lookup by tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag(HelpFragment.TAG));

        // A tile the home page doesn't show, from the more list, through the home grid's click code.
        AppRunner.drawerMore(main, "Daily Quiz");
        assertOpens(DailyQuizActivity.class);
    }
}
