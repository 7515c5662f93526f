/*
 * Pairs a server message with one LiveUpcomingRecordedModel under "data". Both are read-only once
 * Gson parses them, and a missing "data" key makes getData return null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/live_upcoming_recorded_course_classv2: a course's live, upcoming and recorded
 * classes.
 */
public class LiveUpcomingRecordedResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private LiveUpcomingRecordedModel data;

    public String getMessage() {
        return message;
    }

    public LiveUpcomingRecordedModel getData() {
        return data;
    }
}
