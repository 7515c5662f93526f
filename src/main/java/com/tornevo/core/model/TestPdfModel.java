/*
 * Read-only: Gson fills the five private fields and only getters are offered. testSeriesId links
 * the paper back to its series as text, so matching it against another id compares strings, where
 * "7" and "07" differ. pdfUrl is handed out as received, with no check here that it is a usable
 * link.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One PDF test paper of a test series, as listed under "test_pdf" in the test title response.
 * Every value is kept as the String the server sent (freeFlag included).
 */
public class TestPdfModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("test_series_id")
    private String testSeriesId;

    @Expose
    @SerializedName("free_flag")
    private String freeFlag;

    @Expose
    @SerializedName("pdf_url")
    private String pdfUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTestSeriesId() {
        return testSeriesId;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
