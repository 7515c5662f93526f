/*
 * Holds a single sub-category name; the JSON key is "sub_exam_category" while the field and
 * accessors say subCategory, and the setter lets code build or change an entry without going
 * through Gson.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One course sub-category of an exam, as listed in the "data" array of CourseSubCategoryResponse.
 */
public class SubCategoryType {

    @Expose
    @SerializedName("sub_exam_category")
    private String subCategory;

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public String toString() {
        return "SubCategoryType{" +
                "subCategory='" + subCategory + '\'' +
                '}';
    }
}
