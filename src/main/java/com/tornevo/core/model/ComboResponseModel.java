/*
 * Gson fills both fields from the "data" and "total" keys, and there are no setters. A missing key
 * leaves its field null. The list field is declared as ArrayList rather than List, so Gson builds
 * an ArrayList for it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of get/getcombo: the combo offers and their total count.
 */
public class ComboResponseModel {

    @Expose
    @SerializedName("data")
    private ArrayList<ComboModel> comboModelArrayList;

    /**
     * Kept as text; it is cached and parsed later, which throws on non-numeric text.
     */
    @Expose
    @SerializedName("total")
    private String total;

    public ArrayList<ComboModel> getComboModelArrayList() {
        return comboModelArrayList;
    }

    public String getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "ComboResponseModel{" +
                "comboModelArrayList=" + comboModelArrayList +
                ", total='" + total + '\'' +
                '}';
    }
}
