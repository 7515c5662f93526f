/*
 * Hosts the quiz test-series screen and carries a purchase through checkout. onCreate shows
 * QuizTestSeriesFragment, which calls back into this activity through the listener methods.
 * startPayment records the item and amount in fields, and the gateway then reports to
 * onPaymentSuccess or onPaymentError. A success is saved in StudyMaterialViewModel and posted to
 * the server by callPurchaseApi, which closes the screen once the server accepts it. itemId,
 * itemType and purchaseAmount are shared across these steps, so startPayment must run before a
 * gateway result arrives.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.ActivityQuizTestSeriesBinding;
import com.tornevo.core.fragment.QuizTestSeriesFragment;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the gateway's result callbacks alongside the app's test-series and payment listeners,
 * so one instance receives both the fragment's requests and the payment outcome.
 */
public class QuizTestSeriesActivity extends CustomAppCompatActivity implements PaymentResultListener, TestSeriesListener, PaymentListener, PaymentDiscountListener {

    private ActivityQuizTestSeriesBinding binding;
    private static final String TAG = "NewQuizTestSeries";
    /**
     * Item being bought; set in startPayment and read again when the gateway result comes back and
     * when the purchase is posted.
     */
    private int itemId, itemType;
    private String purchaseTitle;
    private PaymentViewModel paymentViewModel;
    /**
     * Price multiplied by 100; boxed, so it is null until startPayment has run.
     */
    private Double purchaseAmount;
    private PaymentFailedDialog failedDialog;
    private BottomSheetDialog bottomSheetDialog;
    private StudyMaterialViewModel studyMaterialViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityQuizTestSeriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar.maintoolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);

        // The fragment reaches this activity through the TestSeriesListener and payment listener
        // methods below.
        FragmentHelper.replaceFragment(this, binding.fragmentContainer.getId(), new QuizTestSeriesFragment(), QuizTestSeriesFragment.TAG);
    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void moveToTestTitleFragment() {
        startActivity(new Intent(this, QuizTestTitleActivity.class));
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void startPayment(int item_Id, int item_Type, String description, String price) {
        this.itemId = item_Id;
        this.itemType = item_Type;
        // The description is trimmed by AppUtil before being used in the purchase title.
        this.purchaseTitle = "Buying a PDF : " + AppUtil.getTrimmedDescription(description);
        // Example: price "299" becomes 29900.0, and String.valueOf later turns it into "29900.0"
        // for the purchase record and the API call. A non-numeric price throws
        // NumberFormatException here, before any payment starts.
        this.purchaseAmount = Double.parseDouble(price) * 100;
        startPayment(this, item_Id, item_Type, purchaseTitle, purchaseAmount, 0, 0);
    }

    @Override
    public void startTransaction(int id, int type, String name, String amount, int paymentMode) {
        // The amount string is converted by PaymentViewModel.getTransactionPrice before
        // StudyMaterialViewModel sends the payment request.
        studyMaterialViewModel.callPaymentApi(this, id, type, name, paymentViewModel.getTransactionPrice(amount), paymentMode);
    }

    @Override
    public void onPaymentSuccess(String razorPayPaymentId) {
        // The user id must parse as an int; otherwise NumberFormatException is thrown and the
        // purchase is neither saved nor posted.
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + razorPayPaymentId + " " + itemType);
        final PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, razorPayPaymentId, itemType, String.valueOf(purchaseAmount));
        Timber.e(purchaseModel.toString());
        // Saved before the server call. callPurchaseApi clears it only after a successful
        // response, so a purchase the server hasn't accepted stays stored in the view model.
        studyMaterialViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(razorPayPaymentId);
    }

    @Override
    public void onPaymentError(int i, String exception) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        // Records the failed attempt for this item through insertLead.
        insertLead("Payment Gateway Error", 2, itemId);
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // A coupon result only closes the wait dialog; no discount is applied here.
        dismissDialog();
    }

    @Override
    public void showDialog() {
        showPleaseWaitDialog();
    }

    @Override
    public void dismissDialog() {
        dismissPleaseWaitDialog();
    }

    @Override
    public void hideDialog() {
        // Besides the wait dialog, also closes the bottom sheet if one is set and showing.
        dismissPleaseWaitDialog();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    public void showBottomPaymentDialog(int itemId, int itemType, String title, String price) {
        // No sheet is shown here: this goes straight to startTransaction with payment mode 0.
        startTransaction(itemId, itemType, title, price, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are closed on pause, stop and destroy so none stays showing once the screen
        // leaves the foreground.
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
    protected void onResume() {
        super.onResume();
        // Clears any discount left from an earlier checkout each time the screen returns.
        paymentViewModel.resetDiscountModel();
    }

    public void callPurchaseApi(String razorPayPaymentId) {
        // The wait dialog stays up until the server answers; hideDialog in onResponse takes it
        // down.
        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, razorPayPaymentId, itemType, String.valueOf(purchaseAmount), "0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                if(response.isSuccessful()){
                    // Only a successful HTTP response clears the stored purchase and closes the
                    // screen.
                    studyMaterialViewModel.resetPurchaseModel();
                    Toast.makeText(QuizTestSeriesActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                    finish();
                }
                else {
                    // The stored purchase is kept and the unsaved purchase is recorded through
                    // insertLead.
                    insertLead("Purchase Table not Updated", itemId, 2);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // A transport failure sends the same request again with the same payment id, and
                // this repeats while calls keep failing; showDialog runs on each attempt.
                callPurchaseApi(razorPayPaymentId);
            }
        });
    }

    @Override
    public void startPayTMTransaction(int id, String name) {
        // Starts the other gateway by asking PaymentViewModel for a checksum, passing this
        // activity as both context and listener.
        paymentViewModel.generateChecksum(this, this, name, id, 2, 0, 0, 0);
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);

        // Shown 200 ms later through a Handler on the main thread's looper, not at once.
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow reuses the back-stack handling in onBackPressed.
            this.onBackPressed();
        }
        return false;
    }

    public void moveToMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        // finish removes this screen, so going back from MainActivity doesn't return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Example: with 2 back-stack entries one is popped and the screen stays; with 1 it is
        // popped and the activity finishes; with 0 the default back behaviour runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
