/*
 * Wraps the live-class list that Gson reads from the reply's "data" key; getData returns that list
 * as parsed, and toString prints it for logs.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.LiveVideoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the live or upcoming classes of a purchased course.
 */
public class LiveMyCourseResponse {

    @Expose
    @SerializedName("data")
    private List<LiveVideoModel> data;

    /**
     * Returns the parsed list itself, not a copy, and null when the reply had no "data" key.
     */
    public List<LiveVideoModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "LiveMyCourseResponse{" +
                "data=" + data +
                '}';
    }
}
