/*
 * Wraps the subject list that Gson reads from the reply's "data" key; getData hands it back as
 * parsed, and toString prints it for logs.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.MyCourseStudyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the subjects of a purchased course.
 */
public class MyCourseStudyResponse {

    @Expose
    @SerializedName("data")
    private List<MyCourseStudyModel> data;

    /**
     * Returns the parsed list itself, not a copy, and null when the "data" key was absent.
     */
    public List<MyCourseStudyModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyCourseStudyResponse{" +
                "data=" + data +
                '}';
    }
}
