package com.tornevo.core.listener;

import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionSolutionModel;

import java.util.List;

/**
 * The interface Test result listener.
 */
public interface TestResultListener extends CommonListener {
    /**
     * Moves to result fragment.
     *
     * @param testPaperModel              the test paper
     * @param solutionModelList           the solutions
     * @param translatedSolutionModelList the translated solutions, or null
     */
    void moveToResultFragment(TestPaperModel testPaperModel, List<TestQuestionSolutionModel> solutionModelList, List<TestQuestionSolutionModel> translatedSolutionModelList);

    /**
     * Closes the screen.
     */
    void close();

    /**
     * Error generating report.
     */
    void errorGeneratingReport();
}
