/*
 * Gson model of one notification: nine fields, each with @Expose and a @SerializedName giving its
 * JSON key. Only id and title can be read back through getters. The other fields are filled
 * through setters and reach the outside only through Gson's reflection.
 */
package com.tornevo.core.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One received push notification, kept with Gson in the "NOTIFICATION_LIST" preference (not in a
 * database). The time is the receipt time in epoch milliseconds, as a String.
 */
public class NotificationEntity {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("itemtype")
    private String itemtype;

    @Expose
    @SerializedName("itemid")
    private String itemid;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("time")
    private String time;

    /**
     * Stored under the notification_title key, separate from the title key above.
     */
    @Expose
    @SerializedName("notification_title")
    private String notification_title;

    /**
     * The no-argument constructor lets Gson create instances and then fill the fields from JSON.
     */
    public NotificationEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }
}
