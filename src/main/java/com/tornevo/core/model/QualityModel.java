package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One per-quality download link of a video; Serializable because AllRecordModel and LiveVideoModel hold it.
 */
public class QualityModel implements Serializable {

    @Expose
    @SerializedName("path")
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "QualityModel{" +
                "path='" + path + '\'' +
                '}';
    }
}
