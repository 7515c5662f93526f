/*
 * Holds a section's id, title and image link with a question counter and total, as a lighter form
 * of TestSectionModel that drops the question lists. Both constructors start the counter at 1 and
 * the total at 0. One copies the three text fields from a TestSectionModel, and the other takes
 * them directly.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestSectionServerModel {

    @Expose
    @SerializedName("section_id")
    private String sectionId;

    @Expose
    @SerializedName("section_title")
    private String sectionTitle;

    @Expose
    @SerializedName("section_image_link")
    private String sectionImageLink;

    /**
     * Counting starts at 1 in both constructors, not 0; nothing here checks it against
     * totalQuestion.
     */
    @Expose
    @SerializedName("current_question")
    private int currentQuestion;

    /**
     * Stays 0 until setTotalQuestion is called or JSON supplies total_question.
     */
    @Expose
    @SerializedName("total_question")
    private int totalQuestion;

    /**
     * Reads only the three text getters; the section's question lists are not looked at, so
     * totalQuestion is not derived from them.
     */
    public TestSectionServerModel(TestSectionModel testSectionModel){
        this.sectionId = testSectionModel.getSectionId();
        this.sectionTitle = testSectionModel.getSectionTitle();
        this.sectionImageLink = testSectionModel.getSectionImageLink();
        this.currentQuestion = 1;
        this.totalQuestion = 0;
    }

    /**
     * With no no-arg constructor, Gson skips both constructors, so a deserialized object missing
     * current_question holds 0 there, not 1.
     */
    public TestSectionServerModel(String sectionId, String sectionTitle, String sectionImageLink) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.sectionImageLink = sectionImageLink;
        this.currentQuestion = 1;
        this.totalQuestion = 0;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getSectionImageLink() {
        return sectionImageLink;
    }

    public void setSectionImageLink(String sectionImageLink) {
        this.sectionImageLink = sectionImageLink;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    @Override
    public String toString() {
        return "TestSectionServerModel{" +
                "sectionId='" + sectionId + '\'' +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", sectionImageLink='" + sectionImageLink + '\'' +
                ", currentQuestion=" + currentQuestion +
                ", totalQuestion=" + totalQuestion +
                '}';
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }
}
