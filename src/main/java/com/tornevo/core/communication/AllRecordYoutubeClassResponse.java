/*
 * Gson maps status, message and data from the reply and skips unknown keys, and the fields have
 * only getters. toString quotes message, so a missing one prints as 'null' between quotes.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.AllRecordYoutubeClassModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the recorded videos of a free (YouTube) class.
 */
public class AllRecordYoutubeClassResponse {

    /**
     * An int with no wrapper, so a missing "status" key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Null when the key is missing, so callers must check it before use.
     */
    @Expose
    @SerializedName("data")
    private List<AllRecordYoutubeClassModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AllRecordYoutubeClassModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AllRecordYoutubeClassResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
