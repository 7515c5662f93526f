/*
 * Holds one course offered by an offline center as read from JSON with Gson, each field tied to a
 * snake_case key through SerializedName, with a getter and setter per field. Most values stay
 * text, including counts, price, dates and flag-like fields such as demoEnabled, while isPaid and
 * liveClassCount are ints and book is a nested BookModel. Nothing here parses, validates or links
 * fields to one another, so callers must convert strings and handle nulls themselves. The Expose
 * annotations affect only a Gson instance built to skip fields without them.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfflineCenterCourseModel {

    /**
     * End and start dates are unparsed text; ordering and range checks are left to callers.
     */
    @Expose
    @SerializedName("end_date")
    private String endDate;

    /**
     * demoEnabled, emiEnabled, isFeatured and gifDisplay are Strings, unlike isPaid, so their
     * values are compared as text and this class fixes no true or false meaning for them.
     */
    @Expose
    @SerializedName("demo_enabled")
    private String demoEnabled;

    @Expose
    @SerializedName("course_demo_pdf")
    private String courseDemoPdf;

    /**
     * The small course logo and the course thumbnail come from separate keys, and neither falls
     * back to the other when missing.
     */
    @Expose
    @SerializedName("small_course_logo")
    private String smallCourseLogo;

    @Expose
    @SerializedName("seats")
    private String seats;

    @Expose
    @SerializedName("course_thumbnail")
    private String courseThumbnail;

    @Expose
    @SerializedName("exam_category")
    private String examCategory;

    /**
     * Price is text, so any arithmetic first needs parsing, and that parsing must cope with null
     * or non-numeric values.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * testSeriesId is held as text and is never looked up or checked here.
     */
    @Expose
    @SerializedName("test_series_id")
    private String testSeriesId;

    /**
     * id is text; the class has no equals or hashCode, so equal ids do not make two instances
     * equal.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("gif_display")
    private String gifDisplay;

    /**
     * isPaid is a primitive int, so it is never null and reads as 0 when the key is missing or
     * setIsPaid was never called.
     */
    @Expose
    @SerializedName("is_paid")
    private int isPaid;

    /**
     * examName and examCategory are independent strings, and nothing checks that the name belongs
     * to the category.
     */
    @Expose
    @SerializedName("exam_name")
    private String examName;

    @Expose
    @SerializedName("start_date")
    private String startDate;

    @Expose
    @SerializedName("course_name")
    private String courseName;

    /**
     * Test, PDF and video counts are Strings while liveClassCount is an int, so code that sums
     * them must convert the String ones first.
     */
    @Expose
    @SerializedName("test_count")
    private String testCount;

    /**
     * Like isPaid, liveClassCount defaults to 0, so a missing key and a real count of zero look
     * the same.
     */
    @Expose
    @SerializedName("live_class_count")
    private int liveClassCount;

    @Expose
    @SerializedName("pdf_count")
    private String pdfCount;

    /**
     * bookId and the nested book object come from separate keys, and nothing keeps them
     * consistent; either may be present without the other.
     */
    @Expose
    @SerializedName("book_id")
    private String bookId;

    /**
     * The five course features are separate numbered fields, declared out of order, and any left
     * unset stay null.
     */
    @Expose
    @SerializedName("course_feature_5")
    private String courseFeature5;

    @Expose
    @SerializedName("emi_enabled")
    private String emiEnabled;

    @Expose
    @SerializedName("video_count")
    private String videoCount;

    @Expose
    @SerializedName("course_feature_3")
    private String courseFeature3;

    @Expose
    @SerializedName("exam_logo")
    private String examLogo;

    @Expose
    @SerializedName("course_feature_4")
    private String courseFeature4;

    /**
     * The description is held exactly as given, with no length limit or markup handling here.
     */
    @Expose
    @SerializedName("course_description")
    private String courseDescription;

    @Expose
    @SerializedName("course_feature_1")
    private String courseFeature1;

    @Expose
    @SerializedName("is_featured")
    private String isFeatured;

    @Expose
    @SerializedName("course_feature_2")
    private String courseFeature2;

    @Expose
    @SerializedName("course_demo_video")
    private String courseDemoVideo;

    /**
     * Gson fills this from the nested book object using BookModel's own field mapping, and it
     * stays null when the key is absent.
     */
    @Expose
    @SerializedName("book")
    private BookModel book;

    /**
     * The accessors for book come first, then each field has a setter followed by its getter, all
     * plain assignments and reads.
     */
    public BookModel getBook() {
        return book;
    }

    public void setBook(BookModel book) {
        this.book = book;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setDemoEnabled(String demoEnabled) {
        this.demoEnabled = demoEnabled;
    }

    public String getDemoEnabled() {
        return demoEnabled;
    }

    public void setCourseDemoPdf(String courseDemoPdf) {
        this.courseDemoPdf = courseDemoPdf;
    }

    public String getCourseDemoPdf() {
        return courseDemoPdf;
    }

    public void setSmallCourseLogo(String smallCourseLogo) {
        this.smallCourseLogo = smallCourseLogo;
    }

    public String getSmallCourseLogo() {
        return smallCourseLogo;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getSeats() {
        return seats;
    }

    public void setCourseThumbnail(String courseThumbnail) {
        this.courseThumbnail = courseThumbnail;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public void setExamCategory(String examCategory) {
        this.examCategory = examCategory;
    }

    public String getExamCategory() {
        return examCategory;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setTestSeriesId(String testSeriesId) {
        this.testSeriesId = testSeriesId;
    }

    public String getTestSeriesId() {
        return testSeriesId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setGifDisplay(String gifDisplay) {
        this.gifDisplay = gifDisplay;
    }

    public String getGifDisplay() {
        return gifDisplay;
    }

    /**
     * Unlike MyCourseStudyModel, which keeps is_paid as a String, this setter takes an int.
     */
    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamName() {
        return examName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public void setLiveClassCount(int liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public int getLiveClassCount() {
        return liveClassCount;
    }

    public void setPdfCount(String pdfCount) {
        this.pdfCount = pdfCount;
    }

    public String getPdfCount() {
        return pdfCount;
    }

    /**
     * Setting bookId does not change book, and setting book does not change bookId.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setCourseFeature5(String courseFeature5) {
        this.courseFeature5 = courseFeature5;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }

    public void setEmiEnabled(String emiEnabled) {
        this.emiEnabled = emiEnabled;
    }

    public String getEmiEnabled() {
        return emiEnabled;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setCourseFeature3(String courseFeature3) {
        this.courseFeature3 = courseFeature3;
    }

    public String getCourseFeature3() {
        return courseFeature3;
    }

    public void setExamLogo(String examLogo) {
        this.examLogo = examLogo;
    }

    public String getExamLogo() {
        return examLogo;
    }

    public void setCourseFeature4(String courseFeature4) {
        this.courseFeature4 = courseFeature4;
    }

    public String getCourseFeature4() {
        return courseFeature4;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseFeature1(String courseFeature1) {
        this.courseFeature1 = courseFeature1;
    }

    public String getCourseFeature1() {
        return courseFeature1;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setCourseFeature2(String courseFeature2) {
        this.courseFeature2 = courseFeature2;
    }

    public String getCourseFeature2() {
        return courseFeature2;
    }

    public void setCourseDemoVideo(String courseDemoVideo) {
        this.courseDemoVideo = courseDemoVideo;
    }

    public String getCourseDemoVideo() {
        return courseDemoVideo;
    }

    /**
     * Lists every field in declaration order, quoting String values but not the two ints, and
     * prints book through BookModel's own toString.
     */
    @Override
    public String toString() {
        return "OfflineCenterCourseModel{" +
                "endDate='" + endDate + '\'' +
                ", demoEnabled='" + demoEnabled + '\'' +
                ", courseDemoPdf='" + courseDemoPdf + '\'' +
                ", smallCourseLogo='" + smallCourseLogo + '\'' +
                ", seats='" + seats + '\'' +
                ", courseThumbnail='" + courseThumbnail + '\'' +
                ", examCategory='" + examCategory + '\'' +
                ", price='" + price + '\'' +
                ", testSeriesId='" + testSeriesId + '\'' +
                ", id='" + id + '\'' +
                ", gifDisplay='" + gifDisplay + '\'' +
                ", isPaid=" + isPaid +
                ", examName='" + examName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", courseName='" + courseName + '\'' +
                ", testCount='" + testCount + '\'' +
                ", liveClassCount=" + liveClassCount +
                ", pdfCount='" + pdfCount + '\'' +
                ", bookId='" + bookId + '\'' +
                ", courseFeature5='" + courseFeature5 + '\'' +
                ", emiEnabled='" + emiEnabled + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", courseFeature3='" + courseFeature3 + '\'' +
                ", examLogo='" + examLogo + '\'' +
                ", courseFeature4='" + courseFeature4 + '\'' +
                ", courseDescription='" + courseDescription + '\'' +
                ", courseFeature1='" + courseFeature1 + '\'' +
                ", isFeatured='" + isFeatured + '\'' +
                ", courseFeature2='" + courseFeature2 + '\'' +
                ", courseDemoVideo='" + courseDemoVideo + '\'' +
                ", book=" + book +
                '}';
    }
}
