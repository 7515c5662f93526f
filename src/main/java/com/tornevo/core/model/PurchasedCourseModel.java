/*
 * Holds one purchased course as a Gson data object. Each private String field is bound to a
 * snake_case JSON key through @SerializedName, so a JSON object is read into an instance and an
 * instance is written back out under the same keys. Callers either let Gson fill the fields or
 * pass all twenty-three values to the positional constructor, then read and change them through
 * getters and setters that neither check nor convert anything. Every value is kept as raw text,
 * including prices, seat and item counts, and dates, so any parsing is left to whoever reads it.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class declares no no-argument constructor. Gson can still create instances, but it then
 * skips the constructor below, and any key missing from the JSON leaves its field null.
 */
public class PurchasedCourseModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("course_name")
    @Expose
    private String courseName;

    @SerializedName("exam")
    @Expose
    private String exam;

    @SerializedName("course_thumbnail")
    @Expose
    private String courseThumbnail;

    /**
     * The five feature slots are separate fields bound to course_feature_1 through
     * course_feature_5, not a list. A sixth feature would need a new field, a new accessor pair
     * and a new constructor argument.
     */
    @SerializedName("course_feature_1")
    @Expose
    private String courseFeature1;

    @SerializedName("course_feature_2")
    @Expose
    private String courseFeature2;

    @SerializedName("course_feature_3")
    @Expose
    private String courseFeature3;

    @SerializedName("course_feature_4")
    @Expose
    private String courseFeature4;

    @SerializedName("course_feature_5")
    @Expose
    private String courseFeature5;

    /**
     * The price is stored as the text received; for example, "499" stays a String. Any arithmetic
     * or comparison needs the caller to parse it first.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("seats")
    @Expose
    private String seats;

    /**
     * video_count, pdf_count and test_count are text counts too, so a missing key gives null
     * rather than zero.
     */
    @SerializedName("video_count")
    @Expose
    private String videoCount;

    @SerializedName("pdf_count")
    @Expose
    private String pdfCount;

    @SerializedName("test_count")
    @Expose
    private String testCount;

    @SerializedName("course_description")
    @Expose
    private String courseDescription;

    @SerializedName("course_demo_video")
    @Expose
    private String courseDemoVideo;

    @SerializedName("course_demo_pdf")
    @Expose
    private String courseDemoPdf;

    /**
     * start_date and end_date are kept as unparsed text. No date format is assumed or checked
     * anywhere in this class.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * The Java name differs from the JSON key: this field is read from and written to
     * test_series_id. Renaming the field or its getTestid and setTestid accessors leaves the wire
     * format unchanged, while editing the annotation changes it.
     */
    @SerializedName("test_series_id")
    @Expose
    private String testid;
    @SerializedName("vod_courses")
    @Expose
    private String vodCourses;
    /**
     * extended_validity and its price are independent strings with no link enforced between them.
     * Either one may be null when the JSON omits it.
     */
    @SerializedName("extended_validity")
    @Expose
    private String extendedValidity;
    @SerializedName("extended_validity_price")
    @Expose
    private String extendedValidityPrice;

    /**
     * Assigns all twenty-three values in the same order the fields are declared above. Every
     * parameter is a String, so two arguments passed in swapped positions still compile and are
     * silently stored in the wrong fields. Callers must therefore follow this exact order.
     */
    public PurchasedCourseModel(String id, String courseName, String exam, String courseThumbnail, String courseFeature1, String courseFeature2, String courseFeature3, String courseFeature4, String courseFeature5, String price, String seats, String videoCount, String pdfCount, String testCount, String courseDescription, String courseDemoVideo, String courseDemoPdf, String startDate, String endDate, String testid, String vodCourses, String extendedValidity, String extendedValidityPrice) {
        this.id = id;
        this.courseName = courseName;
        this.exam = exam;
        this.courseThumbnail = courseThumbnail;
        this.courseFeature1 = courseFeature1;
        this.courseFeature2 = courseFeature2;
        this.courseFeature3 = courseFeature3;
        this.courseFeature4 = courseFeature4;
        this.courseFeature5 = courseFeature5;
        this.price = price;
        this.seats = seats;
        this.videoCount = videoCount;
        this.pdfCount = pdfCount;
        this.testCount = testCount;
        this.courseDescription = courseDescription;
        this.courseDemoVideo = courseDemoVideo;
        this.courseDemoPdf = courseDemoPdf;
        this.startDate = startDate;
        this.endDate = endDate;
        this.testid = testid;
        this.vodCourses = vodCourses;
        this.extendedValidity = extendedValidity;
        this.extendedValidityPrice = extendedValidityPrice;
    }

    /**
     * Builds a one-line debug text of every field in declaration order, each value wrapped in
     * single quotes. A null field prints as id='null', which looks the same as a field holding the
     * text "null".
     */
    @Override
    public String toString() {
        return "PurchasedCourseModel{" +
                "id='" + id + '\'' +
                ", courseName='" + courseName + '\'' +
                ", exam='" + exam + '\'' +
                ", courseThumbnail='" + courseThumbnail + '\'' +
                ", courseFeature1='" + courseFeature1 + '\'' +
                ", courseFeature2='" + courseFeature2 + '\'' +
                ", courseFeature3='" + courseFeature3 + '\'' +
                ", courseFeature4='" + courseFeature4 + '\'' +
                ", courseFeature5='" + courseFeature5 + '\'' +
                ", price='" + price + '\'' +
                ", seats='" + seats + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", pdfCount='" + pdfCount + '\'' +
                ", testCount='" + testCount + '\'' +
                ", courseDescription='" + courseDescription + '\'' +
                ", courseDemoVideo='" + courseDemoVideo + '\'' +
                ", courseDemoPdf='" + courseDemoPdf + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", testid='" + testid + '\'' +
                ", vodCourses='" + vodCourses + '\'' +
                ", extendedValidity='" + extendedValidity + '\'' +
                ", extendedValidityPrice='" + extendedValidityPrice + '\'' +
                '}';
    }

    /**
     * These are plain accessors with no validation. A setter stores whatever it is given, null
     * included, and a later Gson serialization writes the new value under that field's JSON key.
     */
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

    public String getVodCourses() {
        return vodCourses;
    }

    public void setVodCourses(String vodCourses) {
        this.vodCourses = vodCourses;
    }


    /**
     * Accessors for the test_series_id value; their names follow the Java field, not the JSON key.
     */
    public String getTestid() {
        return testid;
    }

    public void setTestid(String testid) {
        this.testid = testid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public void setCourseThumbnail(String courseThumbnail) {
        this.courseThumbnail = courseThumbnail;
    }

    public String getCourseFeature1() {
        return courseFeature1;
    }

    public void setCourseFeature1(String courseFeature1) {
        this.courseFeature1 = courseFeature1;
    }

    public String getCourseFeature2() {
        return courseFeature2;
    }

    public void setCourseFeature2(String courseFeature2) {
        this.courseFeature2 = courseFeature2;
    }

    public String getCourseFeature3() {
        return courseFeature3;
    }

    public void setCourseFeature3(String courseFeature3) {
        this.courseFeature3 = courseFeature3;
    }

    public String getCourseFeature4() {
        return courseFeature4;
    }

    public void setCourseFeature4(String courseFeature4) {
        this.courseFeature4 = courseFeature4;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }

    public void setCourseFeature5(String courseFeature5) {
        this.courseFeature5 = courseFeature5;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getPdfCount() {
        return pdfCount;
    }

    public void setPdfCount(String pdfCount) {
        this.pdfCount = pdfCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseDemoVideo() {
        return courseDemoVideo;
    }

    public void setCourseDemoVideo(String courseDemoVideo) {
        this.courseDemoVideo = courseDemoVideo;
    }

    public String getCourseDemoPdf() {
        return courseDemoPdf;
    }

    public void setCourseDemoPdf(String courseDemoPdf) {
        this.courseDemoPdf = courseDemoPdf;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
