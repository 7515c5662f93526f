/*
 * Holds one course record as read from JSON by Gson, with every scalar value kept as a raw String,
 * plus an optional nested book record and study-material record. Gson fills instances through the
 * no-argument constructor and the @SerializedName keys. Code that already has the values builds
 * instances through one of several positional all-String constructors, or copies one from a
 * PurchasedCourseModel. Each constructor fills a different subset of fields, so which fields are
 * null, empty or set depends on how the object was made. The class implements Serializable, so a
 * whole instance, nested records included, can be passed through Java serialization.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members; adding,
 * removing or retyping a field changes it, and bytes serialized before the change then fail to
 * deserialize. Serializing an instance whose bookModel or studyMaterial is non-null also needs
 * those classes to be Serializable, or writeObject throws NotSerializableException.
 */
public class CourseModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("course_name")
    @Expose
    private String courseName;

    @SerializedName("exam_name")
    @Expose
    private String examName;

    @SerializedName("exam_category")
    @Expose
    private String examCategory;

    @SerializedName("exam_logo")
    @Expose
    private String examLogo;

    @SerializedName("course_thumbnail")
    @Expose
    private String courseThumbnail;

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
     * Money values stay as text exactly as they arrive; Gson reads a JSON number such as 499 into
     * the string "499", and any arithmetic or comparison needs the caller to parse it first.
     */
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * Filled by Gson, by the 32-, 35-, 36- and 41-parameter constructors, and set to "" when
     * copied from a PurchasedCourseModel; the 31-parameter constructor leaves it null.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;

    @SerializedName("seats")
    @Expose
    private String seats;

    /**
     * Counts are Strings too, so an absent key leaves null rather than 0, and callers must handle
     * null, "" and non-numeric text before parsing.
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
     * The Java name keeps the JSON key's underscore form; its accessors are getTest_series_id and
     * setTest_series_id, and the PurchasedCourseModel copy fills it from getTestid.
     */
    @SerializedName("test_series_id")
    @Expose
    private String test_series_id;

    /**
     * Dates are stored as the raw text from the source; no parsing or format check happens here,
     * so comparing two dates needs the caller to parse them.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;

    @SerializedName("end_date")
    @Expose
    private String endDate;

    /**
     * Left as text; the copy from PurchasedCourseModel sets it to "" rather than any yes/no value,
     * so checks on it must handle "" as well as null.
     */
    @SerializedName("is_paid")
    @Expose
    private String isPaid;

    @SerializedName("live_class_count")
    @Expose
    private String liveClassCount;

    /**
     * Set to "" by the PurchasedCourseModel copy and null by Gson when the key is absent.
     */
    @SerializedName("small_course_logo")
    @Expose
    private String small_course_logo;

    /**
     * The setter sits above its field; only placement differs, the getter is getTotal_lesson
     * further down.
     */
    public void setTotal_lesson(String total_lesson) {
        this.total_lesson = total_lesson;
    }

    /**
     * Holds the JSON "total_lesson" value as text; set to "" by the PurchasedCourseModel copy.
     */
    @SerializedName("total_lesson")
    @Expose
    private String total_lesson;

    @SerializedName("eligibility_name")
    @Expose
    private String eligibility_name;

    /**
     * Read from the JSON key "sub_exam_category" though the field and accessors say subCategory;
     * each positional constructor takes it as the parameter named subExamCategory.
     */
    @SerializedName("sub_exam_category")
    @Expose
    private String subCategory;

    @SerializedName("course_slug")
    @Expose
    private String courseSlug;

    @SerializedName("vod_courses")
    @Expose
    private String vodCourses;

    /**
     * Reached through two accessor pairs, getDemo_enabled/setDemo_enabled and
     * getDemoEnabled/setDemoEnabled; both pairs read and write this one field, so a value set
     * through either is seen by both.
     */
    @SerializedName("demo_enabled")
    @Expose
    private String demo_enabled;

    /**
     * Unlike most keys here, the JSON key is camel case, "expiryDate"; a payload sending
     * "expiry_date" would leave this null.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("is_featured")
    @Expose
    private String isFeatured;

    @SerializedName("emi_enabled")
    @Expose
    private String emi_enabled;

    @SerializedName("book_id")
    @Expose
    private String bookId;

    /**
     * Bound to the JSON key "gif_display"; only the 36- and 41-parameter constructors fill it, and
     * the PurchasedCourseModel copy leaves it null.
     */
    @SerializedName("gif_display")
    @Expose
    private String gifdisplay;

    /**
     * A nested object, not a String: Gson builds a CourseBookModel from the "book" JSON object,
     * and stays null when the key is absent or null; no constructor here sets it, only Gson or
     * setBookModel.
     */
    @SerializedName("book")
    @Expose
    private CourseBookModel bookModel;

    /**
     * Filled only by Gson, setCategories and the 41-parameter constructor, where it is the fifth
     * argument.
     */
    @SerializedName("categories")
    @Expose
    private String categories;

    @SerializedName("teacher_name")
    @Expose
    private String teacherName;

    @SerializedName("teacher_image")
    @Expose
    private String teacherImage;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Filled by Gson, setTeacherId or the 41-parameter constructor; all other constructors leave
     * it and the other teacher fields null.
     */
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;

    public CourseBookModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(CourseBookModel bookModel) {
        this.bookModel = bookModel;
    }

    /**
     * bookCompulsory and studyMaterialCompulsory are set only by Gson or their setters and are not
     * part of toString output.
     */
    public String getBookCompulsory() {
        return bookCompulsory;
    }

    public void setBookCompulsory(String bookCompulsory) {
        this.bookCompulsory = bookCompulsory;
    }

    @SerializedName("book_compulsory")
    @Expose
    private String bookCompulsory;

    public String getStudyMaterialCompulsory() {
        return studyMaterialCompulsory;
    }

    public void setStudyMaterialCompulsory(String studyMaterialCompulsory) {
        this.studyMaterialCompulsory = studyMaterialCompulsory;
    }

    @SerializedName("study_material_compulsory")
    @Expose
    private String studyMaterialCompulsory;

    /**
     * The id and the nested studyMaterial object arrive under separate keys and are stored
     * independently; nothing here keeps studyMaterialID equal to any id inside studyMaterial.
     */
    @SerializedName("study_material_id")
    @Expose
    private String studyMaterialID;


    /**
     * Gson builds a CourseEBookModel from the "study_material" object; toString prints it through
     * its own toString, or "null" when absent.
     */
    @SerializedName("study_material")
    @Expose
    private CourseEBookModel studyMaterial;

    public String getStudyMaterialID() {
        return studyMaterialID;
    }

    public void setStudyMaterialID(String studyMaterialID) {
        this.studyMaterialID = studyMaterialID;
    }

    public CourseEBookModel getStudyMaterial() {
        return studyMaterial;
    }

    public void setStudyMaterial(CourseEBookModel studyMaterial) {
        this.studyMaterial = studyMaterial;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }
    public String getGifdisplay() {
        return gifdisplay;
    }

    public void setGifdisplay(String gifdisplay) {
        this.gifdisplay = gifdisplay;
    }

    public String getVodCourses() {
        return vodCourses;
    }

    public void setVodCourses(String vodCourses) {
        this.vodCourses = vodCourses;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getEmi_enabled() {
        return emi_enabled;
    }

    public void setEmi_enabled(String emi_enabled) {
        this.emi_enabled = emi_enabled;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Same field as getDemoEnabled below.
     */
    public String getDemo_enabled() {
        return demo_enabled;
    }

    public void setDemo_enabled(String demo_enabled) {
        this.demo_enabled = demo_enabled;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getCourseSlug() {
        return courseSlug;
    }

    public void setCourseSlug(String courseSlug) {
        this.courseSlug = courseSlug;
    }

    /**
     * Alias of getDemo_enabled; both return demo_enabled.
     */
    public String getDemoEnabled() {
        return demo_enabled;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Alias of setDemo_enabled; both overwrite demo_enabled.
     */
    public void setDemoEnabled(String demo_enabled) {
        this.demo_enabled = demo_enabled;
    }

    public String getEligibility_name() {
        return eligibility_name;
    }

    public void setEligibility_name(String eligibility_name) {
        this.eligibility_name = eligibility_name;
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

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamCategory() {
        return examCategory;
    }

    public void setExamCategory(String examCategory) {
        this.examCategory = examCategory;
    }

    public String getExamLogo() {
        return examLogo;
    }

    public void setExamLogo(String examLogo) {
        this.examLogo = examLogo;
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

    public String getTest_series_id() {
        return test_series_id;
    }

    public void setTest_series_id(String test_series_id) {
        this.test_series_id = test_series_id;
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

    public String getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(String isPaid) {
        this.isPaid = isPaid;
    }

    public String getLiveClassCount() {
        return liveClassCount;
    }

    public void setLiveClassCount(String liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public String getSmall_course_logo() {
        return small_course_logo;
    }

    public void setSmall_course_logo(String small_course_logo) {
        this.small_course_logo = small_course_logo;
    }

    /**
     * Returns the value as stored; there is no default, so it is null after the no-argument
     * constructor until Gson or setTotal_lesson fills it.
     */
    public String getTotal_lesson() {
        return total_lesson;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    /**
     * Gson prefers a no-argument constructor when one exists, so instances it creates start with
     * every field null and only keys present in the JSON are filled.
     */
    public CourseModel(){

    }

    /**
     * Takes 36 Strings by position, ending with gifdisplay; since every parameter is a String,
     * swapping two arguments compiles and stores values in the wrong fields. It leaves categories,
     * the teacher fields, vodCourses and the book and study-material fields null.
     */
    public CourseModel(String id, String course_name, String exam_name,
                       String exam_category, String exam_logo, String course_thumbnail,
                       String course_feature_1, String course_feature_2, String course_feature_3,
                       String course_feature_4, String course_feature_5, String price,
                       String seats, String video_count, String pdf_count, String test_count,
                       String course_description, String course_demo_video, String course_demo_pdf,
                       String test_series_id, String start_date, String end_date, String is_paid,
                       String liveClassCount, String small_course_logo, String total_lesson,
                       String eligibility_name, String expiryDate, String demo_enabled, String subExamCategory,
                       String course_slug, String mrp, String isFeatured, String emi_enabled, String bookId, String gifdisplay) {
        this.id = id;
        this.courseName = course_name;
        this.examName = exam_name;
        this.examCategory = exam_category;
        this.examLogo = exam_logo;
        this.courseThumbnail = course_thumbnail;
        this.courseFeature1 = course_feature_1;
        this.courseFeature2 = course_feature_2;
        this.courseFeature3 = course_feature_3;
        this.courseFeature4 = course_feature_4;
        this.courseFeature5 = course_feature_5;
        this.price = price;
        this.seats = seats;
        this.videoCount = video_count;
        this.pdfCount = pdf_count;
        this.testCount = test_count;
        this.courseDescription = course_description;
        this.courseDemoVideo = course_demo_video;
        this.courseDemoPdf = course_demo_pdf;
        this.test_series_id = test_series_id;
        this.startDate = start_date;
        this.endDate = end_date;
        this.isPaid = is_paid;
        this.liveClassCount = liveClassCount;
        this.small_course_logo = small_course_logo;
        this.total_lesson = total_lesson;
        this.eligibility_name = eligibility_name;
        this.expiryDate = expiryDate;
        // Each positional constructor takes demo_enabled before subExamCategory and stores them in
        // that order; a caller that swaps the two will not get a compile error.
        this.demo_enabled = demo_enabled;
        this.subCategory = subExamCategory;
        this.courseSlug = course_slug;
        this.mrp = mrp;
        this.isFeatured = isFeatured;
        this.emi_enabled = emi_enabled;
        this.bookId = bookId;
        this.gifdisplay = gifdisplay;
    }

    /**
     * The 35-parameter form is the 36-parameter one without gifdisplay, which stays null. The
     * overloads differ only in parameter count (41, 36, 35, 32, 31 and 1), so Java picks one
     * purely by how many arguments the call passes.
     */
    public CourseModel(String id, String course_name, String exam_name,
                       String exam_category, String exam_logo, String course_thumbnail,
                       String course_feature_1, String course_feature_2, String course_feature_3,
                       String course_feature_4, String course_feature_5, String price,
                       String seats, String video_count, String pdf_count, String test_count,
                       String course_description, String course_demo_video, String course_demo_pdf,
                       String test_series_id, String start_date, String end_date, String is_paid,
                       String liveClassCount, String small_course_logo, String total_lesson,
                       String eligibility_name, String expiryDate, String demo_enabled, String subExamCategory,
                       String course_slug, String mrp, String isFeatured, String emi_enabled, String bookId) {
        this.id = id;
        this.courseName = course_name;
        this.examName = exam_name;
        this.examCategory = exam_category;
        this.examLogo = exam_logo;
        this.courseThumbnail = course_thumbnail;
        this.courseFeature1 = course_feature_1;
        this.courseFeature2 = course_feature_2;
        this.courseFeature3 = course_feature_3;
        this.courseFeature4 = course_feature_4;
        this.courseFeature5 = course_feature_5;
        this.price = price;
        this.seats = seats;
        this.videoCount = video_count;
        this.pdfCount = pdf_count;
        this.testCount = test_count;
        this.courseDescription = course_description;
        this.courseDemoVideo = course_demo_video;
        this.courseDemoPdf = course_demo_pdf;
        this.test_series_id = test_series_id;
        this.startDate = start_date;
        this.endDate = end_date;
        this.isPaid = is_paid;
        this.liveClassCount = liveClassCount;
        this.small_course_logo = small_course_logo;
        this.total_lesson = total_lesson;
        this.eligibility_name = eligibility_name;
        this.expiryDate = expiryDate;
        this.demo_enabled = demo_enabled;
        this.subCategory = subExamCategory;
        this.courseSlug = course_slug;
        this.mrp = mrp;
        this.isFeatured = isFeatured;
        this.emi_enabled = emi_enabled;
        this.bookId = bookId;
    }


    /**
     * The 32-parameter form stops at mrp, so isFeatured, emi_enabled, bookId and gifdisplay stay
     * null besides the fields the longer forms also skip.
     */
    public CourseModel(String id, String course_name, String exam_name,
                       String exam_category, String exam_logo, String course_thumbnail,
                       String course_feature_1, String course_feature_2, String course_feature_3,
                       String course_feature_4, String course_feature_5, String price,
                       String seats, String video_count, String pdf_count, String test_count,
                       String course_description, String course_demo_video, String course_demo_pdf,
                       String test_series_id, String start_date, String end_date, String is_paid,
                       String liveClassCount, String small_course_logo, String total_lesson,
                       String eligibility_name, String expiryDate, String demo_enabled, String subExamCategory,
                       String course_slug, String mrp) {
        this.id = id;
        this.courseName = course_name;
        this.examName = exam_name;
        this.examCategory = exam_category;
        this.examLogo = exam_logo;
        this.courseThumbnail = course_thumbnail;
        this.courseFeature1 = course_feature_1;
        this.courseFeature2 = course_feature_2;
        this.courseFeature3 = course_feature_3;
        this.courseFeature4 = course_feature_4;
        this.courseFeature5 = course_feature_5;
        this.price = price;
        this.seats = seats;
        this.videoCount = video_count;
        this.pdfCount = pdf_count;
        this.testCount = test_count;
        this.courseDescription = course_description;
        this.courseDemoVideo = course_demo_video;
        this.courseDemoPdf = course_demo_pdf;
        this.test_series_id = test_series_id;
        this.startDate = start_date;
        this.endDate = end_date;
        this.isPaid = is_paid;
        this.liveClassCount = liveClassCount;
        this.small_course_logo = small_course_logo;
        this.total_lesson = total_lesson;
        this.eligibility_name = eligibility_name;
        this.expiryDate = expiryDate;
        this.demo_enabled = demo_enabled;
        this.subCategory = subExamCategory;
        this.courseSlug = course_slug;
        this.mrp = mrp;
    }

    /**
     * Copies the fields a PurchasedCourseModel carries and fills the others with "" or leaves them
     * null. examName comes from getExam and test_series_id from getTestid. examCategory, examLogo,
     * mrp, isPaid, liveClassCount, small_course_logo, total_lesson, eligibility_name, subCategory,
     * courseSlug and demo_enabled become "". expiryDate, isFeatured, emi_enabled, bookId,
     * gifdisplay, categories, the teacher fields and the book and study-material fields stay null.
     * A null argument throws NullPointerException at the first getter call.
     */
    public CourseModel(PurchasedCourseModel purchasedCourseModel) {
        this.id = purchasedCourseModel.getId();
        this.courseName = purchasedCourseModel.getCourseName();
        this.examName = purchasedCourseModel.getExam();
        // Using "" here instead of null means toString shows examCategory='' for a copied course
        // but examCategory='null' for one built by Gson without that key, and an isEmpty() check
        // works on the copy yet throws on the Gson one.
        this.examCategory = "";
        this.examLogo = "";
        this.courseThumbnail = purchasedCourseModel.getCourseThumbnail();
        this.courseFeature1 = purchasedCourseModel.getCourseFeature1();
        this.courseFeature2 = purchasedCourseModel.getCourseFeature2();
        this.courseFeature3 = purchasedCourseModel.getCourseFeature3();
        this.courseFeature4 = purchasedCourseModel.getCourseFeature4();
        this.courseFeature5 = purchasedCourseModel.getCourseFeature5();
        this.price = purchasedCourseModel.getPrice();
        // mrp is cleared to "" because the copy takes it from no getter; only price carries over
        // from the purchased record.
        this.mrp = "";
        this.seats = purchasedCourseModel.getSeats();
        this.videoCount = purchasedCourseModel.getVideoCount();
        this.pdfCount = purchasedCourseModel.getPdfCount();
        this.testCount = purchasedCourseModel.getTestCount();
        this.courseDescription = purchasedCourseModel.getCourseDescription();
        this.courseDemoVideo = purchasedCourseModel.getCourseDemoVideo();
        this.courseDemoPdf = purchasedCourseModel.getCourseDemoPdf();
        // Maps the source's getTestid onto test_series_id; this is where the two classes' names
        // differ.
        this.test_series_id = purchasedCourseModel.getTestid();
        this.startDate = purchasedCourseModel.getStartDate();
        this.endDate = purchasedCourseModel.getEndDate();
        // From here on, fields the copy cannot fill are set to "" one by one, while expiryDate is
        // not assigned at all and stays null.
        this.isPaid = "";
        this.liveClassCount = "";
        this.small_course_logo = "";
        this.total_lesson = "";
        this.eligibility_name = "";
        this.subCategory = "";
        this.courseSlug = "";
        // vodCourses is the one field in this block copied from the source; the 31- to
        // 36-parameter constructors never set it.
        this.vodCourses = purchasedCourseModel.getVodCourses();
        this.demo_enabled = "";
    }

    /**
     * The 41-parameter form is the only one that fills categories, the three teacher fields and
     * vodCourses. categories is the fifth argument, between exam_category and exam_logo, while
     * every other constructor goes straight from exam_category to exam_logo. A call written in the
     * other constructors' order with five extra arguments on the end still compiles, but it puts
     * exam_logo into categories and shifts every later value one field along. Only the book and
     * study-material fields stay null.
     */
    public CourseModel(String id, String course_name, String exam_name,
                       String exam_category,String categories, String exam_logo, String course_thumbnail,
                       String course_feature_1, String course_feature_2, String course_feature_3,
                       String course_feature_4, String course_feature_5, String price,
                       String seats, String video_count, String pdf_count, String test_count,
                       String course_description, String course_demo_video, String course_demo_pdf,
                       String test_series_id, String start_date, String end_date, String is_paid,
                       String liveClassCount, String small_course_logo, String total_lesson,
                       String eligibility_name, String expiryDate, String demo_enabled, String subExamCategory,
                       String course_slug, String mrp, String isFeatured, String emi_enabled, String bookId, String gifdisplay,
                       String teacher_name, String teacher_image, String teacher_id, String vod) {
        this.id = id;
        this.courseName = course_name;
        this.examName = exam_name;
        this.examCategory = exam_category;
        // categories is assigned straight after examCategory, matching its position in the
        // parameter list rather than field declaration order.
        this.categories = categories;
        this.examLogo = exam_logo;
        this.courseThumbnail = course_thumbnail;
        this.courseFeature1 = course_feature_1;
        this.courseFeature2 = course_feature_2;
        this.courseFeature3 = course_feature_3;
        this.courseFeature4 = course_feature_4;
        this.courseFeature5 = course_feature_5;
        this.price = price;
        this.seats = seats;
        this.videoCount = video_count;
        this.pdfCount = pdf_count;
        this.testCount = test_count;
        this.courseDescription = course_description;
        this.courseDemoVideo = course_demo_video;
        this.courseDemoPdf = course_demo_pdf;
        this.test_series_id = test_series_id;
        this.startDate = start_date;
        this.endDate = end_date;
        this.isPaid = is_paid;
        this.liveClassCount = liveClassCount;
        this.small_course_logo = small_course_logo;
        this.total_lesson = total_lesson;
        this.eligibility_name = eligibility_name;
        this.expiryDate = expiryDate;
        this.demo_enabled = demo_enabled;
        this.subCategory = subExamCategory;
        this.courseSlug = course_slug;
        this.mrp = mrp;
        this.isFeatured = isFeatured;
        this.emi_enabled = emi_enabled;
        this.bookId = bookId;
        this.gifdisplay = gifdisplay;
        // The teacher values come after gifdisplay, in the order teacher_name, teacher_image,
        // teacher_id.
        this.teacherName = teacher_name;
        this.teacherImage = teacher_image;
        this.teacherId = teacher_id;
        // The last parameter, named vod, fills vodCourses, the field bound to the JSON key
        // "vod_courses".
        this.vodCourses = vod;
    }

    /**
     * The 31-parameter form ends at course_slug, so mrp, isFeatured, emi_enabled, bookId,
     * gifdisplay, categories, the teacher fields and vodCourses all stay null.
     */
    public CourseModel(String id, String course_name, String exam_name,
                       String exam_category, String exam_logo, String course_thumbnail,
                       String course_feature_1, String course_feature_2, String course_feature_3,
                       String course_feature_4, String course_feature_5, String price,
                       String seats, String video_count, String pdf_count, String test_count,
                       String course_description, String course_demo_video, String course_demo_pdf,
                       String test_series_id, String start_date, String end_date, String is_paid,
                       String liveClassCount, String small_course_logo, String total_lesson,
                       String eligibility_name, String expiryDate, String demo_enabled, String subExamCategory,
                       String course_slug) {
        this.id = id;
        this.courseName = course_name;
        this.examName = exam_name;
        this.examCategory = exam_category;
        this.examLogo = exam_logo;
        this.courseThumbnail = course_thumbnail;
        this.courseFeature1 = course_feature_1;
        this.courseFeature2 = course_feature_2;
        this.courseFeature3 = course_feature_3;
        this.courseFeature4 = course_feature_4;
        this.courseFeature5 = course_feature_5;
        this.price = price;
        this.seats = seats;
        this.videoCount = video_count;
        this.pdfCount = pdf_count;
        this.testCount = test_count;
        this.courseDescription = course_description;
        this.courseDemoVideo = course_demo_video;
        this.courseDemoPdf = course_demo_pdf;
        this.test_series_id = test_series_id;
        this.startDate = start_date;
        this.endDate = end_date;
        this.isPaid = is_paid;
        this.liveClassCount = liveClassCount;
        this.small_course_logo = small_course_logo;
        this.total_lesson = total_lesson;
        this.eligibility_name = eligibility_name;
        this.expiryDate = expiryDate;
        this.demo_enabled = demo_enabled;
        this.subCategory = subExamCategory;
        this.courseSlug = course_slug;
    }

    /**
     * Builds a readable dump of the fields for logs and debugging; the result is not JSON and
     * nothing here parses it back.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a missing value prints as
        // id='null', and an empty value prints as id=''. For example, an instance from the
        // no-argument constructor after setId("7") starts CourseModel{id='7', courseName='null',
        // examName='null', and so on. studyMaterial is printed without quotes through its own
        // toString. bookModel, bookCompulsory and studyMaterialCompulsory do not appear in the
        // output.
        return "CourseModel{" +
                "id='" + id + '\'' +
                ", courseName='" + courseName + '\'' +
                ", examName='" + examName + '\'' +
                ", examCategory='" + examCategory + '\'' +
                ", categories='" + categories + '\'' +
                ", examLogo='" + examLogo + '\'' +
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
                ", test_series_id='" + test_series_id + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isPaid='" + isPaid + '\'' +
                ", liveClassCount='" + liveClassCount + '\'' +
                ", small_course_logo='" + small_course_logo + '\'' +
                ", total_lesson='" + total_lesson + '\'' +
                ", eligibility_name='" + eligibility_name + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", demo_enabled='" + demo_enabled + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", courseSlug='" + courseSlug + '\'' +
                ", mrp='" + mrp + '\'' +
                ", isFeatured='" + isFeatured + '\'' +
                ", emi_enabled='" + emi_enabled + '\'' +
                ", bookId='" + bookId + '\'' +
                ", gifdisplay='" + gifdisplay + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", teacherImage='" + teacherImage + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", vodCourses='" + vodCourses + '\'' +
                ", studyMaterialID='" + studyMaterialID + '\'' +
                ", studyMaterial=" + studyMaterial +
                '}';
    }
}
