/*
 * Wraps the "data" array of offline centres for Gson. getData hands back the parsed list as it is,
 * or null if the response had no such key.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/zoomcategory: the offline centres.
 */
public class OfflineCentersResponse {

    @Expose
    @SerializedName("data")
    private List<OfflineCenterModel> data;

    public List<OfflineCenterModel> getData() {
        return data;
    }
}
