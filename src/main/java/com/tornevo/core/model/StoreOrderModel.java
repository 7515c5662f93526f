/*
 * A mutable order bean with a no-argument constructor and a setter for every field, so it can be
 * filled step by step on screen and also rebuilt by Gson from stored JSON. Every field except
 * purchaseId is a String, including quantity and pinCode, so any number parsing is left to whoever
 * reads them. The @SerializedName keys, not the Java names, are the stored JSON names, so changing
 * a key would stop previously stored JSON from filling that field.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A book order with its delivery address, kept with Gson under "SELECTED_BOOK_USER_MODEL" and sent
 * field by field to post/submit_order once the purchase id is known. post is the post office.
 */
public class StoreOrderModel {

    /**
     * A primitive int, so it reads as 0 until setPurchaseId is called or the stored JSON carries
     * "purchase_id".
     */
    @Expose
    @SerializedName("purchase_id")
    private int purchaseId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("product_id")
    private String productId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("landmark")
    private String landmark;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * The field is pinCode but the JSON key is "pincode", all lower case; Gson matches keys
     * exactly, so that spelling must be kept for stored orders to read back.
     */
    @Expose
    @SerializedName("pincode")
    private String pinCode;

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("size")
    private String size;

    /**
     * Quantity is text, for example "2", not a number; nothing here checks that it parses.
     */
    @Expose
    @SerializedName("quantity")
    private String quantity;

    /**
     * Maps to "phone_number_2"; like the other optional address parts it stays null when never
     * set.
     */
    @Expose
    @SerializedName("phone_number_2")
    private String phone2;

    @Expose
    @SerializedName("care_of")
    private String careOf;

    @Expose
    @SerializedName("post_office")
    private String post;

    /**
     * Gson can create the object through this empty constructor before filling fields; every
     * String then starts null and purchaseId 0.
     */
    public StoreOrderModel() {
    }

    public int getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setters store the value exactly as given; none trims, validates or rejects null.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getCareOf() {
        return careOf;
    }

    public void setCareOf(String careOf) {
        this.careOf = careOf;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields, email, phones and full address included, so logging an order
        // writes the buyer's contact details.
        return "StoreOrderModel{" +
                "purchaseId=" + purchaseId +
                ", userId='" + userId + '\'' +
                ", productId='" + productId + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", city='" + city + '\'' +
                ", landmark='" + landmark + '\'' +
                ", state='" + state + '\'' +
                ", address='" + address + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", color='" + color + '\'' +
                ", size='" + size + '\'' +
                ", quantity='" + quantity + '\'' +
                ", phone2='" + phone2 + '\'' +
                ", careOf='" + careOf + '\'' +
                ", post='" + post + '\'' +
                '}';
    }
}
