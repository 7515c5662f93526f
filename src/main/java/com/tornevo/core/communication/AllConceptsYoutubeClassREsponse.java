/*
 * Gson sets status, message and data from the matching JSON keys and ignores any others; there are
 * no setters. @Expose has an effect only when the Gson instance is built to require it; otherwise
 * every field is read anyway.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.AllConceptYoutubeClassModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the concepts of one topic of a free (YouTube) class.
 */
public class AllConceptsYoutubeClassREsponse {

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
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<AllConceptYoutubeClassModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AllConceptYoutubeClassModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AllConceptsYoutubeClassREsponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
