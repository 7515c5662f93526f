package com.tornevo.core.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.PaymentResultListener;
import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.fragment.ProductInfoFragment;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.listener.StoreListener;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.tornevo.core.viewmodel.StoreViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The book store: the product list (the cached list at once, then the fresh one), and a tapped
 * product's info screen in the "frame" container, where it is bought. Opened from a "books" deep
 * link (extra "isdeeplink"), it goes straight to the linked product (the IS_DEEP_LINK preference
 * "book"). A paid product is recorded as a purchase, then its delivery order is sent.
 */
public class StoreActivity extends CustomAppCompatActivity implements StoreListener, PaymentResultListener, PaymentListener {

    private static final String PRODUCT_INFO = "PRODUCT_INFO";

    private StoreViewModel storeViewModel;
    private PaymentViewModel storePaymentViewModel;
    private RecyclerView productList;
    private ProgressBar progress;
    private TextView message;
    private View listLayout;
    private View frame;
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
        listLayout = findViewById(R.id.store_list_layout);
        productList = findViewById(R.id.store_list);
        progress = findViewById(R.id.store_progress);
        message = findViewById(R.id.store_message);
        frame = findViewById(R.id.frame);
        productList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                showList();
            }
        });

        storeViewModel = ViewModelProviders.of(this).get(StoreViewModel.class);
        storePaymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        storeViewModel.getProducts(this);
        storeViewModel.fetchProducts(this);

        if (getIntent().getBooleanExtra("isdeeplink", false)) {
            SharedPreferences deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE);
            String bookId = deepLinkSharedPrefs.getString("book", "");
            deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply();
            if (!bookId.isEmpty()) {
                storeViewModel.fetchNotificationProduct(this, bookId, "books", this);
            }
        }
    }

    /**
     * Shows the product's info screen (ProductInfoFragment, which reads it under "data") over the
     * list; back returns to the list.
     */
    public void moveToProductInfoFragment(ProductDataItem product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", product);
        Fragment fragment = new ProductInfoFragment();
        fragment.setArguments(bundle);
        listLayout.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment, PRODUCT_INFO)
                .addToBackStack(PRODUCT_INFO)
                .commitAllowingStateLoss();
    }

    private void showList() {
        frame.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadingData(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProducts(List<ProductDataItem> products) {
        if (products == null || products.isEmpty()) {
            setLayoutForNoResult(getString(R.string.store_no_products));
            return;
        }
        message.setVisibility(View.GONE);
        productList.setVisibility(View.VISIBLE);
        productList.setAdapter(new ProductAdapter(products));
    }

    @Override
    public void setLayoutForNoResult(String text) {
        super.setLayoutForNoResult(text);
        loadingData(false);
        if (productList.getAdapter() == null || productList.getAdapter().getItemCount() == 0) {
            productList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            message.setText(text);
        }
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
        if (current instanceof StoreListener) {
            ((StoreListener) current).validateAndCheckout();
        }
    }

    /**
     * The Razorpay order exists: opens checkout for the amount (in rupees, sent in paise).
     */
    @Override
    public void startPayment(int itemId, int itemType, String desc, String amount, Activity activity) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.purchaseAmount = amount;
        startPayment(activity, itemId, itemType, AppUtil.getTrimmedDescription(desc), Double.parseDouble(amount) * 100, 0, 0);
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode) {
        this.itemId = itemId;
        this.purchaseAmount = amount;
        storePaymentViewModel.generateChecksum(this, this, amount, itemId, itemType, 0, 0, 0);
    }

    @Override
    public void onPaymentSuccess(String transactionId) {
        LoginManager loginManager = new LoginManager(this);
        storeViewModel.savePurchaseModel(new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, transactionId, itemType, purchaseAmount));
        callPurchaseApi(transactionId);
    }

    private void callPurchaseApi(String transactionId) {
        showDialog();
        LoginManager loginManager = new LoginManager(this);
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, transactionId,
                itemType, purchaseAmount, "0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    storeViewModel.resetPurchaseModel();
                    Toast.makeText(StoreActivity.this, R.string.transaction_successful, Toast.LENGTH_LONG).show();
                    sendOrder();
                } else {
                    insertLead("Purchase Table not Updated", itemType, itemId);
                    showTransactionFailedDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                Timber.e("callPurchaseApi onFailure %s", t.getMessage());
                hideDialog();
                insertLead("Purchase Table not Updated", itemType, itemId);
                showTransactionFailedDialog();
            }
        });
    }

    /**
     * Sends the delivery order saved by the checkout (address and choices of the product bought).
     */
    private void sendOrder() {
        StoreOrderModel order = ViewModelProviders.of(this).get(CourseViewModel.class).getSelectedBookUserModel();
        if (order != null && order.getProductId() != null && !order.getProductId().isEmpty()) {
            storeViewModel.postOrder(this, order);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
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
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissPleaseWaitDialog();
    }

    private final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
        private final List<ProductDataItem> products;

        ProductAdapter(List<ProductDataItem> products) {
            this.products = products;
        }

        @NonNull
        @Override
        public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_product_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
            ProductDataItem product = products.get(position);
            holder.title.setText(product.getTitle());
            holder.price.setText(getString(R.string.store_price, product.getPrice() == null ? "" : product.getPrice()));
            Tools.displayImageOriginal(StoreActivity.this, holder.image, product.getImage());
            holder.itemView.setOnClickListener(v -> moveToProductInfoFragment(product));
            holder.view.setOnClickListener(v -> moveToProductInfoFragment(product));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        final class ProductHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;
            final TextView price;
            final TextView view;

            ProductHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.store_product_image);
                title = itemView.findViewById(R.id.store_product_title);
                price = itemView.findViewById(R.id.store_product_price);
                view = itemView.findViewById(R.id.store_product_view);
            }
        }
    }
}
