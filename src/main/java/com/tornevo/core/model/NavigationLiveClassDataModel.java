/*
 * Five read-only text fields that Gson fills from their snake_case keys. Gson writes them under
 * the same keys, so an item serialized to JSON and parsed back has the same values. The date and
 * time stay as the server's text and are not parsed here.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One featured or free live class from get/live_classv2 or get/live_class; kept as JSON in
 * preferences.
 */
public class NavigationLiveClassDataModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("file_link")
    private String fileLink;

    @Expose
    @SerializedName("date_and_time")
    private String dateAndTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }
}
