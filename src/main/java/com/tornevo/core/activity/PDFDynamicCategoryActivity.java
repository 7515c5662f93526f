/*
 * Lists PDF notes for one category taken from the launching intent and handles their purchase.
 * onCreate sets up the toolbar, three view models and a linear RecyclerView, then fetch asks
 * PDFNotesDynamicViewModel for the list. setNotes and setUniqueCategories each install a fresh
 * adapter on that one list view. A purchase starts through startPayment or the bottom payment
 * sheet, whose coupon views are kept in fields that showCouponMessage later updates. On gateway
 * success the purchase is handed to the study material view model, posted to the server and the
 * list is reloaded. Gateway errors and unsuccessful server replies record a lead and show a
 * failed-payment dialog.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.PDFNotesDynamicListAdapter;
import com.tornevo.core.adapter.StudyMaterialUCSingleCategoryAdapter;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.ActivityPDFDynamicCategoryBinding;
import com.tornevo.core.listener.PDFNotesDynamicListListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PDFNotesDynamicListDataModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StudyModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PDFNotesDynamicViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PDFDynamicCategoryActivity extends CustomAppCompatActivity implements PDFNotesDynamicListListener,
        PaymentResultListener, TestSeriesListener, PaymentListener, PaymentDiscountListener {
    private PDFNotesDynamicViewModel viewModel;
    private ActivityPDFDynamicCategoryBinding binding;
    private PDFNotesDynamicListAdapter adapter;
    private StudyMaterialUCSingleCategoryAdapter adapter2;
    private BottomSheetDialog bottomSheetDialog;
    private LinearLayout paytmLayout;
    private LinearLayout razorpayLayout;
    private StudyMaterialViewModel studyMaterialViewModel;
    private PaymentViewModel paymentViewModel;

    private TextView applyCoupon;
    private EditText couponText;
    private LinearLayout submitCoupon, couponLayout;
    private TextView couponMessage;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;

    /**
     * The empty default is overwritten in onCreate by the intent's "category" extra.
     */
    private String category = "";
    private String purchaseTitle;
    private Double purchaseAmount;
    /**
     * startPayment sets these, and onPaymentSuccess, insertLead and callPurchaseApi read them, so
     * they always describe the last item passed to startPayment. showBottomPaymentDialog uses its
     * own parameters instead.
     */
    private int itemType, itemId;
    private PaymentFailedDialog failedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPDFDynamicCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarLayout.maintoolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }  else {
            // Without an action bar, only an error is logged and the screen continues without the
            // up arrow.
            Log.e("TOOLBAR", "NULL");
        }

        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws. If the "category" key is absent, category becomes null.
        category = getIntent().getExtras().getString("category");
        viewModel = ViewModelProviders.of(this).get(PDFNotesDynamicViewModel.class);
        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(new LinearLayoutManager(this));

        fetch();
    }

    private void fetch() {
        // Used both for the first load and to refresh the list after a purchase is recorded.
        viewModel.getPDFNotesDynamicList(this, category, 0);
    }

    @Override
    public void setNotes(List<PDFNotesDynamicListDataModel> list) {
        // The list must be non-null because toString is called before anything else. A new adapter
        // is built on every call.
        Timber.e(list.toString());
        adapter = new PDFNotesDynamicListAdapter(this);
        adapter.addData(list);
        binding.list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    @Override
    public void setUniqueCategories(List<StudyModel> list) {
        Timber.e(list.toString());
        adapter2 = new StudyMaterialUCSingleCategoryAdapter(this);
        adapter2.addData(list);
        // This shares the RecyclerView with setNotes, so whichever of the two callbacks runs last
        // decides what is shown.
        binding.list.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The case has no break, so after handling back the superclass result is still
            // returned.
            case android.R.id.home:
                this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onPaymentSuccess(String paymentID) {
        // The user id must parse as an int; a non-numeric id throws NumberFormatException here and
        // on the next line.
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + paymentID + " " + itemType);
        PurchaseModel model = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, paymentID, itemType, String.valueOf(purchaseAmount));
        // The purchase is passed to the view model before the server post. callPurchaseApi clears
        // it with resetPurchaseModel once the server accepts.
        studyMaterialViewModel.savePurchaseModel(model);
        callPurchaseApi(paymentID);
    }

    public void insertLead(String message) {
        // The failed dialog is shown before the request is sent, whatever the outcome. The
        // response body is ignored, and only a network failure produces a toast.
        showTransactionFailedDialog();
        Call<PaymentResponse> call = RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, 2, message);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(PDFDynamicCategoryActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(int i, String description) {
        // The gateway error code and description are not used; every gateway error is recorded
        // with the same lead message.
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error");
    }

    @Override
    public void moveToTestTitleFragment() {

    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void startPayment(int itemId, int itemType, String title, String amount) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseTitle = "Buying a PDF : " + AppUtil.getTrimmedDescription(title);
        // Multiplying by 100 turns the display amount into the stored amount. For example, "499"
        // becomes 49900.0 and "199.5" becomes 19950.0, and that value is later sent as "49900.0".
        // A non-numeric amount throws NumberFormatException.
        this.purchaseAmount = Double.parseDouble(amount) * 100;
        startPayment(this, itemId, itemType, purchaseTitle, purchaseAmount, 0,0);
    }

    @Override
    public void startTransaction(int itemId, int itemType, String title, String amount, int paymentMode) {
        // The amount passes through getTransactionPrice before the payment API call. paymentMode
        // is 0 from the Razorpay row and 1 from the Paytm row.
        studyMaterialViewModel.callPaymentApi(PDFDynamicCategoryActivity.this, itemId, itemType, title, paymentViewModel.getTransactionPrice(amount), paymentMode);
    }


    @Override
    public void showCouponMessage(DiscountModel model) {
        // The wait dialog opened for the coupon request is closed first. The coupon views used
        // below are assigned only in showBottomPaymentDialog, so the sheet must have been built
        // before this runs.
        dismissDialog();
        // A null model means the coupon was rejected and shows the invalid-coupon message.
        // Otherwise the success text is joined with the model's own message.
        if(model == null) {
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
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), model.getCouponMessage()));
        }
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
        dismissPleaseWaitDialog();
        // The null check lets the lifecycle callbacks call this before any sheet exists.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    public void showBottomPaymentDialog(int itemId, int itemType, String title, String amount) {
        // A new sheet is built on every call, and all payment and coupon view fields are rebound
        // to it.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        paytmLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.paytm_layout);
        razorpayLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.razorpay_layout);

        applyCoupon = (TextView) bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = (EditText) bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = (LinearLayout) bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = (ImageView) bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = (TextView) bottomSheetDialog.findViewById(R.id.coupon_message);

        // Coupon text and messages are cleared only when discounts are enabled; otherwise the
        // apply-coupon link is hidden.
        if (paymentViewModel.isDiscountEnabled()) {
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(v -> {
            couponLayout.setVisibility(View.VISIBLE);
        });

        submitCoupon.setOnClickListener(v -> {
            // An empty code only shows a toast. A non-empty code sends a discount request built
            // from this method's item type and id.
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(PDFDynamicCategoryActivity.this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(this, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(itemType), String.valueOf(itemId)));
            }
        });
        razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            startTransaction(itemId, itemType, title, amount, 0);
        });
        paytmLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            startTransaction(itemId, itemType, title, amount, 1);
        });
        // The isShowing check ensures the fresh sheet is shown only once.
        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wait dialog and payment sheet are dismissed on pause, and again on stop and destroy,
        // so neither outlives the visible activity.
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
        // Every return to the foreground clears the discount model held by the payment view model.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void loading(boolean show) {

    }

    public void callPurchaseApi(String txn_id) {
        // The wait dialog opened here is closed in onResponse. On failure it stays up while the
        // retry runs.
        showDialog();
        Call<PaymentResponse> call = RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, txn_id, 2, String.valueOf(purchaseAmount), "0", "0");
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    studyMaterialViewModel.resetPurchaseModel();
                    Toast.makeText(PDFDynamicCategoryActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();

                    // After the server records the purchase, the list is fetched again.
                    fetch();

                } else {
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // Each network failure re-sends the same request with the same transaction id, and
                // this repeats until a response arrives.
                callPurchaseApi(txn_id);
            }
        });
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount) {
        paymentViewModel.generateChecksum(this, this, amount, itemId, 2, 0, 0, 0);
    }

    @Override
    public void showTransactionFailedDialog() {
        // A new non-cancellable dialog is created on every call. It is shown 200 ms later through
        // a Handler bound to the calling thread's looper.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }
}
