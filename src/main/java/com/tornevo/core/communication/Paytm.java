/*
 * Bundles one payment order's fields under the upper-case key names that @SerializedName gives
 * them in JSON. Every value comes from the caller except the order and customer ids, which the
 * constructor draws itself, so two objects built from the same arguments still differ. No setters
 * exist, so nothing changes once the object is built.
 */
package com.tornevo.core.communication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * The parameters of one Paytm order: sent to generateChecksum.php and then handed to the Paytm
 * SDK. The order id and customer id are fresh random strings (a UUID without dashes) made by the
 * constructor.
 */
public class Paytm {

    @Expose
    @SerializedName("MID")
    private String mId;

    @Expose
    @SerializedName("ORDER_ID")
    private String orderId;

    @Expose
    @SerializedName("CUST_ID")
    private String custId;

    @Expose
    @SerializedName("CHANNEL_ID")
    private String channelId;

    @Expose
    @SerializedName("TXN_AMOUNT")
    private String txnAmount;

    @Expose
    @SerializedName("WEBSITE")
    private String website;

    @Expose
    @SerializedName("CALLBACK_URL")
    private String callBackUrl;

    @Expose
    @SerializedName("INDUSTRY_TYPE_ID")
    private String industryTypeId;

    /**
     * All six parameters are Strings, so swapping two of them, such as website and callBackUrl,
     * still compiles but fills the wrong keys.
     */
    public Paytm(String mId, String channelId, String txnAmount, String website, String callBackUrl, String industryTypeId) {
        this.mId = mId;
        this.orderId = generateString();
        this.custId = generateString();
        this.channelId = channelId;
        this.txnAmount = txnAmount;
        this.website = website;
        this.callBackUrl = callBackUrl;
        this.industryTypeId = industryTypeId;
    }

    /**
     * Turns a random UUID such as 123e4567-e89b-12d3-a456-426614174000 into the 32 hex digits
     * 123e4567e89b12d3a456426614174000 by dropping the four dashes.
     */
    private static String generateString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The getter keeps the field's lower-case m, not the key name MID.
     */
    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }
}
