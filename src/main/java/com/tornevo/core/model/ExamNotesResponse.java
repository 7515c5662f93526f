/*
 * Gson turns each element of the "data" array into a CaModel. Each CaModel reads only "title" and
 * "pdf_link" and ignores any other keys in its entry.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/exam_notes: one page of exam notes; the same endpoint also feeds the blog list as
 * CaModel items.
 */
public class ExamNotesResponse {

    /**
     * Null when the key is missing; an empty or null page means nothing more to add.
     */
    @Expose
    @SerializedName("data")
    private List<CaModel> data;

    public List<CaModel> getData() {
        return data;
    }
}
