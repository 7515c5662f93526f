/*
 * Holds the single parsed "data" array. getData returns it uncopied, with the items in the order
 * the server listed them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/live_classv2 and get/live_class: one page of live classes.
 */
public class NavigationLiveClassModel {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<NavigationLiveClassDataModel> data;

    public List<NavigationLiveClassDataModel> getData() {
        return data;
    }
}
