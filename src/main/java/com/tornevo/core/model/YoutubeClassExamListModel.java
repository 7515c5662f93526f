/*
 * Describes one exam entry with an id, name, category, logo and video count, all Strings under
 * snake_case JSON keys. Instances come either from Gson or from the five-argument constructor.
 * There is no no-arg constructor, so Gson allocates the object without running any constructor and
 * then fills the annotated fields.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeClassExamListModel {

    @SerializedName("id")
    private String id;
    @SerializedName("exam_name")
    private String exam_name;
    @SerializedName("exam_category")
    private String exam_category;
    @SerializedName("exam_logo")
    private String exam_logo;
    /**
     * The video count is kept as text and must be parsed before any numeric use.
     */
    @SerializedName("totalvideos")
    private String totalvideos;

    public String getId() {
        return id;
    }

    public String getExam_name() {
        return exam_name;
    }



    public String getExam_category() {
        return exam_category;
    }


    public String getExam_logo() {
        return exam_logo;
    }

    public String getTotalvideos() {
        return totalvideos;
    }


    @Override
    public String toString() {
        return "YoutubeClassExamListModel{" +
                "id='" + id + '\'' +
                ", exam_name='" + exam_name + '\'' +
                ", exam_category='" + exam_category + '\'' +
                ", exam_logo='" + exam_logo + '\'' +
                ", totalvideos='" + totalvideos + '\'' +
                '}';
    }

    /**
     * Arguments are assigned positionally, so callers must pass id, name, category, logo and count
     * in that order.
     */
    public YoutubeClassExamListModel(String id, String exam_name, String exam_category, String exam_logo, String totalvideos) {
        this.id = id;
        this.exam_name = exam_name;
        this.exam_category = exam_category;
        this.exam_logo = exam_logo;
        this.totalvideos = totalvideos;
    }
}
