/*
 * Shows a secure, tabbed screen of PDF note categories and runs the purchase flow for a single
 * PDF. onCreate builds three view models and calls fetch(), and the view model answers through
 * setCategory or setStudyMaterialUniqueCategory, which build tabs and a ViewPager. A purchase
 * first goes through startPayment or showBottomPaymentDialog, which store itemId, itemType and
 * purchaseAmount in fields. The gateway callbacks onPaymentSuccess and onPaymentError later read
 * those fields, so they must be set before a gateway result arrives. On success the purchase is
 * saved locally, posted to the server, and the categories are fetched again.
 */
package com.tornevo.core.activity;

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

import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PDFNotesDynamicViewPagerAdapter;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.ActivityPDFNotesDynamicBinding;
import com.tornevo.core.listener.PDFNotesDynamicListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PDFNotesDynamicDataModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StudyMaterialUniqueCategoryData;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PDFNotesDynamicViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.razorpay.PaymentResultListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PDFNotesDynamicActivity extends CustomAppCompatActivity implements PDFNotesDynamicListener, PaymentResultListener,
        TestSeriesListener, PaymentListener, PaymentDiscountListener {
    private ActivityPDFNotesDynamicBinding binding;
    private PDFNotesDynamicViewModel viewModel;
    /**
     * Rebuilt each time showTransactionFailedDialog runs, so only the most recent failure dialog
     * is referenced.
     */
    private PaymentFailedDialog failedDialog;
    private String purchaseTitle;
    private StudyMaterialViewModel studyMaterialViewModel;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The fields from here to applyCoupon are filled only inside showBottomPaymentDialog, and
     * showCouponMessage dereferences them, so that dialog must be built before a discount result
     * is shown.
     */
    private LinearLayout paytmLayout;
    private LinearLayout razorpayLayout;
    private LinearLayout submitCoupon;
    private EditText couponText;
    private ImageView couponIcon;
    private PaymentViewModel paymentViewModel;
    private TextView couponMessage;
    private LinearLayout couponMessageLayout;
    private LinearLayout couponLayout;
    private TextView applyCoupon;
    /**
     * Holds the entered amount multiplied by 100 (for example "49.5" becomes 4950.0), and this
     * scaled value is what gets sent with the purchase.
     */
    private Double purchaseAmount;
    private int itemId;
    private int itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays while the
        // notes are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityPDFNotesDynamicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.maintoolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR","NULL");
        }

        if(AppUtil.isNullOrEmpty("PDF Notes")){
            binding.heading.setVisibility(View.GONE);
        } else {
            binding.heading.setVisibility(View.VISIBLE);
            binding.heading.setText("PDF Notes");
        }

        // All three view models are scoped to this activity, so they persist across configuration
        // changes while the activity is alive.
        viewModel = ViewModelProviders.of(this).get(PDFNotesDynamicViewModel.class);
        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        fetch();
    }

    private void fetch() {
        // The true flag is passed through unchanged to the view model, and results return through
        // the PDFNotesDynamicListener callbacks below.
        viewModel.getPDFNotesDynamic(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The super result is still returned for the home item after onBackPressed has already
        // run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setCategory(List<PDFNotesDynamicDataModel> list) {
        // Clearing the tabs first matters because fetch() runs again after every successful
        // purchase, and without it each reload would add the categories a second time.
        binding.tabs.removeAllTabs();
        for(PDFNotesDynamicDataModel dynamicDataModel : list) {
            binding.tabs.addTab(binding.tabs.newTab().setText(dynamicDataModel.getCategory()));
        }
        binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The adapter takes exactly one list: PDF categories go in the third argument and unique
        // study-material categories in the fourth, with the other set to null.
        initViewPager(new PDFNotesDynamicViewPagerAdapter(this, getSupportFragmentManager(), list, null));
    }

    private void initViewPager(PDFNotesDynamicViewPagerAdapter adapter) {
        binding.viewPager.setAdapter(adapter);
        // Removing old listeners first keeps repeated reloads from stacking page-change listeners
        // on the same pager.
        binding.viewPager.clearOnPageChangeListeners();
        // The pager and the tabs are linked both ways: a swipe moves the tab indicator through
        // this listener, and a tab tap moves the pager in onTabSelected below.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));
        binding.tabs.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setStudyMaterialUniqueCategory(List<StudyMaterialUniqueCategoryData> list) {
        // Unlike setCategory, this adds tabs after any that are already present instead of
        // clearing them first.
        for(StudyMaterialUniqueCategoryData studyMaterialUniqueCategoryData : list) {
            binding.tabs.addTab(binding.tabs.newTab().setText(studyMaterialUniqueCategoryData.getCategory()));
        }
        binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        initViewPager(new PDFNotesDynamicViewPagerAdapter(this, getSupportFragmentManager(), null, list));
    }

    @Override
    public void setPurchaseId(int id) {

    }

    @Override
    public void onPaymentSuccess(String s) {
        // Integer.parseInt throws if the stored user id is not numeric, and that would stop the
        // purchase from being saved or posted.
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + s + " " + itemType);
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf(purchaseAmount));
        // The purchase is saved locally before the network call, and the local copy is reset only
        // when postPurchase succeeds.
        studyMaterialViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    public void insertLead(String err) {
        // The failure dialog is shown before the lead request is sent, so the user sees it whether
        // or not the request reaches the server.
        showTransactionFailedDialog();
        // This sends the stored itemId, the same constant 2 that postPurchase uses, and the error
        // text. A server response is ignored, and only a network failure is surfaced as a toast.
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(),
                itemId,
                2,
                err).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(PDFNotesDynamicActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error");
    }

    @Override
    public void startTransaction(int id, int type, String title, String amount, int selectedType) {
        // The raw amount string goes through paymentViewModel.getTransactionPrice before the
        // payment call. selectedType is 0 from the Razorpay row and 1 from the Paytm row in
        // showBottomPaymentDialog.
        studyMaterialViewModel.callPaymentApi(this, id, type, title, paymentViewModel.getTransactionPrice(amount), selectedType);
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // Dismissing the wait dialog first means the coupon result replaces the spinner. Both
        // branches hide the coupon entry row and show only the result row.
        dismissDialog();

        if(discountModel == null){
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
            couponMessage.setText(String.format("%s%s%s",
                    getResources().getString(R.string.coupon_applied_successfully),
                    " - ",
                    discountModel.getCouponMessage()));
        }
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount) {
        // The literal arguments 2, 0, 0 and 0 are passed through to generateChecksum as they are.
        paymentViewModel.generateChecksum(this, this, amount, itemId, 2, 0,0,0);
    }

    @Override
    public void showTransactionFailedDialog() {
        // The dialog cannot be dismissed by back press or outside touch, so the user has to act on
        // it. new Handler() binds to the calling thread's looper, and the dialog is shown 200 ms
        // later.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }

    @Override
    public void startPayment(int itemId, int itemType, String title, String amount) {
        // These fields must be stored before the gateway returns, because onPaymentSuccess,
        // insertLead and callPurchaseApi read them afterwards.
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseTitle = "Buying a PDF : " + AppUtil.getTrimmedDescription(title);

        // Double.parseDouble throws NumberFormatException for a non-numeric amount. For example,
        // "120" becomes 12000.0, and String.valueOf later sends it as "12000.0".
        purchaseAmount = Double.parseDouble(amount) * 100;
        startPayment(this, itemId, itemType, purchaseTitle, purchaseAmount, 0,0);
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
        // Both the wait dialog and any open payment sheet are closed, which is why the lifecycle
        // methods and the purchase response all call this one method.
        dismissPleaseWaitDialog();

        if(bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void moveToTestTitleFragment() {

    }

    public void showBottomPaymentDialog(int itemId, int itemType, String title, String amount) {
        // A new sheet is built on every call, and the coupon view fields are rebound to its views.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // When discounts are enabled, earlier coupon text and messages are cleared so a reopened
        // sheet starts fresh. Otherwise the apply link is hidden, and the coupon row can never be
        // opened.
        if(paymentViewModel.isDiscountEnabled()){
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(view -> couponLayout.setVisibility(View.VISIBLE));

        submitCoupon.setOnClickListener(view -> {
            // An empty coupon shows a toast and sends no request. Otherwise the code is sent with
            // an empty second field and the item's type and id as strings.
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(this, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
            }
        });

        razorpayLayout.setOnClickListener(view -> {
            // The sheet is dismissed before the transaction starts, so it is not left open behind
            // the payment flow.
            bottomSheetDialog.dismiss();
            startTransaction(itemId, itemType, title, amount, 0);
        });

        paytmLayout.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            startTransaction(itemId, itemType, title, amount, 1);
        });

        // This guard only skips show() if the newly built sheet is already showing.
        if(!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // hideDialog runs on pause, stop and destroy so that no dialog stays attached to a window
        // that is leaving the screen.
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
        // Resetting on every resume means a coupon applied earlier does not carry over after the
        // user returns to this screen.
        paymentViewModel.resetDiscountModel();
    }

    public void callPurchaseApi(String s) {
        // The wait dialog stays up until onResponse calls hideDialog.
        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),
                itemId,
                s,
                2,
                String.valueOf(purchaseAmount),
                "0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();

                // Only a 2xx response counts as success. It clears the locally saved purchase and
                // re-fetches the categories. Any other HTTP status is logged as a lead and shows
                // the failure dialog.
                if(response.isSuccessful()) {
                    studyMaterialViewModel.resetPurchaseModel();
                    Toast.makeText(PDFNotesDynamicActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                    fetch();
                } else {
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // A network failure sends the same request again with the same payment id, and the
                // wait dialog is shown again before each attempt.
                callPurchaseApi(s);
            }
        });
    }
}
