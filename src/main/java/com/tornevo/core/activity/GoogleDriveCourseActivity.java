/*
 * Hosts the Google Drive course list and detail screens and runs the purchase flow for them.
 * onCreate shows the list fragment, starts course loading through CourseViewModel, and opens the
 * detail fragment at once when launched from search. A purchase starts from a bottom sheet with
 * two payment rows and optional coupon entry. Coupon results are written into views cached from
 * the most recently built sheet. Gateway success saves a PurchaseModel and posts it to the server,
 * while a gateway error or a rejected post records a lead and shows a failure dialog. The fields
 * itemId, itemType and purchaseAmount carry state from the sheet and startPayment into those later
 * callbacks.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.tornevo.core.fragment.GoogleDriveCourseFragment;
import com.tornevo.core.listener.GoogleDriveCourseListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.ComboViewModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class GoogleDriveCourseActivity extends CustomAppCompatActivity implements GoogleDriveCourseListener, PaymentResultListener, PaymentListener, PaymentDiscountListener {
    private static final String TAG = "GDCourseActivity";

    private FragmentManager myFragmentManager;
    /**
     * Reused for every navigation; each change begins a fresh transaction from myFragmentManager
     * and stores it here.
     */
    private FragmentTransaction fragmentTransaction;
    private GoogleDriveCourseFragment courseFragment;
    /**
     * Built once in onCreate, so every trip to the detail screen adds this same instance.
     */
    private GoogleDriveCourseDetailFragment courseDetailFragment;
    private ProgressDialog progressDialog;
    private Bundle bundle;
    /**
     * Alias of this, used as the Context and listener inside lambdas and Retrofit callbacks, where
     * this would mean the anonymous class.
     */
    private GoogleDriveCourseActivity courseActivity;
    private CourseViewModel courseViewModel;
    private PaymentViewModel paymentViewModel;
    /**
     * Amount times 100, set by startPayment and truncated to int when sent to the server, e.g.
     * "499" becomes 49900.0 and then "49900".
     */
    private double purchaseAmount;
    private String  purchaseTitle;
    /**
     * itemId is set only by startPayment; itemType is overwritten by every showBottomPaymentDialog
     * overload and by startPayment, and is later read by the payment callbacks.
     */
    private int itemId, itemType;
    /**
     * Holds only the most recent sheet; hideDialog dismisses this one, and any earlier sheet is no
     * longer referenced.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LoginManager loginManager;
    /**
     * These coupon views stay null until a showBottomPaymentDialog overload runs, so
     * showCouponMessage must only be reached after a sheet has been built.
     */
    private TextView applyCoupon;
    private LinearLayout couponLayout;
    private EditText couponText;
    private LinearLayout submitCoupon;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;
    private TextView couponMessage;
    private PaymentFailedDialog failedDialog;
    private ComboViewModel comboViewModel;
    /**
     * Created once and reused by OpenPopup, which sets its content view again on every open.
     */
    Dialog requestDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course);

        requestDialog = new Dialog(GoogleDriveCourseActivity.this);

        progressDialog = new ProgressDialog(this);
        courseActivity = this;

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        // Both loads start as soon as the screen is created, before any fragment is attached.
        courseViewModel.fetchAllGDCourses(null);
        courseViewModel.fetchMyCourses(null);
        myFragmentManager = this.getSupportFragmentManager();
        courseFragment = new GoogleDriveCourseFragment();
        courseDetailFragment = new GoogleDriveCourseDetailFragment();
        fragmentTransaction = myFragmentManager.beginTransaction();
        // replace is used without a back stack entry, so pressing back on the list leaves the
        // activity instead of showing an empty container.
        fragmentTransaction.replace(R.id.layout, courseFragment, "GOOGLE_DRIVE");
        // commitAllowingStateLoss does not throw when the state has already been saved, but such a
        // transaction can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

         bundle = getIntent().getExtras();
        if(bundle != null){
            // Calling equals on the constant avoids a NullPointerException when the screenName
            // extra is absent.
            if("SEARCH".equals(bundle.getString("screenName"))){
                moveToCourseDetailFragment();
            }
        }

        // Created last; the payment callbacks read the user id from it, and they run only after
        // onCreate has finished.
        loginManager = new LoginManager(courseActivity);

    }
    /**
     * Takes a View, so it can be wired as an XML onClick handler. Input is checked only by length:
     * empty gets a prompt, exactly 10 characters gets the success toast and closes the dialog, and
     * anything else asks for 10 digits. Nothing is sent over the network here.
     */
    public void OpenPopup(android.view.View v) {

            requestDialog.setContentView(R.layout.dialog_request_demo);
            EditText etNumber = requestDialog.findViewById(R.id.number);
            Button submitButton = requestDialog.findViewById(R.id.submit_request);
            Button cancelButton = requestDialog.findViewById(R.id.cancel_request);
        // requireNonNull throws if the dialog has no window; the transparent background lets the
        // shape of the layout show through.
        Objects.requireNonNull(requestDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.show();

        // setContentView inflates fresh buttons on every open, so listeners from an earlier open
        // are not stacked.
        cancelButton.setOnClickListener(view -> requestDialog.dismiss());
        submitButton.setOnClickListener(view -> {
            if (etNumber.getText().toString().isEmpty()){
                Toast.makeText(getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
            } else if (etNumber.getText().toString().length()==10){
                Toast.makeText(getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                requestDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
            }

        });
    }
    @Override
    public void showCouponMessage(DiscountModel discount) {
        dismissDialog();
        if(discount == null){
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        }
        else {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            // The success text is the coupon_applied_successfully string and the server's coupon
            // message, joined by " - ".
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discount.getCouponMessage()));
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
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void hideDialog() {
        // Both checks allow a call before either dialog exists or after it has already been
        // closed.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, stop and destroy all call hideDialog so no dialog stays attached to a window that
        // is going away; repeated calls do nothing once the dialogs are closed.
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
        // add rather than replace keeps the list fragment beneath the detail one, and the back
        // stack entry lets back or the home arrow pop back to the list.
        fragmentTransaction = myFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout, courseDetailFragment, "GOOGLE_DRIVE_COURSE_DETAIL");
        fragmentTransaction.addToBackStack("GOOGLE_DRIVE_COURSE_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens MyCourseActivity with both ids as the extras "courseid" and "testid".
     */
    public void nextActivity(String courseid, String Testid) {

        Intent intent = new Intent(GoogleDriveCourseActivity.this, MyCourseActivity.class);
        intent.putExtra("courseid", courseid);
        intent.putExtra("testid", Testid);

        startActivity(intent);
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void startPayment(int itemId, int itemType, String title, String amount, Activity activity) {
        this.itemId = itemId;
        this.itemType = itemType;
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(title);
        purchaseAmount = 100 *  Double.parseDouble(amount);
        startPayment(courseActivity, itemId, itemType, purchaseTitle, purchaseAmount, 0, 0);
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode) {
        paymentViewModel.generateChecksum(this, this, amount, itemId, this.itemType, mode, 0, 0);
    }

    /**
     * Logs the incoming itemType, then sets the field to 6 for the later callbacks. The payment
     * rows and the coupon request in this sheet capture the parameter itemType instead, so the
     * value they send can differ from the field.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, GoogleDriveCourseModel course, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s", itemType);
        this.itemType = 6;
        
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        // The two rows make the same call and differ only in the mode argument: 0 from the
        // Razorpay row and 1 from the Paytm row. The sheet is dismissed first so it is gone before
        // the payment flow starts.
        razorPayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // The price is read through getCourseAmount when the row is tapped, not when the sheet
            // is built.
            courseViewModel.callPaymentApi(this, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(course)),activity, 0, 0, 0);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(this, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(course)), activity, 1, 0, 0);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // The coupon link is shown only when discounts are enabled; otherwise the coupon entry
        // stays unreachable.
        if(paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);

        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));
        // An empty code only shows a toast. Otherwise the code, an empty second field and this
        // item's type and id go to discount, and the result is shown by showCouponMessage.
        submitCoupon.setOnClickListener(view -> {
            String couponAlert = getResources().getString(R.string.coupon_alert);
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(courseActivity, couponAlert ,Toast.LENGTH_SHORT).show();
            else {
                paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)) );
            }
        });

        // A freshly built sheet is never showing yet, so this always calls show.
        if(!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Same flow as the course-model overload, but it charges a fixed price string, passed through
     * getTransactionPrice when a row is tapped.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, String price, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s",itemType);
        this.itemType = 6;
        
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razorPayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(this, itemId, itemType, title, paymentViewModel.getTransactionPrice(price),activity,  0, 0, 0);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(this, itemId, itemType, title, paymentViewModel.getTransactionPrice(price),activity, 1, 0, 0);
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

        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));

        submitCoupon.setOnClickListener(view -> {
            String couponAlert = getResources().getString(R.string.coupon_alert);
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(courseActivity, couponAlert ,Toast.LENGTH_SHORT).show();
            else {
                paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)) );
            }
        });

        if(!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }


    /**
     * Sheet for a batch purchase: the field itemType is set to 4 and both rows pay through
     * comboViewModel with batchId. The coupon request here sends this.itemType (4) and the itemId
     * field, which only startPayment sets, rather than batchId.
     */
    public void showBottomPaymentDialog(int batchId, String desc, Activity activity) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        this.itemType = 4;

        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorPayLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(this, batchId, paymentViewModel.getTransactionPrice(desc), activity, 0, 0, 0);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(this, batchId, paymentViewModel.getTransactionPrice(desc),activity, 1, 0, 0);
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

        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));

        submitCoupon.setOnClickListener(view -> {
            String couponAlert = getResources().getString(R.string.coupon_alert);
            if(couponText.getText().toString().isEmpty())
                Toast.makeText(courseActivity, couponAlert ,Toast.LENGTH_SHORT).show();
            else {
                paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(this.itemType), String.valueOf(itemId)) );
            }
        });

        if(!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }


    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Timber.e("%s %s %s %s",
                Integer.parseInt(loginManager.getUserId()), itemId, razorpayPaymentID, itemType);
        String txnId;
        // With a coupon applied, its code is appended to the gateway id, e.g. payment "abc" with
        // coupon "NEW10" gives txnId "abc_NEW10"; otherwise the gateway id is used as it is.
        if(paymentViewModel.getDiscount() != null){
            txnId = razorpayPaymentID + "_" + paymentViewModel.getDiscount().getCouponCode();
        } else {
            txnId = razorpayPaymentID;
        }
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, txnId, itemType, String.valueOf((int)purchaseAmount));
        // The model is saved before the network post and cleared only in callPurchaseApi's success
        // branch, so a record of the payment remains if the post does not succeed.
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(txnId);
    }

    /**
     * Posts the purchase with the same user, item, type and truncated amount used for the saved
     * model. A response closes the dialogs; a 2xx response clears the saved model, shows a toast
     * and creates a notification, while any other status goes to insertLead.
     */
    public void callPurchaseApi(final String txnId){
        showDialog();
        Timber.e("callPurchaseApi : "+txnId+" "+itemType);
        RetrofitClient.getInstance().getApi()
                .postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, txnId, itemType, String.valueOf((int)purchaseAmount), "0", "0")
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();
                        Timber.e("postPurchase");
                        if(response.isSuccessful()){
                            courseViewModel.resetPurchaseModel();
                            Toast.makeText(GoogleDriveCourseActivity.this,"Transaction Successful",Toast.LENGTH_LONG).show();
                            createPurchaseNotification(AppUtil.getNotificationModel(GoogleDriveCourseActivity.this));
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }
                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("onFailure : onPaymentSuccess");
                        // A network failure calls this method again with the same txnId, without a
                        // delay or a retry limit, and each attempt calls showDialog again; it
                        // repeats until some response arrives.
                        callPurchaseApi(txnId);
                    }
                });
    }

    /**
     * The failure dialog is scheduled before the request goes out, so it appears whatever the
     * outcome of the request. A response is only logged; a network failure shows its message in a
     * toast.
     */
    public void insertLead(String remarks) {
        Timber.e("insertLead : "+loginManager.getUserId()+" "+itemId+" "+itemType+" "+remarks);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi()
                .insertLeads(loginManager.getUserId(), itemId, itemType, remarks)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        Timber.e("insertLead onResponse "+response.code());
                    }
                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("insertLead onFailure "+t.getMessage());
                        Toast.makeText(courseActivity, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The try block means any exception while reporting the error is logged instead of being
        // thrown back into the gateway callback.
        try {
            Timber.e("onPaymentError : "+s+" - i "+i);
            Toast.makeText(courseActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e){
            Timber.e("onPaymentError : "+e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like back: it pops the detail fragment if it is on the
        // stack, otherwise it finishes the activity; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume clears any applied discount, including a return from an activity started
        // from this screen.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void showTransactionFailedDialog() {
        // A new non-cancellable dialog is built on each call and shown 200 ms later through a
        // Handler on the current thread's looper.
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
     * Both branches return courseModel.getPrice(); an applied discount only changes what is
     * logged. The first log calls toString, so a null model throws here.
     */
    public String getCourseAmount(GoogleDriveCourseModel courseModel) {
        Timber.e("getCourseAmount :"+ courseModel.toString());
        if(paymentViewModel.getDiscount() == null){
            Timber.e("getCourseAmount : ok");
            return courseModel.getPrice();
        }
        else {
            Timber.e("getCourseAmount :"+ paymentViewModel.getDiscount().toString());
            return courseModel.getPrice();
        }
    }

}
