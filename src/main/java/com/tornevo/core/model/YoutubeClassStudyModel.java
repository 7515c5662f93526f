/*
 * Describes one subject by id, name and logo Strings. These are mapped from the JSON keys
 * "subjectid", "subjectname" and "subjectlogo", or set through the constructor.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class YoutubeClassStudyModel {

    @SerializedName("subjectid")
    private String subjectid;
    @SerializedName("subjectname")
    private String subject_name;
    @SerializedName("subjectlogo")
    private String subject_logo;

    public String getSubjectid() {
        return subjectid;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    @Override
    public String toString() {
        return "YoutubeClassStudyModel{" +
                "subjectid='" + subjectid + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_logo='" + subject_logo + '\'' +
                '}';
    }

    /**
     * The first argument, id, fills subjectid. There is no no-arg constructor, so Gson creates
     * instances without calling this one.
     */
    public YoutubeClassStudyModel(String id, String subject_name, String subject_logo) {
        this.subjectid = id;
        this.subject_name = subject_name;
        this.subject_logo = subject_logo;
    }
}
