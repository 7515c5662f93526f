/*
 * Drives CourseActivity under Robolectric against a stub API server seeded with a three-course
 * catalogue, then checks what the screens show and what the server recorded. Each test signs in
 * and starts the server with fixed JSON responses keyed by endpoint. It opens the activity through
 * AppRunner and waits for the course-list request before it looks for any rows. Purchase tests
 * walk from the detail page to the payment sheet, press the payment option, and then call the
 * activity's onPaymentSuccess or onPaymentError themselves. Server effects are checked by counting
 * recorded entries that match a query, and started screens by reading the intent AppRunner
 * captured.
 */
package com.tornevo.core.course;

import static com.tornevo.core.course.CourseScreens.records;
import static com.tornevo.core.course.CourseScreens.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.stub.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The catalogue and a course's detail and purchase in CourseActivity, started as the
 * dashboard starts it: the course list, a category, a bought course, and the Razorpay purchase with
 * its coupon, success and error branches.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePurchaseTest {

    /**
     * A JSON fragment for the course-list response with the key but no braces, so it can be
     * spliced into larger objects here and in CourseStorefrontsTest. Course 11 is unpaid with mrp
     * above price. Course 12 is already paid (is_paid 1) and in another category. Course 13 is
     * unpaid and has a compulsory book. Course 12 has no description, demo or count fields, so the
     * screens must list it without them.
     */
    static final String COURSES = "\"get/courselist\": ["
            + "{\"id\": \"11\", \"course_name\": \"Banking Foundation\", \"course_thumbnail\": \"\", \"exam_category\": \"Banking\", \"price\": \"499\","
            + " \"mrp\": \"999\", \"is_paid\": \"0\", \"test_series_id\": \"5\", \"book_id\": \"0\", \"course_description\": \"Bank exams from zero\","
            + " \"course_demo_pdf\": \"\", \"course_demo_video\": \"\", \"video_count\": \"12\", \"pdf_count\": \"4\", \"test_count\": \"2\"},"
            + "{\"id\": \"12\", \"course_name\": \"Railway Pro\", \"course_thumbnail\": \"\", \"exam_category\": \"Railways\", \"price\": \"299\","
            + " \"mrp\": \"299\", \"is_paid\": \"1\", \"test_series_id\": \"6\", \"book_id\": \"0\"},"
            + "{\"id\": \"13\", \"course_name\": \"Banking with its book\", \"course_thumbnail\": \"\", \"exam_category\": \"Banking\","
            + " \"price\": \"499\", \"mrp\": \"499\", \"is_paid\": \"0\", \"test_series_id\": \"5\", \"book_id\": \"71\", \"book_compulsory\": \"1\","
            + " \"book\": {\"title\": \"Banking guide\", \"price\": \"150\", \"discount_price\": \"150\", \"image\": \"\"},"
            + " \"course_demo_pdf\": \"\", \"course_demo_video\": \"\", \"course_description\": \"The course and its printed guide\","
            + " \"video_count\": \"8\", \"pdf_count\": \"3\", \"test_count\": \"1\"}]";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens activities from intents and captures the intents they start, which tests read back
     * with next().
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Some tests replace this with a server that has different responses, and tearDown stops
     * whichever instance is current.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        CourseScreens.signIn();
        // The payments entry lists pay_captured as captured, and the success tests pay with that
        // id. The configuration switches discounts on. The single coupon, SAVE10, gives 10 percent
        // on item type 1, item 11.
        server = TestServer.start("{" + COURSES + ", \"get/mycourse\": [],"
                + " \"payments\": [{\"id\": \"pay_captured\", \"status\": \"captured\"}],"
                + " \"get/configuration\": {\"single\": [{\"discount_enabled\": true, \"user_blocked\": false}]},"
                + " \"get/discount_coupon\": [{\"id\": \"1\", \"coupon_code\": \"SAVE10\", \"percent_off\": \"10\","
                + " \"item_type\": \"1\", \"item_id\": \"11\", \"coupon_msg\": \"10% off\", \"expiry_date\": \"2999-12-31\"}]}");
    }

    @After
    public void tearDown() {
        // Stops the server the test ended with, including one restarted inside the test.
        server.stop();
    }

    /**
     * Returns only after the course list has been requested, which each catalogue test needs
     * before it searches for rows.
     */
    private CourseActivity openCatalogue(Intent intent) throws Exception {
        CourseActivity activity = (CourseActivity) runner.open(intent);
        TestServer.await(() -> TestServer.asked("get/courselist"));
        return activity;
    }

    /** The catalogue's course opened in CourseDetailFragment, and its payment sheet. */
    private CourseActivity openPaymentSheet() throws Exception {
        CourseActivity activity = openCatalogue(new Intent(app, CourseActivity.class));
        rowWith(activity, "Banking Foundation").findViewById(R.id.view_details).performClick();
        // Finding the course description confirms that the detail page is showing before the buy
        // button is looked up.
        rowWith(activity, "Bank exams from zero");
        // Buying shows the payment sheet as a dialog, which callers reach through
        // ShadowDialog.getLatestDialog().
        activity.findViewById(R.id.buy_course).performClick();
        return activity;
    }

    @Test
    public void catalogueListsTheCoursesAndABoughtOneOpensTheCourse() throws Exception {
        CourseActivity activity = openCatalogue(new Intent(app, CourseActivity.class));
        // Railway Pro is the paid course, so tapping its row starts MyCourseActivity with its id
        // instead of opening the detail page.
        rowWith(activity, "Railway Pro").performClick();

        Intent started = runner.next();
        assertEquals(MyCourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("courseid"));
    }

    @Test
    public void categoryShowsOnlyItsCourses() throws Exception {
        // The category extra limits the list to Railways, so the Banking courses must be absent.
        CourseActivity activity = openCatalogue(new Intent(app, CourseActivity.class).putExtra("category", "Railways"));

        rowWith(activity, "Railway Pro");
        assertFalse(AppRunner.visibleTexts(activity).contains("Banking Foundation"));
    }

    @Test
    public void classCoursesOfAUserWithCoursesShowEachTabOnceAndItsDoubtsGroups() throws Exception {
        // Restarts the server so that the user owns course 11 and one doubts group is listed.
        server.stop();
        server = TestServer.start("{" + COURSES + ", \"get/mycourse\": [{\"id\": \"11\", \"userid\": \"" + CourseScreens.USER + "\","
                + " \"course_name\": \"Banking Foundation\", \"exam_category\": \"Banking\"}],"
                + " \"get/telegram\": [{\"id\": \"1\", \"title\": \"Class 6 doubts group\", \"link\": \"https://t.me/class6\"}]}");
        // The catalogue keeps the user's courses; the class tile of the home grid opens afterwards.
        openCatalogue(new Intent(app, CourseActivity.class));
        // The class-6 screen is opened only after the preferences list under MY_COURSE_LIST holds
        // the owned course.
        TestServer.await(() -> AppUtil.getAppPreferences(app).getString("MY_COURSE_LIST", "").contains("Banking Foundation"));
        CourseActivity activity = (CourseActivity) runner.open(new Intent(app, CourseActivity.class).putExtra("class", 6));

        TabLayout tabs = activity.findViewById(R.id.course_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        // The tabs must be exactly these three in this order, so a tab added twice would make the
        // list longer and fail the test.
        assertEquals(Arrays.asList(app.getString(R.string.all_courses), app.getString(R.string.my_courses), app.getString(R.string.doubts)), titles);
        // Index 2 is the doubts tab, going by the order just asserted.
        tabs.getTabAt(2).select();
        rowWith(activity, "Class 6 doubts group");
    }

    @Test
    public void courseWhosePriceIsMissingIsListed() throws Exception {
        server.stop();
        // Course 14 has no price or mrp fields, and the test passes if its row still appears.
        server = TestServer.start("{\"get/courselist\": [{\"id\": \"14\", \"course_name\": \"SSC Starter\", \"course_thumbnail\": \"\","
                + " \"exam_category\": \"SSC\", \"is_paid\": \"0\", \"test_series_id\": \"7\", \"book_id\": \"0\"}], \"get/mycourse\": []}");
        CourseActivity activity = openCatalogue(new Intent(app, CourseActivity.class));

        rowWith(activity, "SSC Starter");
    }

    @Test
    public void paidCheckoutRecordsThePurchase() throws Exception {
        CourseActivity activity = openPaymentSheet();
        // Choosing the payment option on the sheet makes the activity ask the server for an order.
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        assertEquals("order_1", CourseScreens.awaitOrder());
        // Before payment there is exactly one order for item 11 and this user, and no purchase.
        assertEquals(1, records(server, "orders?itemid=11&userid=" + CourseScreens.USER).size());
        assertEquals(0, records(server, "purchases").size());

        // Calls the success callback directly with the payment id that the stub lists as captured.
        activity.onPaymentSuccess("pay_captured");
        TestServer.await(() -> "Transaction Successful".equals(ShadowToast.getTextOfLatestToast()));
        // The purchase is recorded once, matched by item 11 and the payment id.
        assertEquals(1, records(server, "purchases?itemid=11&transactionid=pay_captured").size());
    }

    @Test
    public void boughtCourseIsUnderMyCoursesAndOpensTheCourse() throws Exception {
        CourseActivity activity = openPaymentSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        assertEquals("order_1", CourseScreens.awaitOrder());
        activity.onPaymentSuccess("pay_captured");
        TestServer.await(() -> "Transaction Successful".equals(ShadowToast.getTextOfLatestToast()));

        // Going back leaves the detail page for the list, where the My courses section now holds
        // the bought course.
        activity.onBackPressed();
        rowWith(activity, app.getString(R.string.my_courses));
        // The bought course's Open action starts MyCourseActivity with course id 11.
        rowWith(activity, "Open").performClick();
        Intent started = runner.next();
        assertEquals(MyCourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("11", started.getStringExtra("courseid"));
    }

    @Test
    public void failedCheckoutSendsTheLeadAndShowsTheFailure() throws Exception {
        CourseActivity activity = openPaymentSheet();
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        assertEquals("order_1", CourseScreens.awaitOrder());

        // Sends error code 0 with a cancellation message, the way a user abandoning checkout
        // would.
        activity.onPaymentError(0, "Payment cancelled by user");
        TestServer.await(() -> TestServer.asked("post/insertleadsdata"));
        // Advances the main looper by 300 ms after the lead has been posted, so any delayed UI
        // work runs before the failure text is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(AppRunner.visibleTexts(activity).contains(app.getString(R.string.transaction_failed)));
        // Expects exactly one lead for item 11 with the remarks Payment Gateway Error, with spaces
        // URL-encoded to match the recorded query. No purchase may be recorded.
        assertEquals(1, records(server, "post/insertleadsdata?itemid=11&remarks=Payment Gateway Error".replace(" ", "%20")).size());
        assertEquals(0, records(server, "purchases").size());
    }

    @Test
    public void courseWithItsBookTakesTheDeliveryAddressThenOrdersBoth() throws Exception {
        CourseActivity activity = openCatalogue(new Intent(app, CourseActivity.class));
        rowWith(activity, "Banking with its book").findViewById(R.id.view_details).performClick();
        rowWith(activity, "The course and its printed guide");
        activity.findViewById(R.id.buy_course).performClick();

        // The amount shown is the course price plus the book's discount price: 499 + 150 = 649.
        rowWith(activity, app.getString(R.string.book_order_amount, "649"));
        ((EditText) activity.findViewById(R.id.book_order_care_of)).setText("Asha Verma");
        ((EditText) activity.findViewById(R.id.book_order_email)).setText("asha@example.com");
        ((EditText) activity.findViewById(R.id.book_order_phone)).setText("9000000007");
        ((EditText) activity.findViewById(R.id.book_order_address)).setText("12 Park Street");
        ((EditText) activity.findViewById(R.id.book_order_city)).setText("Patna");
        ((Spinner) activity.findViewById(R.id.book_order_state)).setSelection(1);
        ((EditText) activity.findViewById(R.id.book_order_pincode)).setText("800001");
        // State index 1 selects the spinner's second entry. Proceeding with the filled address
        // opens the payment sheet.
        activity.findViewById(R.id.book_order_proceed).performClick();

        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        assertEquals("order_1", CourseScreens.awaitOrder());
        // The order for course 13 carries is_book_selected=1, which shows that the course and its
        // book are ordered together.
        assertEquals(1, records(server, "orders?itemid=13&is_book_selected=1").size());
    }

    @Test
    public void withTheMerchantKeyBuyStartsTheCheckoutWithTheServersOrder() throws Exception {
        // Sets the merchant key as a system property, and the finally block clears it so that
        // other tests run without a key.
        System.setProperty(CustomAppCompatActivity.RAZORPAY_KEY_SETTING, "rzp_test_key");
        try {
            openPaymentSheet();
            ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
            // With a key present, the checkout is started as an activity whose OPTIONS extra holds
            // JSON with the server's order id and the key.
            Intent checkout = runner.next();
            assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
            JSONObject options = new JSONObject(String.valueOf(checkout.getExtras().get("OPTIONS")));
            assertEquals("order_1", options.getString("order_id"));
            assertEquals("rzp_test_key", options.getString("key"));
        } finally {
            System.clearProperty(CustomAppCompatActivity.RAZORPAY_KEY_SETTING);
        }
    }

    @Test
    public void unboughtCourseWithADemoPdfOpensItInTheViewer() throws Exception {
        server.stop();
        // replaceFirst changes only course 11's empty demo PDF, because it is the first
        // course_demo_pdf in COURSES. Course 13 keeps its empty one.
        server = TestServer.start("{" + COURSES.replaceFirst("\"course_demo_pdf\": \"\"", "\"course_demo_pdf\": \"https://files.example/demo.pdf\"")
                + ", \"get/mycourse\": []}");
        CourseActivity activity = openCatalogue(new Intent(app, CourseActivity.class));
        rowWith(activity, "Banking Foundation").findViewById(R.id.view_details).performClick();
        rowWith(activity, "Bank exams from zero");
        View demoPdf = activity.findViewById(R.id.showDemoPdf);
        // With a URL set, the demo button is visible, and clicking it passes that URL to
        // PdfViewerActivity under the url extra.
        assertEquals(View.VISIBLE, demoPdf.getVisibility());
        demoPdf.performClick();
        Intent viewer = runner.next();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://files.example/demo.pdf", viewer.getStringExtra("url"));
    }

    @Test
    public void validCouponIsApplied() throws Exception {
        // The expected text is the applied-coupon string, a dash, and then the coupon's
        // coupon_msg.
        assertEquals(app.getString(R.string.coupon_applied_successfully) + " - 10% off", applyCoupon("SAVE10"));
    }

    @Test
    public void unknownCouponIsRefused() throws Exception {
        assertEquals(app.getString(R.string.invalid_coupon), applyCoupon("NOPE"));
    }

    /**
     * Returns the message the payment sheet shows after the given code is submitted.
     */
    private String applyCoupon(String code) throws Exception {
        // The dashboard's start takes the server's configuration, which switches coupons on.
        runner.open(new Intent(app, MainActivity.class));
        // Waits until the configuration is stored under CONFIGURATION_MODEL before opening the
        // catalogue, because the next step asserts that the apply-coupon control is visible.
        TestServer.await(() -> AppUtil.getAppPreferences(app).contains("CONFIGURATION_MODEL"));
        openPaymentSheet();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.apply_coupon).getVisibility());
        sheet.findViewById(R.id.apply_coupon).performClick();
        ((EditText) sheet.findViewById(R.id.coupon_text)).setText(code);
        sheet.findViewById(R.id.submit_coupon).performClick();
        // Waits for both the coupon request and a non-empty message, because the message is only
        // filled in after the response arrives.
        TestServer.await(() -> TestServer.asked("get/discount_coupon")
                && ((TextView) sheet.findViewById(R.id.coupon_message)).length() > 0);
        return ((TextView) sheet.findViewById(R.id.coupon_message)).getText().toString();
    }
}
