package com.tornevo.core.listener;

import com.tornevo.core.model.GoogleDriveCourseModel;

import java.util.List;

/**
 * The interface Google drive course list listener.
 */
public interface GoogleDriveCourseListListener {
    /**
     * Sets google drive courses.
     *
     * @param courses the courses
     */
    void setGoogleDriveCourses(List<GoogleDriveCourseModel> courses);

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();

    /**
     * Stop refreshing.
     */
    void stopRefreshing();

    /**
     * Sets selected google drive course.
     *
     * @param course the course
     */
    void setSelectedGoogleDriveCourse(GoogleDriveCourseModel course);
}
