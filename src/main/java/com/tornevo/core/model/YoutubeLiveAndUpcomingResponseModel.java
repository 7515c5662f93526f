/*
 * Carries status and message next to the class list; a missing status reads 0 and a missing
 * message null, and the getter returns Gson's list itself, so an empty array gives an empty list.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the live and upcoming free YouTube classes of an exam.
 */
public class YoutubeLiveAndUpcomingResponseModel {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<FreeClassModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FreeClassModel> getData() {
        return data;
    }
}
