/*
 * Decodes the "data" array into section models and hands the list out by reference, so an in-place
 * reorder by one caller is what later readers of the same response see; toString prints the list
 * as is.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the sections of a test title. Callers reverse the returned list in place.
 */
public class TestSectionResponseModel {

    /**
     * Gson fills this with a mutable list; it is null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<TestSectionServerModel> data;

    public List<TestSectionServerModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TestSectionResponseModel{" +
                "data=" + data +
                '}';
    }
}
