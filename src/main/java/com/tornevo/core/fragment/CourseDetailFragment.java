/*
 * Shows one course's details and drives its purchase. onCreateView binds the views and asks
 * CourseViewModel for the selected course, and the result comes back through setView. setView
 * picks the media: a YouTube player, an ExoPlayer stream, or a static thumbnail. It also switches
 * between the buy and view layouts by the paid flag and fills in price, MRP, description and
 * features. A buy tap can pass through a study-material or book popup into the payment bottom
 * sheet. There the coupon goes to PaymentViewModel and the gateway choice goes to CourseViewModel,
 * which calls back startPayment, startPayTMTransaction, showCouponMessage or the OTP methods.
 * courseModel and the two selection flags are shared by every step of that flow.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.activity.CategorizedCourseActivity;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.CustomAppCompatActivity;
import com.tornevo.core.activity.EmiActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.databinding.CourseEBookLayoutBinding;
import com.tornevo.core.listener.CourseDetailListener;
import com.tornevo.core.listener.PaymentDiscountListener;
import com.tornevo.core.listener.PaymentListener;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DemoRequestResponseDataModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.YouTubePlayerConfig;
import com.tornevo.core.viewmodel.CourseViewModel;
import com.tornevo.core.viewmodel.PaymentViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import in.aabhasjindal.otptextview.OtpTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Implements both listener interfaces so the view models can call back into it with course data,
 * progress dialogs, OTP steps and coupon results.
 */
public class CourseDetailFragment extends Fragment implements CourseDetailListener, PaymentDiscountListener {
    private static final String TAG = "CourseDetailFragment";
    /**
     * Self reference, set in onCreateView, that is handed to view model calls as the listener.
     */
    private CourseDetailFragment courseDetailFragment;
    /**
     * Set only by setView. Every click handler and the payment callbacks read it, so none of them
     * can run before setView has stored a course.
     */
    private CourseModel courseModel;

    private PlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;

    private TextView name, price, mrp, rupeeMrp, discountRange, description, video, pdf, test, feature_1, feature_2, feature_3, feature_4, feature_5;
    private LinearLayout emi, requestDemo, buyCourse, viewCourse, demoVideos, videoLayout, pdfLayout, testLayout, showDemoPdf;
    private RelativeLayout playerLayout;

    private ConstraintLayout priceLayout;

    /**
     * Tracks which layout the fullscreen icon toggles to. setLandscape sets it to true and
     * setPortrait sets it to false.
     */
    private boolean fullscreen = false;
    private ImageView fullScreenButton;

    private ImageView thumbnail;
    private FrameLayout image_outline;

    private CourseViewModel courseViewModel;
    private PaymentViewModel paymentViewModel;
    private Dialog requestDialog, checkOTPDialog;
    private ProgressDialog pDialog;
    private EditText phoneNumber;
    private Button submit, cancel;
    private LoginManager loginManager;
    private OtpTextView otpTextView;
    private TextView otpSubmit, cancelOtpDialog, txtOTPNumber;
    private BottomSheetDialog bottomSheetDialog;
    private TextView applyCoupon, couponMessage;
    private LinearLayout couponLayout, couponMessageLayout, submitCoupon;
    private ImageView couponIcon;
    private EditText couponText;
    private SharedPreferences sharedPreferences;
    private RelativeLayout youtubePlayerLayout;
    private YouTubePlayerSupportFragmentX youTubePlayerSupportFragmentX;
    private ImageButton youtubePlayVideoButton;
    /**
     * Built in setView for YouTube demos and kept so onResume can initialize the YouTube fragment
     * again with the same video id.
     */
    YouTubePlayer.OnInitializedListener onInitializedListener;
    private List<DemoRequestResponseDataModel> demoCourses;
    private List<String> demoCourseIds = new ArrayList<>();
    private Activity courseActivity;
    private SharedPreferences deepLinkSharedPref;
    private Type type;
    /**
     * Stays 0 or 1. It is set by a compulsory study material or the study-material popup, and it
     * is sent with every payment call. Nothing resets it at the start of a buy tap, so an earlier
     * choice holds until a popup or compulsory flag overwrites it.
     */
    private int isStudyMaterialSelected = 0;
    /**
     * Stays 0 or 1 and works like isStudyMaterialSelected, but for the physical book. It is also
     * sent in the BookOrderDetailFragment arguments.
     */
    private int isBookSelected = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_detail, container, false);
        // The YouTube fragment is declared in the inflated layout, so it can only be looked up
        // through the child fragment manager after inflation.
        youTubePlayerSupportFragmentX = (YouTubePlayerSupportFragmentX)
                getChildFragmentManager().findFragmentById(R.id.youtube_player_view);
        courseDetailFragment = this;
        // Created once here and reused by showDialog and dismissDialog for every view model
        // request.
        pDialog = new ProgressDialog(getActivity());
        deepLinkSharedPref = getContext().getSharedPreferences("IS_DEEP_LINK", Context.MODE_PRIVATE);

        // Gives hideDialog a non-null sheet before showBottomPaymentDialog first replaces it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        // The cached host activity. The instanceof checks on it decide which activity's navigation
        // and payment methods get called.
        courseActivity = getActivity();

        // Both view models are scoped to this fragment, so they are created again when the
        // fragment is.
        courseViewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel.class);
        youtubePlayerLayout = root.findViewById(R.id.web_viewlayout);
        requestDemo = root.findViewById(R.id.request_demo);
        demoVideos = root.findViewById(R.id.demo_videos);
        showDemoPdf = root.findViewById(R.id.showDemoPdf);
        simpleExoPlayerView = new PlayerView(getContext());
        simpleExoPlayerView = root.findViewById(R.id.player_view);
        playerLayout = root.findViewById(R.id.player_layout);
        name = root.findViewById(R.id.name);
        video = root.findViewById(R.id.video);
        pdf = root.findViewById(R.id.pdf);
        test = root.findViewById(R.id.test);
        emi = root.findViewById(R.id.request_emi);
        // EMI starts hidden, and nothing shown here makes it visible again. Its click listener is
        // still wired below.
        emi.setVisibility(View.GONE);
        requestDemo = root.findViewById(R.id.request_demo);
        price = root.findViewById(R.id.price);
        mrp = root.findViewById(R.id.mrp);
        rupeeMrp = root.findViewById(R.id.rupee_mrp);
        discountRange = root.findViewById(R.id.discount_range);
        description = root.findViewById(R.id.description);
        buyCourse = root.findViewById(R.id.buy_course);
        videoLayout = root.findViewById(R.id.video_layout);
        pdfLayout = root.findViewById(R.id.pdf_layout);
        viewCourse = root.findViewById(R.id.view_course);
        youtubePlayVideoButton = root.findViewById(R.id.playVideo);
        viewCourse = root.findViewById(R.id.view_course);
        testLayout = root.findViewById(R.id.test_layout);
        feature_1 = root.findViewById(R.id.feature_1);
        feature_2 = root.findViewById(R.id.feature_2);
        feature_3 = root.findViewById(R.id.feature_3);
        feature_4 = root.findViewById(R.id.feature_4);
        feature_5 = root.findViewById(R.id.feature_5);
        thumbnail = root.findViewById(R.id.thumbnail);
        image_outline = root.findViewById(R.id.image_outline);
        priceLayout = root.findViewById(R.id.price_layout);

        // The icon lives inside the player's controller layout. If that layout has no
        // exo_fullscreen_icon, findViewById returns null and setting the listener throws.
        fullScreenButton = simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon);
        fullScreenButton.setOnClickListener(v -> {
                    if (fullscreen) {
                        setPortrait();
                    } else {
                        setLandscape();
                    }
                }
        );

        sharedPreferences = AppUtil.getAppPreferences(getContext());

        // The course arrives through setView. The next line below dereferences courseModel, so the
        // view model must have called setView by then.
        courseViewModel.getSelectedCourse(courseDetailFragment);
        requestDemo.setOnClickListener(v -> openRequestDemoDialog());
        loginManager = new LoginManager(getContext());
        // Any isPaid value other than "0" counts as purchased, including null, because
        // String.valueOf(null) gives "null".
        boolean isCoursePurchased = !String.valueOf(courseModel.getIsPaid()).equals("0") ? true : false;

        // Study material is checked before the book, so a course that has both only ever reaches
        // the study-material path. For example, with studyMaterialCompulsory "1" the flag becomes
        // 1 and the payment sheet opens with no popup.
        buyCourse.setOnClickListener(v -> {

            // The notification model is saved before any choice is made, so it is written even if
            // the user later dismisses every sheet.
            AppUtil.saveModelForNotification(courseActivity, new PurchaseNotificationModel(courseModel.getCourseName(),
                    courseModel.getId(), courseModel.getCourseThumbnail(), courseModel.getTest_series_id(), PurchaseType.Course));

            if (AppUtil.isStudyMaterialPresent(courseModel)) {
                if (courseModel.getStudyMaterialCompulsory() != null && courseModel.getStudyMaterialCompulsory().equals("1")) {
                    isStudyMaterialSelected = 1;
                    showBottomPaymentDialog();
                } else {
                    showEBookSelectionPopup(courseModel);
                }

            } else if (AppUtil.isCourseBookPresent(courseModel)) {
                // A compulsory book skips the popup and the payment sheet and goes straight to the
                // book order details with isBookSelected set to 1.
                if (courseModel.getBookCompulsory() != null && courseModel.getBookCompulsory().equals("1")) {
                    isBookSelected = 1;
                    redirectToDetailFragment();
                } else {
                    showNormalBookSelectionPopup(courseModel);
                }

            } else {
                // With neither extra present, the selection flags keep their current values and
                // the payment sheet opens directly.
                showBottomPaymentDialog();
            }
        });
        requestDemo.setOnClickListener(v -> openRequestDemoDialog());
        // The EMI screen gets only the course id, under the extra "itemId".
        emi.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), EmiActivity.class);
            intent.putExtra("itemId", courseModel.getId());
            startActivity(intent);
        });
        // The demo PDF URL is passed to PdfViewerActivity under the extra "url". The button is
        // only made visible by setView when that URL is non-empty.
        showDemoPdf.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PdfViewerActivity.class);
            intent.putExtra("url", courseModel.getCourseDemoPdf());
            getActivity().startActivity(intent);
        });
        return root;
    }

    private void goToNextActivity(View v) {
        if (courseActivity instanceof CourseActivity) {
            ((CourseActivity) courseActivity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), "0");
        } else if (courseActivity instanceof MainActivity) {
            ((MainActivity) courseActivity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), "0");
        }
    }

    /**
     * Packs the course id, item type 1, the book flag, the name and the price that includes the
     * book into arguments for BookOrderDetailFragment. Integer.parseInt throws
     * NumberFormatException if the course id is not numeric.
     */
    private void redirectToDetailFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(courseModel.getId()));
        bundle.putInt("itemType", 1);
        bundle.putInt("isBookSelected", isBookSelected);
        bundle.putString("courseName", courseModel.getCourseName());
        bundle.putString("amount",AppUtil.getPriceWithCourseBook(courseModel));
        // The "activity" key tells the next fragment which host it runs in. Hosts other than these
        // two leave the key unset.
        if (courseActivity instanceof CourseActivity) {
            bundle.putString("activity", "CourseActivity");
        } else if (courseActivity instanceof ExampurStyleCourseActivity) {
            bundle.putString("activity", "ExampurStyleCourseActivity");
        }

        BookOrderDetailFragment bookOrderDetailFragment = new BookOrderDetailFragment();
        bookOrderDetailFragment.setArguments(bundle);

        // Only these two hosts can push the fragment. Under MainActivity or
        // CategorizedCourseActivity the fragment is built but never shown.
        if (courseActivity instanceof CourseActivity) {
            ((CourseActivity) courseActivity).moveToNextFragment(bookOrderDetailFragment);
        } else if (courseActivity instanceof ExampurStyleCourseActivity) {
            ((ExampurStyleCourseActivity) courseActivity).moveToNextFragment(bookOrderDetailFragment);
        }
    }

    /**
     * Closes the please-wait dialog the host opened before this fragment. The cast throws
     * ClassCastException if the host is not a CustomAppCompatActivity.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((CustomAppCompatActivity) courseActivity).dismissPleaseWaitDialog();
    }

    /**
     * Builds a new dialog on every call. An empty field shows one toast, exactly 10 characters
     * submits, and any other length shows the 10-digit toast. For example, "98765" gets the
     * 10-digit message. Only the character count is checked here.
     */
    public void openRequestDemoDialog() {
        requestDialog = new Dialog(courseActivity);
        // Removing the title and making the window background transparent lets the layout's own
        // background shape show as the dialog.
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
                Toast.makeText(courseActivity, courseActivity.getResources().getString(R.string.please_enter_your_phone_number_to_continue), Toast.LENGTH_LONG).show();
            } else if (phoneNumber.getText().toString().length() == 10) {
                requestDialog.dismiss();
                // The dialog is dismissed before the request. A later view model step can open the
                // OTP dialog through openOTPDialog.
                courseViewModel.requestDemo(courseDetailFragment, courseModel.getId(), phoneNumber.getText().toString());
            } else {
                Toast.makeText(courseActivity, courseActivity.getResources().getString(R.string.please_enter_10_digit_number), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Swaps the icon to "exit", hides the action bar, enters sticky immersive mode and forces
     * landscape. It then stretches both the player and its container to fill the screen.
     */
    private void setLandscape() {
        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.exo_icon_fullscreen_exit));
        if (((CustomAppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((CustomAppCompatActivity) getActivity()).getSupportActionBar().hide();

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Fixed height fills the screen vertically and crops the width if needed.
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) simpleExoPlayerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        simpleExoPlayerView.setLayoutParams(params);
        // The container must grow too. Otherwise the player stays clipped to the portrait height
        // of its parent.
        playerLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerLayout.requestLayout();
        // Set last, so the next tap on the icon calls setPortrait.
        fullscreen = true;
    }

    /**
     * Reverses setLandscape. UNSPECIFIED hands orientation back to the system instead of locking
     * portrait.
     */
    private void setPortrait() {
        fullScreenButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.exo_controls_fullscreen_enter));
        if (((CustomAppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((CustomAppCompatActivity) getActivity()).getSupportActionBar().show();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) simpleExoPlayerView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The player and its container take the same dimension, so the player fits its box exactly
        // in portrait.
        params.height = getResources().getDimensionPixelSize(R.dimen.potrairtsize3); //height is in pixels
        simpleExoPlayerView.setLayoutParams(params);
        playerLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize3);
        playerLayout.requestLayout();
        fullscreen = false;
    }

    /**
     * Sends the course to whichever host type matches, with item type 1 and the price from
     * PaymentViewModel.getTransactionPrice. Any exception, such as a non-numeric id in parseInt,
     * becomes an error toast and a log line. An unmatched host does nothing.
     */
    @Override
    public void startPayment() {
        try {
            if (courseActivity instanceof CourseActivity) {
                ((CourseActivity) courseActivity).startPayment(Integer.parseInt(courseModel.getId()),1, courseModel.getCourseName(), paymentViewModel.getTransactionPrice(courseModel.getPrice()), getActivity(),isStudyMaterialSelected,isBookSelected);
            } else if (courseActivity instanceof CategorizedCourseActivity) {
                ((CategorizedCourseActivity) courseActivity).startPayment(Integer.parseInt(courseModel.getId()),1, courseModel.getCourseName(), paymentViewModel.getTransactionPrice(courseModel.getPrice()), getActivity(),isStudyMaterialSelected,isBookSelected);
            } else if (courseActivity instanceof MainActivity) {
                ((MainActivity) courseActivity).startPayment(Integer.parseInt(courseModel.getId()),1, courseModel.getCourseName(), paymentViewModel.getTransactionPrice(courseModel.getPrice()), getActivity(),isStudyMaterialSelected,isBookSelected);
            } else if (courseActivity instanceof ExampurStyleCourseActivity) {
                ((ExampurStyleCourseActivity) courseActivity).startPayment(Integer.parseInt(courseModel.getId()),1, courseModel.getCourseName(), paymentViewModel.getTransactionPrice(courseModel.getPrice()), getActivity(),isStudyMaterialSelected,isBookSelected);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.error_payment_init), Toast.LENGTH_SHORT).show();
            Timber.e("Error: %s", e.getMessage());
        }
    }

    /**
     * The host is cast to PaymentListener, so a host that does not implement it throws
     * ClassCastException. The same item type 1 and both selection flags go along with the checksum
     * request.
     */
    @Override
    public void startPayTMTransaction() {
        paymentViewModel.generateChecksum(getActivity(), (PaymentListener) getActivity(), paymentViewModel.getTransactionPrice(courseModel.getPrice()), Integer.parseInt(courseModel.getId()),1, 0,isStudyMaterialSelected,isBookSelected);
    }

    /**
     * Offers the study material as an add-on, showing its original price struck through next to
     * the discounted price. Skip sets the flag to 0 and Proceed sets it to 1. Both then close this
     * sheet and open the payment sheet.
     */
    public void showEBookSelectionPopup(CourseModel singleItem) {
        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        binding.comboBookTitle.setText(singleItem.getStudyMaterial().getTitle());
        binding.comboBookPrice.setText(singleItem.getStudyMaterial().getPrice());
        // OR-ing keeps the view's existing paint flags and adds the strike-through.
        binding.comboBookPrice.setPaintFlags(binding.comboBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.comboBookOfferPrice.setText(singleItem.getStudyMaterial().getDiscountPrice());
        // The same placeholder drawable is used while loading and on error, so a failed image
        // looks like one that has not loaded yet.
        Glide.with(this)
                .load(singleItem.getStudyMaterial().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, requireActivity().getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, requireActivity().getTheme()))
                .into(binding.comboBookImage);
        binding.comboBookSkip.setOnClickListener(v -> {
            dialog.dismiss();
            isStudyMaterialSelected = 0;
            showBottomPaymentDialog();
        });
        binding.comboBookProceed.setOnClickListener(view -> {
            dialog.dismiss();
            isStudyMaterialSelected = 1;
            showBottomPaymentDialog();
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Reuses the e-book layout for the physical book. The offer price and its image are hidden
     * because only one price is shown. Skip goes to the payment sheet with isBookSelected 0.
     * Proceed sets it to 1 and goes to the book order details instead.
     */
    public void showNormalBookSelectionPopup(CourseModel singleItem) {
        CourseEBookLayoutBinding binding = CourseEBookLayoutBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);
        binding.comboBookTitle.setText(singleItem.getBookModel().getTitle());
        binding.comboBookPrice.setText(singleItem.getBookModel().getPrice());
        binding.comboBookOfferPrice.setVisibility(View.GONE);
        binding.comboBookPriceImage2.setVisibility(View.GONE);
        Glide.with(this)
                .load(singleItem.getBookModel().getImage())
                .placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, requireActivity().getTheme()))
                .error(ResourcesCompat.getDrawable(getResources(), R.drawable.sample_image_placeholder, requireActivity().getTheme()))
                .into(binding.comboBookImage);
        binding.comboBookSkip.setOnClickListener(v -> {
            isBookSelected = 0;
            dialog.dismiss();
            showBottomPaymentDialog();
        });
        binding.comboBookProceed.setOnClickListener(view -> {
            isBookSelected = 1;
            dialog.dismiss();
            redirectToDetailFragment();
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Creates a fresh sheet each time and replaces the field, so hideDialog always targets the
     * newest sheet. The coupon fields looked up here are the views showCouponMessage writes to
     * later.
     */
    public void showBottomPaymentDialog() {
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_payments);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        applyCoupon = bottomSheetDialog.findViewById(R.id.apply_coupon);
        couponLayout = bottomSheetDialog.findViewById(R.id.coupon_layout);
        couponText = bottomSheetDialog.findViewById(R.id.coupon_text);
        submitCoupon = bottomSheetDialog.findViewById(R.id.submit_coupon);
        couponMessageLayout = bottomSheetDialog.findViewById(R.id.coupon_message_layout);
        couponIcon = bottomSheetDialog.findViewById(R.id.coupon_icon);
        couponMessage = bottomSheetDialog.findViewById(R.id.coupon_message);

        // When discounts are on, any leftover coupon text and message is cleared. When they are
        // off, the apply link is hidden so the coupon input can never be opened.
        if (paymentViewModel.isDiscountEnabled()) {
            couponMessage.setText("");
            couponText.setText("");
            couponMessageLayout.setVisibility(View.GONE);
            applyCoupon.setVisibility(View.VISIBLE);
        } else {
            applyCoupon.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(v -> couponLayout.setVisibility(View.VISIBLE));
        submitCoupon.setOnClickListener(v -> {
            if (couponText.getText().toString().isEmpty())
                Toast.makeText(courseActivity, getActivity().getResources().getString(R.string.coupon_alert), Toast.LENGTH_SHORT).show();
            else {
                // Sends the coupon code, an empty second field, the Course purchase-type key as a
                // string and the course id. The reply arrives through showCouponMessage.
                paymentViewModel.discount(courseDetailFragment, new DiscountRequestModel(couponText.getText().toString(), "", String.valueOf(PurchaseType.Course.getKey()), courseModel.getId()));
            }
        });
        LinearLayout payTm = bottomSheetDialog.findViewById(R.id.paytm_layout);
        LinearLayout payRazor = bottomSheetDialog.findViewById(R.id.razorpay_layout);

        // The Razorpay row sends gateway 0 and the Paytm row sends gateway 1. Both dismiss the
        // sheet first and then pass the current selection flags.
        payRazor.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseDetailFragment, courseModel,0,isStudyMaterialSelected,isBookSelected);
        });
        payTm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            courseViewModel.callPaymentApi(courseDetailFragment, courseModel, 1,isStudyMaterialSelected,isBookSelected);
        });
        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Stores the model, then picks the demo media, sets the layout by the paid state, fills in
     * price and MRP, and fills in text and features. Each view's visibility is set on every call,
     * so calling it again with another course redraws correctly.
     */
    @Override
    public void setView(final CourseModel courseModel) {
        this.courseModel = courseModel;

        // A non-empty demo value chooses between YouTube and ExoPlayer. An empty or null value
        // falls back to the thumbnail.
        if (courseModel.getCourseDemoVideo() != null && !courseModel.getCourseDemoVideo().isEmpty()) {
            if (isCourseDemoAYoutubeVideo(courseModel.getCourseDemoVideo())) {
                playerLayout.setVisibility(View.GONE);
                youtubePlayerLayout.setVisibility(View.VISIBLE);

                String newUrl = courseModel.getCourseDemoVideo().substring(courseModel.getCourseDemoVideo().lastIndexOf("=") + 1);
                String parsedId = YoutubePlayerActivity.getYoutubeVideoIdFromUrl(courseModel.getCourseDemoVideo());
                String finalVideoId = !AppUtil.isNullOrEmpty(parsedId) ? parsedId : (newUrl.length() == courseModel.getCourseDemoVideo().length() || newUrl.isEmpty()) ? courseModel.getCourseDemoVideo().substring(courseModel.getCourseDemoVideo().lastIndexOf("/") + 1) : newUrl;
                onInitializedListener = new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                        // Loading and calling play starts the demo automatically once the player
                        // is ready.
                        youTubePlayer.loadVideo(finalVideoId);
                        youTubePlayer.play();

                        // The overlay button only resumes playback. The event listener below hides
                        // it while playing and shows it on pause or stop.
                        youtubePlayVideoButton.setOnClickListener(v -> {
                            youTubePlayer.play();
                        });

                        youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                            @Override
                            public void onPlaying() {
                                youtubePlayVideoButton.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPaused() {
                                youtubePlayVideoButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onStopped() {
                                youtubePlayVideoButton.setVisibility(View.VISIBLE);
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
                // Initialization is asynchronous, so the video loads only when
                // onInitializationSuccess fires. A failure leaves the player blank.
                youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
            } else {
                youtubePlayerLayout.setVisibility(View.GONE);
                playerLayout.setVisibility(View.VISIBLE);

                initializePlayer(courseModel.getCourseDemoVideo());
            }
        } else {
            // With no demo video, both players are hidden and the thumbnail is shown, cached on
            // disk by Glide.
            youtubePlayerLayout.setVisibility(View.GONE);
            playerLayout.setVisibility(View.GONE);
            image_outline.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                .load(courseModel.getCourseThumbnail())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnail);
        }

        // Hidden first, so that only an unpaid course ("0") can show it.
        showDemoPdf.setVisibility(View.GONE);
        if ("0".equals(courseModel.getIsPaid())) {
            // The demo PDF button is shown only when a demo PDF URL is present.
            if (courseModel.getCourseDemoPdf() != null && !courseModel.getCourseDemoPdf().isEmpty()) {
                showDemoPdf.setVisibility(View.VISIBLE);
            }
        }

        // For "1", the price and buy views and the demo PDF give way to the view-course button.
        // Any other value, including null, gets the buy layout.
        if ("1".equals(courseModel.getIsPaid())) {
            priceLayout.setVisibility(View.GONE);
            buyCourse.setVisibility(View.GONE);
            showDemoPdf.setVisibility(View.GONE);
            viewCourse.setVisibility(View.VISIBLE);
            // MainActivity also receives the whole model. finish runs after the call whatever the
            // host type, so an unmatched host just closes.
            viewCourse.setOnClickListener(v -> {
                Activity activity = getActivity();
                if (activity instanceof CourseActivity) {
                    ((CourseActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                } else if (activity instanceof MainActivity) {
                    ((MainActivity) activity).nextActivity(courseModel, courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                } else if (activity instanceof ExampurStyleCourseActivity) {
                    ((ExampurStyleCourseActivity) activity).nextActivity(courseModel.getId(), courseModel.getTest_series_id(), courseModel.getIsPaid());
                }
                activity.finish();
            });
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            buyCourse.setVisibility(View.VISIBLE);
            viewCourse.setVisibility(View.GONE);
        }

        name.setText(courseModel.getCourseName());
        description.setText(courseModel.getCourseDescription());

        // Checks the length of the text just set. Above 200 characters, the description collapses
        // to 3 lines with a link to expand it.
        if (description.length() > 200) {
            AppUtil.makeTextViewResizable(description, 3, getString(R.string.view_full_description), true);
        }

        video.setText(String.format("%s Videos", courseModel.getVideoCount()));
        pdf.setText(String.format("%s Course PDF", courseModel.getPdfCount()));
        test.setText(String.format("%s Tests", courseModel.getTestCount()));
        price.setText(String.format("%s", courseModel.getPrice()));

        // The struck-through MRP and discount show only when both values are non-empty, both parse
        // to more than 0, and MRP exceeds price. For example, MRP "999" with price "499" shows
        // both, and "499" with "499" hides them. A non-numeric value throws NumberFormatException.
        if (courseModel.getMrp() != null && !courseModel.getMrp().isEmpty() && !courseModel.getPrice().isEmpty() && Integer.parseInt(courseModel.getMrp()) > Integer.parseInt(courseModel.getPrice()) && Integer.parseInt(courseModel.getMrp()) > 0 && Integer.parseInt(courseModel.getPrice()) > 0) {
            if (courseModel.getPrice().equals("-3")) {
                buyCourse.setVisibility(View.GONE);
            } else {
                buyCourse.setVisibility(View.VISIBLE);
            }

            mrp.setVisibility(View.VISIBLE);
            rupeeMrp.setVisibility(View.VISIBLE);
            discountRange.setVisibility(View.VISIBLE);

            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            // SPANNABLE makes getText return a Spannable, which the cast on the next line needs.
            mrp.setText(courseModel.getMrp(), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) mrp.getText();
            // The span covers the whole MRP string, from 0 to its length, so every digit is struck
            // through.
            spannable.setSpan(STRIKE_THROUGH_SPAN, 0, courseModel.getMrp().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountRange.setText(AppUtil.getDiscountRange(courseModel.getMrp(), courseModel.getPrice()));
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

        if (!courseModel.getPdfCount().isEmpty() && Integer.parseInt(courseModel.getPdfCount()) > 0) {
            pdfLayout.setVisibility(View.GONE);
        } else {
            pdfLayout.setVisibility(View.GONE);
        }

        if (!courseModel.getVideoCount().isEmpty() && Integer.parseInt(courseModel.getVideoCount()) > 0) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        if (!courseModel.getTestCount().isEmpty() && Integer.parseInt(courseModel.getTestCount()) > 0) {
            testLayout.setVisibility(View.GONE);
        } else {
            testLayout.setVisibility(View.GONE);
        }

        // The request-demo button is hidden for every course once data arrives, although its click
        // listener and dialog remain wired.
        requestDemo.setVisibility(View.GONE);
    }

    /**
     * Releases any previous player first, so two players never hold decoders at once. It then
     * builds a new one and attaches it to the view. playWhenReady is set before prepare, so
     * playback starts as soon as the media buffers.
     */
    private void initializePlayer(String url) {
        Log.e(TAG, "initializePlayer : " + url);
        if (player != null) {
            player.release();
        }

        player = new SimpleExoPlayer.Builder(getContext()).build();
        simpleExoPlayerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(Uri.parse(url));

        player.setPlayWhenReady(true);
        simpleExoPlayerView.setUseController(true);
        player.setMediaSource(mediaSource, false);
        player.prepare();
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    /**
     * Builds a progressive source, which reads the URL as a single media file rather than an
     * adaptive stream. The data source factory is created with the user agent string
     * "exoplayer-codelab".
     */
    private MediaSource buildMediaSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).
                createMediaSource(MediaItem.fromUri(uri));
    }

    // An 11-character value is treated as a bare YouTube video id; full YouTube links are also accepted
    private boolean isCourseDemoAYoutubeVideo(String url) {
        // For example, "abcdefghijk" is 11 characters and counts as YouTube even though it
        // contains neither host name.
        return url.length() == 11 || url.contains("youtube.com") || url.contains("youtu.be");
    }

    /**
     * Dismisses only the payment sheet held in the field. The upsell sheets are local to their
     * methods and are not tracked here.
     */
    public void hideDialog() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Rebuilds the playback that onPause released. courseModel is null until setView runs, and
     * then nothing is started. The coupon is reset on every resume, so a discount applied before
     * the pause no longer holds.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (courseModel != null) {
            if (courseModel.getCourseDemoVideo() != null && !courseModel.getCourseDemoVideo().isEmpty()) {
                if (isCourseDemoAYoutubeVideo(courseModel.getCourseDemoVideo())) {
                    // Reuses the listener built in setView, so the same video id is loaded again.
                    youTubePlayerSupportFragmentX.initialize(YouTubePlayerConfig.getApiKey(), onInitializedListener);
                } else {
                    initializePlayer(courseModel.getCourseDemoVideo());
                }
            }
        }
        paymentViewModel.resetDiscountModel();
    }

    /**
     * Releasing here and setting the field to null frees the decoder while the screen is hidden,
     * and onResume builds a new player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.release();
            player = null;
        }
        hideDialog();
    }

    /**
     * Destroys the YouTube fragment's player when the demo is a YouTube video, and closes any open
     * payment sheet.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (courseModel != null) {
            if (courseModel.getCourseDemoVideo() != null && !courseModel.getCourseDemoVideo().isEmpty()) {
                if (isCourseDemoAYoutubeVideo(courseModel.getCourseDemoVideo())) {
                    youTubePlayerSupportFragmentX.onDestroy();
                }
            }
        }
        hideDialog();
    }

    /**
     * Clears the stored CURRENT_INSTRUCTOR preference by writing an empty string, then releases
     * the ExoPlayer if it is still held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtil.getAppPreferences(getActivity()).edit().putString("CURRENT_INSTRUCTOR", "").apply();
        hideDialog();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The progress dialog closes first. A null model means the coupon was rejected: red cross and
     * invalid-coupon text. Otherwise the view shows a green check with the server's coupon
     * message. Both cases hide the input and depend on views found by the latest
     * showBottomPaymentDialog.
     */
    @Override
    public void showCouponMessage(DiscountModel discountModel) {
        dismissDialog();
        if (discountModel == null) {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessage.setTextColor(getActivity().getResources().getColor(R.color.red_900));
            couponMessage.setText(getActivity().getResources().getString(R.string.invalid_coupon));
        } else {
            couponLayout.setVisibility(View.GONE);
            couponMessageLayout.setVisibility(View.VISIBLE);
            couponIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_check_green));
            couponMessage.setTextColor(getActivity().getResources().getColor(R.color.success));
            couponMessage.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    /**
     * setCancelable(false) stops the back button from dismissing the wait dialog while a request
     * is running.
     */
    @Override
    public void showDialog() {
        pDialog.show();
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.setCancelable(false);
    }

    /**
     * Guarded, so it is safe to call when nothing is showing.
     */
    @Override
    public void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Non-cancelable, so only the cancel link or hideOTPDialog can close it. Submit sends the
     * course id, the entered OTP and the host to requestDemoVerification.
     */
    @Override
    public void openOTPDialog() {
        checkOTPDialog = new Dialog(courseActivity);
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

        otpSubmit.setOnClickListener(v -> courseViewModel.requestDemoVerification(courseDetailFragment, courseModel.getId(), otpTextView.getOTP(), courseActivity));
        cancelOtpDialog.setOnClickListener(v -> checkOTPDialog.dismiss());
    }

    /**
     * Expects openOTPDialog to have run first. Otherwise checkOTPDialog is null and dismiss
     * throws.
     */
    @Override
    public void hideOTPDialog() {
        checkOTPDialog.dismiss();
    }

}
