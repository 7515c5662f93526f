/*
 * Holds a single exam category name read by Gson from the key exam_category.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamCategory {

    @Expose
    @SerializedName("exam_category")
    private String examCategory;

    public String getExamCategory() {
        return examCategory;
    }

    public void setExamCategory(String examCategory) {
        this.examCategory = examCategory;
    }
}
