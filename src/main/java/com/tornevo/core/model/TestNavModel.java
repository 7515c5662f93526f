/*
 * Holds one entry for moving through a test: a section id, a question id, the question text and an
 * int state. It has no Gson annotations and is built only through its four-argument constructor,
 * then changed through setters.
 */
package com.tornevo.core.model;

public class TestNavModel {

    private String sectionId;
    private String questionId;
    private String question;
    /**
     * The state is a plain int that nothing here limits, so any value passed in is stored and
     * returned as is.
     */
    private int state;

    public TestNavModel(String sectionId, String questionId, String question, int state) {
        this.sectionId = sectionId;
        this.questionId = questionId;
        this.question = question;
        this.state = state;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public int getState() {
        return state;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setState(int state) {
        this.state = state;
    }
}
