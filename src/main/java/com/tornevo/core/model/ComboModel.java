/*
 * Describes one combo offer as parsed by Gson, mapping keys such as image_link, enddate,
 * courseitems and testseriesitems onto camelCase fields. Every field is a String, including price,
 * the counts and the active flag, so callers parse or compare the values themselves. Nothing here
 * converts or checks them. The getters and setters read and write the fields directly, and
 * toString prints them all.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class ComboModel {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_link")
    private String imageLink;
    @SerializedName("short_image_link")
    private String shortImageLink;
    /**
     * Kept as text exactly as received. Any arithmetic or price comparison needs the caller to
     * parse it first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("feature1")
    private String feature1;
    @SerializedName("feature2")
    private String feature2;
    @SerializedName("feature3")
    private String feature3;
    @SerializedName("video_link")
    private String videoLink;
    /**
     * Both counts arrive as strings; a missing key leaves them null rather than zero.
     */
    @SerializedName("video_count")
    private String videoCount;
    @SerializedName("exams_count")
    private String examsCount;
    /**
     * Stored as text rather than a boolean, so any check compares it against the string the server
     * sends.
     */
    @SerializedName("active")
    private String active;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key is enddate, all lower-case, while the field and its accessors use endDate.
     */
    @SerializedName("enddate")
    private String endDate;
    /**
     * courseitems and testseriesitems are each held as a single string, with no parsing in this
     * class.
     */
    @SerializedName("courseitems")
    private String courseItems;
    @SerializedName("testseriesitems")
    private String testSeriesItems;

    /**
     * Takes sixteen String parameters in field order. Because they all share one type, a swapped
     * pair still compiles and silently stores values in the wrong fields.
     */
    public ComboModel(String id, String title, String imageLink, String shortImageLink, String price, String feature1, String feature2, String feature3, String videoLink, String videoCount, String examsCount, String active, String description, String endDate, String courseItems, String testSeriesItems) {
        this.id = id;
        this.title = title;
        this.imageLink = imageLink;
        this.shortImageLink = shortImageLink;
        this.price = price;
        this.feature1 = feature1;
        this.feature2 = feature2;
        this.feature3 = feature3;
        this.videoLink = videoLink;
        this.videoCount = videoCount;
        this.examsCount = examsCount;
        this.active = active;
        this.description = description;
        this.endDate = endDate;
        this.courseItems = courseItems;
        this.testSeriesItems = testSeriesItems;
    }

    /**
     * Prints every field in declaration order with its stored value; null fields print as null.
     */
    @Override
    public String toString() {
        return "ComboModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", shortImageLink='" + shortImageLink + '\'' +
                ", price='" + price + '\'' +
                ", feature1='" + feature1 + '\'' +
                ", feature2='" + feature2 + '\'' +
                ", feature3='" + feature3 + '\'' +
                ", videoLink='" + videoLink + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", examsCount='" + examsCount + '\'' +
                ", active='" + active + '\'' +
                ", description='" + description + '\'' +
                ", endDate='" + endDate + '\'' +
                ", courseItems='" + courseItems + '\'' +
                ", testSeriesItems='" + testSeriesItems + '\'' +
                '}';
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

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getShortImageLink() {
        return shortImageLink;
    }

    public void setShortImageLink(String shortImageLink) {
        this.shortImageLink = shortImageLink;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Does no validation, so any string, including null or an empty one, replaces the price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getFeature1() {
        return feature1;
    }

    public void setFeature1(String feature1) {
        this.feature1 = feature1;
    }

    public String getFeature2() {
        return feature2;
    }

    public void setFeature2(String feature2) {
        this.feature2 = feature2;
    }

    public String getFeature3() {
        return feature3;
    }

    public void setFeature3(String feature3) {
        this.feature3 = feature3;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getExamsCount() {
        return examsCount;
    }

    public void setExamsCount(String examsCount) {
        this.examsCount = examsCount;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCourseItems() {
        return courseItems;
    }

    public void setCourseItems(String courseItems) {
        this.courseItems = courseItems;
    }

    public String getTestSeriesItems() {
        return testSeriesItems;
    }

    /**
     * Replaces the whole test series string; there is no merge with the earlier value.
     */
    public void setTestSeriesItems(String testSeriesItems) {
        this.testSeriesItems = testSeriesItems;
    }
}
