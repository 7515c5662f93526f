/*
 * Gson wrapper whose only content is the nested data object; getData returns null when the reply
 * has no data key.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app's status for this install: maintenance, whether the version and the device still match.
 */
public class AppDetail {

    @SerializedName("data")
    @Expose
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }
}
