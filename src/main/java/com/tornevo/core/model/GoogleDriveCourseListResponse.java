/*
 * Holds a parsed course-list response. Gson fills the status, the message and the list of
 * GoogleDriveCourseModel entries from the matching JSON keys, and a missing data key leaves the
 * list null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoogleDriveCourseListResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<GoogleDriveCourseModel> data;

    public List<GoogleDriveCourseModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

}
