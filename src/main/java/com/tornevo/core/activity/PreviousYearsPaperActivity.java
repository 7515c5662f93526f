/*
 * Shows a "Previous Year" screen that hosts FreeTestSeriesFragment and carries out purchases
 * requested through its listener methods, using Razorpay, Paytm checksum generation or the view
 * model's payment API. startPayment stores itemId, itemType and purchaseAmount, which the later
 * Razorpay callbacks read, so it must run before onPaymentSuccess or onPaymentError. On success
 * the purchase goes to savePurchaseModel and is posted by callPurchaseApi, which retries on
 * network failure and finishes the activity once the server accepts it. Gateway errors and
 * rejected posts go to insertLead, which shows the failed-payment dialog and records a lead for
 * the item.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.FreeTestSeriesFragment;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PreviousYearsPaperActivity extends CustomAppCompatActivity implements PaymentResultListener, TestSeriesListener,
        PaymentListener, PaymentDiscountListener {

    private static final String TAG = "StudyMaterialActivity";
    private StudyMaterialViewModel studyMaterialViewModel;
    private TextView heading;
    private int itemId, itemType;
    /**
     * Self-reference passed to startPayment as the activity argument.
     */
    private PreviousYearsPaperActivity studyMaterialActivity;
    private String purchaseTitle;
    /**
     * Price times 100, set by startPayment and sent as text with the purchase record.
     */
    private Double purchaseAmount;
    private LoginManager loginManager;
    private BottomSheetDialog bottomSheetDialog;
    private PaymentViewModel paymentViewModel;
    private ProgressDialog progressDialog;

    private TextView couponMessage;
    private ImageView couponIcon;
    private EditText couponText;
    private TextView applyCoupon;
    private LinearLayout submitCoupon;
    private LinearLayout couponLayout;
    private LinearLayout couponMessageLayout;
    private PaymentFailedDialog failedDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.studyMaterialActivity = this;
        this.progressDialog = new ProgressDialog(this);
        this.paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        setContentView(R.layout.activity_previous_years_paper);

        Toolbar toolbar  = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");       //setting Title:
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else
            Log.e("TOOLBAR","NULL");

        this.studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);

        this.heading = this.findViewById(R.id.textStudyMaterial);
        this.heading.setVisibility(View.VISIBLE);
        this.heading.setText("Previous Year");

        addFragment(new FreeTestSeriesFragment());
        Timber.e("onCreate: CAlling fragment");

        // Supplies the user id for purchase and lead requests; it is created after the fragment is
        // added.
        this.loginManager = new LoginManager(this);
    }

    private void addFragment(final Fragment fragment) {
        // The replace adds no back stack entry and may be committed after state is saved, so back
        // from this first fragment leaves the activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns false even after handling the up arrow, so the event is reported as not
        // consumed.
        return false;
    }

    @Override
    public void onPaymentSuccess(final String s) {
        // getUserId must hold numeric text, or Integer.parseInt throws NumberFormatException.
        Timber.e(Integer.parseInt(this.loginManager.getUserId()) + " " + this.itemId + " " + s + " " + this.itemType);

        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf(purchaseAmount));
        Timber.e(purchaseModel.toString());
        // The purchase goes to the view model before the server post; callPurchaseApi resets it
        // only after the server accepts the purchase.
        studyMaterialViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    public void insertLead(String remarks) {
        // The failed-payment dialog is scheduled before the lead request, whatever that request's
        // outcome.
        showTransactionFailedDialog();
        // Sends the user id, the current itemId, lead type 2 and the remarks. A response is not
        // acted on, and only a network failure shows a toast with the error message.
        RetrofitClient.getInstance().getApi().insertLeads(
                loginManager.getUserId(),
                itemId, 2, remarks
        ).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(PreviousYearsPaperActivity.this,
                        t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(final int i, final String s) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        // The gateway's code and message are not passed on; only the fixed remarks reach the lead.
        insertLead("Payment Gateway Error");
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void moveToTestTitleFragment() {
        Intent intent =  new Intent(this, NewTestTitleActivity.class);
        // The extra "testid" is passed to NewTestTitleActivity as -1.
        intent.putExtra("testid", -1);
        startActivity(intent);
    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void startPayment(int itemId, int itemType, String description, String price) {
        this.itemId = itemId;
        this.itemType = itemType;
        // Item id and type are stored first because the payment callbacks read them. The amount is
        // the parsed price times 100: "49.50" gives 4950.0, and non-numeric text throws
        // NumberFormatException.
        purchaseTitle = "Buying a PDF : " + AppUtil.getTrimmedDescription(description);
        purchaseAmount = Double.parseDouble(price) * 100;
        // Hands off to the seven-argument startPayment with the last two values fixed at 0.
        startPayment(studyMaterialActivity, itemId, itemType, purchaseTitle, purchaseAmount, 0, 0);
    }

    @Override
    public void startTransaction(int itemId, int itemType, String description, String price, int paymentMode) {
        // The price is converted by getTransactionPrice before the view model starts the payment
        // call, and this activity is the listener.
        studyMaterialViewModel.callPaymentApi(this,
                itemId,
                itemType,
                description,
                paymentViewModel.getTransactionPrice(price),
                paymentMode);
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // Any progress dialog that is showing is closed first.
        dismissDialog();

        // A null model means the coupon was rejected, shown with a red cross and the invalid
        // message. Otherwise a green check and the percent appear: percentOff 15 shows the success
        // text followed by "15% Off". Both branches hide the coupon entry row and show the message
        // row.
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
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + discountModel.getPercentOff() + "% Off");
        }
    }

    @Override
    public void showDialog() {
        this.progressDialog.setMessage("Please wait...");
        // Not cancelable, so back cannot dismiss it while a request runs.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The isShowing check makes repeated calls do nothing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void hideDialog() {
        // Closes the progress dialog and the payment bottom sheet, each only when it exists and is
        // showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        if (this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing()) {
            this.bottomSheetDialog.dismiss();
        }

    }

    /**
     * Goes straight to startTransaction with payment mode 0.
     */
    public void showBottomPaymentDialog(final int itemId, final int itemType, final String title, final String price) {
        startTransaction(itemId, itemType, title, price, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hideDialog runs on pause, stop and destroy, so no dialog stays attached to a window that
        // is going away.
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
        // Each resume resets the discount model held by the payment view model.
        this.paymentViewModel.resetDiscountModel();
    }

    public void callPurchaseApi(String paymentId) {
        showDialog();

        // Posts the user id, item, payment id, item type and amount, plus two fixed "0" values.
        RetrofitClient.getInstance().getApi().postPurchase(
                Integer.parseInt(this.loginManager.getUserId()),
                itemId, paymentId, itemType, String.valueOf(purchaseAmount),
                "0", "0"
        ).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                // Once the post is accepted, the saved purchase model is reset and the activity
                // finishes. A non-2xx response is recorded as a lead instead.
                if (response.isSuccessful()) {
                    studyMaterialViewModel.resetPurchaseModel();
                    Toast.makeText(PreviousYearsPaperActivity.this, "Transaction Successful",
                            Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // A network failure reissues the same request with the same payment id, calling
                // this method again each time the call fails.
                callPurchaseApi(paymentId);
            }
        });
    }

    @Override
    public void startPayTMTransaction(int itemId, String price) {
        // The activity is both context and listener; item type 2 and the three zeros are passed as
        // they stand.
        this.paymentViewModel.generateChecksum(this,
                this, price, itemId, 2,
                0, 0, 0);
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        // Shown 200 ms later through a Handler on the calling thread's looper. A new dialog object
        // replaces any earlier one held in failedDialog.
        new Handler().postDelayed(() -> {
            failedDialog.show();
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // Fragment back stack entries are popped first, and the heading is shown again when the
        // last entry is about to go. With no entries left, the activity handles back normally.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if ( getSupportFragmentManager().getBackStackEntryCount()==1 ) {
                heading.setVisibility(View.VISIBLE);
            }
            getSupportFragmentManager().popBackStack();
        } else
            super.onBackPressed();
    }
}
