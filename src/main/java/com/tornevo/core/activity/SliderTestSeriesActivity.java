/*
 * Forwards to the test title screen with the "id" extra as the test id, then closes itself; it
 * also holds the handlers of a payment flow. A purchase starts in startPayment, which stores the
 * item id, type, title and scaled amount in fields. The gateway's success or error callback reads
 * those fields back, and success goes on to callPurchaseApi, which posts the purchase to the
 * server. startPayment must therefore run before any later step, and failures at each stage are
 * logged through insertLead.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;
import com.razorpay.PaymentResultListener;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SliderTestSeriesActivity extends CustomAppCompatActivity implements TestSeriesListener, PaymentResultListener, PaymentListener {
    private static final String TAG = "TestSeriesActivity";
    /**
     * Amount handed to the gateway: the entered amount times 100, so "499" becomes 49900.0; its
     * string form is also what the server receives.
     */
    private Double purchaseAmount;
    private int itemType;
    private int itemId;
    private TestSeriesViewModel testSeriesViewModel;
    private PaymentViewModel paymentViewModel;
    private ProgressDialog progressDialog;
    private SliderTestSeriesActivity sliderTestSeriesActivity;
    private String purchaseTitle;
    /**
     * When true, back navigation restarts at the splash screen instead of going to MainActivity.
     */
    private boolean isNotification;
    private PaymentFailedDialog failedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system block screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        sliderTestSeriesActivity = this;
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        setContentView(R.layout.activity_slider_test_series);
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        isNotification = intent.getBooleanExtra("is_notification", false);
        progressDialog = new ProgressDialog(this);
        loginManager = new LoginManager(this);
        // This screen only forwards to the test title screen
        Intent intent1 = new Intent(SliderTestSeriesActivity.this, NewTestTitleActivity.class);
        // The "id" extra must hold a decimal integer; if it is missing or not numeric,
        // Integer.parseInt throws and the title screen never opens.
        intent1.putExtra("testid", Integer.parseInt(id));
        startActivity(intent1);
        finish();
    }

    @Override
    public void onPaymentSuccess(String s) {
        Timber.e("onPaymentSuccess");
        // s is the gateway's payment id; the purchase is saved through the view model before the
        // server call, and the saved copy is cleared only after the server accepts it in
        // callPurchaseApi.
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf(purchaseAmount));
        testSeriesViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    @Override
    public void onPaymentError(int code, String response) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error", itemType, itemId);
    }

    @Override
    public void startPayment(int itemId, int itemType, String purchaseTitle, String amount) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseTitle = "Buying a Test Series : " + AppUtil.getTrimmedDescription(purchaseTitle);
        // Example: amount "12.5" gives 1250.0; a non-numeric amount makes parseDouble throw before
        // the gateway is opened.
        purchaseAmount = Double.parseDouble(amount) * 100;
        startPayment(sliderTestSeriesActivity, itemId, itemType, this.purchaseTitle, purchaseAmount, 0, 0);
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void moveToTestTitleFragment() {

    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    public void callPurchaseApi(String s) {
        // The blocking dialog stays up until onResponse; onFailure does not hide it and shows it
        // again through the repeated call.
        showDialog();
        // Sends the same user, item, payment id, type and amount as the saved PurchaseModel, plus
        // two fixed "0" strings.
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf(purchaseAmount), "0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                hideDialog();
                // A non-2xx status keeps the saved purchase and the screen open, and logs a lead
                // instead.
                if (response.isSuccessful()) {
                    testSeriesViewModel.resetPurchaseModel();
                    Toast.makeText(SliderTestSeriesActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    insertLead("Purchase Table not Updated", itemType, itemId);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // A network or conversion failure resends the same request with the same payment
                // id at once, and does so again for as long as the call fails.
                callPurchaseApi(s);
            }
        });
    }

    @Override
    public void startTransaction(int itemId, int itemType, String purchaseTitle, String amount, int paymentMode) {
        testSeriesViewModel.callPaymentApi(this, itemId, itemType, purchaseTitle, amount, paymentMode);
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount) {
        paymentViewModel.generateChecksum(this, this, amount, itemId, 3, 0, 0, 0);
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideDialog() {
        // The null and showing checks let the lifecycle callbacks call this any number of times,
        // even when the dialog was never shown.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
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
    public void onBackPressed() {
        if (isNotification) {
            startActivity(new Intent(SliderTestSeriesActivity.this, SplashActivity.class));
        } else {
            Bundle bundle = getIntent().getExtras();
            // Outside the notification case the launching intent must carry extras; with none,
            // requireNonNull throws NullPointerException.
            Objects.requireNonNull(bundle);
            // Only the "Eligibility" origin returns to the previous screen; any other or missing
            // value opens MainActivity.
            if (Objects.equals(bundle.get("previous"), "Eligibility")) {
                super.onBackPressed();
            } else
                startActivity(new Intent(SliderTestSeriesActivity.this, MainActivity.class));
        }
        // Runs on every branch, including after super.onBackPressed(), so the activity closes
        // whichever way the user leaves.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);

        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        // Shown 200 ms later through a Handler; with cancel and outside-touch dismissal turned
        // off, the dialog can only be closed from its own controls.
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }
}
