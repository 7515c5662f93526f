/*
 * Width and height are ints, so a size missing from the JSON reads as 0 rather than null, and link
 * is null when absent. The setters let an entry be built or edited without Gson, which itself sets
 * the fields directly.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One size variant of a Vimeo picture, listed in VimeoPictures.sizes.
 */
public class VimeoPictureSize {

    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("height")
    @Expose
    private int height;

    @SerializedName("link")
    @Expose
    private String link;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
