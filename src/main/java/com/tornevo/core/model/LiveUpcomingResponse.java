/*
 * Holds the server's message and a single UpcomingLiveModel under "data". Without setters, both
 * stay exactly as Gson parsed them, or null when a key is missing.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/live_upcoming_course_classv2: a course's live and upcoming classes.
 */
public class LiveUpcomingResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private UpcomingLiveModel data;

    public String getMessage() {
        return message;
    }

    public UpcomingLiveModel getData() {
        return data;
    }
}
