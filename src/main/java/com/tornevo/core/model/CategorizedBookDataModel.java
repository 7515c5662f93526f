/*
 * Holds one value that Gson reads from the "category" key. With no constructor or setter, only
 * parsing fills it, and it stays null when that key is absent.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One book category from the store's categorized book list; the name is what a tap reports.
 */
public class CategorizedBookDataModel {

    @Expose
    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "CategorizedBookDataModel{" +
                "category='" + category + '\'' +
                '}';
    }
}
