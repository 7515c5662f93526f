/*
 * Runs the course browsing screen and handles buying a course, alone or with study material or a
 * printed book, through Razorpay or Paytm. The course list and detail screens are fragments
 * stacked in R.id.layout. They call back into this activity through the listener interfaces to
 * open the selection sheets, the payment sheet and the gateway. The chosen item, its amount and
 * the add-on flags are kept in fields, so that onPaymentSuccess and callPurchaseApi can report the
 * purchase once the gateway returns. Failed or unrecorded payments are reported as leads, which
 * also shows the failure dialog.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.databinding.CourseEBookLayoutBinding;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.fragment.CourseDetailFragment;
import com.tornevo.core.fragment.ExampurStyleCourseFragment;
import com.tornevo.core.listener.CourseListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.ComboViewModel;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * CourseListener carries the fragment callbacks, and PaymentResultListener receives Razorpay's
 * checkout result. PaymentListener and PaymentDiscountListener carry view-model callbacks for the
 * progress dialog, coupon results and purchase ids.
 */
public class ExampurStyleCourseActivity extends CustomAppCompatActivity implements CourseListener,
        PaymentResultListener, PaymentListener, PaymentDiscountListener{

    /**
     * This is the root fragment, replaced into R.id.layout in onCreate. onBackPressed calls
     * switchToHomeCourse on it when the back stack is empty.
     */
    private ExampurStyleCourseFragment courseFragment;
    /**
     * Created once in onCreate and reused, so every moveToCourseDetailFragment call adds this same
     * instance.
     */
    private CourseDetailFragment courseDetailFragment;
    private FragmentManager myFragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * The one blocking spinner used by showDialog, dismissDialog and hideDialog. It is created in
     * onCreate before any of them can run.
     */
    private ProgressDialog progressDialog;
    private Dialog requestDialog;
    /**
     * Set by the first back press at the root and cleared 2000 ms later. A second press while it
     * is true lets the activity close.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Replaced by every showBottomPaymentDialog call, so hideDialog only dismisses the most recent
     * payment sheet.
     */
    private BottomSheetDialog bottomSheetDialog;
    private LoginManager loginManager;
    /**
     * Holds this activity, for the lambdas and anonymous callbacks that pass it on.
     */
    private ExampurStyleCourseActivity courseActivity;
    private CourseViewModel courseViewModel;
    private PaymentFailedDialog failedDialog;
    /**
     * True when the activity was opened from a deep link. It changes how back presses behave and
     * is passed on to MyCourseActivity.
     */
    private boolean isDeepLink;
    private PaymentViewModel paymentViewModel;
    /**
     * Preferences store named IS_DEEP_LINK; the deep-linked course id is read from it under the
     * key "course".
     */
    private SharedPreferences deepLinkSharedPrefs;
    private static final String TAG = "ExampurStyleCourseActivity";
    Dialog request_dialog;
    private Bundle bundle;

    private ComboViewModel comboViewModel;

    /**
     * Identify the item being paid for. startPayment sets them, the course payment sheets force
     * itemType to 1, and they are read after the gateway returns.
     */
    private int itemId, itemType;
    /**
     * The price times 100; for example "499" becomes 49900.0. It is sent to the server truncated
     * to an int and turned into a string.
     */
    private double purchaseAmount;
    private String purchaseTitle;
    /**
     * These coupon views belong to the latest payment sheet and are rebound every time one is
     * built. They stay null until the first sheet is shown.
     */
    private LinearLayout couponLayout;
    private EditText couponText;
    private TextView applyCoupon;
    private LinearLayout submitCoupon;
    private LinearLayout couponMessageLayout;
    private ImageView couponIcon;
    private TextView couponMessage;
    /**
     * 1 when the study-material add-on is chosen, else 0. getTotalPrice reads it and
     * callPurchaseApi sends it with the purchase.
     */
    private int isStudyMaterialSelected = 0;
    /**
     * 1 when the printed book is chosen, else 0. It is used the same way as
     * isStudyMaterialSelected.
     */
    private int isBookSelected = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Only the flag comes from the new intent. The course id itself is read from
            // deepLinkSharedPrefs below.
            isDeepLink = intent.getBooleanExtra("isdeeplink", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // deepLinkSharedPrefs and courseViewModel were set in onCreate, which has already run when
        // an existing instance gets a new intent.
        if (isDeepLink) {
            showPleaseWaitDialog();

            String id = deepLinkSharedPrefs.getString("course", "");
            Log.d("Id", id);
            // If no id was stored, the empty default is passed to fetchCourseById as it is.
            courseViewModel.fetchCourseById(null, id, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window, including the payment
        // and selection sheets shown over it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_course);

        try{
            isDeepLink = getIntent().getBooleanExtra("isdeeplink", false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must exist before the showDialog call below, which uses it without a null check.
        progressDialog= new ProgressDialog(this);
        courseActivity=this;
        bottomSheetDialog = new BottomSheetDialog(ExampurStyleCourseActivity.this);

        deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
        }else{
            Log.e("TOOLBAR","NULL");
        }

        // These ViewModels are scoped to this activity and survive configuration changes such as
        // rotation.
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);

        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);

        // The spinner closes on a fixed 2000 ms timer, not when fetchAllCourses finishes.
        showDialog();
        Handler handler = new Handler();
        handler.postDelayed(this::dismissDialog, 2000);

        courseViewModel.fetchAllCourses(null);

        myFragmentManager=getSupportFragmentManager();
        courseFragment=new ExampurStyleCourseFragment();
        courseDetailFragment = new CourseDetailFragment();
        // The list fragment gets the intent extras as its arguments. commitAllowingStateLoss lets
        // the commit go through even if state has already been saved.
        fragmentTransaction=myFragmentManager.beginTransaction();
        courseFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.layout,courseFragment,"COURSE");
        fragmentTransaction.commitAllowingStateLoss();

        // A screenName of "SEARCH" pushes the detail fragment straight away, on top of the list.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            String value = bundle.getString("screenName");
            if ("SEARCH".equals(value)) {
                moveToCourseDetailFragment();
            }
        }

        // On the deep-link path the stored course is fetched by id behind a please-wait dialog.
        // moveToCourseDetailFragment and moveToNextFragment both dismiss that dialog.
        if (isDeepLink) {
            String id = deepLinkSharedPrefs.getString("course", "");
            Log.d("Id", id);
            showPleaseWaitDialog();
            courseViewModel.fetchCourseById(null, id, this);
        }
        // Created after the deep-link fetch has been started. startPayment, onPaymentSuccess,
        // callPurchaseApi and insertLead all read the user id from it.
        loginManager = new LoginManager(courseActivity);
        // Any non-null "detail" extra also opens the detail fragment, whatever its value.
        if(getIntent().getStringExtra("detail") != null){
            moveToCourseDetailFragment();
        }
    }
    /**
     * Takes a View so it can be bound as a layout onClick handler. It builds a fresh dialog each
     * time it is called.
     */
    public  void OpenPopup(View view) {

        request_dialog = new Dialog(this);
        request_dialog.setContentView(R.layout.dialog_request_demo);

        EditText number  = request_dialog.findViewById(R.id.number);
        Button btn_submit_request = request_dialog.findViewById(R.id.submit_request);
        Button btn_cancel_request = request_dialog.findViewById(R.id.cancel_request);

        // A transparent window background lets the layout's own shape show, instead of the default
        // dialog frame.
        Objects.requireNonNull(request_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        request_dialog.show();

        btn_cancel_request.setOnClickListener(view1 -> request_dialog.dismiss());

        btn_submit_request.setOnClickListener(view1 -> {

            // A number is accepted only when it has exactly 10 characters. Acceptance shows a
            // toast and closes the dialog; nothing else is done with the number here.
            if (number.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.enter_phone_number), Toast.LENGTH_LONG).show();
            } else if (number.getText().toString().length() == 10) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.request_success), Toast.LENGTH_LONG).show();
                request_dialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.enter_10_digits), Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void showCouponMessage(DiscountModel model) {
        dismissDialog();
        if (model == null) {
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
            couponMessage.setText(String.format("%s - %s",
                    getResources().getString(R.string.coupon_applied_successfully),
                    model.getCouponMessage()));
        }
    }
    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissDialog() {
        // The guard makes this safe to call when nothing is showing.
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    /**
     * Same flow as OpenPopup, but the toasts use fixed English text instead of string resources.
     */
    public  void openRequestDemoDialog()
    {
        request_dialog = new Dialog(this);
        request_dialog.setContentView(R.layout.dialog_request_demo);

        EditText number  = request_dialog.findViewById(R.id.number);
        Button btn_submit_request = request_dialog.findViewById(R.id.submit_request);
        Button btn_cancel_request = request_dialog.findViewById(R.id.cancel_request);

        Objects.requireNonNull(request_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        request_dialog.show();

        btn_cancel_request.setOnClickListener(view -> request_dialog.dismiss());

        btn_submit_request.setOnClickListener(view -> {

            if (number.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please Enter your phone number to continue", Toast.LENGTH_LONG).show();
            } else if (number.getText().toString().length() == 10) {
                Toast.makeText(getApplicationContext(), "Your Request is successfully Submitted", Toast.LENGTH_LONG).show();
                request_dialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), "Please Enter 10 digit number", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void hideDialog() {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(bottomSheetDialog!=null&&bottomSheetDialog.isShowing()){
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void showTransactionFailedDialog() {
        // A new dialog is built on every failure. It cannot be cancelled by back or by an outside
        // touch, and it appears 200 ms later rather than at once.
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }

    @Override
    public void setPurchaseId(int purchaseId) {
        // Submits the book delivery order, linked to the new purchase id. This only happens when
        // the course's book id parses to a number above 0 and delivery details have been entered.
        // A book id that is not numeric makes Integer.parseInt throw.
        if (courseViewModel.getSelectedCourse().getBookId() != null
                && Integer.parseInt(courseViewModel.getSelectedCourse().getBookId()) > 0
                && courseViewModel.getSelectedBookUserModel() != null) {
            StoreOrderModel storeOrderModel = courseViewModel.getSelectedBookUserModel();
            storeOrderModel.setPurchaseId(purchaseId);
            storeOrderModel.setProductId(courseViewModel.getSelectedCourse().getBookId());
            courseViewModel.submitOrder(storeOrderModel);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dialogs are closed whenever the activity leaves the foreground, so none stays attached
        // to a window that is going away.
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
        // The transaction adds rather than replaces, so the list fragment stays underneath and a
        // back press pops back to it.
        fragmentTransaction=myFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout,courseDetailFragment,"COURSE_DETAIL");
        fragmentTransaction.addToBackStack("COURSE_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void moveToNextFragment(Fragment fragment) {
        dismissPleaseWaitDialog();
        // Same add-and-stack pattern, used for BookOrderDetailFragment. Each call adds another
        // back-stack entry named BOOK_ORDER_DETAIL.
        fragmentTransaction = myFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout, fragment, "BOOK_ORDER_DETAIL");
        fragmentTransaction.addToBackStack("BOOK_ORDER_DETAIL");
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void nextActivity(String courseId,String testId,String isPurchased){
        Intent intent=new Intent(ExampurStyleCourseActivity.this, MyCourseActivity.class);
        intent.putExtra("courseid",courseId);
        intent.putExtra("testid",testId);
        intent.putExtra("isPurchased",isPurchased);
        // isdeeplink is only put when true; otherwise MyCourseActivity sees whatever default it
        // reads.
        if (isDeepLink) {
            intent.putExtra("isdeeplink", isDeepLink);
        }
        startActivity(intent);
    }

    @Override
    public void startPayment(int itemId, int itemType, String courseName, String amount, Activity activityParameter, int isStudyMaterialSelected, int isBookSelected) {
        this.itemId = itemId;
        this.itemType = itemType;
        purchaseTitle = "Buying a Course : " + AppUtil.getTrimmedDescription(courseName);
        purchaseAmount = Double.parseDouble(amount) * 100;
        Timber.e(courseViewModel.getSelectedCourse().toString());
        if (courseViewModel.getSelectedCourse().getBookId() != null && Integer.parseInt(courseViewModel.getSelectedCourse().getBookId()) > 0
                && courseViewModel.getSelectedBookUserModel() != null && isBookSelected == 1) {
            JSONObject object = new JSONObject();
            StoreOrderModel orderModel = courseViewModel.getSelectedBookUserModel();
            try {
                object.put("base_url", "https://payments.example/");
                object.put("user_id", loginManager.getUserId());
                object.put("item_type", itemType);
                object.put("item_id", itemId);
                object.put("amount", purchaseAmount);
                object.put("email", orderModel.getEmail());
                object.put("phone", orderModel.getPhone());
                object.put("city", orderModel.getCity());
                object.put("state", orderModel.getState());
                // Address and landmark share one field, joined by ";;".
                object.put("address", orderModel.getAddress() + ";;" + orderModel.getLandmark());
                object.put("pincode", orderModel.getPinCode());
                // Quantity and the book flag share one field; for example, quantity 2 with the
                // book chosen gives "2&&1".
                object.put("quantity", orderModel.getQuantity() + "&&" + isBookSelected);
                object.put("phone_number_2", orderModel.getPhone2());
                object.put("post_office", orderModel.getPost());
                // care_of carries the coupon code after "&&". With no discount the value ends in a
                // bare "&&"; for example "X&&" versus "X&&C1".
                if (paymentViewModel.getDiscount() == null) {
                    object.put("care_of", orderModel.getCareOf() + "&&");
                } else {
                    object.put("care_of", orderModel.getCareOf() + "&&" + paymentViewModel.getDiscount().getCouponCode());
                }
            } catch (JSONException e) {
                // A JSONException is only printed, so payment goes on with whatever fields were
                // already put.
                e.printStackTrace();
            }
            Timber.e(object.toString());
            startPayment(courseActivity, itemId, itemType, purchaseTitle, purchaseAmount, object
                    , orderModel.getEmail(), orderModel.getPhone(), isStudyMaterialSelected, isBookSelected);
        } else {
            startPayment(courseActivity, itemId, itemType, purchaseTitle, purchaseAmount, isStudyMaterialSelected, isBookSelected);
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + s + " " + itemType);
        if (paymentViewModel.getDiscount() != null) {
            s = s + "_" + paymentViewModel.getDiscount().getCouponCode();
        }
        PurchaseModel model = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf((int) purchaseAmount));
        Timber.e(model.toString());
        // The model is saved in the view model before the request. callPurchaseApi resets it only
        // when the response succeeds.
        courseViewModel.savePurchaseModel(model);
        callPurchaseApi(s);
        // The book course model is reset as soon as the request is queued, without waiting for the
        // response.
        courseViewModel.resetBookCourseModel();
    }

    @Override
    public void onPaymentError(int i, String s) {
        try{
            Timber.e("onPaymentError : " + s + " - i " + i);
            courseViewModel.clearBookUserModel();
            Toast.makeText(courseActivity, getResources().getString(R.string.transaction_failed), Toast.LENGTH_LONG).show();
            insertLead("Payment Gateway Error");
        } catch (Exception e) {
            Timber.e("onPaymentError : " + e.getMessage());
        }
    }

    @Override
    public void startPayTMTransaction(int itemId, String amount, int mode, int isStudyMaterialSelected, int isBookSelected) {
        // Passes the itemType field, not a parameter. The activity is given as both the context
        // and the listener for the checksum result.
        paymentViewModel.generateChecksum(this, this, amount, itemId, itemType, mode, isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Offers the study-material add-on. Skip pays the course price alone. Proceed pays the course
     * price plus the material's discount price; for example "500" and "99" give "599". Both paths
     * pass a book flag of 0. Both prices must be integer strings, or parseInt throws.
     */
    public void showEBookSelectionPopup(CourseModel courseModel) {
        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        binding.comboBookTitle.setText(courseModel.getStudyMaterial().getTitle());
        binding.comboBookPrice.setText(courseModel.getStudyMaterial().getPrice());
        // The strike-through flag is OR-ed into the existing paint flags, so other text styling
        // stays.
        binding.comboBookPrice.setPaintFlags(binding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.comboBookOfferPrice.setText(courseModel.getStudyMaterial().getDiscountPrice());
        Glide.with(this)
                .load(courseModel.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme())).into(binding.comboBookImage);
        binding.comboBookSkip.setOnClickListener(view -> {
            dialog.dismiss();
            // The field is set as well as passed, so getTotalPrice and callPurchaseApi later see
            // the same choice.
            isStudyMaterialSelected = 0;
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    courseModel.getPrice(), this, isStudyMaterialSelected, 0);
        });
        binding.comboBookProceed.setOnClickListener(view -> {
            dialog.dismiss();
            isStudyMaterialSelected = 1;
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())),
                    this, isStudyMaterialSelected, 0);
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Offers the printed book. Skip opens payment for the course alone. Proceed first collects
     * delivery details in BookOrderDetailFragment. It is given the combined amount from
     * AppUtil.getPriceWithCourseBook and the name of this activity.
     */
    public void showNormalBookSelectionPopup(CourseModel courseModel) {
        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        binding.comboBookTitle.setText(courseModel.getBookModel().getTitle());
        binding.comboBookPrice.setText(courseModel.getBookModel().getPrice());
        // The book has no offer price here, so the offer text and its image are hidden.
        binding.comboBookOfferPrice.setVisibility(View.GONE);
        binding.comboBookPriceImage2.setVisibility(View.GONE);
        Glide.with(this)
                .load(courseModel.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme())).into(binding.comboBookImage);
        binding.comboBookSkip.setOnClickListener(view -> {
            isBookSelected = 0;
            dialog.dismiss();
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(),
                    courseModel.getPrice(), this, 0, isBookSelected);
        });
        binding.comboBookProceed.setOnClickListener(view -> {
            // Set before the fragment opens, so callPurchaseApi later reports the book as chosen.
            isBookSelected = 1;
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.parseInt(courseModel.getId()));
            bundle.putInt("itemType", 1);
            bundle.putInt("isBookSelected", isBookSelected);
            bundle.putString("courseName", courseModel.getCourseName());
            bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
            bundle.putString("activity", "ExampurStyleCourseActivity");
            BookOrderDetailFragment fragment = new BookOrderDetailFragment();
            fragment.setArguments(bundle);
            moveToNextFragment(fragment);
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showBottomPaymentDialog(int courseID, int itemType, String courseName, String coursePrice, Activity activityParameter, int isStudyMaterialSelected, int isBookSelected) {
        // A fresh sheet is built on every call. Choosing a gateway closes it and passes the price
        // through paymentViewModel.getTransactionPrice to courseViewModel.callPaymentApi.
        bottomSheetDialog = new BottomSheetDialog(ExampurStyleCourseActivity.this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // The field is set to 1 whatever itemType argument is passed. The lambdas below read the
        // parameter, which shadows the field.
        this.itemType = 1;
        LinearLayout paytmLayout, razorpayLayout;
        paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        // payment mode: 0 = Razorpay, 1 = Paytm
        razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseActivity, courseID, itemType, courseName, paymentViewModel.getTransactionPrice(coursePrice), activityParameter,
                    0, isStudyMaterialSelected, isBookSelected);
        });
        paytmLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseActivity, courseID, itemType, courseName, paymentViewModel.getTransactionPrice(coursePrice), activityParameter,
                    1, isStudyMaterialSelected, isBookSelected);
        });

        // The coupon fields are rebound to this sheet, so showCouponMessage updates the one that
        // is visible.
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);
        // With discounts enabled, old coupon text and messages are cleared so the new sheet starts
        // blank. Otherwise the apply link is hidden.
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

        // An empty code only shows a toast. Otherwise the code is checked for this item and
        // course, and the answer comes back through showCouponMessage.
        submitCoupon.setOnClickListener(v -> {
            if (couponText.getText().toString().isEmpty())
                Toast.makeText(courseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "",
                        String.valueOf(itemType), String.valueOf(courseID)));
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Let hosted fragments record the add-on choice before payment starts.
     */
    public void setIsStudyMaterialSelected(int isStudyMaterialSelected) {
        this.isStudyMaterialSelected = isStudyMaterialSelected;
    }

    public void setIsBookSelected(int isBookSelected) {
        this.isBookSelected = isBookSelected;
    }

    /**
     * Same sheet as the price-string overload, but the amount comes from getTotalPrice, so it
     * follows the current add-on fields.
     */
    public void showBottomPaymentDialog(int courseID, int itemType, String courseName, CourseModel courseModel, Activity activityParameter, int isStudyMaterialSelected, int isBookSelected) {
        bottomSheetDialog = new BottomSheetDialog(ExampurStyleCourseActivity.this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        this.itemType = 1;
        LinearLayout paytmLayout, razorpayLayout;
        paytmLayout = bottomSheetDialog.findViewById(R.id.paytm_layout);
        razorpayLayout = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        razorpayLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // getTotalPrice runs when a gateway is tapped, not when the sheet is built, so flag
            // changes in between still count.
            courseViewModel.callPaymentApi(courseActivity, courseID, itemType, courseName, getTotalPrice(courseModel), activityParameter,
                    0, isStudyMaterialSelected, isBookSelected);
        });
        paytmLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseActivity, courseID, itemType, courseName, getTotalPrice(courseModel), activityParameter,
                    1, isStudyMaterialSelected, isBookSelected);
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

        submitCoupon.setOnClickListener(v -> {
            if (couponText.getText().toString().isEmpty())
                Toast.makeText(courseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else
                paymentViewModel.discount(courseActivity, new DiscountRequestModel(couponText.getText().toString(), "",
                        String.valueOf(itemType), String.valueOf(courseID)));
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    public void showBottomPaymentDialog(int comboId, String comboPrice, Activity activityParameter, int isStudyMaterialSelected, int isBookSelected) {
        // No sheet is shown. It goes straight to comboViewModel with mode 0, which the mode
        // comment above maps to Razorpay.
        comboViewModel.callPaymentApi(courseActivity, comboId, paymentViewModel.getTransactionPrice(comboPrice), activityParameter, 0, isStudyMaterialSelected, isBookSelected);
    }

    /**
     * Records the completed payment on the server, behind the spinner. A successful response
     * clears the saved purchase and book models, shows a toast and posts a purchase notification.
     * An unsuccessful response records a lead, which opens the failure dialog. On a network
     * failure, onFailure sends the same request again by calling this method; this code sets no
     * delay and no limit.
     */
    public void callPurchaseApi(String pId){
        showDialog();
        Timber.e("callPurchaseApi : " + pId + " " + itemType + " " + purchaseAmount);
        // Reads the fields set before the gateway opened. The amount is truncated to an int, and
        // the flags are sent as "0" or "1".
        Call<PaymentResponse> call= RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()),itemId,pId,itemType, String.valueOf((int)purchaseAmount), String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected));
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // hideDialog also closes any payment sheet still open.
                hideDialog();
                Timber.e("postPurchase");
                if(response.isSuccessful()){
                    courseViewModel.resetPurchaseModel();
                    courseViewModel.clearBookUserModel();
                    Toast.makeText(ExampurStyleCourseActivity.this,"Transaction Successful",Toast.LENGTH_LONG).show();
                    createPurchaseNotification(AppUtil.getNotificationModel(ExampurStyleCourseActivity.this));
                }else{
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                callPurchaseApi(pId);
            }
        });
    }

    public void insertLead(String response) {
        // Reports a failed purchase step, with response as the reason text. The failure dialog is
        // opened before the request, so it shows whether or not the report succeeds.
        Timber.e("insertLead : " + loginManager.getUserId() + " " + itemId + " " + itemType + " " + response);
        showTransactionFailedDialog();
        // The user id is sent here as the raw string, while callPurchaseApi parses it to an int.
        Call<PaymentResponse> call = RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(),itemId,itemType, response);
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponse> call, @NonNull retrofit2.Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse " + String.valueOf(response.code()));
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponse> call, @NonNull Throwable t) {
                Timber.e("insertLead onFailure " + String.valueOf(t.getMessage()));
                // The toast shows the raw exception message of the failed report.
                Toast.makeText(courseActivity, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it follows the same back-stack and
        // exit rules.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any discount each time the activity resumes, so later payment callbacks only see
        // a coupon applied after that point.
        paymentViewModel.resetDiscountModel();
    }

    @Override
    public void onBackPressed() {
        // In landscape, the toolbar and system bars are restored and the orientation is unlocked
        // before the back press is handled.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // A stacked fragment is popped first, so the detail and book-order screens close before
        // any exit logic runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();

        } else {
            if (isDeepLink) {
                // Deep-linked sessions close every activity in the task and restart from
                // SplashActivity.
                finishAffinity();
                startActivity(new Intent(this, SplashActivity.class));

            } else {
                // Outside deep links, the first press only switches the list to its home view. A
                // second press within 2000 ms closes the activity.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                courseFragment.switchToHomeCourse();
            }
            this.doubleBackToExitPressedOnce = true;
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    private String getTotalPrice(CourseModel courseModel) {
        // Study material takes precedence over the book if both flags are 1. For example, price
        // "500" with a material discount price of "99" passes "599" to getTransactionPrice. The
        // book path adds the book price instead, and with neither flag the course price is used
        // alone. All these values must be integer strings.
        if (isStudyMaterialSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())));
        } else if (isBookSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getBookModel().getPrice())));
        } else {
            return paymentViewModel.getTransactionPrice(courseModel.getPrice());
        }
    }

    private String getTotalPriceInDouble(CourseModel courseModel) {
        // Parses getTotalPrice's result as a double, multiplies it by 100 and returns it as a
        // string.
        return String.valueOf(Double.parseDouble(getTotalPrice(courseModel)) * 100);
    }
}
