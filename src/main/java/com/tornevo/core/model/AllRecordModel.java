/*
 * Carries one class or material item as parsed by Gson, with each annotated JSON key mapped onto a
 * private field. Most getters return the stored value unchanged. The getters for pdfLink,
 * pdfLink2, fileLink, downloadLink, downloadLink2 and videoId pass the stored value through
 * JavaAESCipher.decrypt on every call, so those fields hold the encrypted text and callers get the
 * decoded text. Three constructors build instances by hand with more fields each time, and
 * toString prints the stored, still encrypted, values.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization writes every non-transient field with the
 * object, including the SpecialCourseModel and QualityModel objects it refers to. If an object
 * stored in those fields is not serializable at runtime, writing throws NotSerializableException.
 */
public class AllRecordModel implements Serializable {

    @SerializedName("chat_status")
    private String chatStatus;
    @SerializedName("subject")
    private String subject;
    @SerializedName("concept")
    private String concept;
    /**
     * Kept exactly as received; getPdfLink decrypts it. Anything written here through a setter or
     * constructor must already be in the encrypted form the cipher expects.
     */
    @SerializedName("pdf_link")
    private String pdfLink;
    @SerializedName("section")
    private String section;
    @SerializedName("open_outside_flag")
    private String openOutsideFlag;
    @SerializedName("quiz_title_id")
    private String quizTitleId;
    @SerializedName("material_type")
    private String materialType;
    @SerializedName("app_status")
    private String appStatus;
    @SerializedName("recording_schedule")
    private String recordingSchedule;
    /**
     * A primitive int, so JSON that omits ytFlag leaves it at 0 rather than null, unlike the
     * String fields around it.
     */
    @SerializedName("ytFlag")
    private int ytFlag;
    /**
     * Stored encrypted like pdfLink and decoded only on read, in getFileLink.
     */
    @SerializedName("file_link")
    private String fileLink;
    /**
     * Nested object parsed from the special_course JSON object. Two getter and setter pairs both
     * read and write this one field.
     */
    @SerializedName("special_course")
    private SpecialCourseModel specialCourse;
    @SerializedName("id")
    private String id;
    @SerializedName("save_flag")
    private String saveFlag;
    @SerializedName("live_status")
    private String liveStatus;
    @SerializedName("course_id")
    private String courseId;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Gson matches the key Title with a capital T, so JSON that sends lower-case title leaves this
     * field null.
     */
    @SerializedName("Title")
    private String title;
    @SerializedName("exam")
    private String exam;
    /**
     * Both download links are stored encrypted, and each is decoded by its own getter.
     */
    @SerializedName("download_link2")
    private String downloadLink2;
    @SerializedName("download_link")
    private String downloadLink;
    @SerializedName("date_and_time")
    private String dateAndTime;
    @SerializedName("topic")
    private String topic;
    @SerializedName("free_flag")
    private String freeFlag;
    /**
     * Stored encrypted; getVideoId returns the decrypted id, while toString shows the stored text.
     */
    @SerializedName("video_id")
    private String videoId;
    /**
     * Only the second and third constructors set this list. After the first constructor it stays
     * null unless setDownload_links is called or Gson fills it from download_links.
     */
    @SerializedName("download_links")
    private List<QualityModel> download_links;
    /**
     * Only the third constructor takes this value; the other two leave it null.
     */
    @SerializedName("pdf_link2")
    private String pdfLink2;

    /**
     * Returns the same field as getSpecialCourseModel, so the two accessors always agree.
     */
    public SpecialCourseModel getSpecialCourse() {
        return specialCourse;
    }

    public void setSpecialCourse(SpecialCourseModel specialCourse) {
        this.specialCourse = specialCourse;
    }

    /**
     * Returns the list object held here, not a copy, so a caller that changes it changes this
     * model's list as well.
     */
    public List<QualityModel> getDownload_links() {
        return download_links;
    }

    /**
     * Stores the given list reference as is; later changes the caller makes to that list show
     * through getDownload_links.
     */
    public void setDownload_links(List<QualityModel> download_links) {
        this.download_links = download_links;
    }

    public void setChatStatus(String chatStatus){
        this.chatStatus = chatStatus;
    }

    public String getChatStatus(){
        return chatStatus;
    }

    public void setSubject(String subject){
        this.subject = subject;
    }

    public String getSubject(){
        return subject;
    }

    public void setConcept(String concept){
        this.concept = concept;
    }

    public String getConcept(){
        return concept;
    }

    public void setPdfLink(String pdfLink){
        this.pdfLink = pdfLink;
    }

    /**
     * Decrypts on each call and does not cache the result, so repeated calls repeat the cipher
     * work while the field keeps the encrypted text.
     */
    public String getPdfLink(){
        return JavaAESCipher.decrypt(pdfLink);
    }
    public void setPdfLink2(String pdfLink2){
        this.pdfLink2 = pdfLink2;
    }
    /**
     * Uses the same decrypt-on-read rule as getPdfLink, for the second PDF link.
     */
    public String getPdfLink2(){
        return JavaAESCipher.decrypt(pdfLink2);
    }

    public void setSection(String section){
        this.section = section;
    }

    public String getSection(){
        return section;
    }

    public void setOpenOutsideFlag(String openOutsideFlag){
        this.openOutsideFlag = openOutsideFlag;
    }

    public String getOpenOutsideFlag(){
        return openOutsideFlag;
    }

    public void setQuizTitleId(String quizTitleId){
        this.quizTitleId = quizTitleId;
    }

    public String getQuizTitleId(){
        return quizTitleId;
    }

    public void setMaterialType(String materialType){
        this.materialType = materialType;
    }

    public String getMaterialType(){
        return materialType;
    }

    public void setAppStatus(String appStatus){
        this.appStatus = appStatus;
    }

    public String getAppStatus(){
        return appStatus;
    }

    public void setRecordingSchedule(String recordingSchedule){
        this.recordingSchedule = recordingSchedule;
    }

    public String getRecordingSchedule(){
        return recordingSchedule;
    }

    public void setYtFlag(int ytFlag){
        this.ytFlag = ytFlag;
    }

    public int getYtFlag(){
        return ytFlag;
    }

    public void setFileLink(String fileLink){
        this.fileLink = fileLink;
    }

    /**
     * Decodes the stored file link on every call; the field itself is never replaced by the
     * decoded value.
     */
    public String getFileLink(){
        return JavaAESCipher.decrypt(fileLink);
    }

    /**
     * Writes the same specialCourse field as setSpecialCourse, so whichever is called last decides
     * the value.
     */
    public void setSpecialCourseModel(SpecialCourseModel specialCourse){
        this.specialCourse = specialCourse;
    }

    public SpecialCourseModel getSpecialCourseModel(){
        return specialCourse;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setSaveFlag(String saveFlag){
        this.saveFlag = saveFlag;
    }

    public String getSaveFlag(){
        return saveFlag;
    }

    public void setLiveStatus(String liveStatus){
        this.liveStatus = liveStatus;
    }

    public String getLiveStatus(){
        return liveStatus;
    }

    public void setCourseId(String courseId){
        this.courseId = courseId;
    }

    public String getCourseId(){
        return courseId;
    }

    public void setThumbnail(String thumbnail){
        this.thumbnail = thumbnail;
    }

    public String getThumbnail(){
        return thumbnail;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setExam(String exam){
        this.exam = exam;
    }

    public String getExam(){
        return exam;
    }

    public void setDownloadLink2(String downloadLink2){
        this.downloadLink2 = downloadLink2;
    }

    /**
     * Decrypts the second download link on read, the same way getDownloadLink does.
     */
    public String getDownloadLink2(){
        return JavaAESCipher.decrypt(downloadLink2);
    }

    public void setDownloadLink(String downloadLink){
        this.downloadLink = downloadLink;
    }

    /**
     * Returns the decoded download link. Callers that need the stored encrypted text can only see
     * it through toString.
     */
    public String getDownloadLink(){
        return JavaAESCipher.decrypt(downloadLink);
    }

    public void setDateAndTime(String dateAndTime){
        this.dateAndTime = dateAndTime;
    }

    public String getDateAndTime(){
        return dateAndTime;
    }

    public void setTopic(String topic){
        this.topic = topic;
    }

    public String getTopic(){
        return topic;
    }

    public void setFreeFlag(String freeFlag){
        this.freeFlag = freeFlag;
    }

    public String getFreeFlag(){
        return freeFlag;
    }

    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    /**
     * The video id is decoded here on each read. Code that compares ids must use this getter or
     * compare encrypted values with encrypted values, not mix the two.
     */
    public String getVideoId(){
        return JavaAESCipher.decrypt(videoId);
    }

    /**
     * Takes every field except pdfLink2 and download_links, which stay null. The link and video id
     * arguments are stored as given, so they must be the encrypted values that the getters
     * decrypt.
     */
    public AllRecordModel(String chatStatus, String subject, String concept, String pdfLink, String section, String openOutsideFlag, String quizTitleId, String materialType, String appStatus, String recordingSchedule, int ytFlag, String fileLink, SpecialCourseModel specialCourse, String id, String saveFlag, String liveStatus, String courseId, String thumbnail, String title, String exam, String downloadLink2, String downloadLink, String dateAndTime, String topic, String freeFlag, String videoId) {
        this.chatStatus = chatStatus;
        this.subject = subject;
        this.concept = concept;
        this.pdfLink = pdfLink;
        this.section = section;
        this.openOutsideFlag = openOutsideFlag;
        this.quizTitleId = quizTitleId;
        this.materialType = materialType;
        this.appStatus = appStatus;
        this.recordingSchedule = recordingSchedule;
        this.ytFlag = ytFlag;
        this.fileLink = fileLink;
        this.specialCourse = specialCourse;
        this.id = id;
        this.saveFlag = saveFlag;
        this.liveStatus = liveStatus;
        this.courseId = courseId;
        this.thumbnail = thumbnail;
        this.title = title;
        this.exam = exam;
        this.downloadLink2 = downloadLink2;
        this.downloadLink = downloadLink;
        this.dateAndTime = dateAndTime;
        this.topic = topic;
        this.freeFlag = freeFlag;
        this.videoId = videoId;
    }
    /**
     * Keeps the argument order of the previous constructor and adds download_links at the end;
     * pdfLink2 still stays null.
     */
    public AllRecordModel(String chatStatus, String subject, String concept, String pdfLink, String section, String openOutsideFlag, String quizTitleId, String materialType, String appStatus, String recordingSchedule, int ytFlag, String fileLink, SpecialCourseModel specialCourse, String id, String saveFlag, String liveStatus, String courseId, String thumbnail, String title, String exam, String downloadLink2, String downloadLink, String dateAndTime, String topic, String freeFlag, String videoId, List<QualityModel> download_links) {
        this.chatStatus = chatStatus;
        this.subject = subject;
        this.concept = concept;
        this.pdfLink = pdfLink;
        this.section = section;
        this.openOutsideFlag = openOutsideFlag;
        this.quizTitleId = quizTitleId;
        this.materialType = materialType;
        this.appStatus = appStatus;
        this.recordingSchedule = recordingSchedule;
        this.ytFlag = ytFlag;
        this.fileLink = fileLink;
        this.specialCourse = specialCourse;
        this.id = id;
        this.saveFlag = saveFlag;
        this.liveStatus = liveStatus;
        this.courseId = courseId;
        this.thumbnail = thumbnail;
        this.title = title;
        this.exam = exam;
        this.downloadLink2 = downloadLink2;
        this.downloadLink = downloadLink;
        this.dateAndTime = dateAndTime;
        this.topic = topic;
        this.freeFlag = freeFlag;
        this.videoId = videoId;
        this.download_links = download_links;
    }

    /**
     * Adds pdfLink2 as the fifth argument, directly after pdfLink. Every argument after it sits
     * one place later than in the other two constructors, so a call moved over from one of them
     * must insert the new value at that spot, or each later value lands in the wrong field.
     */
    public AllRecordModel(String chatStatus, String subject, String concept, String pdfLink, String pdfLink2, String section, String openOutsideFlag, String quizTitleId, String materialType, String appStatus, String recordingSchedule, int ytFlag, String fileLink, SpecialCourseModel specialCourse, String id, String saveFlag, String liveStatus, String courseId, String thumbnail, String title, String exam, String downloadLink2, String downloadLink, String dateAndTime, String topic, String freeFlag, String videoId, List<QualityModel> download_links) {
        this.chatStatus = chatStatus;
        this.subject = subject;
        this.concept = concept;
        this.pdfLink = pdfLink;
        this.pdfLink2 = pdfLink2;
        this.section = section;
        this.openOutsideFlag = openOutsideFlag;
        this.quizTitleId = quizTitleId;
        this.materialType = materialType;
        this.appStatus = appStatus;
        this.recordingSchedule = recordingSchedule;
        this.ytFlag = ytFlag;
        this.fileLink = fileLink;
        this.specialCourse = specialCourse;
        this.id = id;
        this.saveFlag = saveFlag;
        this.liveStatus = liveStatus;
        this.courseId = courseId;
        this.thumbnail = thumbnail;
        this.title = title;
        this.exam = exam;
        this.downloadLink2 = downloadLink2;
        this.downloadLink = downloadLink;
        this.dateAndTime = dateAndTime;
        this.topic = topic;
        this.freeFlag = freeFlag;
        this.videoId = videoId;
        this.download_links = download_links;
    }

    /**
     * Prints the raw fields, so the link and video id entries show their encrypted form, not what
     * the getters return. specialCourse and download_links print through their own toString.
     */
    @Override
    public String toString() {
        return "AllRecordModel{" +
                "chatStatus='" + chatStatus + '\'' +
                ", subject='" + subject + '\'' +
                ", concept='" + concept + '\'' +
                ", pdfLink='" + pdfLink + '\'' +
                ", pdfLink2='" + pdfLink2 + '\'' +
                ", section='" + section + '\'' +
                ", openOutsideFlag='" + openOutsideFlag + '\'' +
                ", quizTitleId='" + quizTitleId + '\'' +
                ", materialType='" + materialType + '\'' +
                ", appStatus='" + appStatus + '\'' +
                ", recordingSchedule='" + recordingSchedule + '\'' +
                ", ytFlag=" + ytFlag +
                ", fileLink='" + fileLink + '\'' +
                ", specialCourse=" + specialCourse +
                ", id='" + id + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                ", liveStatus='" + liveStatus + '\'' +
                ", courseId='" + courseId + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", title='" + title + '\'' +
                ", exam='" + exam + '\'' +
                ", downloadLink2='" + downloadLink2 + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", topic='" + topic + '\'' +
                ", freeFlag='" + freeFlag + '\'' +
                ", videoId='" + videoId + '\'' +
                ", download_links=" + download_links +
                '}';
    }
}
