/*
 * Pairs a download path with the quality label it belongs to. Both are parsed text, and setters
 * allow either to be changed later.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One per-quality download link of a video; Serializable because AllRecordModel and LiveVideoModel hold it.
 */
public class QualityModel implements Serializable {

    /**
     * Address of the file for this quality; null when the key is missing.
     */
    @Expose
    @SerializedName("path")
    private String path;

    /**
     * The quality's name as the server gives it (for example "720p"); the quality buttons show it.
     */
    @Expose
    @SerializedName("quality")
    private String quality;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    /**
     * Prints only the path, so the quality label does not appear in log output.
     */
    @Override
    public String toString() {
        return "QualityModel{" +
                "path='" + path + '\'' +
                '}';
    }
}
