/*
 * Holds only the parsed "data" list of ModelLiveClassesData, which getData returns as Gson built
 * it, in the order the array listed them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/live_course_classv2: every live class, grouped into sections by the caller.
 */
public class ModelLiveClassesResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<ModelLiveClassesData> data;

    public List<ModelLiveClassesData> getData() {
        return data;
    }
}
