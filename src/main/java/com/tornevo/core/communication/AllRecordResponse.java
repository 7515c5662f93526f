/*
 * Only data is mapped, and Gson drops every other key of the reply. The list is read through
 * getData, and toString shows "null" when it is absent.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.AllRecordModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing recorded videos (or PDFs) of a course, topic or concept.
 */
public class AllRecordResponse {

    /**
     * Null when the key is missing; callers that call size() on it directly fail then.
     */
    @Expose
    @SerializedName("data")
    private List<AllRecordModel> data;

    public List<AllRecordModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AllRecordResponse{" +
                "data=" + data +
                '}';
    }
}
