/*
 * Hosts a teacher's or client's course list and drives course purchases from it. onCreate loads
 * the list fragment and can stack the course detail fragment on top. One of the
 * showBottomPaymentDialog overloads records the item type and offers two payment routes plus a
 * coupon form. Payment callbacks then post the purchase or record a lead. The fields itemId,
 * itemType, purchaseAmount and the coupon views are shared between these steps, so the order is:
 * dialog or startPayment first, then the gateway callbacks.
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.AllUpCourseFragment;
import com.tornevo.core.fragment.UpCourseDetailFragment;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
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

/**
 * Implements the course, payment and discount listener interfaces, so the fragments and view
 * models call back into this activity for navigation, progress dialogs, coupon results and gateway
 * outcomes.
 */
public class UpTeacherDetailsActivity extends CustomAppCompatActivity implements CourseListener, PaymentResultListener, PaymentListener, PaymentDiscountListener {

    private static final String TAG = "UpTeacherDetailsActivity";
    /**
     * Both fields hold the same intent extras: args is read for type, param and name, and bundle
     * for screenName.
     */
    private Bundle args, bundle;
    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Reused for every call to OpenPopup; its content view is set again each time it opens.
     */
    private Dialog requestDialog;
    private ProgressDialog progressDialog;
    private FrameLayout fragmentLayout;
    private Resources res;
    /**
     * Points to this activity so that lambdas and anonymous callbacks can pass the activity
     * explicitly.
     */
    private UpTeacherDetailsActivity teacherDetailsActivity;
    private LoginManager loginManager;
    private String param, type, id, name;
    private CourseViewModel courseViewModel;
    private PaymentViewModel paymentViewModel;
    private ComboViewModel comboViewModel;
    private AllUpCourseFragment teacherCoursesFragment;
    private UpCourseDetailFragment courseDetailFragment;
    private String purchaseTitle;
    /**
     * Set only by startPayment, as the entered amount times 100; it is truncated to an int when
     * sent with a purchase.
     */
    private double purchaseAmount;
    private int itemId;
    /**
     * Item type sent with purchases, leads and coupon checks: the dialogs set it to 1 for courses
     * and 4 for combos.
     */
    private int itemType;
    private BottomSheetDialog bottomSheetDialog;
    private PaymentFailedDialog failedDialog;
    /**
     * These coupon views belong to the current bottom sheet and stay null until one of the
     * showBottomPaymentDialog overloads binds them; showCouponMessage needs them bound.
     */
    private ImageView couponIcon;
    private TextView applyCoupon, couponMessage;
    private LinearLayout couponLayout, couponMessageLayout, submitCoupon;
    private EditText couponText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_details);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // The teacher id is passed to the list fragment whether the type is teacher or client.
        id = getIntent().getStringExtra("teacher_id");

        res = getResources();
        fragmentLayout = findViewById(R.id.layout);
        fragmentLayout.setVisibility(View.VISIBLE);
        requestDialog = new Dialog(this);
        progressDialog = new ProgressDialog(this);

        teacherDetailsActivity = this;
        setSupportActionBar(findViewById(R.id.maintoolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        // Preloads the checkout library's resources ahead of the payment screen.
        Checkout.preload(this);
        showPleaseWaitDialog();
        // The wait dialog shown just above is always closed one second later by this posted
        // runnable, whether or not loading has finished.
        new Handler().postDelayed(this::dismissPleaseWaitDialog, 1000);
        args = getIntent().getExtras();
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        myFragmentManager = getSupportFragmentManager();

        // Built up front so moveToCourseDetailFragment can add it at any time, including directly
        // from onCreate.
        courseDetailFragment = new UpCourseDetailFragment(true);

        if (args != null) {
            type = args.getString("type");
            param = args.getString("param");
            name = args.getString("name");
        }
        // A teacher list is built without param, while a client list passes the intent's param as
        // the second argument.
        if (type != null && "teacher".equals(type)) {
            teacherCoursesFragment = new AllUpCourseFragment(id, null, name);
        } else if (type != null && "client".equals(type)) {
            teacherCoursesFragment = new AllUpCourseFragment(id, args.getString("param"), name);
        }
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        myFragmentManager.beginTransaction().replace(R.id.layout, teacherCoursesFragment).commitAllowingStateLoss();
        bundle = getIntent().getExtras();

        // When opened from search, the detail fragment is pushed immediately over the list.
        if (bundle != null && "SEARCH".equals(bundle.getString("screenName"))) {
            moveToCourseDetailFragment();
        }

        // Created last, so nothing earlier in onCreate may use loginManager.
        loginManager = new LoginManager(teacherDetailsActivity);
    }

    /**
     * Opens the demo-request dialog. Only the input length is checked: an empty field gives one
     * toast, and any length other than 10 gives another. Exactly 10 characters closes the dialog
     * with a success toast.
     */
    public void OpenPopup(View v) {
        requestDialog.setContentView(R.layout.dialog_request_demo);
        EditText et = requestDialog.findViewById(R.id.number);
        Button button = requestDialog.findViewById(R.id.submit_request);
        Button buttoncancel = requestDialog.findViewById(R.id.cancel_request);
        // Makes the dialog window background transparent so the layout's own shape shows; this
        // throws if the dialog has no window.
        Objects.requireNonNull(requestDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.show();
        buttoncancel.setOnClickListener(v1 -> {
            requestDialog.dismiss();
        });
        button.setOnClickListener(v1 -> {
            if (et.getText().toString().isEmpty())
                Toast.makeText(getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
            else if (et.getText().toString().length() == 10) {
                Toast.makeText(getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                requestDialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        dismissDialog();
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

    @Override
    public void showDialog() {
        // Non-cancelable, so the user cannot dismiss it while a request such as the purchase post
        // is running; hideDialog or dismissDialog must close it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The isShowing guard makes this harmless when nothing is visible.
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
        // Closing dialogs on pause, stop and destroy keeps them from staying attached to a window
        // that is going away.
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
        getSupportFragmentManager().beginTransaction().add(R.id.layout, courseDetailFragment, "COURSE_DETAIL").addToBackStack("COURSE_DETAIL").commitAllowingStateLoss();
    }

    /**
     * Opens MyCourseActivity with the ids and purchase flag as string extras under courseid,
     * testid and isPurchased.
     */
    public void nextActivity(String courseId, String testId, String isPurchased) {
        Intent intent = new Intent(this, MyCourseActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("testid", testId);
        intent.putExtra("isPurchased", isPurchased);
        startActivity(intent);
    }

    @Override
    public void startPayment(int itemId, int itemType, String title, String amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(title);
        this.purchaseAmount = Double.parseDouble(amount) * 100;
        startPayment(teacherDetailsActivity, itemId, itemType, purchaseTitle, purchaseAmount, isStudyMaterialSelected, isBookSelected);
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode, int isStudyMaterialSelected, int isBookSelected) {
        // Uses the itemType field, which was set by the last dialog or startPayment call, not a
        // parameter.
        paymentViewModel.generateChecksum(this, this, amount, itemId, itemType, mode, isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Payment sheet for a single course whose price comes from the model. The price is computed
     * when a route is tapped, not when the sheet opens, so a coupon applied in the meantime
     * changes it through getCourseAmount. Route 0 is the razorpay layout and route 1 is the paytm
     * layout.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, TeacherPaidCourseModel activeCourseModel, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s", itemType);
        // Sets the itemType field to 1, which the coupon request below reads. The payment lambdas
        // pass the itemType parameter instead.
        this.itemType = 1;
        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(activeCourseModel)), activity, 0, isStudyMaterialSelected, isBookSelected);
        });
        paytm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(getCourseAmount(activeCourseModel)), activity, 1, isStudyMaterialSelected, isBookSelected);
        });
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        // The coupon entry link appears only when the payment view model reports discounts as
        // enabled.
        if (paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(v -> {
            couponLayout.setVisibility(View.VISIBLE);
        });
        submitCoupon.setOnClickListener(v -> {
            // An empty code gives a toast and no request. Otherwise the code is sent with the
            // field values of item type and item id, and the reply comes back through
            // showCouponMessage.
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(teacherDetailsActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(this.itemType), String.valueOf(this.itemId)));
            }
        });
        // Each call builds a new sheet, so the isShowing check only guards this new instance.
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Same flow as the model-based overload, but the price string is given directly and fixed when
     * the sheet is built. A later coupon still reaches getTransactionPrice when a route is tapped.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String title, String courseAmount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        Timber.e("ItemType: %s", itemType);
        this.itemType = 1;
        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(courseAmount), activity, 0, isStudyMaterialSelected, isBookSelected);
        });
        paytm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(teacherDetailsActivity, itemId, itemType, title, paymentViewModel.getTransactionPrice(courseAmount), activity, 1, isStudyMaterialSelected, isBookSelected);
        });
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        if (paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(v -> {
            couponLayout.setVisibility(View.VISIBLE);
        });
        submitCoupon.setOnClickListener(v -> {
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(teacherDetailsActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(this.itemType), String.valueOf(this.itemId)));
            }
        });
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    /**
     * Combo variant: it sets itemType to 4 and pays through comboViewModel, which takes no title
     * or item type. The coupon request reads the same itemType field, so it carries 4.
     */
    public void showBottomPaymentDialog(int itemId, String courseAmount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        itemType = 4;
        LinearLayout paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(teacherDetailsActivity, itemId, paymentViewModel.getTransactionPrice(courseAmount), activity, 0, isStudyMaterialSelected, isBookSelected);
        });
        paytm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(teacherDetailsActivity, itemId, paymentViewModel.getTransactionPrice(courseAmount), activity, 1, isStudyMaterialSelected, isBookSelected);
        });
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        if (paymentViewModel.isDiscountEnabled())
            applyCoupon.setVisibility(View.VISIBLE);
        else
            applyCoupon.setVisibility(View.GONE);
        applyCoupon.setOnClickListener(v -> {
            couponLayout.setVisibility(View.VISIBLE);
        });
        submitCoupon.setOnClickListener(v -> {
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(teacherDetailsActivity, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(this.itemId)));
            }
        });
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    @Override
    public void onPaymentSuccess(String id) {
        // The user id is parsed as an int here and in the calls below, so an id that is not
        // numeric throws NumberFormatException.
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + id + " " + itemType);

        // The gateway payment id doubles as the coupon field. With a discount held, the coupon
        // code is appended: payment id "abc" with coupon "SAVE10" becomes "abc_SAVE10".
        String couponCode = id;
        if (paymentViewModel.getDiscount() != null)
            couponCode += "_" + paymentViewModel.getDiscount().getCouponCode();

        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, couponCode, itemType, String.valueOf((int) purchaseAmount));
        // The purchase is saved in the course view model before posting; it is reset only after a
        // successful post.
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(couponCode);

    }

    /**
     * Posts the purchase with the stored item, type and integer amount under a non-cancelable
     * progress dialog. A successful HTTP response clears the saved purchase model, shows a toast
     * and creates a notification. A non-successful response records a lead instead.
     */
    public void callPurchaseApi(String couponCode) {
        showDialog();
        Timber.e("callPurchaseApi : " + couponCode + " " + itemType);
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, couponCode, itemType, String.valueOf((int) purchaseAmount),"0","0")
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();
                        Timber.e("postPurchase");
                        if (response.isSuccessful()) {
                            courseViewModel.resetPurchaseModel();
                            Toast.makeText(UpTeacherDetailsActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            createPurchaseNotification(AppUtil.getNotificationModel(UpTeacherDetailsActivity.this));
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("onFailure : onPaymentSuccess");
                        // A network failure re-enters this method with the same coupon code, so
                        // the post is retried for as long as failures continue. Each retry shows
                        // the progress dialog again.
                        callPurchaseApi(couponCode);
                    }
                });
    }

    /**
     * Shows the failed-transaction dialog, then records the user, item, type and remarks through
     * the leads endpoint. The response code is only logged, and a network failure is logged and
     * shown as a toast.
     */
    public void insertLead(String remarks) {
        Timber.e("insertLead : " + loginManager.getUserId() + " " + itemId + " " + itemType + " " + remarks);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, remarks).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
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
        // The try block keeps an exception from the toast, the dialog or the lead call from
        // escaping the gateway callback; such an exception is only logged.
        try {
            Timber.e("onPaymentError : " + s + " - i " + i);
            Toast.makeText(teacherDetailsActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            Timber.e("onPaymentError : %s", e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back, so it pops the detail fragment before leaving the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any coupon left from an earlier attempt each time the screen resumes.
        // getCourseAmount and onPaymentSuccess then see no discount until a new one is applied.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void showTransactionFailedDialog() {
        // A new non-cancelable dialog is built on each call. It is shown 200 ms later from a
        // posted runnable rather than straight away.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                failedDialog.show();
            }
        }, 200);
    }

    /**
     * Picks the price string that getTransactionPrice receives: price when no discount is held,
     * and MRP once a discount exists. Logging activeCourseModel.toString() means a null model
     * throws here.
     */
    public String getCourseAmount(TeacherPaidCourseModel activeCourseModel) {
        Timber.e("getCourseAmount :" + activeCourseModel.toString());
        if (paymentViewModel.getDiscount() == null) {
            Timber.e("getCourseAmount : ok");
            return activeCourseModel.getPrice();
        }
        Timber.e("getCourseAmount :" + paymentViewModel.getDiscount().toString());
        return activeCourseModel.getMrp();
    }
}
