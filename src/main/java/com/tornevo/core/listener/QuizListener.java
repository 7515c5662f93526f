package com.tornevo.core.listener;

import com.tornevo.core.model.QuizQuestionsModel;

/**
 * The interface Quiz listener.
 */
public interface QuizListener {
    /**
     * Sets current question.
     *
     * @param quizModel        the quiz model
     * @param selectedPosition the selected position
     */
    void setCurrentQuestion(QuizQuestionsModel quizModel, int selectedPosition);

    /**
     * Refresh question ui.
     *
     * @param quizModel the quiz model
     */
    void refreshQuestionUI(QuizQuestionsModel quizModel);

    /**
     * Highlight.
     *
     * @param selectedPosition the selected position
     */
    void highlight(int selectedPosition);
}
