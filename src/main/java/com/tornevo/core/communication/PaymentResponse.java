/*
 * Reads the status and message keys of a payment reply through Gson and hands them back through
 * getters only; toString prints both for logs.
 */
package com.tornevo.core.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a purchase or lead post; callers only look at the HTTP code.
 */
public class PaymentResponse {

    /**
     * An int with no wrapper, so a missing "status" key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when the reply carries no "message" key.
     */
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
        return "PaymentResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
