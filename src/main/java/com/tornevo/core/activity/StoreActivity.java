/*
 * Acts as the hub through which the store's view models and the checkout fragment talk.
 * StoreViewModel and PaymentViewModel report progress and results through the listener methods
 * here. Payment outcomes from the gateway are passed on to whichever fragment sits in the frame
 * container. The pending payment's item id, type and amount are kept in fields, so the error path
 * and the checksum request can still use them after checkout returns. Dialog requests from both
 * view models all map to the same please-wait dialog.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.razorpay.PaymentResultListener;
import com.tornevo.core.R;
import com.tornevo.core.fragment.StoreFragment;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.StoreListener;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StoreViewModel;

import java.util.List;


import timber.log.Timber;

/**
 * The book store: StoreFragment's product list, and a tapped product's info screen in the "frame"
 * container, where it is bought. Opened from a "books" deep link (extra "isdeeplink"), it goes
 * straight to the linked product (the IS_DEEP_LINK preference "book"). A paid product is recorded as a purchase, then its
 * delivery order is sent, by the checkout (ProductCheckoutFragment).
 */
public class StoreActivity extends CustomAppCompatActivity implements StoreListener, PaymentResultListener, PaymentListener {

    private StoreViewModel storeViewModel;
    private PaymentViewModel storePaymentViewModel;
    /**
     * Item, type and amount of the payment last started; read again by onPaymentError and the
     * checksum request.
     */
    private int itemId;
    private int itemType;
    private String purchaseAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        setTitle(R.string.store_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Added only on first creation, because after a rotation the fragment manager restores
        // StoreFragment itself. commitNow attaches the list at once, before onCreate goes on.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.store_list_layout, new StoreFragment()).commitNow();
        }

        storeViewModel = ViewModelProviders.of(this).get(StoreViewModel.class);
        storePaymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);

        if (getIntent().getBooleanExtra("isdeeplink", false)) {
            // The linked book id comes from the IS_DEEP_LINK preferences. In the same file,
            // "isdeeplink" is stored as the string "false", not a boolean.
            SharedPreferences deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);
            String bookId = deepLinkSharedPrefs.getString("book", "");
            deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply();
            // An empty id, meaning no book was saved, skips the lookup and leaves only the list on
            // screen.
            if (!bookId.isEmpty()) {
                // This activity is passed both as context and as the StoreListener that receives
                // the loading state and the outcome.
                storeViewModel.fetchNotificationProduct(this, bookId, "books", this);
            }
        }
    }

    /**
     * Shows the product's info screen over the list (StoreFragment's way); back returns to the list.
     */
    public void moveToProductInfoFragment(ProductDataItem product) {
        StoreFragment.openProductInfo(this, product);
    }

    @Override
    public void loadingData(boolean loading) {
        // Both view models' loading states share one please-wait dialog.
        if (loading) showPleaseWaitDialog();
        else dismissPleaseWaitDialog();
    }

    /**
     * The list is StoreFragment's; this screen is told only of the linked product.
     */
    @Override
    public void setProducts(List<ProductDataItem> products) {
    }

    /**
     * The order was placed (or the linked product can't be had): the store closes.
     */
    @Override
    public void kill() {
        finish();
    }

    /**
     * The pincode is served: the screen that asked (the checkout in the frame) goes on.
     */
    @Override
    public void validateAndCheckout() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame);
        // Forwarded only when the frame holds a StoreListener, such as the checkout; otherwise the
        // call is dropped.
        if (current instanceof StoreListener) {
            ((StoreListener) current).validateAndCheckout();
        }
    }

    /**
     * The Razorpay order exists: opens checkout for the amount (in rupees, sent in paise).
     */
    @Override
    public void startPayment(int itemId, int itemType, String desc, String amount, Activity activity) {
        // Kept so a later failure can be recorded against this item after the gateway returns.
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseAmount = amount;
        // The amount is a rupee string, and times 100 gives paise: "499.50" becomes 49950.0.
        // Double.parseDouble throws if the amount isn't a number.
        startPayment(activity, itemId, itemType, AppUtil.getTrimmedDescription(desc), Double.parseDouble(amount) * 100, 0, 0);
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode) {
        this.itemId = itemId;
        this.purchaseAmount = amount;
        // This path gets no item type, so itemType is whatever the last startPayment stored, or 0
        // if none ran.
        storePaymentViewModel.generateChecksum(this, this, amount, itemId, itemType, 0, 0, 0);
    }

    @Override
    public void onPaymentSuccess(String transactionId) {
        // The checkout in the frame records the purchase and sends the delivery order.
        ((PaymentResultListener) getSupportFragmentManager().findFragmentById(R.id.frame)).onPaymentSuccess(transactionId);
    }

    @Override
    public void onPaymentError(int code, String response) {
        // On failure the user gets a toast, the failure is recorded as a lead with the stored type
        // and id, and then the failed-transaction dialog opens.
        Timber.e("onPaymentError %s", response);
        Toast.makeText(this, R.string.transaction_failed, Toast.LENGTH_LONG).show();
        insertLead("Payment Gateway Error", itemType, itemId);
        showTransactionFailedDialog();
    }

    @Override
    public void setPurchaseId(int purchaseId) {
    }

    @Override
    public void showDialog() {
        showPleaseWaitDialog();
    }

    @Override
    public void hideDialog() {
        dismissPleaseWaitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow behaves like back, so on a product's info screen it returns to the list
        // rather than closing the store.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed on pause, so no please-wait dialog is left showing while another screen is in
        // front.
        dismissPleaseWaitDialog();
    }
}
