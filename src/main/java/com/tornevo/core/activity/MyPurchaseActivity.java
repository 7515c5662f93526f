/*
 * Hosts the purchased-items list (the MyPurchases fragment), opens course and test-series screens
 * from it, and runs a paid checkout. showBottomPaymentDialog lets the user pick payment mode 0 or
 * 1 and optionally apply a coupon, then hands off to courseViewModel.callPaymentApi. startPayment
 * stores itemId, itemType and the amount in fields before the gateway opens. Razorpay then calls
 * onPaymentSuccess or onPaymentError, and both read those fields. Success leads to
 * callPurchaseApi; an error or a rejected purchase leads to insertLead, which also shows the
 * failure dialog.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.DialogPaymentsBinding;
import com.tornevo.core.fragment.HorizontalHomeFragment;
import com.tornevo.core.fragment.MyPurchases;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MyPurchaseActivity extends CustomAppCompatActivity implements TestSeriesListener, PaymentDiscountListener, PaymentResultListener, PaymentListener {

    private CourseViewModel courseViewModel;
    private BottomSheetDialog bottomSheetDialog;
    private DialogPaymentsBinding binding;
    /**
     * Amount in smallest currency units (price × 100). It stays null until startPayment runs, and
     * is sent as String.valueOf of the Double, so 49900.0 is sent as "49900.0".
     */
    private Double purchaseAmount;
    /**
     * Set only by startPayment and read later by the payment callbacks, so both stay 0 if a
     * callback arrives without startPayment having run.
     */
    private int itemId, itemType;
    private PaymentFailedDialog failedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording and blanks this window in the
        // recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_my_purchase);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }
        // A "Books" extra set to true only swaps the heading text; the same fragment is loaded
        // either way.
        if (getIntent().getBooleanExtra("Books", false)) {
            TextView textView = findViewById(R.id.tv_my_purchases_title);
            textView.setText(getResources().getString(R.string.my_books));
        }
        // The view model is scoped to this activity, so it survives configuration changes along
        // with the selected course and the saved purchase model.
        this.courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        addFragment(new MyPurchases());
    }

    /**
     * replace keeps at most one fragment in the container. commitAllowingStateLoss does not throw
     * when called after state has been saved, but the transaction may then be lost on restore.
     */
    private void addFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.setting_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The course is stored in the view model first; the ids travel to MyCourseActivity as string
     * extras "courseid", "testid" and "isPurchased".
     */
    public void nextActivity(final CourseModel selectedItem, final String courseId, final String testid, final String isPurchased) {
        courseViewModel.setSelectedCourse(selectedItem);
        final Intent intent = new Intent(MyPurchaseActivity.this, MyCourseActivity.class);
        intent.putExtra("courseid", courseId);
        intent.putExtra("testid", testid);
        intent.putExtra("isPurchased", isPurchased);
        startActivity(intent);
    }

    public void showBottomPaymentDialog(final int itemId, final int itemType, final String description, final String price, final int isStudyMaterialSelected, final int isBookSelected) {
        // A new sheet and binding are built on every call, so showCouponMessage always updates the
        // most recently shown sheet.
        bottomSheetDialog = new BottomSheetDialog(this);
        binding = DialogPaymentsBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        binding.razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Mode 0 belongs to the razorpay row and 1 to the paytm row. The raw price string is
            // first converted by paymentViewModel.getTransactionPrice.
            courseViewModel.callPaymentApi(this, MyPurchaseActivity.this, itemId, itemType, description, paymentViewModel.getTransactionPrice(price), this,0 ,isStudyMaterialSelected, isBookSelected);

        });

        binding.paytmLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(this, MyPurchaseActivity.this, itemId, itemType, description, paymentViewModel.getTransactionPrice(price), this,1 , isStudyMaterialSelected, isBookSelected);
        });

        // Any earlier coupon text and message are cleared so each sheet starts fresh; when
        // discounts are off, the apply-coupon entry is hidden entirely.
        if (paymentViewModel.isDiscountEnabled()) {
            binding.couponMessage.setText("");
            binding.couponText.setText("");
            binding.couponMessageLayout.setVisibility(View.GONE);
            binding.applyCoupon.setVisibility(View.VISIBLE);
        } else
            binding.applyCoupon.setVisibility(View.GONE);

        binding.applyCoupon.setOnClickListener(view -> binding.couponLayout.setVisibility(View.VISIBLE));

        binding.submitCoupon.setOnClickListener(view -> {
            // A blank coupon only shows a toast. Otherwise the request carries the coupon, an
            // empty second field, and itemType and itemId as strings, and the result comes back
            // through showCouponMessage.
            if (binding.couponText.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(this, new DiscountRequestModel(binding.couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
            }
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes this screen; the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void moveToTestTitleFragment() {
        final Intent intent = new Intent(this, TestSeriesActivity.class);
        intent.putExtra("screenName", HorizontalHomeFragment.TAG);
        startActivity(intent);
    }

    @Override
    public void moveToTestSeriesFragment() {
        final Intent intent = new Intent(this, TestSeriesActivity.class);
        startActivity(intent);
    }

    @Override
    public void startTransaction(int itemId, int itemType, String desc, String price, int paymentMode) {

    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    /**
     * Example: price "499" becomes 49900.0. A non-numeric price throws NumberFormatException
     * before any field is set. The fields must be stored here because the gateway callbacks
     * receive only a payment id.
     */
    @Override
    public void startPayment(int itemId, int itemType, String description, String price) {
        String desc = "Buying a Course : " + AppUtil.getTrimmedDescription(description);
        double finalPrice = Double.parseDouble(price) * 100;

        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseAmount = finalPrice;

        startPayment(this, itemId, itemType, desc, finalPrice, 0, 0);
    }

    @Override
    public void showCouponMessage(DiscountModel response) {
        dismissDialog();
        if (response == null) {
            binding.couponLayout.setVisibility(View.GONE);
            binding.couponMessageLayout.setVisibility(View.VISIBLE);
            binding.couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            binding.couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            binding.couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        } else {
            binding.couponLayout.setVisibility(View.GONE);
            binding.couponMessageLayout.setVisibility(View.VISIBLE);
            binding.couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            binding.couponMessage.setTextColor(getResources().getColor(R.color.success));
            binding.couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), response.getCouponMessage()));
        }
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount) {

    }

    @Override
    public void showDialog() {
        showPleaseWaitDialog();
    }

    /**
     * Also closes the payment sheet, so a finished request never leaves it open behind the result.
     */
    @Override
    public void hideDialog() {
        dismissPleaseWaitDialog();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }

    @Override
    public void showTransactionFailedDialog() {
        // A fresh non-cancellable dialog is built each time and shown 200 ms later through a
        // Handler on the calling thread's looper.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }

    @Override
    public void dismissDialog() {
        dismissPleaseWaitDialog();
    }

    /**
     * s is the gateway payment id. The user id string must parse as an int. The purchase model is
     * saved in the view model before the server call and cleared only after the server accepts it.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Integer i = Integer.parseInt(loginManager.getUserId());
        Timber.e(i + " " + itemId + " " + s + " " + itemType);
        PurchaseModel purchaseModel = new PurchaseModel(i, itemId, s, itemType, String.valueOf(this.purchaseAmount));
        Timber.e(purchaseModel.toString());
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Any exception from the toast or the lead request is caught and logged, so a payment
        // error never crashes this screen.
        try {
            Timber.e("onPaymentError : " + s + " - i " + i);
            Toast.makeText(this, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            Timber.e("onPaymentError : " + e.getMessage());
        }
    }

    /**
     * Shows the wait dialog, then posts the user, item, transaction id, type and amount string,
     * plus two "0" fields. A 2xx reply clears the saved purchase model and toasts success; a
     * non-2xx reply records a lead, which also shows the failure dialog.
     */
    public void callPurchaseApi(String transactionId) {
        showDialog();
        Timber.e("callPurchaseApi : " + transactionId + " " + itemType + " " + purchaseAmount);
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),
                itemId,
                transactionId,
                itemType,
                String.valueOf(purchaseAmount),
                "0",
                "0")
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();
                        Timber.e("postPurchase");
                        if (response.isSuccessful()) {
                            courseViewModel.resetPurchaseModel();
                            Toast.makeText(MyPurchaseActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                        } else
                            insertLead("Purchase Table not Updated");
                    }

                    // On a network failure the same transaction id is re-sent at once, with no
                    // delay or attempt limit, until a response arrives.
                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("onFailure : onPaymentSuccess");
                        callPurchaseApi(transactionId);
                    }
                });
    }

    /**
     * Shows the failure dialog first, then reports the user, item, type and reason. A reply is
     * only logged by status code; a network failure toasts the throwable's message.
     */
    public void insertLead(String reason) {
        Timber.e(loginManager.getUserId() + " " + itemId + " " + itemType + " " + reason);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure " + t.getMessage());
                Toast.makeText(MyPurchaseActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
