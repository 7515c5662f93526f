/*
 * Groups live-class entries under a heading. sectionTitle names the group and videoList holds its
 * ModelLiveClassesData items, filled either by Gson from section_title and video_list or through
 * the two-argument constructor.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveClassSectionModel {

    @Expose
    @SerializedName("section_title")
    private String sectionTitle;

    @Expose
    @SerializedName("video_list")
    private ArrayList<ModelLiveClassesData> videoList;

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show up in
     * this section.
     */
    public LiveClassSectionModel(String sectionTitle, ArrayList<ModelLiveClassesData> videoList) {
        this.sectionTitle = sectionTitle;
        this.videoList = videoList;
    }

    public LiveClassSectionModel() {
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public ArrayList<ModelLiveClassesData> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<ModelLiveClassesData> videoList) {
        this.videoList = videoList;
    }

    @Override
    public String toString() {
        return "LiveClassSectionModel{" +
                "sectionTitle='" + sectionTitle + '\'' +
                ", videoList=" + videoList +
                '}';
    }
}
