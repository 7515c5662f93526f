/*
 * Wraps a single quiz object found under "data". getData returns it directly, and toString prints
 * it through that object's own toString for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response for the quiz attached to a video, looked up by its quiz title id.
 */
public class QuizTitleByIdResponse {

    /**
     * A single quiz, not a list; null when the JSON has no "data" object.
     */
    @Expose
    @SerializedName("data")
    private QuizTitleModel data;

    public QuizTitleModel getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QuizTitleByIdResponse{" +
                "data=" + data +
                '}';
    }
}
