/*
 * Wraps the exam list that Gson reads from the reply's "data" key; getData returns it as parsed,
 * and toString prints it for logging.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.YoutubeClassExamListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the exams that have free (YouTube) classes.
 */
public class YoutubeClassExamListResponse {

    @Expose
    @SerializedName("data")
    private List<YoutubeClassExamListModel> data;

    /**
     * Returns the parsed list itself, and null when the "data" key was absent.
     */
    public List<YoutubeClassExamListModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "YoutubeClassExamListResponse{" +
                "data=" + data +
                '}';
    }
}
