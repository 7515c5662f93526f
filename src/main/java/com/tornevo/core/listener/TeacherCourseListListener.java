package com.tornevo.core.listener;

import com.tornevo.core.model.TeacherPaidCourseModel;

import java.util.List;

/**
 * The interface Teacher course list listener.
 */
public interface TeacherCourseListListener {
    /**
     * Sets selected paid course.
     *
     * @param paidCourse the paid course
     */
    void setSelectedPaidCourse(TeacherPaidCourseModel paidCourse);

    /**
     * Sets paid courses.
     *
     * @param list the list
     */
    void setPaidCourses(List<TeacherPaidCourseModel> list);

    /**
     * Sets layout for no connection.
     */
    void setLayoutForNoConnection();
}
