/*
 * Collects a delivery address, stores it as the pending book order, and starts the host's payment.
 * onViewCreated reads the arguments, works out the total once, binds the form and fills it in. On
 * proceed, readForm validates the fields in a fixed order, and only a complete order is written to
 * preferences. The write happens before openPaymentSheet runs, so the order is already in place
 * when the payment starts.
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

import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.CourseViewModel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * The delivery-address form shown before paying for a course together with its printed book.
 *
 * <p>Arguments (set by the course screens): {@code id} (course id), {@code itemType},
 * {@code isBookSelected}, {@code courseName}, {@code amount} (the price to pay, usually the course
 * with its book), optionally {@code bookAmount} (a book price still to be added to
 * {@code amount}), and {@code activity} (the name of the screen that opened the form).
 *
 * <p>A valid form becomes a {@link StoreOrderModel} stored under "SELECTED_BOOK_USER_MODEL", where
 * {@link CourseViewModel#getSelectedBookUserModel()} finds it when the payment starts and when the
 * order is submitted; then the host's payment sheet opens for the amount.
 */
public class BookOrderDetailFragment extends CustomFragment {

    public static final String TAG = "BookOrderDetailFragment";
    /** The preference key CourseViewModel reads the book order from. */
    static final String SELECTED_BOOK_USER_MODEL = "SELECTED_BOOK_USER_MODEL";
    /**
     * Every order placed from this form is for one copy.
     */
    private static final String DEFAULT_QUANTITY = "1";

    private EditText careOf, email, phone, phone2, address, landmark, postOffice, city, pinCode;
    private Spinner state;
    /**
     * This is the spinner's backing list. Position 0 is treated as "no state chosen" by both
     * fillIn and readForm.
     */
    private List<String> states;

    private CourseViewModel courseViewModel;
    private LoginManager loginManager;

    private int itemId, itemType, isBookSelected;
    private String courseName, amount, hostName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_order_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle, so every field takes its default: id 0,
        // itemType 1, isBookSelected 1, and empty names.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        itemId = arguments.getInt("id");
        itemType = arguments.getInt("itemType", 1);
        isBookSelected = arguments.getInt("isBookSelected", 1);
        courseName = arguments.getString("courseName", "");
        hostName = arguments.getString("activity", "");
        // For example, amount "499" with bookAmount "150" gives "649", and this total is both
        // shown and charged.
        amount = totalAmount(arguments.getString("amount"), arguments.getString("bookAmount"));

        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        loginManager = new LoginManager(getLifecycleActivity());

        TextView courseNameView = view.findViewById(R.id.book_order_course_name);
        TextView amountView = view.findViewById(R.id.book_order_amount);
        careOf = view.findViewById(R.id.book_order_care_of);
        email = view.findViewById(R.id.book_order_email);
        phone = view.findViewById(R.id.book_order_phone);
        phone2 = view.findViewById(R.id.book_order_phone2);
        address = view.findViewById(R.id.book_order_address);
        landmark = view.findViewById(R.id.book_order_landmark);
        postOffice = view.findViewById(R.id.book_order_post_office);
        city = view.findViewById(R.id.book_order_city);
        state = view.findViewById(R.id.book_order_state);
        pinCode = view.findViewById(R.id.book_order_pincode);
        Button proceed = view.findViewById(R.id.book_order_proceed);

        courseNameView.setText(courseName);
        amountView.setText(getString(R.string.book_order_amount, amount));

        // The same list feeds the adapter and the index lookups, so spinner positions map directly
        // to state names.
        states = Arrays.asList(getResources().getStringArray(R.array.india_states));
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateAdapter);

        // This runs after the adapter is set, so a saved state can be selected.
        fillIn();
        proceed.setOnClickListener(v -> proceed());
    }

    /**
     * Fills the form from an earlier order of this user, or else from the user's profile.
     */
    private void fillIn() {
        StoreOrderModel saved = courseViewModel.getSelectedBookUserModel();
        // A saved order counts only when it has an address. Otherwise only name, email and number
        // come from the profile, and the other fields stay blank.
        if (saved != null && !AppUtil.isNullOrEmpty(saved.getAddress())) {
            careOf.setText(saved.getCareOf());
            email.setText(saved.getEmail());
            phone.setText(saved.getPhone());
            phone2.setText(saved.getPhone2());
            address.setText(saved.getAddress());
            landmark.setText(saved.getLandmark());
            postOffice.setText(saved.getPost());
            city.setText(saved.getCity());
            pinCode.setText(saved.getPinCode());
            int statePosition = states.indexOf(saved.getState());
            // A result of -1 (not in the list) or 0 (the placeholder) leaves the selection
            // unchanged.
            if (statePosition > 0)
                state.setSelection(statePosition);
        } else {
            careOf.setText(emptyIfNull(loginManager.getName()));
            email.setText(emptyIfNull(loginManager.getEmailId()));
            phone.setText(emptyIfNull(loginManager.getNumber()));
        }
    }

    private void proceed() {
        StoreOrderModel order = readForm();
        // readForm has already marked the bad field and shown a toast.
        if (order == null)
            return;
        Timber.e("Book order : %s", order.toString());
        // apply updates the in-memory preferences at once, so the stored order is readable as soon
        // as the payment sheet opens.
        AppUtil.getAppPreferences(getLifecycleActivity()).edit()
                .putString(SELECTED_BOOK_USER_MODEL, new Gson().toJson(order)).apply();
        openPaymentSheet();
    }

    /**
     * Checks the form field by field; the first wrong field gets the error and a toast, and null
     * is returned.
     */
    private StoreOrderModel readForm() {
        // Fields are trimmed, so whitespace-only input counts as empty.
        String careOfText = text(careOf);
        String emailText = text(email);
        String phoneText = text(phone);
        String phone2Text = text(phone2);
        String addressText = text(address);
        String cityText = text(city);
        String pinCodeText = text(pinCode);

        // Checks run in form order, and only the first failure is reported.
        if (careOfText.isEmpty())
            return fail(careOf, R.string.please_enter_full_name);
        // An empty email fails this match.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches())
            return fail(email, R.string.please_enter_complete_email_id);
        // The number must be exactly ten digits; "+91…" or "98765 43210" both fail.
        if (!phoneText.matches("\\d{10}"))
            return fail(phone, R.string.please_enter_10_digit_number);
        // The second phone is optional, but when given it must also be exactly ten digits.
        if (!phone2Text.isEmpty() && !phone2Text.matches("\\d{10}"))
            return fail(phone2, R.string.please_enter_10_digit_number);
        if (addressText.isEmpty())
            return fail(address, R.string.book_order_error_address);
        if (cityText.isEmpty())
            return fail(city, R.string.book_order_error_city);
        // The spinner has no error slot, so only the toast is shown.
        if (state.getSelectedItemPosition() <= 0)
            return fail(null, R.string.please_select_state);
        if (!pinCodeText.matches("\\d{6}"))
            return fail(pinCode, R.string.book_order_error_pincode);

        StoreOrderModel order = new StoreOrderModel();
        order.setUserId(loginManager.getUserId());
        order.setCareOf(careOfText);
        order.setEmail(emailText);
        order.setPhone(phoneText);
        order.setPhone2(phone2Text);
        order.setAddress(addressText);
        // Landmark and post office are optional and go unchecked.
        order.setLandmark(text(landmark));
        order.setPost(text(postOffice));
        order.setCity(cityText);
        order.setState(states.get(state.getSelectedItemPosition()));
        order.setPinCode(pinCodeText);
        order.setQuantity(DEFAULT_QUANTITY);
        order.setColor("");
        order.setSize("");
        return order;
    }

    /**
     * Returning null lets each check in readForm end with a single return statement.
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
     * Hands over to the payment sheet of the screen that opened the form. The sheet starts the
     * payment with the book selected, and the host then reads the stored order.
     */
    private void openPaymentSheet() {
        // The host type decides which sheet opens. All hosts get the total as a string, except
        // SliderCourseActivity, which gets paise and no setIsBookSelected call.
        Activity host = getLifecycleActivity();
        if (host instanceof CourseActivity) {
            ((CourseActivity) host).setIsBookSelected(isBookSelected);
            ((CourseActivity) host).showBottomPaymentDialog(itemId, itemType, courseName, amount, host, 0, isBookSelected);
        } else if (host instanceof CategorizedCourseActivity) {
            ((CategorizedCourseActivity) host).setIsBookSelected(isBookSelected);
            ((CategorizedCourseActivity) host).showBottomPaymentDialog(itemId, itemType, courseName, amount, host, 0, isBookSelected);
        } else if (host instanceof ExampurStyleCourseActivity) {
            ((ExampurStyleCourseActivity) host).setIsBookSelected(isBookSelected);
            ((ExampurStyleCourseActivity) host).showBottomPaymentDialog(itemId, itemType, courseName, amount, host, 0, isBookSelected);
        } else if (host instanceof MainActivity) {
            ((MainActivity) host).setIsBookSelected(isBookSelected);
            ((MainActivity) host).showBottomPaymentDialog(itemId, itemType, courseName, amount, host, 0, isBookSelected);
        } else if (host instanceof SliderCourseActivity) {
            ((SliderCourseActivity) host).showBottomPaymentDialog(itemId, itemType, courseName, inPaise(amount), host, 0, isBookSelected);
        } else {
            // For an unknown host, the order stays stored but no payment starts.
            Timber.e("No payment sheet for %s", hostName);
            Toast.makeText(getContext(), getString(R.string.error_payment_init), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The amount to pay: {@code amount}, plus {@code bookAmount} when the caller sent the book
     * price apart. A value that is not a number is left as it is.
     */
    static String totalAmount(String amount, String bookAmount) {
        // A missing amount counts as "0", so null plus "150" gives "150".
        if (amount == null)
            amount = "0";
        if (AppUtil.isNullOrEmpty(bookAmount))
            return amount;
        try {
            // For example, "500" + "100" is 600, which stripTrailingZeros turns into 6E+2 and
            // toPlainString turns back into "600"; "499.00" + "150.50" gives "649.5".
            return new BigDecimal(amount.trim()).add(new BigDecimal(bookAmount.trim())).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // If either value cannot be parsed, the book price is dropped and the amount is
            // returned unchanged.
            return amount;
        }
    }

    private static Integer inPaise(String amount) {
        try {
            // Moving the point two places converts rupees to paise: "649.5" becomes 64950.
            // intValue drops any further fraction, so "1.005" becomes 100.
            return new BigDecimal(amount.trim()).movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
