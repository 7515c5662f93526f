/*
 * Describes one downloadable item: its name, image link, download link, saved path, type, a
 * downloaded marker and a save flag, all as public strings. Only the save flag has a setter. The
 * other values are fixed once the constructor runs, though the public fields can still be written
 * directly.
 */
package com.tornevo.core.model;

public class DownloadModel {
    public String NAME = "title";
    public String IMAGE_LINK = "image";
    public String DOWNLOAD_LINK = "price";
    public String SAVED_PATH = "rating";
    public String TYPE = "category";
    public String IS_DOWNLOADED = "isdownload";
    public String SAVE_FLAG = "save_flag";

    /**
     * Every field is set here from its argument, so each field holds whatever the caller passed,
     * including null.
     */
    public DownloadModel(String NAME, String IMAGE_LINK, String DOWNLOAD_LINK, String SAVED_PATH, String TYPE, String IS_DOWNLOADED, String SAVE_FLAG) {
        this.NAME = NAME;
        this.IMAGE_LINK = IMAGE_LINK;
        this.DOWNLOAD_LINK = DOWNLOAD_LINK;
        this.SAVED_PATH = SAVED_PATH;
        this.TYPE = TYPE;
        this.IS_DOWNLOADED = IS_DOWNLOADED;
        this.SAVE_FLAG = SAVE_FLAG;
    }

    public String getNAME() {
        return NAME;
    }

    public String getIMAGE_LINK() {
        return IMAGE_LINK;
    }

    public String getDOWNLOAD_LINK() {
        return DOWNLOAD_LINK;
    }

    public String getSAVED_PATH() {
        return SAVED_PATH;
    }

    public String getTYPE() {
        return TYPE;
    }

    /**
     * The downloaded marker is a string, not a boolean, so callers compare its text.
     */
    public String getIS_DOWNLOADED() {return IS_DOWNLOADED;}

    public String getSAVE_FLAG() {return SAVE_FLAG;}

    public void setSAVE_FLAG(String SAVE_FLAG) {this.SAVE_FLAG = SAVE_FLAG;}

    @Override
    public String toString() {
        return "DownloadModel{" +
                "NAME='" + NAME + '\'' +
                ", IMAGE_LINK='" + IMAGE_LINK + '\'' +
                ", DOWNLOAD_LINK='" + DOWNLOAD_LINK + '\'' +
                ", SAVED_PATH='" + SAVED_PATH + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", IS_DOWNLOADED='" + IS_DOWNLOADED + '\'' +
                ", SAVE_FLAG='" + SAVE_FLAG + '\'' +
                '}';
    }
}
