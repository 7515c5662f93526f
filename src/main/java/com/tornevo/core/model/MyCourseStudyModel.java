/*
 * Represents one subject entry read with Gson, whose SerializedName annotations tie each field to
 * a JSON key such as subject_name. There are no setters, so values come only from the constructor
 * or from Gson filling the fields.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class MyCourseStudyModel {

    @SerializedName("subjectid")
    private String subjectid;
    @SerializedName("subject_name")
    private String subject_name;
    @SerializedName("subject_logo")
    private String subject_logo;
    /**
     * The is_paid key is kept as text in isPaid, so callers compare strings rather than a boolean.
     */
    @SerializedName("is_paid")
    private String isPaid;

    public MyCourseStudyModel(String id, String subject_name, String subject_logo, String is_paid) {
        // The parameter called id fills subjectid.
        this.subjectid = id;
        this.subject_name = subject_name;
        this.subject_logo = subject_logo;
        this.isPaid = is_paid;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_logo() {
        return subject_logo;
    }

    public String getIsPaid() {
        return isPaid;
    }

    @Override
    public String toString() {
        return "MyCourseStudyModel{" +
                "subjectid='" + subjectid + '\'' +
                ", subject_name='" + subject_name + '\'' +
                ", subject_logo='" + subject_logo + '\'' +
                ", isPaid='" + isPaid + '\'' +
                '}';
    }
}
