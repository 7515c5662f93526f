/*
 * Builds the results screen shown after a test or quiz attempt, and the constructor used decides
 * which path runs. With a test paper, PrepareTestData scores every question section by section and
 * fills an OverviewEntity. It also sorts questions into correct, wrong and unattempted maps keyed
 * by section title. With a quiz solution, ProcessSolutionResponse sorts the quiz questions into
 * three buckets instead. SetPager, called from onViewCreated once the views are bound, turns these
 * results into tab fragments in a ViewPager. The CHANGE_SOLUTION_LANGUAGE preference, flipped by
 * the language button, picks the primary or translated solutions list when a list item calls
 * OnFullSolutionClick.
 */
package com.tornevo.core.fragment;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.tornevo.core.R;
import com.tornevo.core.activity.TestActivity;
import com.tornevo.core.adapter.CustomPagerAdapter;
import com.tornevo.core.communication.AttemptType;
import com.tornevo.core.communication.OverviewEntity;
import com.tornevo.core.communication.SectionOverviewEntity;
import com.tornevo.core.listener.ResultListener;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizSolutionModel;
import com.tornevo.core.model.TestOptionModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestQuestionSolutionModel;
import com.tornevo.core.model.TestSectionModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.FragmentHelper;
import com.tornevo.core.viewmodel.TestSeriesViewModel;
import com.tornevo.core.viewmodel.TestViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Serves as the ResultListener for the three test answer lists, which receive OnFullSolutionClick
 * as a method reference.
 */
public class ResultFragment extends Fragment implements ResultListener {

    private TestActivity testActivity;
    private TabLayout tabLayout;
    private ViewPager pager;
    private ImageView changeLanguage;
    private SharedPreferences sharedpreferences;
    private SharedPreferences.Editor editor;

    public static final String TAG = "ResultFragment";

    /**
     * The fragment framework uses this empty constructor when it recreates the fragment; no test
     * or quiz data is set on that path.
     */
    public ResultFragment() {
    }

    private int quizId;
    public static String quizName;
    private TestPaperModel testPaperModel;
    private QuizSolutionModel solutionResponseModel;
    private int fragmentHolder;
    /**
     * Holds the primary and translated solutions. The translated list is searched when the
     * language flag is on, and whether it is empty also decides whether the secondary question
     * maps get entries.
     */
    private ArrayList<TestQuestionSolutionModel> solutionsList, solutionsList2;
    /**
     * Quiz path only: holds questions bucketed by attempt type, iterated in the order unattempted,
     * correct, wrong.
     */
    private LinkedHashMap<AttemptType, List<QuizQuestionsModel>> attemptResponses = new LinkedHashMap<>();
    /**
     * Accumulates overall and per-section scores, counts and times on the test path, then is
     * handed to the overview tab.
     */
    private OverviewEntity entity = new OverviewEntity();

    /**
     * Both solution lists are copied into new ArrayLists, so later changes to the caller's lists
     * do not alter this fragment's copies.
     */
    public ResultFragment(TestPaperModel testPaperModel, List<TestQuestionSolutionModel> solutionsList, List<TestQuestionSolutionModel> solutionsList2) {
        this.testPaperModel = testPaperModel;
        this.solutionsList = new ArrayList<>(solutionsList);
        this.solutionsList2 = new ArrayList<>(solutionsList2);
    }

    /**
     * The three buckets are seeded here so that get() in ProcessSolutionResponse finds a list for
     * each type. quizName is a static field, so the value is shared by every instance.
     */
    public ResultFragment(int quizId, String quizName, QuizSolutionModel quizSolutionModel, int fragmentHolder) {
        this.quizId = quizId;
        this.quizName = quizName;
        this.solutionResponseModel = quizSolutionModel;
        this.attemptResponses.put(AttemptType.unattempted, new ArrayList<>());
        this.attemptResponses.put(AttemptType.correct, new ArrayList<>());
        this.attemptResponses.put(AttemptType.wrong, new ArrayList<>());
        this.fragmentHolder = fragmentHolder;
    }

    private TestSeriesViewModel testSeriesViewModel;
    private TestViewModel testViewModel;
    private TextView result_title;
    Fragment overview;
    Fragment correct;
    Fragment incorrect;
    Fragment unattempted;
    Fragment topScorers = null;
    /**
     * Maps each section title to its questions in section order, one map per outcome; a repeated
     * title replaces the earlier section's list.
     */
    private LinkedHashMap<String, List<TestQuestionModel>> correctAnswers = new LinkedHashMap<>();
    private LinkedHashMap<String, List<TestQuestionModel>> wrongAnswer = new LinkedHashMap<>();
    private LinkedHashMap<String, List<TestQuestionModel>> unattemptedAnswer = new LinkedHashMap<>();

    /**
     * Translated counterparts of the maps above, filled in the same order so that each index
     * matches the primary list.
     */
    private LinkedHashMap<String, List<TestQuestionModel>> correctAnswersSecondary = new LinkedHashMap<>();
    private LinkedHashMap<String, List<TestQuestionModel>> wrongAnswerSecondary = new LinkedHashMap<>();
    private LinkedHashMap<String, List<TestQuestionModel>> unattemptedAnswerSecondary = new LinkedHashMap<>();

    /**
     * Counts summed over all sections; the language button is shown only when they are equal and
     * non-zero.
     */
    private int totalQuestions = 0, totalTranslatedQuestions = 0;

    /**
     * Maps each section title to its question count and is passed to every answer list fragment.
     */
    private LinkedHashMap<String, Integer> totalQuestion = new LinkedHashMap<>();
    /**
     * Set by OnFullSolutionClick to the list and index the user opened.
     */
    private List<TestQuestionModel> currentQuestionList = new ArrayList<>();
    private int currentPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        // Assumes the host is a TestActivity; the cached reference is used for toasts in the
        // language click handler.
        testActivity = (TestActivity) getActivity();
        sharedpreferences = AppUtil.getAppPreferences(getActivity());
        editor = sharedpreferences.edit();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changeLanguage = view.findViewById(R.id.change_language);
        // Both ViewModels are scoped to this fragment through ViewModelProviders.of(this).
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel.class);
        testViewModel = ViewModelProviders.of(this).get(TestViewModel.class);
        result_title = view.findViewById(R.id.result_heading);
        pager = view.findViewById(R.id.result_pager);
        tabLayout = view.findViewById(R.id.result_tabs);
        // The tabs are linked before the adapter is set, so tab titles come from the adapter's
        // page titles once setAdapter runs.
        tabLayout.setupWithViewPager(pager);
        // When quizName is null the heading is just the results string; otherwise " : " plus the
        // name is appended.
        result_title.setText(getActivity().getResources().getString(R.string.results_) + (quizName == null ? "" : (" : " + quizName)));
        // This must run after changeLanguage is bound above, because PrepareTestData sets its
        // visibility.
        SetPager();
        changeLanguage.setOnClickListener(view1 -> {
            Toast.makeText(testActivity, testActivity.getResources().getString(R.string.solution_language_switch), Toast.LENGTH_SHORT).show();
            // Flips the stored flag: false becomes true and true becomes false on each tap.
            boolean isLanguageSwitched = sharedpreferences.getBoolean("CHANGE_SOLUTION_LANGUAGE", false);
            editor.putBoolean("CHANGE_SOLUTION_LANGUAGE", !isLanguageSwitched);
            // commit writes synchronously, so the setAdapter calls below and later
            // getChangeSolutionLanguage reads see the new value.
            editor.commit();
            // Each answer list is rebuilt only if its fragment was created; otherwise it is
            // skipped.
            if(correct != null)
                ((TestAttemptListFragment) correct).setAdapter();
            if(incorrect != null)
                ((TestAttemptListFragment) incorrect).setAdapter();
            if(unattempted != null)
                ((TestAttemptListFragment) unattempted).setAdapter();
        });
    }

    /**
     * The overview fragment is created only on the test path. On the quiz path, overview stays
     * null and is not added to the adapter.
     */
    private void SetPager() {
        // A non-null testPaperModel, set only by the three-argument constructor, selects the test
        // path.
        if(testPaperModel != null) {
            PrepareTestData();
            overview = new TestOverViewFragment(entity);
            correct = new TestAttemptListFragment(correctAnswers, correctAnswersSecondary, AttemptType.correct, this::OnFullSolutionClick, totalQuestion);
            incorrect = new TestAttemptListFragment(wrongAnswer, wrongAnswerSecondary, AttemptType.wrong, this::OnFullSolutionClick, totalQuestion);
            unattempted = new TestAttemptListFragment(unattemptedAnswer, unattemptedAnswerSecondary, AttemptType.unattempted, this::OnFullSolutionClick, totalQuestion);
        }
        else {
            ProcessSolutionResponse();
            correct = new QuizAttemptFragment(AttemptType.correct, attemptResponses.get(AttemptType.correct), fragmentHolder);
            incorrect = new QuizAttemptFragment(AttemptType.wrong, attemptResponses.get(AttemptType.wrong), fragmentHolder);
            unattempted = new QuizAttemptFragment(AttemptType.unattempted, attemptResponses.get(AttemptType.unattempted), fragmentHolder);
        }

        // The adapter is built on the activity's fragment manager, not this fragment's child
        // manager.
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(getActivity().getSupportFragmentManager());
        if (overview != null)
            customPagerAdapter.addFragment(overview, getActivity().getResources().getString(R.string.overview));
        int offScreenSize = 1;
        // testPaperModel is read only on the test path; on the quiz path it is null. Hiding the
        // tabs skips the offscreen limit and leaves only the overview page.
        if (testSeriesViewModel.getHideSolution() || (testPaperModel != null && AppUtil.isNullOrEmpty(testPaperModel.getTestSectionModelArrayList()))) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            try {
                TestTitleModel testTitleModel = testViewModel.getSelectedTestTitle();
                // The three answer tabs are added on the quiz path, or when the selected test
                // title has showSolutions equal to "1". The offscreen limit then covers every
                // page, so each list keeps its view and state.
                if (testPaperModel == null || (testTitleModel.getShowSolutions() != null && testTitleModel.getShowSolutions().equals("1"))) {
                    customPagerAdapter.addFragment(correct, getActivity().getResources().getString(R.string.correct_));
                    customPagerAdapter.addFragment(incorrect, getActivity().getResources().getString(R.string.incorrect_));
                    customPagerAdapter.addFragment(unattempted, getActivity().getResources().getString(R.string.unattempted_));
                    offScreenSize += 3;
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            pager.setOffscreenPageLimit(offScreenSize);
        }
        pager.setAdapter(customPagerAdapter);
    }

    /**
     * Scores the test paper. A question is correct when its selected option numbers match its
     * comma-separated answer exactly. Correct answers add positive marks, answered wrong ones
     * subtract negative marks, and unanswered ones change nothing. Every question's time is added
     * to the total and to its outcome's bucket, both overall and per section.
     */
    void PrepareTestData() {
        totalQuestions = 0;
        totalTranslatedQuestions = 0;
        entity.totalTimeConsumed = 0;
        entity.correctAnswerTimeConsumed = 0;
        entity.wrongAnswerTimeConsumed = 0;
        entity.unAttemptedAnswerTimeConsumed = 0;
        new ArrayList<TestQuestionModel>();
        double total = 0.0;
        List<Integer> selectedAns;
        boolean isCorrectAnswer = false;
        boolean isAnswered = false;
            // The paper's marks must parse as a whole number; a value such as "50.5" throws
            // NumberFormatException here.
            entity.total = Integer.parseInt(testPaperModel.getMarks());
            if (!AppUtil.isNullOrEmpty(testPaperModel.getTestSectionModelArrayList())) {
                for (TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()) {
                    // Every section gets an empty list in all six maps before its questions are
                    // sorted, so the get calls below never return null for that title.
                    correctAnswers.put(testSectionModel.getSectionTitle(), new ArrayList<TestQuestionModel>());
                    wrongAnswer.put(testSectionModel.getSectionTitle(), new ArrayList<TestQuestionModel>());
                    unattemptedAnswer.put(testSectionModel.getSectionTitle(), new ArrayList<TestQuestionModel>());
                    correctAnswersSecondary.put(testSectionModel.getSectionTitle(), new ArrayList<TestQuestionModel>());
                    wrongAnswerSecondary.put(testSectionModel.getSectionTitle(), new ArrayList<TestQuestionModel>());
                    unattemptedAnswerSecondary.put(testSectionModel.getSectionTitle(), new ArrayList<TestQuestionModel>());
                    totalQuestion.put(testSectionModel.getSectionTitle(), testSectionModel.getTestQuestionModelArrayList().size());
                    SectionOverviewEntity sectionOverviewEntity = new SectionOverviewEntity();
                    sectionOverviewEntity.sectionName = testSectionModel.getSectionTitle();
                    totalQuestions += testSectionModel.getTestQuestionModelArrayList().size();
                    // This assumes each section returns a non-null translation list, since size()
                    // is called on it.
                    totalTranslatedQuestions += testSectionModel.getTranslationQuestionModelArrayList().size();
                    for (int j = 0; j < testSectionModel.getTestQuestionModelArrayList().size(); j++) {
                        TestQuestionModel testQuestionModel = testSectionModel.getTestQuestionModelArrayList().get(j);
                        TestQuestionModel testQuestionModel2 = null;
                        // A translated question is paired by index j only when translations exist,
                        // secondary solutions exist and index j is in range; otherwise
                        // testQuestionModel2 stays null.
                        if (!testSectionModel.getTranslationQuestionModelArrayList().isEmpty() && solutionsList2.size() > 0 && testSectionModel.getTranslationQuestionModelArrayList().size() > j) {
                            testQuestionModel2 = testSectionModel.getTranslationQuestionModelArrayList().get(j);
                        }
                        isAnswered = false;
                        // The answer holds one-based option numbers, for example "1,3" for the
                        // first and third options.
                        String[] rightAns = testQuestionModel.getAnswer().split(",");
                        // The section total keeps only the whole part of each positive mark, so
                        // "2.5" adds 2.
                        sectionOverviewEntity.total += (int) Double.parseDouble(testQuestionModel.getPositiveMarks());
                        selectedAns = new ArrayList<>();
                        // A single free-text option: "[[a/b/...]]" lists the accepted answers
                        if (testQuestionModel.getTestOptionModelArrayList().size() == 1 && !AppUtil.isNullOrEmpty(testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal()) && !testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal().trim().equals(testQuestionModel.getTestOptionModelArrayList().get(0).getOption())) {
                            boolean answerFound = false;
                            if (testQuestionModel.getTestOptionModelArrayList().get(0).getOption().startsWith("[[") && testQuestionModel.getTestOptionModelArrayList().get(0).getOption().endsWith("]]")) {
                                // Example: for option "[[4/four]]" with entered value "four", m is
                                // ["4","four"], the value matches and answerFound becomes true.
                                String[] m = testQuestionModel.getTestOptionModelArrayList().get(0).getOption().substring(2, testQuestionModel.getTestOptionModelArrayList().get(0).getOption().length() - 2).split("/");
                                for (int k = 0; k < m.length; k++) {
                                    Timber.e(testQuestionModel.getTestOptionModelArrayList().get(0).getOptionNumber() + " " + m[k] + " --- " + testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal());
                                    if (testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal().equals(m[k])) {
                                        answerFound = true;
                                        Timber.e("answerFound");
                                    }
                                }
                                // The option text is rewritten whether or not a match was found;
                                // "[[4/four]]" becomes "Any of the following :\n\n4/four", and a
                                // single accepted answer gets no prefix.
                                testQuestionModel.getTestOptionModelArrayList().get(0).setOption((m.length > 1 ? "Any of the following :\n\n" : "") + testQuestionModel.getTestOptionModelArrayList().get(0).getOption().substring(2, testQuestionModel.getTestOptionModelArrayList().get(0).getOption().length() - 2));
                            }
                            // This also runs when the option is not bracketed, because answerFound
                            // stays false in that case.
                            if (!answerFound) {
                                // Add the user's entered value as a selected second option
                                TestOptionModel testOptionModel = new TestOptionModel(2, ("<p>" + testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal().trim() + "</p>"), "", true);
                                testQuestionModel.getTestOptionModelArrayList().get(0).setSelected(false);
                                testQuestionModel.getTestOptionModelArrayList().add(testOptionModel);
                            }
                        }
                        // Selected options are recorded by their one-based position, so an
                        // appended user option counts as option 2.
                        for (int k = 0; k < testQuestionModel.getTestOptionModelArrayList().size(); k++) {
                            if (testQuestionModel.getTestOptionModelArrayList().get(k).isSelected()) {
                                selectedAns.add(k + 1);
                                isAnswered = true;
                            }
                        }

                        boolean isCorrectAnswer1 = false;
                        // Example: the answer "1,3" with options 1 and 3 selected gives equal
                        // sizes and both numbers are found, so it is correct; selecting only
                        // option 1 fails the size check and counts as a wrong answer.
                        if(selectedAns.size() == rightAns.length) {
                            isCorrectAnswer1 = true;
                            for(String rightAns1 : rightAns){
                                if (!selectedAns.contains(Integer.parseInt(rightAns1))) {
                                    isCorrectAnswer1 = false;
                                }
                            }
                        }
                        isCorrectAnswer = isCorrectAnswer1;
                        Timber.e("isCorrectAnswer : " + isCorrectAnswer);
                        // A question that is not correct is split on isAnswered: any selected
                        // option means wrong, no selection means unattempted.
                        if (!isCorrectAnswer) {
                            if (isAnswered) {
                                total -= Double.parseDouble(testQuestionModel.getNegativeMarks());
                                entity.incorrect += 1;
                                sectionOverviewEntity.incorrect += 1;
                                entity.wrongAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                                sectionOverviewEntity.wrongAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                                wrongAnswer.get(testSectionModel.getSectionTitle()).add(testQuestionModel);
                                // Secondary lists get an entry for every question whenever
                                // translated solutions exist, which keeps their indexes aligned
                                // with the primary lists even where the entry is null.
                                if (solutionsList2.size() > 0) {
                                    wrongAnswerSecondary.get(testSectionModel.getSectionTitle()).add(testQuestionModel2);
                                }
                            } else {
                                entity.unattempted += 1;
                                sectionOverviewEntity.unattempted += 1;
                                entity.unAttemptedAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                                sectionOverviewEntity.unAttemptedAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                                unattemptedAnswer.get(testSectionModel.getSectionTitle()).add(testQuestionModel);
                                if (solutionsList2.size() > 0) {
                                    unattemptedAnswerSecondary.get(testSectionModel.getSectionTitle()).add(testQuestionModel2);
                                }
                            }
                        } else {
                            // Example: with positive "2" and negative "0.5", three correct answers
                            // and one wrong answer give 6 - 0.5 = 5.5.
                            total += Double.parseDouble(testQuestionModel.getPositiveMarks());
                            entity.correctAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                            entity.correct += 1;
                            sectionOverviewEntity.correctAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                            sectionOverviewEntity.correct += 1;
                            correctAnswers.get(testSectionModel.getSectionTitle()).add(testQuestionModel);
                            if (solutionsList2.size() > 0) {
                                correctAnswersSecondary.get(testSectionModel.getSectionTitle()).add(testQuestionModel2);
                            }
                        }
                        // The running score goes through AppUtil.truncate after every question,
                        // not only at the end.
                        total = AppUtil.truncate(total);
                        entity.totalTimeConsumed += testQuestionModel.getTimeConsumed();
                        sectionOverviewEntity.totalTimeConsumed += testQuestionModel.getTimeConsumed();
                    }
                    entity.sectionOverviewEntityArrayList.add(sectionOverviewEntity);
                }
            }
            entity.score = total;
        // The language switch is offered only when every section has as many translated questions
        // as primary ones in total, and at least one question exists.
        if(totalQuestions == totalTranslatedQuestions && totalQuestions > 0) {
            changeLanguage.setVisibility(View.VISIBLE);
        } else {
            changeLanguage.setVisibility(View.GONE);
        }
    }

    /**
     * Buckets the quiz questions. A selected option of "0" means unattempted; otherwise the answer
     * and the selection are compared as strings, so "3" against "03" counts as wrong. A
     * non-numeric selection throws and ends the loop, so questions already sorted keep their
     * buckets and the rest are dropped.
     */
    private void ProcessSolutionResponse(){
        try {
            for(QuizQuestionsModel currentModel : solutionResponseModel.getQuestions()){
                if(Integer.parseInt(currentModel.getSelectedOption()) == 0)
                    this.attemptResponses.get(AttemptType.unattempted).add(currentModel);
                else if(currentModel.getAnswer().equals(currentModel.getSelectedOption())) {
                    this.attemptResponses.get(AttemptType.correct).add(currentModel);
                } else {
                    this.attemptResponses.get(AttemptType.wrong).add(currentModel);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tapped list and position, then opens the full solution view on top of the test
     * fragment container.
     */
    @Override
    public void OnFullSolutionClick(TestQuestionModel questionModel, List<TestQuestionModel> testQuestionModelArrayList, int position) {
        this.currentQuestionList = testQuestionModelArrayList;
        this.currentPosition = position;
        // Finds the solution whose id equals the question id in the list chosen by the language
        // flag, or null if there is none.
        TestQuestionSolutionModel solutionModel = Iterables.tryFind(getChangeSolutionLanguage() ? solutionsList2 : solutionsList, solutionModel1 -> solutionModel1.getId().equals(questionModel.getQuestionId())).orNull();
        Fragment fragment = new TestFullSolutionFragment(questionModel, solutionModel, testQuestionModelArrayList, currentPosition, getChangeSolutionLanguage() ? solutionsList2 : solutionsList);
        FragmentHelper.addFragment(getContext(), R.id.test_fragment_container, fragment, FullSolutionFragment.TAG);
    }

    /**
     * Reads the flag on every call, so it reflects the latest commit from the language button.
     */
    public boolean getChangeSolutionLanguage() {
        return sharedpreferences.getBoolean("CHANGE_SOLUTION_LANGUAGE", false);
    }
}
