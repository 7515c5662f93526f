/*
 * Carries one question's worked solution as Gson maps it from JSON: a heading, text, a video
 * reference and two image references. The four-argument constructor fills all of these except the
 * two image fields, which stay null unless a setter or the JSON supplies them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestQuestionSolutionModel {

    //Test Question Solution
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("solution_heading")
    private String solutionHeading;


    @Expose
    @SerializedName("solution_text")
    private String solutionText;

    @Expose
    @SerializedName("solution_video")
    private String solutionVideo;

    @Expose
    @SerializedName("solution_image_1")
    private String solution_image_1;

    @Expose
    @SerializedName("solution_image_2")
    private String solution_image_2;

    /**
     * With no no-arg constructor, Gson builds instances without running this one, so deserialized
     * objects hold only the keys found in the JSON.
     */
    public TestQuestionSolutionModel(String id, String solutionHeading, String solutionText, String solutionVideo) {
        this.id = id;
        this.solutionHeading = solutionHeading;
        this.solutionText = solutionText;
        this.solutionVideo = solutionVideo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSolutionHeading() {
        return solutionHeading;
    }

    public void setSolutionHeading(String solutionHeading) {
        this.solutionHeading = solutionHeading;
    }

    public String getSolutionText() {
        return solutionText;
    }

    public void setSolutionText(String solutionText) {
        this.solutionText = solutionText;
    }

    public String getSolutionVideo() {
        return solutionVideo;
    }

    public void setSolutionVideo(String solutionVideo) {
        this.solutionVideo = solutionVideo;
    }

    public String getSolution_image_1() {
        return solution_image_1;
    }

    public void setSolution_image_1(String solution_image_1) {
        this.solution_image_1 = solution_image_1;
    }

    public String getSolution_image_2() {
        return solution_image_2;
    }

    public void setSolution_image_2(String solution_image_2) {
        this.solution_image_2 = solution_image_2;
    }

    /**
     * Prints all six fields in declaration order; null ones appear as the text null.
     */
    @Override
    public String toString() {
        return "TestQuestionSolutionModel{" +
                "id='" + id + '\'' +
                ", solutionHeading='" + solutionHeading + '\'' +
                ", solutionText='" + solutionText + '\'' +
                ", solutionVideo='" + solutionVideo + '\'' +
                ", solution_image_1='" + solution_image_1 + '\'' +
                ", solution_image_2='" + solution_image_2 + '\'' +
                '}';
    }
}
