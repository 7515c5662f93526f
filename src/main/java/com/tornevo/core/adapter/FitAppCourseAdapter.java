/*
 * Reuses CourseAdapter with no changes of its own, fixing its last constructor argument to false
 * for every caller.
 */
package com.tornevo.core.adapter;

import android.app.Activity;

import com.tornevo.core.listener.CourseListListener;
import com.tornevo.core.model.CourseModel;

import java.util.List;

/**
 * The course cards of the fit-app style screens (an instructor's or a category's courses): the
 * plain CourseAdapter list, with no category filter, no sharing and no horizontal sizing.
 */
public class FitAppCourseAdapter extends CourseAdapter {

    public FitAppCourseAdapter(Activity activity, CourseListListener courseListListener, List<CourseModel> courses) {
        super(activity, courseListListener, courses, false);
    }
}
