/*
 * Holds one category name that Gson reads from the "category" key; it stays null when that key is
 * missing. toString is meant for logs and prints the name in quotes, for example
 * NoteCategoryModel{category='Maths'}.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One distinct notes category from the note-category response.
 */
public class NoteCategoryModel {

    @Expose
    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "NoteCategoryModel{" +
                "category='" + category + '\'' +
                '}';
    }
}
