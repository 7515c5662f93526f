/*
 * Runs one test attempt as a chain of listener callbacks. onCreate wires the buttons and either
 * fetches the terms or jumps to the result. startTest asks TestViewModel for the paper, and
 * onSuccess then opens the question layout, starts the clock and asks for the current question,
 * which setView draws. Each navigation, mark or translate action first calls leaveQuestion to save
 * the typed answer and the seconds spent, then changes state in the view model and asks for the
 * question again. A CountDownTimer keeps remainingTime, which onPause uploads, and attemptRunning
 * gates both that upload and endTest.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.communication.TestTermsResponse;
import com.tornevo.core.fragment.ResultFragment;
import com.tornevo.core.listener.TestQuestionListener;
import com.tornevo.core.listener.TestResultListener;
import com.tornevo.core.listener.TestTermsListener;
import com.tornevo.core.model.StartTestAttemptResponseModel;
import com.tornevo.core.model.StartTestAttemptRequestModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TestOptionModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestQuestionSolutionModel;
import com.tornevo.core.model.TestSectionModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.model.UpdateTestAttemptRequestModel;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.utils.Tools;
import com.tornevo.core.viewmodel.TestResultViewModel;
import com.tornevo.core.viewmodel.TestViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * The test player. For the selected test title it shows the terms, then builds the paper through
 * TestViewModel (sections, questions from the title's URL) and tells the server the attempt started;
 * the user answers question by question against the clock, can clear, mark or report a question,
 * and submits (or the time runs out): the answers are uploaded and the attempt ended, and the
 * result is shown in ResultFragment. In solutions mode (3) it goes straight to the result.
 */
public class TestActivity extends CustomAppCompatActivity implements TestTermsListener, TestQuestionListener, TestResultListener {

    static final int MODE_SOLUTIONS = 3;

    private TestViewModel testViewModel;
    private TestResultViewModel testResultViewModel;
    private TestTitleModel testTitleModel;
    private View noInternet, termsLayout, questionLayout, player;
    private TextView terms, sectionName, timer, questionNumber, question;
    private ImageView questionImage;
    private RadioGroup options;
    private EditText answerInput;
    private Button translate, mark, submit, submitSection;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the clock, written by startTimer and on each tick; showTime formats it and
     * onPause uploads it.
     */
    private int remainingTime;
    /**
     * attemptRunning is true from onSuccess until endTest. resuming records which fetch startTest
     * chose. translated switches the text setView draws.
     */
    private boolean attemptRunning, resuming, translated;
    private TestQuestionModel currentQuestion;
    /**
     * The elapsedRealtime in milliseconds when the current question was drawn or its timer
     * restarted; leaveQuestion subtracts it to get the seconds spent.
     */
    private long questionShownAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // FLAG_SECURE blocks screenshots and screen recording of the paper and blanks the window
        // in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        testViewModel = ViewModelProviders.of(this).get(TestViewModel.class);
        testResultViewModel = ViewModelProviders.of(this).get(TestResultViewModel.class);
        // Its id and time string feed the terms request, both attempt requests and every timer
        // length below.
        testTitleModel = testViewModel.getSelectedTestTitle();

        Toolbar toolbar = findViewById(R.id.maintoolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(testTitleModel.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        player = findViewById(R.id.test_player);
        noInternet = findViewById(R.id.no_internet);
        termsLayout = findViewById(R.id.test_terms_layout);
        questionLayout = findViewById(R.id.test_question_layout);
        terms = findViewById(R.id.test_terms);
        sectionName = findViewById(R.id.test_section_name);
        timer = findViewById(R.id.test_timer);
        questionNumber = findViewById(R.id.test_question_number);
        question = findViewById(R.id.question);
        questionImage = findViewById(R.id.question_image);
        options = findViewById(R.id.test_options);
        answerInput = findViewById(R.id.test_answer_input);
        translate = findViewById(R.id.test_translate);
        mark = findViewById(R.id.test_mark);
        submit = findViewById(R.id.test_submit);
        submitSection = findViewById(R.id.test_submit_section);

        findViewById(R.id.test_start).setOnClickListener(v -> startTest());
        // Next and previous save the current answer and time first, because the view model then
        // replaces the question on screen.
        findViewById(R.id.test_next).setOnClickListener(v -> {
            leaveQuestion();
            testViewModel.getNextQuestion(this);
        });
        findViewById(R.id.test_previous).setOnClickListener(v -> {
            leaveQuestion();
            testViewModel.getPreviousQuestion(this);
        });
        findViewById(R.id.test_clear).setOnClickListener(v -> testViewModel.clearQuestionResponse(currentQuestion.getQuestionNumber(), this));
        // Toggles state 3, which setView shows as a selected mark button: a question in state 3 is
        // unmarked, and any other state becomes 3; the question is then drawn again to show the
        // change.
        mark.setOnClickListener(v -> {
            leaveQuestion();
            if (currentQuestion.getState() == 3) {
                testViewModel.unMarkQuestionState(currentQuestion.getQuestionNumber());
            } else {
                testViewModel.updateQuestionState(currentQuestion.getQuestionNumber(), 3);
            }
            testViewModel.getCurrentQuestion(this);
        });
        findViewById(R.id.test_report).setOnClickListener(v -> showReportDialog());
        // Flipping translated only changes what setView reads; the answer is saved first because
        // the redraw resets the typed text from the model.
        translate.setOnClickListener(v -> {
            leaveQuestion();
            translated = !translated;
            testViewModel.getCurrentQuestion(this);
        });
        // Closes the current section in the view model, hides its button and moves on; on a
        // section-wise paper, moveToNextSection also restarts the clock with the next section's
        // minutes.
        submitSection.setOnClickListener(v -> {
            leaveQuestion();
            testViewModel.setSectionCompletedStatus(testViewModel.getCurrentTestSectionId());
            submitSection.setVisibility(View.GONE);
            moveToNextSection();
        });
        // endTest does nothing unless an attempt is running, so this button and the timer's end
        // can't both submit.
        submit.setOnClickListener(v -> endTest());

        // Any mode other than MODE_SOLUTIONS starts from the terms screen and waits for the start
        // button.
        if (testViewModel.getTestMode() == MODE_SOLUTIONS) {
            showResult();
        } else {
            fetchTerms();
        }
    }

    /** The test's terms (get/get_test_termsv2); the start button shows with or without them. */
    private void fetchTerms() {
        showPleaseWaitDialog();
        // The title id is held as a string and parsed to the int the terms endpoint takes.
        RetrofitClient.getInstance().getApi().getTestTerms(Integer.parseInt(testTitleModel.getId()))
                .enqueue(new Callback<TestTermsResponse>() {
                    @Override
                    public void onResponse(Call<TestTermsResponse> call, Response<TestTermsResponse> response) {
                        dismissPleaseWaitDialog();
                        // Each level of the response is null-checked, so an empty or partial
                        // answer leaves the terms text as laid out.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                                && response.body().getData().getTerms() != null) {
                            terms.setText(html(response.body().getData().getTerms()));
                        }
                        termsLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<TestTermsResponse> call, Throwable t) {
                        dismissPleaseWaitDialog();
                        termsLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Resumes an unfinished paper of this test, else builds a new one. */
    private void startTest() {
        showPleaseWaitDialog();
        TestPaperModel saved = testViewModel.getCurrentTestPaper();
        String time = testTitleModel.getTime();
        // Both timer flags are set from the title's time string before the fetch: a "+" marks a
        // section-wise timer, a "," a section-wise unrestricted one, and a plain number is one
        // clock for the whole paper.
        testViewModel.setSectionWiseTimer(time.contains("+"));
        testViewModel.setSectionWiseUnrestrictedTimer(time.contains(","));
        // An unfinished saved paper is resumed; a null or completed paper starts fresh.
        resuming = saved != null && !saved.isCompleted();
        if (resuming) {
            testViewModel.fetchTestSectionResume(this);
        } else {
            testViewModel.fetchTestSection(this);
        }
    }

    /**
     * Success callback after a fetch: it opens the question layout on the first section and, for a
     * new paper only, starts the clock and tells the server; a resumed paper skips both here, and
     * setTimer is the listener entry that can set its clock.
     */
    @Override
    public void onSuccess() {
        dismissPleaseWaitDialog();
        attemptRunning = true;
        termsLayout.setVisibility(View.GONE);
        noInternet.setVisibility(View.GONE);
        questionLayout.setVisibility(View.VISIBLE);
        String first = testViewModel.getTestSections().get(0).getSectionId();
        testViewModel.setCurrentTestSectionId(first);
        testViewModel.setCurrentSectionPositionById(first);
        if (!resuming) {
            String time = testTitleModel.getTime();
            // Minutes for the first clock: for a section-wise time, section 0's value; for an
            // unrestricted one, getUnrestrictedTimerValue's value for 0; otherwise the whole
            // string. For example, "45" gives 45 minutes, so 2700 seconds go to both the timer and
            // the server.
            int minutes = Integer.parseInt(time.contains("+") ? testViewModel.getTimerValue(0, time)
                    : time.contains(",") ? testViewModel.getUnrestrictedTimerValue(0, time) : time);
            startTimer(minutes * 60);
            startAttemptOnServer(minutes * 60);
        }
        testViewModel.getCurrentQuestion(this);
    }

    private void startAttemptOnServer(int seconds) {
        // The server gets the title id, user id, total seconds as a string and the new paper
        // serialised to JSON with Gson; the reply is only logged, so a failed start does not stop
        // the test.
        StartTestAttemptRequestModel request = new StartTestAttemptRequestModel(testTitleModel.getId(),
                LoginManager.getInstance().getUserId(), String.valueOf(seconds), new Gson().toJson(testViewModel.getNewTestPaper()));
        RetrofitClient.getInstance().getApi().startTestAttempt(request).enqueue(new Callback<StartTestAttemptResponseModel>() {
            @Override
            public void onResponse(Call<StartTestAttemptResponseModel> call, Response<StartTestAttemptResponseModel> response) {
                Timber.e("startTestAttempt : %s", response.code());
            }

            @Override
            public void onFailure(Call<StartTestAttemptResponseModel> call, Throwable t) {
                Timber.e("startTestAttempt Failure : %s", t.toString());
            }
        });
    }

    /**
     * Starts the clock from a count of seconds given as a decimal string, replacing any running
     * timer.
     */
    @Override
    public void setTimer(String timer) {
        startTimer(Integer.parseInt(timer));
    }

    /**
     * The time is shown at once rather than after the first one-second tick.
     */
    private void startTimer(int seconds) {
        remainingTime = seconds;
        // Cancelling the old timer keeps a single clock running, so two timers can't both reach
        // onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showTime();
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59,400 ms left shows 59 seconds.
                remainingTime = (int) (millisUntilFinished / 1000);
                showTime();
            }

            @Override
            public void onFinish() {
                remainingTime = 0;
                // A section-wise paper ("a+b+...") times each section: when a section's time is up it
                // is submitted and the next starts with its own time; the last section's ends the test.
                if (testViewModel.isSectionWisePaper() && !testViewModel.isLastSection()) {
                    submitSection.performClick();
                } else {
                    endTest();
                }
            }
        }.start();
    }

    private void showTime() {
        // Minutes are not wrapped into hours: 125 seconds shows 02:05 and 3,725 shows 62:05.
        // Locale.ROOT keeps ASCII digits whatever the device language.
        timer.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", remainingTime / 60, remainingTime % 60));
    }

    @Override
    public int getRemainingTime() {
        return remainingTime;
    }

    @Override
    public void setTranslateVisibility(boolean visibility) {
        translate.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLayoutForNoConnection() {
        // Dismisses the wait dialog as well, so a failed fetch doesn't leave the screen blocked.
        dismissPleaseWaitDialog();
        noInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Draws a question: it records when it was shown, fills the section title and the "n of total"
     * count from the current section, and shows the mark state. It then draws either the
     * typed-answer box or one button per option.
     */
    @Override
    public void setView(TestQuestionModel testQuestionModel) {
        currentQuestion = testQuestionModel;
        questionShownAt = SystemClock.elapsedRealtime();
        String sectionId = testViewModel.getCurrentTestSectionId();
        TestSectionModel section = testViewModel.getTestSection(sectionId);
        sectionName.setText(section.getSectionTitle());
        questionNumber.setText(getString(R.string.test_question_number, testQuestionModel.getQuestionNumber(),
                section.getTestQuestionModelArrayList().size()));
        mark.setSelected(testQuestionModel.getState() == 3);

        List<TestOptionModel> optionModels = testQuestionModel.getTestOptionModelArrayList();
        // When translated is on and the view model returns a translated question, its text, image
        // and option labels are drawn; checked states and the typed value still come from the
        // original model.
        TestQuestionModel translation = translated ? testViewModel.getTranslatedQuestions() : null;
        TestQuestionModel shown = translation != null ? translation : testQuestionModel;
        question.setText(AppUtil.isNullOrEmpty(shown.getQuestion()) ? "" : html(shown.getQuestion()));
        questionImage.setVisibility(AppUtil.isNullOrEmpty(shown.getQuestionImage()) ? View.GONE : View.VISIBLE);
        if (!AppUtil.isNullOrEmpty(shown.getQuestionImage())) {
            Tools.displayImageOriginal(this, questionImage, shown.getQuestionImage());
        }
        options.removeAllViews();
        // A question with exactly one option is a typed answer: its saved value fills the input
        // and no buttons are built.
        boolean typed = optionModels.size() == 1;
        answerInput.setVisibility(typed ? View.VISIBLE : View.GONE);
        if (typed) {
            answerInput.setText(optionModels.get(0).getOptionVal());
            return;
        }
        for (int i = 0; i < optionModels.size(); i++) {
            TestOptionModel option = optionModels.get(i);
            // Option labels are matched to the translation by position; an option beyond the end
            // of the translation's list keeps its original label.
            String text = translation != null && translation.getTestOptionModelArrayList().size() > i
                    ? translation.getTestOptionModelArrayList().get(i).getOption() : option.getOption();
            // Question type "1" is drawn with radio buttons and any other type with checkboxes.
            CompoundButton button = "1".equals(testQuestionModel.getQuestionType()) ? new RadioButton(this) : new CheckBox(this);
            button.setText(html(text));
            button.setChecked(option.isSelected());
            // Each click stores the option's checked state in the view model and asks for the
            // question again, so the buttons are redrawn from the stored answers.
            button.setOnClickListener(v -> {
                testViewModel.updateOptionState(testQuestionModel.getQuestionNumber(), option.getOptionNumber(),
                        ((CompoundButton) v).isChecked());
                testViewModel.getCurrentQuestion(this);
            });
            options.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The HTML text without the blank lines its closing paragraph leaves. */
    private static CharSequence html(String text) {
        CharSequence shown = Html.fromHtml(text);
        // Only trailing whitespace is trimmed; text that is all whitespace comes back empty.
        int end = shown.length();
        while (end > 0 && Character.isWhitespace(shown.charAt(end - 1))) {
            end--;
        }
        return shown.subSequence(0, end);
    }

    /** Keeps the typed answer and the time spent on the question being left. */
    private void leaveQuestion() {
        // Nothing is saved before the first question has been drawn.
        if (currentQuestion == null) {
            return;
        }
        // Saved only when changed, so mark and translate leave a marked answer marked.
        if (answerInput.getVisibility() == View.VISIBLE
                && !answerInput.getText().toString().equals(currentQuestion.getTestOptionModelArrayList().get(0).getOptionVal())) {
            testViewModel.updateOptionState(currentQuestion.getQuestionNumber(), answerInput.getText().toString());
        }
        // Whole seconds since the question was shown, fraction dropped, are added to the seconds
        // already stored: 4.7 s on a question with 10 stored gives 14.
        int spent = (int) ((SystemClock.elapsedRealtime() - questionShownAt) / 1000);
        testViewModel.updateQuestionTimeConsumed(currentQuestion.getQuestionNumber(), currentQuestion.getTimeConsumed() + spent);
    }

    /**
     * Resets the start point without saving, so time from before the call is not counted for the
     * current question.
     */
    @Override
    public void restartQuestionTimer() {
        questionShownAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void setCenterTestSubmitVisibility(boolean visible) {
        submit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCenterSectionSubmitVisibility(boolean visible) {
        submitSection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Works from the current section's index: the next section opens at its first question, and on
     * a section-wise paper the clock restarts with getTimerValue's minutes for that position.
     * After the last section, only the submit button appears.
     */
    @Override
    public void moveToNextSection() {
        List<TestSectionModel> sections = testViewModel.getTestSections();
        int position = sectionIndex(sections);
        if (position + 1 < sections.size()) {
            showSection(sections.get(position + 1).getSectionId(), false);
            if (testViewModel.isSectionWisePaper()) {
                startTimer(Integer.parseInt(testViewModel.getTimerValue(position + 1, testTitleModel.getTime())) * 60);
            }
        } else {
            setCenterTestSubmitVisibility(true);
        }
    }

    /**
     * The previous section opens at its last question, so going back keeps the question order. On
     * the first section, the position is set back to question 1.
     */
    @Override
    public void moveToPreviousSection() {
        List<TestSectionModel> sections = testViewModel.getTestSections();
        int position = sectionIndex(sections);
        if (position > 0) {
            showSection(sections.get(position - 1).getSectionId(), true);
        } else {
            testViewModel.setCurrentQuestionNumber(sections.get(0).getSectionId(), 1);
        }
    }

    /**
     * Linear search by id for the view model's current section; returns -1 if no section has that
     * id.
     */
    private int sectionIndex(List<TestSectionModel> sections) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getSectionId().equals(testViewModel.getCurrentTestSectionId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets the section id, position and question number in the view model, in that order, before
     * asking for the question to draw.
     */
    private void showSection(String sectionId, boolean atLastQuestion) {
        testViewModel.setCurrentTestSectionId(sectionId);
        testViewModel.setCurrentSectionPositionById(sectionId);
        testViewModel.setCurrentQuestionNumber(sectionId, atLastQuestion ? testViewModel.getSectionLastQuestionNumber(sectionId) : 1);
        testViewModel.getCurrentQuestion(this);
    }

    private void showReportDialog() {
        EditText issue = new EditText(this);
        issue.setHint(R.string.test_report_hint);
        // The id is read when the dialog opens, so the report goes to that question even if the
        // shown one changes before Send.
        String questionId = currentQuestion.getQuestionId();
        new AlertDialog.Builder(this)
                .setTitle(R.string.test_report_title)
                .setView(issue)
                .setPositiveButton(R.string.test_report_send, (dialog, which) -> testViewModel.reportQuestion(questionId, issue.getText().toString()))
                .setNegativeButton(R.string.test_cancel, null)
                .show();
    }

    /** Submits the attempt: the answers are uploaded and the attempt ended (then showEndDialog). */
    private void endTest() {
        // Guards against a second submit, since the submit button, the timer's end and a
        // last-section timeout all call here.
        if (!attemptRunning) {
            return;
        }
        // The last answer and time are saved, and attemptRunning is cleared, before handing over
        // to endTestAttempt, so a pause during it sends no update.
        leaveQuestion();
        attemptRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        testViewModel.endTestAttempt(this);
    }

    @Override
    public void showEndDialog() {
        dismissPleaseWaitDialog();
        // Not cancelable: the result button is the only way on.
        new AlertDialog.Builder(this)
                .setMessage(R.string.test_submitted)
                .setCancelable(false)
                .setPositiveButton(R.string.test_see_result, (dialog, which) -> showResult())
                .show();
    }

    private void showResult() {
        showPleaseWaitDialog();
        // Used after a submit and directly in solutions mode; the wait dialog stays until
        // moveToResultFragment or errorGeneratingReport dismisses it.
        testResultViewModel.fetchTestAttemptWithUrl(this);
    }

    @Override
    public void moveToResultFragment(TestPaperModel testPaperModel, List<TestQuestionSolutionModel> solutionModelList,
                                     List<TestQuestionSolutionModel> translatedSolutionModelList) {
        dismissPleaseWaitDialog();
        // The player is hidden and the result is added over it in the container; a null translated
        // list becomes an empty one for ResultFragment.
        player.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.test_fragment_container, new ResultFragment(testPaperModel, solutionModelList,
                        translatedSolutionModelList == null ? new ArrayList<>() : translatedSolutionModelList), ResultFragment.TAG)
                .commit();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void errorGeneratingReport() {
        dismissPleaseWaitDialog();
    }

    /** Keeps the answers and the time left, here and on the server, when the user leaves mid-test. */
    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved before the attempt starts or after it has been submitted.
        if (!attemptRunning) {
            return;
        }
        leaveQuestion();
        // Saved through the view model and sent to the server with the seconds left and the
        // current score; the reply is only logged.
        testViewModel.updateTestAttempt(this);
        RetrofitClient.getInstance().getApi().updateTestAttempt(new UpdateTestAttemptRequestModel(testTitleModel.getId(), "",
                String.valueOf(remainingTime), testViewModel.calculateScore())).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                Timber.e("updateTestAttempt : %s", response.code());
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Timber.e("updateTestAttempt Failure : %s", t.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the timer can't reach onFinish and submit after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
