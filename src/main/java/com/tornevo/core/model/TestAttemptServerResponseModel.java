/*
 * Nests the attempt result one level down: the JSON's "data" object is decoded as a
 * TestResultResponseModel, so callers reach its fields through getTestResultResponseModel.
 * toString embeds that object's own toString, or the text null when there is none.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the end-attempt and attempt-with-urls endpoints; its data object wraps the attempt.
 */
public class TestAttemptServerResponseModel {

    /**
     * Null when the JSON has no "data" object; TestResultViewModel treats that as 404.
     */
    @Expose
    @SerializedName("data")
    private TestResultResponseModel testResultResponseModel;

    public TestResultResponseModel getTestResultResponseModel() {
        return testResultResponseModel;
    }

    @Override
    public String toString() {
        return "TestAttemptServerResponseModel{" +
                "testResultResponseModel=" + testResultResponseModel +
                '}';
    }
}
