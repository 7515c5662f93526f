/*
 * Wraps the quiz-question list that Gson reads from the reply's "data" key; getData returns it as
 * parsed, and toString prints it for logs.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.QuizQuestionsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the questions of one quiz.
 */
public class QuizQuestionsResponse {

    @Expose
    @SerializedName("data")
    private List<QuizQuestionsModel> data;

    /**
     * Returns the parsed list itself, and null when the "data" key was missing.
     */
    public List<QuizQuestionsModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QuizQuestionsResponse{" +
                "data=" + data +
                '}';
    }
}
