/*
 * Maps a terms reply through Gson into status, message and one terms object, each read from its
 * own key and exposed only through getters; toString prints all three.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.TestTermsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of get/get_test_termsv2: the terms of one test title.
 */
public class TestTermsResponse {

    /**
     * An int with no wrapper, so a missing "status" key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when the reply has no "message" key.
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * A single object, not a list; null when the "data" key is absent.
     */
    @Expose
    @SerializedName("data")
    private TestTermsModel data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TestTermsModel getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TestTermsResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
