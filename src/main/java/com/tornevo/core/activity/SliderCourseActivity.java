/*
 * Shows one course fetched by the id in the launching intent and walks the user through buying it.
 * When the course response arrives, the screen shows the demo video in the YouTube player fragment
 * or in ExoPlayer, or shows the thumbnail when there is no demo, and then fills in the price, MRP
 * and features. The buy button opens the course when it is owned or free. Otherwise it moves
 * through the study material and book choices to a payment sheet, or to a book order fragment, and
 * then to courseViewModel.callPaymentApi. The view models call back into startPayment or
 * startPayTMTransaction, and the gateway's success or error callback then posts the purchase or
 * records a lead. The fields courseModel, itemId, itemType, isStudyMaterialSelected and
 * isBookSelected carry the state between these steps, so the course request must succeed before
 * buying or requesting a demo works.
 */
package com.tornevo.core.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.communication.SliderCourseResponse;
import com.tornevo.core.databinding.CourseEBookLayoutBinding;
import com.tornevo.core.fragment.BookOrderDetailFragment;
import com.tornevo.core.listener.CourseDetailListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PurchaseModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.StoreOrderModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.NetworkCheck;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.utils.YouTubePlayerConfig;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.razorpay.PaymentResultListener;

import in.aabhasjindal.otptextview.OtpTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the payment SDK's result listener and three app listener interfaces, so the view
 * models and the gateway report back by calling methods on this activity.
 */
public class SliderCourseActivity extends CustomAppCompatActivity implements PaymentResultListener, CourseDetailListener, PaymentListener, PaymentDiscountListener {
    private static final String TAG = "SliderActivity";
    /**
     * The coupon widgets (couponMessageLayout, submitCoupon, couponLayout, plus couponText,
     * couponIcon, applyCoupon and couponMessage below) are looked up again each time
     * showBottomPaymentDialog builds a sheet, so they are null until the first sheet is built and
     * afterwards point into the newest sheet.
     */
    private LinearLayout mainLayout,videoLayout,pdfLayout,testLayout,buyCourse,couponMessageLayout,submitCoupon,couponLayout;
    private EditText couponText,phoneNumber;
    private FrameLayout fragmentLayout;
    FrameLayout image_outline;
    private RelativeLayout playerLayout;
    RelativeLayout youtubePlayerLayout;
    private LinearLayout requestDemo;
    private ImageButton playVideo;
    private TextView name,video,pdf,test,price,mrp,rupeeMrp,discountRange,description;
    TextView feature_1,feature_2,feature_3,feature_4,feature_5;
    private PlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    private CourseModel courseModel;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    ImageView thumbnail;
    private ImageView couponIcon;
    YouTubePlayer.OnInitializedListener onInitializedListener;
    String url;
    /**
     * isSpecial, together with fromCourse and isNotification, comes from the intent and is read
     * only by onBackPressed to pick where Back goes.
     */
    private boolean isSpecial;
    private Dialog requestDialog,checkOTPDialog;
    private BottomSheetDialog bottomSheetDialog;
    private TextView txtOTPNumber,otpSubmit,cancelOtpDialog,applyCoupon,couponMessage,buyBtnText;
    private Button submit,cancel;
    private boolean isNotification;
    private OtpTextView otpTextView;
    /**
     * Holds this activity; it is passed as the context and listener to the view models and to the
     * payment calls.
     */
    private SliderCourseActivity sliderActivity;
    private LoginManager loginManager;
    private PaymentViewModel paymentViewModel;
    private boolean fromCourse;
    private ImageView fullScreenButton;
    /**
     * True only between setLandscape and setPortrait; the full-screen button and onBackPressed
     * both check it.
     */
    private boolean fullscreen = false;
    private PaymentFailedDialog failedDialog;
    private CourseDetailListener courseDetailListener;
    private CourseViewModel courseViewModel;
    private ProgressDialog progressDialog;
    /**
     * Set from the intent id in getSelectedCourse and sent with every payment, purchase and lead
     * call.
     */
    private int itemId;
    /**
     * Always 1 in this class; getSelectedCourse sets it to 1 again before each fetch.
     */
    private int itemType = 1;
    /**
     * 0 or 1. The buy flow and the popups set it, and getTotalPrice, the payment calls and
     * callPurchaseApi read it.
     */
    private int isStudyMaterialSelected = 0;
    /**
     * 0 or 1, set by the book branches of the buy flow; a value of 1 adds the book price in
     * getTotalPrice and selects the path with order notes in startPayment.
     */
    private int isBookSelected = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps list.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        loginManager = new LoginManager(this);
        // ViewModelProviders scopes the view model to this activity, so it outlives a recreation
        // of the activity, such as one caused by the orientation changes that setLandscape and
        // setPortrait request.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        setContentView(R.layout.activity_slider);
        // The YouTube fragment is declared in the layout; it is only initialized later, once a
        // video id is known.
        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().
                findFragmentById(R.id.youtube_player_view);
        sliderActivity = this;
        courseDetailListener = this;
        requestDemo = findViewById(R.id.request_demo);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        progressDialog = new ProgressDialog(this);

        Intent intent =  getIntent();
        // The "id" extra must hold a decimal integer, because getSelectedCourse calls
        // Integer.parseInt on it before any network check.
        String courseId = intent.getStringExtra("id");
        url           =  intent.getStringExtra("url");
        isSpecial =  intent.getBooleanExtra("isSpecial",false);
        fromCourse = intent.getBooleanExtra("fromCourse",false);
        Timber.e("ID : "+courseId+" URL : "+url);
        // This only enqueues a Retrofit request. Its callback runs later on the main thread, after
        // onCreate has looked up the views it fills.
        getSelectedCourse(courseId);
        playVideo = findViewById(R.id.playVideo);
        mainLayout = findViewById(R.id.mainLayout);
        fragmentLayout = findViewById(R.id.fragment_container);
        videoLayout = findViewById(R.id.video_layout);
        playerLayout = findViewById(R.id.player_layout);
        pdfLayout = findViewById(R.id.pdf_layout);
        testLayout = findViewById(R.id.test_layout);
        name = findViewById(R.id.name);
        video = findViewById(R.id.video);
        pdf = findViewById(R.id.pdf);
        buyBtnText = findViewById(R.id.buyBtnText);
        test = findViewById(R.id.test);
        price = findViewById(R.id.price);
        mrp = findViewById(R.id.mrp);
        rupeeMrp = findViewById(R.id.rupee_mrp);
        discountRange = findViewById(R.id.discount_range);
        simpleExoPlayerView =findViewById(R.id.player_view);
        // The full-screen icon lives inside the player view's controller layout, so it is found
        // through simpleExoPlayerView and not through the activity.
        fullScreenButton = simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon);
        description = findViewById(R.id.description);
        buyCourse = findViewById(R.id.buy_course);
        feature_1 = findViewById(R.id.feature_1);
        feature_2 = findViewById(R.id.feature_2);
        feature_3 = findViewById(R.id.feature_3);
        feature_4 = findViewById(R.id.feature_4);
        feature_5 = findViewById(R.id.feature_5);
        thumbnail = findViewById(R.id.thumbnail);
        youtubePlayerLayout = findViewById(R.id.web_viewlayout);
        image_outline = findViewById(R.id.image_outline);
        isNotification = intent.getBooleanExtra("is_notification",false);

        requestDemo.setOnClickListener(v -> {
            openRequestDemoDialog();
        });

        fullScreenButton.setOnClickListener(v -> {
            if (fullscreen) {
                setPortrait();
            } else {
                setLandscape();
            }
        });

        // The handler does nothing until courseModel is loaded. Example: a course with price "499"
        // that is not paid, with no study material and no book, reaches the last branch and opens
        // the payment sheet with an amount of 499 * 100 = 49900.
        buyCourse.setOnClickListener( v -> {
            if(courseModel!=null){
                Timber.e(courseModel.toString());
                // Exact string matches: an isPaid of "1" or a price of "0" sends the user to the
                // course content instead of payment, the same test that relabels the button to
                // "View Course".
                if("1".equals(courseModel.getIsPaid()) || "0".equals(courseModel.getPrice())){
                    Intent intent1 = new Intent(SliderCourseActivity.this, MyCourseActivity.class);
                    intent1.putExtra("courseid", courseModel.getId());
                    intent1.putExtra("testid", courseModel.getTest_series_id());
                    intent1.putExtra("isPurchased",courseModel.getIsPaid());
                    startActivity(intent1);
                } else {
                    // Saved before payment starts, so that callPurchaseApi can read it back
                    // through AppUtil.getNotificationModel after a successful purchase.
                    AppUtil.saveModelForNotification(this, new PurchaseNotificationModel(courseModel.getCourseName(), courseModel.getId(), courseModel.getCourseThumbnail(), courseModel.getTest_series_id(), PurchaseType.Course));
                    if (AppUtil.isStudyMaterialPresent(courseModel)) {
                        // Compulsory study material skips the choice popup and forces the flag to
                        // 1; otherwise the popup lets the user choose.
                        if(courseModel.getStudyMaterialCompulsory() != null && courseModel.getStudyMaterialCompulsory().equals("1")) {
                            isStudyMaterialSelected = 1;
                            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice()) * 100, this, isStudyMaterialSelected, 0);
                        } else {
                            showEBookSelectionPopup(courseModel);
                        }
                    } else {
                        if (AppUtil.isCourseBookPresent(courseModel)) {
                            // A compulsory book skips the choice popup and goes straight to the
                            // book order form, priced by AppUtil.getPriceWithCourseBook.
                            if (courseModel.getBookCompulsory() != null && courseModel.getBookCompulsory().equals("1")) {
                                isBookSelected = 1;
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.parseInt(courseModel.getId()));
                                bundle.putInt("itemType", PurchaseType.Course.getKey());
                                bundle.putString("courseName", courseModel.getCourseName());
                                bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
                                bundle.putString("activity", "SliderCourseActivity");
                                bundle.putInt("isBookSelected", isBookSelected);
                                Fragment fragment = new BookOrderDetailFragment();
                                fragment.setArguments(bundle);
                                moveToNextFragment(fragment);
                            } else {
                                showNormalBookSelectionPopup(courseModel);
                            }
                        } else {
                            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice()) * 100, this, 0, 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Enters full screen: hides the action bar, switches the system bars to sticky immersive mode,
     * forces landscape and stretches the player and its container to fill the parent.
     */
    private void setLandscape() {
        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_icon_fullscreen_exit));
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // RESIZE_MODE_FIXED_HEIGHT keeps the video at full height and derives its width from the
        // aspect ratio.
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)simpleExoPlayerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        simpleExoPlayerView.setLayoutParams(params);
        playerLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerLayout.requestLayout();
        fullscreen = true;
    }

    /**
     * Undoes setLandscape. UNSPECIFIED lets the system pick the orientation instead of forcing
     * portrait, and both player heights return to the potrairtsize3 dimension.
     */
    private void setPortrait() {
        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter));
        if (getSupportActionBar() != null)
            getSupportActionBar().show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)simpleExoPlayerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.potrairtsize3);
        simpleExoPlayerView.setLayoutParams(params);
        playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize3);
        playerLayout.requestLayout();
        fullscreen = false;
    }

    /**
     * Offers the study material as an add-on; either button closes the popup and opens the payment
     * sheet, Skip with study material flag 0 and Proceed with flag 1. The popup shows data from
     * the passed model, but the payment call reads the courseModel field, which the buy click
     * passes in.
     */
    public void showEBookSelectionPopup(CourseModel singleItem) {
        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this,R.style.SheetDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);

        binding.comboBookTitle.setText(singleItem.getStudyMaterial().getTitle());
        binding.comboBookPrice.setText(singleItem.getStudyMaterial().getPrice());
        // Adds the strike-through paint flag to the flags already set, so the list price is
        // crossed out next to the discount price.
        binding.comboBookPrice.setPaintFlags(binding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.comboBookOfferPrice.setText(singleItem.getStudyMaterial().getDiscountPrice());
        Glide.with(this)
                .load(singleItem.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(binding.comboBookImage);

        binding.comboBookSkip.setOnClickListener(v -> {
            dialog.dismiss();
            isStudyMaterialSelected = 0;
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice()) * 100, this, isStudyMaterialSelected, 0);
        });

        binding.comboBookProceed.setOnClickListener(v -> {
            dialog.dismiss();
            isStudyMaterialSelected = 1;
            showBottomPaymentDialog(Integer.parseInt(courseModel.getId()), PurchaseType.Course.getKey(), courseModel.getCourseName(), Integer.parseInt(courseModel.getPrice()) * 100, this, isStudyMaterialSelected, 0);
        });
        if(!dialog.isShowing()) dialog.show();
    }

    /**
     * Offers the book as an add-on without an offer price: Skip goes to the payment sheet with
     * book flag 0, and Proceed opens the book order form with flag 1.
     */
    public void showNormalBookSelectionPopup(CourseModel singleItem) {
        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        final BottomSheetDialog dialog = new BottomSheetDialog(this,R.style.SheetDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);

        binding.comboBookTitle.setText(singleItem.getBookModel().getTitle());
        binding.comboBookPrice.setText(singleItem.getBookModel().getPrice());
        binding.comboBookOfferPrice.setVisibility(View.GONE);
        binding.comboBookPriceImage2.setVisibility(View.GONE);
        Glide.with(this)
                .load(singleItem.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, getTheme()))
                .into(binding.comboBookImage);
        binding.comboBookSkip.setOnClickListener(v -> {
            isBookSelected =  0;
            dialog.dismiss();
            // The study material flag is passed as 0 here, because this popup only appears when no
            // study material is present.
            showBottomPaymentDialog(Integer.parseInt(singleItem.getId()),PurchaseType.Course.getKey(),singleItem.getCourseName(),Integer.parseInt(singleItem.getPrice())*100,this,0,isBookSelected);
        });
        binding.comboBookProceed.setOnClickListener(v -> {
            isBookSelected = 1;
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("id", Integer.parseInt(singleItem.getId()));
            bundle.putInt("itemType", PurchaseType.Course.getKey());
            bundle.putString("courseName", singleItem.getCourseName());
            bundle.putString("amount", AppUtil.getPriceWithCourseBook(courseModel));
            bundle.putInt("isBookSelected",isBookSelected);
            bundle.putString("activity","SliderCourseActivity");
            Fragment fragment = new BookOrderDetailFragment();
            fragment.setArguments(bundle);
            moveToNextFragment(fragment);
        });
        if(!dialog.isShowing()) dialog.show();
    }

    /**
     * Hides the course details and adds the fragment on top with a back-stack entry, which is what
     * lets onBackPressed pop it and show the details again.
     */
    public void moveToNextFragment(Fragment fragment){
        dismissPleaseWaitDialog();
        mainLayout.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment,"BOOK_ORDER_DETAIL");
        transaction.addToBackStack("BOOK_ORDER_DETAIL");
        // commitAllowingStateLoss does not throw if the state has already been saved; the
        // transaction may then be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    // Request Demo Dialog
    public void openRequestDemoDialog()
    {
        // courseModel is null until the course request succeeds, so the NullPointerException from
        // this check lands in the catch and shows the same error toast.
        try {
            if(courseModel.getId()==null){
                Toast.makeText(this,getString(R.string.error_request_demo),Toast.LENGTH_SHORT).show();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,getString(R.string.error_request_demo),Toast.LENGTH_SHORT).show();
            return;
        }
        // A new dialog is built on each call, and its views replace the phoneNumber, submit and
        // cancel fields.
        requestDialog = new Dialog(this);
        requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestDialog.setContentView(R.layout.dialog_request_demo);
        phoneNumber = requestDialog.findViewById(R.id.number);
        submit = requestDialog.findViewById(R.id.submit_request);
        cancel = requestDialog.findViewById(R.id.cancel_request);
        requestDialog.show();

        cancel.setOnClickListener(v -> {
            requestDialog.dismiss();
        });

        submit.setOnClickListener(v -> {
            // Only the length is checked: empty input shows one toast, exactly 10 characters
            // submits, and any other length (for example "98765") shows the 10-digit toast.
            if(phoneNumber.getText().toString().isEmpty()){
                Toast.makeText(sliderActivity,sliderActivity.getResources().getString(R.string.please_enter_your_phone_number_to_continue),Toast.LENGTH_LONG).show();
            } else if(phoneNumber.getText().toString().length() == 10) {
                requestDialog.dismiss();
                // The dialog closes before the request runs; the outcome comes back through the
                // CourseDetailListener methods this class implements.
                courseViewModel.requestDemo(courseDetailListener,courseModel.getId(),phoneNumber.getText().toString());
            } else {
                Toast.makeText(sliderActivity,sliderActivity.getResources().getString(R.string.please_enter_10_digit_number),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Not cancelable, so Back and outside touches leave it open and only the cancel view closes
     * it. Submit sends the entered OTP with the course id for verification.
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
            courseViewModel.requestDemoVerification(courseDetailListener,courseModel.getId(),otpTextView.getOTP());
        });

        cancelOtpDialog.setOnClickListener(v -> {
            checkOTPDialog.dismiss();
        });
    }

    /**
     * Closes the OTP dialog and finishes the activity.
     */
    @Override
    public void hideOTPDialog() {
        checkOTPDialog.dismiss();
        finish();
    }

    /**
     * itemId is set from the parsed id before the connectivity check. When offline, no request is
     * sent and no message is shown.
     */
    private void getSelectedCourse(String courseId) {
        itemId = Integer.parseInt(courseId);
        itemType = 1;
        if (NetworkCheck.isConnect(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", courseId);
            Timber.e(params.toString());
            RetrofitClient.getInstance().getApi()
                    .getCourseByid(params).enqueue(new Callback<SliderCourseResponse>() {
                @Override
                public void onResponse(Call<SliderCourseResponse> call, final Response<SliderCourseResponse> response) {

                    // Only the first course in the list is used. An empty data list is skipped.
                    if (response.isSuccessful() && response.code() < 300 && response.body().getData() != null && !response.body().getData().isEmpty()) {
                        courseModel = response.body().getData().get(0);
                        // There are three cases: a YouTube demo goes to the YouTube fragment, any
                        // other non-empty demo goes to ExoPlayer, and no demo shows the thumbnail.
                        if (courseModel.getCourseDemoVideo() != null && !courseModel.getCourseDemoVideo().isEmpty()) {
                            if (isCourseDemoAYoutubeVideo(courseModel.getCourseDemoVideo())) {
                                playerLayout.setVisibility(View.GONE);
                                youtubePlayerLayout.setVisibility(View.VISIBLE);
                                // Takes the text after the last '='. A bare 11-character ID has
                                // none, so it passes through here unchanged.
                                int index = courseModel.getCourseDemoVideo().lastIndexOf("=");
                                String videoId = courseModel.getCourseDemoVideo().substring(index+1);
                                if(videoId.length() == courseModel.getCourseDemoVideo().length() || videoId.isEmpty()){
                                    index = courseModel.getCourseDemoVideo().lastIndexOf("/");
                                    videoId = courseModel.getCourseDemoVideo().substring(index+1);
                                }
                                Log.e(TAG," "+courseModel.toString());
                                // A final copy is made so that the anonymous listener below can
                                // capture the id.
                                String finalVideoId = videoId;
                                onInitializedListener =
                                        new YouTubePlayer.OnInitializedListener() {
                                            @Override
                                            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                                                final YouTubePlayer youTubePlayer, boolean wasRestored) {
                                                // Starts playback at once. The overlay play button
                                                // resumes it, and the playback events hide that
                                                // button while playing and show it when paused or
                                                // stopped.
                                                youTubePlayer.loadVideo(finalVideoId);
                                                youTubePlayer.play();
                                                playVideo.setOnClickListener(v -> youTubePlayer.play());
                                                youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                                                    @Override
                                                    public void onPlaying() {
                                                        playVideo.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onPaused() {
                                                        playVideo.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onStopped() {
                                                        playVideo.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onBuffering(boolean b) {
                                                    }

                                                    @Override
                                                    public void onSeekTo(int i) {
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                                            }
                                        };

                                // The listener is kept in a field so that onResume can initialize
                                // the fragment again with the same video.
                                youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
                            } else {
                                youtubePlayerLayout.setVisibility(View.GONE);
                                playerLayout.setVisibility(View.VISIBLE);
                                initializePlayer(courseModel.getCourseDemoVideo());
                            }
                        } else {
                            youtubePlayerLayout.setVisibility(View.GONE);
                            playerLayout.setVisibility(View.GONE);
                            image_outline.setVisibility(View.VISIBLE);
                            // If loading the thumbnail with the activity context throws, it is
                            // tried once more with the application context.
                            try {
                                Tools.displayImageOriginal(SliderCourseActivity.this, thumbnail, courseModel.getCourseThumbnail());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Tools.displayImageOriginal(getApplicationContext(), thumbnail, courseModel.getCourseThumbnail());
                            }

                        }
                        name.setText(courseModel.getCourseName());
                        description.setText(courseModel.getCourseDescription());
                        // The length is measured after setText; descriptions over 200 characters
                        // are cut to three lines with a view-full-description link.
                        if (description.length() > 200) {
                            AppUtil.makeTextViewResizable(description, 3, getString(R.string.view_full_description), true);
                        }
                        video.setText(courseModel.getVideoCount() + " " + getResources().getString(R.string.video));
                        pdf.setText(courseModel.getPdfCount() + " " + getResources().getString(R.string.course_pdf));
                        test.setText(courseModel.getTestCount() + " " + getResources().getString(R.string.tests));
                        price.setText(courseModel.getPrice());
                        // The MRP, rupee sign and discount are shown only when both values are
                        // non-empty integers with mrp > price > 0. Example: mrp "999" and price
                        // "499" show a struck-through 999 and AppUtil's discount text; a price of
                        // "0" or an equal MRP hides all three.
                        if (courseModel.getMrp() != null && !courseModel.getMrp().isEmpty() && !courseModel.getPrice().isEmpty() && Integer.parseInt(courseModel.getMrp())> Integer.parseInt(courseModel.getPrice()) && Integer.parseInt(courseModel.getMrp())>0
                        && Integer.parseInt(courseModel.getPrice())>0) {
                            if(courseModel.getPrice().equals("-3")) buyCourse.setVisibility(View.GONE);
                            else buyCourse.setVisibility(View.VISIBLE);
                            mrp.setVisibility(View.VISIBLE);
                            rupeeMrp.setVisibility(View.VISIBLE);
                            discountRange.setVisibility(View.VISIBLE);
                            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                            // BufferType.SPANNABLE makes the TextView store a Spannable, which the
                            // cast on the next line relies on.
                            mrp.setText(courseModel.getMrp(), TextView.BufferType.SPANNABLE);
                            Spannable spannable = (Spannable) mrp.getText();
                            spannable.setSpan(
                                    STRIKE_THROUGH_SPAN,
                                    0,
                                    courseModel.getMrp().length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            discountRange.setText(AppUtil.getDiscountRange(courseModel.getMrp(),courseModel.getPrice()));
                        } else {
                            mrp.setVisibility(View.GONE);
                            rupeeMrp.setVisibility(View.GONE);
                            discountRange.setVisibility(View.GONE);
                        }
                        feature_1.setText(courseModel.getCourseFeature1());
                        feature_2.setText(courseModel.getCourseFeature2());
                        feature_3.setText(courseModel.getCourseFeature3());
                        feature_4.setText(courseModel.getCourseFeature4());
                        feature_5.setText(courseModel.getCourseFeature5());
                        // The count rows stay hidden after their texts are set, so the counts are
                        // never visible on this screen.
                        pdfLayout.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.GONE);
                        testLayout.setVisibility(View.GONE);
                        if("1".equals(courseModel.getDemoEnabled())){
                            requestDemo.setVisibility(View.VISIBLE);
                        } else {
                            requestDemo.setVisibility(View.GONE);
                        }

                        // Uses the same owned-or-free test as the buy click, so the label matches
                        // what the button does.
                        if("1".equals(courseModel.getIsPaid()) || "0".equals(courseModel.getPrice())){
                            buyBtnText.setText("View Course");
                        }
                    }
                }

                // Called only for transport failures; HTTP error responses reach onResponse, where
                // the condition skips them without a message.
                @Override
                public void onFailure(Call<SliderCourseResponse> call, Throwable t) {
                    Log.e("TAG","Slider Failure : "+t.toString());
                    Toast.makeText(SliderCourseActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Releases any earlier player first, so at most one ExoPlayer exists. onPause releases it and
     * sets it to null, and onResume builds it again through this method.
     */
    private void initializePlayer(String url) {
        Log.e(TAG,"initializePlayer : "+url);
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(this).build();
        simpleExoPlayerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));
        player.setPlayWhenReady(true);
        simpleExoPlayerView.setUseController(true);
        player.setMediaSource(mediaSource, false);
        player.prepare();
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    private MediaSource buildMediaSource(Uri parse) {
        // The string is the user-agent the data source factory sends with HTTP requests.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,"exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(parse));
    }

    private boolean isCourseDemoAYoutubeVideo(String courseDemoVideo) {
        // Any demo value exactly 11 characters long, or a full YouTube link, takes the YouTube
        // path; every other value goes to ExoPlayer as a URL.
        return courseDemoVideo.length() == 11 || courseDemoVideo.contains("youtube.com") || courseDemoVideo.contains("youtu.be");
    }

    /**
     * Success callback of the gateway. It stores a PurchaseModel whose amount is the transaction
     * price of the course alone times 100, then posts the purchase to the server.
     */
    @Override
    public void onPaymentSuccess(String paymentId) {
        Timber.e(Integer.parseInt(loginManager.getUserId())+" "+itemId+" "+paymentId+" "+itemType);
        PurchaseModel purchaseModel = new PurchaseModel(Integer.parseInt(loginManager.getUserId()), itemId, paymentId, itemType,String.valueOf(Double.parseDouble(paymentViewModel.getTransactionPrice(courseModel.getPrice())) * 100));
        courseViewModel.savePurchaseModel(purchaseModel);
        callPurchaseApi(paymentId);
    }

    /**
     * Clears any stored book order, then records a lead; insertLead also shows the failure dialog.
     */
    @Override
    public void onPaymentError(int i, String s) {
        courseViewModel.clearBookUserModel();
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_LONG).show();
        Timber.e("onPaymentError");
        insertLead("Payment Gateway Error");
    }

    @Override
    public void setPurchaseId(int purchaseId) {

    }

    @Override
    public void setView(CourseModel courseModel) {

    }

    /**
     * Uses the coupon widgets of the newest payment sheet. A null model means the coupon was
     * rejected, and either way the input row is replaced by the message row.
     */
    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        dismissDialog();
        if(discountModel == null){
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

    @Override
    public void showDialog() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait_));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes only the progress dialog; hideDialog also closes the payment sheet.
     */
    @Override
    public void dismissDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(bottomSheetDialog!=null && bottomSheetDialog.isShowing()){
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Playback is rebuilt here because onPause released the ExoPlayer. On the first resume the
     * course request is usually still pending, so courseModel is null and nothing is started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(courseModel != null && courseModel.getCourseDemoVideo() != null && !courseModel.getCourseDemoVideo().isEmpty()){
            if (isCourseDemoAYoutubeVideo(courseModel.getCourseDemoVideo())) {
                youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
            } else {
                initializePlayer(courseModel.getCourseDemoVideo());
            }
        }
        paymentViewModel.resetDiscountModel();
    }

    /**
     * Setting player to null after release stops onDestroy and initializePlayer from releasing the
     * same player twice.
     */
    @Override
    protected void onPause() {
        super.onPause();
       if(player!=null) {
          player.release();
          player=null;
      }
        hideDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(courseModel != null && courseModel.getCourseDemoVideo() != null && !courseModel.getCourseDemoVideo().isEmpty()){
            // For YouTube demos the fragment's onDestroy is called on every stop; onResume
            // initializes it again.
            if (isCourseDemoAYoutubeVideo(courseModel.getCourseDemoVideo()))  youTubePlayerSupportFragmentX.onDestroy();
        }
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialog();
      if(player!=null) {
          player.release();
          player=null;
      }
    }


    /**
     * Builds a new sheet on each call and points the coupon fields at its views. The
     * isStudyMaterialSelected and isBookSelected parameters shadow the fields of the same names,
     * and the gateway handlers pass these parameter values on.
     */
    public void showBottomPaymentDialog(int itemId, int itemType, String desc, Integer amount, Activity activity, int isStudyMaterialSelected, int isBookSelected) {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout paytm, razorPay;
        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // The coupon entry is offered only when the discount feature is on; its earlier text and
        // message are cleared first.
        if(paymentViewModel.isDiscountEnabled()){
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }
        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));
        // An empty code shows a toast. Any other code is checked by the view model, which reports
        // back through showCouponMessage.
        submitCoupon.setOnClickListener(v -> {
            if(couponText.getText().toString().isEmpty()){
               Toast.makeText(sliderActivity,getResources().getString(R.string.coupon_alert),Toast.LENGTH_SHORT).show();
            } else {
                paymentViewModel.discount(sliderActivity,new DiscountRequestModel(couponText.getText().toString(), "","1",courseModel.getId()));
            }
        });

        paytm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        razorPay = bottomSheetDialog.findViewById(R.id.razorpay_layout);
        // Both gateway rows close the sheet and call callPaymentApi with the same course and
        // flags, differing only in the mode argument: 0 for this row and 1 for the other.
        razorPay.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(sliderActivity,courseModel,0,isStudyMaterialSelected,isBookSelected);
        });
        paytm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(sliderActivity,courseModel,1,isStudyMaterialSelected,isBookSelected);
        });
        if(!bottomSheetDialog.isShowing()) bottomSheetDialog.show();
    }

    /**
     * Takes the path with order notes only when the selected course has a book id above 0, a book
     * order form has been saved and the book flag is 1; otherwise the plain overload is used. The
     * amount is in subunits, from getTotalPriceInDouble.
     */
    @Override
    public void startPayment() {
        Timber.e("IsStudyMaterialSelected - %s and Amount - %s", isStudyMaterialSelected, getTotalPriceInDouble(courseModel));
        if(courseViewModel.getSelectedCourse().getBookId()!=null && Integer.parseInt(courseViewModel.getSelectedCourse().getBookId()) > 0 && courseViewModel.getSelectedBookUserModel() != null && isBookSelected == 1){
            JSONObject notes = new JSONObject();
            StoreOrderModel model = courseViewModel.getSelectedBookUserModel();
            try {
                notes.put("base_url", "https://api.example/");
                notes.put("user_id", loginManager.getUserId());
                notes.put("item_type", itemType);
                notes.put("item_id", itemId);
                notes.put("amount", getTotalPriceInDouble(courseModel));
                notes.put("email",model.getEmail());
                notes.put("phone", model.getPhone());
                notes.put("city", model.getCity());
                notes.put("state", model.getState());
                // Compound values are packed with separators: address and landmark joined by ";;",
                // quantity and book flag by "&&" (quantity 2 with a book becomes "2&&1"), and
                // care-of and the coupon code by "&&", with nothing after "&&" when no discount is
                // applied.
                notes.put("address",model.getAddress()+";;"+ model.getLandmark());
                notes.put("pincode", model.getPinCode());
                notes.put("quantity", model.getQuantity()+"&&"+isBookSelected);
                notes.put("phone_number_2", model.getPhone2());
                notes.put("post_office", model.getPost());
                if (paymentViewModel.getDiscount() == null) notes.put("care_of", model.getCareOf() + "&&");
                else notes.put("care_of", model.getCareOf() + "&&" + paymentViewModel.getDiscount().getCouponCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Timber.e(notes.toString());
            startPayment(sliderActivity,itemId,itemType,"Buying a Course : "+courseModel.getCourseName(),getTotalPriceInDouble(courseModel),notes, model.getEmail(), model.getPhone(), isStudyMaterialSelected, isBookSelected);
        } else {
            startPayment(sliderActivity,itemId,itemType,"Buying a Course : "+courseModel.getCourseName(),getTotalPriceInDouble(courseModel),isStudyMaterialSelected,isBookSelected);
        }
    }

    @Override
    public void startPayTMTransaction() {
            // Unlike startPayment, this passes getTotalPrice without multiplying by 100.
            paymentViewModel.generateChecksum(this, this, getTotalPrice(courseModel), Integer.parseInt(courseModel.getId()), 1, 0,isStudyMaterialSelected,isBookSelected);
    }

    /**
     * Shows the failure dialog first, then posts the lead; the server's response code is only
     * logged.
     */
    public void insertLead(String remark) {
        Timber.e(loginManager.getUserId() + " " + itemId + " " + itemType + " " + remark);
        showTransactionFailedDialog();
        RetrofitClient.getInstance().getApi().insertLeads(loginManager.getUserId(), itemId, itemType, remark).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                Timber.e("insertLead onResponse %s", response.code());
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Timber.e("insertLead onFailure %s", t.getMessage());
                Toast.makeText(SliderCourseActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the purchase with the total in subunits and both flags as strings. On success it
     * clears the stored purchase and book data and raises the purchase notification; on an HTTP
     * error it records a lead; on a transport failure it calls itself again with the same
     * transaction id, repeating until a response arrives.
     */
    public void callPurchaseApi(String transactionId) {
        showDialog();
        RetrofitClient.getInstance().getApi().postPurchase(Integer.parseInt(loginManager.getUserId()), itemId, transactionId, itemType, String.valueOf(getTotalPriceInDouble(courseModel)), String.valueOf(isStudyMaterialSelected), String.valueOf(isBookSelected)).enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        hideDialog();
                        if (response.isSuccessful()) {
                            courseViewModel.resetPurchaseModel();
                            courseViewModel.clearBookUserModel();
                            Toast.makeText(SliderCourseActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
                            createPurchaseNotification(AppUtil.getNotificationModel(SliderCourseActivity.this));
                        } else {
                            insertLead("Purchase Table not Updated");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Timber.e("onFailure : onPaymentSuccess");
                        callPurchaseApi(transactionId);
                    }
                });
    }

    /**
     * Checks the study material first, so it takes precedence if both flags are 1. Example: price
     * "499", study material discount price "199" and flag 1 give getTransactionPrice("698").
     * Without either add-on, the course price goes through unchanged.
     */
    private String getTotalPrice(CourseModel model) {
        if(isStudyMaterialSelected == 1) {
            return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(model.getPrice()) + Integer.parseInt(model.getStudyMaterial().getDiscountPrice())));
        } else {
            if(isBookSelected == 1) {
                return paymentViewModel.getTransactionPrice(String.valueOf(Integer.parseInt(model.getPrice()) + Integer.parseInt(model.getBookModel().getPrice())));
            } else {
                return paymentViewModel.getTransactionPrice(model.getPrice());
            }
        }
    }

    /**
     * Converts to subunits: if getTransactionPrice returns "698", the result is 69800.0.
     */
    private Double getTotalPriceInDouble(CourseModel model){
        return Double.parseDouble(getTotalPrice(model)) * 100;
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen or the book order form first, without closing the screen.
        if (fullscreen) {
            setPortrait();
            return;
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            fragmentLayout.setVisibility(View.GONE);
            showMainLayout();
            return;
        } else if(isNotification){
            startActivity(new Intent(this, SplashActivity.class));
        } else if(Objects.equals(getIntent().getExtras().get("previous"), "Eligibility")){
            super.onBackPressed();
        } else if(isSpecial){
            super.onBackPressed();
        } else if(fromCourse){
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Reached by every branch that does not return; the screen closes after the normal Back
        // handling or after the replacement screen is started.
        finish();
    }

    @Override
    public void showTransactionFailedDialog() {
        // A new non-cancelable dialog is built each time and shown 200 ms later through a Handler
        // on the calling thread's looper.
        failedDialog = new PaymentFailedDialog(this,this);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        new Handler().postDelayed(() -> failedDialog.show(), 200);
    }

    /**
     * Brings back the course details that moveToNextFragment hid.
     */
    public void showMainLayout(){
        mainLayout.setVisibility(View.VISIBLE);
    }
}
