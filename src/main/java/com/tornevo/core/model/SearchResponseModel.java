/*
 * Holds the result of one search, split by kind into four typed lists (courses, test series, paid
 * records and free records) plus a status string. Gson fills these fields from the matching JSON
 * keys. Because the class declares only a five-argument constructor, Gson does not run it and sets
 * the fields directly.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponseModel {

    /**
     * Status is a String here, so it is compared as text, not as an int as RankResponse does.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("courses")
    private List<CourseModel> courseList;

    @SerializedName("test_series")
    private List<TestSeriesModel> testSeriesList;

    /**
     * Paid records use AllRecordModel while free records use AllRecordYoutubeClassModel, so the
     * two lists cannot be merged into one typed list without conversion.
     */
    @SerializedName("paid_records")
    private List<AllRecordModel> paidRecordsList;

    @SerializedName("free_records")
    private List<AllRecordYoutubeClassModel> freeRecordsList;

    /**
     * Stores each list reference as given, so later changes to a caller's list show through the
     * getters.
     */
    public SearchResponseModel(String status, List<CourseModel> courseList, List<TestSeriesModel> testSeriesList, List<AllRecordModel> paidRecordsList, List<AllRecordYoutubeClassModel> freeRecordsList) {
        this.status = status;
        this.courseList = courseList;
        this.testSeriesList = testSeriesList;
        this.paidRecordsList = paidRecordsList;
        this.freeRecordsList = freeRecordsList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CourseModel> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseModel> courseList) {
        this.courseList = courseList;
    }

    public List<TestSeriesModel> getTestSeriesList() {
        return testSeriesList;
    }

    public void setTestSeriesList(List<TestSeriesModel> testSeriesList) {
        this.testSeriesList = testSeriesList;
    }

    public List<AllRecordModel> getPaidRecordsList() {
        return paidRecordsList;
    }

    public void setPaidRecordsList(List<AllRecordModel> paidRecordsList) {
        this.paidRecordsList = paidRecordsList;
    }

    public List<AllRecordYoutubeClassModel> getFreeRecordsList() {
        return freeRecordsList;
    }

    public void setFreeRecordsList(List<AllRecordYoutubeClassModel> freeRecordsList) {
        this.freeRecordsList = freeRecordsList;
    }

    @Override
    public String toString() {
        // Prints the lists through their own toString without quotes, unlike status.
        return  "SearchResponseModel{" +
                "status='" + status + '\'' +
                ", courseList=" + courseList +
                ", testSeriesList=" + testSeriesList +
                ", paidRecordsList=" + paidRecordsList +
                ", freeRecordsList=" + freeRecordsList +
                '}';
    }
}
