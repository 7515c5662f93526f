/*
 * Callback interface through which the offline centres, one centre's courses and the course the
 * user picked reach the screen that implements it.
 */
package com.tornevo.core.listener;

import com.tornevo.core.model.OfflineCenterCourseModel;
import com.tornevo.core.model.OfflineCenterModel;

import java.util.List;

/**
 * The interface Offline center listener.
 */
public interface OfflineCenterListener {
    /**
     * Sets centers.
     *
     * @param centers the offline centers
     */
    void setCenters(List<OfflineCenterModel> centers);

    /**
     * Sets center courses.
     *
     * @param centerCourses the courses of the center
     */
    void setCenterCourses(List<OfflineCenterCourseModel> centerCourses);

    /**
     * Takes a single course rather than a list, unlike the two setters above.
     */
    void setSelectedCourse(OfflineCenterCourseModel course);
}
