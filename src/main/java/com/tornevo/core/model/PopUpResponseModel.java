/*
 * Gson parses this from the pop-up endpoint's JSON, and both getters return the stored values
 * unchanged. Callers therefore get total as text and have to deal with a null list themselves.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of get/popupslider: the promotional pop-ups and the server's total count.
 */
public class PopUpResponseModel {

    /**
     * The server's count, kept as text; it is not the size of the list.
     */
    @Expose
    @SerializedName("total")
    private String total;

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<PopUpModel> popUpModelArrayList;

    public String getTotal() {
        return total;
    }

    /**
     * Returns the parsed list itself, not a copy.
     */
    public ArrayList<PopUpModel> getPopUpModelArrayList() {
        return popUpModelArrayList;
    }
}
