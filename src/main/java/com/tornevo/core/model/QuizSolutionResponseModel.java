/*
 * Holds the result of a quiz submission, which cannot change after parsing. status is an int that
 * reads 0 if its key is missing, and the solution object is null when "data" is absent.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to submitting a quiz attempt (post/quizattempt): status 200 and the solution.
 */
public class QuizSolutionResponseModel {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("data")
    private QuizSolutionModel data;

    public int getStatus() {
        return status;
    }

    public QuizSolutionModel getData() {
        return data;
    }
}
