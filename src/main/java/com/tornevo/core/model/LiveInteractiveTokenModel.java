/*
 * Gson fills status, message and token from the reply, and there are no setters, so the values are
 * fixed once parsed. Status is a primitive int, so an absent status reads as 0.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the live interactive class token request: the room token the class is joined with.
 */
public class LiveInteractiveTokenModel {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * The generated token; null when the service sent none.
     */
    @Expose
    @SerializedName("token")
    private String token;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
