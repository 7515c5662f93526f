/*
 * Describes one purchase record read from JSON with Gson: identifiers, item type, start and end
 * timestamps, an invoice link and three lists of purchased study material, test series and
 * courses. The Expose annotations matter only when Gson is built to exclude fields that lack them.
 * The invoice link is held in its stored, encrypted form, and getInvoiceURL turns it into plain
 * text with JavaAESCipher.decrypt on each call. The class implements Serializable, so every object
 * held in its lists must also be serializable or Java serialization of the record fails.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPurchaseModel implements Serializable {

    @Expose
    @SerializedName("invoice_url")
    private String invoiceURL;

    @Expose
    @SerializedName("purchaseid")
    private String purchaseid;

    @Expose
    @SerializedName("transactionid")
    private String transactionid;

    @Expose
    @SerializedName("itemid")
    private String itemid;

    @Expose
    @SerializedName("itemtypeid")
    private String itemtypeid;

    @Expose
    @SerializedName("itemtype")
    private String itemtype;

    /**
     * Both timestamps are plain text, with no parsing or format check here.
     */
    @Expose
    @SerializedName("datetime")
    private String dateTime;

    @Expose
    @SerializedName("enddatetime")
    private String enddatetime;

    /**
     * Each list starts empty, so when Gson creates the object through the implicit no-arg
     * constructor and the key is absent, the getter returns an empty list rather than null; a
     * setter can still replace it with null.
     */
    @Expose
    @SerializedName("studymaterialdt")
    private List<PurchasedStudyMaterialModel> studyMaterial = new ArrayList<>();

    @Expose
    @SerializedName("testseriesdt")
    private List<PurchasedTestSeriesModel> testSeries = new ArrayList<>();

    @Expose
    @SerializedName("coursedt")
    private List<PurchasedCourseModel> course = new ArrayList<>();

    /**
     * Decrypts on every call instead of caching the result, and setInvoiceURL stores its argument
     * unchanged, so a value set there must already be in encrypted form for this getter to return
     * the plain link.
     */
    public String getInvoiceURL() {
        return JavaAESCipher.decrypt(this.invoiceURL);
    }

    public void setInvoiceURL(String invoiceURL) {
        this.invoiceURL = invoiceURL;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getPurchaseid() {
        return purchaseid;
    }

    public void setPurchaseid(String purchaseid) {
        this.purchaseid = purchaseid;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemtypeid() {
        return itemtypeid;
    }

    public void setItemtypeid(String itemtypeid) {
        this.itemtypeid = itemtypeid;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    /**
     * getStudymaterial and getStudyMaterial, with their matching setters, read and write the same
     * field; the same holds for the two test series pairs.
     */
    public List<PurchasedStudyMaterialModel> getStudymaterial() {
        return studyMaterial;
    }

    public void setStudymaterial(List<PurchasedStudyMaterialModel> studymaterial) {
        this.studyMaterial = studymaterial;
    }

    public List<PurchasedTestSeriesModel> getTestseries() {
        return testSeries;
    }

    public void setTestseries(List<PurchasedTestSeriesModel> testseries) {
        this.testSeries = testseries;
    }

    public List<PurchasedCourseModel> getCourse() {
        return course;
    }

    public void setCourse(List<PurchasedCourseModel> course) {
        this.course = course;
    }

    public String getEnddatetime() {
        return enddatetime;
    }

    public void setEnddatetime(String enddatetime) {
        this.enddatetime = enddatetime;
    }

    public List<PurchasedStudyMaterialModel> getStudyMaterial() {
        return studyMaterial;
    }

    public void setStudyMaterial(List<PurchasedStudyMaterialModel> studyMaterial) {
        this.studyMaterial = studyMaterial;
    }

    public List<PurchasedTestSeriesModel> getTestSeries() {
        return testSeries;
    }

    public void setTestSeries(List<PurchasedTestSeriesModel> testSeries) {
        this.testSeries = testSeries;
    }

    /**
     * Prints invoiceURL as stored, without decrypting it.
     */
    @Override
    public String toString() {
        return "MyPurchaseModel{" +
                "purchaseid='" + purchaseid + '\'' +
                ", invoiceURL='" + invoiceURL + '\'' +
                ", transactionid='" + transactionid + '\'' +
                ", itemid='" + itemid + '\'' +
                ", itemtypeid='" + itemtypeid + '\'' +
                ", itemtype='" + itemtype + '\'' +
                ", enddatetime='" + enddatetime + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", studyMaterial=" + studyMaterial +
                ", testSeries=" + testSeries +
                ", course=" + course +
                '}';
    }
}
