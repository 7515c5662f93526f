/*
 * Carries a question report as a JSON body: the user, question and test ids plus the issue text,
 * under the keys given by @SerializedName.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportQuestionRequestModel {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("question_id")
    @Expose
    private String questionId;

    @SerializedName("test_id")
    @Expose
    private String testId;

    /**
     * With Gson's default settings, a null field is left out of the serialized JSON, so a report
     * built with a null issue sends no issue key at all.
     */
    @SerializedName("issue")
    @Expose
    private String issue;

    /**
     * Sets all four fields at once. There is no no-argument constructor, so code building a report
     * must pass every value, although any of them may be null.
     */
    public ReportQuestionRequestModel(String userId, String questionId, String testId, String issue) {
        this.userId = userId;
        this.questionId = questionId;
        this.testId = testId;
        this.issue = issue;
    }

    @Override
    public String toString() {
        return "ReportQuestionRequestModel{" +
                "userId='" + userId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", testId='" + testId + '\'' +
                ", issue='" + issue + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }
}
