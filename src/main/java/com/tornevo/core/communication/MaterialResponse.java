/*
 * Wraps the study-material list that Gson reads from the reply's "data" key; getData returns it
 * unchanged, and toString includes it for logging.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.StudyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response listing study materials (PDFs and notes).
 */
public class MaterialResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<StudyModel> data;

    /**
     * Returns the same list object Gson built, so a change made by one caller is seen by every
     * other holder.
     */
    public List<StudyModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MaterialResponse{" +
                "data=" + data +
                '}';
    }
}
