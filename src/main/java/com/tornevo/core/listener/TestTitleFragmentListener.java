package com.tornevo.core.listener;

import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestPaperModel;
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

    /**
     * Asks the server whether the test may still be attempted; the answer comes back through
     * testAttemptCountSuccess or testAttemptCountFailure.
     *
     * @param testTitleModel the test title
     * @param isReattempt    whether this is a reattempt
     */
    void getTestAttemptsCount(TestTitleModel testTitleModel, boolean isReattempt);

    /**
     * Reattempts a test already attempted.
     *
     * @param testTitleModel the test title
     */
    void reattemptTest(TestTitleModel testTitleModel);

    /**
     * Whether a paper of this test is saved on the device.
     *
     * @param testTitleModel the test title
     * @return true when a saved paper exists
     */
    boolean isTestPaperPresent(TestTitleModel testTitleModel);

    /**
     * The paper of this test saved on the device.
     *
     * @param testTitleModel the test title
     * @return the saved paper, or null
     */
    TestPaperModel getTestPaperPresent(TestTitleModel testTitleModel);

    /**
     * Opens a subjective test.
     *
     * @param testSubjectiveModel the subjective test
     */
    void moveToTestSubjective(TestSubjectiveModel testSubjectiveModel);

    /**
     * Reports a purchase that did not end.
     *
     * @param remark where it stopped
     */
    void insertLead(String remark);
}
