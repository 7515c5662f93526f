/*
 * Tests four tool screens against a stub server whose seed holds eligibility courses and test
 * series, searchable courses and one QR code; user id 5 is set before each test. The eligibility
 * test walks the calculator's steps and checks that the last answer is required. It also checks
 * that the result list keeps only the entries whose qualification fits the answers. The body-fat
 * tests type measures through enterMeasures and check a missing hip, a result for each gender, and
 * a measure that is not a number. The search and QR tests check that only matching courses show
 * and that a code is accepted once.
 */
package com.tornevo.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.BodyFatActivity;
import com.tornevo.core.activity.EligibilityCalculatorActivity;
import com.tornevo.core.activity.EligibilityCalculatorResultActivity;
import com.tornevo.core.activity.QRScannerActivity;
import com.tornevo.core.activity.SearchActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The eligibility and body-fat calculators, the search and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Course 11 and test series 21 list "Graduation" among their qualifications while course
        // 12 asks only for "10th", which splits the expected result list; in the search seed only
        // one course name holds the word "bank".
        server = TestServer.start("{\"eligibility\": {"
                + "\"courses\": [{\"id\": \"11\", \"course_name\": \"Bank PO course\", \"eligibility_name\": \"Graduates\","
                + " \"qualification\": [\"Graduation\", \"Post graduation\"]},"
                + " {\"id\": \"12\", \"course_name\": \"Class 10 olympiad\", \"eligibility_name\": \"School\", \"qualification\": [\"10th\"]}],"
                + "\"test_series\": [{\"id\": \"21\", \"title\": \"PO mock tests\", \"eligibility_name\": \"Graduates\","
                + " \"qualification\": [\"Graduation\"], \"attempt_history\": [\"0\", \"1\"]}]},"
                + "\"search\": {\"courses\": [{\"id\": \"11\", \"course_name\": \"Bank PO course\", \"exam_category\": \"Banking\"},"
                + " {\"id\": \"13\", \"course_name\": \"Railway NTPC course\", \"exam_category\": \"Railways\"}]},"
                + "\"qr_codes\": [{\"code\": \"BOOK-7731\", \"course_id\": \"11\"}]}");
        // Only the user id is set here, with no name or login status, which is all these screens
        // are given.
        new LoginManager(app).setUserId("5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eligibilityCalculatorListsWhatTheAnswersAllow() throws Exception {
        Activity calculator = runner.open(new Intent(app, EligibilityCalculatorActivity.class));
        ((AutoCompleteTextView) calculator.findViewById(R.id.autoComplete)).setText("Bihar");
        // Each step opens with the click after its answer: fiNext after the state, a tagged option
        // in secondLayout for the qualification, then tNext after the date of birth.
        calculator.findViewById(R.id.fiNext).performClick();
        // Options are found by their tag, so the tag must equal the seeded qualification text
        // exactly.
        calculator.findViewById(R.id.secondLayout).findViewWithTag("Graduation").performClick();
        // The third step turns visible only after a delay, so the main looper is moved on by a
        // second before its visibility is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.thirdLayout).getVisibility());
        ((EditText) calculator.findViewById(R.id.dob)).setText("12-05-1999");
        calculator.findViewById(R.id.tNext).performClick();

        // The last answer is missing.
        calculator.findViewById(R.id.calculate).performClick();
        // Without an attempt history the calculation stops at a toast, and no result screen is
        // started, as the null next activity shows.
        assertEquals("Please select attempt history", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        // Tag "0" is the first of the seeded attempt_history values.
        calculator.findViewById(R.id.fourthLayout).findViewWithTag("0").performClick();
        calculator.findViewById(R.id.calculate).performClick();
        Activity result = runner.openNext();
        assertEquals(EligibilityCalculatorResultActivity.class, result.getClass());

        RecyclerView list = result.findViewById(R.id.eligibilityListRecycler);
        // The result list is filled once the server answers, so the test waits for the adapter and
        // lays out the screen before reading its texts.
        TestServer.await(() -> list.getAdapter() != null);
        HelpAndChatTest.layOut(result);
        List<String> texts = AppRunner.visibleTexts(result);
        assertTrue(texts.contains("Bank PO course"));
        assertTrue(texts.contains("PO mock tests"));
        // "Class 10 olympiad" is seeded for "10th" only, so after Graduation was chosen it must be
        // absent.
        assertFalse(texts.contains("Class 10 olympiad"));
    }

    @Test
    public void bodyFatIsWorkedOutFromTheMeasures() throws Exception {
        Activity bodyFat = runner.open(new Intent(app, BodyFatActivity.class));
        // A woman's measures without a hip are refused with the hip message, and the result stays
        // hidden.
        enterMeasures(bodyFat, 2, "80", "34", "165");
        bodyFat.findViewById(R.id.calculate).performClick();
        assertEquals(app.getString(R.string.please_enter_hip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bodyFat.findViewById(R.id.result).getVisibility());

        ((EditText) bodyFat.findViewById(R.id.hip)).setText("98");
        bodyFat.findViewById(R.id.calculate).performClick();
        assertEquals(View.VISIBLE, bodyFat.findViewById(R.id.result).getVisibility());
        String shown = ((TextView) bodyFat.findViewById(R.id.body_fat_tv)).getText().toString();
        // The pattern fixes only the whole part and two decimals, so the woman's figure is checked
        // as 30 point something rather than as an exact value.
        assertTrue(shown, shown.matches("30\\.\\d\\d%"));

        // A man's result takes the men's constants.
        enterMeasures(bodyFat, 1, "90", "38", "178");
        bodyFat.findViewById(R.id.calculate).performClick();
        // The exact "20.15%" for these three measures ties the men's branch to its constants.
        assertEquals("20.15%", ((TextView) bodyFat.findViewById(R.id.body_fat_tv)).getText().toString());
    }

    @Test
    public void bodyFatAsksAgainForAMeasureThatIsNoNumber() throws Exception {
        Activity bodyFat = runner.open(new Intent(app, BodyFatActivity.class));
        // "." is typed into the waist but is not a number; the click must leave the result hidden
        // and the activity open rather than finish it.
        enterMeasures(bodyFat, 1, ".", "38", "178");
        bodyFat.findViewById(R.id.calculate).performClick();
        assertEquals(View.GONE, bodyFat.findViewById(R.id.result).getVisibility());
        assertFalse(bodyFat.isFinishing());
    }

    /** Picks the gender (1 a man, 2 a woman) and types the waist, neck and height. */
    private static void enterMeasures(Activity bodyFat, int gender, String waist, String neck, String height) {
        ((Spinner) bodyFat.findViewById(R.id.gender_spinner)).setSelection(gender);
        ((EditText) bodyFat.findViewById(R.id.waist)).setText(waist);
        ((EditText) bodyFat.findViewById(R.id.neck)).setText(neck);
        ((EditText) bodyFat.findViewById(R.id.height)).setText(height);
    }

    @Test
    public void searchShowsTheCoursesThatHoldTheWords() throws Exception {
        Activity search = runner.open(new Intent(app, SearchActivity.class).putExtra("ScreenName", "HOME"));
        TextView words = search.findViewById(R.id.search_text);
        words.setText("bank");
        // The query is sent through the editor's search action, as the keyboard would send it,
        // rather than through a button.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results come from the server; course_layout turning visible marks their arrival.
        TestServer.await(() -> search.findViewById(R.id.course_layout).getVisibility() == View.VISIBLE);
        HelpAndChatTest.layOut(search);
        List<String> texts = AppRunner.visibleTexts(search);
        // The texts go into the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.contains("Bank PO course"));
        assertFalse(texts.contains("Railway NTPC course"));
    }

    @Test
    public void qrCodeIsRedeemedOnce() throws Exception {
        Activity first = runner.open(new Intent(app, QRScannerActivity.class));
        ((EditText) first.findViewById(R.id.qr_code)).setText("BOOK-7731");
        first.findViewById(R.id.validate).performClick();
        // The scanner finishes once the server accepts the code.
        TestServer.await(first::isFinishing);
        assertEquals("Code redeemed", ShadowToast.getTextOfLatestToast());

        // A new scanner with the same code checks that a redeemed code is not accepted a second
        // time.
        Activity again = runner.open(new Intent(app, QRScannerActivity.class));
        ((EditText) again.findViewById(R.id.qr_code)).setText("BOOK-7731");
        again.findViewById(R.id.validate).performClick();
        // The server's answer comes while the looper runs; the screen stays.
        assertNull(runner.next());
        assertFalse(again.isFinishing());
    }
}
