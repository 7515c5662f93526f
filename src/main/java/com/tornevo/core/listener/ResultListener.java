package com.tornevo.core.listener;

import com.tornevo.core.model.TestQuestionModel;

import java.util.List;

/**
 * The interface Result listener: a question of a result list was tapped.
 */
public interface ResultListener {
    /**
     * Shows the full solution of a question.
     *
     * @param questionModel              the question
     * @param testQuestionModelArrayList the list it is in, for paging through the solutions
     * @param position                   its position in that list
     */
    void OnFullSolutionClick(TestQuestionModel questionModel, List<TestQuestionModel> testQuestionModelArrayList, int position);
}
