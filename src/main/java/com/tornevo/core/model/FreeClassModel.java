/*
 * Holds one free class item, such as a video or material, as read by Gson. It carries exam,
 * subject, topic and concept tags, a live status, a date and three links: file, download and PDF.
 * Those three links are stored encoded and passed through JavaAESCipher.decrypt in their getters.
 * The setters and the constructor store them unchanged. The premiere marker is filled from JSON or
 * by its setter. toString prints every field in stored form.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

public class FreeClassModel {

    @SerializedName("id")
    private String id;

    /**
     * The JSON key is Title with a capital T, so a reply using lowercase title leaves this field
     * null.
     */
    @SerializedName("Title")
    private String title;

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
     * Filled from the key ypdf_link, not from pdf_link.
     */
    @SerializedName("ypdf_link")
    private String pdf_link;

    @SerializedName("save_flag")
    private String save_flag;

    /**
     * Not part of the constructor. It is set only from the is_premiere key or setIsPremiere.
     */
    @SerializedName("is_premiere")
    private String isPremiere;

    /**
     * Takes fourteen positional Strings covering every field except isPremiere. The three link
     * arguments must already be encoded, because their getters decode them.
     */
    public FreeClassModel(String id, String title, String material_type,
                          String file_link, String thumbnail, String live_status,
                          String exam_id, String subject, String topic,
                          String concept, String date_and_time, String download_link,
                          String pdf_link, String save_flag) {
        this.id = id;
        this.title = title;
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
        this.save_flag = save_flag;
    }

    public String getIsPremiere() {
        return isPremiere;
    }

    public void setIsPremiere(String isPremiere) {
        this.isPremiere = isPremiere;
    }

    /**
     * Decoded on each read. setPdf_link must be given the encoded form so this call returns a
     * usable link.
     */
    public String getPdf_link() {
        return JavaAESCipher.decrypt(pdf_link);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMaterial_type() {
        return material_type;
    }

    /**
     * Same decode-on-read rule as the PDF link. Only these three link getters decode; thumbnail is
     * returned as stored.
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
     * Decoded like the other two links. Callers get plain text while the object keeps the encoded
     * value.
     */
    public String getDownload_link() {
        return JavaAESCipher.decrypt(download_link);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setPdf_link(String pdf_link) {
        this.pdf_link = pdf_link;
    }

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }

    /**
     * Uses the fields directly, so the three links print in their stored, encoded form.
     */
    @Override
    public String toString() {
        return "FreeClassModel{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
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
                ", save_flag='" + save_flag + '\'' +
                ", isPremiere='" + isPremiere + '\'' +
                '}';
    }
}
