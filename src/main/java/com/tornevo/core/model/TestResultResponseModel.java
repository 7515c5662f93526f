/*
 * Wraps the test_attempt object of a result response so Gson maps that one key to a
 * TestAttemptModel. toString embeds the attempt's own text, or null when the key was absent.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestResultResponseModel {

    @Expose
    @SerializedName("test_attempt")
    private TestAttemptModel testAttempt;

    public TestAttemptModel getTestAttempt() {
        return testAttempt;
    }

    public void setTestAttempt(TestAttemptModel testAttempt) {
        this.testAttempt = testAttempt;
    }

    @Override
    public String toString() {
        return "TestResultResponseModel{" +
                "testAttempt=" + testAttempt +
                '}';
    }
}
