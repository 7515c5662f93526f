/*
 * Holds one featured video entry filled by Gson from snake_case keys. The link and download link
 * are stored encoded and run through JavaAESCipher.decrypt in their getters. Other fields are
 * returned as stored. Setters store values unchanged, so encoded text must be supplied for the two
 * link fields. The chat status is read from JSON or set by its setter, but the constructor does
 * not take it.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

public class FeatureVideoModel
{
    @SerializedName("id") private String id;
    @SerializedName("title") private String title;
    @SerializedName("link") private String link;
    @SerializedName("views") private String views;
    @SerializedName("likes") private String likes;
    @SerializedName("published") private String published;
    @SerializedName("live_status") private String live_status;
    @SerializedName("duration") private String duration;
    @SerializedName("date_and_time") private String date_and_time;
    @SerializedName("download_link") private String download_link;
    /**
     * This is the only field the constructor leaves unset. It stays null unless the JSON has
     * chat_status or setChatStatus is called.
     */
    @SerializedName("chat_status") private String chatStatus;

    /**
     * The parameter order differs from the field order: link comes before title, and download_link
     * comes before views. All are Strings, so a call in field order compiles but puts values in
     * the wrong fields.
     */
    public FeatureVideoModel(String id, String link,
                             String title, String date_and_time,
                             String live_status, String download_link,
                             String views, String likes,
                             String published, String duration)
    {
        this.id = id;
        this.title = title;
        this.link = link;
        this.likes = likes;
        this.views = views;
        this.live_status = live_status;
        this.published = published;
        this.duration = duration;
        this.date_and_time = date_and_time;
        this.download_link = download_link;
    }

    public String getId() { return id; }

    /**
     * Decodes on each call. Code that wants the stored encoded form has no getter for it and must
     * keep its own copy.
     */
    public String getLink() { return JavaAESCipher.decrypt(link); }

    public String getTitle() { return title; }

    public String getDate_and_time() { return date_and_time; }

    public String getLive_status() { return live_status; }

    public String getDownload_link() { return JavaAESCipher.decrypt(download_link); }

    public String getViews() { return views; }

    public String getLikes() { return likes; }

    public String getPublished() { return published; }

    public String getDuration() {return duration; }


    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }
}
