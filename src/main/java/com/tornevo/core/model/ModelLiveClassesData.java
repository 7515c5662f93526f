/*
 * Holds one class entry whose fields map to JSON keys partly through @SerializedName and partly
 * through field names that already match the keys. Three getters, for pdf_link, download_link and
 * file_link, pass their stored value through JavaAESCipher.decrypt. Every other getter returns its
 * field unchanged, and every setter assigns without change. LiveClassSectionModel groups these
 * entries into its videoList.
 */
package com.tornevo.core.model;

import com.tornevo.core.utils.JavaAESCipher;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No toString is overridden, so when LiveClassSectionModel prints its videoList, each entry shows
 * as Object's default class-name-and-hash text.
 */
public class ModelLiveClassesData implements Serializable {

    /**
     * The annotation maps the snake_case key quiz_id onto the camelCase field quizId.
     */
    @SerializedName("quiz_id")
    private String quizId;
    /**
     * The annotation repeats the field name, so under Gson's default naming the key read is the
     * same with or without it.
     */
    @SerializedName("save_flag")
    private String save_flag;
    /**
     * Kept in stored form. getPdf_link decrypts it, and setPdf_link expects the stored form.
     */
    private String pdf_link;
    private String material_type;
    private String exam;
    /**
     * The capitalised field name means the JSON key must be Title. A lowercase title key would
     * leave this null.
     */
    private String Title;
    /**
     * Like pdf_link and file_link, this value is decrypted only on read by its getter.
     */
    private String download_link;
    private String date_and_time;
    private String topic;
    private String course_id;
    private String thumbnail;
    private String subject;
    private String concept;
    private String file_link;
    private String id;
    private String live_status;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * Decrypts on each call with no caching. A value assigned through setPdf_link is decrypted
     * here on the way out.
     */
    public String getPdf_link() {
        return JavaAESCipher.decrypt(pdf_link);
    }

    public void setPdf_link(String pdf_link) {
        this.pdf_link = pdf_link;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }

    public String getDownload_link() {
        return JavaAESCipher.decrypt(download_link);
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getFile_link() {
        // Same pattern as the other link getters: the stored value passes through decrypt on every
        // read.
        return JavaAESCipher.decrypt(file_link);
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(String save_flag) {
        this.save_flag = save_flag;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }
}
