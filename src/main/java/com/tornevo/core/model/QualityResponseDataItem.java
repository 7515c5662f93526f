/*
 * Holds one entry of a live video's quality list as Gson parses it: the "quality" label and the
 * "url" to stream it from. Neither can change after parsing, and each is null if its key is
 * missing.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One quality of a live video: its label and the stream URL for it.
 */
public class QualityResponseDataItem {

    @Expose
    @SerializedName("quality")
    private String quality;

    @Expose
    @SerializedName("url")
    private String url;

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }
}
