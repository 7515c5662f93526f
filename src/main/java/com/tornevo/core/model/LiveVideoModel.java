/*
 * Carries one class video entry as Gson reads it from JSON, mapped key by key through
 * @SerializedName. Six fields are kept in their stored form and returned by their getters through
 * JavaAESCipher.decrypt: fileLink, pdfLink, pdfLink2, downloadLink, downloadLink2 and meetingId.
 * Every other getter returns its field unchanged. Nested data comes as LiveStreamModel items,
 * whose paths decrypt in their own getter, plus a SpecialCourseModel and a list of QualityModel.
 * Setters store exactly what they are given and never encrypt.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoModel implements Serializable {

    @SerializedName("id")
    private String id;

    /**
     * Maps the capitalised JSON key Title, so a payload that sends lowercase title would leave
     * this field null.
     */
    @SerializedName("Title")
    private String title;

    @SerializedName("material_type")
    private String materialType;

    /**
     * Raw stored value. Read it through getFileLink, which decrypts, and set it only with the
     * stored form, since setFileLink assigns the argument as is.
     */
    @SerializedName("file_link")
    private String fileLink;

    /**
     * Each element decrypts its own path in LiveStreamModel.getPath, so the list itself is handed
     * over with paths still in stored form.
     */
    @SerializedName("livestream_links")
    private ArrayList<LiveStreamModel> liveStreamLinks;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("course_id")
    private String courseId;

    @SerializedName("live_status")
    private String liveStatus;

    @SerializedName("exam")
    private String exam;

    @SerializedName("subject")
    private String subject;

    @SerializedName("topic")
    private String topic;

    @SerializedName("concept")
    private String concept;

    @SerializedName("section")
    private String section;

    /**
     * Both PDF links follow the fileLink rule: they are kept raw here and decrypted by getPdfLink
     * and getPdfLink2.
     */
    @SerializedName("pdf_link")
    private String pdfLink;

    @SerializedName("pdf_link2")
    private String pdfLink2;

    @SerializedName("date_and_time")
    private String dateAndTime;

    /**
     * Both single download links are decrypted by their getters. They are separate from the
     * downloadLinks list below.
     */
    @SerializedName("download_link")
    private String downloadLink;

    @SerializedName("download_link2")
    private String downloadLink2;

    @SerializedName("video_id")
    private String videoId;

    @SerializedName("quiz_title_id")
    private String quizTitleId;

    /**
     * Flags such as this one are Strings, so callers compare text values rather than booleans.
     * Nothing in this class interprets them.
     */
    @SerializedName("save_flag")
    private String saveFlag;

    /**
     * This is a primitive int, so a payload without ytFlag leaves it at 0.
     */
    @SerializedName("ytFlag")
    private int ytFlag;

    @SerializedName("app_status")
    private String appStatus;

    @SerializedName("recording_schedule")
    private String recordingSchedule;

    /**
     * A nested JSON object parsed into SpecialCourseModel. It stays null when the key is missing.
     */
    @SerializedName("special_course")
    private SpecialCourseModel specialCourse;

    @SerializedName("chat_status")
    private String chatStatus;

    /**
     * A list of QualityModel entries, handed out as stored. This class applies no decryption to
     * it.
     */
    @SerializedName("download_links")
    private List<QualityModel> downloadLinks;

    /**
     * meetingId is decrypted by its getter, but meetingPassword below is returned exactly as
     * stored.
     */
    @SerializedName("meeting_id")
    private String meetingId;

    @SerializedName("meeting_password")
    private String meetingPassword;

    @SerializedName("free_flag")
    private String freeFlag;

    @SerializedName("is_premiere")
    private String isPremiere;

    /**
     * This is a primitive int, so a missing live_quiz_id reads as 0 rather than null.
     */
    @SerializedName("live_quiz_id")
    private int liveQuizId;

    @SerializedName("live_rewind_enable")
    private String liveRewindEnable;

    @SerializedName("live_type")
    private String liveType;

    /**
     * Lets Gson create an instance and leave every absent key at its default: null for objects,
     * Strings and lists, and 0 for the int fields.
     */
    public LiveVideoModel() {
    }

    public String getLiveRewindEnable() {
        return liveRewindEnable;
    }

    public void setLiveRewindEnable(String liveRewindEnable) {
        this.liveRewindEnable = liveRewindEnable;
    }

    public String getIsPremiere() {
        return isPremiere;
    }

    public void setIsPremiere(String isPremiere) {
        this.isPremiere = isPremiere;
    }

    /**
     * Decrypts on each call and keeps no cached result. Code that reads it in a loop repeats the
     * decryption every time.
     */
    public String getPdfLink2() {
        return JavaAESCipher.decrypt(pdfLink2);
    }

    public void setPdfLink2(String pdfLink2) {
        this.pdfLink2 = pdfLink2;
    }

    /**
     * Returns the list held by this model, not a copy, so caller edits change this entry.
     */
    public List<QualityModel> getDownloadLinks() {
        return downloadLinks;
    }

    public void setDownloadLinks(List<QualityModel> downloadLinks) {
        this.downloadLinks = downloadLinks;
    }

    public SpecialCourseModel getSpecialCourse() {
        return specialCourse;
    }

    public void setSpecialCourse(SpecialCourseModel specialCourse) {
        this.specialCourse = specialCourse;
    }

    public String getRecordingSchedule() {
        return recordingSchedule;
    }

    public void setRecordingSchedule(String recordingSchedule) {
        this.recordingSchedule = recordingSchedule;
    }

    public void setDownloadLink2(String downloadLink2) {
        this.downloadLink2 = downloadLink2;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public int getYtFlag() {
        return ytFlag;
    }

    public void setYtFlag(int ytFlag) {
        this.ytFlag = ytFlag;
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

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getFileLink() {
        return JavaAESCipher.decrypt(fileLink);
    }

    /**
     * Stores the argument unchanged. The next getFileLink call passes it through decrypt on the
     * way out.
     */
    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getPdfLink() {
        return JavaAESCipher.decrypt(pdfLink);
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getDownloadLink() {
        return JavaAESCipher.decrypt(downloadLink);
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(String saveFlag) {
        this.saveFlag = saveFlag;
    }

    public String getQuizTitleId() {
        return quizTitleId;
    }

    public void setQuizTitleId(String quizTitleId) {
        this.quizTitleId = quizTitleId;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    /**
     * Decrypts on read, the same as the link getters. setMeetingId must therefore be given the
     * stored form.
     */
    public String getMeetingId() {
        return JavaAESCipher.decrypt(meetingId);
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * Returned as stored, without the decryption applied to meetingId.
     */
    public String getMeetingPassword() {
        return meetingPassword;
    }

    public void setMeetingPassword(String meetingPassword) {
        this.meetingPassword = meetingPassword;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(String freeFlag) {
        this.freeFlag = freeFlag;
    }

    public int getLiveQuizId() {
        return liveQuizId;
    }

    public void setLiveQuizId(int liveQuizId) {
        this.liveQuizId = liveQuizId;
    }

    /**
     * Hands out the same ArrayList this model holds. Each element's path is still in stored form
     * until its getPath is called.
     */
    public ArrayList<LiveStreamModel> getLiveStreamLinks() {
        return liveStreamLinks;
    }

    public String getDownloadLink2() {
        return JavaAESCipher.decrypt(downloadLink2);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setLiveStreamLinks(ArrayList<LiveStreamModel> liveStreamLinks) {
        this.liveStreamLinks = liveStreamLinks;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    @Override
    public String toString() {
        // Prints the fields directly instead of calling the getters, so links and meetingId appear
        // in stored form. liveStreamLinks elements print through LiveStreamModel.toString, which
        // decrypts their paths. The label reads LiveMyCourseModel, not this class's name.
        return "LiveMyCourseModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", materialType='" + materialType + '\'' +
                ", fileLink='" + fileLink + '\'' +
                ", liveStreamLinks=" + liveStreamLinks +
                ", thumbnail='" + thumbnail + '\'' +
                ", courseId='" + courseId + '\'' +
                ", liveStatus='" + liveStatus + '\'' +
                ", exam='" + exam + '\'' +
                ", subject='" + subject + '\'' +
                ", topic='" + topic + '\'' +
                ", concept='" + concept + '\'' +
                ", section='" + section + '\'' +
                ", pdfLink='" + pdfLink + '\'' +
                ", pdfLink2='" + pdfLink2 + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", downloadLink2='" + downloadLink2 + '\'' +
                ", videoId='" + videoId + '\'' +
                ", quizTitleId='" + quizTitleId + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                ", ytFlag=" + ytFlag +
                ", appStatus='" + appStatus + '\'' +
                ", recordingSchedule='" + recordingSchedule + '\'' +
                ", specialCourse=" + specialCourse +
                ", chatStatus='" + chatStatus + '\'' +
                ", downloadLinks=" + downloadLinks +
                ", meetingId='" + meetingId + '\'' +
                ", meetingPassword='" + meetingPassword + '\'' +
                ", freeFlag='" + freeFlag + '\'' +
                ", isPremiere='" + isPremiere + '\'' +
                ", liveQuizId=" + liveQuizId +
                ", liveRewindEnable='" + liveRewindEnable + '\'' +
                ", liveType='" + liveType + '\'' +
                '}';
    }
}
