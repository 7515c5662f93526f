/*
 * Describes one section of a test paper: its id, title and image link, two TestQuestionModel lists
 * read from the questions and translation keys, and a completion flag. TestPaperModel keeps a list
 * of these, and its toString prints each section through this class's toString, so this output
 * forms the nested sections part of the paper's text.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestSectionModel {

    //Test Section
    @Expose
    @SerializedName("section_id")
    private String sectionId;

    @Expose
    @SerializedName("section_title")
    private String sectionTitle;

    @Expose
    @SerializedName("section_image_link")
    private String sectionImageLink;

    @Expose
    @SerializedName("questions")
    private ArrayList<TestQuestionModel> testQuestionModelArrayList;

    /**
     * A second question list under the translation key; nothing here ties its size or order to the
     * main questions list.
     */
    @Expose
    @SerializedName("translation")
    private ArrayList<TestQuestionModel> translationQuestionModelArrayList;

    /**
     * Starts false from the constructor; changes only through setSectionCompleted or deserialized
     * JSON.
     */
    @Expose
    @SerializedName("section_completed")
    private boolean sectionCompleted;

    /**
     * Both lists are stored by reference, so the caller and this section share them.
     */
    public TestSectionModel(String sectionId, String sectionTitle, String sectionImageLink, ArrayList<TestQuestionModel> testQuestionModelArrayList, ArrayList<TestQuestionModel> translationQuestionModelArrayList) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.sectionImageLink = sectionImageLink;
        this.testQuestionModelArrayList = testQuestionModelArrayList;
        this.translationQuestionModelArrayList = translationQuestionModelArrayList;
        this.sectionCompleted = false;
    }

    public ArrayList<TestQuestionModel> getTranslationQuestionModelArrayList() {
        return translationQuestionModelArrayList;
    }

    public void setTranslationQuestionModelArrayList(ArrayList<TestQuestionModel> translationQuestionModelArrayList) {
        this.translationQuestionModelArrayList = translationQuestionModelArrayList;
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

    public ArrayList<TestQuestionModel> getTestQuestionModelArrayList() {
        return testQuestionModelArrayList;
    }

    public void setTestQuestionModelArrayList(ArrayList<TestQuestionModel> testQuestionModelArrayList) {
        this.testQuestionModelArrayList = testQuestionModelArrayList;
    }

    public boolean isSectionCompleted() {
        return sectionCompleted;
    }

    public void setSectionCompleted(boolean sectionCompleted) {
        this.sectionCompleted = sectionCompleted;
    }

    @Override
    public String toString() {
        // As in TestPaperModel's text, values go in verbatim and sectionCompleted is a quoted
        // string. Each list prints through ArrayList's toString, or as null.
        return "{" +
                "\"sectionId\":\"" + sectionId + "\"" +
                ", \"sectionTitle\":\"" + sectionTitle + "\"" +
                ", \"sectionImageLink\":\"" + sectionImageLink + "\"" +
                ", \"sectionCompleted\":\"" + sectionCompleted + "\"" +
                ", \"questions\":" + testQuestionModelArrayList +
                ", \"translation\":" + translationQuestionModelArrayList +
                "}";
    }
}
