/*
 * Wraps the course list that Gson reads from the reply's "data" key; getData returns it as parsed,
 * and toString prints it for logs.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.CourseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/course_by_id: the course opened from a slider or deep link, as a one-item list.
 */
public class SliderCourseResponse {

    @Expose
    @SerializedName("data")
    private List<CourseModel> data;

    /**
     * The course is element 0; a null or empty list holds none, so check both first.
     */
    public List<CourseModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SliderCourseResponse{" +
                "data=" + data +
                '}';
    }
}
