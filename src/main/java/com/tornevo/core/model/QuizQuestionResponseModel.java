/*
 * Holds one answered question's id, chosen option and correct answer, all as text fixed at
 * construction.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's response to one quiz question, sent with the quiz attempt as JSON: the question id,
 * the chosen option ("0" when skipped) and the question's correct answer.
 */
public class QuizQuestionResponseModel {

    @Expose
    @SerializedName("qid")
    private String qid;

    @Expose
    @SerializedName("option")
    private String option;

    @Expose
    @SerializedName("answer")
    private String answer;

    /**
     * Stores the three values without checks. There is no getter for answer, so it leaves the
     * object only through Gson serialization or toString.
     */
    public QuizQuestionResponseModel(String qid, String option, String answer) {
        this.qid = qid;
        this.option = option;
        this.answer = answer;
    }

    public String getQid() {
        return qid;
    }

    public String getOption() {
        return option;
    }

    @Override
    public String toString() {
        return "QuizQuestionResponseModel{" +
                "qid='" + qid + '\'' +
                ", option='" + option + '\'' +
                ", answer='" + answer + '\'' +
                '}';
    }
}
