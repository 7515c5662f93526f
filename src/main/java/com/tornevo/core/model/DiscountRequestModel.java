/*
 * Callers build this with the four-argument constructor, and it is sent as JSON with each field
 * under its snake_case key. Only the user id can change after construction, so the object can be
 * created first and given a user later. Every value is a String, so numeric ids travel as JSON
 * strings rather than numbers.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a coupon check (get/discount_coupon): coupon code, user id, item type and item
 * id, all as Strings. Callers pass an empty user id; PaymentViewModel.discount fills it in.
 */
public class DiscountRequestModel {

    @Expose
    @SerializedName("coupon_code")
    private String couponCode;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("item_type")
    private String itemType;

    @Expose
    @SerializedName("item_id")
    private String itemId;

    /**
     * Parameters follow the JSON-key order coupon_code, user_id, item_type, item_id. Swapping two
     * of them still compiles but sends values under the wrong keys.
     */
    public DiscountRequestModel(String couponCode, String userId, String itemType, String itemId) {
        this.couponCode = couponCode;
        this.userId = userId;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "DiscountRequestModel{" +
                "couponCode='" + couponCode + '\'' +
                ", userId='" + userId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
