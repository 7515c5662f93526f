/*
 * Holds one course entry as Gson reads it from JSON. Each @SerializedName ties a camelCase field
 * to its snake_case key, so a key such as teacher_name fills teacherName. Every field has a plain
 * getter and setter that only read or assign the field, with no parsing, checks or defaults. The
 * two int fields fall back to 0 when their keys are missing, and the String fields fall back to
 * null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class GoogleDriveCourseModel {

    /**
     * A Java field can be renamed without touching the JSON, but editing an annotation string
     * changes which key Gson reads into that field.
     */
    @SerializedName("teacher_name")
    private String teacherName;

    @SerializedName("sub_exam_category")
    private String subExamCategory;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("teacher_id")
    private String teacherId;

    /**
     * Because this is a primitive int, a payload without live_class_count leaves it at 0, so an
     * absent count cannot be told apart from a real count of zero.
     */
    @SerializedName("live_class_count")
    private int liveClassCount;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("demo_video")
    private String demoVideo;

    @SerializedName("exam_category")
    private String examCategory;

    /**
     * The price arrives and stays as text. Any caller that compares, sums or formats prices has to
     * parse it and decide what to do with non-numeric input.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("teacher_image")
    private String teacherImage;

    /**
     * The identifier is a String, so entries must be matched with equals, not ==.
     */
    @SerializedName("id")
    private String id;

    /**
     * Paid state is kept as an int rather than a boolean. Nothing here gives meaning to particular
     * values, and a missing is_paid key reads as 0.
     */
    @SerializedName("is_paid")
    private int isPaid;

    @SerializedName("exam_name")
    private String examName;

    @SerializedName("exam_logo")
    private String examLogo;

    public String getSubExamCategory() {
        return subExamCategory;
    }

    public void setSubExamCategory(String subExamCategory) {
        this.subExamCategory = subExamCategory;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public int getLiveClassCount() {
        return liveClassCount;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getDemoVideo() {
        return demoVideo;
    }

    public String getExamCategory() {
        return examCategory;
    }

    public String getPrice() {
        return price;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public String getId() {
        return id;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamLogo() {
        return examLogo;
    }

    /**
     * Setters assign without validation, so null or empty values are stored as given and later
     * returned unchanged by the getters.
     */
    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setLiveClassCount(int liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDemoVideo(String demoVideo) {
        this.demoVideo = demoVideo;
    }

    public void setExamCategory(String examCategory) {
        this.examCategory = examCategory;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setExamLogo(String examLogo) {
        this.examLogo = examLogo;
    }
}
