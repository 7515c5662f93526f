/*
 * Gathers a test paper's metadata, progress and sections into one object that exists to be written
 * out by Gson under the snake_case key given on each field. Every value is fixed in the
 * constructor. The class has no getters or setters, so Gson reflection is the only way its fields
 * are read.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Snapshot of a test attempt's paper that is sent to the server as JSON when an attempt starts:
 * the paper's metadata, its progress and its sections with their questions, copied from a
 * TestPaperModel (the section list is kept by reference).
 */
public class NewTestPaperModel {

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

    @Expose
    @SerializedName("current_section_position")
    private int currentSectionPosition;

    @Expose
    @SerializedName("time_remaining")
    private int timeRemaining;

    /**
     * Reads every value from the given paper in one pass, so a null argument throws
     * NullPointerException at the first getter call. Time, questions and marks stay text as the
     * source returns them, while completed, currentSectionPosition and timeRemaining are copied as
     * primitives.
     */
    public NewTestPaperModel(TestPaperModel testPaperModel) {
        this.id = testPaperModel.getId();
        this.title = testPaperModel.getTitle();
        this.testSeriesId = testPaperModel.getTestSeriesId();
        this.freeFlag = testPaperModel.getFreeFlag();
        this.time = testPaperModel.getTime();
        this.questions = testPaperModel.getQuestions();
        this.marks = testPaperModel.getMarks();
        this.examTheme = testPaperModel.getExamTheme();
        this.testSectionModelArrayList = testPaperModel.getTestSectionModelArrayList();
        this.completed = testPaperModel.isCompleted();
        this.currentSectionPosition = testPaperModel.getCurrentSectionPosition();
        this.timeRemaining = testPaperModel.getTimeRemaining();
    }
}
