/*
 * Holds one quiz's header data as Gson maps it from JSON. Every field is kept as the raw string
 * the payload carries, including the start and end times, the duration, the marks and the question
 * count. Nothing here parses, validates or converts those strings, so code that compares times or
 * does arithmetic on them must convert them first. The class implements Serializable, so an
 * instance can also be written and restored through Java object serialization, and since no field
 * is transient all eleven are included.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizTitleModel implements Serializable {

    @Expose
    @SerializedName("datetimestart")
    private String dateTimeStart;
    @Expose
    @SerializedName("datetimeend")
    private String dateTimeEnd;
    /**
     * Flags such as show_solutions, checkattempt and show_explanation are plain strings, so any
     * check on them is a string comparison against whatever value the payload uses, not a boolean
     * test.
     */
    @Expose
    @SerializedName("show_solutions")
    private String showSolutions;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("marks")
    private String marks;
    @Expose
    @SerializedName("exam")
    private String exam;
    @Expose
    @SerializedName("totalquestion")
    private String totalquestion;
    @Expose
    @SerializedName("checkattempt")
    private String checkattempt;
    @Expose
    @SerializedName("show_explanation")
    private String showExplanation;

    public String getDateTimeStart() {
        return dateTimeStart;
    }

    public void setDateTimeStart(String dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public String getDateTimeEnd() {
        return dateTimeEnd;
    }

    public void setDateTimeEnd(String dateTimeEnd) {
        this.dateTimeEnd = dateTimeEnd;
    }

    public String getShowSolutions() {
        return showSolutions;
    }

    public void setShowSolutions(String showSolutions) {
        this.showSolutions = showSolutions;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(String totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getCheckattempt() {
        return checkattempt;
    }

    /**
     * The parameter name differs from the field, but the setter only stores the value in
     * checkattempt.
     */
    public void setCheckattempt(String attemp) {
        this.checkattempt = attemp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShowExplanation() {
        return showExplanation;
    }

    public void setShowExplanation(String showExplanation) {
        this.showExplanation = showExplanation;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declaration, and a null field prints as
        // the text null between quotes.
        return "QuizTitleModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", exam='" + exam + '\'' +
                ", checkattempt='" + checkattempt + '\'' +
                ", totalquestion='" + totalquestion + '\'' +
                ", dateTimeStart='" + dateTimeStart + '\'' +
                ", dateTimeEnd='" + dateTimeEnd + '\'' +
                ", showSolutions='" + showSolutions + '\'' +
                ", time='" + time + '\'' +
                ", marks='" + marks + '\'' +
                ", showExplanation='" + showExplanation + '\'' +
                '}';
    }
}
