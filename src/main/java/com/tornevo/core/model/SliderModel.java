/*
 * Describes one slider entry: an image, a type flag, an item id, a title and a url, plus an
 * optional nested LiveVideoModel. Gson fills it from JSON keys whose mixed case, as in ImageLink,
 * TypeFlag and Item_id, must match the payload exactly.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for slider
 */
public class SliderModel {

    @SerializedName("id")
    private String id;

    @SerializedName("ImageLink")
    private String image;

    @SerializedName("TypeFlag")
    private String typeflag;

    @SerializedName("Item_id")
    private String itemid;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    /**
     * The JSON key class becomes this field and is parsed as a nested LiveVideoModel. Because
     * class is a reserved word in Java, the field needs a different name.
     */
    @SerializedName("class")
    private LiveVideoModel specialClass;

    /**
     * Sets six fields but not specialClass, which stays null unless setSpecialClass is called or
     * Gson fills it.
     */
    public SliderModel(String id, String image, String typeflag, String itemid, String title, String url) {
        this.id = id;
        this.image = image;
        this.typeflag = typeflag;
        this.itemid = itemid;
        this.title = title;
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTypeflag() {
        return typeflag;
    }

    public String getItemid() {
        return itemid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public LiveVideoModel getSpecialClass() {
        return specialClass;
    }

    public void setSpecialClass(LiveVideoModel specialClass) {
        this.specialClass = specialClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints the string fields between quotes and specialClass through its own toString,
        // without quotes.
        return  "SliderModel{" +
                "id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", typeflag='" + typeflag + '\'' +
                ", itemid='" + itemid + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", specialClass=" + specialClass +
                '}';
    }
}
