/*
 * Maps the "data" array of the response onto a list of entries. Gson leaves the list null when the
 * key is absent, and getData returns the same list without copying it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the courses the user has asked a demo for, with their expiry.
 */
public class DemoRequestResponseModel {

    @Expose
    @SerializedName("data")
    private List<DemoRequestResponseDataModel> data;

    public List<DemoRequestResponseDataModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DemoRequestResponseModel{" +
                "data=" + data +
                '}';
    }
}
