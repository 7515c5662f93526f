package com.tornevo.core.listener;

import com.tornevo.core.model.TestSectionServerModel;

import java.util.List;

/**
 * The interface Test section listener.
 */
public interface TestSectionListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param testSectionServerModelList the sections
     */
    void setView(List<TestSectionServerModel> testSectionServerModelList);

    /**
     * Activates next button.
     *
     * @param activateButton whether enough sections are chosen
     */
    void activateNextButton(boolean activateButton);

    /**
     * Fetches the sections again.
     */
    void refresh();

    /**
     * Whether the section is among the chosen ones.
     *
     * @param testSectionServerModel the section
     * @return whether it is chosen
     */
    boolean isSectionSelected(TestSectionServerModel testSectionServerModel);

    /**
     * Chooses the section, or drops it when it is chosen.
     *
     * @param testSectionServerModel the section
     */
    void swapSelectedTestSectionModel(TestSectionServerModel testSectionServerModel);
}
