/*
 * Holds one exam-special video entry read by Gson. It is Serializable, so it can be passed whole
 * through Java serialization. The link and download link are stored in encoded form and decoded
 * with JavaAESCipher.decrypt each time they are read through their getters. The setters and the
 * constructor store the values unchanged, and toString prints the stored, still encoded form.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamSpecialModel implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("link")
    private String link;

    @SerializedName("download_link")
    private String downloadLink;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("date_and_time")
    private String dateAndTime;

    @Expose
    @SerializedName("live_status")
    private String liveStatus;

    @Expose
    @SerializedName("views")
    private String views;

    @Expose
    @SerializedName("likes")
    private String likes;

    @Expose
    @SerializedName("published")
    private String published;

    @Expose
    @SerializedName("duration")
    private String duration;

    public ExamSpecialModel() {
    }

    public ExamSpecialModel(String id, String link, String downloadLink, String title, String dateAndTime, String liveStatus, String views, String likes, String published, String duration) {
        this.id = id;
        this.link = link;
        this.downloadLink = downloadLink;
        this.title = title;
        this.dateAndTime = dateAndTime;
        this.liveStatus = liveStatus;
        this.views = views;
        this.likes = likes;
        this.published = published;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The stored value goes through JavaAESCipher.decrypt on every call. The getter returns a
     * decoded link, while setLink and the constructor must receive the encoded form.
     */
    public String getLink() {
        return JavaAESCipher.decrypt(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getViews() {
        return views;
    }

    /**
     * Decoded the same way as getLink. Pass the encoded string to setDownloadLink, or it will be
     * decoded a second time when read.
     */
    public String getDownloadLink() {
        return JavaAESCipher.decrypt(downloadLink);
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    /**
     * Reads the fields directly rather than through the getters, so both links appear in their
     * stored, encoded form.
     */
    @Override
    public String toString() {
        return "EPSpecial{" +
                "id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", title='" + title + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", liveStatus='" + liveStatus + '\'' +
                ", views='" + views + '\'' +
                ", likes='" + likes + '\'' +
                ", published='" + published + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }
}
