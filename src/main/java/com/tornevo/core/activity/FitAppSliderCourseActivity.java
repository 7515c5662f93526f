/*
 * Shows one course, loaded by the id passed in the launching intent, and takes the user through
 * buying it. getSelectedCourse fetches the course asynchronously and fills courseModel, and the
 * buy and demo-request handlers wait on that field. The course view shows a demo video or
 * thumbnail, prices, features and the instructor. The buy button routes through an optional
 * study-material or book popup, or a book order fragment, to a payment bottom sheet with coupon
 * entry. The fields isStudyMaterialSelected and isBookSelected, set along that route, decide the
 * total that startPayment, startPayTMTransaction and callPurchaseApi compute later. Payment
 * results arrive through PaymentResultListener: success posts the purchase to the server, and
 * failure records a lead and shows a failure dialog.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.InstructorAdapter;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.communication.SliderCourseResponse;
import com.tornevo.core.databinding.CourseEBookLayoutBinding;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.fragment.InstructorFragment;
import com.tornevo.core.listener.CourseDetailListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.InstructorDataItem;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FitAppSliderCourseActivity
        extends CustomAppCompatActivity
        implements PaymentResultListener, CourseDetailListener, PaymentListener,
        PaymentDiscountListener {

    /**
     * Log tag, used only by initializePlayer; the other log calls go through Timber.
     */
    private static final String TAG = FitAppSliderCourseActivity.class.getSimpleName();
    private LinearLayout buyCourse,viewCourse;
    private TextView name, description, video, pdf, test, price, buyBtnText, duration,buyNowTv;
    private LinearLayout videoLayout, pdfLayout, testLayout;
    private ImageButton playVideo;
    private LinearLayout requestDemo;
    private LinearLayout mainLayout;
    private TextView feature1,feature2,feature3,feature4,feature5;
    private CourseViewModel courseViewModel;
    /**
     * Reference to this activity, used as the Context and listener inside lambdas, where a bare
     * "this" would also work but the code uses this field instead.
     */
    private FitAppSliderCourseActivity fitAppSliderCourseActivity;
    /**
     * Parsed from the "id" intent extra in getSelectedCourse. It is sent as item_id in the payment
     * JSON, the purchase post and the lead post.
     */
    private int itemId;
    /**
     * Item type of the purchase; getSelectedCourse sets it to 1, the same literal used for courses
     * in the popups and the checksum call.
     */
    private int itemType = 1;
    private ProgressDialog progressDialog;
    private LinearLayout couponLayout,submitCoupon,couponMessageLayout;
    private BottomSheetDialog bottomSheetDialog;
    private EditText couponText;
    private ImageView thumbnail,couponIcon;
    private TextView couponMessage, applyCoupon,mrp,rupeeMrp,discountRange;
    private String url;
    /**
     * Stays null until the first successful course response arrives, so handlers that can fire
     * earlier check it first.
     */
    private CourseModel courseModel;
    private FrameLayout layout;
    private TextView instructor;
    private RecyclerView instructors_recycler;
    private InstructorAdapter instructorAdapter;
    private Button submit, cancel;
    private TextView otpSubmit;
    private boolean isNotification;
    private PaymentViewModel paymentViewModel;
    private LoginManager loginManager;
    private CourseDetailListener courseDetailListener;
    private Dialog requestDialog, checkOTPDialog;
    /**
     * Read from the "isSpecial" extra; onBackPressed uses it to decide whether to run the default
     * back handling before finishing.
     */
    private boolean isSpecial = false;
    private PaymentFailedDialog failedDialog;
    /**
     * Flags holding 0 or 1, set by the compulsory branches and the popup buttons. getTotalPrice,
     * the payment calls and callPurchaseApi read them later, so they must be set before the
     * payment sheet is used.
     */
    private int isStudyMaterialSelected=0,isBookSelected=0;
    /**
     * Created by initializePlayer and released and nulled in onPause and onDestroy. onResume and
     * onBackPressed build it again from the course's demo video.
     */
    private SimpleExoPlayer player;
    private PlayerView simpleExoPlayerView;
    private TextView txtOTPNumber;
    private TextView cancelOtpDialog;
    private OtpTextView otpTextView;
    private EditText phoneNumber;
    private ImageView courseLogo;
    private ImageView icon1,icon2,icon3,icon4,icon5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window contents out of screenshots, screen recordings and
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        loginManager = new LoginManager(this);
        // Both view models are scoped to this activity, so they outlive configuration changes and
        // are shared with fragments that ask for the activity scope.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        setContentView(R.layout.activity_fit_app_slider_course);

        fitAppSliderCourseActivity = this;
        courseDetailListener = this;

        requestDemo = findViewById(R.id.request_demo);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        url = intent.getStringExtra("url");
        isSpecial = intent.getBooleanExtra("isSpecial", false);
        Timber.e("ID : " + id + " URL : " + url);

        // Runs before the views below are looked up. This works because Retrofit delivers the
        // response on the main thread, which cannot happen until onCreate returns. A missing or
        // non-numeric "id" extra makes Integer.parseInt throw NumberFormatException here.
        getSelectedCourse(id);

        // Clears the SELECTED_INSTRUCTOR preference. onResume, onBackPressed and onDestroy repeat
        // the same reset.
        AppUtil.getAppPreferences(this).edit().putString("SELECTED_INSTRUCTOR", "").apply();

        layout = findViewById(R.id.layout);
        buyNowTv = findViewById(R.id.buy_now_tv);
        description = findViewById(R.id.description);
        viewCourse = findViewById(R.id.view_course);
        courseLogo = findViewById(R.id.course_logo);
        playVideo = findViewById(R.id.playVideo);
        mainLayout = findViewById(R.id.main_layout);
        videoLayout = findViewById(R.id.video_layout);
        pdfLayout = findViewById(R.id.pdf_layout);
        testLayout = findViewById(R.id.test_layout);

        simpleExoPlayerView = findViewById(R.id.player_view);
        instructors_recycler =  findViewById(R.id.instructor_recycler);
        instructor = findViewById(R.id.instructor);
        name = findViewById(R.id.name);
        video = findViewById(R.id.video);
        pdf = findViewById(R.id.pdf);
        buyBtnText = findViewById(R.id.buyBtnText);
        test = findViewById(R.id.test);
        price = findViewById(R.id.price);
        mrp = findViewById(R.id.mrp);
        rupeeMrp = findViewById(R.id.rupee_mrp);
        discountRange = findViewById(R.id.discount_range);
        buyCourse = findViewById(R.id.buy_course);
        duration = findViewById(R.id.duration);

        feature1 = findViewById(R.id.feature_1);
        feature2 = findViewById(R.id.feature_2);
        feature3 = findViewById(R.id.feature_3);
        feature4 = findViewById(R.id.feature_4);
        feature5 = findViewById(R.id.feature_5);
        icon1 = findViewById(R.id.point_1);
        icon2 = findViewById(R.id.point_2);
        icon3 = findViewById(R.id.point_3);
        icon4 = findViewById(R.id.point_4);
        icon5 = findViewById(R.id.point_5);

        // All five feature rows start hidden; the course response shows only those with a
        // non-empty text.
        feature1.setVisibility(View.GONE);
        feature2.setVisibility(View.GONE);
        feature3.setVisibility(View.GONE);
        feature4.setVisibility(View.GONE);
        feature5.setVisibility(View.GONE);

        thumbnail = findViewById(R.id.thumbnail);
        // All five bullet icons get the same drawable.
        Glide.with(this).load(R.drawable.ic_muscle_ico).into(icon1);
        Glide.with(this).load(R.drawable.ic_muscle_ico).into(icon2);
        Glide.with(this).load(R.drawable.ic_muscle_ico).into(icon3);
        Glide.with(this).load(R.drawable.ic_muscle_ico).into(icon4);
        Glide.with(this).load(R.drawable.ic_muscle_ico).into(icon5);

        // When the activity was opened from a notification, onBackPressed goes to SplashActivity
        // instead of the previous screen.
        isNotification = intent.getBooleanExtra("is_notification", false);

        requestDemo.setOnClickListener(view -> {
            openRequestDemoDialog();
        });

        // Does nothing until courseModel has loaded. Example: isPaid "0", price "499", study
        // material present with compulsory "1" opens the payment sheet with the study-material
        // flag set to 1. If isPaid is "1" or price is "0", the user goes straight to
        // MyCourseActivity.
        buyCourse.setOnClickListener(view -> {
            if (courseModel != null) {

                Timber.e(courseModel.toString());

                if (!"1".equals(courseModel.getIsPaid()) && !"0".equals(courseModel.getPrice())) {

                    // Saves the course details for the purchase notification; callPurchaseApi
                    // reads them back with AppUtil.getNotificationModel after a successful
                    // purchase.
                    PurchaseNotificationModel notificationModel = new PurchaseNotificationModel(courseModel.getCourseName(), courseModel.getId(), courseModel.getCourseThumbnail(), courseModel.getTest_series_id(), PurchaseType.Course);
                    AppUtil.saveModelForNotification(FitAppSliderCourseActivity.this, notificationModel);

                    // Study material is checked first, so a course that has both study material
                    // and a book only ever offers the study material here.
                    if (AppUtil.isStudyMaterialPresent(courseModel)) { // If Study Material is Present

                        if(courseModel.getStudyMaterialCompulsory() !=null && courseModel.getStudyMaterialCompulsory().equals("1")){
                            isStudyMaterialSelected=1;
                            // Integer.parseInt requires a whole-number id and price; a price such
                            // as "499.00" throws NumberFormatException.
                            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice())*100, FitAppSliderCourseActivity.this,isStudyMaterialSelected,0);
                        }else{
                            showEBookSelectionPopup(courseModel);
                        }

                    } else if (AppUtil.isCourseBookPresent(courseModel)) {

                        // A compulsory book skips the choice popup and opens the address and order
                        // form directly, with isBookSelected fixed at 1.
                        if(courseModel.getBookCompulsory()!=null && courseModel.getBookCompulsory().equals("1")){

                            isBookSelected = 1;

                            Bundle bundle = new Bundle();
                            bundle.putInt("id", Integer.parseInt(courseModel.getId()));
                            bundle.putInt("itemType", PurchaseType.Course.getKey());
                            bundle.putInt("isBookSelected", isBookSelected);
                            bundle.putString("courseName", courseModel.getCourseName());
                            // The amount is passed as a string built by
                            // AppUtil.getPriceWithCourseBook. The "activity" value here differs
                            // from the "CourseActivity" passed by showNormalBookSelectionPopup.
                            bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
                            bundle.putString("activity","FitAppSliderCourseActivity");

                            BookOrderDetailFragment fragment = new BookOrderDetailFragment();
                            fragment.setArguments(bundle);
                            moveToNextFragment(fragment);
                        }else{
                            showNormalBookSelectionPopup(courseModel);
                        }
                    } else {
                        // Plain course with no add-ons: both add-on flags are 0.
                        showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice()) * 100, FitAppSliderCourseActivity.this,0,0);
                    }
                } else {
                    // Free or already-bought courses skip payment and open the course content.
                    redirectToMyCourseActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                }
            }
        });

        // The view_course button is visible only for courses not marked paid; it opens the same
        // content screen as the buy button's free path.
        viewCourse.setOnClickListener(v->{
            redirectToMyCourseActivity(courseModel.getId(),courseModel.getTest_series_id(),courseModel.getIsPaid());
        });

    }

    /**
     * Stores the loaded course in the view model before starting the next screen, and passes the
     * id, test series id and paid flag as string extras.
     */
    private void redirectToMyCourseActivity(String id, String testId, String isPurchased){
        courseViewModel.setSelectedCourse(courseModel);
        Intent intent1 = new Intent(this, MyCourseActivity.class);
        intent1.putExtra("courseid",id);
        intent1.putExtra("testid",testId);
        intent1.putExtra("isPurchased",isPurchased);
        startActivity(intent1);
    }

    /**
     * Same hand-off as redirectToMyCourseActivity but starts BottomMyCourseActivity, with the same
     * extra keys.
     */
    private void redirectToMyCourseFragment(String id, String testId, String isPurchased) {
        courseViewModel.setSelectedCourse(courseModel);
        Intent intent = new Intent(this, BottomMyCourseActivity.class);
        intent.putExtra("courseid", id);
        intent.putExtra("testid", testId);
        intent.putExtra("isPurchased", isPurchased);
        startActivity(intent);
    }

    /**
     * Collects a phone number for a demo request. Submit shows a toast on empty input and another
     * when the length is not exactly 10. With exactly 10 characters it closes the dialog and calls
     * requestDemo with this activity as listener. Example: "98765" has 5 characters and gets the
     * 10-digit message.
     */
    public void openRequestDemoDialog() {

        // Until the course has loaded, or if it has no id, only an error message is shown.
        if (courseModel == null || courseModel.getId() == null) {
            Toast.makeText(this, getString(R.string.error_request_demo), Toast.LENGTH_SHORT).show();
        }
        else {
            // A new dialog is built on every call and stored in requestDialog, replacing the
            // previous reference.
            requestDialog = new Dialog(this);
            requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            requestDialog.setContentView(R.layout.dialog_request_demo);

            phoneNumber = requestDialog.findViewById(R.id.number);
            submit = requestDialog.findViewById(R.id.submit_request);
            cancel = requestDialog.findViewById(R.id.cancel_request);

            requestDialog.show();

            cancel.setOnClickListener(v -> requestDialog.dismiss());

            submit.setOnClickListener(v -> {
                if (phoneNumber.getText().toString().isEmpty()) {
                    Toast.makeText(
                                    fitAppSliderCourseActivity,
                                    fitAppSliderCourseActivity.getResources().getString(R.string.please_enter_your_phone_number_to_continue),
                                    Toast.LENGTH_LONG
                            )
                            .show();
                } else if (phoneNumber.getText().toString().length() == 10) {
                    // The dialog is dismissed before the request is sent, so an error from
                    // requestDemo must be reported through the listener.
                    requestDialog.dismiss();
                    courseViewModel.requestDemo(
                            courseDetailListener,
                            courseModel.getId(),
                            phoneNumber.getText().toString()
                    );
                } else {
                    Toast.makeText(
                                    fitAppSliderCourseActivity,
                                    fitAppSliderCourseActivity.getResources().getString(R.string.please_enter_10_digit_number),
                                    Toast.LENGTH_LONG
                            )
                            .show();
                }
            });
        }
    }

    /**
     * Listener callback that opens the OTP entry dialog for the demo request. It cannot be
     * cancelled by back or outside touch, only by its cancel text, and a correct OTP is expected
     * to lead to hideOTPDialog.
     */
    @Override
    public void openOTPDialog() {
        checkOTPDialog = new Dialog(this);
        checkOTPDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkOTPDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkOTPDialog.setContentView(R.layout.dialog_otp_check);

        checkOTPDialog.setCancelable(false);

        otpSubmit = checkOTPDialog.findViewById(R.id.otp_submit);
        otpTextView = checkOTPDialog.findViewById(R.id.otp_view);
        cancelOtpDialog = checkOTPDialog.findViewById(R.id.cancel);

        txtOTPNumber = checkOTPDialog.findViewById(R.id.txt_otp_number);
        txtOTPNumber.setText(getResources().getString(R.string.otp_message));

        checkOTPDialog.show();

        otpSubmit.setOnClickListener(v -> {
            // Each tap sends whatever getOTP returns, complete or not; the dialog stays open until
            // hideOTPDialog or cancel closes it.
            courseViewModel.requestDemoVerification(courseDetailListener, courseModel.getId(), otpTextView.getOTP());
        });

        cancelOtpDialog.setOnClickListener(v -> {
            checkOTPDialog.dismiss();
        });
    }

    /**
     * Swaps the course view for the instructor detail fragment in the R.id.layout container.
     * onBackPressed reverses this by popping the back stack and showing mainLayout again.
     */
    public void moveToInstructorDetailsFragment(String teacherID) {

        mainLayout.setVisibility(View.GONE);
        if (player != null) {
            // stop halts playback but keeps the instance; onBackPressed later replaces it through
            // initializePlayer, which releases the old one.
            player.stop();
        }
        layout.setVisibility(View.VISIBLE);

        InstructorFragment fragment = new InstructorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Teacher_ID",teacherID);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout, fragment, "INSTRUCTOR_DETAIL");
        transaction.addToBackStack("INSTRUCTOR_DETAIL");
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Closes the OTP dialog and finishes the activity, so a verified demo request leaves this
     * screen.
     */
    @Override
    public void hideOTPDialog() {
        checkOTPDialog.dismiss();
        finish();
    }
    /**
     * Left empty: the course view is filled by getSelectedCourse, not through this listener
     * method.
     */
    @Override
    public void setView(CourseModel courseModel) {

    }

    @Override
    public void setPurchaseId(int id) {

    }

    /**
     * Without a network connection no request is sent and no message is shown, so the screen stays
     * unfilled.
     */
    private void getSelectedCourse(final String id) {
        itemId = Integer.parseInt(id);
        itemType = 1;
        if (NetworkCheck.isConnect(this)) {

            Map<String, String> map = new HashMap<>();
            map.put("id", id);

            Timber.e(map.toString());

            // Retrofit runs the call in the background and delivers onResponse or onFailure on the
            // main thread, so the view updates below need no thread switching.
            RetrofitClient.getInstance().getApi().getCourseByid(map).enqueue(new Callback<SliderCourseResponse>() {
                @Override
                public void onResponse(Call<SliderCourseResponse> call, Response<SliderCourseResponse> response) {
                    // Only the first course in the list is used. An empty list shows nothing.
                    if (response.isSuccessful() && response.code() < 300 && response.body().getData() != null && !response.body().getData().isEmpty()) {

                        courseModel = response.body().getData().get(0);

                        // With no demo video URL, the thumbnail replaces the player view;
                        // otherwise the player is built and starts playing when ready.
                        if (AppUtil.isNullOrEmpty(courseModel.getCourseDemoVideo())) {
                            simpleExoPlayerView.setVisibility(View.GONE);
                            courseLogo.setVisibility(View.VISIBLE);

                            Glide.with(FitAppSliderCourseActivity.this).load(courseModel.getCourseThumbnail()).into(courseLogo);
                        } else {
                            simpleExoPlayerView.setVisibility(View.VISIBLE);
                            courseLogo.setVisibility(View.GONE);

                            initializePlayer(courseModel.getCourseDemoVideo());
                        }

                        name.setText(courseModel.getCourseName());
                        
                        // Duration is always hidden on this screen, whatever the course holds.
                        duration.setVisibility(View.GONE);
                        viewCourse.setVisibility(View.VISIBLE);


                        // A paid course hides view_course and relabels the buy button "view
                        // course". The buy handler then takes its redirect branch because isPaid
                        // is "1".
                        if (courseModel.getIsPaid() != null && "1".equals(courseModel.getIsPaid())) {
                            viewCourse.setVisibility(View.GONE);
                            buyNowTv.setText(getResources().getString(R.string.view_course));
                        } else {
                            buyNowTv.setText(getResources().getString(R.string.buy_now));
                        }

                        // The list always holds exactly one entry, built from the course's own
                        // teacher fields.
                        ArrayList<InstructorDataItem> instructorDataItemList =  new ArrayList<>();
                        instructorDataItemList.add(new InstructorDataItem(courseModel.getTeacherName(),courseModel.getTeacherId(),courseModel.getTeacherImage()));
                        instructorAdapter = new InstructorAdapter(fitAppSliderCourseActivity,instructorDataItemList,true);

                        // Fixed size lets RecyclerView skip relayout of its own bounds when the
                        // adapter content changes.
                        instructors_recycler.setHasFixedSize(true);
                        instructors_recycler.setLayoutManager(new LinearLayoutManager(fitAppSliderCourseActivity));
                        instructors_recycler.setAdapter(instructorAdapter);
                        instructors_recycler.setVisibility(View.VISIBLE);
                        instructor.setVisibility(View.VISIBLE);

                        price.setText(courseModel.getPrice());

                        // The struck-through MRP and discount range show only when both values are
                        // non-empty and positive and MRP exceeds price. Example: mrp "999", price
                        // "499" shows them; mrp "499", price "499" hides them. The isEmpty checks
                        // run first, so parseInt never sees an empty string.
                        if (courseModel.getMrp().isEmpty() || courseModel.getPrice().isEmpty() || Integer.parseInt(courseModel.getMrp()) <= Integer.parseInt(courseModel.getPrice()) || Integer.parseInt(courseModel.getMrp())<=0 || Integer.parseInt(courseModel.getPrice())<=0) {
                            mrp.setVisibility(View.GONE);
                            rupeeMrp.setVisibility(View.GONE);
                            discountRange.setVisibility(View.GONE);
                        } else {
                            mrp.setVisibility(View.VISIBLE);
                            rupeeMrp.setVisibility(View.VISIBLE);
                            discountRange.setVisibility(View.VISIBLE);
                            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                            // BufferType.SPANNABLE makes getText return a Spannable, which the
                            // cast below needs; the span covers the whole MRP string.
                            mrp.setText(courseModel.getMrp(), TextView.BufferType.SPANNABLE);
                            Spannable spannable = (Spannable) mrp.getText();
                            spannable.setSpan(
                                    strikethroughSpan,
                                    0,
                                    courseModel.getMrp().length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            discountRange.setText(AppUtil.getDiscountRange(
                                    courseModel.getMrp(),
                                    courseModel.getPrice()
                            ));
                        }

                        // Each feature row is shown only for a non-null, non-empty text, so rows
                        // stay hidden rather than showing blank lines.
                        if(courseModel.getCourseFeature1() != null && !courseModel.getCourseFeature1().isEmpty()) {
                            feature1.setVisibility(View.VISIBLE);
                            feature1.setText(courseModel.getCourseFeature1());
                        }

                        if(courseModel.getCourseFeature2() != null && !courseModel.getCourseFeature2().isEmpty()) {
                            feature2.setVisibility(View.VISIBLE);
                            feature2.setText(courseModel.getCourseFeature2());
                        }

                        if(courseModel.getCourseFeature3() != null && !courseModel.getCourseFeature3().isEmpty()) {
                            feature3.setVisibility(View.VISIBLE);
                            feature3.setText(courseModel.getCourseFeature3());
                        }

                        if(courseModel.getCourseFeature4() != null && !courseModel.getCourseFeature4().isEmpty()) {
                            feature4.setVisibility(View.VISIBLE);
                            feature4.setText(courseModel.getCourseFeature4());
                        }

                        if(courseModel.getCourseFeature5() != null && !courseModel.getCourseFeature5().isEmpty()) {
                            feature5.setVisibility(View.VISIBLE);
                            feature5.setText(courseModel.getCourseFeature5());
                        }

                    }
                }

                // Called only for transport or parsing errors. Non-success HTTP codes go to
                // onResponse and just leave the screen unfilled.
                @Override
                public void onFailure(Call<SliderCourseResponse> call, Throwable t) {
                    Log.e("TAG", "Slider Failure : " + t.toString());
                    Toast.makeText(FitAppSliderCourseActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Any existing player is released first, so repeated calls from onResume and onBackPressed do
     * not leave an old instance holding decoder and network resources.
     */
    private void initializePlayer(String videoURL) {

        Log.e(TAG, "initializePlayer : " + videoURL);

        if (player != null)
            player.release();
        player = new SimpleExoPlayer.Builder(this).build();
        simpleExoPlayerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoURL));
        player.setPlayWhenReady(true);

        simpleExoPlayerView.setUseController(true);
        // resetPosition false keeps the default start position; prepare then begins loading, and
        // playback starts once buffered because playWhenReady is true.
        player.setMediaSource(mediaSource, false);
        player.prepare();
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    /**
     * Progressive media sources play a single media file over its URI. They do not handle adaptive
     * streaming manifests.
     */
    private MediaSource buildMediaSource(Uri uri) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }


    /**
     * The sheet is a local variable, unlike the bottomSheetDialog field, so hideDialog does not
     * dismiss it. Skip and proceed both open the payment sheet, differing only in the
     * study-material flag.
     */
    public void showEBookSelectionPopup(CourseModel courseModel) {

        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        binding.comboBookTitle.setText(courseModel.getStudyMaterial().getTitle());
        binding.comboBookPrice.setText(courseModel.getStudyMaterial().getPrice());
        // The study material's list price is struck through with a paint flag, and the discount
        // price is shown beside it as the offer.
        binding.comboBookPrice.setPaintFlags(binding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.comboBookOfferPrice.setText(courseModel.getStudyMaterial().getDiscountPrice());

        Glide.with(this)
                .load(courseModel.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(),R.drawable.sample_image_placeholder,getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(),R.drawable.sample_image_placeholder,getTheme()))
                .into(binding.comboBookImage);

        binding.comboBookSkip.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();

            isStudyMaterialSelected = 0;
            // The value charged is not fixed here: getTotalPrice later adds the study material's
            // discount price when the flag is 1.
            showBottomPaymentDialog(Integer.parseInt(this.courseModel.getId()), 1, this.courseModel.getCourseName(), Integer.parseInt(this.courseModel.getPrice())*100, FitAppSliderCourseActivity.this,isStudyMaterialSelected, isBookSelected);
        });

        binding.comboBookProceed.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();

            isStudyMaterialSelected = 1;
            showBottomPaymentDialog(Integer.parseInt(this.courseModel.getId()), 1, this.courseModel.getCourseName(), Integer.parseInt(this.courseModel.getPrice())*100, FitAppSliderCourseActivity.this,isStudyMaterialSelected, isBookSelected);
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Book variant of the add-on popup, using the same layout. The offer price is hidden because
     * books have a single price, and proceed opens the order form instead of the payment sheet.
     */
    public void showNormalBookSelectionPopup(CourseModel courseModel) {

        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        binding.comboBookTitle.setText(courseModel.getBookModel().getTitle());
        binding.comboBookPrice.setText(courseModel.getBookModel().getPrice());
        binding.comboBookOfferPrice.setVisibility(View.GONE);
        binding.comboBookPriceImage2.setVisibility(View.GONE);

        Glide.with(this)
                .load(courseModel.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(),R.drawable.sample_image_placeholder,getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(),R.drawable.sample_image_placeholder,getTheme()))
                .into(binding.comboBookImage);

        binding.comboBookSkip.setOnClickListener(view -> {
            isBookSelected = 0;
            bottomSheetDialog.dismiss();
            // Passes 0 for study material, since this popup is reached only when the course has no
            // study material.
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), 1, courseModel.getCourseName(), Integer.parseInt(this.courseModel.getPrice())*100, FitAppSliderCourseActivity.this,0,isBookSelected);
        });

        binding.comboBookProceed.setOnClickListener(view -> {
            isBookSelected = 1;
            bottomSheetDialog.dismiss();

            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.parseInt(courseModel.getId()));
            bundle.putInt("itemType", 1);
            bundle.putString("courseName", courseModel.getCourseName());
            bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
            // Unlike the compulsory-book path, this one tags the fragment's origin as
            // "CourseActivity".
            bundle.putString("activity","CourseActivity");
            bundle.putInt("isBookSelected", isBookSelected);

            BookOrderDetailFragment fragment = new BookOrderDetailFragment();
            fragment.setArguments(bundle);
            moveToNextFragment(fragment);
        });

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Adds, rather than replaces, the fragment on the R.id.layout container and puts it on the
     * back stack, after dismissing any progress dialog.
     */
    public void moveToNextFragment(Fragment fragment) {
        dismissPleaseWaitDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout, fragment, "BOOK_ORDER_DETAIL");
        transaction.addToBackStack("BOOK_ORDER_DETAIL");
        transaction.commitAllowingStateLoss();
    }


    /**
     * Razorpay reports the payment id in s. The purchase model records the course price times 100
     * as a string, e.g. transaction price "499" gives "49900.0". callPurchaseApi then posts the
     * full total including add-ons.
     */
    @Override
    public void onPaymentSuccess(String s) { //If Payment Is Success, It Will Call PaymentSuccess API
        Timber.e(Integer.parseInt(loginManager.getUserId()) + " " + itemId + " " + s + " " + itemType);
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf(Double.parseDouble(paymentViewModel.getTransactionPrice(courseModel.getPrice())) * 100));
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(s);
    }

    /**
     * The stored book and shipping details are cleared, so a retry needs the order form again.
     * insertLead also shows the failure dialog.
     */
    @Override
    public void onPaymentError(int i, String s) { //If Payment Is Failed, It Will Show Toast
        courseViewModel.clearBookUserModel();
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        Timber.e("onPaymentError");
        insertLead("Payment Gateway Error");
    }

    /**
     * Result of a coupon request: the input row is hidden and the message row shows either the
     * invalid-coupon text in red, or the success text with the server's coupon message in green.
     */
    @Override
    public void showCouponMessage(DiscountModel discountModel) {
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
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    /**
     * Progress dialog that cannot be cancelled, reused across calls because the same instance is
     * created once in onCreate.
     */
    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes only the progress dialog; the payment sheet stays open so the coupon result can be
     * shown in it.
     */
    @Override
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Closes both the progress dialog and the current payment sheet; onPause, onStop and onDestroy
     * call it so no dialog outlives the screen.
     */
    @Override
    public void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Restores the course view, because the instructor fragment may have been left showing. It
     * rebuilds the player released in onPause and resets the stored discount, so a coupon from an
     * earlier sheet does not carry over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mainLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        AppUtil.getAppPreferences(this).edit().putString("SELECTED_INSTRUCTOR", "").apply();
        if (courseModel != null && !AppUtil.isNullOrEmpty(courseModel.getCourseDemoVideo())) {
            initializePlayer(courseModel.getCourseDemoVideo());
        }
        paymentViewModel.resetDiscountModel();
    }

    /**
     * Releasing here, not only in onDestroy, frees the player whenever the screen leaves the
     * foreground; null marks it for rebuild in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideDialog();
        if (player != null) {
            player.release();
            player = null;
        }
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
        AppUtil.getAppPreferences(this).edit().putString("SELECTED_INSTRUCTOR", "").apply();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Builds a new payment sheet each time and stores it in the field so hideDialog can close it.
     * The coupon views are looked up from this sheet, and showCouponMessage updates whichever
     * sheet was built last. The two flag parameters are captured by the payment click handlers.
     */
    public void showBottomPaymentDialog(int itemId,int itemType,String desc,Integer amount,Activity activity,int isStudyMaterialSelected,int isBookSelected){
        bottomSheetDialog=new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // When discounts are enabled, the text and message left from a previous sheet are cleared,
        // and the coupon entry stays hidden until apply_coupon is tapped.
        if (paymentViewModel.isDiscountEnabled()) {
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        }else{
            applyCoupon.setVisibility(View.GONE);
        }
        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));

        submitCoupon.setOnClickListener(v -> {
            if (couponText.getText().toString().isEmpty()) {
                Toast.makeText(fitAppSliderCourseActivity, getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            } else {
                // The "1" in the request matches the item type used for courses; the reply comes
                // back through showCouponMessage.
                paymentViewModel.discount(fitAppSliderCourseActivity, new DiscountRequestModel(couponText.getText().toString(),"","1",courseModel.getId()));
            }
        });


        LinearLayout paytm=bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout razorPay=bottomSheetDialog.findViewById(R.id.razorpay_layout);

        // razorpay_layout passes mode 0 and paytm_layout mode 1 to callPaymentApi; both close the
        // sheet first.
        razorPay.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(fitAppSliderCourseActivity, courseModel, 0,isStudyMaterialSelected,isBookSelected);
        });

        paytm.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(fitAppSliderCourseActivity, courseModel, 1,isStudyMaterialSelected,isBookSelected);
        });

        if (!bottomSheetDialog.isShowing()){
            bottomSheetDialog.show();
        }
    }

    /**
     * The shipping-detail overload is used only when the selected course has a positive book id,
     * book order details are stored and the book flag is 1. Otherwise the plain overload is used.
     * Both charge getTotalPriceInDouble, the total in hundredths.
     */
    @Override
    public void startPayment() {
        Timber.e("IsStudyMaterialSelected - %s and Amount - %s", isStudyMaterialSelected, getTotalPriceInDouble(courseModel));

        if(courseViewModel.getSelectedCourse().getBookId() != null && Integer.parseInt(courseViewModel.getSelectedCourse().getBookId())>0 && courseViewModel.getSelectedBookUserModel() != null && isBookSelected == 1){

            JSONObject object = new JSONObject();
            StoreOrderModel model = courseViewModel.getSelectedBookUserModel();

            try {
                object.put("base_url", "https://payments.example/");
                object.put("user_id", loginManager.getUserId());
                object.put("item_type", itemType);
                object.put("item_id", itemId);
                object.put("amount", getTotalPriceInDouble(courseModel));
                object.put("email", model.getEmail());
                object.put("phone", model.getPhone());
                object.put("city", model.getCity());
                object.put("state", model.getState());
                // Several values are packed into single fields with separators: address and
                // landmark joined by ";;", quantity and book flag by "&&" (quantity 2, book 1
                // gives "2&&1"). Care-of and the coupon code are also joined by "&&", with nothing
                // after "&&" when no discount is stored.
                object.put("address", model.getAddress() + ";;" + model.getLandmark());
                object.put("pincode", model.getPinCode());

                object.put("quantity", model.getQuantity() + "&&" + isBookSelected);

                object.put("phone_number_2",model.getPhone2());
                object.put("post_office",model.getPost());
                if(paymentViewModel.getDiscount() == null) {
                    object.put("care_of", model.getCareOf() + "&&");
                }else{
                    object.put("care_of", model.getCareOf() + "&&" + paymentViewModel.getDiscount().getCouponCode());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Timber.e(object.toString());

            startPayment(
                    fitAppSliderCourseActivity,
                    itemId,
                    itemType,
                    "Buying a Course : " + courseModel.getCourseName(),
                    getTotalPriceInDouble(courseModel),
                    object,
                    model.getEmail(),
                    model.getPhone(),
                    isStudyMaterialSelected,
                    isBookSelected);
        }
        else {
            startPayment(
                    fitAppSliderCourseActivity,
                    itemId,
                    itemType,
                    "Buying a Course : " + courseModel.getCourseName(),
                    getTotalPriceInDouble(courseModel),
                    isStudyMaterialSelected,
                    isBookSelected);
        }
    }

    @Override
    public void startPayTMTransaction() {
        // Uses the rupee total string from getTotalPrice, not the hundredths value, with the
        // course id and item type 1.
        paymentViewModel.generateChecksum(
                this,
                this,
                getTotalPrice(courseModel),
                Integer.parseInt(courseModel.getId()),
                1,                              //For Course
                0,
                isStudyMaterialSelected,
                isBookSelected);
    }


    //this function is used to get the Total Price which can be further used for Payment
    private String getTotalPrice(CourseModel courseModel) {
        // Study material takes precedence if both flags are 1. Example: price "499" with study
        // material discount price "199" and flag 1 sends "698" to getTransactionPrice. A book
        // instead adds the book's price, and with no add-on only the course price is used.
        if (isStudyMaterialSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getStudyMaterial().getDiscountPrice())));
        } else if (isBookSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(courseModel.getPrice()) + Integer.parseInt(courseModel.getBookModel().getPrice())));
        } else {
            return paymentViewModel.getTransactionPrice(courseModel.getPrice());
        }
    }

    private Double getTotalPriceInDouble(CourseModel courseModel) {
        // Converts the transaction price to hundredths: "698" becomes 69800.0.
        return Double.parseDouble(getTotalPrice(courseModel)) * 100;
    }


    /**
     * Shows the failure dialog at once, then records the failure reason on the server. The
     * response is only logged, and a network failure shows the exception message.
     */
    public void insertLead(String reason) {
        Timber.e(loginManager.getUserId()+" "+itemId+" "+itemType+" "+reason);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, reason).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse " + response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure " + t.getMessage());
                Toast.makeText(FitAppSliderCourseActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    public void callPurchaseApi(final String s) { // After a successful transaction, posts the purchase to the server and retries on failure
        // The progress dialog stays up until the server answers. A success resets the stored
        // purchase and raises the purchase notification; a non-success code records a lead
        // instead. onFailure calls this method again with the same payment id, so network errors
        // repeat the post until some response arrives.
        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, s, itemType, String.valueOf(getTotalPriceInDouble(courseModel)),String.valueOf(isStudyMaterialSelected),String.valueOf(isBookSelected)).enqueue(new Callback<PaymentResponse>() {

            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    courseViewModel.resetPurchaseModel();
                    Toast.makeText(FitAppSliderCourseActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                    // The notification model was saved by the buy click before payment started.
                    createPurchaseNotification(AppUtil.getNotificationModel(FitAppSliderCourseActivity.this));
                } else {
                    insertLead("Purchase Table not Updated");
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("onFailure : onPaymentSuccess");
                callPurchaseApi(s);
            }
        });
    }

    /**
     * Stores the id under CURRENT_INSTRUCTOR, a different key from SELECTED_INSTRUCTOR, which the
     * lifecycle methods clear.
     */
    public void setSelectedInstructor(InstructorDataItem selected_instructor) {
        AppUtil.getAppPreferences(this).edit().putString("CURRENT_INSTRUCTOR",selected_instructor.getId()).apply();
        courseViewModel.setSelectedInstructor(selected_instructor);
    }

    @Override
    public void onBackPressed() {
        // A visible fragment container means the instructor or order fragment is on top. Back pops
        // it, restores the course view and rebuilds the player stopped in
        // moveToInstructorDetailsFragment.
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStackImmediate();
            mainLayout.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            AppUtil.getAppPreferences(this).edit().putString("SELECTED_INSTRUCTOR", "").apply();
            if (courseModel != null && !AppUtil.isNullOrEmpty(courseModel.getCourseDemoVideo())) {
                initializePlayer(courseModel.getCourseDemoVideo());
            }
        } else {
            // From a notification, back opens SplashActivity, since there may be no screen below.
            // requireNonNull in the next check throws NullPointerException if the intent carries
            // no extras.
            if (isNotification) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
            } else if (Objects.equals(
                    Objects.requireNonNull(getIntent().getExtras()).get("previous"),
                    "Eligibility"
            )) {
                super.onBackPressed();
            } else if (isSpecial) {
                super.onBackPressed();
            }
            // Reached in every non-fragment case, so this screen always closes after the branch
            // above has run.
            finish();
        }
    }

    /**
     * A new dialog is built on every call, and it can only be closed through its own controls. It
     * is shown 200 ms later through a Handler on the calling thread's looper.
     */
    @Override
    public void showTransactionFailedDialog() {
        failedDialog = new PaymentFailedDialog(this, this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(
                () -> failedDialog.show(),
                200
        );
    }

    /**
     * Makes the course view visible again without changing the fragment container or restarting
     * the player.
     */
    public void showMainLayout() {
        mainLayout.setVisibility(View.VISIBLE);
    }
}
