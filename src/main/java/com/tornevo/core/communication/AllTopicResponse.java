/*
 * Gson fills data from the reply's "data" key and ignores the rest.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.AllTopicModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the topics of one subject of a paid course.
 */
public class AllTopicResponse {

    /**
     * Null when the key is missing, while an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<AllTopicModel> data;

    public List<AllTopicModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AllTopicResponse{" +
                "data=" + data +
                '}';
    }
}
