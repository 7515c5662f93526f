/*
 * Read-only: Gson fills the five fields and the getters return them; publishedAt stays the API's
 * timestamp text, so any date handling parses it at the caller. The thumbnails object is decoded
 * into a nested model whose own fields hold the sized images, and it is null when the key is
 * missing.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "snippet" object of a YouTube Data API search result: title, description, publish time and
 * thumbnails. The JSON keys are the API's camelCase names.
 */
public class YoutubeChannelVideoSnippetModel {

    @Expose
    @SerializedName("publishedAt")
    private String publishedAt;

    @Expose
    @SerializedName("channelId")
    private String channelId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * The JSON key is "thumbnails"; the getter uses the longer model name, like the sibling
     * YouTube models.
     */
    @Expose
    @SerializedName("thumbnails")
    private YoutubeChannelVideoThumbnailModel thumbnails;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public YoutubeChannelVideoThumbnailModel getYoutubeChannelVideoThumbnailModel() {
        return thumbnails;
    }

    @Override
    public String toString() {
        // The thumbnail model is printed through its own toString, or as the text null when
        // absent, after the four quoted strings.
        return "YoutubeChannelVideoSnippetModel{" +
                "publishedAt='" + publishedAt + '\'' +
                ", channelId='" + channelId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", thumbnails=" + thumbnails +
                '}';
    }
}
