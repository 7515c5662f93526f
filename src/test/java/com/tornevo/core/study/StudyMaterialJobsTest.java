package com.tornevo.core.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonParser;
import com.tornevo.core.R;
import com.tornevo.core.TestServer;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MockTestPDFActivity;
import com.tornevo.core.activity.NoteActivity;
import com.tornevo.core.activity.PDFDynamicCategoryActivity;
import com.tornevo.core.activity.PDFNotesDynamicActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.QuickLinksActivity;
import com.tornevo.core.activity.StoreActivity;
import com.tornevo.core.activity.StudyMaterialActivity;
import com.tornevo.core.activity.SyllabusActivity;
import com.tornevo.core.activity.TableActivity;
import com.tornevo.core.fragment.ExamNotesCategoryFragment;
import com.tornevo.core.start.AppRunner;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.stub.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The study-material jobs, each started as the home tile (or its caller) starts it: e-books and
 * their purchase, book categories, the store order, PDF notes, the tile PDF lists, exam notes and
 * quick links.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMaterialJobsTest {

    /**
     * One product: id 11, price 250, split as 200 plus 50 shipping. The store tests expect
     * amount=250 and product_id=11 in the records the app posts.
     */
    private static final String BOOK = "{\"id\": \"11\", \"title\": \"Reasoning Book\", \"description\": \"Puzzles\", "
            + "\"price\": \"250\", \"price_without_shipping\": \"200\", \"shipping_price\": \"50\", \"sizes\": \"\", "
            + "\"colors\": \"\", \"category\": \"Banking\", \"subcategory\": \"Reasoning\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ApiServer server;

    /**
     * Stores a full signed-in profile, then starts the server with the collections wrapped in one
     * JSON object. Every test must call this before opening a screen, and tearDown relies on it
     * having set server.
     */
    private void serve(String collections) throws Exception {
        LoginManager user = new LoginManager(app);
        user.setLoginStatus(false);
        user.setUserId("1");
        user.setName("Asha");
        user.setEmailId("asha@mail.example");
        user.setNumber("9000000001");
        server = TestServer.start("{" + collections + "}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs up to 400 rounds. Each round advances the main looper's clock by 50 ms and sleeps 10 ms
     * of real time, so responses from other threads can land. That is at most 20 seconds of looper
     * time. The condition is checked before each round and once more by the assert.
     */
    private static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set. The loop carries on, and the final assert decides
                // the outcome.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("No callback came", done.getAsBoolean());
    }

    /**
     * Matches whole texts only, so a word inside a longer label doesn't count.
     */
    private static boolean shows(Activity screen, String text) {
        return AppRunner.visibleTexts(screen).contains(text);
    }

    private Activity open(Class<?> screen) throws Exception {
        return runner.open(new Intent(app, screen));
    }

    /** Buys the first product of the screen's list and fills the checkout's address, all but the pincode. */
    private static void fillCheckout(Activity screen) {
        // Opens the product, waits for its buy button, then waits for the checkout form. Each of
        // these views appears only after the tap before it.
        row(screen, R.id.store_list, 0).performClick();
        until(() -> screen.findViewById(R.id.buyBtn) != null);
        screen.findViewById(R.id.buyBtn).performClick();
        until(() -> screen.findViewById(R.id.checkout_pay) != null);
        ((EditText) screen.findViewById(R.id.checkout_address)).setText("12 Park Street");
        ((EditText) screen.findViewById(R.id.checkout_city)).setText("Delhi");
        ((Spinner) screen.findViewById(R.id.checkout_state)).setSelection(1);
    }

    /** The row of a list, laid out and clickable. */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // Exact specs of 1080 by 6000 leave room for every row these tests use. Without this pass
        // no view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // The holder is null if that position isn't laid out, and the call then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started() {
        // Robolectric returns and removes the oldest started intent, so each call reads the next
        // one.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eBooksOpenAFreePdfAndAPaidOneIsBought() throws Exception {
        serve("\"get/studymaterialbytype\": ["
                + "{\"id\": \"1\", \"type\": \"1\", \"title\": \"Free Algebra\", \"free_status\": \"1\", \"price\": \"0\", \"pdf_link\": \"https://files.example/algebra.pdf\"},"
                + "{\"id\": \"2\", \"type\": \"1\", \"title\": \"Paid Geometry\", \"free_status\": \"0\", \"price\": \"49\", \"pdf_link\": \"https://files.example/geometry.pdf\"}],"
                + "\"payments\": [{\"id\": \"pay_7\", \"status\": \"captured\"}]");
        // Cast to the concrete class so the test can call onPaymentSuccess itself.
        StudyMaterialActivity screen = (StudyMaterialActivity) runner.open(new Intent(app, StudyMaterialActivity.class).putExtra("isEBook", true));
        // Waits for the second item, the paid one, so that both rows are present.
        until(() -> shows(screen, "Paid Geometry"));
        assertTrue(shows(screen, "E-Books"));

        // Row 0 is the free item, and its view button opens the PDF viewer with the item's link.
        row(screen, R.id.eBook_rcv, 0).findViewById(R.id.study_item_view_Btn).performClick();
        Intent viewer = started();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://files.example/algebra.pdf", viewer.getStringExtra("url"));

        View paid = row(screen, R.id.eBook_rcv, 1);
        // The unbought paid item hides its view button completely.
        assertEquals(View.GONE, paid.findViewById(R.id.study_item_view_Btn).getVisibility());
        paid.findViewById(R.id.study_item_buy_btn).performClick();
        // The buy tap shows a bottom sheet of payment ways, and tapping its payment option starts
        // the purchase.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.razorpay_layout).performClick();
        // The purchase is announced, then Razorpay's checkout, which can't open here; its answer comes only from the test.
        until(() -> app.getString(R.string.transaction_initiation_failed).equals(ShadowToast.getTextOfLatestToast()));
        // pay_7 matches the captured payment the server holds. The success path then finishes the
        // screen and shows the success toast.
        screen.onPaymentSuccess("pay_7");
        until(screen::isFinishing);
        assertEquals(app.getString(R.string.transaction_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyEBookListSaysSo() throws Exception {
        // An empty collection must lead to the no-data text rather than a blank list.
        serve("\"get/studymaterialbytype\": []");
        Activity screen = runner.open(new Intent(app, StudyMaterialActivity.class).putExtra("isEBook", true));
        until(() -> shows(screen, app.getString(R.string.no_data_available)));
    }

    @Test
    public void bookCategoriesLeadToASubCategorysBooksAndAProduct() throws Exception {
        serve("\"get/getallproductcategory\": [{\"category\": \"Banking\"}],"
                + "\"get/getallproductsubcatbycat\": [{\"category\": \"Banking\", \"subcategory\": \"Reasoning\"}],"
                + "\"get/getallproductbycatandsubcat\": [" + BOOK + "]");
        // These flags select the categorized flow: categories, then sub-categories, then products,
        // all in the same list view.
        Activity screen = runner.open(new Intent(app, StudyMaterialActivity.class).putExtra("isBook", true)
                .putExtra("categorizedBook", true).putExtra("onlyBook", false));
        until(() -> shows(screen, "Banking"));
        row(screen, R.id.categorized_book_recycler, 0).performClick();
        until(() -> shows(screen, "Reasoning"));
        // Each tap replaces the list's contents, so row 0 is the only entry of the next level.
        row(screen, R.id.categorized_book_recycler, 0).performClick();
        until(() -> shows(screen, "Reasoning Book"));
        row(screen, R.id.store_list, 0).performClick();
        // The product's description appears once the product is open.
        until(() -> shows(screen, "Puzzles"));
    }

    @Test
    public void storeOrderIsSentOnceThePincodeIsServedAndPaid() throws Exception {
        serve("\"get/productlist\": [" + BOOK + "], \"get/verify_pincode\": [{\"pincode\": \"110001\"}],"
                + "\"payments\": [{\"id\": \"pay_9\", \"status\": \"captured\"}]");
        StoreActivity store = (StoreActivity) open(StoreActivity.class);
        until(() -> shows(store, "Reasoning Book"));
        fillCheckout(store);
        EditText pincode = store.findViewById(R.id.checkout_pincode);

        // 560001 is not in the served verify_pincode list, so the order is refused before any
        // purchase is posted.
        pincode.setText("560001");
        store.findViewById(R.id.checkout_pay).performClick();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(app.getString(R.string.address_not_serviceable)));
        assertTrue(!TestServer.asked("post/purchaseapiv5"));

        pincode.setText("110001");
        store.findViewById(R.id.checkout_pay).performClick();
        // 110001 is served, so the purchase request goes out.
        until(() -> TestServer.asked("post/purchaseapiv5"));

        // Calls startPayment directly with the book's id 11, item type 5, its title and its price
        // 250. The success callback with the served payment id follows.
        store.startPayment(11, 5, "Reasoning Book", "250", store);
        store.onPaymentSuccess("pay_9");
        // The order is submitted only after the success callback, and then the store closes.
        until(() -> TestServer.asked("post/submit_order"));
        until(store::isFinishing);
    }

    @Test
    public void bookFromTheBooksTileIsBoughtAsTheStoreBuysItAndItsOrderSent() throws Exception {
        serve("\"get/productlist\": [" + BOOK + "], \"get/verify_pincode\": [{\"pincode\": \"110001\"}],"
                + "\"payments\": [{\"id\": \"pay_11\", \"status\": \"captured\"}]");
        StudyMaterialActivity books = (StudyMaterialActivity) runner.open(new Intent(app, StudyMaterialActivity.class)
                .putExtra("isBook", true).putExtra("categorizedBook", false).putExtra("onlyBook", true));
        until(() -> shows(books, "Reasoning Book"));
        fillCheckout(books);
        ((EditText) books.findViewById(R.id.checkout_pincode)).setText("110001");
        books.findViewById(R.id.checkout_pay).performClick();
        // The purchase is announced, then Razorpay's checkout, which can't open here; its answer comes only from the test.
        until(() -> app.getString(R.string.transaction_initiation_failed).equals(ShadowToast.getTextOfLatestToast()));

        books.onPaymentSuccess("pay_11");
        until(books::isFinishing);
        // Exactly one purchase and one order must be recorded, each carrying the values from
        // checkout and payment. The space in the address appears URL-encoded as %20.
        assertEquals(1, recorded("purchases?itemid=11&itemtype=5&amount=250&transactionid=pay_11"));
        assertEquals(1, recorded("post/submit_order?product_id=11&address=12%20Park%20Street&city=Delhi&pincode=110001"));
    }

    /** How many records the server stand-in holds that match the collection and query. */
    private int recorded(String collectionAndQuery) throws Exception {
        // Appends the collection and query to the server's URL and reads the JSON answer. The size
        // of its data array is the number of matching records.
        try (InputStream in = new URL(server.getUrl() + collectionAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data").size();
        }
    }

    @Test
    public void pdfNotesCategoryTabsOpenTheCategorysPdfs() throws Exception {
        // Two categories. History has one free and one paid PDF, and Polity has one item that must
        // not appear in History's list.
        serve("\"get/notes2_unique_categories\": [{\"category\": \"History\"}, {\"category\": \"Polity\"}],"
                + "\"get/notes2_list\": ["
                + "{\"id\": \"5\", \"category\": \"History\", \"title\": \"Mughal Era\", \"free_status\": \"1\", \"purchased_status\": \"0\", \"price\": \"0\", \"pdf_link\": \"https://files.example/mughal.pdf\"},"
                + "{\"id\": \"6\", \"category\": \"History\", \"title\": \"Maratha Era\", \"free_status\": \"0\", \"purchased_status\": \"0\", \"price\": \"19\", \"pdf_link\": \"https://files.example/maratha.pdf\"},"
                + "{\"id\": \"7\", \"category\": \"Polity\", \"title\": \"Constitution\", \"free_status\": \"1\", \"price\": \"0\"}]");
        Activity tabs = open(PDFNotesDynamicActivity.class);
        until(() -> shows(tabs, "Polity") && shows(tabs, app.getString(R.string.view_pdfs)));
        // The open button of the tab shown first starts the category screen with History.
        tabs.findViewById(R.id.pdf_category_open).performClick();
        Intent category = started();
        assertEquals("History", category.getStringExtra("category"));

        // The runner then opens that intent, as the app would.
        Activity pdfs = runner.open(category);
        assertEquals(PDFDynamicCategoryActivity.class, pdfs.getClass());
        until(() -> shows(pdfs, "Maratha Era"));
        assertTrue(!shows(pdfs, "Constitution"));
        // Row 0, the free Mughal Era, opens the viewer with its link. Row 1, the paid Maratha Era,
        // opens a buy dialog instead.
        row(pdfs, R.id.list, 0).findViewById(R.id.view).performClick();
        assertEquals("https://files.example/mughal.pdf", started().getStringExtra("url"));
        row(pdfs, R.id.list, 1).findViewById(R.id.buy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tileScreensListTheirPdfs() throws Exception {
        // Each tile screen reads its own collection. pdfsection serves two records: the one of
        // type 11 belongs on the syllabus screen, and the one of type 5 on the timetable screen.
        serve("\"get/notes_unique_categories\": [{\"category\": \"Physics\"}],"
                + "\"get/notes_list\": [{\"id\": \"1\", \"category\": \"Physics\", \"title\": \"Optics notes\", \"free_status\": \"1\"}],"
                + "\"get/studymaterialbytype\": [{\"id\": \"2\", \"type\": \"3\", \"title\": \"Mock test 1\", \"free_status\": \"1\"}],"
                + "\"get/pdfsection\": [{\"id\": \"3\", \"type\": \"11\", \"title\": \"SSC syllabus\", \"free_status\": \"1\", \"pdf_link\": \"https://files.example/ssc.pdf\"},"
                + "{\"id\": \"4\", \"type\": \"5\", \"title\": \"March timetable\", \"free_status\": \"1\"}]");
        Activity notes = open(NoteActivity.class);
        until(() -> shows(notes, "Optics notes"));
        Activity mock = open(MockTestPDFActivity.class);
        until(() -> shows(mock, "Mock test 1"));
        Activity table = open(TableActivity.class);
        until(() -> shows(table, "March timetable"));
        Activity syllabus = open(SyllabusActivity.class);
        until(() -> shows(syllabus, "SSC syllabus"));
        assertTrue(!shows(syllabus, "March timetable"));
        row(syllabus, R.id.notes_rcv, 0).findViewById(R.id.study_item_view_Btn).performClick();
        assertEquals("https://files.example/ssc.pdf", started().getStringExtra("url"));
    }

    @Test
    public void examNotesComeTenAPageAndTheNextOnScrolling() throws Exception {
        serve("\"get/distinctexamnotes\": [{\"exam_category\": \"SSC\"}, {\"exam_category\": \"Bank\"}],"
                + "\"get/exam_notes\": [" + sscNotes(12) + "]");
        AppCompatActivity main = (AppCompatActivity) open(MainActivity.class);
        // The fragment is committed at once into MainActivity's content area, so its views exist
        // before the wait starts.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new ExamNotesCategoryFragment()).commitNow();
        until(() -> shows(main, "Bank") && shows(main, "SSC note 1"));
        RecyclerView list = main.findViewById(R.id.notes_list_recycler);
        // Scrolling to the last row on each round asks for the next page. A count of 12 means the
        // page after the first has arrived.
        until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void examNotesStopAskingOnceAPageComesEmpty() throws Exception {
        serve("\"get/distinctexamnotes\": [{\"exam_category\": \"SSC\"}],"
                + "\"get/exam_notes\": [" + sscNotes(12) + "]");
        AppCompatActivity main = (AppCompatActivity) open(MainActivity.class);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new ExamNotesCategoryFragment()).commitNow();
        until(() -> shows(main, "SSC note 1"));
        RecyclerView list = main.findViewById(R.id.notes_list_recycler);
        until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // With 12 notes served, the request at start=20 is the first one past the data, so the
            // wait ends as soon as the list asks beyond it.
            return TestServer.requests("get/exam_notes").stream().anyMatch(request -> request.contains("start=20"));
        });
        // The user scrolls back a little and down to the bottom again, a few times.
        for (int i = 0; i < 10; i++) {
            // Scrolls up 100 pixels and then far down, so each round reaches the bottom again.
            list.scrollBy(0, -100);
            list.scrollBy(0, 10_000);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        List<String> asked = TestServer.requests("get/exam_notes");
        // No page after start=20 may be asked for, and the list keeps its 12 rows.
        assertTrue(asked.toString(), asked.stream().noneMatch(request -> request.contains("start=30")));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** The server's exam notes of the SSC category, "SSC note 1" to "SSC note <count>". */
    private static String sscNotes(int count) {
        // Builds comma-separated records for a JSON array. For example, sscNotes(3) gives three
        // records titled SSC note 1 to SSC note 3.
        StringBuilder notes = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            notes.append(i > 1 ? "," : "").append("{\"examcat\": \"SSC\", \"title\": \"SSC note ").append(i).append("\"}");
        }
        return notes.toString();
    }

    @Test
    public void quickLinksOpenTheLinksPdf() throws Exception {
        serve("\"get/quick_links\": [{\"id\": \"1\", \"title\": \"Admit card\", \"link\": \"https://files.example/admit.pdf\"}]");
        Activity links = open(QuickLinksActivity.class);
        until(() -> shows(links, "Admit card"));
        // Tapping the row itself, not a button inside it, opens the viewer.
        row(links, R.id.recycler, 0).performClick();
        Intent viewer = started();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://files.example/admit.pdf", viewer.getStringExtra("url"));
    }
}
