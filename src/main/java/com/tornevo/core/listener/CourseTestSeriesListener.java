package com.tornevo.core.listener;

import com.tornevo.core.model.CourseTestSeriesDataModel;

import java.util.List;

/**
 * The interface Course test series listener.
 */
public interface CourseTestSeriesListener {
    /**
     * Sets data.
     *
     * @param data the test series of the course
     */
    void setData(List<CourseTestSeriesDataModel> data);

    /**
     * Shows the layout for no data.
     */
    void setNoDataLayout();
}
