/*
 * Holds two values from a demo request reply, the course id and the expiry, both kept as strings
 * from the keys course_id and expiry. toString prints them under their JSON names.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DemoRequestResponseDataModel {

    @Expose
    @SerializedName("course_id")
    private String courseId;

    @Expose
    @SerializedName("expiry")
    private String expiry;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getExpiry() {
        return expiry;
    }

    @Override
    public String toString() {
        return "DemoRequestResponseDataModel{" +
                "course_id = '" + courseId + '\'' +
                ",expiry = '" + expiry + '\'' +
                "}";
    }

    /**
     * Stores both values exactly as given, with no parsing or check of the expiry format.
     */
    public DemoRequestResponseDataModel(String courseId, String expiry) {
        this.courseId = courseId;
        this.expiry = expiry;
    }
}
