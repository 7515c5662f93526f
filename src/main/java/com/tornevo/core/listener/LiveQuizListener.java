package com.tornevo.core.listener;

import com.tornevo.core.model.LiveQuizResponseModel;

/**
 * The interface Live quiz listener.
 */
public interface LiveQuizListener {
    /**
     * Shows the live quiz.
     *
     * @param liveQuizResponseModel the live quiz
     */
    void setQuizLayout(LiveQuizResponseModel liveQuizResponseModel);

    /**
     * Hides the live quiz (no quiz at this node).
     */
    void hideQuizLayout();
}
