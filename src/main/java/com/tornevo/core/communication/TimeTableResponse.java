/*
 * Carries a timetable reply read by Gson, mapping the JSON keys status, message and data onto a
 * status code, a text message and a list of live video entries.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.LiveVideoModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeTableResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<LiveVideoModel> data;

    public TimeTableResponse(Integer status, String message, List<LiveVideoModel> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * Returns the status value under this name as the boxed Integer it holds, so callers must
     * allow for null before unboxing.
     */
    public Integer getError() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<LiveVideoModel> getData() {
        return data;
    }
}
