/*
 * Wraps the "data" array of qualities. getData returns the parsed list itself, which is null when
 * the response lacks the key.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/video_qualities_live_video: the qualities a live video can be played in.
 */
public class QualityResponseModel {

    @Expose
    @SerializedName("data")
    private List<QualityResponseDataItem> data;

    public List<QualityResponseDataItem> getData() {
        return data;
    }
}
