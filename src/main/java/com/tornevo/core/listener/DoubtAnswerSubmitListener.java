package com.tornevo.core.listener;

import com.tornevo.core.model.DoubtsModel;

/**
 * The interface Doubt answer submit listener.
 */
public interface DoubtAnswerSubmitListener {
    /**
     * Submit answer.
     *
     * @param filePath    the file path
     * @param doubtsModel the doubts model
     */
    void submitAnswer(String filePath, DoubtsModel doubtsModel);

    /**
     * On image attach.
     *
     * @param currentAnswer     the current answer
     * @param doubtsModelsIndex the doubts models index
     */
    @SuppressWarnings("unused")
    void onImageAttach(DoubtsModel currentAnswer, int doubtsModelsIndex);

    /**
     * Refresh data.
     */
    void refreshData();

    /**
     * See all answer.
     *
     * @param currentAnswer the current answer
     */
    void seeAllAnswer(DoubtsModel currentAnswer);
}
