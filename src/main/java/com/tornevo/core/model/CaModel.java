/*
 * Holds one entry that Gson fills from the "title" and "pdf_link" keys. There are no setters, so
 * parsing is the only way values get in, and toString prints both for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blog, exam-notes or current-affairs entry: its title and the PDF or page it opens.
 */
public class CaModel {

    /**
     * Gson skips keys that are absent, so this stays null when the entry carries no "title".
     */
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Null when the entry has no "pdf_link" key.
     */
    @Expose
    @SerializedName("pdf_link")
    private String pdfLink;

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    @Override
    public String toString() {
        return "CaModel{" +
                "title='" + title + '\'' +
                ", pdfLink='" + pdfLink + '\'' +
                '}';
    }
}
