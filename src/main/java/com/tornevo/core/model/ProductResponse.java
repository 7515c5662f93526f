/*
 * Gson fills the product list from the "data" array, and getData returns that list unchanged.
 * toString prints each product through the list's own toString; ProductDataItem has no override,
 * so each entry appears as its class name and hash.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of get/productlist and the teacher product list: the store products.
 */
public class ProductResponse {

    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<ProductDataItem> data;

    public List<ProductDataItem> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ProductResponse{" +
                "data=" + data +
                '}';
    }
}
