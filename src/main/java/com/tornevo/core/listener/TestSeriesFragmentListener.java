package com.tornevo.core.listener;

import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;

import java.util.List;

/**
 * The interface Test series fragment listener.
 */
public interface TestSeriesFragmentListener {
    /**
     * Sets selected test series.
     *
     * @param testSeriesModel the test series model
     */
    void setSelectedTestSeries(TestSeriesModel testSeriesModel);

    /**
     * Sets test series.
     *
     * @param testSeriesModelList the test series model list
     */
    void setTestSeries(List<TestSeriesModel> testSeriesModelList);

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();

    /**
     * Sets my test.
     */
    void setMyTest();

    /**
     * Sets quiz test series.
     *
     * @param quizTestSeriesDataModelList the quiz test series data model list
     */
    void setQuizTestSeries(List<QuizTestSeriesDataModel> quizTestSeriesDataModelList);

    /**
     * Sets selected test series.
     *
     * @param testSeriesModel the test series model
     */
    void setSelectedTestSeries(QuizTestSeriesDataModel testSeriesModel);
}
