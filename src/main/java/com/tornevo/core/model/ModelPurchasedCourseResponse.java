/*
 * Gson maps status, message and the "data" array of ModelPurchasedCourseData. The getters return
 * the parsed values directly, so the list is shared rather than copied. A missing status reads as
 * 0, and a missing message or data reads as null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/mycourse: the courses the user has bought.
 */
public class ModelPurchasedCourseResponse {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<ModelPurchasedCourseData> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelPurchasedCourseData> getData() {
        return data;
    }
}
