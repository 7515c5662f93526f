package com.tornevo.core.listener;

import com.tornevo.core.model.QuizTitleModel;

/**
 * The interface Quiz list listener.
 */
public interface QuizListListener {

    /**
     * Sets current quiz model.
     *
     * @param currentTest the current test
     */
    void setCurrentQuizModel(QuizTitleModel currentTest);

    /**
     * Insert lead.
     *
     * @param currentTest the current test
     */
    void insertLead(QuizTitleModel currentTest);
}
