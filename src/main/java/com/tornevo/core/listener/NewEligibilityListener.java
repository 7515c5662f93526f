package com.tornevo.core.listener;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.TestSeriesModel;

import java.util.List;

/**
 * The interface New eligibility listener.
 */
public interface NewEligibilityListener {
    /**
     * Sets eligibility list view.
     *
     * @param courseCategories   the course categories
     * @param testSeriesCategory the test series category
     */
    void setEligibilityListView(List<CourseModel> courseCategories, List<TestSeriesModel> testSeriesCategory);

    /**
     * Sets no result layout.
     *
     * @param message the message
     */
    void setNoResultLayout(String message);
}
