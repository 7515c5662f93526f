/*
 * Built once through its constructor and sent as JSON; there are no getters or setters, so the
 * values are fixed at creation and read only by the serializer through reflection.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body that updates or ends a test attempt: the test, the URL of the uploaded answer
 * paper, the remaining time as text and the score.
 */
public class UpdateTestAttemptRequestModel {

    @Expose
    @SerializedName("test_id")
    private String testId;

    @Expose
    @SerializedName("answer_url")
    private String answerUrl;

    @Expose
    @SerializedName("time_remaining")
    private String timeRemaining;

    /**
     * A double, so fractional scores such as 12.5 are kept, and Gson writes it as a JSON number
     * rather than text.
     */
    @Expose
    @SerializedName("score")
    private double score;

    public UpdateTestAttemptRequestModel(String testId, String answerUrl, String timeRemaining, double score) {
        this.testId = testId;
        this.answerUrl = answerUrl;
        this.timeRemaining = timeRemaining;
        this.score = score;
    }

    @Override
    public String toString() {
        return "UpdateTestAttemptRequestModel{" +
                "testId='" + testId + '\'' +
                ", answerUrl='" + answerUrl + '\'' +
                ", timeRemaining='" + timeRemaining + '\'' +
                ", score=" + score +
                '}';
    }
}
