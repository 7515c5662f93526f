/*
 * Shows the courses of the offline center named in the launching intent, and runs the purchase
 * flow for them. onCreate reads locally stored demo requests into a flat list of course ids. It
 * then asks OfflineCenterViewModel for the center's courses, which setCenterCourses hands to the
 * adapter. Buying goes from an optional book offer sheet to a payment bottom sheet with coupon
 * entry, then to the startPayment callback. That callback records itemId, itemType and
 * purchaseAmount in fields, which onPaymentSuccess, callPurchaseApi and insertLead later read
 * back, so those fields must be set before the gateway replies. A purchase that posts successfully
 * swaps the course list for MyCourseFragment.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tornevo.core.R;
import com.tornevo.core.adapter.OfflineCenterCoursesAdapter;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.ActivityOfflineCenterCoursesBinding;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.fragment.CourseDetailFragment;
import com.tornevo.core.fragment.MyCourseFragment;
import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.DynamicLinkListener;
import com.tornevo.core.listener.OfflineCenterListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DemoRequestResponseDataModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.model.OfflineCenterModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.ComboViewModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.DynamicLinksViewModel;
import com.tornevo.core.viewmodel.OfflineCenterViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.PaymentResultListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * One activity serves as the listener for several view models and for the payment gateway, so
 * purchase state lives in fields shared by all of those callbacks rather than being passed between
 * them.
 */
public class OfflineCenterCoursesActivity extends CustomAppCompatActivity implements OfflineCenterListener,CourseListener, PaymentResultListener,
        PaymentListener, PaymentDiscountListener, CourseListListener, DynamicLinkListener {

    private ActivityOfflineCenterCoursesBinding binding;
    private static final String TAG = "OfflineCenterCoursesActivity";

    private OfflineCenterViewModel viewModel;
    private PaymentViewModel paymentViewModel;
    private CourseViewModel courseViewModel;
    private ComboViewModel comboViewModel;
    private DynamicLinksViewModel dynamicLinksViewModel;
    private SharedPreferences sharedPreferences;
    private LoginManager loginManager;
    /**
     * Holds this activity so code inside anonymous classes and shadowing parameters can still
     * reach it; inside a Retrofit Callback, "this" would be the callback.
     */
    private OfflineCenterCoursesActivity activity;
    private ProgressDialog progressDialog;
    private BottomSheetDialog bottomSheetDialog;
    private TextView applyCoupon, couponMessage;
    private LinearLayout couponLayout, submitCoupon, couponMessageLayout;
    private EditText couponText;
    private ImageView couponIcon;
    /**
     * Taken from the "centerName" intent extra and used as the key for loading this center's
     * courses.
     */
    private String centerName;
    private SharedPreferences deepLinkSharedPrefs;
    private CourseDetailFragment courseDetailFragment;
    private FragmentManager myFragmentManager;
    /**
     * Rebuilt before every use, because a committed FragmentTransaction cannot be committed again.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The four purchase fields are written in startPayment and the payment dialogs, then read back
     * by onPaymentSuccess, callPurchaseApi and insertLead.
     */
    private String purchaseTitle;
    /**
     * Price in hundredths of the entered amount, so "499" is stored as 49900.0.
     */
    private double purchaseAmount;
    private int itemType;
    private int itemId;

    private Type type;
    private List<DemoRequestResponseDataModel> demoCourses;
    /**
     * Flat list of every course id found in the stored demo requests; it starts empty, so the
     * adapter still gets a list when nothing is stored.
     */
    private List<String> demoCourseIds = new ArrayList<>();
    private Dialog request_dialog;
    /**
     * Both flags hold 0 or 1 and are sent as strings to postPurchase; isStudyMaterialSelected
     * keeps its initial 0 in this class.
     */
    private int isBookSelected = 0;
    private int isStudyMaterialSelected = 0;

    private OfflineCenterCoursesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording and blanks the window in the recent
        // apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        binding = ActivityOfflineCenterCoursesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.mainToolbar);
        activity = this;
        if (getSupportActionBar() != null) {
            binding.mainToolbar.setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // getExtras() must not be null here, so this activity can only be started with an intent
        // that carries extras.
        centerName = getIntent().getExtras().getString("centerName");
        bottomSheetDialog = new BottomSheetDialog(this);
        progressDialog = new ProgressDialog(this);
        viewModel = ViewModelProviders.of(this).get(OfflineCenterViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        dynamicLinksViewModel = ViewModelProviders.of(this).get(DynamicLinksViewModel.class);
        sharedPreferences = AppUtil.getAppPreferences(this);
        loginManager = new LoginManager(this);
        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", 0);

        myFragmentManager = getSupportFragmentManager();
        courseDetailFragment = new CourseDetailFragment();
        fragmentTransaction = myFragmentManager.beginTransaction();

        // A TypeToken is needed because generic types are erased at runtime, and Gson needs the
        // full List<DemoRequestResponseDataModel> type to build the right elements.
        type = new TypeToken<List<DemoRequestResponseDataModel>>() {}.getType();
        // When the key is missing, getString returns null and Gson.fromJson returns null for null
        // input, which is why the next check tests for null.
        demoCourses = new Gson().fromJson(sharedPreferences.getString("DEMO_COURSES", null), type);

        if (demoCourses != null && !demoCourses.isEmpty()) {
            for (DemoRequestResponseDataModel demoCourse : demoCourses) {
                // One demo entry may list several ids separated by commas, so "12,15" adds "12"
                // and "15"; StringTokenizer skips empty tokens, so "12,,15" gives the same two
                // ids.
                StringTokenizer stringTokenizer = new StringTokenizer(demoCourse.getCourseId(), ",");

                while (stringTokenizer.hasMoreTokens()) {
                    demoCourseIds.add(stringTokenizer.nextToken());
                }
            }
        }
        // Passes this activity as the listener, so the loaded list can come back through its
        // OfflineCenterListener methods.
        viewModel.getOfflineCenterCourses(this, centerName);
    }

    /**
     * Offers the course's companion book before payment. Skip goes straight to the payment sheet
     * with isBookSelected set to 0. Proceed sets it to 1 and opens BookOrderDetailFragment with
     * the course and book prices. getBook() must not be null and getId() must parse as an int.
     */
    public void showBookSelectionPopup(OfflineCenterCourseModel singleCourseModel) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        sheetDialog.setContentView(R.layout.combo_book_layout);
        sheetDialog.setCanceledOnTouchOutside(true);

        TextView comboBookTitle = sheetDialog.findViewById(R.id.comboBookTitle);
        ImageView comboBookImage = sheetDialog.findViewById(R.id.comboBookImage);
        TextView comboBookPrice = sheetDialog.findViewById(R.id.comboBookPrice);
        Button comboBookSkip = sheetDialog.findViewById(R.id.comboBookSkip);
        TextView comboBookOfferPrice = sheetDialog.findViewById(R.id.comboBookOfferPrice);
        Button comboBookProceed = sheetDialog.findViewById(R.id.comboBookProceed);

        comboBookTitle.setText(singleCourseModel.getBook().getTitle());

        comboBookPrice.setText(singleCourseModel.getBook().getPrice());
        // The original price is struck through with a bitwise OR, so paint flags already set on
        // the view are kept.
        comboBookPrice.setPaintFlags(comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        comboBookOfferPrice.setText(singleCourseModel.getBook().getDiscountPrice());

        Glide.with(this).load(singleCourseModel.getBook().getImage()).into(comboBookImage);

        comboBookSkip.setOnClickListener(view -> {
            sheetDialog.dismiss();
            isBookSelected = 0;
            // Item type 1 marks a single course purchase; the combo dialog uses 4.
            showBottomPaymentDialog(Integer.parseInt(singleCourseModel.getId()), 1,
                    singleCourseModel.getCourseName(), singleCourseModel.getPrice(),
                    this, isStudyMaterialSelected, isBookSelected);
        });

        comboBookProceed.setOnClickListener(v -> {
            sheetDialog.dismiss();
            isBookSelected = 1;

            Bundle bundle = new Bundle();
            // The fragment receives these values as its arguments, including TAG under "activity",
            // which tells it which screen opened it.
            bundle.putInt("id", Integer.parseInt(singleCourseModel.getId()));
            bundle.putInt("itemType", 1);
            bundle.putString("courseName", singleCourseModel.getCourseName());
            bundle.putString("amount", singleCourseModel.getPrice());
            bundle.putString("bookAmount", singleCourseModel.getBook().getDiscountPrice());
            bundle.putInt("isBookSelected", isBookSelected);
            bundle.putString("activity", TAG);

            BookOrderDetailFragment bookOrderDetailFragment = new BookOrderDetailFragment();
            bookOrderDetailFragment.setArguments(bundle);

            moveToNextFragment(bookOrderDetailFragment);
        });
        if (!sheetDialog.isShowing()) {
            sheetDialog.show();
        }
    }

    @Override
    public void setCenterCourses(List<OfflineCenterCourseModel> centerCourses) {
        // A null list and an empty list both show the no-data layout instead of the recycler.
        if (centerCourses == null || centerCourses.isEmpty()) {
            binding.offlineCenterCoursesRecycler.setVisibility(View.GONE);
            binding.offlineCenterCoursesNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            binding.offlineCenterCoursesRecycler.setVisibility(View.VISIBLE);
            binding.offlineCenterCoursesNoDataLayout.setVisibility(View.GONE);

            binding.offlineCenterCoursesRecycler.setLayoutManager(new LinearLayoutManager(this));

            // A new adapter is built on every call, so each result fully replaces the previous
            // list.
            adapter = new OfflineCenterCoursesAdapter(this, centerCourses, this, demoCourseIds, this);
            binding.offlineCenterCoursesRecycler.setAdapter(adapter);
        }
    }

    @Override
    public void setCourses(List<CourseModel> courses) {}

    @Override
    public void setCenters(List<OfflineCenterModel> centers) {}

    /**
     * Stores the chosen course in the view model; startPayment later reads it through
     * getSelectedOfflineCourse, so this must run before payment starts.
     */
    @Override
    public void setSelectedCourse(OfflineCenterCourseModel selectedOfflineCourse) {
        courseViewModel.setSelectedOfflineCourse(selectedOfflineCourse);
    }

    @Override
    public void setSelectedCourse(CourseModel course) {}

    @Override
    public void shareWithoutLink(String title) {}

    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        // The coupon views used below are assigned in showBottomPaymentDialog, so this only works
        // once one of those sheets has been built. A null model means the code was rejected.
        dismissDialog();
        if (discountModel == null) {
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
            // For a model with percentOff 20, the message reads as the success string followed by
            // " 20% Off".
            couponMessage.setText(getResources().getString(R.string.coupon_applied_successfully) + " " + discountModel.getPercentOff() + "% Off");
        }
    }

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        // Not cancelable, so only dismissDialog or hideDialog can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Builds a new demo-request dialog on every call and replaces the request_dialog field.
     */
    public void openRequestDemoDialog() {
        request_dialog = new Dialog(this);
        request_dialog.setContentView(R.layout.dialog_request_demo);

        EditText number = request_dialog.findViewById(R.id.number);
        Button submit_request = request_dialog.findViewById(R.id.submit_request);
        Button cancel_request = request_dialog.findViewById(R.id.cancel_request);

        // The window background is made transparent so only the layout's own background shows.
        request_dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        request_dialog.show();

        cancel_request.setOnClickListener(view -> {
            request_dialog.dismiss();
        });

        submit_request.setOnClickListener(view -> {
            if (number.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(),
                        "Please Enter your phone number to continue",
                        Toast.LENGTH_LONG).show();
            } else if (number.getText().toString().length() == 10) {
                Toast.makeText(getApplicationContext(),
                        "Your Request is successfully Submitted",
                        Toast.LENGTH_LONG).show();
                request_dialog.dismiss();

            } else {
                Toast.makeText(getApplicationContext(),
                        "Please Enter 10 digit number",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Closes both the progress dialog and the payment sheet. The lifecycle methods below call it
     * so no dialog stays attached to a window that is going away.
     */
    @Override
    public void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }

    public void redirectToMyCourses() {
            // The main course layout is hidden because the fragment container takes over the
            // screen. The replace is not added to the back stack, so Back leaves this activity.
            binding.offlineCenterMainLayout.setVisibility(View.GONE);
            binding.offlineCenterFragmentLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.offlineCenterFragmentLayout, new MyCourseFragment(), "MyCourseFragment")
                    .commit();

    }

    /**
     * Runs only when the selected course has a book (bookId above 0) and delivery details were
     * collected. It stamps the stored order with this purchase id and the book's product id before
     * submitting it.
     */
    @Override
    public void setPurchaseId(int purchaseId) {
        if (Integer.parseInt(courseViewModel.getSelectedCourse().getBookId()) > 0 &&
                courseViewModel.getSelectedBookUserModel() != null) {
            StoreOrderModel storeOrderModel = courseViewModel.getSelectedBookUserModel();
            storeOrderModel.setPurchaseId(purchaseId);
            storeOrderModel.setProductId(courseViewModel.getSelectedCourse().getBookId());
            courseViewModel.submitOrder(storeOrderModel);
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
    public void moveToCourseDetailFragment() {
        dismissPleaseWaitDialog();
        fragmentTransaction = myFragmentManager.beginTransaction();
        // Uses add rather than replace and puts the transaction on the back stack, so Back removes
        // the detail fragment and shows the list again; the same courseDetailFragment instance is
        // reused each time.
        fragmentTransaction.add(R.id.offlineCenterFragmentLayout, courseDetailFragment, "COURSE_DETAIL");
        fragmentTransaction.addToBackStack("COURSE_DETAIL");
        fragmentTransaction.commit();
    }

    public void moveToNextFragment(Fragment fragment) {
        dismissPleaseWaitDialog();
        fragmentTransaction = myFragmentManager.beginTransaction();
        // Every fragment passed in is tagged "BOOK_ORDER_DETAIL", whatever its type.
        fragmentTransaction.add(R.id.offlineCenterFragmentLayout, fragment, "BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commit();
    }

    public void nextActivity(String courseId, String categoryId) {
        Intent intent = new Intent(this, MyCourseActivity.class);
        // The extras are named "courseid" and "testid"; categoryId is sent under "testid".
        intent.putExtra("courseid",courseId);
        intent.putExtra("testid",categoryId);
        startActivity(intent);
    }

    /**
     * Payment callback that fixes the purchase fields for the later success and error handlers.
     * When the selected offline course has a book and delivery details exist, it sends an
     * acknowledgement JSON with those details. Otherwise it uses the shorter inherited
     * startPayment overload.
     */
    @Override
    public void startPayment(int courseId, int itemType, String courseName, String amount, Activity activity,
                             int isStudyMaterialSelected, int isBookSelected) {
        itemId = courseId;
        this.itemType = itemType;
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(courseName);
        // parseDouble throws NumberFormatException for non-numeric text; "250.5" becomes 25050.0.
        purchaseAmount = Double.parseDouble(amount) * 100;
        Timber.e(courseViewModel.getSelectedOfflineCourse().toString());
        // getSelectedOfflineCourse must already be set through setSelectedCourse, and getBookId
        // must parse as an int.
        if (Integer.parseInt(courseViewModel.getSelectedOfflineCourse().getBookId()) > 0 &&
                courseViewModel.getSelectedBookUserModel() != null) {
            JSONObject acknowledgeObject = new JSONObject();
            // Only the book branch copies the isBookSelected parameter into the field that
            // callPurchaseApi later sends.
            this.isBookSelected = isBookSelected;
            StoreOrderModel storeOrderModel = courseViewModel.getSelectedBookUserModel();
            try {

                acknowledgeObject.put("base_url", "https://api.example/");
                acknowledgeObject.put("user_id", loginManager.getUserId());
                acknowledgeObject.put("item_type", this.itemType);
                acknowledgeObject.put("item_id", itemId);
                acknowledgeObject.put("amount", purchaseAmount);


                acknowledgeObject.put("email", storeOrderModel.getEmail());
                acknowledgeObject.put("phone", storeOrderModel.getPhone());
                acknowledgeObject.put("city", storeOrderModel.getCity());
                acknowledgeObject.put("state", storeOrderModel.getState());
                // Address and landmark travel in one field joined by ";;", so "Main St" and "Near
                // Park" become "Main St;;Near Park".
                acknowledgeObject.put("address", storeOrderModel.getAddress() + ";;" + storeOrderModel.getLandmark());
                acknowledgeObject.put("pincode", storeOrderModel.getPinCode());
                // Quantity and the book flag share one field, so quantity 2 with the book chosen
                // becomes "2&&1".
                acknowledgeObject.put("quantity", storeOrderModel.getQuantity() + "&&" + isBookSelected);
                acknowledgeObject.put("phone_number_2", storeOrderModel.getPhone2());
                acknowledgeObject.put("post_office", storeOrderModel.getPost());
                // The coupon code rides in the care_of field after "&&". With no discount, the
                // field ends in "&&"; with code SAVE10 it ends in "&&SAVE10".
                if (paymentViewModel.getDiscount()==null) {
                    acknowledgeObject.put("care_of", storeOrderModel.getCareOf() + "&&" + "");
                } else {
                    acknowledgeObject.put("care_of", storeOrderModel.getCareOf() + "&&" + paymentViewModel.getDiscount().getCouponCode());
                }

            } catch (JSONException e) {
                // JSONObject.put(String, double) throws only for NaN or infinite values. If that
                // happens, the fields already added are still sent below.
                e.printStackTrace();
            }
            Timber.e(acknowledgeObject.toString());
            startPayment(this, this.itemId, this.itemType, purchaseTitle, purchaseAmount, acknowledgeObject,
                    storeOrderModel.getEmail(), storeOrderModel.getPhone(), 0, 0);
        } else {
            startPayment(this, this.itemId, this.itemType, purchaseTitle, purchaseAmount, 0, 0);
        }
    }

    @Override
    public void startPayTMTransaction(int id, String amount, int itemType,
                                      int isStudyMaterialSelected, int isBookSelected) {

        // Forwards to the view model's checksum request, passing both the itemType field and the
        // itemType parameter.
        paymentViewModel.generateChecksum(this, this, amount, id, this.itemType, itemType,
                isStudyMaterialSelected, isBookSelected);
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + paymentId + " " + itemType);
        if (paymentViewModel.getDiscount() != null) {
            // The coupon code is appended to the payment id, so "abc" with code SAVE10 becomes
            // "abc_SAVE10"; both the saved model and the posted purchase carry it.
            paymentId += "_" + paymentViewModel.getDiscount().getCouponCode();
        }
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId,
                paymentId, itemType, String.valueOf((int) purchaseAmount));
        Timber.e(purchaseModel.toString());
        // The purchase model is stored in the view model before the network post; callPurchaseApi
        // resets it only after a successful response.
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(paymentId);
        // Clears the stored book order once the purchase has been handed off.
        courseViewModel.resetBookCourseModel();
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Wrapped so that a failure while showing the toast or logging the lead cannot escape the
        // gateway callback.
        try {
            Timber.e("onPaymentError : " + response + " - i " + code);
            Toast.makeText(this, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            // The lead records the itemId and itemType from the last purchase attempt.
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            Timber.e("onPaymentError : " + e.getMessage());
        }
    }

    /**
     * Reuses the single bottomSheetDialog and re-inflates its content each time. The coupon view
     * fields are reassigned so showCouponMessage updates the sheet now showing. The itemType field
     * is forced to 1, while the click handlers pass on the itemType parameter.
     */
    public void showBottomPaymentDialog(int id, int itemType, String courseName, String amount,
                                        Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        this.itemType = 1;

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        LinearLayout paytm_layout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razor_pay_layout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razor_pay_layout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // The argument 0 selects the first gateway option; the paytm_layout handler below
            // passes 1 instead.
            courseViewModel.callPaymentApi(this, id, itemType, courseName,
                    paymentViewModel.getTransactionPrice(amount), activity, 0,
                    isStudyMaterialSelected, isBookSelected);
        });

        paytm_layout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(this, id, itemType, courseName,
                    paymentViewModel.getTransactionPrice(amount), activity, 1,
                    isStudyMaterialSelected, isBookSelected);
        });

        // The coupon entry is shown only when the view model enables discounts, and any earlier
        // message and code are cleared first.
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

        submitCoupon.setOnClickListener(view -> {
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                // An entered code builds a request of the code, an empty second field, the item
                // type and the item id as strings, for example "1" and "42".
                DiscountRequestModel discountRequestModel = new DiscountRequestModel(couponText.getText().toString(),
                        "", String.valueOf(itemType), String.valueOf(id));
                paymentViewModel.discount(this, discountRequestModel);
            }
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Combo version of the payment sheet: it sets itemType to 4 and pays through ComboViewModel
     * with both selection flags at 0.
     */
    public void showBottomPaymentDialog(int comboId, String amount, Activity activity) {
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        itemType = 4;

        LinearLayout paytm_layout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razor_pay_layout = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        razor_pay_layout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // this.activity is needed because the activity parameter shadows the field of the same
            // name.
            comboViewModel.callPaymentApi(this.activity, comboId, paymentViewModel.getTransactionPrice(amount),
                    activity, 0, 0, 0);
        });

        paytm_layout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            comboViewModel.callPaymentApi(this.activity, comboId, paymentViewModel.getTransactionPrice(amount),
                    activity, 1, 0, 0);
        });

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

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

        submitCoupon.setOnClickListener(view -> {
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(this.activity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                DiscountRequestModel discountRequestModel = new DiscountRequestModel(couponText.getText().toString(),
                        "", String.valueOf(itemType), String.valueOf(comboId));
                paymentViewModel.discount(this.activity, discountRequestModel);
            }
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Posts the purchase with the current item fields and selection flags. A successful response
     * clears the stored purchase, notifies the user and opens MyCourseFragment. A non-success
     * response is recorded as a lead.
     */
    public void callPurchaseApi(String paymentId) {
        showDialog();
        Timber.e("callPurchaseApi : " + paymentId + " " + itemType + " " + purchaseAmount);
        RetrofitClient.getInstance().getApi()
                .postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, paymentId,
                        itemType, String.valueOf((int) purchaseAmount), String.valueOf(isStudyMaterialSelected),
                        String.valueOf(isBookSelected))
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // hideDialog also closes the payment sheet, not only the progress dialog
                        // opened above.
                        hideDialog();
                        Timber.e("postPurchase");
                        if (response.isSuccessful()) {
                            courseViewModel.resetPurchaseModel();
                            Toast.makeText(OfflineCenterCoursesActivity.this, "Transaction Successful", Toast.LENGTH_LONG).show();
                            createPurchaseNotification(AppUtil.getNotificationModel(OfflineCenterCoursesActivity.this));
                            redirectToMyCourses();
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("onFailure : onPaymentSuccess");
                        callPurchaseApi(paymentId);
                    }
                });
    }

    /**
     * Records a remark against the current user, itemId and itemType. The server's reply is only
     * logged, and nothing else in this class waits on it.
     */
    public void insertLead(String remarks) {
        Timber.e("insertLead : " + loginManager.getUserId() + " " + itemId + " " + this.itemType + " " + remarks);
        RetrofitClient.getInstance().getApi()
                .insertLeads(loginManager.getUserId(), itemId, this.itemType, remarks)
                .enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        Timber.e("insertLead onResponse " + response.code());
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("insertLead onFailure " + t.getMessage());
                        // The activity field is used as the Context because "this" inside the
                        // anonymous Callback is the callback.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's home arrow acts as Back, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any applied discount is reset each time the activity returns to the foreground, so a
        // coupon must be entered again for a new attempt.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setLayoutForNoConnection() {
        // A missing connection reuses the no-data layout rather than a separate error view.
        binding.offlineCenterCoursesRecycler.setVisibility(View.GONE);
        binding.offlineCenterCoursesNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTransactionFailedDialog() {}

    @Override
    public void generateDynamicLink(String id, String name, String type) {
        // Forwards the id, name and type unchanged to the dynamic links view model.
        dynamicLinksViewModel.generateDynamicLink(id, name, type);
    }
}
