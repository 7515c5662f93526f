/*
 * Gson reads the exam list from "data". getData returns that same list object, so the caller has
 * to check it before iterating.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/quizuniqueexams: the exams quizzes are grouped by.
 */
public class QuizExamsResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<QuizExam> data;

    public List<QuizExam> getData() {
        return data;
    }
}
