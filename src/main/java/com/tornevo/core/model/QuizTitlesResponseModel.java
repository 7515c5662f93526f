/*
 * Wraps one page of quiz titles as Gson parses it. getData returns the list itself, so any change
 * made to it shows in this same response object, and toString prints every title in order. Java
 * serialization of this object also serializes each QuizTitleModel in the list, so those objects
 * have to be Serializable as well.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding one page of daily-quiz titles. Serializable because QuizListFragment puts it in
 * its arguments Bundle.
 */
public class QuizTitlesResponseModel implements Serializable {

    /**
     * Null when the key is missing; callers check for null and for an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<QuizTitleModel> data;

    public List<QuizTitleModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QuizTitlesResponseModel{" +
                "data=" + data +
                '}';
    }
}
