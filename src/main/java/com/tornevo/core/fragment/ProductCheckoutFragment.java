/*
 * Runs a store product's checkout as a chain of callbacks rather than one call. The pay button
 * checks the form, stores the order in the activity's StoreViewModel and asks for the pincode
 * check. The answer arrives at validateAndCheckout, which starts the payment through payer(). The
 * fields order and product, set once in onViewCreated, are what every later step reads, so the id,
 * price, colour, size and quantity charged and shipped always come from the arguments. The
 * payment's outcome returns through onPaymentSuccess, which records the purchase and then posts
 * the delivery order, or through onPaymentError, which sends a lead and shows the failure dialog.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.razorpay.PaymentResultListener;
import com.tornevo.core.R;
import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.listener.StoreListener;
import com.tornevo.core.model.ProductDataItem;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.StoreViewModel;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The checkout of a store product, opened by ProductInfoFragment's "Buy" in the host's "frame".
 *
 * <p>Arguments: {@code order} (a ProductDataItem holding the product id, the chosen colour and
 * size, the total price and, in its status field, the quantity) and {@code originalProduct} (the
 * product as listed).
 *
 * <p>It shows the order and a delivery-address form. A valid form becomes the StoreOrderModel
 * saved under "SELECTED_BOOK_USER_MODEL" (the host sends it as the delivery order once the
 * purchase is recorded: the host hands the payment's result here, and this fragment records the
 * purchase and sends the order); the pincode is checked, and when it is served
 * ({@link #validateAndCheckout()}) the Razorpay payment of the total starts through the host.
 */
public class ProductCheckoutFragment extends CustomFragment implements StoreListener, PaymentResultListener {

    public static final String TAG = "ProductCheckoutFragment";
    /** The item type sent with a store product's purchase. */
    static final int PRODUCT_ITEM_TYPE = 5;
    /** Payment mode of StoreViewModel.callPaymentApi: 0 = Razorpay. */
    private static final int RAZORPAY = 0;

    /**
     * The order as chosen before checkout, read by every later step. After onViewCreated it is
     * never null, because it falls back to product and then to an empty item.
     */
    private ProductDataItem order;
    /**
     * The product as listed; it may be null, and then the title shown and sent with the payment is
     * empty.
     */
    private ProductDataItem product;
    private StoreViewModel storeViewModel;
    private LoginManager loginManager;
    /**
     * The spinner's entries, kept so the selected position can be turned back into the state's
     * text when the order is built.
     */
    private List<String> states;

    private EditText name, email, phone, address, landmark, city, pinCode;
    private Spinner state;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_checkout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments an empty Bundle is used, so both reads below give null instead of
        // throwing.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        order = (ProductDataItem) arguments.getSerializable("order");
        product = (ProductDataItem) arguments.getSerializable("originalProduct");
        if (order == null)
            order = product != null ? product : new ProductDataItem();

        // Scoped to the activity, not the fragment, so the host sees the same saved order and
        // purchase record as this screen.
        storeViewModel = ViewModelProviders.of(requireActivity()).get(StoreViewModel.class);
        loginManager = new LoginManager(requireContext());

        TextView productName = view.findViewById(R.id.checkout_product_name);
        TextView choices = view.findViewById(R.id.checkout_product_choices);
        TextView total = view.findViewById(R.id.checkout_total);
        name = view.findViewById(R.id.checkout_name);
        email = view.findViewById(R.id.checkout_email);
        phone = view.findViewById(R.id.checkout_phone);
        address = view.findViewById(R.id.checkout_address);
        landmark = view.findViewById(R.id.checkout_landmark);
        city = view.findViewById(R.id.checkout_city);
        state = view.findViewById(R.id.checkout_state);
        pinCode = view.findViewById(R.id.checkout_pincode);
        Button pay = view.findViewById(R.id.checkout_pay);

        productName.setText(product != null ? product.getTitle() : "");
        // Shows the quantity from quantity(), so an order without a status is shown as quantity 1,
        // the same value the order will carry.
        choices.setText(getString(R.string.course2_order_choices, quantity(), emptyIfNull(order.getSizes()),
                emptyIfNull(order.getColors())));
        total.setText(getString(R.string.course2_total_value, emptyIfNull(order.getPrice())));

        states = Arrays.asList(getResources().getStringArray(R.array.india_states));
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);

        // Prefills the contact fields from the logged-in user; the user can still edit them, and
        // readForm validates whatever is there.
        name.setText(emptyIfNull(loginManager.getName()));
        email.setText(emptyIfNull(loginManager.getEmailId()));
        phone.setText(emptyIfNull(loginManager.getNumber()));

        // Each tap runs the whole check again; nothing is sent until readForm returns an order.
        pay.setOnClickListener(v -> checkout());
    }

    /**
     * Saves the delivery order of a valid form and asks whether its pincode is served; the answer
     * comes back through the host to {@link #validateAndCheckout()}.
     */
    private void checkout() {
        StoreOrderModel storeOrder = readForm();
        if (storeOrder == null)
            return;
        Timber.e("Store order : %s", storeOrder.toString());
        storeViewModel.setSelectedBookUserModel(storeOrder);
        // Only asks whether the pincode is served; the payment starts later, when
        // validateAndCheckout is called on the listener from payer().
        storeViewModel.verifyPincode(storeOrder.getPinCode(), payer());
    }

    /**
     * Checks the form field by field; the first wrong field gets the error and a toast, and null
     * is returned.
     */
    private StoreOrderModel readForm() {
        String nameText = text(name);
        String emailText = text(email);
        String phoneText = text(phone);
        String addressText = text(address);
        String cityText = text(city);
        String pinCodeText = text(pinCode);

        // Checks run in form order and stop at the first failure, so only one field shows an error
        // at a time.
        if (nameText.isEmpty())
            return fail(name, R.string.please_enter_full_name);
        if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches())
            return fail(email, R.string.please_enter_complete_email_id);
        // The whole trimmed text must be exactly ten digits: "9876543210" passes, while
        // "+919876543210" or "98765 43210" fail.
        if (!phoneText.matches("\\d{10}"))
            return fail(phone, R.string.please_enter_10_digit_number);
        if (addressText.isEmpty())
            return fail(address, R.string.book_order_error_address);
        if (cityText.isEmpty())
            return fail(city, R.string.book_order_error_city);
        // Position 0 counts as no choice, so the first entry of the state list can never be
        // submitted.
        if (state.getSelectedItemPosition() <= 0)
            return fail(null, R.string.please_select_state);
        // Exactly six digits: "560001" passes, "56001" fails.
        if (!pinCodeText.matches("\\d{6}"))
            return fail(pinCode, R.string.book_order_error_pincode);

        StoreOrderModel storeOrder = new StoreOrderModel();
        storeOrder.setUserId(loginManager.getUserId());
        storeOrder.setProductId(order.getId());
        storeOrder.setCareOf(nameText);
        storeOrder.setEmail(emailText);
        storeOrder.setPhone(phoneText);
        // The second phone and the post field are not on this form and are always sent empty.
        storeOrder.setPhone2("");
        storeOrder.setAddress(addressText);
        storeOrder.setLandmark(text(landmark));
        storeOrder.setPost("");
        storeOrder.setCity(cityText);
        // Safe to index: the check above guarantees a position of at least 1 within the adapter's
        // list.
        storeOrder.setState(states.get(state.getSelectedItemPosition()));
        storeOrder.setPinCode(pinCodeText);
        storeOrder.setQuantity(quantity());
        storeOrder.setColor(emptyIfNull(order.getColors()));
        storeOrder.setSize(emptyIfNull(order.getSizes()));
        return storeOrder;
    }

    /**
     * Always returns null so callers can write return fail(...). A null field, as for the state
     * spinner, gives only the toast.
     */
    private StoreOrderModel fail(EditText field, int message) {
        String text = getString(message);
        if (field != null) {
            field.setError(text);
            field.requestFocus();
        }
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * The screen that takes the payment: the host when it is a store screen, else this fragment.
     */
    private StoreListener payer() {
        Activity host = getActivity();
        // A host that implements StoreListener receives the payment callbacks. Otherwise this
        // fragment does, and its startPayment forwards to a CustomAppCompatActivity host.
        return host instanceof StoreListener ? (StoreListener) host : this;
    }

    /**
     * The pincode is served: the purchase is started for the order's total (Razorpay).
     */
    @Override
    public void validateAndCheckout() {
        Activity host = getActivity();
        // The pincode answer can arrive after the fragment has left its activity; then nothing
        // happens.
        if (host == null)
            return;
        int itemId;
        try {
            // The product id must parse as an int: "12" gives 12, while "A12" or a null id shows
            // the payment-init error and no payment starts.
            itemId = Integer.parseInt(order.getId());
        } catch (NumberFormatException | NullPointerException e) {
            Toast.makeText(host, R.string.error_payment_init, Toast.LENGTH_SHORT).show();
            return;
        }
        String title = product != null ? product.getTitle() : "";
        // The price goes on as the text from the order; a missing price becomes an empty string.
        storeViewModel.callPaymentApi(payer(), itemId, PRODUCT_ITEM_TYPE, title, emptyIfNull(order.getPrice()), host, RAZORPAY);
    }

    @Override
    public void loadingData(boolean loading) {
        // The shared please-wait dialog stands in for a progress view on this screen.
        if (loading) showPleaseWaitDialog();
        else dismissPleaseWaitDialog();
    }

    @Override
    public void setProducts(List<ProductDataItem> products) {
    }

    @Override
    public void kill() {
        // Ends the whole host activity, not just this fragment.
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Used only when the host is not a store screen: Razorpay's checkout through the host (the
     * amount in rupees, sent in paise).
     */
    @Override
    public void startPayment(int itemId, int itemType, String desc, String amount, Activity activity) {
        // The amount is rupees as text, turned into paise: "499.50" becomes 49950.0. A non-numeric
        // amount would throw here.
        if (getActivity() instanceof CustomAppCompatActivity) {
            ((CustomAppCompatActivity) getActivity()).startPayment(activity, itemId, itemType,
                    AppUtil.getTrimmedDescription(desc), Double.parseDouble(amount) * 100, 0, 0);
        }
    }

    /**
     * The host hands the checkout's result here: the product is recorded as bought (its id, item type and price),
     * then the delivery order saved by this checkout is sent.
     */
    @Override
    public void onPaymentSuccess(String transactionId) {
        // Both ids are parsed as ints, as the purchase API takes them; the user id comes from the
        // stored login.
        int userId = Integer.parseInt(loginManager.getUserId());
        int itemId = Integer.parseInt(order.getId());
        // The purchase record is saved locally before the server call and cleared only after a
        // successful response.
        storeViewModel.savePurchaseModel(new PurchaseModel(userId, itemId, transactionId, PRODUCT_ITEM_TYPE, emptyIfNull(order.getPrice())));
        loadingData(true);
        RetrofitClient.getInstance().getApi().postPurchase(userId, itemId, transactionId, PRODUCT_ITEM_TYPE,
                emptyIfNull(order.getPrice()), "0", "0").enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull Response<PaymentResponse> response) {
                loadingData(false);
                // A detached fragment also takes the error path, where onPaymentError finds no
                // CustomAppCompatActivity and does nothing.
                if (!response.isSuccessful() || getActivity() == null) {
                    onPaymentError(response.code(), "Purchase Table not Updated");
                    return;
                }
                storeViewModel.resetPurchaseModel();
                Toast.makeText(getActivity(), R.string.transaction_successful, Toast.LENGTH_LONG).show();
                // The delivery order is read from the activity's CourseViewModel and posted only
                // when it has a product id.
                StoreOrderModel storeOrder = ViewModelProviders.of(requireActivity()).get(CourseViewModel.class).getSelectedBookUserModel();
                if (storeOrder != null && !AppUtil.isNullOrEmpty(storeOrder.getProductId())) {
                    storeViewModel.postOrder(ProductCheckoutFragment.this, storeOrder);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                Timber.e("onPaymentSuccess onFailure %s", t.getMessage());
                loadingData(false);
                // Code 0 marks a network failure, set apart from the HTTP status passed on an
                // unsuccessful response.
                onPaymentError(0, "Purchase Table not Updated");
            }
        });
    }

    /**
     * The product's purchase could not be recorded: the lead is sent and the failure shown.
     */
    @Override
    public void onPaymentError(int code, String response) {
        if (getActivity() instanceof CustomAppCompatActivity) {
            ((CustomAppCompatActivity) getActivity()).insertLead(response, PRODUCT_ITEM_TYPE, Integer.parseInt(order.getId()));
            ((CustomAppCompatActivity) getActivity()).showTransactionFailedDialog();
        }
    }

    /**
     * Only Razorpay is offered here, so this is not reached.
     */
    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode) {
        Timber.e("startPayTMTransaction not offered for store products");
    }

    private String quantity() {
        // The quantity rides in the order's status field; null or empty means 1, so "3" gives "3"
        // and "" gives "1".
        return AppUtil.isNullOrEmpty(order.getStatus()) ? "1" : order.getStatus();
    }

    private static String text(EditText field) {
        // Trimmed so input that is only spaces counts as empty in readForm's checks.
        return field.getText().toString().trim();
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
