/*
 * Wraps one "category" string; there is no setter, so Gson fills it by reflection, it is null when
 * the key is missing, and toString then prints 'null' in quotes.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One distinct study-material category; its name labels a tab and is passed on as the category to list.
 */
public class StudyMaterialUniqueCategoryData {

    @Expose
    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return "StudyMaterialUniqueCategoryData{" +
                "category='" + category + '\'' +
                '}';
    }
}
