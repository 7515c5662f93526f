/*
 * Wraps a rank result as Gson reads it. The data key becomes a RankModel, and message and status
 * are parsed as ints, so a non-numeric message value in the JSON cannot be mapped into this class.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class RankResponse {

    @SerializedName("data")
    private RankModel data;

    @SerializedName("message")
    private int message;

    @SerializedName("status")
    private int status;

    public void setData(RankModel data) {
        this.data = data;
    }

    public RankModel getData() {
        return data;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints data through RankModel's own toString, or as null when no data key was present.
        return
                "RankResponse{" +
                        "data = '" + data + '\'' +
                        ",message = '" + message + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
