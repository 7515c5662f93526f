/*
 * Gson maps "status" and "message". A missing status stays 0 and a missing message stays null, so
 * a status of 0 cannot be told apart from an absent one.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to a help request (post/help); callers only check that the request went through.
 */
public class HelpResponseModel {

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
