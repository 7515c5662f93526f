/*
 * Holds the promoted course's id, name and logo as text, read from snake_case keys and exposed
 * only through getters.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The course a special class promotes: its id, name and logo. Serializable because the players
 * receive it as an Intent extra ("specialCourseModel").
 */
public class SpecialCourseModel implements Serializable {

    @Expose
    @SerializedName("course_id")
    private String courseID;

    @Expose
    @SerializedName("course_name")
    private String courseName;

    /**
     * Course logo as text; null when the key is missing.
     */
    @Expose
    @SerializedName("course_logo")
    private String courseLogo;

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseLogo() {
        return courseLogo;
    }

    /**
     * Prints all three values quoted, for example SpecialCourseModel{courseID='12',
     * courseName='Physics', courseLogo='logo.png'}.
     */
    @Override
    public String toString() {
        return "SpecialCourseModel{" +
                "courseID='" + courseID + '\'' +
                ", courseName='" + courseName + '\'' +
                ", courseLogo='" + courseLogo + '\'' +
                '}';
    }
}
