/*
 * Gson maps status, message and the "data" array of ModelAllCourseData. Status is an int and reads
 * 0 when absent, while the other two read null. With no setters, the parsed values never change.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/courselist parsed as the list of all courses.
 */
public class ModelAllCourseResponse {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<ModelAllCourseData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelAllCourseData> getData() {
        return data;
    }
}
