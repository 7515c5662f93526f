/*
 * Holds one test paper as it is taken: metadata copied from a TestTitleModel, the list of
 * TestSectionModel sections, and progress state (completed flag, current section position,
 * remaining time), all mapped by Gson under snake_case keys. The title constructor starts a fresh
 * attempt. The copy constructor carries over metadata and progress but starts with no sections.
 * The no-arg constructor lets Gson create an instance and then fill it from JSON. toString builds
 * JSON-looking text, and the list's toString nests each section's own toString inside it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestPaperModel {

    //Test Paper
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("test_series_id")
    private String testSeriesId;

    @Expose
    @SerializedName("free_flag")
    private String freeFlag;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("questions")
    private String questions;

    @Expose
    @SerializedName("marks")
    private String marks;

    @Expose
    @SerializedName("exam_theme")
    private String examTheme;

    @Expose
    @SerializedName("test_sections")
    private ArrayList<TestSectionModel> testSectionModelArrayList;

    @Expose
    @SerializedName("completed")
    private boolean completed;

    /**
     * Zero-based index of the section in progress, or -1 when the title's time had neither "+" nor
     * ","; only the title constructor, the setter or JSON set it.
     */
    @Expose
    @SerializedName("current_section_position")
    private int currentSectionPosition;

    /**
     * Left at 0 by every constructor; only setTimeRemaining or deserialized JSON changes it.
     */
    @Expose
    @SerializedName("time_remaining")
    private int timeRemaining;

    /**
     * Keeps the given section list itself, not a copy, so later changes to that list show here.
     * Example: a time of "20+30" or "20,30" gives section position 0, while "60" gives -1. A null
     * time throws NullPointerException at the contains check.
     */
    public TestPaperModel(TestTitleModel testTitleModel, ArrayList<TestSectionModel> testSectionModelArrayList) {
        this.id = testTitleModel.getId();
        this.title = testTitleModel.getTitle();
        this.testSeriesId = testTitleModel.getTestSeriesId();
        this.freeFlag = testTitleModel.getFreeFlag();
        this.time = testTitleModel.getTime();
        this.questions = testTitleModel.getQuestions();
        this.marks = testTitleModel.getMarks();
        this.examTheme = testTitleModel.getExamTheme();
        this.testSectionModelArrayList = testSectionModelArrayList;
        this.completed = false;
        // -1 is used to check for sectional test
        currentSectionPosition = testTitleModel.getTime().contains("+") || testTitleModel.getTime().contains(",") ? 0 : -1;
    }

    /**
     * The copy gets a new empty section list and does not take timeRemaining, which stays 0, so it
     * holds no sections until some are set or added.
     */
    public TestPaperModel(TestPaperModel testPaperModel){
        this.id = testPaperModel.getId();
        this.title = testPaperModel.getTitle();
        this.testSeriesId = testPaperModel.getTestSeriesId();
        this.freeFlag = testPaperModel.getFreeFlag();
        this.time = testPaperModel.getTime();
        this.questions = testPaperModel.getQuestions();
        this.marks = testPaperModel.getMarks();
        this.examTheme = testPaperModel.getExamTheme();
        this.testSectionModelArrayList = new ArrayList<>();
        this.completed = testPaperModel.isCompleted();
        this.currentSectionPosition = testPaperModel.getCurrentSectionPosition();
    }

    /**
     * Every field starts at its Java default (null, false, 0) until setters or Gson fill it.
     */
    public TestPaperModel() {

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

    public String getTestSeriesId() {
        return testSeriesId;
    }

    public void setTestSeriesId(String testSeriesId) {
        this.testSeriesId = testSeriesId;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getExamTheme() {
        return examTheme;
    }

    public void setExamTheme(String examTheme) {
        this.examTheme = examTheme;
    }

    /**
     * Returns the stored list itself, so adding or removing sections through it changes this
     * paper.
     */
    public ArrayList<TestSectionModel> getTestSectionModelArrayList() {
        return testSectionModelArrayList;
    }

    public void setTestSectionModelArrayList(ArrayList<TestSectionModel> testSectionModelArrayList) {
        this.testSectionModelArrayList = testSectionModelArrayList;
    }



    @Override
    public String toString() {
        // Values go in verbatim; completed, timeRemaining and currentSectionPosition appear as
        // quoted strings, and sections is ArrayList's bracketed join of each section's toString,
        // or null.
        return "{" +
                "\"id\":\"" + id + "\"" +
                ", \"title\":\"" + title + "\"" +
                ", \"testSeriesId\":\"" + testSeriesId + "\"" +
                ", \"freeFlag\":\"" + freeFlag + "\"" +
                ", \"time\":\"" + time + "\"" +
                ", \"questions\":\"" + questions + "\"" +
                ", \"marks\":\"" + marks + "\"" +
                ", \"examTheme\":\"" + examTheme + "\"" +
                ", \"completed\":\"" + completed + "\"" +
                ", \"timeRemaining\":\"" + timeRemaining + "\"" +
                ", \"currentSectionPosition\":\"" + currentSectionPosition + "\"" +
                ", \"sections\":" + testSectionModelArrayList +
                "}";
    }

    public int getCurrentSectionPosition() {
        return currentSectionPosition;
    }

    public void setCurrentSectionPosition(int currentSectionPosition) {
        this.currentSectionPosition = currentSectionPosition;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}
