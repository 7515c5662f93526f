/*
 * Only totalResults is decoded from pageInfo; any other keys the API sends there are ignored, and
 * code here reads the value but never sets it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "pageInfo" object of a YouTube Data API list response: the total number of results.
 */
public class YoutubeChannelVideoPageInfoModel {

    /**
     * An int, so a missing key reads as 0, which YoutubeChannelViewModel treats as no videos.
     */
    @Expose
    @SerializedName("totalResults")
    private int totalResults;

    public int getTotalResults() {
        return totalResults;
    }
}
