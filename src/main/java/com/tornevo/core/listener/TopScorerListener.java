package com.tornevo.core.listener;

import com.tornevo.core.model.TopScorerItem;

import java.util.List;

/**
 * The interface Top scorer listener.
 */
public interface TopScorerListener {
    /**
     * Sets list.
     *
     * @param scorerList the scorer list
     */
    void setList(List<TopScorerItem> scorerList);

    /**
     * Sets empty list.
     */
    void setEmptyList();
}
