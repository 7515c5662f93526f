/*
 * Wraps the "data" array of a course response. getData hands back the same list that Gson built,
 * so any change made through that list also changes this object.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing courses (all, mine, by id, by teacher, free).
 */
public class CourseResponseModel {

    /**
     * Null when the key is missing; getCourseById returns the course as a one-item list.
     */
    @Expose
    @SerializedName("data")
    private List<CourseModel> data;

    public List<CourseModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CourseResponseModel{" +
                "data=" + data +
                '}';
    }
}
