/*
 * Shows the result screen after a quiz: the score against the total with a good or bad verdict,
 * share and solution buttons, and a randomly picked promotional pop-up. The constructor packs its
 * inputs into the arguments, and onCreate reads them back so a recreated fragment has the same
 * values. onViewCreated builds the view models and dialogs, then asks QuizViewModel for the rank
 * and QuizSolutionViewModel for pop-ups, passing the fragment itself as the callback target. The
 * QuizSolutionListener overrides loading, setRank, setPopups and setQuizTopScorers react to those
 * callbacks. context, loginManager and sharedPreferences are not declared here and are inherited
 * through CustomFragment.
 */
package com.tornevo.core.fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.tornevo.core.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.activity.SliderTestSeriesActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.activity.YoutubePlayerActivity;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.databinding.DialogPopUpBinding;
import com.tornevo.core.databinding.FragmentOverViewBinding;
import com.tornevo.core.listener.QuizSolutionListener;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.TopScorerItem;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.viewmodel.QuizSolutionViewModel;
import com.tornevo.core.viewmodel.QuizViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import timber.log.Timber;

public class QuizOverviewFragment extends CustomFragment implements QuizSolutionListener {

    public static final String TAG = "QuizOverviewFragment";

    private Activity activity;
    /**
     * Quiz answers grouped by AttemptType. The correct list must be present when the constructor
     * runs, because its size becomes the score.
     */
    private HashMap<AttemptType, List<QuizQuestionsModel>> attemptResponses;
    private QuizOverviewFragment quizOverviewFragment;
    private QuizTitleModel quizTitleModel;
    private FragmentOverViewBinding binding;
    /**
     * mScore counts correct answers, not marks, and total is the question count shown after the
     * slash.
     */
    private int mScore, total, quizId;
    private String title;
    private boolean fromVideo;
    private QuizViewModel quizViewModel;
    private QuizSolutionViewModel quizSolutionViewModel;
    /**
     * Container id that the solutions and top-scorer fragments are added into.
     */
    private int fragmentContainer;
    private DialogPopUpBinding popUpBinding;
    private Dialog popUpDialog;
    /**
     * Used only to pick which pop-up to show.
     */
    private Random random;
    private int totalQuestion;
    private ProgressDialog progressDialog;

    public QuizOverviewFragment() {
    }

    public QuizOverviewFragment(QuizTitleModel quizTitleModel, int total, boolean fromVideo, int fragmentContainerId,
                                HashMap<AttemptType, List<QuizQuestionsModel>> attemptResponses) {
        this.quizTitleModel = quizTitleModel;
        this.attemptResponses = attemptResponses;
        this.total = total;
        // Example: 7 questions in the correct list with total 10 gives mScore 7 and the text
        // "7/10".
        this.mScore = attemptResponses.get(AttemptType.correct).size();
        this.title = quizTitleModel.getExam();
        this.fromVideo = fromVideo;
        this.quizId = Integer.parseInt(quizTitleModel.getId());
        this.fragmentContainer = fragmentContainerId;
        this.totalQuestion = total;
        // The keys here must match those read in onCreate. The answer map and the quiz model
        // travel as Serializable values.
        Bundle bundle = new Bundle();
        bundle.putSerializable("quizTitleModel", quizTitleModel);
        bundle.putSerializable("attemptResponses", attemptResponses);
        bundle.putInt("total", total);
        bundle.putInt("mScore", mScore);
        bundle.putString("title", title);
        bundle.putBoolean("fromVideo", fromVideo);
        bundle.putInt("quizId", quizId);
        bundle.putInt("fragmentContainer", fragmentContainerId);
        setArguments(bundle);
    }

    /**
     * A fragment the system recreates (through the empty constructor) gets its values back from
     * the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            quizTitleModel = (QuizTitleModel) getArguments().getSerializable("quizTitleModel");
            attemptResponses = (HashMap<AttemptType, List<QuizQuestionsModel>>) getArguments().getSerializable("attemptResponses");
            // totalQuestion has no key of its own and is restored from total.
            total = totalQuestion = getArguments().getInt("total");
            mScore = getArguments().getInt("mScore");
            title = getArguments().getString("title");
            fromVideo = getArguments().getBoolean("fromVideo");
            quizId = getArguments().getInt("quizId");
            fragmentContainer = getArguments().getInt("fragmentContainer");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOverViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getLifecycleActivity();
        quizOverviewFragment = this;
        random = new Random();
        quizViewModel = ViewModelProviders.of(this).get(QuizViewModel.class);
        quizSolutionViewModel = ViewModelProviders.of(this).get(QuizSolutionViewModel.class);

        // The dialogs are built first because setPopups and loading, which respond to the requests
        // below, use them.
        initDialogs();
        binding.backToHome.setOnClickListener(v -> backToHome());
        binding.attemptAnotherQuiz.setOnClickListener(v -> attemptQuiz());
        binding.testSeriesButton.setOnClickListener(v -> onTestSeriesClick());
        setUI();
        // Sends the user id from the inherited loginManager together with the correct-answer count
        // and the total.
        quizViewModel.getQuizRank(quizId, loginManager.getUserId(), mScore, total, this);
        quizSolutionViewModel.getPopups(this);
    }

    private void initDialogs() {
        progressDialog = new ProgressDialog(context);
        popUpDialog = new Dialog(context);
        // Inflated once here. setPopups later fills its title and image and attaches its click
        // handlers.
        popUpBinding = DialogPopUpBinding.inflate(getLayoutInflater());
        popUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A plain white background replaces the default dialog window background. requireNonNull
        // fails here if the dialog has no window.
        Objects.requireNonNull(popUpDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popUpDialog.setContentView(popUpBinding.getRoot());
    }

    void setUI() {
        // Integer division sets the bar. With total 10, 5 correct counts as bad and 6 as good;
        // with total 9, total/2 is 4, so 4 is bad and 5 is good.
        if (mScore <= total / 2) {
            binding.overviewImage.setImageResource(R.drawable.ic_quiz_complete_icon);
            binding.score.setTextColor(ContextCompat.getColor(context, R.color.red_500));
            binding.review.setText(context.getResources().getString(R.string.bad_score_overview));
        } else {
            binding.overviewImage.setImageResource(R.drawable.good_score);
            binding.score.setTextColor(ContextCompat.getColor(context, R.color.green_400));
            binding.review.setText(context.getResources().getString(R.string.good_score_overview));
        }
        binding.score.setText(mScore + "/" + total);
        // Accuracy, top scorers, the rank label and the rank value stay hidden, and only the
        // solutions button is shown.
        binding.accuracyLayout.setVisibility(View.GONE);
        binding.topScorer.setVisibility(View.GONE);
        binding.viewSolutions.setVisibility(View.VISIBLE);

        binding.viewSolutions.setOnClickListener(v -> viewSolutions());
        binding.shareLayout.setOnClickListener(v -> {
            // Sharing needs write-storage permission. Without it, the permission is requested with
            // request code 9 and nothing is shared on this tap.
            if (ContextCompat.checkSelfPermission(context, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The message reads: greeting, share prefix, score as mScore/total, score wording,
                // the quiz title in quotes, closing text, then the download line.
                String shareMessage = activity.getResources().getString(R.string.hi) + "\n" +
                        activity.getResources().getString(R.string.quiz_share_l) + " " +
                        mScore + "/" + total + " " +
                        activity.getResources().getString(R.string.quiz_share_score) + " \"" +
                        title + "\" " + activity.getResources().getString(R.string.quiz_share_end) + "\n" +
                        activity.getResources().getString(R.string.download_app);
                AppUtil.share(activity, shareMessage);
            } else
                ActivityCompat.requestPermissions(activity, new String[]{permission.WRITE_EXTERNAL_STORAGE}, 9);
        });
        // A null listener still makes the layout clickable, so taps on empty space are taken by
        // this screen and do not fall through to views beneath it.
        binding.mainLayout.setOnClickListener(null);
        binding.yourRank.setVisibility(View.GONE);
        binding.rank.setVisibility(View.GONE);
    }

    private void fetchTopScorers(View view) {
        // Shares progressDialog with loading, so whichever call comes next can change its message
        // or dismiss it.
        progressDialog.setMessage("Loading Top Scorers ...");
        progressDialog.show();
        // The fragment is passed as the callback, and setQuizTopScorers is the handler that opens
        // QuizTopScorerFragment.
        quizSolutionViewModel.fetchQuizTopScorers(quizOverviewFragment, quizId);
    }

    void viewSolutions() {
        // The questions are kept as JSON under CURRENT_QUIZ_DATA. With the empty default, Gson
        // returns null.
        String json = sharedPreferences.getString("CURRENT_QUIZ_DATA", "");
        Type type = new TypeToken<List<QuizQuestionsModel>>() {
        }.getType();
        List<QuizQuestionsModel> solutions = new Gson().fromJson(json, type);
        // The toast only informs the user. The solutions fragment is still added with the null or
        // empty list, which QuizSolutionsFragment stores as it is.
        if (solutions == null || solutions.isEmpty()) {
            Toast.makeText(context, "No solutions available right now", Toast.LENGTH_SHORT).show();
        }
        FragmentHelper.addFragment(context, fragmentContainer, new QuizSolutionsFragment(solutions), "QuizSolutionsFragment");
    }

    void backToHome() {
        // Inside MainActivity the home fragment replaces R.id.content. Any other host activity is
        // closed instead.
        if (activity instanceof MainActivity) {
            FragmentHelper.replaceFragment(context, R.id.content, new HomeFragment(), HomeFragment.TAG);
        } else {
            activity.finish();
        }
    }

    void onTestSeriesClick() {
        // Leaves this screen first, then opens TestSeriesActivity from the same context.
        backToHome();
        startActivity(new Intent(context, TestSeriesActivity.class));
    }

    void attemptQuiz() {
        // A quiz opened from a video closes its activity. Otherwise, popping the back stack
        // returns to the previous fragment.
        if (fromVideo) getLifecycleActivity().finish();
        else FragmentHelper.popBackStack(context);
    }

    /**
     * Reads the quiz JSON saved by QuizListFragment.setCurrentQuizModel. With no saved value, the
     * null default makes Gson return null.
     */
    public QuizTitleModel getQuiz() {
        Type type = new TypeToken<QuizTitleModel>() {
        }.getType();
        return new Gson().fromJson(sharedPreferences.getString("CURRENT_QUIZ_MODEL", null), type);
    }

    /**
     * Checks for null and for isShowing, so repeated calls from the lifecycle methods below, or a
     * call before initDialogs, do nothing.
     */
    public void hidePopUpDialog() {
        if (popUpDialog != null && popUpDialog.isShowing())
            popUpDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        hidePopUpDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        hidePopUpDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePopUpDialog();
    }

    @Override
    public void setRank(int rank, int total) {
        // Formatted as rank over total; for example, rank 3 of 120 shows "3/120".
        binding.rank.setText(String.format("%d/%d", rank, total));
    }

    @Override
    public void setQuizTopScorers(List<TopScorerItem> list) {
        // Logs the whole list at error level through Timber, then opens the top-scorers screen in
        // fragmentContainer.
        Timber.e(list.toString());
        FragmentHelper.addFragment(context, fragmentContainer, new QuizTopScorerFragment(quizTitleModel, list), "QuizTopScorerFragment");
    }

    @Override
    public void loading(boolean isLoading) {
        // true shows the shared progress dialog with the rank message. false dismisses it only if
        // it exists and is showing.
        if (isLoading) {
            progressDialog.setMessage("Calculating Rank...");
            progressDialog.show();
        } else
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
    }

    @Override
    public void setPopups(ArrayList<PopUpModel> popUpModels) {
        // A null or empty list shows nothing and sets no click handlers.
        if (!AppUtil.isNullOrEmpty(popUpModels)) {
            // nextInt(size) gives an index from 0 to size - 1, each equally likely; for three
            // pop-ups that is 0, 1 or 2.
            PopUpModel model = popUpModels.get(random.nextInt(popUpModels.size()));
            // The dialog opens only when both title and image link are non-empty. The image loads
            // only while context is set, and Glide caches both the original and the resized image
            // on disk.
            if (!(model.getTitle().isEmpty() || model.getImageLink().isEmpty())) {
                popUpBinding.title.setText(model.getTitle());
                if (context != null)
                    Glide.with(context)
                            .load(model.getImageLink())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(popUpBinding.image);
                popUpDialog.show();
            }
            // These handlers are attached even when the dialog stays hidden.
            popUpBinding.close.setOnClickListener(v -> popUpDialog.dismiss());
            popUpBinding.layout.setOnClickListener(v -> {
                popUpDialog.dismiss();
                // typeFlag must be numeric, or parseInt throws. It picks the screen: 1 opens the
                // course slider with id and url, 2 the test-series slider with id, 3 the video
                // player with title and url, and 4 CourseActivity with no extras. Any other value
                // only closes the dialog.
                int flag = Integer.parseInt(model.getTypeFlag());
                switch (flag) {
                    case 1: {
                        Intent intent = new Intent(activity, SliderCourseActivity.class);
                        intent.putExtra("type", model.getTypeFlag());
                        intent.putExtra("id", model.getId());
                        intent.putExtra("url", model.getUrl());
                        intent.putExtra("is_notification", false);
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(activity, SliderTestSeriesActivity.class);
                        intent.putExtra("type", model.getTypeFlag());
                        intent.putExtra("id", model.getId());
                        intent.putExtra("is_notification", false);
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                        intent.putExtra("title", model.getTitle());
                        intent.putExtra("url", model.getUrl());
                        intent.putExtra("is_notification", false);
                        intent.putExtra("is_slider", true);
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        startActivity(new Intent(activity, CourseActivity.class));
                        break;
                    }
                }
            });
        }
    }

    /**
     * Adds each correct question's getCorrectScore and subtracts the same value for each wrong
     * one. For example, correct scores 2 and 2 with one wrong at 2 give 2 + 2 - 2 = 2. Missing or
     * empty lists add nothing, and answers under other AttemptType keys are not counted.
     */
    private int getMarksScored() {
        int score = 0;
        if (!AppUtil.isNullOrEmpty(this.attemptResponses.get(AttemptType.correct)))
            for (QuizQuestionsModel question : this.attemptResponses.get(AttemptType.correct)) {
                score = score + Integer.parseInt(question.getCorrectScore());
            }
        if (!AppUtil.isNullOrEmpty(this.attemptResponses.get(AttemptType.wrong)))
            for (QuizQuestionsModel question : this.attemptResponses.get(AttemptType.wrong)) {
                score = score - Integer.parseInt(question.getCorrectScore());
            }
        return score;
    }

}
