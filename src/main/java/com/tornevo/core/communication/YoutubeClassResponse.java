/*
 * Holds a reply listing free classes, with Gson filling status, message, data and total from JSON
 * keys of the same names; the constructor can also set all four directly.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.FreeClassModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoutubeClassResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<FreeClassModel> data;

    /**
     * Kept as a String, not a number, unlike status.
     */
    @SerializedName("total")
    private String total;

    public YoutubeClassResponse(Integer status, String message, List<FreeClassModel> data, String total) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.total = total;
    }

    public Integer getError() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FreeClassModel> getData() {
        return data;
    }

}
