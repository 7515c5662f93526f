/*
 * Holds the terms for one test, both as inline text and as a URL, linked to the test by testId.
 * The fields carry @SerializedName but no @Expose, so a Gson instance set to handle only exposed
 * fields would skip all four.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class TestTermsModel {

    @SerializedName("id")
    private String id;

    @SerializedName("test_id")
    private String testId;

    @SerializedName("terms")
    private String terms;

    @SerializedName("terms_url")
    private String termsUrl;

    /**
     * Takes the four values as given, with no checks, so any of them may be null.
     */
    public TestTermsModel(String id, String testId, String terms, String termsUrl) {
        this.id = id;
        this.testId = testId;
        this.terms = terms;
        this.termsUrl = termsUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    @Override
    public String toString() {
        return "TestTermsModel{" +
                "id='" + id + '\'' +
                ", testId='" + testId + '\'' +
                ", terms='" + terms + '\'' +
                ", termsUrl='" + termsUrl + '\'' +
                '}';
    }
}
