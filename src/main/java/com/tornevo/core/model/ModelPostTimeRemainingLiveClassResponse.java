/*
 * Gson reads "status" and "message" into read-only fields. When the reply lacks them, status falls
 * back to 0 and message to null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to posting the time left on a free live-class preview (post/classtimetable); callers
 * ignore it.
 */
public class ModelPostTimeRemainingLiveClassResponse {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
