/*
 * One list screen for store products with two sources chosen by its arguments: a category's
 * sub-category books, or the whole store. StoreViewModel calls back through StoreListener:
 * loadingData toggles the spinner, and setProducts either installs a new adapter or falls back to
 * setLayoutForNoResult. Tapping a row calls openProductInfo, which replaces the host's "frame"
 * with ProductInfoFragment and puts the list on the back stack. The payment callbacks of
 * StoreListener stay empty here, because buying starts on later screens.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.databinding.ElementStoreProductBinding;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.listener.StoreListener;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.StoreViewModel;

import java.util.List;

/**
 * The store's product list, the one list of products wherever it is shown (the store screens, the
 * study-material "Books" tab, a book sub-category). With the arguments "category" and
 * "subCategory" it lists the books of that sub-category, otherwise the whole store (the cached
 * list at once, then the fresh one). A tapped product opens its info screen in the host's "frame".
 */
public class StoreFragment extends CustomFragment implements StoreListener {

    /**
     * Used both as the fragment's tag and as its back-stack entry name.
     */
    private static final String PRODUCT_INFO = "PRODUCT_INFO";

    private RecyclerView productList;
    private ProgressBar progress;
    private TextView message;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        productList = view.findViewById(R.id.store_list);
        progress = view.findViewById(R.id.store_progress);
        message = view.findViewById(R.id.store_message);
        productList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Scoped to this fragment, so each list has its own view model and loads again when
        // recreated.
        StoreViewModel storeViewModel = ViewModelProviders.of(this).get(StoreViewModel.class);
        Bundle arguments = getArguments();
        // The category argument alone picks the branch; subCategory may be null and is passed on
        // as is.
        if (arguments != null && arguments.getString("category") != null) {
            storeViewModel.getNewBooks(this, arguments.getString("category"), arguments.getString("subCategory"));
        } else {
            // Both calls report to setProducts, so the list is filled twice: first from cache,
            // then from the fetch.
            storeViewModel.getProducts(this);
            storeViewModel.fetchProducts(this);
        }
    }

    /**
     * Shows the product's info screen (ProductInfoFragment, which reads it under "data") in the
     * host's "frame" over the list; back returns to the list.
     */
    public static void openProductInfo(FragmentActivity host, ProductDataItem product) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", product);
        Fragment fragment = new ProductInfoFragment();
        fragment.setArguments(bundle);
        // The host must have a view with id frame. commitAllowingStateLoss lets a tap after state
        // saving still commit, at the cost of the transaction being lost if the activity is
        // restored.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, fragment, PRODUCT_INFO)
                .addToBackStack(PRODUCT_INFO)
                .commitAllowingStateLoss();
    }

    @Override
    public void loadingData(boolean loading) {
        // Null before onViewCreated, when a callback may arrive early.
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setProducts(List<ProductDataItem> products) {
        // An empty or missing result never clears a list already shown, because
        // setLayoutForNoResult checks the current adapter.
        if (products == null || products.isEmpty()) {
            setLayoutForNoResult(getString(R.string.store_no_products));
            return;
        }
        message.setVisibility(View.GONE);
        productList.setVisibility(View.VISIBLE);
        // A new adapter on every call, so the fresh list fully replaces the cached one.
        productList.setAdapter(new ProductAdapter(products));
    }

    @Override
    public void setLayoutForNoResult(String text) {
        loadingData(false);
        // Example: the cached list shows 4 products and the fetch then fails. The adapter holds 4
        // items, so the list stays and the message stays hidden.
        if (productList.getAdapter() == null || productList.getAdapter().getItemCount() == 0) {
            productList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            message.setText(text);
        }
    }

    /**
     * Buying happens on the product's info and checkout screens, not in the list.
     */
    @Override
    public void kill() {
    }

    @Override
    public void validateAndCheckout() {
    }

    @Override
    public void startPayment(int itemId, int itemType, String desc, String amount, Activity activity) {
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode) {
    }

    private final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
        private final List<ProductDataItem> products;

        ProductAdapter(List<ProductDataItem> products) {
            this.products = products;
        }

        @NonNull
        @Override
        public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProductHolder(ElementStoreProductBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
            ProductDataItem product = products.get(position);
            holder.binding.title.setText(product.getTitle());
            // A null price shows the format with an empty value instead of "null".
            holder.binding.buyButton.setText(getString(R.string.store_price, product.getPrice() == null ? "" : product.getPrice()));
            Tools.displayImageOriginal(holder.itemView.getContext(), holder.binding.image, product.getImage());
            // Card and price button both open the info screen; no purchase starts from the list.
            holder.binding.cardLayout.setOnClickListener(v -> openProductInfo(requireActivity(), product));
            holder.binding.buyButton.setOnClickListener(v -> openProductInfo(requireActivity(), product));
        }

        @Override
        public int getItemCount() {
            // Never null here, because setProducts only builds an adapter for a non-empty list.
            return products.size();
        }

        final class ProductHolder extends RecyclerView.ViewHolder {
            final ElementStoreProductBinding binding;

            ProductHolder(ElementStoreProductBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
