package com.tornevo.core.listener;

import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.TopScorerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface Quiz solution listener.
 */
public interface QuizSolutionListener extends CommonListener {
    /**
     * Loading.
     *
     * @param loading true while loading
     */
    void loading(boolean loading);

    /**
     * Sets quiz top scorers.
     *
     * @param topScorers the top scorers
     */
    void setQuizTopScorers(List<TopScorerItem> topScorers);

    /**
     * Sets popups.
     *
     * @param popUpModels the pop ups, or null
     */
    void setPopups(ArrayList<PopUpModel> popUpModels);

    /**
     * Sets rank.
     *
     * @param rank  the rank
     * @param total the total
     */
    void setRank(int rank, int total);
}
