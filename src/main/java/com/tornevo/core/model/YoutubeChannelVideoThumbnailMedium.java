/*
 * url is a String and width and height are ints, filled by Gson with no setters; a missing size
 * reads as 0 and a missing url as null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "medium" thumbnail of a YouTube video: its image URL and size in pixels.
 */
public class YoutubeChannelVideoThumbnailMedium {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
