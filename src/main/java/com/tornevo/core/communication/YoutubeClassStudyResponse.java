/*
 * Wraps a study-class reply: Gson maps the status, message and data keys onto fields that the
 * constructor can also set directly, and the getters return them unchanged.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.YoutubeClassStudyModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoutubeClassStudyResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<YoutubeClassStudyModel> data;

    public YoutubeClassStudyResponse(Integer status, String message, List<YoutubeClassStudyModel> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * Gives back the status code, not a separate error flag, as a boxed Integer that may be null.
     */
    public Integer getError() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<YoutubeClassStudyModel> getData() {
        return data;
    }

}
