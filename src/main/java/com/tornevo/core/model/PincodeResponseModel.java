/*
 * Carries the numeric status and the text message of a pincode check; neither can change after
 * Gson fills them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/verify_pincode; a 200 answer with a body means the pincode is serviceable.
 */
public class PincodeResponseModel {

    /**
     * A missing "status" key leaves the default 0, not 200, and a missing "message" leaves null.
     */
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
        return "PincodeResponseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
