/*
 * The "data" key is decoded into one TestSeriesModel held in the field testSeriesModel, so the
 * JSON key and the getter name differ.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for one test series fetched by id.
 */
public class TestSeriesByIdResponseModel {

    /**
     * A single series, not a list; null when the JSON has no "data" object.
     */
    @Expose
    @SerializedName("data")
    private TestSeriesModel testSeriesModel;

    public TestSeriesModel getTestSeriesModel() {
        return testSeriesModel;
    }
}
