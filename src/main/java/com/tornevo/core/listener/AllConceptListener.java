package com.tornevo.core.listener;

import com.tornevo.core.model.AllConceptModel;

import java.util.List;

/**
 * The interface All concept listener.
 */
public interface AllConceptListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param allConceptModelList the concepts of the selected topic
     */
    void setView(List<AllConceptModel> allConceptModelList);
}
