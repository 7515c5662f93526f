/*
 * Describes one test as listed to the user: identity and series, free flag, time, question and
 * marks counts, theme, completion and attempt state, and a set of display and schedule settings,
 * all mapped by Gson from snake_case keys. Almost every value is kept as the raw JSON string; only
 * completed and attempted are booleans, and nothing here parses or checks any value.
 * TestPaperModel copies id, title, series id, free flag, time, questions, marks and theme from an
 * instance and reads time to pick its starting section position.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson uses the implicit no-arg one and then fills fields; keys
 * missing from the JSON leave null or false.
 */
public class TestTitleModel {

    //Test Title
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

    /**
     * TestPaperModel's constructor looks for "+" or "," in this string: "30+40" gives a starting
     * section position of 0, and "90" gives -1. It must be non-null when that constructor runs.
     */
    @Expose
    @SerializedName("time")
    private String time;

    /**
     * Counts are kept as strings, as the JSON sends them, so any arithmetic needs a parse first.
     */
    @Expose
    @SerializedName("questions")
    private String questions;

    @Expose
    @SerializedName("marks")
    private String marks;

    @Expose
    @SerializedName("exam_theme")
    private String examTheme;

    /**
     * The Java name drops the is_ prefix of the JSON key; isCompleted and setCompleted access it.
     */
    @Expose
    @SerializedName("is_completed")
    private boolean completed;

    /**
     * Read from is_test_attempted and kept apart from completed; nothing here keeps the two
     * consistent.
     */
    @Expose
    @SerializedName("is_test_attempted")
    private boolean attempted;

    @Expose
    @SerializedName("pdf_url")
    private String pdfUrl;

    /**
     * This flag and the show_*, attempt_enabled and show_pause values are raw strings; this class
     * gives no meaning to any value.
     */
    @Expose
    @SerializedName("save_flag")
    private String saveFlag;

    @Expose
    @SerializedName("language")
    private String language;

    /**
     * The date and time fields (upcoming_date_time, enddatetime, date_time) are plain strings with
     * no format enforced here.
     */
    @Expose
    @SerializedName("upcoming_date_time")
    private String upcomingDateTime;

    @Expose
    @SerializedName("show_result")
    private String showResult;

    @Expose
    @SerializedName("show_rank")
    private String showRank;

    @Expose
    @SerializedName("show_solutions")
    private String showSolutions;

    @Expose
    @SerializedName("attempt_enabled")
    private String attemptEnabled;

    @Expose
    @SerializedName("show_sectionselector")
    private String showSectionSelector;

    /**
     * The JSON key is spelled minimumsection; the value is held as a string, not a number.
     */
    @Expose
    @SerializedName("minimumsection")
    private String minimumSection;

    @Expose
    @SerializedName("show_pause")
    private String showPause;

    @Expose
    @SerializedName("enddatetime")
    private String endDateTime;

    @Expose
    @SerializedName("date_time")
    private String dateTime;

    /**
     * Two separate question URLs under test_questions_url and test_questions_url_2; nothing here
     * chooses between them.
     */
    @Expose
    @SerializedName("test_questions_url")
    private String testQuestionUrl;

    @Expose
    @SerializedName("test_questions_url_2")
    private String testQuestionUrl2;

    public String getShowPause() {
        return showPause;
    }

    public void setShowPause(String showPause) {
        this.showPause = showPause;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getShowRank() {
        return showRank;
    }

    public void setShowRank(String showRank) {
        this.showRank = showRank;
    }

    public String getShowSolutions() {
        return showSolutions;
    }

    public void setShowSolutions(String showSolutions) {
        this.showSolutions = showSolutions;
    }

    public void setUpcomingDateTime(String upcomingDateTime) {
        this.upcomingDateTime = upcomingDateTime;
    }

    public String getUpcomingDateTime() {
        return upcomingDateTime;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return completed;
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

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getShowResult() {
        return showResult;
    }

    public void setShowResult(String showResult) {
        this.showResult = showResult;
    }

    public String getAttemptEnabled() {
        return attemptEnabled;
    }

    public void setAttemptEnabled(String attemptEnabled) {
        this.attemptEnabled = attemptEnabled;
    }

    public String getShowSectionSelector() {
        return showSectionSelector;
    }

    public void setShowSectionSelector(String showSectionSelector) {
        this.showSectionSelector = showSectionSelector;
    }

    public String getMinimumSection() {
        return minimumSection;
    }

    public void setMinimumSection(String minimumSection) {
        this.minimumSection = minimumSection;
    }

    public String getTestQuestionUrl() {
        return testQuestionUrl;
    }

    public void setTestQuestionUrl(String testQuestionUrl) {
        this.testQuestionUrl = testQuestionUrl;
    }

    public String getTestQuestionUrl2() {
        return testQuestionUrl2;
    }

    public void setTestQuestionUrl2(String testQuestionUrl2) {
        this.testQuestionUrl2 = testQuestionUrl2;
    }

    @Override
    public String toString() {
        // Prints every field, with strings in single quotes and the two booleans bare.
        return "TestTitleModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", testSeriesId='" + testSeriesId + '\'' +
                ", freeFlag='" + freeFlag + '\'' +
                ", time='" + time + '\'' +
                ", questions='" + questions + '\'' +
                ", marks='" + marks + '\'' +
                ", examTheme='" + examTheme + '\'' +
                ", completed=" + completed +
                ", attempted=" + attempted +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                ", language='" + language + '\'' +
                ", upcomingDateTime='" + upcomingDateTime + '\'' +
                ", showResult='" + showResult + '\'' +
                ", showRank='" + showRank + '\'' +
                ", showSolutions='" + showSolutions + '\'' +
                ", attemptEnabled='" + attemptEnabled + '\'' +
                ", showSectionSelector='" + showSectionSelector + '\'' +
                ", minimumSection='" + minimumSection + '\'' +
                ", showPause='" + showPause + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", testQuestionUrl='" + testQuestionUrl + '\'' +
                ", testQuestionUrl2='" + testQuestionUrl2 + '\'' +
                '}';
    }
}
