package com.tornevo.core.listener;

import com.tornevo.core.model.TestSubjectiveModel;

/**
 * The interface Test subjective listener.
 */
public interface TestSubjectiveListener extends CommonListener {
    /**
     * Sets view.
     *
     * @param testSubjectiveModel the subjective test
     */
    void setView(TestSubjectiveModel testSubjectiveModel);

    /**
     * Refresh.
     */
    void refresh();
}
