/*
 * Hosts the study-material screen and the purchase flow behind it. On creation it starts loading
 * store products and any empty study-material lists through the view models. It then waits two
 * seconds behind a please-wait dialog and swaps in one fragment, chosen by the intent's flags.
 * Fragments reach payment through the listener methods: startPayment and startTransaction record
 * the item and hand off to checkout, and the bottom sheet offers two payment modes plus coupon
 * entry. The gateway callbacks then either record the purchase on the server or log a lead and
 * show a failure dialog. itemId, itemType and purchaseAmount carry the chosen item from the start
 * of a payment to its result.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.CategorizedBookFragment;
import com.tornevo.core.fragment.CombinedStudyFragment;
import com.tornevo.core.fragment.EBookFragment;
import com.tornevo.core.fragment.OnlyBooksFragment;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StoreViewModel;
import com.tornevo.core.viewmodel.StudyMaterialViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class StudyMaterialActivity extends CustomAppCompatActivity implements PaymentResultListener, TestSeriesListener, PaymentListener, PaymentDiscountListener {

    private static final String TAG = "StudyMaterialActivity";
    private PaymentFailedDialog failedDialog;
    private StudyMaterialViewModel studyMaterialViewModel;
    private PaymentViewModel paymentViewModel;
    private StoreViewModel storeViewModel;
    /**
     * Always the same object as this; the anonymous listeners and callbacks below use it because
     * inside them this is the listener.
     */
    private StudyMaterialActivity studyMaterialActivity;
    private ProgressDialog progressDialog;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set only by startPayment, already multiplied by 100, and later sent as text to the server
     * and into the PurchaseModel.
     */
    private Double purchaseAmount;
    private String purchaseTitle;
    private boolean onlyBooks;
    private boolean isEBook;
    private boolean categorizedBook;
    /**
     * itemType and itemId are written by startPayment and read when the gateway reports back, so a
     * second startPayment before the result arrives replaces the item the result is recorded
     * against.
     */
    private int itemType;
    private int itemId;
    private LoginManager loginManager;

    private TextView title;

    /**
     * The coupon views are looked up from each new bottom sheet in showBottomPaymentDialog and
     * stay null until the first sheet is built, which showCouponMessage relies on.
     */
    private LinearLayout submitCoupon;
    private LinearLayout couponLayout;
    private EditText couponText;
    private TextView applyCoupon;

    private ImageView couponIcon;
    private LinearLayout couponMessageLayout;
    private TextView couponMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        studyMaterialActivity = this;
        progressDialog = new ProgressDialog(this);

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        setContentView(R.layout.activity_study_material);
        Toolbar toolbar = findViewById(R.id.maintoolbar);
        title = findViewById(R.id.textStudyMaterial);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }

        studyMaterialViewModel = ViewModelProviders.of(this).get(StudyMaterialViewModel.class);
        storeViewModel =ViewModelProviders.of(this).get(StoreViewModel.class);
        // Each flag defaults to false when the extra is missing.
        onlyBooks = getIntent().getBooleanExtra("onlyBook", false);
        isEBook = getIntent().getBooleanExtra("isEBook", false);
        categorizedBook = getIntent().getBooleanExtra("categorizedBook", false);

        // Preloads the Razorpay checkout so it opens faster when a payment starts.
        Checkout.preload(this);
        loginManager=new LoginManager(this);
        showPleaseWaitDialog();
        fetchingAllData();
        // The fetches above are not awaited; the fragment is added after a fixed 2000 ms and the
        // please-wait dialog is dismissed only after that.
        new Handler().postDelayed(() -> {
            Bundle bundle = new Bundle();

            title.setText("Study Material");

            // The flags are checked in this order, so categorizedBook wins if several are set;
            // with none set the combined fragment gets an empty bundle and the title stays "Study
            // Material".
            if (categorizedBook){
                addFragment(new CategorizedBookFragment());
                title.setText("Books");
            } else if (onlyBooks) {
                addFragment(new OnlyBooksFragment());
                title.setText("Books");
            } else if(isEBook) {
                addFragment(new EBookFragment());
                title.setText("E-Books");
            } else {
                Fragment fragment = new CombinedStudyFragment();
                fragment.setArguments(bundle);
                addFragment(fragment);
            }
            dismissPleaseWaitDialog();
        }, 2000);
    }

    /**
     * Products are always requested, but each study-material list is requested only when the view
     * model reports it empty, so returning to the screen reuses lists already loaded.
     */
    private void fetchingAllData(){
        storeViewModel.fetchProducts(null);
        if (studyMaterialViewModel.isNotesEmpty())
            studyMaterialViewModel.getStudyMaterialsByType(String.valueOf(2), null);
        if (studyMaterialViewModel.isEBooksEmpty())
            studyMaterialViewModel.getStudyMaterialsByType(String.valueOf(1), null);
        if (studyMaterialViewModel.isStudyMaterialEmpty())
            studyMaterialViewModel.getStudyMaterialsByType(String.valueOf(11), null);
        if (studyMaterialViewModel.isWebStoreEmpty()){
            studyMaterialViewModel.getStudyMaterialsByType(String.valueOf(4), null);
        }
    }

    private void checkSingleFragment() {
        Timber.e("checkSingleFragment");
    }

    private void addFragment(Fragment fragment) {
        // replace drops whatever fragment was in the container, and commitAllowingStateLoss avoids
        // the exception a normal commit throws if the delayed call runs after the activity's state
        // is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pops a fragment pushed onto the back stack before leaving the activity; with an empty
        // stack the default back behaviour runs.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0)
            getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public void onPaymentSuccess(String txnId) {
        // A book bought through the store's checkout (the "Books" tile): that checkout records it, as in the store.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PaymentResultListener) {
            ((PaymentResultListener) getSupportFragmentManager().findFragmentById(R.id.frame)).onPaymentSuccess(txnId);
            return;
        }
        // Integer.parseInt throws NumberFormatException if the stored user id is not numeric, here
        // and in the two calls below.
        Timber.e(Integer.parseInt(loginManager.getUserId())+" "+itemId+" "+txnId+" "+itemType);
        // The purchase is stored in the view model before the server call; callPurchaseApi clears
        // it with resetPurchaseModel only after the server accepts it.
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, txnId, itemType, String.valueOf(purchaseAmount));
        studyMaterialViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(txnId);
    }

    /**
     * Shows the failure dialog first, then posts a lead carrying the user, the current itemId and
     * msg; a server reply is ignored and only a network failure is shown to the user as a toast.
     */
    public void insertLead(String msg) {
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId,2, msg).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(StudyMaterialActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPaymentError(int p0, String msg) {
        // The error code is not used; every gateway error is logged as a lead with the same fixed
        // message.
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error");
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void moveToTestTitleFragment() {
        Intent intent = new Intent(this, NewTestTitleActivity.class);
        intent.putExtra("testid", -1);
        startActivity(intent);
    }

    @Override
    public void moveToTestSeriesFragment() {

    }

    @Override
    public void startPayment(int id, int type, String description, String price) {
        this.itemId = id;
        this.itemType = type;
        purchaseTitle = "Buying a PDF : "+ AppUtil.getTrimmedDescription(description);
        // amount is passed to the gateway in the smallest currency unit
        purchaseAmount = Double.parseDouble(price) * 100;
        // For price "149.5", purchaseAmount becomes 14950.0 and the title is "Buying a PDF : "
        // plus the trimmed description; Double.parseDouble throws NumberFormatException for a
        // non-numeric price.
        startPayment(studyMaterialActivity, id, type, purchaseTitle, purchaseAmount, 0, 0);
    }

    @Override
    public void startTransaction(int itemId, int itemType, String itemName, String price, int paymentMode) {
        // The price string first goes through paymentViewModel.getTransactionPrice, so the amount
        // sent comes from the view model, not straight from the caller.
        studyMaterialViewModel.callPaymentApi(this, itemId, itemType, itemName, paymentViewModel.getTransactionPrice(price), paymentMode);
    }

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // Closes the progress dialog that is open while the coupon request runs, then hides the
        // entry row and shows the result row in either case.
        dismissDialog();
        if(discountModel==null){
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);

            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getResources().getColor(R.color.red_900));
            couponMessage.setText(getResources().getString(R.string.invalid_coupon));
        }else {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);

            couponIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getResources().getColor(R.color.success));
            // The success text joins the fixed applied-successfully string and the server's coupon
            // message with " - ".
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        // Not cancelable, so back cannot dismiss it while a request is in progress.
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
        // Unlike dismissDialog, this also closes the payment bottom sheet.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }

    /**
     * Builds a fresh sheet on every call and rebinds the coupon fields to its views, so earlier
     * sheets stop receiving coupon results.
     */
    public void showBottomPaymentDialog(final int itemId, final int itemType, final String
            itemName, final String price) {

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        applyCoupon= bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout=bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText= bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon=bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout=bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon=bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage=bottomSheetDialog.findViewById(R.id.coupon_message);

        // With discounts on, a new sheet starts with empty coupon text and no result row; with
        // them off the apply link is hidden and the coupon views cannot be reached.
        if(paymentViewModel.isDiscountEnabled()){
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        }else {
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponLayout.setVisibility(View.VISIBLE);
            }
        });

        submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty entry is rejected; text of spaces is sent as is.
                if (couponText.getText().toString().isEmpty()){
                    Toast.makeText(studyMaterialActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                }else{
                    // itemId and itemType here are this method's parameters, which shadow the
                    // fields, so the coupon is checked against the item the sheet was opened for.
                    paymentViewModel.discount(studyMaterialActivity, new DiscountRequestModel(couponText.getText().toString(),
                            "", String.valueOf(itemType), String.valueOf(itemId)));
                }
            }
        });

        razorpayLayout.setOnClickListener(v -> {
            // Each option closes the sheet before starting; the Razorpay row passes payment mode 0
            // and the paytm_layout row passes mode 1.
            bottomSheetDialog.dismiss();
            startTransaction(itemId, itemType, itemName, price, 0);
        });

        paytmLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();

            startTransaction(itemId, itemType, itemName, price, 1);
        });

        if (!bottomSheetDialog.isShowing())
            bottomSheetDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onPause, onStop and onDestroy all close both dialogs, so none is left attached to the
        // window after the activity leaves the foreground.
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
        // Clears any discount held by the view model each time the screen returns to the
        // foreground.
        paymentViewModel.resetDiscountModel();
    }

    /**
     * Shows the progress dialog, then posts the purchase; on success it clears the stored
     * purchase, shows a toast and finishes, and a non-success reply is logged as a lead.
     */
    public void callPurchaseApi(String txnId) {
        showDialog();

        // purchaseAmount is sent as text, for example "14950.0" for a price of 149.5.
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),itemId, txnId, 2, String.valueOf(purchaseAmount),"0","0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    studyMaterialViewModel.resetPurchaseModel();
                    Toast.makeText(studyMaterialActivity, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                    studyMaterialActivity.finish();
                }else{
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                // A network failure calls this method again with the same txnId, so the request
                // repeats until some response arrives.
                callPurchaseApi(txnId);
            }
        });
    }

    @Override
    public void startPayTMTransaction(int itemId, String price) {
        paymentViewModel.generateChecksum(this, this,price, itemId, 2,0,0,0);
    }
    @Override
    public void showTransactionFailedDialog() {
        // A new dialog is built on each call and cannot be dismissed by back or outside taps; it
        // is shown 200 ms later through a Handler.
        failedDialog = new PaymentFailedDialog(this,this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }
}
