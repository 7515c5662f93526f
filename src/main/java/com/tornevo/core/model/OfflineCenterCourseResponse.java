/*
 * Gson fills the course list from the response's "data" array. The getter returns that list
 * itself, and it is null when the key is absent.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/zoomcategory_courselist: the courses of one offline centre.
 */
public class OfflineCenterCourseResponse {

    @Expose
    @SerializedName("data")
    private List<OfflineCenterCourseModel> data;

    public List<OfflineCenterCourseModel> getData() {
        return data;
    }
}
