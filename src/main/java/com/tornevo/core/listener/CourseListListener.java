package com.tornevo.core.listener;

import com.tornevo.core.model.CourseModel;

import java.util.List;

/**
 * The interface Course list listener.
 */
public interface CourseListListener {
    /**
     * Sets courses.
     *
     * @param courses the courses
     */
    void setCourses(List<CourseModel> courses);

    /**
     * Sets selected course.
     *
     * @param course the course
     */
    void setSelectedCourse(CourseModel course);

    /**
     * Hide dialog.
     */
    void hideDialog();

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();
}
