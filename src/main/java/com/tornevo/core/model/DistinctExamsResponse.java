package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the distinct exam categories that have notes.
 */
public class DistinctExamsResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<ExamCategory> data;

    public List<ExamCategory> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DistinctExamsResponse{" +
                "data=" + data +
                '}';
    }
}
