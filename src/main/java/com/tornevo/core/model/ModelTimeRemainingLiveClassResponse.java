/*
 * Only status and message are mapped, so Gson ignores any other key in the reply. A missing status
 * reads as 0.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/classtimetable for the time left on a live-class preview.
 */
public class ModelTimeRemainingLiveClassResponse {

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
