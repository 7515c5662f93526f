package com.tornevo.core.listener;

import com.tornevo.core.model.TestQuestionModel;

/**
 * The interface Test question listener.
 */
public interface TestQuestionListener {
    /**
     * Sets view.
     *
     * @param testQuestionModel the question
     */
    void setView(TestQuestionModel testQuestionModel);

    /**
     * Gets remaining time.
     *
     * @return the remaining time
     */
    int getRemainingTime();

    /**
     * Shows please wait dialog.
     */
    void showPleaseWaitDialog();

    /**
     * Dismisses please wait dialog.
     */
    void dismissPleaseWaitDialog();

    /**
     * Shows end dialog.
     */
    void showEndDialog();

    /**
     * Restarts question timer.
     */
    void restartQuestionTimer();

    /**
     * Sets center test submit visibility.
     *
     * @param visible the visibility
     */
    void setCenterTestSubmitVisibility(boolean visible);

    /**
     * Sets center section submit visibility.
     *
     * @param visible the visibility
     */
    void setCenterSectionSubmitVisibility(boolean visible);

    /**
     * Moves to next section.
     */
    void moveToNextSection();

    /**
     * Moves to previous section.
     */
    void moveToPreviousSection();
}
