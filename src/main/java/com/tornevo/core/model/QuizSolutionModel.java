/*
 * Holds a quiz result payload: a list of QuizQuestionsModel entries, a list of QuizTitleModel
 * entries, and seven whole-number totals for marks, question counts and the user's correct,
 * incorrect and net scores. Gson fills it through the implicit no-argument constructor, and
 * callers read it through plain getters and setters.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizSolutionModel {
    /**
     * Both lists start null and stay null if the JSON omits the key, so callers must check for
     * null before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("questions")
    @Expose
    private List<QuizQuestionsModel> questions = null;
    @SerializedName("quizdata")
    @Expose
    private List<QuizTitleModel> quizdata = null;

    /**
     * The totals are Integer wrappers, so a missing key leaves null, and unboxing that null into
     * an int throws NullPointerException. No relation among the totals is checked here. Attempted
     * plus unattempted need not match totalquestions, and usernetgainscore is stored as sent
     * rather than derived from the correct and incorrect scores.
     */
    @SerializedName("totalmarks")
    @Expose
    private Integer totalmarks;
    @SerializedName("totalquestions")
    @Expose
    private Integer totalquestions;
    @SerializedName("attempted")
    @Expose
    private Integer attempted;
    @SerializedName("unattempted")
    @Expose
    private Integer unattempted;
    @SerializedName("usercorrectscore")
    @Expose
    private Integer usercorrectscore;
    @SerializedName("userincorrectscore")
    @Expose
    private Integer userincorrectscore;
    @SerializedName("usernetgainscore")
    @Expose
    private Integer usernetgainscore;



    public List<QuizQuestionsModel> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuizQuestionsModel> questions) {
        this.questions = questions;
    }

    public List<QuizTitleModel> getQuizdata() {
        return quizdata;
    }

    public void setQuizdata(List<QuizTitleModel> quizdata) {
        this.quizdata = quizdata;
    }


    public Integer getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(Integer totalmarks) {
        this.totalmarks = totalmarks;
    }

    public Integer getTotalquestions() {
        return totalquestions;
    }

    public void setTotalquestions(Integer totalquestions) {
        this.totalquestions = totalquestions;
    }

    public Integer getAttempted() {
        return attempted;
    }

    public void setAttempted(Integer attempted) {
        this.attempted = attempted;
    }

    public Integer getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(Integer unattempted) {
        this.unattempted = unattempted;
    }

    public Integer getUsercorrectscore() {
        return usercorrectscore;
    }

    public void setUsercorrectscore(Integer usercorrectscore) {
        this.usercorrectscore = usercorrectscore;
    }

    public Integer getUserincorrectscore() {
        return userincorrectscore;
    }

    public void setUserincorrectscore(Integer userincorrectscore) {
        this.userincorrectscore = userincorrectscore;
    }

    public Integer getUsernetgainscore() {
        return usernetgainscore;
    }

    public void setUsernetgainscore(Integer usernetgainscore) {
        this.usernetgainscore = usernetgainscore;
    }
}
