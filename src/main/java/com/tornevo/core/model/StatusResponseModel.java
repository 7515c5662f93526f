/*
 * Holds a decoded status and message read-only: Gson sets the private fields by reflection, since
 * there are no setters, and toString prints both for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain status-and-message response shared by many POST and OTP endpoints. status is an int (a
 * missing key reads as 0); message is null when absent.
 */
public class StatusResponseModel {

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

    @Override
    public String toString() {
        // The message is wrapped in quotes, so a null message prints as 'null' inside them rather
        // than being left out.
        return "StatusResponseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
