/*
 * Runs one test attempt on the device. It loads sections and question JSON, builds a paper of
 * sections holding numbered questions and options, and keeps the paper and per-section navigation
 * counters as JSON in app SharedPreferences. Loading runs fetchTestSection, then
 * fetchTestQuestions, then an optional translation fetch, then setTestPaper; a resume instead goes
 * from fetchTestSectionResume to fetchTestAttempt, which reuses a paper saved earlier. During the
 * attempt, each answer, state, time or navigation change re-reads TEST_PAPER or TEST_SECTION_LIST,
 * edits the parsed copy and commits it back. endTestAttempt scores the paper, marks it complete,
 * uploads it and then reports the end to the server.
 */
package com.tornevo.core.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import com.amplifyframework.core.Amplify;
import com.tornevo.core.R;
import com.tornevo.core.communication.SectionOverviewEntity;
import com.tornevo.core.listener.TestOverviewListener;
import com.tornevo.core.listener.TestQuestionListener;
import com.tornevo.core.listener.TestTermsListener;
import com.tornevo.core.listener.TopScorerListener;
import com.tornevo.core.model.NewTestPaperModel;
import com.tornevo.core.model.QuestionResponseModel;
import com.tornevo.core.model.RankResponse;
import com.tornevo.core.model.ReportQuestionRequestModel;
import com.tornevo.core.model.StartTestAttemptRequestModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TestAttemptServerResponseModel;
import com.tornevo.core.model.TestOptionModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestSectionModel;
import com.tornevo.core.model.TestSectionResponseModel;
import com.tornevo.core.model.TestSectionServerModel;
import com.tornevo.core.model.TestTitleModel;
import com.tornevo.core.model.TopScorersResponseModel;
import com.tornevo.core.model.UpdateTestAttemptRequestModel;
import com.tornevo.core.retrofit.Api;
import com.tornevo.core.retrofit.RetrofitClient;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Keeps no paper in memory between calls: each accessor parses preferences again, so two calls see
 * the same data only after the first one has committed.
 */
public class TestViewModel extends CustomViewModel {

    private final static String TAG="TestViewModel";
    /**
     * Retrofit service taken from the shared client; every network method enqueues on it and
     * reacts in callbacks.
     */
    private Api api = RetrofitClient.getInstance().getApi();
    /**
     * Field initialisers run after the super(application) call in the constructor, so
     * getApplication() already returns the application when the preferences are opened here.
     */
    private SharedPreferences sharedpreferences = AppUtil.getAppPreferences(getApplication());
    /**
     * One editor is shared by all writers, and each write ends in commit(), which stores
     * synchronously; a read right after a write therefore sees the new JSON, which the
     * read-modify-write methods below depend on.
     */
    private SharedPreferences.Editor editor = sharedpreferences.edit();
    /**
     * Supplies the user id sent with rank, report and attempt requests.
     */
    private LoginManager loginManager = new LoginManager(getApplication());

    /**
     * Scratch field that many methods reassign just before a Gson parse; TypeToken keeps the
     * generic element type, such as List of TestSectionServerModel, that a plain class literal
     * would lose.
     */
    Type type;


    public TestViewModel(Application application) {
        super(application);
    }

    /**
     * Parses a paper from caller-supplied JSON rather than from preferences; a null or empty
     * string makes Gson return null, so a blank TestPaperModel is returned instead and callers
     * never get null.
     */
    public TestPaperModel getTestPaper(String testPaperGson){
        type = new TypeToken<TestPaperModel>() {}.getType();
        TestPaperModel testPaperModel = new Gson().fromJson(testPaperGson, type);
        if(testPaperModel==null){
            testPaperModel = new TestPaperModel();
        }
        return testPaperModel;
    }

    /**
     * Reads SHOW_RESULT from preferences and falls back to 1 when nothing has been stored.
     */
    public int getTestMode(){
        return sharedpreferences.getInt("SHOW_RESULT", 1);
    }

    /**
     * First step of a fresh load: it fills TEST_SECTION_LIST, then hands off to
     * fetchTestQuestions, whose chain ends in setTestPaper and testTermsListener.onSuccess().
     */
    public void fetchTestSection(TestTermsListener testTermsListener) {

        TestTitleModel selectedTestTitle = getSelectedTestTitle();
        Timber.e(selectedTestTitle.toString());

        // Offline, no request is made; the listener, if any, switches to its no-connection layout
        // and a toast is shown.
        if(AppUtil.isNetworkAvailable(getApplication())){

            //If Section Selector Flag is 1 then don't fetch from server
            if("1".equals(getSelectedTestTitle().getShowSectionSelector())){
                // Instead of a server call, the sections the user chose
                // (SELECTED_TEST_SECTION_LIST) become TEST_SECTION_LIST, which setTestPaper later
                // turns into the paper's sections.
                editor.putString("TEST_SECTION_LIST", new Gson().toJson(getTestSectionServerModelList()));
                editor.commit();
                fetchTestQuestions(testTermsListener);
            }
            else {
                // The title id is parsed with Integer.parseInt, so a non-numeric id throws
                // NumberFormatException here, before any request is sent.
                api.getTestSection(Integer.parseInt(selectedTestTitle.getId()))
                        .enqueue(new Callback<TestSectionResponseModel>() {
                            @Override
                            public void onResponse(Call<TestSectionResponseModel> call, Response<TestSectionResponseModel> response) {

                                // A non-2xx reply ends the chain here: the listener is not called
                                // and no toast appears.
                                if (response.isSuccessful() && response.code() < 300) {

                                    if (response.body() != null) {
                                        Timber.e("Number of Sections :" + response.body().getData().size());
                                    }
                                    ;

                                    for (TestSectionServerModel model : response.body().getData()) {
                                        Timber.e(model.getSectionTitle());
                                    }

                                    // The reversal is done in place before saving, so
                                    // TEST_SECTION_LIST, the paper's sections and position-based
                                    // calls such as setCurrentTestSectionId(int) all follow the
                                    // reversed order; for example, server order A, B, C is stored
                                    // as C, B, A.
                                    java.util.Collections.reverse(response.body().getData());
                                    for (TestSectionServerModel model : response.body().getData()) {
                                        Timber.e(model.getSectionTitle());
                                    }
                                    ;

                                    // Committed before fetchTestQuestions because setTestPaper
                                    // reads the section list back from preferences, not from this
                                    // response.
                                    editor.putString("TEST_SECTION_LIST", new Gson().toJson(response.body().getData()));
                                    editor.commit();

                                    fetchTestQuestions(testTermsListener);
                                }
                            }

                            @Override
                            public void onFailure(Call<TestSectionResponseModel> call, Throwable t) {
                                // Reached when no HTTP reply arrives at all, for example on a
                                // network error; the listener is shown the no-connection layout
                                // and a server-error toast.
                                Timber.e("fetchTestSection Failure : " + t.toString());
                                if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
                                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
        else{
            Timber.e("fetchTestSection No Network");
            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Resume counterpart of fetchTestSection: it always asks the server for sections, with no
     * selector shortcut, and then continues to fetchTestAttempt, which rebuilds from the saved
     * paper instead of downloading questions.
     */
    public void fetchTestSectionResume(TestTermsListener testTermsListener) {

        TestTitleModel selectedTestTitle = getSelectedTestTitle();
        Timber.e(selectedTestTitle.toString());

        if(AppUtil.isNetworkAvailable(getApplication())){

            // Same numeric parse of the title id as in the fresh load; a non-numeric id throws
            // before the call.
            api.getTestSection(Integer.parseInt(selectedTestTitle.getId()))
                    .enqueue(new Callback<TestSectionResponseModel>() {
                        @Override
                        public void onResponse(Call<TestSectionResponseModel> call, Response<TestSectionResponseModel> response) {

                            if(response.isSuccessful() && response.code()<300){

                                if(response.body()!=null) {
                                    Timber.e("Number of Sections :" + response.body().getData().size());
                                };

                                for(TestSectionServerModel model : response.body().getData()){
                                    Timber.e(model.getSectionTitle());
                                }

                                // Reversed in the same way as in a fresh load, so the stored
                                // section order matches the order the paper was first built with.
                                java.util.Collections.reverse(response.body().getData());
                                for(TestSectionServerModel model : response.body().getData()){
                                    Timber.e(model.getSectionTitle());
                                };

                                editor.putString("TEST_SECTION_LIST", new Gson().toJson(response.body().getData()));
                                editor.commit();

                                // Continues only after the list is committed, since
                                // fetchTestAttempt reads TEST_SECTION_LIST to reset each section's
                                // counters.
                                fetchTestAttempt(testTermsListener);
                            }
                        }

                        @Override
                        public void onFailure(Call<TestSectionResponseModel> call, Throwable t) {
                            Timber.e("fetchTestSection Failure : "+t.toString());
                            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });

        }
        else{
            Timber.e("fetchTestSection No Network");
            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Joins the chosen section ids into a comma-separated string only when the title's selector
     * flag is "1"; otherwise it returns an empty string. Example: chosen sections with ids 4 and 7
     * build "4,7," and then become "4,7".
     */
    public String getSelectedSectionIds(){
        String sectionIds="";
        if("1".equals(getSelectedTestTitle().getShowSectionSelector())){
            ArrayList<TestSectionServerModel> testSectionServerModelArrayList = getTestSectionServerModelList();
            for(int i=0;i<testSectionServerModelArrayList.size();i++){
                sectionIds+=testSectionServerModelArrayList.get(i).getSectionId()+",";
            }
            // Cuts the single trailing comma added by the loop.
            sectionIds = sectionIds.substring(0, sectionIds.length() - 1);
        }
        Timber.e("sectionIds : "+sectionIds);
        return sectionIds;
    }

    /**
     * Downloads the primary question list from the URL stored on the selected title; the result is
     * passed on, not saved here.
     */
    public void fetchTestQuestions(TestTermsListener testTermsListener) {

        TestTitleModel testTitleModel = getSelectedTestTitle();
        Timber.e(testTitleModel.toString());

        if(AppUtil.isNetworkAvailable(getApplication())){

            api.getTestQuestionsJson(testTitleModel.getTestQuestionUrl())
                    .enqueue(new Callback<List<QuestionResponseModel>>() {
                        @Override
                        public void onResponse(Call<List<QuestionResponseModel>> call, Response<List<QuestionResponseModel>> response) {

                            if(response.isSuccessful() && response.code()<300){

                                if(response.body()!=null) {
                                    Timber.e("Number of Questions :" + response.body().size());
                                };

                                // A second URL on the title means a translated set exists, so both
                                // lists go on to fetchTranslatedTestQuestions; otherwise
                                // setTestPaper runs with null translations.
                                if(!AppUtil.isNullOrEmpty(testTitleModel.getTestQuestionUrl2())){
                                    fetchTranslatedTestQuestions(testTermsListener, response.body());
                                }
                                else{
                                    // setTestPaper calls the listener without its own null check,
                                    // so it runs only when a listener was supplied.
                                    if (testTermsListener != null) setTestPaper(response.body(), null, testTermsListener);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<QuestionResponseModel>> call, Throwable t) {
                            Timber.e("fetchTestQuestions Failure : "+t.toString());
                            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        else{
            Timber.e("fetchTestQuestions No Network");
            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Second download of the chain; the primary list is carried through the callback closure so
     * both lists reach setTestPaper together.
     */
    public void fetchTranslatedTestQuestions(TestTermsListener testTermsListener, List<QuestionResponseModel> questionResponseModelList) {

        TestTitleModel testTitleModel = getSelectedTestTitle();
        Timber.e(testTitleModel.toString());

        if(AppUtil.isNetworkAvailable(getApplication())){

            api.getTestQuestionsJson(testTitleModel.getTestQuestionUrl2())
                    .enqueue(new Callback<List<QuestionResponseModel>>() {
                        @Override
                        public void onResponse(Call<List<QuestionResponseModel>> call, Response<List<QuestionResponseModel>> response) {

                            // As with the primary fetch, a non-2xx reply stops here and no paper
                            // is built.
                            if(response.isSuccessful() && response.code()<300){

                                if(response.body()!=null) {
                                    Timber.e("fetchTranslatedTestQuestions Number of Questions :" + response.body().size());
                                }

                                // The primary list goes first and the translated list second;
                                // setTestPaper numbers each into its own list within every
                                // section.
                                if (testTermsListener != null) setTestPaper(questionResponseModelList, response.body(), testTermsListener);

                            }
                        }

                        @Override
                        public void onFailure(Call<List<QuestionResponseModel>> call, Throwable t) {
                            Timber.e("fetchTranslatedTestQuestions Failure : "+t.toString());
                            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
                            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        else{
            Timber.e("fetchTranslatedTestQuestions No Network");
            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    //Create TestSectionServer and Save in SharedPrefs
    public void setTestSectionServerFromTestPaper(TestPaperModel testPaper){

        // Builds one section model per paper section, in the paper's own order, and overwrites the
        // whole TEST_SECTION_LIST with them.
        List<TestSectionServerModel> testSectionServerModelList = new ArrayList<TestSectionServerModel>();
        for(TestSectionModel model : testPaper.getTestSectionModelArrayList()){
            TestSectionServerModel testSectionServerModel = new TestSectionServerModel(model);
            testSectionServerModelList.add(testSectionServerModel);
            Timber.e(testSectionServerModel.toString());
        }

        editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModelList));
        editor.commit();
    }

    /**
     * Resume path: the paper comes from TEST_PAPER_LIST through getCurrentTestPaper, so a paper
     * whose id equals the selected title id must already have been saved by saveTestPaper; the
     * listener is also called without a null check for translation visibility.
     */
    public void fetchTestAttempt(TestTermsListener testTermsListener) {
        TestTitleModel selectedTestTitle = getSelectedTestTitle();
        Timber.e(selectedTestTitle.toString());

        if(AppUtil.isNetworkAvailable(getApplication())){

            TestPaperModel testPaperModel = getCurrentTestPaper();

            //Set Translation Visibility
            int questionSize = 0;
            int translationSize = 0;
            // Totals are added up only for sections that have both lists. Example: sections with
            // 10 and 5 questions and 10 and 5 translations give 15 and 15, so translation is
            // shown; if the second section's translation list is empty, 15 against 10 hides it.
            for(TestSectionModel model : testPaperModel.getTestSectionModelArrayList()){

                if(model.getTestQuestionModelArrayList()!=null && model.getTranslationQuestionModelArrayList()!=null){
                    questionSize+=model.getTestQuestionModelArrayList().size();
                    translationSize+=model.getTranslationQuestionModelArrayList().size();
                }
            }
            if(questionSize==translationSize){
                testTermsListener.setTranslateVisibility(true);
            }
            else{
                testTermsListener.setTranslateVisibility(false);
            }

            // Copies the saved paper into TEST_PAPER, the key that all the answer, state and
            // navigation methods read and write.
            String testPaperGson = new Gson().toJson(testPaperModel);
            editor.putString("TEST_PAPER", testPaperGson);
            editor.commit();

            //If Section Selector Flag is 1 then don't fetch from server
            if("1".equals(getSelectedTestTitle().getShowSectionSelector())){
                // With the selector flag set, the section list is rebuilt from the paper's own
                // sections rather than kept from the server call, so the counters match the
                // sections actually in the paper.
                setTestSectionServerFromTestPaper(testPaperModel);
            }

            type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
            Timber.e("Hi : "+sharedpreferences.getString("TEST_SECTION_LIST", ""));
            List<TestSectionServerModel> testSectionServerModelList = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
            if(testSectionServerModelList==null){
                testSectionServerModelList = new ArrayList<TestSectionServerModel>();
            }

            // Resets each section's counters: the total becomes the number of questions in the
            // matching paper section and the current question becomes 1. A resumed attempt
            // therefore opens each section at question 1 while the answers and states stored in
            // the paper stay.
            for(TestSectionServerModel testSectionServerModel : testSectionServerModelList){
                for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
                    if(testSectionServerModel.getSectionId().equals(testSectionModel.getSectionId())){
                        testSectionServerModel.setTotalQuestion(testSectionModel.getTestQuestionModelArrayList().size());
                        testSectionServerModel.setCurrentQuestion(1);
                    }
                }
            }

            editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModelList));
            editor.commit();

            if (testTermsListener != null) {
                testTermsListener.onSuccess();
                // The timer is given the saved paper's remaining time as a string, which
                // updateTestAttempt stores during the attempt.
                testTermsListener.setTimer(String.valueOf(testPaperModel.getTimeRemaining()));
            }

        }
        else{
            Timber.e("fetchTestQuestions No Network");
            if (testTermsListener != null) testTermsListener.setLayoutForNoConnection();
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the leaderboard for a test; test_id is parsed with Integer.parseInt, so a non-numeric
     * id throws before the request.
     */
    public void fetchTopScorers(String test_id, TopScorerListener listener) {

        if(AppUtil.isNetworkAvailable(getApplication())){
            api.getTopScorers(Integer.parseInt(test_id)).enqueue(new Callback<TopScorersResponseModel>() {
                    @Override
                    public void onResponse(Call<TopScorersResponseModel> call, Response<TopScorersResponseModel> response) {
                        if (response.isSuccessful() && response.code() < 300 && response.body() != null) {
                            Timber.e("Number of Top Scorers :" + response.body().getData().size());
                            // The list is cached under TOP_SCORERS_LIST and also handed to the
                            // listener; a non-2xx or empty-body reply leaves both untouched.
                            editor.putString("TOP_SCORERS_LIST", new Gson().toJson(response.body().getData()));
                            editor.commit();
                            if(listener!=null){
                               listener.setList(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TopScorersResponseModel> call, Throwable t) {
                        Timber.e("fetchTopScorers Failure : " + t.toString());
                        // A transport failure gives the listener an empty list.
                        if(listener!=null) listener.setEmptyList();
                    }
                });
            }
        else{
            // Offline, only a toast appears; the listener gets neither a list nor an empty list.
            Timber.e("fetchMyTestSeries No Network");
            Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Turns the downloaded questions into the paper, commits it, resets the section counters,
     * reports success and then starts the attempt, in that order.
     */
    public void setTestPaper(List<QuestionResponseModel> questionResponseModelList, List<QuestionResponseModel> translationQuestionModelList, TestTermsListener testTermsListener){

        // Sorts the caller's list in place by numeric id, ascending, so question numbers follow id
        // order; Long.parseLong throws on a non-numeric id. Example: ids "12", "3" and "7" in one
        // section are numbered 3 → 1, 7 → 2, 12 → 3.
        Collections.sort(questionResponseModelList, (lhs, rhs) -> Long.compare(Long.parseLong(lhs.getId()), Long.parseLong(rhs.getId())));

        TestTitleModel testTitleModel = getSelectedTestTitle();

        List<TestSectionServerModel> testSectionServerModelList = getSectionList();
        ArrayList<TestOptionModel> testOptionModelList;

        // One empty section is made per TEST_SECTION_LIST entry, in stored order; a question whose
        // section id matches none of them is dropped.
        ArrayList<TestSectionModel> testSectionModelArrayList = new ArrayList<TestSectionModel>();
        for(TestSectionServerModel testSectionServerModel : testSectionServerModelList){
            testSectionModelArrayList.add(new TestSectionModel(testSectionServerModel.getSectionId(), testSectionServerModel.getSectionTitle(), testSectionServerModel.getSectionImageLink(), new ArrayList<TestQuestionModel>(), new ArrayList<TestQuestionModel>()));
        }

        for(QuestionResponseModel responseQuestion : questionResponseModelList){
            testOptionModelList = getTestOptionList(responseQuestion);

            for(TestSectionModel testSectionModel : testSectionModelArrayList){
                if(testSectionModel.getSectionId().equals(responseQuestion.getSectionId())){
                    // Numbers are 1-based and counted per section from the current list size.
                    // Example: a section already holding 2 questions gives the next one number 3.
                    // getOriginalQuestions relies on number minus one being the list index.
                    int number = testSectionModel.getTestQuestionModelArrayList().size();
                    TestQuestionModel testQuestionModel = new TestQuestionModel(number+1, responseQuestion, testOptionModelList);
                    testSectionModel.getTestQuestionModelArrayList().add(testQuestionModel);
                }
            }
        }

        // Translated questions are numbered the same way, in each section's separate translation
        // list.
        if(translationQuestionModelList!=null && translationQuestionModelList.size()>0){
            for(QuestionResponseModel responseQuestion : translationQuestionModelList){
                testOptionModelList = getTestOptionList(responseQuestion);

                for(TestSectionModel testSectionModel : testSectionModelArrayList){
                    if(testSectionModel.getSectionId().equals(responseQuestion.getSectionId())){
                        int number = testSectionModel.getTranslationQuestionModelArrayList().size();
                        TestQuestionModel testQuestionModel = new TestQuestionModel(number+1, responseQuestion, testOptionModelList);
                        testSectionModel.getTranslationQuestionModelArrayList().add(testQuestionModel);
                    }
                }
            }
        }

        // Compares the raw sizes of the two downloads, not per-section counts. Example: 40
        // questions and 40 translations show translation; 40 and 38 hide it; a null translation
        // list hides it.
        if(translationQuestionModelList!=null && translationQuestionModelList.size()==questionResponseModelList.size()
        ){
            testTermsListener.setTranslateVisibility(true);
        }
        else{
            testTermsListener.setTranslateVisibility(false);
        }

        TestPaperModel testPaperModel = new TestPaperModel(testTitleModel, testSectionModelArrayList);

        // TEST_PAPER is committed before the later steps because startTestAttempt and the section
        // reset below read the paper from preferences.
        String testPaperGson = new Gson().toJson(testPaperModel);
        editor.putString("TEST_PAPER", testPaperGson);
        editor.commit();

        // The same paper is also stored by id in TEST_PAPER_LIST, which the resume path later
        // searches.
        saveTestPaper(testPaperModel);

        type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
        List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }

        // Same counter reset as on resume: each section's total equals its question count and its
        // current question is 1.
        for(TestSectionServerModel testSectionServerModel : testSectionServerModels){
            for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
                if(testSectionServerModel.getSectionId().equals(testSectionModel.getSectionId())){
                    testSectionServerModel.setTotalQuestion(testSectionModel.getTestQuestionModelArrayList().size());
                    testSectionServerModel.setCurrentQuestion(1);
                }
            }
        }

        editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModels));
        editor.commit();

        // Success is reported only after the counters are committed, so a screen that reads them
        // at once sees the real totals.
        if (testTermsListener != null) testTermsListener.onSuccess();

        longLog(testPaperModel.toString());

        // Runs last because it reads the title's timer and saves the committed TEST_PAPER into the
        // saved list.
        startTestAttempt();
    }

    /**
     * The listener argument is not used; the stored section list is returned, or an empty list
     * when none is stored.
     */
    public List<TestSectionServerModel> getSections(TestQuestionListener testQuestionListener){
        type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
        List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }
        return testSectionServerModels;
    }

    /**
     * Looks up the question with the given 1-based number in the section and passes it to the
     * view. Numbers built by setTestPaper are unique within a section, so at most one match is
     * shown; getTestSection returns null when the id is not in the paper.
     */
    public void getQuestion(String sectionId, int position, TestQuestionListener testQuestionListener){

        TestSectionModel testSectionModel = getTestSection(sectionId);
        ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();

        for(TestQuestionModel testQuestionModel : testQuestionModels){
            if(testQuestionModel.getQuestionNumber()==position){
                testQuestionListener.setView(testQuestionModel);
            }
        }
    }

    /**
     * Same lookup, but the number comes from the section's stored counter in TEST_SECTION_LIST.
     */
    public void getCurrentQuestion(String sectionId, TestQuestionListener testQuestionListener){

        TestSectionModel testSectionModel = getTestSection(sectionId);
        ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();

        for(TestQuestionModel testQuestionModel : testQuestionModels){
            if(testQuestionModel.getQuestionNumber()==getCurrentQuestionNumber(sectionId)){
                testQuestionListener.setView(testQuestionModel);
            }
        }
    }

    /**
     * Uses the section saved under CURRENT_TEST_SECTION_ID and that section's stored counter.
     */
    public void getCurrentQuestion(TestQuestionListener testQuestionListener){

        String currentTestSectionId = getCurrentTestSectionId();
        TestSectionModel testSectionModel = getTestSection(currentTestSectionId);
        ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();

        for(TestQuestionModel testQuestionModel : testQuestionModels){
            if(testQuestionModel.getQuestionNumber()==getCurrentQuestionNumber(currentTestSectionId)){
                testQuestionListener.setView(testQuestionModel);
            }
        }
    }
    /**
     * The last number is the section's stored total; with totals set by setTestPaper, this equals
     * the number of the section's final question.
     */
    public void getSectionLastQuestion(TestQuestionListener testQuestionListener){

        String currentTestSectionId = getCurrentTestSectionId();
        TestSectionModel testSectionModel = getTestSection(currentTestSectionId);
        ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();

        for(TestQuestionModel testQuestionModel : testQuestionModels){
            if(testQuestionModel.getQuestionNumber()==getSectionLastQuestionNumber(currentTestSectionId)){
                testQuestionListener.setView(testQuestionModel);
            }
        }
    }

    /**
     * Steps back one question. Example: at question 1 the target is 0, so
     * updateCurrentQuestionPrevious either alerts or moves to the previous section and returns 1,
     * and nothing is shown from here.
     */
    public void getPreviousQuestion(TestQuestionListener testQuestionListener){

        String currentTestSectionId = getCurrentTestSectionId();
        int currentQuestionNumber = getCurrentQuestionNumber(currentTestSectionId);
        Timber.e("Current Question : "+currentQuestionNumber);
        int isEnd = updateCurrentQuestionPrevious(currentTestSectionId, currentQuestionNumber-1, testQuestionListener);
        // A result of 0 means the counter moved inside the section, so the newly stored current
        // question is re-read and shown.
        if(isEnd==0){
            TestSectionModel testSectionModel = getTestSection(currentTestSectionId);
            Timber.e("Section ID : " + currentTestSectionId + " Current Question : " + getCurrentQuestionNumber(currentTestSectionId));

            ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();
            for (TestQuestionModel testQuestionModel : testQuestionModels) {
                if (testQuestionModel.getQuestionNumber() == getCurrentQuestionNumber(currentTestSectionId)) {
                    testQuestionListener.setView(testQuestionModel);
                }
            }
        }
    }

    /**
     * Steps forward one question. Example: with a total of 5, current 4 becomes 5, 0 is returned
     * and question 5 is shown; at current 5 the target 6 is beyond the total, 1 is returned, the
     * counter stays 5 and the end-of-section handling runs instead.
     */
    public void getNextQuestion(TestQuestionListener testQuestionListener){

        String currentTestSectionId = getCurrentTestSectionId();
        int currentQuestionNumber = getCurrentQuestionNumber(currentTestSectionId);
        Timber.e("Current Question : "+currentQuestionNumber);
        int isEnd = updateCurrentQuestion(currentTestSectionId, currentQuestionNumber+1, testQuestionListener);
        if(isEnd==0){
            TestSectionModel testSectionModel = getTestSection(currentTestSectionId);
            Timber.e("Section ID : " + currentTestSectionId + " Current Question : " + getCurrentQuestionNumber(currentTestSectionId));

            ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();
            for (TestQuestionModel testQuestionModel : testQuestionModels) {
                if (testQuestionModel.getQuestionNumber() == getCurrentQuestionNumber(currentTestSectionId)) {
                    testQuestionListener.setView(testQuestionModel);
                }
            }
        }

    }

    /**
     * Percent of a section's questions whose state is not 1, read from TEST_PAPER; a section id
     * not in the paper leaves the total at 0.
     */
    public float getSectionProgress(String sectionId){
        int totalQ=0;
        int completedQ=0;
        for(TestSectionModel testSectionModel : getTestPaper().getTestSectionModelArrayList()){
            if(testSectionModel.getSectionId().equals(sectionId)){
                totalQ = testSectionModel.getTestQuestionModelArrayList().size();
                for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                    if(testQuestionModel.getState()!=1){
                        completedQ+=1;
                    }
                }
            }
        }
        if(totalQ>0){
            // The division is done on ints before the float return. Example: 2 of 3 gives 200 / 3
            // = 66, returned as 66.0.
            return completedQ*100/totalQ;
        }
        else{
            // A section with no questions, or an unknown id, reports 1.
            return 1;
        }

    }

    /**
     * Unlike the one-argument version, this uses the two-argument update, which ignores targets
     * past the total; at the last question the counter stays put and the same question is shown
     * again.
     */
    public void getNextQuestion(String sectionId, TestQuestionListener testQuestionListener){

        updateCurrentQuestion(sectionId, getCurrentQuestionNumber(sectionId)+1);
        TestSectionModel testSectionModel = getTestSection(sectionId);
        ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();

        for(TestQuestionModel testQuestionModel : testQuestionModels){
            if(testQuestionModel.getQuestionNumber()==getCurrentQuestionNumber(sectionId)){
                testQuestionListener.setView(testQuestionModel);
            }
        }
    }

    /**
     * At question 1 the target 0 is ignored by the update, so question 1 is shown again rather
     * than moving to another section.
     */
    public void getPreviousQuestion(String sectionId, TestQuestionListener testQuestionListener){

        updateCurrentQuestion(sectionId, getCurrentQuestionNumber(sectionId)-1);
        TestSectionModel testSectionModel = getTestSection(sectionId);
        ArrayList<TestQuestionModel> testQuestionModels = testSectionModel.getTestQuestionModelArrayList();

        for(TestQuestionModel testQuestionModel : testQuestionModels){
            if(testQuestionModel.getQuestionNumber()==getCurrentQuestionNumber(sectionId)){
                testQuestionListener.setView(testQuestionModel);
            }
        }
    }

    /**
     * Returns the section's stored total, or -1 when the id is not in TEST_SECTION_LIST; sectionId
     * must be non-null because equals is called on it.
     */
    public int getSectionLastQuestionNumber(String sectionId){
        type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
        List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }

        for(TestSectionServerModel testSectionServerModel : testSectionServerModels){
            if(sectionId.equals(testSectionServerModel.getSectionId())){
                return testSectionServerModel.getTotalQuestion();
            }
        }
        return -1;
    }

    /**
     * Returns the stored 1-based current question, or -1 for an unknown section; like its
     * siblings, it re-parses TEST_SECTION_LIST on every call.
     */
    public int getCurrentQuestionNumber(String sectionId){
        type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
        List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }

        for(TestSectionServerModel testSectionServerModel : testSectionServerModels){
            if(sectionId.equals(testSectionServerModel.getSectionId())){
                return testSectionServerModel.getCurrentQuestion();
            }
        }
        return -1;
    }

    /**
     * Writes the given number with no range check, unlike updateCurrentQuestion, so out-of-range
     * values are stored as given.
     */
    public void setCurrentQuestionNumber(String sectionId, int questionNo){
        type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
        List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }

        for(TestSectionServerModel testSectionServerModel : testSectionServerModels){
            if(sectionId.equals(testSectionServerModel.getSectionId())){
                testSectionServerModel.setCurrentQuestion(questionNo);
            }
        }

        editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModels));
        editor.commit();

    }

    /**
     * Accepts only 1 to the section's total. Example: with a total of 10, a target of 0 returns
     * without writing, and 11 rewrites the list with the counter unchanged.
     */
    public void updateCurrentQuestion(String sectionId, int currentQuestionNumber){

        if(currentQuestionNumber>0) {

            type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
            List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
            if (testSectionServerModels == null) {
                testSectionServerModels = new ArrayList<TestSectionServerModel>();
            }

            for (TestSectionServerModel testSectionServerModel : testSectionServerModels) {
                if (sectionId.equals(testSectionServerModel.getSectionId()) && currentQuestionNumber <= testSectionServerModel.getTotalQuestion()) {
                    testSectionServerModel.setCurrentQuestion(currentQuestionNumber);
                }
            }

            editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModels));
            editor.commit();
        }

    }

    /**
     * Returns the live section object from a fresh parse of TEST_PAPER, or null when no section
     * has that id; changes to it are lost unless the paper is written back.
     */
    public TestSectionModel getTestSection(String sectionId){
        for(TestSectionModel testSectionModel : getTestPaper().getTestSectionModelArrayList()){
            if(sectionId.equals(testSectionModel.getSectionId())){
                return testSectionModel;
            }
        }
        return null;
    }

    public List<TestSectionModel> getTestSections(){
        // Parsed anew on each call, so the returned list is detached from preferences.
        return getTestPaper().getTestSectionModelArrayList();
    }

    /**
     * Each call makes new objects from the TEST_PAPER JSON, so every mutator below edits its own
     * copy and must write the whole paper back; an absent or empty value yields a blank paper,
     * never null.
     */
    public TestPaperModel getTestPaper(){

        type = new TypeToken<TestPaperModel>() {}.getType();
        TestPaperModel testPaperModel = new Gson().fromJson(sharedpreferences.getString("TEST_PAPER", ""), type);
        if(testPaperModel==null){
            testPaperModel = new TestPaperModel();
        }
        return testPaperModel;
    }

    /**
     * Selects or deselects one option of a question in the current section and keeps the
     * question's state in step: selecting sets state 2, and deselecting the last selected option
     * sets state 1.
     */
    public void updateOptionState(int questionNumber, int optionNumber, boolean isSelected){

        String sectionId = getCurrentTestSectionId();
        TestPaperModel testPaper = getTestPaper();

        boolean isLeftSelected = isSelected;
        boolean isSearchComplete = false;

        search_All_Options:for(TestSectionModel testSectionModel : testPaper.getTestSectionModelArrayList()){
                if(testSectionModel.getSectionId().equals(sectionId)){
                    for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                        if(testQuestionModel.getQuestionNumber()==questionNumber){
                            for(TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()){
                                // For question type "1", every option is cleared as the loop
                                // passes it, so afterwards at most the target is selected.
                                // Example: option 2 selected, then 3 chosen, leaves only 3
                                // selected and state 2.
                                if(testQuestionModel.getQuestionType().equals("1")){
                                    testOptionModel.setSelected(false);
                                }
                                if(testOptionModel.getOptionNumber()==optionNumber){
                                    if(isSelected){
                                        testOptionModel.setSelected(true);
                                        testQuestionModel.setState(2);
                                    }
                                    else{
                                        testOptionModel.setSelected(false);
                                    }
                                }
                                else{
                                    // Any other option still selected sets isLeftSelected to true.
                                    // Example: with options 1 and 2 selected in a multi-answer
                                    // question, deselecting 2 finds 1 still selected, so the state
                                    // is not reset.
                                    if(testOptionModel.isSelected()){
                                        isLeftSelected=true;
                                    }
                                }

                                // Marked only after at least one option of the matching question
                                // has been seen; it then ends both the question loop and the
                                // section loop.
                                isSearchComplete=true;
                            }

                            // Checked once all options are seen, so a later selected option keeps
                            // the question's state.
                            if(!isLeftSelected){
                                testQuestionModel.setState(1);
                            }
                        }
                        if(isSearchComplete){
                            break;
                        }
                    }
                }
            if(isSearchComplete){
                break;
            }
            }

            // The whole paper is written back, since the changed option objects live only in this
            // parsed copy.
            editor.putString("TEST_PAPER", new Gson().toJson(testPaper));
            editor.commit();
        }

    /**
     * For typed answers, every option receives the same typed value and is marked selected only
     * when the value is non-empty. Only a non-empty value moves the question to state 2.
     */
    public void updateOptionState(int questionNumber, String optionValue){

        String sectionId = getCurrentTestSectionId();
        TestPaperModel testPaper = getTestPaper();

        boolean isSearchComplete = false;
        boolean isSelected = true;

        // A null or empty value deselects every option and stores that value, but leaves the
        // question's state as it was.
        if(AppUtil.isNullOrEmpty(optionValue)){
            isSelected = false;
        }

        search_All_Options:for(TestSectionModel testSectionModel : testPaper.getTestSectionModelArrayList()) {
            if (testSectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()) {
                    if (testQuestionModel.getQuestionNumber() == questionNumber) {

                        if(isSelected)
                            testQuestionModel.setState(2);

                        for (TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()) {
                            testOptionModel.setSelected(isSelected);
                            testOptionModel.setOptionVal(optionValue);
                            isSearchComplete=true;
                        }
                    }
                    // Stops at the matching question once it has at least one option; a question
                    // with no options does not stop the scan.
                    if (isSearchComplete) {
                        break;
                    }
                }
            }
            if (isSearchComplete) {
                break;
            }
        }

        // Writes the whole paper back so the typed value persists in the option entries.
        editor.putString("TEST_PAPER", new Gson().toJson(testPaper));
        editor.commit();
    }

    /**
     * Searches every section, not just the current one, and shows the first question whose id
     * matches; the labelled break ends both loops at once.
     */
    public void getQuestionById(String questionId, TestQuestionListener testQuestionListener){
        search_All_Questions:for(TestSectionModel testSectionModel : getTestPaper().getTestSectionModelArrayList()){

            for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                if(testQuestionModel.getQuestionId().equals(questionId)){
                    testQuestionListener.setView(testQuestionModel);
                    break search_All_Questions;
                }
            }
        }
    }

    /**
     * Deselects every option of the question in the current section and moves state 2 back to 1;
     * any other state, such as 3, is kept.
     */
    public void clearQuestionResponse(int questionNumber, TestQuestionListener testQuestionListener){

        String sectionId = getCurrentTestSectionId();
        TestPaperModel testPaper = getTestPaper();
        boolean isSearchComplete = false;

        search_All_Options:for(TestSectionModel testSectionModel : testPaper.getTestSectionModelArrayList()) {
            if (testSectionModel.getSectionId().equals(sectionId)) {
                for (TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()) {
                    if (testQuestionModel.getQuestionNumber() == questionNumber) {

                        for (TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()) {
                            testOptionModel.setSelected(false);
                        }
                        if(testQuestionModel.getState()==2){
                            testQuestionModel.setState(1);
                        }
                        // The view gets the changed question before the paper is committed below.
                        testQuestionListener.setView(testQuestionModel);
                        isSearchComplete=true;
                    }
                    if (isSearchComplete) {
                        break;
                    }
                }
            }
            if (isSearchComplete) {
                break;
            }
        }

        editor.putString("TEST_PAPER", new Gson().toJson(testPaper));
        editor.commit();

    }

    /**
     * Sets the state of a question in the current section, except that an answered state 2 does
     * not replace a state 3, as the inline comment notes.
     */
    public void updateQuestionState(int questionNumber, int questionState){

        String sectionId = getCurrentTestSectionId();
        TestPaperModel testPaperModel = getTestPaper();

        for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
                if(testSectionModel.getSectionId().equals(sectionId)){
                    for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                        if(testQuestionModel.getQuestionNumber() == questionNumber){

                            // The break ends only the question loop; the section loop continues,
                            // then the paper is committed, and nothing in it was changed.
                            if(testQuestionModel.getState()==3){
                                if(questionState==2){
                                    // a marked question keeps its mark when answered
                                    break;
                                }
                                else{
                                    testQuestionModel.setState(questionState);
                                }
                            }
                            else{
                                testQuestionModel.setState(questionState);
                            }

                        }
                    }
                }
            }

        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();

    }

    /**
     * Replaces the stored time with the given value rather than adding to it, so callers pass the
     * running total for the question.
     */
    public void updateQuestionTimeConsumed(int questionNumber, int timeConsumed){

        String currentTestSectionId = getCurrentTestSectionId();
        TestPaperModel testPaperModel = getTestPaper();

        for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
            if(testSectionModel.getSectionId().equals(currentTestSectionId)){
                for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                    if(testQuestionModel.getQuestionNumber()==questionNumber){
                        testQuestionModel.setTimeConsumed(timeConsumed);
                    }
                }
            }
        }

        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();

    }

    /**
     * Together with the plain section-wise flag, this decides in the boundary methods whether
     * reaching a section's end alerts the user or moves on to another section.
     */
    public void setSectionWiseUnrestrictedTimer(boolean flag){
        editor.putBoolean("IS_SECTION_WISE_PAPER_UNRESTRICTED", flag);
        editor.commit();
    }

    /**
     * Defaults to false when never stored.
     */
    public boolean isSectionWiseUnrestrictedPaper(){
        return sharedpreferences.getBoolean("IS_SECTION_WISE_PAPER_UNRESTRICTED", false);
    }

    public void setSectionWiseTimer(boolean flag){
        editor.putBoolean("IS_SECTION_WISE_PAPER", flag);
        editor.commit();
    }

    /**
     * Defaults to false when never stored; when true, forward and backward moves past a section
     * boundary are gated by the boundary methods.
     */
    public boolean isSectionWisePaper(){
        return sharedpreferences.getBoolean("IS_SECTION_WISE_PAPER", false);
    }

    /**
     * Removes the state 3 mark from a question in the current section, and questions in other
     * states are left alone. Example: a marked question with option 3 selected goes to state 2; a
     * marked question with nothing selected goes to 1.
     */
    public void unMarkQuestionState(int questionNumber){

        String currentTestSectionId = getCurrentTestSectionId();
        TestPaperModel testPaperModel = getTestPaper();

        for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
            if(testSectionModel.getSectionId().equals(currentTestSectionId)){
                for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                    if(testQuestionModel.getQuestionNumber()==questionNumber){
                        if(testQuestionModel.getState()==3){
                            testQuestionModel.setState(1);

                            for(TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()){
                                if(testOptionModel.isSelected()){
                                    testQuestionModel.setState(2);
                                }
                            }

                        }
                    }
                }
            }
        }

        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();

    }

    /**
     * Logs every section, question and option of the given paper, each entry preceded by a
     * separator line, for debugging.
     */
    public void generateLogs(TestPaperModel testPaperModel){
        for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
            Timber.e("--------------------------------------------");
            Timber.e("Section - "+testSectionModel.toString());
            Timber.e("");
            for(TestQuestionModel testQuestionModel : testSectionModel.getTestQuestionModelArrayList()){
                Timber.e("--------------------------------------------");
                Timber.e("Question - "+testQuestionModel.toString());
                Timber.e("");
                for(TestOptionModel testOptionModel : testQuestionModel.getTestOptionModelArrayList()){
                    Timber.e("--------------------------------------------");
                    Timber.e("Option - "+testOptionModel.toString());
                    Timber.e("");
                }
            }
        }
    }

    /**
     * Turns up to ten option slots into options, checked in order from 1 to 10, and kept options
     * keep their slot number. Example: if slot 3 has empty text and image, the list holds options
     * numbered 1, 2 and 4.
     */
    private ArrayList<TestOptionModel> getTestOptionList(QuestionResponseModel questionResponseModel){

        ArrayList<TestOptionModel> testOptionModelArrayList = new ArrayList<TestOptionModel>();
        TestOptionModel testOptionModel;

        testOptionModel = getOptionValue(1, questionResponseModel.getOption1(), questionResponseModel.getOptionImage1());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(2, questionResponseModel.getOption2(), questionResponseModel.getOptionImage2());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(3, questionResponseModel.getOption3(), questionResponseModel.getOptionImage3());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(4, questionResponseModel.getOption4(), questionResponseModel.getOptionImage4());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(5, questionResponseModel.getOption5(), questionResponseModel.getOptionImage5());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(6, questionResponseModel.getOption6(), questionResponseModel.getOptionImage6());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(7, questionResponseModel.getOption7(), questionResponseModel.getOptionImage7());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(8, questionResponseModel.getOption8(), questionResponseModel.getOptionImage8());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(9, questionResponseModel.getOption9(), questionResponseModel.getOptionImage9());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        testOptionModel = getOptionValue(10, questionResponseModel.getOption10(), questionResponseModel.getOptionImage10());
        if(testOptionModel!=null){
            testOptionModelArrayList.add(testOptionModel);
        }

        // The returned list is new for each call, so each question owns its own option objects.
        return testOptionModelArrayList;
    }

    private TestOptionModel getOptionValue(int number, String option, String optionImage){
        // An option is kept only when both text and image are non-null and at least one is
        // non-empty. Example: text "" with an image link is kept; "" and "" is dropped; null text
        // is dropped even when an image is present.
        if(option!=null && optionImage!=null && (!option.equals("") || !optionImage.equals(""))){
            return new TestOptionModel(number, option, optionImage, false);
        }
        return null;
    }

    /**
     * Splits long text into 4000-character log lines by recursion. Example: 9000 characters print
     * as chunks of 4000, 4000 and 1000.
     */
    public static void longLog(String str) {
        if (str.length() > 4000) {
            Timber.e(str.substring(0, 4000));
            longLog(str.substring(4000));
        } else
            Timber.e(str);
    }

    /**
     * Reads TEST_SECTION_LIST in stored order with a null default; Gson returns null for null
     * input, which becomes an empty list.
     */
    private List<TestSectionServerModel> getSectionList(){
        type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
        List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", null), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }

        return testSectionServerModels;
    }

    /**
     * Reads SELECTED_TEST_TITLE, which this class never writes; with nothing stored, a blank
     * TestTitleModel is returned instead of null.
     */
    public TestTitleModel getSelectedTestTitle(){
        type = new TypeToken<TestTitleModel>() {}.getType();
        TestTitleModel testTitleModel = new Gson().fromJson(sharedpreferences.getString("SELECTED_TEST_TITLE", null), type);
        if(testTitleModel==null){
            testTitleModel = new TestTitleModel();
        }
        return testTitleModel;
    }

    /**
     * The position indexes TEST_SECTION_LIST in its stored order; a position outside the list
     * throws IndexOutOfBoundsException.
     */
    public void setCurrentTestSectionId(int position){
        List<TestSectionServerModel> testSectionServerModels = getSectionList();
        String sectionId = testSectionServerModels.get(position).getSectionId();
        editor.putString("CURRENT_TEST_SECTION_ID", sectionId);
        editor.commit();
    }

    public void setCurrentTestSectionId(String sectionId){
        editor.putString("CURRENT_TEST_SECTION_ID", sectionId);
        editor.commit();
    }

    /**
     * Every per-section operation on the current section goes through this key; nothing is matched
     * until a section id has been stored.
     */
    public String getCurrentTestSectionId(){
        return sharedpreferences.getString("CURRENT_TEST_SECTION_ID", "");
    }

    /**
     * Returns the stored attempt id, with an empty default when none is stored.
     */
    public String getTestAttemptId(){
        return sharedpreferences.getString("TEST_ATTEMPT_ID", "");
    }

    /**
     * Wraps the parsed TEST_PAPER in the model used for the attempt's JSON payload.
     */
    public NewTestPaperModel getNewTestPaper(){
        TestPaperModel testPaperModel = getTestPaper();
        return new NewTestPaperModel(testPaperModel);
    }

    /**
     * Converts the title's time text to seconds, taking the first value of a multi-part timer.
     */
    public void startTestAttempt(){

        TestTitleModel selectedTestTitle = getSelectedTestTitle();
        Timber.e(selectedTestTitle.toString());

        int minutes = 0;
        // Example: "30+20+10" contains '+', so getTimerValue returns "30" and seconds become 1800;
        // "45,15" yields "45" and 2700; a plain "60" yields 3600.
        if(selectedTestTitle.getTime().contains("+")){
            minutes = Integer.parseInt(getTimerValue(0, selectedTestTitle.getTime()));
        }
        else if(selectedTestTitle.getTime().contains(",")){
            minutes = Integer.parseInt(getUnrestrictedTimerValue(0, selectedTestTitle.getTime()));
        }
        else{
            minutes = Integer.parseInt(selectedTestTitle.getTime());
        }

        int seconds = minutes*60;

        StartTestAttemptRequestModel startTestAttemptRequestModel = new StartTestAttemptRequestModel(selectedTestTitle.getId(),
                loginManager.getUserId(),
                String.valueOf(seconds),
                new Gson().toJson(getNewTestPaper()));

        // Reads TEST_PAPER, which setTestPaper committed just before calling here, and stores it
        // in the saved list by id.
        saveTestPaper(getTestPaper());
    }

    /**
     * Stores the listener's remaining time in TEST_PAPER and then copies the paper into the saved
     * list, so a later resume passes that time to setTimer.
     */
    public void updateTestAttempt(TestQuestionListener testQuestionListener){

        Timber.e("String.valueOf(testQuestionListener.getRemainingTime()) : "+String.valueOf(testQuestionListener.getRemainingTime()));
        setTestPaperTimeRemaining(testQuestionListener.getRemainingTime());

        saveTestPaper(getTestPaper());
    }

    /**
     * Encodes the UTF-8 bytes of the text as Base64 with DEFAULT flags, which break the output
     * into lines; the parameter is reused to hold the result.
     */
    public String toBase64(String base64){
        try {
            Timber.e("Hi : "+base64.length());
            base64 = Base64.encodeToString(base64.getBytes("UTF-8"), Base64.DEFAULT);
            Timber.e("Hi : "+base64.length());
            return base64;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ends the attempt. It computes the score before marking the paper complete, saves it, writes
     * TEST_PAPER to a file named by the current time in milliseconds, uploads that file under
     * demo_institute/<seriesId>/<testId>/, and reports the end to the server only after the upload
     * succeeds. With no network nothing is uploaded, and the user is told so.
     */
    public void endTestAttempt(TestQuestionListener testQuestionListener){

        // The wait dialog opens first; each failure path below closes it, and a successful server
        // reply shows the end dialog instead.
        testQuestionListener.showPleaseWaitDialog();

        // The flag is cleared before the attempt ends.
        editor.putBoolean("CHANGE_SOLUTION_LANGUAGE", false);
        editor.commit();

        TestTitleModel selectedTestTitle = getSelectedTestTitle();
        String key = "demo_institute/";
        key += selectedTestTitle.getTestSeriesId() + "/";
        key += selectedTestTitle.getId()+"/";

        // The millisecond timestamp is used both as the local file name and as the last part of
        // the storage key, so the reported location matches the uploaded object.
        String fileName = System.currentTimeMillis()+".json";

        double score = calculateScore();

        setTestPaperCompleted();
        UpdateTestAttemptRequestModel updateTestAttemptRequestModel = new UpdateTestAttemptRequestModel(selectedTestTitle.getId(),
                "https://storage.example/public/"+key+fileName,
                String.valueOf(testQuestionListener.getRemainingTime()), score);

        // setTestPaperCompleted has already committed, so the copy saved into the list is marked
        // complete.
        saveTestPaper(getTestPaper());
            if(AppUtil.isNetworkAvailable(getApplication())) {
                File generatedFile = new File(FacebookSdk.getApplicationContext().getFilesDir(), fileName);

                try {
                    BufferedWriter writer = new BufferedWriter(new FileWriter(generatedFile));
                    // The file holds the TEST_PAPER JSON exactly as stored, including the
                    // completed flag set above.
                    writer.append(sharedpreferences.getString("TEST_PAPER", ""));
                    writer.close();
                } catch (Exception e) {
                    Timber.e("Upload failed" + e.getMessage());
                    testQuestionListener.dismissPleaseWaitDialog();
                }
                // Amplify Storage uploads the file under the same key that the reported location
                // is built from; the server call runs only in the success callback.
                Amplify.Storage.uploadFile(
                        key+fileName,
                        generatedFile,
                        result -> {
                            Timber.e("Successfully uploaded: " + result.getKey());

                            // The request was built before the upload, so it carries the score and
                            // remaining time captured when the method was called.
                            Call<TestAttemptServerResponseModel> call = api.endTestAttempt(updateTestAttemptRequestModel);
                            call.enqueue(new Callback<TestAttemptServerResponseModel>() {
                                @Override
                                public void onResponse(Call<TestAttemptServerResponseModel> call, Response<TestAttemptServerResponseModel> response) {
                                    // A non-2xx reply closes the wait dialog and shows a
                                    // server-error toast; the end dialog is not shown.
                                    if(!response.isSuccessful()){
                                        testQuestionListener.dismissPleaseWaitDialog();
                                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Timber.e("End Test Attempt Updated Successfully ");
                                    testQuestionListener.showEndDialog();
                                }

                                @Override
                                public void onFailure(Call<TestAttemptServerResponseModel> call, Throwable t) {
                                    Timber.e("endTestAttempt Failure : %s", t.toString());
                                    testQuestionListener.dismissPleaseWaitDialog();
                                }
                            });

                        },
                        storageFailure -> {
                            Timber.e("Upload failed" + storageFailure.getMessage());
                            testQuestionListener.dismissPleaseWaitDialog();
                        }
                );
            }
            else{
                testQuestionListener.dismissPleaseWaitDialog();
                Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        // Logged at once, before the upload or server callbacks have run.
        Timber.e(updateTestAttemptRequestModel.toString());
    }

    /**
     * Works on a parsed copy of TEST_PAPER that is never written back, so the option rewriting
     * below affects only this calculation.
     */
    public double calculateScore(){
        double score=0;

        TestPaperModel testPaperModel = getTestPaper();
        // A paper with no sections scores 0.
        if(!AppUtil.isNullOrEmpty(getTestPaper().getTestSectionModelArrayList())) {

            for (TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()) {

                SectionOverviewEntity sectionOverviewEntity = new SectionOverviewEntity();
                sectionOverviewEntity.sectionName = testSectionModel.getSectionTitle();

                for (int i = 0; i < testSectionModel.getTestQuestionModelArrayList().size(); i++) {

                    TestQuestionModel testQuestionModel = testSectionModel.getTestQuestionModelArrayList().get(i);
                    // The answer key is a comma-separated list of 1-based option positions; each
                    // part must parse as an int for the comparison below.
                    String[] answerArr = testQuestionModel.getAnswer().split(",");
                    // The section total adds each question's positive marks cut down to an int.
                    sectionOverviewEntity.total += (int)Double.parseDouble(testQuestionModel.getPositiveMarks());

                    boolean isQuestionAttempted = false;
                    boolean isQuestionCorrect = false;

                    List<Integer> selectedOptions = new ArrayList<>();

                    // A single typed answer is turned into a selected option, unless it matches one of the accepted [[a/b]] values
                    if(testQuestionModel.getTestOptionModelArrayList().size()==1
                            &&
                            !AppUtil.isNullOrEmpty(testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal())
                            &&
                            !testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal().trim().equals(testQuestionModel.getTestOptionModelArrayList().get(0).getOption())
                    ){

                        boolean isOptionPresent = false;
                            // Accepted typed answers are written as "[[a/b]]"; the brackets are
                            // removed and the rest is split on '/'.
                            if(testQuestionModel.getTestOptionModelArrayList().get(0).getOption().startsWith("[[")
                            && testQuestionModel.getTestOptionModelArrayList().get(0).getOption().endsWith("]]")){
                                String[] optionArr = testQuestionModel.getTestOptionModelArrayList().get(0).getOption().substring(2, testQuestionModel.getTestOptionModelArrayList().get(0).getOption().length()-2).split("/");
                                for(int optionCount=0;optionCount < optionArr.length; optionCount++){
                                    if(testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal().equals(optionArr[optionCount])){
                                        isOptionPresent=true;
                                    }
                                }

                                // Rewrites the option text for display. Example: "[[4/four]]"
                                // becomes "Any of the following :" followed by "4/four"; a single
                                // value "[[4]]" becomes just "4". A typed "four" matches, so
                                // option 1 stays selected.
                                String option = (optionArr.length > 1 ? "Any of the following :\n\n" : "") +testQuestionModel.getTestOptionModelArrayList().get(0).getOption().substring(2, testQuestionModel.getTestOptionModelArrayList().get(0).getOption().length()-2);
                                testQuestionModel.getTestOptionModelArrayList().get(0).setOption(option);
                            }

                            // With no match, option 1 is deselected and the typed text is appended
                            // as a selected option, which becomes position 2. Example: typed "5"
                            // against "[[4/four]]" leaves only position 2 selected.
                            if(!isOptionPresent) {
                                TestOptionModel optionModel = new TestOptionModel(2, "<p>"+testQuestionModel.getTestOptionModelArrayList().get(0).getOptionVal().trim()+"</p>", "", true);
                                testQuestionModel.getTestOptionModelArrayList().get(0).setSelected(false);
                                testQuestionModel.getTestOptionModelArrayList().add(optionModel);
                            }

                    }

                // Positions come from list order, j + 1, not from each option's stored number.
                for(int j = 0; j < testQuestionModel.getTestOptionModelArrayList().size(); j++){
                    if(testQuestionModel.getTestOptionModelArrayList().get(j).isSelected()){
                        selectedOptions.add(j+1);
                        isQuestionAttempted=true;
                    }
                }

                    boolean isAllCorrect = false;
                    // Correct only when the selected set equals the key. Example: key "1,3" with 1
                    // and 3 selected is correct and adds the positive marks; only 1 selected is a
                    // size mismatch and subtracts the negative marks; nothing selected counts as
                    // unattempted and changes nothing.
                    if(selectedOptions.size()==answerArr.length){
                        isAllCorrect = true;
                        for(String answer : answerArr){
                            if(!selectedOptions.contains(Integer.parseInt(answer))){
                                isAllCorrect=false;
                            }
                        }
                    }

                    isQuestionCorrect = isAllCorrect;

                    if(!isQuestionCorrect){
                        if(isQuestionAttempted){
                            score-=Double.parseDouble(testQuestionModel.getNegativeMarks());
                            sectionOverviewEntity.incorrect++;
                            sectionOverviewEntity.wrongAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                        }
                        else{
                            sectionOverviewEntity.unattempted++;
                            sectionOverviewEntity.unAttemptedAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                        }
                    }
                    else{
                        score+=Double.parseDouble(testQuestionModel.getPositiveMarks());
                        sectionOverviewEntity.correctAnswerTimeConsumed += testQuestionModel.getTimeConsumed();
                        sectionOverviewEntity.correct++;
                    }
                    // The running score is truncated by AppUtil.truncate after every question, not
                    // just once at the end.
                    score = AppUtil.truncate(score);
                    sectionOverviewEntity.totalTimeConsumed += testQuestionModel.getTimeConsumed();
                }

            }

        }

        return score;

    }

    /* Section Wise Timer */

    public int updateCurrentQuestion(String sectionId, int currentQuestionNumber, TestQuestionListener testQuestionListener){

        // Returns 1 when the target passes the section's end and the boundary was handled here,
        // and 0 otherwise; callers show a question only on 0.
        boolean flag=false;
        if(currentQuestionNumber>0) {

            type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
            List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
            if (testSectionServerModels == null) {
                testSectionServerModels = new ArrayList<TestSectionServerModel>();
            }

            for (TestSectionServerModel testSectionServerModel : testSectionServerModels) {
                if (sectionId.equals(testSectionServerModel.getSectionId()) && currentQuestionNumber <= testSectionServerModel.getTotalQuestion()) {
                    testSectionServerModel.setCurrentQuestion(currentQuestionNumber);
                }
                else if (sectionId.equals(testSectionServerModel.getSectionId()) && currentQuestionNumber > testSectionServerModel.getTotalQuestion()) {
                    // Past the end there are three outcomes: on the last section of a section-wise
                    // paper, the test-submit control is shown; in a restricted section-wise paper,
                    // the section-submit control is shown; otherwise the listener moves to the
                    // next section.
                    if(isSectionWisePaper() && isLastSection()){
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.last_section), Toast.LENGTH_SHORT).show();
                        testQuestionListener.restartQuestionTimer();
                        testQuestionListener.setCenterTestSubmitVisibility(true);
                    }
                    else if(isSectionWisePaper() && !isSectionWiseUnrestrictedPaper()){
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.section_alert_1), Toast.LENGTH_SHORT).show();
                        testQuestionListener.restartQuestionTimer();
                        testQuestionListener.setCenterSectionSubmitVisibility(true);
                    }
                    else{
                        testQuestionListener.moveToNextSection();
                    }
                    // The counter is not moved past the total; the list is still rewritten below.
                    flag=true;
                }
            }

            editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModels));
            editor.commit();

        }
        return flag ? 1:0;
    }

    /**
     * Backward counterpart: only a target of exactly 0 counts as crossing the section start and
     * returns 1. There is no upper check here.
     */
    public int updateCurrentQuestionPrevious(String sectionId, int currentQuestionNumber, TestQuestionListener testQuestionListener){
        Timber.e("currentQuestion : "+currentQuestionNumber);
        boolean triggerPrevious=false;
            type = new TypeToken<List<TestSectionServerModel>>() {}.getType();
            List<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("TEST_SECTION_LIST", ""), type);
            if (testSectionServerModels == null) {
                testSectionServerModels = new ArrayList<TestSectionServerModel>();
            }

            for (TestSectionServerModel testSectionServerModel : testSectionServerModels) {
                // Any non-zero target is stored, including a negative one.
                if (sectionId.equals(testSectionServerModel.getSectionId()) && currentQuestionNumber != 0) {
                    testSectionServerModel.setCurrentQuestion(currentQuestionNumber);
                }
                else if (sectionId.equals(testSectionServerModel.getSectionId()) && currentQuestionNumber == 0) {

                    // A restricted section-wise paper alerts and shows the section-submit control
                    // instead of leaving the section; otherwise the listener moves to the previous
                    // section.
                    if(isSectionWisePaper() && !isSectionWiseUnrestrictedPaper()){
                        Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.section_alert_1), Toast.LENGTH_SHORT).show();
                        testQuestionListener.restartQuestionTimer();
                        testQuestionListener.setCenterSectionSubmitVisibility(true);
                    }
                    else{
                        testQuestionListener.moveToPreviousSection();
                    }
                    triggerPrevious=true;
                }
            }

            editor.putString("TEST_SECTION_LIST", new Gson().toJson(testSectionServerModels));
            editor.commit();

        return triggerPrevious ? 1:0;
    }

    /**
     * Sends the user, title, question id and issue text; offline, nothing is sent and no message
     * is shown.
     */
    public void reportQuestion(String questionId, String issueText){
        ReportQuestionRequestModel reportQuestionRequestModel = new ReportQuestionRequestModel(loginManager.getUserId(), getSelectedTestTitle().getId(), questionId, issueText);
        if(AppUtil.isNetworkAvailable(getApplication())) {
            Call<StatusResponseModel> call = api.reportQuestion(reportQuestionRequestModel);
            call.enqueue(new Callback<StatusResponseModel>() {
                @Override
                public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                    // Shown for any HTTP reply reaching onResponse; transport failures are only
                    // logged.
                    Toast.makeText(getApplication(), getApplication().getResources().getString(R.string.report_submitted_successfully), Toast.LENGTH_SHORT).show();
                    Timber.e("Report Submitted Successfully ");
                }

                @Override
                public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                    Timber.e("Report Submitted Failure : " + t.toString());
                }
            });
        }
    }

    /**
     * Returns the value at a 0-based position in a '+'-separated timer text. Example: "30+20+10"
     * gives "30" at position 0 and "10" at position 2, which equals the count of '+'.
     */
    public String getTimerValue(int position, String text){
        Timber.e("Position : "+position+" time"+text);
        Timber.e("countChar(time, '+')  : "+AppUtil.countChar(text, '+'));
        // The text must contain at least one '+': lastIndexOf returns -1 otherwise and this
        // substring throws.
        Timber.e("time.substring(time.lastIndexOf('+')); : "+text.substring(text.lastIndexOf('+')));
        if(position==0){
            return text.substring(0, text.indexOf('+'));
        }
        else if(AppUtil.countChar(text, '+')==position){
            return text.substring(text.lastIndexOf('+')+1);
        }
        else{
            return text.substring(AppUtil.nthIndexOf(text,'+',position)+1, AppUtil.nthIndexOf(text,'+',position+1));
        }
    }

    /**
     * Same lookup for ','-separated timers. Example: "30,20,10" gives "30" at position 0 and "10"
     * at position 2.
     */
    public String getUnrestrictedTimerValue(int position, String text){
        Timber.e("Position : "+position+" time"+text);
        Timber.e("countChar(time, ',')  : "+AppUtil.countChar(text, ','));
        if(position==0){
            // Position 0 needs at least one ',' in the text; without one, indexOf returns -1 and
            // the substring throws.
            return text.substring(0, text.indexOf(','));
        }
        else if(AppUtil.countChar(text, ',')==position){
            return text.substring(text.lastIndexOf(',')+1);
        }
        else{
            Timber.e("time : "+text+" position : "+position);
            Timber.e("nthIndexOf(time,',',position) : "+AppUtil.nthIndexOf(text,',',position)+" nthIndexOf(time,',',position+1) : "+AppUtil.nthIndexOf(text,',',position+1));
            return text.substring(AppUtil.nthIndexOf(text,',',position)+1, AppUtil.nthIndexOf(text,',',position+1));
        }
    }

    /**
     * The section position is stored inside the paper itself, not under its own preference key.
     */
    public int getCurrentSectionPosition(){
        return getTestPaper().getCurrentSectionPosition();
    }

    /**
     * Read-modify-write of TEST_PAPER, so it must not interleave with another caller that holds an
     * older parsed copy of the paper.
     */
    public void setCurrentSectionPosition(int sectionPosition){
        TestPaperModel testPaperModel = getTestPaper();
        testPaperModel.setCurrentSectionPosition(sectionPosition);

        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();
    }

    /**
     * Compares the id with the section at the stored position; a stored position outside the
     * section list throws.
     */
    public boolean isCurrentSectionPosition(String sectionId){

        TestPaperModel testPaperModel = getTestPaper();
        if(sectionId.equals(testPaperModel.getTestSectionModelArrayList().get(testPaperModel.getCurrentSectionPosition()).getSectionId())){
            return true;
        }

        return false;
    }

    /**
     * Example: with three sections, a stored position of 2 is the last section.
     */
    public boolean isLastSection(){
        return getTestPaper().getCurrentSectionPosition() == getTestPaper().getTestSectionModelArrayList().size()-1 ? true : false;
    }

    /**
     * Adds up the stored per-question times of the section at the paper's current position.
     */
    public int getSectionConsumedTime(){

        int timeConsumed=0;

        TestPaperModel testPaperModel = getTestPaper();
        for(TestQuestionModel testQuestionModel : testPaperModel.getTestSectionModelArrayList().get(testPaperModel.getCurrentSectionPosition()).getTestQuestionModelArrayList()){
            timeConsumed+=testQuestionModel.getTimeConsumed();
        }
        return timeConsumed;

    }

    /**
     * Uses the last section whose id matches; the id must exist in the paper, since the sum loop
     * reads the found section directly.
     */
    public int getSectionConsumedTimeById(String sectionId){

        int timeConsumed=0;

        TestSectionModel testSectionModelFound = null;
        TestPaperModel testPaperModel = getTestPaper();
        for(TestSectionModel testSectionModel : testPaperModel.getTestSectionModelArrayList()){
            if(sectionId.equals(testSectionModel.getSectionId())){
                testSectionModelFound = testSectionModel;
            }
        }

        for(TestQuestionModel testQuestionModel : testSectionModelFound.getTestQuestionModelArrayList()){
            timeConsumed+=testQuestionModel.getTimeConsumed();
        }
        return timeConsumed;
    }

    /**
     * Stores the index of the last matching section, or -1 when no section has that id.
     */
    public void setCurrentSectionPositionById(String sectionId){
        int position=-1;
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=0;i<testPaperModel.getTestSectionModelArrayList().size();i++){
            if(sectionId.equals(testPaperModel.getTestSectionModelArrayList().get(i).getSectionId())){
                position=i;
            }
        }
        setCurrentSectionPosition(position);
    }

    /**
     * Flags every matching section as completed; the position helpers below skip such sections.
     */
    public void setSectionCompletedStatus(String sectionId){
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=0;i<testPaperModel.getTestSectionModelArrayList().size();i++){
            if(sectionId.equals(testPaperModel.getTestSectionModelArrayList().get(i).getSectionId())){
                testPaperModel.getTestSectionModelArrayList().get(i).setSectionCompleted(true);
            }
        }
        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();
    }

    /**
     * Written before endTestAttempt saves and uploads, so both copies carry the flag.
     */
    public void setTestPaperCompleted(){
        TestPaperModel testPaperModel = getTestPaper();
        testPaperModel.setCompleted(true);

        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();
    }

    /**
     * Replaces the paper's remaining time; updateTestAttempt passes the listener's current value.
     */
    public void setTestPaperTimeRemaining(int timeRemaining){
        TestPaperModel testPaperModel = getTestPaper();
        testPaperModel.setTimeRemaining(timeRemaining);

        editor.putString("TEST_PAPER", new Gson().toJson(testPaperModel));
        editor.commit();
    }

    /**
     * An id not found in the paper is reported as completed.
     */
    public boolean getCompletedStatusBySectionId(String sectionId){
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=0;i<testPaperModel.getTestSectionModelArrayList().size();i++){
            if(sectionId.equals(testPaperModel.getTestSectionModelArrayList().get(i).getSectionId())){
                return testPaperModel.getTestSectionModelArrayList().get(i).isSectionCompleted();
            }
        }
        return true;
    }

    /**
     * Finds the first not-completed section after the given one, or returns the same position when
     * none is left. Example: completed flags F, T, T, F from position 0 give 3; from position 3
     * they give 3.
     */
    public int getNextAvailableSectionPosition(int sectionPosition){
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=sectionPosition+1;i<testPaperModel.getTestSectionModelArrayList().size();i++){
            if(!testPaperModel.getTestSectionModelArrayList().get(i).isSectionCompleted()){
                Timber.e("Unrestricted getNextAvailableSectionPosition currentPosition : "+sectionPosition+" i : "+i);
                return i;
            }
        }
        return sectionPosition;
    }

    /**
     * Mirror of the forward search. Example: flags F, T, T, F from position 3 give 0; from
     * position 0 they give 0.
     */
    public int getPreviousAvailableSectionPosition(int sectionPosition){
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=sectionPosition-1;i>=0;i--){
            if(!testPaperModel.getTestSectionModelArrayList().get(i).isSectionCompleted()){
                Timber.e("Unrestricted getPreviousAvailableSectionPosition currentPosition : "+sectionPosition+" i : "+i);
                return i;
            }
        }
        return sectionPosition;
    }

    /**
     * A completed section's tab counts as disabled; the position must be a valid index.
     */
    public boolean isCurrentTabDisabled(int sectionPosition){
        TestPaperModel testPaperModel = getTestPaper();
        return testPaperModel.getTestSectionModelArrayList().get(sectionPosition).isSectionCompleted();
    }

    /**
     * Returns the primary-language question at the current section's stored counter, or null when
     * no paper section matches the current id.
     */
    public TestQuestionModel getOriginalQuestions(){
        Timber.e("getOriginalQuestions()");
        TestQuestionModel testQuestionModel = null;
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=0;i<testPaperModel.getTestSectionModelArrayList().size();i++){
            Timber.e(i+": "+testPaperModel.getTestSectionModelArrayList().get(i).getSectionId()+" "+testPaperModel.getTestSectionModelArrayList().get(i).getTestQuestionModelArrayList().size()+" "
                    +testPaperModel.getTestSectionModelArrayList().get(i).getTranslationQuestionModelArrayList().size());
            Timber.e("getCurrentTestSectionId() : "+getCurrentTestSectionId()+" | getCurrentQuestionNumber(getCurrentTestSectionId()) "+getCurrentQuestionNumber(getCurrentTestSectionId()));
            if(getCurrentTestSectionId().equals(testPaperModel.getTestSectionModelArrayList().get(i).getSectionId())){
                // Indexes by number minus one, which matches because setTestPaper numbers
                // questions 1, 2, 3 and so on in list order.
                testQuestionModel = testPaperModel.getTestSectionModelArrayList().get(i).getTestQuestionModelArrayList().get(getCurrentQuestionNumber(getCurrentTestSectionId())-1);
                break;
            }
        }
        return testQuestionModel;
    }

    /**
     * Returns the translated question at the current counter, only when the current section's
     * translation list is non-empty and the same size as its question list; otherwise null.
     */
    public TestQuestionModel getTranslatedQuestions(){
        Timber.e("getTranslatedQuestions()");
        TestQuestionModel testQuestionModel = null;
        TestPaperModel testPaperModel = getTestPaper();
        for(int i=0;i<testPaperModel.getTestSectionModelArrayList().size();i++){

            Timber.e(i+": "+testPaperModel.getTestSectionModelArrayList().get(i).getSectionId()+" "+testPaperModel.getTestSectionModelArrayList().get(i).getTestQuestionModelArrayList().size()+" "
                    +testPaperModel.getTestSectionModelArrayList().get(i).getTranslationQuestionModelArrayList().size());
            Timber.e("getCurrentTestSectionId() : "+getCurrentTestSectionId()+" | getCurrentQuestionNumber(getCurrentTestSectionId()) "+getCurrentQuestionNumber(getCurrentTestSectionId()));
            if(
                    testPaperModel.getTestSectionModelArrayList().get(i).getTranslationQuestionModelArrayList().size()!=0
                    && testPaperModel.getTestSectionModelArrayList().get(i).getTranslationQuestionModelArrayList().size() == testPaperModel.getTestSectionModelArrayList().get(i).getTestQuestionModelArrayList().size()
                    && getCurrentTestSectionId().equals(testPaperModel.getTestSectionModelArrayList().get(i).getSectionId())){
                testQuestionModel = testPaperModel.getTestSectionModelArrayList().get(i).getTranslationQuestionModelArrayList().get(getCurrentQuestionNumber(getCurrentTestSectionId())-1);
                break;
            }
        }
        return testQuestionModel;
    }

    /**
     * Sends the title id, user id, score and series id and passes the returned rank to the
     * listener; offline or on a failed reply, the listener is not called.
     */
    public void getTestRank(TestOverviewListener testOverViewListener, double score) {
        TestTitleModel selectedTestTitle = getSelectedTestTitle();
        if(AppUtil.isNetworkAvailable(getApplication())){
            api.getTestRank(Integer.parseInt(selectedTestTitle.getId()),loginManager.getUserId(), score, getSelectedTestTitle().getTestSeriesId())
                    .enqueue(new Callback<RankResponse>() {
                        @Override
                        public void onResponse(Call<RankResponse> call, Response<RankResponse> response) {

                            if(response.isSuccessful() && response.body()!=null){
                                testOverViewListener.setRank(response.body().getData());
                            }
                        }

                        @Override
                        public void onFailure(Call<RankResponse> call, Throwable t) {
                            Timber.e("getTestRank Failure : "+t.toString());
                        }
                    });
        }
    }

    /**
     * Reads every saved paper; with nothing stored, an empty list is returned.
     */
    public ArrayList<TestPaperModel> getTestPaperList(){
        type = new TypeToken<ArrayList<TestPaperModel>>() {}.getType();
        ArrayList<TestPaperModel> testPaperModels = new Gson().fromJson(sharedpreferences.getString("TEST_PAPER_LIST", null), type);
        if(testPaperModels==null){
            testPaperModels = new ArrayList<TestPaperModel>();
        }
        return testPaperModels;
    }

    /**
     * Replaces a saved paper with the same id, moving it to the end of the list, so the order
     * reflects the most recent saves.
     */
    public void saveTestPaper(TestPaperModel testPaperModel){
        ArrayList<TestPaperModel> testPaperModels = getTestPaperList();

        TestPaperModel testPaperModelFound = null;

        // If several entries share the id, only the last one found is removed.
        for(TestPaperModel testPaperModel_ : testPaperModels){
            if(testPaperModel.getId().equals(testPaperModel_.getId())){
                testPaperModelFound=testPaperModel_;
            }
        }

        if(testPaperModelFound!=null){
            testPaperModels.remove(testPaperModelFound);
        }

        testPaperModels.add(testPaperModel);

        // The shortened copy is written as well, so both keys stay in step after each save.
        shortenTestPaperList(testPaperModels);

        editor.putString("TEST_PAPER_LIST", new Gson().toJson(testPaperModels));
        editor.commit();
    }

    /**
     * Builds a copy of each paper with the TestPaperModel copy constructor and stores the copies
     * under TEST_PAPER_LIST_SHORTENED; the list passed in is not changed.
     */
    public void shortenTestPaperList(ArrayList<TestPaperModel> testPaperModels){

        ArrayList<TestPaperModel> testPaperShortenedModels = new ArrayList<TestPaperModel>();

        for(TestPaperModel testPaperModel : testPaperModels){
            testPaperShortenedModels.add(new TestPaperModel(testPaperModel));
        }

        editor.putString("TEST_PAPER_LIST_SHORTENED", new Gson().toJson(testPaperShortenedModels));
        editor.commit();
    }

    /**
     * Returns the last saved paper whose id equals the selected title's id, or null when none has
     * been saved.
     */
    public TestPaperModel getCurrentTestPaper(){
        TestPaperModel testPaperModelFound = null;
        for(TestPaperModel testPaperModel : getTestPaperList()){
            if(getSelectedTestTitle().getId().equals(testPaperModel.getId())){
                testPaperModelFound=testPaperModel;
            }
        }
        return testPaperModelFound;
    }

    /**
     * Same search by an explicit id, returning null when no saved paper matches.
     */
    public TestPaperModel getCurrentTestPaper(String testPaperId){
        TestPaperModel testPaperModelFound = null;
        for(TestPaperModel testPaperModel : getTestPaperList()){
            if(testPaperId.equals(testPaperModel.getId())){
                testPaperModelFound=testPaperModel;
            }
        }
        return testPaperModelFound;
    }

    /**
     * Reads the user-chosen sections used by the selector path; a local Type is used here instead
     * of the shared scratch field.
     */
    public ArrayList<TestSectionServerModel> getTestSectionServerModelList(){
        Type type = new TypeToken<ArrayList<TestSectionServerModel>>() {}.getType();
        ArrayList<TestSectionServerModel> testSectionServerModels = new Gson().fromJson(sharedpreferences.getString("SELECTED_TEST_SECTION_LIST", null), type);
        if(testSectionServerModels==null){
            testSectionServerModels = new ArrayList<TestSectionServerModel>();
        }
        return testSectionServerModels;
    }

}
