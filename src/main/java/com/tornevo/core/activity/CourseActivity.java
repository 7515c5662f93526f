/*
 * Hosts the course screens and the course-purchase flow. onCreate picks one list fragment from the
 * launch extras: the paid-free list, a category, a class, or all courses. Detail, instructor and
 * book-order fragments are later added on top of it with a back stack. A purchase moves through
 * several steps: an add-on popup sets the e-book or book flags, showBottomPaymentDialog picks a
 * gateway mode and can check a coupon, courseViewModel.callPaymentApi takes over, and startPayment
 * stores the item and amount in fields. The PaymentResultListener callbacks read those fields to
 * post the purchase, or to log a lead and show the failure dialog.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.CourseEBookLayoutBinding;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.fragment.CategoryCourseFragment;
import com.tornevo.core.fragment.ClassCourseFragment;
import com.tornevo.core.fragment.CourseDetailFragment;
import com.tornevo.core.fragment.CourseFragment;
import com.tornevo.core.fragment.CourseFreePaidFragment;
import com.tornevo.core.fragment.InstructorFragment;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.InstructorListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseCategoryItem;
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
import com.tornevo.core.viewmodel.ComboViewModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.PaymentResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CourseActivity extends CustomAppCompatActivity implements CourseListener, PaymentResultListener, PaymentListener, PaymentDiscountListener,
        InstructorListener{

    /**
     * Log tag constant; the methods shown log through Timber or fixed tags instead.
     */
    private static final String TAG = "CourseActivity";
    private LoginManager loginManager;
    private ProgressDialog progressDialog;
    private Bundle bundle;
    /**
     * Recreated on each showTransactionFailedDialog call, so it holds only the latest failure
     * dialog.
     */
    private PaymentFailedDialog failedDialog;

    /**
     * Same object as this; used inside lambdas and anonymous callbacks, where this would mean the
     * listener object rather than the activity.
     */
    private CourseActivity courseActivity;
    private PaymentViewModel paymentViewModel;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    /**
     * The payment-method sheet from showBottomPaymentDialog. The add-on popups use their own local
     * sheets, so hideDialog never dismisses those.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Read from the "is_paid_free_course" extra; when true it overrides every other launch branch
     * in onCreate.
     */
    private boolean isPaidFreeCourse = false;
    private CourseFragment courseFragment;
    private CourseDetailFragment courseDetailFragment;

    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * itemId and itemType describe the item currently being paid for. They are written in
     * startPayment and showBottomPaymentDialog, then read by the gateway callbacks and insertLead.
     */
    private int itemId, itemType;
    /**
     * Holds the deep-linked course id under the key "course". Both onCreate and onNewIntent read
     * it when the isdeeplink extra is true.
     */
    private SharedPreferences deepLinkSharedPrefs;

    /**
     * Amount multiplied by 100 in startPayment, so "499" is stored as 49900.0. It stays null until
     * startPayment runs.
     */
    private Double purchaseAmount;

    /**
     * -1 means no class was passed; onCreate uses that value to skip the class branch.
     */
    private int classNumber;
    private String category;
    private CourseCategoryItem categoryItem;


    /* Coupons */
    private TextView applyCoupon;
    /**
     * These coupon views are rebound by every showBottomPaymentDialog call to the sheet just
     * built. showCouponMessage therefore relies on one of those calls having run first.
     */
    private LinearLayout couponLayout;
    private EditText couponText;
    private LinearLayout submitCoupon;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;
    private TextView couponMessage;

    /**
     * Set from the intent in onCreate and onNewIntent. It changes back navigation and is forwarded
     * to MyCourseActivity.
     */
    private boolean isDeepLink;

    /* For Book */
    private int isStudyMaterialSelected = 0;
    /**
     * Add-on flags: 1 means the e-book or printed book is bought with the course, 0 means it is
     * not. callPurchaseApi sends them to the server as "0" or "1".
     */
    private int isBookSelected = 0;
    /**
     * Built by startPayment from a fixed prefix plus the trimmed course description.
     */
    private String purchaseTitle;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Reads from the new intent itself, because getIntent() still returns the intent that
            // first started the activity. A missing extra gives false.
            isDeepLink = intent.getBooleanExtra("isdeeplink", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same deep-link fetch as at the end of onCreate. The wait dialog stays up until the
        // fetch's listener side dismisses it.
        if(isDeepLink) {
            showPleaseWaitDialog();
            String courseId = deepLinkSharedPrefs.getString("course", "");
            Log.d("Id", courseId);
            courseViewModel.fetchCourseById(null, courseId, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of every screen this activity hosts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course);

        try {
            isDeepLink = getIntent().getBooleanExtra("isdeeplink", false);
            // getIntExtra returns -1 when "class" is absent, which matches the sentinel checked
            // later.
            classNumber = getIntent().getIntExtra("class", -1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        courseActivity = this;
        // Private preferences file shared with whatever code stores the deep-link course id.
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);
        initToolbar();
        // ViewModelProviders scopes these view models to the activity, so the fragments in
        // R.id.layout can share the same instances.
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        isPaidFreeCourse = getIntent().getBooleanExtra("is_paid_free_course", false);

        try {

            category = getIntent().getStringExtra("category");
            String categoryName = getIntent().getStringExtra("categoryItem");
            Gson gson = new Gson();
            // The "categoryItem" extra holds a JSON-serialised CourseCategoryItem. Parse errors
            // are caught and leave categoryItem null, which just moves on to the next branch.
            categoryItem = gson.fromJson(categoryName, new TypeToken<CourseCategoryItem>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }

        myFragmentManager = getSupportFragmentManager();
        courseFragment = new CourseFragment();
        courseDetailFragment = new CourseDetailFragment();
        // The full intent extras are attached to courseFragment even though it is only placed in
        // the last branch.
        courseFragment.setArguments(getIntent().getExtras());
        // Branch order sets the priority: paid-free flag, then category string, then category
        // object, then class number, then all courses. Exactly one list fragment replaces
        // R.id.layout.
        if (isPaidFreeCourse) {
            fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CourseFreePaidFragment(), "COURSE_FREE_PAID_FRAGMENT");
            fragmentTransaction.commitAllowingStateLoss();
        }else if(category != null){
            fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CategoryCourseFragment(category), "COURSE_CATEGORY");
            fragmentTransaction.commitAllowingStateLoss();
        }else if (categoryItem != null){
            fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CategoryCourseFragment(categoryItem), "COURSE_CATEGORY");
            fragmentTransaction.commitAllowingStateLoss();
        }
        else if(classNumber != -1){
            courseViewModel.fetchAllCoursesByClass(classNumber, null);
            courseViewModel.fetchMyCoursesByClass(classNumber, null);
            Timber.e("Class %s", classNumber);
            fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, new ClassCourseFragment(classNumber), "CLASS_COURSE");
            fragmentTransaction.commitAllowingStateLoss();
        }
        else {
            // Default mode loads all courses and the user's own courses, then shows
            // courseFragment. That instance is also the one refreshed after a successful purchase.
            courseViewModel.fetchAllCourses(null);
            courseViewModel.fetchMyCourses(null);
            fragmentTransaction = myFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout, courseFragment, "COURSE");
            fragmentTransaction.commitAllowingStateLoss();
        }
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // A launch from search adds the detail fragment on top of the list immediately. Back
            // then returns to the list and does not close the activity.
            if ("SEARCH".equals(bundle.getString("screenName"))) {
                moveToCourseDetailFragment();
            }
        }
        // Created after the fragment transactions are committed. It is needed later for the user
        // id in payments and leads.
        loginManager = new LoginManager(courseActivity);

        // Deep link: the wait dialog is shown and one course is fetched by the stored id. If no id
        // is stored, an empty string is sent.
        if(isDeepLink) {
            showPleaseWaitDialog();
            String courseId = deepLinkSharedPrefs.getString("course", "");
            Log.d("Id", courseId);
            courseViewModel.fetchCourseById(null, courseId, this);
        }
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // Closes the progress dialog shown while the coupon was being checked, before the result
        // is displayed.
        dismissDialog();
        // A null DiscountModel means the coupon was rejected. In both cases the input row is
        // hidden and the message row shows a red or green status.
        if (discountModel == null) {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is cleared so only the custom back indicator appears in the toolbar.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else Log.e("TOOLBAR", "NULL");
    }


    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        // Not cancelable, so the user cannot dismiss it while a request such as the purchase post
        // is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void hideDialog() {
        // Dismisses both dialogs that may be open. The lifecycle methods below call this so that
        // no dialog window is left attached to a stopped or destroyed activity.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

    @Override
    public void moveToCourseDetailFragment() {
        // A new instance each time; it is added over the current fragment rather than replacing
        // it, so the list below keeps its state and back pops only the detail.
        courseDetailFragment = new CourseDetailFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout, courseDetailFragment, "COURSE_DETAIL");
        transaction.addToBackStack("COURSE_DETAIL");
        transaction.commitAllowingStateLoss();
    }

    public void moveToNextFragment(Fragment fragment){
        // Any pending please-wait dialog is dismissed before the book-order form is pushed.
        dismissPleaseWaitDialog();
        fragmentTransaction = myFragmentManager.beginTransaction();
        // Always tagged "BOOK_ORDER_DETAIL", whatever fragment is passed in.
        fragmentTransaction.add(R.id.layout, fragment, "BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void nextActivity(CourseModel courseModel, String courseid, String testid, String isPurchased) {
        // Stores the chosen course in the shared view model before MyCourseActivity starts. The
        // three-argument overload below skips this step and passes only ids.
        courseViewModel.setSelectedCourse(courseModel);
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseid);
        intent.putExtra("testid", testid);
        intent.putExtra("isPurchased", isPurchased);

        // The extra is added only for deep-link sessions, so a normal launch leaves it absent.
        if(isDeepLink)
            intent.putExtra("isdeeplink", isDeepLink);
        startActivity(intent);
    }

    public void nextActivity(String courseid, String testid, String isPurchased) {
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseid);
        intent.putExtra("testid", testid);
        intent.putExtra("isPurchased", isPurchased);

        if(isDeepLink)
            intent.putExtra("isdeeplink", isDeepLink);

        startActivity(intent);
    }


    @Override
    public void startPayment(int id, int itemType, String description, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        // These fields must be set before the gateway opens, because onPaymentSuccess,
        // callPurchaseApi and insertLead read them afterwards. The isBookSelected argument only
        // chooses the branch; the field is set by the popups and setIsBookSelected.
        itemId = id;
        this.itemType = itemType;
        this.isStudyMaterialSelected = isStudyMaterialSelected;
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(description);
        // The string amount is converted to a value 100 times larger, so "598" becomes 59800.0.
        // parseDouble throws if amount is not numeric.
        purchaseAmount = Double.parseDouble(amount)*100;

        // The book branch needs four things: a numeric bookId above 0, a filled StoreOrderModel
        // from the book-order form, and isBookSelected == 1. parseInt throws on a non-numeric
        // bookId.
        if (courseViewModel.getSelectedCourse().getBookId() != null && Integer.parseInt(courseViewModel.getSelectedCourse().getBookId()) > 0 && courseViewModel.getSelectedBookUserModel() != null && isBookSelected == 1) {
            JSONObject jsonObject = new JSONObject();

            StoreOrderModel storeOrderModel = courseViewModel.getSelectedBookUserModel();

            try {
                jsonObject.put("base_url", "https://api.example/");
                jsonObject.put("user_id", loginManager.getUserId());
                jsonObject.put("item_type", itemType);
                jsonObject.put("item_id", itemId);
                jsonObject.put("amount", purchaseAmount);
                jsonObject.put("email", storeOrderModel.getEmail());
                jsonObject.put("phone", storeOrderModel.getPhone());
                jsonObject.put("city", storeOrderModel.getCity());
                jsonObject.put("state", storeOrderModel.getState());
                // Several values are packed into single fields with separators. Address and
                // landmark are joined by ";;", for example "12 Main Rd;;Near park". The quantity
                // value becomes quantity&&flag, for example "2&&1".
                jsonObject.put("address", storeOrderModel.getAddress() + ";;" + storeOrderModel.getLandmark());
                jsonObject.put("pincode", storeOrderModel.getPinCode());
                jsonObject.put("quantity", storeOrderModel.getQuantity()+"&&"+isBookSelected);
                jsonObject.put("phone_number_2", storeOrderModel.getPhone2());
                jsonObject.put("post_office", storeOrderModel.getPost());
                // care_of carries the coupon code after "&&". With no discount applied, the value
                // ends in a bare "&&".
                if (paymentViewModel.getDiscount() == null) jsonObject.put("care_of", storeOrderModel.getCareOf()+"&&");
                else jsonObject.put("care_of",storeOrderModel.getCareOf()+"&&"+paymentViewModel.getDiscount().getCouponCode());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Timber.e(jsonObject.toString());
            // The book path passes the built JSON and the order's email and phone; the other path
            // passes only the item, title, amount and flags.
            startPayment(courseActivity, id, itemType, purchaseTitle, purchaseAmount, jsonObject, storeOrderModel.getEmail(), storeOrderModel.getPhone(), isStudyMaterialSelected, isBookSelected);
        } else {
            startPayment(courseActivity, id, itemType, purchaseTitle, purchaseAmount, isStudyMaterialSelected, isBookSelected);
        }

    }


    @Override
    public void startPayTMTransaction(int id, String amount, int mode, int isStudyMaterialSelected, int isBookSelected) {
        // The second gateway gets a checksum through the payment view model. itemType comes from
        // the field set earlier, not from an argument.
        paymentViewModel.generateChecksum(this, this, amount, id, itemType, mode, isStudyMaterialSelected, isBookSelected);
    }

    public void showEBookSelectionPopup(CourseModel courseModel) {

        CourseEBookLayoutBinding courseEBookLayoutBinding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this,R.style.SheetDialog);
        bottomSheetDialog.setContentView(courseEBookLayoutBinding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // The e-book popup shows the list price struck through and the discount price as the
        // offer.
        courseEBookLayoutBinding.comboBookTitle.setText(courseModel.getStudyMaterial().getTitle());
        courseEBookLayoutBinding.comboBookPrice.setText(courseModel.getStudyMaterial().getPrice());
        courseEBookLayoutBinding.comboBookPrice.setPaintFlags(courseEBookLayoutBinding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        courseEBookLayoutBinding.comboBookOfferPrice.setText(courseModel.getStudyMaterial().getDiscountPrice());

        Glide.with(this)
                .load(courseModel.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(courseEBookLayoutBinding.comboBookImage);

        // Pay for the course without the e-book
        courseEBookLayoutBinding.comboBookSkip.setOnClickListener(v-> {
            bottomSheetDialog.dismiss();
            isStudyMaterialSelected = 0;
            // The skip button pays for the course alone: the study-material flag is 0 and the
            // amount is the plain course price.
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()),1,courseModel.getCourseName(),courseModel.getPrice(),this, isStudyMaterialSelected, 0);
        });
        // Pay for the course together with the e-book
        courseEBookLayoutBinding.comboBookProceed.setOnClickListener(v-> {
            bottomSheetDialog.dismiss();
            isStudyMaterialSelected = 1;
            // The proceed button adds the e-book discount price to the course price. For example,
            // "499" and "99" give "598". Both strings must parse as integers.
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    String.valueOf(Integer.parseInt(courseModel.getPrice())+Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())), this, isStudyMaterialSelected, 0);
        });

        if (!bottomSheetDialog.isShowing()) bottomSheetDialog.show();

    }

    public void showNormalBookSelectionPopup(CourseModel courseModel) {

        CourseEBookLayoutBinding courseEBookLayoutBinding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this,R.style.SheetDialog);
        bottomSheetDialog.setContentView(courseEBookLayoutBinding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        courseEBookLayoutBinding.comboBookTitle.setText(courseModel.getBookModel().getTitle());
        courseEBookLayoutBinding.comboBookPrice.setText(courseModel.getBookModel().getPrice());
        // The printed-book popup shows only the book price, so the offer-price views are hidden.
        courseEBookLayoutBinding.comboBookOfferPrice.setVisibility(View.GONE);
        courseEBookLayoutBinding.comboBookPriceImage2.setVisibility(View.GONE);

        Glide.with(this)
                .load(courseModel.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(courseEBookLayoutBinding.comboBookImage);

        courseEBookLayoutBinding.comboBookSkip.setOnClickListener(v-> {
            isBookSelected = 0;
            bottomSheetDialog.dismiss();
            // The skip button pays for the course alone, with both add-on flags 0.
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()),1,courseModel.getCourseName(),courseModel.getPrice(),this, 0, isBookSelected);
        });

        // Course with the book: the user enters the order details first
        courseEBookLayoutBinding.comboBookProceed.setOnClickListener(v-> {
            isBookSelected = 1;
            bottomSheetDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.parseInt(courseModel.getId()));
            bundle.putInt("itemType", 1);
            bundle.putInt("isBookSelected", isBookSelected);
            bundle.putString("courseName", courseModel.getCourseName());
            // The amount comes from AppUtil.getPriceWithCourseBook. The "activity" value tells the
            // order fragment which screen opened it.
            bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
            bundle.putString("activity", "CourseActivity");
            BookOrderDetailFragment bookOrderDetailFragment = new BookOrderDetailFragment();
            bookOrderDetailFragment.setArguments(bundle);
            moveToNextFragment(bookOrderDetailFragment);
        });

        if (!bottomSheetDialog.isShowing()) bottomSheetDialog.show();
    }

    /**
     * Fragments can set the add-on flags directly; getTotalPrice and callPurchaseApi read these
     * fields.
     */
    public void setIsStudyMaterialSelected (int isStudyMaterialSelected) {
        this.isStudyMaterialSelected = isStudyMaterialSelected;
    }

    public void setIsBookSelected (int isBookSelected) {
        this.isBookSelected = isBookSelected;
    }


    public void showBottomPaymentDialog (int id, int itemType, String description, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        // The field is always set to 1 here, while the click handlers below send the itemType
        // argument that was passed in.
        this.itemType = 1;
        this.bottomSheetDialog = new BottomSheetDialog(this);
        this.bottomSheetDialog.setContentView(R.layout.dialog_payments);
        this.bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout paytmLayout = this.bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = this.bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorpayLayout.setOnClickListener(v-> {
            bottomSheetDialog.dismiss();
            // The second-to-last integer is the gateway mode: 0 for the Razorpay option, 1 for the
            // other layout. The amount goes through getTransactionPrice first.
            courseViewModel.callPaymentApi(courseActivity, id, itemType, description, paymentViewModel.getTransactionPrice(amount), activity, 0, isStudyMaterialSelected, isBookSelected);
        });
        paytmLayout.setOnClickListener(v-> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseActivity, id, itemType, description, paymentViewModel.getTransactionPrice(amount), activity, 1, isStudyMaterialSelected, isBookSelected);
        });
        // Coupons
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // When discounts are enabled, earlier coupon text and messages are cleared so a new sheet
        // starts empty; otherwise the apply link is hidden.
        if (paymentViewModel.isDiscountEnabled()) {
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        } else applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(v-> couponLayout.setVisibility(View.VISIBLE));
        submitCoupon.setOnClickListener(v-> {
            // An empty code only shows a toast. Otherwise the code, an empty second field, the
            // item type and the id are sent as strings, and courseActivity is passed as the
            // callback target.
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(courseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(id)));
        });

        if (!this.bottomSheetDialog.isShowing()) this.bottomSheetDialog.show();
    }

    /**
     * This overload works the amount out from the CourseModel through getTotalPrice, which reads
     * the add-on flag fields. The handlers send the isBookSelected field as it is when the button
     * is tapped.
     */
    public void showBottomPaymentDialog(int id, int itemType, String description, CourseModel courseModel, Activity activity, int isStudyMaterialSelected) {
        this.bottomSheetDialog = new BottomSheetDialog(this);
        this.bottomSheetDialog.setContentView(R.layout.dialog_payments);
        this.bottomSheetDialog.setCanceledOnTouchOutside(true);
        this.itemType = 1;
        LinearLayout paytmLayout = this.bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = this.bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorpayLayout.setOnClickListener(v-> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseActivity, id, itemType, description, getTotalPrice(courseModel), activity, 0, isStudyMaterialSelected, isBookSelected);
        });
        paytmLayout.setOnClickListener(v-> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseActivity, id, itemType, description, getTotalPrice(courseModel), activity, 1, isStudyMaterialSelected, isBookSelected);
        });
        // Coupons
        applyCoupon = this.bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = this.bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = this.bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = this.bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = this.bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = this.bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // Unlike the other overload, earlier coupon text and messages are not cleared here.
        if (paymentViewModel.isDiscountEnabled()) applyCoupon.setVisibility(View.VISIBLE);
        else applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(v-> couponLayout.setVisibility(View.VISIBLE));
        submitCoupon.setOnClickListener(v-> {
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(courseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(id)));
        });

        if (!this.bottomSheetDialog.isShowing()) this.bottomSheetDialog.show();

    }

    /**
     * Combo purchase: no sheet is shown. The combo view model is called straight away with gateway
     * mode 0.
     */
    public void showBottomPaymentDialog(int comboId, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        comboViewModel.callPaymentApi(courseActivity, comboId, paymentViewModel.getTransactionPrice(amount), activity, 0, isStudyMaterialSelected, isBookSelected);
    }
    
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // loginManager.getUserId() must hold a numeric string; parseInt throws otherwise.
        Timber.e(Integer.parseInt(loginManager.getUserId())+" "+itemId+" "+razorpayPaymentID+" "+itemType);
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()),itemId,razorpayPaymentID,itemType,String.valueOf(purchaseAmount));
        Timber.e(purchaseModel.toString());
        // The purchase is kept in the view model before it is posted. resetPurchaseModel clears it
        // only after the server accepts it.
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(razorpayPaymentID);
    }

    public void callPurchaseApi(String paymentId) {

        showDialog();
        Timber.e("callPurchaseApi : "+paymentId+" "+itemType+" "+purchaseAmount);
        // Sends the stored amount as String.valueOf of the Double, so 59800.0 is sent as
        // "59800.0". The add-on flags are sent as "0" or "1".
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),itemId,paymentId,itemType,String.valueOf(purchaseAmount),String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected)).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                Timber.e("postPurchase");
                if (response.isSuccessful()) {
                    // Clears the pending purchase and any book order only on a 2xx reply, so the
                    // next purchase starts from empty state.
                    courseViewModel.resetPurchaseModel();
                    courseViewModel.clearBookUserModel();
                    Toast.makeText(CourseActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                    createPurchaseNotification(AppUtil.getNotificationModel(CourseActivity.this));
                    // The course is the user's now: once the server lists it, the course tabs show it under My courses.
                    courseViewModel.fetchMyCourses(new CourseListListener() {
                        @Override public void setCourses(List<CourseModel> courses) { courseFragment.refresh(); }
                        @Override public void setSelectedCourse(CourseModel course) { }
                        @Override public void hideDialog() { }
                        @Override public void setLayoutForNoConnection() { }
                    });

                }else {
                    // A non-2xx reply is recorded as a lead with this message, and insertLead also
                    // shows the failure dialog.
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");

                // A network failure posts the purchase again with the same payment id.
                callPurchaseApi(paymentId);

            }
        });

    }

    public void insertLead(String err) {
        Timber.e("insertLead : "+loginManager.getUserId()+" "+itemId+" "+itemType+" "+err);
        // The failure dialog is shown before the lead request, so the user sees it whether or not
        // the request succeeds.
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType,err).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse "+response.code());

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure "+t.getMessage());
                // Only a network failure reaches the user as a toast; any HTTP reply is just
                // logged.
                Toast.makeText(courseActivity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Timber.e("onPaymentError : " + s+" - i "+i);
            // The book order is cleared so a later attempt does not reuse it without the form
            // being filled again.
            courseViewModel.clearBookUserModel();
            Toast.makeText(courseActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            // All of this runs inside a catch-all, so an exception here is only logged and does
            // not end the activity.
            insertLead("Payment Gateway Error");

        } catch (Exception e) {
            Timber.e("onPaymentError : " + e.getMessage());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem Mitem) {
        // Only the toolbar home button is handled, and it goes to onBackPressed. The method
        // returns false in every case.
        switch (Mitem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed () {
        // Leaving landscape restores the action bar and system UI and gives control of orientation
        // back to the system.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getSupportActionBar() != null)
            getSupportActionBar().show();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // A deep-link session clears the whole task with finishAffinity and starts SplashActivity
        // fresh instead of going back.
        if (isDeepLink) {
            finishAffinity();
            Intent intent = new Intent (this, SplashActivity.class);
            startActivity(intent);
        }
        else {
            // Added fragments such as details, instructor or book order are popped first. The
            // activity itself closes only when the back stack is empty.
            if (myFragmentManager.getBackStackEntryCount() >= 1) getSupportFragmentManager().popBackStackImmediate();
            else super.onBackPressed();
        }
    }


    @Override
    protected void onResume () {
        super.onResume();
        // The discount is reset on every resume, so startPayment's care_of field carries a coupon
        // only if one was applied after the last resume.
        paymentViewModel.resetDiscountModel();
    }


    @Override
    public void showTransactionFailedDialog () {
        // A new dialog each time, not cancelable by back or outside touch. The Handler shows it
        // after 200 ms on the thread that called this method.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }


    private String getTotalPrice (CourseModel courseModel) {
        // The study-material flag is checked before the book flag. For example, price "499" with
        // e-book discount "99" gives "598" before getTransactionPrice.
        if (isStudyMaterialSelected == 1) return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice())+Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())));
        else if (isBookSelected == 1) return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice())+Integer.parseInt(courseModel.getBookModel().getPrice())));
        else return paymentViewModel.getTransactionPrice(courseModel.getPrice());
    }

    private String getTotalPriceInDouble (CourseModel courseModel) {
        return String.valueOf(Double.parseDouble(getTotalPrice(courseModel))*100);
    }

    // Instructor Fragment
    @Override
    public void moveToInstructorDetailsFragment(String ID) {
        // The teacher id is passed under "Teacher_ID"; the fragment is added on top with its own
        // back-stack entry.
        InstructorFragment instructorFragment = new InstructorFragment();

        Bundle bundle = new Bundle();
        bundle.putString("Teacher_ID", ID);
        instructorFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout, instructorFragment, "INSTRUCTOR_DETAIL");
        transaction.addToBackStack("INSTRUCTOR_DETAIL");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setSelectedInstructor(InstructorDataItem instructor) {
        // The instructor id goes both to app preferences, under "CURRENT_INSTRUCTOR", and to the
        // shared view model.
        AppUtil.getAppPreferences(CourseActivity.this).edit().putString("CURRENT_INSTRUCTOR", instructor.getId()).apply();
        courseViewModel.setSelectedInstructor(instructor);
    }

    @Override
    public void setPurchaseId(int id) {}

}
