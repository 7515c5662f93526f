/*
 * Holds the "category" string that Gson fills. There is no setter, so the value can only come from
 * parsed JSON, and toString prints it quoted for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One dynamic PDF-notes category; its name labels a tab and is passed on as the category to list.
 */
public class PDFNotesDynamicDataModel {

    @Expose
    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "PDFNotesDynamicDataModel{" +
                "category='" + category + '\'' +
                '}';
    }
}
