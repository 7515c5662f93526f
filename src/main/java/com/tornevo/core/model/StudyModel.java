/*
 * Read-only model: Gson sets the seven private fields by reflection and the getters only return
 * them, so any conversion, such as reading price as a number or free_status and save_flag as
 * flags, happens in the caller. The Java names drop the underscores of the JSON keys, for example
 * pdfLink for "pdf_link", so the annotations, not the field names, decide which key fills which
 * field.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one study-material item (PDF, e-book or note). Every value is a raw String, and a
 * missing key leaves its field null.
 */
public class StudyModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("pdf_link")
    private String pdfLink;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("free_status")
    private String freeStatus;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("save_flag")
    private String saveFlag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public String getType() {
        return type;
    }

    public String getFreeStatus() {
        return freeStatus;
    }

    public String getPrice() {
        return price;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    @Override
    public String toString() {
        // Every field is printed in quotes, so a missing value shows as 'null' rather than being
        // skipped.
        return "StudyModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pdfLink='" + pdfLink + '\'' +
                ", type='" + type + '\'' +
                ", freeStatus='" + freeStatus + '\'' +
                ", price='" + price + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                '}';
    }
}
