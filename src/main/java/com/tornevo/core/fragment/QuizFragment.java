/*
 * Runs a quiz screen that shows one multiple-choice question at a time, with an optional
 * countdown, and hands the finished attempt to QuizOverviewFragment. QuizViewModel holds the
 * current question, the recorded answers and the completion flag, and the fragment mostly observes
 * it. onViewCreated injects the repository, initialises the view model, binds views, registers
 * observers and starts the timer. Loaded data asks the view model for the next question, and each
 * current-question change runs refreshQuestionUI, which calls setQuizNavigation to rebuild the
 * navigation strip and re-mark a saved answer. Submitting from the button, the dialog or the timer
 * ends in saveResponse, whose status-200 reply swaps this fragment for the overview.
 */
package com.tornevo.core.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.Appx;
import com.tornevo.core.R;
import com.tornevo.core.adapter.QuizNavAdapter;
import com.tornevo.core.communication.QuizQuestionsResponse;
import com.tornevo.core.listener.QuizListener;
import com.tornevo.core.model.QuizQuestionResponseModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.repository.QuizRepository;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.viewmodel.QuizViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class QuizFragment extends Fragment implements QuizListener {

    public static final String TAG = "QuizFragment";
    @Inject
    QuizRepository repository;
    QuizViewModel viewModel;
    /**
     * Scratch values that the option loop in refreshQuestionUI fills for one option at a time.
     */
    private String optionText = "", optionImage = "";
    private QuizNavAdapter quizNavAdapter;
    /**
     * The three option lists run in parallel: index i belongs to option number i + 1, so their
     * order must match.
     */
    private List<TextView> options = new ArrayList<>();
    private List<LinearLayout> optionsButton = new ArrayList<>();
    private List<ImageView> optionsImage = new ArrayList<>();
    private ScrollView scrollView;
    private TextView questionNumber, totalQuestions, question, removeAttempt, skip, submit, quizTitle, time, solution, explanation;
    private ImageView next, previous;
    private ProgressBar quizProgress, loadingBar;
    private RecyclerView listQuestionNavigation;
    private ImageView questionImage;
    /**
     * defaultDrawable is compared by reference in resetOptionButtons.
     */
    private Drawable defaultDrawable, wrong, correct;
    /**
     * Delays submitting an answer so the highlight stays visible for a moment.
     */
    private Handler handler = new Handler();
    /**
     * When showSolution is true, highlight reveals the correct option; fromVideo is only passed on
     * to the overview fragment.
     */
    private boolean showSolution, fromVideo;
    private LiveData<QuizQuestionsResponse> quizQuestions;
    private int quizId;
    /**
     * The question on screen; highlight, setQuizNavigation and the remove-attempt listener all
     * read it.
     */
    QuizQuestionsModel currentQuizQuestion;
    /**
     * Null until the question data arrives; the current-question observer ignores changes until it
     * is set.
     */
    private List<QuizQuestionsModel> quizQuestionsModelList;
    /**
     * The fragment itself, passed to QuizNavAdapter as its callback.
     */
    private QuizListener quizListener;
    private String quizTopic;
    private LinearLayout solutionLayout;
    /**
     * Container id used when the overview fragment is added.
     */
    private int fragmentHolder;
    /**
     * Milliseconds left on the countdown, updated on every tick and saved with the instance state.
     */
    private long timerLength;
    private CountDownTimer countDownTimer;
    /**
     * Index of currentQuizQuestion in the list; next and previous step from it, and
     * setQuizNavigation recomputes it.
     */
    int currentPosition = 0;
    private SharedPreferences sharedPreferences;
    private QuizTitleModel quizTitleModel;

    public QuizFragment() {

    }

    /**
     * Both id and time go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException. All values are also copied into the arguments so a recreated fragment
     * can restore them in onCreate.
     */
    public QuizFragment(QuizTitleModel quizTitleModel, int fragmentHolder,boolean fromVideo) {
        Timber.e(quizTitleModel.toString());
        this.quizId = Integer.parseInt(quizTitleModel.getId());
        this.quizTopic = quizTitleModel.getExam();
        this.fragmentHolder = fragmentHolder;
        this.fromVideo=fromVideo;
        if (quizTitleModel.getShowSolutions() != null)
            this.showSolution = quizTitleModel.getShowSolutions().equals("1");
        else
            this.showSolution = false;
        // Seconds become milliseconds, e.g. a time of "90" gives 90000.
        this.timerLength = Integer.parseInt(quizTitleModel.getTime())* 1000;
        this.quizTitleModel = quizTitleModel;
        Bundle bundle = new Bundle();
        bundle.putSerializable("quizTitleModel", quizTitleModel);
        bundle.putInt("quizId", quizId);
        bundle.putString("quizTopic", quizTopic);
        bundle.putInt("fragmentHolder", fragmentHolder);
        bundle.putBoolean("fromVideo", fromVideo);
        bundle.putBoolean("showSolution", showSolution);
        bundle.putLong("timerLength", timerLength);
        setArguments(bundle);
    }

    /**
     * A fragment the system recreates gets its values back from the arguments, and the time left
     * from its saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            quizTitleModel = (QuizTitleModel) getArguments().getSerializable("quizTitleModel");
            quizId = getArguments().getInt("quizId");
            quizTopic = getArguments().getString("quizTopic");
            fragmentHolder = getArguments().getInt("fragmentHolder");
            fromVideo = getArguments().getBoolean("fromVideo");
            showSolution = getArguments().getBoolean("showSolution");
            timerLength = getArguments().getLong("timerLength");
        }
        if (savedInstanceState != null) {
            timerLength = savedInstanceState.getLong("timerLength");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("timerLength", timerLength);
    }

    public String getTitle() {
        return quizTopic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for storing the question list once the attempt is saved.
        this.sharedPreferences = AppUtil.getAppPreferences(getContext());
        return inflater.inflate(R.layout.fragment_quiz, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        quizListener = this;
        ((Appx) getActivity().getApplication()).getQuizComponent().inject(this);
        // Scoped to this fragment, so the view model and its answers outlive a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(QuizViewModel.class);
        viewModel.init(repository);
        solution = view.findViewById(R.id.solution);
        explanation = view.findViewById(R.id.explanation);
        this.solutionLayout = view.findViewById(R.id.solution_layout);
        quizTitle = view.findViewById(R.id.quiz_title);
        scrollView = view.findViewById(R.id.scroll_view);
        questionNumber = view.findViewById(R.id.question_number);
        question = view.findViewById(R.id.question_text);
        totalQuestions = view.findViewById(R.id.total_question);
        quizProgress = view.findViewById(R.id.quiz_progress);
        loadingBar = view.findViewById(R.id.loading_bar);
        skip = view.findViewById(R.id.skip);
        previous = view.findViewById(R.id.previous);
        next = view.findViewById(R.id.next);
        submit = view.findViewById(R.id.submit);
        time = view.findViewById(R.id.time);
        removeAttempt = view.findViewById(R.id.remove_attempt);
        listQuestionNavigation = view.findViewById(R.id.list_question_navigation);
        questionImage = view.findViewById(R.id.question_image);
        // The order of adds here fixes which option number each view reports.
        options.add(view.findViewById(R.id.option_1));
        options.add(view.findViewById(R.id.option_2));
        options.add(view.findViewById(R.id.option_3));
        options.add(view.findViewById(R.id.option_4));
        options.add(view.findViewById(R.id.option_5));

        optionsButton.add(view.findViewById(R.id.option_button_1));
        optionsButton.add(view.findViewById(R.id.option_button_2));
        optionsButton.add(view.findViewById(R.id.option_button_3));
        optionsButton.add(view.findViewById(R.id.option_button_4));
        optionsButton.add(view.findViewById(R.id.option_button_5));

        optionsImage.add(view.findViewById(R.id.option_image_1));
        optionsImage.add(view.findViewById(R.id.option_image_2));
        optionsImage.add(view.findViewById(R.id.option_image_3));
        optionsImage.add(view.findViewById(R.id.option_image_4));
        optionsImage.add(view.findViewById(R.id.option_image_5));

        this.defaultDrawable = ContextCompat.getDrawable(getContext(), R.drawable.options_button_selector);
        
        // Content stays hidden behind the loading bar until the data observer shows it.
        loadingBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        showAllViews(false);

        // All observers use the fragment as lifecycle owner, so they stop when it is destroyed.
        observeQuestionChange();
        observeQuizComplete();
        observeQuizData();
        setOnClickListeners();
        
        Timber.e("timerLength : " + timerLength);
        // A zero or negative length means the quiz is untimed and the clock is hidden. With 90000
        // ms the timer ticks once a second down to 0.
        if (timerLength > 0) {
            time.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(timerLength, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Keeping the remaining time here lets onSaveInstanceState save it and a new
                    // view resume from it.
                    timerLength = millisUntilFinished;
                    updateTimer();
                }

                public void onFinish() {
                    timerLength = 0;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Running out of time leaves only the end dialog, which submits.
                    showEndDialog();
                }
            }.start();
        } else {
            time.setVisibility(View.GONE);
        }

        skip.setPaintFlags(skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        removeAttempt.setPaintFlags(removeAttempt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        submit.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        previous.setVisibility(View.GONE);
        listQuestionNavigation.setVisibility(View.GONE);

    }

    /**
     * The timer stops with the view; a view made again starts it from the time left.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * The dialog can't be cancelled, so its button, which submits the quiz, is the only way out.
     * Nothing is shown once the fragment has no activity.
     */
    public void showEndDialog () {
        if(getActivity() != null) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.end_test_dialog);
            TextView textView = dialog.findViewById(R.id.endTestText);
            textView.setText(getResources().getString(R.string.test_end_text));
            Button okButton = dialog.findViewById(R.id.test_view_result_btn);
            okButton.setText(getResources().getString(R.string.view_result));
            okButton.setOnClickListener(v -> {
                dialog.dismiss();
                viewModel.submitQuiz();
            });
            dialog.show();

        }
    }

    /**
     * Splits the remaining milliseconds, e.g. 3725000 gives 1 h, 2 min and 5 s, shown as
     * "01:02:05". Under an hour only minutes and seconds appear: 125000 gives "02:05".
     */
    private void updateTimer(){
        long hours = timerLength / (60 * 60 * 1000);
        long minutes = (timerLength / (60 * 1000)) % 60;
        long seconds = (timerLength / 1000) % 60;
        if (hours > 0) {
            time.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            time.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        }
    }

    /**
     * message is a string resource id. Yes submits the quiz through the view model and No only
     * closes the dialog.
     */
    public void callSubmit(int message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setMessage(getActivity().getResources().getString(message));
        alertDialog.setPositiveButton("Yes", (dialog, which) -> viewModel.submitQuiz());
        alertDialog.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * An option's row, image and text all call checkAnswer with the same number, so a tap on any
     * part of it counts as choosing it. Skip records response 0.
     */
    void setOnClickListeners() {
        for (int i = 0; i < optionsButton.size(); i++) {
            final int answer = i + 1;
            optionsButton.get(i).setOnClickListener(v -> checkAnswer(answer));
        }
        for (int i = 0; i < optionsImage.size(); i++) {
            final int answer = i + 1;
            optionsImage.get(i).setOnClickListener(v -> checkAnswer(answer));
        }
        for (int i = 0; i < options.size(); i++) {
            final int answer = i + 1;
            options.get(i).setOnClickListener(v -> checkAnswer(answer));
        }
        skip.setOnClickListener(v -> viewModel.submitResponse(0));
        next.setOnClickListener(v -> setCurrentQuestion(quizQuestionsModelList.get(currentPosition + 1), currentPosition + 1));
        previous.setOnClickListener(v -> setCurrentQuestion(quizQuestionsModelList.get(currentPosition - 1), currentPosition - 1));
        // The view model drops the saved answer. The navigation and option views are then rebuilt
        // so the old highlight, the remove-attempt link and the explanation disappear.
        removeAttempt.setOnClickListener(v -> {
            viewModel.removeAttempt(currentQuizQuestion);
            setQuizNavigation(quizQuestionsModelList);
            explanation.setVisibility(View.GONE);
            refreshQuestionUI(currentQuizQuestion);
        });
        submit.setOnClickListener(v -> callSubmit(R.string.are_you_sure_you_want_to_submit_the_quiz));
        // The solution text stays hidden until the explanation link is tapped.
        explanation.setOnClickListener(v -> {
            solutionLayout.setVisibility(View.VISIBLE);
            explanation.setVisibility(View.GONE);
        });
    }

    void observeQuestionChange() {
        // solutionLayout is hidden whenever the question changes, so a solution opened for one
        // question is not carried over to the next.
        // A view model kept through a rotation gives its last question before this fragment has
        // the list again; observeQuizData loads the first question once it has.
        viewModel.getCurrentQuestion().observe(this, currentQuizQuestion -> {
            if (quizQuestionsModelList == null) return;
            // Stored before refreshing because highlight and setQuizNavigation read this field.
            this.currentQuizQuestion = currentQuizQuestion;
            solutionLayout.setVisibility(View.GONE);
            refreshQuestionUI(currentQuizQuestion);
        });
    }

    void observeQuizData() {
        // Requests the questions from the view model's startIndex for this quiz.
        quizQuestions = viewModel.getQuizQuestions(viewModel.startIndex, quizId);
        quizQuestions.observe(this, model -> {
            loadingBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // A null result hides the loading bar but leaves the question views hidden.
            if (model != null) {
                viewModel.totalQuestion = model.getData().size();
                quizQuestionsModelList = model.getData();
                // Reset before loadNextQuestion, so the question it asks for is the first one; the
                // current-question observer then draws it.
                viewModel.currentQuestion = -1;
                totalQuestions.setText("" + viewModel.totalQuestion);
                quizProgress.setProgress(0);
                quizProgress.setMax(viewModel.totalQuestion);
                quizTitle.setText(quizTopic);
                viewModel.loadNextQuestion();
                showAllViews(true);
            }
        });
    }

    /**
     * When the view model reports completion, the progress bar fills and saving the attempt
     * begins.
     */
    void observeQuizComplete() {
        viewModel.isQuizComplete().observe(this, isComplete -> {
            if (isComplete) {
                quizProgress.setProgress(viewModel.totalQuestion);
                loadingBar.setEnabled(true);
                observeResponseSubmit();
            }
        });
    }

    /**
     * Only a non-null reply with status 200 moves on: this fragment is popped and the solutions
     * are processed. The full question list is then stored as JSON under CURRENT_QUIZ_DATA and the
     * overview is added with the recorded attempts. Any other reply leaves the quiz on screen.
     */
    void observeResponseSubmit() {
        loadingBar.setEnabled(true);
        viewModel.saveResponse(quizId).observe(this, model -> {
            loadingBar.setEnabled(false);
            if (model != null && model.getStatus() == 200) {
                FragmentHelper.popBackStack(getContext());
                viewModel.processSolutionResponse(model.getData());
                // The local list shadows the field and is read from the LiveData's current value.
                final List<QuizQuestionsModel> quizQuestionsModelList = quizQuestions.getValue().getData();
                sharedPreferences.edit().putString("CURRENT_QUIZ_DATA", new Gson().toJson(quizQuestionsModelList)).apply();
                FragmentHelper.addFragment(getContext(), fragmentHolder, new QuizOverviewFragment(quizTitleModel, quizQuestionsModelList.size(),fromVideo,fragmentHolder, viewModel.attemptResponses), QuizOverviewFragment.TAG);
            }
        });
    }

    @Override
    public void refreshQuestionUI(QuizQuestionsModel quizQuestionsModel) {
        Timber.e(quizQuestionsModel.toString());
        // Clearing the flag lets the new question accept a tap.
        isAnswered = false;
        question.setText(quizQuestionsModel.getQuestion());
        solution.setText(Html.fromHtml(quizQuestionsModel.getSolutionText()));
        questionNumber.setText(getActivity().getResources().getString(R.string.question) + " " + (currentPosition + 1) + " / ");
        // Answers whose option is "0" are the ones Skip recorded and don't count as progress.
        // Three answered and one skipped gives progress 3.
        int count = 0;
        for (QuizQuestionResponseModel model : viewModel.getAnswers()) {
            if (!"0".equals(model.getOption())) {
                count++;
            }
        }
        quizProgress.setProgress(count);
        // Each of the five slots is reset to the default look, then filled from the matching
        // option1 to option5 fields of the model.
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            options.get(i).setClickable(true);
            resetOptionButtons(i);
            switch (i) {
                case 0:
                    optionText = quizQuestionsModel.getOption1();
                    optionImage = quizQuestionsModel.getOptionImage1();
                    break;
                case 1:
                    optionText = quizQuestionsModel.getOption2();
                    optionImage = quizQuestionsModel.getOptionImage2();
                    break;
                case 2:
                    optionText = quizQuestionsModel.getOption3();
                    optionImage = quizQuestionsModel.getOptionImage3();
                    break;
                case 3:
                    optionText = quizQuestionsModel.getOption4();
                    optionImage = quizQuestionsModel.getOptionImage4();
                    break;
                case 4:
                    optionText = quizQuestionsModel.getOption5();
                    optionImage = quizQuestionsModel.getOptionImage5();
                    break;
            }
            options.get(i).setText(Html.fromHtml(optionText));
            Glide.with(getActivity()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(optionsImage.get(i));
            
            // An option image is shown only when it has a URL.
            if (!AppUtil.isNullOrEmpty(optionImage)) {
                optionsImage.get(i).setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(optionImage).diskCacheStrategy(DiskCacheStrategy.ALL).into(optionsImage.get(i));
            } else {
                optionsImage.get(i).setVisibility(View.GONE);
            }

            // A slot with no text hides its whole row, so a four-option question hides the fifth.
            if (!AppUtil.isNullOrEmpty(optionText)) {
                optionsButton.get(i).setVisibility(View.VISIBLE);
            } else {
                optionsButton.get(i).setVisibility(View.GONE);
            }

        }
        // Runs after the reset so that an answer already given for this question is highlighted
        // again.
        setQuizNavigation(quizQuestionsModelList);
        if (!AppUtil.isNullOrEmpty(quizQuestionsModel.getQuestionImage())) {
            questionImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(quizQuestionsModel.getQuestionImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the default selector and dark blue text unless the background is the same object as
     * defaultDrawable.
     */
    public void resetOptionButtons(int i) {
        if (optionsButton.get(i).getBackground() != defaultDrawable) {
            optionsButton.get(i).setBackgroundResource(R.drawable.options_button_selector);
            options.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.dark_blue));
        }
    }

    @Override
    public void setCurrentQuestion(QuizQuestionsModel currentQuizQuestion, int position) {
        viewModel.setCurrentQuestion(currentQuizQuestion, position);
    }

    /**
     * Here i is a 0-based slot index, one less than the option number.
     */
    void highlightWrongAnswer(int i) {
        optionsButton.get(i).setBackgroundResource(R.drawable.red_button_normal);
        options.get(i).setTextColor(Color.WHITE);
    }

    void highlightCorrectAnswer(int i) {
        optionsButton.get(i).setBackgroundResource(R.drawable.green_button_normal);
    }

    void highlightSelectedAnswer(int i) {
        optionsButton.get(i).setBackgroundResource(R.drawable.selected_button);
    }

    /**
     * Blocks further taps between the first tap and the delayed submit; refreshQuestionUI clears
     * it.
     */
    boolean isAnswered;

    /**
     * The option text views are toggled, but not their rows or images.
     */
    private void showAllViews(boolean shouldShow) {
        int value = shouldShow ? View.VISIBLE : View.GONE;
        quizProgress.setVisibility(value);
        quizTitle.setVisibility(value);
        questionImage.setVisibility(value);
        for (TextView o : options) {
            o.setVisibility(value);
        }
        question.setVisibility(value);
        questionNumber.setVisibility(value);
        totalQuestions.setVisibility(value);
    }

    /**
     * response is the 1-based option number. The one-second delay lets the highlight show before
     * the view model moves on.
     */
    private void checkAnswer(final int response) {
        if (isAnswered) return;
        isAnswered = true;
        highlight(response);
        handler.postDelayed(() -> viewModel.submitResponse(response), 1000);
    }

    /**
     * The model's answer is the 1-based number of the correct option. With solutions on, a correct
     * "3" and a response of 2 turn slot 2 green and slot 1 red. With solutions off, only the
     * chosen slot is marked.
     */
    @Override
    public void highlight(int response) {
        for (int i = 0; i < options.size(); i++) {
            resetOptionButtons(i);
        }
        int correctAnswerInt = Integer.parseInt(currentQuizQuestion.getAnswer());
        if (showSolution) {
            highlightCorrectAnswer(correctAnswerInt - 1);
            if (response != correctAnswerInt) {
                highlightWrongAnswer(response - 1);
            }
        } else {
            highlightSelectedAnswer(response - 1);
        }

    }

    /**
     * The position comes from matching ids, with the last match winning and 0 if none match. A
     * saved answer for the current question re-highlights it, shows remove-attempt, hides Skip and
     * shows the explanation link when the title model's flag is "1". The adapter is rebuilt on
     * each call.
     */
    public void setQuizNavigation(List<QuizQuestionsModel> quizModelList) {
        currentPosition = 0;
        int i;
        for (i = 0; i < quizModelList.size(); i++) {
            if (currentQuizQuestion.getId().equals(quizModelList.get(i).getId())) {
                currentPosition = i;
            }
        }
        removeAttempt.setVisibility(View.GONE);
        explanation.setVisibility(View.GONE);
        skip.setVisibility(View.VISIBLE);
        for (QuizQuestionResponseModel model : viewModel.getAnswers()) {
            if (model.getQid().equals(currentQuizQuestion.getId())) {
                removeAttempt.setVisibility(View.VISIBLE);
                highlight(Integer.parseInt(model.getOption()));
                if ("1".equals(quizTitleModel.getShowExplanation())) explanation.setVisibility(View.VISIBLE);
                skip.setVisibility(View.GONE);
                break;
            }
        }
        i = quizModelList.size();
        next.setVisibility(View.INVISIBLE);
        quizNavAdapter = new QuizNavAdapter(getActivity(), quizListener, quizModelList, viewModel.getAnswers(), currentQuizQuestion);
        listQuestionNavigation.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        listQuestionNavigation.setAdapter(quizNavAdapter);
        // Scrolls so up to three items sit before the current one, e.g. position 7 scrolls to 4.
        if (currentPosition > 3) {
            listQuestionNavigation.scrollToPosition(currentPosition - 3);
        }
        quizNavAdapter.notifyDataSetChanged();
    }
}
