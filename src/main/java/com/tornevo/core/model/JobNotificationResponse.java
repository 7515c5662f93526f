/*
 * Gson turns each element of the "data" array into a JobNotification, and getData returns that
 * list as parsed, not copied.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/job_notifications: one page of job notifications for a category.
 */
public class JobNotificationResponse {

    /**
     * Null when the key is missing; an empty page adds nothing.
     */
    @Expose
    @SerializedName("data")
    private List<JobNotification> data;

    public List<JobNotification> getData() {
        return data;
    }
}
