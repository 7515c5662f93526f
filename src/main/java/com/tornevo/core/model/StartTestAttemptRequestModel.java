/*
 * Sets all four values once in the constructor and has no getters or setters, so the values reach
 * the server only through Gson serialization. testPaper is already a JSON string, so Gson writes
 * it as a quoted string value, nested as escaped text inside the request JSON.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body that starts a test attempt: the test, the user, the time allowed in seconds and the
 * blank paper serialized as JSON text.
 */
public class StartTestAttemptRequestModel {

    @Expose
    @SerializedName("test_id")
    private String testId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * Seconds, as text.
     */
    @Expose
    @SerializedName("time_remaining")
    private String timeRemaining;

    /**
     * The test paper as a JSON string, not a nested object.
     */
    @Expose
    @SerializedName("test_paper")
    private String testPaper;

    public StartTestAttemptRequestModel(String testId, String userId, String timeRemaining, String testPaper) {
        this.testId = testId;
        this.userId = userId;
        this.timeRemaining = timeRemaining;
        this.testPaper = testPaper;
    }
}
