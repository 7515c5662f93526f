/*
 * A read-only holder that Gson fills from status, message and data. No constructor or setters are
 * declared, so Gson uses the implicit no-argument one.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.AllTopicYoutubeClassModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the topics of a free (YouTube) class.
 */
public class AllTopicYoutubeResponse {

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
     * Null when the key is missing, and an empty list when the array is empty.
     */
    @Expose
    @SerializedName("data")
    private List<AllTopicYoutubeClassModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AllTopicYoutubeClassModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        // message is quoted, so a missing one shows as 'null' in quotes.
        return "AllTopicYoutubeResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
