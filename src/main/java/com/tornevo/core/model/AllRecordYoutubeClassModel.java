/*
 * Holds one recorded class item from a YouTube-class listing as parsed by Gson, with snake_case
 * JSON keys mapped onto fields and the PDF links read from the keys ypdf_link and ypdf_link2.
 * getPdf_link, getFile_link and getDownload_link decrypt the stored value through
 * JavaAESCipher.decrypt on each call. The other getters, getPdfLink2 among them, return the stored
 * string as it is. Only save_flag, recordingSchedule, chatStatus and pdfLink2 have setters, so the
 * other fields change only through the constructor or Gson.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

public class AllRecordYoutubeClassModel {
    @SerializedName("id")
    private String id;
    /**
     * The field name starts with a capital letter to match the JSON key Title. The constructor
     * assigns it without this. because its parameter is the lower-case title, so the two names do
     * not clash.
     */
    @SerializedName("Title")
    private String Title;
    @SerializedName("material_type")
    private String material_type;
    @SerializedName("file_link")
    private String file_link;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("live_status")
    private String live_status;
    @SerializedName("exam_id")
    private String exam_id;
    @SerializedName("subject")
    private String subject;
    @SerializedName("topic")
    private String topic;
    @SerializedName("concept")
    private String concept;
    @SerializedName("date_and_time")
    private String date_and_time;
    @SerializedName("download_link")
    private String download_link;
    /**
     * Read from ypdf_link, not pdf_link, so JSON that carries only pdf_link leaves this null.
     */
    @SerializedName("ypdf_link")
    private String pdf_link;
    @SerializedName("ypdf_link2")
    private String pdfLink2;

    @SerializedName("save_flag")
    private String save_flag;
    @SerializedName("recording_schedule")
    private String recordingSchedule;
    @SerializedName("chat_status")
    private String chatStatus;

    /**
     * The arguments follow the field declaration order. Link values are stored as given and must
     * already be encrypted for the decrypting getters to return usable text.
     */
    public AllRecordYoutubeClassModel(String id, String title, String material_type, String file_link, String thumbnail, String live_status, String exam_id, String subject, String topic, String concept, String date_and_time, String download_link, String pdf_link, String pdfLink2, String save_flag, String recordingSchedule, String chatStatus) {
        this.id = id;
        Title = title;
        this.material_type = material_type;
        this.file_link = file_link;
        this.thumbnail = thumbnail;
        this.live_status = live_status;
        this.exam_id = exam_id;
        this.subject = subject;
        this.topic = topic;
        this.concept = concept;
        this.date_and_time = date_and_time;
        this.download_link = download_link;
        this.pdf_link = pdf_link;
        this.pdfLink2 = pdfLink2;
        this.save_flag = save_flag;
        this.recordingSchedule = recordingSchedule;
        this.chatStatus = chatStatus;
    }

    /**
     * Decodes the stored PDF link on every call; the field keeps its encrypted text.
     */
    public String getPdf_link() {
        return JavaAESCipher.decrypt(pdf_link);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return Title;
    }

    public String getMaterial_type() {
        return material_type;
    }

    /**
     * Returns the decoded file link, using the same decrypt-on-read rule as the PDF and download
     * links.
     */
    public String getFile_link() {
        return JavaAESCipher.decrypt(file_link);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTopic() {
        return topic;
    }

    public String getConcept() {
        return concept;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    /**
     * Decrypts the stored download link each time it is read.
     */
    public String getDownload_link() {
        return JavaAESCipher.decrypt(download_link);
    }

    public String getRecordingSchedule() {
        return recordingSchedule;
    }

    public void setRecordingSchedule(String recordingSchedule) {
        this.recordingSchedule = recordingSchedule;
    }

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    /**
     * Returns pdfLink2 exactly as stored, with no call to the cipher, unlike getPdf_link.
     */
    public String getPdfLink2(){
        return pdfLink2;
    }

    public void setPdfLink2(String pdfLink2){
        this.pdfLink2 = pdfLink2;
    }

    /**
     * Prints the stored fields, so file_link, download_link and pdf_link appear in their encrypted
     * form.
     */
    @Override
    public String toString() {
        return "AllRecordYoutubeClassModel{" +
                "id='" + id + '\'' +
                ", Title='" + Title + '\'' +
                ", material_type='" + material_type + '\'' +
                ", file_link='" + file_link + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", live_status='" + live_status + '\'' +
                ", exam_id='" + exam_id + '\'' +
                ", subject='" + subject + '\'' +
                ", topic='" + topic + '\'' +
                ", concept='" + concept + '\'' +
                ", date_and_time='" + date_and_time + '\'' +
                ", download_link='" + download_link + '\'' +
                ", pdf_link='" + pdf_link + '\'' +
                ", pdfLink2='" + pdfLink2 + '\'' +
                ", save_flag='" + save_flag + '\'' +
                ", recordingSchedule='" + recordingSchedule + '\'' +
                ", chatStatus='" + chatStatus + '\'' +
                '}';
    }
}
