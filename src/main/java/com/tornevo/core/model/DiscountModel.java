/*
 * Describes one discount coupon as Gson reads it from JSON. It holds the coupon id, code,
 * percentage off, the user and item it applies to, expiry, type and a message. Every field is a
 * string, so any numeric or date meaning is left to the code that reads it. The nine-argument
 * constructor fills all fields for manual building, and toString lists each one for logging.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscountModel {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("coupon_code")
    private String couponCode;

    /**
     * Kept as the raw text sent by the server, for example "15". Callers that compute a price must
     * parse it themselves and handle null or non-numeric text.
     */
    @Expose
    @SerializedName("percent_off")
    private String percentOff;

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
     * This is an unparsed string. No date format is enforced here, so comparisons against the
     * current time happen in calling code.
     */
    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;

    @Expose
    @SerializedName("coupon_type")
    private String couponType;

    /**
     * Read from the key coupon_msg even though the field is named couponMessage. This is the text
     * shown alongside the coupon.
     */
    @Expose
    @SerializedName("coupon_msg")
    private String couponMessage;

    public String getCouponMessage() {
        return couponMessage;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getPercentOff() {
        return percentOff;
    }

    public void setPercentOff(String percentOff) {
        this.percentOff = percentOff;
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

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    /**
     * Arguments are positional and all of type String, so swapping two of them compiles without
     * error. Callers must follow this exact order: id, code, percentOff, userId, itemType, itemId,
     * expiryDate, couponType, message.
     */
    public DiscountModel(String id, String couponCode, String percentOff, String userId, String itemType, String itemId, String expiryDate, String couponType, String couponMessage) {
        this.id = id;
        this.couponCode = couponCode;
        this.percentOff = percentOff;
        this.userId = userId;
        this.itemType = itemType;
        this.itemId = itemId;
        this.expiryDate = expiryDate;
        this.couponType = couponType;
        this.couponMessage = couponMessage;
    }

    /**
     * Concatenation turns null fields into the text null rather than throwing, so this method is
     * usable on partly filled objects.
     */
    @Override
    public String toString() {
        return "DiscountModel{" +
                "id='" + id + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", percentOff='" + percentOff + '\'' +
                ", userId='" + userId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemId='" + itemId + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", couponType='" + couponType + '\'' +
                ", couponMessage='" + couponMessage + '\'' +
                '}';
    }
}
