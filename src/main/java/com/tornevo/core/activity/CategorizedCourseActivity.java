/*
 * Hosts a course list fragment and a course detail fragment, and drives a course or combo purchase
 * from choosing extras to reporting the result to the server. Selection popups optionally add
 * study material or a printed book, then a payment bottom sheet offers two gateways and a coupon
 * box. startPayment records the item id, item type, title and scaled amount in fields. The gateway
 * callbacks onPaymentSuccess and onPaymentError later read those fields, together with the
 * selection flags, to post the purchase or log a lead. Because that state lives in fields, a
 * purchase must be set up through this activity before any gateway result arrives.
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
import com.tornevo.core.fragment.CategorizedCategorizedCourseFragment;
import com.tornevo.core.fragment.CourseDetailFragment;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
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
import com.razorpay.PaymentResultListener;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class CategorizedCourseActivity extends CustomAppCompatActivity implements CourseListener, PaymentResultListener,
        PaymentListener, PaymentDiscountListener{
    private static final String TAG = "CCActivity";
    /**
     * Reference to this activity, used as the Context for Toasts inside anonymous Retrofit
     * callbacks.
     */
    private CategorizedCourseActivity CategorizedCourseActivity;
    private CategorizedCategorizedCourseFragment courseFragment;
    private CourseDetailFragment courseDetailFragment;
    /**
     * Every fragment change goes into the same R.id.layout container through this manager, and
     * onBackPressed reads its back stack.
     */
    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle bundle;
    /**
     * Set by startPayment (itemId, itemType) and by the showBottomPaymentDialog overloads
     * (itemType: 1 for a course, 4 for a combo). They are read after the gateway returns, so they
     * must describe the current purchase when a result arrives.
     */
    private int itemId, itemType;
    private String purchaseTitle;
    private SharedPreferences sharedPreferences;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    private PaymentViewModel paymentViewModel;
    private ProgressDialog progressDialog;
    private PaymentFailedDialog failedDialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The amount already multiplied by 100 in startPayment: "499" becomes 49900.0, which is sent
     * to the server as "49900.0".
     */
    private Double purchaseAmount;
    private LoginManager loginManager;
    /**
     * These coupon views belong to the most recently built payment sheet and are reassigned every
     * time a showBottomPaymentDialog overload runs. Until then they are null.
     */
    private LinearLayout couponLayout, submitCoupon,couponMessageLayout;
    private TextView applyCoupon, couponMessage;
    private EditText couponText;
    private ImageView couponIcon;
    /**
     * Flags for the extras: 1 means study material or a book was chosen, 0 means it was not.
     * callPurchaseApi sends these field values, not the parameters passed to startPayment, so the
     * popups and setters must keep them current.
     */
    private int isStudyMaterialSelected = 0;
    private int isBookSelected = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and keeps the window contents out of screen recordings and
        // the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_categorized_courses);

        progressDialog = new ProgressDialog(this);

        CategorizedCourseActivity = this;

        final Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        } else
            Log.e("TOOLBAR", "NULL");

        sharedPreferences = AppUtil.getAppPreferences(CategorizedCourseActivity.this);
        this.paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        this.courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        this.comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        // Course loading starts with a null argument before any fragment is attached, so the list
        // fragment can observe the shared CourseViewModel as soon as it appears.
        this.courseViewModel.fetchAllCourses(null);

        bundle = getIntent().getExtras();

        myFragmentManager = getSupportFragmentManager();

        courseFragment = new CategorizedCategorizedCourseFragment();
        courseDetailFragment = new CourseDetailFragment();

        fragmentTransaction = myFragmentManager.beginTransaction();
        // The list fragment is placed with replace and not added to the back stack, so pressing
        // back while it shows falls through to super.onBackPressed and closes the activity.
        fragmentTransaction.replace(R.id.layout,courseFragment, "COURSE");
        fragmentTransaction.commitAllowingStateLoss();

        // When opened from search, the detail fragment is pushed on top straight away, so back
        // returns the user to the list instead of leaving the activity.
        if(bundle!= null && "SEARCH".equals(bundle.getString("screenName")))
            moveToCourseDetailFragment();

        // Created last, but payment callbacks depend on it: they parse its user id with
        // Integer.parseInt, which throws if the id is not numeric.
        loginManager = new LoginManager(CategorizedCourseActivity.this);

    }

    @Override
    public void showCouponMessage(DiscountModel discount) {
        dismissDialog();
        if (discount == null ) {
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
            couponMessage.setText(String.format("%s - %s",
                    getResources().getString(R.string.coupon_applied_successfully),
                    discount.getCouponMessage()));
        }
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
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
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if(bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps dialogs from staying attached to a window that is going away.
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
    public void onBackPressed() {
        // If the user leaves while in landscape, for example from full-screen content, the action
        // bar and system bars are shown again and the orientation lock is released before
        // navigating back.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getSupportActionBar() != null)
                getSupportActionBar().show();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // The detail and order fragments sit on the back stack and are popped one at a time. Only
        // with an empty stack does the activity itself close.
        if(myFragmentManager.getBackStackEntryCount() > 0)
            myFragmentManager.popBackStackImmediate();
        else
            super.onBackPressed();
    }
    
    @Override
    public void moveToCourseDetailFragment() {
        fragmentTransaction = myFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout,courseDetailFragment, "COURSE_DETAIL");
        fragmentTransaction.addToBackStack("COURSE_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    /**
     * Stores the course in CourseViewModel before opening MyCourseActivity. The overload below
     * skips this step and passes only the ids and the purchase flag as extras.
     */
    public void nextActivity(CourseModel courseModel, String id, String testId, String isPurchased) {
        courseViewModel.setSelectedCourse(courseModel);
        Intent intent = new Intent(CategorizedCourseActivity.this, MyCourseActivity.class);
        intent.putExtra("courseid",id);
        intent.putExtra("testid",testId);
        intent.putExtra("isPurchased",isPurchased);
        startActivity(intent);
    }

    public void nextActivity(String id, String testId, String isPurchased) {
        Intent intent = new Intent(CategorizedCourseActivity.this, MyCourseActivity.class);
        intent.putExtra("courseid",id);
        intent.putExtra("testid",testId);
        intent.putExtra("isPurchased",isPurchased);
        startActivity(intent);
    }

    public void showEBookSelectionPopup(CourseModel model) {
        // The sheet is kept in a local variable, not in the bottomSheetDialog field, so hideDialog
        // will not dismiss it.
        final CourseEBookLayoutBinding eBookLayoutBinding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(CategorizedCourseActivity.this, R.style.SheetDialog);
        bottomSheetDialog.setContentView(eBookLayoutBinding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        eBookLayoutBinding.comboBookTitle.setText(model.getStudyMaterial().getTitle());
        eBookLayoutBinding.comboBookPrice.setText(model.getStudyMaterial().getPrice());
        // The list price is struck through and the discounted price shown next to it, the price
        // the study material adds when chosen.
        eBookLayoutBinding.comboBookPrice.setPaintFlags(eBookLayoutBinding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        eBookLayoutBinding.comboBookOfferPrice.setText(model.getStudyMaterial().getDiscountPrice());
        Glide.with(CategorizedCourseActivity.this)
                .load(model.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(eBookLayoutBinding.comboBookImage);

        // Both buttons open the course payment sheet with item type 1. Skip sets the
        // study-material flag to 0 and Proceed sets it to 1. Integer.parseInt on the course id
        // throws if the id is not numeric.
        eBookLayoutBinding.comboBookSkip.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            isStudyMaterialSelected = 0;
            showBottomPaymentDialog(Integer.parseInt(model.getId()), 1,
                    model.getCourseName(), model, CategorizedCourseActivity.this, isStudyMaterialSelected, 0);
        });
        eBookLayoutBinding.comboBookProceed.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            isStudyMaterialSelected = 1;
            showBottomPaymentDialog(Integer.parseInt(model.getId()), 1,
                    model.getCourseName(), model, CategorizedCourseActivity.this, isStudyMaterialSelected, 0);
        });
        if(!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    public void showNormalBookSelectionPopup(CourseModel model) {
        final CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(CategorizedCourseActivity.this, R.style.SheetDialog);
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        binding.comboBookTitle.setText(model.getBookModel().getTitle());
        binding.comboBookPrice.setText(model.getBookModel().getPrice());
        // A book has no offer price, so the second price and its icon are hidden and only the
        // plain price stays.
        binding.comboBookOfferPrice.setVisibility(View.GONE);
        binding.comboBookPriceImage2.setVisibility(View.GONE);

        Glide.with(CategorizedCourseActivity.this)
                .load(model.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(binding.comboBookImage);

        // Skipping the book goes straight to the payment sheet with both extras set to 0.
        binding.comboBookSkip.setOnClickListener(view -> {
            isBookSelected = 0;
            bottomSheetDialog.dismiss();

            showBottomPaymentDialog(Integer.parseInt(model.getId()), 1,
                    model.getCourseName(), model, CategorizedCourseActivity.this, 0, isBookSelected);
        });
        // Choosing the book opens an order-details fragment to collect delivery data, instead of
        // the payment sheet. The amount is the course price with the book, taken from
        // AppUtil.getPriceWithCourseBook.
        binding.comboBookProceed.setOnClickListener(view -> {
            isBookSelected = 1;
            bottomSheetDialog.dismiss();

            Bundle orderDetailsBundle = new Bundle();
            orderDetailsBundle.putInt("id",Integer.parseInt(model.getId()));
            orderDetailsBundle.putInt("itemType",1);
            orderDetailsBundle.putInt("isBookSelected",isBookSelected);
            orderDetailsBundle.putString("courseName",model.getCourseName());
            orderDetailsBundle.putString("amount", AppUtil.getPriceWithCourseBook(model));
            orderDetailsBundle.putString("activity","CategorizedCourseActivity");

            BookOrderDetailFragment orderDetailFragment = new BookOrderDetailFragment();
            orderDetailFragment.setArguments(orderDetailsBundle);
            moveToNextFragment(orderDetailFragment);
        });

        if(!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }


    /**
     * Uses add, not replace, so the fragment underneath stays in place, and back pops only the
     * order-details fragment.
     */
    public void moveToNextFragment(Fragment orderDetailFragment) {
        dismissPleaseWaitDialog();
        fragmentTransaction = myFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout, orderDetailFragment,"BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void startPayment(int purchaseId, int purchaseType, String title, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {

        itemId = purchaseId;
        itemType = purchaseType;
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(title);
        // Scales the amount by 100: "499.50" gives 49950.0. Double.parseDouble throws
        // NumberFormatException on text that is not a number.
        purchaseAmount = (Double.parseDouble(amount) * 100);

        // courseViewModel.getSelectedCourse() is read with no null check, so a course must have
        // been selected before a payment starts.
        if (courseViewModel.getSelectedCourse().getBookId() != null && Integer.parseInt(courseViewModel.getSelectedCourse().getBookId()) > 0 && courseViewModel.getSelectedBookUserModel() != null  && isBookSelected == 1) {
            JSONObject object = new JSONObject();
            StoreOrderModel storeOrderModel = courseViewModel.getSelectedBookUserModel();
            try {
                object.put("base_url", "https://api.example/");
                object.put("user_id", loginManager.getUserId());
                object.put("item_type", purchaseType);
                object.put("item_id", purchaseId);
                object.put("amount", purchaseAmount);
                object.put("email", storeOrderModel.getEmail());
                object.put("phone", storeOrderModel.getPhone());
                object.put("city", storeOrderModel.getCity());
                object.put("state", storeOrderModel.getState());
                // Address and landmark are joined with ";;". For example, "12 Main St" and "near
                // park" become "12 Main St;;near park".
                object.put("address", storeOrderModel.getAddress() + ";;" + storeOrderModel.getLandmark());
                object.put("pincode", storeOrderModel.getPinCode());
                // extra values are packed into existing fields with "&&" separators
                object.put("quantity", storeOrderModel.getQuantity() + "&&" + isBookSelected);
                object.put("phone_number_2", storeOrderModel.getPhone2());
                object.put("post_office", storeOrderModel.getPost());
                if(paymentViewModel.getDiscount() == null) {
                    // With no coupon the care-of field still ends in "&&", so the receiver always
                    // finds the separator. With a coupon the code follows it, as in
                    // "Self&&SAVE10".
                    object.put("care_of", storeOrderModel.getCareOf() + "&&");
                } else {
                    object.put("care_of", storeOrderModel.getCareOf() + "&&" + paymentViewModel.getDiscount().getCouponCode());
                }

            } catch (JSONException e) {
                // A JSONException is only printed; payment still goes ahead with whatever fields
                // were put before the failure.
                e.printStackTrace();
            }
            Timber.e(object.toString());

            startPayment(CategorizedCourseActivity.this, purchaseId, purchaseType, purchaseTitle, purchaseAmount, object, storeOrderModel.getEmail(), storeOrderModel.getPhone(), isStudyMaterialSelected, isBookSelected);
        } else {
            startPayment(CategorizedCourseActivity.this, purchaseId, purchaseType, purchaseTitle, purchaseAmount, isStudyMaterialSelected, isBookSelected);
        }
    }


    @Override
    public void startPayTMTransaction(int id, String amount, int pType, int isStudyMaterialSelected, int isBookSelected) {
        // Passes the itemType field as set by the last payment sheet (1 or 4), along with pType,
        // to the checksum request. This activity serves as both the Context and the callback.
        paymentViewModel.generateChecksum(CategorizedCourseActivity.this, CategorizedCourseActivity.this, amount, id, itemType, pType, isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Opens the course payment sheet. itemType is forced to 1 whatever type is passed in, while
     * type itself still goes to callPaymentApi and into the coupon request. The price is worked
     * out through getCourseAmount only when a gateway is tapped, not when the sheet opens.
     */
    public void showBottomPaymentDialog(int id, int type, String title, CourseModel model, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        this.itemType = 1;
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        // findViewById on the sheet is used right after setContentView. A layout without these ids
        // would make the listener calls below throw a NullPointerException.
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        // payment mode: 0 = Razorpay, 1 = Paytm
        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(CategorizedCourseActivity.this, id, type, title,
                    paymentViewModel.getTransactionPrice(getCourseAmount(model, isStudyMaterialSelected)), activity, 0, isStudyMaterialSelected, isBookSelected);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(CategorizedCourseActivity.this, id, type, title,
                    paymentViewModel.getTransactionPrice(getCourseAmount(model, isStudyMaterialSelected)), activity, 1, isStudyMaterialSelected, isBookSelected);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // The coupon link shows only when PaymentViewModel reports discounts as enabled. Tapping
        // it reveals the entry row.
        if(paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));

        // An empty coupon shows a Toast and sends nothing. Otherwise the code, an empty second
        // field, and type and id as strings go to the discount call, with this activity as the
        // target.
        submitCoupon.setOnClickListener(v -> {
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(CategorizedCourseActivity.this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(CategorizedCourseActivity.this, new DiscountRequestModel(couponText.getText().toString(),
                        "", String.valueOf(type), String.valueOf(id)));
        });


        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();

    }

    /**
     * Same sheet as the CourseModel overload, except the caller supplies a fixed amount instead of
     * one computed from the course and the study-material flag.
     */
    public void showBottomPaymentDialog(int id, int type, String title, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        this.itemType = 1;
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(CategorizedCourseActivity.this, id, type, title,
                    paymentViewModel.getTransactionPrice(amount), activity, 0, isStudyMaterialSelected, isBookSelected);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(CategorizedCourseActivity.this, id, type, title,
                    paymentViewModel.getTransactionPrice(amount), activity, 1, isStudyMaterialSelected, isBookSelected);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        if(paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));

        submitCoupon.setOnClickListener(v -> {
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(CategorizedCourseActivity.this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(CategorizedCourseActivity.this, new DiscountRequestModel(couponText.getText().toString(),
                        "", String.valueOf(type), String.valueOf(id)));
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();

    }

    public void setIsStudyMaterialSelected(int isSelected) {
        isStudyMaterialSelected = isSelected;
    }

    public void setIsBookSelected(int isSelected) {
        isBookSelected = isSelected;
    }

    /**
     * Combo payment sheet. It sets itemType to 4 and sends comboId through ComboViewModel, not
     * CourseViewModel.
     */
    public void showBottomPaymentDialog(int comboId, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        this.itemType = 4;
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(CategorizedCourseActivity.this, comboId,
                    paymentViewModel.getTransactionPrice(amount), activity, 0, isStudyMaterialSelected, isBookSelected);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(CategorizedCourseActivity.this, comboId,
                    paymentViewModel.getTransactionPrice(amount), activity, 1, isStudyMaterialSelected, isBookSelected);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        if(paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));

        // The coupon request here uses the itemType field (4) and the itemId field, which holds
        // whatever startPayment stored last, not comboId.
        submitCoupon.setOnClickListener(v -> {
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(CategorizedCourseActivity.this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(CategorizedCourseActivity.this, new DiscountRequestModel(couponText.getText().toString(),
                        "", String.valueOf(itemType), String.valueOf(itemId)));
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();

    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + razorpayPaymentID +
                " " + itemType);
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, razorpayPaymentID,
                itemType, String.valueOf(purchaseAmount));
        Timber.e(purchaseModel.toString());
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(razorpayPaymentID);
    }

    /**
     * Returns the course price as text. With study material it adds the material's discounted
     * price: price "500" and material "150" give "650". Both values must be whole numbers;
     * "499.00" makes Integer.parseInt throw. The discount is only logged and does not change the
     * result.
     */
    public String getCourseAmount(CourseModel courseModel, int isStudyMaterialSelected) {
        Timber.e("getCourseAmount :" + courseModel.toString());
        if(paymentViewModel.getDiscount() == null) {
            Timber.e("getCourseAmount : ok");
        } else {
            Timber.e("getCourseAmount :" + paymentViewModel.getDiscount().toString());
        }

        if(isStudyMaterialSelected == 0) {
            return courseModel.getPrice();
        } else {
            return String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice()));
        }
    }

    public void callPurchaseApi(String paymentID) {
        // The progress dialog stays up until a response arrives. The request sends the selection
        // flags from the fields, so they must match the chosen extras.
        showDialog();
        Timber.e("callPurchaseApi : " + paymentID + " " + itemType + " " + purchaseAmount);
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId,
                paymentID , itemType, String.valueOf(purchaseAmount), String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected))
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<PaymentResponse> call, @NotNull Response<PaymentResponse> response) {
                        hideDialog();
                        Timber.e("postPurchase");
                        // Only a 2xx response counts as recorded. In that case the purchase and
                        // delivery data are cleared, a notification is raised, and RESULT_OK is
                        // returned with the "navigateToMyCourse" extra before the activity closes.
                        if (response.isSuccessful()) {
                            courseViewModel.resetPurchaseModel();
                            courseViewModel.clearBookUserModel();
                            Toast.makeText(CategorizedCourseActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            createPurchaseNotification(AppUtil.getNotificationModel(CategorizedCourseActivity.this));
                            Intent intent = new Intent();
                            intent.putExtra("navigateToMyCourse","navigateToMyCourse");
                            setResult(RESULT_OK,intent);
                            finish();
                        } else
                            insertLead("Purchase Table not Updated");
                    }

                    @Override
                    public void onFailure(@NotNull Call<PaymentResponse> call, @NotNull Throwable t) {
                        Timber.e("onFailure : onPaymentSuccess");
                        // A network failure calls callPurchaseApi again with the same payment id.
                        // Each retry shows the progress dialog again and sends the same request.
                        callPurchaseApi(paymentID);

                    }
                });
    }


    /**
     * Shows the failure dialog first, then reports the user, item and message to the server. Only
     * a network failure of this report is shown, as a Toast; the response code is just logged.
     */
    public void insertLead(String message) {
        Timber.e("insertLead : " + loginManager.getUserId() + " " + itemId + " " + itemType + " " + message);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, message)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<PaymentResponse> call, @NotNull Response<PaymentResponse> response) {
                        Timber.e("insertLead onResponse " + response.code());
                    }

                    @Override
                    public void onFailure(@NotNull Call<PaymentResponse> call, @NotNull Throwable t) {
                        Timber.e("insertLead onFailure " + t.getMessage());
                        Toast.makeText(CategorizedCourseActivity, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Timber.e("onPaymentError : " + s + " - i " + i);
            courseViewModel.clearBookUserModel();
            Toast.makeText(CategorizedCourseActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG)
                    .show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            Timber.e("onPaymentError : " + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item){
        switch (item.getItemId()){
            // The home item finishes the activity directly, without popping the fragment back
            // stack the way onBackPressed does.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any applied coupon is dropped each time the activity resumes, so a new coupon must be
        // entered before the next payment.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void showTransactionFailedDialog() {
        // The dialog cannot be cancelled by back or an outside tap. It is shown 200 ms later
        // through a Handler on the calling thread's looper, so a dialog being dismissed at the
        // same moment can finish closing first.
        failedDialog = new PaymentFailedDialog(CategorizedCourseActivity.this, CategorizedCourseActivity.this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                failedDialog.show();
            }
        }, 200L);

    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }
}
