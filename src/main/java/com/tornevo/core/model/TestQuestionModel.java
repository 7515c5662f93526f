/*
 * Turns one downloaded question into the per-attempt record the test screen updates: the
 * constructor copies the question's fixed text, answer and marks once, and afterwards only state
 * and timeConsumed change, through their setters. Because every field carries an @Expose and
 * @SerializedName key, the whole record, options included, can be written out and read back with
 * Gson, which restores the progress values along with the question.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One question of a test attempt, built from a downloaded QuestionResponseModel and kept inside
 * TestSectionModel (saved with Gson as part of the paper). questionNumber counts from 1 within the
 * section. question is the question's HTML text and questionImage its image link, either may be
 * empty. state starts at 1 (not answered); 2 is answered and 3 marked. answer is a
 * comma-separated list of 1-based option positions; the marks are numeric text; timeConsumed is
 * the time spent on the question.
 */
public class TestQuestionModel {

    /**
     * Passed in by the caller rather than read from the server question, so the numbering belongs
     * to whoever builds the section.
     */
    @Expose
    @SerializedName("question_number")
    private int questionNumber;

    @Expose
    @SerializedName("question_id")
    private String questionId;

    @Expose
    @SerializedName("question_type")
    private String questionType;

    @Expose
    @SerializedName("question")
    private String question;

    @Expose
    @SerializedName("question_image")
    private String questionImage;

    @Expose
    @SerializedName("answer")
    private String answer;

    @Expose
    @SerializedName("positive_marks")
    private String positiveMarks;

    @Expose
    @SerializedName("negative_marks")
    private String negativeMarks;

    @Expose
    @SerializedName("options")
    private ArrayList<TestOptionModel> testOptionModelArrayList;

    @Expose
    @SerializedName("state")
    private int state;

    @Expose
    @SerializedName("time_consumed")
    private int timeConsumed;

    /**
     * The option list is kept by reference. state starts at 1 and timeConsumed at 0.
     */
    public TestQuestionModel(int questionNumber, QuestionResponseModel question, ArrayList<TestOptionModel> testOptionModelArrayList) {
        this.questionNumber = questionNumber;
        // A null question argument throws NullPointerException here, before any field is set.
        this.questionId = question.getId();
        this.questionType = question.getQuestionType();
        this.question = question.getQuestion();
        this.questionImage = question.getQuestionImage();
        // The correct answer is copied next to the question, so the saved record holds it
        // alongside the user's progress.
        this.answer = question.getAnswer();
        // Both marks are copied as text with no parsing here, so a malformed value only fails
        // where a caller parses it.
        this.positiveMarks = question.getPositiveMarks();
        this.negativeMarks = question.getNegativeMarks();
        this.testOptionModelArrayList = testOptionModelArrayList;
        this.state = 1;
        this.timeConsumed = 0;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getAnswer() {
        return answer;
    }

    public String getPositiveMarks() {
        return positiveMarks;
    }

    public String getNegativeMarks() {
        return negativeMarks;
    }

    /**
     * Returns the list itself, so adding to or editing it changes this question's options.
     */
    public ArrayList<TestOptionModel> getTestOptionModelArrayList() {
        return testOptionModelArrayList;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; nothing here limits the value to the 1, 2 and 3 states.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getTimeConsumed() {
        return timeConsumed;
    }

    /**
     * Replaces the stored total rather than adding to it, so callers pass the running sum.
     */
    public void setTimeConsumed(int timeConsumed) {
        this.timeConsumed = timeConsumed;
    }

    @Override
    public String toString() {
        // Leaves out the question text and image link, printing ids, answer, marks, options, state
        // and time only.
        return "TestQuestionModel{" +
                "questionNumber=" + questionNumber +
                ", questionId='" + questionId + '\'' +
                ", questionType='" + questionType + '\'' +
                ", answer='" + answer + '\'' +
                ", positiveMarks='" + positiveMarks + '\'' +
                ", negativeMarks='" + negativeMarks + '\'' +
                ", testOptionModelArrayList=" + testOptionModelArrayList +
                ", state=" + state +
                ", timeConsumed=" + timeConsumed +
                '}';
    }
}
