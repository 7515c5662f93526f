/*
 * Holds the search text, the screen it came from, the user, exam and course ids, and the paging
 * offset, all set in the constructor. Only userId can change afterwards, through its setter. Only
 * start has a getter, so code can read the current offset before asking for the next page.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body for the search endpoint. The user id is overwritten by SearchViewModel just before
 * the request is sent; start is the paging offset, 0 for the first page.
 */
public class SearchRequestModel {

    @Expose
    @SerializedName("search")
    private String search;

    @Expose
    @SerializedName("screen_name")
    private String screenName;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("exam_id")
    private String examId;

    @Expose
    @SerializedName("course_id")
    private String courseId;

    /**
     * This is an offset, not a page number: if each page held 10 results, the second page would
     * start at 10.
     */
    @Expose
    @SerializedName("start")
    private int start;

    public SearchRequestModel(String search, String screenName, String userId, String examId, String courseId, int start) {
        this.search = search;
        this.screenName = screenName;
        this.userId = userId;
        this.examId = examId;
        this.courseId = courseId;
        this.start = start;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "SearchRequestModel{" +
                "search='" + search + '\'' +
                ", screenName='" + screenName + '\'' +
                ", userId='" + userId + '\'' +
                ", examId='" + examId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", start=" + start +
                '}';
    }
}
