/*
 * Holds one record read with Gson: an id, image link, type flag, item id, title, url and a shown
 * flag. The only constructor takes all seven values, and every field also has a getter and a
 * setter, so an instance can be changed after creation, for example through setShown.
 */
package com.tornevo.core.model;

import com.google.gson.annotations.SerializedName;

public class PopUpModel {

    @SerializedName("id")
    private String id;
    /**
     * Several JSON keys use mixed case, such as ImageLink, TypeFlag and Item_id, and must match
     * the incoming keys exactly or Gson leaves the field unset.
     */
    @SerializedName("ImageLink")
    private String imageLink;
    @SerializedName("TypeFlag")
    private String typeFlag;
    @SerializedName("Item_id")
    private String itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    /**
     * isShown is a primitive boolean, so it is false rather than null when never set.
     */
    @SerializedName("is_shown")
    private boolean isShown;

    public PopUpModel(String id, String imageLink, String typeFlag, String itemId, String title, String url, boolean isShown) {
        this.id = id;
        this.imageLink = imageLink;
        this.typeFlag = typeFlag;
        this.itemId = itemId;
        this.title = title;
        this.url = url;
        this.isShown = isShown;
    }



    @Override
    public String toString() {
        return "PopUpModel{" +
                "id='" + id + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", typeFlag='" + typeFlag + '\'' +
                ", itemId='" + itemId + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", isShown=" + isShown +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The boolean accessors follow the isShown and setShown pattern rather than getIsShown.
     */
    public boolean isShown() {
        return isShown;
    }

    public void setShown(boolean shown) {
        isShown = shown;
    }
}
