/*
 * Gson fills status, message and the "data" array of MyPurchaseModel records. There are no
 * setters, the list getter returns the parsed list itself, and a missing status reads as 0.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/get_all_purchases: the user's purchase records.
 */
public class MyPurchaseResponse {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private List<MyPurchaseModel> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MyPurchaseModel> getData() {
        return data;
    }
}
