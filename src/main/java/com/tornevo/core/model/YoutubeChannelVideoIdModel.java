/*
 * Gson fills kind and videoId straight from the API's camelCase keys; a result that is not a video
 * carries no "videoId", so the field is null and must be checked before it is used.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "id" object of a YouTube Data API search result: the resource kind and, for videos, the
 * video id.
 */
public class YoutubeChannelVideoIdModel {

    @Expose
    @SerializedName("kind")
    private String kind;

    @Expose
    @SerializedName("videoId")
    private String videoId;

    public String getKind() {
        return kind;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String toString() {
        return "YoutubeChannelVideoIdModel{" +
                "kind='" + kind + '\'' +
                ", videoId='" + videoId + '\'' +
                '}';
    }
}
