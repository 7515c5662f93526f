/*
 * Records are built in code with the eight-argument constructor and serialized by Gson under
 * snake_case keys. Changing a SerializedName value would stop records stored earlier from filling
 * that field. Every field is a String, including the flags, so all checks on them compare text.
 * Only encryption has a setter, so changing any other value means building a new record.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A downloaded video or PDF as the app keeps it in preferences: what was downloaded, where it was
 * saved and whether it is encrypted.
 */
public class NewDownloadModel {

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The YouTube link of a video; empty for a PDF.
     */
    @Expose
    @SerializedName("youtube_link")
    private String youtubeLink;

    /**
     * The URL the file is fetched from; records are matched on it.
     */
    @Expose
    @SerializedName("download_link")
    private String downloadLink;

    /**
     * Local file path the download is written to.
     */
    @Expose
    @SerializedName("saved_path")
    private String savedPath;

    /**
     * "Video" or "pdf".
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Kept as text rather than as a boolean, so readers compare it as a String.
     */
    @Expose
    @SerializedName("is_downloaded")
    private String isDownloaded;

    @Expose
    @SerializedName("save_flag")
    private String saveFlag;

    /**
     * "0" while the saved file is plain, "1" once it has been encrypted.
     */
    @Expose
    @SerializedName("encryption")
    private String encryption;

    /**
     * Eight Strings in field order. The compiler cannot catch two swapped arguments, so calls must
     * keep this exact order.
     */
    public NewDownloadModel(String title, String youtubeLink, String downloadLink, String savedPath, String type, String isDownloaded, String saveFlag, String encryption) {
        this.title = title;
        this.youtubeLink = youtubeLink;
        this.downloadLink = downloadLink;
        this.savedPath = savedPath;
        this.type = type;
        this.isDownloaded = isDownloaded;
        this.saveFlag = saveFlag;
        this.encryption = encryption;
    }

    public String getTitle() {
        return title;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getType() {
        return type;
    }

    public String getIsDownloaded() {
        return isDownloaded;
    }

    public String getSaveFlag() {
        return saveFlag;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getSavedPath() {
        return savedPath;
    }

    public String getEncryption() {
        return encryption;
    }

    /**
     * The only mutator, so a record's encryption state can change without rebuilding it; every
     * other value is fixed at construction.
     */
    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    /**
     * Prints every field, including the local saved path, which is useful when logging download
     * records.
     */
    @Override
    public String toString() {
        return "NewDownloadModel{" +
                "title='" + title + '\'' +
                ", youtubeLink='" + youtubeLink + '\'' +
                ", downloadLink='" + downloadLink + '\'' +
                ", savedPath='" + savedPath + '\'' +
                ", type='" + type + '\'' +
                ", isDownloaded='" + isDownloaded + '\'' +
                ", saveFlag='" + saveFlag + '\'' +
                ", encryption='" + encryption + '\'' +
                '}';
    }
}
