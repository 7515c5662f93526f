/*
 * Holds one paid course offered by a teacher, as Gson reads it from JSON. The fields cover names,
 * dates, pricing, counts of tests, PDFs, videos and live classes, five feature lines, media
 * entries and exam category data. Most fields are strings, so values are kept exactly as sent, and
 * nothing here parses or checks them. Only is_paid and live_class_count are ints. When either of
 * those keys is absent Gson leaves the field at 0, while an absent string key leaves its field
 * null.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class TeacherPaidCourseModel {

    /**
     * Start and end dates are stored as text in whatever format the payload uses, so ordering or
     * comparing them needs parsing first.
     */
    @SerializedName("end_date")
    private String endDate;

    /**
     * The teacher's name, id and image sit flat on the course object rather than in a nested
     * teacher model.
     */
    @SerializedName("teacher_name")
    private String teacherName;

    @SerializedName("teacher_id")
    private String teacherId;

    /**
     * The demo PDF, demo video, logo and thumbnail fields hold strings as sent, and nothing checks
     * their form.
     */
    @SerializedName("course_demo_pdf")
    private String courseDemoPdf;

    @SerializedName("small_course_logo")
    private String smallCourseLogo;

    /**
     * Seats is a string, so a seat count must be parsed before any arithmetic.
     */
    @SerializedName("seats")
    private String seats;

    /**
     * The exam category and sub-category are kept as separate strings, alongside exam_name and
     * exam_logo further down.
     */
    @SerializedName("sub_exam_category")
    private String subExamCategory;

    @SerializedName("course_thumbnail")
    private String courseThumbnail;

    @SerializedName("exam_category")
    private String examCategory;

    /**
     * Price and mrp are strings, so comparing them as text misleads: "1999".compareTo("499") is
     * negative because '1' sorts before '4', even though 1999 is the larger number.
     */
    @SerializedName("price")
    private String price;

    /**
     * Links the course to a test series only through this id string; no test series object is
     * held.
     */
    @SerializedName("test_series_id")
    private String testSeriesId;

    /**
     * The course's own id, distinct from teacher_id and test_series_id, all three held as strings.
     */
    @SerializedName("id")
    private String id;

    /**
     * Read straight from is_paid as an int, so a JSON value that is not a number makes Gson's
     * parse of the whole object fail.
     */
    @SerializedName("is_paid")
    private int isPaid;

    @SerializedName("exam_name")
    private String examName;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("course_name")
    private String courseName;

    /**
     * The test, PDF and video counts are strings while live_class_count is an int. Summing 12
     * tests and 3 live classes, for example, needs Integer.parseInt on the test count first.
     */
    @SerializedName("test_count")
    private String testCount;

    @SerializedName("live_class_count")
    private int liveClassCount;

    @SerializedName("pdf_count")
    private String pdfCount;

    @SerializedName("mrp")
    private String mrp;

    /**
     * The five course_feature keys are separate fields declared out of numeric order, so showing
     * them in order means reading getCourseFeature1 through getCourseFeature5 explicitly.
     */
    @SerializedName("course_feature_5")
    private String courseFeature5;

    @SerializedName("video_count")
    private String videoCount;

    @SerializedName("teacher_image")
    private String teacherImage;

    @SerializedName("exam_logo")
    private String examLogo;

    @SerializedName("course_feature_3")
    private String courseFeature3;

    @SerializedName("course_feature_4")
    private String courseFeature4;

    /**
     * The course description is kept as one string, with no length limit or formatting applied
     * here.
     */
    @SerializedName("course_description")
    private String courseDescription;

    @SerializedName("course_feature_1")
    private String courseFeature1;

    @SerializedName("course_feature_2")
    private String courseFeature2;

    @SerializedName("course_demo_video")
    private String courseDemoVideo;

    /**
     * Setters on this class only store values and never update related fields; changing price, for
     * example, leaves mrp as it was.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherId() {
        return teacherId;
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

    public void setSubExamCategory(String subExamCategory) {
        this.subExamCategory = subExamCategory;
    }

    public String getSubExamCategory() {
        return subExamCategory;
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

    /**
     * Stores the flag as given: any int is accepted, with no check that it is 0 or 1.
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

    /**
     * Accepts any int, including negative values, without a check.
     */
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

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getMrp() {
        return mrp;
    }

    public void setCourseFeature5(String courseFeature5) {
        this.courseFeature5 = courseFeature5;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public void setExamLogo(String examLogo) {
        this.examLogo = examLogo;
    }

    public String getExamLogo() {
        return examLogo;
    }

    public void setCourseFeature3(String courseFeature3) {
        this.courseFeature3 = courseFeature3;
    }

    public String getCourseFeature3() {
        return courseFeature3;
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

    @Override
    public String toString() {
        // Labels the output DataItem and uses the JSON key names rather than the field names.
        // is_paid and live_class_count print as quoted numbers, just like the string fields.
        return 
			"DataItem{" +
			"end_date = '" + endDate + '\'' + 
			",teacher_name = '" + teacherName + '\'' + 
			",teacher_id = '" + teacherId + '\'' + 
			",course_demo_pdf = '" + courseDemoPdf + '\'' + 
			",small_course_logo = '" + smallCourseLogo + '\'' + 
			",seats = '" + seats + '\'' + 
			",sub_exam_category = '" + subExamCategory + '\'' + 
			",course_thumbnail = '" + courseThumbnail + '\'' + 
			",exam_category = '" + examCategory + '\'' + 
			",price = '" + price + '\'' + 
			",test_series_id = '" + testSeriesId + '\'' + 
			",id = '" + id + '\'' + 
			",is_paid = '" + isPaid + '\'' + 
			",exam_name = '" + examName + '\'' + 
			",start_date = '" + startDate + '\'' + 
			",course_name = '" + courseName + '\'' + 
			",test_count = '" + testCount + '\'' + 
			",live_class_count = '" + liveClassCount + '\'' + 
			",pdf_count = '" + pdfCount + '\'' + 
			",mrp = '" + mrp + '\'' + 
			",course_feature_5 = '" + courseFeature5 + '\'' + 
			",video_count = '" + videoCount + '\'' + 
			",teacher_image = '" + teacherImage + '\'' + 
			",exam_logo = '" + examLogo + '\'' + 
			",course_feature_3 = '" + courseFeature3 + '\'' + 
			",course_feature_4 = '" + courseFeature4 + '\'' + 
			",course_description = '" + courseDescription + '\'' + 
			",course_feature_1 = '" + courseFeature1 + '\'' + 
			",course_feature_2 = '" + courseFeature2 + '\'' + 
			",course_demo_video = '" + courseDemoVideo + '\'' + 
			"}";
    }
}
