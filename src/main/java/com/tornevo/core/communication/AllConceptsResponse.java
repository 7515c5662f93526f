/*
 * Gson fills the single field from the reply. With no setters, callers only read it, and toString
 * prints each concept through AllConceptModel's own toString.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.AllConceptModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/allconceptfrmlivecourseclass: the concepts of one topic of a paid course.
 */
public class AllConceptsResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<AllConceptModel> data;

    public List<AllConceptModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AllConceptsResponse{" +
                "data=" + data +
                '}';
    }
}
