/*
 * Gson fills the one list from "data" and skips other keys. getData hands back that same list, so
 * changes to it change the response.
 */
package com.tornevo.core.communication;

import com.tornevo.core.model.CaModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the blog and current-affairs lists: one page of CaModel entries.
 */
public class CaResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<CaModel> data;

    public List<CaModel> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CaResponse{" +
                "data=" + data +
                '}';
    }
}
