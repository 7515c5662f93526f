/*
 * Read-only Gson reply holder whose fields are filled by reflection and exposed only through
 * getters, with no setters or constructor.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to youtube/update_apiquota, which records the YouTube API quota used.
 */
public class ApiQuotaModel {

    /**
     * An int with no wrapper, so a missing "status" key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Null when the reply omits it, unlike status, which falls back to 0.
     */
    @Expose
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiQuotaModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
