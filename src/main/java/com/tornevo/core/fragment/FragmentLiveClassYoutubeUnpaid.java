/*
 * Shows a live class to a user who has not bought its course, with the free viewing time left, the
 * course features and a buy button. onCreateView inflates the layout, reads the arguments (link,
 * remaining time, class id, course and class data), fills the views and wires the buy button to a
 * Razorpay payment through PaymentHelper. On pause and on stop the remaining time is posted to the
 * server for this user and class. Razorpay reports the payment result back through the
 * PaymentResultListener methods.
 */
package com.tornevo.core.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tornevo.core.R;
import com.tornevo.core.model.ModelAllCourseData;
import com.tornevo.core.model.ModelLiveClassesData;
import com.tornevo.core.model.ModelPostTimeRemainingLiveClassResponse;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.PaymentHelper;
import com.razorpay.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FragmentLiveClassYoutubeUnpaid extends Fragment implements PaymentResultListener {

    /**
     * Static, so the remaining time, link and class id are shared by all instances and overwritten
     * each time onCreateView runs.
     */
    private static int TIME_REMAINING;
    private static String YOUTUBE_VIDEO_LINK;
    private static int CLASS_ID;

    private View fragmentView;
    private ProgressBar mProgressBarTimeLeft;
    /**
     * Only cancelled in this class; stopCoundownTimer tolerates null.
     */
    private CountDownTimer mCountDownTimer;
    private ModelAllCourseData mModelAllCourseData;
    private TextView mTextViewLiveVideoUnpaidTimeLeft;
    private LoginManager loginManager;
    private ImageView coverImage;

    private static final String TAG = "=LiveClassYoutubeUnpaid";
    /**
     * Free viewing allowance, used in the denominator of the progress bar value.
     */
    private static final int TOTAL_TIME_ALLOWED = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_live_class_youtube_unpaid, container, false);
        coverImage = fragmentView.findViewById(R.id.cover_image);
        // Runs before the button is wired, and the click handler reads mModelAllCourseData, which
        // is set here.
        getFragmentArguments();
        setBuyCourseButton();
        return fragmentView;
    }

    private void setBuyCourseButton() {
        LinearLayout buyCourseYoutubeUnpaid = fragmentView.findViewById(R.id.buy_course_youtube_unpaid);
        buyCourseYoutubeUnpaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is parsed as a whole number and multiplied by 100 to give the amount
                // in the smallest currency unit, so price "499" becomes 49900; a price such as
                // "499.00" makes parseInt throw NumberFormatException.
                PaymentHelper paymentHelper = new PaymentHelper(getContext(), String.valueOf(Integer.parseInt(mModelAllCourseData.getPrice()) * 100));
                paymentHelper.startPayment(Integer.parseInt(mModelAllCourseData.getId()), 1, mModelAllCourseData.getCourse_name(), Integer.parseInt(mModelAllCourseData.getPrice()) * 100, getActivity());
            }
        });
    }

    /**
     * getArguments must be non-null; missing "time" or "classId" keys read as 0, as Bundle.getInt
     * returns by default.
     */
    private void getFragmentArguments() {
        loginManager = new LoginManager(getContext());
        YOUTUBE_VIDEO_LINK = getArguments().getString("link");
        TIME_REMAINING = getArguments().getInt("time");
        CLASS_ID = getArguments().getInt("classId");

        // Timber.e logs this at error level.
        Timber.e("Time :" + TIME_REMAINING);

        ModelAllCourseData modelAllCourseData = (ModelAllCourseData) getArguments().getSerializable("modelAllCourseData");
        ModelLiveClassesData modelLiveClassesData = (ModelLiveClassesData) getArguments().getSerializable("modelLiveClassesData");

        // The views are filled only when both model objects were passed; otherwise the page keeps
        // its layout defaults.
        if(modelAllCourseData != null && modelLiveClassesData != null)
            setFragmentData(modelLiveClassesData, modelAllCourseData);

        // Stored even when null, so the buy button's click needs the "modelAllCourseData" argument
        // to have been present.
        mModelAllCourseData = modelAllCourseData;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCoundownTimer();
        setRemaingTimeToServer();
    }

    /**
     * onStop follows onPause in the lifecycle, so a normal exit cancels the timer and posts
     * TIME_REMAINING from both methods.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopCoundownTimer();
        setRemaingTimeToServer();
    }

    /**
     * Posts the LoginManager user id, the class id and TIME_REMAINING asynchronously through
     * enqueue; both callbacks are empty, so the result is ignored and nothing is retried.
     */
    private void setRemaingTimeToServer() {
        RetrofitClient.getInstance().getApi().postTimeRemainingLiveClass(loginManager.getUserId(), CLASS_ID, TIME_REMAINING).enqueue(new Callback<ModelPostTimeRemainingLiveClassResponse>() {
            @Override
            public void onResponse(Call<ModelPostTimeRemainingLiveClassResponse> call, Response<ModelPostTimeRemainingLiveClassResponse> response) {

            }

            @Override
            public void onFailure(Call<ModelPostTimeRemainingLiveClassResponse> call, Throwable t) {

            }
        });
    }

    private void stopCoundownTimer() {
        if(mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    /**
     * Looks up and fills every view; mTextViewLiveVideoUnpaidTimeLeft is assigned here before
     * updateTimeTextView uses it.
     */
    private void setFragmentData(ModelLiveClassesData modelLiveClassesData, ModelAllCourseData modelAllCourseData) {
        mProgressBarTimeLeft = fragmentView.findViewById(R.id.progressbar_live_video_play_unpaid);
        mProgressBarTimeLeft.setProgress((TIME_REMAINING * 100) / (TOTAL_TIME_ALLOWED * 1000));
        mTextViewLiveVideoUnpaidTimeLeft = fragmentView.findViewById(R.id.text_view_live_video_unpaid_time_left);
        final TextView textViewLiveVideoUnpaidTitle = fragmentView.findViewById(R.id.text_view_live_video_unpaid_video_title);
        final TextView textViewLiveVideoUnpaidCourseName = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_name);
        final TextView textViewLiveVideoUnpaidCourseFeature1 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_1);
        final TextView textViewLiveVideoUnpaidCourseFeature2 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_2);
        final TextView textViewLiveVideoUnpaidCourseFeature3 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_3);
        final TextView textViewLiveVideoUnpaidCourseFeature4 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_4);
        final TextView textViewLiveVideoUnpaidCourseFeature5 = fragmentView.findViewById(R.id.text_view_live_video_unpaid_course_feature_5);

        // With the text view now assigned, this shows the starting free time.
        updateTimeTextView(TIME_REMAINING);

        String videoTitle = modelLiveClassesData.getTitle() + " | " + modelLiveClassesData.getExam();
        textViewLiveVideoUnpaidTitle.setText(videoTitle);
        textViewLiveVideoUnpaidCourseName.setText(modelAllCourseData.getCourse_name());
        textViewLiveVideoUnpaidCourseFeature1.setText(modelAllCourseData.getCourse_feature_1());
        textViewLiveVideoUnpaidCourseFeature2.setText(modelAllCourseData.getCourse_feature_2());
        textViewLiveVideoUnpaidCourseFeature3.setText(modelAllCourseData.getCourse_feature_3());
        textViewLiveVideoUnpaidCourseFeature4.setText(modelAllCourseData.getCourse_feature_4());
        textViewLiveVideoUnpaidCourseFeature5.setText(modelAllCourseData.getCourse_feature_5());
    }

    /**
     * Splits a count of seconds into minutes and seconds and pads the seconds to two digits: 125
     * gives 2 minutes and 5 seconds, shown as "2:05" between the "free" and "min left" strings.
     */
    private void updateTimeTextView(int time) {
        int timeInSeconds = time % 60;
        int timeInMinutes = time / 60;

        String secondsText;
        if(timeInSeconds < 10)
            secondsText = "0" + timeInSeconds;
        else
            secondsText = "" + timeInSeconds;

        // Skipped when setFragmentData never ran; getActivity must be non-null here.
        if(mTextViewLiveVideoUnpaidTimeLeft != null)
            mTextViewLiveVideoUnpaidTimeLeft.setText(getActivity().getResources().getString(R.string.free_) + " " + timeInMinutes + ":" + secondsText + " " + getActivity().getResources().getString(R.string.min_left));
    }

    /**
     * Called by Razorpay when payment succeeds; it only shows a toast and leaves the page as it
     * is.
     */
    @Override
    public void onPaymentSuccess(String s) {
        Toast.makeText(getContext(), getActivity().getResources().getString(R.string.payment_successful), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentError(int i, String s) {

    }
}
