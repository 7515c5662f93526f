/*
 * Keeps only the "answer_url" string of the reply; other keys in the JSON are ignored, the field
 * is null when absent, and toString prints it in quotes.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's finished test attempt; answerUrl points to the stored JSON of the answered paper.
 */
public class TestAttemptModel {

    @Expose
    @SerializedName("answer_url")
    private String answerUrl;

    public String getAnswerUrl() {
        return answerUrl;
    }

    @Override
    public String toString() {
        return "TestAttemptModel{" +
                "answerUrl='" + answerUrl + '\'' +
                '}';
    }
}
