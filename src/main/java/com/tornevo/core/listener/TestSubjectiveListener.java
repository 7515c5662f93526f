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

    /**
     * Selects a tab (0 download, 1 upload, 2 result).
     *
     * @param position the tab
     */
    void setTabPosition(int position);
}
