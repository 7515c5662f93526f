package com.tornevo.core.listener;

import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestPdfModel;
import com.tornevo.core.model.TestSeriesModel;
import com.tornevo.core.model.TestSubjectiveModel;
import com.tornevo.core.model.TestTitleModel;

import java.util.List;

/**
 * The interface Test title fragment listener.
 */
public interface TestTitleFragmentListener {
    /**
     * Sets view.
     *
     * @param testSeriesModel the test series
     */
    void setView(TestSeriesModel testSeriesModel);

    /**
     * Sets view.
     *
     * @param quizTestSeriesDataModel the quiz test series
     */
    void setView(QuizTestSeriesDataModel quizTestSeriesDataModel);

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();

    /**
     * Loading data.
     *
     * @param loading true while loading
     */
    void loadingData(boolean loading);

    /**
     * Sets test title.
     *
     * @param testTitleModelList      the test titles
     * @param testPdfModelList        the test pdfs
     * @param testSubjectiveModelList the subjective tests
     */
    void setTestTitle(List<TestTitleModel> testTitleModelList, List<TestPdfModel> testPdfModelList, List<TestSubjectiveModel> testSubjectiveModelList);

    /**
     * Sets test mode.
     *
     * @param testMode the test mode
     */
    void setTestMode(int testMode);

    /**
     * Selects test title.
     *
     * @param testTitleModel the test title
     */
    void selectTestTitle(TestTitleModel testTitleModel);

    /**
     * Test attempt count success.
     *
     * @param testTitleModel the test title
     * @param isReattempt    whether this is a reattempt
     */
    void testAttemptCountSuccess(TestTitleModel testTitleModel, boolean isReattempt);

    /**
     * Test attempt count failure.
     *
     * @param testTitleModel the test title
     */
    void testAttemptCountFailure(TestTitleModel testTitleModel);
}
