/*
 * Wraps the slide list that Gson reads from the reply's "data" key, returned unchanged by getData
 * and printed by toString.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.SliderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the home slider: the slides to show.
 */
public class SliderResponse {

    @Expose
    @SerializedName("data")
    private List<SliderModel> data;

    public List<SliderModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SliderResponse{" +
                "data=" + data +
                '}';
    }
}
