/*
 * Holds only the order id text parsed from the "order_id" key, which is null if the server leaves
 * it out. There is no setter, and toString prints the id quoted.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response to creating a Razorpay order; callers keep the order id for the checkout that follows.
 */
public class RazorPayOrderModel {

    @Expose
    @SerializedName("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "RazorPayOrderModel{" +
                "orderId='" + orderId + '\'' +
                '}';
    }
}
