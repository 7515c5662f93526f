/*
 * Pairs a status string with an optional DiscountModel for a coupon lookup reply, filled by Gson
 * from the keys status and discount. It offers a getter and setter for each.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountResponseModel {
    /**
     * Status is a string here, unlike the integer status in other reply models. Callers compare it
     * as text.
     */
    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("discount")
    private DiscountModel discount;

    public DiscountResponseModel(String status, DiscountModel discount) {
        this.status = status;
        this.discount = discount;
    }

    @Override
    public String toString() {
        return "DiscountResponseModel{" +
                "status='" + status + '\'' +
                ", discount=" + discount +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DiscountModel getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountModel discount) {
        this.discount = discount;
    }
}
