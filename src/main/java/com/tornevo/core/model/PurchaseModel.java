/*
 * Holds the five values of a completed payment, all set once in the constructor and read only
 * through getters. There are no setters, so an instance keeps the same values whether it was just
 * built or restored by Gson.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A paid purchase waiting to be reported to post/purchaseapiv5. It is kept with Gson under
 * "LAST_PURCHASE_MODEL" until the report succeeds, so a failed report can be retried later. amount
 * is the text the caller made from the price.
 */
public class PurchaseModel {

    @Expose
    @SerializedName("userid")
    private int userId;

    @Expose
    @SerializedName("itemid")
    private int itemId;

    @Expose
    @SerializedName("transactionid")
    private String transactionId;

    /**
     * Numeric item type. For a course, PurchaseType.Course.getKey() supplies 1.
     */
    @Expose
    @SerializedName("itemtype")
    private int itemType;

    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * Stores the values as given, with no checks. amount is text, while the user id, item id and
     * item type are ints.
     */
    public PurchaseModel(int userId, int itemId, String transactionId, int itemType, String amount) {
        this.userId = userId;
        this.itemId = itemId;
        this.transactionId = transactionId;
        this.itemType = itemType;
        this.amount = amount;
    }

    public int getUserId() {
        return userId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "PurchaseModel{" +
                "userId=" + userId +
                ", itemId=" + itemId +
                ", transactionId='" + transactionId + '\'' +
                ", itemType=" + itemType +
                ", amount='" + amount + '\'' +
                '}';
    }
}
