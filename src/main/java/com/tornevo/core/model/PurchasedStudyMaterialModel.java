/*
 * Carries one purchased study-material entry whose fields Gson binds one by one to JSON keys, with
 * getters, setters and a toString for logging. It declares no constructor, so Gson and callers
 * both use the implicit no-argument one, and every field starts null until it is set. The price
 * and the free_status and save_flag flags are kept as raw strings, with no parsing or checking
 * here.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasedStudyMaterialModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("pdf_link")
    @Expose
    private String pdfLink;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * free_status is stored exactly as received; nothing in this class reads it to decide whether
     * the price applies.
     */
    @SerializedName("free_status")
    @Expose
    private String freeStatus;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("save_flag")
    @Expose
    private String saveFlag;

    /**
     * extended_validity and extended_validity_price use the same keys and String types as in
     * PurchasedCourseModel, and they are likewise not checked against each other.
     */
    @SerializedName("extended_validity")
    @Expose
    private String extendedValidity;
    @SerializedName("extended_validity_price")
    @Expose
    private String extendedValidityPrice;

    public String getExtendedValidity() {
        return extendedValidity;
    }

    public void setExtendedValidity(String extendedValidity) {
        this.extendedValidity = extendedValidity;
    }

    public String getExtendedValidityPrice() {
        return extendedValidityPrice;
    }

    public void setExtendedValidityPrice(String extendedValidityPrice) {
        this.extendedValidityPrice = extendedValidityPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFreeStatus() {
        return freeStatus;
    }

    public void setFreeStatus(String freeStatus) {
        this.freeStatus = freeStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Prints all nine fields, including saveFlag even though its accessors sit below this method.
     * A null value shows as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PurchasedStudyMaterialModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pdfLink='" + pdfLink + '\'' +
                ", type='" + type + '\'' +
                ", freeStatus='" + freeStatus + '\'' +
                ", price='" + price + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                ", extendedValidity='" + extendedValidity + '\'' +
                ", extendedValidityPrice='" + extendedValidityPrice + '\'' +
                '}';
    }

    /**
     * The save_flag accessors store and return the value unchanged; this class never interprets
     * it.
     */
    public String getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }
}
