/*
 * Holds an exam name and a category number, both settable. When built from JSON without a
 * "category" key, category is 0, which matches none of the jobs screen's values 1 to 3.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An exam name that titles a tab; the jobs screen also uses it with a category number.
 */
public class QuizExam {

    @Expose
    @SerializedName("exam")
    private String exam;

    /**
     * Set only by the jobs screen: 1 vacancy, 2 results, 3 admit card.
     */
    @Expose
    @SerializedName("category")
    private int category;

    public String getExam() {
        return exam;
    }

    public int getCategory() {
        return category;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
