/*
 * Carries the reply for a course sub-category request: an integer status, a message and the list
 * of sub-category types. Gson fills the fields from the JSON keys status, message and data. The
 * constructor and setters let callers build or change the same object by hand, and toString prints
 * all three values for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseSubCategoryResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;


    @Expose
    @SerializedName("data")
    private List<SubCategoryType> types;

    public CourseSubCategoryResponse(int status, String message, List<SubCategoryType> types) {
        this.status = status;
        this.message = message;
        this.types = types;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<SubCategoryType> getTypes() {
        return types;
    }

    public void setTypes(List<SubCategoryType> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "CourseSubCategoryResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", types=" + types +
                '}';
    }
}
