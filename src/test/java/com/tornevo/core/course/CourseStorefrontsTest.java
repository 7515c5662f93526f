/*
 * Opens each of the other course entry screens the way its caller does: activities from intents,
 * and the video home as a fragment in a bare host. All of them run against one stub server seeded
 * with categories, teachers, drive courses, offline centres, purchases and a single course. Each
 * test waits for the endpoints its screen requests, finds rows by their visible text and taps
 * through to a list or detail page. Where a screen sells, the test presses the payment option and
 * checks that the server recorded an order for the right item id. Two tests rebuild the activity
 * through its controller, and others cover a stopped server and an unknown course id.
 */
package com.tornevo.core.course;

import static com.tornevo.core.course.CourseScreens.records;
import static com.tornevo.core.course.CourseScreens.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseExploreActivity;
import com.tornevo.core.activity.EmiActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.FitAppSliderCourseActivity;
import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyPurchaseActivity;
import com.tornevo.core.activity.OfflineCenterActivity;
import com.tornevo.core.activity.OfflineCenterCoursesActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.activity.TeachersActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.fragment.VideoCourseHomeFragment;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.AppUtil;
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


/**
 * The other ways to courses, each started as its caller starts it: the video-course home and its
 * explore screen, Drive courses, teachers, offline centres and my purchases.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStorefrontsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    /**
     * Stopped in tearDown, including when a test has already stopped it to force a failure.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        CourseScreens.signIn();
        // Reuses the catalogue fixture and adds one response per endpoint. get/get_all_purchases
        // mixes two entries for userid 7, a course and a study material, with one course for
        // userid 8. get/course_by_id returns course 11 with teacher id 3.
        server = TestServer.start("{" + CoursePurchaseTest.COURSES + ","
                + "\"get/coursecategories_by_id\": [{\"id\": \"1\", \"exam_category\": \"Banking\", \"exam_name\": \"Bank exams\"}],"
                + "\"get/coursecategories\": [{\"id\": \"1\", \"exam_category\": \"Banking\"}, {\"id\": \"2\", \"exam_category\": \"Railways\"}],"
                + "\"get/coursesubcategories_by_exam\": [{\"exam\": \"Banking\", \"sub_exam_category\": \"PO\"}],"
                + "\"get/app_categories\": [{\"id\": \"1\", \"name\": \"Banking\", \"banner\": \"\", \"video\": \"\"}],"
                + "\"get/teacherlist\": [{\"id\": \"3\", \"name\": \"Meera Rao\", \"picture\": \"\"}],"
                + "\"get/course_by_teacher_id\": [{\"id\": \"21\", \"teacher_id\": \"3\", \"teacher_name\": \"Meera Rao\","
                + " \"course_name\": \"Quant by Meera\", \"price\": \"199\", \"mrp\": \"399\", \"is_paid\": 0}],"
                + "\"get/gdcourse_by_teacher_id\": [{\"id\": \"31\", \"teacher_id\": \"3\", \"title\": \"Quant pen drive\", \"price\": \"999\", \"is_paid\": 0}],"
                + "\"get/google_drive_course_list\": [{\"id\": \"41\", \"title\": \"Banking pen drive\", \"price\": \"1499\", \"is_paid\": 0,"
                + " \"description\": \"All classes on a pen drive\"}],"
                + "\"get/zoomcategory\": [{\"zoomcategory\": \"Delhi centre\"}, {\"zoomcategory\": \"Patna centre\"}],"
                + "\"get/zoomcategory_courselist\": [{\"id\": \"61\", \"zoomcategory\": \"Delhi centre\", \"course_name\": \"Classroom SSC\","
                + " \"price\": \"2999\", \"is_paid\": 0, \"book_id\": \"0\"}, {\"id\": \"62\", \"zoomcategory\": \"Patna centre\","
                + " \"course_name\": \"Classroom Railways\", \"price\": \"1999\", \"is_paid\": 0, \"book_id\": \"0\"}],"
                + "\"get/get_all_purchases\": [{\"userid\": \"7\", \"purchaseid\": \"1\", \"coursedt\": [{\"id\": \"11\", \"course_name\": \"Banking Foundation\"}]},"
                + " {\"userid\": \"7\", \"purchaseid\": \"2\", \"studymaterialdt\": [{\"id\": \"51\", \"title\": \"Banking notes\"}]},"
                + " {\"userid\": \"8\", \"purchaseid\": \"3\", \"coursedt\": [{\"id\": \"12\", \"course_name\": \"Railway Pro\"}]}],"
                + "\"get/course_by_id\": [{\"id\": \"11\", \"course_name\": \"Banking Foundation\", \"course_thumbnail\": \"\","
                + " \"course_demo_video\": \"\", \"price\": \"499\", \"mrp\": \"999\", \"is_paid\": \"0\", \"book_id\": \"0\", \"test_series_id\": \"5\","
                + " \"teacher_id\": \"3\", \"teacher_name\": \"Meera Rao\", \"teacher_image\": \"\", \"course_description\": \"Bank exams\"}],"
                + "\"payments\": [{\"id\": \"pay_captured\", \"status\": \"captured\"}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoCourseHomeLoadsAndItsExploreScreenSellsTheCourse() throws Exception {
        // The fragment runs in a plain FragmentActivity without the dashboard around it, and
        // commitNow attaches it before the wait.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoCourseHomeFragment()).commitNow();
        TestServer.await(() -> TestServer.asked("get/courselist") && TestServer.asked("get/app_categories"));

        // The home lists every course; the unpaid one's card opens its explore screen.
        rowWith(host, "Railway Pro");
        // Banking Foundation is unpaid, so its card opens the explore screen.
        rowWith(host, "Banking Foundation").performClick();
        // Opens the screen from the intent that the card tap produced.
        CourseExploreActivity activity = (CourseExploreActivity) runner.openNext();
        rowWith(activity, "Bank exams from zero");
        rowWith(activity, "Content");
        rowWith(activity, "Schedule");

        // The explore screen's buy button asks for an order directly, with no payment sheet in
        // between.
        activity.findViewById(R.id.up_course_buy).performClick();
        assertEquals("order_1", CourseScreens.awaitOrder());
        activity.onPaymentSuccess("pay_captured");
        // After payment succeeds, the explore screen starts MainActivity, and the purchase is
        // recorded for item 11 with the payment id.
        assertEquals(MainActivity.class.getName(), runner.next().getComponent().getClassName());
        assertEquals(1, records(server, "purchases?itemid=11&transactionid=pay_captured").size());
    }

    @Test
    public void categorizedStoreListsItsCategoriesAndOpensOne() throws Exception {
        Activity activity = runner.open(new Intent(app, CategorizedCourseActivity.class));
        TestServer.await(() -> TestServer.asked("get/coursecategories_by_id"));
        rowWith(activity, "Banking").performClick();

        // Opening a category asks the server for its sub-categories, and this wait is the test's
        // assertion.
        TestServer.await(() -> TestServer.asked("get/coursesubcategories_by_exam"));
    }

    @Test
    public void categorizedStoreTurnedWhileACategoryIsOpenKeepsRunning() throws Exception {
        // setup() takes the activity through its full start lifecycle, so recreate() later
        // rebuilds a running screen.
        ActivityController<CategorizedCourseActivity> controller = Robolectric.buildActivity(CategorizedCourseActivity.class,
                new Intent(app, CategorizedCourseActivity.class)).setup();
        TestServer.await(() -> TestServer.asked("get/coursecategories_by_id") && TestServer.asked("get/courselist"));
        rowWith(controller.get(), "Banking").performClick();
        // PO is the sub-category returned for Banking, so finding it shows the category page is
        // open.
        rowWith(controller.get(), "PO");

        // The screen is rebuilt, as on a rotation: the category page it restores asks the courses again, and is
        // replaced by the store's list before they come.
        controller.recreate();
        // Once the rebuild is done, the loading dialog must close instead of staying up.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The store's own list, with the Banking category, is what remains after the rebuild.
        rowWith(controller.get(), "Banking");
    }

    @Test
    public void categorizedStoreCategoryWhoseCoursesCannotBeFetchedEndsItsLoading() throws Exception {
        Activity activity = runner.open(new Intent(app, CategorizedCourseActivity.class));
        // Waits until the full list is stored under ALL_COURSE_LIST, so the only fetch that fails
        // is the category's own.
        TestServer.await(() -> AppUtil.getAppPreferences(app).getString("ALL_COURSE_LIST", "").contains("Banking Foundation"));
        rowWith(activity, "Banking");
        // Stopping the server makes the category's course request fail.
        server.stop();
        rowWith(activity, "Banking").performClick();

        TestServer.await(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        // The failure shows the server-error toast and dismisses the loading dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void liveBatchStoreShowsTheCategoriesAndACategorysCourses() throws Exception {
        // Sets both extras the way the home grid tile sets them.
        Intent tile = new Intent(app, ExampurStyleCourseActivity.class).putExtra("liveBatch", true).putExtra("liveBatch2", false);
        runner.open(tile);
        // The home grid draws the categories the app keeps: the first visit keeps them, the next one shows them.
        TestServer.await(() -> AppUtil.getAppPreferences(app).getString("ALL_CATEGORIES_LIST", "").contains("Banking"));
        // The second opening of the same intent draws the categories from preferences.
        Activity activity = runner.open(tile);
        rowWith(activity, "Banking").performClick();

        rowWith(activity, "Banking Foundation");
        // Only Banking courses appear, and the Railways course is filtered out.
        assertFalse(AppRunner.visibleTexts(activity).contains("Railway Pro"));
    }

    @Test
    public void fitAppSliderCourseShowsItsInstructorAndOrders() throws Exception {
        // The course id comes from the id extra and is fetched through course_by_id, whose teacher
        // name then shows on the screen.
        Activity activity = runner.open(new Intent(app, FitAppSliderCourseActivity.class).putExtra("id", "11"));
        TestServer.await(() -> TestServer.asked("get/course_by_id"));
        rowWith(activity, "Meera Rao");

        activity.findViewById(R.id.buy_course).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        TestServer.await(() -> TestServer.asked("post/createorderv2"));
        // Exactly one order is recorded for item 11.
        assertEquals(1, records(server, "orders?itemid=11").size());
    }

    @Test
    public void sliderCourseTheServerDoesNotKnowLeavesTheScreenOpen() throws Exception {
        // as a home slider banner opens a course the server no longer has: its list comes back empty
        Activity activity = runner.open(new Intent(app, SliderCourseActivity.class).putExtra("id", "99"));
        TestServer.await(() -> TestServer.asked("get/course_by_id"));
        // Waits a further second of wall-clock time so that any delayed finish has a chance to
        // run, then checks that the activity is still open.
        long settled = System.currentTimeMillis() + 1_000;
        TestServer.await(() -> System.currentTimeMillis() > settled);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emiRequestIsSent() throws Exception {
        // The itemId extra is carried into the EMI request.
        Activity activity = runner.open(new Intent(app, EmiActivity.class).putExtra("itemId", "11"));
        ((EditText) activity.findViewById(R.id.userName)).setText("Asha");
        ((EditText) activity.findViewById(R.id.userEmail)).setText("asha@example.com");
        ((EditText) activity.findViewById(R.id.userPhone)).setText("9000000007");
        activity.findViewById(R.id.emi_button).performClick();

        TestServer.await(() -> TestServer.asked("post/emi_request"));
        // Exactly one EMI request is recorded for item 11 with the phone number entered above.
        assertEquals(1, records(server, "post/emi_request?itemid=11&phone=9000000007").size());
    }

    @Test
    public void driveCourseOpensItsDetailAndOrders() throws Exception {
        Activity activity = runner.open(new Intent(app, GoogleDriveCourseActivity.class));
        TestServer.await(() -> TestServer.asked("get/google_drive_course_list"));
        rowWith(activity, "Banking pen drive").performClick();
        // The description shows that the drive course's detail page is open.
        rowWith(activity, "All classes on a pen drive");

        activity.findViewById(R.id.up_course_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        TestServer.await(() -> TestServer.asked("post/createorderv2"));
        // The order is recorded against the drive course's id, 41.
        assertEquals(1, records(server, "orders?itemid=41").size());
    }

    @Test
    public void teacherShowsTheirCoursesAndOneOpensForSale() throws Exception {
        Activity teachers = runner.open(new Intent(app, TeachersActivity.class));
        TestServer.await(() -> TestServer.asked("get/teacherlist"));
        rowWith(teachers, "Meera Rao").performClick();

        // Tapping a teacher starts TeacherDetailsActivity, and its intent is opened next to
        // continue the flow.
        Intent details = runner.next();
        assertEquals(TeacherDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity activity = runner.open(details);
        // The details page loads both the teacher's regular courses and drive courses.
        TestServer.await(() -> TestServer.asked("get/course_by_teacher_id") && TestServer.asked("get/gdcourse_by_teacher_id"));
        rowWith(activity, "Quant pen drive");
        rowWith(activity, "Quant by Meera").performClick();
        // The course page's teacher line is the up_course_by_teacher string filled with the
        // teacher's name.
        rowWith(activity, app.getString(R.string.up_course_by_teacher, "Meera Rao"));

        activity.findViewById(R.id.up_course_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        TestServer.await(() -> TestServer.asked("post/createorderv2"));
        // The order is recorded against the teacher's course id, 21.
        assertEquals(1, records(server, "orders?itemid=21").size());
    }

    @Test
    public void teacherDetailsTurnedStillListTheTeachersCourses() throws Exception {
        // The teacher_id extra selects teacher 3, whose courses the server returns.
        ActivityController<TeacherDetailsActivity> controller = Robolectric.buildActivity(TeacherDetailsActivity.class,
                new Intent(app, TeacherDetailsActivity.class).putExtra("teacher_id", "3")).setup();
        TestServer.await(() -> TestServer.asked("get/gdcourse_by_teacher_id"));
        rowWith(controller.get(), "Quant pen drive");

        controller.recreate();
        // After the rebuild, both the drive course and the regular course are listed again.
        rowWith(controller.get(), "Quant pen drive");
        rowWith(controller.get(), "Quant by Meera");
    }

    @Test
    public void teacherPageOpensACourseForSale() throws Exception {
        // The type and name extras are set the way a teacher entry passes them.
        Activity activity = runner.open(new Intent(app, UpTeacherDetailsActivity.class)
                .putExtra("teacher_id", "3").putExtra("type", "teacher").putExtra("name", "Meera Rao"));
        TestServer.await(() -> TestServer.asked("get/course_by_teacher_id"));
        rowWith(activity, "Quant by Meera").performClick();

        rowWith(activity, app.getString(R.string.up_course_by_teacher, "Meera Rao"));
        activity.findViewById(R.id.up_course_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        assertEquals("order_1", CourseScreens.awaitOrder());
    }

    @Test
    public void offlineCentreListsItsOwnCourses() throws Exception {
        Activity centres = runner.open(new Intent(app, OfflineCenterActivity.class));
        TestServer.await(() -> TestServer.asked("get/zoomcategory"));
        rowWith(centres, "Delhi centre").performClick();

        Intent courses = runner.next();
        // Tapping a centre starts OfflineCenterCoursesActivity, which is then opened from that
        // intent.
        assertEquals(OfflineCenterCoursesActivity.class.getName(), courses.getComponent().getClassName());
        Activity activity = runner.open(courses);
        TestServer.await(() -> TestServer.asked("get/zoomcategory_courselist"));
        // The buy button sits on the course row itself rather than on a detail page.
        rowWith(activity, "Classroom SSC").findViewById(R.id.offline_course_buy).performClick();
        // Only the chosen centre's course is listed, and the other centre's course is absent.
        assertFalse(AppRunner.visibleTexts(activity).contains("Classroom Railways"));

        ShadowDialog.getLatestDialog().findViewById(R.id.razorpay_layout).performClick();
        TestServer.await(() -> TestServer.asked("post/createorderv2"));
        // The order is recorded against the offline course's id, 61.
        assertEquals(1, records(server, "orders?itemid=61").size());
    }

    @Test
    public void myPurchasesListsTheUsersOwnAndMyBooksOnlyMaterial() throws Exception {
        Activity purchases = runner.open(new Intent(app, MyPurchaseActivity.class));
        TestServer.await(() -> TestServer.asked("get/get_all_purchases"));
        rowWith(purchases, "Banking Foundation");
        rowWith(purchases, "Banking notes");
        // The user's course and study material both appear, while the course belonging to userid 8
        // does not.
        assertFalse(AppRunner.visibleTexts(purchases).contains("Railway Pro"));

        // The Books extra limits the list to study material, so the course must be absent.
        Activity books = runner.open(new Intent(app, MyPurchaseActivity.class).putExtra("Books", true));
        rowWith(books, "Banking notes");
        assertFalse(AppRunner.visibleTexts(books).contains("Banking Foundation"));
    }
}
