package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog or exam-notes entry from get/exam_notes: its title, and the PDF link callers open.
 */
public class CaModel {

    /**
     * Null when the entry has no "pdf_link" key.
     */
    @Expose
    @SerializedName("pdf_link")
    private String pdfLink;

    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    @Override
    public String toString() {
        return "CaModel{" +
                "pdfLink='" + pdfLink + '\'' +
                '}';
    }
}
