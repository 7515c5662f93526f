/*
 * Only "data" is decoded; the getter returns Gson's list itself, and an empty JSON array yields an
 * empty list rather than null, so the two cases stay distinct.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing the Telegram groups of a course.
 */
public class TelegramResponse {

    /**
     * Null when the key is missing; TelegramViewModel calls isEmpty on it without a null check.
     */
    @Expose
    @SerializedName("data")
    private List<TelegramModel> data;

    public List<TelegramModel> getData() {
        return data;
    }
}
