/*
 * Hosts the test series list screen and the purchase flow for its items. On creation it either
 * forwards to NewTestTitleActivity, when launched from search or the horizontal home screen, or
 * asks TestSeriesViewModel for the user's, all and live series. The view model answers through the
 * listener callbacks, which swap in a CtetFragment or a TestSeriesFragment depending on the "CTET"
 * extra. startPayment stores the item id, type, title and amount in fields that onPaymentSuccess
 * and the purchase and lead API calls read later, so it must run before those callbacks. A
 * deep-link flag in the intent, together with a test id saved in the "IS_DEEP_LINK" preferences,
 * triggers a fetch of a single series.
 */
package com.tornevo.core.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.CtetFragment;
import com.tornevo.core.fragment.HorizontalHomeFragment;
import com.tornevo.core.fragment.TestSeriesFragment;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.TestSeriesFragmentListener;
import com.tornevo.core.listener.TestSeriesListener;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.TestSeriesViewModel;
import com.razorpay.PaymentResultListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class TestSeriesActivity extends CustomAppCompatActivity implements TestSeriesFragmentListener, TestSeriesListener, PaymentResultListener, PaymentListener {
    private static final String TAG = "TestSeriesActivity";
    private FrameLayout layout;
    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TestSeriesFragment testSeriesFragment;
    private PaymentFailedDialog failedDialog;
    private boolean isCtet;
    private int itemId;
    private int itemType;
    /**
     * Holds the price already multiplied by 100 in startPayment; it is sent in that form to the
     * purchase API.
     */
    private Double purchaseAmount;
    private String purchaseTitle;
    /**
     * Self-reference set in onCreate and passed where an activity is needed, such as the
     * seven-argument startPayment and generateChecksum.
     */
    private TestSeriesActivity testSeriesActivity;
    private ProgressDialog progressDialog;
    private LoginManager loginManager;
    private PaymentViewModel paymentViewModel;
    private TestSeriesViewModel testSeriesViewModel;
    private Bundle bundle;

    /*Deep link shared pref*/
    private SharedPreferences deepLinkSharedPrefs;
    private boolean isDeepLink;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            isDeepLink = intent.getBooleanExtra("isdeeplink", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(isDeepLink){
            // The test id comes from shared preferences, not from the intent extras. A link
            // without an id only opens the list.
            String testId =deepLinkSharedPrefs.getString("test", "");
            if (testId.isEmpty()) return;
            showPleaseWaitDialog();
            // The saved id must be a decimal integer string, because Integer.parseInt throws for
            // anything else.
            testSeriesViewModel.fetchTestSeriesById(null, Integer.parseInt(testId), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        testSeriesActivity = this;
        progressDialog = new ProgressDialog(this);
        setContentView(R.layout.activity_test_series);
        layout = findViewById(R.id.layout);
        setSupportActionBar((Toolbar) findViewById(R.id.maintoolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        } else {
            Log.e("TOOLBAR", "NULL");
        }

        //Deep link pref
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);
        try {
            isDeepLink = getIntent().getBooleanExtra("isdeeplink", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);

        // This dialog is closed by setTestSeries, setLayoutForNoConnection or
        // moveToTestTitleFragment, depending on the route taken below.
        showPleaseWaitDialog();
        myFragmentManager = getSupportFragmentManager();
        testSeriesFragment = new TestSeriesFragment();
        isCtet = getIntent().getBooleanExtra("CTET", false);
        loginManager = new LoginManager(this);

        bundle = getIntent().getExtras();
        try {
            // A screen name of "SEARCH" or HorizontalHomeFragment.TAG skips the list fetches and
            // opens NewTestTitleActivity. A missing bundle or any other name loads the three
            // lists.
            if(bundle != null && ("SEARCH".equals(bundle.getString("screenName")) ||
                    HorizontalHomeFragment.TAG.equals(bundle.getString("screenName")))){
                moveToTestTitleFragment();
            } else {
                // Only this call receives the activity as listener; the other two pass null.
                testSeriesViewModel.fetchMyTestSeries(this);
                testSeriesViewModel.fetchAllTestSeries(null);
                testSeriesViewModel.fetchLiveTestSeries(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(isDeepLink){
            String testId =deepLinkSharedPrefs.getString("test", "");
            // Returning here only ends onCreate, since nothing follows this block.
            if (testId.isEmpty()) return;
            showPleaseWaitDialog();
            testSeriesViewModel.fetchTestSeriesById(null, Integer.parseInt(testId), this);
        }
    }


    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Timber.e("onPaymentSuccess");
        // The purchase is saved in the view model before the server call and is reset only after
        // the server accepts it.
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()),
                itemId, razorpayPaymentID, itemType, String.valueOf(purchaseAmount));
        testSeriesViewModel.savePurchaseModel(purchaseModel);

        callPurchaseApi(razorpayPaymentID);
    }

    public void callPurchaseApi(String razorpayPaymentID) {
        showDialog();
        Timber.e("Purchase Amount : "+ purchaseAmount);
        // The amount goes out as String.valueOf of the scaled Double, e.g. a price of "499" is
        // sent as "49900.0".
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),
                itemId, razorpayPaymentID, itemType, String.valueOf(purchaseAmount),"0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                // On success it clears the deep-link flag, drops the saved purchase, shows a toast
                // and closes the screen. A non-2xx response instead records a lead and shows the
                // failure dialog.
                if (response.isSuccessful()) {
                    if("true".equalsIgnoreCase(deepLinkSharedPrefs.getString("isdeeplink", "false"))){
                        deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply();
                    }
                    testSeriesViewModel.resetPurchaseModel();
                    Toast.makeText(TestSeriesActivity.this, getResources().getString(R.string.transaction_successful),
                            Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    insertLead("Purchase Table not Updated");
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                if("true".equalsIgnoreCase(deepLinkSharedPrefs.getString("isdeeplink", "false"))){
                    deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply();
                }
                // A network failure repeats the same request with the same payment id by calling
                // this method again, which shows the progress dialog again.
                callPurchaseApi(razorpayPaymentID);
            }
        });
    }


    @Override
    public void onPaymentError(int i, String s) {
        Timber.e("onPaymentError :"+s);
        Toast.makeText(this, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error");
    }

    @Override
    public void moveToTestTitleFragment() {
        dismissPleaseWaitDialog();
        Intent intent = new Intent(this, NewTestTitleActivity.class);
        // A testid of -1 is passed because no single test is chosen on this route.
        intent.putExtra("testid", -1);
        startActivity(intent);
    }

    @Override
    public void moveToTestSeriesFragment() {
        // Handler() binds to the calling thread's looper, so this must run on a looper thread.
        // Posting defers the replace to a later loop pass, and commitAllowingStateLoss lets it
        // commit even after the state has been saved.
        new Handler().post(() -> {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // onBackPressed finds this fragment by the "TEST_SERIES" tag.
            fragmentTransaction.replace(R.id.layout, testSeriesFragment, "TEST_SERIES");
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    public void moveToCtetFragment() {
        new Handler().post(() -> {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layout, new CtetFragment(), "CTET CHAMPION");
            fragmentTransaction.commitAllowingStateLoss();
        });
    }

    /**
     * Shows the failure dialog first, then reports the failed item with the given reason. A server
     * response is ignored; only a network failure produces a toast.
     */
    public void insertLead(String reason) {
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Toast.makeText(TestSeriesActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void startPayment(int purchaseId, int itemType, String itemName, String purchaseAmount) {
        itemId = purchaseId;
        this.itemType = itemType;
        purchaseTitle = "Buying a Test Series : " + AppUtil.getTrimmedDescription(itemName);
        // Converts the price string to the scaled value, e.g. "499.5" gives 49950.0.
        // Double.parseDouble throws on text that is not a number.
        this.purchaseAmount = Double.parseDouble(purchaseAmount) * 100;
        startPayment(testSeriesActivity, purchaseId, itemType, purchaseTitle, this.purchaseAmount, 0, 0);
    }

    @Override
    public void startTransaction(int purchaseId, int itemType, String itemName, String purchaseAmount, int paymentMode) {
        // The view model receives this activity together with the raw, unscaled amount string.
        testSeriesViewModel.callPaymentApi(this, purchaseId, itemType, itemName, purchaseAmount,
                paymentMode);

    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideDialog() {
        // Guarded so it can be called from onPause, onStop and onDestroy even when no dialog is
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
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
    public void startPayTMTransaction(int itemId, String amount) {
        paymentViewModel.generateChecksum(testSeriesActivity, this, amount,
                itemId, 3, 0,
                0, 0);
    }

    @Override
    public void onBackPressed() {
        // Both fragments go into the same container by replace, so at most one of them is present.
        // When neither is visible, the back press is ignored and the activity stays open.
        TestSeriesFragment testSeriesFragment = (TestSeriesFragment) myFragmentManager.findFragmentByTag("TEST_SERIES");
        if (testSeriesFragment != null && testSeriesFragment.isVisible()) {
            super.onBackPressed();
        }

        CtetFragment ctetFragment = (CtetFragment) myFragmentManager.findFragmentByTag("CTET CHAMPION");
        if (ctetFragment != null && ctetFragment.isVisible()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as handled; only home triggers an action.
        return true;
    }

    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown 200 ms after this call rather than at once.
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }

    @Override
    public void setTestSeries(List<TestSeriesModel> testSeriesModelList) {
        dismissPleaseWaitDialog();
        if (isCtet) {
            moveToCtetFragment();
        } else {
            moveToTestSeriesFragment();
        }
    }

    @Override
    public void setSelectedTestSeries(TestSeriesModel testSeriesModel) {}

    @Override
    public void setQuizTestSeries(List<QuizTestSeriesDataModel> quizTestSeriesModelList) {

    }

    @Override
    public void setSelectedTestSeries(QuizTestSeriesDataModel testSeriesModel) {

    }

    @Override
    public void setLayoutForNoConnection() {
        dismissPleaseWaitDialog();
        if (isCtet) {
            moveToCtetFragment();
        } else {
            moveToTestSeriesFragment();
        }
    }

    @Override
    public void setPurchaseId(int pId) {

    }

    @Override
    public void setMyTest() {
        
    }
}
