/*
 * Wraps only the "data" array; the getter returns the list Gson built, not a copy, so a change
 * made through one holder of this response is seen by every other.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing paid courses, either of one teacher or of a course-list endpoint.
 */
public class TeacherPaidCourseResponseModel {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<TeacherPaidCourseModel> data;

    public List<TeacherPaidCourseModel> getData() {
        return data;
    }
}
