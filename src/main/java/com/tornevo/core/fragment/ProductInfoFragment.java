/*
 * Shows one product passed in the "data" argument and lets the user pick a size, colour and
 * quantity before going to checkout. Sizes and colours come from comma-separated strings on the
 * product, and quantity comes from a fixed list of 1 to 10; each list feeds a spinner. Spinner
 * listeners keep the chosen size, colour and quantity in fields, and a quantity change recomputes
 * the total price. The buy button copies these choices into a new ProductDataItem and replaces the
 * frame container with ProductCheckoutFragment, passing both the order and the original product.
 */
package com.tornevo.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.utils.AppUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import timber.log.Timber;

public class ProductInfoFragment extends Fragment {

    private static final String TAG = "ProductInfoFragment";
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span. The inflater, the
     * spinner adapters and Glide all depend on it.
     */
    private Context context;
    private ProductDataItem product;
    private ImageView imageView;
    private TextView title;
    private TextView desc;
    private Spinner color;
    private Spinner size;
    private TextView quantityChange;
    private TextView price;
    private TextView shippingPrice;
    private TextView total;
    private Spinner quantity;
    private Button buy;
    private List<String> sizeList;
    private List<String> colorList;
    private List<String> quantityList;
    private ArrayAdapter sizeAdapter;
    private ArrayAdapter colorAdapter;
    private ArrayAdapter quantityAdapter;
    private StringTokenizer stringTokenizer;
    private String totalText ="Total Price - Rs. ";
    /**
     * Starts at "1" to match the first quantity entry, so an order built before any quantity
     * callback still carries one item.
     */
    private String totalQuantity = "1";
    /**
     * Total for the chosen quantity, held as a string. It is set to the unit price in
     * onViewCreated, set to price times quantity in updateTotal, and sent as the order price.
     */
    private String totalPrice;
    private String selectedColor;
    private String selectedSize;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater contextThemeWrapper = LayoutInflater.from(context);
        return contextThemeWrapper.inflate(R.layout.fragment_product_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding a ProductDataItem under "data"; without them this line throws
        // before any view is filled.
        product = (ProductDataItem) getArguments().get("data");
        imageView = view.findViewById(R.id.productImage);
        title = view.findViewById(R.id.productName);
        desc = view.findViewById(R.id.productDesc);
        color = view.findViewById(R.id.productColor);
        size = view.findViewById(R.id.productSize);
        total = view.findViewById(R.id.productTotal);
        quantity = view.findViewById(R.id.productQuantity);
        quantityChange = view.findViewById(R.id.quantityChange);
        price = view.findViewById(R.id.productPrice);
        buy = view.findViewById(R.id.buyBtn);
        shippingPrice = view.findViewById(R.id.shippingPrice);

        sizeList = new ArrayList<>();
        colorList = new ArrayList<>();
        quantityList = new ArrayList<>();

        // Quantities offered are "1" through "10" as strings, so position 0 holds "1".
        for (int i=1; i<=10; i++) {
            quantityList.add(String.valueOf(i));
        }

        // StringTokenizer skips empty tokens, so "S, M,,L" yields S, M and L after trimming. An
        // empty sizes string leaves the size spinner empty.
        stringTokenizer = new StringTokenizer(product.getSizes(), ",");
        while (stringTokenizer.hasMoreTokens()) {
            sizeList.add(stringTokenizer.nextToken().trim());
        }

        stringTokenizer = new StringTokenizer(product.getColors(), ",");
        while (stringTokenizer.hasMoreTokens()) {
            colorList.add(stringTokenizer.nextToken().trim());
        }
        colorAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, colorList);
        sizeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, sizeList);
        quantityAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, quantityList);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        size.setAdapter(sizeAdapter);
        color.setAdapter(colorAdapter);
        quantity.setAdapter(quantityAdapter);
        Glide.with(context).load(product.getImage()).into(imageView);
        title.setText(product.getTitle());
        desc.setText(product.getDescription());
        // Descriptions longer than 200 characters are handed to AppUtil.makeTextViewResizable with
        // a limit of three lines and the view-full-description label.
        if(desc.length() > 200) {
            AppUtil.makeTextViewResizable(desc, 3, getString(R.string.view_full_description), true);
        }
        // The total starts at the unit price, which matches the default quantity of one.
        totalPrice = product.getPrice();
        price.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), product.getPriceWithoutShipping()));
        shippingPrice.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), product.getShippingPrice()));
        total.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), totalPrice));
        quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Timber.e("onItemSelected: %s", parent.getSelectedItem());
                // A Spinner also reports its initial selection once it is laid out, so this
                // normally runs with "1" before the user touches anything.
                totalQuantity = String.valueOf(parent.getSelectedItem());
                updateTotal(parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        size.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSize = String.valueOf(parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        color.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedColor = String.valueOf(parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Builds a fresh item rather than editing the shown product, so the original stays intact
        // and travels alongside it as "originalProduct".
        buy.setOnClickListener(v -> {
            final ProductDataItem product = new ProductDataItem();
            final ProductCheckoutFragment fragment = new ProductCheckoutFragment();
            final Bundle bundle = new Bundle();

            // The order item carries the chosen quantity in its status field
            product.setColors(selectedColor);
            product.setSizes(selectedSize);
            product.setPrice(totalPrice);
            product.setId(this.product.getId());
            product.setStatus(totalQuantity);
            bundle.putSerializable("order", product);
            bundle.putSerializable("originalProduct", this.product);
            fragment.setArguments(bundle);

            // commitAllowingStateLoss lets the swap go through even after the activity has saved
            // its state, at the cost of losing that transaction if the activity is then recreated.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss();
        });
    }

    /**
     * Recomputes from the unit price, not from the current total: with price "250" and quantity
     * "3" it stores and shows "750". Both strings must parse as int, or parseInt throws
     * NumberFormatException.
     */
    private void updateTotal(Object selectedItem) {
        quantityChange.setText(String.valueOf(selectedItem));
        final int total = Integer.parseInt(product.getPrice()) * Integer.parseInt(String.valueOf(selectedItem));
        totalPrice = String.valueOf(total);
        this.total.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), totalPrice));
    }
}
