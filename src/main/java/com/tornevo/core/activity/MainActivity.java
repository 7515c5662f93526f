/*
 * Runs the app's dashboard and, alongside it, the course purchase flow. onCreate loads server
 * settings through DashboardViewModel, builds the drawer's fixed and "more" items, and places
 * HomeFragment in R.id.content. Every other page is added over it on the fragment back stack, so
 * Back and the home item remove them. A purchase runs from an add-on popup to the payment sheet,
 * then CourseViewModel.callPaymentApi, then startPayment or startPayTMTransaction, then
 * onPaymentSuccess, then callPurchaseApi. itemId, itemType, purchaseAmount and the add-on flags
 * are kept in fields between those calls. Coupon state lives in PaymentViewModel and is reset on
 * every onResume.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;
import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.ActivityMainBinding;
import com.tornevo.core.databinding.CourseEBookLayoutBinding;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.fragment.CourseDetailFragment;
import com.tornevo.core.fragment.ExamNotesCategoryFragment;
import com.tornevo.core.fragment.ExamSpecialFragment;
import com.tornevo.core.fragment.HelpFragment;
import com.tornevo.core.fragment.HomeFragment;
import com.tornevo.core.fragment.InstructorFragment;
import com.tornevo.core.fragment.LiveClassFragment;
import com.tornevo.core.fragment.NewDownloadPdfFragment;
import com.tornevo.core.fragment.VideoCourseHomeFragment;
import com.tornevo.core.fragment.ZoneFragment;
import com.tornevo.core.adapter.HomeGridAdapter;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.InstructorListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DashboardViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The dashboard: a navigation drawer (the user's name and email, and the app's sections) over the
 * content area R.id.content, whose first page is HomeFragment. It also hosts the course
 * screens' purchase flow (course detail, book and e-book add-ons, the bottom payment sheet with
 * its coupon check, Razorpay and Paytm) the same way CourseActivity, CategorizedCourseActivity and
 * ExampurStyleCourseActivity do for theirs.
 */
public class MainActivity extends CustomAppCompatActivity implements CourseListener, PaymentResultListener,
        PaymentListener, PaymentDiscountListener, InstructorListener {

    private static final String TAG = "MainActivity";

    /**
     * View binding for the whole dashboard. The drawer, its header views and the "more" container
     * all come from it.
     */
    private ActivityMainBinding binding;
    private LoginManager loginManager;
    /**
     * Created once in onCreate and shared by showDialog and dismissDialog. The lifecycle methods
     * reach it through hideDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds only the latest failure dialog; showTransactionFailedDialog replaces it on every call.
     */
    private PaymentFailedDialog failedDialog;
    /**
     * The payment sheet opened last. openPaymentSheet replaces it each time. hideDialog closes it
     * after a purchase post returns and on pause, stop and destroy.
     */
    private BottomSheetDialog bottomSheetDialog;

    private CourseViewModel courseViewModel;
    private PaymentViewModel paymentViewModel;

    /**
     * Manages R.id.content. HomeFragment sits at the bottom with no back stack entry, and every
     * other page is added on top with addToBackStack.
     */
    private FragmentManager myFragmentManager;
    /**
     * Reused by several methods; each one assigns a fresh transaction before using it.
     */
    private FragmentTransaction fragmentTransaction;
    private CourseDetailFragment courseDetailFragment;

    /**
     * Set by startPayment and read later by onPaymentSuccess, callPurchaseApi and insertLead, so
     * both describe the last payment started.
     */
    private int itemId, itemType;
    /**
     * Hundredths of the rupee amount: startPayment multiplies by 100, so "649" becomes 64900.0.
     * The purchase calls send it cast to int, which drops any fraction.
     */
    private double purchaseAmount;
    /**
     * The Razorpay checkout title, built from the trimmed course name in startPayment.
     */
    private String purchaseTitle;

    /* Coupons */
    private TextView applyCoupon;
    /**
     * Views of the current payment sheet's coupon area. They are looked up again each time a sheet
     * opens and stay null until the first one does. showCouponMessage updates them when the server
     * answers.
     */
    private LinearLayout couponLayout;
    private EditText couponText;
    private LinearLayout submitCoupon;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;
    private TextView couponMessage;

    /* For Book */
    private int isStudyMaterialSelected = 0;
    /**
     * isStudyMaterialSelected and isBookSelected are 0/1 flags for the add-on chosen with the
     * course. The popups and setters set them, getTotalPrice reads them, and startPayment
     * overwrites them with the values passed through the payment call.
     */
    private int isBookSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressDialog = new ProgressDialog(this);
        loginManager = new LoginManager(this);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        // The server's configuration (the coupon entry) and YouTube keys; this device recorded under the user.
        DashboardViewModel dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        dashboardViewModel.configuration();
        dashboardViewModel.getYoutubeApis();
        // The three dashboard calls only start work in the view model; nothing here waits for
        // their results.
        dashboardViewModel.setFirebaseUser(this);

        // Wires every drawer item before the first page is added. The tile items in the "more"
        // list depend on HomeFragment being present when they are clicked.
        initDrawer();

        // The content area's first page is the home screen.
        myFragmentManager = getSupportFragmentManager();
        // Only on a fresh start. After recreation, the fragment manager restores HomeFragment and
        // the back stack itself, and a new replace would discard the restored page.
        if (savedInstanceState == null) {
            fragmentTransaction = myFragmentManager.beginTransaction();
            // Replace with no back stack entry makes HomeFragment the base page, which a null-name
            // inclusive pop never removes.
            fragmentTransaction.replace(R.id.content, new HomeFragment(), HomeFragment.TAG);
            // commitAllowingStateLoss does not throw if the state has already been saved; the
            // transaction is then simply not part of the saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The drawer's header: the user's name, and the email (the phone number when there is no
     * email), and the photo when there is one.
     */
    private void showUser() {
        binding.usernametv.setText(nullToEmpty(loginManager.getName()));
        String email = loginManager.getEmailId();
        // The email shows when present; otherwise the phone number shows, and an empty line when
        // there is neither.
        binding.useremailtv.setText(AppUtil.isNullOrEmpty(email) ? nullToEmpty(loginManager.getNumber()) : email);
        String photo = loginManager.getPhoto();
        // With no photo, the image view keeps whatever it showed before, since nothing is loaded
        // into it.
        if (!AppUtil.isNullOrEmpty(photo)) {
            Tools.displayImageOriginal(this, binding.image, photo);
        }
    }

    private static String nullToEmpty(String text) {
        // Keeps a missing name or number out of the header as the literal text "null".
        return text == null ? "" : text;
    }

    /**
     * The drawer's items, and its "more" list: the home tiles the home page doesn't show (opened
     * through the home grid's own click code, by tile id) and the screens nothing else starts.
     */
    private void initDrawer() {
        binding.homeLayout.setOnClickListener(v -> {
            closeDrawer();
            // Home is the content area's first page: anything shown over it goes.
            if (myFragmentManager.getBackStackEntryCount() > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only
                // HomeFragment, which was never on the stack. The pop is asynchronous here.
                myFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // The account page (GeneralFragment, whose edit goes to ProfileFragment) is the settings screen's.
        binding.accountLayout.setOnClickListener(v -> open(SettingActivity.class));
        binding.myBooksLayout.setOnClickListener(v -> {
            closeDrawer();
            // The same purchases screen as the "my purchases" item, with the Books extra set to
            // true.
            startActivity(new Intent(this, MyPurchaseActivity.class).putExtra("Books", true));
        });
        binding.myDownloadsLayout.setOnClickListener(v -> open(DownloadsActivity.class));
        binding.timeTableLayout.setOnClickListener(v -> open(TimeTableVideoActivity.class));
        binding.eligibilityCalculatorLayout.setOnClickListener(v -> open(EligibilityCalculatorActivity.class));
        binding.helpLayout.setOnClickListener(v -> showPage(new HelpFragment(), HelpFragment.TAG));
        binding.settingsLayout.setOnClickListener(v -> open(SettingActivity.class));
        binding.appTutorial.setOnClickListener(v -> open(AppTutorialActivity.class));
        binding.myPurchasesLayout.setOnClickListener(v -> {
            closeDrawer();
            startActivity(new Intent(this, MyPurchaseActivity.class));
        });
        binding.myDoubtsLayout.setOnClickListener(v -> {
            closeDrawer();
            startActivity(new Intent(this, DoubtActivity.class));
        });
        binding.shareLayout.setOnClickListener(v -> {
            closeDrawer();
            shareApp();
        });
        binding.rateLayout.setOnClickListener(v -> {
            closeDrawer();
            AppUtil.OpenPlayStore(this);
        });
        binding.logoutLayout.setOnClickListener(v -> {
            closeDrawer();
            logout();
        });

        // The two resource arrays are paired by index. The titles array must have at least as many
        // entries as the ids array, or reading tileTitles[i] throws.
        String[] tileTitles = getResources().getStringArray(R.array.more_tile_titles);
        int[] tileIds = getResources().getIntArray(R.array.more_tile_ids);
        for (int i = 0; i < tileIds.length; i++) {
            int id = tileIds[i];
            String title = tileTitles[i];
            // The click clears any page over home, then replays the home grid's own click with
            // this tile's title and id, so the tile opens exactly as it does on the home page.
            // showPage pops immediately, so the grid lookup that follows already finds
            // HomeFragment's view.
            addMoreItem(title, v -> {
                showPage(null, null);
                homeGrid().click(v, title, id);
            });
        }
        // After the tiles come the fixed extras. Fragment pages go through showPage, which stacks
        // them over home, and activities go through open.
        addMoreItem(getString(R.string.more_exam_special), v -> showPage(new ExamSpecialFragment(), "EXAM_SPECIAL"));
        addMoreItem(getString(R.string.more_live_classes_by_exam), v -> showPage(new LiveClassFragment(), LiveClassFragment.TAG));
        addMoreItem(getString(R.string.more_exam_notes), v -> showPage(new ExamNotesCategoryFragment(), "EXAM_NOTES"));
        addMoreItem(getString(R.string.more_video_courses), v -> showPage(new VideoCourseHomeFragment(), "VIDEO_COURSES"));
        addMoreItem(getString(R.string.more_my_zone), v -> showPage(new ZoneFragment(), ZoneFragment.TAG));
        addMoreItem(getString(R.string.more_pdf_downloads), v -> showPage(new NewDownloadPdfFragment(), "PDF_DOWNLOADS"));
        addMoreItem(getString(R.string.more_youtube_channel), v -> open(YoutubeChannelActivity.class));
        // The search screen is told it was opened from HOME through the ScreenName extra.
        addMoreItem(getString(R.string.more_search), v -> {
            closeDrawer();
            startActivity(new Intent(this, SearchActivity.class).putExtra("ScreenName", "HOME"));
        });
        addMoreItem(getString(R.string.more_chat_with_us), v -> open(AdminUserChatActivity.class));
        addMoreItem(getString(R.string.more_body_fat), v -> open(BodyFatActivity.class));
    }

    private void addMoreItem(String title, View.OnClickListener listener) {
        // Inflated against the "more" container with attachToRoot false, so its layout params
        // apply, then added explicitly. Items appear in the order addMoreItem is called.
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.more_list_item, binding.moreLayout.moreLayout, false);
        item.setText(title);
        item.setOnClickListener(listener);
        binding.moreLayout.moreLayout.addView(item);
    }

    private void open(Class<? extends Activity> screen) {
        // Every drawer entry that starts an activity closes the drawer first, so it is shut when
        // the user returns.
        closeDrawer();
        startActivity(new Intent(this, screen));
    }

    /**
     * Shows the page over the home page in the content area (back returns home); null shows the
     * home page alone.
     */
    private void showPage(Fragment page, String tag) {
        closeDrawer();
        // The immediate pop empties the back stack synchronously, so at most one drawer page is
        // ever stacked over home and the caller can rely on home being on top right after.
        myFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (page != null) {
            // add, not replace, keeps HomeFragment and its grid alive under the page. The tag
            // names both the fragment and its back stack entry.
            myFragmentManager.beginTransaction().add(R.id.content, page, tag).addToBackStack(tag).commit();
        }
    }

    /** The home page's tile grid, whose click code opens a tile's screen by its id. */
    private HomeGridAdapter homeGrid() {
        // Precondition: HomeFragment is in the manager with its view created. Otherwise
        // findFragmentByTag returns null or requireView throws.
        RecyclerView grid = myFragmentManager.findFragmentByTag(HomeFragment.TAG).requireView().findViewById(R.id.recyclegrid);
        // The cast holds only when recyclegrid's adapter is a HomeGridAdapter.
        return (HomeGridAdapter) grid.getAdapter();
    }

    private void closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Shares the app's store link through the apps that can send text.
     */
    private void shareApp() {
        // The Play Store details address, built from this app's package name.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // share_app_text is a format string that takes the app name and the link as its two
        // arguments.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, getString(R.string.app_name), link));
        // The chooser lets the user pick among every app that handles plain-text ACTION_SEND.
        startActivity(Intent.createChooser(intent, getString(R.string.share_app_via)));
    }

    @Override
    public void onBackPressed() {
        // An open drawer closes first; then the fragments shown over the content area; then the
        // activity.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else if (myFragmentManager.getBackStackEntryCount() > 0) {
            // Pops only the top page, so a course page stacked over a drawer page goes back to
            // that page, not to home.
            myFragmentManager.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Course host: the same members CourseActivity, CategorizedCourseActivity and
    // ExampurStyleCourseActivity give their fragments and adapters.
    // ---------------------------------------------------------------------------------------------

    @Override
    public void moveToCourseDetailFragment() {
        // Called once the selected course is ready; ends the wait dialog before the detail page
        // goes over the current page.
        dismissPleaseWaitDialog();
        courseDetailFragment = new CourseDetailFragment();
        fragmentTransaction = myFragmentManager.beginTransaction();
        // Course pages share R.id.content with the drawer pages, so Back, the home item and
        // showPage remove them the same way.
        fragmentTransaction.add(R.id.content, courseDetailFragment, "COURSE_DETAIL");
        fragmentTransaction.addToBackStack("COURSE_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void moveToNextFragment(Fragment fragment) {
        dismissPleaseWaitDialog();
        fragmentTransaction = myFragmentManager.beginTransaction();
        // add, not replace, keeps the current fragment underneath; Back removes only this one.
        fragmentTransaction.add(R.id.content, fragment, "BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The course is stored as selected before launching, so the next screen can read it from the
     * view model.
     */
    public void nextActivity(CourseModel courseModel, String courseId, String testId, String isPurchased) {
        courseViewModel.setSelectedCourse(courseModel);
        nextActivity(courseId, testId, isPurchased);
    }

    public void nextActivity(String courseId, String testId, String isPurchased) {
        // MyCourseActivity receives all three values as strings, isPurchased included.
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("testid", testId);
        intent.putExtra("isPurchased", isPurchased);
        startActivity(intent);
    }

    @Override
    public void moveToInstructorDetailsFragment(String id) {
        // InstructorFragment reads the teacher's id from the Teacher_ID argument.
        InstructorFragment instructorFragment = new InstructorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Teacher_ID", id);
        instructorFragment.setArguments(bundle);

        FragmentTransaction transaction = myFragmentManager.beginTransaction();
        // Stacked over the current page like the course pages, and removed by Back or the home
        // item.
        transaction.add(R.id.content, instructorFragment, "INSTRUCTOR_DETAIL");
        transaction.addToBackStack("INSTRUCTOR_DETAIL");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setSelectedInstructor(InstructorDataItem instructor) {
        // The id goes to preferences as CURRENT_INSTRUCTOR as well as to the view model, so both
        // sources name the same instructor.
        AppUtil.getAppPreferences(this).edit().putString("CURRENT_INSTRUCTOR", instructor.getId()).apply();
        courseViewModel.setSelectedInstructor(instructor);
    }

    /**
     * These setters let the course pages record the add-on choice before payment; getTotalPrice
     * later reads them.
     */
    public void setIsStudyMaterialSelected(int isStudyMaterialSelected) {
        this.isStudyMaterialSelected = isStudyMaterialSelected;
    }

    public void setIsBookSelected(int isBookSelected) {
        this.isBookSelected = isBookSelected;
    }

    /**
     * Offers the course's e-book (study material) with the course: skip pays the course alone,
     * proceed pays the course plus the e-book's discount price.
     */
    public void showEBookSelectionPopup(CourseModel courseModel) {
        CourseEBookLayoutBinding eBookBinding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(eBookBinding.getRoot());
        dialog.setCanceledOnTouchOutside(true);

        eBookBinding.comboBookTitle.setText(courseModel.getStudyMaterial().getTitle());
        eBookBinding.comboBookPrice.setText(courseModel.getStudyMaterial().getPrice());
        // Strikes through the list price so the offer price beside it reads as the reduced one.
        eBookBinding.comboBookPrice.setPaintFlags(eBookBinding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        eBookBinding.comboBookOfferPrice.setText(courseModel.getStudyMaterial().getDiscountPrice());
        Glide.with(this)
                .load(courseModel.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(eBookBinding.comboBookImage);

        eBookBinding.comboBookSkip.setOnClickListener(v -> {
            dialog.dismiss();
            isStudyMaterialSelected = 0;
            // Course alone: item type 1 and the course's price text, with both add-on flags at 0.
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    courseModel.getPrice(), this, isStudyMaterialSelected, 0);
        });
        eBookBinding.comboBookProceed.setOnClickListener(v -> {
            dialog.dismiss();
            isStudyMaterialSelected = 1;
            // Both prices must be whole-number text for Integer.parseInt. For example, a course at
            // "499" with an e-book at "99" is charged "598".
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    String.valueOf(Integer.parseInt(courseModel.getPrice())
                            + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())),
                    this, isStudyMaterialSelected, 0);
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Offers the course's printed book with the course: skip pays the course alone, proceed opens
     * the delivery-address form first.
     */
    public void showNormalBookSelectionPopup(CourseModel courseModel) {
        CourseEBookLayoutBinding bookBinding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(bookBinding.getRoot());
        dialog.setCanceledOnTouchOutside(true);

        bookBinding.comboBookTitle.setText(courseModel.getBookModel().getTitle());
        bookBinding.comboBookPrice.setText(courseModel.getBookModel().getPrice());
        // The printed book has one price, so the offer price and its second price image are
        // hidden.
        bookBinding.comboBookOfferPrice.setVisibility(View.GONE);
        bookBinding.comboBookPriceImage2.setVisibility(View.GONE);
        Glide.with(this)
                .load(courseModel.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(bookBinding.comboBookImage);

        bookBinding.comboBookSkip.setOnClickListener(v -> {
            isBookSelected = 0;
            dialog.dismiss();
            // Course alone, with the book flag at 0; the e-book flag is passed as 0 as well.
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    courseModel.getPrice(), this, 0, isBookSelected);
        });
        bookBinding.comboBookProceed.setOnClickListener(v -> {
            isBookSelected = 1;
            dialog.dismiss();
            // The order form receives what it needs to continue to payment after the address: the
            // course id, item type 1, the book flag, the course name, the price from
            // AppUtil.getPriceWithCourseBook, and this host's name.
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.parseInt(courseModel.getId()));
            bundle.putInt("itemType", 1);
            bundle.putInt("isBookSelected", isBookSelected);
            bundle.putString("courseName", courseModel.getCourseName());
            bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
            bundle.putString("activity", "MainActivity");
            BookOrderDetailFragment bookOrderDetailFragment = new BookOrderDetailFragment();
            bookOrderDetailFragment.setArguments(bundle);
            // Goes through moveToNextFragment, so the address form is stacked over the current
            // page.
            moveToNextFragment(bookOrderDetailFragment);
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The payment sheet for an amount already worked out by the caller (rupees, as text).
     * Payment mode: 0 = Razorpay, 1 = Paytm.
     */
    public void showBottomPaymentDialog(int id, int itemType, String description, String amount, Activity activity,
                                        int isStudyMaterialSelected, int isBookSelected) {
        this.itemType = 1;
        // The payment call waits in a lambda until a payment row is tapped. The caller's amount is
        // converted by getTransactionPrice at that moment.
        openPaymentSheet(id, itemType,
                mode -> courseViewModel.callPaymentApi(this, id, itemType, description,
                        paymentViewModel.getTransactionPrice(amount), activity, mode, isStudyMaterialSelected, isBookSelected));
    }

    /**
     * The payment sheet for a course, its amount with the add-on (e-book or book) the user chose.
     */
    public void showBottomPaymentDialog(int id, int itemType, String description, CourseModel courseModel, Activity activity,
                                        int isStudyMaterialSelected, int isBookSelected) {
        this.itemType = 1;
        // The amount comes from getTotalPrice, which reads the add-on flag fields, not the flag
        // parameters. The parameters only pass on to callPaymentApi.
        openPaymentSheet(id, itemType,
                mode -> courseViewModel.callPaymentApi(this, id, itemType, description,
                        getTotalPrice(courseModel), activity, mode, isStudyMaterialSelected, isBookSelected));
    }

    /**
     * Lets both overloads share one sheet while each decides how the amount is computed. The
     * argument is the mode of the row tapped: 0 for Razorpay, 1 for Paytm.
     */
    private interface PaymentModeAction {
        void pay(int paymentMode);
    }

    /**
     * dialog_payments: Razorpay and Paytm rows, and the coupon entry checked by the server for this
     * item's type and id (the answer comes back through showCouponMessage).
     */
    private void openPaymentSheet(int id, int itemType, PaymentModeAction action) {
        // A new sheet each time, and the coupon fields are re-pointed at its views, so a coupon
        // answer always updates the sheet opened last.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(v -> {
            // The sheet closes before the payment call starts, for either row.
            bottomSheetDialog.dismiss();
            action.pay(0);
        });
        paytmLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            action.pay(1);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // With coupons on, the old message and entry are cleared and only the apply link shows;
        // the entry row appears once the link is tapped. With coupons off, the link is hidden, so
        // the entry row cannot be opened.
        if (paymentViewModel.isDiscountEnabled()) {
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }
        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));
        submitCoupon.setOnClickListener(v -> {
            // An empty code only shows a toast; no request is sent.
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                // The code is checked for this sheet's item type and id, both sent as text. The
                // answer comes back through showCouponMessage.
                paymentViewModel.discount(this, new DiscountRequestModel(couponText.getText().toString(), "",
                        String.valueOf(itemType), String.valueOf(id)));
            }
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Chooses by the flag fields, e-book first, so with both set only the e-book is added. For
     * example, course "499", book "150", book flag 1 and e-book flag 0 give
     * getTransactionPrice("649").
     */
    private String getTotalPrice(CourseModel courseModel) {
        if (isStudyMaterialSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice())
                    + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())));
        } else if (isBookSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice())
                    + Integer.parseInt(courseModel.getBookModel().getPrice())));
        } else {
            return paymentViewModel.getTransactionPrice(courseModel.getPrice());
        }
    }

    /**
     * Opens Razorpay's checkout once the order exists (CourseViewModel.callPaymentApi calls back
     * here). A course bought with its printed book sends the delivery address along.
     */
    @Override
    public void startPayment(int itemId, int itemType, String courseName, String amount, Activity activity,
                             int isStudyMaterialSelected, int isBookSelected) {
        // Kept in fields because Razorpay reports back through onPaymentSuccess or onPaymentError
        // without these values.
        this.itemId = itemId;
        this.itemType = itemType;
        this.isStudyMaterialSelected = isStudyMaterialSelected;
        this.isBookSelected = isBookSelected;
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(courseName);
        // For example, "649" becomes 64900.0. Double.parseDouble throws on blank or non-numeric
        // text.
        purchaseAmount = Double.parseDouble(amount) * 100;

        CourseModel selectedCourse = courseViewModel.getSelectedCourse();
        // Notes go out only when the course has a positive book id, a delivery address has been
        // entered and the book was chosen. Otherwise the plain overload opens checkout without
        // them.
        if (selectedCourse != null && selectedCourse.getBookId() != null && Integer.parseInt(selectedCourse.getBookId()) > 0
                && courseViewModel.getSelectedBookUserModel() != null && isBookSelected == 1) {
            JSONObject notes = new JSONObject();
            StoreOrderModel orderModel = courseViewModel.getSelectedBookUserModel();
            try {
                notes.put("base_url", "https://api.example/");
                notes.put("user_id", loginManager.getUserId());
                notes.put("item_type", itemType);
                notes.put("item_id", itemId);
                notes.put("amount", purchaseAmount);
                notes.put("email", orderModel.getEmail());
                notes.put("phone", orderModel.getPhone());
                notes.put("city", orderModel.getCity());
                notes.put("state", orderModel.getState());
                // Address and landmark share one field, joined by ";;".
                notes.put("address", orderModel.getAddress() + ";;" + orderModel.getLandmark());
                notes.put("pincode", orderModel.getPinCode());
                // Quantity and the book flag share one field: quantity 1 with the book gives
                // "1&&1".
                notes.put("quantity", orderModel.getQuantity() + "&&" + isBookSelected);
                notes.put("phone_number_2", orderModel.getPhone2());
                notes.put("post_office", orderModel.getPost());
                if (paymentViewModel.getDiscount() == null) {
                    // care_of carries the coupon code after "&&", with nothing after it when no
                    // coupon applies.
                    notes.put("care_of", orderModel.getCareOf() + "&&");
                } else {
                    notes.put("care_of", orderModel.getCareOf() + "&&" + paymentViewModel.getDiscount().getCouponCode());
                }
            } catch (JSONException e) {
                // A JSON error is only logged; checkout still opens with whatever notes were put
                // before it.
                Timber.e(e);
            }
            startPayment(this, itemId, itemType, purchaseTitle, purchaseAmount, notes,
                    orderModel.getEmail(), orderModel.getPhone(), isStudyMaterialSelected, isBookSelected);
        } else {
            startPayment(this, itemId, itemType, purchaseTitle, purchaseAmount, isStudyMaterialSelected, isBookSelected);
        }
    }

    @Override
    public void startPayTMTransaction(int id, String amount, int mode, int isStudyMaterialSelected, int isBookSelected) {
        // Paytm starts with a checksum request. The item type comes from the field, not from a
        // parameter.
        paymentViewModel.generateChecksum(this, this, amount, id, itemType, mode, isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Razorpay's success callback: the purchase is kept in the view model, then recorded on the
     * server (with the coupon code, when one was applied, after the payment id).
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        String transactionId = razorpayPaymentID;
        if (paymentViewModel.getDiscount() != null) {
            // For example, payment id P1 with coupon SAVE10 is recorded as "P1_SAVE10", and the
            // same text is posted to the server.
            transactionId = transactionId + "_" + paymentViewModel.getDiscount().getCouponCode();
        }
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, transactionId,
                itemType, String.valueOf((int) purchaseAmount));
        Timber.e(purchaseModel.toString());
        // Stored in the view model before it is posted; callPurchaseApi resets it only after a
        // successful reply.
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(transactionId);
        // Runs right after the post is queued, not after its reply.
        courseViewModel.resetBookCourseModel();
    }

    @Override
    public void onPaymentError(int code, String response) {
        try {
            Timber.e("onPaymentError : " + response + " - i " + code);
            // Drops the entered delivery address, then shows a toast and records a lead through
            // insertLead, which also shows the failure dialog.
            courseViewModel.clearBookUserModel();
            Toast.makeText(this, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            // Anything thrown while handling the error is logged, so it never escapes the
            // gateway's callback.
            Timber.e("onPaymentError : " + e.getMessage());
        }
    }

    /**
     * Records the paid purchase. A network failure posts it again with the same payment id; a
     * server refusal leaves a lead and shows the failure dialog.
     */
    public void callPurchaseApi(String paymentId) {
        showDialog();
        Timber.e("callPurchaseApi : " + paymentId + " " + itemType + " " + purchaseAmount);
        // The item, amount and both add-on flags all come from the fields startPayment set; the
        // flags are sent as text.
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, paymentId,
                itemType, String.valueOf((int) purchaseAmount), String.valueOf(isStudyMaterialSelected),
                String.valueOf(isBookSelected)).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                hideDialog();
                // Only a 2xx reply clears the stored purchase and address and creates the purchase
                // notification. A refusal keeps them and records a lead instead.
                if (response.isSuccessful()) {
                    courseViewModel.resetPurchaseModel();
                    courseViewModel.clearBookUserModel();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.transaction_successful),
                            Toast.LENGTH_LONG).show();
                    createPurchaseNotification(AppUtil.getNotificationModel(MainActivity.this));
                } else {
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                callPurchaseApi(paymentId);
            }
        });
    }

    /**
     * Shows the failure dialog at once and reports the unfinished purchase to the server.
     */
    public void insertLead(String message) {
        Timber.e("insertLead : " + loginManager.getUserId() + " " + itemId + " " + itemType + " " + message);
        showTransactionFailedDialog();
        // The lead carries the user, item, item type and message. Its outcome only logs, plus a
        // toast on network failure, since the dialog is already on its way.
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, message)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                        Timber.e("insertLead onResponse " + response.code());
                    }

                    @Override
                    public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                        Timber.e("insertLead onFailure " + t.getMessage());
                        Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    // ---------------------------------------------------------------------------------------------
    // PaymentListener / PaymentDiscountListener
    // ---------------------------------------------------------------------------------------------

    /**
     * A null discount means the coupon was rejected. Both branches hide the entry row and show the
     * result row in its place.
     */
    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // The progress dialog closes in every case, even when there is no sheet to update.
        dismissDialog();
        // The coupon views are assigned only in openPaymentSheet, so they are null until a payment
        // sheet has been opened.
        if (couponLayout == null || couponMessageLayout == null) {
            return;
        }
        couponLayout.setVisibility(View.GONE);
        couponMessageLayout.setVisibility(View.VISIBLE);
        if (discountModel == null) {
            couponIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_clear_red, getTheme()));
            couponMessage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.red_900, getTheme()));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            couponIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_check_green, getTheme()));
            couponMessage.setTextColor(ResourcesCompat.getColor(getResources(), R.color.success, getTheme()));
            // The applied text and the server's coupon message, joined by " - ".
            couponMessage.setText(String.format("%s - %s",
                    getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        // Not shown while the activity is finishing, when its window may already be going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes both the progress dialog and the payment sheet.
     */
    @Override
    public void hideDialog() {
        dismissDialog();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            // Only a showing sheet is dismissed, so calling this repeatedly or before any sheet
            // exists does nothing.
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        // The dialog appears 200 ms later, and only if the activity is not finishing by then. The
        // Handler runs the check on the calling thread's looper.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                failedDialog.show();
            }
        }, 200);
    }

    /**
     * With the purchase id the server gave, the book that came with the course is ordered to the
     * address the user entered.
     */
    @Override
    public void setPurchaseId(int purchaseId) {
        CourseModel selectedCourse = courseViewModel.getSelectedCourse();
        // The order is submitted only for a course with a positive book id and an entered address.
        // The product is the course's book id, and the purchase id comes from the server.
        if (selectedCourse != null && selectedCourse.getBookId() != null
                && Integer.parseInt(selectedCourse.getBookId()) > 0
                && courseViewModel.getSelectedBookUserModel() != null) {
            StoreOrderModel storeOrderModel = courseViewModel.getSelectedBookUserModel();
            storeOrderModel.setPurchaseId(purchaseId);
            storeOrderModel.setProductId(selectedCourse.getBookId());
            courseViewModel.submitOrder(storeOrderModel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A coupon applied earlier is cleared each time the dashboard comes back; the drawer shows the user as now stored.
        paymentViewModel.resetDiscountModel();
        showUser();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the progress dialog and the payment sheet whenever the screen leaves the
        // foreground.
        hideDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeated at stop and destroy. hideDialog checks whether each dialog is showing, so these
        // repeats do nothing when they are already closed.
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
    }
}
