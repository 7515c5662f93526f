/*
 * One decoded search page: getNextPageToken gives the token for requesting the next page, and
 * getYoutubeChannelVideoItemModels returns the items list itself, not a copy, so items appended to
 * it are seen through this object. pageInfo is a nested object and is null when the response lacks
 * it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a YouTube Data API v3 search for a channel's videos: the results, the page info and
 * the token for the next page (null on the last page). The JSON keys are the API's own names.
 */
public class YoutubeDataApiModel {

    @Expose
    @SerializedName("nextPageToken")
    private String nextPageToken;

    @Expose
    @SerializedName("pageInfo")
    private YoutubeChannelVideoPageInfoModel pageInfo;

    /**
     * Gson fills this with a mutable list; YoutubeChannelActivity appends later pages to it.
     */
    @Expose
    @SerializedName("items")
    private List<YoutubeChannelVideoItemModel> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public YoutubeChannelVideoPageInfoModel getYoutubeChannelVideoPageInfoModel() {
        return pageInfo;
    }

    /**
     * Null when the "items" key is missing, so appending to it needs a null check first.
     */
    public List<YoutubeChannelVideoItemModel> getYoutubeChannelVideoItemModels() {
        return items;
    }
}
