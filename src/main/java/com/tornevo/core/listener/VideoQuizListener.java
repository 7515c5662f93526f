package com.tornevo.core.listener;

import com.tornevo.core.model.QuizTitleModel;

/**
 * The interface Video quiz listener.
 */
public interface VideoQuizListener {
    /**
     * Sets quiz title model.
     *
     * @param quizTitleModel the quiz title model
     */
    void setQuizTitleModel(QuizTitleModel quizTitleModel);

    /**
     * Fetching data.
     */
    void fetchingData(boolean status);
}
