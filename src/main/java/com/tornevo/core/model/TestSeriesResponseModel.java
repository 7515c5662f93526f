/*
 * Wraps the "data" array of series; the getter returns Gson's list itself, and an empty JSON array
 * gives an empty list, not null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing test series (paid, free, live or purchased).
 */
public class TestSeriesResponseModel {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<TestSeriesModel> data;

    public List<TestSeriesModel> getData() {
        return data;
    }
}
