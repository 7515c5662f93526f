/*
 * Hosts a teacher's course list and, on request, a course detail screen stacked above it, and runs
 * the purchase flow for courses, Google Drive courses and combos. A bottom sheet offers two
 * payment layouts and an optional coupon entry; the coupon reply comes back through
 * showCouponMessage, and the chosen option goes to a course or combo view model. Gateway results
 * arrive in onPaymentSuccess or onPaymentError. Success builds a purchase record, keeps a copy in
 * the course view model and posts it to the server; errors record a lead and show a failed-payment
 * dialog. The itemId, itemType and purchaseAmount fields carry the current purchase from the step
 * that sets them to those callbacks.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.GoogleDriveCourseDetailFragment;
import com.tornevo.core.fragment.TeacherCourseDetailFragment;
import com.tornevo.core.fragment.TeacherCoursesFragment;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.ComboViewModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TeacherDetailsActivity extends CustomAppCompatActivity implements CourseListener,
        PaymentResultListener, PaymentListener, PaymentDiscountListener {

    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    /**
     * Set by startPayment, with itemType also overwritten by each showBottomPaymentDialog
     * overload. onPaymentSuccess, callPurchaseApi and insertLead read them later, so they must
     * hold the item being bought before the gateway reports back.
     */
    private int itemId, itemType;
    /**
     * Amount in hundredths, computed in startPayment: "1299" gives 129900.0. When it is sent it is
     * cast to int, which drops any fraction below one hundredth.
     */
    private double purchaseAmount;
    private PaymentViewModel paymentViewModel;

    private String purchaseTitle;

    private String id;

    private Dialog requestDialog;

    /**
     * Always this activity, assigned in onCreate and used as the context and listener inside
     * lambdas and anonymous click handlers.
     */
    private TeacherDetailsActivity teacherDetailsActivity;

    private ProgressDialog progressDialog;
    private static final String TAG = "TeacherDetailsActivity";

    private Resources res;
    private BottomSheetDialog bottomSheetDialog;
    private PaymentFailedDialog failedDialog;

    private FrameLayout fragmentLayout;
    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TeacherCourseDetailFragment courseDetailFragment;
    private TeacherCoursesFragment teacherCoursesFragment;
    private Bundle bundle;
    private LoginManager loginManager;

    /**
     * Rebound to the views of the most recently built payment sheet. showCouponMessage writes into
     * them, so it relies on a sheet having been built first.
     */
    private   LinearLayout couponLayout, couponMessageLayout;
    private   TextView applyCoupon, couponMessage;
    private   EditText couponText;
    private   ImageView couponIcon;
    private   LinearLayout submitCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);

        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // The teacher id passed to TeacherCoursesFragment. It is null when the launching intent
        // has no "teacher_id" extra.
        id = getIntent().getStringExtra("teacher_id");
        res = getResources();
        fragmentLayout = (FrameLayout) findViewById(R.id.layout);
        fragmentLayout.setVisibility(View.VISIBLE);
        requestDialog = new Dialog(TeacherDetailsActivity.this);
        progressDialog = new ProgressDialog(this);
        teacherDetailsActivity = this;
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        // Loads the checkout library early so the first payment does not wait for it.
        Checkout.preload(this);
        // The wait dialog is shown for a fixed 1000 ms on the main thread's handler, whatever the
        // loading state.
        showPleaseWaitDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPleaseWaitDialog();
            }
        }, 1000);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        myFragmentManager = getSupportFragmentManager();
        // Created once and reused by moveToCourseDetailFragment.
        courseDetailFragment = new TeacherCourseDetailFragment(true);

        teacherCoursesFragment = new TeacherCoursesFragment(id);
        // The course list goes in first with replace; detail fragments are later added on top of
        // it, so popping them shows the list again.
        myFragmentManager.beginTransaction().replace(R.id.layout, teacherCoursesFragment).commit();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the caller sends screenName "SEARCH", the detail fragment is pushed right away,
            // and Back then returns to the teacher's course list.
            if ("SEARCH".equals(bundle.getString("screenName"))) {
                moveToCourseDetailFragment();
            }
        }
        // Payment callbacks parse this manager's user id with Integer.parseInt, so a non-numeric
        // id throws there.
        loginManager = new LoginManager(teacherDetailsActivity);
    }

    /**
     * Takes a View so it fits a click-handler signature. It builds the request dialog, validates
     * the number locally and dismisses; no request is sent from here.
     */
    public void OpenPopup(View v) {
        requestDialog.setContentView(R.layout.dialog_request_demo);
        EditText number = requestDialog.findViewById(R.id.number);
        Button submit = requestDialog.findViewById(R.id.submit_request);
        Button cancel = requestDialog.findViewById(R.id.cancel_request);
        Objects.requireNonNull(requestDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.show();
        cancel.setOnClickListener(view -> requestDialog.dismiss());

        submit.setOnClickListener(v1 -> {
            // Empty input gives a prompt. Exactly 10 characters counts as success, while 9 or 11
            // characters get the 10-digit message. Only the length is checked, not whether the
            // characters are digits.
            if (number.getText().toString().isEmpty())
                Toast.makeText(getApplicationContext(), "Please Enter your phone number to continue",Toast.LENGTH_LONG).show();
            else if (number.getText().toString().length() == 10) {
                Toast.makeText(getApplicationContext(), "Your Request is successfully Submitted",Toast.LENGTH_LONG).show();
                requestDialog.dismiss();
            } else
                Toast.makeText(getApplicationContext(), "Please Enter 10 digit number",Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        dismissDialog();
        if(discountModel == null){
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else{
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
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
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void moveToCourseDetailFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.layout, courseDetailFragment, "COURSE_DETAIL").addToBackStack("COURSE_DETAIL").commit();
    }

    public void moveToGDCourseDetailFragment() {
        // A new Google Drive detail fragment on each call, stacked the same way and under the same
        // tag as the course detail.
        GoogleDriveCourseDetailFragment googleDriveCourseDetailFragment = new GoogleDriveCourseDetailFragment(true);
        getSupportFragmentManager().beginTransaction().add(R.id.layout, googleDriveCourseDetailFragment, "COURSE_DETAIL").addToBackStack("COURSE_DETAIL").commit();
    }


    /**
     * Opens MyCourseActivity with the course and test ids as the extras "courseid" and "testid".
     */
    public void nextActivity(String courseId, String testId) {

        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("testid", testId);
        startActivity(intent);

    }


    @Override
    public void startPayment(int itemId, int itemType, String title, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseTitle = "Buying a Course : "+ AppUtil.getTrimmedDescription(title);
        this.purchaseAmount = Double.parseDouble(amount) * 100;
        startPayment(this.teacherDetailsActivity, itemId, itemType, this.purchaseTitle, this.purchaseAmount,isStudyMaterialSelected, isBookSelected);
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode, int isStudyMaterialSelected, int isBookSelected) {
            paymentViewModel.generateChecksum(this, this, amount, itemId, itemType, mode, isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Builds a new sheet on every call and stores it in bottomSheetDialog so hideDialog closes the
     * latest one. The itemType field becomes 6, while the click handlers pass the itemType
     * parameter. In the handlers the fourth-from-last argument picks the option: 0 for
     * razorpay_layout, 1 for paytm_layout.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, GoogleDriveCourseModel activeCourseModel, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(teacherDetailsActivity);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s",itemType);
        this.itemType = 6;
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // The price is computed on click, so the discount state at that moment decides the
            // amount passed to getTransactionPrice.
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(activeCourseModel)), activity, 0, 0,0);

        });
        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(activeCourseModel)), activity, 1, 0, 0);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        // The coupon entry is offered only when the payment view model reports discounts as
        // enabled. Tapping it reveals the code field.
        if(this.paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));
        // An empty code only shows an alert. Otherwise the code, an empty string, and the item
        // type and id as strings go to paymentViewModel.discount, whose result arrives through
        // showCouponMessage.
        submitCoupon.setOnClickListener(view -> {
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(TeacherDetailsActivity.this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(TeacherDetailsActivity.this, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
        });
        // A sheet created a few lines above is never already showing, so this always shows it.
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Same flow for a paid teacher course, with the itemType field set to 1. The amount comes from
     * getCourseAmount, which switches to the MRP once a discount is set.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, TeacherPaidCourseModel activeCourseModel, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s",itemType);
        this.itemType = 1;
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(activeCourseModel)), activity, 0, 0,0);

        });
        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(activeCourseModel)), activity, 1, 0, 0);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        if(this.paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });
        submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(couponText.getText().toString().isEmpty())
                    Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                else
                    paymentViewModel.discount(teacherDetailsActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
            }
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Same flow for an item priced by a plain amount string, with the itemType field set to 1. The
     * price is fixed by the caller and is not recomputed when a coupon is applied.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, String amount, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s",itemType);
        this.itemType = 1;
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(amount), activity, 0, 0,0);

        });
        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(amount), activity, 1, 0,0);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        if(this.paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));
        submitCoupon.setOnClickListener(view -> {
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(teacherDetailsActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Combo purchases go through comboViewModel instead of courseViewModel, and the combo id is
     * passed in place of an item id.
     */
    public void showBottomPaymentDialog(int comboId, String amount, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // item type used for combo purchases
        itemType = 4;
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(teacherDetailsActivity, comboId, paymentViewModel.getTransactionPrice(amount), activity,0,0, 0);

        });
        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(teacherDetailsActivity, comboId, paymentViewModel.getTransactionPrice(amount), activity, 1,0, 0);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        if(this.paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));
        submitCoupon.setOnClickListener(view -> {
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(teacherDetailsActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public void onPaymentSuccess(String paymentOrderId) {
        Timber.e("%s %s %s %s",  Integer.parseInt(loginManager.getUserId()), itemId, paymentOrderId, itemType);
        if (paymentViewModel.getDiscount() != null)
            paymentOrderId = paymentOrderId+"_"+paymentViewModel.getDiscount().getCouponCode();
        // The amount is sent as whole hundredths: 49950.0 becomes "49950".
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, paymentOrderId, itemType, String.valueOf((int)purchaseAmount));
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(paymentOrderId);
    }

    public void callPurchaseApi(String paymentOrderId) {
        // Shows the non-cancelable progress dialog; each branch of the callback is responsible for
        // closing it.
        showDialog();
        Timber.e("callPurchaseApi : %s %s",paymentOrderId,itemType);
        // The last two arguments are always "0" here. Retrofit runs these callbacks on the main
        // thread, so they can touch dialogs and toasts directly.
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, paymentOrderId, itemType, ""+(int)purchaseAmount,"0","0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                Timber.e("postPurchase");
                // A 2xx reply clears the saved purchase record and raises a purchase notification.
                // Any other status is reported as a lead, which also shows the failed-payment
                // dialog.
                if(response.isSuccessful()){
                    courseViewModel.resetPurchaseModel();
                    Toast.makeText(TeacherDetailsActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                    createPurchaseNotification(AppUtil.getNotificationModel(TeacherDetailsActivity.this));
                }else{
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // A network failure repeats the whole call with the same order id, so the request
                // is retried until a response arrives, with no delay or limit.
                callPurchaseApi(paymentOrderId);
            }
        });
    }

    /**
     * Shows the failed dialog first, which appears after its own 200 ms delay, then reports the
     * item and remarks. Here the user id is sent as a string, unparsed.
     */
    public void insertLead(String remarks){
        Timber.e("insertLead : "+ loginManager.getUserId() +" "+ itemId +" "+ itemType +" "+ remarks);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A reply of any status is only logged; only a network failure reaches the user,
                // as a toast with the error message.
                Timber.e("insertLead onResponse %s", response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure %s", t.getMessage());
                Toast.makeText(teacherDetailsActivity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Timber.e("onPaymentError : %s - i %s", s, i);
            Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            Timber.e("onPaymentError : %s", e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paymentViewModel.resetDiscountModel();
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                failedDialog.show();
            }
        }, 200);
    }

    /**
     * Returns the price when no discount is set and the MRP when one is; either way the caller
     * passes the result through getTransactionPrice. A null model throws when its toString is
     * logged.
     */
    public String getCourseAmount(TeacherPaidCourseModel activeCourseModel) {
        Timber.e("getCourseAmount :%s", activeCourseModel.toString());
        if(this.paymentViewModel.getDiscount()==null){
            Timber.e("getCourseAmount : ok");
            return activeCourseModel.getPrice();
        }else {
            Timber.e("getCourseAmount :%s", this.paymentViewModel.getDiscount().toString());
            return activeCourseModel.getMrp();
        }
    }


    /**
     * Returns getPrice() whether or not a discount is set; the discount state only changes what is
     * logged.
     */
    public String getCourseAmount(GoogleDriveCourseModel activeCourseModel) {
        Timber.e("getCourseAmount :%s", activeCourseModel.toString());
        if(this.paymentViewModel.getDiscount()==null){
            Timber.e("getCourseAmount : ok");
            return activeCourseModel.getPrice();
        }else {
            Timber.e("getCourseAmount :%s", this.paymentViewModel.getDiscount().toString());
            return activeCourseModel.getPrice();
        }
    }


}
