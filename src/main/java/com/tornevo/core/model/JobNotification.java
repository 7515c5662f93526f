/*
 * A read-only pair that Gson fills from "title" and "link". With no setters or constructor, either
 * field stays null if the server leaves its key out.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One job notification (vacancy, result or admit card): its title and the link it opens.
 */
public class JobNotification {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * URL opened in the web view and shared with the title.
     */
    @Expose
    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
