/*
 * Maps a response listing tests: a numeric status, a message, a total, and three lists (test
 * titles, PDF entries and subjective entries) read from test_titles, test_pdf and test_subjective.
 * Gson fills it through the implicit no-arg constructor, and a list whose key is missing stays
 * null rather than empty.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestTitleResponseModel {

    /**
     * status is an int while total is a String; total is never parsed here.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("total")
    private String total;

    @SerializedName("test_titles")
    private List<TestTitleModel> testTitleModelList;

    @SerializedName("test_pdf")
    private List<TestPdfModel> testPdfModelList;

    @SerializedName("test_subjective")
    private List<TestSubjectiveModel> testSubjectiveList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<TestTitleModel> getTestTitleModelList() {
        return testTitleModelList;
    }

    public void setTestTitleModelList(List<TestTitleModel> testTitleModelList) {
        this.testTitleModelList = testTitleModelList;
    }

    public List<TestPdfModel> getTestPdfModelList() {
        return testPdfModelList;
    }

    public void setTestPdfModelList(List<TestPdfModel> testPdfModelList) {
        this.testPdfModelList = testPdfModelList;
    }

    public List<TestSubjectiveModel> getTestSubjectiveList() {
        return testSubjectiveList;
    }

    public void setTestSubjectiveList(List<TestSubjectiveModel> testSubjectiveList) {
        this.testSubjectiveList = testSubjectiveList;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which prints each element in turn.
        return "TestTitleResponseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", total='" + total + '\'' +
                ", testTitleModelList=" + testTitleModelList +
                ", testPdfModelList=" + testPdfModelList +
                ", testSubjectiveList=" + testSubjectiveList +
                '}';
    }
}
